package com.lordatia.iconvnet.duplex.manager;

import android.media.MediaPlayer;

/**
 * One media player shared by all voice cells: taking it for an id makes that id the current
 * one, and the cell that held it before is told that it lost it.
 */
public class MediaPlayerFactory {

    public interface OnPlayerListener {
        void onRemove();
    }

    private static MediaPlayerFactory sInstance;

    private MediaPlayer mPlayer;
    private String mCurrentId;
    private OnPlayerListener mListener;

    public static synchronized MediaPlayerFactory getInstance() {
        if (sInstance == null) {
            sInstance = new MediaPlayerFactory();
        }
        return sInstance;
    }

    public synchronized MediaPlayer getCurrentPlayer() {
        return mPlayer;
    }

    public synchronized String getCurrentId() {
        return mCurrentId;
    }

    public synchronized MediaPlayer getPlayer(String id, OnPlayerListener listener) {
        if (mListener != null && mListener != listener) {
            mListener.onRemove();
        }
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        mCurrentId = id;
        mListener = listener;
        return mPlayer;
    }
}
