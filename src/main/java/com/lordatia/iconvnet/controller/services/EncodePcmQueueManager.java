/*
 * Runs one voice encoding stream at a time through a process-wide singleton. startEncodePcm claims
 * a new sequence and records the listener and path, and putPcmData forwards frames only for that
 * open sequence. stopEncodePcm parks the stream's data in the end slot before sending the end
 * command, and dealStartEncodeResult hands each answer to the listener of the open or just-ended
 * stream. All state is read and written under the instance lock, and listeners are called after
 * the lock is released.
 */
package com.lordatia.iconvnet.controller.services;

import com.lordatia.pd01dmrlib.utils.Utils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import java.io.File;

/**
 * Encodes recorded pcm into a voice file through the media library, one stream at a time.
 * A stream is opened with ecd_strm_2_f (sequence, directory, file name) and fed with audio
 * frames tagged with its sequence; ecd_strm_2_f with sequence 0 ends it. The library answers
 * each with "ret,sequence,file": 0 started, 2 file written, 1 (or any other) failed.
 */
public class EncodePcmQueueManager {

    private static final String TAG = "EncodePcmQueueManager";

    public interface IEncodePcmListener {
        void onEncodeResult(int ret, int seq, String path);
    }

    private static EncodePcmQueueManager sInstance;

    /**
     * Only grows, so frames or answers tagged with an older stream's sequence never match mSeq.
     */
    private int mLastSeq = 0;
    private int mSeq = 0;
    private boolean mStopped = true;
    private IEncodePcmListener mListener;
    private String mPath;
    /**
     * The end slot keeps the stopped stream's listener and path, so its final answer still reaches
     * it after a new stream has taken mSeq.
     */
    private int mEndSeq = 0;
    private IEncodePcmListener mEndListener;
    private String mEndPath;

    public static synchronized EncodePcmQueueManager getInstance() {
        if (sInstance == null) {
            sInstance = new EncodePcmQueueManager();
        }
        return sInstance;
    }

    /**
     * Opens a new stream, replacing any current one, and returns its sequence. When
     * startedByCaller is true the caller sends the open command itself.
     */
    public synchronized int startEncodePcm(boolean startedByCaller, IEncodePcmListener listener, String dir, String fileName) {
        // An open stream is not sent the end command here; its listener and path are dropped, and
        // answers tagged with its sequence are ignored from then on.
        mSeq = ++mLastSeq;
        mListener = listener;
        mPath = dir + File.separator + fileName;
        mStopped = false;
        Tracer.i(TAG, "startEncodePcm seq: " + mSeq + " path: " + mPath);
        if (!startedByCaller) {
            MediaOp.setEcdStrm2F(mSeq, dir, fileName);
        }
        return mSeq;
    }

    public synchronized boolean isEncoding() {
        return mSeq > 0 && !mStopped;
    }

    /**
     * Feeds one frame (bytes, or hex text from the radio) to the stream seq.
     */
    public void putPcmData(int seq, Object data) {
        synchronized (this) {
            if (seq != mSeq || mStopped) {
                return;
            }
        }
        byte[] pcm = data instanceof String ? Utils.hexToByte((String) data) : (byte[]) data;
        MediaOp.audioDataTrans(0, pcm, pcm.length, seq);
    }

    /**
     * Ends the current stream; its listener gets the file in the library's answer.
     */
    public synchronized void stopEncodePcm() {
        if (mSeq > 0 && !mStopped) {
            mStopped = true;
            mEndSeq = mSeq;
            mEndListener = mListener;
            mEndPath = mPath;
            MediaOp.setEcdStrm2F(0, "", "");
        }
    }

    /**
     * Answer of the library (type is the stream's sequence, 0 for the end command).
     */
    public void dealStartEncodeResult(int ret, int type, String fileName) {
        IEncodePcmListener listener;
        int seq;
        String path;
        synchronized (this) {
            // An answer to the end command belongs to the parked stream; on failure the stream
            // state is reset only if no newer stream has started in the meantime.
            if (type == 0 && mEndSeq > 0) {
                listener = mEndListener;
                seq = mEndSeq;
                path = mEndPath;
                if (ret != 0 && mSeq == mEndSeq) {
                    mSeq = 0;
                    mStopped = true;
                    mListener = null;
                }
                mEndSeq = 0;
                mEndListener = null;
                mEndPath = null;
            } else {
                // Any other answer must carry the open stream's sequence, or 0.
                if (mSeq <= 0 || (type != mSeq && type != 0)) {
                    Tracer.w(TAG, "encode result of no open stream, type: " + type);
                    return;
                }
                listener = mListener;
                seq = mSeq;
                path = mPath;
                // Any non-zero ret, including 2 for a written file, closes the stream and drops
                // its listener; only ret 0 leaves it open for further answers.
                if (ret != 0) {
                    mSeq = 0;
                    mStopped = true;
                    mListener = null;
                }
            }
        }
        Tracer.i(TAG, "encode result ret: " + ret + " seq: " + seq + " file: " + fileName);
        if (listener != null) {
            listener.onEncodeResult(ret, seq, path);
        }
    }
}
