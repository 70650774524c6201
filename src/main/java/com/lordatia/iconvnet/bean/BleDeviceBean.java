/*
 * Groups a Bluetooth device list, one selected device and a status code, each kept exactly as
 * given.
 */
package com.lordatia.iconvnet.bean;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public class BleDeviceBean {

    /**
     * mStatus-1:Connect    4:has Connect
     */

        private List<BluetoothDevice> list;
        private BluetoothDevice mDevice;
        /**
         * A plain int with no range check, so any value passed in is kept.
         */
        private int mStatus;

        /**
         * The list reference is stored as given, so later changes the caller makes to that list
         * show through getList.
         */
        public BleDeviceBean(List<BluetoothDevice> list, BluetoothDevice mDevice, int mstatus) {
            this.list = list;
            this.mDevice = mDevice;
            mStatus=mstatus;
        }

        public List<BluetoothDevice> getList() {
            return list;
        }

        public void setList(List<BluetoothDevice> list) {
            this.list = list;
        }

        public BluetoothDevice getmDevice() {
            return mDevice;
        }

        public void setmDevice(BluetoothDevice mDevice) {
            this.mDevice = mDevice;
        }

        public int getmStatus() {
            return mStatus;
        }

        public void setmStatus(int mStatus) {
            this.mStatus = mStatus;
        }


}
