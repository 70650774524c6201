/*
 * Shows a live camera preview and lets the user take a photo or toggle a local recording, chosen
 * by the action string in the launching intent. The camera writes into a SurfaceTexture, and each
 * new frame posts MSG_FRAME_AVAILABLE to a main-thread handler. That handler's drawFrame renders
 * the frame into an offscreen framebuffer at video size, draws it to the screen, and passes it to
 * RecordEncodeManager while a recording is running or being started. Photos come from the next
 * NV21 preview callback and are turned into a watermarked JPEG on a worker thread. The camera, EGL
 * context and surfaces are built in surfaceCreated and torn down in surfaceDestroyed, while a
 * light sensor and EventBus events switch an infrared mode on some device types.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.InfraredChangeBean;
import com.lordatia.iconvnet.bean.MaskFilebean;
import com.lordatia.iconvnet.controller.services.NotifyFloatSpeakManager;
import com.lordatia.iconvnet.duplex.AvActivity;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.SoundPoolPlayer;
import com.lordatia.iconvnet.global.keyreceiver.CL310FuncControlManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I8ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZhiFaYiFuncControlManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;
import com.lordatia.iconvnet.views.ZhifayiBottombar;
import com.lordatia.iconvnet.views.ZhifayiStatusbar;
import com.lordatia.iconvnet.zhifayi.FrameBuffer;
import com.lordatia.iconvnet.zhifayi.RecordEncodeManager;
import com.lordatia.iconvnet.zhifayi.activity.ZhifayiBaseActivity;
import com.lordatia.iconvnet.zhifayi.gles.EglCore;
import com.lordatia.iconvnet.zhifayi.gles.GlUtil;
import com.lordatia.iconvnet.zhifayi.gles.WindowSurface;
import com.lordatia.iconvnet.zhifayi.objects.FBOFrameRect;
import com.lordatia.iconvnet.zhifayi.objects.FrameRect;
import com.lordatia.iconvnet.zhifayi.objects.WaterSignature;
import com.lordatia.iconvnet.zhifayi.program.FrameRectSProgram;
import com.lordatia.iconvnet.zhifayi.program.WaterSignSProgram;
import com.lordatia.iconvnet.zhifayi.utils.CameraUtils;
import com.lordatia.iconvnet.zhifayi.utils.SdcardMemoryCheckManager;
import com.lordatia.iconvnet.zhifayi.utils.TextureHelper;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.easydarwin.sw.JNIUtil;

/**
 * Acts as its own click listener, camera preview callback, surface callback and the encoder's
 * status listener, so every camera, surface and encoder event lands in this class.
 */
