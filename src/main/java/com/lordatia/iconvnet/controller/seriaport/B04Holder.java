/*
 * Turns key codes read from the B04 serial accessory into app actions: push-to-talk, SOS, audio
 * recording, video recording and photo capture. It also switches the accessory's LEDs and UVC
 * camera power by sending hex commands back over the port. init creates the singleton and then
 * initial opens the port, and deInit closes it. dealSerialB04 reads the three state flags and
 * posts delayed messages to EventHandler on the main looper, which starts the record activities or
 * sends broadcasts. Public setters let other components report camera and video state back into
 * those flags.
 */
package com.lordatia.iconvnet.controller.seriaport;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.AudioRecordActivity;
import com.lordatia.iconvnet.activity.PluginTestActivity;
import com.lordatia.iconvnet.activity.VideoRecordActivity;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T320ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.dmr.seriaport.SeriaPort;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.fenvavia.ngn.sip.NgnAVSession;

public class B04Holder {

    private static final String TAG = "B04Holder";

    private Context mContext;

    /**
     * Base directory for the USBcamera files, set by the constructor; it is null until an instance
     * is built, so the static path helpers assume getInstance has already run.
     */
    public static String ROOT_PATH;

    /**
     * Key codes from the accessory, matched exactly by dealSerialB04; the long-press codes are two
     * 8-character codes joined, e.g. B04_PTT_CAMERA_LONG starts with B04_PTT_CAMERA_DOWN.
     */
    public static final String B04_PTT_RECORD = "7E0202EF";
    public static final String B04_PTT_SOS = "7E0203EF";
    public static final String B04_PTT_CAMERA = "7E0205EF7E0215EF";
    public static final String B04_PTT_CAMERA_LONG = "7E0205EF7E0285EF";
    public static final String B04_PTT_VEDIO = "7E0204EF7E0214EF";
    public static final String B04_PTT_VEDIO_LONG = "7E0204EF7E0284EF";

    /**
     * The press-only camera and video codes are the two that addCmd puts into cmdList.
     */
    private static final String B04_PTT_CAMERA_DOWN = "7E0205EF";
    private static final String B04_PTT_VEDIO_DOWN = "7E0204EF";
    private static final String B04_PTT_RECORD_LONG = "7E0202EF7E0282EF";
    private static final String B04_PTT_SOS_LONG = "7E0203EF7E0283EF";


    public static final String B04_PTT_START = "7E0211EF";
    public static final String B04_PTT_STOP = "7E0289EF";

    /**
     * Outgoing commands: Utils.hexStr2Str converts the hex text and MediaOp.sendDmrAt writes it,
     * in the LED and power methods below.
     */
    public static final String B04_LED_RED_ON = "7E0221EF";
    public static final String B04_LED_RED_OFF = "7E0222EF";

    public static final String B04_LED_GREEN_ON = "7E0223EF";
    public static final String B04_LED_GREEN_OFF = "7E0224EF";

    public static final String B04_UVC_ON = "7E0225EF";
    public static final String B04_UVC_OFF = "7E0226EF";

    /**
     * Static list that addCmd fills with the camera and video press codes when an instance is
     * constructed.
     */
    public static List<String> cmdList = new ArrayList<>();

    /**
     * Instance state: sRecording is toggled by the RECORD_ON/OFF messages, sPhotoCapturing only
     * through setCameraStatus, and sVideoRecording goes true through setVideoStatus(true) and
     * false through a delayed reset message.
     */
    private boolean sPhotoCapturing;
    private boolean sVideoRecording;
    private boolean sRecording;


    /**
     * Broadcast actions for the media components; the two in-video camera actions go out through
     * sendParaBroadcast with an OUTPUT_PATH extra.
     */
    public static final String STOP_VIDEO_ACTIVITY_BROADCAST = "com.zenbeza.stop.activity";
    public static final String STOP_VIDEO_BROADCAST = "com.zenbeza.stop.video";
    public static final String START_CAMERA_BROADCAST = "com.zenbeza.start.camera";
    public static final String START_CAMERA_IN_VIDEO_BROADCAST = "com.zenbeza.start.camera.invideo";
    public static final String START_VIDEO_BROADCAST = "com.zenbeza.start.video";
    public static final String START_CAMERA_CONTINUOUS_BROADCAST = "com.zenbeza.start.camera.continuous";
    public static final String START_CAMERA_CONTINUOUS_IN_VIDEO_BROADCAST = "com.zenbeza.start.camera.continuous.invideo";
    public static final String STOP_AUDIO_BROADCAST = "com.zenbeza.stop.audio";
    public static final String START_FILE_MARKED = "com.zenbeza.file.marked";

