package com.lordatia.iconvnet.bean;

/**
 * Account expiry warning: whether to warn and the days left.
 */
public class WarningBean {
    private boolean warning;
    private int expired;

    public WarningBean(boolean warning, int expired) {
        this.warning = warning;
        this.expired = expired;
    }

    public boolean isWarning() {
        return warning;
    }

    public int getExpired() {
        return expired;
    }
}
