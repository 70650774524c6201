/*
 * Keeps a companion package running through a broadcast heartbeat, active only when
 * isShunDeVersion accepts the package name and channel. initial creates the singleton, which arms
 * a 12 s timeout on the caller's Handler and listens for DAEMON_HEARTBEAT_ACTION; each heartbeat
 * re-arms the timeout. That Handler must forward messages to the static handleMessage, which on
 * timeout launches the companion's MainActivity and re-arms. checkDaemonServiceExist relaunches
 * the companion when its service is not running and sends this app's own heartbeat. deInit
 * unregisters the receiver and cancels the timeout.
 */
package com.lordatia.iconvnet.controller.services;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import java.util.List;

public class DaemonProcessUtil {

    private static final String TAG = "DaemonProcessUtil";

    public static final String DAEMON_SERVICE_NAME = "com.lordatia.persistenprocess.service.DaemonProcessService";

    private static final String DAEMON_PROCESS_DEF_PKG = "com.lordatia.persistenprocess";

    /**** 守护进程包名 *****/
    private static String mTarPkg = DAEMON_PROCESS_DEF_PKG;

    private Context mContext;

    /**
     * Supplied by the caller and not owned here; timeouts are handled only if the caller forwards
     * them to handleMessage.
     */
    private Handler mHandler;

    private static final int HANDLER_HEARTBEAT_TIMEOUT = 0x202;

    /**
     * 60 * 1000 * 2 / 10 = 12000 ms, so the companion is launched 12 s after the last heartbeat or
     * launch.
     */
    private static final int MAX_TIMEOUT_TIME = 60 * 1000 * 2 / 10;

    private static final String PTT_HEARTBEAT_ACTION = "intent.action.PTT_HEARTBEAT";

    private static final String DAEMON_HEARTBEAT_ACTION = "intent.action.DAEMON_HEARTBEAT";

    private static final String EXTRA_PKGNAME = "extra_pkg";

    public static DaemonProcessUtil sInstance;

    private MyReceiver mReceiver;

    /**
     * Does nothing unless isShunDeVersion holds; a second call keeps the existing instance and
     * ignores the new handler.
     */
    public static void initial(Context context, Handler handler) {
        if (!isShunDeVersion(context)) {
            return;
        }
        if (sInstance == null) {
            sInstance = new DaemonProcessUtil(context, handler);
        }
    }

    public static void deInit() {
        if (null != sInstance) {
            sInstance.release();
            sInstance = null;
        }
    }

    /**
     * Must run while mContext is still set, because unregisterBroadcast returns early on a null
     * context.
     */
    private void release() {
        unregisterBroadcast();
        mHandler.removeMessages(HANDLER_HEARTBEAT_TIMEOUT);
        mContext = null;
        Tracer.i(TAG, "release.....");
    }

    /**
     * Arms the first timeout before any heartbeat can arrive, so a companion that never answers is
     * launched after 12 s.
     */
    public DaemonProcessUtil (Context context, Handler handler) {
        Tracer.i(TAG, "initDaemonProcessUtil.....");
        mContext = context;
        mHandler = handler;
        mHandler.sendEmptyMessageDelayed(HANDLER_HEARTBEAT_TIMEOUT, MAX_TIMEOUT_TIME);
        registerBroadcast();
    }

