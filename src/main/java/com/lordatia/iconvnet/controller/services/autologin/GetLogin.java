/*
 * Fetches a login user name and password for this device from the server and stores them for
 * AccountLogin. startUpdate registers for GetLoginAccountGson replies and schedules a request.
 * startRequest sends a session built from a fixed model string, the IMEI and the app version code.
 * onEvent saves the pair and posts a GETLOGIN success RegisterMsg, or posts a failure code and
 * retries every five seconds. stopUpdate cancels pending requests, unregisters and drops the
 * singleton.
 */
package com.lordatia.iconvnet.controller.services.autologin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.http.pojo.GetLoginAccountGson;
import com.lordatia.iconvnet.http.session.GetLoginAccountSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class GetLogin {
    private final static String TAG = "GetLogin";

    private static final int HANDLER_START_REQUEST = 1;
	
	private static GetLogin sInstance;
	private Context mContext;
	private EventHandler mHandler;
	private int mRetryTime = 0;
	
	public GetLogin(){
		mContext = BaseApplication.getContext();
		mHandler = new EventHandler();
	}
	
	public static GetLogin getInstance(){
		if(sInstance == null){
			sInstance = new GetLogin();
		}
		return sInstance;
	}
	
	public static void startUpdate(){
		GetLogin.getInstance().start();
	}
	
	public static void stopUpdate(){
		GetLogin.getInstance().stop();
	}
	
	
	private void start(){
		// Unregistering first means repeated start calls still leave a single subscription.
		EventBus.getDefault().unregister(this, GetLoginAccountGson.class);
		EventBus.getDefault().register(this, GetLoginAccountGson.class);
		
		mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST,10);
		Tracer.i(TAG, "startGetUserIP");
	}
	
	private void stop(){
		EventBus.getDefault().unregister(this, GetLoginAccountGson.class);
		if(mHandler != null){
			mHandler.removeMessages(HANDLER_START_REQUEST);
		}
		sInstance = null;	
		mHandler = null;
		Tracer.i(TAG, "stopGetUserIP");
	}
	
	class EventHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == HANDLER_START_REQUEST){
				startRequest();
			}
		}
		
	}
	
	private void startRequest(){
		Tracer.i(TAG, "startRequest");
		mRetryTime++;
		String deviceModel = "Android86";
		String imei = StringUtil.getIMEI(mContext);
		String version = StringUtil.getVersionCode(mContext);
		GetLoginAccountSession mGetUserIPSession = new GetLoginAccountSession(mContext,deviceModel,imei,version);
		SimpleHttpSchedualer.ansycSchedual(mContext, mGetUserIPSession);
	}
	
	

	/**
	 * Writes the keys that AccountLogin.startRequest reads. commit writes synchronously, so the
	 * pair is stored before the success event goes out.
	 */
	private void saveLoginHistory(String userId,String password){
		SharedPreferences.Editor editor = mContext.getSharedPreferences("latest_login_history", Context.MODE_PRIVATE).edit();
		editor.putString("userid", userId);
		editor.putString("password", password);
		editor.commit();
	}
	

	public void onEvent(GetLoginAccountGson gson){
		try{
			String error = gson.error;
			Tracer.i(TAG, "userIPGson: error: " + error);
			
			// A missing or non-numeric error code throws into the catch, so no event is posted and
			// no retry is scheduled.
			int errorNo = Integer.parseInt(error);
			// Failure codes map to RegisterMsg codes: -1 (expired) gives -100, -1000 (request
			// failure) gives -102, and 0 (unregistered) gives -101.
			if(errorNo == 1){
				Tracer.i(TAG,"根据imei好成功获取到用户名，密码！username："+gson.usrname+" 有效天数："+gson.day);
				// A non-numeric day throws, so the outer catch skips saving, posting and any
				// retry.
				if(gson.day != null){
					//仅校验天数格式，结果不使用
					Integer.valueOf(gson.day).intValue();
				}

				saveLoginHistory(gson.usrname, gson.pwd);

				EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.GETLOGIN,RegisterMsg.REGISTER_STATE.SUCCEED));
			}else if(errorNo == -1){
				Tracer.i(TAG, "账号已过期。");
				EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.GETLOGIN,RegisterMsg.REGISTER_STATE.FAILURE,-100));
			}else if(errorNo == -1000){
				Tracer.w(TAG, "获取IP地址失败！");
				EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.GETLOGIN,RegisterMsg.REGISTER_STATE.FAILURE,-102));
			}else if(errorNo == 0){
				Tracer.i(TAG, "服务器未注册");
				EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.GETLOGIN,RegisterMsg.REGISTER_STATE.FAILURE,-101));
			}
			
			// Every code except 1 retries after 5000 ms, including unlisted codes that posted no
			// event.
			if(errorNo != 1){
				mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST,5*1000);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
