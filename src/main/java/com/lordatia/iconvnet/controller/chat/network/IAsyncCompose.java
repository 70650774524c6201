/*
 * Contract for composing outgoing or incoming content, with progress and result callbacks and
 * three status codes.
 */
package com.lordatia.iconvnet.controller.chat.network;

public interface IAsyncCompose {
	
	public static int COMPOSE_ASYNC = -1;
	public static int COMPOSE_DONE = 0;
	public static int COMPOSE_ERROR = -2;
	
	public void composeProgress(int progress);
	public void composeDone(int result);
	
	public int startOutgoingCompose();
	public int startIncomingCompose();
}
