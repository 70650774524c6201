/*
 * Decides whether the device is moving or still from gyroscope readings, through one lazily
 * created shared instance whose constructor registers a listener when a gyroscope exists. The
 * listener takes at most one reading per 10000 ms, measures how far it moved from the previous
 * reading, and counts accepted readings to switch mCurState. On each switch it logs and posts the
 * AcceSensorManager instance on the default EventBus. isMotionState reads the shared instance's
 * state, and deInit unregisters the listener and drops the instance.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lordatia.iconvnet.location.AcceSensorManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * 陀螺仪传感器
 *
 */
public class GyroscopeSensorManager {

    private static final String TAG = "GyroscopeSensorManager";
    private static GyroscopeSensorManager sInstance;

    private final SensorManager mSensorManager;
    private final Sensor mSensor;

    /**
     * 0 means moving and 1 means still; a new instance starts as moving.
     */
    private int mCurState =0;//默认运动

    private Context mContext;
    private int activeCount;
    private int normalCount;
    private long mLastTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private MySensorEventListener mySensorEventListener;

    /**
     * With no gyroscope the constructor returns early, so no listener is created or registered and
     * the state stays moving.
     */
    public GyroscopeSensorManager(Context context) {
        mContext = context.getApplicationContext();
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        if(null == mSensor){
            Tracer.d(TAG, "The device don't support gyroscope(陀螺仪)");
            return;
        }
        mySensorEventListener = new MySensorEventListener();
        mSensorManager.registerListener(mySensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static void initial(Context context)
    {
        getInstance(context);
    }

    /**
     * Creates the instance only on the first call; the context passed on later calls is ignored
     * until deInit clears it.
     */
    public static GyroscopeSensorManager getInstance(Context ctx)
    {
        if (sInstance == null)
        {
            sInstance = new GyroscopeSensorManager(ctx);
        }
        return sInstance;
    }

    /**
     * After deInit the next getInstance builds a new instance, registering a listener again with
     * counters reset.
     */
    public static void deInit()
    {
        if (sInstance != null)
        {
            Tracer.d(TAG, "deInit。。。。");
            sInstance.release();
        }
        sInstance = null;
    }

    public void release() {
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(mySensorEventListener, mSensor);
        }
    }

    public class MySensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            long curTime = System.currentTimeMillis();
            long timeGap = curTime - mLastTime;
            // Readings closer than 10000 ms to the last accepted one are dropped, so every
            // accepted timeGap is at least 10000.
            if(timeGap < 10000){
                return;
            }

            mLastTime = curTime;

            //这三个方向变化的值
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float moveX = x - mLastX;
            float moveY= y - mLastY;
            float moveZ = z - mLastZ;

            mLastX =x;
            mLastY =y;
            mLastZ =z;

            // Change magnitude scaled to a 10000 ms gap: deltas (1,2,2) over 10000 give speed 3,
            // above the 2.0 threshold. The first reading sees mLastTime 0, so its huge gap makes
            // the speed near 0.
            double speed = Math.sqrt(moveX * moveX + moveY * moveY + moveZ * moveZ) / timeGap * 10000;
            // While moving, any fast reading resets normalCount; after about 120 accepted readings
            // with no fast one, the state turns still.
            if(mCurState == 0){ //运动
                if(speed > 2.0){
                    normalCount = 0;
                }
                if(normalCount >= 120){
                    normalCount = 0;
                    activeCount = 0;
                    mCurState = 1;
                    Tracer.i(TAG, "运动状态发生改变，state : " + (isMotionState() ? "正在运动" : "静止"));
                    // Subscribers receive the AcceSensorManager instance, not this object.
                    EventBus.getDefault().post(AcceSensorManager.getInstance(mContext));
                }
            }else{
                // While still, activeCount counts consecutive fast readings; every 10 readings it
                // needs more than 2 in a row to switch back to moving, then the window restarts.
                if(speed > 2.0){
                    activeCount ++;
                }else{
                    activeCount = 0;
                }
                if(normalCount >= 10){
                    normalCount = 0;
                    if(activeCount > 2){
                        mCurState = 0;
                        Tracer.i(TAG, "运动状态发生改变，state : " + (isMotionState() ? "正在运动" : "静止"));
                        EventBus.getDefault().post(AcceSensorManager.getInstance(mContext));
                    }
                    activeCount = 0;
                }
            }
            // Runs after every accepted reading in both states; a reset above leaves the count at
            // 1 here.
            normalCount ++;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Reports moving when no instance exists.
     */
    public static boolean isMotionState()
    {
        if (sInstance == null)
        {
            return true;
        }

        return (sInstance.mCurState == 0) ? true: false;
    }
}
