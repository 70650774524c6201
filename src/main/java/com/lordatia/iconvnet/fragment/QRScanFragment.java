/*
 * Hosts a USB (UVC) camera preview and runs one job chosen by the "ask_type" argument: QR
 * scanning, single or burst photos, or plain or segmented video recording. onCreate reads the
 * arguments to pick the resolution and output path. onCreateView builds the view and gives the
 * shared camera helper a device listener and a preview-frame listener. Almost all work runs as
 * mHandler messages on the main thread. Preview frames post capture, record, QR-result or watchdog
 * messages, and frames cancel the delayed messages that act as timeouts. StopReceiver lets
 * broadcasts stop recording, take photos during a recording or mark the current segment, and
 * onDestroy releases the camera, LEDs and static flags.
 */
package com.lordatia.iconvnet.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.PluginTestActivity;
import com.lordatia.iconvnet.controller.seriaport.B04Holder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ControlLedInterface;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SoundManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.QrResultUtil;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.CustomWaitProgressDialog;
import com.lordatia.iconvnet.views.SysIntentPerformer;
import com.jiangdg.usbcamera.UVCCameraHelper;
import com.jiangdg.usbcamera.utils.OrderDeviceNameComparatorUtils;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;
import com.serenegiant.usb.widget.CameraViewInterface;
import com.zenbeza.bitmap.BitmapUtil;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.filemgr.DirectoryManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;
import com.zenbeza.zxing.client.android.lib_zxing.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the camera view's surface callback, which starts and stops preview, and as click
 * listener for up to four camera-switch buttons. Most callbacks dereference mActivity, mHandler
 * and mCameraHelper, so they rely on onAttach, onCreate and onCreateView having run first.
 */
public class QRScanFragment extends BaseFragment implements View.OnClickListener, CameraViewInterface.Callback {

    /**
     * The inflated camera view. It is cast to CameraViewInterface for the helper, and to
     * TextureView when a QR frame is grabbed as a bitmap.
     */
    public View mTextureView;
    private CameraViewInterface mUVCCameraView;

    private ImageView mImageView;
    /**
     * mTime2Scan counts preview frames, and decoding runs once the count exceeds SCAN_TIME. With
     * 16, a QR decode is tried on every 17th frame, after which the count resets to 0.
     */
    private static final int SCAN_TIME = 16;// 每隔多少帧解析一次二维码
    private int mTime2Scan;

    // 视频的固定宽高
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;
    /**
     * AUTO_DIV_TIME is 3 on the car platform and 5 elsewhere. AUTO_REMARK_TIME turns it into
     * milliseconds: 3 × 60 × 1000 = 180000, or 300000 for 5. That interval paces the mark/sync
     * loop and is the segment length that syncVideoFile and getCurrentRecordingFilePath use to
     * number "-N.mp4" files.
     */
    private final int AUTO_DIV_TIME = CarReceiverManager.isCarPlatform() ? 3 : 5;
    private final int AUTO_REMARK_TIME = AUTO_DIV_TIME * 60 * 1000;


    private static final String TAG = "QRScanFragment";

    //
    private UVCCameraHelper mCameraHelper;
    /**
     * The sorted list built by displayCamera. Button k and mCamNumber index into it, so its order
     * must stay as it was when the buttons were shown.
     */
    private List<UsbDevice> mUsbDeviceList;
    /**
     * Set on the first attach so that only one permission request is made. It is cleared on detach
     * and on monitor re-init so the next attach requests again.
     */
    private boolean mIsRequest;
    /**
     * True while preview runs. It guards the surface callbacks and switchStopPreview so preview is
     * not started or stopped twice.
     */
    private boolean mIsPreview;

    private Button mBtnCam1, mBtnCam2, mBtnCam3, mBtnCam4;

    private Activity mActivity;

    /**
     * For video this is a base path without ".mp4", and segments become base.mp4, base-1.mp4 and
     * so on. For photos it is the full jpg path, rewritten before each burst shot or in-video
     * shot.
     */
    private String mOutputPath;
    private String mResolution;
    /**
     * Mode string. The code tests exact values ("type_qr", "type_pic", "type_pic_fast",
     * "type_pic_continuous", "type_vid_fast") and also the substrings "pic" and "vid". A new mode
     * name containing either substring therefore falls into those branches as well.
     */
    private String mUsbType;
    private String mQRString;
    private StopReceiver mStopReceiver;

    private AlertDialog mAlertDialog;
    private android.app.AlertDialog mDialog;
    private CustomWaitProgressDialog mProgressDialog;

    private Handler mHandler;
    private TranslateAnimation mAnimation;
    private Runnable mScanAnimRunnable;
    private LinearLayout mLlCamera;

    // 录像中拍照
    private boolean mIsCaptureOnVid;
    /**
     * Set by StopReceiver broadcasts. While either flag is set, preview frames count toward
     * CAPTURE_NUM and onCaptureStill takes its in-video branches. The continuous flag asks for a
     * burst of three shots.
     */
    private boolean mIsConCaptureOnVid;


    private RelativeLayout mRlTime;
    private Chronometer mChronometer;
    private TextView mTvImp;

    private static final boolean DEBUG = true;
    //
    private static final int MESSAGE_QR_SUCCESS = 0X001;
    private static final int MESSAGE_PIC_FAST = 0X002;
    private static final int MESSAGE_PIC_ON_VID = 0X003;
    private static final int MESSAGE_PIC_CONTINUOUS_ON_VID = 0X004;
    private static final int MESSAGE_VID_FAST = 0X005;
    private static final int MESSAGE_PIC_LED_RED_OPEN = 0X006;
    private static final int MESSAGE_PIC_LED_RED_CLOSE = 0X007;
    private static final int MESSAGE_VIDEO_LED_RED_OPEN = 0X008;
    private static final int MESSAGE_VIDEO_LED_RED_CLOSE = 0X009;
    private static final int MESSAGE_VIDEO_MARK = 0X010;
    private static final int MESSAGE_GETNAME_VIDEO = 0X021;
    private static final int MESSAGE_NO_EXTERNAL_TIPS = 0X011;
    private static final int MESSAGE_REMOVE_NO_EXTERNAL_TIPS = 0X012;
    private static final int MESSAGE_RESTART_ACTIVITY = 0X013;
    private static final int MESSAGE_OPEN_CAMERA_POWER = 0X014;
    private static final int MESSAGE_CLOSE_CAMERA_POWER = 0X015;
    private static final int MESSAGE_OPEN_CAMERA_FAILED = 0X016;
    private static final int MESSAGE_UPDATE_CAMERA_DISPLAY = 0X017;
    private static final int MESSAGE_RESTART_VIDEO = 0X018;
    private static final int MESSAGE_REINIT_MONITOR = 0X020;
    private static final int MESSAGE_CHECK_ABS_CALLBACK = 0X019;
    private static final int MESSAGE_SYNC_MEDIAFILE = 0X022;
    //
    private int mViewHeight;
    private int mViewWidth;
    /**
     * Static file that receives the current output path. onCreate repoints it under the app's
     * external data root on API levels above 28. Because the field is static, the change persists
     * for later instances.
     */
    private static String FILE_CFG_APP_VIDEO_ADDRESS = Environment.getExternalStorageDirectory().getPath() + "/AirTalkee/data/video_address.txt"; // video 地址
    private static final int RESTART_TIME_DELAY = 5 * 1000;
    private static final String TYPE_PIC = "pic";
    private static final String TYPE_VID = "vid";
    /**
     * Frame counters are compared to CAPTURE_NUM with ==, so each trigger fires once per count.
     * They are reset to 0 after a capture and in onStop and onDestroy.
     */
    private static final int CAPTURE_NUM = 3;
    /**
     * Set before a resolution change so that onDisConnectDev skips its cleanup while it is true.
     */
    private static boolean mChangeResolution;
    /**
     * Becomes true once a non-QR frame arrives. On the car platform it arms the one-second frame
     * watchdog. It is forced false before a deliberate camera switch or resolution change, so the
     * next frame does not re-arm the watchdog.
     */
    private static boolean mPreviewDoing;
    /**
     * Public static flag, true while this fragment's recorder is pushing. The car watchdog reads
     * it to decide whether to restart recording after recovery.
     */
    public static boolean sVideoCapturing;

