/*
 * A custom Android layout that hosts a camera preview and runs video and photo capture on it, with
 * pre-recording, fixed-length segmented recording, and storage and battery checks. The constructor
 * inflates the layout, creates a CameraCaptureV2 over the center layout and registers one
 * ICameraCaptureCallback. That callback, the click handler and the main-thread Handler together
 * move the RecordState field and refresh the record button, the status icons and the status bar.
 * When the camera opens, a delayed runnable starts a pre-recording or a photo, depending on the
 * configured options. When a recording reaches the maximum duration it is stopped, and the Handler
 * queues the next part, waiting until the previous file has been saved before starting it.
 */
package com.lordatia.iconvnet.zhifayi2.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SystemMainFuncActivity;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.LedManager;
import com.lordatia.iconvnet.global.SoundPoolPlayer;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.keyreceiver.ZhiFaYiFuncControlManager;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;
import com.lordatia.iconvnet.views.ZhifayiBottombar;
import com.lordatia.iconvnet.views.ZhifayiStatusbar;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter;
import com.lordatia.module_zhifayi.zhifayi2.excamera.CameraCaptureV2;
import com.lordatia.module_zhifayi.zhifayi2.framework.camera.BaseCameraCapture;
import com.lordatia.module_zhifayi.zhifayi2.framework.camera.CameraFrameManager;
import com.lordatia.module_zhifayi.zhifayi2.framework.camera.ICameraCaptureCallback;
import com.lordatia.module_zhifayi.zhifayi2.global.RecordingFilesSnapshot;
import com.lordatia.module_zhifayi.zhifayi2.utils.CameraUtils;
import com.lordatia.module_zhifayi.zhifayi2.utils.DataUtil;
import com.lordatia.module_zhifayi.zhifayi2.utils.FastClickIntercept;
import com.lordatia.module_zhifayi.zhifayi2.utils.SdcardMemoryCheckManager;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

/**
 * 自动录制主界面
 */
public class AutoRecordView extends CoordinatorLayout implements LifecycleObserver, View.OnClickListener {
    private static final String TAG = "AutoRecordView";

