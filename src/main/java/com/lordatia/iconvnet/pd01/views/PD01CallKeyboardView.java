/*
 * Lays out a dial pad for entering a numeric radio ID and acts on it. Views come from this
 * layout's inflated XML children, so fields are bound in onFinishInflate, and the public methods
 * skip their work while the input field is still null. Each digit, star and hash key appends its
 * own label at the cursor, and the system soft keyboard is suppressed so only this pad edits the
 * field. The call, send-message and save-contact buttons run the same checks on the text before
 * starting a call, opening a chat or opening the contact editor. The keypad panel is shown at
 * start and toggled by the hide and up buttons.
 */
package com.lordatia.iconvnet.pd01.views;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.activity.PD01CreateContactActivity;
import com.lordatia.iconvnet.pd01.chat.activity.PD01ChatActivity;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.services.PD01CallUserManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.pd01dmrlib.utils.Utils;
import com.lordatia.pd01dmrlib.data.Conversation;

import java.lang.reflect.Method;

public class PD01CallKeyboardView extends RelativeLayout implements View.OnClickListener {
    private EditText mEtNumber;
    private ImageView mIvDeleteNum;
    private CallKeyboardActionDialog mKeyboardDialog;


    public PD01CallKeyboardView(Context context) {
        this(context, null);
    }

    public PD01CallKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PD01CallKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Child views exist only once XML inflation finishes, so lookups and listeners are set here
     * rather than in the constructor; the keypad panel starts visible.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEtNumber = findViewById(R.id.etNumber);
        // Done before any key is pressed so touching the field moves the cursor without raising
        // the system keyboard.
        hideSystemSoftKeyboard(mEtNumber);
        mIvDeleteNum = findViewById(R.id.ivDeleteNum);
        mKeyboardDialog = findViewById(R.id.keyboardDialog);
        mKeyboardDialog.show();

        findViewById(R.id.ivCallUser).setOnClickListener(this);
        findViewById(R.id.ivHideKeyboard).setOnClickListener(this);
        findViewById(R.id.ivActionUp).setOnClickListener(this);
        findViewById(R.id.ivSaveContact).setOnClickListener(this);
        findViewById(R.id.ivSendMsg).setOnClickListener(this);
        //key board
        initKeyboard(R.id.tvNum1);
        initKeyboard(R.id.tvNum2);
        initKeyboard(R.id.tvNum3);
        initKeyboard(R.id.tvNum4);
        initKeyboard(R.id.tvNum5);
        initKeyboard(R.id.tvNum6);
        initKeyboard(R.id.tvNum7);
        initKeyboard(R.id.tvNum8);
        initKeyboard(R.id.tvNum9);
        initKeyboard(R.id.tvNumXing);
        initKeyboard(R.id.tvNum0);
        initKeyboard(R.id.tvNumJing);


