/*
 * Turns hardware key broadcasts on a few device models into app actions. A single shared instance
 * reads the key code, press kind and key status from each intent's extras, then branches on the
 * key code. The branches cover volume, mute, photo and video recording, the infrared camera, the
 * warning and laser lights, SOS and push-to-talk. Most keys act only on the release status and
 * then choose by short, long or double press. Push-to-talk instead acts on both press and release,
 * so it relies on receiving both broadcasts.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.InfraredChangeBean;
import com.lordatia.iconvnet.bean.MaskFilebean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.AudioRecorderManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;
import com.lordatia.iconvnet.zhifayi.activity.LocalAudioRecordActivity;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import org.fenvavia.ngn.sip.NgnAVSession;

/**
 * Stateful receiver: the volume press flags below live on the shared instance and carry over from
 * one broadcast to the next.
 */
public class CL310ReceiverManager extends BaseReceiverManager {

    private final static String TAG = "CL310ReceiverManager";

    /**
     * Codes read from the "key_code" extra; the first five equal Android's KeyEvent codes for
     * volume up, volume down, camera, F3 and F5, and the last two are the values this class
     * dispatches as SOS and PTT.
     */
    private static final int KEYCODE_VOLUME_UP = 24;
    private static final int KEYCODE_VOLUME_DOWN = 25;
    private static final int KEYCODE_CAMERA = 27;
    private static final int KEYCODE_F3 = 133;
    private static final int KEYCODE_F5 = 135;
    private static final int KEYCODE_SOS = 284;
    private static final int KEYCODE_PTT = 285;

    /**
     * Values of the "key_status" extra; a missing extra reads as 0 and is handled as a press.
     */
    private static final int KEY_STATUS_DOWN = 0;
    private static final int KEY_STATUS_UP = 1;

    /**
     * Values of the "key_event" extra; a missing extra reads as 0 and is handled as a short press.
     */
    private static final int KEY_EVENT_SHORTPRESS = 0;
    private static final int KEY_EVENT_LONGPRESS = 1;
    private static final int KEY_EVENT_DOUBLE_CLICK = 2;

    private static CL310ReceiverManager sInstance;

