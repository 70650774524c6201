/*
 * Text input bar for a chat screen. It inflates its own layout, shows the send button only while
 * the editor holds text, and turns a tap on send into an outgoing rich-text chat item handed to
 * PD01CachedMsgDirector. A mode field switches between text and voice layouts, and each change to
 * it must be followed by refreshMainInputMethod to reach the views. One second after construction
 * the editor takes focus, and any editor action hides the soft keyboard.
 */
package com.lordatia.iconvnet.pd01.chat.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.chat.PD01CachedMsgDirector;
import com.lordatia.iconvnet.pd01.chat.PD01ChatItem;
import com.lordatia.iconvnet.pd01.chat.PD01MessageAdapter;
import com.lordatia.iconvnet.pd01.chat.content.PD01ContentRichText;
import com.lordatia.iconvnet.views.SelectPopupwindow;
import com.zenbeza.tracer.Tracer;

public class PD01ChatFooter extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ChatFooter";
    /**
     * Values held in mInputMainMode; PD01ChatView.setFooterMode also compares against the text
     * value to decide whether the footer is shown.
     */
    public static final int INPUT_MAIN_METHOD_TEXT = 0;


    public static final int INPUT_MAIN_METHOD_VOICE = 1;



    private Context mContext;

    private LinearLayout mTextModeLinearLayout;
    private InputMethodManager mInputMethod;//软键盘

    private SelectPopupwindow mPopupwindow;
    private LinearLayout mChatFooter;
    private Button mBtnSend;
    private EditText mEditor;

    private int mInputMainMode = INPUT_MAIN_METHOD_TEXT;
    private View mChatFooterFrame;
    public static boolean mSoftShowing;


    public PD01ChatFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public PD01ChatFooter(Context context) {
        this(context, null);
    }

    public PD01ChatFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context) {
        mContext = context;
        mInputMethod = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing this as root attaches the inflated layout to this view, so the returned view is
        // this footer and the lookups below search its children.
        mChatFooterFrame = LayoutInflater.from(context).inflate(R.layout.chat_footer_frame_pd01, this);
        mBtnSend = (Button) mChatFooterFrame.findViewById(R.id.btn_chat_footer_send);
        mEditor = (EditText) mChatFooterFrame.findViewById(R.id.edit_chat_footer_type);
        mTextModeLinearLayout = (LinearLayout) mChatFooterFrame.findViewById(R.id.ll_chat_footer_text);
        mChatFooter = (LinearLayout) mChatFooterFrame.findViewById(R.id.chat_footer);
        // Both refreshes dereference the editor, button and footer fields, so they must follow the
        // lookups above.
        refreshSendButton();
        refreshMainInputMethod();
        mEditor.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditor.requestFocus();
            }
        }, 1000);
        mBtnSend.setOnClickListener(this);
        mEditor.setOnClickListener(this);
        mEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every action, whatever its actionId, only hides the keyboard; returning true
                // marks it handled so the default editor behaviour does not run.
                closeKeyboard();
                return true;
            }

        });
        mEditor.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSendButton();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                // Whatever this sets is overridden by the refreshSendButton call below, which
                // decides from the text length alone.
                if (s != null) {
                    mBtnSend.setVisibility(View.VISIBLE);
                } else {
                    mBtnSend.setVisibility(View.GONE);
                }
                refreshSendButton();
            }
        });
    }

    /**
     * 刷新发送按钮
     */
    private void refreshSendButton() {
        // Null or empty text hides the button with GONE, so it takes no space; one character or
        // more shows it.
        if (mEditor.getText() != null && mEditor.getText().length() != 0) {
            mBtnSend.setVisibility(View.VISIBLE);
        } else {
            mBtnSend.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新界面布局
     */
    private void refreshMainInputMethod() {
        Tracer.i(TAG, "refreshMainInputMethod mInputMainMode: " + mInputMainMode);
        // Text mode shows the editor; voice mode hides the keyboard first, then the editor; the
        // footer container stays visible in both. Unknown values hit the empty default and change
        // nothing.
        switch (mInputMainMode) {
            case INPUT_MAIN_METHOD_TEXT:
                mEditor.setVisibility(View.VISIBLE);
                mChatFooter.setVisibility(VISIBLE);

                break;
            case INPUT_MAIN_METHOD_VOICE:
                closeKeyboard();
                mEditor.setVisibility(View.GONE);
                mChatFooter.setVisibility(View.VISIBLE);
                break;
            default:
                ;
        }
    }

    /**
     * 收起键盘
     */
    private void closeKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditor.getWindowToken(), 0);
    }

    /**
     * Only resets the field; the views keep the old mode until refreshMainInputMethod runs.
     */
    private void resetChatFooter() {
        mInputMainMode = INPUT_MAIN_METHOD_TEXT;//重置输入框
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles between the two modes, then reapplies layout and send button state; any
            // other mode value is left as it is.
            case R.id.btn_chat_footer_mode://点击语音和键盘相互切换的按钮
                switch (mInputMainMode) {

                    case INPUT_MAIN_METHOD_TEXT:
                        mInputMainMode = INPUT_MAIN_METHOD_VOICE;
                        break;

                    case INPUT_MAIN_METHOD_VOICE:
                        mInputMainMode = INPUT_MAIN_METHOD_TEXT;
                        break;

                }
                refreshMainInputMethod();
                refreshSendButton();
                break;

            case R.id.btn_chat_footer_send:
            	Log.i(TAG,"点击发送按钮，text: "+mEditor.getText());
            	// Empty text sends nothing; otherwise the whole text becomes rich text content in
            	// an outgoing item, dispatched with this view's context.
            	if(mEditor.getText().length()>0){
            		 PD01ChatItem chatItem = PD01MessageAdapter.genOutChatItem(new PD01ContentRichText(mEditor.getText().toString()));
                     Tracer.i(TAG, "准备发送短信，" + chatItem);
                     PD01CachedMsgDirector.dispatchActivedMessage(mContext, chatItem);
            	}
            	 // Cleared in both cases; the text watcher then hides the send button because the
            	 // length drops to zero.
            	 mEditor.setText("");
                break;
            // Tapping the editor forces text mode and reapplies send button state and layout.
            case R.id.edit_chat_footer_type://点击键盘，切换成键盘模式
                mInputMainMode = INPUT_MAIN_METHOD_TEXT;
                refreshSendButton();
                refreshMainInputMethod();
                break;
        }
    }
}
