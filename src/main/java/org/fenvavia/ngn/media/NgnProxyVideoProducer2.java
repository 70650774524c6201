/*
 * Feeds video frames from the device camera, or from a USB camera, into a native video producer
 * and, optionally, into a hardware recorder. The native producer drives the lifecycle through the
 * nested callback: prepare stores the size, rate and chroma, start launches a push thread and the
 * camera preview, and stop tears both down. Each preview frame gets an optional time overlay and
 * YV12-to-planar conversion, then is copied into a shared direct buffer under mLock. The push
 * thread is woken through mConditionPushBuffer and hands that buffer to the producer. The preview
 * view's surface callbacks open, restart and release the camera.
 */
package org.fenvavia.ngn.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.seriaport.B04Holder;
import com.lordatia.iconvnet.duplex.globe.Globe;
import com.lordatia.iconvnet.global.keyreceiver.HECH6A1ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.jiangdg.usbcamera.UVCCameraHelper;
import com.jiangdg.usbcamera.UVCCameraVideoCallHelper;
import com.zenbeza.tracer.Tracer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.NgnEngine;
import org.fenvavia.ngn.mp4record.HWConsumer;
import org.fenvavia.ngn.mp4record.VideoConsumer;
import org.fenvavia.ngn.utils.Mp4Muxer;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;
import org.fenvavia.tinyWRAP.ProxyVideoProducer;
import org.fenvavia.tinyWRAP.ProxyVideoProducerCallback;
import org.fenvavia.tinyWRAP.tmedia_chroma_t;
import org.easydarwin.sw.JNIUtil;
import org.easydarwin.sw.TxtOverlay;

/* Video Producer Proxy based on Android Camera API
 */
public class NgnProxyVideoProducer2 extends NgnProxyPlugin {

    private static final String TAG = "NgnProxyVideoProducer2";
    /**
     * Defaults used until prepareCallback supplies the negotiated width, height and rate.
     */
    private static final int DEFAULT_VIDEO_FPS = 15;
    private static final int DEFAULT_VIDEO_WIDTH = 320;
    private static final int DEFAULT_VIDEO_HEIGHT = 240;
    /**
     * Number of extra preview buffers queued to the camera in startCameraPreview when callback
     * buffers are supported.
     */
    private static final int CALLABACK_BUFFERS_COUNT = 3;
    private Context mContext;
    private MyProxyVideoProducerPreview mPreview;
    /**
     * mWidth/mHeight hold the size requested in prepare; mFrameWidth/mFrameHeight hold the size
     * the camera really delivers, which can differ after best-size matching, and all frame buffers
     * are sized from them.
     */
    private int mWidth, mFrameWidth, mHeight, mFrameHeight, mFps;
    /**
     * One YUV 4:2:0 frame of width*height*3/2 bytes (320x240 gives 115200). The preview callback
     * writes it under mLock and the push thread reads it, and it is replaced whenever the preview
     * is reconfigured.
     */
    private ByteBuffer mVideoFrame;
    /**
     * Spare array returned to the camera when a callback arrives with null data, so the number of
     * queued buffers stays the same.
     */
    private byte[] mVideoCallbackData;
    private final boolean mCheckFps;
    private final ProxyVideoProducer mProducer;
    private final MyProxyVideoProducerCallback mCallback;
    private static final boolean sAddCallbackBufferSupported = NgnCameraProducer.isAddCallbackBufferSupported();
    /**
     * Format of incoming frames; YV12 makes the callback convert each frame in place before use.
     */
    private int previewFormat;
    private long mFrameDuration;
    private long mNextFrameTime;
    /**
     * Camera id picked in startCameraPreview from the front/back preference, falling back to 0.
     */
    int cameraId;
    /**
     * Display orientation last applied in startCameraPreview; it stays at its previous value on
     * devices where that step is skipped.
     */
    private int rotationDegree = 0;

    /**
     * When true, preview frames are not copied into mVideoFrame, and startCameraPreview starts the
     * recorder itself; the constructor forces it false for the USB camera.
     */
    public boolean useHardwareEncode;

    /**
     * Set to true in the constructor, so mLock, mConditionPushBuffer and the push thread always
     * exist.
     */
    private final boolean mAsyncPush;
    private Thread mProducerPushThread;
    private final Lock mLock;
    private final Condition mConditionPushBuffer;
    /**
     * Minimum gap in milliseconds between frames forwarded while the camera's frame rate does not
     * match; prepareCallback recomputes it.
     */
    private int FRAME_PERIOD = 40;
    /**
     * Time of the last forwarded frame; the counters below only tally received, skipped and sent
     * frames.
     */
    long lastTime = 0;
    long timeDiff = 0;//毫秒
    int framesSkipped = 0;
    int framesRecevied = 0;
    int framesSended = 0;

    /**
     * Recording parameters copied from the live frame size and rate in startProducerVideoRecord.
     */
    public int mRecordWidth;
    public int mRecordHight;
    public int mRecordFps;
    public int mRecordBitrate;
    /**
     * -1 means unset; startProducerVideoRecord turns a -1 argument into 0, and otherwise keeps the
     * value stored by setDgree.
     */
    public int mDgree = -1;
    private VideoConsumer mVC;
    /**
     * Chooses which rotation table startCameraPreview applies.
     */
    private boolean mIsLandScape;
    /**
     * True once a USB permission request has been issued for the current attachment; detach clears
     * it so the next attach asks again.
     */
    private boolean mIsRequest = false;