    public static final String SUFFIX_JPEG = ".jpg";
    public static final String SUFFIX_AUDIO = ".wav";
    private static final String SUFFIX_VIDEO = ".mp4";

    private static B04Holder sInstance;
    /**
     * Static gate for HANDLER_UVC_ON: once set, further start-video messages do nothing until
     * setInitStatus posts the reset.
     */
    private static boolean sIniting;

    /**
     * Message codes handled by EventHandler; each delay is chosen where the message is posted.
     */
    private static final int HANDLER_UVC_ON = 1;
    private static final int HANDLER_UVC_OFF = 2;
    private static final int HANDLER_UVC_CAMERA_ON = 3;
    private static final int HANDLER_UVC_CAMERA_CONTINUOUS_ON = 4;
    private static final int HANDLER_RECORD_ON = 5;
    private static final int HANDLER_RECORD_OFF = 6;
    private static final int HANDLER_RESET_VIDEO_STATUS = 7;
    private static final int HANDLER_RESET_INIT_STATUS = 8;
    private static final int HANDLER_AUTO_STOP_VIDEO_DELAY = 9;
    private static final int HANDLER_AUTO_STOP_AUDIO_DELAY = 16;

    /**
     * Set to null by deInit, which is why setInitStatus and setVideoStatus check it before
     * posting.
     */
    private EventHandler mEventHandler;

