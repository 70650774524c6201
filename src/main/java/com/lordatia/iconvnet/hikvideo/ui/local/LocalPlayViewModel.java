/*
 * Owns one MediaPlayer that plays a local file onto a SurfaceTexture and reports through two
 * LiveData streams: playResult carries SUCCESS, FAILED or FINISH, and playProgressResult carries
 * the stored progress once a seek completes. startPlay always releases the previous player first,
 * so at most one exists, and every other control returns false or does nothing while mPlayer is
 * null. The seek-bar state (progress, touch flag, total time) is kept here by the screen, and
 * playByProgress converts percent with fileTotalTime, which only setFileTotalTime changes. The
 * player is released when the ViewModel is cleared.
 */
package com.lordatia.iconvnet.hikvideo.ui.local;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.Surface;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hikvision.hatomplayer.PlayCallback;
import com.zenbeza.tracer.Tracer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays a local video file onto the screen's texture (Android MediaPlayer): play state, position
 * and total time in seconds, seeking by progress percent, pause, sound and frame capture.
 */
public class LocalPlayViewModel extends ViewModel {

    private static final String TAG = "LocalPlayViewModel";

    /**
     * One play state change, as the player reports it.
     */
    public static class PlayResult {
        private final PlayCallback.Status status;

        PlayResult(PlayCallback.Status status) {
            this.status = status;
        }

        public PlayCallback.Status getStatus() {
            return status;
        }
    }

    /**
     * postValue is used because player callbacks may come off the main thread; when several posts
     * land before the main thread runs, observers see only the latest.
     */
    private final MutableLiveData<PlayResult> playResult = new MutableLiveData<>();
    /**
     * Posted once a seek has landed, so the time display can resume.
     */
    private final MutableLiveData<Integer> playProgressResult = new MutableLiveData<>();

    private MediaPlayer mPlayer;
    private String mFilePath;
    private int progress;
    private boolean seekBarTouch;
    /**
     * One second until setFileTotalTime is called; e.g. progress 50 then seeks to 50 * 1 * 1000 /
     * 100 = 500 ms.
     */
    private long fileTotalTime = 1;
    /**
     * sound and pause mirror what this class last told the player; they are not read back from
     * MediaPlayer.
     */
    private boolean sound;
    private boolean pause;

    public MutableLiveData<PlayResult> getPlayResult() {
        return playResult;
    }

    public MutableLiveData<Integer> getPlayProgressResult() {
        return playProgressResult;
    }

    public void startPlay(String filePath, SurfaceTexture surfaceTexture) {
        // Releasing first means a second startPlay never leaves the earlier player holding the
        // surface or the file.
        release();
        mFilePath = filePath;
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(filePath);
            mPlayer.setSurface(new Surface(surfaceTexture));
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playResult.postValue(new PlayResult(PlayCallback.Status.FINISH));
                }
            });
            mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Posts the progress field, the value last given to setProgress, not the seek
                    // target used by playByProgress.
                    playProgressResult.postValue(progress);
                }
            });
            // prepare is synchronous and reads the file on the calling thread; an unreadable or
            // unsupported file throws here and reaches the catch.
            mPlayer.prepare();
            // Playback always starts muted; openAudio(true) turns the sound on.
            sound = false;
            mPlayer.setVolume(0, 0);
            mPlayer.start();
            pause = false;
            playResult.postValue(new PlayResult(PlayCallback.Status.SUCCESS));
        } catch (IOException | RuntimeException e) {
            Tracer.debugException(e);
            release();
            playResult.postValue(new PlayResult(PlayCallback.Status.FAILED));
        }
    }

    /**
     * Total time of the file in seconds, -1 when nothing plays.
     */
    public long getTotalTime() {
        // Integer division drops the fraction: a 90,500 ms file reports 90 s, and an unknown
        // duration of -1 ms gives 0.
        return mPlayer == null ? -1 : mPlayer.getDuration() / 1000;
    }

    /**
     * Current play position in seconds, -1 when nothing plays.
     */
    public long getPlayTime() {
        return mPlayer == null ? -1 : mPlayer.getCurrentPosition() / 1000;
    }

    /**
     * Seeks to the given percent of the file.
     */
    public void playByProgress(int progress) {
        if (mPlayer != null) {
            // Percent to milliseconds: progress 25 of a 120 s file gives 25 * 120 * 1000 / 100 =
            // 30,000 ms; computed in long because fileTotalTime is long, then cast to int.
            mPlayer.seekTo((int) (progress * fileTotalTime * 1000 / 100));
        }
    }

    /**
     * Saves the frame at the current position as a JPEG beside the file.
     */
    public void capture() {
        if (mPlayer == null) {
            return;
        }
        // A separate retriever opens the file again; frame times are in microseconds, so 4,200 ms
        // becomes 4,200,000, and the default option returns a sync frame near that time.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mFilePath);
            Bitmap frame = retriever.getFrameAtTime(mPlayer.getCurrentPosition() * 1000L);
            if (frame != null) {
                // Named after the video path plus the current time in ms, e.g. clip.mp4 becomes
                // clip.mp4_<millis>.jpg in the video's directory.
                try (FileOutputStream out = new FileOutputStream(mFilePath + "_" + System.currentTimeMillis() + ".jpg")) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (IOException | RuntimeException e) {
            Tracer.debugException(e);
        } finally {
            // release is declared to throw IOException, so it has its own try; it runs even when
            // the capture failed.
            try {
                retriever.release();
            } catch (IOException e) {
                Tracer.debugException(e);
            }
        }
    }

    public boolean openAudio(boolean open) {
        if (mPlayer == null) {
            return false;
        }
        // Same level on both channels: 1 for full volume, 0 for silence.
        mPlayer.setVolume(open ? 1 : 0, open ? 1 : 0);
        sound = open;
        return true;
    }

    public boolean pause() {
        // Returns false when already paused or finished, leaving pause unchanged.
        if (mPlayer == null || !mPlayer.isPlaying()) {
            return false;
        }
        mPlayer.pause();
        pause = true;
        return true;
    }

    public boolean resume() {
        if (mPlayer == null) {
            return false;
        }
        // MediaPlayer.start on a completed file restarts it from the beginning.
        mPlayer.start();
        pause = false;
        return true;
    }

    /**
     * progress, seekBarTouch and fileTotalTime are plain state kept for the screen; held in the
     * ViewModel, they outlive a configuration change.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSeekBarTouch() {
        return seekBarTouch;
    }

    public void setSeekBarTouch(boolean seekBarTouch) {
        this.seekBarTouch = seekBarTouch;
    }

    public long getFileTotalTime() {
        return fileTotalTime;
    }

    public void setFileTotalTime(long fileTotalTime) {
        this.fileTotalTime = fileTotalTime;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isPause() {
        return pause;
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onCleared() {
        // Runs when the owner is gone for good, so the player and its file are freed then.
        release();
    }
}
