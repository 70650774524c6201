/*
 * Captures audio from two input sources at the same time, each on its own thread, and logs every
 * buffer read, as a standalone recording test. startRecordTest starts one thread on the
 * VOICE_RECOGNITION source and one on the CAMCORDER source, both 8 kHz, 16-bit stereo.
 * stopRecordTest clears both run flags, then interrupts and joins each thread, so each loop ends
 * and stops and releases its own AudioRecord. One shared instance comes from getInstance, and
 * building it also starts a background HandlerThread with a handler bound to its looper.
 * nMinBufSize is a single field that the constructor and both threads overwrite.
 */
package com.lordatia.iconvnet.controller;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

/**
 * @category   临时录音类
 *
 */

public class TestRecord {

    /**
     * Sample rate for both streams. At 16-bit stereo a frame is 4 bytes, so one second is 32000
     * bytes.
     */
    private static final int SAMPLE_RATE_IN_HZ = 8000;
    private static volatile TestRecord sInstance;
    private static final String TAG = "TestRecord";

    //内部音频录制线程
    private Thread mThread1;
    //内部音频录制线程
    private Thread mThread2;
    private Context mContext;
    //录制线程控制位
    private boolean isRecord1Running = false;
    //录制线程控制位
    private boolean isRecord2Running = false;
    //音频输入-麦克风
    private AudioRecord mAudioRecord1;
    //音频输入-麦克风
    private AudioRecord mAudioRecord2;
    //声音录制最小缓冲区
    private int nMinBufSize;

    private EventHandler mHandler;
    private HandlerThread mHandlerThread;


