/*
 * Captures one screenshot with MediaProjection and saves it as a JPEG. The constructor starts a
 * thread with its own Looper, and that thread's Handler receives every display, image and stop
 * callback. takeScreenShot turns the screen-capture permission result into a projection and
 * mirrors the screen onto a virtual display whose surface belongs to an ImageReader. The first
 * frame to arrive is copied into a Bitmap and compressed to outputFile, and then the projection is
 * stopped. The stop callback releases the virtual display, and OnShotListener reports success or
 * failure.
 */
package com.lordatia.iconvnet.duplex.github.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaProjectionShot {
    private static final String TAG = "MediaProjectionShot";
    /**
     * A public virtual display that shows only its own content.
     */
    private static final int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;

    private Context context;
    private Intent data;

    private Handler mHandler;
    private int mWidth;
    private int mHeight;
    private int mDensity;
    /**
     * Static, so all instances share it, and each takeScreenShot call replaces it.
     */
    private static MediaProjection sMediaProjection; // 媒体投影，录屏幕时要
    private MediaProjectionManager mProjectionManager; // 媒体投影管理器，录屏幕时要

    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private Display mDisplay;
    private String outputFile;
    private OnShotListener listener;

    public MediaProjectionShot(Context context, Intent data) {
        this.context = context;
        this.data = data;
        mProjectionManager = (MediaProjectionManager) context.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // mHandler is assigned only once this thread runs, and callbacks posted to it run on this
        // thread.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mHandler = new Handler(); // 后台线程的 Handler，供回调使用
                Looper.loop();
            }
        }.start();
    }

    public void takeScreenShot(String outputFile, OnShotListener listener) {
        this.outputFile = outputFile;
        this.listener = listener;
        // 截屏的核心设置
        sMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, data);
        mDensity = context.getResources().getDisplayMetrics().densityDpi; // 密度
        mDisplay = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // 窗口显示，获取宽高要
        createVirtualDisplay(); // 创建一个虚拟显示
        sMediaProjection.registerCallback(new MediaProjectionStopCallback(), mHandler); // 监听
    }


    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        /**
         * Called after stopProjection; the cleanup is posted to the background handler.
         */
        @Override
        public void onStop() {
            Log.e("ScreenCapture", "stopping projection.");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVirtualDisplay != null)
                        mVirtualDisplay.release(); // 释放虚拟屏幕
                    sMediaProjection.unregisterCallback(MediaProjectionStopCallback.this); // 取消监听
                }
            });
        }
    }

    /**
     * 停止
     */
    private void stopProjection() {
        if (sMediaProjection != null)
            sMediaProjection.stop();
        if (mImageReader != null)
            mImageReader.setOnImageAvailableListener(null, null);
    }

    /**
     * 创建一个虚拟显示
     */
    private void createVirtualDisplay() {
        // A zero size means setScreenShotSize was not called, so the full display size is used.
        if (mWidth == 0 || mHeight == 0) {
            Point point = new Point();
            mDisplay.getSize(point);
            mWidth = point.x;
            mHeight = point.y;
        }
        // Allowing two images lets acquireLatestImage drop an older frame and return the newest
        // one.
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
        mVirtualDisplay = sMediaProjection.createVirtualDisplay("screencap",
                mWidth,
                mHeight,
                mDensity,
                VIRTUAL_DISPLAY_FLAGS,
                mImageReader.getSurface(), // 画面输出到 ImageReader 的 Surface
                null,
                mHandler);
        // 监听截图数据
        mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);
    }

    /**
     * Takes effect at the next takeScreenShot; the values persist across calls, and passing 0 for
     * either one brings back the display size.
     */
    public void setScreenShotSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * 虚拟屏幕监听，收到图像后保存截图。
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = null;
            FileOutputStream fos = null;
            Bitmap bitmap = null;
            try {
                // Can return null when no new frame is ready; then nothing is saved and the
                // listener is not called.
                image = mImageReader.acquireLatestImage();
                if (image != null) {
                    // Stopping at the first frame limits each call to a single capture.
                    stopProjection(); // 停止投影
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Example: width 1080, pixelStride 4 and rowStride 4352 give a padding of 32
                    // bytes, so the bitmap is 1088 pixels wide and the buffer copy lines up row by
                    // row; the saved image keeps those extra columns.
                    int rowPadding = rowStride - pixelStride * mWidth;

                    // create bitmap
                    bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);

                    // write bitmap to a file
                    fos = new FileOutputStream(outputFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                    if (listener != null)
                        listener.onFinish();
                }
            } catch (Exception e) {
                // Any exception stops the projection and reports onFailed.
                Log.d(TAG, "TakeScreenShot e=" + e);
                stopProjection();  // 停止投影
                if (listener != null)
                    listener.onFailed();
            } finally {
                // The stream, the bitmap and the image are each freed here; closing the image
                // returns its buffer to the ImageReader.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
                // 关闭之
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (image != null) {
                    image.close();
                }
            }
        }
    }

    /**
     * Both methods are called on the background Looper thread, not on the UI thread.
     */
    public interface OnShotListener {
        void onFinish();

        void onFailed();
    }
}
