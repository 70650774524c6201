/*
 * Drives one window's platform MediaPlayer on its PlayTextureView and mirrors the player's state
 * into mPlayStatus, the loading spinner, the hint text and an optional status callback. startPlay
 * always releases the previous player first, then prepares asynchronously. The prepared, error and
 * completion listeners all go through notifyStatus, which is the only place that sets PLAYING or
 * FAIL. Pause, resume, speed, seek and the on-screen time act only while mPlayStatus is PLAYING,
 * and seek and on-screen time convert between wall-clock ms and player position through
 * mStartTime. Sound and original-ratio zoom are flags that survive a restart and are applied to
 * each new player once it is prepared.
 */
package com.lordatia.iconvnet.hikvideo.ui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.hatomplayer.PlayCallback;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.model.PlayStatus;
import com.lordatia.iconvnet.hikvideo.widget.window.PlayTextureView;
import com.lordatia.iconvnet.hikvideo.widget.window.WindowItemView;
import com.zenbeza.tracer.Tracer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A window that plays one camera stream (preview, or playback from a start time) on its texture
 * with the platform media player: play state and callback, stream change, capture, sound on/off,
 * original-ratio zoom, and for a playback pause, speed and seek.
 */
public class PlayWindowView extends WindowItemView {

    private static final String TAG = "PlayWindowView";

    private final PlayTextureView mTextureView;
    private final ProgressBar mLoadingView;
    private final TextView mHintText;
    private final TextView mZoomText;
    /**
     * Null when nothing plays; replaced on every startPlay and released and cleared by stopPlay.
     */
    private MediaPlayer mPlayer;
    private PlayStatus mPlayStatus = PlayStatus.IDLE;
    private PlayCallback.PlayStatusCallback mPlayCallback;
    /**
     * Both flags outlive any one player: onPrepared applies them to every new player, so a
     * restarted stream keeps its sound and ratio settings.
     */
    private boolean mOpenAudio;
    private boolean mKeepRatio;
    /**
     * Wall-clock ms of the stream's first frame. changeStream reuses it, and seekPlayback and
     * getOsdTime use it to convert between wall-clock time and player position.
     */
    private long mStartTime;

    public PlayWindowView(Context context) {
        this(context, null);
    }

