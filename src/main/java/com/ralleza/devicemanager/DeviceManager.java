package com.ralleza.devicemanager;

import android.content.Context;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;

/**
 * Thin client over the bound ILovServiceh5 binder. Every call is a no-op until
 * serviceConnectSuccessful has run, and each one swallows RemoteException, returning a fixed
 * fallback instead of throwing.
 */
public class DeviceManager implements LovUtility.OnServiceConnectListener {

    private static final String TAG = "DeviceManager";

    private Context mContext;
    private LovUtility mLovUtility;

    /**
     * Stays null until LovUtility reports a connection, and is set back to null by release.
     * Callers cannot tell the fallback value from a real answer.
     */
    private ILovServiceh5 mILovServiceManager = null;

    /**
     * These values look like the ones to pass to switchMicrophone. They are not checked anywhere
     * in this class.
     */
    public static final int MIC_INDEX_MAIN = 1;
    public static final int MIC_INDEX_DENNOISE = 2;

    public DeviceManager(Context context, LovUtility lovUtility) {
        this.mContext = context;
        this.mLovUtility = lovUtility;
        // Registers as listener right away, so a connection that completes later still reaches
        // this object. If the binding finished before this line, the callback has already fired
        // and is not repeated.
        lovUtility.setOnServiceConnectListener(this);
    }

    @Override
    public void serviceConnectSuccessful(ILovServiceh5 lovServiceManager) {
        // Runs on every onServiceConnected, so a rebind after the service restarts replaces the
        // stale binder here. LovUtility's disconnect does not clear this field, so calls in
        // between go to a dead binder and fall back through RemoteException.
        this.mILovServiceManager = lovServiceManager;
    }

