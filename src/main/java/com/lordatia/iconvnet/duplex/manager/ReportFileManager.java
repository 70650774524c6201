/*
 * Runs file uploads for report messages one at a time on a single background thread. getInstance
 * lazily creates one shared instance. addTask derives a file format from the path's extension and
 * looks up the upload host. It then starts a ChatFileUploadTask with the path and URL on that
 * executor, and the task reports to the given observer. The thread factory names each thread from
 * a prefix and a counter, and applies its priority inside the thread before the queued work runs.
 */
package com.lordatia.iconvnet.duplex.manager;

import com.lordatia.iconvnet.controller.chat.network.IUploadTaskObserver;
import com.lordatia.iconvnet.controller.chat.nio.ChatFileUploadTask;
import com.lordatia.iconvnet.database.entity.ReportEventMsg;
import com.lordatia.iconvnet.http.HostProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportFileManager{
	private static final String TAG = "ReportFileManager";
	private static ReportFileManager sInstance;
	private Map<String, IUploadTaskObserver> mListeners = new HashMap<String, IUploadTaskObserver>(2);
	private ThreadPoolExecutor mReportFileExecutor;

	public ReportFileManager() {
		// One core and one maximum thread with an unbounded queue means uploads wait in submission
		// order and never run in parallel.
		mReportFileExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
									new LinkedBlockingQueue<Runnable>(), new TaskThreadFactory("Report-Files", android.os.Process.THREAD_PRIORITY_DEFAULT));
	}
	
	public static ReportFileManager getInstance() {
		if (sInstance == null) {
			synchronized (ReportFileManager.class) {
				if (sInstance == null) {
					sInstance = new ReportFileManager();
				}
			}
		}
		return sInstance;
	}
	
	/**
	 * Uploads the file attached to the report message.
	 * @param msg report message holding the file path
	 * @param observer upload observer
	 */
	public void addTask(ReportEventMsg msg, IUploadTaskObserver observer){
		if (msg != null) {
			String filePath = msg.getFilePath();
			int index = filePath.lastIndexOf(".");
			// The index > 0 test means a path with no dot, or with its only dot at position 0 such
			// as ".jpg", gets "unknow"; "/sd/a.mp4" yields "mp4".
			String format = index > 0 ? filePath.substring(index + 1) : "unknow";
			String server_url = HostProperties.getHost("ChatFileUpload");
			ChatFileUploadTask copyTask = new ChatFileUploadTask(observer, format);
			copyTask.executeOnExecutor(mReportFileExecutor, filePath, server_url);
		}
	}
	
	public static class TaskThreadFactory implements ThreadFactory {
		final AtomicInteger number = new AtomicInteger();
		final String name;
		final int priority;
		public TaskThreadFactory(String prefix, int priority) {
			this.name = prefix;
			this.priority = priority;
		}
	
		public Thread newThread(Runnable r) {
			// Threads are named from the prefix and a counter starting at 0, e.g.
			// "Report-Files-0", then "Report-Files-1".
			Thread ret = new Thread(r, name + "-" + number.getAndIncrement()) {
				@Override
				public void run() {
					// The priority is set here because android.os.Process.setThreadPriority(int)
					// affects only the calling thread.
					android.os.Process.setThreadPriority(priority);
					// A thread interrupted before it starts skips its runnable entirely.
					if (this.isInterrupted()) return;
					super.run();
				}
			};
			return ret;
		}
	}
}
