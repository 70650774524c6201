/*
 * Callbacks for delivery start, completion with an error code, and per-message confirmation by id.
 */
package com.lordatia.iconvnet.controller.chat.content.persistent;

public interface IDeliveryObserver {

    static final int ERR_OK = 0;
    static final int ERR_FAILED = -1;

    void onStartDelivery();

    void onDeliveryDone(int err);

    void onMsgConfirm(int msgid);
}