    /**
     * Action Button : Capture That...
     */
    private ImageButton mRecordBtn;
    /**
     * Container handed to the camera engine in initCameraEngine, so initView must fill it in
     * first.
     */
    private LinearLayout mCenterLayout;
    private ZhifayiBottombar mZhifayiBottombar;
    private ZhifayiStatusbar mZhifayiStatusbar;
    /**
     * Camera Engine
     */
    private BaseCameraCapture mCameraCapture;
    private ImageView mCaptureStateIv;
    private TextView mCaptureTipTv, mCaptureTimeTv;
    private OnRecordCallback mOnRecordCallback;
    /**
     * 状态
     */
    private RecordState state;
    /**
     * Read by the delayed first action after the camera opens; the capture button sets it to
     * false.
     */
    private boolean isAutoAudioCapture;
    private boolean isAutoImageCapture;
    /**
     * Pre-recording length in milliseconds, set from seconds by setPreRecordDuration. Any positive
     * value makes the first action after the camera opens start a pre-recording.
     */
    private long mPreVideoCaptureDuration;
    /**
     * Stored as given by setDelayRecordDuration and only handed back through
     * getDelayVideoCaptureDuration.
     */
    private long mDelayVideoCaptureDuration;
    /**
     * 视频续录
     */
    private boolean isAutoImageCaptureRepeat = false;
    /**
     * Length in milliseconds at which onVideoCaptureTimer closes the current file and queues the
     * next part. It defaults to 600000 ms, which is ten minutes, and setMaxRecordDuration replaces
     * it without any unit conversion.
     */
    private long mMaxRecordDuration = 10 * 60 * 1000;
    private boolean isAutoVideoCaptureRepeat = false;
    /**
     * True from onVideoRecordingStart until onVideoSaved. While it is set, a queued next part is
     * retried every 100 ms instead of starting over a file that is still being written.
     */
    private boolean mVideoCaptureLocked = false;
    /**
     * Last elapsed time reported by onVideoCaptureTimer, reset to 0 when a new capture starts;
     * stopVideoCapturing refuses to stop while it is below 1000 ms.
     */
    private long mRecordTime = 0;
    /**
     * Set when the duration limit rolls a part over, so the start and stop speech prompts are
     * skipped for the split. The record button and startVideoCapture clear it, and so does the
     * next start that is not a pre-recording.
     */
    private boolean mIsRecordNextPart;
    /**
     * Handlers and HandlerThreads
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // obj is the path of the file that just stopped. Masking is cleared afterwards
                // unless isOnlyPauseVideo reports true.
                case HANDLER_RENAME_FILE: {
                    final String mCurRecordPath = (String)msg.obj;
                    renameIfNeed(mCurRecordPath);
                    if (!ZhiFaYiFuncControlManager.getInstance().isOnlyPauseVideo()) {
                        ZhiFaYiFuncControlManager.setMasking(false);
                    }
                }
                break;
                case HANDLER_CAPTURE_NEXT_VIDEO: {
                    // Removing duplicates means only this delivery acts; a retry below re-queues
                    // the message with the same part state.
                    this.removeMessages(HANDLER_CAPTURE_NEXT_VIDEO);

                    // The previous part stays locked until onVideoSaved, so this re-posts itself
                    // every 100 ms until the lock clears.
                    if (mVideoCaptureLocked) {
                        Tracer.i(TAG, "上一个录制未完全停止，请稍候重试。");
                        this.sendMessageDelayed(obtainMessage(HANDLER_CAPTURE_NEXT_VIDEO, msg.obj), 100);
                    } else {
                        Tracer.i(TAG, "go capture next video.");
                        // The next part of a pre-recording is a pre-recording again, unless a
                        // recording has been started meanwhile.
                        if (msg.obj == RecordState.PRE_RECORDING && !isVideoCapturing()) {
                            changeState(RecordState.PRE_RECORDING);
                        }
                        // startVideoCapturing keeps PRE_RECORDING and otherwise switches to
                        // RECORDING. If it refuses because of low battery or storage, no recording
                        // starts and so no further part gets queued.
                        startVideoCapturing(getContext());
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    private static final int HANDLER_RENAME_FILE = 2;
    private static final int HANDLER_TIME_TO_DEL_PRERECORD_FILE = 1;
    private static final int HANDLER_CAPTURE_NEXT_VIDEO = 3;
    private Logger logger = Logger.getLogger(TAG);
    private HandlerThread mHandlerThread = new HandlerThread(THREAD_NAME);
    private Handler mBgHandler;
    private static final String THREAD_NAME = "AutoRecord_Thread";
    /**
     * 打开相机后，延时执行
     */
    private Runnable delayPerformActionsRunnable;
    private ICameraCaptureCallback onCameraCallback;

    /**
     * Order matters here. The callbacks are built before the camera exists but only touch it when
     * invoked. The layout must be inflated before initView looks up its views, and initView sets
     * mCenterLayout before initCameraEngine hands it to the camera.
     */
    public AutoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHandlerThread.start();
        mBgHandler = new Handler(mHandlerThread.getLooper());

