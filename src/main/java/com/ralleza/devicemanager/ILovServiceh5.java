/*
 * Client and server halves of a binder protocol for device control; callers get an implementation
 * from Stub.asInterface. Every Proxy method goes through call, which obtains fresh parcels, writes
 * the token and the boxed arguments, and blocks on the transaction. A typed helper then reads one
 * result and recycles the reply. Transaction numbers are positional, so this interface and the
 * service must keep the same method order.
 */
package com.ralleza.devicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the companion device manager service (DeviceManagerService), in the form of
 * an AIDL-generated interface: the Proxy sends each call as transaction FIRST_CALL_TRANSACTION + its
 * index below, arguments as int (boolean as 0/1) or long, and reads the reply after the exception
 * header. A service in this process extends Stub and is returned by asInterface directly.
 */
public interface ILovServiceh5 extends IInterface {

    /**
     * Declaration order matters: the Proxy numbers each method by its position, starting at 0
     * here. New methods belong at the end.
     */
    int getLedStatus() throws RemoteException;
    int getLedColor() throws RemoteException;
    boolean setLedColor(int mode, boolean flicker) throws RemoteException;
    void setFlash(int mode, int lightLevel, int isTriggerFlash) throws RemoteException;
    boolean isInfraredOpen() throws RemoteException;
    boolean setInfraredBrightness(int value) throws RemoteException;
    boolean isIRCutEnabled() throws RemoteException;
    boolean setIRCutEnabled(boolean enable) throws RemoteException;
    boolean isWifiEnabled() throws RemoteException;
    boolean setWifiEnabled(boolean enable) throws RemoteException;
    boolean isBluetoothEnabled() throws RemoteException;
    boolean setBluetoothEnabled(boolean enable) throws RemoteException;
    boolean isGPSEnabled() throws RemoteException;
    boolean setGPSEnabled(boolean enable) throws RemoteException;
    boolean isAirplaneModeOn() throws RemoteException;
    void setAirplaneModeOn(boolean isEnable) throws RemoteException;
    void shutdown(boolean isReboot) throws RemoteException;
    void goToSleep() throws RemoteException;
    void wakeUp() throws RemoteException;
    void resetDevice() throws RemoteException;
    long getBootTime() throws RemoteException;
    void setTime(long time) throws RemoteException;
    boolean isSystemUIPanelDragDownEnable() throws RemoteException;
    boolean setSystemUIPanelDragDownEnable(boolean isDragEnable) throws RemoteException;
    boolean isAdbEnable() throws RemoteException;
    boolean enableAdb(boolean enable) throws RemoteException;
    boolean isAdbOpened() throws RemoteException;
    boolean openOrCloseAdb(boolean open) throws RemoteException;
    boolean isAdbConfirmSkiped() throws RemoteException;
    void skipAdbConfirm(boolean isSkip) throws RemoteException;
    boolean isJustCloseBacklightWhenSleep() throws RemoteException;
    boolean justCloseBacklightWhenSleep(boolean isKeelAwake) throws RemoteException;
    int getCameraMode() throws RemoteException;
    boolean setCameraMode(int mode) throws RemoteException;
    int getMicrophoneChannel() throws RemoteException;
    boolean switchMicrophone(int microphone) throws RemoteException;
    boolean lockDevice() throws RemoteException;
    boolean unlockDevice() throws RemoteException;
    boolean isMtpEnable() throws RemoteException;
    boolean enableMtp(boolean enable) throws RemoteException;
    boolean isMtpOpened() throws RemoteException;
    boolean openOrCloseMtp(boolean open) throws RemoteException;
    boolean skipExteranlCameraConfirm(boolean skip) throws RemoteException;
    boolean isUsbDiskOpen() throws RemoteException;
    boolean setUsbDisk(boolean set) throws RemoteException;
    void setHideHomeKey(boolean enable) throws RemoteException;
    int getProximitySensorValue() throws RemoteException;
    void setFlashStatus(boolean isEnable) throws RemoteException;
    void setSignalStatus(int color, boolean statusSolid, boolean isEnable) throws RemoteException;
    String getExternalSdCard() throws RemoteException;
    void setDisablePowerKeySleep(boolean isEnable) throws RemoteException;

