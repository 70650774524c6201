/*
 * Carries a voice message and moves its audio file between device and server before the message is
 * sent or shown. On the sending side, startOutgoingCompose starts an upload of localPath, and
 * onComplete records the server path and file size. On the receiving side, startIncomingCompose
 * downloads url into a fresh temp file, and onFileNetTaskDone points both local paths at it. Both
 * sides report progress and a final code through the composeProgress and composeDone methods
 * inherited from RTContentMessage. Return codes are 0 for done, -1 for running asynchronously and
 * -2 for error.
 */
package com.lordatia.iconvnet.controller.chat.content.bean;

import com.google.gson.Gson;
import com.lordatia.iconvnet.controller.chat.bean.ChatFileUploadGson;
import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;
import com.lordatia.iconvnet.controller.chat.network.IUploadTaskObserver;
import com.lordatia.iconvnet.controller.chat.nio.ChatFileUploadTask;
import com.lordatia.iconvnet.http.HostProperties;
import com.zenbeza.account.controller.FileManager;
import com.zenbeza.account.controller.OBJTYPE;
import com.zenbeza.network.strategy.file.FileDownloadTask;
import com.zenbeza.network.strategy.file.IFileNetIOListener;
import com.zenbeza.string.StringUtil;
import com.zenbeza.string.TimeRandomString;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.IOException;

