/*
 * Pairs a message id string with an integer error code.
 */
package com.lordatia.iconvnet.bean;

public class RequestAckMessage {
    public String msgId;
    public int error;
}
