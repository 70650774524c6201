/*
 * Wraps the gateway link state as a string; isConnected is true only for the exact connected
 * value, so null or any other text reads as disconnected.
 */
package com.lordatia.iconvnet.dmr;

/**
 * description：对讲网关连接状态实体
 */

public class DmrStatus {
    public static final String STATUS_CONNECTED = "connected";
    public static final String STATUS_DISCONNECT = "disconnect";
    public String dmrStatus = STATUS_DISCONNECT;

    public DmrStatus(String status) {
        this.dmrStatus = status;
    }

    public boolean isConnected() {
        return STATUS_CONNECTED.equals(this.dmrStatus);
    }
}
