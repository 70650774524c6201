/*
 * A panel that shows one broadcast's text, validity period, weekdays, time and repeat mode. It is
 * filled and made visible by show(), and hidden again by hide() or the close icon. init inflates
 * the layout once and keeps the text views. updateBroadcastDetail rewrites those views from a
 * BroadcastHistory on each show(). mIsShowing follows the state set through show() and hide()
 * only, not other visibility changes.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.database.entity.BroadcastHistory;
import com.lordatia.iconvnet.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 广播详情信息View
 */
public class BroadcastDetailView extends RelativeLayout implements View.OnClickListener {
    private boolean mIsShowing = false;
    private TextView mTvContent, mTvValidDate, mTvValidTime, mTvFreq;
    /**
     * Seven localized day names; index i matches bit i of the alarm weekday mask.
     */
    private String[] mWeeks = null;

    public BroadcastDetailView(Context context) {
        this(context, null);
    }

    public BroadcastDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BroadcastDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mWeeks = new String[]{
                context.getString(R.string.broadcast_week_1),
                context.getString(R.string.broadcast_week_2),
                context.getString(R.string.broadcast_week_3),
                context.getString(R.string.broadcast_week_4),
                context.getString(R.string.broadcast_week_5),
                context.getString(R.string.broadcast_week_6),
                context.getString(R.string.broadcast_week_7)};

        View view = LayoutInflater.from(context).inflate(R.layout.view_broadcast_detail, this, false);
        view.findViewById(R.id.ivCloseLocInfo).setOnClickListener(this);

        mTvContent = view.findViewById(R.id.tvContent);

        mTvContent.setMovementMethod(new ScrollingMovementMethod());
        // While a finger is down or moving on the content, the parent is asked not to intercept,
        // so the text scrolls itself instead of an enclosing scroll container. The request is
        // lifted on ACTION_UP. Returning false lets the TextView and its movement method still
        // handle the event.
        mTvContent.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        mTvValidDate = view.findViewById(R.id.tvValidDate);
        mTvValidTime = view.findViewById(R.id.tvValidTime);
        mTvFreq = view.findViewById(R.id.tvFreq);

        addView(view);
    }

    private void updateBroadcastDetail(BroadcastHistory msg) {
        // A null message leaves the previous values on screen, and show() still makes the panel
        // visible.
        if (msg == null) {
            return;
        }

        mTvContent.setText(msg.getContent());

        // A push interval of 1 selects the always-valid text and the once label. Any other value
        // shows the date range, weekdays and time, together with the loop label.
        boolean alway = msg.getPushInterval() == 1 ? true : false;
        if (alway) {
            mTvValidDate.setText(R.string.broadcast_valid_time_alway);
            mTvValidTime.setText("");
        } else {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The effect days are seconds since the epoch, multiplied by 1000 for Date and
            // formatted in the device time zone; for example, 86400 and 172800 give
            // 1970-01-02~1970-01-03 in UTC.
            String date = dateFormat.format(new Date(msg.getEffectDayStart() * 1000L)) + "~" + dateFormat.format(new Date(msg.getEffectDayEnd() * 1000L));
            mTvValidDate.setText(date);
            int w = msg.getAlarmWDay();
            String weekStr = "";
            // Bit i is mWeeks[i], as WeekSelectView builds the mask: bit 0 is Monday, bit 6
            // Sunday. For example, w=5 selects mWeeks[0] and mWeeks[2]. Bits above 6 are ignored.
            for (int i = 0; i < mWeeks.length; i++) {
                if (((w >> i) & 1) == 1) {
                    // Each selected day is followed by a comma, so a non-empty string ends with
                    // one.
                    weekStr += (mWeeks[i] + ",");
                }
            }
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
            // The effect time string is read as seconds and only its hour and minute are shown;
            // for example, 3600 gives 01:00 in UTC.
            String time = dateFormat2.format(new Date(Utils.string2Long(msg.getEffectTime()) * 1000L));
            String validTimeStr = time;
            // With no weekday bits set, only the time is shown; otherwise the weekdays go on the
            // line above it.
            if (!TextUtils.isEmpty(weekStr)) {
                validTimeStr = weekStr + "\n" + time;
            }
            mTvValidTime.setText(validTimeStr);
        }
        mTvFreq.setText(msg.getPushInterval() == 1 ? R.string.broadcast_once : R.string.broadcast_loop);

    }

    public void show(BroadcastHistory msg) {
        mIsShowing = true;
        updateBroadcastDetail(msg);
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mIsShowing = false;
        this.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivCloseLocInfo) {
            hide();
        }
    }

}
