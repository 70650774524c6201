/*
 * Defines two mutable static int tags: 1 for sending, 0 for receiving.
 */
package com.lordatia.iconvnet.dmr.seriaport;

/**
 * 串口tag config
 */
public class Constant {

    public static int PORT_SEND = 1;
    public static int PORT_REC = 0;
}
