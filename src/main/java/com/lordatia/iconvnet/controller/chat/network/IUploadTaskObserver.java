/*
 * Callback for upload progress percentages and the server's response text.
 */
package com.lordatia.iconvnet.controller.chat.network;

public interface IUploadTaskObserver {
	
	public void onComplete(String response);
	public void updateProgress(int progress);

}
