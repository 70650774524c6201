/*
 * Dialog with a title, one edit box and OK/cancel buttons, configured through chained setters.
 * Setters called before the dialog is created only store text and listeners in fields, because the
 * views are still null; onCreate runs createDialog, which inflates the layout, binds the views and
 * replays the stored values onto them. The back key is intercepted to delete the last character
 * while the edit box has focus.
 */
package com.lordatia.iconvnet.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

public class CustomEditDialog extends Dialog {

	private Context mContext = null;
	private TextView mTvTip = null;
	private EditText mTvCancelReason = null;
	private Button mBtnEditCancel = null;
	private Button mBtnEditSure = null;
	
	private boolean mIsCancelable = true;
	
	private String strTip = "";
	private String strContent = "";
	private String strPos = "";
	private String strNeg = "";
	
	private View.OnClickListener listensPos = null;
	private View.OnClickListener listensNeg = null;
	private DialogInterface.OnDismissListener onDismissListener = null;
	
	/**
	 * Button labels start as the OK and cancel strings, so the buttons have text even if no setter
	 * supplies one.
	 */
	private CustomEditDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		strPos = mContext.getString(R.string.str_btn_ok);
		strNeg = mContext.getString(R.string.str_btn_cancel);
	}
	
	public CustomEditDialog(Context context) {
		this(context, R.style.CustomBaseDialog);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createDialog();
	}
	

	

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	
	public EditText getEditText(){
		return mTvCancelReason;
	}
	
	/**
	 * Needs the dialog window to exist; setContentView comes first so findViewById can resolve the
	 * views, then the values saved by earlier setter calls are pushed onto them.
	 */
	public CustomEditDialog createDialog() {
		setContentView(R.layout.global_cust_edit_view);
		
		// The window is centered, fills the available width and is only as tall as its content.
		getWindow().getAttributes().gravity = Gravity.CENTER;
		getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;

		setCanceledOnTouchOutside(false);
		
		if (mIsCancelable == false) {
			setCancelable(mIsCancelable);
		}
		
		mTvTip = (TextView) findViewById(R.id.id_tv_title);
		mTvCancelReason = (EditText) findViewById(R.id.id_tv_cancel_reason);
		mBtnEditCancel = (Button) findViewById(R.id.id_btn_edit_cancel);
		mBtnEditSure = (Button) findViewById(R.id.id_btn_edit_sure);
		
		setTip(strTip);
		setCancelText(strContent);
		setPositiveButton(strPos, listensPos);
		setNegativeButton(strNeg,listensNeg);
		setDismissListener(onDismissListener);
		
		return this;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		int keyCo  = event.getKeyCode();
		// Other keys, and back on an empty or unfocused box, fall through to the default handling,
		// which for back cancels the dialog.
		if(keyCo == KeyEvent.KEYCODE_BACK){
			// back key deletes the last character while the edit box has focus
			if (mTvCancelReason != null && mTvCancelReason.hasFocus()) {

				String str = mTvCancelReason.getText().toString();
				int editIndex = mTvCancelReason.getText().length();

				Tracer.e("CustomEditDialog", "mEditor = " + str);
				if (str.length() != 0) {
					// For text "abc" the length is 3 and the pre-decrement makes it 2, so the box
					// becomes "ab" with the cursor at index 2; returning true consumes the key so
					// the dialog stays open.
					String substring = str.substring(0, --editIndex);
					Tracer.e("CustomEditDialog", "substring = " + substring);
					mTvCancelReason.setText(substring);
					mTvCancelReason.setSelection(editIndex);
					return true;
				}
			}
		
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public void showDialog(){
		
		show();
	}
	
	/**
	 * Only a non-null listener is registered, but the field is always updated so createDialog
	 * reapplies the latest value.
	 */
	private void setDismissListener(
			DialogInterface.OnDismissListener dismissListener) {
		if (null != dismissListener) {
			setOnDismissListener(dismissListener);
		}
		onDismissListener = dismissListener;
	}
	
	public CustomEditDialog setTip(String str){
		this.strTip = str;
		if (mTvTip != null) {
			mTvTip.setText(str);
		}
		
		return this;
	}
	public CustomEditDialog setCancelText(String content){
		this.strContent = content;
		if (mTvCancelReason != null) {
			mTvCancelReason.setText(content);
		}
		return this;
	}
	public CustomEditDialog setPositiveButton(String str,
			View.OnClickListener listener) {
		
		// The view is null until createDialog runs, yet the text and listener are still saved
		// below for it. A null text keeps the current label and a null listener keeps the old one;
		// tag 1 marks this button, tag 0 the negative one.
		if (mBtnEditSure != null) {
			
			if (str != null) {
				mBtnEditSure.setText(str);
			}

			if (listener != null) {
				mBtnEditSure.setOnClickListener(listener);
				mBtnEditSure.setTag(1);
			}
		}
		this.strPos = str;
		this.listensPos = listener;
		return this;
	}
	
	
	public CustomEditDialog setNegativeButton(String str,
			View.OnClickListener listener) {
		
		if (mBtnEditCancel != null) {
			
			if (str != null) {
				mBtnEditCancel.setText(str);
			}

			if (listener != null) {
				mBtnEditCancel.setOnClickListener(listener);
				mBtnEditCancel.setTag(0);
			}
			
		}
		this.strNeg = str;
		this.listensNeg = listener;
		return this;
	}
	
}
