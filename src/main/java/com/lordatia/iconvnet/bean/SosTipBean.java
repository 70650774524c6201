package com.lordatia.iconvnet.bean;

/**
 * SOS notice posted on the event bus: the member who raised it, the SOS type (2 raises the
 * alarm dialog) and the value that comes with it (time or group id).
 */
public class SosTipBean {
    private int type;
    private int uid;
    private long time;

    public SosTipBean(int uid, int type, long time) {
        this.uid = uid;
        this.type = type;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }
}
