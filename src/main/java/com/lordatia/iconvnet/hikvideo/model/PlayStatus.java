/*
 * The three states of one play window: nothing playing, playing, or failed to play.
 */
package com.lordatia.iconvnet.hikvideo.model;

/**
 * State of a play window.
 */
public enum PlayStatus {
    IDLE,
    PLAYING,
    FAIL
}
