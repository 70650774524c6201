/*
 * Detects a fallen or motionless wearer from accelerometer readings and raises SOS alarms.
 * Readings are throttled to one per second and feed two paths: judgeMotionStatusBySensor counts
 * active seconds, and judgeCarryStatus counts tilted and lying-flat seconds from the Y-axis
 * gravity component. Every 10 seconds, EventHandler turns these counts into a motion state
 * (unknown, motion or resting) and a carry flag. A carried device lying flat long enough sends SOS
 * type 4, while 30 still windows in a row schedule the static alarm that sends SOS type 5. All
 * state lives in the singleton built by getInstance, and release or deInit unregisters the
 * listener and drops the singleton so the next getInstance starts fresh.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.tracer.Tracer;

/**
 * 人员倒地确认
 *
 */
public class ManDownManager {

    private static final String TAG = "ManDownManager";

    /**
     * 定时统计运动状态
     */
    private static final int HANDLER_TIMING_DETECTION = 1;

    /**
     * 默认的静止报警延迟时间（5 分钟）
     */
    private static final int TIME_CHECK_STATIC = 300000;

    /**
     * 定时统计倾斜次数
     */
    private static final int HANDLER_TIME_TO_UPDATE_TILT = 2;

    /**
     * 停止倒地提示音
     */
    private static final int HANDLER_STOP_WARN_SOUND = 3;

    /**
     * 静止超过了 设置的时间，即触发静止报警
     */
    private static final int HANDLER_TRIGER_STATIC_ALARM = 4;

    /**
     * Single shared instance; getInstance sets it, and deInit and release clear it, after which
     * the next getInstance builds a new one.
     */
    private static ManDownManager sInstance;

    /**
     * Length in ms of each statistics window, used by both the motion timer and the tilt timer.
     */
    private static final int TIME_STATISTICS = 10000;

    /**
     * xyz 的变化超过该值，认为设备在运动
     */
    private static final int MAX_DIFF = 2;

    /**
     * Converts sensor event timestamps, which are in nanoseconds, to seconds for the gyroscope
     * integration.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * Null when the device has no accelerometer, in which case checkSensorInit registers nothing.
     */
    private final Sensor mAccelorSensor;
    private SensorManager mSensorManager;
    /**
     * Previous reading, shared by the accelerometer and gyroscope paths; all three at zero is read
     * as no previous sample and starts the motion window.
     */
    private float mLastX = 0, mLastY = 0, mLastZ = 0;
    private Context mContext;
    /**
     * Current motion state; only HANDLER_TIMING_DETECTION moves it to motion or resting, and
     * resetStatus returns it to unknown.
     */
    private int mCurState = MAN_DOWN_STATE_UNKNOW;

    private static final int MAN_DOWN_STATE_UNKNOW = -1;
    private static final int MAN_DOWN_STATE_MOTION = 0;
    private static final int MAN_DOWN_STATE_RESTING = 1;

    private boolean mManDown;

    /**
     * Posts the 10-second windows, the warn-sound stop and the static alarm to itself; release
     * sets it to null, which is why most uses check for null first.
     */
    private EventHandler mHandler;

    /**
     * Accelerometer listener registered by checkSensorInit; each accepted sample updates the tilt
     * and fall counters before the activity counter.
     */
    public class MyAccelorSensorEventListener implements SensorEventListener {

        public MyAccelorSensorEventListener() {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentTimeMillis = System.currentTimeMillis();
            // Drops samples that arrive less than 1000 ms after the last accepted one, so each
            // counter step is about one second; mAccelorLastTime starts at 0, so the first sample
            // always passes.
            if ((currentTimeMillis - mAccelorLastTime) < 1000) {
                return;
            }
            judgeCarryStatus(event);

            // Elapsed ms since the previous accepted sample, used to turn the change into a rate.
            long actionTime = currentTimeMillis - mAccelorLastTime;
            judgeMotionStatusBySensor(event, actionTime);

            // Updated only after both judgments so they use the same interval.
            mAccelorLastTime = currentTimeMillis;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }

