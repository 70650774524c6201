/*
 * Logs in with the account stored in the "latest_login_history" preferences and reports the
 * outcome on the EventBus as a RegisterMsg of type LOGIN. startUpdate registers for
 * MobileActivateGson replies and schedules a request on the handler. startRequest sends an
 * asynchronous activation session, and onEvent handles its reply, retrying every five seconds on
 * failure. stopUpdate cancels pending requests, unregisters and drops the singleton, so the next
 * getInstance builds a fresh instance.
 */
package com.lordatia.iconvnet.controller.services.autologin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.http.pojo.MobileActivateGson;
import com.lordatia.iconvnet.http.session.MobileActivateSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class AccountLogin {
    private final static String TAG = "AccountLogin";

	private static final int HANDLER_START_REQUEST = 1;
	
	private static AccountLogin sInstance;
	private Context mContext;
	private EventHandler mHandler;

	/**
	 * The handler gets no explicit looper, so it runs on the looper of the thread that constructs
	 * this object, which is the thread that first calls getInstance.
	 */
	public AccountLogin(){
		mContext = BaseApplication.getContext();
		mHandler = new EventHandler();
	}
	
	public static AccountLogin getInstance(){
		if(sInstance == null){
			sInstance = new AccountLogin();
		} 
		return sInstance;
	}
	
	public static void startUpdate(){
		AccountLogin.getInstance().start();
	}
	
	public static void stopUpdate(){
		AccountLogin.getInstance().stop();
	}
	
	private void start(){
		// Unregistering first means calling start again still leaves a single subscription.
		EventBus.getDefault().unregister(this, MobileActivateGson.class);
		EventBus.getDefault().register(this, MobileActivateGson.class);
		// The 10 ms delay moves the request onto the handler's thread instead of running it inside
		// start.
		mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST,10);
		Tracer.i(TAG, "start login");
	}
	
	private void stop(){
		EventBus.getDefault().unregister(this, MobileActivateGson.class);
		if(mHandler != null){
			mHandler.removeMessages(HANDLER_START_REQUEST);
		}
		sInstance = null;	
		mHandler = null;
		Tracer.i(TAG, "stop login");
	}
	
	class EventHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			
			if (msg.what == HANDLER_START_REQUEST) {
				startRequest();
			}
			
		}
		
	}
	
	private void startRequest(){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
		// The id and password are the ones GetLogin.saveLoginHistory stores. With no stored user
		// id there is nothing to log in with, so a LOGIN failure with code -102 is posted and no
		// retry is scheduled.
		if(sharedPreferences == null || "".equals(sharedPreferences.getString("userid", ""))){
			EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN,RegisterMsg.REGISTER_STATE.FAILURE,-102));
		}else{
			MobileActivateSession activate = new MobileActivateSession(mContext,sharedPreferences.getString("userid", ""),sharedPreferences.getString("password", ""));
			SimpleHttpSchedualer.ansycSchedual(mContext, activate);
		}
		
	}

	public void onEvent(MobileActivateGson gson){
		try{
			String error = gson.error;

			Tracer.i(TAG, "登录结果 error: " + error + " isManager: " + gson.isManager);
			// A missing or non-numeric error code throws here and lands in the catch, so no event
			// is posted and no retry is scheduled.
			int errorNo = Integer.parseInt(error);

			if(errorNo == 0){
                Tracer.w(TAG, "登录成功！");
				//广播登录成功消息
				Intent intent = new Intent();
				intent.setAction("com.dfl.login");
				mContext.sendBroadcast(intent);
                Tracer.w(TAG, "send broadcast: com.def.login");
				String uin = gson.getUin();
				ConferencesHolder.updateDefGroup(gson.default_group);
				// The account is marked as a manager when isManager is 1 or 2.
				AccountHolder.updateLoginAccount(mContext, uin, gson.user_name, gson.head_pic, "", gson.default_group, null, null, null, null, null, null, null, gson.isManager==1||gson.isManager==2, true,0,gson.pulltype,gson.v_enc_alg);
				EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN,RegisterMsg.REGISTER_STATE.SUCCEED));
			}else if(errorNo == -1000){
				Tracer.w(TAG, "登录失败！");
				mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST,5*1000);
				EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN,RegisterMsg.REGISTER_STATE.FAILURE,-102));
			}else{
				Tracer.w(TAG, "登录失败！!!!!!!!!");
				mHandler.sendEmptyMessageDelayed(HANDLER_START_REQUEST,5*1000);
				EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN,RegisterMsg.REGISTER_STATE.FAILURE,-102));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
