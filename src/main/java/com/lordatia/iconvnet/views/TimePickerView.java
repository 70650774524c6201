/*
 * Shows a start and an end date-time as four tappable rows and turns them into epoch milliseconds
 * on request. Each row's text starts at the current date or time. Tapping a row opens a date or
 * time picker seeded with that row's text, and the picker reports back through one shared listener
 * tagged start or end. The listener zero-pads the picked parts and writes them back, so the texts
 * keep the yyyy-MM-dd and HH:mm shapes that generalTimeMillis splits on "-" and ":".
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.dialog.PickerBaseDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends LinearLayout implements View.OnClickListener{

    private LinearLayout mLlStartDate;
    private LinearLayout mLlStartTime;
    private TextView mTvStartDate;
    private TextView mTvStartTime;
    private LinearLayout mLlEndDate;
    private LinearLayout mLlEndTime;
    private TextView mTvEndDate;
    private TextView mTvEndTime;


    /**
     * Shared by all four pickers: the TIME_TYPE picks the start or end pair of texts, and the
     * array length tells a date from a time. Three parts become a date and two become a time; any
     * other length is ignored. For example, parts {"7","5"} from a time picker become "07:05".
     */
    PickerBaseDialog.IOnTimeListener mOnTimeListener = new PickerBaseDialog.IOnTimeListener() {

        @Override
        public void onTimeChange(Object timeObj, PickerBaseDialog.TIME_TYPE type) {
            if (timeObj != null && timeObj instanceof String[]) {
                String[] time = (String[]) timeObj;
                // Padding before joining keeps each text fixed-width, so a month "3" is shown as
                // "03".
                time = timeKeepTwoDigital(time);
                if (time.length == 3) {
                    String datetime = time[0] + "-" + time[1] + "-" + time[2];
                    if (type == PickerBaseDialog.TIME_TYPE.TYPE_START) {
                        mTvStartDate.setText(datetime);
                    } else {
                        mTvEndDate.setText(datetime);
                    }
                } else if (time.length == 2) {
                    String datetime = time[0] + ":" + time[1];
                    if (type == PickerBaseDialog.TIME_TYPE.TYPE_START) {
                        mTvStartTime.setText(datetime);
                    } else {
                        mTvEndTime.setText(datetime);
                    }
                }
            }
        }
    };


    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with this view as parent but not attached, so the layout root gets LinearLayout
        // params from its XML, which the addView at the end keeps.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_time_picker_layout, this, false);
        mLlStartDate = (LinearLayout) inflate.findViewById(R.id.llStartDate);
        mLlStartTime = (LinearLayout) inflate.findViewById(R.id.llStartTime);
        mTvStartDate = (TextView) inflate.findViewById(R.id.tvStartDate);
        mTvStartTime = (TextView) inflate.findViewById(R.id.tvStartTime);
        mLlEndDate = (LinearLayout) inflate.findViewById(R.id.llEndDate);
        mLlEndTime = (LinearLayout) inflate.findViewById(R.id.llEndTime);
        mTvEndDate = (TextView) inflate.findViewById(R.id.tvEndDate);
        mTvEndTime = (TextView) inflate.findViewById(R.id.tvEndTime);

        // Seeding with the current date and time means generalTimeMillis has parseable text even
        // if the user never opens a picker.
        mTvStartDate.setText(getCurDateStr());
        mTvEndDate.setText(getCurDateStr());
        mTvStartTime.setText(getCurTimeStr());
        mTvEndTime.setText(getCurTimeStr());

        mLlStartDate.setOnClickListener(this);
        mLlStartTime.setOnClickListener(this);
        mLlEndDate.setOnClickListener(this);
        mLlEndTime.setOnClickListener(this);

        this.addView(inflate);
    }


    /**
     * Both formatters use the device's default time zone, the same one the Calendar uses when the
     * text is parsed back.
     */
    private String getCurDateStr(){
          return  new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    private String getCurTimeStr(){
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获得时间戳
     * @param isStart ture开始时间 false结束时间
     */
    public long generalTimeMillis(boolean isStart){
        // Reads whatever the chosen pair of text views shows now, so the result reflects the last
        // picker choice or else the initial current time.
        if (isStart){
            return generalTimeMillis(mTvStartDate.getText().toString(),mTvStartTime.getText().toString());
        }else{
            return generalTimeMillis(mTvEndDate.getText().toString(),mTvEndTime.getText().toString());
        }
    }


    /**
     * Falls back to the current time when either text is empty, lacks its separator, or splits
     * into too few parts. Calendar months are zero-based, hence the minus one: "05" becomes month
     * index 4. The five-field set keeps the seconds and milliseconds from the moment getInstance
     * ran, so two calls for the same texts can differ by less than a minute.
     */
    private long generalTimeMillis(String date, String time) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time) || !date.contains("-") || !time.contains(":")) {
            return System.currentTimeMillis();
        }
        long timeMills = System.currentTimeMillis();
        String[] dates = date.split("-");
        String[] times = time.split(":");
        if (dates.length >= 3 && times.length >= 2) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Utils.string2Int(dates[0]), Utils.string2Int(dates[1]) - 1, Utils.string2Int(dates[2]),
                    Utils.string2Int(times[0]), Utils.string2Int(times[1]));
            timeMills = calendar.getTimeInMillis();
        }
        return timeMills;
    }

    /**
     * 保留两位数
     */
    private String[] timeKeepTwoDigital(String[] time) {
        // Builds a new array rather than changing the picker's, and pads only one-character parts;
        // an empty part stays empty.
        String[] strs = new String[time.length];
        for (int i = 0; i < time.length; i++) {
            if (time[i].length() == 1) {
                strs[i] = "0" + time[i];
            } else {
                strs[i] = time[i];
            }
        }
        return strs;
    }

    @Override
    public void onClick(View v) {

        // Each picker gets the matching row's current text as its starting value, plus the start
        // or end type. That type comes back unchanged in onTimeChange and routes the result to the
        // right row.
        switch (v.getId()){
            case R.id.llStartDate:
                CustDatePicker.showDatePicker(getContext(), mOnTimeListener, PickerBaseDialog.TIME_TYPE.TYPE_START, mTvStartDate.getText().toString());
                break;
            case R.id.llStartTime:
                CustTimePicker.showTimePicker(getContext(), mOnTimeListener, PickerBaseDialog.TIME_TYPE.TYPE_START, mTvStartTime.getText().toString());
                break;
            case R.id.llEndDate:
                CustDatePicker.showDatePicker(getContext(), mOnTimeListener, PickerBaseDialog.TIME_TYPE.TYPE_END, mTvEndDate.getText().toString() );
                break;
            case R.id.llEndTime:
                CustTimePicker.showTimePicker(getContext(), mOnTimeListener, PickerBaseDialog.TIME_TYPE.TYPE_END, mTvEndTime.getText().toString());
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