    /**
     * Gyroscope listener that feeds judgeMostionState at most once per second; it shares
     * activeCount and the last-reading fields with the accelerometer path.
     */
    public class MyGyrcosSensorEventListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentTimeMillis = System.currentTimeMillis();
            if ((currentTimeMillis - mGyrcosLastTime)
                    < 1000) {
                return;
            }
            mGyrcosLastTime = currentTimeMillis;

            judgeMostionState(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }

    /**
     * 根据加速度变化统计运动次数，由定时消息每 10 秒汇总一次
     */
    private void judgeMotionStatusBySensor(SensorEvent event, long actionTime) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // A zero previous reading means this is the first sample, so the 10-second motion window
        // is started unless one is already pending.
        if ((mLastX == 0) && (mLastY == 0) && (mLastZ == 0)) {
            if (mHandler != null) {
                if (!mHandler.hasMessages(HANDLER_TIMING_DETECTION)) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_TIMING_DETECTION,
                            TIME_STATISTICS);
                }
            }
        }
        float xDiff = x - mLastX;
        float yDiff = y - mLastY;
        float zDiff = z - mLastZ;
        mLastX = x;
        mLastY = y;
        mLastZ = z;

        // 求平方。
        double a = xDiff * xDiff + yDiff * yDiff + zDiff * zDiff;
        double squareRoot = Math.sqrt(a);
        // Scales the change to a per-10-second rate: a change of 0.3 over 1000 ms gives 0.3 / 1000
        // * 10000 = 3, which is above MAX_DIFF, so that second counts as active.
        double diff = ((squareRoot / actionTime) * 10000);

        // HANDLER_TIMING_DETECTION reads and clears activeCount each window; more than 2 active
        // samples mark the window as motion.
        if (diff > MAX_DIFF) {
            activeCount++;
        }
    }

    /**
     * Tilt and fall detection runs only while the state is motion and the man-down switch is on,
     * so a device that is already still never builds a carry streak.
     */
    private void judgeCarryStatus(SensorEvent event) {
        if ((mCurState == MAN_DOWN_STATE_MOTION) && SPSettingsUtils.loadManDownSwitchStatus()) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // 由 Y 轴重力分量估算倾斜角度
            float yA = y < 0 ? -y : y;
            // Maps |y| to degrees from vertical with integer math: y = 9.8 gives a = 98 and an
            // angle of 0; y = 4.9 gives a = 49 and 90 - 45 = 45; y = 0 gives 90. Values of |y|
            // above 9.8 make the angle negative.
            int a = (int) (yA * 10);
            int angle = 90 - a * 90 / 98;

            // Near-upright samples, with |y| from about 6.6 to about 13.1, count as tilts for the
            // current 10-second window.
            if ((angle >= -30) && (angle <= 30)) {
                mTiltCount++;
            }

            // Until three carry windows in a row are reached, each sample makes sure a tilt window
            // is running; after that the handler reschedules the window itself.
            if (mContinousCarryCount < 3) {
                Tracer.d(TAG, "angleY = " + angle + ", mContinousCarryCount(连续倾斜状态次数) = "
                        + mContinousCarryCount + ", mTiltCount（10s有效倾斜次数） = " + mTiltCount);

                if (mHandler != null) {
                    if (!mHandler.hasMessages(HANDLER_TIME_TO_UPDATE_TILT)) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_TIME_TO_UPDATE_TILT,
                                TIME_STATISTICS);
                    }
                }

            }

            // Without an established carry, no fall can be counted, so any partial down streak is
            // dropped.
            if (!mHasCarry) {
                Tracer.d(TAG, "mHasCarry = false" + mHasCarry);
                mManDown = false;
                mContinuousDanDownCount = 0;
                return;
            }

            Tracer.d(TAG, "angleY = " + angle + ", mContinuousDanDownCount(倒地时间s) = "
                    + mContinuousDanDownCount);

            // Above 60 degrees (|y| below about 3.3) the device is taken as lying flat; with one
            // sample per second, the count approximates seconds spent down.
            if (angle > 60) {
                mContinuousDanDownCount++;
                int loadManDownStayTime = SPSettingsUtils.loadManDownStayTime();
                int triggerSosCount = getTriggerSosCount(loadManDownStayTime);
                // On the second flat second a warning sound plays and is stopped 2 s later. The
                // tilt window is cancelled so that its low tilt count cannot reset the streak
                // while the wearer is down.
                if (mContinuousDanDownCount == 2) {
                    Tracer.d(TAG, "Trigger man down warnning");

                    if (SPSettingsUtils.loadManDownWarnSwitchStatus()) {
                        mWarnId = SoundManager.getInstance(mContext).play(
                                1,
                                0);
                    }
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_STOP_WARN_SOUND,
                                2000);
                        mHandler.removeMessages(HANDLER_TIME_TO_UPDATE_TILT);
                    }
                } else if ((mContinuousDanDownCount == triggerSosCount)) {
                    if (SPSettingsUtils.loadManDownSwitchStatus()) {
                        Tracer.w(TAG, "触发倒地报警功能！！！！");
                        // Type 4 is sent here for man-down and type 5 for the static alarm, both
                        // with the active conference ID.
                        HelperHolder.sendSOS(4,
                                ConferencesHolder.getActivedConferenceID());
                    } else {
                        Tracer.w(TAG, "触发倒地报警功能==============但是提醒开关没有开");
                    }
                    // Starts detection over, so another alarm needs a new carry streak and a new
                    // fall.
                    resetStatus();
                }
            } else {
                // Standing up after the warning (count 2 or more) starts detection over; a single
                // down sample (count 1) is kept and continues the streak on the next down sample.
                if (mContinuousDanDownCount >= 2) {
                    resetStatus();
                }
            }
        }
    }

    private float mTimeStemp;
    private float[] angle = new float[3];

    private void judgeMostionState(SensorEvent event) {

        if (event.timestamp != 0) {
            // Integrates the angular rate over the time since the previous event, in seconds, into
            // a running angle for each axis.
            final float dT = (event.timestamp - mTimeStemp) * NS2S;
            angle[0] += (event.values[0] * dT);
            angle[1] += (event.values[1] * dT);
            angle[2] += (event.values[2] * dT);
            float x = (float) Math.toDegrees(angle[0]);
            float y = (float) Math.toDegrees(angle[1]);
            float z = (float) Math.toDegrees(angle[2]);

            // The first reading only records the angles and starts the motion window; mTimeStemp
            // is left unchanged here.
            if ((mLastX == 0) && (mLastY == 0) && (mLastZ == 0)) {
                mLastX = x;
                mLastY = y;
                mLastZ = z;
                mHandler.sendEmptyMessageDelayed(HANDLER_TIMING_DETECTION,
                        TIME_STATISTICS);
                return;
            }

            float xDiff = x - mLastX;
            float yDiff = y - mLastY;
            float zDiff = z - mLastZ;
            // Any axis that turned more than MAX_DIFF degrees since the last reading counts as an
            // active sample.
            if ((xDiff > 0 && xDiff > MAX_DIFF)
                    || (xDiff < 0 && -xDiff > MAX_DIFF)
                    || (yDiff > 0 && yDiff > MAX_DIFF)
                    || (yDiff < 0 && -yDiff > MAX_DIFF)
                    || (zDiff > 0 && zDiff > MAX_DIFF)
                    || (zDiff < 0 && -zDiff > MAX_DIFF)) {
                Log.d(TAG, "diffX = " + xDiff + ", diffY = " + yDiff
                        + ", diffZ = " + zDiff);
                activeCount++;
            }

            mLastX = x;
            mLastY = y;
            mLastZ = z;

            mTimeStemp = event.timestamp;
        }

    }

    /**
     * 重置状态，重新开始统计
     */
    private void resetStatus() {
        // Logs a stack trace so the log shows the caller of each reset.
        Tracer.e(TAG, "resetStatus:", new Throwable());

        mContinousCarryCount = 0;
        mContinuousDanDownCount = 0;
        mSimilarStaticCount = 0;
        mTiltCount = 0;
        mCurState = MAN_DOWN_STATE_UNKNOW;
        mHasCarry = false;

        // After release the handler is null, so the window counters are left alone and no window
        // restarts.
        if (mHandler != null) {
            Tracer.d(TAG, "reset the status check");
            continousActionCount = 0;
            continuesRestCount = 0;
            activeCount = 0;

            mHandler.removeMessages(HANDLER_TIME_TO_UPDATE_TILT);
            mHandler.removeMessages(HANDLER_TIMING_DETECTION);
            // Both timers are cancelled first, so exactly one motion window is pending after a
            // reset.
            mHandler.sendEmptyMessageDelayed(HANDLER_TIMING_DETECTION,
                    TIME_STATISTICS);
        }
    }

    /**
     * 触发倒地报警所需的连续倒地次数
     * @param loadManDownStayTime 倒地延时设置项
     * @return 触发倒地报警的累计次数
     */
    private int getTriggerSosCount(int loadManDownStayTime) {
        // Maps the delay setting to the number of flat seconds needed for SOS; unknown values fall
        // back to 10.
        switch (loadManDownStayTime) {
            case 0:
                return 5;
            case 2:
                return 20;
            case 3:
                return 30;
            default:
                return 10;
        }
    }

    /**
     * 触发静止报警延迟时间
     * @param loadStaticAlarmStayTime 静止报警时间设置项
     * @return 延迟时间（毫秒）
     */
    private int getTriggerStaticAlarmDelayTime(int loadStaticAlarmStayTime) {
        // Setting 0 fires as soon as resting is reached, and unknown settings use the 5-minute
        // default. Reaching resting itself already takes 30 still windows, about 5 minutes.
        switch (loadStaticAlarmStayTime) {
            case 0:
                return 0;
            case 2:
                return 15 * 60 * 1000;
            case 3:
                return 35 * 60 * 1000;
            case 4:
                return 55 * 60 * 1000;
            default:
                return TIME_CHECK_STATIC;
        }
    }

    /**
     * Time in ms of the last accepted gyroscope sample, used for the one-second throttle.
     */
    private long mGyrcosLastTime;
    /**
     * Still windows in a row while in motion; two in a row clear the carry flag unless a fall is
     * being counted.
     */
    private int mSimilarStaticCount;
    /**
     * Active windows in a row, still windows in a row, and active samples in the current window.
     */
    private int continousActionCount;
    private int continuesRestCount;
    private int activeCount;

    /**
     * Uses the application context so the singleton holds no activity. EventHandler binds to the
     * calling thread's looper, so construction needs a thread that has one, such as the main
     * thread.
     */
    private ManDownManager(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new EventHandler();

        mSensorManager = (SensorManager) mContext
                .getSystemService(Context.SENSOR_SERVICE);
        mAccelorSensor = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        Tracer.i(TAG, "init ...." + "mAccelorSensor:  " + mAccelorSensor);

        checkSensorInit();
    }

    /**
     * Builds the singleton only when at least one of the two alarms is switched on.
     */
    public static void initial(Context context) {
        if (SPSettingsUtils.loadManDownSwitchStatus() || SPSettingsUtils.loadStaticAlarmSwitchStatus()) {
            getInstance(context);
        }
    }

    /**
     * Later calls re-run checkSensorInit, so a switch turned on after creation still gets the
     * listener registered.
     */
    public static ManDownManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ManDownManager(context);
        } else {
            sInstance.checkSensorInit();
        }
        return sInstance;
    }

    /**
     * Tilted samples in the current window, tilt windows in a row, flat samples in a row while
     * carried, the carry flag, and the warning sound's play id.
     */
    private int mTiltCount;
    private int mContinousCarryCount;
    private int mContinuousDanDownCount;
    private boolean mHasCarry = false;
    private int mWarnId = -1;

    private void checkSensorInit() {
        if (SPSettingsUtils.loadManDownSwitchStatus() || SPSettingsUtils.loadStaticAlarmSwitchStatus()) {
            Log.i(TAG, "checkSensorInit mAccelorSensorListener： " + mAccelorSensorListener);
            if (mAccelorSensor == null) {
                Tracer.d(TAG, "The device don't support gravity(加速度传感器)");
            } else {
                // Registers at most once per instance; release clears the listener, so a new
                // instance registers again.
                if (mAccelorSensorListener == null) {
                    if (mSensorManager != null) {
                        Tracer.d(TAG, "init mAccelorSensorListener");
                        mAccelorSensorListener = new MyAccelorSensorEventListener();
                        mSensorManager.registerListener(
                                mAccelorSensorListener, mAccelorSensor,
                                SensorManager.SENSOR_DELAY_NORMAL);
                    }
                }
            }
        }
    }

    private MyAccelorSensorEventListener mAccelorSensorListener;
    private long mAccelorLastTime;

    public static void deInitManDownAlarm() {
        if (sInstance != null) {
            Tracer.d(TAG, "注销倒地报警");
            sInstance.releaseManDownAlarm();
        }
    }

    /**
     * Clears the man-down counters. The sensor stays registered while the static alarm still needs
     * it, and only the man-down timers are cancelled.
     */
    private void releaseManDownAlarm() {
        if (mSensorManager != null) {
            mHasCarry = false;
            mContinousCarryCount = 0;
            mContinuousDanDownCount = 0;
            mTiltCount = 0;
            mManDown = false;
            boolean loadStaticAlarmStatus = SPSettingsUtils.loadStaticAlarmSwitchStatus();
            if (loadStaticAlarmStatus) {
                Tracer.d(TAG, "静止报警还开着, 不注销传感器监听");
                if (mHandler != null) {
                    mHandler.removeMessages(HANDLER_TIME_TO_UPDATE_TILT);
                    mHandler.removeMessages(HANDLER_STOP_WARN_SOUND);
                }
            } else {
                release();
            }
        }
    }

    public static void deInitStaticAlarm() {
        if (sInstance != null) {
            sInstance.releaseStaticAlarm();
        }
    }

    /**
     * Cancels a pending static alarm, and tears everything down if man-down detection is off as
     * well.
     */
    private void releaseStaticAlarm() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_TRIGER_STATIC_ALARM);
        }

        if (mSensorManager != null) {
            boolean loadManDownStatus = SPSettingsUtils.loadManDownSwitchStatus();
            if (!loadManDownStatus) {
                deInit();
            }
        }
    }

    public static void deInit() {
        if (sInstance != null) {
            Tracer.d(TAG, "deInit。。。。");
            sInstance.release();
        }
        sInstance = null;
    }

    /**
     * Cancels all four message types before dropping the handler, so no queued message runs after
     * release.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_TIMING_DETECTION);
            mHandler.removeMessages(HANDLER_TIME_TO_UPDATE_TILT);
            mHandler.removeMessages(HANDLER_TRIGER_STATIC_ALARM);
            mHandler.removeMessages(HANDLER_STOP_WARN_SOUND);
            mHandler = null;
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mAccelorSensorListener);

            mAccelorSensorListener = null;
            mSensorManager = null;
            // Clearing sInstance makes the next getInstance build a new manager with a new
            // handler.
            sInstance = null;
        }
    }

    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TIME_TO_UPDATE_TILT:
                    // A window with 5 or more tilted samples extends the carry streak; three in a
                    // row while in motion, about 30 s, mark the device as carried.
                    if (mTiltCount >= 5) {
                        mContinousCarryCount++;
                        mTiltCount = 0;
                        if ((mContinousCarryCount >= 3)
                                && (mCurState == MAN_DOWN_STATE_MOTION)) {
                            Tracer.d(TAG, "mHasCarry = " + mHasCarry);
                            mHasCarry = true;
                        }

                        mHandler.sendEmptyMessageDelayed(HANDLER_TIME_TO_UPDATE_TILT,
                                TIME_STATISTICS);
                    } else {
                        // A window with fewer tilts breaks the streak and resets all detection,
                        // including the motion state.
                        mContinousCarryCount = 0;
                        if (mHandler != null) {
                            mHandler.removeMessages(HANDLER_TIME_TO_UPDATE_TILT);
                        }
                        resetStatus();
                    }
                    break;
                case HANDLER_TIMING_DETECTION:
                    // More than 2 active samples in 10 s make an active window; otherwise the
                    // window is still.
                    if (activeCount > 2) {
                        continuesRestCount = 0;
                        continousActionCount++;
                        mSimilarStaticCount = 0;
                    } else {
                        continousActionCount = 0;
                        mSimilarStaticCount++;
                        continuesRestCount++;
                    }
                    activeCount = 0;
                    Tracer.d(TAG, "mCurState = " + mCurState + ",   continousActionCount = " + continousActionCount
                            + ",   continuesRestCount = " + continuesRestCount);
                    if (mCurState == MAN_DOWN_STATE_UNKNOW
                            || mCurState == MAN_DOWN_STATE_RESTING) {
                        // Three active windows in a row, about 30 s, switch to motion and cancel
                        // any pending static alarm.
                        if (continousActionCount >= 3) {
                            Tracer.d(TAG, "切换运动状态");
                            mCurState = MAN_DOWN_STATE_MOTION;
                            continousActionCount = 0;
                            continuesRestCount = 0;
                            mHandler.removeMessages(HANDLER_TRIGER_STATIC_ALARM);
                        }
                    } else if (mCurState == MAN_DOWN_STATE_MOTION) {
                        // Two still windows in a row drop the carry flag, but not while a fall
                        // streak is running, so a lying wearer can still reach the SOS count.
                        if (mSimilarStaticCount >= 2) {
                            if (mContinuousDanDownCount == 0) {
                                mHasCarry = false;
                                mSimilarStaticCount = 0;
                            }
                        }
                    }
                    // Thirty still windows in a row, about 5 minutes, switch to resting from any
                    // state; the static alarm is scheduled only if none is pending and the switch
                    // is on.
                    if (continuesRestCount >= 30) {
                        Tracer.d(TAG, "切换静止状态");
                        mCurState = MAN_DOWN_STATE_RESTING;
                        continuesRestCount = 0;
                        continousActionCount = 0;
                        if ((mHandler != null) && (!mHandler.hasMessages(HANDLER_TRIGER_STATIC_ALARM))
                                && SPSettingsUtils.loadStaticAlarmSwitchStatus()) {
                            int loadStaticAlarmStayTime = SPSettingsUtils.loadStaticAlarmStayTime();
                            int delayTime = getTriggerStaticAlarmDelayTime(loadStaticAlarmStayTime);
                            mHandler.sendEmptyMessageDelayed(
                                    HANDLER_TRIGER_STATIC_ALARM,
                                    delayTime);
                        }
                    }
                    // Reschedules itself so the windows run continuously until release.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_TIMING_DETECTION,
                            TIME_STATISTICS);
                    }
                    break;
                case HANDLER_STOP_WARN_SOUND:
                    // mWarnId stays -1 until a warning sound has been played.
                    if (mWarnId != -1) {
                        SoundManager.getInstance(mContext)
                            .stop(mWarnId, 0);
                    }
                    break;
                case HANDLER_TRIGER_STATIC_ALARM:
                    // The switch is checked again when the alarm fires, and detection is reset
                    // either way.
                    if (SPSettingsUtils.loadStaticAlarmSwitchStatus()) {
                        Tracer.d(TAG, "触发静止报警功能");
                        HelperHolder.sendSOS(5,
                                ConferencesHolder.getActivedConferenceID());
                    }
                    resetStatus();
                    break;
            }

        }
    }

}
