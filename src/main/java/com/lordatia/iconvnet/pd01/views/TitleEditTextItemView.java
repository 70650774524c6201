/*
 * Renders a titled input row whose title, hint, input type, allowed characters, fixed content and
 * action type come from XML attributes read in the constructor. In edit mode an EditText is shown
 * with a clear button whose visibility follows the text through a TextWatcher; in content mode a
 * read-only TextView replaces the editor and the clear button. setEditTextContent and
 * setItemContent switch between the two modes at runtime, and the "next" action type shows an
 * arrow and hides the clear button.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;

public class TitleEditTextItemView extends LinearLayout implements View.OnClickListener {

    private static final String ACTION_TYPE_NONE = "none";
    private static final String ACTION_TYPE_NEXT = "next";
    private static final String ACTION_TYPE_SCAN = "scan";
    private static final String ACTION_TYPE_CHECKBOX = "checkbox";

    private EditText mEditText;
    private TextView mTvTitleName;
    private TextView mTvContent;
    private ImageView mIvClearEt;
    private String mTitleText;
    private String mEditTextHint;
    private String mDmrContent;
    private String mActionType;
    private String mInputTypeText;
    private String mEtDigitsText;

    public TitleEditTextItemView(Context context) {
        this(context, null);
    }

    public TitleEditTextItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TitleEditTextItemView(Context context, AttributeSet attributeSet, int index) {
        super(context, attributeSet, index);
        // Attributes are read by position in the styleable array, so these indices must follow
        // that array's order; an absent attribute yields null, which the later isEmpty checks
        // treat as unset.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TitleEditTextItemView, index, 0);
        mTitleText = typedArray.getString(2);
        mEditTextHint = typedArray.getString(3);
        mDmrContent = typedArray.getString(1);
        mActionType = typedArray.getString(0);
        mInputTypeText = typedArray.getString(5);
        mEtDigitsText = typedArray.getString(4);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        View titleEditTextView = LayoutInflater.from(context).inflate(R.layout.view_title_edittext, this, false);
        mTvTitleName = (TextView) titleEditTextView.findViewById(R.id.tvTitleName);
        mTvTitleName.setText(mTitleText);
        mEditText = (EditText) titleEditTextView.findViewById(R.id.edittext);
        mEditText.setHint(mEditTextHint);
        // Only the three listed names change the input type; any other value keeps the layout's
        // default.
        if (!TextUtils.isEmpty(mInputTypeText)) {
            if (mInputTypeText.equals("text")) {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (mInputTypeText.equals("number")) {
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (mInputTypeText.equals("phone")) {
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }
        if (!TextUtils.isEmpty(mEtDigitsText)) {
            // Applied after the input type so that typing is limited to the characters in this
            // string.
            mEditText.setKeyListener(DigitsKeyListener.getInstance(mEtDigitsText));
        }
        mIvClearEt = (ImageView) titleEditTextView.findViewById(R.id.ivClearEt);
        mIvClearEt.setOnClickListener(this);
        mTvContent = (TextView) titleEditTextView.findViewById(R.id.tvContent);
        // Runs before the watcher is added so the clear button's starting visibility already
        // matches the initial text.
        updateClearBtn();//初始化

        // A fixed content attribute switches the row to read-only display, overriding the editor
        // setup above.
        if (!TextUtils.isEmpty(mDmrContent)) {
            mTvContent.setVisibility(VISIBLE);
            mTvContent.setText(mDmrContent);
            mEditText.setVisibility(GONE);
            mIvClearEt.setVisibility(GONE);
        }
        View nextView = titleEditTextView.findViewById(R.id.ivNextArrow);
        // Only the "next" action type has an effect here; other values leave the arrow as the
        // layout defines it.
        if (!TextUtils.isEmpty(mActionType)) {
            if (mActionType.equals(ACTION_TYPE_NEXT)) {
                nextView.setVisibility(VISIBLE);
                mIvClearEt.setVisibility(GONE);
            }
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addView(titleEditTextView);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the row does not shift as text
     * appears or is cleared.
     */
    private void updateClearBtn() {
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            mIvClearEt.setVisibility(INVISIBLE);
        } else {
            mIvClearEt.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses the editor's window token, so it only acts while the view is attached to a window.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public String getEditTextContent() {
        if (mEditText != null && mEditText.getText() != null) {
            return mEditText.getText().toString();
        }
        return "";
    }

    /**
     * Switches back to edit mode and puts the cursor after the last character; content must not be
     * null because its length sets the cursor position.
     */
    public void setEditTextContent(String content) {
        if (mEditText != null) {
            mEditText.setVisibility(VISIBLE);
            mIvClearEt.setVisibility(VISIBLE);
            mEditText.setText(content);
            mEditText.setSelection(content.length());
        }
    }

    /**
     * Shows the text as read-only content and hides the editor and clear button; the editor keeps
     * whatever text it had.
     */
    public void setItemContent(String content) {
        if (mTvContent != null) {
            mTvContent.setVisibility(VISIBLE);
            mTvContent.setText(content);
            mEditText.setVisibility(GONE);
            mIvClearEt.setVisibility(GONE);
        }
    }

    /**
     * Reads the read-only text view, not the editor, whichever of the two is visible.
     */
    public String getItemContent() {
        return mTvContent.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Emptying the editor hides the clear button again until new text is typed.
        if (v.getId() == R.id.ivClearEt) {
            mEditText.setText("");
            updateClearBtn();
        }
    }
}
