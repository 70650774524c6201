/*
 * A compound input view made of a text field in a background container with optional left and
 * right icons. init reads a hint from XML, inflates the layout into this RelativeLayout and makes
 * the right icon clear the text. The public setters pass styling, filters, listeners and text on
 * to the inner views, and setText puts the cursor at the end after each change.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordatia.iconvnet.R;

public class CustomEditText extends RelativeLayout {

    private Context mContext;
    private EditText edittext;
    private ImageView icon_left, icon_right;
    private RelativeLayout rl;
    private String hintText = "";


    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomEditText, defStyle, 0);
        // Index 0 is the first attribute of the CustomEditText styleable; the array is recycled
        // straight after, so it is read first.
        hintText = typedArray.getString(0);
        typedArray.recycle();


        // Inflated with no parent and then added with addView, so the whole layout becomes this
        // view's only child.
        View layout = View.inflate(mContext, R.layout.custom_edittext, null);
        icon_left = layout.findViewById(R.id.icon_left);
        icon_right = layout.findViewById(R.id.icon_right);
        // The right icon acts as a clear button; the field is looked up below, but the click can
        // only fire later, when it is set.
        icon_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                edittext.setText("");
            }
        });
        edittext = layout.findViewById(R.id.edittext);
        rl = layout.findViewById(R.id.rl);
        // The left icon starts hidden; callers show it with setLeftVisibility.
        setLeftVisibility(View.GONE);
        addView(layout);
        // Done last, since it needs the text field found above.
        setHintText(hintText);
    }


    // set edittext max length
    public void setEditTextMaxLength(int length) {
        // Replaces every existing input filter with just this length limit.
        edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setEditTextBackground(int background) {
        rl.setBackgroundResource(background);
    }

    public void setEditTextHeight(int height) {
        LayoutParams layoutParams = (LayoutParams) rl.getLayoutParams();
        // The argument is a dimension resource id, turned into pixels here; the cast needs rl's
        // parent to give RelativeLayout params or it throws.
        layoutParams.height = mContext.getResources().getDimensionPixelSize(height);
        rl.setLayoutParams(layoutParams);
    }

    public void setLeftIcon(int icon) {
        icon_left.setImageResource(icon);
    }

    public void setSelection(int index) {
        edittext.setSelection(index);
    }

    public void setRightIcon(int icon) {
        icon_right.setImageResource(icon);
    }

    public void setLeftVisibility(int visibility) {
        icon_left.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        icon_right.setVisibility(visibility);
    }

    public void setEditTextColor(int color) {
        edittext.setTextColor(color);
    }

    public void setHintColor(int color) {
        edittext.setHintTextColor(color);
    }

    public void setEditTextSize(float sizeDp) {
        // TextView.setTextSize(float) reads the value as sp, not dp.
        edittext.setTextSize(sizeDp);
    }

    public void setInputType(int type) {
        edittext.setInputType(type);
    }

    public void setHintText(String hint) {
        edittext.setHint(hint);

    }

    public String getText() {
        return edittext.getText().toString();
    }

    public void setText(String text){
        edittext.setText(text);
        setEditTextCursorEnd();
    }

    public void setEditTextTextWatcher(TextWatcher watcher){
        // Each call adds another watcher; earlier ones stay attached.
        edittext.addTextChangedListener(watcher);
    }

    public void setEditTextCursorEnd(){
        edittext.setSelection(edittext.length());
    }

    public static void setText(CustomEditText editText, CharSequence text){
        // The text must not be null, since toString is called on it.
        editText.setText(text.toString());
    }

}
