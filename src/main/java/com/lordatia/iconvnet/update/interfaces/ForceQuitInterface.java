/*
 * Declares one no-argument callback, forceQuit, for implementers to supply.
 */
package com.lordatia.iconvnet.update.interfaces;

/**
 * 手动退出程序接口
 */
public interface ForceQuitInterface {
    void forceQuit();
}
