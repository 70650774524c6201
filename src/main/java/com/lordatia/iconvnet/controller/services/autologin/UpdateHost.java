/*
 * Fetches the authentication host data from the server and retries on failure. startUpdate
 * registers the singleton on EventBus for UpdateHostGson replies and posts a start message after
 * 10 ms; the handler then sends an UpdateHostSession carrying the device IMEI through
 * SimpleHttpSchedualer. onEvent persists the reply and posts a GETIP SUCCEED RegisterMsg when
 * error is 0, or posts GETIP FAILURE and schedules another request 5000 ms later. stopUpdate
 * unregisters, cancels pending requests and drops the singleton.
 */
package com.lordatia.iconvnet.controller.services.autologin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lordatia.iconvnet.controller.data.WriteCodeModeManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.T192ReceiverManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.UpdateHostGson;
import com.lordatia.iconvnet.http.session.UpdateHostSession;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * 请求认证IP，失败时每隔5秒重试
 */
public class UpdateHost {

	private static final String TAG = "UpdateHost";

	private static UpdateHost sInstance;
	private int mRetryTime = 0;
	private Context mContext;

	private EventHandler mHandler;

	private final static int HANDLER_START_REQUEST = 1;

	/**
	 * Built with the no-argument Handler constructor, so requests run on the looper of the thread
	 * that created UpdateHost.
	 */
	class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_START_REQUEST) {
				startRequest();
			}
		}
	}

	/**
	 * Lazy and unsynchronized; after stop() clears sInstance, the next call builds a fresh
	 * instance with a new handler.
	 */
	public static UpdateHost getInstance() {
		if (sInstance == null) {
			sInstance = new UpdateHost();
		}
		return sInstance;
	}

	public UpdateHost() {
		mContext = BaseApplication.getContext();
		mHandler = new EventHandler();
	}

	private void start() {
		// Unregistering first keeps repeated start calls from registering this subscriber twice.
		EventBus.getDefault().unregister(this, UpdateHostGson.class);
		EventBus.getDefault().register(this, UpdateHostGson.class);
		mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST, 10);
		Tracer.i(TAG, "startGetUserIP");
	}

	private void stop() {
		EventBus.getDefault().unregister(this, UpdateHostGson.class);
		if (mHandler != null) {
			mHandler.removeMessages(HANDLER_START_REQUEST);
		}
		sInstance = null;
		mHandler = null;
		Tracer.i(TAG, "stopGetUserIP");
	}

	private void startRequest() {
		Tracer.i(TAG, "startRequest");

		mRetryTime++;

		String uuid = StringUtil.getIMEI(mContext);
		UpdateHostSession session = new UpdateHostSession(mContext, uuid, 0);
		SimpleHttpSchedualer.ansycSchedual(mContext, session);
	}

	public static void startUpdate() {
		UpdateHost.getInstance().start();
	}

	public static void stopUpdate() {
		UpdateHost.getInstance().stop();
	}

	public void onEvent(UpdateHostGson msg) {

		try {
			String error = msg.error;

			Tracer.i(TAG, "userIPGson-error: " + msg.error + " isEnterWriteCode: " + SPSettingsUtils.loadEnterWriteCode());

			// A non-numeric error throws here; the catch only logs, so no event is posted and no
			// retry is scheduled.
			int iError = Integer.parseInt(error);

			if (iError == 0) {
				// Old host preferences are cleared before the new reply is persisted.
				SPSettingsUtils.saveEnterWriteCode(true);
				HostProperties.getInstance(mContext).clearPreferences();
				HostProperties.getInstance(mContext).persistentUserIP(msg);
				EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.GETIP, RegisterMsg.REGISTER_STATE.SUCCEED));
			} else {
				EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.GETIP, RegisterMsg.REGISTER_STATE.FAILURE, iError));
				// One retry per failed reply, so attempts continue for as long as failures keep
				// arriving.
				mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST, 5000);
			}

			if(iError != 0) {
				// Write-code mode is entered only for screenless models not yet marked as entered,
				// excluding T192 phones and that channel.
				if(ModelManager.isNoscreen() && !(SPSettingsUtils.loadEnterWriteCode()) && !(T192ReceiverManager.isT192Phone()) && !("170.paki".equals(GlobalDefine.getChannel()))) {//认证不通过
					Tracer.i(TAG, "认证ip失败，进入写码模式。");
					WriteCodeModeManager.getInstance().enterWriteCodeMode();
				}
			}

		}catch (Exception e) {
			Tracer.debugException(e);
		}

	}


}