    private void registerBroadcast() {
        if (mContext == null) {
            return;
        }
        // Guarded so that a repeated call does not register a second receiver.
        if (null == mReceiver) {
            mReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter(DAEMON_HEARTBEAT_ACTION);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    private void unregisterBroadcast() {
        if (mContext == null) {
            return;
        }
        if (null != mReceiver) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Puts this app's package name in EXTRA_PKGNAME; on API 26 and above the added flag lets the
     * broadcast also reach background receivers.
     */
    private void sendHeartBeatBroadcast() {
        Intent intent = new Intent(PTT_HEARTBEAT_ACTION);
        String pkg = mContext.getPackageName();
        intent.putExtra(EXTRA_PKGNAME, pkg);
        if (Build.VERSION.SDK_INT >= 26) {
            intent.addFlags(Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND);
        }
        mContext.sendBroadcast(intent);
    }

    /**
     * Sends the same heartbeat action with an empty package extra, behind the same isShunDeVersion
     * check; it needs no instance.
     */
    public static void killDaemonProcessBroadcast(Context context) {
        if (!isShunDeVersion(context)) {
            return;
        }
        Intent intent = new Intent(PTT_HEARTBEAT_ACTION);
        intent.putExtra(EXTRA_PKGNAME, "");
        if (Build.VERSION.SDK_INT >= 26) {
            intent.addFlags(Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Compares only the class name, not the package, against each running service the system
     * returns.
     */
    private static boolean isServiceExisted(Context context, String className) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        int myUid = android.os.Process.myUid();
        for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
            if (runningServiceInfo.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped when there is no instance or the companion package is not installed.
     */
    public static void checkDaemonServiceExist(Context context) {
        if (sInstance != null) {
            if (isExistDaemonProcessApk(context)) {
                sInstance.isTimeToCheckService(context);
            }
        }
    }

    private static boolean isExistDaemonProcessApk(Context context) {
        return Utils.existApplication(context, mTarPkg);
    }

    /**
     * When the service is missing, launches the companion's MainActivity and restarts the 12 s
     * timer so the timeout does not launch it again right away; this app's heartbeat is sent in
     * either case.
     */
    private void isTimeToCheckService(Context context) {
        boolean isExistDaemonService = isServiceExisted(context, DAEMON_SERVICE_NAME);
        Tracer.i(TAG, "checkDaemonServiceExist isExist: " + isExistDaemonService);
        if (!isExistDaemonService) {
            Tracer.w(TAG, "daemon process is not exists,recall the process.");
            Intent laIntent = new Intent("android.intent.action.MAIN");
            laIntent.setClassName(mTarPkg, mTarPkg + ".MainActivity");
            laIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(laIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            mHandler.removeMessages(HANDLER_HEARTBEAT_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(HANDLER_HEARTBEAT_TIMEOUT, MAX_TIMEOUT_TIME);
        }
        sendHeartBeatBroadcast();
    }

    /**
     * Runs on each timeout. When the companion is not installed it returns without re-arming, so
     * the cycle stops until a heartbeat re-arms it.
     */
    private void dealHeartbeatTimeout() {
        Tracer.i(TAG, "daemon process heartbeat timeout.recall process.");
        if (!isExistDaemonProcessApk(mContext)) {
            return;
        }
        Intent laIntent = new Intent("android.intent.action.MAIN");
        laIntent.setClassName(mTarPkg, mTarPkg + ".MainActivity");
        laIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(laIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_HEARTBEAT_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(HANDLER_HEARTBEAT_TIMEOUT, MAX_TIMEOUT_TIME);
        }

    }

    /**
     * Static entry point for the caller's Handler; ignores other message codes and any timeout
     * that arrives after deInit.
     */
    public static void handleMessage(Message msg) {
        if (HANDLER_HEARTBEAT_TIMEOUT == msg.what) {
            if (sInstance != null) {
                sInstance.dealHeartbeatTimeout();
            }
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "rcv daemon heartbeat broadcast.");
            if (action == null) {
                return;
            }
            if (action.equals(DAEMON_HEARTBEAT_ACTION)) {
                String tarPkg = intent.getStringExtra(EXTRA_PKGNAME);
                // A non-empty package extra replaces mTarPkg only when its signature matches this
                // app's; a mismatch drops the heartbeat without re-arming. A missing or empty
                // extra keeps the current target and still re-arms.
                if (tarPkg != null && !tarPkg.equals("")) {
                    if (context.getPackageManager().checkSignatures(context.getPackageName(), tarPkg)
                            != PackageManager.SIGNATURE_MATCH) {
                        return;
                    }
                    mTarPkg = tarPkg;
                }

                mHandler.removeMessages(HANDLER_HEARTBEAT_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(HANDLER_HEARTBEAT_TIMEOUT, MAX_TIMEOUT_TIME);
            }
        }
    }

    /**
     * True only for this exact package name and channel string; initial and
     * killDaemonProcessBroadcast check it first, and the other static entries depend on it through
     * sInstance.
     */
    public static boolean isShunDeVersion(Context context) {
        if (context.getPackageName().equals("com.lordatia.iconvnet") && "170.32_1".equals(GlobalDefine.getChannel())) {
            return true;
        }
        return false;
    }


}
