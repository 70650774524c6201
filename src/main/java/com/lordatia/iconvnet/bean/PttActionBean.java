/*
 * Carries a PTT action code: press 0 or release 1.
 */
package com.lordatia.iconvnet.bean;

public class PttActionBean {
    public static final int PTT_ACTION_DOWN = 0;
    public static final int PTT_ACTION_UP = 1;
    public int action;

    public PttActionBean(int action) {
        this.action = action;
    }
}
