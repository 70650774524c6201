/*
 * Immutable record of one Bluetooth peripheral: name, MAC address text, numeric device id and
 * device type, all set in the constructor and read through getters.
 */
package com.lordatia.iconvnet.bean;

/**
 * Bluetooth peripheral configured for the account on the server: name, MAC address
 * ("AA:BB:CC:DD:EE:FF"), the server's device id and the device type.
 */
public class BluetoothLeBean {
    private String name;
    /**
     * Kept exactly as given; nothing here checks the address format.
     */
    private String macAddress;
    private int deviceId;
    private int deviceType;

    public BluetoothLeBean(String name, String macAddress, int deviceId, int deviceType) {
        this.name = name;
        this.macAddress = macAddress;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
