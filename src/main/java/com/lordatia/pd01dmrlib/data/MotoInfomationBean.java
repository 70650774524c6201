/*
 * Holds one snapshot of a radio's identity and status as public mutable fields: hardware, software
 * and firmware versions, serial number, radio ID, channel count, the Bluetooth, GPS, Wi-Fi and
 * inner GPS state codes, and the supported band. There are no getters or setters, and the only
 * constructor sets everything at once.
 */
package com.lordatia.pd01dmrlib.data;

public class MotoInfomationBean {
    public String obHardwareVer;  //硬件版本
    public String obSoftwareVer;   //软件版本
    public String motoFirmwareVer;     //固件版本号
    public String motoSerialNumber;  //对讲机系列号
    /**
     * Defaults to 0, but the only constructor always overwrites it, so the default never shows.
     */
    public long motoId = 0;       //对讲机本机ID
    public int channelCount;       //信道总数
    public int bluetoothState;    //蓝牙状态
    public int gpsState;          //GPS状态
    public int wifiState;         //WIFI状态
    public int innerGpsState;     //内置GPS状态
    public int band;              //支持频段

    /**
     * Copies each argument into the field of the same role without any checks. Null strings pass
     * through unchanged, and toString then prints them as 'null'.
     */
    public MotoInfomationBean(String obHardwareVer,
                              String obSoftwareVer,
                              String motoFirmwareVer,
                              String motoSerialNumber,
                              long motoId,
                              int channelCount,
                              int bluetoothState,
                              int gpsState,
                              int wifiState,
                              int innerGpsState,
                              int band) {
        this.obHardwareVer = obHardwareVer;
        this.obSoftwareVer = obSoftwareVer;
        this.motoFirmwareVer = motoFirmwareVer;
        this.motoSerialNumber = motoSerialNumber;
        this.motoId = motoId;
        this.channelCount = channelCount;
        this.bluetoothState = bluetoothState;
        this.gpsState = gpsState;
        this.wifiState = wifiState;
        this.innerGpsState = innerGpsState;
        this.band = band;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes; numbers are printed bare.
        return "MotoInfomationBean{" +
                "obHardwareVer='" + obHardwareVer + '\'' +
                ", obSoftwareVer='" + obSoftwareVer + '\'' +
                ", motoFirmwareVer='" + motoFirmwareVer + '\'' +
                ", motoSerialNumber='" + motoSerialNumber + '\'' +
                ", motoId=" + motoId +
                ", channelCount=" + channelCount +
                ", bluetoothState=" + bluetoothState +
                ", gpsState=" + gpsState +
                ", wifiState=" + wifiState +
                ", innerGpsState=" + innerGpsState +
                ", band=" + band +
                '}';
    }
}
