/*
 * Turns hardware key broadcasts from I8-style handsets into app actions through one onReceive
 * switch on the intent action. Depending on the key, it starts or stops push-to-talk through
 * ConferencesHolder, sends SOS for the active conference, opens the local video, photo or audio
 * recording screens, or posts a focus event on the default EventBus. getInstance supplies the
 * receiver object, while isI8Phone and isDSJPhone only compare Build.MODEL. The recording keys do
 * nothing while NgnAVSession reports a point-to-point call.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.activity.LocalVideoRecordActivity;
import com.lordatia.iconvnet.bean.MaskFilebean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.AudioRecorderManager;
import com.lordatia.iconvnet.zhifayi.activity.LocalAudioRecordActivity;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import org.fenvavia.ngn.sip.NgnAVSession;

/**
 * 按键广播接受处理
 */
public class I8ReceiverManager extends BaseReceiverManager {

    private static final String TAG = "I8ReceiverManager";
    private static final String KEY_I8_PTT_UP = "android.intent.action.PTT.up";
    private static final String KEY_I8_PTT_DOWN = "android.intent.action.PTT.down";
    private static final String KEY_I8_VIDEO = "android.intent.action.Video.down";
    public static final String KEY_I8_FOCUS = "android.intent.action.Focus.down";
    private static final String KEY_I8_CAMERA = "android.intent.action.Camera.down";
    public static final String KEY_I8_LASER = "android.intent.action.Laser.down";
    public static final String KEY_I8_INFRARED = "android.app.action.setInfrared";
    public static final String KEY_I8_MEDIO = "android.intent.action.Media.down";
    /**
     * This action carries the press state in an isDown extra, unlike the separate PTT.down and
     * PTT.up actions, which each map straight to one start or stop call.
     */
    private static final String KEY_I8_PTT = "android.intent.action.ptyt.key";
    private static final String KEY_I8_SOS = "android.app.action.SOS.key";
    private static final String KEY_I8_SOS_LONGPRESS = "android.intent.action.SOS.longpress";

    private static I8ReceiverManager sInstance;
    private static long cameraTime;

    private static long videoTime;
    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static I8ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new I8ReceiverManager();
        }
        return sInstance;
    }

    /**
     * "I8" matches in any letter case, but "nz900t" matches only in exactly this case.
     */
    public static boolean isI8Phone() {
        return "I8".equalsIgnoreCase(Build.MODEL) ||
                "nz900t".equals(Build.MODEL);
    }
    /**
     * Checks the same model string that I9ReceiverManager.isI9Phone checks.
     */
    public static boolean isDSJPhone() {
        return "DSJ-A1".equalsIgnoreCase(Build.MODEL);
    }
    public static int captureType;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base handling runs first for every broadcast, including one with no action.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A switch on a null String would throw, so a broadcast without an action stops here.
        if (action == null) {
            return;
        }
        switch (action) {
            case KEY_I8_PTT:
                // The extra defaults to false, so a broadcast without it stops PTT rather than
                // starting it.
                boolean isDown = intent.getBooleanExtra("isDown", false);
                Tracer.i(TAG, "I8 ptt down：" + isDown);
                if (isDown) {
                    ConferencesHolder.startPtt(context, 0, "0");
                } else {
                    ConferencesHolder.stopPtt(context);
                }
                break;
            case KEY_I8_PTT_DOWN:
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case KEY_I8_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;
            case KEY_I8_SOS:
            case KEY_I8_SOS_LONGPRESS:
                // Short SOS and long-press SOS take the same path and both use the currently
                // active conference id.
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                break;
            case KEY_I8_VIDEO:
                if (!NgnAVSession.hasP2pCall()) {
                    // If an audio recording is running, the audio recording screen is launched
                    // first, and the video screen is launched right after it on the same key
                    // press.
                    if (AudioRecorderManager.getInstance().isAudioRecord()) {
                        LocalAudioRecordActivity.launchActivity(context);
                    }
                    LocalVideoRecordActivity.launchActivity(context, LocalVideoRecordActivity.VIDEO_ACTION.ACTION_RECORD_VIDEO);
                }
                break;

            case KEY_I8_CAMERA:
                if (!NgnAVSession.hasP2pCall()) {
                    if (AudioRecorderManager.getInstance().isAudioRecord()) {
                        LocalAudioRecordActivity.launchActivity(context);
                    }
                    LocalVideoRecordActivity.launchActivity(context, LocalVideoRecordActivity.VIDEO_ACTION.ACTION_TAKE_PHOTO);
                }
                break;
            case KEY_I8_MEDIO:
                if (!NgnAVSession.hasP2pCall()) {
                    // The media key mirrors the video key: if a video recording is running, its
                    // screen is brought up with ACTION_RECORD_VIDEO before the audio screen opens.
                    if (LocalVideoRecordActivity.mRecording) {
                        LocalVideoRecordActivity.launchActivity(context, LocalVideoRecordActivity.VIDEO_ACTION.ACTION_RECORD_VIDEO);
                    }
                    LocalAudioRecordActivity.launchActivity(context);
                }
                break;

            case KEY_I8_FOCUS:
                // The focus key only posts an empty MaskFilebean; whatever is subscribed on the
                // default EventBus decides what happens.
                EventBus.getDefault().post(new MaskFilebean());
                break;

            // Laser, infrared and any other action not listed above end up here and are ignored.
            default:
                break;
        }
    }
}
