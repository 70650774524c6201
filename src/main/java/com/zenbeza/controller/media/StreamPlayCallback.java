package com.zenbeza.controller.media;

/**
 * Receives decoded audio and video frames plus text messages pushed up from the native layer.
 */
public interface StreamPlayCallback {
    /**
     * 音频数据播放回调
     *
     * @param data
     * @param dataLen
     * @param audioSt
     */
    void onReceiveAudioData(byte[] data, int dataLen, int audioSt);


    /**
     * 视频数据播放回调
     *
     * @param videoData
     * @param videoSize
     * @param width
     * @param height
     * @param videoSt
     * @param videoFlag
     */
    void onReceiveVideoData(byte[] videoData, int videoSize, int width, int height, int videoSt, int videoFlag);

    /* 输入信息回调 */
    void JniToUiByAt(String at);
}
