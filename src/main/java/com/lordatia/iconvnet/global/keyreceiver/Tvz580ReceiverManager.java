/*
 * Turns key broadcasts from tvz580 devices into recorder, photo, PTT and event-bus actions, and
 * tells short presses from long ones. onReceive reads the keyCode and keyAction extras, arms a 1.5
 * s delayed message on each press, stores the intent and context in static fields, and calls
 * dealKeyevent at once. If the key is still down when the message fires, the handler sets
 * mIsLongPress and passes the stored intent through dealKeyevent again, so long-press branches run
 * on that second pass of the down event. A release cancels the pending message, and short-press
 * branches on release run only while mIsLongPress is still false.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.lordatia.iconvnet.bean.MaskFilebean;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.AudioRecorderManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.zhifayi.activity.LocalAudioRecordActivity;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import org.fenvavia.ngn.sip.NgnAVSession;

/**
 * tvz580中的设备  android设备 按键处理
 * keycode 131 : 顶上去音键
 * keycode 291 : 执法记录仪
 * keycode 132 : 右边相机键
 */
public class Tvz580ReceiverManager extends BaseReceiverManager {

    private static final int KEYCODE_AUDIO_A = 131;
    private static final int KEYCODE_TAKE_VIDEO = 291;
    private static final int KEYCODE_TAKE_PHOTO = 132;
    private static final int KEYCODE_PTT = 142;
    private static final int KEYCODE_MARK = 4;

    private static long sDownTime;

    public static final String KEY_ACTION = "com.hytera.action.ACTION_KEYEVENT";

    private static final int ACTION_DOWN = 0;
    private static final int ACTION_UP = 1;

    private static final int HANDLER_LONGPRESS = 1;

    private static Tvz580ReceiverManager sInstance;

    private static final String TAG = "Tvz580ReceiverManager";
    /**
     * Set only by the delayed handler message and cleared on each press; it stays true through the
     * release that ends a long press, which suppresses the short-press actions.
     */
    private static boolean mIsLongPress;
    /**
     * The most recent intent and its context, kept so the delayed long-press message can replay
     * the down event.
     */
    private static Intent mIntent;
    private static Context mContext;

    /**
     * Lazily creates a single shared instance on the first call.
     */
    public static Tvz580ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new Tvz580ReceiverManager();
        }
        return sInstance;
    }

    /**
     * 是否为tvz580中的设备
     */
    public static boolean isTvz580Phone() {
        // Compares the device model ignoring case, so an upper-case model string also matches.
        return "tvz580".equalsIgnoreCase(Build.MODEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (intent != null) {
            int keycode = intent.getIntExtra("keyCode", 0);
            int keyAction = intent.getIntExtra("keyAction", 0);
            if (keyAction == ACTION_DOWN) {
                mIsLongPress = false;
                // 按下1.5秒后视为长按
                mHandler.removeMessages(HANDLER_LONGPRESS);
                // Removing first keeps at most one pending long-press message. For example, a
                // press at 0 ms and a release at 1000 ms removes it, so the key counts as a short
                // press; holding past 1500 ms lets it fire.
                mHandler.sendEmptyMessageDelayed(HANDLER_LONGPRESS, 1500);
                sDownTime = System.currentTimeMillis();
            } else {
                // Any action other than down, not only ACTION_UP, cancels the long-press timer.
                mHandler.removeMessages(HANDLER_LONGPRESS);
            }
            mIntent = intent;
            mContext = context;

            // Runs for every event, including the down event itself with mIsLongPress false;
            // long-press work waits for the replay from mHandler.
            dealKeyevent(context, intent);
        }
    }

    private void dealKeyevent(Context context, Intent intent) {
        int keycode = intent.getIntExtra("keyCode", 0);
        int keyAction = intent.getIntExtra("keyAction", 0);
        Tracer.i(TAG, "keycode-->" + keycode + " keyAction-->" + keyAction + " mIsLongPress-->" + mIsLongPress);
        switch (keycode) {
            case KEYCODE_AUDIO_A:
                if (keyAction == ACTION_DOWN) {
                    // True only on the replay after 1.5 s of holding; passes the inverse of
                    // ZhiFaYiFuncControlManager.sJsdOn to ctrlJsd.
                    if (mIsLongPress) {
                        HECH6A1FuncControlManager.getInstance().ctrlJsd(!ZhiFaYiFuncControlManager.sJsdOn);
                    }
                } else {
                    // On a short release outside a point-to-point call, this ends any video
                    // recording and then opens the audio recorder.
                    if (!mIsLongPress && !NgnAVSession.hasP2pCall()) {
                        LocalVideoRecordActivity2.requestVideoRecordAction(context, LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_END);
                        LocalAudioRecordActivity.launchActivity(context);
                    }
                }
                break;
            case KEYCODE_TAKE_PHOTO:
                if (keyAction == ACTION_DOWN) {
                    // Runs on the immediate down and again on the long-press replay.
                    StringUtil.wakeUpAndUnlock(BaseApplication.getContext());
                } else {
                    if (!mIsLongPress && !NgnAVSession.hasP2pCall()) {
                        // When audio is being recorded, this opens the audio recorder screen
                        // first, then switches to the video screen and asks it to take a photo.
                        if (AudioRecorderManager.getInstance().isAudioRecord()) {
                            LocalAudioRecordActivity.launchActivity(context);
                        }
                        LocalVideoRecordActivity2.launchActivity(context);
                        LocalVideoRecordActivity2.requestVideoRecordAction(context, LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_TAKE_PHOTO);
                    }
                }
                break;
            case KEYCODE_TAKE_VIDEO:
                if (keyAction == ACTION_DOWN) {
                    StringUtil.wakeUpAndUnlock(BaseApplication.getContext());
                    if (mIsLongPress) {
                        // startVideoReturn runs only on the long-press replay; the release after
                        // it does nothing because mIsLongPress stays true.
                        ZhiFaYiFuncControlManager.getInstance().startVideoReturn();
                    }
                } else {
                    if (!mIsLongPress && !NgnAVSession.hasP2pCall()) {
                        if (AudioRecorderManager.getInstance().isAudioRecord()) {
                            LocalAudioRecordActivity.launchActivity(context);
                        }
                        LocalVideoRecordActivity2.launchActivity(context);
                        LocalVideoRecordActivity2.requestVideoRecordAction(context, LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_START);
                    }
                }
                break;
            case KEYCODE_PTT:
                if (keyAction == ACTION_DOWN) {
                    // Holding for 1.5 s replays this down event, so startPtt is called a second
                    // time at that point.
                    ConferencesHolder.startPtt(context, 0, "0");
                } else if (keyAction == ACTION_UP) {
                    ConferencesHolder.stopPtt(context);
                }
                break;
            case KEYCODE_MARK:
                if (keyAction == ACTION_UP) {
                    // Acts on release only; subscribers of MaskFilebean on the default EventBus
                    // handle it.
                    EventBus.getDefault().post(new MaskFilebean());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the no-argument constructor, so messages run on the looper of the thread that creates
     * the instance.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 处理长按事件
            if (msg.what == HANDLER_LONGPRESS) {
                mIsLongPress = true;
                if (mIntent != null) {
                    // When this fires, mIntent is the down intent that posted the message, since
                    // any later event would have removed it.
                    dealKeyevent(mContext, mIntent);
                }
            }
        }
    };
}
