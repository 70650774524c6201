/*
 * Builds the dialog content in createDialog, called from onCreate. Each setter stores its value in
 * a field and also writes it to the view if the view exists. createDialog then replays all stored
 * values, so the order of setup and showing does not matter.
 */
package com.lordatia.iconvnet.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.lordatia.iconvnet.R;

/**
 * Alert dialog with a title, a message and OK/Cancel buttons; texts and listeners can be set
 * before or after onCreate, they are kept in fields and applied once the views exist.
 */
public class CustomAlertDialog extends Dialog {

    private TextView mTvTip = null;
    private TextView mTvContent = null;
    private Button mBtnCancel = null;
    private Button mBtnSure = null;

    /**
     * Applied in createDialog through setCancelable; outside touches never cancel the dialog.
     */
    private boolean mIsCancelable = true;

    private String strTip = "";
    private String strContent = "";
    private String strPos = null;
    private String strNeg = null;

    private View.OnClickListener listensPos = null;
    private View.OnClickListener listensNeg = null;

    public CustomAlertDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        mIsCancelable = cancelable;
        // The OK button has a default text, while the cancel button has none and stays hidden.
        strPos = context.getString(R.string.str_btn_ok);
    }

    public CustomAlertDialog(Context context) {
        // The default constructor uses the CustomBaseDialog style and keeps the dialog cancelable.
        this(context, R.style.CustomBaseDialog, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createDialog();
    }

    /**
     * Runs from onCreate too; reapplies every stored setting to the new views.
     */
    public CustomAlertDialog createDialog() {
        // Each call sets a new content view and drops the old views; the stored fields refill them
        // below.
        setContentView(R.layout.global_custom_alert_dialog);

        // Centres the window and gives it full width and content height.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;

        setCanceledOnTouchOutside(false);
        setCancelable(mIsCancelable);

        mTvTip = (TextView) findViewById(R.id.id_tv_title);
        mTvContent = (TextView) findViewById(R.id.id_tv_cancel_reason);
        mBtnCancel = (Button) findViewById(R.id.id_btn_edit_cancel);
        mBtnSure = (Button) findViewById(R.id.id_btn_edit_sure);

        setTip(strTip);
        setCancelText(strContent);
        // Replays the stored texts and listeners onto the new views, so values set before onCreate
        // appear.
        setPositiveButton(strPos, listensPos);
        setNegativeButton(strNeg, listensNeg);
        return this;
    }

    public CustomAlertDialog setTip(String str) {
        this.strTip = str;
        if (mTvTip != null) {
            mTvTip.setText(str);
        }
        return this;
    }

    public CustomAlertDialog setCancelText(String content) {
        this.strContent = content;
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
        return this;
    }

    public CustomAlertDialog setPositiveButton(String str, View.OnClickListener listener) {
        if (mBtnSure != null) {
            // A null text keeps whatever the button shows, but the listener is always replaced,
            // even with null.
            if (str != null) {
                mBtnSure.setText(str);
            }
            mBtnSure.setOnClickListener(listener);
        }
        // Storing null here means the next createDialog keeps the layout's own text.
        this.strPos = str;
        this.listensPos = listener;
        return this;
    }

    /**
     * The cancel button shows only once a negative text is given.
     */
    public CustomAlertDialog setNegativeButton(String str, View.OnClickListener listener) {
        if (mBtnCancel != null) {
            // A null text hides the button; any text, even an empty one, shows it.
            mBtnCancel.setVisibility(str == null ? View.GONE : View.VISIBLE);
            mBtnCancel.setText(str);
            mBtnCancel.setOnClickListener(listener);
        }
        this.strNeg = str;
        this.listensNeg = listener;
        return this;
    }
}
