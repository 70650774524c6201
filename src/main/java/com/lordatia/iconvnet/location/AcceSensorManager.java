/*
 * Decides from the accelerometer whether the device is moving or at rest. getInstance creates one
 * manager, which registers SensorListener at normal delay. The listener samples at most once a
 * second, turns the change in acceleration into a rate v, and uses counters to flip mCurState
 * between STATE_MOTION and STATE_RESTING. Each flip posts an empty AcceSensorManager on the
 * default EventBus as a signal, and receivers then read isMotionState(). deInit unregisters the
 * listener and drops the instance.
 */
package com.lordatia.iconvnet.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class AcceSensorManager {
	
	private static AcceSensorManager sInstance;
	
	private Context mContext;
	
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private SensorListener mSensorListener;
	
	private float mLastX = 0.0f;
	private float mLastY = 0.0f;
	private float mLastZ = 0.0f;
	private long mLastUpdateTime;
	
	/**
	 * normalCount counts samples since its last reset; activeCount counts consecutive samples with
	 * v above 2 while resting.
	 */
	private int normalCount = 0;
	private int activeCount = 0;
	private int mCurState = STATE_MOTION;

	
	public static final int STATE_MOTION = 0; // 运动中
	public static final int STATE_RESTING = 1; // 静止
	
	private static final String TAG = "AcceSensorManager";
	
	public static void initial(Context context){
		getInstance(context);
	}
	
	public static void deInit(){
		if (sInstance != null){
			Tracer.i(TAG, "deInit..........");
			synchronized (sInstance) {
				if (sInstance != null) {
					sInstance.release();
				}
				sInstance = null;
			}
		}
	}
		
	public static AcceSensorManager getInstance(Context context){
		if (sInstance == null){
			sInstance = new AcceSensorManager(context);
		}		
		return sInstance;
	}
	
	/**
	 * Used only to build the empty event object posted on EventBus, so it registers no listener.
	 */
	private AcceSensorManager() {
		
	}
	
	private AcceSensorManager(Context context){
		mContext = context;

		mCurState = STATE_MOTION;
		normalCount = 0;
		activeCount = 0;
		
		mSensorListener = new SensorListener();
		mSensorManager = (SensorManager) mContext.getSystemService(mContext.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		Tracer.i(TAG, "mSensorListener: " + mSensorListener + " mSensor: " + mSensor);
		// Without an accelerometer nothing is registered and the state stays STATE_MOTION.
		if (mSensor != null) {
			mSensorManager.registerListener(mSensorListener, mSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		} else {
			Tracer.w(TAG, "本机器缺少加速度传感器。");
		}
	}

	private void release(){
		if (mSensorManager != null){
			mSensorManager.unregisterListener(mSensorListener);
		}
	}
	
	
	public static boolean isMotionState(){
		// With no instance the device is reported as moving.
		if (sInstance == null)
			return true;
		
		return sInstance.mCurState == STATE_MOTION;
	}
	
	
	class SensorListener implements SensorEventListener {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			long currentUpdateTime = System.currentTimeMillis();
			// mLastUpdateTime starts at 0, so the first event passes with an interval spanning the
			// whole epoch and gives v near zero.
			long timeInterval = currentUpdateTime - mLastUpdateTime;
			// 1秒检测一次
			if (timeInterval < 1000)
				return;
			mLastUpdateTime = currentUpdateTime;

			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float deltaX = x - mLastX;
			float deltaY = y - mLastY;
			float deltaZ = z - mLastZ;

			mLastX = x;
			mLastY = y;
			mLastZ = z;

			Log.d(TAG, "x = " + x + ", y = = " + y + ", z = " + z);
			// Example: a change of 0.3 m/s² over 1000 ms gives 0.3 / 1000 * 10000 = 3, above the
			// threshold of 2.
			double v = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
					* deltaZ)
					/ timeInterval * 10000d;

			// While moving, any sample with v above 2 restarts the count, so about 120 quiet
			// samples in a row, roughly two minutes at one per second, switch to resting.
			if (mCurState == STATE_MOTION) {
				if (v > 2){
					normalCount = 0;
				}
				
				if (normalCount >= 120) {
					normalCount = 0;
					activeCount = 0;
					mCurState = STATE_RESTING;
					Tracer.i(TAG, "运动状态发生改变，state : " + (!isMotionState() ? "静止" : "正在运动"));
					
					EventBus.getDefault().post(new AcceSensorManager());
				}
			} else {
				if (v > 2)
					++activeCount;
				else
					activeCount = 0;

				// While resting, samples are judged in windows of ten, and the state returns to
				// moving only if at least the last three samples of the window were all active.
				if (normalCount >= 10) {
					normalCount = 0;
					if (activeCount > 2) {
						mCurState = STATE_MOTION;
						Tracer.i(TAG, "运动状态发生改变，state : " + (!isMotionState() ? "静止" : "正在运动"));
						
						EventBus.getDefault().post(new AcceSensorManager());
					}
					activeCount = 0;
				}
			}
			++normalCount;
		}
	}
	
}
