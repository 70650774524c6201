/*
 * Shows a start and an end moment as four tappable rows (start date, start time, end date, end
 * time), each filled with the current time at construction. Tapping a row opens a date or time
 * picker, passing mOnTimeListener, a start or end tag and the row's current text; the listener
 * writes the picked parts back as zero-padded text into the matching TextView. The displayed
 * strings are the only state: initTime overwrites them and generalTimeMillis parses them back into
 * epoch milliseconds, so the "yyyy-MM-dd" and "HH:mm" formats must stay consistent across display,
 * listener and parser.
 */
package com.lordatia.iconvnet.pd01.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.CustDatePicker;
import com.lordatia.iconvnet.views.CustTimePicker;
import com.lordatia.iconvnet.views.dialog.PickerBaseDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PD01TimePickerView extends LinearLayout implements View.OnClickListener {

    private TextView mTvStartDate, mTvStartTime, mTvEndDate, mTvEndTime;
    private LinearLayout mLlStartDate, mLlStartTime, mLlEndDate, mLlEndTime;

    public PD01TimePickerView(Context context) {
        this(context, null);
    }

    public PD01TimePickerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PD01TimePickerView(Context context, AttributeSet attributeSet, int index) {
        super(context, attributeSet, index);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false and added only at the end of init, so all lookups and
        // listeners are wired on the detached tree first.
        View timePickerView = LayoutInflater.from(context).inflate(R.layout.pd01_view_time_picker_layout, this, false);
        mLlStartDate = (LinearLayout) timePickerView.findViewById(R.id.llStartDate);
        mLlStartTime = (LinearLayout) timePickerView.findViewById(R.id.llStartTime);
        mTvStartDate = (TextView) timePickerView.findViewById(R.id.tvStartDate);
        mTvStartTime = (TextView) timePickerView.findViewById(R.id.tvStartTime);
        mLlEndDate = (LinearLayout) timePickerView.findViewById(R.id.llEndDate);
        mLlEndTime = (LinearLayout) timePickerView.findViewById(R.id.llEndTime);
        mTvEndDate = (TextView) timePickerView.findViewById(R.id.tvEndDate);
        mTvEndTime = (TextView) timePickerView.findViewById(R.id.tvEndTime);

        // A zero argument makes the formatters use the current time, so all four rows start at the
        // moment of construction.
        mTvStartDate.setText(getCurDateStr(0));
        mTvEndDate.setText(getCurDateStr(0));
        mTvStartTime.setText(getCurTimeStr(0));
        mTvEndTime.setText(getCurTimeStr(0));

        mLlStartDate.setOnClickListener(this);
        mLlStartTime.setOnClickListener(this);
        mLlEndDate.setOnClickListener(this);
        mLlEndTime.setOnClickListener(this);
        addView(timePickerView);
    }

    /**
     * Formats with the default time zone; a timeMills of exactly 0 is read as "now" instead of the
     * epoch, so the epoch itself can never be shown.
     */
    private String getCurDateStr(long timeMills) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String curDateStr = simpleDateFormat.format(new Date(timeMills == 0 ? System.currentTimeMillis() : timeMills));
        return curDateStr;
    }

    private String getCurTimeStr(long timeMills) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String curTimeStr = simpleDateFormat.format(new Date(timeMills == 0 ? System.currentTimeMillis() : timeMills));
        return curTimeStr;
    }

    /**
     * The update is posted to the view's message queue and runs later on the UI thread, so a
     * generalTimeMillis call made right after initTime still reads the old texts. Passing 0 for
     * either argument shows the current time.
     */
    public void initTime(final long startTime, final long endTime) {
        post(new Runnable() {
            @Override
            public void run() {
                mTvStartDate.setText(getCurDateStr(startTime));
                mTvEndDate.setText(getCurDateStr(endTime));
                mTvStartTime.setText(getCurTimeStr(startTime));
                mTvEndTime.setText(getCurTimeStr(endTime));
            }
        });

    }


    /**
     * true -> start, false -> end
     */
    public long generalTimeMillis(boolean isStartTime) {
        // Combines the date row and time row of the chosen side, so the result is only as precise
        // as the minute shown.
        if (isStartTime) {
            return generalTimeMillis(mTvStartDate.getText().toString(), mTvStartTime.getText().toString());
        } else {
            return generalTimeMillis(mTvEndDate.getText().toString(), mTvEndTime.getText().toString());
        }
    }

    /**
     * Falls back to the current time when either string is empty, lacks its separator or splits
     * into too few parts; for example a time of "05" with no colon yields now rather than an
     * error.
     */
    private long generalTimeMillis(String date, String time) {
        long timeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)
                && date.contains("-") && time.contains(":")) {
            String[] splitDates = date.split("-");
            String[] splitTimes = time.split(":");
            if (splitDates.length >= 3 && splitTimes.length >= 2) {
                // Only year through minute are set, so seconds and milliseconds keep the values
                // from the moment getInstance was called.
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence the minus one: a month part of "03"
                // becomes Calendar month 2.
                calendar.set(Utils.string2Int(splitDates[0]),
                        Utils.string2Int(splitDates[1]) - 1,
                        Utils.string2Int(splitDates[2]),
                        Utils.string2Int(splitTimes[0]),
                        Utils.string2Int(splitTimes[1]));
                timeMillis = calendar.getTimeInMillis();
            }
        }
        return timeMillis;
    }

    /**
     * Shared by all four rows: the TIME_TYPE tag picks start or end, and the array length picks
     * date or time.
     */
    PickerBaseDialog.IOnTimeListener mOnTimeListener = new PickerBaseDialog.IOnTimeListener() {
        @Override
        public void onTimeChange(Object times, PickerBaseDialog.TIME_TYPE timeType) {
            if (times == null || !(times instanceof String[])) {
                return;
            }
            String[] originSplitTimes = (String[]) times;
            // Padding first makes a picked month "3" display as "03", matching what the formatters
            // produce and the parser splits.
            String[] splitTimes = timeKeepTwoDigital(originSplitTimes);
            // Arrays of any length other than 3 or 2 are ignored; any type other than TYPE_START,
            // null included, updates the end row.
            if (splitTimes.length == 3) {
                String dateStr = splitTimes[0] + "-" + splitTimes[1] + "-" + splitTimes[2];

                if (timeType == PickerBaseDialog.TIME_TYPE.TYPE_START) {
                    mTvStartDate.setText(dateStr);
                } else {
                    mTvEndDate.setText(dateStr);
                }
            } else if (splitTimes.length == 2) {
                String timeStr = splitTimes[0] + ":" + splitTimes[1];
                if (timeType == PickerBaseDialog.TIME_TYPE.TYPE_START) {
                    mTvStartTime.setText(timeStr);
                } else {
                    mTvEndTime.setText(timeStr);
                }
            }
        }
    };

    /**
     * keep time format:
     * `4` to `04`
     * `04` to `04`
     */
    private String[] timeKeepTwoDigital(String[] origins) {
        // Elements of length one get a leading zero; longer and empty strings are copied
        // unchanged, and a null element would throw on length().
        String[] dstNums = new String[origins.length];
        for (int i = 0; i < origins.length; i++) {
            if (origins[i].length() == 1) {
                dstNums[i] = "0" + origins[i];
            } else {
                dstNums[i] = origins[i];
            }
        }

        return dstNums;
    }

    @Override
    public void onClick(View v) {
        // Each branch passes the row's current text along with the shared listener and its side's
        // tag; clicks from any other view fall to the empty default.
        switch (v.getId()) {
            case R.id.llStartDate: {
                CustDatePicker.showDatePicker(getContext(),
                        mOnTimeListener,
                        PickerBaseDialog.TIME_TYPE.TYPE_START,
                        mTvStartDate.getText().toString());
                break;
            }
            case R.id.llStartTime: {
                CustTimePicker.showTimePicker(getContext(),
                        mOnTimeListener,
                        PickerBaseDialog.TIME_TYPE.TYPE_START,
                        mTvStartTime.getText().toString());
                break;
            }
            case R.id.llEndDate: {
                CustDatePicker.showDatePicker(getContext(),
                        mOnTimeListener,
                        PickerBaseDialog.TIME_TYPE.TYPE_END,
                        mTvEndDate.getText().toString());
                break;
            }
            case R.id.llEndTime: {
                CustTimePicker.showTimePicker(getContext(),
                        mOnTimeListener,
                        PickerBaseDialog.TIME_TYPE.TYPE_END,
                        mTvEndTime.getText().toString());
                break;
            }
            default:
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