    /**
     * Creates the instance on the first call only. Every later call returns that first instance,
     * whatever context it is given.
     */
    public static TestRecord getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TestRecord.class) {
                sInstance = new TestRecord(context);
            }
        }
        return sInstance;
    }

    /**
     * The HandlerThread must be started before getLooper, because getLooper waits for the running
     * thread's looper.
     */
    TestRecord(Context context) {
        super();
        this.mContext = context;
        mHandlerThread = new HandlerThread("TestRecord_Thread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();
        mHandler = new EventHandler(looper);
        //录制最小内部缓冲区
        nMinBufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // AudioRecord.getMinBufferSize returns a negative error code on unsupported parameters, so
        // this floor also turns an error result into 8192.
        if (nMinBufSize < 8192) {
            nMinBufSize = 8192;
        }
    }

    /**
     * Each start method creates a new thread object but only starts it while its run flag is still
     * false.
     */
    public void startRecordTest() {
        startRecordByMic1();
        startREcordByMic2();
    }

    public void stopRecordTest() {
        stopRecord();
    }

    /**
     * 打开构造的内部音频输出麦克风录制通道
     */
    private void startRecordByMic1() {
        // The thread body sizes the buffer, opens the source, reads until stopped, then stops and
        // releases the record it opened.
        mThread1 = new Thread() {

            @Override
            public void run() {
                //录制最小内部缓冲区
                nMinBufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                // Recomputed for stereo, which the recorder opened below uses. This write replaces
                // the value left by the constructor or by the other thread.
                if (nMinBufSize < 8192) {
                    nMinBufSize = 8192;
                }
                //打开内部音频输出麦克风
                mAudioRecord1 = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE_IN_HZ,
                        AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, nMinBufSize);
                // Only a record that reports STATE_INITIALIZED is started. Otherwise the thread
                // logs and ends without raising its run flag.
                if (mAudioRecord1 == null) {
                    Tracer.i(TAG, "startRecordByMic1---mAudioRecord1 is null. ");
                } else if (AudioRecord.STATE_INITIALIZED != mAudioRecord1.getState()) {
                    //检查内部音频输出麦克风是否工作正常
                    Tracer.i(TAG, "startRecordByMic1 -- the AudioRecord is not INITIALIZED");
                } else {
                    Tracer.i(TAG, "startRecordByMic1 go start Recording.");
                    mAudioRecord1.startRecording(); //开始录音
                    // 640 bytes at 4 bytes per frame is 160 frames, which is 20 ms of audio at
                    // 8000 Hz.
                    byte[] data = new byte[640];
                    // The flag is raised only after startRecording, and stopRecord clearing it
                    // ends the loop.
                    isRecord1Running = true;
                    // Both the thread's interrupt status and the flag are checked, so either
                    // stopRecord step ends the loop after the current read returns.
                    while (!isInterrupted() && isRecord1Running) {
                        //逐次往缓冲区里面填充AudioRecord录取到的音频数据
                        int nBufRet = mAudioRecord1.read(data, 0, data.length);    //nBufRet返回读取数据长度
                        // read returns the byte count on success and zero or a negative error code
                        // otherwise. Errors are only logged and the loop keeps reading.
                        if (nBufRet > 0) {
                            Tracer.i(TAG, "startRecordByMic1 media: API  send audio datas to so lib --> " + nBufRet + ", nMinBufSize =" + nMinBufSize + ", len: " + data.length + " data: " + Utils.toHexString(data) + " get dataPack: " + System.currentTimeMillis());
                        } else {
                            Tracer.e(TAG, "recoder data is error. readsize: " + nBufRet);
                        }
                    }
                    // stop must come before release, and the field is cleared so nothing uses a
                    // released recorder.
                    if (mAudioRecord1 != null) {
                        if (mAudioRecord1.getState() != AudioRecord.STATE_UNINITIALIZED) {
                            mAudioRecord1.stop();
                            mAudioRecord1.release();  //释放资源
                        }
                        mAudioRecord1 = null;
                    }
                }
            }
        };
        // If recording is already running, the new thread is only stored in mThread1 and never
        // started.
        if (!isRecord1Running) {
            Tracer.i(TAG, "startRecordByMic1 start Record1 thread.");
            mThread1.start();
        }
    }


    /**
     * 打开构造的内部音频输出麦克风录制通道
     */
    private void startREcordByMic2() {
        // Same flow as the first source, but recording from CAMCORDER into mAudioRecord2 under
        // isRecord2Running.
        mThread2 = new Thread() {

            @Override
            public void run() {
                //录制最小内部缓冲区
                nMinBufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                if (nMinBufSize < 8192) {
                    nMinBufSize = 8192;
                }
                //打开内部音频输出麦克风
                mAudioRecord2 = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, nMinBufSize);
                if (mAudioRecord2 == null) {
                    Tracer.i(TAG, "startRecordByMic2---mAudioRecord1 is null. ");
                } else if (AudioRecord.STATE_INITIALIZED != mAudioRecord2.getState()) {
                    //检查内部音频输出麦克风是否工作正常
                    Tracer.i(TAG, "startRecordByMic2 -- the AudioRecord is not INITIALIZED");
                } else {
                    Tracer.i(TAG, "startRecordByMic2 go start Recording.");
                    mAudioRecord2.startRecording(); //开始录音
                    byte[] data = new byte[640];
                    isRecord2Running = true;
                    while (!isInterrupted() && isRecord2Running) {
                        //逐次往缓冲区里面填充AudioRecord录取到的音频数据
                        Tracer.i(TAG, "========startREcordByMic2 read record data.");
                        int nBufRet = mAudioRecord2.read(data, 0, data.length);    //nBufRet返回读取数据长度
                        if (nBufRet > 0) {
                            Tracer.i(TAG, "startRecordByMic2 media: API  send audio datas to so lib --> " + nBufRet + ", nMinBufSize =" + nMinBufSize + ", len: " + data.length + " data: " + Utils.toHexString(data) + " get dataPack: " + System.currentTimeMillis());
                        } else {
                            Tracer.e(TAG, "recoder data is error. readsize: " + nBufRet);
                        }
                    }
                    if (mAudioRecord2 != null) {
                        if (mAudioRecord2.getState() != AudioRecord.STATE_UNINITIALIZED) {
                            mAudioRecord2.stop();
                            mAudioRecord2.release();  //释放资源
                        }
                        mAudioRecord2 = null;
                    }
                }
            }
        };
        if (!isRecord2Running) {
            Tracer.i(TAG, "startRecordByMic2 start Record2 thread.");
            mThread2.start();
        }

    }


    /**
     * Clearing the flags first lets both loops exit even if an interrupt does not cut a read
     * short. Each join blocks the caller until that thread has released its recorder, and the
     * finally blocks null the threads, so a second call does nothing.
     */
    private void stopRecord() {

        Tracer.i(TAG, "===============stopRecord start.");
        isRecord1Running = false;
        isRecord2Running = false;
        if (mThread1 != null) {
            try {
                mThread1.interrupt();
                mThread1.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mThread1 = null;
            }
        }
        if (mThread2 != null) {
            try {
                mThread2.interrupt();
                mThread2.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mThread2 = null;
            }
        }

        Tracer.i(TAG, "===============stopRecord end.");
    }

    /**
     * Its messages are handled on mHandlerThread, the looper passed in by the constructor.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }

    }

}
