package com.lordatia.iconvnet.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.iconvnet.R;

/**
 * Dialog shell built on one fixed layout; setContentView fills only the inner content area, so
 * title, message and buttons stay in place.
 */
public class BaseDialog extends Dialog {
    private static final String TAG = BaseDialog.class.getSimpleName();

    private ViewGroup mView;        //dialog's content view
    private TextView mTitle;        //dialog's title
    private TextView mMessage;      //detail message
    private Button mOkButton;       //ok button
    private Button mNoButton;       //cancel button
    private Button mNeutralButton;  //neutral button
    /**
     * Divider shown together with the neutral button; it stays hidden unless setNeutralButton is
     * called.
     */
    private final View mLineButton;
    private Toast mToast;           //Toast

    /**
     * default cancel button action, dismisses the dialog
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        /**
         * dismiss the dialog on cancel button click
         * @param v     view
         * */
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * build the dialog from the base layout
     * */
    public BaseDialog(Context context) {
        super(context, R.style.CustomBaseDialog);

        // Goes to Dialog directly because this class overrides setContentView to fill mView;
        // calling the override here would hit a null mView.
        super.setContentView(R.layout.dialog_base);

        mView = (ViewGroup) findViewById(R.id.dialog_view);
        mTitle = (TextView) findViewById(R.id.dialog_title);
        mMessage = (TextView) findViewById(R.id.dialog_msg);
        mOkButton = (Button) findViewById(R.id.dialog_btn_ok);
        mNoButton = (Button) findViewById(R.id.dialog_btn_cancel);
        mNeutralButton = (Button) findViewById(R.id.dialog_btn_neutral);
        mLineButton = findViewById(R.id.line_button);
        // Touch-outside cancelling holds only until a cancel button is set; setCancelButton turns
        // it off.
        setCanceledOnTouchOutside(true);
    }

    /**
     * get dialog content view
     * @return its value as dialog content view
     * */
    public View getView() {
        return mView;
    }

    /*
    * set Title TextView to Visibility Gone
    * @param nothing
    * @return TextView  = null;
    * */
    public TextView setNoTitle() {
        mTitle.setVisibility(View.GONE);
        return null;
    }

    /**
     * set title text color
     * @param color title text color
     *
     ***/
    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    /*
         * set Title context
         * @param title context in Dialog
         ***/
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Empty on purpose, without calling super, so window attribute changes are not passed on to
     * the base Dialog.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /*
     * 			 	  set Title textID
     * @param id	  textid
     ***/
    @Override
    public void setTitle(int title) {
        mTitle.setText(title);
    }

    /*
    *	set dialog message string
    *	@param help message string
    * */
    public void setMessage(CharSequence message) {
        mMessage.setVisibility(View.VISIBLE);
        mMessage.setText(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /*
	*	set dialog message string
	*	@param help message string id
	* */
    public void setMessage(int message) {
        mMessage.setVisibility(View.VISIBLE);
        mMessage.setText(message);
    }

    /*
   *	set dialog ok button' action
   *	@param OnClickListener for button click action
   * */
    public void setPositiveButton(View.OnClickListener listener) {
        mOkButton.setVisibility(View.VISIBLE);
        mOkButton.setOnClickListener(listener);
    }

    /**
     * Sets the text first, then delegates, so a null listener still gets the default dismiss
     * action.
     */
    public void setCancelButton(CharSequence cancelText,
                                View.OnClickListener listener) {
        mNoButton.setText(cancelText);
        setCancelButton(listener);
    }

    /**
     * Shows the divider line along with the button; the text overloads below route through here.
     */
    public void setNeutralButton(View.OnClickListener listener) {
        mNeutralButton.setVisibility(View.VISIBLE);
        mLineButton.setVisibility(View.VISIBLE);
        mNeutralButton.setOnClickListener(listener);
    }

    /*
  *	set dialog cancel button' action
  *	@param OnClickListener for button click action
  * */
    public void setCancelButton(View.OnClickListener listener) {
        mNoButton.setVisibility(View.VISIBLE);
        if (listener == null) {
            mNoButton.setOnClickListener(mOnClickListener);
        } else {
            mNoButton.setOnClickListener(listener);
        }
        // Once a cancel button exists, a touch outside no longer closes the dialog, so closing
        // goes through the buttons or back key.
        setCanceledOnTouchOutside(false);
    }

    /**
     * *	set dialog ok button' text
     *
     * @param text dialog text id.OnClickListener for button click action
     */
    public void setPositiveButton(int text, View.OnClickListener listener) {
        mOkButton.setText(text);
        setPositiveButton(listener);
    }

    /**
     * *	set dialog ok button' text
     *
     * @param text dialog text.OnClickListener for button click action
     */
    public void setPositiveButton(CharSequence text,
                                  View.OnClickListener listener) {
        mOkButton.setText(text);
        setPositiveButton(listener);
    }

    public void setNeutralButton(CharSequence text,
                                 View.OnClickListener listener) {
        mNeutralButton.setText(text);
        setNeutralButton(listener);
    }

    public void setNeutralButton(int text, View.OnClickListener listener) {
        mNeutralButton.setText(text);
        setNeutralButton(listener);
    }

    /**
     * set dialog' content layout
     *
     * @param layoutResID content layout's id
     */
    @Override
    public void setContentView(int layoutResID) {
        // Replaces rather than appends: any earlier content is removed before the new layout is
        // inflated into mView.
        mView.removeAllViews();
        View.inflate(getContext(), layoutResID, mView);
    }

    @Override
    public void setContentView(View view) {
        mView.removeAllViews();
        // A null view just leaves the content area empty.
        if (view != null)
            mView.addView(view);
    }

    /*
	*	display toast
	*	@param content resid
	* */
    protected void showToast(int resId) {
        // One Toast is reused, so a new message replaces the one showing instead of queueing
        // behind it.
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
        }
        mToast.show();
    }

    /*
  *	display toast
  *	@param content text
  * */
    protected void showToast(CharSequence text) {
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }
}
