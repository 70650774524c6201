/*
 * Checks on a schedule how many days the logged-in account has left, warns when the count is low
 * and logs out when the account has expired or does not exist. Requests run on a private
 * background HandlerThread. When ModelManager.onlyUseUdpNet() is true they go over UDP through
 * CheckOverdueUdp; otherwise they go as an HTTP CheckOverdueSession. Replies arrive as
 * CheckOverdueUdp or CheckOverdueGson events. On success the next check is scheduled a day later,
 * and a low count triggers a delayed on-screen and spoken warning. stopUpdate quits the thread and
 * drops the singleton.
 */
package com.lordatia.iconvnet.controller.services.autologin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.bean.WarningBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.http.pojo.CheckOverdueGson;
import com.lordatia.iconvnet.http.session.CheckOverdueSession;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class CheckOverdue {

	private final static String TAG = "CheckOverdue";

	private static final int HANDLER_START_REQUEST = 1;
	private static final int HANDLE_WARNING_PROMPT = 3;
	private static final String THREAD_NAME = "CheckOverdue_Thread";

	/**
	 * 86,400,000 ms, which still fits in an int.
	 */
	private static final int ONE_DAY = 1000*60*60*24;
	/**
	 * Delay in ms between deciding to warn and showing the warning.
	 */
	private static final int WARNING_TIME = 10000;


	private static CheckOverdue sInstance;
	private EventHandler mHandler;
	private HandlerThread mHandlerThread;
	private Looper mLooper;
	private Context mContext;

	/**
	 * Days left from the latest successful reply; reset to 0 when the account is reported expired,
	 * and filled into the warning text.
	 */
	public static int sValidDay = 0;


	/**
	 * Time of the last warning, in ms; 0 means the next reply with a low count warns without
	 * waiting a day.
	 */
	private long mWaringTime = 0;//判断上次dialog 提示的时间

	public CheckOverdue(){
		mContext = BaseApplication.getContext();
		// Quitting this thread in stop is final, so every start after a stop runs on a fresh
		// thread owned by the new instance.
		mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		mHandler = new EventHandler(mHandlerThread.getLooper());
	}

	public static CheckOverdue getInstance(){
		if(sInstance == null){
			sInstance = new CheckOverdue();
		}
		return sInstance;
	}

	public static void startUpdate(){
		CheckOverdue.getInstance().start();
	}

	public static void stopUpdate(){
		// If no instance exists, stopUpdate first creates one, starting its thread, and then stops
		// it.
		CheckOverdue.getInstance().stop();
	}


	private void start(){
		Tracer.i(TAG, "start");
		// This check picks which reply type is subscribed to, and startRequest uses the same check
		// to pick the matching transport.
		if (ModelManager.onlyUseUdpNet()){
			EventBus.getDefault().unregister(this, CheckOverdueUdp.class);
			EventBus.getDefault().register(this, CheckOverdueUdp.class);
		}else{
			EventBus.getDefault().unregister(this, CheckOverdueGson.class);
			EventBus.getDefault().register(this, CheckOverdueGson.class);
		}

		mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST,10);
	}
	
	private void stop(){
		Tracer.i(TAG, "stop");
		if (ModelManager.onlyUseUdpNet()){
			EventBus.getDefault().unregister(this, CheckOverdueUdp.class);
		}else{
			EventBus.getDefault().unregister(this, CheckOverdueGson.class);
		}
		if(mHandler != null){
			mHandler.removeMessages(HANDLER_START_REQUEST);
		}

		if(mHandlerThread != null && mHandlerThread.isAlive()){
			mHandlerThread.quit();
			mHandlerThread = null;
		}
		sInstance = null;
		mHandler = null;
	}


	class EventHandler extends Handler{

		public EventHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch(what){
			case HANDLER_START_REQUEST:
				startRequest();
				break;
			case HANDLE_WARNING_PROMPT:
				//判断是否在homeActivity 前台
				if(StringUtil.isForeground(BaseApplication.getContext(), HomeActivity.class.getName())){
					Tracer.i(TAG, "HomeActivty is forground ！");
					mWaringTime = System.currentTimeMillis();
					EventBus.getDefault().post(new WarningBean(true,sValidDay));
				}else{
					Tracer.i(TAG, "HomeActivty is not forground ！");
					mWaringTime = 0;
				}
				// The spoken warning plays whether or not HomeActivity is shown, except for this
				// one channel, and fills the day count into the string resource.
				if (!"170.paki".equals(GlobalDefine.getChannel())){
					SpeechMgr.getInstance(mContext).speakText(String.format(Locale.US,mContext.getString(R.string.str_account_expired_warning_msg),sValidDay));
				}
				break;
			}

		}

	}
	
	private void startRequest(){
		Tracer.i(TAG, "startRequest");
		if (ModelManager.onlyUseUdpNet()){
			CheckOverdueUdp.getInstance().startRequest();
		}else{
			String deviceModel = Build.MODEL;
			String imei = SipLoginAccountInfo.getPhone();
			String version = StringUtil.getVersionCode(mContext);
			String phone = SipLoginAccountInfo.getPhone();
			Tracer.d(TAG,"deviceModel: "+deviceModel+" imei: "+imei+" versionCode: "+version+" phone: "+phone);

			// The imei value is only logged; the session gets the model, phone and version code.
			CheckOverdueSession checkOverdue = new CheckOverdueSession(mContext,deviceModel,phone,version);
			SimpleHttpSchedualer.ansycSchedual(mContext, checkOverdue);
		}
	}


	/**
	 * Tears down conversations, the PTT UI and the media layer's session, then performs the
	 * application-level logout.
	 */
	private void goLogout(){
		ConversationsHolder.logout(mContext);
		ConferencesHolder.closePttUiIfOffline();
		MediaOp.setSetUserStatus(0);
		MediaOp.logout();
		BaseApplication.getInstance().logOut();

	}

	public void onEvent(CheckOverdueGson gson){
		try{
			String error = gson.error;
			String userName = gson.usrname;
			sValidDay = gson.day;
			long remoteCtrlAction = gson.RemoteCtrlAction;
			long prority = gson.priority;
			Tracer.i(TAG, "onEvent CheckOverdueGson error: " + error+" userName: "+userName+
					" sValidDay: "+sValidDay+" remoteCtrlAction"+remoteCtrlAction+" prority: "+prority);

			int errorNo = Integer.parseInt(error);
			// Codes: 1 success, -1 expired, -1000 request failure, 0 no such user. Any other code
			// is only logged, and no further check is scheduled.
			if(errorNo == 1){
				//成功获取到 userName password 和用户是否过期的标志
				RemoteCtrlManager.getInstance().getResultRemoteAnalysis(remoteCtrlAction);

				// The manager is posted after getResultRemoteAnalysis has applied this reply's
				// remote-control action.
				EventBus.getDefault().post(RemoteCtrlManager.getInstance());

				sValidDay = gson.day;
				if (sValidDay <= 10){
					Tracer.i(TAG,"accountExpire day = "+gson.day);
					
					if(sValidDay <= 10){
						long currentTimeMills = System.currentTimeMillis();
						// Warns at most once a day. With 10 or fewer days left, a first reply
						// warns; later replies warn only after 86,400,000 ms have passed since
						// mWaringTime. For example, 10 days left warns and 11 does not.
						if(mWaringTime == 0 ||(currentTimeMills-mWaringTime >= ONE_DAY)){
							Tracer.i(TAG,"send eventbus message "+gson.day);
							mWaringTime = currentTimeMills;
							StringUtil.sendEmptyMessageDelay(mHandler, HANDLE_WARNING_PROMPT,WARNING_TIME);
						}
					}
				}
				if(mHandler != null){
					// Only the success path schedules the daily re-check.
					mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST, ONE_DAY);
				}
			}else if(errorNo == -1){
				//用户过期 
				Tracer.i(TAG,"你的账号已经过期啦。");
				mWaringTime = 0;
				sValidDay = 0;
				goLogout();
			}else if(errorNo == -1000){
				// Clearing the warning time lets the first successful reply after this failure
				// warn straight away.
				mWaringTime = 0;
				Tracer.w(TAG, "检查过期  。。。请求失败！");
				//请求失败，一分钟后再次尝试
				mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST, 1000*60);
			}else if(errorNo == 0){
				//用户不存在
				Tracer.w(TAG,"该用户不存在，请检查用户名是否正确");
				goLogout();
			}else{
				Tracer.w(TAG, "检查失败！"+" 错误码："+errorNo);
			}
		}catch(Exception e){
			Tracer.debugException(e);
		}
		
		
	}

	/**
	 * UDP replies use a different code set from HTTP: 0 success, 1 expired, 2 no such user. Any
	 * other code does nothing and schedules no further check. The fields are read from the shared
	 * CheckOverdueUdp instance.
	 */
	public void onEvent(CheckOverdueUdp udp){
		int error = udp.error;
		Tracer.i(TAG, "error: " + error+" sValidDay: "+udp.days);

		if(error == 0){
			sValidDay = udp.days;
			// Same once-a-day warning rule as the HTTP reply.
			if (sValidDay <= 10){
				Tracer.i(TAG,"accountExpire day = "+sValidDay);

				if(sValidDay <= 10){
					long currentTimeMills = System.currentTimeMillis();
					if(mWaringTime == 0 ||(currentTimeMills-mWaringTime >= ONE_DAY)){
						Tracer.i(TAG,"send eventbus message "+sValidDay);
						mWaringTime = currentTimeMills;
						StringUtil.sendEmptyMessageDelay(mHandler, HANDLE_WARNING_PROMPT,WARNING_TIME);
					}
				}
			}
			if(mHandler != null){
				mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST, ONE_DAY);
			}
		}else if(error == 1){
			//用户过期
			Tracer.i(TAG,"你的账号已经过期啦。");
			mWaringTime = 0;
			sValidDay = 0;
			goLogout();
		}else if(error == 2){
			//用户不存在
			Tracer.w(TAG,"该用户不存在，请检查用户名是否正确");
			goLogout();
		}
	}
}
