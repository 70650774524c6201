/*
 * Keeps this side's view of two intercom links (the POC and DMR statuses plus an active mode) and
 * passes changes to other components as Android broadcasts built from ModeReceiverUtil actions and
 * extras. The status setters only change local fields, while notifyPocStatus both records the POC
 * status and broadcasts it. setMasterMode broadcasts the chosen master and persists it through
 * PocSpSettingsUtil. isPocMaster later reads that stored preference back, so the stored value
 * decides the answer across instances. startDmrPtt forwards a push-to-talk press or release as a
 * broadcast with no extras.
 */
package com.lordatia.bridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class IntercomBridge {
    private static final String TAG = "IntercomBridge";
    public static final int LOOP_BROADCAST_TIMEOUT_TIME = 20*1000;

    /**
     * Starts as DMR, which is also the side isPocMaster reports when nothing has been stored yet.
     */
    private String mCurMaster = VALUE_MASTER_DMR; // default dmr master.
    private PocBridgeManager.INTERCOM_STATUS mPocStatus = PocBridgeManager.INTERCOM_STATUS.IDLE;
    private PocBridgeManager.INTERCOM_STATUS mDmrStatus = PocBridgeManager.INTERCOM_STATUS.IDLE;
    private PocBridgeManager.ACTIVE_MODE mActiveMode = PocBridgeManager.ACTIVE_MODE.ACTIVE_IDLE;

    public static final String KEY_MASTER_POC_DMR = "master_poc_dmr";
    public static final String VALUE_MASTER_POC = "master_poc";
    public static final String VALUE_MASTER_DMR = "master_dmr";


    public static final String KEY_POC_INTERCOM_STATUS = "poc_intercom_status";

    public static final String KEY_DMR_INTERCOM_STATUS = "dmr_intercom_status";



    public void setPocStatus(PocBridgeManager.INTERCOM_STATUS status){
        Log.i(TAG, "setPocStatus status: " + status);
        mPocStatus = status;
    }

    public PocBridgeManager.INTERCOM_STATUS getPocStatus(){
        return mPocStatus;
    }

    public boolean isPocIdle(){
        return mPocStatus == PocBridgeManager.INTERCOM_STATUS.IDLE;
    }

    public boolean isPocBusy(){
        return mPocStatus == PocBridgeManager.INTERCOM_STATUS.BUSY;
    }

    public void setDmrStatus(PocBridgeManager.INTERCOM_STATUS status){
        mDmrStatus = status;
    }

    public PocBridgeManager.INTERCOM_STATUS getDmrStatus(){
        return mDmrStatus;
    }

    public void setActiveMode( PocBridgeManager.ACTIVE_MODE mode ){
        mActiveMode = mode;
    }

    public PocBridgeManager.ACTIVE_MODE getActiveMode(){
        return mActiveMode;
    }

    public boolean isDmrIdle(){
        return mDmrStatus == PocBridgeManager.INTERCOM_STATUS.IDLE;
    }

    public boolean isDmrBusy(){
        return mDmrStatus == PocBridgeManager.INTERCOM_STATUS.BUSY;
    }

    /**
     * The local field is set before sending, so this instance already reports the new status when
     * the broadcast goes out. The extra is a String holding the status's text form, such as the
     * enum name, or "null" for a null status.
     */
    public void notifyPocStatus( Context context, PocBridgeManager.INTERCOM_STATUS status ){
        setPocStatus(status);
        Intent intent = new Intent();
        intent.setAction( ModeReceiverUtil.ACTION_POC_CHANGE_INTERCOM_STATUS );
        intent.putExtra(ModeReceiverUtil.EXTRA_CHANGE_INTERCOM_STATUS, "" + status);
        context.sendBroadcast(intent);
    }

    private void setMasterPoc( Context context ){
        Log.i(TAG, "setMasterPoc----");
        Intent intent = new Intent();
        intent.setAction(ModeReceiverUtil.ACTION_CHANGE_MASTER_POC_DMR);
        intent.putExtra( ModeReceiverUtil.EXTRA_CHANGE_MASTER_MODE, VALUE_MASTER_POC);
        context.sendBroadcast(intent);
    }

    private void setMasterDmr( Context context ){
        Log.i(TAG, "setMasterDmr----");
        Intent intent = new Intent();
        intent.setAction(ModeReceiverUtil.ACTION_CHANGE_MASTER_POC_DMR);
        intent.putExtra( ModeReceiverUtil.EXTRA_CHANGE_MASTER_MODE, VALUE_MASTER_DMR);
        context.sendBroadcast(intent);
    }

    /**
     * Passing true broadcasts VALUE_MASTER_POC and stores it under KEY_MASTER_POC_DMR, and false
     * does the same with VALUE_MASTER_DMR. This keeps the broadcast extra, mCurMaster and the
     * persisted value matching.
     */
    public void setMasterMode(Context context, boolean isPocMaster){
        if( isPocMaster ){
            setMasterPoc(context);
        } else {
            setMasterDmr(context);
        }
        String value;
        if( isPocMaster ){
            value = VALUE_MASTER_POC;
        } else {
            value = VALUE_MASTER_DMR;
        }
        mCurMaster = value;
        PocSpSettingsUtil.putSpStr(context, KEY_MASTER_POC_DMR, value);
    }

    /**
     * Reads the persisted value, not mCurMaster. A missing or empty entry counts as DMR master,
     * and any stored text other than VALUE_MASTER_POC also yields false.
     */
    public boolean isPocMaster(Context context){
        String mode = PocSpSettingsUtil.getSpStr(context, KEY_MASTER_POC_DMR);
        if( TextUtils.isEmpty(mode)){
            return false;
        }

        return VALUE_MASTER_POC.equals(mode);
    }

    /**
     * When isDown is true this sends the DMR PTT down action, otherwise the up action. No extras
     * are attached, so the action string alone carries the press state.
     */
    public void startDmrPtt( Context context, boolean isDown ){
        Intent intent = new Intent();
        if( isDown ){
            intent.setAction(ModeReceiverUtil.ACTION_POC_PRESS_DMR_PTT_DOWN);
        } else {
            intent.setAction(ModeReceiverUtil.ACTION_POC_PRESS_DMR_PTT_UP);
        }
        context.sendBroadcast(intent);
    }


}
