/*
 * Runs image downloads one at a time: putTaskToQueue starts a FileDownloadTask at once when none
 * is running and otherwise queues the DownloadTask. This object registers as the listener of each
 * download, forwards progress and the finished path to the current task's ContentImage, and, when
 * a download finishes, starts the oldest waiting task. The queue advances only from
 * onFileNetTaskDone.
 */
package com.lordatia.iconvnet.controller.data;

import android.os.AsyncTask;

import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.zenbeza.network.strategy.file.FileDownloadTask;
import com.zenbeza.network.strategy.file.IFileNetIOListener;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

/**
 * 图片下载队列
 */
public class FileDownloadQueue implements IFileNetIOListener {

    private static final String TAG = "FileDownloadQueue";

    private static volatile FileDownloadQueue mInstance;

    /**
     * Holds the running task; dealTask adds to it and onFileNetTaskDone removes from it, so it is
     * non-empty while a download is in progress.
     */
    private ArrayList<DownloadTask> mDoingTaskList;

    private ArrayList<DownloadTask> mUndoTaskList;

    private FileDownloadTask mFileDownloadTask;

    //当前执行的任务的参数
    private DownloadTask mDoingTask;


    /**
     * Created lazily on the first call, with no locking.
     */
    public static FileDownloadQueue getInstance() {
        if (mInstance == null) {
            mInstance = new FileDownloadQueue();
        }
        return mInstance;
    }

    public FileDownloadQueue() {
        mDoingTaskList = new ArrayList<>();
        mUndoTaskList = new ArrayList<>();
    }

    /**
     * 将任务放入队列，如果没有正在执行的任务，则立即执行当前任务；否则放到 等待队列中
     */
    public void putTaskToQueue(DownloadTask task) {
        Tracer.i(TAG, String.format("put task to queue, doingTask:%1$s, undoTask:%2$s"
                , mDoingTaskList.size(), mUndoTaskList.size()));
        // Example: while one download runs, a second and a third call append to the waiting list,
        // and those tasks run in that order after it finishes.
        if (mDoingTaskList.size() == 0) {
            dealTask(task);
        } else {
            mUndoTaskList.add(task);
        }
        Tracer.i(TAG, String.format("(After)doingTask:%1$s, undoTask:%2$s", mDoingTaskList.size(), mUndoTaskList.size()));

    }

    /**
     * 处理任务
     */
    private void dealTask(DownloadTask task) {
        Tracer.i(TAG, "deal task...");
        mDoingTaskList.add(task);
        mDoingTask = task;
        mFileDownloadTask = null;
        // A new FileDownloadTask is made for each download and replaces the reference returned by
        // getDoingFileDownloadTask.
        mFileDownloadTask = new FileDownloadTask();
        mFileDownloadTask.addFileIOListener(this);
        // Passes the URL and the destination path as the task's two parameters, run on the shared
        // AsyncTask thread pool.
        mFileDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task.getImgUrl(), task.getPath());
    }

    public DownloadTask getDoingTask() {
        return mDoingTask;
    }

    public FileDownloadTask getDoingFileDownloadTask() {
        return mFileDownloadTask;
    }

    @Override
    public void onFileNetProgress(int progress) {
        // Progress goes to whichever task is current in mDoingTask.
        mDoingTask.contentImage.onFileNetProgress(progress);
    }

    @Override
    public void onFileNetTaskDone(String path) {
        Tracer.i(TAG, String.format("download result: %1$s", path));
        mDoingTask.contentImage.onFileNetTaskDone(path);
        // mDoingTask itself is not cleared, so getDoingTask keeps returning the last task after
        // the queue empties.
        mDoingTaskList.remove(mDoingTask);

        if (mUndoTaskList.size() > 0) {
            // Takes the oldest waiting task; dealTask then makes it current.
            DownloadTask task = mUndoTaskList.iterator().next();
            mUndoTaskList.remove(task);
            Tracer.i(TAG, "deal next task...");
            dealTask(task);
        }
    }

    public static class DownloadTask {
        ContentImage contentImage;
        String imgUrl;
        String path;

        public DownloadTask(ContentImage contentImage, String imgUrl, String path) {
            this.contentImage = contentImage;
            this.imgUrl = imgUrl;
            this.path = path;
        }

        public ContentImage getContentImage() {
            return contentImage;
        }

        public void setContentImage(ContentImage contentImage) {
            this.contentImage = contentImage;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return "DownloadTask{" +
                    "contentImage=" + contentImage +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", path='" + path + '\'' +
                    '}';
        }
    }

}
