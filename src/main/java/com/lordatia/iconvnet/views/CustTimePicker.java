/*
 * Shows a 24-hour time-picker dialog, 80% of the screen wide, pre-set from an "hour:minute"
 * string, and passes the chosen time to a listener when OK is tapped. showTimePicker parses the
 * string, using -1 for parts it cannot read. The constructor stores the values and init builds the
 * window, puts the picker's own values in place of negatives and wires the buttons. On OK, setTime
 * sends hour and minute as strings along with the dialog's time type.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TimePicker;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.dialog.PickerBaseDialog;
import com.zenbeza.tracer.Tracer;

public class CustTimePicker extends PickerBaseDialog implements View.OnClickListener {

    private TimePicker mTimePicker;
    private int mHour, mMinute;

    public CustTimePicker(Context context, PickerBaseDialog.IOnTimeListener l, TIME_TYPE time_type, int hour, int minute) {
        super(context);
        this.mContext = context;
        this.timeListener = l;
        this.mTimeType = time_type;
        this.mHour = hour;
        this.mMinute = minute;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        //设置窗口的内容页面,xml文件中定义view内容
        window.setContentView(R.layout.view_time_picker_dialog);
        View view = window.getDecorView();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        window.setBackgroundDrawableResource(R.drawable.cust_spinner_bg);
        // E.g. a 720 px wide screen gives a 576 px dialog.
        lp.width = (int) (dm.widthPixels * 0.8); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
        mTimePicker = view.findViewById(R.id.timePicker);
        // A negative value is treated as "not given" and replaced by the picker's current value.
        mHour = mHour >= 0 ? mHour : mTimePicker.getCurrentHour();
        mMinute = mMinute >= 0 ? mMinute : mTimePicker.getCurrentMinute();
        mTimePicker.setCurrentHour(mHour);
        mTimePicker.setCurrentMinute(mMinute);
        // Hour values are always 0–23 whatever the display mode, so setting 24-hour view after the
        // values does not shift them.
        mTimePicker.setIs24HourView(true);
        mCancelBtn = view.findViewById(R.id.cancelButton);
        mOkBtn = view.findViewById(R.id.okButton);

        mCancelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }




    private void setTime() {
        if (timeListener != null) {
            // The picker is read only when a listener exists; with none, OK just closes the
            // dialog.
            int hour = mTimePicker.getCurrentHour();
            int minute = mTimePicker.getCurrentMinute();
            Tracer.i("gadga", "setTime hour: " + hour + " minute: " + minute);
            // Sends [hour, minute] as unpadded strings, e.g. a picked 9:05 gives "9" and "5".
            timeListener.onTimeChange(new String[]{hour + "", minute + ""}, mTimeType);
        }
    }

    private TimePicker getTimePicker() {
        return mTimePicker;
    }


    // 调用该方法后,会自动show dialog
    public static void showTimePicker(Context mContext, PickerBaseDialog.IOnTimeListener l, TIME_TYPE type, String currntTime) {
        String[] timeArray = null;
        // A string such as "08:30:00" splits into three parts; only the first two are used.
        if (!TextUtils.isEmpty(currntTime) && currntTime.contains(":")) {
            timeArray = currntTime.split(":");
        }
        // -1 marks a value as not given, so init falls back to the picker's current time.
        int hour = -1, minute = -1;
        if (timeArray != null && timeArray.length >= 2) {
            hour = Utils.string2Int(timeArray[0]);
            minute = Utils.string2Int(timeArray[1]);
        }
        CustTimePicker dlg = new CustTimePicker(mContext, l, type, hour, minute);
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelButton: {
                dismiss();
                break;
            }
            case R.id.okButton: {
                setTime();
                dismiss();
                break;
            }
        }
    }
}
