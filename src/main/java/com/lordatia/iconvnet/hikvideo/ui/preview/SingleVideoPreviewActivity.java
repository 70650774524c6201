/*
 * Shows a live preview of one camera and lets the user capture stills, record clips and forward
 * either one. The camera arrives as a serialized extra, and its getUrl() value is the key used to
 * look up a stream address in the VideoUrlManager map; that address is cached in mVideoUrl.
 * PreviewHandler runs the timed work: it starts or switches the stream, retries a failed play,
 * reloads the address every four minutes, stops recordings after a minute, shows and hides the
 * forward overlay and grabs a first frame. onResume starts this cycle, onPause and onDestroy
 * cancel pending messages, and a HikCameraChange event re-reads the address and restarts playback.
 */
package com.lordatia.iconvnet.hikvideo.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;
import com.hikvision.hatomplayer.PlayCallback;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.databinding.ActivitySingleVideoPreviewBinding;
import com.lordatia.iconvnet.global.SoundManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.hikvideo.model.CameraInfoBean;
import com.lordatia.iconvnet.hikvideo.model.HikCameraChange;
import com.lordatia.iconvnet.hikvideo.model.PlayStatus;
import com.lordatia.iconvnet.hikvideo.model.VideoUrlBean;
import com.lordatia.iconvnet.hikvideo.utils.MyUtils;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

/**
 * 类名：SingleVideoPreviewActivity
 * 功能：单路视频预览
 */
public class SingleVideoPreviewActivity extends FullScreenActivity implements View.OnClickListener {
    private static final String TAG = "SingleVideoPreview";

    /**
     * Intent extra key under which startActivity stores the CameraInfoBean and onCreate reads it
     * back.
     */
    private static final String CAM_CODE = "camera_code";

    /**
     * Delay between address reloads: 1000 * 60 * 4 = 240000 ms, which is four minutes.
     */
    private static final int TIME_UPDATE_URL_LOOP = 1000 * 60 * 4;
    /**
     * Message codes dispatched by the switch in PreviewHandler.handleMessage.
     */
    private static final int HANDLER_PREVIEW_SINGLE = 1;
    private static final int HANDLER_UPDATE_URL = 2;
    private static final int HANDLER_FINISH_DELAY = 3;
    private static final int HANDLER_SCREENSHOT_FORWARD = 4;
    private static final int HANDLER_HIDE_CAPTURE_PIC_VIEW = 5;
    private static final int HANDLER_STOP_RECORD_DELAY = 6;
    private static final int HANDLER_SCAN_FILE_DELAY = 7;
    private static final int HANDLER_UPDATE_STREAM_URL = 8;
    private static final int HANDLER_CAPTURE_DELAY = 9;

    private PreviewHandler mHandler;
    /**
     * True from startChronometer until stopChronometer or stopVideoRecord. onPause and onDestroy
     * check it so that a running recording gets finished.
     */
    private boolean mRecording = false;
    /**
     * Output file of the current recording. It is chosen when recording starts and reused by
     * stopVideoRecord to save and forward the file.
     */
    private String mVideoRecordPath;
    /**
     * Path of the last capture or recording shown in the forward overlay. The forward button hands
     * it to GroupMembersActivity.
     */
    private String mFilePath = "";
    private VideoUrlManager mVideoUrlManager;
    private CameraInfoBean mCameraInfoBean;
    /**
     * Stays null until getUrlData finds the camera in the map. HANDLER_PREVIEW_SINGLE keeps
     * retrying while it is null.
     */
    private String mVideoUrl;//视频流地址
    private ActivitySingleVideoPreviewBinding viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the translucent status bar and, from Lollipop on, has the window draw the system
        // bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Lets the preview appear over the lock screen, dismiss a non-secure keyguard and keep the
        // screen on while watching.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        viewBinding = ActivitySingleVideoPreviewBinding.inflate(LayoutInflater.from(this));

        setContentView(viewBinding.getRoot());
        Intent intent = getIntent();
        // A missing extra is only logged. The name is then left unset and onResume skips initData,
        // so nothing plays.
        mCameraInfoBean = (CameraInfoBean) intent.getSerializableExtra(CAM_CODE);
        if(mCameraInfoBean == null) {
            Tracer.w(TAG, "ERROR：camera info is null!");
        }

