/*
 * Decides which of two intercom paths, POC or DMR, holds the active role on supported devices, and
 * keeps the DMR side in sync through broadcasts. initial starts a HandlerThread whose EventHandler
 * resends a loop broadcast every 20 seconds and runs the messages queued by PocModeReceiver, so
 * status updates, master changes and the idle timeout all run on that one thread. updateActiveMode
 * picks the active mode from the master setting and the two busy flags held in IntercomBridge, and
 * schedules a delayed return to ACTIVE_IDLE when neither side is busy. Registered callbacks hear
 * of master, status and ttyMT0 changes; deInit tears everything down and clears the singleton.
 */
package com.lordatia.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PocBridgeManager {
    private static final String TAG = "PocBridgeManager";
    private PocModeReceiver mPocModeReceiver;
    private static PocBridgeManager sInstance;
    private IntercomBridge mIntercomBridge;
    private IIntercomStatusCallback mCallback;
    /**
     * Set only by HANDLER_TTYMT0_STATUS_CHANGE messages on the handler thread, and read through
     * isDmrUseTtyMT0.
     */
    public boolean mTtyMT0DmrUsing = false;
    /**
     * Listeners told of master, status and ttyMT0 changes; duplicates are skipped on add, and
     * nothing in this class removes entries.
     */
    private List<IIntercomStatusCallback> mCallbackList = new ArrayList<>();
    /**
     * Records whether a DMR PTT press is outstanding, so a release is forwarded only after a
     * matching press.
     */
    private boolean mDmrPttDown = false;
    /**
     * Static so the static entry points can reach it; set by initial and cleared by deInit.
     */
    private static Context mContext;
    private static final String MODELBRIDGE_THREADNAME = "PocBridge_ThreadName";

    /**
     * Starts the thread before building EventHandler on its looper, because the handler needs that
     * looper; IntercomBridge holds the mode and status state.
     */
    private PocBridgeManager() {
        mHandlerThread = new HandlerThread(MODELBRIDGE_THREADNAME);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        mIntercomBridge = new IntercomBridge();
    }

    public static PocBridgeManager getInstance() {
        if (sInstance == null) sInstance = new PocBridgeManager();
        return sInstance;
    }

    /**
     * Does nothing on non-DMR devices; otherwise it stores the context before start, because start
     * registers the receiver and sends broadcasts through mContext.
     */
    public static void initial(Context context) {
        if (!isDmrDevice(context)) {
            Log.w(TAG, "initial不是DMR机器，不初始化。");
            return;
        }
        mContext = context;
        getInstance().start();
    }

    /**
     * Adds the callback once, ignoring duplicates, and keeps the most recent one in mCallback.
     */
    public void setIntercomStatusListener(IIntercomStatusCallback callback) {
        if (!sInstance.mCallbackList.contains(callback)) {
            sInstance.mCallbackList.add(callback);
        }
        sInstance.mCallback = callback;
    }

    /**
     * On a DMR device it reports POC idle to the bridge, queues an immediate reset to ACTIVE_IDLE,
     * stops the thread and handler, then clears the singleton and the context.
     */
    public static void deInit() {
        if (!isDmrDevice(mContext)) {
            Log.w(TAG, "deInit 不是DMR机器,直接返回。");
            return;
        }
        if (null != sInstance) {
            sInstance.mIntercomBridge.notifyPocStatus(mContext, INTERCOM_STATUS.IDLE);
            sInstance.forceResetIdle();
            sInstance.release();
            sInstance = null;
            mContext = null;
        }
    }

    /**
     * Stores the new master side in the bridge, queues an immediate return to ACTIVE_IDLE, then
     * reevaluates the active mode from the busy flags.
     */
    public static void setMasterMode(boolean isMaster) {
        Log.i(TAG, "====setMasterMode-->" + isMaster + " -- " + sInstance);
        if (null == sInstance) return;
        sInstance.mIntercomBridge.setMasterMode(mContext, isMaster);
        sInstance.forceResetIdle();
        sInstance.updateActiveMode();
    }

    /**
     * Records the local POC status and reevaluates the active mode; the call is ignored until
     * initial has stored a context.
     */
    public static void notifyPocStatus(INTERCOM_STATUS pocStatus) {
        if (null == sInstance) return;
        if (mContext != null) {
            sInstance.mIntercomBridge.notifyPocStatus(mContext, pocStatus);
            sInstance.updateActiveMode();
        }
    }

    /**
     * Returns true, meaning POC is master, when the device is not DMR or no context is stored;
     * otherwise the bridge decides using the context.
     */
    public static boolean isPocMaster() {
        if (isDmrDevice(mContext) && null != mContext) {
            return sInstance.mIntercomBridge.isPocMaster(mContext);
        }
        return true;
    }

    public static boolean isDmrIdle() {
        if (null == sInstance || null == sInstance.mIntercomBridge) return false;
        return sInstance.mIntercomBridge.isDmrIdle();
    }

    public static boolean isDmrBusy() {
        if (null == sInstance || null == sInstance.mIntercomBridge) return false;
        return sInstance.mIntercomBridge.isDmrBusy();
    }

    /**
     * A device counts as DMR when Build.MODEL is tvz803 or T368, or when it is T320 and the
     * ro.build.flavor property contains t368. Example: a T320 whose flavor contains t368 gives
     * true, while a T320 with a null context gives false, because the flavor check stays false.
     */
    public static boolean isDmrDevice(Context context) {
        boolean isDmrContext = false;
        String flavor = "";
        if (context != null) {
            flavor = SystemPropertiesProxy.get(context, "ro.build.flavor");
            if (!TextUtils.isEmpty(flavor)) {
                isDmrContext = flavor.contains("t368");
            }
        }
        Log.d(TAG, "model: " + Build.MODEL + " device: " + Build.DEVICE + " flavor: " + flavor);
        return "tvz803".equals(Build.MODEL) ||
                "T368".equals(Build.MODEL) ||
                (Build.MODEL.equals("T320") && isDmrContext);
    }

    /**
     * Stores the mode in the bridge and broadcasts it, then passes the current DMR status, not the
     * mode, to every callback.
     */
    private static void setActiveMode(ACTIVE_MODE active_mode) {
        if (null == sInstance) return;
        if (null == sInstance.mIntercomBridge) return;
        sInstance.mIntercomBridge.setActiveMode(active_mode);
        sInstance.notifyActiveMode(active_mode);
        if (null == sInstance) return;
        if (null == sInstance.mCallbackList) return;
        for (IIntercomStatusCallback call : sInstance.mCallbackList) {
            call.onIntercomStatusChange(sInstance.mIntercomBridge.getDmrStatus());
        }
    }

    /**
     * Delay in milliseconds before returning to ACTIVE_IDLE once both sides are quiet; a change
     * applies to the next scheduled reset, not to one already pending.
     */
    public static long sActiveKeepTime = 4000;
    public static final long DEFAULT_ACTIVE_KEEP_TIME = 4000;

    public static void setActiveKeepTime(long time) {
        sActiveKeepTime = time;
    }

    public static boolean isDmrUseTtyMT0() {
        if (null == sInstance || null == sInstance.mIntercomBridge) return false;
        return sInstance.mTtyMT0DmrUsing;
    }

    /**
     * Sends the mode as its enum name, for example "ACTIVE_POC", in the key_change_active_mode
     * extra.
     */
    private void notifyActiveMode(ACTIVE_MODE mode) {
        if (mContext == null) return;

        Intent intent = new Intent();
        intent.setAction("lordatia.action.ACTIVE_MODE_CHAGE");
        intent.putExtra("key_change_active_mode", mode + "");
        mContext.sendBroadcast(intent);
    }

    /**
     * The master side has priority. With POC as master, a busy POC wins over a busy DMR; with DMR
     * as master the order is reversed. Each busy branch cancels any pending idle reset before
     * switching. When neither side is busy, the current mode is kept and an idle reset is
     * scheduled. Example: POC master, POC idle and DMR busy give ACTIVE_DMR.
     */
    private void updateActiveMode() {
        if (null == sInstance) return;
        if (null == sInstance.mIntercomBridge) return;

        if (isPocMaster()) {
            if (sInstance.mIntercomBridge.isPocBusy()) {
                mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
                setActiveMode(ACTIVE_MODE.ACTIVE_POC);
            } else if (isDmrBusy()) {
                mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
                setActiveMode(ACTIVE_MODE.ACTIVE_DMR);
            } else {
                resetIdleAfter4Sec();
            }
        } else {
            if (isDmrBusy()) {
                mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
                setActiveMode(ACTIVE_MODE.ACTIVE_DMR);
            } else if (sInstance.mIntercomBridge.isPocBusy()) {
                mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
                setActiveMode(ACTIVE_MODE.ACTIVE_POC);
            } else {
                resetIdleAfter4Sec();
            }
        }
        Log.i(TAG, "当前活跃状态，activeStatus: " + getActiveMode());
    }

    /**
     * Restarts the timer on every call, so the reset fires sActiveKeepTime after the last quiet
     * evaluation; with 4000 ms, calls at 0 and 3000 ms lead to a reset at 7000 ms. Nothing is
     * scheduled when the mode is already idle.
     */
    private void resetIdleAfter4Sec() {
        if (getActiveMode() != ACTIVE_MODE.ACTIVE_IDLE) {
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
                mHandler.sendEmptyMessageDelayed(HANDLER_RESET_ACTIVE_IDLE, sActiveKeepTime);
            }
        }
    }

    /**
     * Replaces any pending delayed reset with one handled at once on the handler thread; the mode
     * changes only when that message runs.
     */
    private void forceResetIdle() {
        if (getActiveMode() != ACTIVE_MODE.ACTIVE_IDLE) {
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
                mHandler.sendEmptyMessage(HANDLER_RESET_ACTIVE_IDLE);
            }
        }
    }

    public static ACTIVE_MODE getActiveMode() {
        if (null == sInstance || null == sInstance.mIntercomBridge) return ACTIVE_MODE.ACTIVE_IDLE;
        return sInstance.mIntercomBridge.getActiveMode();
    }

    /**
     * Sends PTT to POC on any non-DMR device, to the master side when idle, and otherwise to
     * whichever side is active; returns false on a DMR device with no instance.
     */
    public static boolean pttInPoc() {
        if (!isDmrDevice(mContext)) return true;

        if (null == sInstance || null == sInstance.mIntercomBridge) return false;
        if (isActiveIdle()) {
            return isPocMaster();
        } else {
            return isPocActive();
        }
    }

    public static boolean isPocActive() {
        if (null == sInstance || null == sInstance.mIntercomBridge) return false;
        return getActiveMode() == ACTIVE_MODE.ACTIVE_POC;
    }

    /**
     * A press (true) is always forwarded, but a release (false) only when a press was recorded, so
     * repeated releases reach the bridge once.
     */
    public static void startDmrPtt(Context context, boolean status) {
        if (null == sInstance || null == sInstance.mIntercomBridge) return;

        if (status) {
            sInstance.mIntercomBridge.startDmrPtt(context, status);
        } else {
            if (sInstance.mDmrPttDown) {
                sInstance.mIntercomBridge.startDmrPtt(context, status);
            }
        }
        sInstance.mDmrPttDown = status;
    }

    public static boolean isDmrActive() {
        if (null == sInstance || null == sInstance.mIntercomBridge) return false;
        return getActiveMode() == ACTIVE_MODE.ACTIVE_DMR;
    }

    public static boolean isActiveIdle() {
        if (null == sInstance || null == sInstance.mIntercomBridge) return false;
        return getActiveMode() == ACTIVE_MODE.ACTIVE_IDLE;
    }

    /**
     * Schedules the first loop broadcast 10 ms out, registers for DMR broadcasts, then announces
     * that the POC app has started.
     */
    private void start() {
        mHandler.removeMessages(HANDLER_LOOP_BROADCAST_TO_DMR);
        mHandler.sendEmptyMessageDelayed(HANDLER_LOOP_BROADCAST_TO_DMR, 10);
        registerReceiver();
        appStartSendBroadcast();
    }

    /**
     * Quits the looper, then joins the thread unless running on it, which would wait on itself; an
     * interrupt during the join is restored on the caller before queued messages are cleared.
     */
    private void release() {
        unregisterReceiver();
        if (mHandlerThread != null) {
            if (mHandlerThread.isAlive()) mHandlerThread.quit();
            mHandlerThread.interrupt();
            if (Thread.currentThread() != mHandlerThread) {
                try {
                    mHandlerThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            mHandlerThread = null;
        }
        removeHandler();
    }

    /**
     * Registers only once, so a second call while a receiver exists does nothing; mContext must
     * already be set.
     */
    private void registerReceiver() {
        if (mPocModeReceiver == null) {
            mPocModeReceiver = new PocModeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("lordatia.action.CHANGE_MASTER_POC_DMR");
            filter.addAction("lordatia.action.DMR_POC_CHANGE_INTERCOM_STATUS");
            filter.addAction("lordatia.action.SYNC_STATUS");
            filter.addAction("lordatia.action.DMR_APP_START");
            filter.addAction("lordatia.action.DMR_USE_TTYMT0_STATUS");
            mContext.registerReceiver(mPocModeReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (mPocModeReceiver != null) {
            mContext.unregisterReceiver(mPocModeReceiver);
            mPocModeReceiver = null;
        }
    }

    /**
     * PocModeReceiver calls this to move broadcast data onto the handler thread; msg.obj carries
     * the extra value.
     */
    public void updateHandlerMsg(int which, Object obj) {
        mHandler.obtainMessage(which, obj).sendToTarget();
    }

    private void appStartSendBroadcast() {
        if (mContext == null) return;
        Log.d(TAG, "公网APP启动，向DMR发送启动广播.....");
        Intent intent = new Intent();
        intent.setAction("lordatia.action.POC_APP_START");
        mContext.sendBroadcast(intent);
    }

    /**
     * Reevaluates the active mode, writes the master setting from isPocMaster back to the bridge,
     * and broadcasts the master as master_poc or master_dmr together with the POC status name.
     */
    private void sendLoopBroadcast() {
        Log.d(TAG, "sendLoopBroadcast 向DMR循环发送广播.....pocStatus: " + mIntercomBridge.getPocStatus());
        updateActiveMode();
        Intent intent = new Intent();
        intent.setAction("lordatia.action.LOOP_BROADCAST_POC");
        String masterMode = isPocMaster() ?
                "master_poc" : "master_dmr";
        mIntercomBridge.setMasterMode(mContext, isPocMaster());
        intent.putExtra("key_change_master_mode", masterMode);
        intent.putExtra("key_change_intercom_status", mIntercomBridge.getPocStatus() + "");
        mContext.sendBroadcast(intent);
    }

    /**
     * Master and ttyMT0 callbacks run on the handler thread; status callbacks run on whichever
     * thread reaches setActiveMode or the status handlers.
     */
    public interface IIntercomStatusCallback {
        void onMasterChange(boolean isPoc);

        void onIntercomStatusChange(INTERCOM_STATUS status);

        void onTtyMT0UseChange(boolean status);
    }

    /**
     * Message codes; the public ones are also the msgType values that PocModeReceiver maps actions
     * to.
     */
    private static final int HANDLER_LOOP_BROADCAST_TO_DMR = 1;
    public static final int HANDLER_CHANGE_MASTER_POC_DMR = 2;
    public static final int HANDLER_CHANGE_INTERCOM_STATUS = 3;
    public static final int HANDLER_DMR_APP_START = 4;
    public static final int HANDLER_SYNC_STATUS = 5;
    public static final int HANDLER_RESET_ACTIVE_IDLE = 6;
    public static final int HANDLER_TTYMT0_STATUS_CHANGE = 7;
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;

    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs every message on the handler thread, so state changes that come from broadcasts are
         * handled one at a time.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOOP_BROADCAST_TO_DMR: {
                    sendLoopBroadcast();
                    // Reposts itself every 20 seconds, so the loop continues until removeHandler
                    // clears it or the thread quits.
                    mHandler.sendEmptyMessageDelayed(HANDLER_LOOP_BROADCAST_TO_DMR, 20 * 1000);
                    break;
                }
                case HANDLER_CHANGE_MASTER_POC_DMR: {
                    // Any value other than master_poc, including null, is reported as DMR master.
                    String intent = (String) msg.obj;
                    if (null != mCallbackList) {
                        for (IIntercomStatusCallback call : mCallbackList) {
                            call.onMasterChange("master_poc".equals(intent));
                        }
                    }
                    break;
                }
                case HANDLER_CHANGE_INTERCOM_STATUS: {
                    // Unknown or non-string values are logged and dropped without touching state.
                    INTERCOM_STATUS status = parseIntercomStatus(msg.obj);
                    if (status == null) {
                        Log.w(TAG, "unknown intercom status: " + msg.obj);
                        break;
                    }
                    sInstance.mIntercomBridge.setDmrStatus(status);
                    if (null != mCallbackList) {
                        for (IIntercomStatusCallback call : mCallbackList) {
                            call.onIntercomStatusChange(status);
                        }
                    }
                    sInstance.updateActiveMode();
                    break;
                }
                case HANDLER_DMR_APP_START: {
                    // Answers a DMR app start with an immediate loop broadcast carrying the
                    // current POC state.
                    sendLoopBroadcast();
                    break;
                }
                case HANDLER_SYNC_STATUS: {
                    // Handled the same way as a status change broadcast.
                    INTERCOM_STATUS syncStatus = parseIntercomStatus(msg.obj);
                    if (syncStatus == null) {
                        Log.w(TAG, "unknown intercom status: " + msg.obj);
                        break;
                    }
                    sInstance.mIntercomBridge.setDmrStatus(syncStatus);
                    if (null != mCallbackList) {
                        for (IIntercomStatusCallback call : mCallbackList) {
                            call.onIntercomStatusChange(syncStatus);
                        }
                    }
                    sInstance.updateActiveMode();
                    break;
                }
                case HANDLER_RESET_ACTIVE_IDLE: {
                    Log.i(TAG, "时间到啦，将活跃状态恢复为空闲");
                    setActiveMode(ACTIVE_MODE.ACTIVE_IDLE);
                    break;
                }
                case HANDLER_TTYMT0_STATUS_CHANGE: {
                    // Payloads that are not Boolean are ignored.
                    if (!(msg.obj instanceof Boolean)) break;
                    mTtyMT0DmrUsing = (Boolean) msg.obj;
                    if (null != mCallbackList) {
                        for (IIntercomStatusCallback call : mCallbackList) {
                            call.onTtyMT0UseChange(mTtyMT0DmrUsing);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Matches the exact, case-sensitive enum name, for example "BUSY" to BUSY; a null, a
     * non-string or any other text gives null.
     */
    private static INTERCOM_STATUS parseIntercomStatus(Object value) {
        if (!(value instanceof String)) return null;
        try {
            return INTERCOM_STATUS.valueOf((String) value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Clears queued messages with codes 1 to 6, then drops the handler reference.
     */
    private void removeHandler() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_LOOP_BROADCAST_TO_DMR);
            mHandler.removeMessages(HANDLER_CHANGE_MASTER_POC_DMR);
            mHandler.removeMessages(HANDLER_CHANGE_INTERCOM_STATUS);
            mHandler.removeMessages(HANDLER_DMR_APP_START);
            mHandler.removeMessages(HANDLER_SYNC_STATUS);
            mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);

            mHandler = null;
        }
    }

    public enum ACTIVE_MODE {//当前活跃的是谁
        ACTIVE_IDLE,//空闲状态
        ACTIVE_POC,//POC在活跃
        ACTIVE_DMR//DMR在活跃
    }

    /**
     * Statuses arrive in broadcast extras as these exact names and are parsed with valueOf.
     */
    public enum INTERCOM_STATUS {
        IDLE, // 0 空闲
        BUSY, // 1 忙碌
    }
}
