/*
 * Carries the result code of a password change.
 */
package com.lordatia.iconvnet.bean;

public class ModifyPasswordRetBean {

    public int ret;

    public ModifyPasswordRetBean(int ret) {
        this.ret = ret;
    }
}
