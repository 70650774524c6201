/*
 * Shared base for picker dialogs: holds the context, OK/cancel buttons and a listener that
 * receives the picked time value with whether it is the start or end time, defaulting to start.
 */
package com.lordatia.iconvnet.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

public class PickerBaseDialog extends Dialog {

	public enum TIME_TYPE {
		TYPE_START, TYPE_END
	};

	public interface IOnTimeListener {
		void onTimeChange(Object times, TIME_TYPE type);
	}

	protected Context mContext;
	protected IOnTimeListener timeListener;
	protected Button mOkBtn;
	protected Button mCancelBtn;
	protected TIME_TYPE mTimeType = TIME_TYPE.TYPE_START;

	public PickerBaseDialog(Context context) {
		super(context);
		
	}

	
}
