/*
 * Seven toggle views that edit a weekday bitmask. init inflates view_week_select and registers the
 * seven child layouts in weekIds order as click targets; initWeekView sets their activated state
 * from a long, and each click toggles one view and notifyResult reports the rebuilt mask. The view
 * at list index i stands for bit i, so llWeek1 is the lowest bit.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class WeekSelectView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "WeekSelectView";

    private int[] weekIds = new int[]{R.id.llWeek1, R.id.llWeek2, R.id.llWeek3, R.id.llWeek4,
            R.id.llWeek5, R.id.llWeek6, R.id.llWeek7};
    private List<Integer> mLlWeekIdList = new ArrayList<>();
    private List<LinearLayout> mLlWeekViewList = new ArrayList<>();

    private LinearLayout mLlWeek1;
    private LinearLayout mLlWeek2;
    private LinearLayout mLlWeek3;
    private LinearLayout mLlWeek4;
    private LinearLayout mLlWeek5;
    private LinearLayout mLlWeek6;
    private LinearLayout mLlWeek7;

    private IWeekSelectListener mListener;

    public WeekSelectView(Context context) {
        this(context, null);
    }

    public WeekSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_week_select, this);
        for (int resId : weekIds) {
            LinearLayout layout = (LinearLayout) view.findViewById(resId);
            layout.setOnClickListener(this);
            mLlWeekIdList.add(resId);
            mLlWeekViewList.add(layout);
        }
    }

    public void initWeekView(IWeekSelectListener listener, long bit) {
        mListener = listener;
        // Pads the binary string to seven digits so its first character is bit 6; e.g. 5 gives
        // "101", padded to "0000101", which activates llWeek1 and llWeek3.
        String bitStr = Long.toBinaryString(bit);
        if (bitStr.length() < mLlWeekViewList.size()) {
            int num = mLlWeekViewList.size() - bitStr.length();
            for (int i = 0; i < num; i++) {
                bitStr = "0" + bitStr;
            }
        }

        char[] stateChar = bitStr.toCharArray();
        if (stateChar != null) {
            // the first char belongs to the last view, as built in notifyResult()
            for (int i = 0; i < stateChar.length && i < mLlWeekViewList.size(); i++) {
                mLlWeekViewList.get(mLlWeekViewList.size() - 1 - i).setActivated(stateChar[i] == '1');
            }
        }
    }

    /**
     * Builds the digits from the last view down, e.g. llWeek1 and llWeek3 active give "0000101",
     * parsed as 5; seven digits stay within 0 to 127.
     */
    private void notifyResult() {
        String resultStr = "";
        for (int i = mLlWeekViewList.size() - 1; i >= 0; i--) {
            resultStr += mLlWeekViewList.get(i).isActivated() ? "1" : "0";
        }
        int result = (int) Long.parseLong(resultStr, 2);
        Tracer.i(TAG, "resultStr: " + resultStr + " result: " + result);
        if (mListener != null) {
            mListener.onWeekSelectChange(result);
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the clicked view and reports the new mask at once, so every click produces one
        // callback.
        v.setActivated(!v.isActivated());
        notifyResult();
    }

    public interface IWeekSelectListener {
        void onWeekSelectChange(int result);
    }
}