    public PlayWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_play_window, this);
        mTextureView = (PlayTextureView) findViewById(R.id.textureView);
        mLoadingView = (ProgressBar) findViewById(R.id.loadingView);
        mHintText = (TextView) findViewById(R.id.hintText);
        mZoomText = (TextView) findViewById(R.id.zoomText);
        mLoadingView.setVisibility(GONE);
        mZoomText.setVisibility(GONE);
    }

    public PlayStatus getPlayStatus() {
        return mPlayStatus;
    }

    public void setPlayCallBack(PlayCallback.PlayStatusCallback callback) {
        mPlayCallback = callback;
    }

    public boolean textureIsNull() {
        return mTextureView.getSurfaceTexture() == null;
    }

    public boolean isAvaliableSurfaceTexture() {
        return mTextureView.isAvailable();
    }

    /**
     * Single sink for player state. It hides the spinner and shows the hint only on FAIL, with the
     * error code or exception message as its text; a null code clears the text. It then forwards
     * the state to the callback if one is set.
     */
    private void notifyStatus(PlayStatus playStatus, PlayCallback.Status status, String errorCode) {
        mPlayStatus = playStatus;
        mLoadingView.setVisibility(GONE);
        mHintText.setVisibility(playStatus == PlayStatus.FAIL ? VISIBLE : GONE);
        mHintText.setText(errorCode);
        if (mPlayCallback != null) {
            mPlayCallback.onPlayerStatus(status, errorCode);
        }
    }

    /**
     * Plays the url; startTime (ms) is the wall-clock time of the stream's first frame for a
     * playback, 0 for a live preview. The end time is given by the url itself.
     */
    public void startPlay(String url, long startTime, long endTime) {
        // Releases any earlier player, so only one MediaPlayer ever feeds this texture.
        stopPlay();
        mStartTime = startTime;
        mLoadingView.setVisibility(VISIBLE);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Settings are applied once the player is prepared. Volume is set before start, so
                // a muted window never plays sound. applyZoom needs the video size, which reads 0
                // until the player knows it; on 0 it falls back to the identity transform.
                applyVolume();
                mp.start();
                applyZoom();
                notifyStatus(PlayStatus.PLAYING, PlayCallback.Status.SUCCESS, null);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the platform does not also call
                // the completion listener. The what code becomes the hint text.
                notifyStatus(PlayStatus.FAIL, PlayCallback.Status.EXCEPTION, String.valueOf(what));
                return true;
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyStatus(PlayStatus.IDLE, PlayCallback.Status.FINISH, null);
            }
        });
        try {
            mPlayer.setDataSource(url);
            // getSurfaceTexture is null until the texture is available; callers such as
            // PreviewControlView check isAvaliableSurfaceTexture before starting.
            mPlayer.setSurface(new Surface(mTextureView.getSurfaceTexture()));
            // Returns at once; the outcome arrives later through the prepared or error listener
            // above.
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Tracer.debugException(e);
            notifyStatus(PlayStatus.FAIL, PlayCallback.Status.FAILED, e.getMessage());
        }
    }

    public void changeStream(String url) {
        // Keeps the playback's start time so the on-screen time stays aligned after the switch;
        // startPlay does not use endTime.
        startPlay(url, mStartTime, 0);
    }

    /**
     * Resets the state and the spinner without calling the status callback.
     */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayStatus = PlayStatus.IDLE;
        mLoadingView.setVisibility(GONE);
    }

    public void pausePlayback() {
        // The status stays PLAYING while paused, so resume, speed and seek keep working on a
        // paused player.
        if (mPlayer != null && mPlayStatus == PlayStatus.PLAYING) {
            mPlayer.pause();
        }
    }

    public void resumePlayback() {
        if (mPlayer != null && mPlayStatus == PlayStatus.PLAYING) {
            mPlayer.start();
        }
    }

    /**
     * Plays a playback at the given speed (1, 2, 4, 8...).
     */
    public void setPlaybackSpeed(float speed) {
        if (mPlayer != null && mPlayStatus == PlayStatus.PLAYING) {
            // Reads the player's current params and changes only the speed.
            mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    /**
     * Moves a playback to the given wall-clock time (ms).
     */
    public void seekPlayback(long time) {
        if (mPlayer != null && mPlayStatus == PlayStatus.PLAYING) {
            // Converts wall-clock time to player position. With mStartTime at 10:00:00 and time at
            // 10:05:00 it seeks to 300000 ms; times before the start clamp to 0.
            mPlayer.seekTo((int) Math.max(0, time - mStartTime));
        }
    }

    /**
     * Wall-clock time (ms) of the frame on screen, -1 when nothing plays.
     */
    public long getOsdTime() {
        if (mPlayer == null || mPlayStatus != PlayStatus.PLAYING) {
            return -1;
        }
        // For a live preview mStartTime is 0, so this is simply the player position.
        return mStartTime + mPlayer.getCurrentPosition();
    }

    /**
     * Saves the frame on screen as a JPEG; returns the path, or "" when nothing was saved.
     */
    public String executeCapture(String path) {
        // getBitmap returns null while the texture is not yet available.
        Bitmap bitmap = mTextureView.getBitmap();
        if (bitmap == null) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 90 of 100; try-with-resources closes the stream on both the success
            // and the exception path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            Tracer.debugException(e);
            return "";
        }
    }

    public boolean isOpenAudio() {
        return mOpenAudio;
    }

    public void executeSound() {
        // Flips the flag and applies it at once; without a player, the next onPrepared applies it.
        mOpenAudio = !mOpenAudio;
        applyVolume();
    }

    private void applyVolume() {
        if (mPlayer != null) {
            // Sound is switched by setting both channel volumes to 1 or 0; the audio track keeps
            // playing silently.
            mPlayer.setVolume(mOpenAudio ? 1 : 0, mOpenAudio ? 1 : 0);
        }
    }

    /**
     * Recording the stream to a file is not offered by the platform player; an empty path is a
     * stop request and does nothing either.
     */
    public void executeRecord(String path) {
        Tracer.w(TAG, "stream recording is not supported, path: " + path);
    }

    /**
     * Switches between the video filling the window and the video at its original ratio.
     */
    public void executeZoom() {
        // Like sound, the flag survives a restart and is reapplied in onPrepared.
        mKeepRatio = !mKeepRatio;
        applyZoom();
    }

    private void applyZoom() {
        Matrix matrix = new Matrix();
        // Without ratio mode or a known video size, the identity matrix restores the stretch that
        // fills the window.
        if (mKeepRatio && mPlayer != null && mPlayer.getVideoWidth() > 0 && mPlayer.getVideoHeight() > 0) {
            float viewRatio = (float) mTextureView.getWidth() / mTextureView.getHeight();
            float videoRatio = (float) mPlayer.getVideoWidth() / mPlayer.getVideoHeight();
            // Shrinks only the axis where the video is relatively narrower. A 1920x1080 view
            // (ratio 1.78) showing 4:3 video (1.33) gets sx = 0.75 and sy = 1. A 1080x1920
            // portrait view (0.5625) showing 16:9 video gets sx = 1 and sy = 0.316. Scaling about
            // the centre leaves equal bars on both sides.
            float sx = videoRatio < viewRatio ? videoRatio / viewRatio : 1f;
            float sy = videoRatio < viewRatio ? 1f : viewRatio / videoRatio;
            matrix.setScale(sx, sy, mTextureView.getWidth() / 2f, mTextureView.getHeight() / 2f);
        }
        mTextureView.setTransform(matrix);
        mZoomText.setVisibility(mKeepRatio ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player before the view leaves the window, so it stops decoding into a
        // detached texture.
        stopPlay();
        super.onDetachedFromWindow();
    }
}
