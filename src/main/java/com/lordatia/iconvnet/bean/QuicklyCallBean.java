package com.lordatia.iconvnet.bean;

import java.io.Serializable;

/**
 * One-touch dial entry, kept serialized per key (1-9). callType 0 is an empty key, 1 a
 * call through the PTT server, 2 a SIP audio call and 3 a SIP video call.
 */
public class QuicklyCallBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int key;
    private long uid;
    private String name;
    private String phone;
    private int callType;

    public QuicklyCallBean(int key, long uid, String name, String phone, int callType) {
        this.key = key;
        this.uid = uid;
        this.name = name;
        this.phone = phone;
        this.callType = callType;
    }

    public int getKey() {
        return key;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getCallType() {
        return callType;
    }

    @Override
    public String toString() {
        return "QuicklyCallBean{" +
                "key=" + key +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", callType=" + callType +
                '}';
    }
}