    public QRScanFragment() {
        if (DEBUG) Tracer.v(TAG, "Constructor:");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (DEBUG) Tracer.v(TAG, "onAttach:");
        // Kept because registerBroadcast in onCreate and most later callbacks use mActivity.
        // onAttach runs before onCreate, so the receiver registration depends on this order.
        mActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // step.2 register USB event broadcast
        if (mCameraHelper != null) {
            mCameraHelper.registerUSB();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG) {
            Tracer.v(TAG, "onCreate:");
        }
        // Above API 28 the address file moves from the shared storage root to the app's external
        // data directory. This must happen before saveVideoPathToFile is called below.
        if (Build.VERSION.SDK_INT > 28) {
            FILE_CFG_APP_VIDEO_ADDRESS = DirectoryManager.getExternDataRoot(BaseApplication.getContext()) + "usb/video_address.txt";
        }
        // getArguments() must be non-null here. Either key may be missing, which leaves mUsbType
        // or mOutputPath null.
        mUsbType = getArguments().getString("ask_type");
        mOutputPath = getArguments().getString("OUTPUT_PATH");
        Tracer.w(TAG, "mOutputPath = " + mOutputPath + ", mUsbType = " + mUsbType);
        // Video paths are kept without their extension so segment names can be built. For example
        // "/v/clip.mp4" becomes "/v/clip", and later "/v/clip.mp4" or "/v/clip-2.mp4" is derived
        // from it.
        if (mOutputPath != null && mOutputPath.endsWith(".mp4")) {
            mOutputPath = mOutputPath.substring(0, mOutputPath.length() - 4);
            Tracer.w(TAG, "mOutputPath = " + mOutputPath);
        }
        // The resolution is picked by substring. Any type containing "pic" uses the photo setting,
        // any containing "vid" uses the video setting, and "type_qr" falls back to the photo
        // setting. Any other or empty type leaves mResolution null when it is passed to
        // initUSBMonitor.
        if (!TextUtils.isEmpty(mUsbType)) {
            if (mUsbType.contains(TYPE_PIC)) {
                mResolution = SPSettingsUtils.loadMediaPicSolution();
            } else if (mUsbType.contains(TYPE_VID)) {
                mResolution = SPSettingsUtils.loadMediaVidSolution();
            } else if (mUsbType.contains("type_qr")) {
                mResolution = SPSettingsUtils.loadMediaPicSolution();
            }
        }
        // Writes the path, including a stripped video base, to the address file. A null path is
        // ignored there.
        saveVideoPathToFile(mOutputPath);
        registerBroadcast();
        initHandler();
    }

    public boolean isPreview() {
        return mIsPreview;
    }

    /**
     * Listens for stop-recording, photo-in-video, burst-in-video, mark-file and headset-plug
     * broadcasts. Registration is skipped when mActivity is null, and onDestroy unregisters only
     * when both the receiver and mActivity are non-null.
     */
    private void registerBroadcast() {
        mStopReceiver = new StopReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenbeza.stop.video");
        filter.addAction("com.zenbeza.start.camera.invideo");
        filter.addAction("com.zenbeza.start.camera.continuous.invideo");
        filter.addAction("com.zenbeza.file.marked");
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        if (mActivity != null) {
            mActivity.registerReceiver(mStopReceiver, filter);
        }
    }

