/*
 * Captures a photo or a video with the device camera and returns the result to the caller.
 * onCreate reads the request type and output path from the intent. For a QR scan, an external
 * camera or one named model, it hands everything to QRScanFragment and returns early. Otherwise
 * the preview surface's callbacks drive the camera: surfaceCreated opens it and surfaceDestroyed
 * stops any recording and releases it. The picture, record, camera-switch and resolution buttons
 * all go through onClick, and methods check mCamera and mMediaRecorder before acting.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.RadioGroup;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.fragment.QRScanFragment;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.AdapterSurfaceView;
import com.zenbeza.tracer.Tracer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Takes a photo or records a video for the caller ("ask_type" type_pic... or type_vid..., written
 * to "OUTPUT_PATH"). The QR scan and the external (USB) camera of car platforms run in
 * QRScanFragment; otherwise the phone's own camera is used here: the photo is written to the
 * output path, the video path comes back as "result_video_record".
 */
public class VideoRecordActivity extends BaseCompatActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "VideoRecordActivity";
    private static final String EXTRA_ASK_TYPE = "ask_type";
    private static final String EXTRA_OUTPUT_PATH = "OUTPUT_PATH";

    protected String mAskType;
    protected String mOutputPath;
    protected AdapterSurfaceView mSurfaceView;
    private Camera mCamera;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder mMediaRecorder;
    private String mVideoPath;
    protected Chronometer mCmRecordTime;
    protected View mBtnPicture;
    protected View mBtnRecord;
    protected View mIvSelectCamera;
    private RadioGroup mRgResolution;
    private boolean mTakingPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayoutId());
        mAskType = getIntent().getStringExtra(EXTRA_ASK_TYPE);
        mOutputPath = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
        if (mAskType == null) {
            // A request without a type is treated as a single photo.
            mAskType = "type_pic";
        }

        if ("type_qr".equals(mAskType) || ModelManager.supportExternalCamera() || "TVX50M".equals(Build.MODEL)) {
            // the QR decoder and the USB camera live in the capture fragment
            findViewById(R.id.ll_operation).setVisibility(View.GONE);
            findViewById(R.id.rl_time).setVisibility(View.GONE);
            QRScanFragment fragment = new QRScanFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            // In this branch no surface callback is added and the own-camera views are never
            // looked up, so the camera code below is not used.
            return;
        }

        initCameraViews();
        boolean isVideo = isVideo();
        mSurfaceView.getHolder().addCallback(this);
        // The timer row stays hidden until startRecord succeeds.
        findViewById(R.id.rl_time).setVisibility(View.GONE);
        findViewById(R.id.tv_record_tips).setVisibility(View.GONE);
        mBtnPicture.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        mBtnRecord.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mBtnPicture.setOnClickListener(this);
        mBtnRecord.setOnClickListener(this);
        mIvSelectCamera.setOnClickListener(this);
    }

    /**
     * Subclasses may supply another layout; it must still contain the ids used by initCameraViews
     * and onCreate.
     */
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    /**
     * Finds the preview and the buttons of the own-camera mode in the layout.
     */
    protected void initCameraViews() {
        mSurfaceView = (AdapterSurfaceView) findViewById(R.id.surfaceView);
        mCmRecordTime = (Chronometer) findViewById(R.id.cmRecordTime);
        mBtnPicture = findViewById(R.id.camerabutton);
        mBtnRecord = findViewById(R.id.recordbutton);
        mIvSelectCamera = findViewById(R.id.ivSelectCamera);
        mRgResolution = (RadioGroup) findViewById(R.id.rg);
        mRgResolution.setVisibility(View.GONE);
        mRgResolution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectResolution(checkedId);
            }
        });
        findViewById(R.id.ivSelectResolution).setOnClickListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping the recording before the camera is released lets the recorder finish with the
        // camera still open.
        stopRecord();
        releaseCamera();
    }

    private boolean isVideo() {
        // Any type containing "vid" is a video request; everything else is treated as a photo.
        return mAskType.contains("vid");
    }

    private String loadResolution() {
        return isVideo() ? SPSettingsUtils.loadMediaVidSolution() : SPSettingsUtils.loadMediaPicSolution();
    }

    /**
     * Opens the chosen camera with the saved resolution ("WIDTHxHEIGHT", matched either way round
     * against the camera's preview sizes) and starts the preview.
     */
    private void openCamera() {
        try {
            mCamera = Camera.open(mCameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            // A saved value such as "720x1280" matches a preview size of 1280x720 as well as
            // 720x1280. If nothing matches, the camera keeps its own default sizes.
            String[] wh = loadResolution().split("x");
            int a = Integer.parseInt(wh[0]);
            int b = Integer.parseInt(wh[1]);
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if ((size.width == a && size.height == b) || (size.width == b && size.height == a)) {
                    parameters.setPreviewSize(size.width, size.height);
                    parameters.setPictureSize(size.width, size.height);
                    break;
                }
            }
            mCamera.setParameters(parameters);
            Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
            // The surface view gets the short side as width and the long side as height, matching
            // the 90-degree portrait rotation set next.
            mSurfaceView.initSize(Math.min(previewSize.width, previewSize.height), Math.max(previewSize.width, previewSize.height));
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            Tracer.debugException(e);
            releaseCamera();
            finish();
        }
    }

    private void releaseCamera() {
        // Clearing the flag here means a capture that was still pending when the camera closed
        // will not block the next takePicture.
        mTakingPicture = false;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * High, middle and low pick the largest, a middle and the smallest preview size of the camera.
     */
    private void selectResolution(int checkedId) {
        if (mCamera == null) {
            return;
        }
        List<Camera.Size> sizes = new ArrayList<>(mCamera.getParameters().getSupportedPreviewSizes());
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                // Sorted by area, largest first.
                return Integer.compare(o2.width * o2.height, o1.width * o1.height);
            }
        });
        Camera.Size size;
        if (checkedId == R.id.btn_high) {
            size = sizes.get(0);
        } else if (checkedId == R.id.btn_low) {
            size = sizes.get(sizes.size() - 1);
        } else {
            // The middle entry is at index size/2, so with 5 sizes it is index 2.
            size = sizes.get(sizes.size() / 2);
        }
        // Saved as height x width; openCamera accepts either order when matching.
        String resolution = size.height + "x" + size.width;
        if (isVideo()) {
            SPSettingsUtils.saveMediaVidSolution(resolution);
        } else {
            SPSettingsUtils.saveMediaPicSolution(resolution);
        }
        mRgResolution.setVisibility(View.GONE);
        // The camera is reopened so the new size is read back through loadResolution.
        releaseCamera();
        openCamera();
    }

    private void takePicture() {
        // The flag blocks a second capture while the callback for the first has not yet run.
        if (mCamera == null || mTakingPicture) {
            return;
        }
        mTakingPicture = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mTakingPicture = false;
                try (FileOutputStream out = new FileOutputStream(mOutputPath)) {
                    // Written to the caller's output path. writePicture can be overridden to
                    // change what bytes reach the file.
                    writePicture(data, out);
                } catch (IOException e) {
                    Tracer.debugException(e);
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    return;
                }
                FileUtils.syncMediaFile(VideoRecordActivity.this, mOutputPath);
                if ("type_pic_continuous".equals(mAskType)) {
                    // The camera stops its preview after a picture is taken, so continuous mode
                    // restarts it and stays open for the next shot.
                    camera.startPreview();
                } else {
                    // The photo is returned only through the output path; the result intent
                    // carries no data.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Writes the JPEG data of a taken photo to the output file.
     */
    protected void writePicture(byte[] data, FileOutputStream out) throws IOException {
        out.write(data);
    }

    private void startRecord() {
        if (mCamera == null) {
            return;
        }
        mVideoPath = mOutputPath.endsWith(".mp4") ? mOutputPath : mOutputPath + ".mp4";
        try {
            // The camera must be unlocked before MediaRecorder can take it over; every exit path
            // locks it again.
            mCamera.unlock();
            // The calls follow MediaRecorder's required order: sources, then profile, then output
            // file and preview, then prepare, then start.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setProfile(CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_HIGH));
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setOutputFile(mVideoPath);
            mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            Tracer.debugException(e);
            // A failed setup releases any half-built recorder and returns the camera to this
            // activity, leaving the UI in its idle state.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            mCamera.lock();
            return;
        }
        findViewById(R.id.rl_time).setVisibility(View.VISIBLE);
        mCmRecordTime.setBase(SystemClock.elapsedRealtime());
        mCmRecordTime.start();
        mBtnRecord.setSelected(true);
    }

    /**
     * Ends a running recording; returns whether one was running.
     */
    private boolean stopRecord() {
        if (mMediaRecorder == null) {
            return false;
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            Tracer.debugException(e);
            // stop() throws when no usable data was recorded, for example when stopped right after
            // start. The cleared path makes onClick report a cancel.
            mVideoPath = null;
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        mCamera.lock();
        mCmRecordTime.stop();
        // True means a recording was running, even if it failed to stop cleanly; onClick uses this
        // to choose between stopping and starting.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnPicture) {
            takePicture();
        } else if (v == mBtnRecord) {
            // The record button toggles: a running recording is stopped and returned, otherwise a
            // new one starts.
            if (stopRecord()) {
                if (mVideoPath == null) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    return;
                }
                FileUtils.syncMediaFile(this, mVideoPath);
                Intent intent = new Intent();
                intent.putExtra("result_video_record", mVideoPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                startRecord();
            }
        } else if (v == mIvSelectCamera) {
            // Switching cameras is allowed only while not recording and when more than one camera
            // exists.
            if (mMediaRecorder == null && Camera.getNumberOfCameras() > 1) {
                mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                releaseCamera();
                openCamera();
            }
        } else if (v.getId() == R.id.ivSelectResolution && mMediaRecorder == null) {
            mRgResolution.setVisibility(mRgResolution.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
