/*
 * Keeps this device's SIP account registered. It fetches the account's credentials over HTTP for
 * the stored user id, writes them into the SIP configuration, and asks the SIP stack to register.
 * startRequest sets mHasRequestSipInfo, sends the HTTP session and arms a 10 s timeout. The reply
 * arrives as a SipLoginAccountGson event, which posts a success message to a background handler
 * thread that runs goSipStackRegister. Register results come back as SipRegisterEvent or through
 * onError; timeouts, register failures and unexpected replies schedule HANDLER_REQUEST_RETRY after
 * 10 s, which calls startRequest again. The flags mHasRequestSipInfo, mSipRegistering and
 * mIsDelayLogin are shared by event callbacks, the handler thread and checkSipStateOnTime, and
 * keep requests from overlapping.
 */
package com.lordatia.iconvnet.duplex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.duplex.core.SipReconnectionManager;
import com.lordatia.iconvnet.duplex.eventbus.SipRegisterEvent;
import com.lordatia.iconvnet.duplex.globe.Globe;
import com.lordatia.iconvnet.duplex.service.NativeService;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.http.pojo.SipAccountInfo;
import com.lordatia.iconvnet.http.pojo.SipLoginAccountGson;
import com.lordatia.iconvnet.http.session.SipLoginAccountSession;
import com.zenbeza.adapter.NetworkEvent;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.services.INgnConfigurationService;
import org.fenvavia.ngn.services.impl.NgnSipService;
import org.fenvavia.ngn.sip.NgnSipSession.ConnectionState;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;
import org.fenvavia.tinyWRAP.MediaSessionMgr;
import org.fenvavia.tinyWRAP.ProxyVideoProducer;
import org.fenvavia.tinyWRAP.SipStack;
import org.fenvavia.tinyWRAP.tdav_codec_id_t;
import org.fenvavia.tinyWRAP.tmedia_chroma_t;

/**
 * NgnSipService calls onError through this interface once goSipStackRegister has set this object
 * as its register-init error listener.
 */
public class SipLoginManager implements NgnSipService.OnSipRegisterInitErrorListener {
	private static final String TAG = "SipLoginManager";
	private static final String THREAD_NAME = "SipLoginManager_Thread";
	/**
	 * Message codes handled by EventHandler; release removes every one of them so no queued step
	 * runs after teardown.
	 */
	private static final int HANDLER_REQUEST_TIMEOUT = 1;
	private static final int HANDLER_REQUEST_RETRY = 2;
	private static final int HANDLER_SIP_LOGIN_SUCCESS = 3;
	private static final int HANDLER_SIP_REGISTER_FAIL = 4;
	private static final int HANDLER_SIP_REGISTER_TIMEOUT = 5;
	private static final int HANDLER_START_RELOGIN_SIP_DELAY = 6;
	
	/**
	 * Bitwise OR of three codec ids into one mask; prepareSipConfigure stores it as MEDIA_CODECS
	 * and also hands it straight to SipStack.setCodecs_2.
	 */
	public static final int DEFAULT_MEDIA_CODECS_G7221 = tdav_codec_id_t.tdav_codec_id_opus.swigValue() |
			tdav_codec_id_t.tdav_codec_id_pcmu.swigValue() |
	        tdav_codec_id_t.tdav_codec_id_h264_bp.swigValue();

	/**
	 * Created lazily by getInstance, and cleared by deInit after release.
	 */
	private static SipLoginManager sInstance;
	private Context mContext;
	private SipAccountInfo accountInfo;
	private HandlerThread mHandlerThread;
	private EventHandler mHandler;
	private INgnConfigurationService mConfigService;
	private NgnSipService mSipService;
	/**
	 * True from the moment startRequest begins an account fetch until the reply, the request
	 * timeout or a retry clears it; while true, repeated startRequest calls do nothing and
	 * checkSipStateOnTime stops polling.
	 */
	private boolean mHasRequestSipInfo = false;
	/**
	 * True between the stack register() call and its result, failure or timeout; startRequest
	 * returns at once while it is set.
	 */
	private boolean mSipRegistering = false;
	/**
	 * Zero means no wait is being timed; otherwise it holds the time at which checkSipStateOnTime
	 * first saw the stack not connected.
	 */
	private long mLastCheckTime = 0l;
	/**
	 * True while a HANDLER_START_RELOGIN_SIP_DELAY recheck is queued, so at most one such recheck
	 * is pending.
	 */
	private boolean mIsDelayLogin = false;
	private ConnectionState mLastSipState = ConnectionState.NONE;