    /**
     * Returns -1 when not connected or when the call fails. That sentinel only works if the
     * service never reports -1 itself.
     */
    public int getLedStatus() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.getLedStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getLedColor() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.getLedColor();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean setLedColor(int mode, boolean flicker) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.setLedColor(mode, flicker);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Void call, so an unconnected state or a failure is silent to the caller.
     */
    public void setFlash(int mode, int lightLevel, int isTriggerFlash) {
        try {
            if (mILovServiceManager != null) {
                mILovServiceManager.setFlash(mode, lightLevel, isTriggerFlash);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isInfraredOpen() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isInfraredOpen();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setInfraredBrightness(int value) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.setInfraredBrightness(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isIRCutEnabled() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isIRCutEnabled();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setIRCutEnabled(boolean enable) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.setIRCutEnabled(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isWifiEnabled() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isWifiEnabled();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setWifiEnabled(boolean enable) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.setWifiEnabled(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isBluetoothEnabled() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isBluetoothEnabled();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setBluetoothEnabled(boolean enable) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.setBluetoothEnabled(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isGPSEnabled() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isGPSEnabled();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setGPSEnabled(boolean enable) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.setGPSEnabled(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAirplaneModeOn() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isAirplaneModeOn();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAirplaneModeOn(boolean isEnable) {
        try {
            if (mILovServiceManager != null) {
                mILovServiceManager.setAirplaneModeOn(isEnable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while unbound. The caller gets no sign the request was dropped.
     */
    public void shutdown(boolean isReboot) {
        try {
            if (mILovServiceManager != null) {
                mILovServiceManager.shutdown(isReboot);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void goToSleep() {
        try {
            if (mILovServiceManager != null) {
                mILovServiceManager.goToSleep();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void wakeUp() {
        try {
            if (mILovServiceManager != null) {
                mILovServiceManager.wakeUp();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resetDevice() {
        try {
            if (mILovServiceManager != null) {
                mILovServiceManager.resetDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 both when unbound and on failure.
     */
    public long getBootTime() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.getBootTime();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Passes the time value through unchanged; its unit is whatever the service expects.
     */
    public void setTime(long time) {
        try {
            if (mILovServiceManager != null) {
                mILovServiceManager.setTime(time);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isSystemUIPanelDragDownEnable() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isSystemUIPanelDragDownEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setSystemUIPanelDragDownEnable(boolean isDragEnable) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.setSystemUIPanelDragDownEnable(isDragEnable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAdbEnable() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isAdbEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean enableAdb(boolean enable) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.enableAdb(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAdbOpened() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isAdbOpened();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean openOrCloseAdb(boolean open) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.openOrCloseAdb(open);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAdbConfirmSkiped() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isAdbConfirmSkiped();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void skipAdbConfirm(boolean isSkip) {
        try {
            if (mILovServiceManager != null) {
                mILovServiceManager.skipAdbConfirm(isSkip);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isJustCloseBacklightWhenSleep() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isJustCloseBacklightWhenSleep();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean justCloseBacklightWhenSleep(boolean isKeelAwake) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.justCloseBacklightWhenSleep(isKeelAwake);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 as the fallback, which may collide with a real mode value.
     */
    public int getCameraMode() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.getCameraMode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean setCameraMode(int mode) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.setCameraMode(mode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 as the fallback channel, which is distinct from MIC_INDEX_MAIN and
     * MIC_INDEX_DENNOISE.
     */
    public int getMicrophoneChannel() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.getMicrophoneChannel();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean switchMicrophone(int microphone) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.switchMicrophone(microphone);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean lockDevice() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.lockDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean unlockDevice() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.unlockDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isMtpEnable() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isMtpEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean enableMtp(boolean enable) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.enableMtp(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delegates to isMtpOpened despite the spelling of this method's own name.
     */
    public boolean isMtpbOpened() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isMtpOpened();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean openOrCloseMtp(boolean open) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.openOrCloseMtp(open);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean skipExteranlCameraConfirm(boolean skip) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.skipExteranlCameraConfirm(skip);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isUsbDiskOpen() {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.isUsbDiskOpen();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setUsbDisk(boolean set) {
        try {
            if (mILovServiceManager != null) {
                return mILovServiceManager.setUsbDisk(set);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setHideHomeKey(boolean enable) {
        try {
            // Logs the binder reference first, so a missing connection shows up in the log before
            // the call is skipped.
            Log.i(TAG, "mILovServiceManager = " + mILovServiceManager);
            if (mILovServiceManager != null) {
                Log.i(TAG, "setHideHomeKey = " + enable);
                mILovServiceManager.setHideHomeKey(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the binder and detaches the listener before unbinding, so a late onServiceConnected
     * cannot repopulate this instance. LovUtility cannot be reused afterwards, and a second call
     * skips that block because the field is already null.
     */
    public void release() {
        if (mILovServiceManager != null) {
            mILovServiceManager = null;
        }
        if (this.mLovUtility != null) {
            this.mLovUtility.setOnServiceConnectListener(null);
            this.mLovUtility.release();
            this.mLovUtility = null;
        }
    }

    /**
     * 获取距离传感器的值
     */
    public int getProximitySensorValue() throws RemoteException {
        if(mILovServiceManager != null) {
            try{
                return mILovServiceManager.getProximitySensorValue();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The fallback is 70, which by the original comment means an object is detected. So an
        // unbound or failed service reads as "something near", not as "clear".
        return 70;  // 默认返回识别到物体
    }

    /**
     * 设置信号灯状态
     */
    public void setFlashStatus(boolean isEnable) {
        if(mILovServiceManager != null) {
            try{
                mILovServiceManager.setFlashStatus(isEnable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置信号灯模式
     */
    public void setSignalStatus(int color, boolean statusSolid, boolean isEnable) {
        if(mILovServiceManager != null) {
            try{
                mILovServiceManager.setSignalStatus(color, statusSolid, isEnable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the service's path when bound. The fallback is the primary external storage path
     * from Environment, used when unbound or when the remote call fails.
     */
    public String getExternalSdCard() throws RemoteException {
        if (mILovServiceManager != null) {
            try {
                return mILovServiceManager.getExternalSdCard();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Declares RemoteException but catches it internally, and does nothing while unbound.
     */
    public void setDisablePowerKeySleep(boolean isEnable) throws RemoteException {
        if(mILovServiceManager != null) {
            try{
                mILovServiceManager.setDisablePowerKeySleep(isEnable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
