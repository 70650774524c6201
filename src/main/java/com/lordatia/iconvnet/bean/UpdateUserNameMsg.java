/*
 * Carries an action code: ACTION_SUCCESS is 1, and the field starts at 0 before the constructor
 * sets it.
 */
package com.lordatia.iconvnet.bean;

public class UpdateUserNameMsg {
    public static final int ACTION_SUCCESS = 1;
    public int action = 0;

    public UpdateUserNameMsg(int action) {
        this.action = action;
    }
}