	public SipLoginManager(Context context) {
		this.mHasRequestSipInfo = false;

		this.mConfigService = Engine.getInstance().getConfigurationService();
		this.mSipService = (NgnSipService) Engine.getInstance().getSipService();
		NativeService.getInstance(context);
		this.mContext = context;

		// All delayed retries, timeouts and registration run on this background thread, so
		// startRequest can be re-entered from it as well as from callers.
		mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		mHandler = new EventHandler(mHandlerThread.getLooper());
		mHandler.isStoped = false;
		EventBus.getDefault().unregister(this, SipLoginAccountGson.class);
		EventBus.getDefault().register(this, SipLoginAccountGson.class);
		EventBus.getDefault().unregister(this, SipRegisterEvent.class);
		EventBus.getDefault().register(this, SipRegisterEvent.class);
		EventBus.getDefault().unregister(this, NetworkEvent.class);
		EventBus.getDefault().register(this, NetworkEvent.class);
	}

	/**
	 * An instance is built only when video calls are supported; otherwise sInstance stays null and
	 * unRegisterSipStack does nothing.
	 */
	public static void initial(Context context) {
		Tracer.i(TAG, "initial................");
		if(ModelManager.isSupportVideoCall()){
			getInstance(context);
		}
	}

	public static void deInit(){
		if(sInstance !=null){
    		sInstance.release();
    	}
		sInstance = null;
	}

	public static SipLoginManager getInstance(Context context) {
		if(sInstance == null){
			sInstance = new SipLoginManager(context);
		}
		return sInstance;
	}

	/**
	 * isStoped is set before the queue is cleared, so a message already being dispatched is
	 * ignored and no new retry gets scheduled.
	 */
	private void release() {
		EventBus.getDefault().unregister(this, SipLoginAccountGson.class);
		EventBus.getDefault().unregister(this, SipRegisterEvent.class);
		EventBus.getDefault().unregister(this, NetworkEvent.class);

		if (mHandler != null) {
			mHandler.isStoped = true;
			mHandler.removeMessages(HANDLER_REQUEST_TIMEOUT);
			mHandler.removeMessages(HANDLER_REQUEST_RETRY);
			mHandler.removeMessages(HANDLER_SIP_LOGIN_SUCCESS);
			mHandler.removeMessages(HANDLER_SIP_REGISTER_FAIL);
			mHandler.removeMessages(HANDLER_SIP_REGISTER_TIMEOUT);
			mHandler.removeMessages(HANDLER_START_RELOGIN_SIP_DELAY);
			if (mHandlerThread != null) {
				if (mHandlerThread.isAlive()) {
					mHandlerThread.quit();
				}
				mHandlerThread.interrupt();
				mHandlerThread = null;
			}

			// mHandler is kept while handleMessage is mid-run (isRunning), so code still executing
			// there does not meet a null handler.
			if(!mHandler.isRunning){
				mHandler = null;
			}
		}
		if(mSipService !=null){
			mSipService.unRegister();
			mSipService.clearStack();
			Tracer.i(TAG, "release sip service.");
		}
		accountInfo = null;
		Tracer.d(TAG, "release SipLoginManager done");
	}

	public synchronized void startRequest() {
		startRequest(false);
	}

