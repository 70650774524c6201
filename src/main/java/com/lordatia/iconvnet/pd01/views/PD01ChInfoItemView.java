/*
 * Draws a settings row: an optional title, then either read-only text or an editable field with a
 * clear button, and optionally a next-step arrow. XML attributes read in the constructor set the
 * initial mode, hint, allowed digits, input type and maximum length. init then builds the row from
 * them. A text watcher keeps the clear button in step with the field and enforces the length limit
 * by restoring the last accepted text. setContent switches the row to read-only, and
 * setEditTextContent shows the field again.
 */
package com.lordatia.iconvnet.pd01.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;

public class PD01ChInfoItemView extends LinearLayout implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvContent;
    private RelativeLayout mLlEdittext;
    private EditText mEditText;
    private ImageView mIvNextArrow;
    private ImageView mIvClearEt;

    private String mTitleText;
    private String mDmrContent;
    private String mActionType;
    private String mEditTextHint;
    private int mEditTextMaxLen;

    /**
     * Limit enforced by the text watcher; -1 or any value of 0 or less means unlimited.
     */
    private int mInputMaxLen = -1;
    private String mEtDigitsText;

    private static final String ACTION_TYPE_NONE = "none";
    private static final String ACTION_TYPE_SCAN = "scan";
    private static final String ACTION_TYPE_NEXT = "next"; //标识显示下一步箭头的图标
    private static final String ACTION_TYPE_CHECKBOX = "checkbox";


    public PD01ChInfoItemView(Context context) {
        this(context, null);
    }

    public PD01ChInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PD01ChInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index from the TitleEditTextItemView styleable: 0 action type, 1
        // read-only content, 2 title, 3 hint, 4 allowed digits, 5 input type, 6 maximum length.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleEditTextItemView, defStyleAttr, 0);
        mTitleText = ta.getString(2);
        mDmrContent = ta.getString(1);
        mActionType = ta.getString(0);
        mInputTypeText = ta.getString(5);
        mEditTextHint = ta.getString(3);
        mEditTextMaxLen = ta.getInt(6, -1);
        mEtDigitsText = ta.getString(4);
        // Only a positive XML length turns the limit on; a missing attribute yields -1 and leaves
        // it off.
        if (mEditTextMaxLen > 0) {
            mInputMaxLen = mEditTextMaxLen;
        }
        ta.recycle();
        init(context);
    }

    private void init(Context context)
    {
        // Inflated without attaching so the views can be configured first; the row is added to
        // this layout only at the end of init.
        View view = LayoutInflater.from(context).inflate(R.layout.pd01_view_ch_info_item,this,false);
        mTvTitle = view.findViewById(R.id.tvTitle);
        mTvContent = view.findViewById(R.id.tvContent);
        mLlEdittext = view.findViewById(R.id.llEdittext);
        mEditText = view.findViewById(R.id.edittext);
        mIvClearEt = view.findViewById(R.id.ivClearEt);
        mIvClearEt.setOnClickListener(this);
        mIvNextArrow = view.findViewById(R.id.ivNextArrow);

        if (!TextUtils.isEmpty(mEtDigitsText)) {
            mEditText.setKeyListener(DigitsKeyListener.getInstance(mEtDigitsText));
        }
        mEditText.setHint(mEditTextHint);
        setEditTextInputType(mInputTypeText);
        updateClearBtn();

        if (TextUtils.isEmpty(mTitleText)) {
            mTvTitle.setVisibility(GONE);
        } else {
            mTvTitle.setText(mTitleText);
        }
        // Non-empty read-only content hides the whole edit area, including the clear button;
        // otherwise the editable field is shown.
        if (TextUtils.isEmpty(mDmrContent)) {
            mTvContent.setVisibility(GONE);
            mLlEdittext.setVisibility(VISIBLE);
            mEditText.setVisibility(VISIBLE);
        } else {
            mTvContent.setText(mDmrContent);
            mLlEdittext.setVisibility(GONE);
            mEditText.setVisibility(GONE);
            mIvClearEt.setVisibility(GONE);
        }

        // A "next" row shows the arrow and hides the edit container even when no content text was
        // given.
        if (!TextUtils.isEmpty(mActionType) && mActionType.equals(ACTION_TYPE_NEXT)) {
            mIvNextArrow.setVisibility(VISIBLE);
            mLlEdittext.setVisibility(View.GONE);
        }
        // Seeds the last accepted text so the first over-long edit has something to restore.
        mLastInputContent = mEditText.getText().toString();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                  updateClearBtn();
                 // When a limit is set, an over-long change is undone by restoring the last
                 // accepted text with the cursor at the end. With a limit of 4, "1234" is stored,
                 // and typing "5" gives length 5, so the field is reset to "1234". That reset
                 // fires this watcher again with length 4, which stores "1234" once more.
                 if (mInputMaxLen > 0) {
                     if (s.length() > mInputMaxLen) {
                         mEditText.setText(mLastInputContent);
                         mEditText.setSelection(mLastInputContent.length());
                     } else {
                         mLastInputContent = s.toString();
                     }
                 }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.addView(view);
    }

    public void setTitle(String str) {
        if(mTvTitle != null) {
            mTvTitle.setVisibility(TextUtils.isEmpty(str) ? GONE : VISIBLE);
            if(str != null) {
                mTvTitle.setText(str);
            }
        }
    }

    /**
     * Switches the row to read-only even for empty text: the edit area and clear button are hidden
     * and the content text is hidden too.
     */
    public void setContent(String str) {
        if(mTvContent != null) {
            mTvContent.setVisibility(TextUtils.isEmpty(str) ? GONE : VISIBLE);
            if(str != null) {
                mTvContent.setText(str);
            }
            mLlEdittext.setVisibility(View.GONE);
            mEditText.setVisibility(View.GONE);
            mIvClearEt.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the read-only text, not the editable field's text.
     */
    public String getContent()
    {
        return null != mTvContent ? mTvContent.getText().toString() : "";
    }

    private String mLastInputContent = "";



    /**
     * INVISIBLE rather than GONE keeps the button's space, so the field's width does not jump as
     * text appears or clears.
     */
    private void updateClearBtn() {
        boolean isEtEmpty = TextUtils.isEmpty(mEditText.getText().toString());
        if (isEtEmpty) {
            mIvClearEt.setVisibility(INVISIBLE);
        } else {
            mIvClearEt.setVisibility(VISIBLE);
        }
    }


    public String getEditTextContent() {
        return null != mEditText && mEditText.getText() != null ? mEditText.getText().toString() : "";
    }

    /**
     * The field and clear button are made visible even after setContent hid them, and even for an
     * empty string. The cursor goes to the smaller of the two lengths in case the field holds less
     * text than was passed.
     */
    public void setEditTextContent(String text) {
        if (mEditText != null) {
            mEditText.setVisibility(View.VISIBLE);
            mIvClearEt.setVisibility(View.VISIBLE);
            mEditText.setText(text);
            mEditText.setSelection(Math.min(text.length(), mEditText.getText().length()));
        }
    }

    public void setEditTextHint(String hint) {
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    /**
     * Affects only later edits: text already longer than the new limit is not trimmed, and a value
     * of 0 or less turns the limit off.
     */
    public void setEditTextMaxLen(int maxLen) {
        mInputMaxLen = maxLen;
    }

    private String mInputTypeText;

    /**
     * Does nothing when the XML input-type attribute was empty. Otherwise "text", "number" (with a
     * decimal point allowed) and "phone" map to input types, and any other value leaves the
     * current type unchanged.
     */
    public void setEditTextInputType(String type) {
        if (!TextUtils.isEmpty(mInputTypeText)) {
            if (type.equals("text")) {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (type.equals("number")) {
                mEditText.setInputType(
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (type.equals("phone")) {
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }
    }


    /**
     * Restricts typed characters to the given set; it replaces the field's key listener.
     */
    public void setEditTextDigits(String digits) {
        if (mEditText != null) {
            mEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }

    public void reqEditFocus() {
        if (mEditText != null) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing fires the text watcher, which already hides the button; the explicit update
            // repeats that step.
            case R.id.ivClearEt: {
                mEditText.setText("");
                updateClearBtn();
            }
            break;
            default:
                break;
        }
    }
}