    /**
     * The base for a service implementation. Attaching the descriptor in the constructor is what
     * lets queryLocalInterface find the object inside its own process.
     */
    abstract class Stub extends Binder implements ILovServiceh5 {
        private static final String DESCRIPTOR = "com.ralleza.devicemanager.ILovServiceh5";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when it lives in this process, so
         * those calls skip parcels entirely. Otherwise it returns a new Proxy on each call.
         */
        public static ILovServiceh5 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILovServiceh5) {
                return (ILovServiceh5) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A local Stub is itself the Binder handed to clients.
            return this;
        }

        private static class Proxy implements ILovServiceh5 {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends the call and returns the reply positioned after the exception header. */
            private Parcel call(int code, Object... args) throws RemoteException {
                // Both parcels come from the pool. data is always recycled in finally; reply is
                // recycled here only on failure, and otherwise the caller must recycle it after
                // reading.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token lets the service check that the transaction was meant for this
                    // interface.
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        // Booleans go as 1 or 0, Long as 8 bytes, and anything else is cast to
                        // Integer. Any other type throws ClassCastException, which the catch below
                        // handles, so both parcels are still recycled.
                        if (arg instanceof Boolean) {
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else if (arg instanceof Long) {
                            data.writeLong((Long) arg);
                        } else {
                            data.writeInt((Integer) arg);
                        }
                    }
                    // Flags 0 make the call synchronous: the thread blocks until the service has
                    // written its reply.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply. On success the read
                    // position sits just past that header, where the result starts.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private int callInt(int code, Object... args) throws RemoteException {
                Parcel reply = call(code, args);
                // Reads one int right after the exception header, then frees the reply.
                int result = reply.readInt();
                reply.recycle();
                return result;
            }

            private boolean callBoolean(int code, Object... args) throws RemoteException {
                // Any nonzero reply counts as true, matching the 1/0 encoding used for arguments.
                return callInt(code, args) != 0;
            }

            private long callLong(int code, Object... args) throws RemoteException {
                Parcel reply = call(code, args);
                // Reads all 8 bytes of a long, which callInt would not.
                long result = reply.readLong();
                reply.recycle();
                return result;
            }

            private String callString(int code, Object... args) throws RemoteException {
                Parcel reply = call(code, args);
                // readString yields null when the service wrote a null string.
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public int getLedStatus() throws RemoteException {
                // Index 0 with no arguments: the data parcel carries only the token.
                return callInt(FIRST_CALL_TRANSACTION + 0);
            }

            @Override
            public int getLedColor() throws RemoteException {
                return callInt(FIRST_CALL_TRANSACTION + 1);
            }

            @Override
            public boolean setLedColor(int mode, boolean flicker) throws RemoteException {
                // setLedColor(2, true) writes the token, then 2 and 1 as ints, under
                // FIRST_CALL_TRANSACTION + 2. That is code 3, since FIRST_CALL_TRANSACTION is 1.
                return callBoolean(FIRST_CALL_TRANSACTION + 2, mode, flicker);
            }

            @Override
            public void setFlash(int mode, int lightLevel, int isTriggerFlash) throws RemoteException {
                // Void calls still read the exception header inside call, so a service failure
                // throws here; the empty reply is then recycled.
                call(FIRST_CALL_TRANSACTION + 3, mode, lightLevel, isTriggerFlash).recycle();
            }

            @Override
            public boolean isInfraredOpen() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 4);
            }

