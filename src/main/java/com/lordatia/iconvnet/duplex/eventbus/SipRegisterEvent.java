/*
 * Event reporting whether SIP registration succeeded, plus a status text, both public and mutable.
 */
package com.lordatia.iconvnet.duplex.eventbus;

/**
 * SIP注册状态发生变化.
 */
public class SipRegisterEvent {
    // SIP帐号注册是否成功.
    public boolean registerSuccess;
    // 注册状态信息.
    public String args;

    public SipRegisterEvent(boolean registerSuccess, String args) {
        this.registerSuccess = registerSuccess;
        this.args = args;
    }

    @Override
    public String toString() {
        // For example, a failed registration with args "timeout" prints as
        // SipRegisterEvent[false,timeout].
        return "SipRegisterEvent[" + registerSuccess + "," + args + "]";
    }
}