        state = RecordState.IDLE;
        // Posted 100 ms after the camera opens by onCameraOpen, and removed again on close, on
        // error and on destroy.
        delayPerformActionsRunnable = new Runnable() {
            @Override
            public void run() {
                // The fields are copied only for the log line; the branches below read the fields
                // again.
                long mPreVideoCaptureDuration = AutoRecordView.this.mPreVideoCaptureDuration;
                boolean isAutoAudioCapture = AutoRecordView.this.isAutoAudioCapture;
                boolean isAutoImageCapture = AutoRecordView.this.isAutoImageCapture;
                logger.info("Perform first action: "
                        + "mPreVideoCaptureDuration=" + mPreVideoCaptureDuration
                        + " isAutoAudioCapture=" + isAutoAudioCapture
                        + " isAutoImageCapture=" + isAutoImageCapture
                );

                // A positive pre-record duration starts a pre-recording and turns repeat on; for
                // example, setPreRecordDuration(5) leaves 5000 here.
                if (AutoRecordView.this.mPreVideoCaptureDuration > 0) {
                    changeState(RecordState.PRE_RECORDING);
                    startVideoCapturing(context);
                    setAutoVideoCaptureRepeat(true);
                } else if (AutoRecordView.this.isAutoAudioCapture) {

                }
                // Takes a photo unless one is already in progress. This is independent of the
                // video branch, so both can start from the same camera open.
                if (AutoRecordView.this.isAutoImageCapture) {
                    if (!mCameraCapture.isTakingPicture()) {
                        startImageCapturing();
                    }
                }

                updateActionButtonDesc();
            }
        };
        onCameraCallback = new ICameraCaptureCallback() {
            // Shows the preview and tells the host, then reschedules the first action. Removing it
            // before posting keeps at most one pending if the camera opens again quickly.
            @Override
            public void onCameraOpen(Object extra) {
                logger.info("onCameraOpen");
                if (mCameraCapture != null) {
                    mCameraCapture.hidePreview(false);
                    if (mOnRecordCallback != null) {
                        mOnRecordCallback.onPreview(true);
                    }

                    mHandler.removeCallbacks(delayPerformActionsRunnable);
                    mHandler.postDelayed(delayPerformActionsRunnable, 100);
                }
            }

            // Cancels the pending first action and clears the frame manager. An open flash is
            // toggled off through changeFlashStatus, which also resets
            // ZhiFaYiFuncControlManager.sFlashTorch.
            @Override
            public void onCameraClose() {
                logger.info("onCameraClose");
                mCameraCapture.hidePreview(true);

                mHandler.removeCallbacks(delayPerformActionsRunnable);
                CameraFrameManager.getInstance().setCapturing(false);
                CameraFrameManager.getInstance().clear();

                if (mOnRecordCallback != null) {
                    mOnRecordCallback.onPreview(false);
                }
                if (mCameraCapture != null) {
                    if (mCameraCapture.isFlashOpen()) {
                        changeFlashStatus();
                    }
                }
            }

            // Locks the next-part start until onVideoSaved. The start prompt is spoken only for a
            // recording that is neither a pre-recording nor a rolled-over part. The path stays
            // registered in RecordingFilesSnapshot until the stop callback removes it.
            @Override
            public void onVideoRecordingStart(String videoPath) {
                mVideoCaptureLocked = true;

                if (state != RecordState.PRE_RECORDING) {
                    if (!mIsRecordNextPart) {
                        SpeechMgr.getInstance(BaseApplication.getContext()).speakText(BaseApplication.getContext().getString(R.string.str_start_video));
                    }
                    logger.info("video record start.");
                    mIsRecordNextPart = false;
                }
                LedManager.getInstance().startVideoRecordingLedLight();
                RecordingFilesSnapshot.addSnapshot(videoPath);
                CameraFrameManager.getInstance().setCapturing(true);
                mZhifayiStatusbar.setRecordStatus(true);
            }

            // Only a file that is not a pre-recording is announced and synced to the media store
            // here. The LED, snapshot and frame state are reset in every case and the state
            // returns to IDLE. A masked recording then posts its path to the main handler for the
            // rename.
            @Override
            public void onVideoRecordingStop(String videoPath) {
                if (state != RecordState.PRE_RECORDING) {
                    if (!mIsRecordNextPart) {
                        SpeechMgr.getInstance(BaseApplication.getContext()).speakText(BaseApplication.getContext().getString(R.string.str_stop_video));
                    }
                    FileUtils.syncMediaFile(BaseApplication.getContext(), videoPath);
                    logger.info("video record stop. path = " + videoPath);
                }

                LedManager.getInstance().stopVideoRecordingLedLight();

                RecordingFilesSnapshot.removeSnapshot(videoPath);
                changeState(RecordState.IDLE);
                updateActionButtonDesc();
                CameraFrameManager.getInstance().setCapturing(false);
                CameraFrameManager.getInstance().clear();
                mZhifayiStatusbar.setRecordStatus(false);
                if (ZhiFaYiFuncControlManager.isMasking()) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(HANDLER_RENAME_FILE, videoPath).sendToTarget();
                    }
                }
            }

            // Called with the elapsed time of the current file. Each call updates the time label
            // (in RECORDING only), mRecordTime and the status icons, checks storage, and splits
            // the file once it reaches mMaxRecordDuration. With the default of 600000 ms, a call
            // with 600000 stops the file, restarts the preview and queues the next part 100 ms
            // later with the state the file had.
            @Override
            public void onVideoCaptureTimer(long recordingDurationMillis) {
                // Logs the settings only on exact whole-minute values such as 60000 or 120000.
                if (recordingDurationMillis > 0 && recordingDurationMillis%60000 == 0) {
                    Tracer.d(TAG, "state = " + state + ", mMaxRecordDuration = " + mMaxRecordDuration + ", isAutoVideoCaptureRepeat = " + isAutoVideoCaptureRepeat + ", loopSaveVideo = " + ZhifayiSettingUtils.loadLoopSaveVideo());
                }

                if (mCaptureTimeTv != null) {
                    if (state == RecordState.RECORDING) {
                        final String recordDuration = DataUtil.formatTime(recordingDurationMillis);
                        mCaptureTimeTv.setText(recordDuration);
                    }
                }
                mRecordTime = recordingDurationMillis;
                updateCaptureStatus();
                // Passed in whole seconds, so 40500 ms becomes 40, which is a multiple of 20 and
                // triggers a storage check.
                timeToCheckAvailMemory(context, recordingDurationMillis / 1000);
                if (recordingDurationMillis >= mMaxRecordDuration) {
                    // A delayed recording is not split by the duration limit.
                    if (state != RecordState.DELAY_RECORDING) {
                        // Kept for the next part, as stopping sets the state to IDLE.
                        final RecordState partState = state;
                        Tracer.d(TAG, "First StopVideo, isAutoVideoCaptureRepeat = " + isAutoVideoCaptureRepeat + ", loopSaveVideo = " + ZhifayiSettingUtils.loadLoopSaveVideo());
                        stopVideoCapturing();

                        logger.info("Trigger next record, isAutoVideoCaptureRepeat=" + isAutoVideoCaptureRepeat);

                        // 标记当前正在重新开始录制
                        mCameraCapture.stopPreView();
                        mCameraCapture.startPreview();
                        mIsRecordNextPart = true;

                        // Removing first leaves a single pending next-part message. That message
                        // carries partState, so a pre-recording continues as a pre-recording.
                        mHandler.removeMessages(HANDLER_CAPTURE_NEXT_VIDEO);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLER_CAPTURE_NEXT_VIDEO, partState), 100);
                    }
                }
            }

            // Releases the lock that HANDLER_CAPTURE_NEXT_VIDEO polls, then asks the media store
            // to pick up the file.
            @Override
            public void onVideoSaved(String filePath) {
                // 开放录制权限
                mVideoCaptureLocked = false;

                logger.info("onVideoSaved: " + filePath);
                FileUtils.syncMediaFile(BaseApplication.getContext(), filePath);
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
            }

            // Syncs the photo to the media store, shows a success toast unless repeat capture is
            // on, and reports to the host callback.
            @Override
            public void onImageSaved(String savePath) {
                FileUtils.syncMediaFile(BaseApplication.getContext(), savePath);
                logger.info("onImageSaved: " + savePath);
                if (TextUtils.isEmpty(savePath)) {
                    return;
                }
                if (isAutoImageCaptureRepeat) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 5000);
                } else {
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.toast_pic_success);
                }
                if (mOnRecordCallback != null) {
                    mOnRecordCallback.onImageEnd(TextUtils.isEmpty(savePath));
                }
            }

            @Override
            public void onSupportPreViewSize(List<Size> previewSizeList) {

            }

            // Any camera error cancels the pending first action, returns to IDLE, notifies the
            // host and clears the frame manager; the error code itself is not examined.
            @Override
            public void onError(int errorCode) {
                mHandler.removeCallbacks(delayPerformActionsRunnable);
                changeState(RecordState.IDLE);
                if (mOnRecordCallback != null) {
                    mOnRecordCallback.onError();
                }

                CameraFrameManager.getInstance().setCapturing(false);
                CameraFrameManager.getInstance().clear();
            }
        };


        // Inflated before initView, which looks up the children by id.
        LayoutInflater.from(context).inflate(R.layout.auto_record_layout, this);
        initView();

        initCameraEngine();

        updateCameraOptions();

        mCameraCapture.setCallback(onCameraCallback);
    }

    /**
     * Binds the views and click targets; ivGoHome, ivTest, record_btn, switch_btn and capture_btn
     * all route to onClick.
     */
    private void initView() {
        mZhifayiStatusbar = (ZhifayiStatusbar)findViewById(R.id.zhifayiStatusbar);
        mZhifayiStatusbar.setRecordType(false);
        mZhifayiStatusbar.setRecordStatus(false);
        findViewById(R.id.ivGoHome).setOnClickListener(this);
        findViewById(R.id.ivTest).setOnClickListener(this);
        /**
         * Camera Operations
         */
        mZhifayiBottombar = (ZhifayiBottombar)findViewById(R.id.zhifayiBottombar);
        mCenterLayout = (LinearLayout)findViewById(R.id.center_layout);
        mRecordBtn = (ImageButton)findViewById(R.id.record_btn);
        mRecordBtn.setOnClickListener(this);
        findViewById(R.id.switch_btn).setOnClickListener(this);
        findViewById(R.id.capture_btn).setOnClickListener(this);
        mCaptureStateIv = findViewById(R.id.ic_capture);
        mCaptureTipTv = findViewById(R.id.capture_tip);
        mCaptureTimeTv = findViewById(R.id.capture_time_tip);
    }

    private void initCameraEngine() {
        // Casting the context to LifecycleOwner throws ClassCastException if the view is inflated
        // with a context that is not one.
        mCameraCapture = new CameraCaptureV2((LifecycleOwner)getContext(), mCenterLayout, false);
    }

    /**
     * Acts only when time, in whole seconds, is a multiple of 20, such as 0, 20 or 40. Below 150
     * MB, as judged by memoryLower150M, loop-save mode only refreshes the status bar's memory
     * display. Otherwise a toast is shown and the recording activity is asked to end the
     * recording.
     */
    private void timeToCheckAvailMemory(Context context, long time) {
        if (time % 20 == 0) {
            long availMemory = SdcardMemoryCheckManager.getAvailMemory(context);
            // The free space is logged in MiB, so 524288000 bytes shows as 500.
            Tracer.i(TAG, "timeToCheckAvailMemory---------" + availMemory / 1024 / 1024 + " time-->" + time);
            if (SdcardMemoryCheckManager.memoryLower150M(context)) {
                if (ZhifayiSettingUtils.loadLoopSaveVideo()) {
                    mZhifayiStatusbar.forceRefreshMemory();
                } else {
                    ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_toast_lower_memory));
                    LocalVideoRecordActivity2.requestVideoRecordAction(getContext(), LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_END);
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
    }

    /**
     * Releases the frame manager and the camera, then removes the pending first action and
     * next-part messages so that neither runs against the released camera.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        logger.info("===onActivityDestroy===");

        // 释放画面资源
        CameraFrameManager.getInstance().setCapturing(false);
        CameraFrameManager.getInstance().clear();

        mCameraCapture.stopPreView();
        mCameraCapture.release();

        mHandler.removeCallbacks(delayPerformActionsRunnable);
        mHandler.removeMessages(HANDLER_CAPTURE_NEXT_VIDEO);
    }

    /**
     * Acts only when the camera engine has no lifecycle owner of its own. It then stops the
     * preview unless a video is being taken, so a running recording carries on through the pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        logger.info("onActivityPause");
        if (!mCameraCapture.hasLifecycleOwner()) {
            if (mCameraCapture.isOnPreview()) {
                if (!mCameraCapture.isTakingVideo()) {
                    mCameraCapture.stopPreView();
                }
            }
        }
    }

    /**
     * Mirrors onActivityPause: restarts the preview when the engine has no lifecycle owner and the
     * preview is off, then refreshes both bars.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        logger.info("onActivityResume");

        if (!mCameraCapture.hasLifecycleOwner()) {
            if (!mCameraCapture.isOnPreview()) {
                mCameraCapture.startPreview();
            }
        }
        if (mZhifayiStatusbar != null) {
            mZhifayiStatusbar.onResume();
            mZhifayiBottombar.onResume();
        }
    }

    /**
     * Maps the saved resolution setting to a preview quality: 1080 gives 2, 720 gives 1, and any
     * other value gives 0. The frame rate is fixed at 22.
     */
    private void updateCameraOptions() {
        int videoResolution = ZhifayiSettingUtils.loadVideoResolution();
        if (videoResolution == 1080) {
            setPreviewSize(2);
        } else if (videoResolution == 720) {
            setPreviewSize(1);
        } else {
            setPreviewSize(0);
        }
        mCameraCapture.setPreviewFrameRate(22);
    }

    /**
     * Quality 0 gives 720x480 and 1 gives 1280x720; anything else, including 2, gives 1920x1080.
     */
    private void setPreviewSize(int quality) {
        int width = 0;
        int height = 0;
        if (quality == 0) {
            width = 720;
            height = 480;
        } else if ((quality == 1)) {
            width = 1280;
            height = 720;
        } else {
            width = 1920;
            height = 1080;
        }
        mCameraCapture.setPreviewStreamSize(width, height);
    }

    /**
     * Only stores and logs the state; callers refresh the UI themselves through
     * updateActionButtonDesc.
     */
    public void changeState(RecordState state) {
        this.state = state;
        logger.info("changeState: " + state);
    }

    /**
     * Picks the state icon and label from whether a video is being taken and from the current
     * state. Delay and pre-recording show a colored tip and hide the timer, and RECORDING shows
     * the timer. When nothing is being captured, all three are hidden and the timer text is reset
     * to 00:00:00.
     */
    private void updateCaptureStatus() {
        if (isVideoCapturing()) {
            mCaptureStateIv.setVisibility(VISIBLE);
            if (state == RecordState.DELAY_RECORDING) {
                mCaptureStateIv.setImageResource(R.drawable.ic_video_capture_delay);
                mCaptureTimeTv.setVisibility(INVISIBLE);
                mCaptureTipTv.setVisibility(VISIBLE);
                mCaptureTipTv.setText(R.string.delay_video_recording);
                mCaptureTipTv.setTextColor(Color.parseColor("#F4EA2A"));
            } else if (state == RecordState.PRE_RECORDING) {
                mCaptureStateIv.setImageResource(R.drawable.ic_video_capture_pre);
                mCaptureTimeTv.setVisibility(INVISIBLE);
                mCaptureTipTv.setVisibility(VISIBLE);
                mCaptureTipTv.setText(R.string.pre_video_recording);
                mCaptureTipTv.setTextColor(Color.parseColor("#1AFA29"));
            } else {
                mCaptureStateIv.setImageResource(R.drawable.ic_video_capture_ing);
                mCaptureTipTv.setVisibility(INVISIBLE);
                mCaptureTimeTv.setVisibility(VISIBLE);
            }
        } else {
            mCaptureStateIv.setVisibility(INVISIBLE);
            mCaptureTimeTv.setVisibility(INVISIBLE);
            mCaptureTipTv.setVisibility(INVISIBLE);
            mCaptureTimeTv.setText("00:00:00");
        }
    }

    public void setAutoVideoCaptureRepeat(boolean autoRepeat) {
        this.isAutoVideoCaptureRepeat = autoRepeat;
    }

    public boolean isVideoCapturing() {
        return mCameraCapture != null && mCameraCapture.isTakingVideo();
    }

    /**
     * Ignored while a picture is in progress. Otherwise it takes a snapshot and plays the shutter
     * sound and picture LED at once; the result arrives later in onImageSaved.
     */
    public void startImageCapturing() {
        if (mCameraCapture != null) {
            if (!mCameraCapture.isTakingPicture()) {
                logger.info("startImageCapturing, state=" + state);
                mCameraCapture.takePictureSnapshot();
                // 拍照提示音
                SoundPoolPlayer.getInstance().playSound("take_photo");
                LedManager.getInstance().startPictureCaptureLedLight();
            }
        }
    }

    /**
     * Public way to start a recording from outside the view. It drops any queued next part and
     * clears the split flag so the start is announced, then runs the same checks as the record
     * button.
     */
    public void startVideoCapture(Context context) {
        // 清除等待中的续录消息
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_CAPTURE_NEXT_VIDEO);
        }

        mIsRecordNextPart = false;
        startVideoCapturing(context);
    }

    /**
     * Refuses with a toast at 2% battery or less. Below 150 MB free, loop-save mode refreshes the
     * memory display and continues; otherwise it shows a toast and returns without refreshing the
     * button. A new file under DCIM/video starts only when no video is running, and the state
     * becomes RECORDING unless it is already PRE_RECORDING.
     */
    private void startVideoCapturing(Context context) {
        logger.info("startVideoCapturing, state=" + state);

        int batteryPct = NoscreenKeyHolder.getInstance(getContext()).getBatteryPct();
        // 小于等于2%电时禁止录制
        if (batteryPct <= 2) {
            ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.voice_battery_low_percentage, batteryPct));
        } else {
            if (SdcardMemoryCheckManager.memoryLower150M(context)) {
                if (ZhifayiSettingUtils.loadLoopSaveVideo()) {
                    mZhifayiStatusbar.forceRefreshMemory();
                } else {
                    ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_toast_lower_memory));
                    return;
                }
            }
            if (mCameraCapture != null) {
                if (!mCameraCapture.isTakingVideo()) {
                    // Resetting the time here keeps stopVideoCapturing from acting on the previous
                    // file's time.
                    mRecordTime = 0;
                    if (state != RecordState.PRE_RECORDING) {
                        changeState(RecordState.RECORDING);
                    }
                    mCameraCapture.takeVideoSnapshot(new File(CameraUtils.createSavePath(context, "DCIM/video", "")));
                }
            }
            updateActionButtonDesc();
        }
    }

    /**
     * Refuses while the last reported time is under 1000 ms; for example, 800 ms gives 0 whole
     * seconds. Otherwise it stops the engine and sets IDLE right away, and onVideoRecordingStop
     * resets the rest when it is called.
     */
    public void stopVideoCapturing() {
        logger.info("stopVideoCapturing");
        // 录制不足1秒时不停止
        if (mRecordTime==0 || mRecordTime/1000 < 1) {
            Tracer.i(TAG, "录制时间过短，请稍候停止。");
        } else {
            if (mCameraCapture != null) {
                mCameraCapture.stopVideo();
                if (mZhifayiStatusbar != null) {
                    mZhifayiStatusbar.setRecordStatus(false);
                }

                changeState(RecordState.IDLE);
                updateActionButtonDesc();
            }
        }
    }

    /**
     * Toggles the torch and mirrors the new value into ZhiFaYiFuncControlManager.sFlashTorch.
     */
    public void changeFlashStatus() {
        if (mCameraCapture != null) {
            if (mCameraCapture.isFlashOpen()) {
                mCameraCapture.openFlash(false);
                ZhiFaYiFuncControlManager.sFlashTorch = false;
            } else {
                mCameraCapture.openFlash(true);
                ZhiFaYiFuncControlManager.sFlashTorch = true;
            }
        }
    }

    public void setFilter(Filter filter) {
        if (mCameraCapture != null) {
            mCameraCapture.setFilter(filter);
        }
    }

    /**
     * Does nothing until the view is attached to a window. The record button shows the on icon
     * only for a real recording; a pre-recording keeps the off icon and hides the timer.
     */
    private void updateActionButtonDesc() {
        if (getWindowToken() == null) {
            return;
        }

        final boolean isTakingVideo = mCameraCapture.isTakingVideo();
        final boolean isFlashOpen = mCameraCapture.isFlashOpen();
        logger.info("UpdateUI isTakingVideo=" + isTakingVideo + " isAudioRecording=" + " isFlashOpen=" + isFlashOpen);

        if (mCameraCapture.isTakingVideo()) {
            if (state == RecordState.PRE_RECORDING) {
                mRecordBtn.setImageResource(R.drawable.ic_record_off);
                mCaptureTimeTv.setVisibility(INVISIBLE);
            } else {
                mRecordBtn.setImageResource(R.drawable.ic_record_on);
                mCaptureTimeTv.setVisibility(VISIBLE);
            }
        } else {
            mRecordBtn.setImageResource(R.drawable.ic_record_off);
        }
        updateCaptureStatus();
    }

    /**
     * Asks the media scanner to index one path; any exception is ignored.
     */
    private void updateFileVisible(String saveFile) {
        try {
            MediaScannerConnection.scanFile(getContext().getApplicationContext(), new String[] {saveFile}, null, null);
            logger.info("updateFileVisible: " + saveFile);
        } catch (Exception e) {
        }
    }

    /**
     * Takes seconds and stores milliseconds, so 10 becomes 10000.
     */
    public void setPreRecordDuration(long duration) {
        mPreVideoCaptureDuration = duration * 1000;
    }

    /**
     * Takes milliseconds, which are compared directly with the timer value.
     */
    public void setMaxRecordDuration(long duration) {
        mMaxRecordDuration = duration;
    }

    public void setDelayRecordDuration(long duration) {
        mDelayVideoCaptureDuration = duration;
    }

    public long getDelayVideoCaptureDuration() {
        return mDelayVideoCaptureDuration;
    }

    public RecordState getState() {
        return state;
    }

    /**
     * Home goes to the main activity only when no video is running; otherwise it asks the
     * recording activity to end the recording, and ivTest asks it to start one. The record button
     * starts a recording, upgrades a pre-recording in place, or stops. Both capture buttons ignore
     * fast repeated clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivGoHome:
                if (!mCameraCapture.isTakingVideo()) {
                    SystemMainFuncActivity.launchActivity(getContext());
                } else {
                    LocalVideoRecordActivity2.requestVideoRecordAction(getContext(), LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_END);
                }
                break;
            case R.id.ivTest:
                LocalVideoRecordActivity2.requestVideoRecordAction(getContext(), LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_START);
                break;
            case R.id.record_btn:
                if (FastClickIntercept.isFastClick()) {
                    return;
                }
                if (!mCameraCapture.isTakingVideo()) {
                    mIsRecordNextPart = false;
                    startVideoCapturing(getContext());
                } else if (state == RecordState.PRE_RECORDING) {
                    // The running file keeps going and only the state changes. From now on the
                    // timer label shows, and the stop is announced and synced like any normal
                    // recording.
                    changeState(RecordState.RECORDING);
                    logger.info("tts_video_record_start");
                } else {
                    stopVideoCapturing();
                }

                break;
            case R.id.capture_btn:
                if (FastClickIntercept.isFastClick()) {
                    return;
                }
                logger.info("prepare to capture the image.");
                // A manual photo clears the auto flags, so onImageSaved shows the success toast.
                isAutoAudioCapture = false;
                isAutoImageCaptureRepeat = false;
                startImageCapturing();
                break;
            case R.id.switch_btn:
                // Switching is allowed only when no video is running and more than one camera
                // exists. The button refresh runs first, and the switch itself runs 300 ms later
                // on the main handler.
                if (!mCameraCapture.isTakingVideo()) {
                    if (mCameraCapture.getNumberOfCameras() > 1) {
                        updateActionButtonDesc();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                logger.info("switch camera.");
                                mCameraCapture.switchCameraFacing();
                            }
                        }, 300);
                    }
                }
                break;
        }
    }

    /**
     * Prefixes the file name with the str_video_important string in the same folder, so dir/a.mp4
     * becomes dir/ followed by that string and a.mp4. The media sync then uses the path held in
     * file.
     */
    private void renameIfNeed(final String filePath) {
        final File file = new File(filePath);
        final String newName = BaseApplication.getContext().getString(R.string.str_video_important) + file.getName();
        final File newFile = new File(file.getParentFile(), newName);
        file.renameTo(newFile);

        final String mCurRecordPath = file.getPath();
        Tracer.i(TAG, "将文件标志位重要。mCurRecordPath：" + mCurRecordPath);
        FileUtils.syncMediaFile(BaseApplication.getContext(), mCurRecordPath);
    }

    public void updateGpsInfo(String gps) {
        mCameraCapture.updatGpsInfo(gps);
    }

    /**
     * Passes the SIP account's uin and user name to the engine when the account is valid, and two
     * empty strings otherwise.
     */
    public void updateUserInfo() {
        // 鉴权信息
        if (SipLoginAccountInfo.isValid()) {
            String uin = SipLoginAccountInfo.getUin();
            String terminalId = SipLoginAccountInfo.getUserName();
            mCameraCapture.updateUserInfo(uin, terminalId);
        } else {
            mCameraCapture.updateUserInfo("", "");
        }
    }

    public void setOnRecordCallback(OnRecordCallback callback) {
        mOnRecordCallback = callback;
    }

    /**
     * Host listener; of its methods, this view calls onPreview, onImageEnd and onError.
     */
    public interface OnRecordCallback {
        void onResponseEvent();
        void onAudioEnd(boolean hasError);
        void onVideoEnd(boolean hasError);
        void onImageEnd(boolean hasError);
        void onTimer(long mills);
        void onError();
        void onPreview(boolean previewing);
    }

    /**
     * Decides which icons, labels and speech prompts are used. The capture callbacks skip speech
     * and media sync for PRE_RECORDING, and the duration limit does not split DELAY_RECORDING
     * files.
     */
    public enum RecordState {
        /**
         * 延时录制
         */
        DELAY_RECORDING,
        /**
         * 无录像
         */
        IDLE,
        /**
         * 提前录制
         */
        PRE_RECORDING,
        /**
         * 录像中
         */
        RECORDING
    }
}
