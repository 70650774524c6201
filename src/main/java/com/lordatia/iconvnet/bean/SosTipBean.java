package com.lordatia.iconvnet.bean;

/**
 * SOS notice posted on the event bus: the SOS type (2 raises the alarm dialog), the member
 * who raised it and the value that comes with it (time or group id).
 */
public class SosTipBean {
    private int type;
    private int uid;
    private long time;

    public SosTipBean(int type, int uid, long time) {
        this.type = type;
        this.uid = uid;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }
}
