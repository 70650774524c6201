/*
 * A table of function codes 0x00 to 0x19 plus a default of 0x1F, and the string names of short and
 * long presses on the SOS and F1 to F3 keys. An instance pairs one key name with one function
 * code.
 */
package com.lordatia.iconvnet.global;

/**
 * 功能键常量表
 */
public class KeyFunConst {
    public static final int FUN_NONE = 0x00;
    public static final int FUN_PATROL = 0x01;
    public static final int FUN_SOS = 0x02;
    public static final int FUN_CALLLOG = 0x03;
    public static final int FUN_SINGLE_CALL = 0X04;
    public static final int FUN_PLAY_USERINFO = 0x05;
    public static final int FUN_PLAY_BATTERY = 0x06;
    public static final int FUN_PLAY_VERSION = 0x07;
    public static final int FUN_ANSWER_HANG_CALL = 0x08;
    public static final int FUN_OPEN_WIFI = 0x09;
    public static final int FUN_OPEN_BLUETOOTH = 0x0A;
    public static final int FUN_SCAN = 0x0B;
    public static final int FUN_CHANGE_AUDIO = 0x0C;
    public static final int FUN_LOCK_KEYPAN = 0x0D;
    public static final int FUN_REPLAY_BROADCAST = 0x0E;
    public static final int FUN_TEST_MODE = 0x0F;
    public static final int FUN_CHECK_UPDATE = 0x10;
    public static final int FUN_ACCOUNT_EXPIRED = 0x11;
    public static final int FUN_CHANGE_GROUP_UP = 0x12;
    public static final int FUN_CHANGE_GROUP_DOWN = 0x13;
    public static final int FUN_CHANGE_PIC_REPORT = 0x14;
    public static final int FUN_CHANGE_VID_REPORT = 0x15;
    public static final int FUN_CHANGE_VID_RETURN = 0x16;
    public static final int FUN_MANDOWN_SWITCH = 0x17;
    public static final int FUN_STATIC_ALARM_SWITCH = 0x18;
    public static final int FUN_UNLOCK_BRIGHT_SCREEN = 0X19;
    /**
     * 组合键中功能键默认值
     */
    public static final int FUN_DEFAULT = 0x1F;

    /**
     * Public and mutable; set only by the constructor here.
     */
    public int fun;
    public String key;

    /**
     * Each physical key has a short-press and a long-press name, and each can carry its own
     * function code.
     */
    public static final String KEY_SOS_SHORT = "sos_short";
    public static final String KEY_SOS_LONG = "sos_long";
    public static final String KEY_F1_SHORT = "f1_short";
    public static final String KEY_F1_LONG = "f1_long";
    public static final String KEY_F2_SHORT = "f2_short";
    public static final String KEY_F2_LONG = "f2_long";
    public static final String KEY_F3_SHORT = "f3_short";
    public static final String KEY_F3_LONG = "f3_long";

    /**
     * Stores both values as given; nothing checks that fun is one of the codes above or that key
     * is one of the names.
     */
    public KeyFunConst(String key, int fun) {
        this.key = key;
        this.fun = fun;
    }

}