	/**
	 * @param force 是否强行重连
	 */
	public synchronized void startRequest(boolean force) {
		// The Throwable is only there so the log records the caller's stack.
		Log.i(TAG, "startRequest===========",new Throwable());
		if(mSipRegistering){
			Log.i(TAG, "startRequest 协议栈注册中，不重复注册。");
			return;
		}

		if (!mHasRequestSipInfo) {
			mHasRequestSipInfo = true;
			ConnectionState state = Engine.getInstance().getSipService().getRegistrationState();
			boolean isOnLine = NgnApplication.getPreferencesUtils().getBoolean("IS_ON_LINE", true);
			if (isOnLine) {
				// Online: CONNECTED needs nothing. Example: CONNECTING with force false and no
				// recheck pending posts a recheck after 2000 ms, clears the fetch flag and
				// returns; if the state is still CONNECTING then, the handler calls
				// startRequest(true), which unregisters and fetches again.
				if (state == ConnectionState.CONNECTED) {
					Log.i(TAG, "startRequest sip 已注册，不需要重新拉取sip账号。state: " + state);
					mHasRequestSipInfo = false;
					return;
				} else if (state == ConnectionState.CONNECTING) {
					if(!force){
						Log.i(TAG, "startRequest sip 为连接中，延迟检测状态是否为连接。" + state);
						if(!mIsDelayLogin) {
							mHandler.sendEmptyMessageDelayed(HANDLER_START_RELOGIN_SIP_DELAY, 2000);
							mIsDelayLogin = true;
						}
						mHasRequestSipInfo = false;
						return;
					}else{
						if (mSipService != null) {
							mSipService.unRegister();
							Tracer.i(TAG, "force startRequest sip connecting all the time: " + state);
						}
					}

				}
			} else {
				// Offline preference: any live or half-open registration is dropped first, so the
				// fetch below always leads to a fresh register.
				if (state == ConnectionState.CONNECTED) {
					if (mSipService != null) {
						mSipService.unRegister();
						Tracer.i(TAG, "startRequest sip offLine so unRegister,then prepare to register." + "state: " + state);
					}
				} else if (state == ConnectionState.CONNECTING || state == ConnectionState.TERMINATING) {
					if (mSipService != null) {
						mSipService.unRegister();
						Tracer.i(TAG, "startRequest sip offLine so stopStack,prepare to register." + "state: " + state);
					}
				}
			}

			if(mHandler!=null){
				//如果有重连的事件，则取消，只处理当前必要的拉取流程。
				mHandler.removeMessages(HANDLER_START_RELOGIN_SIP_DELAY);
				mIsDelayLogin = false;
			}
			// With no stored user id no HTTP request is sent, yet the timeout below is still
			// armed, so the cycle repeats every 20 s: a 10 s timeout, then a 10 s retry.
			SharedPreferences mPrefs = mContext.getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
			if (mPrefs != null && !"".equals(mPrefs.getString("userid", ""))) {
				Tracer.i(TAG, "开始请求sip协议的账号密码信息。");
				SipLoginAccountSession loginAccountSession = new SipLoginAccountSession(mContext, mPrefs.getString("userid", ""));
				SimpleHttpSchedualer.ansycSchedual(mContext, loginAccountSession);
			}

			if(mHandler!=null){
				// onEvent removes this timeout when the account reply arrives.
				mHandler.sendEmptyMessageDelayed(HANDLER_REQUEST_TIMEOUT, 10000);
			}
		}
	}

	/**
	 * Each call times how long the stack stays unconnected. Example: the first call that sees it
	 * not connected, after a previous state that was also not connected, records T; a call at T+12
	 * s or later that is still not connected restarts the fetch, unless a delayed recheck is
	 * pending, and resets the timer. After a CONNECTED state, timing starts one call later.
	 */
	public void checkSipStateOnTime(){
		Log.i(TAG, "curState: " + Engine.getInstance().getSipService().getRegistrationState() + " mHasRequestSipInfo: "+mHasRequestSipInfo);
		// Polling runs only with the network up, no fetch in flight and the media socket
		// connected; otherwise the timer is reset.
		if(ConnectionMonitor.isNetWorkConnected() && !mHasRequestSipInfo && JNIMediaManager.mIsSocketConnected){
			ConnectionState curState = Engine.getInstance().getSipService().getRegistrationState();
			if(curState==ConnectionState.CONNECTED){
				mLastCheckTime = 0;
			}else {
				if (mLastCheckTime != 0l && System.currentTimeMillis() - mLastCheckTime >= 12*1000) {
					Tracer.i(TAG, "checkSipStateOnTime 检测sip状态超时未连接成功。mIsDelayLogin: "+mIsDelayLogin+" mHasRequestSipInfo: "+mHasRequestSipInfo+" mSipRegistering: "+mSipRegistering);
					if(!mIsDelayLogin){
						mHasRequestSipInfo = false;
						startRequest();
					}
					mLastCheckTime = 0l;
				}else if(mLastSipState!=ConnectionState.CONNECTED && mLastCheckTime == 0){
					mLastCheckTime = System.currentTimeMillis();
				}
			}
			mLastSipState = curState;
		}else{
			mLastCheckTime = 0l;
		}
	}