            @Override
            public boolean setInfraredBrightness(int value) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 5, value);
            }

            @Override
            public boolean isIRCutEnabled() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 6);
            }

            @Override
            public boolean setIRCutEnabled(boolean enable) throws RemoteException {
                // The boolean travels as an int: setIRCutEnabled(false) sends 0.
                return callBoolean(FIRST_CALL_TRANSACTION + 7, enable);
            }

            @Override
            public boolean isWifiEnabled() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 8);
            }

            @Override
            public boolean setWifiEnabled(boolean enable) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 9, enable);
            }

            @Override
            public boolean isBluetoothEnabled() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 10);
            }

            @Override
            public boolean setBluetoothEnabled(boolean enable) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 11, enable);
            }

            @Override
            public boolean isGPSEnabled() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 12);
            }

            @Override
            public boolean setGPSEnabled(boolean enable) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 13, enable);
            }

            @Override
            public boolean isAirplaneModeOn() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 14);
            }

            @Override
            public void setAirplaneModeOn(boolean isEnable) throws RemoteException {
                // Blocks until the service returns, even though no result is read.
                call(FIRST_CALL_TRANSACTION + 15, isEnable).recycle();
            }

            @Override
            public void shutdown(boolean isReboot) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 16, isReboot).recycle();
            }

            @Override
            public void goToSleep() throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 17).recycle();
            }

            @Override
            public void wakeUp() throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 18).recycle();
            }

            @Override
            public void resetDevice() throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 19).recycle();
            }

            @Override
            public long getBootTime() throws RemoteException {
                // Index 20 is read as a long through callLong, so all 8 bytes are consumed.
                return callLong(FIRST_CALL_TRANSACTION + 20);
            }

            @Override
            public void setTime(long time) throws RemoteException {
                // time is boxed as Long, so call writes it with writeLong as 8 bytes.
                call(FIRST_CALL_TRANSACTION + 21, time).recycle();
            }

            @Override
            public boolean isSystemUIPanelDragDownEnable() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 22);
            }

            @Override
            public boolean setSystemUIPanelDragDownEnable(boolean isDragEnable) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 23, isDragEnable);
            }

            @Override
            public boolean isAdbEnable() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 24);
            }

            @Override
            public boolean enableAdb(boolean enable) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 25, enable);
            }

            @Override
            public boolean isAdbOpened() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 26);
            }

            @Override
            public boolean openOrCloseAdb(boolean open) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 27, open);
            }

            @Override
            public boolean isAdbConfirmSkiped() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 28);
            }

            @Override
            public void skipAdbConfirm(boolean isSkip) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 29, isSkip).recycle();
            }

            @Override
            public boolean isJustCloseBacklightWhenSleep() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 30);
            }

            @Override
            public boolean justCloseBacklightWhenSleep(boolean isKeelAwake) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 31, isKeelAwake);
            }

            @Override
            public int getCameraMode() throws RemoteException {
                return callInt(FIRST_CALL_TRANSACTION + 32);
            }

            @Override
            public boolean setCameraMode(int mode) throws RemoteException {
                // The int mode is boxed as Integer and written as 4 bytes.
                return callBoolean(FIRST_CALL_TRANSACTION + 33, mode);
            }

            @Override
            public int getMicrophoneChannel() throws RemoteException {
                return callInt(FIRST_CALL_TRANSACTION + 34);
            }

            @Override
            public boolean switchMicrophone(int microphone) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 35, microphone);
            }

            @Override
            public boolean lockDevice() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 36);
            }

            @Override
            public boolean unlockDevice() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 37);
            }

            @Override
            public boolean isMtpEnable() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 38);
            }

            @Override
            public boolean enableMtp(boolean enable) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 39, enable);
            }

            @Override
            public boolean isMtpOpened() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 40);
            }

            @Override
            public boolean openOrCloseMtp(boolean open) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 41, open);
            }

            @Override
            public boolean skipExteranlCameraConfirm(boolean skip) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 42, skip);
            }

            @Override
            public boolean isUsbDiskOpen() throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 43);
            }

            @Override
            public boolean setUsbDisk(boolean set) throws RemoteException {
                return callBoolean(FIRST_CALL_TRANSACTION + 44, set);
            }

            @Override
            public void setHideHomeKey(boolean enable) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 45, enable).recycle();
            }

            @Override
            public int getProximitySensorValue() throws RemoteException {
                // Returns the service's int reading unchanged.
                return callInt(FIRST_CALL_TRANSACTION + 46);
            }

            @Override
            public void setFlashStatus(boolean isEnable) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 47, isEnable).recycle();
            }

            @Override
            public void setSignalStatus(int color, boolean statusSolid, boolean isEnable) throws RemoteException {
                // setSignalStatus(5, true, false) sends the ints 5, 1 and 0 in that order under
                // index 48; the service must read them in the same order.
                call(FIRST_CALL_TRANSACTION + 48, color, statusSolid, isEnable).recycle();
            }

            @Override
            public String getExternalSdCard() throws RemoteException {
                // Index 49 is the only string reply; a null result is passed on to the caller.
                return callString(FIRST_CALL_TRANSACTION + 49);
            }

            @Override
            public void setDisablePowerKeySleep(boolean isEnable) throws RemoteException {
                // Index 50 is the last; a new method takes 51 on both sides so the existing
                // numbers stay valid.
                call(FIRST_CALL_TRANSACTION + 50, isEnable).recycle();
            }
        }
    }
}
