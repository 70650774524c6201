/*
 * Plays ring audio through a singleton that owns a shared AudioTrack on STREAM_RING at 8 kHz mono
 * 16-bit. startRecvPlayAudio starts a thread that only puts the track into play state and then
 * idles, while callers push PCM with putRingData from their own threads. stopRecvPlayAudio signals
 * that thread, which flushes, stops and releases the track and clears its own field. getInstance
 * must be called again afterwards to build a new track for the next ring.
 */
package com.zenbeza.controller.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.zenbeza.tracer.Tracer;

public class RingAudioManager {
    private final static String TAG = "RingAudioManager";
    private static RingAudioManager sInstance = null;
    public static AudioTrack mAudioTrack = null;

    private ThreadPlayAudio mThreadPlayAudio = null;
    private boolean mInitAudio = false;

    public synchronized static RingAudioManager getInstance() {
        if (sInstance == null) {
            sInstance = new RingAudioManager();
        }
        // Rebuilds the track after audioPlay_stop has released it, with the platform minimum
        // buffer for 8000 Hz mono 16-bit.
        if (mAudioTrack == null) {
            Tracer.d(TAG, "API init AudioTrack");
            int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_RING, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize, AudioTrack.MODE_STREAM);
        }
        return sInstance;
    }

    /*****
     * 开始播放收到的音频
     */
    public synchronized void startRecvPlayAudio() {
        // No-op without a track; at most one playback thread runs, because the field stays set
        // until the thread ends.
        if (mAudioTrack == null) {
            Tracer.w(TAG, "startRecvPlayAudio fail." + "beacause the audiotrack is null.");
            return;
        }
        if (mThreadPlayAudio == null) {
            mThreadPlayAudio = new ThreadPlayAudio();
            mThreadPlayAudio.start();
        }
    }

    /*****
     * 停止播放收到的音频
     */
    public synchronized void stopRecvPlayAudio() {
        // This only signals the thread; the thread clears the field when it ends (audioPlay_stop or
        // its failure path), so no second thread starts while the old one is still finishing.
        if (mThreadPlayAudio != null) {
            mThreadPlayAudio.stopThread();
        }
    }

    /**
     * 播放前的初始化操作
     */
    private synchronized boolean audioPlay_init(int sampleRateHz, int numChannels, int numBitsPerChannel, int numPacketsInBuffer) {
        Tracer.d(TAG, "audioPlay_init mInitAudio: " + mInitAudio + " mAudioTrack: " + mAudioTrack);
        // Returns false when playback already started, when there is no track, or when the track
        // is uninitialized; that false makes the playback thread exit at once.
        if (!mInitAudio && (mAudioTrack != null) && (mAudioTrack.getState() == AudioRecord.STATE_INITIALIZED)) {
            Tracer.d(TAG, "audioPlay_init API start play");
            mAudioTrack.setStereoVolume(1.0f, 1.0f);// 设置双声道，当前音量
            mAudioTrack.play();// 初始化完成，开始播放
            mInitAudio = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 停止播放并进行相关的清理操作
     */
    private synchronized void audioPlay_stop(int numPacketsInBuffer) {
        // Runs only after a successful init: flush drops queued ring data so it does not sound on
        // the next start, and nulling the track and thread field lets getInstance and
        // startRecvPlayAudio build fresh ones.
        if (mInitAudio) {
            synchronized (mAudioTrack) {
                if (mAudioTrack != null) {
                    Tracer.d(TAG, "audioPlay_stop API stop play");
                    mAudioTrack.flush();// 在音频文件写入到末尾后，其余的声音通常被缓存装入下一次的播放中。为了避免这种情况出现，调用该函数
                    mAudioTrack.stop();
                    mAudioTrack.release();// 释放占用的系统底层资源
                    mAudioTrack = null;
                    mThreadPlayAudio = null;
                }
            }
            mInitAudio = false;
        }
    }

    /**
     * Data is dropped when there is no track. This method does not start the playback thread. The
     * write, which blocks until the track has room, holds only the track's lock, as audioPlay_stop
     * does, so audioPlay_init can still start playback.
     */
    public void putRingData(byte[] src_buff, int len) {
        // The field is read once into a local, so the null check, the lock and the write all use
        // the same track object even if audioPlay_stop clears the field at that moment.
        AudioTrack track = mAudioTrack;
        if (track != null) {
            synchronized (track) {
                track.write(src_buff, 0, len);
            }
        }
    }

    private class ThreadPlayAudio extends Thread {
        private static final int SAMPLE_RATE_IN_HZ = 8000;
        private volatile boolean mStopedDecodeAudio = false;

        public ThreadPlayAudio() {
            mStopedDecodeAudio = true;
        }

        public void stopThread() {
            mStopedDecodeAudio = false;
            Tracer.d(TAG, "API mStopedDecodeAudio = " + mStopedDecodeAudio);
        }

        @Override
        public void run() {
            Tracer.d(TAG, "API start play audio thread");
            boolean mNeedAudioInit = true;
            boolean isInit = false;
            // The flag is true until stopThread; after a successful start the loop just sleeps in
            // 4 ms steps.
            while (mStopedDecodeAudio) {
                if (mNeedAudioInit) {
                    isInit = audioPlay_init(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, -1);
                    if (isInit) {
                        mNeedAudioInit = false;
                    } else break;
                }
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (isInit) {
                audioPlay_stop(-1);
            } else {
                // The failure path clears the field here because audioPlay_stop, which normally
                // clears it, is never reached.
                mThreadPlayAudio = null;
            }
        }
    }
}