    // 初始化handler,不涉及多线程所以直接使用主线程的looper
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Posted after a successful decode. If a result dialog is already showing, the
                    // message is ignored. Otherwise the decoded text goes back to the caller
                    // through setQrIntent, which finishes the activity.
                    case MESSAGE_QR_SUCCESS:
                        Tracer.w(TAG, "扫描二维码: " + mQRString);
                        if (!TextUtils.isEmpty(mQRString)) {
                            if (mDialog != null && mDialog.isShowing()) {
                                return;
                            }
                            mDialog = new android.app.AlertDialog.Builder(getContext())
                                    .setTitle("Found QR")
                                    .setMessage(mQRString)
                                    .setPositiveButton("OK", null)
                                    .create();
                            setQrIntent(mQRString);
                        }
                        break;
                    // Posted 200 ms after the first attach. If the helper counts a device by then,
                    // the pending "no external camera" tip is cancelled.
                    case MESSAGE_REMOVE_NO_EXTERNAL_TIPS:
                        if (mCameraHelper != null && mCameraHelper.getUsbDeviceCount() > 0) {
                            mHandler.removeMessages(MESSAGE_NO_EXTERNAL_TIPS);
                        }
                        break;
                    case MESSAGE_PIC_FAST:
                        onCaptureStill();
                        break;
                    case MESSAGE_PIC_ON_VID:
                        onCaptureStill();
                        break;
                    // Each burst shot gets a fresh name from formatCurrDateMs under the USB camera
                    // folder before capturing, so every shot has its own file.
                    case MESSAGE_PIC_CONTINUOUS_ON_VID:
                        mOutputPath = B04Holder.ROOT_PATH + "USBcamera/" + StringUtil.formatCurrDateMs() + ".jpg";
                        onCaptureStill();
                        break;
                    // startRecord toggles: it starts recording when idle and stops it when already
                    // pushing. The stop broadcast reuses this same message to stop.
                    case MESSAGE_VID_FAST:
                        startRecord();
                        break;
                    // Fires 2 s after initHandler, or 250 ms after a detach, unless a frame or an
                    // attach cancelled it. Video modes try to restart recording after 1 s; other
                    // modes show a toast that no external camera is present.
                    case MESSAGE_NO_EXTERNAL_TIPS:
                        Tracer.d(TAG, "MESSAGE_NO_EXTERNAL_TIPS");
                        if (mUsbType.contains("vid")) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(MESSAGE_RESTART_VIDEO, 1000);
                            }
                        } else {
                            showToast(R.string.str_camera_no_external_device);
                        }
                        break;
                    // Shutter feedback: red LED on with a sound, then off 200 ms later. The close
                    // step also cuts camera power, except in the continuous burst mode, which
                    // still needs the camera.
                    case MESSAGE_PIC_LED_RED_OPEN:
                        B04Holder.ctrlLedRedOn();
                        SoundManager.getInstance(getContext()).play(2, 0);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_PIC_LED_RED_CLOSE, 200);
                        break;
                    case MESSAGE_PIC_LED_RED_CLOSE:
                        B04Holder.ctrlLedRedOff();
                        B04Holder.ctrlLedGreenOff();
                        if (!"type_pic_continuous".equals(mUsbType)) {
                            B04Holder.sendPowerOffCmd();
                        }
                        break;
                    // These two messages reschedule each other every 500 ms, blinking the red LED
                    // for as long as recording runs. startRecord's stop branch removes both to end
                    // the loop.
                    case MESSAGE_VIDEO_LED_RED_OPEN:
                        B04Holder.ctrlLedRedOn();
                        mHandler.sendEmptyMessageDelayed(MESSAGE_VIDEO_LED_RED_CLOSE, 500);
                        break;
                    case MESSAGE_VIDEO_LED_RED_CLOSE:
                        B04Holder.ctrlLedRedOff();
                        mHandler.sendEmptyMessageDelayed(MESSAGE_VIDEO_LED_RED_OPEN, 500);
                        break;
                    // The open and close power messages each remove the other's pending copy, so
                    // only the latest request takes effect.
                    case MESSAGE_OPEN_CAMERA_POWER:
                        if (mHandler != null) {
                            mHandler.removeMessages(MESSAGE_CLOSE_CAMERA_POWER);
                        }
                        B04Holder.sendPowerOnCmd();
                        break;
                    case MESSAGE_CLOSE_CAMERA_POWER:
                        if (mHandler != null) {
                            mHandler.removeMessages(MESSAGE_OPEN_CAMERA_POWER);
                        }
                        B04Holder.sendPowerOffCmd();
                        break;
                    // Timeout posted 2 or 3 s after a capture or record attempt found the camera
                    // closed. If the camera has opened by then nothing happens; otherwise the user
                    // is told and the activity finishes. Preview frames also remove this message.
                    case MESSAGE_OPEN_CAMERA_FAILED:
                        if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                            break;
                        }
                        if (!mActivity.isFinishing()) {
                            showToast(R.string.str_camera_open_external_failed);
                        }
                        mActivity.finish();
                        break;
                    case MESSAGE_UPDATE_CAMERA_DISPLAY:
                        displayCamera(null);
                        break;
                    // Runs every AUTO_REMARK_TIME while recording and first applies any pending
                    // mark. If getSDFreeSize reports under 700, recording is stopped through the
                    // startRecord toggle and the loop ends. Otherwise it reschedules itself and
                    // asks for the segment name halfway through the next interval. For example, on
                    // the car platform the mark check repeats every 180000 ms and the name lookup
                    // comes 90000 ms in.
                    case MESSAGE_VIDEO_MARK:
                        // 标记文件
                        markImpFile();
                        // 查询容量大小
                        if (BitmapUtil.getSDFreeSize() < 700) {
                            showToast(R.string.str_no_enough_free_space);
                            startRecord();// 停止录像
                            return;
                        }
                        mHandler.sendEmptyMessageDelayed(MESSAGE_VIDEO_MARK, AUTO_REMARK_TIME);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_GETNAME_VIDEO, AUTO_REMARK_TIME / 2);
                        break;
                    // Watchdog for a camera that never delivers frames; the first preview frame
                    // cancels it. GlobalDefine.RESTART_NUM counts attempts across recreations, and
                    // any frame resets it. On the first and second failures the activity is
                    // recreated. On the third, the counter resets and the user is asked to replug
                    // the device instead.
                    case MESSAGE_RESTART_ACTIVITY: {
                        if (mCameraHelper == null || mCameraHelper.isCameraOpened()) {
                            break;
                        }
                        GlobalDefine.RESTART_NUM++;
                        if (GlobalDefine.RESTART_NUM == 3) {
                            GlobalDefine.RESTART_NUM = 0;
                            showToast(R.string.str_camera_replug_device); // 提示用户重新插拔设备
                            break;
                        }
                        Tracer.d(TAG, "摄像头打开失败，重新启动页面");
                        mActivity.recreate();
                        break;
                    }
                    // Picks a new output path from a platform-specific source and starts recording
                    // 800 ms later. This only happens when B04Holder reports that no recording is
                    // active.
                    case MESSAGE_RESTART_VIDEO:
                        if (!B04Holder.getInstance(getContext()).getVideoStatus()) {// 如果正在录像就不重新开始录像了
                            if (CarReceiverManager.isCarPlatform() && getContext() != null) {
                                mOutputPath = SysIntentPerformer.getUsbVideoPath(getContext());
                            } else {
                                mOutputPath = B04Holder.getVideoPath();
                            }
                            Tracer.d(TAG, "重新开始录像，outPath = " + mOutputPath);
                            mHandler.sendEmptyMessageDelayed(MESSAGE_VID_FAST, 800);
                        }
                        break;
                    // Car-platform frame watchdog: each frame re-arms it for 1 s, so it fires only
                    // after a full second without frames. It stops preview and requests permission
                    // again for the device at mCamNumber. It restarts recording after 1 s if one
                    // was running, and finally resets the external USB port.
                    case MESSAGE_CHECK_ABS_CALLBACK:
                        Tracer.d(TAG, "MESSAGE_CHECK_ABS_CALLBACK");
                        switchStopPreview();// 先停止预览，再进行切换摄像头
                        if (mUsbType.contains("vid") || mUsbType.contains("pic")) {//视频或者照相需要回调
                            if (mHandler != null && mCameraHelper != null && mUsbDeviceList != null && mUsbDeviceList.size() > mCamNumber) {// 重新请求摄像头打开权限
                                if (mCameraHelper.getUSBMonitor() != null) {
                                    mCameraHelper.getUSBMonitor().requestPermission(mUsbDeviceList.get(mCamNumber));
                                }
                                if (sVideoCapturing) {// 正在录像
                                    Tracer.d(TAG, "（video）Recording was interrupted, restart recording");
                                    mHandler.sendEmptyMessageDelayed(MESSAGE_RESTART_VIDEO, 1000);
                                } else {//正在预览
                                    Tracer.d(TAG, "Preview was interrupted, restart preview");
                                }
                            }
                        }
                        resetExternalCamera();//重启外置摄像头
                        break;
                    // Rebuilds the USB monitor from scratch with the same view, listener and
                    // resolution. Clearing mIsRequest lets the next attach request permission
                    // again.
                    case MESSAGE_REINIT_MONITOR:// 重新初始UVCMonitor
                        if (mCameraHelper != null) {
                            mCameraHelper.unregisterUSB();
                            mCameraHelper.release();
                            mIsRequest = false;
                            mCameraHelper.setDefaultFrameFormat(UVCCameraHelper.FRAME_FORMAT_MJPEG);
                            mCameraHelper.initUSBMonitor(getLifecycleActivity(), mUVCCameraView, listener, mResolution);
                            mCameraHelper.registerUSB();
                        }
                        break;
                    // Records which segment is being written now, so markImpFile can later sync or
                    // delete it.
                    case MESSAGE_GETNAME_VIDEO:
                        mCurVidoFilePath = getCurrentRecordingFilePath(false);
                        break;
                    // markImpFile delays this message so the recorder has time to write the file.
                    // It is skipped if the file is gone, for example after the aging-test
                    // deletion.
                    case MESSAGE_SYNC_MEDIAFILE:
                        if (new File(mCurVidoFilePath).exists()) {
                            Tracer.d(TAG, "刷新媒体库 ： " + mCurVidoFilePath);
                            FileUtils.syncMediaFile(mActivity.getApplicationContext(), mCurVidoFilePath);
                        }
                        break;
                }
            }
        };
        mHandler.removeMessages(MESSAGE_NO_EXTERNAL_TIPS);//防止重复发送没有外置摄像头的提示
        // The initial 2 s "no external camera" timeout. A preview frame or a detected device
        // cancels it.
        mHandler.sendEmptyMessageDelayed(MESSAGE_NO_EXTERNAL_TIPS, 2000);
    }

    /**
     * Forwards the value through MediaOp only on B04-capable models with a wired headset plugged
     * in; otherwise it does nothing.
     */
    private void sendDmrAT(String value) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (ModelManager.supportB04() && am != null && am.isWiredHeadsetOn()) {// B04已插入耳机
            MediaOp.sendDmrAt(value);
        }
    }

    /**
     * On the car platform, writes 1 to a sysfs reset node for the external camera. Elsewhere this
     * is a no-op.
     */
    private void resetExternalCamera() {
        if (CarReceiverManager.isCarPlatform()) {
            ControlLedInterface.writeFile("/sys/droi_usb/reset", 1);
        }
    }

    /**
     * Rebuilds mUsbDeviceList from the helper, adds a newly attached device if missing, then sorts
     * it with OrderDeviceNameComparatorUtils. It shows one button per device when there are 2 to
     * 4, since a single camera needs no switch. QR mode returns after sorting, because the QR
     * layout never set up the buttons. A null or empty list changes nothing, and five or more
     * devices match no case, so button visibility stays as it was.
     */
    private void displayCamera(UsbDevice device) {
        mUsbDeviceList = mCameraHelper.getUsbDeviceList();
        if (mUsbDeviceList != null && mUsbDeviceList.size() > 0) {
            if (device != null && !mUsbDeviceList.contains(device)) {
                mUsbDeviceList.add(device);
            }
            Collections.sort(mUsbDeviceList, new OrderDeviceNameComparatorUtils());
            final int size = mUsbDeviceList.size();
            if (isQrRequest()) {
                return;
            }
            // Visibility is changed through mHandler, so it runs on the main thread even when the
            // device callback arrives on another thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (size) {
                        case 0:
                        case 1:
                            mBtnCam1.setVisibility(View.GONE);
                            mBtnCam2.setVisibility(View.GONE);
                            mBtnCam3.setVisibility(View.GONE);
                            mBtnCam4.setVisibility(View.GONE);
                            break;
                        case 2:
                            mBtnCam1.setVisibility(View.VISIBLE);
                            mBtnCam2.setVisibility(View.VISIBLE);
                            mBtnCam3.setVisibility(View.GONE);
                            mBtnCam4.setVisibility(View.GONE);
                            break;
                        case 3:
                            mBtnCam1.setVisibility(View.VISIBLE);
                            mBtnCam2.setVisibility(View.VISIBLE);
                            mBtnCam3.setVisibility(View.VISIBLE);
                            mBtnCam4.setVisibility(View.GONE);
                            break;
                        case 4:
                            mBtnCam1.setVisibility(View.VISIBLE);
                            mBtnCam2.setVisibility(View.VISIBLE);
                            mBtnCam3.setVisibility(View.VISIBLE);
                            mBtnCam4.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Skipped when the fragment is not added, since getResources throws in that state.
     */
    private void showToast(int strId) {
        if (isAdded()) {
            ToastUtils.getInstance(mActivity.getApplicationContext()).showToast(getResources().getString(strId));
        }
    }

    /**
     * 标记重要文件，并同步当前录像文件到媒体库
     */
    private void markImpFile() {
        Tracer.d(TAG, "检测是否需要标记");
        // A pending mark from the mark broadcast is applied by renaming "x.mp4" to "x-IMP.mp4";
        // for example "/v/clip-2.mp4" becomes "/v/clip-2-IMP.mp4". Names already containing "IMP"
        // are left alone. The pending path is cleared whether or not the file existed.
        if (!TextUtils.isEmpty(mNeedMakFilePath) && !mNeedMakFilePath.contains("IMP")) {
            File f = new File(mNeedMakFilePath);
            String newPath = mNeedMakFilePath.replace(".mp4", "-IMP.mp4");
            if (f.exists()) {
                Tracer.d(TAG, "开始标记：" + mNeedMakFilePath + ",newPath =" + newPath);
                FileUtils.renameFile(mNeedMakFilePath, newPath);
                FileUtils.syncMediaFile(mActivity.getApplicationContext(), newPath);
            }
            mNeedMakFilePath = "";
        } else {
            Tracer.e(TAG, "mNeedMarkFilePath is empty ! ");
        }
        // 同步当前录像文件，老化测试时删除
        if (!TextUtils.isEmpty(mCurVidoFilePath)) {
            File f = new File(mCurVidoFilePath);
            if (f.exists()) {
                mHandler.sendEmptyMessageDelayed(MESSAGE_SYNC_MEDIAFILE, 5000); // 写入文件需要时间
                // In the aging test on the car platform, the current segment is deleted right
                // away. The delayed sync then finds no file and does nothing.
                if (PluginTestActivity.sOldTestFlag && CarReceiverManager.isCarPlatform()) {
                    Tracer.d(TAG, "delete video file : " + mCurVidoFilePath);
                    f.delete();
                }
            }
        }
    }

    /**
     * Returns the decoded text to the calling activity with result code 1002 and an intent built
     * by QrResultUtil. It then dismisses any showing progress dialog and finishes the activity.
     */
    private void setQrIntent(String qrString) {
        if (qrString.isEmpty()) {
            Tracer.d(TAG, "Error，QRstring is Empty");
        }
        getProgressDialogIsShowing();
        Intent intent = QrResultUtil.encoderQrResult(qrString);
        getLifecycleActivity().setResult(1002, intent);
        finishProgressDialog();
        getLifecycleActivity().finish();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (DEBUG) {
            Tracer.v(TAG, "onCreateView:");
        }
        View rootView;
        // QR mode uses its own layout with a fixed 640×480 size. Other modes use the capture
        // layout, sized 432×222 on the car platform.
        if (isQrRequest()) {
            rootView = inflater.inflate(R.layout.fragment_qr_scan, container, false);
            mViewWidth = DEFAULT_WIDTH;
            mViewHeight = DEFAULT_HEIGHT;
        } else {
            rootView = inflater.inflate(R.layout.fragment_usb_capture, container, false);
            if (CarReceiverManager.isCarPlatform()) {
                mViewWidth = 432;
                mViewHeight = 222;
            } else {
                mViewWidth = DEFAULT_WIDTH;
                mViewHeight = DEFAULT_HEIGHT;
            }
        }
        mRlTime = (RelativeLayout) rootView.findViewById(R.id.rl_ch_time);
        // On the car platform the timer row gets wrap-content params, offset 85 px from the start
        // edge.
        if (CarReceiverManager.isCarPlatform()) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setMarginStart(85);
            mRlTime.setLayoutParams(rl);
        }
        mChronometer = (Chronometer) rootView.findViewById(R.id.ch_time);
        mTvImp = (TextView) rootView.findViewById(R.id.tv_imp);
        mRlTime.bringToFront();
        mTextureView = rootView.findViewById(R.id.camera_view_qr);

        // The camera-switch buttons exist only in the capture layout. QR mode leaves them null,
        // which is why displayCamera returns early for QR.
        if (!isQrRequest()) {
            mLlCamera = rootView.findViewById(R.id.ll_camera);
            mLlCamera.bringToFront();
            mBtnCam1 = rootView.findViewById(R.id.btn_cam1);
            mBtnCam2 = rootView.findViewById(R.id.btn_cam2);
            mBtnCam3 = rootView.findViewById(R.id.btn_cam3);
            mBtnCam4 = rootView.findViewById(R.id.btn_cam4);

            mBtnCam1.setOnClickListener(this);
            mBtnCam2.setOnClickListener(this);
            mBtnCam3.setOnClickListener(this);
            mBtnCam4.setOnClickListener(this);
        }

        mUVCCameraView = (CameraViewInterface) mTextureView;
        mUVCCameraView.setCallback(this);

        // The helper is a singleton shared across instances. Any monitor left from an earlier
        // instance is released first. MJPEG is then set as the default frame format before the
        // monitor is initialised with this view, the attach listener and the chosen resolution.
        mCameraHelper = UVCCameraHelper.getInstance();
        if (mCameraHelper != null) {
            mCameraHelper.releaseMonitor();
            mCameraHelper.setDefaultFrameFormat(UVCCameraHelper.FRAME_FORMAT_MJPEG);
            mCameraHelper.initUSBMonitor(getLifecycleActivity(), mUVCCameraView, listener, mResolution);
        }
        // 要个动画，告诉用户在扫码。
        mImageView = rootView.findViewById(R.id.iv_qr_scan_animate);
        //上下移动,移动的是scan_bar这个imageview，
        mAnimation = new TranslateAnimation(1f, 1, 0f, 135);
        mAnimation.setDuration((long) 2000);// 扫描横线的移动时间
        if (isQrRequest()) {
            mScanAnimRunnable = new Runnable() {
                @Override
                public void run() {
                    mImageView.startAnimation(mAnimation);// 开始上下移动的线动画
                    mHandler.postDelayed(this, 2000);// 2000毫秒后再次执行当前run
                }
            };
            mHandler.post(mScanAnimRunnable);
        }
        // Outside the car platform, the restart watchdog fires if no preview frame arrives within
        // 5 s.
        if (mHandler != null && !CarReceiverManager.isCarPlatform()) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_RESTART_ACTIVITY, 5000);
        }

        // On the car platform the device buttons are refreshed after 10 ms instead of waiting for
        // an attach callback.
        if (CarReceiverManager.isCarPlatform() && mCameraHelper != null && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_CAMERA_DISPLAY, 10);
        }
        // Preview frames drive every mode: QR decoding, capture triggers and watchdog cancellation
        // all happen in preViewResultListener.
        if (mCameraHelper != null) {
            mCameraHelper.setOnPreviewFrameListener(preViewResultListener);
        }
        return rootView;
    }

    /**
     * An exact match, unlike the substring tests used elsewhere for "pic" and "vid".
     */
    public boolean isQrRequest() {
        return !TextUtils.isEmpty(mUsbType) && mUsbType.equals("type_qr");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG) Tracer.v(TAG, "onResume:");
    }

    @Override
    public void onPause() {
        if (DEBUG) Tracer.v(TAG, "onPause:");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (DEBUG) Tracer.v(TAG, "onDestroyView:");
        // Stops the repeating scan animation so it no longer posts to a view that is being torn
        // down.
        if (mHandler != null && mScanAnimRunnable != null) {
            mHandler.removeCallbacks(mScanAnimRunnable);
            mScanAnimRunnable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // step.3 unregister USB event broadcast
        if (mCameraHelper != null) {
            mCameraHelper.unregisterUSB();
        }
        // USB events stop until the next onStart. The frame counters reset, so a fragment that
        // returns waits for three fresh frames before any capture or fast recording.
        mPreCamNum = 0;
        mPreVideoNum = 0;
    }

    @Override
    public void onDestroy() {
        if (DEBUG) Tracer.v(TAG, "onDestroy:");
        // step.4 release uvc camera resources
        com.jiangdg.usbcamera.utils.FileUtils.releaseFile();
        if (mCameraHelper != null) {
            mCameraHelper.release();
        }

        if (mStopReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(mStopReceiver);
            mStopReceiver = null;
        }

        // Clears pending messages and LEDs, cuts camera power and clears B04Holder's init, video
        // and camera flags, so the device is idle for the next screen.
        releseHandlerAndLed();
        B04Holder.sendPowerOffCmd();
        B04Holder.getInstance(getLifecycleActivity()).setInitStatus(false);
        B04Holder.getInstance(getContext()).setVideoStatus(false);
        B04Holder.getInstance(getContext()).setCameraStatus(false);

        // The static flags (mPreviewDoing, sVideoCapturing and the PluginTestActivity test flags)
        // outlive this instance and are reset here.
        mUVCCameraView = null;
        listener = null;
        mPreCamNum = 0;
        mPreVideoNum = 0;
        mPreviewDoing = false;
        sVideoCapturing = false;
        PluginTestActivity.sOldTestFlag = false;
        PluginTestActivity.sOldTestAudioFlag = false;
        // For capture modes the final output path is synced to the media store. For video this is
        // the extension-less base path.
        if (!isQrRequest()) {
            FileUtils.syncMediaFile(getContext(), mOutputPath);
        }
        super.onDestroy();
    }

    /**
     * Removes every message id the handler uses except MESSAGE_SYNC_MEDIAFILE, then turns the red
     * and green LEDs off. onDisConnectDev also calls it when a disconnect is not part of a
     * resolution change.
     */
    private void releseHandlerAndLed() {
        mHandler.removeMessages(MESSAGE_QR_SUCCESS);
        mHandler.removeMessages(MESSAGE_PIC_FAST);
        mHandler.removeMessages(MESSAGE_PIC_ON_VID);
        mHandler.removeMessages(MESSAGE_PIC_CONTINUOUS_ON_VID);
        mHandler.removeMessages(MESSAGE_VID_FAST);
        mHandler.removeMessages(MESSAGE_PIC_LED_RED_OPEN);
        mHandler.removeMessages(MESSAGE_PIC_LED_RED_CLOSE);
        mHandler.removeMessages(MESSAGE_VIDEO_LED_RED_OPEN);
        mHandler.removeMessages(MESSAGE_VIDEO_LED_RED_CLOSE);
        mHandler.removeMessages(MESSAGE_VIDEO_MARK);
        mHandler.removeMessages(MESSAGE_GETNAME_VIDEO);
        mHandler.removeMessages(MESSAGE_NO_EXTERNAL_TIPS);
        mHandler.removeMessages(MESSAGE_REMOVE_NO_EXTERNAL_TIPS);
        mHandler.removeMessages(MESSAGE_RESTART_ACTIVITY);
        mHandler.removeMessages(MESSAGE_OPEN_CAMERA_POWER);
        mHandler.removeMessages(MESSAGE_CLOSE_CAMERA_POWER);
        mHandler.removeMessages(MESSAGE_OPEN_CAMERA_FAILED);
        mHandler.removeMessages(MESSAGE_UPDATE_CAMERA_DISPLAY);
        mHandler.removeMessages(MESSAGE_RESTART_VIDEO);
        mHandler.removeMessages(MESSAGE_CHECK_ABS_CALLBACK);
        mHandler.removeMessages(MESSAGE_REINIT_MONITOR);
        B04Holder.ctrlLedRedOff();
        B04Holder.ctrlLedGreenOff();
    }

    @Override
    public void onDetach() {
        if (DEBUG) Tracer.v(TAG, "onDetach:");
        super.onDetach();
    }

    public UVCCameraHelper getUVCCameraHelper() {
        return mCameraHelper;
    }

    public void onCaptureStill() {
        // The output path is read when the call starts, so a later change to mOutputPath applies
        // only to the next shot. If the camera is not open, a failure timeout is posted for 3 s
        // later instead; see MESSAGE_OPEN_CAMERA_FAILED.
        final String path = mOutputPath;
        Tracer.e(TAG, " " + path);
        if (mCameraHelper == null || !mCameraHelper.isCameraOpened()) {
            Tracer.d(TAG, "onCaptureStill sorry,camera open failed");
            if (mHandler == null) {
                initHandler();
            }
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MESSAGE_OPEN_CAMERA_FAILED, 3000);
            }
            return;
        }
        mCameraHelper.capturePicture(path, new AbstractUVCCameraHandler.OnCaptureListener() {
            @Override
            public void onCaptureResult(String path) {
                // An empty path means nothing was saved and is ignored. Otherwise the work is
                // posted to the main looper, which syncs the file to the media store and then
                // takes exactly one branch. The in-video flags are checked first, before the mode
                // string.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                new Handler(getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.syncMediaFile(getLifecycleActivity().getApplicationContext(), path);
                        // Single shot during a recording: clears the camera status and the flag,
                        // and resets mPreCamNum so the next broadcast again waits for three new
                        // frames.
                        if (mIsCaptureOnVid) {
                            Tracer.d(TAG, "onCaptureStill , Capture on video save path:" + path);
                            B04Holder.getInstance(getContext()).setCameraStatus(false);
                            mIsCaptureOnVid = false;
                            mPreCamNum = 0;
                        } else if (mIsConCaptureOnVid) {
                            Tracer.d(TAG, "onCaptureStill , Capture continuous on video save path:" + path);
                            mConCapNum++;
                            if (mConCapNum >= 3) {
                                B04Holder.getInstance(getContext()).setCameraStatus(false);
                                mIsConCaptureOnVid = false;
                                mConCapNum = 0;
                                mPreCamNum = 0;
                            } else {
                                mHandler.sendEmptyMessageDelayed(MESSAGE_PIC_CONTINUOUS_ON_VID, 200);
                            }
                        } else if ("type_pic_continuous".equals(mUsbType)) {
                            Tracer.d(TAG, "onCaptureStill , Capture continuous save path:" + path);
                            mConCapNum++;
                            mHandler.sendEmptyMessage(MESSAGE_PIC_LED_RED_OPEN);
                            if (mConCapNum >= 3) {
                                B04Holder.getInstance(getContext()).setCameraStatus(false);
                                B04Holder.sendPowerOffCmd(); // 拍照完关闭电源
                                mConCapNum = 0;
                                getLifecycleActivity().finish();
                            } else {
                                mHandler.sendEmptyMessageDelayed(MESSAGE_PIC_CONTINUOUS_ON_VID, 200);
                            }
                        } else if ("type_pic".equals(mUsbType)) {
                            SoundManager.getInstance(getContext()).play(2, 0);
                            Tracer.d(TAG, "onCaptureStill , Normal save path:" + path);
                            B04Holder.getInstance(getContext()).setCameraStatus(false);
                            Intent intent = new Intent();
                            getLifecycleActivity().setResult(Activity.RESULT_OK, intent);
                            getLifecycleActivity().finish();
                        } else {// 快捷拍照
                            Tracer.d(TAG, "onCaptureStill , Pic_fast save path:" + path);
                            B04Holder.getInstance(getContext()).setCameraStatus(false);
                            mHandler.sendEmptyMessage(MESSAGE_PIC_LED_RED_OPEN);
                            getLifecycleActivity().finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * 未在推流时开始录像，否则停止录像
     */
    public void startRecord() {
        // The same open-camera guard as onCaptureStill, but here the failure timeout is 2 s.
        if (mCameraHelper == null || !mCameraHelper.isCameraOpened()) {
            Tracer.e(TAG, "startRecord , sorry,camera open failed");
            if (mHandler == null) {
                initHandler();
            }
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MESSAGE_OPEN_CAMERA_FAILED, 2000);
            }
            return;
        }
        if (!mCameraHelper.isPushing()) {
            Tracer.d(TAG, "startRecord , start usb camera recording");
            getResolutionList();
            final String path = mOutputPath;
            // Record duration is AUTO_DIV_TIME for fast video and on the car platform, which gives
            // segmented files, and 0 for normal recording. syncVideoFile and
            // getCurrentRecordingFilePath number segments by AUTO_REMARK_TIME, which is built from
            // the same figure, so the two must change together.
            RecordParams params = new RecordParams();
            params.setRecordPath(path);
            if ("type_vid_fast".equals(mUsbType)) {
                params.setRecordDuration(AUTO_DIV_TIME);// 分段录像
            } else if (CarReceiverManager.isCarPlatform()) {
                params.setRecordDuration(AUTO_DIV_TIME);
            } else {// 普通模式
                params.setRecordDuration(0);
            }
            params.setSupportOverlay(true);
            mCameraHelper.startPusher(params, new AbstractUVCCameraHandler.OnEncodeResultListener() {
                @Override
                public void onEncodeResult(byte[] data, int offset, int length, long timestamp, int type) {
                    // type = 1,h264 video stream
                    if (type == 1) {
                        com.jiangdg.usbcamera.utils.FileUtils.putFileStream(data, offset, length);
                    }
                }

                @Override
                public void onRecordResult(String videoPath) {
                    if (TextUtils.isEmpty(videoPath)) {
                        return;
                    }
                    new Handler(BaseApplication.getContext().getMainLooper())
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    Tracer.d(TAG, "startRecord, save videoPath:" + videoPath);
                                    if (!mUsbType.equals("type_vid_fast")) {// 一键录像不返回结果
                                        Intent intent = new Intent();
                                        intent.putExtra("result_video_record", videoPath);
                                        FileUtils.syncMediaFile(BaseApplication.getContext(), videoPath);
                                        mActivity.setResult(Activity.RESULT_OK, intent);
                                    }
                                    mActivity.finish();
                                }
                            });
                }
            });
            Tracer.d(TAG, "start record...");
            //（如果时间格式：00：00 发生变化，相当于尺寸发生变换，需要填充布局文件重新调整）
            mRlTime.setVisibility(View.VISIBLE);
            mRlTime.bringToFront();
            mChronometer.setBase(SystemClock.elapsedRealtime());
            // Right after setBase the difference is about 0 ms, so minute is 0 and the format
            // becomes "00:%s".
            int minute = (int) ((SystemClock.elapsedRealtime() - mChronometer.getBase()) / 60 / 1000);
            mChronometer.setFormat("0" + String.valueOf(minute) + ":%s");
            mChronometer.start();// 开启录像计时
            // From here the 500 ms LED blink loop and the periodic mark/sync loop both run until
            // the stop branch below.
            sVideoCapturing = true;
            mHandler.sendEmptyMessage(MESSAGE_VIDEO_LED_RED_OPEN);
            mHandler.sendEmptyMessageDelayed(MESSAGE_VIDEO_MARK, AUTO_REMARK_TIME);
            mHandler.sendEmptyMessageDelayed(MESSAGE_GETNAME_VIDEO, AUTO_DIV_TIME / 2);
            if ("type_vid_fast".equals(mUsbType) && isAdded()) {
                SpeechMgr.getInstance(BaseApplication.getContext()).speakText(getContext().getResources().getString(R.string.str_start_video));
            }
        } else {
            // Stopping: closes the stream file, stops the pusher and clears the video status. It
            // syncs every segment implied by the elapsed time, which must be read before the
            // chronometer stops. It then resolves the current segment and applies any pending
            // mark.
            com.jiangdg.usbcamera.utils.FileUtils.releaseFile();
            mCameraHelper.stopPusher();

            B04Holder.getInstance(getContext()).setVideoStatus(false);
            Tracer.d(TAG, "stop record...");
            syncVideoFile(SystemClock.elapsedRealtime() - mChronometer.getBase());
            mChronometer.stop();
            mRlTime.setVisibility(View.GONE);
            sVideoCapturing = false;
            mCurVidoFilePath = getCurrentRecordingFilePath(false);
            markImpFile();
            mHandler.removeMessages(MESSAGE_VIDEO_LED_RED_CLOSE);
            mHandler.removeMessages(MESSAGE_VIDEO_LED_RED_OPEN);
            // After the blink loop is removed, this switches both LEDs off, and it also cuts
            // camera power unless the mode is the continuous burst.
            mHandler.sendEmptyMessage(MESSAGE_PIC_LED_RED_CLOSE);
            if ("type_vid_fast".equals(mUsbType)) {
                SpeechMgr.getInstance(BaseApplication.getContext()).speakText(getResources().getString(R.string.str_stop_video));
            }
            if (CarReceiverManager.isCarPlatform()) {// 提示
                ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getResources().getString(R.string.str_video_file_save_suc));
            }
            // The helper is released after every stop, so a new recording needs the camera to be
            // opened again.
            if (mCameraHelper != null) {
                mCameraHelper.release();
            }
        }
    }

    /**
     * Segment count is elapsed / AUTO_REMARK_TIME + 1. For example, 400000 ms with a 300000 ms
     * interval gives 2, so base.mp4 and base-1.mp4 are synced. The names follow the same base/"-N"
     * scheme as getCurrentRecordingFilePath.
     */
    private void syncVideoFile(long timeTemp) {
        int videoCount = (int) (timeTemp / AUTO_REMARK_TIME) + 1;// 视频文件数量取决于分割时间
        String path;
        for (int i = 0; i < videoCount; i++) {//视频同步以mOutputPath为基本
            if (i == 0) {//主要视频索引从0下标开始
                path = mOutputPath + ".mp4";
            } else {
                path = mOutputPath + "-" + i + ".mp4";
            }
            Tracer.w(TAG, "同步媒体库 path = " + path);
            FileUtils.syncMediaFile(getContext(), path);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens with one camera or fewer.
        if (mUsbDeviceList.size() <= 1) return;
        UsbDevice device = null;
        switch (v.getId()) {
            // Buttons 1 to 4 map to list indexes 0 to 3 and set mCamNumber, which the car watchdog
            // later reuses to request the same device.
            case R.id.btn_cam1: {
                device = mUsbDeviceList.get(0);
                mCamNumber = 0;
                break;
            }
            case R.id.btn_cam2:
                device = mUsbDeviceList.get(1);
                mCamNumber = 1;
                break;
            case R.id.btn_cam3:
                device = mUsbDeviceList.get(2);
                mCamNumber = 2;
                break;
            case R.id.btn_cam4:
                device = mUsbDeviceList.get(3);
                mCamNumber = 3;
                break;
            default:
                break;
        }
        // Preview is stopped and the pending watchdog and restart-video messages are cleared
        // before the new device is requested. This keeps the recovery path from acting in the
        // middle of the switch.
        switchStopPreview();// 先停止预览
        if (mHandler != null) {
            mPreviewDoing = false;//防止回调未触发，强制更新
            mHandler.removeMessages(MESSAGE_CHECK_ABS_CALLBACK);
            mHandler.removeMessages(MESSAGE_RESTART_VIDEO);
        }
        if (mCameraHelper != null) {
            mCameraHelper.getUSBMonitor().requestPermission(device);
        }
    }

    /**
     * Creates any missing directories and the file on the calling thread, then writes the address
     * on a new thread. FileOutputStream opened without append truncates, so the file holds only
     * the latest path. HostProperties.syncFos2File runs before close, and any error is only
     * printed.
     */
    public static void saveVideoPathToFile(final String address) {
        if (address == null) return;
        try {
            File file = new File(FILE_CFG_APP_VIDEO_ADDRESS);
            Tracer.e(TAG, "file path = " + FILE_CFG_APP_VIDEO_ADDRESS + ",address :" + address);
            if (!file.exists()) {
                File fileDir = file.getParentFile();
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                    Tracer.w(TAG, "Create directory ok");
                }
                file.createNewFile();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(FILE_CFG_APP_VIDEO_ADDRESS);
                        fos.write(address.getBytes());
                        HostProperties.syncFos2File(fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            ).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceCreated(CameraViewInterface cvi, Surface orgSurface) {
        // Starts preview once the surface exists, but only when the camera is already open and
        // preview is not yet running.
        if ((!mIsPreview) && mCameraHelper.isCameraOpened()) {
            Tracer.d(TAG, "start preview");
            mCameraHelper.startPreview(mUVCCameraView);
            mIsPreview = true;
        }
    }

    @Override
    public void onSurfaceChanged(CameraViewInterface cvi, Surface surface, int width, int height) {
    }

    @Override
    public void onSurfaceDestroy(CameraViewInterface cvi, Surface surface) {
        // Stops preview when the surface goes away, but only when preview is running and the
        // camera is open.
        if (mIsPreview && mCameraHelper.isCameraOpened()) {
            mCameraHelper.stopPreview();
            mIsPreview = false;
        }
    }

    /**
     * Segment chosen for marking, or "" when none. markImpFile applies it and clears it.
     * mCurVidoFilePath below is the segment most recently resolved as being recorded.
     */
    private String mNeedMakFilePath = "";
    private String mCurVidoFilePath = "";

    /**
     * Derives the current segment from a start time parsed from the last path part of mOutputPath:
     * index = (now − start) / AUTO_REMARK_TIME. For example, 420000 ms into a car recording
     * (180000 ms interval) gives index 2, so "base-2.mp4"; index 0 gives "base.mp4". If parsing
     * yields 0, it returns "".
     */
    private String getCurrentRecordingFilePath(boolean isMarking) {
        String path = "";
        Tracer.w(TAG, "重新命名文件：" + mOutputPath);
        if (!TextUtils.isEmpty(mOutputPath)) {
            String[] array = mOutputPath.split("\\/"); //按 "/" 分割
            int length = array.length;
            Tracer.w(TAG, "length：" + length);
            long longDate = 0;
            if (length > 1 && !TextUtils.isEmpty(array[length - 1])) {
                longDate = StringUtil.getStringToDate(array[length - 1]);
            }
            Tracer.w(TAG, "longDate：" + longDate);
            long index = -1;
            if (longDate != 0) {
                long vidTime = System.currentTimeMillis() - longDate;
                Tracer.w(TAG, "vidTime：" + vidTime);
                index = vidTime / (AUTO_REMARK_TIME);
            }
            Tracer.w(TAG, "index：" + index);
            if (index != -1) {// 文件名中没有时间则不标记
                Tracer.i(TAG, mOutputPath + ", index = " + index);
                String temp;
                if (index == 0) {
                    temp = mOutputPath + ".mp4";
                } else {
                    temp = mOutputPath + "-" + index + ".mp4";
                }
                // Marking toggles. Choosing the already-marked segment speaks a cancel message,
                // hides the indicator and returns "", which clears the mark. Any other segment
                // speaks "marked", shows the indicator and returns its path.
                if (isMarking) {
                    if (temp.equals(mNeedMakFilePath)) {
                        SpeechMgr.getInstance(mActivity.getApplicationContext()).speakText(getString(R.string.str_cancel_file_mark));
                        mTvImp.setVisibility(View.GONE);
                    } else {
                        SpeechMgr.getInstance(mActivity.getApplicationContext()).speakText(getString(R.string.str_file_marked));
                        mTvImp.setVisibility(View.VISIBLE);
                        path = temp;
                    }
                } else {
                    path = temp;
                }
            }
        }
        return path;
    }

    /**
     * Builds distinct "WxH" strings from the supported preview sizes. On the car platform, pic and
     * vid modes keep only heights 1080, 720 and 480. P23 phones drop sizes with both sides above
     * 900. For example, 1920x1080 is kept on the car platform but dropped on a P23 phone, and
     * 800x600 is dropped on the car platform. Returns null when no sizes are reported.
     */
    public List<String> getResolutionList() {
        List<String> mResolutionList;
        List<com.serenegiant.usb.Size> mSizeList = mCameraHelper.getSupportedPreviewSizes();
        if (mSizeList != null && mSizeList.size() != 0) {
            mResolutionList = new ArrayList<>();
            // One buffer is reused for every size. It is emptied on every path, including the
            // skips, so entries never run together.
            StringBuffer sb = new StringBuffer();
            for (com.serenegiant.usb.Size size : mSizeList) {
                if (null != size) {
                    sb.append(size.width);
                    sb.append("x");
                    sb.append(size.height);
                    Tracer.d(TAG, sb.toString());
                    if (!TextUtils.isEmpty(mUsbType) && CarReceiverManager.isCarPlatform()) {
                        if (mUsbType.contains(TYPE_PIC) && !(size.height == 1080 || size.height == 720 || size.height == 480)) {
                            sb.delete(0, sb.length());
                            continue;
                        } else if (mUsbType.contains(TYPE_VID) && !(size.height == 1080 || size.height == 720 || size.height == 480)) {
                            sb.delete(0, sb.length());
                            continue;
                        }
                    }
                    if (P23ReceiverManager.isP23Phone() && size.width > 900 && size.height > 900) {
                        sb.delete(0, sb.length());
                        continue;
                    }
                    if (!mResolutionList.contains(sb.toString())) {
                        mResolutionList.add(sb.toString());
                    } else {
                        Tracer.d(TAG, sb + " size is exist.");
                    }
                    sb.delete(0, sb.length());
                }
            }
        } else {
            mResolutionList = null;
        }
        return mResolutionList;
    }

    /**
     * Shows nothing when the size list is null. Picking "1280x720" splits on "x" into 1280 and 720
     * and saves it as the photo or video setting for the current mode. It then sets
     * mChangeResolution and asks the helper to apply the new size. Taps are ignored while the
     * camera is not open, and the dialog stays up.
     */
    public void showResolutionListDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_list, null);
        ListView listView = (ListView) view.findViewById(R.id.listview_dialog);
        List<String> resolutionList = getResolutionList();
        if (resolutionList == null) {
            Tracer.d(TAG, "resolutionList = null");
            return;
        }
        Tracer.d(TAG, "resolutionList.size = " + resolutionList.size());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, resolutionList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                    StringBuffer resolution = new StringBuffer();
                    String item = (String) parent.getItemAtPosition(position);
                    Tracer.d(TAG, "select resolution : " + item);
                    String[] tempArray = item.split("x");
                    if (tempArray.length >= 2) {
                        int width = Integer.valueOf(tempArray[0]);
                        int height = Integer.valueOf(tempArray[1]);
                        Tracer.d(TAG, "update resolution : " + width + "x" + height);
                        mChangeResolution = true;
                        resolution.append(width).append("x").append(height);
                        if (!TextUtils.isEmpty(mUsbType)) {
                            if (mUsbType.contains(TYPE_PIC)) {
                                SPSettingsUtils.saveMediaPicSolution(resolution.toString());
                            } else if (mUsbType.contains(TYPE_VID)) {
                                SPSettingsUtils.saveMediaVidSolution(resolution.toString());
                            }
                        }
                        if (mHandler != null) {
                            mHandler.removeMessages(MESSAGE_CHECK_ABS_CALLBACK);
                            mPreviewDoing = false;//防止回调未触发，强制更新
                        }
                        mCameraHelper.updateResolution(width, height);
                    }
                    mAlertDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.releaseInstance();
                    }
                }
            }
        });
        builder.setView(view);
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Stores the path as given. Unlike onCreate, it does not strip ".mp4", so video callers must
     * pass the base path.
     */
    public void setSaveFilePath(String path) {
        mOutputPath = path;
    }

    /**
     * Changes the mode at runtime. Frame handling and the capture branches read mUsbType on each
     * call, but mResolution chosen in onCreate is not recomputed.
     */
    public void setOperateType(String type) {
        Tracer.d(TAG, "设置操作类型：" + type);
        mUsbType = type;
    }

    public void switchStopPreview() {
        if (mIsPreview && mCameraHelper.isCameraOpened()) {
            mCameraHelper.stopPreview();
            mIsPreview = false;
        }
    }

    public void selectMutCamera() {
        CameraDialog.showDialog(mActivity);
    }

    @Override
    protected CustomWaitProgressDialog getProgressDialog() {
        // Created lazily on the application context and reused afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomWaitProgressDialog(mActivity.getApplicationContext()).createDialog();
        }
        return mProgressDialog;
    }

    private boolean getProgressDialogIsShowing() {
        if (mProgressDialog == null) {
            return false;
        }
        return mProgressDialog.isShowing();
    }

    private void finishProgressDialog() {
        // Dismisses only a dialog that already exists and is showing; it never creates one.
        if (getProgressDialogIsShowing()) {
            getProgressDialog().dismiss();
        }
    }

    /**
     * Shots saved so far in the current burst, from 0 to 3.
     */
    private int mConCapNum = 0;
    private int mPreCamNum = 0;//已回传的拍照预览帧数
    private int mPreVideoNum = 0;//已回传的录像预览帧数

    /**
     * Runs on each preview frame. It first clears the restart, failure and watchdog timeouts and
     * the no-camera tip, since a frame proves the camera works, and resets RESTART_NUM. QR mode
     * decodes every 17th frame and returns. Other modes count frames: the photo counter runs for
     * pic modes or pending in-video shots, the video counter for vid modes. Reaching CAPTURE_NUM
     * posts one capture or start-record message.
     */
    AbstractUVCCameraHandler.OnPreViewResultListener preViewResultListener = new AbstractUVCCameraHandler.OnPreViewResultListener() {
        @Override
        public void onPreviewResult(byte[] data) {
            if (mUsbType == null) {
                Tracer.d(TAG, "mUsbType = null");
                return;
            }
            if (mHandler != null) {
                mHandler.removeMessages(MESSAGE_RESTART_ACTIVITY);// 已有预览数据，取消重启检测
                mHandler.removeMessages(MESSAGE_OPEN_CAMERA_FAILED);
                mHandler.removeMessages(MESSAGE_CHECK_ABS_CALLBACK);
                if (mHandler.hasMessages(MESSAGE_NO_EXTERNAL_TIPS)) {
                    mHandler.removeMessages(MESSAGE_NO_EXTERNAL_TIPS);// 如果有外置摄像头，清除之前的提示
                }
                if (mPreviewDoing && CarReceiverManager.isCarPlatform()) {
                    mHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_ABS_CALLBACK, 1000);//防止回调丢失,1s内没有回传数据则重新打开摄像头
                }
            }
            GlobalDefine.RESTART_NUM = 0;
            if (isQrRequest()) { // 扫描二维码的情况
                mTime2Scan++;
                final Bitmap bitmap = ((TextureView) mUVCCameraView).getBitmap();
                if (mTime2Scan > SCAN_TIME) { // 每隔一段帧数解析一次二维码
                    mTime2Scan = 0;

                    // Decoding runs as a handler task. On success the text goes into mQRString,
                    // and MESSAGE_QR_SUCCESS finishes the scan.
                    mHandler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    CodeUtils.analyzeBitmap(bitmap, new CodeUtils.AnalyzeCallback() {
                                        @Override
                                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                            Tracer.w(TAG, "发现二维码： " + result);
                                            mQRString = result;
                                            mHandler.sendEmptyMessage(MESSAGE_QR_SUCCESS);
                                        }

                                        @Override
                                        public void onAnalyzeFailed() {
                                            Tracer.w(TAG, "二维码有误");
                                        }
                                    });
                                }
                            }
                    );
                }
                return;
            }
            if (mUsbType.contains(TYPE_PIC) || mIsCaptureOnVid || mIsConCaptureOnVid) {//视频或者照相需要回调
                mPreCamNum++;
            }
            if (mUsbType.contains(TYPE_VID)) {//视频或者照相需要回调
                mPreVideoNum++;
            }
            B04Holder.getInstance(getContext()).getCameraStatus();
            boolean isFinishVideo = B04Holder.getInstance(getContext()).getVideoStatus();
            mPreviewDoing = true;
            // A photo during recording is posted only when B04Holder reports recording active, a
            // shot is pending, and this is the third counted frame.
            if (isFinishVideo && (mIsCaptureOnVid || mIsConCaptureOnVid) && (mPreCamNum == CAPTURE_NUM)) {
                mHandler.sendEmptyMessage(MESSAGE_PIC_ON_VID);
                B04Holder.getInstance(getContext()).setCameraStatus(true);
            }

            if ("type_pic_fast".equals(mUsbType)) {
                B04Holder.getInstance(getContext()).setCameraStatus(true);
            } else if ("type_vid_fast".equals(mUsbType)) {
                B04Holder.getInstance(getContext()).setVideoStatus(true);
            }

            if (("type_pic_fast".equals(mUsbType) || "type_pic_continuous".equals(mUsbType))
                    && mPreCamNum == CAPTURE_NUM) {
                mHandler.sendEmptyMessage(MESSAGE_PIC_FAST);
            } else if ("type_vid_fast".equals(mUsbType)
                    && mPreVideoNum == CAPTURE_NUM && mPreCamNum == 0) {
                Tracer.d(TAG, "listener 一键录像");
                mHandler.sendEmptyMessage(MESSAGE_VID_FAST);
            }
        }
    };

    /**
     * Index into mUsbDeviceList of the selected camera. It stays 0 until a switch button is
     * pressed.
     */
    private int mCamNumber;

    /**
     * USB设备插拔监听
     */
    private UVCCameraHelper.OnMyDevConnectListener listener = new UVCCameraHelper.OnMyDevConnectListener() {

        @Override
        public void onAttachDev(UsbDevice device) {
            if (DEBUG) Tracer.d(TAG, "onAttachDev");
            displayCamera(device);
            // Only the first attach requests permission: for the first sorted device, or through
            // the helper's index 0 when the list is empty. The tip check 200 ms later then decides
            // whether the "no external camera" message stays.
            if (!mIsRequest) {
                mIsRequest = true;
                if (mCameraHelper != null) {
                    Tracer.d(TAG, "usb device count = " + mUsbDeviceList.size());
                    if (mUsbDeviceList != null && mUsbDeviceList.size() > 0) {
                        mCameraHelper.getUSBMonitor().requestPermission(mUsbDeviceList.get(0));
                    } else {
                        Tracer.d(TAG, "requeset open permission");
                        mCameraHelper.requestPermission(0);
                    }
                    mHandler.sendEmptyMessageDelayed(MESSAGE_REMOVE_NO_EXTERNAL_TIPS, 200);// 200ms 有时候反应偏慢，获取会误判为没有外置摄像头
                }
            }
        }

        @Override
        public void onDettachDev(UsbDevice device) {
            // Acts only if a request was made. It closes the camera, drops the device from the
            // list and posts the no-camera message after 250 ms. In video modes that message leads
            // to a recording restart attempt.
            if (mIsRequest) {
                mIsRequest = false;
                mCameraHelper.closeCamera();
                Tracer.d(TAG, device.getDeviceName() + " is out");
                mUsbDeviceList.remove(device);
                mHandler.sendEmptyMessageDelayed(MESSAGE_NO_EXTERNAL_TIPS, 250);
            }
        }

        @Override
        public void onConnectDev(UsbDevice device, boolean isConnected) {
            // A failed connection clears mIsPreview. A successful one sets it, shows a toast and
            // arms the 2 s restart watchdog, which the first frame cancels.
            if (!isConnected) {
                Tracer.e(TAG, "fail to connect,please check resolution params");
                mIsPreview = false;
            } else {
                mIsPreview = true;
                Tracer.e(TAG, "connecting");
                showToast(R.string.str_camera_open_external);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(MESSAGE_RESTART_ACTIVITY, 2000);// 展示摄像头数据时关闭
                }
                // A background thread waits 2.5 s, prepares a Looper, queries isCameraOpened, then
                // enters Looper.loop.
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

        @Override
        public void onDisConnectDev(UsbDevice device) {
            Tracer.d(TAG, "disconnecting");
            // Unless a resolution change is in progress, pending messages and LEDs are cleared and
            // the frame watchdog is disarmed.
            if (!mChangeResolution) {
                releseHandlerAndLed();
                mChangeResolution = false;
                mPreviewDoing = false;
            }
        }
    };

    /**************************广播接收器*****************************/
    public class StopReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Stops recording through the VID_FAST toggle, then cuts camera power 200 ms later.
            if ("com.zenbeza.stop.video".equals(action)) {
                Tracer.d(TAG, "接收到停止录像的广播");
                mHandler.sendEmptyMessage(MESSAGE_VID_FAST);
                mHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_CAMERA_POWER, 200);
            } else if ("com.zenbeza.start.camera.invideo".equals(action)) {
                Tracer.d(TAG, "接收到录像中拍照的广播");
                // Only sets the jpg path and flag here. The frame listener takes the shot after
                // three counted frames, and only while recording.
                mOutputPath = B04Holder.ROOT_PATH + "USBcamera/" + StringUtil.formatCurrDate() + ".jpg";
                mIsCaptureOnVid = true;
            } else if ("com.zenbeza.start.camera.continuous.invideo".equals(action)) {
                Tracer.d(TAG, "接收到录像中连续拍照的广播");
                mOutputPath = B04Holder.ROOT_PATH + "USBcamera/" + StringUtil.formatCurrDate() + ".jpg";
                mIsConCaptureOnVid = true;
            } else if ("com.zenbeza.file.marked".equals(action)) {
                Tracer.d(TAG, "接收到标记主要文件的广播");
                // Toggles the mark on the segment being recorded now; a repeat on the same segment
                // cancels it.
                mNeedMakFilePath = getCurrentRecordingFilePath(true);
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) { // 接收B04 耳机插拔广播
                // In the standard headset-plug broadcast, a "state" of 0 means unplugged. On B04
                // models, unplugging during a recording stops it and cuts camera power.
                int state = intent.getIntExtra("state", -1);
                Tracer.w(TAG, state == 0 ? "断开手咪" : "连接手咪");
                // 断开手咪且正在录像时停止录像
                if (ModelManager.supportB04()
                        && state == 0 && B04Holder.getInstance(context).getVideoStatus()) {
                    mHandler.sendEmptyMessage(MESSAGE_VID_FAST);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_CAMERA_POWER, 200);// 关闭电源
                }
            }
        }
    }
}
