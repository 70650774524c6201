/*
 * Plays one local video file full screen; its path comes in the "video_play_path" intent extra.
 * onCreate sets up the window and orientation, initView wires the back button and hides the title
 * bar, and initData hands the file to the VideoView with a MyMediaController attached. The
 * controller's show and hide callbacks toggle the title bar together with the playback controls.
 * Both the back icon and the back key stop playback and close the activity.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.MyMediaController;

import java.io.File;

public class VideoPlayActivity extends Activity implements MediaPlayer.OnCompletionListener , View.OnClickListener{

    private VideoView videoView;
    private GlobalActionbarView mGlobalActionbar;
    private FrameLayout mFlActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, so it sits ahead of the
        // layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The checks are tried in order and the first that holds wins; if none holds, the
        // orientation is left as declared for the activity.
        if (ModelManager.needTurnScreen()) {
            //强制显示为横屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (ModelManager.isHoriFullScreen()){
            //反向横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (!ModelManager.isSupportAutoOrientation()) {
            //不具备自动旋转功能的手机强制设置为竖屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_video_play);
        initView();
        initData();
    }

    private void initView() {
        videoView = findViewById(R.id.videoView);
        mFlActionbar = this.findViewById(R.id.flActionbar);
        mGlobalActionbar = this.findViewById(R.id.viewGlobalActionbar);
        View backImageView = mGlobalActionbar.findViewById(R.id.ivBack);
        backImageView.setOnClickListener(this);
        // The title bar starts hidden and is shown only while the media controller is visible,
        // through the listener set in initData.
        mFlActionbar.setVisibility(View.GONE);
    }

    private void initData() {
        String video_play_path = getIntent().getStringExtra("video_play_path");
        MyMediaController myMediaController = new MyMediaController(this, false);
        myMediaController.setKeepScreenOn(true);
        videoView.setMediaController(myMediaController);
        myMediaController.setMediaPlayer(videoView);
        // The extra must be present, because new File(null) throws a NullPointerException; if the
        // file does not exist, no path is set, yet the title still shows the file name.
        File file = new File(video_play_path);
        if (file.exists()) {
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.requestFocus();
        }
        videoView.setOnCompletionListener(this);
        videoView.start();
        mGlobalActionbar.setTitle(file.getName());
        myMediaController.setVisibleListener(new MyMediaController.SeekBarVisibleListener() {
            @Override
            public void hide() {
                mFlActionbar.setVisibility(View.GONE);
            }
            @Override
            public void show() {
                mFlActionbar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Completion is observed but nothing is done, so the activity stays open when playback ends.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Playback is stopped after the base class has handled the back press, then finish()
        // closes the activity.
        videoView.stopPlayback();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so any click here means going back.
        onBackPressed();
    }
}