        mIvDeleteNum.setOnClickListener(this);
    }

    private void init(Context context) {

    }


    private void initKeyboard(int resId) {
        findViewById(resId).setOnClickListener(this);
    }

    /**
     * Inserts at the cursor rather than appending, so a user can move the cursor and type in the
     * middle; selected text is not replaced.
     */
    private void insert(String number) {
        mEtNumber.getEditableText().insert(mEtNumber.getSelectionStart(), number);
    }

    /**
     * Removes the single character before the cursor; at position 0 nothing is deleted, so
     * repeated presses on an empty field are harmless.
     */
    private void delete() {
        int start = mEtNumber.getSelectionStart();
        if (start > 0) {
            mEtNumber.getEditableText().delete(start - 1, start);
        }
    }

    /**
     * Replaces the whole text and puts the cursor at the end, so later key presses append to it;
     * ignored if called before inflation finished.
     */
    public void inputNumber(String number) {
        if (mEtNumber != null) {
            mEtNumber.setText(number);
            mEtNumber.setSelection(number.length());
        }
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        if (mEtNumber != null) {
            mEtNumber.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Returns true only when the keypad panel was showing and has now been hidden, so a caller can
     * tell whether the event was consumed; false means nothing changed.
     */
    public boolean hideKeyboardIfNeed() {
        if (mKeyboardDialog != null && mKeyboardDialog.isShow()) {
            mKeyboardDialog.hide();
            return true;
        }
        return false;
    }

    public void showKeyboard() {
        if (mKeyboardDialog != null) {
            mKeyboardDialog.show();
        }

    }

    /**
     * Every key id shares one branch that inserts the pressed TextView's own label, so a key's
     * text decides what is typed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNum1:
            case R.id.tvNum2:
            case R.id.tvNum3:
            case R.id.tvNum4:
            case R.id.tvNum5:
            case R.id.tvNum6:
            case R.id.tvNum7:
            case R.id.tvNum8:
            case R.id.tvNum9:
            case R.id.tvNum0:
            case R.id.tvNumXing: //*
            case R.id.tvNumJing: //#
                insert(((TextView) v).getText().toString());
                break;
            case R.id.ivDeleteNum:
                delete();
                break;
            case R.id.ivHideKeyboard: //隐藏键盘界面
                mKeyboardDialog.hide();
                break;
            // Validation shared by the three action buttons: empty text, any star or hash, or a
            // parsed value below 0 or at least 16777215 shows a toast and stops. For example
            // "1234" passes, while "16777215" and "12*3" are rejected.
            case R.id.ivCallUser: //用户呼叫
            {
                String content = mEtNumber.getText().toString();
                if(TextUtils.isEmpty(content)) {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_hint_pls_input_userid);
                    return;
                }
                if(content.contains("*") || content.contains("#")) {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_pls_input_right_radio_id);
                    return;
                }
                long id = Utils.string2Long(content, 10);
                if(id<0 || id >= 16777215) {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_pls_input_right_radio_id);
                    return;
                }
                // The field is cleared and the panel hidden before dialing, so the entered number
                // is gone even if the call does not go through.
                mEtNumber.setText("");
                mKeyboardDialog.hide();
                PD01CallUserManager.getInstance().callUser(4, content);
            }
            break;
            case R.id.ivSendMsg: //发送短信
            {
                String content = mEtNumber.getText().toString();
                if(TextUtils.isEmpty(content)) {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_hint_pls_input_userid);
                    return;
                }
                if(content.contains("*") || content.contains("#")) {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_pls_input_right_radio_id);
                    return;
                }
                long id = Utils.string2Long(content, 10);
                if(id<0 || id >= 16777215) {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_pls_input_right_radio_id);
                    return;
                }

                // The chat target is a single-call contact whose key comes from the call type plus
                // the typed text; the text doubles as the display name and the current time is
                // stored with it.
                long key = PD01Application.generalContactKey(Conversation.CALL_TYPE_SINGLE, content);
                Pd01ContactDetail detail = new Pd01ContactDetail(key, content, id, Conversation.CALL_TYPE_SINGLE, "", "", System.currentTimeMillis());
                mEtNumber.setText("");
                mKeyboardDialog.hide();
                PD01ChatActivity.launchActivity(getContext(), detail);
            }
            break;
            case R.id.ivActionUp:
                mKeyboardDialog.show();
                break;
            case R.id.ivSaveContact:
            {
                String content = mEtNumber.getText().toString();
                if(TextUtils.isEmpty(content)) {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_hint_pls_input_userid);
                    return;
                }
                if(content.contains("*") || content.contains("#")) {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_pls_input_right_radio_id);
                    return;
                }
                long id = Utils.string2Long(content, 10);
                if(id<0 || id >= 16777215) {
                    ToastUtils.getInstance(getContext()).showToast(R.string.str_pls_input_right_radio_id);
                    return;
                }
                // A valid ID opens the create-contact screen with it, as a single-call contact
                // (type 4, as the call and message keys use).
                PD01CreateContactActivity.launchActivity(getContext(), true, new Pd01ContactDetail(
                        PD01Application.generalContactKey(Conversation.CALL_TYPE_SINGLE, content), "", id, Conversation.CALL_TYPE_SINGLE, "", "", 0L));
            }
            break;
            default:
                break;
        }
    }

    /**
     * On API 11 and above, setShowSoftInputOnFocus(false) is called by reflection, which keeps
     * focus and a visible cursor but no system keyboard. Any failure is only printed, which leaves
     * the system keyboard behavior unchanged. Older versions use TYPE_NULL instead, which also
     * blocks typed input from other sources.
     */
    public static void hideSystemSoftKeyboard(EditText editText) {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }

    }


}
