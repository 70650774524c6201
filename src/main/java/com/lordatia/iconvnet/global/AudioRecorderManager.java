package com.lordatia.iconvnet.global;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.lordatia.iconvnet.zhifayi.utils.CameraUtils;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Local audio recording to a WAV file (16 kHz, mono, 16 bit), one recording at a time.
 * startRecordAndFile returns SUCCESS, E_NOSDCARD or E_STATE_RECODING.
 */
public class AudioRecorderManager {
    private static final String TAG = "AudioRecorderManager";

    public static final int SUCCESS = 1000;
    public static final int E_NOSDCARD = 1001;
    public static final int E_STATE_RECODING = 1002;

    private static final int SAMPLE_RATE = 16000;
    private static final int WAV_HEADER_SIZE = 44;

    private static AudioRecorderManager sInstance;

    private volatile boolean mIsRecord = false;
    private Thread mRecordThread;

    public static synchronized AudioRecorderManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioRecorderManager();
        }
        return sInstance;
    }

    public boolean isAudioRecord() {
        return mIsRecord;
    }

    /**
     * Records into a new file under DCIM/audio.
     */
    public int startRecordAndFile() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return E_NOSDCARD;
        }
        return startRecordAndFile(CameraUtils.createSavePath("DCIM/audio", "wav"));
    }

    public synchronized int startRecordAndFile(final String path) {
        if (mIsRecord) {
            return E_STATE_RECODING;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return E_NOSDCARD;
        }
        mIsRecord = true;
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(path);
            }
        }, TAG);
        mRecordThread.start();
        Tracer.i(TAG, "start record: " + path);
        return SUCCESS;
    }

    public synchronized void stopRecordAndFile() {
        mIsRecord = false;
        if (mRecordThread != null) {
            try {
                mRecordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mRecordThread = null;
        }
        Tracer.i(TAG, "stop record");
    }

    private void record(String path) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.setLength(0);
            file.write(new byte[WAV_HEADER_SIZE]);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
            audioRecord.startRecording();
            byte[] buffer = new byte[Math.max(bufferSize, 2048)];
            int dataSize = 0;
            while (mIsRecord) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    file.write(buffer, 0, read);
                    dataSize += read;
                }
            }
            file.seek(0);
            file.write(wavHeader(dataSize));
        } catch (IOException | RuntimeException e) {
            Tracer.e(TAG, "record " + path + ": " + e);
            mIsRecord = false;
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }
    }

    private static byte[] wavHeader(int dataSize) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[WAV_HEADER_SIZE];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, 36 + dataSize);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, 1);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        putShort(h, 32, 2);
        putShort(h, 34, 16);
        putAscii(h, 36, "data");
        putInt(h, 40, dataSize);
        return h;
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