    /**
     * A null context falls back to the application context. ROOT_PATH is the app-specific DCIM
     * directory above API 28 and the external storage root below that.
     */
    private B04Holder(Context context) {

        if (context == null) {
            context = BaseApplication.getContext();
        }
        mContext = context;

        if (Build.VERSION.SDK_INT > 28) {
            ROOT_PATH = mContext.getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator;
        } else {
            ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        mEventHandler = new EventHandler();
        addCmd();
    }

    private void addCmd() {
        cmdList.add(B04_PTT_CAMERA_DOWN);
        cmdList.add(B04_PTT_VEDIO_DOWN);
    }

    /**
     * Double-checked creation under the class lock; the context only matters on the first call,
     * and later calls return the existing instance unchanged.
     */
    public static B04Holder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (B04Holder.class) {
                if (sInstance == null) {
                    Tracer.d(TAG, "重新构造B04Holder");
                    sInstance = new B04Holder(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Returns without building the instance or opening the port on DMR devices whose DMR uses
     * ttyMT0; otherwise it creates the singleton, then opens the port.
     */
    public static void init(Context context) {
        if (PocBridgeManager.isDmrDevice(context) && PocBridgeManager.isDmrUseTtyMT0()) {
            return;
        }
        getInstance(context);
        initial(context);
    }

    /**
     * Default device node; initial may replace it per phone model, and since it is static the
     * replacement persists for later calls.
     */
    private static String B04_PORT_PATH = "/dev/ttyMT0";
    private static String PD01_PORT_PATH = "/dev/ttysWK3";

    private static final int B04_BAUD_RATE = 115200;

    /**
     * Acts only on B04-capable models. P23, P28 and P29 phones use a dedicated node, PD01 phones
     * use the ttysWK3 node, and others keep ttyMT0, opened at 115200 baud. The AudioManager is
     * read only for the log line.
     */
    public static void initial(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (ModelManager.supportB04()) {
            Tracer.d(TAG, "support: " + ModelManager.supportB04() + ", Headset: " + audioManager.isWiredHeadsetOn());
            if (P23ReceiverManager.isP23Phone() || T320ReceiverManager.isP28Phone() || GlobalReceiverManager.isP29Phone()) {
                B04_PORT_PATH = "/dev/ttyMTSHOUMI";
            } else if (PD01ReceiverManager.isPD01Phone()) {
                B04_PORT_PATH = PD01_PORT_PATH;
            }

            SeriaPort.init(B04_PORT_PATH, B04_BAUD_RATE);
        }
    }

    /**
     * Closes the port and removes three pending message types, then drops the handler. Because the
     * handler is already null, setVideoStatus(false) posts nothing; the flags are discarded with
     * the instance when sInstance is cleared.
     */
    public static void deInit() {
        if (sInstance != null) {
            Tracer.d(TAG, "deInit B04Holder");
            SeriaPort.deInit();
            sInstance.mEventHandler.removeMessages(HANDLER_UVC_ON);
            sInstance.mEventHandler.removeMessages(HANDLER_UVC_OFF);
            sInstance.mEventHandler.removeMessages(HANDLER_UVC_CAMERA_ON);
            sInstance.mEventHandler = null;
            sInstance.setCameraStatus(false);
            sInstance.setVideoStatus(false);
            sInstance = null;
        }
    }

    /**
     * Dispatches on the exact code string, so order must not be null and unknown codes fall
     * through with no effect. singlePress only decides whether the 24-hour plugin-test auto-stop
     * is scheduled.
     */
    public void dealSerialB04(String order, boolean singlePress) {
        switch (order) {
            case B04_PTT_START:
                Tracer.d(TAG, "start ptt");
                // PD01 phones, and DMR devices where POC is neither master nor holding PTT, get a
                // PTT down broadcast for the radio; all others start PTT in the conference layer
                // with id "0".
                if (PD01ReceiverManager.isPD01Phone() || (PocBridgeManager.isDmrDevice(mContext) && !PocBridgeManager.isPocMaster() && !PocBridgeManager.pttInPoc())) {
                    Tracer.i(TAG, "B04 dmr speak");
                    sendMediaBroadcast("android.intent.action.PTT.down");
                } else {
                    ConferencesHolder.startPtt(BaseApplication.getContext(), 0, "0");
                }
                break;

            case B04_PTT_STOP:
                Tracer.d(TAG, "stop ptt");
                if (PD01ReceiverManager.isPD01Phone() || (PocBridgeManager.isDmrDevice(mContext) && !PocBridgeManager.isPocMaster() && !PocBridgeManager.pttInPoc())) {
                    sendMediaBroadcast("android.intent.action.PTT.up");
                } else {
                    ConferencesHolder.stopPtt(BaseApplication.getContext());
                }
                break;

            // Ignored during a P2P call. If video or photo is active, the camera is stopped 20 ms
            // later and recording starts at 200 ms instead of 10 ms, so the camera has released
            // first. A second press while recording stops it after 10 ms.
            case B04_PTT_RECORD:  //录音按键

                if (NgnAVSession.hasP2pCall()) {
                    Tracer.d(TAG, "video calling.");
                    return;
                }

                Tracer.d(TAG, "click record button , mRecoding = " + sRecording + ", " +
                        " sPhotoCapturing = " + sPhotoCapturing + ", sVideoRecording = " + sVideoRecording);

                int delayRec = 10;

                if (sVideoRecording || sPhotoCapturing) {
                    mEventHandler.sendEmptyMessageDelayed(HANDLER_UVC_OFF, 20);
                    sendMediaBroadcast(STOP_VIDEO_ACTIVITY_BROADCAST);
                    delayRec = 200;
                }

                if (sRecording) {
                    mEventHandler.sendEmptyMessageDelayed(HANDLER_RECORD_OFF, 10);
                } else {
                    mEventHandler.sendEmptyMessageDelayed(HANDLER_RECORD_ON, delayRec);

                    // 1000*60*60*24 = 86,400,000 ms, a 24-hour delay before
                    // HANDLER_AUTO_STOP_AUDIO_DELAY checks whether to stop.
                    if (PluginTestActivity.sOldTestAudioFlag && singlePress) {
                        mEventHandler.sendEmptyMessageDelayed(HANDLER_AUTO_STOP_AUDIO_DELAY, 1000 * 60 * 60 * 24);
                    }
                }

                break;
            case B04_PTT_SOS:  //sos 按钮
                if (PocBridgeManager.isDmrDevice(mContext) && !PocBridgeManager.isPocMaster() && !PocBridgeManager.pttInPoc()) {
                    sendMediaBroadcast("android.intent.zrk.button2.longpress");
                } else {
                    HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                }
                break;
            // Any audio recording is stopped first. When not yet filming, it powers the UVC camera
            // over serial and opens the video activity 200 ms later to give the camera time; when
            // filming, it stops after 200 ms.
            case B04_PTT_VEDIO:    //录像按键

                if (NgnAVSession.hasP2pCall()) {
                    Tracer.d(TAG, "video calling.");
                    return;
                }

                if (sRecording) {
                    mEventHandler.sendEmptyMessageDelayed(HANDLER_RECORD_OFF, 10);
                }

                Tracer.d(TAG, "sVideoRecording = " + sVideoRecording);

                if (!sVideoRecording) {
                    sendPowerOnCmd();
                    mEventHandler.sendEmptyMessageDelayed(HANDLER_UVC_ON, 200);
                    if (PluginTestActivity.sOldTestFlag && singlePress) {
                        mEventHandler.sendEmptyMessageDelayed(HANDLER_AUTO_STOP_VIDEO_DELAY, 1000 * 60 * 60 * 24);
                    }

                } else {
                    Tracer.d(TAG, "stop video");
                    mEventHandler.sendEmptyMessageDelayed(HANDLER_UVC_OFF, 200);
                }

                break;
            // The long-press release only matters while filming, when it asks the recorder to mark
            // the current file.
            case B04_PTT_VEDIO_LONG:   //录像按键长按松开
                if (sVideoRecording) {
                    Tracer.e(TAG, "发送标记文件广播");
                    sendMediaBroadcast(START_FILE_MARKED);
                } else {
                    Tracer.e(TAG, "不在录像，长按无效");
                }

                break;
            // While filming, a press takes a still through the video activity with a fresh jpg
            // path and returns without powering the camera again. Otherwise it powers up and opens
            // the photo activity after 200 ms, or shows a toast if a capture is already running.
            case B04_PTT_CAMERA:   //拍照按键

                if (NgnAVSession.hasP2pCall()) {
                    Tracer.d(TAG, "video calling.");
                    return;
                }
                Tracer.d(TAG, "sPhotoCapturing = " + sPhotoCapturing + ", sVideoRecording = " + sVideoRecording + ", isRecording = " + sRecording);

                if (sRecording) {
                    mEventHandler.sendEmptyMessageDelayed(HANDLER_RECORD_OFF, 10);
                }

                if (sVideoRecording) {
                    sendParaBroadcast(START_CAMERA_IN_VIDEO_BROADCAST, getCaptureTempJpgFilePath()); //录视频中拍照
                    return;
                }

                if (!sPhotoCapturing) {
                    sendPowerOnCmd();
                    mEventHandler.sendEmptyMessageDelayed(HANDLER_UVC_CAMERA_ON, 200);
                } else {
                    ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_taking_pictures));
                }
                break;
            // Unlike the single press, this case continues after the in-video broadcast to the
            // capturing check, so it can also power up and start continuous capture.
            case B04_PTT_CAMERA_LONG:   //拍照长按,连续拍照

                if (NgnAVSession.hasP2pCall()) {
                    Tracer.d(TAG, "video calling.");
                    return;
                }
                Tracer.d(TAG, "连续拍照 sPhotoCapturing = " + sPhotoCapturing + ", sVideoRecording = " + sVideoRecording);

                if (sVideoRecording) {
                    sendParaBroadcast(START_CAMERA_CONTINUOUS_IN_VIDEO_BROADCAST, getCaptureTempJpgFilePath());
                }

                if (!sPhotoCapturing) {
                    sendPowerOnCmd();
                    mEventHandler.sendEmptyMessageDelayed(HANDLER_UVC_CAMERA_CONTINUOUS_ON, 200);
                } else {
                    ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_taking_pictures));
                }
                break;
        }

    }

