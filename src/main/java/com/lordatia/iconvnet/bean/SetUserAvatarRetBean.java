/*
 * Wraps a single integer result that is set through the constructor.
 */
package com.lordatia.iconvnet.bean;

public class SetUserAvatarRetBean {

    public int ret;

    public SetUserAvatarRetBean(int ret) {
        this.ret = ret;
    }
}
