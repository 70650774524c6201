/*
 * Declares static native entry points into a media library: setup and teardown, registering a
 * callback object per handle, binding an Android Surface for drawing video, pushing encoded video
 * and audio buffers, and playing a local recording. Only setVideoSurface is public.
 */
package com.zenbeza.controller.media;

import android.view.Surface;

public class MediaOpJNI {

	/* 初始化操作JNI */
	protected static final native int initial();

	/*
	 * 释放JNI中所有内存
	 */
	protected static final native int release();

	/*
	 * 设置操作接口
	 */
	protected static final native int setCallback(Object c, int handle);

	/*
	 * 指定绘图的窗口控件
	 */
	public static final native int setVideoSurface(int handle, Surface surface);

	/*
	 * 推送数据到缓冲区
	 */
	protected static final native int setVideocodeData(int handle, byte[] data,
			int dataLen, int width, int height, int daynamic, int flag);

	/*
	 * 推送数据到缓冲区
	 */
	protected static final native int setAudiocodeData(int handle, byte[] data,
			int audiotrype, int dataLen);

	/*
	 * 播放本地录音
	 */
	protected static final native int playLocalFile(String filePath,
			int audiotrype);

}
