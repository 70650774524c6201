/*
 * Pairs a call record with an action code: new 0, delete 1 or call back 2.
 */
package com.lordatia.iconvnet.bean;

import com.lordatia.iconvnet.database.entity.CallDetail;

public class CallDetailAction {

    public static final int ACTION_NEW = 0;

    public static final int ACTION_DEL = 1;

    public static final int ACTION_CALLBACK = 2;

    public int action;

    public CallDetail detail;

    public CallDetailAction(int action, CallDetail detail) {
        this.action = action;
        this.detail = detail;
    }

}
