/*
 * Draws recorded segments against a time axis centred on mCurrentTime and turns touches into time
 * changes. Segments are parsed once from text times into ms pairs, and onDraw maps each pair to
 * pixels using mSpan, the ms shown across the width. Every touch goes first to the scale detector,
 * which keeps mSpan between one minute and one day. Otherwise a one-finger drag shifts
 * mCurrentTime and reports it live, and the final value is reported on release. While a drag is
 * under way setCurrentTime is ignored, so playback updates do not fight the finger.
 */
package com.lordatia.iconvnet.hikvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lordatia.iconvnet.hikvideo.model.RecordSegment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Time axis of a playback: the recorded segments as bars, the picked time under the centre line.
 * Dragging moves the time (picked on release), pinching changes the scale between one minute and
 * one day across the view.
 */
public class TimeBarView extends View {

    /**
     * Bounds of mSpan; reaching either one fires onMinScale or onMaxScale.
     */
    private static final long MIN_SPAN = 60 * 1000L;
    private static final long MAX_SPAN = 24 * 60 * 60 * 1000L;
    /**
     * Tried in order: offsets written like +08:00 first, then like +0800.
     */
    private static final String[] TIME_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSZ"};

    public interface TimePickedCallBack {
        void onBarMoving(long currentTime);

        void onMoveTimeCallback(long currentTime);

        void onTimePickedCallback(long currentTime);

        void onMinScale();

        void onMaxScale();
    }

    /**
     * Each entry is {begin, end} in ms, with end always greater than begin.
     */
    private final List<long[]> mSegments = new ArrayList<>();
    private final Paint mSegmentPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private TimePickedCallBack mCallback;
    private long mCurrentTime = System.currentTimeMillis();
    /**
     * Time shown across the whole width, in ms.
     */
    private long mSpan = 60 * 60 * 1000L;
    private float mLastX;
    /**
     * True from touch down until up or cancel; setCurrentTime is blocked meanwhile.
     */
    private boolean mMoving;

    public TimeBarView(Context context) {
        this(context, null);
    }

    public TimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSegmentPaint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
        mLinePaint.setColor(Color.RED);
        mLinePaint.setStrokeWidth(3);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A factor above 1 (fingers moving apart) shrinks the span, which zooms in:
                // 3600000 ms / 1.2 = 3000000 ms.
                mSpan = (long) (mSpan / detector.getScaleFactor());
                // The span is clamped at each bound, and the callback fires on every scale step
                // that reaches a bound, not just the first.
                if (mSpan <= MIN_SPAN) {
                    mSpan = MIN_SPAN;
                    notifyScale(true);
                } else if (mSpan >= MAX_SPAN) {
                    mSpan = MAX_SPAN;
                    notifyScale(false);
                }
                invalidate();
                return true;
            }
        });
    }

    private void notifyScale(boolean min) {
        if (mCallback != null) {
            if (min) {
                mCallback.onMinScale();
            } else {
                mCallback.onMaxScale();
            }
        }
    }

    public void setTimeBarCallback(TimePickedCallBack callback) {
        mCallback = callback;
    }

    /**
     * Adds recorded segments; the first one also moves the bar to its start.
     */
    public void addFileInfoList(List<RecordSegment> list) {
        for (RecordSegment segment : list) {
            long begin = parseTime(segment.getBeginTime());
            long end = parseTime(segment.getEndTime());
            // Drops unparseable times (-1) and empty or reversed segments.
            if (begin > 0 && end > begin) {
                // Only while the list is still empty does a kept segment move the bar; later
                // segments are added without moving it.
                if (mSegments.isEmpty()) {
                    mCurrentTime = begin;
                }
                mSegments.add(new long[]{begin, end});
            }
        }
        invalidate();
    }

    private static long parseTime(String time) {
        for (String pattern : TIME_PATTERNS) {
            try {
                // A fresh formatter per pattern and call. Null or malformed text throws, and the
                // catch moves on to the next pattern.
                return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
            } catch (ParseException | RuntimeException e) {
                // try the next pattern
            }
        }
        return -1;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * Moves the bar to the time being played, unless the user is dragging it.
     */
    public void setCurrentTime(long currentTime) {
        if (!mMoving) {
            mCurrentTime = currentTime;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, so a pinch can begin in the middle of a drag.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // A down counts as a drag even if no move follows, so a plain tap still ends in
                // onTimePickedCallback.
                mMoving = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && getWidth() > 0) {
                    // Dragging right moves back in time. With mSpan at 3600000 ms and a 1080 px
                    // view, a 54 px drag to the right subtracts 180000 ms.
                    mCurrentTime -= (long) ((event.getX() - mLastX) * mSpan / getWidth());
                    if (mCallback != null) {
                        mCallback.onBarMoving(mCurrentTime);
                        mCallback.onMoveTimeCallback(mCurrentTime);
                    }
                    invalidate();
                }
                // Updated even during a pinch, so the next one-finger move starts from the
                // finger's current position instead of jumping.
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoving = false;
                if (mCallback != null) {
                    mCallback.onTimePickedCallback(mCurrentTime);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Time at the left edge; it puts mCurrentTime under the centre line.
        long left = mCurrentTime - mSpan / 2;
        for (long[] segment : mSegments) {
            // With left at 09:30, a one-hour span and 1080 px, a segment starting at 09:45 begins
            // at 270 px. Ends outside the view are clipped to 0 and width.
            float start = (segment[0] - left) * width / (float) mSpan;
            float end = (segment[1] - left) * width / (float) mSpan;
            canvas.drawRect(Math.max(0, start), height / 3f, Math.min(width, end), height * 2 / 3f, mSegmentPaint);
        }
        canvas.drawLine(width / 2f, 0, width / 2f, height, mLinePaint);
    }
}
