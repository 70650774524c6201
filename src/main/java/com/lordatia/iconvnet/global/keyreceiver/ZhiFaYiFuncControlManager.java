/*
 * Holds device-control state (infrared, laser, torch, the ctrlJsd flags, file marking, recording
 * pause) and drives the music-stream volume, the camera torch and the switch from local recording
 * to a video call with the dispatcher. getInstance first asks the model receiver managers whether
 * a model-specific manager applies and returns that one's singleton; only otherwise does it build
 * and cache this class. In this class the light and infrared setters only record static flags, and
 * the LED and light-sensor methods do nothing. startVideoReturn pauses a running recording and
 * sets a pause flag, which restartVidioOrAudioIfNeed later reads to resume that same recording.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.AudioRecorderManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.zhifayi.activity.LocalAudioRecordActivity;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.lordatia.module_zhifayi.zhifayi2.framework.camera.CameraFrameManager;
import com.zenbeza.tracer.Tracer;

import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.sip.NgnAVSession;

public class ZhiFaYiFuncControlManager {

    private static final String TAG = "ZhiFaYiFuncControl";
    public static final int OFF_INT = 0;
    public static final int ON_INT = 1;

    /**
     * ASCII '1' and '0' as one-byte arrays, the byte forms of ON_INT and OFF_INT.
     */
    public static final byte[] ON = {0x31};
    public static final byte[] OFF = {0x30};

    protected static final int HANDLER_BRIGHT_RED = 1;
    protected static final int HANDLER_BRIGHT_GREEN = 2;

    /**
     * Set only when no model check matches; when one does, getInstance returns the other manager's
     * singleton and leaves this null, so deInit then releases nothing.
     */
    protected static ZhiFaYiFuncControlManager sInstance;

    /**
     * These flags are static, so every manager instance shares them, including the model-specific
     * one returned by getInstance.
     */
    public static boolean sInfraredOn;
    public static boolean sNormalInfrared;
    public static boolean sLaserLight;
    public static boolean sFlashTorch;

    public static boolean sJsdOn;
    public static boolean sJsdRed;
    public static boolean sJsdBlue;

    private AudioManager mAudioManager;
    private boolean mIsMute = false;
    private int mMaxVolume = 0;
    private boolean mIsOnPreview = false;
    /**
     * Static like the hardware flags, so the file mark set through any instance is the one
     * isMasking reports.
     */
    private static boolean sIsMasking;

    private Camera mCamera;
    private boolean mVideoCapturePause = false;
    private boolean mAudioRecordPause = false;

    /**
     * Cleared whenever turnOnOffFlashLight runs with isOn true; after that, toggle requests are
     * ignored until setCanOpenFlashLight(true) is called.
     */
    protected boolean mCanOpenFlashLight = true;

    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int msgId = msg.what;
            switch (msgId) {
                case HANDLER_BRIGHT_RED:
                    break;
                case HANDLER_BRIGHT_GREEN:
                    break;
            }
        }

    }

    /**
     * Reads the music-stream maximum once, and setStreamMute later restores half of it by integer
     * division, e.g. a maximum of 15 gives 7.
     */
    public ZhiFaYiFuncControlManager() {
        mAudioManager = (AudioManager) BaseApplication.getContext().getSystemService(
                Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    ;

    /**
     * The model checks run in a fixed order (I9, I8, CL310A, then the HECH6A1 check), so a device
     * matching several gets the first match. While sInstance is null they run again on every call.
     */
    public synchronized static ZhiFaYiFuncControlManager getInstance() {
        if (sInstance == null) {
            // 根据机型返回具体的实现类
            if(I9ReceiverManager.isI9Phone()) {
                return I9FuncControlManager.getInstance();
            }else if(I8ReceiverManager.isI8Phone()) {
                return I8FuncControlManager.getInstance();
            }else if(CL310ReceiverManager.isCL310APhone()) {
                return CL310FuncControlManager.getInstance();
            }else if (HECH6A1ReceiverManager.is5GZhifayi()) {
                return HECH6A1FuncControlManager.getInstance();
            }else{
                sInstance = new ZhiFaYiFuncControlManager();
            }
        }
        return sInstance;
    }

    /**
     * Releases and drops the cached base instance so the next getInstance builds a fresh one or
     * reruns the model checks.
     */
    public static void deInit() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    public void release() {

    }

    /**
     * While this is true, the non-I9 torch path returns at once and never touches the camera.
     */
    public void setOnPreview(boolean isOnPreview) {
        mIsOnPreview = isOnPreview;
    }

    public void ctrlInfrared(boolean isOn) {
        sInfraredOn = isOn;
    }

    public boolean infraredOn() {
        return sInfraredOn;
    }

    public void ctrlNormalInfrared(boolean isOn) {
        sNormalInfrared = isOn;
    }

    public void laserLightCtrl(boolean isOn) {
        sLaserLight = isOn;
    }

    public boolean isLaserLightOn() {
        return sLaserLight;
    }

    public void openFlashTorch(boolean isOn) {
        sFlashTorch = isOn;
    }

    public boolean isFlashTorchOn() {
        return sFlashTorch;
    }

    public void ctrlJsd(boolean isOn) {
        sJsdOn = isOn;
    }

    public void ctrlJsdRed(boolean isOn) {
        sJsdRed = isOn;
    }

    public void ctrlJsdBlue(boolean isOn) {
        sJsdBlue = isOn;
    }

    public void ctrlLed(int onOff) {
    }

    public void ctrlLedRedOn() {
    }

    public void ctrlLedGreenOn() {
    }

    public void ctrLedBlueOn() {
    }

    public void ctrlLedOff() {
    }

    public void ctrlLedBlink(boolean isLow) {
    }

    ;

    public boolean isOnlyPauseVideo() {
        return mVideoCapturePause;
    }

    public boolean isOnlyPauseAudio() {
        return mAudioRecordPause;
    }

    public static boolean isMasking() {
        return sIsMasking;
    }

    public static void setMasking(boolean isMasking) {
        sIsMasking = isMasking;
    }

    /**
     * Switches on the current volume rather than on a stored flag. At volume 0 it restores half
     * the maximum and speaks a prompt; at any other volume it sets 0. isMute is read only on API
     * 23 or later, where isStreamMute exists, and it goes only into the log.
     */
    public void setStreamMute() {
        mIsMute = !mIsMute;
        boolean isMute = false;
        if (Build.VERSION.SDK_INT >= 23) {
            isMute = mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        }
        int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (curVolume <= 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (mMaxVolume / 2),
                    AudioManager.FLAG_SHOW_UI);
            SpeechMgr.getInstance(BaseApplication.getContext())
                    .speakText(BaseApplication.getContext().getString(R.string.str_close_mute));
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
        }
        Tracer.i(TAG, "设置静音：curVolume: " + curVolume + " muteFlag: " + isMute);
    }

    public void registerLightSensor() {
    }

    public void unregisterLightSensor() {
    }

    /**
     * Moves the music stream one step up with the system volume UI shown; adjustVoiceLower does
     * the same one step down.
     */
    public void adjustVoiceRaise() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }

    public void adjustVoiceLower() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    /**
     * isOn true does not switch the torch on: it forces the torch off and clears
     * mCanOpenFlashLight. isOn false toggles the torch, but only while mCanOpenFlashLight is true.
     * I9 models toggle through openFlashTorch on the current instance, using the shared
     * sFlashTorch flag. Other models drive the camera directly, holding it in mCamera while the
     * torch is lit.
     */
    public void turnOnOffFlashLight(boolean isOn) {
        Tracer.i(TAG, "准备打开手电筒mCamera： " + mCamera);
        if (I9ReceiverManager.isI9Phone()) {
            if (isOn) {
                getInstance().openFlashTorch(false);
                mCanOpenFlashLight = false;
            } else {
                if (mCanOpenFlashLight) {
                    if (sFlashTorch) {
                        Tracer.i(TAG, "关闭手电筒");
                        getInstance().openFlashTorch(false);
                    } else {
                        Tracer.i(TAG, "开启手电筒");
                        getInstance().openFlashTorch(true);
                    }
                }
            }
        } else {
            // This return also skips the forced-off branch, so mCanOpenFlashLight stays unchanged
            // during preview.
            if (mIsOnPreview) return;
            try {
                if (isOn) {
                    // The camera is released and nulled so the next toggle reopens it instead of
                    // reusing a released object.
                    if (mCamera != null) {
                        Camera.Parameters param = mCamera.getParameters();
                        param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(param);
                        mCamera.stopPreview();
                        mCamera.release();
                        mCamera = null;
                        Tracer.i(TAG, "关闭手电筒");
                    }
                    mCanOpenFlashLight = false;
                } else {
                    if (mCanOpenFlashLight) {
                        if (mCamera != null) {
                            Camera.Parameters param = mCamera.getParameters();
                            // With a camera already held, the current flash mode sets the
                            // direction: off lights the torch and starts preview, anything else
                            // turns it off and releases the camera.
                            if (param.getFlashMode() == Camera.Parameters.FLASH_MODE_OFF) {
                                Tracer.i(TAG, "开启手电筒");
                                param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                mCamera.setParameters(param);
                                mCamera.startPreview();
                            } else {
                                param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                mCamera.setParameters(param);
                                mCamera.stopPreview();
                                mCamera.release();
                                mCamera = null;
                                Tracer.i(TAG, "关闭手电筒");
                            }
                        } else {
                            // With no camera held, the default camera is opened. If it already
                            // reports torch mode, nothing more happens and the camera stays held
                            // in mCamera.
                            mCamera = Camera.open();
                            if (mCamera != null) {
                                Camera.Parameters param = mCamera.getParameters();
                                if (param.getFlashMode() == Camera.Parameters.FLASH_MODE_TORCH) {
                                    return;
                                } else {
                                    Tracer.i(TAG, "开启手电筒");
                                    param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    mCamera.setParameters(param);
                                    mCamera.startPreview();
                                }
                            }

                        }

                    }
                }
            } catch (Exception e) {
                // Any failure while opening or configuring the camera is printed and the toggle
                // ends there. mCamera keeps whatever value it had reached.
                e.printStackTrace();
            }
        }
    }

    public void setCanOpenFlashLight(boolean canOpenFlashLight) {
        this.mCanOpenFlashLight = canOpenFlashLight;
    }

    /**
     * Each call flips the shared mark flag and speaks whether the file is now marked or the mark
     * was cancelled.
     */
    public void maskFileIfNeed() {
        if (!isMasking()) {
            setMasking(true);
            SpeechMgr.getInstance(BaseApplication.getContext()).speakText(
                    BaseApplication.getContext().getString(R.string.str_file_marked));
        } else {
            setMasking(false);
            SpeechMgr.getInstance(BaseApplication.getContext()).speakText(
                    BaseApplication.getContext().getString(R.string.str_cancel_file_mark));
        }
    }

    /**
     * Acts as a toggle. An existing P2P call is hung up, with a spoken prompt, and nothing else
     * happens. Otherwise it needs a valid SIP login and video-call support, then pauses any local
     * recording and calls the dispatcher with audio and video.
     */
    public void startVideoReturn() {
        if (NgnAVSession.hasP2pCall()) {
            Tracer.w(TAG, "AvSession is not null");
            SpeechMgr.getInstance(BaseApplication.getContext()).speakText(
                    BaseApplication.getContext().getString(R.string.stri_stop_video_dispatcher));
            NgnAVSession.hangupAllCall();
            return;
        }
        if (!SipLoginAccountInfo.isValid()) {
            Tracer.w(TAG, "login accout is invalid");
            return;
        }
        if (ModelManager.isSupportVideoCall()) {
            if (CameraFrameManager.getInstance().isCapturing()) {
                // Video capture is checked first, so at most one pause flag is set, and that flag
                // decides what restartVidioOrAudioIfNeed resumes.
                mVideoCapturePause = true;
                LocalVideoRecordActivity2.requestVideoRecordAction(BaseApplication.getContext(),
                        LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_END);
            } else if (AudioRecorderManager.getInstance().isAudioRecord()) {
                mAudioRecordPause = true;
                // The same launchActivity call resumes audio in restartVidioOrAudioIfNeed, so
                // pause and resume are the same request.
                LocalAudioRecordActivity.launchActivity(BaseApplication.getContext());
            }
            SpeechMgr.getInstance(BaseApplication.getContext()).speakText(
                    BaseApplication.getContext().getString(R.string.stri_start_video_dispatcher));
            SipCallUtil.callDispatcher(null, NgnMediaType.AudioVideo);
        } else {
            Tracer.d(TAG, "Account or device don't support vide call");
        }

    }

    /**
     * Resumes only what startVideoReturn paused, checking video before audio, and clears that flag
     * so a second call does nothing.
     */
    public void restartVidioOrAudioIfNeed() {
        if (mVideoCapturePause) {
            LocalVideoRecordActivity2.requestVideoRecordAction(BaseApplication.getContext(),
                    LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_START);
            mVideoCapturePause = false;
        } else if (mAudioRecordPause) {
            LocalAudioRecordActivity.launchActivity(BaseApplication.getContext());
            mAudioRecordPause = false;
        }
    }
}
