/*
 * Callback interface whose single method is handed a message as a String.
 */
package com.zenbeza.network.tcp;

public interface AsyncTcpListener {
	public void onReceive(String msg);
}