    /**
     * Set when the matching volume key is pressed and cleared when that key's long-press release
     * arrives.
     */
    private boolean mVolumeUpHasDown = false;
    private boolean mVolumeDownHasDown = false;
    private boolean mTakePicHasDown = false;

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static CL310ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new CL310ReceiverManager();
        }

        return sInstance;
    }

    /**
     * Compares Build.MODEL case-insensitively against three fixed model names; any other model
     * gives false.
     */
    public static boolean isCL310APhone() {
        return "CL310A".equalsIgnoreCase(Build.MODEL)|| "i7".equalsIgnoreCase(Build.MODEL)|| "I-10".equalsIgnoreCase(Build.MODEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        final String action = intent.getAction();

        // All three extras default to 0 when absent, so an intent without them reads as key code
        // 0, which matches no case and reaches the default branch.
        final int keyCode = intent.getIntExtra("key_code", 0);
        final int keyEvent = intent.getIntExtra("key_event", 0);
        final int keyStatus = intent.getIntExtra("key_status", 0);

        Tracer.i(TAG, "key_code: " + keyCode + " key_event: "
                + keyEvent + " key_status: " + keyStatus);
        // This check runs only after the extras are read and logged, so an intent with no action
        // is still traced before it is ignored.
        if (action == null) {
            return;
        }

        switch (keyCode){
            case KEYCODE_VOLUME_UP:
                //up
                if (keyStatus == KEY_STATUS_UP) {
                    //短按, 单击
                    if (keyEvent == KEY_EVENT_SHORTPRESS) {
                        // Short release raises the volume one step and then announces the change
                        // by speech.
                        ZhiFaYiFuncControlManager.getInstance().adjustVoiceRaise();
                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_volume_up));
                    } else if (keyEvent == KEY_EVENT_LONGPRESS) {
                        // Long release clears the held flag first and then mutes the stream;
                        // unlike the short press, this path gives no spoken feedback.
                        if (mVolumeUpHasDown) {
                            mVolumeUpHasDown = false;
                        }
                        // 长按, 静音
                        ZhiFaYiFuncControlManager.getInstance().setStreamMute();
                    }
                    //down
                } else {
                    // Any status other than release, including the default 0, records that volume
                    // up is held.
                    mVolumeUpHasDown = true;
                }
                break;
            case KEYCODE_VOLUME_DOWN:
                //up
                if (keyStatus == KEY_STATUS_UP) {
                    //短按, 单击
                    if (keyEvent == KEY_EVENT_SHORTPRESS) {
                        ZhiFaYiFuncControlManager.getInstance().adjustVoiceLower();
                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_volume_down));
                    } else if (keyEvent == KEY_EVENT_LONGPRESS) {
                        if (mVolumeDownHasDown) {
                            mVolumeDownHasDown = false;
                        }

                        // 长按，结束录像并打开录音页面
                        if (!NgnAVSession.hasP2pCall()) {
                            LocalVideoRecordActivity2.requestVideoRecordAction(context,
                                    LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_END);
                            LocalAudioRecordActivity.launchActivity(context);
                        }
                    }
                    //down
                } else {
                    mVolumeDownHasDown = true;
                }
                break;
            case KEYCODE_CAMERA:
                // Press broadcasts for the camera key are ignored; only the release chooses an
                // action.
                if (keyStatus == KEY_STATUS_UP) {
                    //短按, 单击
                    if (keyEvent == KEY_EVENT_SHORTPRESS) {
                        // 拍照
                        if (!NgnAVSession.hasP2pCall()) {
                            // While audio recording is running, the audio page is launched first.
                            // The video page is launched next, and the photo request is sent only
                            // after that launch call.
                            if (AudioRecorderManager.getInstance().isAudioRecord()) {
                                LocalAudioRecordActivity.launchActivity(context);
                            }
                            LocalVideoRecordActivity2.launchActivity(context);
                            LocalVideoRecordActivity2.requestVideoRecordAction(context,
                                    LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_TAKE_PHOTO);
                        }
                    } else if (keyEvent == KEY_EVENT_LONGPRESS) {
                        // 长按, 切换闪光灯
                        ZhiFaYiFuncControlManager.getInstance().turnOnOffFlashLight(false);
                        LocalVideoRecordActivity2.requestVideoRecordAction(context,
                                LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_FLASH_CHANGE);
                    }
                }


                break;
            case KEYCODE_F3:
                if (keyStatus == KEY_STATUS_UP) {
                    //短按, 单击
                    if (keyEvent == KEY_EVENT_SHORTPRESS) {
                        // 打开或关闭红外摄像头
                        if (ZhifayiSettingUtils.loadInfraredSwitch()) {
                            ZhifayiSettingUtils.saveInfraredSwitch(false);
                            SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_close_infrared_camera));
                            CL310FuncControlManager.getInstance().unregisterLightSensor();
                            EventBus.getDefault().post(new InfraredChangeBean(false));
                        } else {
                            ZhifayiSettingUtils.saveInfraredSwitch(true);
                            SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_open_infrared_camera));
                            EventBus.getDefault().post(new InfraredChangeBean(true, true));
                        }
                    } else if (keyEvent == KEY_EVENT_LONGPRESS) {
                        //长按, 警灯
                        CL310FuncControlManager.getInstance().ctrlJsd(!ZhiFaYiFuncControlManager.sJsdOn);
                    } else if (keyEvent == KEY_EVENT_DOUBLE_CLICK) {
                        // 打开或关闭激光灯
                        CL310FuncControlManager.getInstance().laserLightCtrl(!ZhiFaYiFuncControlManager.sLaserLight);
                    }
                }
                break;
            case KEYCODE_F5:
                if (keyStatus == KEY_STATUS_UP) {
                    //短按, 单击
                    if (keyEvent == KEY_EVENT_SHORTPRESS) {
                        // 开始录像
                        if (!NgnAVSession.hasP2pCall()) {
                            // Same order as the camera short press: the audio page comes first if
                            // recording, then the video page, then the start-recording request.
                            if (AudioRecorderManager.getInstance().isAudioRecord()) {
                                LocalAudioRecordActivity.launchActivity(context);
                            }
                            LocalVideoRecordActivity2.launchActivity(context);
                            LocalVideoRecordActivity2.requestVideoRecordAction(context,
                                    LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_START);
                        }
                    } else if (keyEvent == KEY_EVENT_LONGPRESS) {
                        // 长按, 视频回传
                        ZhiFaYiFuncControlManager.getInstance().startVideoReturn();
                    }
                }
                break;
            case KEYCODE_SOS:
                if (keyStatus == KEY_STATUS_UP) {
                    // Short SOS release posts an empty MaskFilebean on the default EventBus; long
                    // release sends SOS for the active conference id.
                    if (keyEvent == KEY_EVENT_SHORTPRESS) {
                        //短按
                        EventBus.getDefault().post(new MaskFilebean());
                    } else if (keyEvent == KEY_EVENT_LONGPRESS) {
                        //发送sos
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                    }

                }
                break;
            case KEYCODE_PTT:
                // Press starts PTT with the fixed arguments 0 and "0"; release stops it.
                if (keyStatus == KEY_STATUS_DOWN) {
                    //ptt down
                    ConferencesHolder.startPtt(context, 0, "0");
                } else if (keyStatus == KEY_STATUS_UP) {
                    //ptt up
                    ConferencesHolder.stopPtt(context);
                }
                break;
            default:
                break;
        }
    }
}