	/**
	 * Runs on the handler thread after a successful account reply. Any early failure posts
	 * HANDLER_SIP_REGISTER_FAIL, which retries the whole fetch after 10 s.
	 */
	private void goSipStackRegister(SipAccountInfo accountInfo) {
		if (!ConnectionMonitor.isNetWorkConnected()) {
			Tracer.w(TAG, "network error.");
			mHandler.sendEmptyMessage(HANDLER_SIP_REGISTER_FAIL);
			return;
		}
		Engine.getInstance().getSipService().getRegistrationState();
		
		// The credentials are also kept in app preferences under the poc keys.
		NgnApplication.getPreferencesUtils().putString("key_poc_user_account", accountInfo.number);
		NgnApplication.getPreferencesUtils().putString("key_poc_user_password", accountInfo.password);
		NgnApplication.getPreferencesUtils().putString("key_poc_host", accountInfo.serverip);

		String port = accountInfo.port;
		// The TLS port is used only when network encryption is on and the account supplies one;
		// the chosen port must be a decimal string for Integer.valueOf.
		if(GlobalDefine.isNetworkEncrypt()&&!TextUtils.isEmpty(accountInfo.tls)){
			port = accountInfo.tls;
		}
		prepareSipConfigure(accountInfo.number, accountInfo.password, accountInfo.serverip, Integer.valueOf(port), accountInfo.realm);
		if (!mConfigService.commit()) {
			Tracer.e(TAG, "Failed to commit configuration");

			mHandler.sendEmptyMessage(HANDLER_SIP_REGISTER_FAIL);
			return;
		}

		// The listener is set before register() so that init errors reach onError.
		mSipService.setOnSipRegisterInitErrorListener(this);
		Tracer.d(TAG, "register init params complete, start register sip " + accountInfo);
		// Set before register() so that a startRequest arriving meanwhile is turned away.
		mSipRegistering = true;
		boolean ret = Engine.getInstance().getSipService().register(null);
		Tracer.d(TAG, "SipService register return " + ret);
		if (!ret) {
			Tracer.w(TAG, "sip register fail...");

			mHandler.sendEmptyMessage(HANDLER_SIP_REGISTER_FAIL);
		}else{
			Tracer.i(TAG, "sip注册协议栈指令发送完成，等待注册结果。");
			mHandler.removeMessages(HANDLER_SIP_REGISTER_FAIL);
			mHandler.removeMessages(HANDLER_SIP_REGISTER_TIMEOUT);
			// This 10 s timeout is cleared by SipRegisterEvent or onError; if neither arrives, the
			// handler clears mSipRegistering and retries.
			mHandler.sendEmptyMessageDelayed(HANDLER_SIP_REGISTER_TIMEOUT, 10000);
		}
	}
	
	/**
	 * Uses the instance only as a sign that SIP is active; the unregister itself goes straight to
	 * the SIP service.
	 */
	public static void unRegisterSipStack(){
		if(sInstance != null){
			ConnectionState state = Engine.getInstance().getSipService().getRegistrationState();
    		Tracer.i(TAG, "取消sip协议栈注册。state ： " + state);
    		Engine.getInstance().getSipService().unRegister();
		}
	}

