/*
 * Shows a dialog for picking a date, 80% of the screen wide, pre-set from a "year-month-day"
 * string, and hands the chosen date to a listener when OK is tapped. showDatePicker splits the
 * string into numbers and builds the dialog. The constructor stores them, turning the month to
 * zero-based, and init builds the window, fills unset parts from the picker's own date and wires
 * both buttons. On OK, setDate turns the month back to one-based and calls the listener with the
 * dialog's time type; Cancel only dismisses.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.dialog.PickerBaseDialog;
import com.zenbeza.tracer.Tracer;

import java.util.Calendar;
import java.util.Date;

public class CustDatePicker extends PickerBaseDialog implements View.OnClickListener {
    private DatePicker mDatePicker;
    private int mYear, mMonth, mDay;

    public CustDatePicker(Context context, PickerBaseDialog.IOnTimeListener l, PickerBaseDialog.TIME_TYPE time_type, int year, int month, int dayOfMonth) {
        super(context);
        this.timeListener = l;
        this.mContext = context;
        this.mTimeType = time_type;
        this.mYear = year;
        // DatePicker months are zero-based, so month 1 becomes 0; an unparsed month of 0 becomes
        // -1, which init treats as not given.
        this.mMonth = month - 1;
        this.mDay = dayOfMonth;
        init();
    }

    private void init() {
        // Must run before setContentView, since Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        //设置窗口的内容页面,xml文件中定义view内容
        window.setContentView(R.layout.view_date_picker_dialog);
        View view = window.getDecorView();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        window.setBackgroundDrawableResource(R.drawable.cust_spinner_bg);
        // E.g. a 1080 px wide screen gives an 864 px dialog; the cast drops any fraction.
        lp.width = (int) (dm.widthPixels * 0.8); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);

        mDatePicker = view.findViewById(R.id.datePicker);
        // A year or day of 0 means no usable value was passed, so the picker's own value is kept.
        mYear = mYear > 0 ? mYear : mDatePicker.getYear();
        // month is zero-based here, so January (0) is a valid value
        mMonth = mMonth >= 0 ? mMonth : mDatePicker.getMonth();
        mDay = mDay > 0 ? mDay : mDatePicker.getDayOfMonth();
        Tracer.i("gadga", "init year: " + mYear + " month: " + mMonth + " day: " + mDay);
        // The change listener does nothing; the date is read from the picker only when OK is
        // tapped.
        mDatePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        mCancelBtn = view.findViewById(R.id.cancelButton);
        mOkBtn = view.findViewById(R.id.okButton);
        mCancelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
    }


    private void setDate() {
        int year = mDatePicker.getYear();
        // Adds 1 so the listener gets a one-based month, matching the input string.
        int month = mDatePicker.getMonth() + 1;
        int dayOfMonth = mDatePicker.getDayOfMonth();
        Tracer.i("gadga", "setDate year: " + year + " month: " + month + " day: " + dayOfMonth);
        if (timeListener != null) {
            // Values are plain decimal strings without zero padding, e.g. month 3 is sent as "3".
            timeListener.onTimeChange(new String[]{year + "", month + "", dayOfMonth + ""}, mTimeType);
        }
    }

    // 调用该方法后,会自动show dialog
    public static void showDatePicker(Context mContext, PickerBaseDialog.IOnTimeListener l, TIME_TYPE type, String currntDate) {
        String[] dateArray = null;
        // Only a non-empty string containing "-" is split; with fewer than three parts all values
        // stay 0 and the picker's date is shown.
        if (!TextUtils.isEmpty(currntDate) && currntDate.contains("-")) {
            dateArray = currntDate.split("-");
        }
        int year = 0, month = 0, day = 0;
        if (dateArray != null && dateArray.length >= 3) {
            year = Utils.string2Int(dateArray[0]);
            month = Utils.string2Int(dateArray[1]);
            day = Utils.string2Int(dateArray[2]);
        }
        CustDatePicker dlg = new CustDatePicker(mContext, l, type, year, month, day);
        // The picker exists only after the constructor's init, so this call must follow
        // construction.
        dlg.getDatePicker().setCalendarViewShown(false);//是否显示月视图
        dlg.show();
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelButton: {
                dismiss();
                break;
            }
            case R.id.okButton: {
                setDate();
                dismiss();
                break;
            }
        }
    }
}
