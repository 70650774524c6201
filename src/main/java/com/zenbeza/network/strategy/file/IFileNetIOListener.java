/*
 * Callbacks that report a file network task's progress as an int percent, then its string result.
 */
package com.zenbeza.network.strategy.file;

public interface IFileNetIOListener {
	public void onFileNetProgress(int percent);
	public void onFileNetTaskDone(String result);
	

}
