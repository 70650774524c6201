/*
 * Owns a background-priority HandlerThread with a Handler bound to its looper, and tracks shortcut
 * photo requests that arrive while one is already in progress. The handler's handleMessage has an
 * empty body, so pending work is kept only in the flag and the counter.
 */
package com.lordatia.iconvnet.global;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * 快捷键拍照管理实例
 */
public class ShortcutTakePictureManager {

    private static final String TAG = "ShortcutTakePictureManager";
    private static final String THREAD_NAME = "ShortcutTakePicture_Thread";

    private HandlerThread mHandlerThread;
    private EventHandler mHandler;
    private Looper mLooper;
    private static ShortcutTakePictureManager sInstance;


    private int mNeedTakePicCount = 0;
    private boolean mTakePicNow = false;

    /**
     * The thread is started before its looper is read, since HandlerThread.getLooper returns null
     * for a thread that is not alive.
     */
    public ShortcutTakePictureManager() {
        mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mLooper = mHandlerThread.getLooper();
        mHandler = new EventHandler(mLooper);
    }

    public static ShortcutTakePictureManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShortcutTakePictureManager();
        }
        return sInstance;
    }

    /**
     * Quits the looper, then the thread, and clears sInstance so the next getInstance builds a
     * fresh manager with a new thread.
     */
    private void release() {
        synchronized (this) {
            if (mLooper != null) {
                mLooper.quit();
                mLooper = null;
            }
            if (mHandlerThread != null && mHandlerThread.isAlive()) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            mHandler = null;
            sInstance = null;

        }

    }

    //当前已有拍照操作进行中，那么在拍照任务队列+1
    public void takePicToQueue() {

        // The first call only marks a capture as running, and each later call adds one pending
        // capture: three calls leave the flag true and the count at 2.
        if (mTakePicNow == false){
            mTakePicNow = true;

        }else {
            mNeedTakePicCount++;
        }
    }

    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

}