	private void prepareSipConfigure(String number, String password, String ip, int port, String realm) {
		mConfigService.putString(NgnConfigurationEntry.IDENTITY_DISPLAY_NAME, number);

		String impu = "sip:" + number + "@" + realm;
		mConfigService.putString(NgnConfigurationEntry.IDENTITY_IMPI, number);
		mConfigService.putString(NgnConfigurationEntry.IDENTITY_IMPU, impu);
		mConfigService.putString(NgnConfigurationEntry.IDENTITY_PASSWORD, password);
		mConfigService.putString(NgnConfigurationEntry.NETWORK_REALM, realm);
		mConfigService.putInt(NgnConfigurationEntry.MEDIA_CODECS, DEFAULT_MEDIA_CODECS_G7221);
		SipStack.setCodecs_2(DEFAULT_MEDIA_CODECS_G7221);

		mConfigService.putString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, ip);
		mConfigService.putInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, port);
		mConfigService.putBoolean(NgnConfigurationEntry.NETWORK_USE_WIFI, true);
		mConfigService.putBoolean(NgnConfigurationEntry.NETWORK_USE_3G, true);
		// A transport already stored in the configuration wins; the encryption setting only picks
		// the default.
		String transport = mConfigService.getString(NgnConfigurationEntry.NETWORK_TRANSPORT, (GlobalDefine.isNetworkEncrypt()?"tls":"tcp"));
		// Over TLS, the usual plain ports 5060 and 9060 are replaced by 9061, overwriting the port
		// stored just above.
		if(transport.equalsIgnoreCase("tls") && (port == 5060 || port == 9060)){
			mConfigService.putInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, 9061);
		}
		mConfigService.putFloat(NgnConfigurationEntry.GENERAL_AUDIO_PLAY_LEVEL, 0.9f);
		final int tail = mConfigService.getInt(NgnConfigurationEntry.GENERAL_ECHO_TAIL, 200);
        MediaSessionMgr.defaultsSetEchoSuppEnabled(true);
        MediaSessionMgr.defaultsSetEchoTail(tail);
        
        if(NgnApplication.isF22()||NgnApplication.isF25()){
        	mConfigService.putBoolean(NgnConfigurationEntry.GENERAL_USE_FFC, false);
        }
        	
        // yuv420p is chosen only when YV12 is enabled and no USB camera is in use; every other
        // case uses nv21.
        if (Globe.mUseYV12 && !Globe.sUseUsbCamera) {
        	ProxyVideoProducer.setDefaultChroma(tmedia_chroma_t.tmedia_chroma_yuv420p);
		} else {
			ProxyVideoProducer.setDefaultChroma(tmedia_chroma_t.tmedia_chroma_nv21);
		}
	}

	/**
	 * Clears the fetch flag and both pending request timers first, so exactly one outcome follows.
	 * Error "0" with result OK starts registration on the handler thread. NotExist, and error
	 * "1000", only log and never retry, so the flow stops until startRequest or
	 * checkSipStateOnTime starts it again. Any other reply retries after 10 s.
	 */
	public void onEvent(SipLoginAccountGson event) {
		mHasRequestSipInfo = false;
		mHandler.removeMessages(HANDLER_REQUEST_TIMEOUT);
		mHandler.removeMessages(HANDLER_REQUEST_RETRY);

		Tracer.i(TAG, "收到sip登录结果，error: " + event.error + " ,result: " + event.sip_server);
		if ("0".equals(event.error)) {
			this.accountInfo = event.sip_server;
			if (accountInfo != null && "OK".equalsIgnoreCase(accountInfo.result)) {
				mHandler.obtainMessage(HANDLER_SIP_LOGIN_SUCCESS, accountInfo).sendToTarget();
			} else if (accountInfo != null && "NotExist".equalsIgnoreCase(accountInfo.result)) {
				Tracer.w(TAG, BaseApplication.getContext().getString(R.string.str_account_not_exist));
			} else {
				mHandler.sendEmptyMessageDelayed(HANDLER_REQUEST_RETRY, 10000);
			}
		} else if ("1000".equals(event.error)) {
			Tracer.w(TAG, "sip 服务器不存在。");
		} else {
			mHandler.sendEmptyMessageDelayed(HANDLER_REQUEST_RETRY, 10000);
		}
	}

	/**
	 * A success clears mSipRegistering even without video-call support; a failure goes through
	 * HANDLER_SIP_REGISTER_FAIL, which clears the flag and retries.
	 */
	public void onEvent(SipRegisterEvent event) {
		mHandler.removeMessages(HANDLER_SIP_REGISTER_TIMEOUT);
		Tracer.d(TAG, "收到协议栈注册结果，SipRegisterEvent =" + event);
		if (event.registerSuccess) {
			mSipRegistering = false;
			if (ModelManager.isSupportVideoCall()) {
				Tracer.i(TAG, "sip协议栈注册成功啦。");
				SipReconnectionManager.getInstance().startConnectMonitor();
			} else {
				Tracer.i(TAG, "无视频通话权限，不再进行sip协议栈注册。");
			}
		} else {
			mHandler.sendEmptyMessage(HANDLER_SIP_REGISTER_FAIL);
		}
	}

	/**
	 * Network changes are forwarded to the reconnection manager only after an account has been
	 * received and only when video calls are supported.
	 */
	public void onEvent(NetworkEvent event) {
		if (ModelManager.isSupportVideoCall()) {
			if(accountInfo!=null){
				if (!ConnectionMonitor.isNetWorkConnected()) {
					Tracer.i(TAG, "===========no nework,clear sip stack.");
				}

				if (mSipService != null) {
					SipReconnectionManager.getInstance().networkChange(event);
				}
			}
		}
	}

	/**
	 * Cancels the register timeout so the failure is not handled twice, then retries the fetch
	 * after 10 s.
	 */
	@Override
	public void onError(String message) {
		Log.i(TAG, "收到协议栈注册错误结果，msg: " + message);
		mSipRegistering = false;
		
		if (mHandler != null) {
			mHandler.removeMessages(HANDLER_SIP_REGISTER_TIMEOUT);
			mHandler.sendEmptyMessageDelayed(HANDLER_REQUEST_RETRY, 10000);
		}
	}

	class EventHandler extends Handler {
		/**
		 * Starts stopped; the constructor of SipLoginManager sets it false, and release sets it
		 * back to true.
		 */
		private volatile boolean isStoped = true;
		/**
		 * Lets release tell whether a message is being handled when it drops the handler.
		 */
		private volatile boolean isRunning = false;

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if(isStoped) return;
			isRunning = true;
			switch (msg.what) {
				case HANDLER_REQUEST_TIMEOUT: {
					Tracer.w(TAG, "获取sip协议信息超时。");
					// The flag is cleared so the delayed retry gets past startRequest's gate.
					mHasRequestSipInfo = false;
					sendEmptyMessageDelayed(HANDLER_REQUEST_RETRY, 10000);
				}
				break;

				case HANDLER_REQUEST_RETRY: {
					Tracer.i(TAG, "重新获取sip协议相关信息。");
					mHasRequestSipInfo = false;
					// startRequest is synchronized, so this retry waits for any call in progress
					// on another thread.
					startRequest();
				}
				break;
	
				case HANDLER_SIP_LOGIN_SUCCESS: {
					Tracer.w(TAG, "获取sip协议信息完成，开始进行sip协议栈注册。");
					goSipStackRegister((SipAccountInfo) msg.obj);
				}
				break;
	
				case HANDLER_SIP_REGISTER_FAIL: {
					Tracer.w(TAG, "sip协议栈注册失败，是否重新登录。");
					mSipRegistering = false;
					sendEmptyMessageDelayed(HANDLER_REQUEST_RETRY, 10000);
				}
				break;
	
				case HANDLER_SIP_REGISTER_TIMEOUT: {
					Tracer.w(TAG, "sip协议栈注册超时。");
					mSipRegistering = false;
					sendEmptyMessageDelayed(HANDLER_REQUEST_RETRY, 10000);
				}
				break;
	
				// Forces a re-fetch only if the stack is still CONNECTING after the 2 s delay; a
				// state that has settled is left alone.
				case HANDLER_START_RELOGIN_SIP_DELAY: {
					ConnectionState state = Engine.getInstance().getSipService().getRegistrationState();
					Tracer.w(TAG, "重新检测sip连接状态state: " + state+ " mHasRequestSipInfo: "+mHasRequestSipInfo+" mSipRegistering: "+mSipRegistering);
					mIsDelayLogin = false;
					if (state == ConnectionState.CONNECTING) {
						mHasRequestSipInfo = false;
						startRequest(true);
					}
				}
				break;
			}
			isRunning = false;
		}
	}

}
