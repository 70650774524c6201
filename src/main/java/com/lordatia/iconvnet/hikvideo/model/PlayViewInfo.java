/*
 * Bundles what one playback needs: the PlayWindowView that shows the video, the address to play
 * and the camera's code. The constructor sets all three, and the setters can replace each one
 * later.
 */
package com.lordatia.iconvnet.hikvideo.model;

import com.lordatia.iconvnet.hikvideo.ui.preview.PlayWindowView;

public class PlayViewInfo {

    PlayWindowView playWindowView;
    //播放地址
    String playUrl;
    //摄像头code
    String cameraCode;

    public PlayViewInfo(PlayWindowView playWindowView, String playUrl, String cameraCode) {
        this.playWindowView = playWindowView;
        this.playUrl = playUrl;
        this.cameraCode = cameraCode;
    }

    public PlayWindowView getPlayWindowView() {
        return playWindowView;
    }

    public void setPlayWindowView(PlayWindowView playWindowView) {
        this.playWindowView = playWindowView;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    /**
     * The window view is printed through its own toString, so logging this object also logs that
     * view's description.
     */
    @Override
    public String toString() {
        return "PlayViewInfo{" +
                "playWindowView=" + playWindowView +
                ", playUrl='" + playUrl + '\'' +
                ", cameraCode='" + cameraCode + '\'' +
                '}';
    }
}
