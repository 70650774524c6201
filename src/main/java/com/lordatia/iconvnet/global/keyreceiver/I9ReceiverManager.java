/*
 * Maps key broadcasts from I9 (DSJ-A1) handsets to app actions in one onReceive switch. The keys
 * cover PTT press and release, SOS, the video, photo and audio recording screens, a laser toggle,
 * the torch, and a dispatch key that either hangs up or places a call. Call state is read from
 * NgnAVSession, and recording state from AudioRecorderManager and static fields of
 * LocalVideoRecordActivity. An extra non-key action restarts video recording that was stopped for
 * a dispatcher call.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lordatia.iconvnet.activity.LocalVideoRecordActivity;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.AudioRecorderManager;
import com.lordatia.iconvnet.zhifayi.activity.LocalAudioRecordActivity;

import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.sip.NgnAVSession;

public class I9ReceiverManager extends BaseReceiverManager {

    private static final String TAG = "I9ReceiverManager";

    /**
     *	对讲键
     */
    private static final String KEY_PTT_UP = "android.intent.action.UP_PTT_KEY";
    private static final String KEY_PTT_DOWN = "android.intent.action.DOWN_PTT_KEY";

    /**
     * 多媒体键
     */
    private static final String KEY_RECORD_VOICE = "android.intent.action.PRESS_RECORD_KEY";
    private static final String KEY_TAKE_PIC = "android.intent.action.PRESS_PIC_KEY";
    private static final String KEY_CAPTURE_VIDEO = "android.intent.action.PRESS_VIDEO_KEY";
    private static final String KEY_LONG_PRESS_VIDEO_KEY = "android.intent.action.LONG_PRESS_VIDEO_KEY";
    private final static String KEY_CALL_DISPATCH = "android.intent.action.PRESS_TRANS_IMG_KEY";

    /**
     * 功能键
     */
    private static final String KEY_SOS = "android.intent.action.SOS_KEY";

    /**
     * 手电筒
     */
    private static final String KEY_TORCH_CONTROL = "android.intent.action.LONG_PRESS_PIC_KEY";


    private static I9ReceiverManager sInstance;


    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static I9ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new I9ReceiverManager();
        }
        return sInstance;
    }

    /**
     * Checks the same model string as I8ReceiverManager.isDSJPhone.
     */
    public static boolean isI9Phone() {
        return "DSJ-A1".equalsIgnoreCase(Build.MODEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A switch on a null String would throw, so a broadcast without an action is dropped here.
        if (action == null) {
            return;
        }
        switch (action) {
            // Press and release arrive as two separate actions, each mapped to exactly one start
            // or stop call.
            case KEY_PTT_DOWN:
                ConferencesHolder.startPtt(context, 0, "0");
                break;

            case KEY_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;

            case KEY_SOS:
                // Sends SOS for whichever conference is currently active.
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                break;

            case KEY_CAPTURE_VIDEO:
                // The key is ignored during a point-to-point call. If an audio recording is
                // running, its screen is launched before the video screen.
                if (!NgnAVSession.hasP2pCall()) {
                    if (AudioRecorderManager.getInstance().isAudioRecord()) {
                        LocalAudioRecordActivity.launchActivity(context);
                    }
                    LocalVideoRecordActivity.launchActivity(context, LocalVideoRecordActivity.VIDEO_ACTION.ACTION_RECORD_VIDEO);
                }
                break;

            case KEY_LONG_PRESS_VIDEO_KEY:
                // Asks for the opposite of the current I9FuncControlManager.sLaserLight value, so
                // the long press acts as a toggle based on that flag.
                I9FuncControlManager.getInstance().laserLightCtrl(!I9FuncControlManager.sLaserLight);
                break;

            case KEY_CALL_DISPATCH:
                // The same key does two things: with a point-to-point call up it hangs up all
                // calls, otherwise it calls the dispatcher with audio and video.
                if (NgnAVSession.hasP2pCall()) {
                    Log.i(TAG, "已经建立通话.");
                    NgnAVSession.hangupAllCall();
                } else {
                    SipCallUtil.callDispatcher(null, NgnMediaType.AudioVideo);
                }
                break;

            case KEY_TORCH_CONTROL:

                // Below 15 the key is ignored. At 15 or more it calls turnOnOffFlashLight(false)
                // on the ZhiFaYiFuncControlManager instance.
                if (NoscreenKeyHolder.getInstance(context).getBatteryPct() >= 15){
                    ZhiFaYiFuncControlManager.getInstance().turnOnOffFlashLight(false);
                }

                break;

            case KEY_TAKE_PIC:
                if (!NgnAVSession.hasP2pCall()) {
                    if (AudioRecorderManager.getInstance().isAudioRecord()) {
                        LocalAudioRecordActivity.launchActivity(context);
                    }
                    LocalVideoRecordActivity.launchActivity(context, LocalVideoRecordActivity.VIDEO_ACTION.ACTION_TAKE_PHOTO);
                }
                break;

            case KEY_RECORD_VOICE:
                if (!NgnAVSession.hasP2pCall()) {
                    // Mirrors the video and photo keys: if a video recording is running, its
                    // screen is launched before the audio recording screen.
                    if (LocalVideoRecordActivity.mRecording) {
                        LocalVideoRecordActivity.launchActivity(context, LocalVideoRecordActivity.VIDEO_ACTION.ACTION_RECORD_VIDEO);
                    }
                    LocalAudioRecordActivity.launchActivity(context);
                }
                break;

            case "action_Restart_Camera":
                // This is an internal action, not a key. It relaunches video recording only when
                // sStopCaptureByCallDispatcher is set, and it clears the flag first, so a repeated
                // broadcast does nothing.
                if (LocalVideoRecordActivity.sStopCaptureByCallDispatcher) {
                    LocalVideoRecordActivity.sStopCaptureByCallDispatcher = false;

                    LocalVideoRecordActivity.launchActivity(context, LocalVideoRecordActivity.VIDEO_ACTION.ACTION_RECORD_VIDEO);
                }

                break;

            default:
                break;
        }

    }
}
