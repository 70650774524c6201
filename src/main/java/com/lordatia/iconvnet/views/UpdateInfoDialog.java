/*
 * Builds an update-notice dialog from the custom_popup_win layout. The three-argument constructor
 * loads default button labels and the cancelable flag, then initDialog inflates the layout,
 * stretches the window to full width, binds the views and applies the labels through
 * setPositiveButton and setNegativeButton. Callers then fill the tip, version and content text and
 * attach click listeners through the same button setters, which update the bound buttons and also
 * remember label and listener in fields. With the flag false the dialog can't be cancelled and
 * only the positive button shows. The one-argument constructor skips initDialog, so no layout is
 * set and the view fields and mContext stay null.
 */
package com.lordatia.iconvnet.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;

public class UpdateInfoDialog extends Dialog {

    protected Context mContext;

    private TextView mTextTip;
    private TextView mTextVersion;
    private TextView mTextContent;
    private Button mBtnPos;
    private Button mBtnNeg;
    private View mViewLine;

    private RelativeLayout mRlBg;
    private RelativeLayout mRlTip;

    private String strPos = "";
    private String strNeg = "";
    /**
     * Defaults to true; the three-argument constructor overwrites it before initDialog reads it.
     */
    protected boolean mIsCancelable = true;
    private View.OnClickListener mOnPosListener = null;
    private View.OnClickListener mOnNegListener = null;
    private OnDismissListener mOnDissmissListener = null;

    /**
     * Theme 0 and no initDialog call: the button setters then only store their values, since every
     * view field is null.
     */
    public UpdateInfoDialog(Context context) {
        super(context, 0);
    }

    public UpdateInfoDialog(Context context, int themeResId, boolean flag) {
        super(context, themeResId);
        // Labels and flag must be set before initDialog, which passes strPos and strNeg to the
        // button setters and reads mIsCancelable to hide the negative button.
        strPos = context.getString(R.string.dialog_positive_button);
        strNeg = context.getString(R.string.dialog_negative_button);
        mIsCancelable = flag;
        mContext = context;
        initDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initDialog(Context context) {
        setContentView(R.layout.custom_popup_win);
        // Window attributes are changed after setContentView so the dialog spans the full screen
        // width and wraps its content height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        // Only the non-cancelable case calls setCancelable; otherwise the Dialog default is kept.
        // Touching outside never cancels in either case.
        if (!mIsCancelable) {
            setCancelable(mIsCancelable);
        }
        setCanceledOnTouchOutside(false);

        mTextTip = (TextView) findViewById(R.id.tv_title);
        mTextVersion = (TextView) findViewById(R.id.tv_title_version);
        mTextContent = (TextView) findViewById(R.id.tv_content);
        mBtnPos = (Button) findViewById(R.id.btn_ok);
        mBtnNeg = (Button) findViewById(R.id.btn_cancel);
        mViewLine = findViewById(R.id.view_line);
        mRlBg = (RelativeLayout) findViewById(R.id.ll_bg);
        mRlTip = (RelativeLayout) findViewById(R.id.rl_update_tip);
        mRlTip.setBackgroundColor(context.getResources().getColor(R.color.global_main_blue_color));

        // Without the negative button and its divider line the positive button stands alone.
        if (!mIsCancelable) {
            mBtnNeg.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }

        mBtnPos.setFocusable(true);
        mBtnPos.setFocusableInTouchMode(true);
        // The positive button takes initial focus, and the next-focus ids link the two buttons so
        // key navigation left or up reaches cancel and right or down returns to ok.
        mBtnPos.requestFocus();

        mBtnPos.setNextFocusLeftId(R.id.btn_cancel);
        mBtnPos.setNextFocusUpId(R.id.btn_cancel);

        mBtnNeg.setNextFocusRightId(R.id.btn_ok);
        mBtnNeg.setNextFocusDownId(R.id.btn_ok);

        // Both listener fields are still null here, so this only applies the labels; clicks do
        // nothing until a later call supplies listeners.
        setPositiveButton(strPos, mOnPosListener);
        setNegativeButton(strNeg, mOnNegListener);
    }

    protected void setUpdateTip(String s) {
        if (mTextTip != null) {
            mTextTip.setText(s);
        }
    }

    protected void setTextVersion(String s) {
        if (mTextVersion != null && mContext != null) {
            // str_update_version is a format pattern with s as its single argument.
            mTextVersion.setText(String.format(mContext.getString(R.string.str_update_version), s));
        }
    }

    protected void setTextContent(String s) {
        // A null or empty string shows the str_no_update_msg text instead.
        if (!TextUtils.isEmpty(s)) {
            mTextContent.setText(s);
        } else if (mContext != null) {
            mTextContent.setText(mContext.getString(R.string.str_no_update_msg));
        }
    }

    /**
     * A null listener is not passed on, so one set earlier stays attached to the dialog, although
     * the field is cleared.
     */
    protected void setDissmissListener(final OnDismissListener listener) {
        if (listener != null) {
            setOnDismissListener(listener);
        }
        this.mOnDissmissListener = listener;
    }

    /**
     * A null label keeps the current text; the tag 1 marks the button as positive only once a
     * listener is attached. Label and listener are stored even when the button isn't bound.
     */
    public UpdateInfoDialog setPositiveButton(String s, android.view.View.OnClickListener onclicklistener) {
        if (mBtnPos != null) {
            if (s != null) {
                mBtnPos.setText(s);
            }
            if (onclicklistener != null) {
                mBtnPos.setOnClickListener(onclicklistener);
                mBtnPos.setTag(Integer.valueOf(1));
            }
        }

        strPos = s;
        mOnPosListener = onclicklistener;
        return this;
    }

    /**
     * Same rules as setPositiveButton, with tag 0 marking the negative button.
     */
    public UpdateInfoDialog setNegativeButton(String s, android.view.View.OnClickListener onclicklistener) {
        if (mBtnNeg != null) {
            if (s != null) {
                mBtnNeg.setText(s);
            }
            if (onclicklistener != null) {
                mBtnNeg.setOnClickListener(onclicklistener);
                mBtnNeg.setTag(Integer.valueOf(0));
            }
        }

        strNeg = s;
        mOnNegListener = onclicklistener;
        return this;
    }
}
