/*
 * Handles HECH6A1 hardware keys that arrive as broadcasts carrying a KeyEvent, and tells short
 * presses from 1.5-second long presses. Each down event arms a delayed handler message and is also
 * handled at once with mIsLongPress false. If the message fires before an up cancels it,
 * mIsLongPress becomes true and the stored down event is replayed. dealKeyevent maps the picture,
 * mark, audio, video, SOS and PTT keys to photo, map mark, audio recording, video recording, SOS,
 * Jsd and push-to-talk actions. The last event and context are kept in static fields for that
 * replay.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.lordatia.iconvnet.bean.MaskFilebean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.AudioRecorderManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.zhifayi.activity.LocalAudioRecordActivity;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import org.fenvavia.ngn.sip.NgnAVSession;

public class HECH6A1ReceiverManager extends BaseReceiverManager {
	private static final String TAG = "HECH6A1ReceiverManager";
	private static HECH6A1ReceiverManager sInstance;
	public static final String KEY_ACTION = "android.intent.action.KEY_EVENT";
	private static final String KEY_PTT_DOWN = "android.intent.action.DOWN_PTT_KEY";
	private static final String KEY_PTT_UP = "android.intent.action.UP_PTT_KEY";
	private static final String KEY_SOS = "android.intent.action.SOS_KEY";

	// keycode
	private static final int KEYCODE_PICTURE = 131;
	private static final int KEYCODE_MARK = 132;
	private static final int KEYCODE_PTT = 133;
	private static final int KEYCODE_AUDIO = 134;
	private static final int KEYCODE_VIDEO = 135;
	private static final int KEYCODE_SOS = 136;

	private static final int ACTION_DOWN = 0;
	private static final int ACTION_UP = 1;

	private static final int HANDLER_LONGPRESS = 1;
	private static Context mContext;
	private static KeyEvent mKeyEvent;

	private static long sDownTime;
	private static boolean mIsLongPress;
	/**
	 * The no-argument Handler constructor binds this handler to the looper of the thread that
	 * constructs the instance.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_LONGPRESS) {
				mIsLongPress = true;
				if (mKeyEvent != null)
					dealKeyevent(mContext, mKeyEvent);
			}
		};
	};

	public static HECH6A1ReceiverManager getInstance() {
		if (sInstance == null) {
			sInstance = new HECH6A1ReceiverManager();
		}

		return sInstance;
	}

	/** 实际上是智法翼 5G **/
	public static boolean is5GZhifayi() {
		// Exact model match ignoring case; any other model returns false.
		return "DSJ-HECH6A1".equalsIgnoreCase(Build.MODEL);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		// Broadcasts without a KeyEvent extra are ignored.
		KeyEvent event = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
		if (event == null)
			return;

		// 判断是否点击快，点击快的话立刻停止定时器
		if (event.getAction() == ACTION_DOWN) {
			mIsLongPress = false;
			mHandler.removeMessages(HANDLER_LONGPRESS);
			// Long-press threshold: a down at t and an up at t+1.0 s cancel the message, so the up
			// runs short-press actions. If the key is held to t+1.5 s, the down is replayed with
			// mIsLongPress true and the later up skips the short actions.
			mHandler.sendEmptyMessageDelayed(HANDLER_LONGPRESS, 1500L);
			sDownTime = System.currentTimeMillis();
		} else {
			// An up or any other non-down action cancels the pending message but leaves
			// mIsLongPress unchanged, so an up after a long press still sees true.
			mHandler.removeMessages(HANDLER_LONGPRESS);
		}

		mKeyEvent = event;
		mContext = context;
		dealKeyevent(context, event);
	}

	private void dealKeyevent(Context context, KeyEvent event) {
		int keyCode = event.getKeyCode();
		int keyAction = event.getAction();

		Tracer.i(TAG, "keycode-->" + keyCode + " keyAction-->" + keyAction + " mIsLongPress-->" + mIsLongPress);

		switch (event.getKeyCode()) {
		case KEYCODE_PICTURE:
			if (keyAction == ACTION_DOWN) {
				// 唤醒并开锁屏
				StringUtil.wakeUpAndUnlock(BaseApplication.getContext());
			} else {
				//是否为长按事件
				if (mIsLongPress == false) {
					// While a peer-to-peer call is active, the short-press camera action is
					// skipped entirely.
					if (NgnAVSession.hasP2pCall()) {
						return;
					}
					// 启动的时候，首先判断录音是否占用，如果占用了，就停止语音
					if (AudioRecorderManager.getInstance().isAudioRecord())
						LocalAudioRecordActivity.launchActivity(context);
					// 拍照
					LocalVideoRecordActivity2.launchActivity(context);
					// The video activity is launched first and then asked to take a photo; if
					// audio recording was running, the audio activity is launched before both.
					LocalVideoRecordActivity2.requestVideoRecordAction(context,
							LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_TAKE_PHOTO);
				}
			}
			break;
		case KEYCODE_MARK:
			if (keyAction == ACTION_UP) {
				//发送图标地图消息
				EventBus.getDefault().post(new MaskFilebean());
			}
			break;
		case KEYCODE_SOS:
			if (keyAction == ACTION_DOWN) {
				// SOS fires only on the down replayed after 1.5 s; a short press does nothing.
				if (mIsLongPress == true) {
					HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
				}
			}
			break;
		case KEYCODE_AUDIO:
			if (keyAction == ACTION_DOWN) {
				if (mIsLongPress == true) {
					// A long press toggles Jsd by negating the shared sJsdOn flag; a short release
					// instead ends any video recording and opens audio recording.
					HECH6A1FuncControlManager.getInstance().ctrlJsd(!ZhiFaYiFuncControlManager.sJsdOn);
				}
			} else {
				if (mIsLongPress == false) {
					if (NgnAVSession.hasP2pCall()) {
						return;
					}
					// 停止当前所有摄像
					LocalVideoRecordActivity2.requestVideoRecordAction(context,
							LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_END);
					LocalAudioRecordActivity.launchActivity(context);
				}
			}
			break;
		case KEYCODE_VIDEO:
			// 抬起发送这个消息
			if (keyAction == ACTION_DOWN) {
				// 唤醒并开锁屏
				StringUtil.wakeUpAndUnlock(BaseApplication.getContext());

				if (mIsLongPress == true) {
					// A long press starts video return; the screen was already woken by the first,
					// immediate handling of the same down.
					ZhiFaYiFuncControlManager.getInstance().startVideoReturn();
				}
			} else {
				if (mIsLongPress == false) {
					if (NgnAVSession.hasP2pCall()) {
						return;
					}

					if (AudioRecorderManager.getInstance().isAudioRecord())
						LocalAudioRecordActivity.launchActivity(context);

					// 录像
					LocalVideoRecordActivity2.launchActivity(context);
					// A short release launches the video activity and requests recording start,
					// bringing up the audio activity first if audio recording was active.
					LocalVideoRecordActivity2.requestVideoRecordAction(context,
							LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_START);
				}
			}
			break;
		case KEYCODE_PTT:
			if (keyAction == ACTION_DOWN) {
				// PTT ignores the long-press flag: it starts on each down it handles and stops on
				// each up.
				ConferencesHolder.startPtt(context, 0, "0");
			} else {
				ConferencesHolder.stopPtt(context);
			}

			break;
		}
	}
}
