package com.lordatia.module_zhifayi.zhifayi2.framework.camera;

import android.util.Size;

import java.util.List;

/**
 * Events a capture implementation reports back; characterPath is a file path or file name as each
 * method states.
 */
public interface ICameraCaptureCallback {

    /**
     * 拍照成功,返回文件路径
     * @param characterPath
     */
    void onImageSaved(String characterPath);

    /**
     * 拍摄视频成功，返回文件路径
     * @param characterPath
     */
    void onVideoSaved(String characterPath);

    /**
     * 录制视频中，时长倒计时
     * @param second
     */
    void onVideoCaptureTimer(long second);

    /**
     * 相机支持的预览尺寸回调
     * @param supportPreviewSizes
     */
    void onSupportPreViewSize(List<Size> supportPreviewSizes);

    /**
     * 摄像头打开成功
     * @param o
     */
    void onCameraOpen(Object o);


    void onCameraClose();

    /**
     * 录制开始回调
     * @param characterPath 录制的视频文件名
     */
    void onVideoRecordingStart(String characterPath);

    /**
     * 录制结束回调
     * @param characterPath 视频文件地址
     */
    void onVideoRecordingStop(String characterPath);

    /**
     * 错误回调
     * @param exception
     */
    void onError(int exception);
}
