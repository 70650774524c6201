/*
 * Turns broadcasts from the DMR side into handler messages for PocBridgeManager. The first switch
 * maps each known action to a message code and leaves -1 for anything else, which the second
 * switch then ignores. The second switch reads that action's extra and queues it through
 * updateHandlerMsg, so the real work happens on the manager's handler thread, not in onReceive.
 * Each call goes through getInstance, so a broadcast arriving with no instance creates a fresh
 * manager.
 */
package com.lordatia.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PocModeReceiver extends BroadcastReceiver {
    private static final String TAG = "PocModeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "公网收到广播，action: " + action);
        if (null == action) return;
        int msgType = -1;
        switch (action) {
            case "lordatia.action.DMR_APP_START":
                msgType = PocBridgeManager.HANDLER_DMR_APP_START;
                break;
            case "lordatia.action.CHANGE_MASTER_POC_DMR":
                msgType = PocBridgeManager.HANDLER_CHANGE_MASTER_POC_DMR;
                break;
            case "lordatia.action.DMR_POC_CHANGE_INTERCOM_STATUS":
                msgType = PocBridgeManager.HANDLER_CHANGE_INTERCOM_STATUS;
                break;
            case "lordatia.action.SYNC_STATUS":
                msgType = PocBridgeManager.HANDLER_SYNC_STATUS;
                break;
            case "lordatia.action.DMR_USE_TTYMT0_STATUS":
                msgType = PocBridgeManager.HANDLER_TTYMT0_STATUS_CHANGE;
                break;
        }
        switch (msgType) {
            case PocBridgeManager.HANDLER_DMR_APP_START: {
                // The empty string payload is unused; the handler only sends a loop broadcast.
                PocBridgeManager.getInstance()
                        .updateHandlerMsg(PocBridgeManager.HANDLER_DMR_APP_START, "");
                break;
            }
            case PocBridgeManager.HANDLER_CHANGE_MASTER_POC_DMR: {
                // Passed on unchanged, possibly null; the handler treats anything but master_poc
                // as DMR master.
                String masterMode = intent.getStringExtra("key_change_master_mode");
                Log.d(TAG, "公网主从关系变化广播，masterMode: " + masterMode);
                PocBridgeManager.getInstance()
                        .updateHandlerMsg(PocBridgeManager.HANDLER_CHANGE_MASTER_POC_DMR, masterMode);
                break;
            }
            case PocBridgeManager.HANDLER_CHANGE_INTERCOM_STATUS: {
                // Kept as a string here; the handler parses it and drops unknown values.
                String intercomStatus = intent.getStringExtra("key_change_intercom_status");
                Log.d(TAG, "公网对讲机状态变化广播，intercomStatus: " + intercomStatus);
                PocBridgeManager.getInstance()
                        .updateHandlerMsg(PocBridgeManager.HANDLER_CHANGE_INTERCOM_STATUS, intercomStatus);
                break;
            }
            case PocBridgeManager.HANDLER_SYNC_STATUS: {
                String intercomStatus = intent.getStringExtra("key_change_intercom_status");
                PocBridgeManager.getInstance()
                        .updateHandlerMsg(PocBridgeManager.HANDLER_SYNC_STATUS, intercomStatus);
                break;
            }
            case PocBridgeManager.HANDLER_TTYMT0_STATUS_CHANGE: {
                // A missing extra reads as false, meaning DMR is not using ttyMT0.
                boolean status = intent.getBooleanExtra("key_ttymt0_status", false);
                PocBridgeManager.getInstance()
                        .updateHandlerMsg(PocBridgeManager.HANDLER_TTYMT0_STATUS_CHANGE, status);
                break;
            }
        }

    }
}
