/*
 * Draws a wavy line across the vertical middle of the view, with time text centered near the
 * bottom. updateVoiceDecibel stores a level and schedules a redraw 500 ms later through the
 * handler. onDraw builds a path whose repeat count and spacing come from that level, then adds a
 * long tail whose height is scaled by a random factor chosen on each draw. updateTime only stores
 * the text, which appears at the next redraw. isSmallWave switches to a fixed-height pattern and
 * halves the random factor.
 */
package com.lordatia.iconvnet.duplex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lordatia.iconvnet.R;

import java.util.Random;

/**
 * 动态声音波形
 * 
 */
public class VoiceWaveView extends View {

	private static final String TAG = "VoiceWaveView";
	private Paint mPaint;
	private TextPaint textPaint;

	private int mDecibelCode = 0;//分贝值
	private Path mPath;
	private int mWaveLineWidth = 3;//波形线的宽度
	private boolean isSmallWave;
	private String mTimeString = "";
	private Random mRandom;

	/**
	 * 声波管理器
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				VoiceWaveView.this.invalidate();
			}
		}
	};

	public VoiceWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(mWaveLineWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(getResources().getColor(R.color.global_main_blue_color));

		textPaint = new TextPaint();
		float value = 28.0f;
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
		textPaint.setTextSize(value);
		textPaint.setColor(Color.parseColor("#2e97dd"));

		mPath = new Path();

		mRandom = new Random();
	}

	/**
	 * 设置是否为小的波形
	 */
	public void setIsSmallWave(boolean b) {
		isSmallWave = b;
	}

	/**
	 * 更新声音分贝值
	 */
	public void updateVoiceDecibel(int decibelCode) {
		mDecibelCode = decibelCode;
		// Each call queues its own delayed message, so updates sent less than 500 ms apart queue
		// several redraws, each of which draws the latest level.
		mHandler.sendEmptyMessageDelayed(0, 500);
	}

	public void updateTime(String string) {
		mTimeString = string;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mPath.reset();
		// The loops below run speed + 1 times; for example, a level of 40 gives speed 2, so three
		// passes, with each curve 40 % 17 = 6, times 2, giving 12 px wide.
		int speed = mDecibelCode / 17;

		int y = getHeight();
		// The path starts one stroke width left of the edge, at mid-height, so the line enters
		// from outside the view.
		mPath.moveTo(-mWaveLineWidth, y / 2);
		if (isSmallWave) {
			for (int i = 0; i <= speed; i++) {
				// In small mode, each pass adds eight arches with fixed control heights
				// alternating up and down; only their width follows the level, so 40 gives 8 × 12
				// × 3 = 288 px.
				mPath.rQuadTo(mDecibelCode % 17, -50, (mDecibelCode % 17) * 2, 0);
				mPath.rQuadTo(mDecibelCode % 17, 50, (mDecibelCode % 17) * 2, 0);
				mPath.rQuadTo(mDecibelCode % 17, -30, (mDecibelCode % 17) * 2, 0);
				mPath.rQuadTo(mDecibelCode % 17, 30, (mDecibelCode % 17) * 2, 0);
				mPath.rQuadTo(mDecibelCode % 17, -17, (mDecibelCode % 17) * 2, 0);
				mPath.rQuadTo(mDecibelCode % 17, 15, (mDecibelCode % 17) * 2, 0);
				mPath.rQuadTo(mDecibelCode % 17, -75, (mDecibelCode % 17) * 2, 0);
				mPath.rQuadTo(mDecibelCode % 17, 75, (mDecibelCode % 17) * 2, 0);
			}
		} else {
			for (int i = 0; i <= speed; i++) {
				// In large mode, one arch is pulled up by 5/6 of the level and the next down by
				// 1/6; for 40, integer division gives 33 up and 6 down.
				mPath.rQuadTo(mDecibelCode % 17, -mDecibelCode * 5 / 6, (mDecibelCode % 17) * 2, 0);
				mPath.rQuadTo(mDecibelCode % 17, mDecibelCode * 1 / 6, (mDecibelCode % 17) * 2, 0);
			}
		}

		float speedNumber = 0;
		// A new factor is drawn from ten values on each redraw, so the tail keeps changing even
		// when the level does not.
		switch (mRandom.nextInt(10)) {
			case 0:
				speedNumber = 0.05f;
				break;
			case 1:
				speedNumber = 0.07f;
				break;
			case 2:
				speedNumber = 0.13f;
				break;
			case 3:
				speedNumber = 0.12f;
				break;
			case 4:
				speedNumber = 0.15f;
				break;
			case 5:
				speedNumber = 0.01f;
				break;
			case 6:
				speedNumber = 0.07f;
				break;
			case 7:
				speedNumber = 0.1f;
				break;
			case 8:
				speedNumber = 0.09f;
				break;
			case 9:
				speedNumber = 0.02f;
				break;
			default:
				speedNumber = 0;
				break;
		}

		if (isSmallWave) {
			// For example, 0.1 becomes 0.05.
			speedNumber = speedNumber * 0.5f;
		}

		// Each pass adds 14 curves advancing 260 px in total, so the tail is 2600 px long; control
		// heights scale with the factor, so the largest, 150, is 15 px at a factor of 0.1.
		for (int i = 0; i < 10; i++) {
			mPath.rQuadTo(8, -100 * speedNumber, 16, 0);
			mPath.rQuadTo(5, 100 * speedNumber, 10, 0);
			mPath.rQuadTo(5, -60 * speedNumber, 18, 0);
			mPath.rQuadTo(10, 40 * speedNumber, 20, 0);
			mPath.rQuadTo(5, -15 * speedNumber, 10, 0);
			mPath.rQuadTo(4, 30 * speedNumber, 8, 0);
			mPath.rQuadTo(8, 0, 30, 0);
			mPath.rQuadTo(3, -80 * speedNumber, 6, 0);
			mPath.rQuadTo(4, 150 * speedNumber, 8, 0);
			mPath.rQuadTo(6, -120 * speedNumber, 12, 0);
			mPath.rQuadTo(7, 130 * speedNumber, 14, 0);
			mPath.rQuadTo(8, -130 * speedNumber, 20, 0);
			mPath.rQuadTo(10, 60 * speedNumber, 25, 0);
			mPath.rQuadTo(8, 0, 63, 0);
		}

		canvas.drawPath(mPath, mPaint);

		float timeStringWidth = textPaint.measureText(mTimeString);
		// Centered horizontally, with the baseline 4 px above the bottom edge.
		canvas.drawText(mTimeString, (getWidth() - timeStringWidth) / 2, getHeight() - 4, textPaint);
	}
}
