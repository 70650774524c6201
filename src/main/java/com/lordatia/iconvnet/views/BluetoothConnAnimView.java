/*
 * A 0-to-1 animator repeats every two seconds and stores its value in mProgress. Each update
 * redraws the view, and onDraw paints three staggered white circles from that value. Stopping, or
 * detaching the view, cancels the animator, and nothing is drawn while none runs.
 */
package com.lordatia.iconvnet.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Waves that spread from the centre while a call is being connected.
 */
public class BluetoothConnAnimView extends View {

    private static final int WAVE_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Current phase of the loop, from 0 to 1; reset to 0 on stop.
     */
    private float mProgress;

    public BluetoothConnAnimView(Context context) {
        this(context, null);
    }

    public BluetoothConnAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BluetoothConnAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void startWaveAnimation() {
        // Cancels any running animator first, so a second start never leaves two animators driving
        // the view.
        stopWaveAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopWaveAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so onDraw sees the stopped state and draws nothing.
            mAnimator = null;
        }
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // An infinite animator would keep running and redrawing after the view leaves the screen.
        stopWaveAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The largest circle fits the shorter half-side. For example, a 200 by 100 view gives a
        // radius of 50.
        float maxRadius = Math.min(cx, cy);
        // each wave is a third of a period behind the previous one and fades while it grows
        for (int i = 0; i < WAVE_COUNT; i++) {
            // With progress 0.5, the waves are at fractions 0.5, 0.833 and 0.167, so they reach
            // 25, 42 and 8 of a radius of 50.
            float fraction = (mProgress + (float) i / WAVE_COUNT) % 1f;
            // The alpha falls from 120 at the centre to 0 at the edge. For example, at fraction
            // 0.5 it is 60.
            mPaint.setAlpha((int) (120 * (1 - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
    }
}