        // Created before initView registers the play callback, which posts to this handler.
        mHandler = new PreviewHandler();
        initView();
        // Unregistering before registering avoids a second registration for HikCameraChange on the
        // same subscriber.
        EventBus.getDefault().unregister(this, HikCameraChange.class);
        EventBus.getDefault().register(this, HikCameraChange.class);
    }

    /**
     * 初始化视频监控界面
     */
    private void initData(String cameraCode) {
        // Reads the cached address synchronously, tries playback 500 ms later and schedules
        // HANDLER_UPDATE_URL four minutes out. That message calls initData again, so the reload
        // repeats until onPause or onDestroy removes it.
        getUrlData(cameraCode);
        mHandler.sendEmptyMessageDelayed(HANDLER_PREVIEW_SINGLE, 500);

        Message msg = Message.obtain();
        msg.what = HANDLER_UPDATE_URL;
        msg.obj = cameraCode;
        mHandler.sendMessageDelayed(msg, TIME_UPDATE_URL_LOOP);
    }

    /**
     * Copies the address for cameraCode from the shared VideoUrlManager map into mVideoUrl. When
     * the map is null or lacks the key, mVideoUrl keeps its previous value, which may still be
     * null.
     */
    private void getUrlData(String cameraCode) {
        mVideoUrlManager = VideoUrlManager.getInstance(this);
        Map<String, VideoUrlBean> map = mVideoUrlManager.getVideoUrlMap();
        if (map != null && map.containsKey(cameraCode)) {
            mVideoUrl = map.get(cameraCode).getUrl();
        }
    }

    private void initView() {
        if (mCameraInfoBean != null) {
            viewBinding.tvCameraName.setText(mCameraInfoBean.getName());
        }

        // Routes the control bar, back button and forward overlay clicks to onClick.
        viewBinding.viewVideoControl.setControlListener(this);
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.llForward.setOnClickListener(this);
        viewBinding.rlForward.setOnClickListener(this);
        // On SUCCESS, with the view actually PLAYING and a usable surface, a frame grab is queued
        // one second later. On an EXCEPTION that left the view in FAIL, playback is stopped and a
        // start is retried after three seconds, replacing any start already queued.
        viewBinding.previewView.setPlayCallBack((playStatus,info) -> {
            // 播放成功回调
            if (playStatus == PlayCallback.Status.SUCCESS) {
                if (viewBinding.previewView.getPlayStatus() == PlayStatus.PLAYING
                        && viewBinding.previewView.isAvaliableSurfaceTexture()) {
                    //获取第一帧图片
                    mHandler.sendEmptyMessageDelayed(HANDLER_CAPTURE_DELAY, 1000);
                }
            }
            // 播放异常时，延迟重试
            else if (playStatus == PlayCallback.Status.EXCEPTION) {
                if (viewBinding.previewView.getPlayStatus() == PlayStatus.FAIL) {
                    viewBinding.previewView.stopPlay();
                    mHandler.removeMessages(HANDLER_PREVIEW_SINGLE);
                    mHandler.sendEmptyMessageDelayed(HANDLER_PREVIEW_SINGLE, 3000);
                }
            }
        });
    }

    /**
     * 获取当前画面的最后一帧,截图保存至本地
     *
     * @param previewParams 播放窗口(PlayWindowView)
     * @param filePath      文件路径
     */
    public void getLastFrame(PlayWindowView previewParams, String filePath) {
        // Captures only while playing. executeCapture returns the written path, and an empty or
        // null result is logged as a failure; nothing is returned to the caller.
        if (previewParams.getPlayStatus() == PlayStatus.PLAYING) {
            String lastFramePath = previewParams.executeCapture(filePath);
            boolean isVaild = !TextUtils.isEmpty(lastFramePath);
            Tracer.i(TAG, String.format("capture %1$s, filePath：%2$s", (isVaild ? "Success" : "fail"), lastFramePath));
        } else {
            Tracer.i(TAG, "this playWindow is not playing");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracer.d(TAG, "onResume");

        // Playback is set up again on every resume, because onPause stops the stream and cancels
        // pending start and reload messages.
        if (mCameraInfoBean != null) {
            initData(mCameraInfoBean.getUrl());
        }

        // mVideoUrlManager is normally set by getUrlData. This check covers the case where the
        // camera info was null and initData never ran.
        if (mVideoUrlManager == null) {
            mVideoUrlManager = VideoUrlManager.getInstance(SingleVideoPreviewActivity.this);
        }
        // The manager's loop is started here and stopped in onPause, so it runs only while the
        // screen is in the foreground.
        mVideoUrlManager.startLoopLoadVideoUrl();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tracer.d(TAG, "onPause");

        if (mVideoUrlManager == null) {
            mVideoUrlManager = VideoUrlManager.getInstance(SingleVideoPreviewActivity.this);
        }
        mVideoUrlManager.stopLoopLoadVideoUrl();
        // Cancels pending start and reload messages so that playback does not restart while
        // paused; onResume schedules them again.
        mHandler.removeMessages(HANDLER_PREVIEW_SINGLE);
        mHandler.removeMessages(HANDLER_UPDATE_URL);

        // An unfinished recording is closed here. Its timed auto-stop is removed first so that
        // stopVideoRecord does not run a second time.
        if (mRecording) {
            mHandler.removeMessages(HANDLER_STOP_RECORD_DELAY);
            stopVideoRecord();
        }

        if (viewBinding.previewView.getPlayStatus() == PlayStatus.PLAYING) {
            viewBinding.previewView.stopPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tracer.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        Tracer.d(TAG, "onDestroy");
        // stopVideoRecord posts a forward message, and the removals below cancel it along with the
        // other pending timers.
        if (mRecording) {
            stopVideoRecord();
        }

        viewBinding.previewView.stopPlay();

        mHandler.removeMessages(HANDLER_PREVIEW_SINGLE);
        mHandler.removeMessages(HANDLER_UPDATE_URL);
        mHandler.removeMessages(HANDLER_FINISH_DELAY);
        mHandler.removeMessages(HANDLER_SCREENSHOT_FORWARD);
        mHandler.removeMessages(HANDLER_SCAN_FILE_DELAY);
        mHandler.removeMessages(HANDLER_STOP_RECORD_DELAY);
        mHandler.removeMessages(HANDLER_UPDATE_STREAM_URL);
        mHandler.removeMessages(HANDLER_CAPTURE_DELAY);

        EventBus.getDefault().unregister(this, HikCameraChange.class);
        super.onDestroy();
    }

    /**
     * EventBus calls this on a HikCameraChange. It stops current playback, re-reads the address
     * from the map and starts playback again 20 ms later through HANDLER_PREVIEW_SINGLE.
     */
    public void onEvent (HikCameraChange cameraInfoEvent) {
        Tracer.d(TAG, "HikCameraInfoChange...");
        if (viewBinding.previewView.getPlayStatus() == PlayStatus.PLAYING) {
            viewBinding.previewView.stopPlay();
        }
        getUrlData(mCameraInfoBean.getUrl());
        mHandler.sendEmptyMessageDelayed(HANDLER_PREVIEW_SINGLE, 20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ll_resolution:
                changeVideoStreamMode();
                break;
            case R.id.ll_capture:
                // The capture is written synchronously and a sound is played. After 200 ms the
                // forward overlay is shown, with arg1 = 1 marking it as a picture.
                String picturePath = MyUtils.getCaptureImagePath(Utils.getApp());
                viewBinding.previewView.executeCapture(picturePath);
                SoundManager.getInstance(this).play(2, 0);

                Message msg = Message.obtain();
                msg.what = HANDLER_SCREENSHOT_FORWARD;
                msg.arg1 = 1;
                msg.obj = picturePath;
                mHandler.sendMessageDelayed(msg, 200);
                break;
            case R.id.ll_photo_gallery:
                // Opens a chooser for picking an image from the external media store.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, null));
                break;
            case R.id.ll_mute:
                // The icon shows the state after the toggle: if audio is on now, it becomes the
                // no-sound icon, and then executeSound flips the audio.
                if (viewBinding.previewView.isOpenAudio()) {
                    ToastUtils.getInstance(this).showToast("close audio");
                    viewBinding.viewVideoControl.setBackground(R.id.iv_mute,R.drawable.selector_preview_no_sound);
                } else {
                    ToastUtils.getInstance(this).showToast("open audio");
                    viewBinding.viewVideoControl.setBackground(R.id.iv_mute,R.drawable.selector_preview_sound);
                }
                // 切换音频开关
                viewBinding.previewView.executeSound();
                break;
            case R.id.ll_video:
                // Recording starts or stops only while the stream is playing; a click in any other
                // state does nothing. Each recording is capped at 60000 ms, after which
                // HANDLER_STOP_RECORD_DELAY calls stopVideoRecord.
                if (viewBinding.previewView.getPlayStatus() == PlayStatus.PLAYING) {
                    if (!mRecording) {
                        mVideoRecordPath = MyUtils.getLocalRecordPath(Utils.getApp());
                        // 开始录像
                        viewBinding.previewView.executeRecord(mVideoRecordPath);
                        startChronometer();
                        mHandler.sendEmptyMessageDelayed(HANDLER_STOP_RECORD_DELAY, 60000);
                        Tracer.d(TAG, "click start video monitoring!");
                    } else {
                        // A manual stop cancels the pending auto-stop so that stopVideoRecord runs
                        // once per recording.
                        mHandler.removeMessages(HANDLER_STOP_RECORD_DELAY);
                        Tracer.d(TAG, "click stop video monitoring!");
                        stopVideoRecord();
                    }
                }
                break;
            case R.id.ll_video_playback:
                ToastUtils.getInstance(SingleVideoPreviewActivity.this).showToast("暂不支持视频回放");
                break;
            case R.id.rl_forward:
                viewBinding.rlForward.setVisibility(View.GONE);
                break;
            case R.id.ll_forward:
                mHandler.removeMessages(HANDLER_HIDE_CAPTURE_PIC_VIEW);
                viewBinding.rlForward.setVisibility(View.GONE);
                GroupMembersActivity.selectTargetActivity(this, GroupMembersActivity.ACTION_TYPE.ACTION_MESSAGE, mFilePath);
                break;
        }
    }

    /**
     * Uses the same executeRecord call as the start, but with an empty path. The file is passed to
     * FileUtils.saveVideo only when it has content; File.length() is 0 for a missing file, so an
     * empty recording is skipped. The overlay then appears 200 ms later, with arg1 = 2 marking a
     * video.
     */
    private void stopVideoRecord() {
        mRecording = false;
        // 停止录像
        viewBinding.previewView.executeRecord("");
        stopChronometer();
        Tracer.d(TAG, "stop recording");

        try {
            File file = new File(mVideoRecordPath);
            if (file.length() > 0) {
                FileUtils.saveVideo(this,file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //视频转发
        Message msg = Message.obtain();
        msg.what = HANDLER_SCREENSHOT_FORWARD;
        msg.arg1 = 2;
        msg.obj = mVideoRecordPath;
        mHandler.sendMessageDelayed(msg, 200);
    }

    /**
     * 启动计时器
     */
    public void startChronometer() {
        // The base is set to now, so m always computes to 0 and the format becomes "00:%s", with
        // the chronometer's own elapsed text filling %s. mRecording is set here rather than at
        // executeRecord.
        viewBinding.rlRecordTime.setVisibility(View.VISIBLE);
        viewBinding.rlRecordTime.bringToFront();
        viewBinding.chrVideo.setBase(SystemClock.elapsedRealtime());
        int m = (int) ((SystemClock.elapsedRealtime() - viewBinding.chrVideo.getBase()) / 1000 / 60);
        viewBinding.chrVideo.setFormat("0" + m + ":%s");
        viewBinding.chrVideo.start();
        viewBinding.viewVideoControl.setBackground(R.id.iv_video,R.drawable.selector_preview_video_recording);
        mRecording = true;
    }

    /**
     * Stops the timer, hides it and restores the record icon. mRecording is cleared here as well
     * as in stopVideoRecord.
     */
    public void stopChronometer() {
        viewBinding.chrVideo.stop();
        viewBinding.rlRecordTime.setVisibility(View.GONE);
        viewBinding.viewVideoControl.setBackground(R.id.iv_video,R.drawable.selector_preview_video_record);
        mRecording = false;
    }

    /**
     * Cycles the manager's stream mode, so for example mode 2 becomes 0. A mode outside 0 to 2 is
     * written back unchanged. The resolution button stays disabled for one second, until
     * HANDLER_UPDATE_STREAM_URL re-reads the address and enables it again.
     */
    private void changeVideoStreamMode() {
        int streamMode = mVideoUrlManager.getVideoStreamMode();
        // 码流模式循环切换：0 -> 1 -> 2 -> 0
        switch (streamMode) {
            case 0:
                streamMode = 1;
                break;
            case 1:
                streamMode = 2;
                break;
            case 2:
                streamMode = 0;
                break;
        }

        mVideoUrlManager.setVideoStreamMode(streamMode);
        viewBinding.viewVideoControl.setButtonClickable(R.id.ll_resolution,false);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_STREAM_URL, 1000);
    }

    /**
     * Created in onCreate with the no-argument constructor, so it runs on the main thread's looper
     * and each case may touch views directly.
     */
    class PreviewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_PREVIEW_SINGLE:
                    Tracer.d(TAG, String.format("cameraCode=%1$s, videoUrl=%2$s", mCameraInfoBean.getUrl(), mVideoUrl));

                    // Without an address or a ready surface, the start is retried every second
                    // until both exist. If the view is already playing, changeStream swaps to the
                    // new address instead of restarting.
                    if (mVideoUrl != null && viewBinding.previewView.isAvaliableSurfaceTexture()) {
                        if (viewBinding.previewView.getPlayStatus() == PlayStatus.PLAYING) {
                            Tracer.d(TAG, "切换码流......");
                            viewBinding.previewView.changeStream(mVideoUrl);
                        } else {
                            viewBinding.previewView.startPlay(mVideoUrl, 0L, 0L);
                        }

                        // 开启原比例
                        viewBinding.previewView.executeZoom();
                    } else {
                        mHandler.sendEmptyMessageDelayed(HANDLER_PREVIEW_SINGLE, 1000);
                    }
                    break;

                // Re-reads the address and reschedules itself through initData, which gives the
                // four-minute loop.
                case HANDLER_UPDATE_URL:
                    String cameraCode = (String) msg.obj;
                    initData(cameraCode);
                    break;

                case HANDLER_FINISH_DELAY:
                    finish();
                    break;

                // arg1 = 1 is a screenshot, which is also passed to FileUtils.saveImage when it
                // has content. arg1 = 2 is a recording, shown with the video marker. Either way
                // the overlay hides itself after three seconds, unless the forward button cancels
                // that first.
                case HANDLER_SCREENSHOT_FORWARD:
                    String filePath = (String) msg.obj;
                    mFilePath = filePath;

                    //转发
                    viewBinding.rlForward.setVisibility(View.VISIBLE);
                    if (msg.arg1 == 1) {
                        Tools.glideRoundedCornerBackground(viewBinding.ivForwardPic, filePath, 15);

                        try {
                            File file = new File(filePath);
                            if (file.length() > 0) {
                                FileUtils.saveImage(SingleVideoPreviewActivity.this, file);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (msg.arg1 == 2) {
                        Tools.glideRoundedCornerBackground(viewBinding.ivForwardPic, filePath, 10);
                        viewBinding.ivVideoForward.setVisibility(View.VISIBLE);
                    }
                    mHandler.sendEmptyMessageDelayed(HANDLER_HIDE_CAPTURE_PIC_VIEW, 3000);
                    break;

                case HANDLER_HIDE_CAPTURE_PIC_VIEW:
                    viewBinding.rlForward.setVisibility(View.GONE);
                    viewBinding.ivVideoForward.setVisibility(View.GONE);
                    break;

                case HANDLER_STOP_RECORD_DELAY:
                    stopVideoRecord();
                    break;

                case HANDLER_SCAN_FILE_DELAY:
                    String path = (String) msg.obj;
                    FileUtils.syncMediaFile(SingleVideoPreviewActivity.this, path);
                    break;

                case HANDLER_UPDATE_STREAM_URL:
                    getUrlData(mCameraInfoBean.getUrl());
                    mHandler.sendEmptyMessageDelayed(HANDLER_PREVIEW_SINGLE, 10);
                    viewBinding.viewVideoControl.setButtonClickable(R.id.ll_resolution,true);
                    break;

                // Grabs a frame one second after a successful start. It passes the camera key and
                // a new capture path to VideoUrlManager.addDataToMap, captures into that path, and
                // 500 ms later asks FileUtils.syncMediaFile to handle the file.
                case HANDLER_CAPTURE_DELAY:
                    String lastFramePath = MyUtils.getCaptureImagePath(SingleVideoPreviewActivity.this);
                    VideoUrlManager.addDataToMap(mCameraInfoBean.getUrl(), lastFramePath);
                    Tracer.d(TAG, String.format("cameraCode:%1$s, lastFramePath:%2$s", mCameraInfoBean.getUrl(), lastFramePath));
                    getLastFrame(viewBinding.previewView, lastFramePath);

                    Message msg1 = Message.obtain();
                    msg1.what = HANDLER_SCAN_FILE_DELAY;
                    msg1.obj = lastFramePath;
                    mHandler.sendMessageDelayed(msg1, 500);
                    break;
            }
        }
    }

    /**
     * Builds the intent with the camera as a serializable extra. FLAG_ACTIVITY_NEW_TASK lets a
     * context that is not an activity start it.
     */
    public static void startActivity(Context context, CameraInfoBean cameraInfoBean) {
        Intent intent = new Intent(context, SingleVideoPreviewActivity.class);
        intent.putExtra(CAM_CODE, cameraInfoBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