    /**
     * Bound to the main looper, so every state change driven by these messages runs on the main
     * thread; dealSerialB04 itself only posts.
     */
    public class EventHandler extends Handler {

        EventHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_UVC_ON:
                    // Sets the gate before starting, so repeated video presses within the gate
                    // window open only one video activity.
                    if (!sIniting) {
                        sIniting = true;
                        sendMediaBroadcast(START_VIDEO_BROADCAST);
                        startMediaActivity(getVideoPath(), "type_vid_fast");
                    }
                    break;

                case HANDLER_UVC_OFF:
                    // setVideoStatus(false) posts the flag reset 10 ms later, so sVideoRecording
                    // still reads true right after this message.
                    setVideoStatus(false);
                    sendMediaBroadcast(STOP_VIDEO_BROADCAST);
                    break;

                case HANDLER_UVC_CAMERA_ON:
                    sendMediaBroadcast(START_CAMERA_BROADCAST);
                    startMediaActivity(getCaptureTempJpgFilePath(), "type_pic_fast");
                    break;

                case HANDLER_UVC_CAMERA_CONTINUOUS_ON:
                    sendMediaBroadcast(START_CAMERA_CONTINUOUS_BROADCAST);
                    startMediaActivity(getCaptureTempJpgFilePath(), "type_pic_continuous");
                    break;

