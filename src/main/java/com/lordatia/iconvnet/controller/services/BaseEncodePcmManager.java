/*
 * Declares encoding hooks as empty methods, so calls on this class itself do nothing. Subclasses
 * share the protected singleton slot, the split marker and the encoding state, which starts at
 * IDLE.
 */
package com.lordatia.iconvnet.controller.services;

import com.lordatia.pd01dmrlib.data.Conversation;

/**
 * @brief 接管录音的实现类。
 */
public class BaseEncodePcmManager {
    /**
     * Volatile so that an instance stored here is seen across threads; nothing in this class
     * assigns it.
     */
    volatile protected static BaseEncodePcmManager sInstance = null;

    /**
     * @brief 拆包的标识。
     */
    protected int mSep = 0;

    /**
     * @brief 编码工作的状态。
     */
    protected ENCODE_STATE mEncodeState = ENCODE_STATE.IDLE;

    /**
     * @brief 编码数据的枚举。
     */
    public enum ENCODE_STATE {
        IDLE,
        STARTING,
        BUSY,
    }

    public void updateConversation(Conversation mConversation) {

    }

    public void startEncode(int sequeseNum) {

    }

    public void stopEncode(int encodeTimes) {

    }

    public void putPcmData(Object o) {

    }
}
