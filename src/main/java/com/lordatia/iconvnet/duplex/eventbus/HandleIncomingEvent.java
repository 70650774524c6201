/*
 * Event carrying one public mutable flag that stays true unless cleared.
 */
package com.lordatia.iconvnet.duplex.eventbus;

/**
 * 是否处理呼入电话.
 */
public class HandleIncomingEvent {
    public  boolean handle = true;
}
