/*
 * A push-to-talk button whose background image shows the current talk state and whose touches
 * start and stop talking. updateTalkStatus works out the state from the media socket flag and the
 * active conference. setTalkBtnImage then maps that state to a drawable, chosen by the
 * voice-encryption setting on ordinary devices or by pttInPoc on DMR devices. PTT, online-status
 * and active-mode events arrive through EventBus and are forwarded to an internal Handler, which
 * runs the same refresh. onStart subscribes and onStop unsubscribes, so the button only follows
 * events between those two calls.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.ActiveModeBean;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class SpeakView extends RelativeLayout implements View.OnTouchListener {
	private static final String TAG = "SpeakView";

	/**
	 * All three message codes lead to the same refresh in EventHandler; they differ only in which
	 * event posted them.
	 */
	private static final int HANDLER_PTT_STATUS_CALLBACK = 1;
	private static final int HANDLER_ONLINE_STATUS_CHANGE = 2;
	private static final int HANDLER_UPDATE_ACTIVE_MODE = 3;
    
    private ImageButton mPttBtn;
	/**
	 * Built with the no-argument Handler constructor while the view is being constructed, so
	 * handleMessage runs on the Looper of that thread.
	 */
	private EventHandler mHandler = new EventHandler();

	/**
	 * The order of checks in updateTalkStatus decides which state wins: offline beats talking, and
	 * talking beats listening.
	 */
	private enum TALK_STATUS {
		OFFLINE, TALKING, LISTENING, IDLE
	}

	public SpeakView(Context context) {
		this(context, null);
	}

	public SpeakView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpeakView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false, so the returned view is the layout root itself; it is added
		// explicitly once the button is wired up.
		View contentView = inflater.inflate(R.layout.view_speak_layout, this,
				false);
		mPttBtn = (ImageButton) contentView.findViewById(R.id.pttBtn);
		mPttBtn.setOnTouchListener(this);
		// Sets the first image before the content is attached; setTalkBtnImage only needs mPttBtn,
		// which is already assigned here.
		updateTalkStatus();
		addView(contentView);
	}

	/**
	 * A disconnected socket forces OFFLINE whatever the conference is doing. Otherwise talking
	 * takes priority over listening, and with no active conference the button shows IDLE.
	 */
	private void updateTalkStatus() {
		// 若socket未连接，停止悬浮按钮的动效，并禁止响应ptt.
		if (!JNIMediaManager.mIsSocketConnected) {
			Tracer.i(TAG, "与服务器连接已断开，停止悬浮按钮的动效，并禁止响应ptt.");
			setTalkBtnImage(TALK_STATUS.OFFLINE);
			return;
		}

		Conference conference = ConferencesHolder.getActivedConference();
		if (conference != null) {
			if (conference.isOnTalk()) {
				setTalkBtnImage(TALK_STATUS.TALKING);
			} else if (conference.isListening()) {
				setTalkBtnImage(TALK_STATUS.LISTENING);
			} else {
				setTalkBtnImage(TALK_STATUS.IDLE);
			}
		} else {
			setTalkBtnImage(TALK_STATUS.IDLE);
		}

	}

	/**
	 * Picks one of eight drawables from the status and a second flag, then sets it as the
	 * background. For example, on a DMR device with status LISTENING and pttInPoc false, the
	 * result is view_speak_btn_listen_dmr. Every branch assigns resId. The method does nothing if
	 * the button has not been inflated yet.
	 */
	private void setTalkBtnImage(final TALK_STATUS status) {
		if (mPttBtn == null)
			return;

		int resId = 0;
		boolean volEncryptOn = ConferencesHolder.isVolEncryptOn(getContext());
		if (!PocBridgeManager
				.isDmrDevice(BaseApplication.getContext())) {
			if (status == TALK_STATUS.OFFLINE) {
				resId = volEncryptOn ? R.drawable.view_speak_btn_disable_encrypt_no_alpha
						: R.drawable.view_speak_btn_disable_no_alpha;
			} else if (status == TALK_STATUS.TALKING) {
				resId = volEncryptOn ? R.drawable.view_speak_btn_talking_encrypt
						: R.drawable.view_speak_btn_talking;
			} else if (status == TALK_STATUS.LISTENING) {
				resId = volEncryptOn ? R.drawable.view_speak_btn_listen_encrypt
						: R.drawable.view_speak_btn_listen;
			} else {
				resId = volEncryptOn ? R.drawable.view_speak_btn_idle_encrypt_no_alpha
						: R.drawable.view_speak_btn_idle_no_alpha;
			}
		} else {
			if (status == TALK_STATUS.OFFLINE) {
				resId = PocBridgeManager
						.pttInPoc() ? R.drawable.view_speak_btn_disable_no_alpha_poc : R.drawable.view_speak_btn_disable_no_alpha_dmr;
			} else if (status == TALK_STATUS.TALKING) {
				resId = PocBridgeManager
						.pttInPoc() ? R.drawable.view_speak_btn_talking_poc
						: R.drawable.view_speak_btn_talking_dmr;
			} else if (status == TALK_STATUS.LISTENING) {
				resId = PocBridgeManager
						.pttInPoc() ? R.drawable.view_speak_btn_listen_poc
						: R.drawable.view_speak_btn_listen_dmr;
			} else {
				resId = PocBridgeManager
						.pttInPoc() ? R.drawable.view_speak_btn_idle_no_alpha_poc
						: R.drawable.view_speak_btn_idle_no_alpha_dmr;
			}
		}
		mPttBtn.setBackgroundResource(resId);
	}

	public void onStart() {
		// Each type is unregistered before it is registered, so calling onStart again while still
		// subscribed does not register the same type twice.
		EventBus.getDefault().unregister(this,
				ConferencesHolder.ConferencesOpMsg.class);
		EventBus.getDefault().register(this,
				ConferencesHolder.ConferencesOpMsg.class);

		EventBus.getDefault().unregister(this,
				PttIntercomStatus.class);
		EventBus.getDefault().register(this,
				PttIntercomStatus.class);

		EventBus.getDefault().unregister(this,
				OnlineStatusBean.class);
		EventBus.getDefault().register(this,
				OnlineStatusBean.class);

		EventBus.getDefault().unregister(this,
				ActiveModeBean.class);
		EventBus.getDefault().register(this,
				ActiveModeBean.class);
		
		// Refreshes after subscribing so the button reflects any changes that happened while no
		// events were being received.
		updateTalkStatus();
	}

	public void onStop() {
		// Refreshes one last time before unsubscribing; after this the image stays fixed until the
		// next onStart.
		updateTalkStatus();
		EventBus.getDefault().unregister(this,
				ConferencesHolder.ConferencesOpMsg.class);
		EventBus.getDefault().unregister(this,
				PttIntercomStatus.class);
		EventBus.getDefault().unregister(this,
				OnlineStatusBean.class);
		EventBus.getDefault().unregister(this,
				ActiveModeBean.class);
	}

	/**
	 * EventBus calls onEvent on the posting thread, so the refresh is handed to mHandler. The
	 * event is attached to the message, but handleMessage never reads it.
	 */
	public void onEvent(PttIntercomStatus event) {
		mHandler.obtainMessage(SpeakView.HANDLER_PTT_STATUS_CALLBACK, event)
				.sendToTarget();
	}

	/**
	 * Only the message code is sent; the refresh reads global state rather than the bean.
	 */
	public void onEvent(OnlineStatusBean event) {
		mHandler.obtainMessage(SpeakView.HANDLER_ONLINE_STATUS_CHANGE)
				.sendToTarget();
	}
	
	public void onEvent(ActiveModeBean event) {
		mHandler.obtainMessage(SpeakView.HANDLER_UPDATE_ACTIVE_MODE)
				.sendToTarget();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On DMR devices: if pttInPoc is true, conference PTT starts. If DMR is busy and
			// pttInPoc is false, nothing starts. Otherwise DMR PTT starts. Non-DMR devices always
			// start conference PTT with 0 and "0".
			boolean isDmrDevice = PocBridgeManager.isDmrDevice(getContext());
			if (isDmrDevice) {
				Tracer.w(TAG, "DMR优先1，公网不允许响应ptt。isDmrBusy: "
						+ PocBridgeManager.isDmrBusy() + " isDmrIdle: "
						+ PocBridgeManager.isDmrIdle());
				if (PocBridgeManager.pttInPoc()
						|| PocBridgeManager.isDmrBusy()) {
					if (PocBridgeManager.pttInPoc()) {
						ConferencesHolder.startPtt(getContext(), 0, "0");
						Tracer.i(TAG, "down ...");
					}
				} else {
					PocBridgeManager.getInstance()
							.startDmrPtt(getContext(), true);
				}
			} else {
				ConferencesHolder.startPtt(getContext(), 0, "0");
				Tracer.i(TAG, "down ...");
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		// Cancel is handled like release, so PTT also stops when the gesture is taken away. DMR
		// devices stop DMR PTT first, then conference PTT is stopped on every device, whichever
		// one was started.
		case MotionEvent.ACTION_UP:
			if (PocBridgeManager.isDmrDevice(getContext())) {
				Tracer.w(TAG, "DMR优先2，公网不允许响应ptt。isDmrBusy: "
						+ PocBridgeManager.isDmrBusy() + " isDmrIdle: "
						+ PocBridgeManager.isDmrIdle());
				PocBridgeManager.getInstance().startDmrPtt(getContext(), false);
			}
			ConferencesHolder.stopPtt(getContext());

			break;
		default:
			break;
		}

		// Consuming every event keeps the button receiving the up or cancel after a down, so PTT
		// always gets its stop call.
		return true;
	}

	class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// Unknown codes are ignored.
			switch (what) {
			case SpeakView.HANDLER_PTT_STATUS_CALLBACK:
			case SpeakView.HANDLER_ONLINE_STATUS_CHANGE:
			case SpeakView.HANDLER_UPDATE_ACTIVE_MODE:
				updateTalkStatus();
				break;
			default:
				break;
			}
		}
	}
}
