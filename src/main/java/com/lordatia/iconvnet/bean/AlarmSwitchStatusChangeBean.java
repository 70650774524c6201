/*
 * Carries which alarm switch changed and whether it is now on, built once with both values and
 * readable or changeable through getters and setters.
 */
package com.lordatia.iconvnet.bean;

/***
 * Desc:报警开关状态改变回调
 *
 *      1、声音报警开关
 *      2、震动报警开关
 *      3、SVID雷达报警开关
 */
public class AlarmSwitchStatusChangeBean {

    /**
     * Both fields are package-private, so code in this package can also read and set them
     * directly.
     */
    int alarmType;//报警类型：1：声音报警；2、震动报警；3、雷达SVID报警
    boolean open;//是否开启：true：开；false：关

    public AlarmSwitchStatusChangeBean(int alarmType, boolean open) {
        this.alarmType = alarmType;
        this.open = open;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        return "AlarmSwitchStatusChangeBean{" +
                "alarmType=" + alarmType +
                ", open=" + open +
                '}';
    }
}
