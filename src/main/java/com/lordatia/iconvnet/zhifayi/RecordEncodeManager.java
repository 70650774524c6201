package com.lordatia.iconvnet.zhifayi;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;
import com.lordatia.iconvnet.zhifayi.gles.EglCore;
import com.lordatia.iconvnet.zhifayi.gles.WindowSurface;
import com.lordatia.iconvnet.zhifayi.objects.FBOFrameRect;
import com.lordatia.iconvnet.zhifayi.program.WaterSignSProgram;
import com.lordatia.iconvnet.zhifayi.utils.CameraUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the picture of the frame buffer texture to H.264 mp4 files in the video folder, on
 * its own thread with an EGL context that shares the screen's textures. A file is closed and
 * the next one begun after the video save time (onReRecord); a file closed while marked gets
 * the "important" name prefix.
 */
public class RecordEncodeManager {

    private static final String TAG = "RecordEncodeManager";
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 1;

    public interface IRecordChangeListener {
        void onRecordChanged(boolean recording);

        void onReRecord();
    }

    public static class EncoderConfig {
        final int mWidth;
        final int mHeight;
        final int mBitRate;
        final EGLContext mEglContext;
        final Context mContext;

        public EncoderConfig(int width, int height, int bitRate, EGLContext sharedEglContext, Context context) {
            mWidth = width;
            mHeight = height;
            mBitRate = bitRate;
            mEglContext = sharedEglContext;
            mContext = context;
        }
    }

    private final IRecordChangeListener mListener;
    private volatile boolean mRecording = false;
    private volatile boolean mMasking = false;
    private volatile int mTextureId;
    private Handler mHandler;

    // owned by the encoder thread
    private EncoderConfig mConfig;
    private EglCore mEglCore;
    private WindowSurface mInputSurface;
    private FBOFrameRect mRect;
    private MediaCodec mEncoder;
    private MediaMuxer mMuxer;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private int mTrackIndex;
    private boolean mMuxerStarted;
    private String mPath;
    private long mFileStartNanos;

    public RecordEncodeManager(IRecordChangeListener listener) {
        mListener = listener;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public boolean isMasking() {
        return mMasking;
    }

    public void setMasking(boolean masking) {
        mMasking = masking;
    }

    /** The texture (frame buffer) that is recorded. */
    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }

    public synchronized void startRecording(final EncoderConfig config) {
        if (mHandler != null) {
            Log.w(TAG, "already recording");
            return;
        }
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mHandler = new Handler(thread.getLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mConfig = config;
                    mEglCore = new EglCore(config.mEglContext, EglCore.FLAG_RECORDABLE);
                    startFile();
                    mRect = new FBOFrameRect();
                    mRect.setShaderProgram(new WaterSignSProgram());
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "start recording failed", e);
                    release();
                    return;
                }
                mRecording = true;
                mListener.onRecordChanged(true);
            }
        });
    }

    public synchronized void stopRecording() {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEncoder != null) {
                    finishFile();
                }
                release();
                mRecording = false;
                mListener.onRecordChanged(false);
            }
        });
        mHandler = null;
    }

    /** A new camera frame was drawn into the texture; it is encoded with its time stamp. */
    public synchronized void frameAvailable(SurfaceTexture st) {
        final long timestamp = st.getTimestamp();
        if (mHandler == null || timestamp == 0) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleFrame(timestamp);
            }
        });
    }

    private void handleFrame(long timestampNanos) {
        if (mEncoder == null) {
            return;
        }
        drainEncoder(false);
        GLES20.glViewport(0, 0, mConfig.mWidth, mConfig.mHeight);
        mRect.drawFrame(mTextureId);
        mInputSurface.setPresentationTime(timestampNanos);
        mInputSurface.swapBuffers();

        if (mFileStartNanos == 0) {
            mFileStartNanos = timestampNanos;
        } else if (timestampNanos - mFileStartNanos >= ZhifayiSettingUtils.loadVideoSaveTime() * 1000000L) {
            finishFile();
            try {
                startFile();
            } catch (IOException e) {
                Log.e(TAG, "next video file failed", e);
                if (mInputSurface != null) {
                    mInputSurface.release();
                    mInputSurface = null;
                }
                if (mEncoder != null) {
                    mEncoder.release();
                    mEncoder = null;
                }
                stopRecording();
                return;
            }
            mListener.onReRecord();
        }
    }

    private void startFile() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mConfig.mWidth, mConfig.mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mConfig.mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mInputSurface = new WindowSurface(mEglCore, mEncoder.createInputSurface(), true);
        mEncoder.start();
        mInputSurface.makeCurrent();

        mPath = CameraUtils.createSavePath(CameraUtils.VIDEO_SAVE_DIR, "mp4");
        mMuxer = new MediaMuxer(mPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        mTrackIndex = -1;
        mMuxerStarted = false;
        mFileStartNanos = 0;
        Log.i(TAG, "recording to " + mPath);
    }

    private void finishFile() {
        drainEncoder(true);
        mEncoder.stop();
        mEncoder.release();
        mEncoder = null;
        mInputSurface.release();
        mInputSurface = null;
        if (mMuxerStarted) {
            mMuxer.stop();
        }
        mMuxer.release();
        mMuxer = null;
        if (mMasking) {
            File file = new File(mPath);
            String name = mConfig.mContext.getString(R.string.str_video_important) + file.getName();
            file.renameTo(new File(file.getParentFile(), name));
        }
    }

    /** Moves the encoded data to the file; at the end of stream, until all of it is out. */
    private void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            mEncoder.signalEndOfInputStream();
        }
        while (true) {
            int index = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
                mMuxer.start();
                mMuxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = mEncoder.getOutputBuffer(index);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mBufferInfo.size = 0;
                }
                if (mBufferInfo.size != 0 && mMuxerStarted && data != null) {
                    data.position(mBufferInfo.offset);
                    data.limit(mBufferInfo.offset + mBufferInfo.size);
                    mMuxer.writeSampleData(mTrackIndex, data, mBufferInfo);
                }
                mEncoder.releaseOutputBuffer(index, false);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /** Frees the encoder thread's EGL and ends the thread. */
    private void release() {
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
        if (mMuxer != null) {
            mMuxer.release();
            mMuxer = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
        synchronized (this) {
            // a later recording may already have its own thread
            if (mHandler != null && mHandler.getLooper() == Looper.myLooper()) {
                mHandler = null;
            }
        }
        Looper.myLooper().quitSafely();
    }
}