                // Marks recording true as soon as the activity is launched, without waiting for it
                // to actually start.
                case HANDLER_RECORD_ON:
                    Intent i = new Intent(mContext, AudioRecordActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("type", "start");
                    mContext.startActivity(i);
                    setRecordStatus(true);
                    break;

                case HANDLER_RECORD_OFF:
                    Tracer.i(TAG, "发送停止录音广播 :" + sRecording);
                    sendMediaBroadcast(STOP_AUDIO_BROADCAST);
                    setRecordStatus(false);
                    break;

                case HANDLER_RESET_VIDEO_STATUS:
                    sVideoRecording = false;
                    break;

                case HANDLER_RESET_INIT_STATUS:
                    sIniting = false;
                    break;

                // After 24 hours, stops only if the video test flag is still set and video is
                // still recording; it also clears the audio test flag.
                case HANDLER_AUTO_STOP_VIDEO_DELAY:
                    if (PluginTestActivity.sOldTestFlag && getVideoStatus()) {
                        Tracer.d(TAG, "pluginTest , after 24 hours, stop video");
                        sendEmptyMessageDelayed(HANDLER_UVC_OFF, 200);
                        PluginTestActivity.sOldTestAudioFlag = false;
                    }
                    break;

                // Audio counterpart: stops the recording after 10 ms when the audio test is still
                // running, and clears the video test flag.
                case HANDLER_AUTO_STOP_AUDIO_DELAY:
                    if (PluginTestActivity.sOldTestAudioFlag && getRecordStatus()) {
                        Tracer.d(TAG, "pluginTest , after 24 hours, stop audio");
                        sendEmptyMessageDelayed(HANDLER_RECORD_OFF, 10);
                        PluginTestActivity.sOldTestFlag = false;
                    }
                    break;
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because mContext may be the application context rather
     * than an activity. OUTPUT_PATH and ask_type tell the activity where to save and which mode to
     * run.
     */
    private void startMediaActivity(String filePath, String askType) {
        Intent mediaIntent = new Intent(mContext, VideoRecordActivity.class);
        mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mediaIntent.putExtra("OUTPUT_PATH", filePath);
        Tracer.d(TAG, "start activivty ，askType = " + askType + ", filePath = " + filePath);
        mediaIntent.putExtra("ask_type", askType);
        mContext.startActivity(mediaIntent);
    }

    /**
     * Carries the target file path as OUTPUT_PATH; unlike sendMediaBroadcast it adds no foreground
     * flag.
     */
    private void sendParaBroadcast(String action, String filePath) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("OUTPUT_PATH", filePath);
        mContext.sendBroadcast(intent);
    }

    private void sendMediaBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Foreground delivery gives receivers higher priority on API 26 and above; older versions
        // send it plain.
        if (Build.VERSION.SDK_INT >= 26) {  //android8.0以上，以前台广播发送
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        }
        mContext.sendBroadcast(intent);
    }

