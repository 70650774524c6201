/*
 * The text is the formatted current time followed by up to two optional lines, user and GPS.
 * refresh rebuilds it from scratch whenever either line changes, and once a second from a Runnable
 * that reposts itself. The tick runs only between attach and detach on the view's UI thread, and
 * the setters call setText, so they belong on that thread too.
 */
package com.lordatia.module_zhifayi.zhifayi2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Watermark drawn over the camera preview: the current time, refreshed every second while the view
 * is attached, then the user information and the GPS text given by the camera capture.
 */
public class WaterMaskView extends AppCompatTextView {

    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private String mUserInfo = "";
    private String mGpsInfo = "";

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Reposts itself after each refresh, so it keeps running at roughly one-second
            // intervals until removed.
            postDelayed(this, 1000);
        }
    };

    public WaterMaskView(Context context) {
        this(context, null);
    }

    public WaterMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGpsInfo(String gps) {
        // null is stored as an empty string, which refresh treats as no GPS line.
        mGpsInfo = gps == null ? "" : gps;
        refresh();
    }

    /**
     * @param userName the account (uin)
     * @param userId   the terminal name; both are empty when not logged in
     */
    public void updateUserInfo(String userName, String userId) {
        // The parts are joined with one space and trimmed, so a missing part leaves no stray
        // space. ("abc", null) gives "abc", and two empty or null parts give "", which drops the
        // line.
        mUserInfo = ((userName == null ? "" : userName) + " " + (userId == null ? "" : userId)).trim();
        refresh();
    }

    private void refresh() {
        // The time line always comes first, and each optional line is added with a leading newline
        // only when it is non-empty, so the text has one to three lines.
        StringBuilder sb = new StringBuilder(mTimeFormat.format(new Date()));
        if (!mUserInfo.isEmpty()) {
            sb.append('\n').append(mUserInfo);
        }
        if (!mGpsInfo.isEmpty()) {
            sb.append('\n').append(mGpsInfo);
        }
        setText(sb);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the tick at once, so the time shows as soon as the view is attached.
        post(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback ends the repost loop; without this it would keep rescheduling
        // itself after the view leaves the window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