    /**
     * Whether the USB camera preview is running; it is set on connect and cleared on failed
     * connect or when the surface is destroyed.
     */
    private boolean mIsPreview = false;
    private List<UsbDevice> mUsbDeviceList;
    /**
     * Created lazily in startPreview, and only in USB mode, so the USB branches elsewhere rely on
     * it being set.
     */
    private UVCCameraVideoCallHelper mCameraHelper;

    /**
     * Reacts to USB monitor events: attach requests permission for the first device once, detach
     * closes the camera, and connect routes USB frames into the shared preview callback.
     */
    private UVCCameraHelper.OnMyDevConnectListener listener =  new UVCCameraHelper.OnMyDevConnectListener() {
        // 插入USB设备
        @Override
        public void onAttachDev(UsbDevice device) {
            Tracer.d(TAG, "onAttachDev");
            // Refreshes the list from the helper and adds the new device if the helper does not
            // list it yet.
            mUsbDeviceList = mCameraHelper.getUsbDeviceList();
            if (mUsbDeviceList != null && !mUsbDeviceList.contains(device)) {
                mUsbDeviceList.add(device);
            }
            // Only the first attach after a detach triggers a permission request, so repeated
            // attach events do not stack requests.
            if (!mIsRequest) {
                mIsRequest = true;
                if (mCameraHelper != null) {
                    Tracer.d(TAG, "usb device count = " + mUsbDeviceList.size());
                    if (mUsbDeviceList != null && mUsbDeviceList.size() > 0) {
                        // Asks permission for the first listed device; with an empty list the
                        // helper's own request by index 0 is used instead.
                        mCameraHelper.getUSBMonitor().requestPermission(mUsbDeviceList.get(0));
                    } else {
                        Tracer.d(TAG, "requeset open permission");
                        mCameraHelper.requestPermission(0);
                    }
                }
            }
        }

        // 拔出USB设备
        @Override
        public void onDettachDev(UsbDevice device) {
            // Acts only if a request was outstanding, which keeps detach and attach paired.
            if (mIsRequest) {
                mIsRequest = false;
                mCameraHelper.closeCamera();
                Tracer.d(TAG,device.getDeviceName() + " is out");
                mUsbDeviceList.remove(device);
            }
        }

        // 连接USB设备成功
        @Override
        public void onConnectDev(UsbDevice device, boolean isConnected) {
            // A failed connection leaves the preview flag false, so surfaceCreated may retry the
            // preview later.
            if (!isConnected) {
                Tracer.e(TAG,"fail to connect,please check resolution params");
                mIsPreview = false;
            } else {
                mIsPreview = true;
                if(mPreview!=null){
                    // USB frames go through the same callback as the built-in camera, so overlay,
                    // throttling, push and recording are shared.
                    mCameraHelper.setPreviewCallback(mPreview.myProducer.previewCallback);
                }
                Tracer.e(TAG,"connecting " + mPreview);
                ToastUtils.getInstance(mContext).showToast(R.string.str_camera_open_external);
                // After a 2.5 s delay, isCameraOpened runs on a new thread that has its own
                // Looper; loop() then keeps that thread processing its message queue.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Looper.prepare();
                        if (mCameraHelper != null) {
                            mCameraHelper.isCameraOpened();
                        }
                        Looper.loop();
                    }
                }).start();
            }
        }

        // 与USB设备断开连接
        @Override
        public void onDisConnectDev(UsbDevice device) {
            Tracer.d(TAG,"disconnecting");
        }
    };

    /**
     * Body of the push thread. It waits until a frame is signalled, rechecks the flags, then
     * pushes the whole buffer under mLock. A notify sent while it is not waiting is lost, so the
     * next signal pushes whatever frame is newest.
     */
    private Runnable mRunnablePush = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "===== Video Producer AsynThread (Start) ===== ");
            for (; mValid && mStarted; ) {
                try {
                    // Uses the Condition object's own monitor with wait/notify rather than
                    // await/signal; every signalling site in this class synchronizes on that same
                    // object.
                    synchronized (mConditionPushBuffer) {
                        // Rechecking inside the monitor keeps the thread from starting to wait
                        // after stopCallback has already cleared mStarted.
                        if (mValid && mStarted) {
                            mConditionPushBuffer.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                // The wake-up may come from stopCallback's notifyAll rather than from a new frame.
                if (!mValid || !mStarted){
                    break;
                }
                mLock.lock();
                // Always pushes the full capacity, which is one whole frame at the current frame
                // size.
                mProducer.push(mVideoFrame, mVideoFrame.capacity());
                mLock.unlock();
            }
            Log.e(TAG, "===== Video Producer AsyncThread (Stop) ===== ");
        }
    };

    /**
     * Adapter that the native producer calls; each method forwards to the owning producer's
     * synchronized handler and returns its status.
     */
    final static class MyProxyVideoProducerCallback extends ProxyVideoProducerCallback {
        final NgnProxyVideoProducer2 myProducer;

        public MyProxyVideoProducerCallback(NgnProxyVideoProducer2 myProducer) {
            this.myProducer = myProducer;
        }

        @Override
        public int prepare(int width, int height, int fps) {
            return myProducer.prepareCallback(width, height, fps);
        }

        @Override
        public int start() {
            return myProducer.startCallback();
        }

        @Override
        public int pause() {
            return myProducer.pauseCallback();
        }

        @Override
        public int stop() {
            return myProducer.stopCallback();
        }
    }

    /**
     * SurfaceView shown as the camera preview; its holder callbacks open, start and release the
     * camera, and startPreview creates it once.
     */
    public class MyProxyVideoProducerPreview extends SurfaceView implements SurfaceHolder.Callback{
        private SurfaceHolder mHolder;
        private Camera mCamera;
        public final NgnProxyVideoProducer2 myProducer;

        public Camera getCamera() {
            return mCamera;
        }

        public void setmCamera(Camera camera){
            this.mCamera = camera;
        }

        MyProxyVideoProducerPreview(NgnProxyVideoProducer2 myProducer) {
            super(myProducer.mContext);
            // Stores the front-camera preference before the surface exists, so openCamera and the
            // camera-id choice in startCameraPreview agree.
            NgnCameraProducer.useFrontFacingCamera = NgnEngine.getInstance().getConfigurationService().
                    getBoolean(NgnConfigurationEntry.GENERAL_USE_FFC, NgnConfigurationEntry.DEFAULT_GENERAL_USE_FFC);
            this.myProducer = myProducer;
            mHolder = this.getHolder();
            mHolder.addCallback(this);
            // Push-buffer type is needed for camera preview on older platform versions; newer
            // versions set it automatically.
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(TAG, "surfaceCreated() fps " + myProducer.mFps +
                    " width " + myProducer.mWidth+ "  height " + myProducer.mHeight);
            try{
                if (!Globe.sUseUsbCamera){
                    if (mCamera == null) {
                        mCamera = NgnCameraProducer.openCamera(myProducer.mFps, myProducer.mWidth, myProducer.mHeight, mHolder, myProducer.previewCallback);
                    }
                } else {
                    // if user detach and attach video camera
                    if (!mIsPreview && mCameraHelper.isCameraOpened()) {
                        Tracer.d(TAG, "start preview");
                        mCameraHelper.startPreview(mPreview);
                        mIsPreview = true;
                        mCameraHelper.setPreviewCallback(myProducer.previewCallback);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            Log.e(TAG, "onSurface camera = " + mCamera);
        }

        /**
         * The built-in camera is released and nulled so the next surfaceCreated opens a fresh one;
         * the USB camera only stops its preview.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Surface will be destroyed when we return, so stop the preview.
            // Because the CameraDevice object is not a shared resource, it's very
            // important to release it when the activity is paused.
            Log.e(TAG, "surfaceDestroyed()");
            if (!Globe.sUseUsbCamera){
                try {
                    NgnCameraProducer.releaseCamera(mCamera);
                    Log.e(TAG, "surfaceDestroyed camera = " + mCamera);
                    mCamera = null;
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            } else {
                if (mIsPreview && mCameraHelper.isCameraOpened()) {
                    mCameraHelper.stopPreview();
                    mIsPreview = false;
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.e(TAG, "Surface Changed Callback");
            if (!Globe.sUseUsbCamera){
                try {
                    if (mCamera != null) {
                        myProducer.startCameraPreview(mCamera);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            } else {
                myProducer.startCameraPreview(null);
            }
        }

        /**
         * Returns the requested size, not the size the camera actually delivers.
         */
        public int[] getViewSize(){
            int [] size = new int[2];
            size[0] = myProducer.mWidth;
            size[1] = myProducer.mHeight;
            return size;
        }

        public int getDegree(){
            return getRotationDegree();
        }
    }

    /**
     * Formats the overlay text as date, weekday name and time; strTime holds the latest text.
     */
    private SimpleDateFormat sdf;
    private String strTime;

    /**
     * Builds the preview callback, registers with the native producer, applies defaults, picks the
     * encode mode and creates the lock used by the push path.
     */
    public NgnProxyVideoProducer2(BigInteger id, ProxyVideoProducer producer) {
        super(id, producer);
        sdf = new SimpleDateFormat("yyyy-MM-dd EEEE HH:mm:ss");
        strTime = sdf.format(new Date());
        // For each frame: overlay, drop if not started, convert YV12, hand off to the push thread
        // (software encode), feed the recorder, then return the buffer to the camera.
        previewCallback = new Camera.PreviewCallback(){
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The overlay draws into data in place and before any copy, so pushed and recorded
                // frames both carry the time text.
                if (Globe.sVideoCallSupportOverlay){
                    strTime = sdf.format(new Date());
                    TxtOverlay.getInstance().overlay(data, strTime);
                }

                if (!mStarted) {
                    return;
                }

                if (mValid && mVideoFrame != null && data != null) {
                    // Converts in place using the delivered frame size; this matches the yuv420p
                    // chroma that prepareCallback selects when YV12 is in use.
                    if(previewFormat == ImageFormat.YV12){
                        JNIUtil.yV12ToYUV420P(data,mFrameWidth,mFrameHeight);
                    }
                    if(!useHardwareEncode) {
                        // Throttle: a frame is forwarded only if at least FRAME_PERIOD ms passed
                        // since the last one. With FRAME_PERIOD 35 and frames every 33 ms, the
                        // frame at 33 is skipped and the one at 66 is sent.
                        if(!NgnCameraProducer.frameRateMatch) {
                            timeDiff = (System.currentTimeMillis() - lastTime);
                            framesRecevied++;
                            if(timeDiff < FRAME_PERIOD) {
                                framesSkipped++;
                            } else {
                                lastTime = System.currentTimeMillis();
                                framesSended++;
                                mLock.lock();
                                // Writing starts at position 0. If data is longer than the buffer,
                                // put throws before copying anything, the error is logged, and the
                                // buffer keeps the previous frame.
                                mVideoFrame.rewind();
                                long l = mVideoFrame.limit();
                                int length = data.length;
                                try{
                                    mVideoFrame.put(data);
                                }catch(Exception e){
                                    Log.e(TAG, e.toString());
                                }

                                mLock.unlock();
                                synchronized (mConditionPushBuffer) {
                                    mConditionPushBuffer.notify();
                                }
                            }
                        }else{
                            // When the frame rate matches, every frame is forwarded with no timing
                            // check.
                            mLock.lock();
                            try {
                                mVideoFrame.rewind();
                                mVideoFrame.put(data);
                            } finally {
                                mLock.unlock();
                            }
                            synchronized (mConditionPushBuffer) {
                                mConditionPushBuffer.notify();
                            }
                        }
                    }
                    // The recorder gets every raw frame in previewFormat, independent of the
                    // throttle and of the encode mode.
                    if (startRecording){
                        mVC.onVideo(data, previewFormat);
                    }
                }

                // Gives the buffer back to the camera's queue; with null data the spare array is
                // queued so the queue does not shrink.
                if (NgnProxyVideoProducer2.sAddCallbackBufferSupported && camera != null) {
                    NgnCameraProducer.addCallbackBuffer(camera, data == null ? mVideoCallbackData : data);
                }
            }
        };

        // This global flag decides both the preview format and the chroma told to the native side.
        Globe.mUseYV12 = NgnApplication.useYv12();
        Log.e(TAG,"NgnProxyVideoProducer2---mUseYV12-->"+ Globe.mUseYV12);
        mCallback = new MyProxyVideoProducerCallback(this);
        mProducer = producer;
        // From here on, the native producer can invoke prepare, start, pause and stop.
        mProducer.setCallback(mCallback);
        mWidth = mFrameWidth = DEFAULT_VIDEO_WIDTH;
        mHeight = mFrameHeight = DEFAULT_VIDEO_HEIGHT;
        mFps = DEFAULT_VIDEO_FPS;
        mCheckFps = false;
        mFrameDuration = 1000L / (long) mFps;
        mNextFrameTime = 0L;

        // A USB camera always uses the software push path.
        if(Globe.sUseUsbCamera){
            useHardwareEncode = false;
        } else {
            // Defaults to hardware encoding when the setting is absent.
            useHardwareEncode = NgnEngine.getInstance().getConfigurationService().
                    getBoolean(NgnConfigurationEntry.CALL_SETTING_ENABLE_HARDWARE_ENCODE, true);
        }

        mAsyncPush = true;
        // Because mAsyncPush is true, both objects are non-null, and other methods use them
        // without checks.
        mLock = mAsyncPush ? new ReentrantLock() : null;
        mConditionPushBuffer = mLock != null ? mLock.newCondition() : null;

        // Runs before prepareCallback, so the overlay is set up at the 320x240 default size.
        if (Globe.sVideoCallSupportOverlay) {
            TxtOverlay.getInstance().init(mWidth, mHeight);
        }
    }

    /**
     * Same hand-off as the preview callback: it copies under the lock and wakes the push thread,
     * which pushes the full buffer.
     */
    public void pushEncodeFrame(byte[] data){
        if(mVideoFrame != null){
            mLock.lock();
            mVideoFrame.rewind();
            mVideoFrame.put(data);
            mLock.unlock();
        }
        synchronized (mConditionPushBuffer) {
            mConditionPushBuffer.notify();
        }
    }

    /**
     * Pushes synchronously on the caller's thread with only length bytes, bypassing the lock and
     * the push thread; on failure the frame is dropped and the buffer is rewound.
     */
    public void pushEncodeFrame(byte[] data, int length){
        try{
            mVideoFrame.rewind();
            mVideoFrame.put(data);
            mProducer.push(mVideoFrame, length);
            mVideoFrame.rewind();
        }catch (Exception e){
            mVideoFrame.rewind();
        }
    }

    /**
     * Assigned in the constructor and shared by the built-in camera (through openCamera) and the
     * USB helper.
     */
    private Camera.PreviewCallback previewCallback;

    public void setIsLandScape(boolean is){
        mIsLandScape = is;
    }

    /**
     * After base invalidation the frame buffer is dropped; the preview callback skips frames while
     * mVideoFrame is null.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        mVideoFrame = null;//allow GC to collect the buffer
        System.gc();
    }

    public void setContext(Context context) {
        Tracer.i(TAG, "setContext context: " + context);
        this.mContext = context;
    }

    /**
     * A null argument falls back to the stored context. The view is created once and made visible
     * each call. USB mode sets up the helper once, and requires the context to be an Activity for
     * the cast.
     */
    public final View startPreview(Context ctx){
        Context context = ctx;
        if(context == null){
            context = mContext;
        }
        mContext = context;
        if(mPreview == null && context != null){
            mPreview = new MyProxyVideoProducerPreview(this);
        }
        // Built from the requested size, for example "640x480", and passed to the USB monitor.
        String resolution = mWidth + "x" + mHeight;
        if (mPreview != null) {
            mPreview.setVisibility(SurfaceView.VISIBLE);
            mPreview.getHolder().setSizeFromLayout();
            mPreview.bringToFront();
            if (Globe.sUseUsbCamera && mCameraHelper == null) {
                Log.e(TAG, "add IByteCallback1111");
                B04Holder.sendPowerOnCmd();
                mCameraHelper = UVCCameraVideoCallHelper.getInstance();
                // Releases any monitor still held by the shared helper instance before setting it
                // up again.
                mCameraHelper.releaseMonitor();
                mCameraHelper.setDefaultFrameFormat(5);
                mCameraHelper.initUSBMonitor((Activity) mContext, mPreview, listener, resolution);
            }
        }
        Log.e(TAG, "startPreview context: " + ctx +" mContext: " + mContext + " mPreview: " + mPreview + " resolution: " + resolution);
        return mPreview;
    }

    public final View startPreview(){
        return startPreview(null);
    }

    /**
     * Pushes one whole frame. If no buffer exists yet, a new direct buffer of the requested size
     * is allocated, and its bytes start at zero; otherwise the last frame's content is sent again.
     */
    public void pushBlankPacket(){
        if(mValid && mProducer != null){
            if(mVideoFrame == null){
                mVideoFrame = ByteBuffer.allocateDirect((mWidth * mHeight * 3) >> 1);
            }
            mProducer.push(mVideoFrame, mVideoFrame.capacity());
        }
    }

    public void setDgree(int degree){
        this.mDgree = degree;
    }

    /**
     * Records at the delivered frame size and the current rate. The bitrate is 1,000,000 if either
     * side is 640, 2,000,000 if either is 1280, else 3*height*height (320x240 gives 172,800).
     */
    public void startProducerVideoRecord(int dgree){
        Log.e(TAG,"startProducerVideoRecord dgree："+dgree);
        if(dgree==-1){
            mDgree = 0;
        }
        mRecordWidth = mFrameWidth;
        mRecordHight = mFrameHeight;
        mRecordFps = mFps;
        mVC = new HWConsumer(NgnApplication.getContext(), this);
        // Either dimension matches, so a portrait 480x640 frame also gets 1,000,000.
        if(mRecordWidth == 640 || mRecordHight == 640){
            mRecordBitrate = 1000000;
        } else {
            if(mRecordWidth == 1280 || (mRecordHight == 1280)){
                mRecordBitrate = 2000000;
            } else {
                mRecordBitrate = 3 * mRecordHight * mRecordHight;
            }
        }

        Tracer.i(TAG, "startProducerVideoRecord mRecordWidth: "+ mRecordWidth +" mRecordHight: " + mRecordHight + " mDgree: " + mDgree + " mRecordBitrate: " + mRecordBitrate);

        // The codec is marked available only if onVideoStart succeeds, but startRecording is set
        // true either way.
        try{
            mVC.onVideoStart(mRecordWidth, mRecordHight, mDgree, mRecordFps, mRecordBitrate);
            setCodecAvailable(true);
        }catch(IOException e){
            e.printStackTrace();
        }
        startRecording = true;
    }

    /**
     * Only logs; it starts nothing.
     */
    public void startHardwareEncode(int dgree){
        Log.e(TAG,"startHardwareEncode");
    }

    /**
     * With hardware encoding only a forced stop takes effect, so unforced calls leave the recorder
     * running.
     */
    public void stopProducerVideoRecord(boolean force){
        if(!useHardwareEncode || force){
            startRecording = false;
            codecAvailable = false;
            if(mVC != null){
                mVC.onVideoStop();
            }
        }
        Tracer.i(TAG,"stopProducerVideoRecord---"+force);
    }

    /**
     * Acts only while running and not paused. The built-in path switches only when there are at
     * least two cameras and reconfigures the new one; a forced recorder stop beforehand lets
     * startCameraPreview restart recording on it.
     */
    public void toggleCamera(){
        Log.e(TAG,"toggleCamera");
        if(mValid && mStarted && !mPaused && mProducer != null){
            if (!Globe.sUseUsbCamera){
                if (HECH6A1ReceiverManager.is5GZhifayi()){
                    stopProducerVideoRecord(true);
                }
                try{
                    if(NgnCameraProducer.getNumberOfCameras() > 1 /* front-camera + back-camera */){
                        Camera camera = NgnCameraProducer.toggleCamera();
                        mPreview.setmCamera(camera);
                        startCameraPreview(camera);
                    }
                }catch(Exception e){
                    Log.e(TAG,e.toString());
                }
            } else {
                startCameraPreview(null);
            }
        }
    }

    /**
     * Maps portrait to 90 and landscape to 0; any other orientation also yields 0.
     */
    public int getTerminalRotation() {
        int rotation = 0;
        int orientation = NgnApplication.getContext().getResources().getConfiguration().orientation;
        switch (orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                rotation = 90;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                rotation = 0;
                break;
            default:
                break;
        }
        Log.e(TAG, "getTerminalRotation" + rotation);
        return rotation;
    }

    /**
     * API 9+: reads CameraInfo by reflection for camera 0, or the last camera when front-facing is
     * enabled and more exist. Any reflection failure is printed and 0 is returned. Older versions
     * use per-vendor tables.
     */
    public int getNativeCameraHardRotation(boolean front) {
        Log.e(TAG, "getNativeCameraHardRotation");
        int angle = 0;

        if (NgnApplication.getSDKVersion() >= 9) {
            try {
                int numCameras = NgnCameraProducer.getNumberOfCameras();
                int cameraId = 0;
                if (numCameras > 1 && NgnCameraProducer.isFrontFacingCameraEnabled()) {
                    cameraId = numCameras - 1;
                }

                Class cameraClass = Camera.class;
                Class[] classes = cameraClass.getDeclaredClasses();
                Class infoClass = null;
                for (Class cls : classes) {
                    if (cls.getSimpleName().equals("CameraInfo")) {
                        infoClass = cls;
                        break;
                    }
                }
                Object infoObject = infoClass.getConstructor((Class[]) null).newInstance((Object[]) null);
                Method getCameraInfoBuiltIn = cameraClass.getDeclaredMethod("getCameraInfo", Integer.TYPE, infoClass);
                getCameraInfoBuiltIn.invoke(null, cameraId, infoObject);

                Display display = NgnApplication.getDefaultDisplay();
                int degrees = 0;
                if (display != null) {
                    degrees = display.getOrientation();
                }

                degrees += 45;
                degrees /= 90;
                degrees *= 90;

                Field facingField = infoClass.getField("facing");
                Field orientationField = infoClass.getField("orientation");
                Field frontRef = infoClass.getField("CAMERA_FACING_FRONT");

                int displayRotation;
                int facing = facingField.getInt(infoObject);
                int frontFacing = frontRef.getInt(infoObject);

                // Front: (sensor - display + 360) % 360. Back: (sensor + display) % 360. A front
                // sensor at 270 with display 0 gives 270.
                if (facing == frontFacing) {
                    displayRotation = (orientationField.getInt(infoObject) - degrees + 360) % 360;
                } else {
                    displayRotation = (orientationField.getInt(infoObject) + degrees) % 360;
                }
                return displayRotation;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else{
            int terminalCurrentOrientation = getTerminalRotation();
            boolean _front_facing = NgnCameraProducer.isFrontFacingCameraEnabled();
            if (NgnApplication.isSamsung() && !NgnApplication.isSamsungGalaxyMini()) {
                if (front) {
                    if (_front_facing) {
                        angle = (terminalCurrentOrientation == 0) ? 0 : 90;
                    } else {
                        angle = 0;
                    }
                } else {
                    if (_front_facing) {
                        angle = (terminalCurrentOrientation == 0) ? -270 : 90;
                    } else {
                        angle = 0;
                    }
                }
            } else if (NgnApplication.isToshiba()) {
                // For example, a Toshiba front camera in portrait (terminal 90) yields 270;
                // landscape yields 0.
                angle = (front) ? ((terminalCurrentOrientation == 0) ? 0 : 270) : 0;
            } else {
                angle = 0;
            }
        }

        return angle;
    }

    /**
     * I9 phones get the raw hardware rotation, and landscape always yields 0. Otherwise API 9+
     * returns the hardware value for front and 90 or 0 for back. Older versions use (terminal -
     * hardware) % 360, which can be negative, such as 0 - 90 = -90.
     */
    public int compensCamRotation(boolean front) {
        int result = 0;
        int cameraHardRotation = getNativeCameraHardRotation(front);
        Configuration conf = NgnApplication.getContext().getResources().getConfiguration();

        Log.e(TAG,"compensCamRotation cameraHardRotation: " + cameraHardRotation +" orientation: "+conf.orientation);
        if(I9ReceiverManager.isI9Phone()){
            return cameraHardRotation;
        }

        switch (conf.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                result = 0;
                break;
            default:
                if(NgnApplication.getSDKVersion() >= 9){
                    result = front ? cameraHardRotation :
                            ((cameraHardRotation == 90 || cameraHardRotation == 270) ? 90 : 0);
                }else{
                    result = (getTerminalRotation() - cameraHardRotation) % 360;
                }
                break;
        }
        return result;
    }

    public boolean isFrontFacingCameraEnabled(){
        return NgnCameraProducer.isFrontFacingCameraEnabled();
    }

    /**
     * Forwarded to the native producer only while valid; false otherwise.
     */
    public boolean setRotation(int rot){
        if (mProducer != null && mValid){
            Log.e(TAG, "rotation " + rot);
            return mProducer.setRotation(rot);
        }

        return false;
    }

    /**
     * Mirroring is not applied here; it always reports false.
     */
    public boolean setMirror(boolean mirror){
        return false;
    }

    public boolean setHardWareEncoding(boolean flag){
        if(mProducer != null && mValid){
            return mProducer.setHardWareEncoding(flag);
        }
        return false;
    }

    public boolean setChroma(tmedia_chroma_t chroma){
        return ((mProducer != null) && mValid) ? mProducer.setChroma(chroma) : false;
    }

    /**
     * Key frames come only from the hardware recorder on API 23+, and this assumes the recorder
     * has been created.
     */
    public void requestIntraFrame(){
        if(useHardwareEncode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mVC.requestKeyFrame();
        }
    }

    public void resetMuxer(Mp4Muxer muxer){
        if(mVC != null){
            mVC.setMuxer(muxer);
        }
    }

    /**
     * Repeat calls with the same value return early. Only the built-in camera from
     * NgnCameraProducer is stopped or started, and mPaused is updated even if that call throws.
     */
    public void setOnPause(boolean onPause){
        if(mPaused == onPause){
            Log.e(TAG,"setOnPause,set already,return");
            return;
        }
        Log.e(TAG,"setOnPause");
        try{
            if(mStarted && !Globe.sUseUsbCamera){
                Camera camera = NgnCameraProducer.getCamera();
                if(onPause){
                    camera.stopPreview();
                }else{
                    camera.startPreview();
                }
            }
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
        mPaused = onPause;
    }


    /**
     * Stores the size and rate, then derives the throttle period from a raised rate: 1280 wide at
     * 15 fps becomes 18, giving 55 ms; 640 wide at 15 becomes 23, giving 43 ms; 25 fps stays 25,
     * giving 40 ms. mFps keeps the original rate.
     */
    private synchronized int prepareCallback(int width, int height, int fps) {
        Log.e(TAG, "prepareCallback("+width + "," + height + "," + fps + ")");
        mWidth = mFrameWidth = width;
        mHeight = mFrameHeight = height;
        mFps = fps;
        // the frame period used for skipping frames is based on a raised fps
        if(width >= 720){
            if(fps < 20){
                fps  += 3;
            }
        }else if(fps <= 20){//<=20 fps
            fps += 8;
        }
        FRAME_PERIOD = 1000 / fps;
        mFrameDuration = 100L / (long) mFps;
        mNextFrameTime = 0L;
        // The native encoder mode and chroma are set before mPrepared is marked, matching the
        // format the callback will deliver.
        if(useHardwareEncode){
            setHardWareEncoding(useHardwareEncode);
        }
        if(Globe.mUseYV12){
            setChroma(tmedia_chroma_t.tmedia_chroma_yuv420p);
        }else{
            setChroma(tmedia_chroma_t.tmedia_chroma_nv21);
        }
        mPrepared = true;
        if(Globe.sUseUsbCamera){
            Log.e(TAG, "add IByteCallback1111");

        }
        return 0;
    }

    /**
     * mStarted is set before the thread starts, because the push loop exits at once while it is
     * false. Each start creates a new thread that stopCallback later joins. Without a view, the
     * preview starts from surfaceChanged later.
     */
    private synchronized int startCallback() {
        Log.e(TAG, "startCallback mAsyncPus: " + mAsyncPush + " context: " + mContext);
        mStarted = true;

        if(mAsyncPush){
            mProducerPushThread = new Thread(mRunnablePush, "VideoProducerPushThread");
            mProducerPushThread.start();
        }
        if(mPreview != null){
            Log.e(TAG, "has preView, startCallback ");
            if(!Globe.sUseUsbCamera){
                startCameraPreview(mPreview.getCamera());
            } else {
                startCameraPreview(null);
            }
        } else {
            Log.e(TAG, "has no preView, startCallback ");
        }
        return 0;
    }

    private synchronized int pauseCallback() {
        Log.e(TAG, "pauseCallback");
        setOnPause(true);
        return 0;
    }

    /**
     * Releases the overlay, preview and USB helper, then stops the push thread. mStarted is
     * cleared before notifyAll, so the woken thread leaves its loop instead of waiting again and
     * the join can finish.
     */
    public synchronized int stopCallback() {
        Log.e(TAG, "stopCallback");
        if (Globe.sVideoCallSupportOverlay){
            TxtOverlay.getInstance().release();
        }
        if (mPreview != null) {
            stopCameraPreview(mPreview.getCamera());
            if (Globe.sUseUsbCamera){
                Log.e(TAG, "stopCallback--stop usb camera.");
                B04Holder.sendPowerOffCmd();
                if (mCameraHelper != null) {
                    mCameraHelper.unregisterUSB();
                    mCameraHelper.release();
                }
            }
        }

        mStarted = false;
        if (mConditionPushBuffer != null) {
            synchronized (mConditionPushBuffer) {
                mConditionPushBuffer.notifyAll();
            }
        }
        if (mProducerPushThread != null) {
            try {
                synchronized (mProducerPushThread) {
                    mProducerPushThread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // After the join, no push can run once this method returns; the hardware recorder is
            // stopped last.
            mProducerPushThread = null;
        }
        if(useHardwareEncode){
            stopProducerVideoRecord(true);
        }
        return 0;
    }

    /**
     * Picks the supported size with the smallest |dw|+|dh| from the request, and the first one
     * wins ties. For 640x480, 720x480 (80) beats 640x360 (120); an empty list gives null.
     */
    private Camera.Size getCameraBestPreviewSize(Camera mCamera) {
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> mList = parameters.getSupportedPreviewSizes();
        int minDiff = Integer.MAX_VALUE;
        Camera.Size best = null;
        for (Camera.Size size : mList) {
            Log.e(TAG, "getCameraBestPreviewSize Width   " + size.width + "height   " + size.height);
            int diff = (Math.abs(size.width - mWidth) + Math.abs(size.height - mHeight));
            if (minDiff > diff) {
                minDiff = diff;
                best = size;
            }
        }
        return best;
    }

    /**
     * Only logs the supported picture sizes; it always returns null.
     */
    private  Camera.Size getCameraSupportPictureSize(Camera mCamera) {
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> mList = parameters.getSupportedPictureSizes();
        for (Camera.Size size : mList) {
            Log.e(TAG, "getSupportedPictureSizes Width  " + size.width + "  height  " + size.height);
        }
        return null;
    }

    public int getRotationDegree() {
        return rotationDegree;
    }

    /**
     * Uses the display rotation and sensor orientation to set the preview orientation, with the
     * front camera compensated for mirroring. Front 270 at display 0 gives 90; back 90 at display
     * 90 gives 0. I9 phones use fixed 0 front and 180 back.
     */
    public int setCameraDisplayOrientation(int cameraId, Camera camera) {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Display display = NgnApplication.getDefaultDisplay();
        int rotation = 0;
        if (display != null) {
            rotation = display.getOrientation();
        }

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        int result = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - ((info.orientation + degrees) % 360)) % 360;
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }

        if (I9ReceiverManager.isI9Phone()){
            Log.i(TAG, "is DSJA1 platform.");
            result = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? 0 : 180;
        }

        camera.setDisplayOrientation(result);

        return result;
    }

    /**
     * Returns the first camera id facing back, or -1 when none does.
     */
    private static int findBackFacingCamera()
    {
        int cameraId = -1;
        // Search for the back facing camera
        // get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        // for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Returns the first camera id facing front, or -1 when none does.
     */
    private static int findFrontFacingCamera()
    {
        int cameraId = -1;
        // Search for the front facing camera
        // get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        // for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(i,info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Does nothing until started. The built-in path sets size and format, tells the native side
     * the real size, allocates the frame buffer, sets orientation and rotation, queues callback
     * buffers and starts the preview. The USB path only reallocates the buffer.
     */
    private synchronized void startCameraPreview(Object cam) {
        Log.e(TAG, "startCameraPreview");
        if (!mStarted) {
            Log.w(TAG, "Someone requested to start camera preview but producer not ready ...delaying");
            return;
        }
        int degree;
        if(!Globe.sUseUsbCamera){
            final Camera camera = (Camera) cam;
            if (camera != null && mProducer != null) {
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    previewFormat = Globe.mUseYV12 ? ImageFormat.YV12 : ImageFormat.NV21;
                    Camera.Size mpreviewSize = getCameraBestPreviewSize(camera);
                    Camera.Size mpictureSize = getCameraSupportPictureSize(camera);
                    parameters.setPreviewSize(mpreviewSize.width,mpreviewSize.height);
                    camera.setParameters(parameters);

                    // The delivered size replaces the request only while valid and when it
                    // differs; otherwise the previous frame size stays.
                    if (mpreviewSize != null && super.isValid() &&
                            (mWidth != mpreviewSize.width || mHeight != mpreviewSize.height)) {
                        mFrameWidth = mpreviewSize.width;
                        mFrameHeight = mpreviewSize.height;
                    }

                    // Lets the native side know the true dimensions of the frames it will receive.
                    mProducer.setActualCameraOutputSize(mFrameWidth,mFrameHeight);
                    if(useHardwareEncode && !startRecording){
                        startProducerVideoRecord(mDgree);
                    }
                    Log.e(TAG, String.format("setPreviewSize [%d x %d ]", mFrameWidth, mFrameHeight));
                    // Allocated after the size is settled so the capacity equals one frame:
                    // 640x480 gives 460800 bytes. The push thread reads the field afresh each
                    // time.
                    mVideoFrame = ByteBuffer.allocateDirect((mFrameWidth * mFrameHeight * 3) >> 1);
                }catch (Exception e){
                    Log.e(TAG, e.toString());
                }

                try{
                    int terminalRotation = getTerminalRotation();
                    Camera.Parameters parameters = camera.getParameters();
                    // The camera's "orientation" parameter follows the terminal rotation: 0 means
                    // landscape, anything else portrait.
                    if(terminalRotation == 0){
                        parameters.set("orientation", "landscape");
                    } else {
                        parameters.set("orientation", "portrait");
                    }
                    camera.setParameters(parameters);

                }catch(Exception e){
                    Log.e(TAG, e.toString());
                }
                compensCamRotation(false);
                NgnApplication.isM9();
                // Picks the id matching the front/back preference, so orientation data describes
                // the camera that is in use.
                if(NgnCameraProducer.useFrontFacingCamera){
                    Log.e(TAG, "useFrontFacingCamera");
                    cameraId =  findFrontFacingCamera();
                } else {
                    Log.e(TAG, "user near cameras");
                    cameraId =  findBackFacingCamera();
                }
                // With no camera facing that way, the camera opened is the first one.
                if(cameraId < 0){
                    cameraId = 0;
                }
                // These devices skip display orientation, so degree is -1, and setRotation gets it
                // only in portrait when the sensor offset is neither 90 nor 270.
                if(NgnApplication.isDSJ()) {
                    degree = -1;
                } else {
                    degree = setCameraDisplayOrientation(cameraId, camera);
                    rotationDegree = degree;
                }
                Log.e(TAG, String.format("setCameraDisplayOrientation [%d] ", degree));
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId,info);
                int cameraRotationOffset = info.orientation;
                Log.e(TAG, String.format("cameraRotationOffset [%d]", cameraRotationOffset));

                Log.e(TAG, " isLandScape "+mIsLandScape);
                // The cast holds because startProducerVideoRecord always creates an HWConsumer.
                if (mVC != null){
                    ((HWConsumer)mVC).setCameraRotationOffset(cameraRotationOffset);
                }

                // Portrait: offset 90 gives 90, 270 gives 270, anything else the display degree.
                // Landscape: 90 or 270 gives 0, and other offsets leave the rotation unchanged.
                if(!mIsLandScape){
                    if(cameraRotationOffset == 90){
                        setRotation(90);
                    }else if(cameraRotationOffset == 270){
                        setRotation(270);
                    }else{
                        setRotation(degree);
                    }
                }else{
                    if(cameraRotationOffset == 90){
                        setRotation(0);
                    }else if(cameraRotationOffset == 270){
                        setRotation(0);
                    }
                }

                // Queues fresh arrays sized to the new frame and resizes the spare array at i ==
                // 0; this relies on mVideoFrame being allocated above.
                if (sAddCallbackBufferSupported) {
                    for (int i = 0; i < CALLABACK_BUFFERS_COUNT; ++i) {
                        if (i == 0 || mVideoCallbackData == null) {
                            mVideoCallbackData = new byte[mVideoFrame.capacity()];
                        }
                        NgnCameraProducer.addCallbackBuffer(camera, new byte [mVideoFrame.capacity()]);
                    }
                }

                try{
                    // The preview starts last, after size, orientation and buffers are in place.
                    camera.startPreview();
                }catch (Exception e){
                    Log.e(TAG, e.toString());
                }
            }
        }else{
            if(useHardwareEncode && !startRecording){
                startProducerVideoRecord(0);
            }
            // No size matching happens for the USB camera, so the buffer uses the frame size from
            // prepare.
            mVideoFrame = ByteBuffer.allocateDirect((mFrameWidth * mFrameHeight * 3) >> 1);
            int capacity = mVideoFrame.capacity();
            mProducer.setActualCameraOutputSize(mFrameWidth,mFrameHeight);
            previewFormat = 5;
        }
    }

    private synchronized void stopCameraPreview(Camera camera) {
        // do not check "camera = (Camera)mPreview.getCamera()" -> already done
        //  before Calling this function
        if(!Globe.sUseUsbCamera){
            // For the built-in camera, callers fetch the camera from the preview view before
            // calling; the USB camera is stopped through the helper.
            if (camera != null) {
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }else{
            if (mCameraHelper != null && mPreview != null) {
                mCameraHelper.stopPreview();
            }
        }
    }

    /**
     * Empty body: finalization does no work here; cleanup happens through stopCallback,
     * surfaceDestroyed and invalidate.
     */
    @Override
    public void finalize() {
    }
}