    public boolean getCameraStatus() {
        return sPhotoCapturing;
    }

    public void setCameraStatus(boolean isCapturing) {
        Tracer.i(TAG, "setCameraStatus:" + isCapturing);
        sPhotoCapturing = isCapturing;
    }

    public boolean getRecordStatus() {
        return sRecording;
    }

    public void setRecordStatus(boolean isRecording) {
        sRecording = isRecording;
    }

    public boolean getVideoStatus() {
        return sVideoRecording;
    }

    /**
     * The argument is not read: it always schedules the sIniting reset one second later, which
     * reopens the HANDLER_UVC_ON gate, and does nothing after deInit.
     */
    public void setInitStatus(boolean iniTStatus) {
        if (mEventHandler != null) {
            mEventHandler.sendEmptyMessageDelayed(HANDLER_RESET_INIT_STATUS, 1000);
        }
    }

    /**
     * Setting true takes effect at once; clearing is deferred 10 ms through the handler and is
     * skipped entirely once the handler is gone.
     */
    public void setVideoStatus(boolean videoStatus) {
        if (videoStatus) {
            sVideoRecording = true;
        } else if (mEventHandler != null) {
            mEventHandler.sendEmptyMessageDelayed(HANDLER_RESET_VIDEO_STATUS, 10);
        }
    }

    /**
     * Builds ROOT_PATH + "USBcamera/" + formatted current date + ".jpg" and makes sure the folder
     * exists before returning.
     */
    public String getCaptureTempJpgFilePath() {
        String path = ROOT_PATH + "USBcamera/" + StringUtil.formatCurrDate() + SUFFIX_JPEG;
        checkFile(path);
        return path;
    }

    public static String getVideoPath() {
        // 录像文件路径及文件名
        String path = ROOT_PATH + "USBcamera/" + StringUtil.formatCurrDate() + SUFFIX_VIDEO;
        checkFile(path);
        return path;
    }

    /**
     * Creates only the parent folders, not the file; the mkdirs result is ignored.
     */
    private static void checkFile(String path) {
        File f = new File(path);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
    }

    /**
     * Each LED command is sent only on B04 models with the port enabled, and is silently skipped
     * otherwise.
     */
    public static void ctrlLedRedOn() {
        if (ModelManager.supportB04()) {
            if (SeriaPort.isPortEnable()) {
                MediaOp.sendDmrAt(Utils.hexStr2Str(B04_LED_RED_ON));
            }
        }
    }

    public static void ctrlLedRedOff() {
        if (ModelManager.supportB04()) {
            if (SeriaPort.isPortEnable()) {
                MediaOp.sendDmrAt(Utils.hexStr2Str(B04_LED_RED_OFF));
            }
        }
    }

    public static void ctrlLedGreenOn() {
        if (ModelManager.supportB04()) {
            if (SeriaPort.isPortEnable()) {
                MediaOp.sendDmrAt(Utils.hexStr2Str(B04_LED_GREEN_ON));
            }
        }
    }

    public static void ctrlLedGreenOff() {
        if (ModelManager.supportB04()) {
            if (SeriaPort.isPortEnable()) {
                MediaOp.sendDmrAt(Utils.hexStr2Str(B04_LED_GREEN_OFF));
            }
        }
    }

    public static boolean isPowerOn = false;

    /**
     * dealSerialB04 calls this 200 ms before the message that opens the photo or video activity.
     */
    public static void sendPowerOnCmd() {
        if (ModelManager.supportB04()) {
            if (SeriaPort.isPortEnable()) {
                MediaOp.sendDmrAt(Utils.hexStr2Str(B04_UVC_ON));
                Log.i(TAG, "sendPowerOnCmd -- " + B04_UVC_ON);
            }
        }
    }

    public static void sendPowerOffCmd() {
        if (ModelManager.supportB04()) {
            if (SeriaPort.isPortEnable()) {
                MediaOp.sendDmrAt(Utils.hexStr2Str(B04_UVC_OFF));
                Log.i(TAG, "sendPowerOffCmd -- " + B04_UVC_OFF);
            }
        }
    }

}
