/*
 * Manages push-to-talk audio as a process-wide singleton. It keeps one shared 8 kHz mono 16-bit
 * AudioTrack for received voice and one AudioRecord, read on a dedicated thread, for outgoing
 * voice. Received PCM enters through putAudioPlayData, which makes sure a playback thread is
 * running; that thread only starts the track and then idles until signalled, when it flushes,
 * stops and releases the track. Captured PCM is read in 640-byte chunks and goes either to
 * MediaOp.audioDataTrans or to registered listeners. Once the track has been released, getInstance
 * must run again to build a new one before playback can resume.
 */
package com.zenbeza.controller.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.headset.bluetooth.BluetoothManager;
import com.zenbeza.tracer.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenvavia.ngn.media.NgnProxyAudioProducer;
import org.fenvavia.ngn.sip.NgnAVSession;

public class PttAudioManager {
    private final static String TAG = "PttAudioManager";
    private static PttAudioManager audioManager;
    /**
     * Static context used only to look up the AudioManager; set by initial, or filled lazily from
     * the keep-alive service context or else the application context.
     */
    private static Context mContext;
    private ThreadRecordAudio mThreadSendAudio = null;
    private ThreadPlayAudio mThreadPlayAudio = null;

    /**
     * True between a successful audioPlay_init and audioPlay_stop or releaseAudiotrack; it stops
     * play from being called twice on one track and turns audioPlay_stop into a no-op when
     * playback never started.
     */
    private boolean mInitAudio = false;
    private List<IPcmRecordListener> mPcmRecordListenerList = new CopyOnWriteArrayList<>();
    /**
     * Loop flag of the recording thread, kept on the outer object: the ThreadRecordAudio
     * constructor sets it and stopThread clears it.
     */
    private boolean m_bIsRunning = false;
    /**
     * Created and released by the recording thread itself; it is non-null only while a recording
     * thread holds the microphone.
     */
    private AudioRecord recorder = null;
    private volatile boolean isPlayAudio;
    /**
     * Shared track for received audio; getInstance creates it when null, and audioPlay_stop and
     * releaseAudiotrack release it and set it back to null.
     */
    public static AudioTrack mAudioTrack;
    private AudioManager mAudioManager;
    public static boolean sOtherRequstPcm = false;
    /**
     * Set when a microphone read returns no data, and cleared after a successful read or when the
     * recorder is released.
     */
    public static boolean sPttNeedVideoCallMic = false;

    private PttAudioManager() {
        initAudioManagerIfNeed();
    }

    /**
     * Storing the context first lets the constructor's initAudioManagerIfNeed use it instead of
     * falling back to another context.
     */
    public synchronized static void initial(Context context) {
        mContext = context;
        PttAudioManager.getInstance();
    }

