/*
 * Event reporting network connectivity and a connection type, both public and writable after
 * construction.
 */
package com.lordatia.iconvnet.duplex.eventbus;

/**
 * 网络连接的改变.
 */
public class NetStatusChangeEvent {
    public boolean isConnect;
    public String  connectType;

    public NetStatusChangeEvent(boolean isConnect, String connectType) {
        this.isConnect = isConnect;
        this.connectType = connectType;
    }

    @Override
    public String toString() {
        // With isConnect false and a null type, this yields NetStatusChangeEvent[false,null].
        return "NetStatusChangeEvent["+isConnect+","+connectType+"]";
    }
}
