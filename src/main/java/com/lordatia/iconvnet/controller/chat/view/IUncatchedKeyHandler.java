package com.lordatia.iconvnet.controller.chat.view;

import android.view.KeyEvent;

/**
 * This interface is designed for event that hasn't been consumed.
 */
public interface IUncatchedKeyHandler {
    /**
     * Returns true when the key has been consumed.
     */
    public boolean onUncatchedKey(int keyCode, KeyEvent event);
}
