/*
 * Tracks media session state and resolves the on-disk cache folders used for media. The static
 * initial and release methods reset shared fields. Each instance records a media type and a
 * destination id, and reports itself ready once its handle is nonzero. The path helpers build a
 * folder under the media_cache base directory, create it, and then return its path.
 */
package com.zenbeza.controller.media;

import android.content.Context;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.zenbeza.filemgr.DirectoryManager;
import com.zenbeza.tracer.Tracer;

public class MediaSession {
	private final static String THIS_FILE = "MediaSession";
	public final static int INVALID_SESSION_ID = 0;

	public static class MediaType {
		public final static int MEDIATYPE_P2P = 0;
		public final static int MEDIATYPE_CONFERENCE = 1;
	}

	private static long sessionId;
	private long dstId = 0;
	private int mediaType = 0;
	private int handle = 0;
	private static int globalTalkStatus = 0;

	/**
	 * 系统初始化
	 */
	public static void initial() {
		sessionId = 0;
		globalTalkStatus = 0;
	}

	/**
	 * 系统释放
	 */
	public static void release() {
		// Only the talk status is cleared here. sessionId is reset only by initial.
		globalTalkStatus = 0;
	}

	public MediaSession(int mediaType, long dstId) {
		this.mediaType = mediaType;
		this.dstId = dstId;
	}

	public boolean isReady() {
		// handle starts at 0, so a new session reports not ready until its handle becomes nonzero.
		return handle != 0;
	}

	public String getMediaDirName(Context context) {
		return MediaSession.getMediaPath(context, mediaType,
				SipLoginAccountInfo.getUinNum(), dstId);
	}

	public static String getMediaPath(Context context, int mediaType,
			long uinNum, long dstId) {
		// The media type and the destination id are joined with no separator. For example, uin
		// 1001, type 1 and destination 42 give "base/1001/142".
		String mediaDir = String.format("%s/%s/%d%d",
				DirectoryManager.getBaseDir(context,
						"media_cache"), uinNum, mediaType,
				dstId);
		DirectoryManager.MakeDir(mediaDir);
		return mediaDir;
	}
	/**
	 * 特殊处理语音
	 * @param context
	 * @param id
	 * @return
	 */
	public static String getRecordFilePath(Context context, long id) {
		String dir = DirectoryManager.getBaseDir(context, "media_cache");
		// Record paths sit directly under the base folder, named by the id alone (id 42 gives
		// "base/42"), and are created as a directory.
		String audio_file_path = String.format("%s/%d", dir, id);
		DirectoryManager.MakeDir(audio_file_path);
		Tracer.e("FeileTest", "path: " + audio_file_path + " dir : " + dir);
		return audio_file_path;
	}
	
	public static boolean getTalkStatus() {
		// Returns true only while the shared counter is above zero.
		return globalTalkStatus > 0;
	}

}