public class LocalVideoRecordActivity extends ZhifayiBaseActivity implements View.OnClickListener, Camera.PreviewCallback,
        SurfaceHolder.Callback, RecordEncodeManager.IRecordChangeListener {

    private static final String TAG = "TAG_LocalVideoRecord";
    /**
     * Intent extra key whose value must be the name of a VIDEO_ACTION constant, because
     * onNewIntent parses it with valueOf.
     */
    public static final String KEY_VIDEO_ACTION = "video_action";

    /**
     * Portrait defaults that stay in use only until openCamera picks a camera-supported size.
     */
    private static final int VIDEO_WIDTH = 720;
    private static final int VIDEO_HEIGHT = 1280;
    /**
     * Requested preview rate in frames per second; setCameraParam multiplies it by 1000 because
     * the camera API gives fps ranges in thousandths.
     */
    private static final int DESIRED_PREVIEW_FPS = 15;

    /**
     * One-shot request set by onNewIntent and cleared by the first onPreviewFrame that sees it, so
     * one preview frame becomes the photo.
     */
    public static boolean mNeedTakePhoto = false;
    /**
     * Mirror of the encoder state, written by onRecordChanged and surfaceCreated; onStop and
     * drawFrame read it.
     */
    public static boolean mRecording = false;
    /**
     * Set when an AvActivity event stops a recording; nothing in this class clears it.
     */
    public static boolean sStopCaptureByCallDispatcher = false;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; startRecordVideo uses it to choose the
     * shorter start delay.
     */
    private boolean mSurfaceCreated;
    private VIDEO_ACTION mActionType = VIDEO_ACTION.ACTION_PREVIEW;

    private SurfaceTexture mCameraTexture;
    /**
     * Offscreen target sized to the video, whose texture is both drawn to the screen and handed to
     * the encoder as its source.
     */
    private FrameBuffer mFbo;
    /**
     * External texture that the camera's SurfaceTexture fills with each preview frame.
     */
    private int mTextureId;
    private int mSignTexId;
    private FrameRect mFrameRect;
    private WaterSignature mWaterSign;
    private FBOFrameRect mFBOFrameRect;
    private WindowSurface mDisplaySurface;
    /**
     * Toggle state: true means the next startRecordVideo call starts a recording, false means one
     * has been requested or is running, so the next call stops it once mCanStopRecording allows.
     */
    private volatile boolean mRequestRecord = true;

    private Camera mCamera;
    private Camera.Size mCameraSize;

    private EglCore mEglCore;
    private RecordEncodeManager mRecordEncodeManager;

    private MainHandler mHandler;
    private int mVideoWidth = VIDEO_WIDTH;
    private int mVideoHeight = VIDEO_HEIGHT;

    private ZhifayiStatusbar mZhifayiStatusbar;
    private ZhifayiBottombar mZhifayiBottombar;

    private PowerManager mPowerManager = null;
    private SensorManager mSensorManager;
    private LightSensorEventListener mSensorListener;
    private Sensor mLightSensor = null;
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * Reused each frame for the SurfaceTexture transform, so drawFrame allocates no matrix per
     * frame.
     */
    private final float[] mTmpMatrix = new float[16];
    /**
     * Becomes true only when MSG_CAN_STOP_RECORDING fires after a start, so a stop request that
     * arrives right after starting is ignored.
     */
    private boolean mCanStopRecording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracer.i(TAG, "onCreate.");

        // Each event type is unregistered before it is registered, so a repeated onCreate does not
        // subscribe this activity twice.
        EventBus.getDefault().unregister(this, AvActivity.class);
        EventBus.getDefault().register(this, AvActivity.class);

        EventBus.getDefault().unregister(this, MaskFilebean.class);
        EventBus.getDefault().register(this, MaskFilebean.class);

        EventBus.getDefault().unregister(this, InfraredChangeBean.class);
        EventBus.getDefault().register(this, InfraredChangeBean.class);

        setContentView(R.layout.activity_local_video_record);
        initView();
        mHandler = new MainHandler(this);
        mFrameRect = new FrameRect();
        mWaterSign = new WaterSignature();
        mFBOFrameRect = new FBOFrameRect();

        // Passing this makes the activity the encoder's IRecordChangeListener, which receives
        // onRecordChanged and onReRecord.
        mRecordEncodeManager = new RecordEncodeManager(this);
        mZhifayiStatusbar.setRecordType(false);
        mZhifayiStatusbar.setRecordStatus(mRecordEncodeManager.isRecording());
        // The first launch carries its action in the intent, so it goes through onNewIntent just
        // like later launches.
        if (getIntent().getStringExtra(KEY_VIDEO_ACTION) != null) {
            onNewIntent(getIntent());
        }
    }

    private void initView() {
        findViewById(R.id.ivGoHome).setOnClickListener(this);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        initSurfaceHolder();
        mZhifayiStatusbar = (ZhifayiStatusbar) findViewById(R.id.zhifayiStatusbar);
        mZhifayiBottombar = (ZhifayiBottombar) findViewById(R.id.zhifayiBottombar);
    }

    /**
     * Fetches the holder only once; surfaceDestroyed clears it on CL310A devices so that the next
     * openCamera attaches the callback again.
     */
    private void initSurfaceHolder() {
        if (mSurfaceHolder == null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
            mSurfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        registerSensor();
        // Needs the extra to name a VIDEO_ACTION constant; onCreate only calls this method when
        // the extra is present.
        mActionType = VIDEO_ACTION.valueOf(intent.getStringExtra(KEY_VIDEO_ACTION));
        Tracer.i(TAG, "onNewIntent.mActionType: "+mActionType);
        if (mActionType == VIDEO_ACTION.ACTION_TAKE_PHOTO) {
            // With low storage no photo is requested and the flag stays false.
            if (SdcardMemoryCheckManager.memoryLower150M()) {
                ToastUtils.getInstance(this).showToast(getString(R.string.str_toast_lower_memory));
                return;
            }
            // The capture itself happens on the next preview frame, in onPreviewFrame.
            mNeedTakePhoto = true;
            SoundPoolPlayer.getInstance().playSound("take_photo");
        } else if (mActionType == VIDEO_ACTION.ACTION_RECORD_VIDEO) {
            // The same action toggles, starting a recording when idle and stopping it when one is
            // running.
            startRecordVideo();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tracer.i(TAG, "onStart.");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // registerSensor only creates the sensor manager when it is null, so calling it both here
        // and in onNewIntent registers the listener once.
        registerSensor();
        ZhiFaYiFuncControlManager.getInstance().turnOnOffFlashLight(true);
        NotifyFloatSpeakManager.deInit();
        Tracer.i(TAG, "onResume.");
        mZhifayiStatusbar.onResume();
        mZhifayiBottombar.onResume();
        // openCamera returns at once if a camera is open; after surfaceDestroyed has released it,
        // the camera is reopened here.
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tracer.i(TAG, "onPause.");
        NotifyFloatSpeakManager.initial(BaseApplication.getContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tracer.i(TAG, "onStop.");
        ZhiFaYiFuncControlManager.getInstance().setCanOpenFlashLight(true);
        // While recording, the light sensor stays registered after the activity is hidden, so
        // infrared switching keeps following the light level.
        if(!mRecording) {
            unRegisterSensor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterSensor();
        ZhiFaYiFuncControlManager.deInit();
        EventBus.getDefault().unregister(this, MaskFilebean.class);
        EventBus.getDefault().unregister(this, AvActivity.class);
        EventBus.getDefault().unregister(this,InfraredChangeBean.class);
    }

    public void onEvent(AvActivity avActivity) {
        // Stops an active local recording and resets the toggle, so the next record action starts
        // a new file.
        if(mRecording) {
            Tracer.i(TAG , "发起了视频或语音回传，终止本地录像。");
            mRecordEncodeManager.stopRecording();
            mRequestRecord = true;
            sStopCaptureByCallDispatcher = true;
        }
    }

    public void onEvent(MaskFilebean maskFilebean) {
        // Flips the encoder's mask flag for the current recording and shows a toast; it does
        // nothing when no recording runs.
        maskFileIfNeed();
    }

    public void onEvent(final InfraredChangeBean infraredChangeBean) {
        if(mHandler != null) {
            // Posted to the handler so the infrared switch and shader swap run on the main thread,
            // the same thread that runs drawFrame.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(infraredChangeBean.infraredOn) {
                        if(infraredChangeBean.needRegisterSensor) {
                            registerSensor();
                        }
                        openInfraed();
                    } else {
                        closeInfraed();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back toggles the file mask on I9 devices and leaves for the main screen only when not
        // recording; super is not called, so back never just finishes this activity.
        if(I9ReceiverManager.isI9Phone()) {
            maskFileIfNeed();
        }
        if(!mRecordEncodeManager.isRecording()) {
            SystemMainFuncActivity.launchActivity(this);
        }
    }

    /**
     * Start path: after a storage check it schedules the encoder start 100 ms later if the surface
     * exists, or 1000 ms later if not. It arms MSG_CAN_STOP_RECORDING after max(1000, 100 +
     * delay), that is 1000 ms or 1100 ms, so stopping is allowed only once the start has run. Stop
     * path: runs only when mCanStopRecording is set; an earlier stop request leaves all state
     * unchanged.
     */
    private void startRecordVideo() {
        if (mRequestRecord) {
            if (mRecording) {
                Tracer.i(TAG, "startRecordVideo has recording.....");
            } else {
                //开始录像
                Log.i(TAG, "startRecordVideo start recording.");
                if (SdcardMemoryCheckManager.memoryLower150M()) {
                    ToastUtils.getInstance(this).showToast(getString(R.string.str_toast_lower_memory));
                    return;
                }
                long delayMillis = 1000;
                if (mSurfaceCreated) {
                    delayMillis = 100;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, so eglGetCurrentContext returns the display
                        // context made current in surfaceCreated and drawFrame; it is passed with
                        // the video size and the saved bit rate.
                        mRecordEncodeManager.startRecording(new RecordEncodeManager.EncoderConfig(mVideoWidth, mVideoHeight, ZhifayiSettingUtils.loadVideoBitRate(),
                                EGL14.eglGetCurrentContext(), LocalVideoRecordActivity.this));
                        // The encoder is given the framebuffer texture, not the raw camera
                        // texture; if mFbo does not exist yet, no texture id is set here.
                        if (mRecordEncodeManager != null && mFbo != null) {
                            mRecordEncodeManager.setTextureId(mFbo.getTextureId());
                        }
                    }
                }, delayMillis);
                // Cleared now rather than inside the delayed runnable, so drawFrame feeds frames
                // during the delay and a repeated call counts as a stop request.
                mRequestRecord = false;
                mCanStopRecording = false;
                keepScreenOn();
                mHandler.sendEmptyMessageDelayed(MainHandler.MSG_CAN_STOP_RECORDING, Math.max(1000, 100 + delayMillis));
            }
        } else if(mCanStopRecording){
            // Reset before mRecording is checked, so the next call starts a recording even if the
            // encoder has already stopped.
            mRequestRecord = true;
            //停止录像
            if (mRecording) {
                mRecordEncodeManager.stopRecording();
                releaseScreenOn();
            } else {
                Tracer.i(TAG, "startRecordVideo has stop recording.....");
            }
        }

        Tracer.i(TAG,"startRecordVideo mRequestRecord: "+mRequestRecord+" mRecording: "+mRecording+" mCanStopRecording: "+mCanStopRecording);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated holder=" + holder+" mCamera: "+mCamera);
        // Covers a surface that appears while no camera is open, for example if onResume has not
        // opened one yet.
        if(mCamera == null) {
            openCamera();
        }
        mSurfaceCreated = true;
        // The texture, shader programs and framebuffer created below all need this context
        // current, so makeCurrent must come first.
        mEglCore = new EglCore(null, 1);
        mDisplaySurface = new WindowSurface(mEglCore, holder.getSurface(), false);
        mDisplaySurface.makeCurrent();

        mTextureId = GlUtil.createExternalTextureObject();
        mCameraTexture = new SurfaceTexture(mTextureId);
        // The listener does no drawing itself; it posts a message so drawFrame runs on the
        // handler's thread, where the EGL context is current.
        mCameraTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                mHandler.sendEmptyMessage(MainHandler.MSG_FRAME_AVAILABLE);
            }
        });

        // The boolean selects the normal program; openInfraed swaps in the false variant and
        // closeInfraed restores this one.
        mFrameRect.setShaderProgram(new FrameRectSProgram(true));
        mWaterSign.setShaderProgram(new WaterSignSProgram());
        mFBOFrameRect.setShaderProgram(new WaterSignSProgram());

        mSignTexId = TextureHelper.loadTexture(this, R.drawable.name);
        try {
            Log.d(TAG, "starting camera preview");
            // The preview must target mCameraTexture before setCameraParam restarts the preview;
            // the preview callback is what delivers frames for photos.
            mCamera.setPreviewTexture(mCameraTexture);
            setCameraParam(false);
            mCamera.setPreviewCallback(this);
        } catch (IOException ioe) {
            // Rethrown unchecked, so a camera that cannot bind to the texture stops the surface
            // setup.
            throw new RuntimeException(ioe);
        }
        // Syncs the mirror flag with the encoder when a surface is created again.
        mRecording = mRecordEncodeManager.isRecording();
        mFbo = new FrameBuffer();
        // Sized to the chosen video size, not the view; drawFrame scales its texture to the view
        // afterwards.
        mFbo.setup(mVideoWidth, mVideoHeight);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged holder=" + holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed holder=" + holder);
        mSurfaceCreated = false;
        // Any recording is stopped before the camera and EGL context are released below, and the
        // toggle is reset so the next action starts a new recording.
        if (mRecording) {
            mRecordEncodeManager.stopRecording();
            mRequestRecord = true;
        }
        // On CL310A the callback is removed and the holder reference dropped, so initSurfaceHolder
        // fetches the holder and adds the callback again on the next openCamera.
        if(CL310ReceiverManager.isCL310APhone()) {
            if (mSurfaceHolder != null) {
                mSurfaceHolder.addCallback(null);
                mSurfaceHolder = null;
            }
        }
        deInitCamera();
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // The flag is cleared before takePhoto, so later frames are ignored while the photo is
        // still being encoded.
        if (mNeedTakePhoto) {
            mNeedTakePhoto = false;
            takePhoto(bytes);
        }
    }

    @Override
    public void onRecordChanged(boolean recording) {
        Log.i(TAG, "onRecordChanged---录像状态改变，recording： " + recording);
        // Encoder callback; the status bar update is posted to the handler so it runs on the main
        // thread.
        mRecording = recording;
        mHandler.sendEmptyMessage(MainHandler.MSG_RECORD_STATUS_CHANGE);
    }

    @Override
    public void onReRecord() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the handler so the status bar timer reset runs on the main thread.
                mZhifayiStatusbar.resetRecordTime();
            }
        });
    }

    private void openCamera() {
        // A no-op if a camera is already open. CL310A devices open camera 0, I9 devices the first
        // front-facing camera, others the first back-facing one, with Camera.open() as the
        // fallback.
        if (mCamera != null) {
            return;
        }
        initSurfaceHolder();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        Log.i(TAG, "摄像头数量：" + numCameras);
        if (CL310ReceiverManager.isCL310APhone()) {
            mCamera = Camera.open(0);
        } else {
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if(I9ReceiverManager.isI9Phone()) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mCamera = Camera.open(i);
                        break;
                    }
                } else {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        mCamera = Camera.open(i);
                        break;
                    }
                }
            }
        }
        if (mCamera == null) {
            Log.d(TAG, "No front-facing camera found; opening default");
            // Camera.open() with no id returns null when there is no back-facing camera, which
            // leads to the exception below.
            mCamera = Camera.open(); // opens first back-facing camera
        }
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        List<Camera.Size> pictureSizes = mCamera.getParameters().getSupportedPreviewSizes();
        for (Camera.Size size : pictureSizes) {
            Tracer.i(TAG, "本机支持的分辨率，width: " + size.width + " height: " + size.height);
        }
        // Matches the supported preview sizes against the saved resolution setting; a null result
        // falls back to the fixed sizes in loadDefaultResolution.
        Camera.Size resultSize = CameraUtils.getPreviewSize(pictureSizes, ZhifayiSettingUtils.loadVideoResolution());
        mCameraSize = resultSize;
        if (resultSize == null) {
            Tracer.i(TAG, "未找到合适的分辨率，使用默认。");
            loadDefaultResolution();
        } else {
            mVideoWidth = resultSize.width;
            mVideoHeight = mCameraSize.height;
            Tracer.i(TAG, "找到合适的分辨率，width: " + mVideoWidth + " height: " + mVideoHeight);
        }
    }

    /**
     * With previewOnly true it only restarts the preview; this class calls it with false, which
     * reconfigures orientation, size, rate and format first.
     */
    private void setCameraParam(boolean previewOnly) {
        mCamera.stopPreview();
        if (!previewOnly) {
            if(I9ReceiverManager.isI9Phone()) {
                // I9 and CL310A devices use orientation 0; all others rotate the display by 90.
                mCamera.setDisplayOrientation(0);
            } else {
                if(CL310ReceiverManager.isCL310APhone()) {
                    mCamera.setDisplayOrientation(0);
                } else {
                    mCamera.setDisplayOrientation(90);
                }
            }

            Camera.Parameters parameters = mCamera.getParameters();
            Utils.getScreenSize();
            Log.i(TAG, "mVideoWidth: " + mVideoWidth+" mVideoHeight: "+mVideoHeight);
            // Asks for the video size chosen in openCamera; the size actually applied is read back
            // after setParameters for the log.
            CameraUtils.choosePreviewSize(parameters, mVideoWidth, mVideoHeight);
            // Give the camera a hint that we're recording video.  This can have a big
            // impact on frame rate.
            int actualPreviewFps = CameraUtils.chooseFixedPreviewFps(parameters, DESIRED_PREVIEW_FPS * 1000);
            // Chosen rates are in thousandths too, so 15 fps is requested as 15000 and the log
            // divides the result by 1000.0 to show 15.0.
            parameters.setRecordingHint(true);

            // NV21 is the layout that takePhoto and rotateYuv assume for the preview buffer.
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            Camera.Size cameraSize = parameters.getPreviewSize();
            // The actual width and height of the preview
            String previewFacts = cameraSize.width + "x" + cameraSize.height +
                    " @" + actualPreviewFps / 1000.0f + "fps";
            Log.d(TAG, "Camera configonFrameAvailable: " + previewFacts);
        }
        mCamera.startPreview();
    }

    private void loadDefaultResolution() {
        // Fixed sizes by saved resolution: 720 gives 1280x720 on CL310A and 720x1280 elsewhere,
        // 1080 gives 1920x1080 or 1080x1920, and any other value gives 352x288 or 480x640.
        if (ZhifayiSettingUtils.loadVideoResolution() == 720) {
            if (CL310ReceiverManager.isCL310APhone()) {
                mVideoWidth = 1280;
                mVideoHeight = 720;
            } else {
                mVideoWidth = 720;
                mVideoHeight = 1280;
            }
        } else if (ZhifayiSettingUtils.loadVideoResolution() == 1080) {
            if (CL310ReceiverManager.isCL310APhone()) {
                mVideoWidth = 1920;
                mVideoHeight = 1080;
            } else {
                mVideoWidth = 1080;
                mVideoHeight = 1920;
            }
        } else {
            if (CL310ReceiverManager.isCL310APhone()) {
                mVideoWidth = 352;
                mVideoHeight = 288;
            } else {
                mVideoWidth = 480;
                mVideoHeight = 640;
            }
        }
    }

    private void drawFrame() {
        // Returns early once surfaceDestroyed has released the EGL core, since messages already
        // queued can still arrive.
        if (mEglCore == null) {
            Log.d(TAG, "Skipping drawFrame after shutdown");
            return;
        }

        // Makes the display context current, which every GL call below needs.
        mDisplaySurface.makeCurrent();
        mFbo.begin();
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glClearColor(0, 0, 0, 1.0F);
        // Latches the newest camera frame into mTextureId; one message is posted per available
        // frame.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTmpMatrix);
        int viewWidth = mSurfaceView.getWidth();
        int viewHeight = mSurfaceView.getHeight();
        // The first pass uses the framebuffer's size, so the camera frame fills the video-sized
        // texture.
        GLES20.glViewport(0, 0, mVideoWidth, mVideoHeight);
        mFrameRect.drawFrame(mTextureId, mTmpMatrix);
        mFbo.end();
        // The second pass draws the framebuffer texture stretched to the view's current size.
        GLES20.glViewport(0, 0,viewWidth, viewHeight);

        mFBOFrameRect.drawFrame(mFbo.getTextureId());

        mDisplaySurface.swapBuffers();

        // Hand the frame to the encoder while recording or while a recording is starting
        if (mRecording || !mRequestRecord) {
            // mRequestRecord becomes false in startRecordVideo before the delayed encoder start
            // runs, so frames are offered during that delay too.
            mRecordEncodeManager.frameAvailable(mCameraTexture);
        }
    }

    private void maskFileIfNeed() {
        Tracer.i(TAG,"==========标记文件。");
        // Acts only during a recording; each call flips the mask flag and shows a toast matching
        // the new state.
        if(mRecordEncodeManager != null&&mRecordEncodeManager.isRecording()) {
            if(mRecordEncodeManager.isMasking()) {
                mRecordEncodeManager.setMasking(false);
                ToastUtils.getInstance(this).showToast(R.string.str_cancel_file_mark);
            } else {
                mRecordEncodeManager.setMasking(true);
                ToastUtils.getInstance(this).showToast(R.string.str_file_marked);
            }
        }
    }

    // 获取照片
    private void takePhoto(final byte[] imageData) {
        // Reads the current preview size, which matches the NV21 buffer layout; the rest runs on a
        // new thread so that JPEG work stays off the main thread.
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size preViewSize = parameters.getPreviewSize();
        final int width = preViewSize.width;
        final int height = preViewSize.height;
        Tracer.i(TAG, "takePhoto 开始获取照片。width: " + width + " height: " + height);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Marker: 0 on I8 devices makes the decoded bitmap rotate by 90 below; on other
                // devices it stays 1 and the YUV data goes through rotateYuv instead.
                int degree = 1;
                if(I8ReceiverManager.isI8Phone()) {
                    degree = 0;
                } else {
                    if (CL310ReceiverManager.isCL310APhone()) {
                        rotateYuv(imageData, width, height, 0);
                    } else {
                        rotateYuv(imageData, width, height, 0);
                    }
                }
                YuvImage yuvImage = new YuvImage(imageData, ImageFormat.NV21, width, height, null);
                // A new file path is created under DCIM/image with a jpg extension for each photo.
                String path = CameraUtils.createSavePath("DCIM/image", "jpg");
                ByteArrayOutputStream outputstream = null;
                BufferedOutputStream bos = null;
                try {
                    outputstream = new ByteArrayOutputStream();
                    bos = new BufferedOutputStream(new FileOutputStream(path));
                    Tracer.i(TAG, "takePhoto 获取照片的大小，width: " + width + " height: " + height);
                    // The frame is encoded at quality 100 into memory first, then decoded into a
                    // Bitmap so it can be rotated and watermarked before the final write.
                    yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, outputstream);
                    Bitmap bmp = BitmapFactory.decodeByteArray(outputstream.toByteArray(), 0, outputstream.size());
                    if(degree == 0) {
                        bmp = rotaingBitmap(bmp, 90);
                    }
                    //添加水印
                    Bitmap nbmp2 = addWatermark(bmp);
                    // The watermarked copy is written to the file stream at quality 100.
                    nbmp2.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    // 回收资源
                    bmp.recycle();
                    nbmp2.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not encoding succeeded: it closes both streams, then
                    // triggers the media scan and the completion toast.
                    try {
                        if (outputstream != null) {
                            outputstream.close();
                        }
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Tracer.i(TAG, "takePhoto 获取照片完成。");
                    Utils.dealwithMediaScanIntentData(path,LocalVideoRecordActivity.this);
                    mHandler.sendEmptyMessage(MainHandler.MSG_TAKE_PHOTO_COMPLETE);
                }
            }
        }).start();
    }

    private void rotateYuv(byte[] src, int srcWidth, int srcHeight, int degree) {
        // NV21 holds a Y plane of srcWidth*srcHeight bytes at offset 0, followed by interleaved
        // V/U pairs; taken as 16-bit values these form a (srcWidth/2) x (srcHeight/2) grid. For
        // 1280x720, Y fills 921600 bytes and the UV grid of 640x360 starts at offset 921600.
        int yOffset = 0; // 源Y数据的偏移量
        int uvOffset = srcWidth * srcHeight; // 源UV数据的偏移量
        //旋转Y
        JNIUtil.rotateMatrix(src, yOffset, srcHeight, srcWidth, degree);

        //旋转UV
        JNIUtil.rotateShortMatrix(src, uvOffset, srcWidth / 2, srcHeight / 2, degree);
    }


    public static Bitmap rotaingBitmap(Bitmap bitmap, int degrees) {
        // Returns a new filtered bitmap rotated by the given degrees; at 90 the width and height
        // swap, so 1280x720 becomes 720x1280. The input bitmap is left to the caller.
        Matrix m = new Matrix();
        m.postRotate(degrees);
        int degree2 = degrees;
        Tracer.i(TAG,"degree2="+degree2);
        Bitmap bp3 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);
        return bp3;
    }

    private Bitmap addWatermark(Bitmap source) {
        // Copies the source into a new ARGB_8888 bitmap of the same size and draws the current
        // time in white 20-pixel text at x = width/10, baseline h*14/15. For 720x1280 that is (72,
        // 1194).
        int width2 = source.getWidth();
        int height2 = source.getHeight();

        int w = width2;
        int h = height2;

        // 创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);   // 创建一个新的和SRC长度宽度一样的位图
        // 将该图片作为画布
        Canvas canvas = new Canvas(newb);
        // 在画布0,0坐标上开始绘制原始图片
        canvas.drawBitmap(source, 0, 0, null);
        Paint p = new Paint();

        // 加入文字
        String str2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss EEEE").format(new Date());
        String month = str2;
        p.setColor(0xffffffff);
        p.setTextSize(20);
        canvas.drawText(month, width2 * 1 / 10, h * 14 / 15, p);
        canvas.save();
        canvas.restore();

        return newb;
    }

    private void deInitCamera() {
        // Releases the camera first so it stops writing into the texture, then the texture and
        // window surface, and the EGL core last because the surface was created on it.
        releaseCamera();
        if(mCameraTexture != null) {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        if(mDisplaySurface != null) {
            mDisplaySurface.release();
            mDisplaySurface = null;
        }
        if(mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            // The callback is cleared before release, so onPreviewFrame is not invoked for a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
        }
    }

    private void registerSensor() {
        // Acts only when the infrared setting is on: I9 devices get this class's own listener,
        // created once while mSensorManager is null, and CL310A devices delegate to
        // CL310FuncControlManager.
        if(ZhifayiSettingUtils.loadInfraredSwitch() && I9ReceiverManager.isI9Phone()) {
            Tracer.i(TAG, "register light sensor....");
            if(mSensorManager == null) {
                mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                mSensorListener = new LightSensorEventListener();
                mSensorManager.registerListener(mSensorListener, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        if(ZhifayiSettingUtils.loadInfraredSwitch() && CL310ReceiverManager.isCL310APhone()) {
            CL310FuncControlManager.getInstance().registerLightSensor();
        }
    }

    private void unRegisterSensor() {
        if(ZhifayiSettingUtils.loadInfraredSwitch() && I9ReceiverManager.isI9Phone()) {
            Tracer.i(TAG, "unregister light sensor....");
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(mSensorListener);
                // Nulling the manager lets a later registerSensor register the listener again.
                mSensorManager = null;
            }
            // Infrared is switched off whenever listening stops, so it does not remain on without
            // the sensor.
            closeInfraed();
        }
        if(ZhifayiSettingUtils.loadInfraredSwitch() && CL310ReceiverManager.isCL310APhone()) {
            CL310FuncControlManager.getInstance().unregisterLightSensor();
            closeInfraed();
        }
    }

    private void closeInfraed() {
        // Acts only when infrared is on, and restores the normal shader program that
        // surfaceCreated sets.
        ZhiFaYiFuncControlManager zhiFaYiFuncControlManager = ZhiFaYiFuncControlManager.getInstance();
        Tracer.i(TAG,"closeInfraed instance: "+zhiFaYiFuncControlManager);
        if (zhiFaYiFuncControlManager != null) {
            if (zhiFaYiFuncControlManager.infraredOn()) {
                zhiFaYiFuncControlManager.ctrlInfrared(false);
                mFrameRect.setShaderProgram(new FrameRectSProgram(true));
            }
        }
    }

    private void openInfraed() {
        // Acts only when infrared is off, then switches the frame to the program built with false.
        ZhiFaYiFuncControlManager zhiFaYiFuncControlManager = ZhiFaYiFuncControlManager.getInstance();
        Tracer.i(TAG, "openInfraed instance: " + zhiFaYiFuncControlManager);
        if (zhiFaYiFuncControlManager != null) {
            if (!zhiFaYiFuncControlManager.infraredOn()) {
                zhiFaYiFuncControlManager.ctrlInfrared(true);
                mFrameRect.setShaderProgram(new FrameRectSProgram(false));
            }
        }
    }

    class LightSensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Values are lux. At 3 lx infrared turns on; at 100 lx it turns off. At 15 lx, 7 lx or
            // 5000 lx neither branch runs, so between 5 and 20 lx the state is kept and a level
            // near one threshold does not flip it back and forth.
            float light = event.values[0];
            Tracer.i(TAG, "当前光照强度：" + light + "lx");
            if(ZhifayiSettingUtils.loadInfraredSwitch()) {
                if (light > 10 && light < 4000) {
                    if (light > 20) {
                        closeInfraed();
                    }
                } else if (light < 5) {
                    openInfraed();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private void keepScreenOn() {
        Tracer.i(TAG, "keepScreenOn.");
        // I9 devices skip the keep-screen-on flag, both here and in releaseScreenOn.
        if(!I9ReceiverManager.isI9Phone()) {
            getWindow().getDecorView().setKeepScreenOn(true);
        }
    }

    private void releaseScreenOn() {
        Tracer.i(TAG, "releaseScreenOn.");
        if(!I9ReceiverManager.isI9Phone()) {
            getWindow().getDecorView().setKeepScreenOn(false);
        }
    }

    /**
     * Constant names are the string values of the KEY_VIDEO_ACTION extra.
     */
    public enum VIDEO_ACTION {
        ACTION_PREVIEW,
        ACTION_TAKE_PHOTO,
        ACTION_RECORD_VIDEO
    }

    /**
     * Runs on the main thread, where onCreate creates it, so frame drawing, toasts and status
     * updates all happen there; it holds the activity weakly and drops messages once the activity
     * is gone.
     */
    private class MainHandler extends Handler {

        public static final int MSG_FRAME_AVAILABLE = 1;
        public static final int MSG_TAKE_PHOTO_COMPLETE = 2;
        public static final int MSG_RECORD_STATUS_CHANGE = 3;
        public static final int MSG_CAN_STOP_RECORDING = 4;
        private WeakReference<LocalVideoRecordActivity> mWeakActivity;

        MainHandler(LocalVideoRecordActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LocalVideoRecordActivity activity = mWeakActivity.get();
            if (activity == null) {
                Log.d(TAG, "Got message for dead activity");
                return;
            }

            switch (msg.what) {
                case MSG_FRAME_AVAILABLE:
                    activity.drawFrame();
                    break;
                case MSG_TAKE_PHOTO_COMPLETE:
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.toast_pic_success);
                    break;
                case MSG_RECORD_STATUS_CHANGE:
                    // Reads the encoder's state directly rather than the mRecording mirror.
                    mZhifayiStatusbar.setRecordStatus(mRecordEncodeManager.isRecording());
                    break;
                case MSG_CAN_STOP_RECORDING:
                    // Opens the stop window that startRecordVideo armed after a start.
                    mCanStopRecording = true;
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    public static void launchActivity(Context context, VIDEO_ACTION action) {
        // FLAG_ACTIVITY_NEW_TASK lets callers without an activity context start it; toString of a
        // constant gives its name, which valueOf in onNewIntent parses back.
        Intent intent = new Intent(context, LocalVideoRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_VIDEO_ACTION, action.toString());
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.ivGoHome) {
            // While a recording is requested or running, home relaunches with the record action,
            // which reaches startRecordVideo through onNewIntent and stops it once the stop window
            // is open; otherwise it opens the main screen.
            if(mRequestRecord) {
                SystemMainFuncActivity.launchActivity(this);
            } else {
                launchActivity(this,VIDEO_ACTION.ACTION_RECORD_VIDEO);
            }
        }
    }
}
