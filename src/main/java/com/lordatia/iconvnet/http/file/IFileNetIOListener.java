/*
 * Callback pair for generic file upload or download: progress percentages, then the raw response
 * text.
 */
package com.lordatia.iconvnet.http.file;

/**
 * 介于Android 文件上传和下载通用，不对服务器的回包内容做过多解析，
 * 作为一个文件上传下载接口
 */
public interface IFileNetIOListener {

    void onFileNetProgress(int percent);

    void onFileNetTaskDone(String response);
}
