/*
 * Abstract base for camera capture implementations. It keeps the lifecycle owner and the view
 * container that the preview is placed in, and exposes both through final getters. Subclasses
 * supply callback registration and the GPS-text and user-info updates.
 */
package com.lordatia.module_zhifayi.zhifayi2.framework.camera;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract  class BaseCameraCapture  implements ICameraCapture {

    private ViewGroup container;
    private LifecycleOwner owner;



    public BaseCameraCapture(LifecycleOwner owner,ViewGroup container) {
        // A null container leaves both fields null, the owner included.
        if(container!=null){
            this.owner = owner;
            this.container = container;
        }
    }

    public abstract void setCallback(ICameraCaptureCallback iCameraCaptureCallback);

    public final ViewGroup getContainer(){
        return container;
    }

    public final LifecycleOwner getOwner(){
        return  owner;
    }

    /**
     * 在启动拍照的时候，传入的记录水印和Gps信息
     * @param text
     */
    public abstract void updatGpsInfo(String text);

    /**
     * 更新用户信息，在开启预览之后
     * @param userName
     * @param userId
     */
    public abstract void updateUserInfo(String userName,String userId);
}
