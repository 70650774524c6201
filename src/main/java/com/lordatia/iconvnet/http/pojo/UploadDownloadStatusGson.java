/*
 * Reports a download or install status: type takes one of the three constants below, and error is
 * 0 on success, any other value meaning failure.
 */
package com.lordatia.iconvnet.http.pojo;

/**
 * 用户响应下载或者上传状态的包体
 */
public class UploadDownloadStatusGson {
	
	public static final int TYPE_STATUS_DOWNLOAD_START = 1;
	public static final int TYPE_STATUS_DOWNLOAD_COMPLETE = 2;
	public static final int TYPE_INSTALL = 3;
	public int type;  //1,2,3
	public int error; // 0:成功,不定义等于失败
	
}
