/*
 * Keeps a periodic heartbeat running through an AlarmManager wake-up alarm whose broadcast comes
 * back to a dynamically registered instance of this receiver. Each received alarm schedules a
 * wake-up message on a main-looper handler. That message re-arms the alarm, advances a counter,
 * notifies the native media layer, takes a wake lock and runs cache and account checks. A 120 s
 * watchdog message on the same handler forces a heartbeat and re-arms everything if no alarm
 * arrives. The context, registered receiver, pending intent and handler are all static, so initial
 * must run before any other call and removeAlarm undoes it.
 */
package com.lordatia.iconvnet.global;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

/**
 * 发送闹铃心跳交由AlarmManager管理
 */
public class IntervalAlarm extends BroadcastReceiver {
    private static final String TAG = "IntervalAlarm";

    private static final int HANDLE_TIMEOUT = 0; // alive timeout handler
    private static final int HANDLE_SEND_MEDIAHB = 1;
    private static final int HANDLER_TIME_TO_WAKE_UP = 2; // 闹钟时间到，锁住CPU并通知so库吧
    private static final int HANDLE_RELEASE_WAKE_UP = 3;

    /**
     * Watchdog period: 120,000 ms, i.e. 2 minutes without an alarm.
     */
    public static final int INTERVAL_TIME_OUT = 120000;

    /**
     * The request code plus the same action intent identify one PendingIntent, which lets cancel
     * match the alarm that was set.
     */
    private final static int ALARM_ID = 107;
    public static String ACTION = "com.lordatia.interval_alarm";
    private static Intent mIntent = new Intent(ACTION);
    private static PendingIntent mPendingIntent;

    private static Context mContext;

    private static BroadcastReceiver mSelfReceiver = null;

    /**
     * Shared by every instance; the constructor creates it only when absent, including after
     * removeHandle has cleared it.
     */
    private static MyHandle myHandle = null;

    public IntervalAlarm() {
        if (myHandle == null) {
            myHandle = new MyHandle(Looper.getMainLooper());
        }
    }

    public static void removeHandle() {
        if (myHandle != null) {
            myHandle.removeMessages(HANDLE_TIMEOUT);
            myHandle.removeMessages(HANDLE_SEND_MEDIAHB);
            myHandle.removeMessages(HANDLER_TIME_TO_WAKE_UP);
            myHandle.removeMessages(HANDLE_RELEASE_WAKE_UP);
            myHandle = null;
        }
    }

    /**
     * Guarded by mSelfReceiver, so repeated calls do nothing. The application context is kept so
     * no activity is held. The heartbeat starts here only when ModelManager.needWalkUpAlways() is
     * false.
     */
    public static void initial(Context ctx) {
        if (mSelfReceiver == null) {
            Tracer.i(TAG, "IntervalAlarm initial");
            mContext = ctx.getApplicationContext();
            mSelfReceiver = new IntervalAlarm();
            IntentFilter intentFilter = new IntentFilter(ACTION);
            mContext.registerReceiver(mSelfReceiver, intentFilter);
            if (!ModelManager.needWalkUpAlways()) {
                startHeartBeat();
            }
        }
    }

    public static void removeAlarm() {
        Tracer.i(TAG, "removeAlarm");
        removeHandle();
        if (mSelfReceiver != null) {
            try {
                // An IllegalArgumentException, thrown for a receiver that is not registered, is
                // caught. The finally block clears the field either way, so initial can register
                // again.
                mContext.unregisterReceiver(mSelfReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                mSelfReceiver = null;
            }
        }
        stopHeartBeat();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // mContext is set only in initial, so a broadcast arriving before it is ignored.
        if (mContext == null) { // 已经被释放了
            return;
        }

        // Every alarm clears the pending watchdog message. Any queued wake-up is replaced by one
        // 500 ms later, so several quick alarms collapse into a single heartbeat.
        myHandle.removeMessages(HANDLE_TIMEOUT);
        // 1. 恢复心跳发送
        myHandle.removeMessages(HANDLER_TIME_TO_WAKE_UP);
        // 发送延时进行闹钟心跳
        myHandle.sendEmptyMessageDelayed(HANDLER_TIME_TO_WAKE_UP, 500);
        Tracer.i(TAG, "interval time to ,receive intent : " + intent);
    }


    /**
     * 启动心跳定时器
     */
    private static void startHeartBeat() {
        // 每有个心跳就 重设一次
        StringUtil.sendEmptyMessageDelay(myHandle, HANDLE_TIMEOUT, INTERVAL_TIME_OUT);
        // The watchdog has just been rescheduled above; cancelling the old alarm before setting a
        // new one leaves exactly one pending.
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(getHBPendIntent());
        int interval = SPSettingsUtils.loadHeartBeatInterval(); //ms
        // On API 19+ setExact fires once, so each heartbeat re-arms by calling startHeartBeat
        // again; older versions use setRepeating. For example, an interval of 60,000 first fires
        // 60 s after now.
        if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, getHBPendIntent());
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, getHBPendIntent());
        }
        Tracer.d(TAG, "startHeartBeat - :" + interval);
    }

    /**
     * 停止心跳定时器
     */
    public static void stopHeartBeat() {
        // Clearing the cached PendingIntent makes getHBPendIntent create a fresh one on the next
        // start.
        if (mPendingIntent != null) {
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            am.cancel(getHBPendIntent());
            mPendingIntent = null;

            Tracer.d(TAG, "stopHeartBeat - :");
        }
    }

    private static PendingIntent getHBPendIntent() {
        if (mPendingIntent == null) {
            // Created lazily with flags 0 and cached, so later calls reuse the same object.
            mPendingIntent = PendingIntent.getBroadcast(mContext, ALARM_ID, mIntent, 0);
        }
        return mPendingIntent;
    }

    public final class MyHandle extends Handler {

        MyHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Watchdog expiry: rearm the watchdog, run a heartbeat immediately, then cancel
                // and reset the alarm.
                case HANDLE_TIMEOUT:
                    Tracer.d(TAG, "超时未收到闹铃心跳，" + INTERVAL_TIME_OUT + "毫秒未收到。");
                    StringUtil.sendEmptyMessageDelay(myHandle, HANDLE_TIMEOUT, INTERVAL_TIME_OUT);
                    //不断重发闹铃心跳
                    myHandle.sendEmptyMessage(HANDLER_TIME_TO_WAKE_UP);
                    //取消所有定时器
                    stopHeartBeat();
                    //重启闹铃心跳
                    startHeartBeat();
                    break;
                case HANDLER_TIME_TO_WAKE_UP:
                    Tracer.i(TAG, "闹铃时间到，锁住CPU，通知so库");
                    // 2.CPU中锁，通知so库发送心跳
                    startHeartBeat();
                    // The counter wraps: the step that reaches 101 sets it back to 2.
                    MediaCacheManager.heartBeatNum++;
                    if (MediaCacheManager.heartBeatNum > 100) { // 超过100次冲顶,重设2，复位t头
                        MediaCacheManager.heartBeatNum = 2;
                    }
                    // Native notification comes first, then the wake lock, then a release message
                    // queued 500 ms later.
                    MediaOp.wakeUpCpuNotifyJni();
                    InitialWatcher.acquireWakeLock();
                    myHandle.sendEmptyMessageDelayed(HANDLE_RELEASE_WAKE_UP, 500);
                    // 设备掉线界面告警
                    ConferencesHolder.warnAccountStop(BaseApplication.getContext(), false);
                    // 闹铃时清理过期缓存
                    MediaCacheManager.getInstance().checkHistoryCacheSize();

                    break;

                default:
                    break;
            }
        }
    }
}
