/*
 * Shows a full-screen camera preview and decodes it one frame at a time. Opening the camera
 * requests a single preview frame, and onPreviewFrame posts that frame to a HandlerThread. There,
 * decode either finishes the activity with the parsed result or asks the UI thread for another
 * frame. The camera opens once both onResume and surface creation have happened, whichever comes
 * last, and it closes on pause or when the surface is lost. The reader is configured once for QR
 * only and is reused, with a reset after every frame.
 */
package com.zenbeza.zxing.client.android;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lordatia.iconvnet.utils.QrResultUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scan screen: shows the camera preview and decodes preview frames one at a time on a worker
 * thread until a QR code is read. The text is parsed by QrResultUtil and returned with result code
 * 1002, the code RegisterActivity waits for. The intent extra "SCAN_CAMERA_ID" picks the camera
 * (default 0).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";
    private static final int RESULT_QR_SCANNED = 1002;

    private SurfaceView mSurfaceView;
    /**
     * This survives onPause, so onResume can reopen the camera when the surface outlived the pause
     * and surfaceCreated will not be called again.
     */
    private boolean mHasSurface = false;
    private Camera mCamera;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * After setup this is only used on the decode thread. The hints set in onCreate apply to every
     * later decodeWithState call.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new worker is created on each resume because onPause quits the previous one. The
        // handler must exist before the camera can deliver a frame to onPreviewFrame.
        mDecodeThread = new HandlerThread(TAG);
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        mSurfaceView.getHolder().addCallback(this);
        if (mHasSurface && mSurfaceView.getHolder().getSurface().isValid()) {
            openCamera(mSurfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed before the thread quits, so no further frame is posted to a handler
        // whose looper is ending.
        closeCamera();
        mSurfaceView.getHolder().removeCallback(this);
        mDecodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Both surfaceCreated and onResume can call this, so the guard stops a second open while a
        // camera is already held.
        if (mCamera != null) {
            return;
        }
        int cameraId = getIntent().getIntExtra("SCAN_CAMERA_ID", 0);
        try {
            mCamera = Camera.open(cameraId);
            mCamera.setDisplayOrientation(getDisplayOrientation(cameraId));
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous focus is set only where the camera offers it. Otherwise the parameters
            // are not written and the camera keeps its default mode.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // This starts the frame loop. After this, a frame is requested again only when the
            // previous one held no QR code.
            requestFrame();
        } catch (Exception e) {
            // Any failure, such as a camera already in use or an id the device lacks, releases
            // whatever was opened and ends the screen without setting a result.
            Tracer.debugException(e, TAG + ":openCamera " + cameraId);
            closeCamera();
            finish();
        }
    }

    private int getDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // getRotation returns 0 to 3 quarter-turns, so degrees is 0, 90, 180 or 270.
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored, so the sum is negated. For example, orientation 270 at
            // rotation 90 gives (360 - 360 % 360) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For the back camera, orientation 90 at rotation 0 gives 90. At rotation 90 it gives (90
        // - 90 + 360) % 360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Clearing the callback before stop and release keeps a pending frame from reaching a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void requestFrame() {
        if (mCamera != null) {
            // With a one-shot callback, the camera delivers one frame and then stops calling back
            // until asked again. After closeCamera this does nothing, so a late decode result
            // cannot restart the loop.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read on the UI thread before posting, so the worker never touches the camera
        // object.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /** Runs on the decode thread; asks for the next frame when this one holds no QR code. */
    private void decode(byte[] data, int width, int height) {
        try {
            // The whole frame is used, with no crop and no mirroring. The source reads only the
            // first width*height bytes, which in the default NV21 preview format are the luminance
            // plane.
            final String text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onScanned(text);
                }
            });
        } catch (NotFoundException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestFrame();
                }
            });
        } finally {
            // The reader is reset after every attempt, found or not, so state from one frame does
            // not carry into the next decodeWithState.
            mReader.reset();
        }
    }

    private void onScanned(String text) {
        Tracer.i(TAG, "scanned: " + text);
        // The result code alone marks success, and the parsed content travels in the Intent that
        // QrResultUtil builds.
        setResult(RESULT_QR_SCANNED, QrResultUtil.encoderQrResult(text));
        finish();
    }
}