public class ContentVoice extends RTContentMessage implements
		IUploadTaskObserver, IFileNetIOListener {

	private static final String TAG = "RTContentVoice";
	public static final String typeName = "voice";

	private long id;// 语音ID
	private String localPath = "";// 语音本地保存路径
	private String localPathResized = "";// 语音本地保存路径
	private String url = "";// 要传输的信息
	private String suffix = "";// 语音的后缀
	/**
	 * Holds a size as a decimal string: the byte length after an upload, or the size field from a
	 * received message.
	 */
	private String urlResized = "";// 语音文件大小
	private long recTime;// 录音时间
	private String tmpPath;// 语音临时路径

	private long recStartTime;

	private boolean isDispatcher = false;// 该条信息是否是调度发来的

	public ContentVoice() {

	}

	public ContentVoice(String localPath, long recTime,
			String url, String suffix, String urlResized) {
		this(null, localPath, recTime, url, suffix, urlResized);
	}

	public ContentVoice(Long id, String localPath,long recTime,
			String url, String suffix, String urlResized) {
		// A null id leaves id at its default of 0.
		if (id != null) {
			this.id = id;
		}
		this.localPath = localPath;
		this.recTime = recTime;
		this.url = url;
		this.suffix = suffix;
		this.urlResized = urlResized;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getLocalPathResized() {
		return localPathResized;
	}

	public void setLocalPathResized(String localPathResized) {
		this.localPathResized = localPathResized;
	}

	
	@Override
	public String getContent() {
		return url;
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSuffix() {
		return typeName;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getUrlResized() {
		return urlResized;
	}

	public void setUrlResized(String urlResized) {
		this.urlResized = urlResized;
	}

	public void setRecTime(long recTime) {
		this.recTime = recTime;
	}

	public String getTmpPath() {
		return tmpPath;
	}

	public void setTmpPath(String tmpPath) {
		this.tmpPath = tmpPath;
	}

	public long getRecTime() {
		return recTime;
	}
	/**
	 * 录音获取时间
	 * @return
	 */
	public long getRecStartTime() {
		return recStartTime;
	}
	/**
	 * 录音获取时间
	 */
	public void setRecStartTime(long recStartTime) {
		this.recStartTime = recStartTime;
	}

	/**
	 * 设置是否为调度
	 */
	public void setIsDispatcher(boolean isDispatcher) {
		this.isDispatcher = isDispatcher;
	}

	/**
	 * 该条信息是否是调度发来的
	 * 
	 * @return
	 */
	public boolean isDispatcher() {
		return isDispatcher;
	}

	@Override
	public void setDescription(String description) {

	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public long getSize() {
		return 0;
	}


	@Override
	public String getSimpleContent() {
		// The transmitted simpleContent field therefore carries this size string.
		return urlResized;
	}

	@Override
	public void buildContent(MessageContentGson mContentGson) {
		setUrl(mContentGson.content);
		setUrlResized(String.valueOf(mContentGson.size));
		setRecTime(mContentGson.recTime);
		setRecStartTime(mContentGson.recStartTime);
	}

	// 返回值: 0 完成, -1 异步处理中, -2 出错
	@Override
	public int startOutgoingCompose() {
		// An existing url means the file is already on the server, so nothing is uploaded.
		if (!StringUtil.emptyString(this.url)) {// if have Url , not compose
												// return ok;
			return 0;
		}
		if (!StringUtil.emptyString(this.localPath)) {
			// Takes the text after the last dot as the upload suffix, so "/a/b.slk" gives "slk";
			// with no dot, or a dot only at index 0, the suffix stays "unknow".
			int pos = this.localPath.lastIndexOf(".");
			String fileSuffix = "unknow";
			if (pos > 0) {
				fileSuffix = this.localPath.substring(pos + 1);
			}
			String uploadURL = HostProperties
					.getHost("ChatFileUpload");
			ChatFileUploadTask uploadTask = new ChatFileUploadTask(this,
					fileSuffix);
			// The result arrives later in onComplete and progress in updateProgress; -1 tells the
			// caller to wait for composeDone.
			uploadTask.execute(localPath, uploadURL);
			return -1;
		} else {
			Tracer.d(TAG, "start compose error");
			return -2;
		}
	}

	@Override
	public int startIncomingCompose() {
		// Downloads only when neither local path is set; if either one already points at a file,
		// the message is treated as ready and 0 is returned.
		if (StringUtil.emptyString(this.localPath) && StringUtil.emptyString(this.localPathResized)) {
			Tracer.i(TAG, this.localPath + " : " + this.localPathResized);
			if (!StringUtil.emptyString(this.url)) {
				tmpPath = FileManager.getChatVoice(OBJTYPE.USER,
						TimeRandomString.generateSequenceNo() + ".slk");
				if (tmpPath == null) {
					return -2;
				} else {
					// A failure to create the file is only printed, so the download still starts
					// on the same path.
					createNewFile(tmpPath);
				}

				Tracer.d(TAG, "tmpPath = " + tmpPath);
				// The download address is the configured host prefix followed by the relative url
				// from the message.
				String downUlr = HostProperties.getHost("GetImageUrlHead")
						+ url;
				FileDownloadTask task = new FileDownloadTask();
				task.addFileIOListener(this);
				task.execute(downUlr, tmpPath);
				Tracer.i(TAG, "startIncomingCompose." + downUlr + " : "
						+ downUlr);
				return -1;
			} else {
				Tracer.i(TAG, "receive message , start compose error");
				return -2;
			}
		} else {
			return 0;
		}
	}
	
	
	public void createNewFile(String path) {
		// Does nothing if the file already exists; an IOException is printed and not rethrown, so
		// callers get no signal of failure.
		File file = new File(path);// 当根据路径文件路径创建一个file对象路径不存在的时候不会报错。只有当根据createNewFile方法才会抛出异常。
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}


	@Override
	public void onComplete(String result) {
		Gson gson = new Gson();
		ChatFileUploadGson underlyGson;
		try {
			// A malformed response that makes Gson throw ends the compose with -2.
			underlyGson = gson.fromJson(result, ChatFileUploadGson.class);
		} catch (Exception e) {
			Tracer.debugException(e);
			composeDone(-2);
			return;
		}
		// Success requires a parsed response whose error field equals "0"; a null response also
		// ends with -2.
		if (null != underlyGson && StringUtil.equalNoThrow("0", underlyGson.error)) {
			this.url = underlyGson.Ori_file;
			File file1 = new File(this.localPath);
			if (file1.exists() && file1.isFile()) {
				// urlResized is left unchanged if the local file is missing or is not a regular
				// file.
				urlResized = String.valueOf(file1.length());
			}
			composeDone(0);
		} else {
			composeDone(-2);
		}
	} 

	@Override
	public void updateProgress(int progress) {
		composeProgress(progress);
	}

	@Override
	public void onFileNetTaskDone(String result) {
		Tracer.i(TAG, "result " + result);
		// Only the result string "200" counts as success; both local paths then point at the
		// downloaded temp file, so a later startIncomingCompose returns 0 at once.
		if (StringUtil.equalNoThrow("200", result)) {
			this.localPath = tmpPath;
			this.localPathResized = tmpPath;
		
			composeDone(0);
			return;
		}

		composeDone(-2);
	}

	@Override
	public void onFileNetProgress(int progress) {
		composeProgress(progress);
	}

	@Override
	public String toString() {
		return "ContentVoice{" + "id=" + id + ", localPath='" + localPath
				+ '\'' + ", localPathResized='" + localPathResized + '\''
				+ ", url='" + url + '\'' + ", suffix='" + suffix + '\''
				+ ", urlResized='" + urlResized + '\'' + ", recTime=" + recTime
				+ ", tmpPath='" + tmpPath + '\'' + ", recStartTime="
				+ recStartTime + '}';
	}

}
