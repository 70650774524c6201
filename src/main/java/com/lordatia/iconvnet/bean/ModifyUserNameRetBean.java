/*
 * Carries the result code of a user-name change.
 */
package com.lordatia.iconvnet.bean;

public class ModifyUserNameRetBean {

    public int ret;

    public ModifyUserNameRetBean(int ret) {
        this.ret = ret;
    }
}
