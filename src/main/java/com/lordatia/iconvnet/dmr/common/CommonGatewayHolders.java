/*
 * Runs the serial link to a radio on a common gateway and tracks whether that radio is alive. The
 * singleton built by initial opens the port and starts a background handler thread. If the port
 * opened, it also arms an eight-second timeout and requests the radio's version. Each
 * rxDmrHeartbeat rearms the timeout and posts a connected DmrStatus, and if none arrives in time
 * the handler posts a disconnected one. PttIntercomStatus events start or stop radio transmit, and
 * deInit closes the port and tears the rest down.
 */
package com.lordatia.iconvnet.dmr.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.dmr.DmrStatus;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.dmr.seriaport.SeriaPort;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class CommonGatewayHolders {

    private static final String HANDLER_THREAD_NAME = "CommonGatewayHolders";
    private static final String TAG = HANDLER_THREAD_NAME;

    private static final int HANDLER_HEARTBEAT_TIMEOUT = 1;

    public static final String PORT_PATH = "/dev/ttyMT1";
    public static final int BAUD_RATE = 115200;

    private Context mContext;
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;
    private DmrStatus mDmrStatus = new DmrStatus(DmrStatus.STATUS_DISCONNECT);

    /**
     * Static, so it survives deInit and a later initial; it is set when this class starts radio
     * transmit and cleared only by a stop for received talk.
     */
    public static boolean sDmrPttDown = false;//空中电台下发的按键按下状态

    /**
     * Milliseconds without a heartbeat before the radio is reported disconnected.
     */
    private static final int TIMEOUT_TIME = 8000;

    public static void initial(Context ctx) {
        // Nothing is created unless the device is a common gateway, so on other devices every
        // static accessor here finds no instance.
        if (GatewayReceiverManager.isCommonGateway()) {
            Tracer.i(TAG, "initial....");
            CommonGatewayHolders.getInstance(ctx);
        }
    }


    public static void deInit() {
        Tracer.i(TAG, "deInit....");
        if (sInstance != null) {
            // Closes the port before stopping the thread; clearing sInstance afterwards lets a
            // later initial build a fresh instance.
            SeriaPort.deInit();
            sInstance.release();
            sInstance = null;
        }
    }

    private static volatile CommonGatewayHolders sInstance;

    /**
     * Double-checked locking on the volatile field creates only one instance, and so one port and
     * one handler thread, even with concurrent callers.
     */
    private static CommonGatewayHolders getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CommonGatewayHolders.class) {
                if (sInstance == null) {
                    sInstance = new CommonGatewayHolders(context);
                }
            }
        }
        return sInstance;
    }

    private CommonGatewayHolders(Context ctx) {
        mContext = ctx;

        mHandlerThread = new HandlerThread(HANDLER_THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();

        mHandler = new EventHandler(mHandlerThread.getLooper());
        // Unregistering first keeps this object from being registered twice for PttIntercomStatus.
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);

        Tracer.i(TAG, "init serial port.");
        SeriaPort.init(PORT_PATH, BAUD_RATE);
        // If the port did not open, no timeout is armed, so the status stays disconnected with no
        // event posted until a heartbeat arrives.
        if (SeriaPort.isPortEnable()) {
            mHandler.sendEmptyMessageDelayed(HANDLER_HEARTBEAT_TIMEOUT, TIMEOUT_TIME);
            //请求电台版本
            MediaOp.reqCommonDmrVer();
        }
    }

    private void release() {
        Tracer.w(TAG, "release....");
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);

        if (mHandler != null) {
            if (mHandlerThread != null) {
                // quit stops the looper and drops pending messages, so no disconnect is posted
                // after release.
                if (mHandlerThread.isAlive()) {
                    mHandlerThread.quit();
                }
                mHandlerThread.interrupt();
                mHandlerThread = null;
            }
            mHandler = null;
        }
    }

    public static DmrStatus getDmrStatus() {
        if (sInstance != null) {
            return sInstance.mDmrStatus;
        }
        // Without an instance, each call returns a new disconnected status, so callers never get
        // null.
        return new DmrStatus(DmrStatus.STATUS_DISCONNECT);
    }

    public static void rxDmrHeartbeat() {
        if (sInstance != null) {
            sInstance.rxDmrHeartbeatNative();
        }
    }

    private void rxDmrHeartbeatNative() {
        Tracer.i(TAG, "rxDmrBroadcastNative==========");
        // Removing and then resending pushes the deadline eight seconds past this heartbeat;
        // heartbeats every three seconds, for example, never let the timeout fire.
        mHandler.removeMessages(HANDLER_HEARTBEAT_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(HANDLER_HEARTBEAT_TIMEOUT, TIMEOUT_TIME);

        // A fresh object is posted on every heartbeat, so subscribers see connected repeatedly,
        // not only when the state changes.
        mDmrStatus = new DmrStatus(DmrStatus.STATUS_CONNECTED);
        EventBus.getDefault().post(mDmrStatus);
    }

    public void onEvent(PttIntercomStatus pttIntercomStatus) {
        if (pttIntercomStatus == null) {
            return;
        }
        // PTT events matter only while a conference is active, and that conference's listening
        // state decides whether transmit may start.
        Conference vecConference = ConferencesHolder.getActivedConference();
        if (vecConference == null) {
            return;
        }
        Tracer.i(TAG, "pttstatus statu: " + pttIntercomStatus.status + " isListening: "+ vecConference.isListening()
                +" sDmrPttDown: "+ sDmrPttDown + " talkType: " + pttIntercomStatus.talkType);
        // A start or update starts radio transmit once, only while listening with gateway transmit
        // enabled; sDmrPttDown blocks repeated starts.
        if (pttIntercomStatus.status==PttIntercomStatus.PTT_INTERCOM_STATUS_START || pttIntercomStatus.status==PttIntercomStatus.PTT_INTERCOM_STATUS_UPDATE) {
            if (!sDmrPttDown && vecConference.isListening() && SPSettingsUtils.loadGatewayTransmit()) {//收听状态
                sDmrPttDown = true;
                MediaOp.startCommonDmrPtt();
            }
        }else if (pttIntercomStatus.status==PttIntercomStatus.PTT_INTERCOM_STATUS_STOP) {
            // Stop is always sent, but the down flag clears only for received talk, so other talk
            // types keep further starts blocked.
            MediaOp.stopCommonDmrPtt();
            if (pttIntercomStatus.talkType == PttIntercomStatus.PTT_INTERCOM_TALK_TYPE_REV){
                sDmrPttDown = false;
            }
        }
    }

    class EventHandler extends Handler {

        private EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_HEARTBEAT_TIMEOUT) {
                Tracer.i(TAG, "dmr heartbeat is timeout." );
                DmrStatus status = new DmrStatus(DmrStatus.STATUS_DISCONNECT);
                mDmrStatus = status;
                EventBus.getDefault().post(status);
            }
        }
    }
}
