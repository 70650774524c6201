/*
 * Full-screen activity that shows a video distribution screen for a camera. Callers open it
 * through the static startActivity helper, which packs a CameraInfoBean into the launch Intent.
 * onCreate inflates the view-binding layout and routes both call-style buttons to the shared
 * onClick handler, where the hang-up button closes the screen.
 */
package com.lordatia.iconvnet.hikvideo.ui.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.databinding.ActivityVideoDistributionBinding;
import com.lordatia.iconvnet.hikvideo.model.CameraInfoBean;

/**
 * 视频分发页面
 */
public class VideoDistributionActivity extends FullScreenActivity {

    /**
     * Intent extra key under which startActivity stores the camera bean.
     */
    private static final String CAM_CODE = "camera_code";

    private ActivityVideoDistributionBinding videoDistributionBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoDistributionBinding = ActivityVideoDistributionBinding.inflate(LayoutInflater.from(this));
        setContentView(videoDistributionBinding.getRoot());

        videoDistributionBinding.llTryHangup.setOnClickListener(this);
        videoDistributionBinding.llTryAnswer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTryHangup: {
                finish();
                break;
            }
        }
    }

    public static void startActivity(Context context,CameraInfoBean cameraInfoBean) {
        Intent intent = new Intent(context, VideoDistributionActivity.class);
        intent.putExtra(CAM_CODE, cameraInfoBean);
        // NEW_TASK lets the launch work from a non-Activity context such as the application
        // context, which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
