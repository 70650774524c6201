/*
 * Event with one public flag telling whether the scanned BLE device list changed.
 */
package com.lordatia.iconvnet.bean;

/**
 * Posted when the list of scanned Bluetooth LE devices has changed.
 */
public class BleDeviceChange {
    public boolean changed;

    public BleDeviceChange(boolean changed) {
        this.changed = changed;
    }
}
