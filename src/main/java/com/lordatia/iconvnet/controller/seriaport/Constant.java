/*
 * Holds two mutable static port indices, receive 0 and send 1.
 */
package com.lordatia.iconvnet.controller.seriaport;

public class Constant {

    public static int PORT_REC = 0;
    public static int PORT_SEND = 1;
}
