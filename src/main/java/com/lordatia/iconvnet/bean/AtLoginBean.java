/*
 * Holds one module login's address, credentials and success time, and decides from that time
 * whether another login attempt is due.
 */
package com.lordatia.iconvnet.bean;

/**
 * 模块登录信息
 */

public class AtLoginBean {
    
    public String ip;
    
    public String port;
    
    public String imei;
    
    public String psw;
    
    public String uid;

    public long loginTime;//当前模块登录成功的时间

    public AtLoginBean(String ip, String port, String imei, String psw, String uid, long loginTime) {
        this.ip = ip;
        this.port = port;
        this.imei = imei;
        this.psw = psw;
        this.uid = uid;
        this.loginTime = loginTime;
    }

    /**
     * 检查是否达到了需要再次重试时间点
     * @param curTime  当前时间
     */
    public boolean isTimeToLoginAgain(long curTime) {
        // Zero or a negative time means no login has succeeded yet, so a retry is due at once.
        if(loginTime <= 0) {
            return true;
        } else {
            long interval = 20000;
            long diff = curTime - loginTime;
            // With the 20000 window, loginTime 100000 and curTime 115000 give a diff of 15000, so
            // no retry; curTime 121000 gives 21000, so retry; a clock set back gives a negative
            // diff, which also retries.
            if(diff < 0 || diff > interval) {
                return true;
            } else {
                return false;
            }
        }
    }
}