    public synchronized static PttAudioManager getInstance() {
        if (audioManager == null) {
            Tracer.d(TAG, "API init AudioManager");
            audioManager = new PttAudioManager();
        }else{
            // Each later call runs initAudioManagerIfNeed again, so the AudioManager may be
            // fetched anew on any getInstance call.
            audioManager.initAudioManagerIfNeed();
        }

        // Rebuilds the track after it was released, so callers must go through getInstance before
        // starting playback again.
        if (mAudioTrack == null) {
            int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

            //if Android5.0 later, use new AudioAttributes : default use audiotrack when bluetooth not connected
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ModelManager.pocUseVoip() && !BluetoothManager.getInstance().isBluetoothConnected()) {
                AudioAttributes mAudioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL).build();
                AudioFormat mFormatAudio = new AudioFormat.Builder().setSampleRate(8000).setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_CONFIGURATION_MONO).build();
                mAudioTrack = new AudioTrack(mAudioAttributes, mFormatAudio, minBufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
            } else {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
            }
            Tracer.d(TAG, "API init AudioTrack audioManager: " + audioManager + " mAudioTrack: " + mAudioTrack);
        }
        return audioManager;
    }

    /**
     * Three cases: with no context yet, it takes the service context or else the application
     * context and fetches the AudioManager; if a service context exists and differs from mContext,
     * it fetches the AudioManager again from mContext; otherwise it fetches only when none is
     * held.
     */
    private void initAudioManagerIfNeed(){
        if (mContext == null) {
            mContext =KeepAliveService.getServiceContext();
            if(mContext==null)
                mContext= BaseApplication.getContext();
            Log.i(TAG,"initAudioManagerIfNeed1,context==="+mContext);
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }else if(KeepAliveService.getServiceContext()!=null&&mContext!=KeepAliveService.getServiceContext()){
            Log.i(TAG,"initAudioManagerIfNeed2,context==="+mContext);
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }else if(mAudioManager==null){
            Log.i(TAG,"initAudioManagerIfNeed3,context==="+mContext);
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Duplicate listeners are ignored. The recording thread iterates a snapshot of this list.
     */
    public void addPcmRecordListener(IPcmRecordListener listener) {
        if (!mPcmRecordListenerList.contains(listener)) {
            mPcmRecordListenerList.add(listener);
        }
    }

    public void removePcmRecordListener(IPcmRecordListener listener) {
        if (mPcmRecordListenerList.contains(listener)) {
            mPcmRecordListenerList.remove(listener);
        }
    }

    /*****
     * 开始播放收到的音频
     */
    public synchronized void startRecvPlayAudio() {
        // No-op while there is no track; otherwise it starts at most one playback thread, because
        // the field stays set until that thread ends.
        if (mAudioTrack == null) {
            Tracer.w(TAG, "startRecvPlayAudio fail." + "beacause the audiotrack is null.");
            return;
        }
        if (mThreadPlayAudio == null) {
            Tracer.i(TAG, "startRecvPlayAudio.");
            mThreadPlayAudio = new ThreadPlayAudio();
            mThreadPlayAudio.start();
        }
    }

    /*****
     * 停止播放收到的音频
     */
    public synchronized void stopRecvPlayAudio() {
        // Only signals the thread and does not wait; the field is cleared by the thread when it
        // ends, so a start call in between does not create a second thread.
        if (mThreadPlayAudio != null) {
            mThreadPlayAudio.stopThread();
            Tracer.i(TAG, "stopRecvPlayAudio.");
        }
    }

    /*****
     * 开始录音，并将录音转发到服务器
     */
    public synchronized void startSpeaking() {
        // While a video call holds the microphone, speaking is refused if a peer-to-peer call is
        // active; otherwise the lock flag is cleared and recording goes ahead.
        if (NgnProxyAudioProducer.sSipVideoLockMic) {
            Tracer.i(TAG, "startSpeaking 视频通话占用mic.");
            //双工通话开始时不能说话。
            if (NgnAVSession.hasP2pCall()) {
                return;
            }
            NgnProxyAudioProducer.sSipVideoLockMic = false;
        }
        // On P23 phones the microphone is switched on here with controlMicInterface(1) and off in
        // stopSpeaking with controlMicInterface(0).
        if (P23ReceiverManager.isP23Phone()) {
            Utils.controlMicInterface(1);
        }
        // At most one recording thread exists; it runs at maximum priority to keep up with
        // real-time capture.
        if (mThreadSendAudio == null) {
            mThreadSendAudio = new ThreadRecordAudio();
            mThreadSendAudio.setPriority(Thread.MAX_PRIORITY);
            mThreadSendAudio.start();
        }
    }

    /*****
     * 停止录音，停止转发到服务器
     */
    public synchronized void stopSpeaking() {
        if (P23ReceiverManager.isP23Phone()) {
            Utils.controlMicInterface(0);
        }
        // Clearing the flag and interrupting both end the read loop; join then waits until the
        // thread has released the recorder, so a following startSpeaking gets a fresh one. The
        // field is nulled in finally even if join is interrupted.
        if (mThreadSendAudio != null) {
            mThreadSendAudio.stopThread();
            try {
                mThreadSendAudio.interrupt();
                mThreadSendAudio.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mThreadSendAudio = null;
            }
        }
    }

    /**
     * Clearing the singleton makes the next getInstance build a new object, and with it a new
     * track.
     */
    private void releaseInstance() {
        audioManager = null;
        releaseAudiotrack();
    }

    /**
     * Each step goes through getInstance, which rebuilds the track if it was already released, so
     * releaseInstance always ends by releasing whatever track is current.
     */
    public static void deInit() {
        PttAudioManager.getInstance().stopRecvPlayAudio();
        PttAudioManager.getInstance().stopSpeaking();
        PttAudioManager.getInstance().releaseInstance();
    }

    /**
     * Stops and releases the track and resets mInitAudio, so a track created later can be started
     * again by audioPlay_init.
     */
    private void releaseAudiotrack() {
        synchronized(mAudioTrack){
            if(mAudioTrack != null){
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
        mInitAudio = false;
    }

    /**
     * Starts a track only once: it returns false when playback already started, when there is no
     * track, or when the track is not in the initialized state, and the playback thread then
     * exits.
     */
    private synchronized boolean audioPlay_init(int sampleRateHz, int numChannels, int numBitsPerChannel, int numPacketsInBuffer) {
        Tracer.d(TAG, "audioPlay_init mInitAudio: " + mInitAudio + " mAudioTrack: " + mAudioTrack + " audioManager: " + audioManager);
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
     * Acts only after a successful init. flush discards queued data so it does not play on the
     * next start; the track and the thread field are then nulled, so getInstance builds a new
     * track and startRecvPlayAudio can start a new thread.
     */
    private synchronized void audioPlay_stop(int numPacketsInBuffer) {
        if (mInitAudio) {
            synchronized(mAudioTrack){
                if(mAudioTrack != null){
                    Tracer.d(TAG, "audioPlay_stop API stop play---start");
                    mAudioTrack.flush();// 在音频文件写入到末尾后，其余的声音通常被缓存装入下一次的播放中。为了避免这种情况出现，调用该函数
                    mAudioTrack.stop();
                    mAudioTrack.release();// 释放占用的系统底层资源
                    mAudioTrack = null;
                    mThreadPlayAudio = null;
                }
            }

            mInitAudio = false;
            Tracer.d(TAG, "audioPlay_stop API stop play---end");
        }
    }

    /**
     * Ensures a playback thread exists, then writes len bytes from offset 0; in stream mode the
     * write waits for room in the track buffer while this object's lock is held.
     */
    public synchronized void putAudioPlayData(byte[] src_buff, int len) {
        getInstance().startRecvPlayAudio();
        mAudioTrack.write(src_buff, 0, len);
    }

    /**
     * Reads a whole file into memory in 1000-byte chunks; returns null if the file is missing or a
     * read fails.
     */
    private byte[] getBytes(String path) {
        try {
            File file = new File(path);
            FileInputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.close();
            return outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 音频录制线程
     */
    private class ThreadRecordAudio extends Thread {

        private static final int SAMPLE_RATE_IN_HZ = 8000;

        public ThreadRecordAudio() {
            m_bIsRunning = true;
        }

        public void stopThread() {
            m_bIsRunning = false;
            Tracer.d(TAG, "stop record,dealRequestAudioThread stopThread m_bIsRunning: " + m_bIsRunning + " isInterrupt: " + isInterrupted());
        }

        @Override
        public void run() {
            super.run();

            // 每次读取640字节
            int readSize = 640;
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // A floor of 8192 bytes gives about 512 ms of capture buffering at 16000 bytes per
            // second.
            if (minBufferSize < 8192) {
                minBufferSize = 8192;
            }
            // A recorder is created only if none exists; the microphone is unmuted first so
            // capture is not silent.
            if (recorder == null) {
                mAudioManager.setMicrophoneMute(false);

                // The source is DEFAULT with Bluetooth connected and MIC without it. On API 21+
                // with VoIP and no Bluetooth it becomes VOICE_COMMUNICATION, the same condition
                // getInstance uses to choose the voice-call track.
                int audioSource = MediaRecorder.AudioSource.DEFAULT;

                if (!BluetoothManager.getInstance().isBluetoothConnected()) {
                    audioSource = MediaRecorder.AudioSource.MIC;
                }

                //if Android5.0 up and Voip Online and bluetooth unconnected,audioSource use VOICE_COMMUNICATION.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ModelManager.pocUseVoip() && !BluetoothManager.getInstance().isBluetoothConnected()) {
                    audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                }
                Tracer.d(TAG, "media: API init recorder isMicMute: " + mAudioManager.isMicrophoneMute() + " start recorder time: "
                        + System.currentTimeMillis() + " audioSource: " + audioSource);
                recorder = new AudioRecord(audioSource, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        minBufferSize);
                // Allows five constructions in all: each failure lowers the count from 5, and when
                // the fifth attempt fails the count reaches 0 and the thread returns with no
                // recorder. mThreadSendAudio stays set until stopSpeaking clears it.
                int initCount = 5;
                while (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    Tracer.e(TAG, "AudioRecord initial failed !!!!!!!!!!!!!!!!!!!!! retryCount: " + initCount);
                    initCount--;
                    if (initCount <= 0) {
                        recorder = null;
                        return;
                    }
                    recorder = new AudioRecord(audioSource, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                            minBufferSize);
                }
                Tracer.e(TAG, "media: init record end");
                // 开始录音
                recorder.startRecording();
            }
            byte[] buffer = new byte[readSize];
            int readsize = 0;
            // Runs until stopThread, an interrupt, or the recorder being cleared.
            while (!isInterrupted() && m_bIsRunning && recorder != null) {
                readsize = recorder.read(buffer, 0, readSize);
                if (readsize > 0) {
                    // With no listeners, every chunk goes to MediaOp.audioDataTrans. With
                    // listeners, chunks still go there while the active conference is talking;
                    // otherwise each listener receives the same buffer, which the next read
                    // overwrites, so a listener must copy any data it keeps.
                    if (mPcmRecordListenerList.size() > 0) {
                        Conference curConference = ConferencesHolder.getActivedConference();
                        if (curConference != null && curConference.isTalking()) {
                            MediaOp.audioDataTrans(0, buffer, readsize, 1);
                        } else {
                            for (IPcmRecordListener listener : mPcmRecordListenerList) {
                                listener.onPcmCallback(buffer, readsize);
                            }
                        }
                    } else {
                        MediaOp.audioDataTrans(0, buffer, readsize, 1);
                    }
                    sPttNeedVideoCallMic = false;
                } else {
                    sPttNeedVideoCallMic = true;
                    Tracer.e(TAG, "recoder data is error. readsize: " + readsize);
                }
            }
            // Stops and releases only an initialized recorder, then nulls it so the next recording
            // thread creates a new one.
            if (recorder != null) {
                if (recorder.getState() != AudioRecord.STATE_UNINITIALIZED) {
                    recorder.stop();
                    recorder.release();
                }
                sPttNeedVideoCallMic = false;
                recorder = null;
            }
        }
    }

    /**
     * 播放线程
     */
    private class ThreadPlayAudio extends Thread {
        private static final int SAMPLE_RATE_IN_HZ = 8000;
        /**
         * True while the thread should keep running: the constructor sets it and stopThread clears
         * it.
         */
        private volatile boolean mStopedDecodeAudio = false;

        public ThreadPlayAudio() {
            mStopedDecodeAudio = true;
            Tracer.d(TAG, "ThreadPlayAudio..... ");
        }

        public void stopThread() {
            mStopedDecodeAudio = false;
            Tracer.d(TAG, "API mStopedDecodeAudio = " + mStopedDecodeAudio);
        }

        @Override
        public void run() {
            Tracer.d(TAG, "API start play audio thread mStopedDecodeAudio: " + mStopedDecodeAudio);
            // The first pass tries to start the track; on failure it leaves the loop and clears
            // the thread field itself so a later start can try again. On success it sleeps in 4 ms
            // steps until stopped, while audio data is written by callers of putAudioPlayData.
            boolean mNeedAudioInit = true;
            boolean isInit = false;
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
                mThreadPlayAudio = null;
            }
        }
    }

    public void startPlayAudio() {
        isPlayAudio = true;
    }

    /**
     * Signals the play thread to stop, then stops and releases the track directly.
     */
    public void stopPlayAduio() {
        isPlayAudio = false;
        stopRecvPlayAudio();
        // Releasing here, on the caller's thread, means the track stops at once; when the thread
        // later calls audioPlay_stop, mInitAudio is already false and it does nothing.
        audioPlay_stop(0);
    }

    /**
     * Called on the recording thread with the capture buffer and the number of valid bytes in it.
     */
    public interface IPcmRecordListener {
        void onPcmCallback(byte[] pcmData, int rcdSz);
    }
}
