/*
 * Empty class with no fields or methods.
 */
package com.zenbeza.network.tcp;

public class SyncTcpPipe {
}
