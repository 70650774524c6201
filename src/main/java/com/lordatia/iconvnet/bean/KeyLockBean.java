/*
 * Holds one key-lock flag, given at construction and changeable through setKeyLock.
 */
package com.lordatia.iconvnet.bean;

public class KeyLockBean {


    private boolean isKeyLock;


    public KeyLockBean(boolean isKeyLock) {
        this.isKeyLock = isKeyLock;
    }

    public boolean isKeyLock() {
        return isKeyLock;
    }

    public void setKeyLock(boolean keyLock) {
        isKeyLock = keyLock;
    }
}
