/*
 * Runs a fill test that repeatedly copies /flash.rar from external storage into
 * flashtest/testN.rar files. When Utils.getAvailMemory reports under 30 MB, it deletes them all
 * and starts over. A background HandlerThread drives the loop: HANDLER_START_COPY_FILE spawns a
 * worker thread for one copy, and the worker posts HANDLER_COPY_NEXT_FILE back. That message
 * checks free memory before queuing the next copy or the deletion. The static sFlashTestMode and
 * mContext gate start and stop, changeTestMode toggles between initial and deInit, and spoken
 * prompts mark start, stop and low-memory points.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import java.io.File;

public class FlashTestManager {

    private static final String TAG = "FlashTestManager";
    private static final String THREAD_NAME = "FlashTestManager_Thread";
    private static final String SRC_PATH = "/flash.rar";
    private static final int HANDLER_START_COPY_FILE = 1;
    private static final int HANDLER_COPY_NEXT_FILE = 2;
    /**
     * Static so the static initial can check it. True from the moment changeTestMode turns it on
     * until deInit.
     */
    private static boolean sFlashTestMode = false;

    private static Context mContext;

    /**
     * Suffix of the next destination file. It is incremented on the handler thread, read by each
     * copy worker, and reset to 0 on low memory and in release.
     */
    private int mCopyIndex = 0;

    private HandlerThread mHandlerThread;
    private EventHandler mHandler;

    private static FlashTestManager sInstance = null;

    /**
     * deInit nulls sInstance, so the next call builds a fresh instance, which starts its own
     * thread on init.
     */
    public static FlashTestManager getInstance() {
        if (sInstance == null) {
            sInstance = new FlashTestManager();
        }
        return sInstance;
    }

    /**
     * 是否已播报低内存提示，只播报一次
     */
    private boolean mHasPlayVoice = false;

    /**
     * Turning on clears mContext first so initial's null check passes and init runs even if an old
     * context remained. Turning off goes through deInit.
     */
    public void changeTestMode(Context context){
        if (!sFlashTestMode){
            sFlashTestMode = true;
            mContext = null;
            initial(context);
        }else {
            deInit();
        }
    }

    public boolean getMode(){
        return sFlashTestMode;
    }


    /**
     * Does nothing unless test mode is on. The start prompt is spoken on every call in test mode,
     * but the thread starts only while mContext is null, so a second call does not start a second
     * loop.
     */
    public static void initial(Context context) {
       if (!sFlashTestMode){ return;}
        SpeechMgr.getInstance(context).speakText("\u5f00\u59cb\u5185\u5b58\u6d4b\u8bd5");

        if (null == mContext) {
            mContext = context;
            getInstance().init();
        }
    }

    private void init() {

        // Background-priority thread whose looper runs EventHandler; the first copy is queued
        // immediately.
        mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        mHandler.sendEmptyMessage(HANDLER_START_COPY_FILE);
    }

    /**
     * Clears pending messages and quits mHandlerThread, so a copy thread already running can no
     * longer have HANDLER_COPY_NEXT_FILE handled.
     */
    public static void deInit() {
        sFlashTestMode = false;
        if (null != sInstance) {
            // Speaks with mContext before release clears it.
            SpeechMgr.getInstance(mContext).speakText("\u505c\u6b62\u5185\u5b58\u6d4b\u8bd5");
            Tracer.d(TAG, "flash   deInit");
            sInstance.release();
        }
        sInstance = null;
    }

    private void release() {
        mContext = null;
        mCopyIndex = 0 ;
        if (null != mHandler) {
            Tracer.d(TAG, "flash   release remove messages");
            mHandler.removeMessages(HANDLER_COPY_NEXT_FILE);
            mHandler.removeMessages(HANDLER_START_COPY_FILE);
            // Only the handler thread is stopped. The handler fields stay set on this instance,
            // which deInit then drops.
            mHandlerThread.quit();
        }
    }

    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_START_COPY_FILE:
                    copyFile();
                    break;
                case HANDLER_COPY_NEXT_FILE:
                    // Divides by 1024*1024 with integer division, so 78,643,200 gives 75. That
                    // value falls in the 30 to 100 band, so the warning is spoken once and the
                    // next copy is queued.
                    long availMemory = Utils.getAvailMemory(BaseApplication.getContext()) / (1024 * 1024);
                    // Exactly 30 or exactly 100 falls to the last branch, which keeps copying
                    // without a warning.
                    if (availMemory < 100 && availMemory > 30) {
                        if (!mHasPlayVoice){
                            SpeechMgr.getInstance(BaseApplication.getContext()).speakText("\u5185\u5b58\u4f4e\u4e8e100\u5146");
                        }
                        mHasPlayVoice = true;
                        // Removing before sending keeps at most one pending start message.
                        removeMessages(HANDLER_START_COPY_FILE);
                        sendEmptyMessage(HANDLER_START_COPY_FILE);

                    } else if (availMemory < 30) {
                        // Clearing the flag lets the 100 MB warning be spoken again in the next
                        // fill cycle.
                        mHasPlayVoice = false;
                        // 重置
                        mCopyIndex = 0;
                        SpeechMgr.getInstance(BaseApplication.getContext()).speakText("\u5185\u5b58\u4f4e\u4e8e30\u5146,\u5f00\u59cb\u5220\u9664\u6587\u4ef6\u3002");
                        // No copy is queued here; delFiles restarts the loop once deletion
                        // finishes.
                        delFiles();
                    } else {
                        mHasPlayVoice = false;
                        removeMessages(HANDLER_START_COPY_FILE);
                        sendEmptyMessage(HANDLER_START_COPY_FILE);
                    }
                    break;
            }
        }
    }

    private void copyFile() {
        // Incremented before the worker starts, so the first file is test1.rar. The worker reads
        // the field when it runs.
        mCopyIndex++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File srcFile = new File(Environment.getExternalStorageDirectory(), SRC_PATH);
                if (srcFile.exists()) {
                    File dstFile = new File(Environment.getExternalStorageDirectory(), "/flashtest/test" + mCopyIndex + ".rar");
                    FileUtils.copyFile(srcFile.getAbsolutePath(), dstFile.getAbsolutePath());
                    // The next step comes 20 ms after a copy, but 2000 ms when the source is
                    // absent. A missing source is then retried every 2 seconds without adding
                    // files.
                    mHandler.sendEmptyMessageDelayed(HANDLER_COPY_NEXT_FILE, 20);
                } else {
                    Tracer.i(TAG, "\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u65e0\u6cd5\u62f7\u8d1d\u3002");
                    mHandler.sendEmptyMessageDelayed(HANDLER_COPY_NEXT_FILE, 2000);
                }
            }
        }).start();
    }

    private void delFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File testDir = new File(Environment.getExternalStorageDirectory(), "/flashtest");
                File[] files = testDir.listFiles();
                // If the directory is missing or unreadable, listFiles gives null and no start
                // message is sent, so the loop stops.
                if (files != null) {
                    Tracer.i(TAG, "\u5185\u5b58\u5df2\u6ee1\uff0c\u5f00\u59cb\u5220\u9664\u6587\u4ef6\uff0c\u957f\u5ea6\u4e3a\uff1a" + files.length);
                    for (File file : files) {
                        if (file.exists()) {
                            // Delete results are not checked; the copy loop restarts after the
                            // pass either way.
                            file.delete();
                        }
                    }
                    Tracer.i(TAG, "\u6587\u4ef6\u5df2\u5220\u9664\u5b8c\u6210\u3002\u91cd\u65b0\u5f00\u59cb\u62f7\u8d1d");
                    mHandler.sendEmptyMessage(HANDLER_START_COPY_FILE);
                }
            }
        }).start();
    }
}
