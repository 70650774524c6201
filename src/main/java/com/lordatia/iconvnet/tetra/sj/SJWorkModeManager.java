/*
 * Tracks whether the POC or the TETRA voice path is active on an SJ1 device, and mirrors the
 * chosen work mode into sysfs switch nodes. A lazily created singleton reads the kuandai, zhaidai
 * and zhongji nodes once, at construction. After that, updateSJ1Status and changeMaster drive
 * updateActiveMode, which picks an active mode from the POC conference and the TETRA call state
 * and passes it through setActiveMode to setWorkMode. Returning to idle goes through a main-looper
 * handler that only initial() creates. Until then mHandler is null and idle resets are skipped.
 */
package com.lordatia.iconvnet.tetra.sj;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class SJWorkModeManager {
	private static final String TAG = "SJWorkModeManager";
	
	private static volatile SJWorkModeManager sInstance;
	private static final String PATH_KUANDAI = "/sys/m6_switch/kuandai";
	private static final String PATH_ZHAIDAI = "/sys/m6_switch/zhaidai";
	private static final String PATH_ZHONGJI = "/sys/m6_switch/zhongji";
	/**
	 * Message code handled by EventHandler; when it arrives, the active mode is set to
	 * ACTIVE_IDLE.
	 */
	public static final int HANDLER_RESET_ACTIVE_IDLE = 0x101;
	private Handler mHandler;
	/**
	 * Last mode written to a node; it stays TETRA_MODE if neither the kuandai nor the zhaidai node
	 * reads 1 at start-up.
	 */
	private WORK_MODE mCurWorkMode = WORK_MODE.TETRA_MODE;
	private boolean mIsZhongjiMode = false;
	private boolean mIsPocMaster = false;
	/**
	 * ACTIVE_IDLE means no path is busy, so setActiveMode falls back to the master's work mode.
	 */
	private ACTIVE_MODE mActiveMode = ACTIVE_MODE.ACTIVE_IDLE;
	public enum ACTIVE_MODE{
		ACTIVE_IDLE,
		ACTIVE_POC,
		ACTIVE_TETRA
	}
	public enum WORK_MODE{
		POC_MODE,
		TETRA_MODE
	}
	private SJ_STATUS mSj1Status = SJ_STATUS.IDLE;
	public enum SJ_STATUS{
		IDLE,
		BUSY
	}
	
	public interface ISJStateCallback {
		public void onSJStatusChange();
		public void onMasterChange(boolean isPocMaster);
	}
	
	
	
	/**
	 * Delay in milliseconds used by resetIdleAfter4Sec. It is public and mutable, so the four
	 * seconds hold only while this stays 4000.
	 */
	public static long sActiveKeepTime = 4 * 1000;
	
	public enum RELAY_MODE{
		RELAY_CLOSE,
		RELAY_POC2TETRA,
		RELAY_TETRA2POC
	}
	
	/**
	 * Must run before any delayed or forced idle reset can take effect, because the constructor
	 * does not create the handler.
	 */
	public static void initial(){
		SJWorkModeManager.getInstance().initHandler();
	}
	/**
	 * Double-checked locking; the volatile field lets other threads see only a fully built
	 * instance.
	 */
	public static SJWorkModeManager getInstance(){
		if(sInstance == null){
			synchronized(SJWorkModeManager.class){
				if(sInstance == null){
					sInstance = new SJWorkModeManager();
				}
			}
		}
		return sInstance;
	}



	private void initHandler(){
		mHandler = new EventHandler();
	}
	
	
	/**
	 * On phones other than SJ1 no node is read, leaving TETRA_MODE, no POC master and relay off.
	 */
	private SJWorkModeManager(){
		if(GlobalReceiverManager.isSJ1Phone()){
			initWorkMode();
		}
	}
	private void initWorkMode(){
		// kuandai is checked first, so if both nodes read 1 the device starts in POC mode as
		// master. changeMaster runs before the zhongji node is read, so relay state cannot block
		// it here.
		if(Utils.readNodeValue2(PATH_KUANDAI) == 1){
			mCurWorkMode = WORK_MODE.POC_MODE;
			changeMaster(true);
			
		}else if(Utils.readNodeValue2(PATH_ZHAIDAI) == 1){
			mCurWorkMode = WORK_MODE.TETRA_MODE;
			changeMaster(false);
		}
		// Any positive value counts as relay mode, which covers the 1 and 2 written by
		// changeZhongjiMode.
		mIsZhongjiMode = Utils.readNodeValue2(PATH_ZHONGJI) > 0;
	}
	
	
	/**
	 * While a POC conversation is ongoing, nothing changes. Otherwise the master's own path wins:
	 * as POC master, a listening or talking conference beats a TETRA call; as TETRA master, a
	 * non-idle TETRA call beats the conference. A busy path cancels any pending idle reset before
	 * switching. In single-wait mode the non-master path is never switched to. With neither path
	 * busy, the idle reset is scheduled.
	 */
	private void updateActiveMode(){
		boolean hasPocCall = ConversationsHolder.isOnConversation();
		if(hasPocCall){
			Conversation call = ConversationsHolder.getCurCall();
			if(call != null){
				ConferencesHolder.getConferenceByGid(call.called);
			}
			return;
		}else{
			Conference conference = ConferencesHolder.getActivedConference();
			if(mIsPocMaster){
				if(conference != null && (conference.isListening() || conference.isOnTalk())){//是POC组呼
					if(mHandler != null){
						mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
					}
					setActiveMode(ACTIVE_MODE.ACTIVE_POC);
				}else if(!SJTetraHolder.getInstance(BaseApplication.getContext()).isTetraCallStateIdle()){//有呼叫
					if(!isSingleWait()){
						if(mHandler != null){
							mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
						}
						setActiveMode(ACTIVE_MODE.ACTIVE_TETRA);
					}
				}else{
					resetIdleAfter4Sec();
				}
				
			}else{
				if(!SJTetraHolder.getInstance(BaseApplication.getContext()).isTetraCallStateIdle()){//有呼叫
					if(mHandler != null){
						mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
					}
					
					if (hasPocCall) {
						MediaOp.hangup();
						PocBridgeManager.notifyPocStatus(PocBridgeManager.INTERCOM_STATUS.IDLE);
					}

					setActiveMode(ACTIVE_MODE.ACTIVE_TETRA);
					
				}else{
					if(conference != null && (conference.isListening() || conference.isOnTalk())){//是POC组呼
						if(mHandler != null){
							mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
						}
						
						/*如果是单待机，即使活动状态切换到tetra通话，那么Tetra通话也会放到这里处理。此处应该禁专门止
						 * poc状态切换回去,否则会导致Tetra通话没有声音*/
						if(!isSingleWait()){
							setActiveMode(ACTIVE_MODE.ACTIVE_POC);
						}
					}else{
						resetIdleAfter4Sec();
					}
					
				}
				
			}
		}
		Tracer.i(TAG, "cur active mode，activeStatus: " + mActiveMode);
	}
	/**
	 * 判断Tetra当前的状态是否是处于idle模式
	 * @return true代表tetra处于idle模式
	 */
	public boolean isTetraIdle(){
		// Non-SJ1 phones always report idle, so callers never wait on TETRA.
		if(!GlobalReceiverManager.isSJ1Phone()){
			return true;
		}
		SJTetraHolder t = SJTetraHolder.getInstance(BaseApplication.getContext());
		if(t != null){
			return t.isTetraCallStateIdle();
		}
		return true;
	}
	/**
	 * ACTIVE_IDLE maps back to the master's mode. For example, a POC master whose TETRA call ended
	 * returns to POC_MODE when the reset fires.
	 */
	private void setActiveMode(ACTIVE_MODE mode){
		mActiveMode = mode;
		if(mActiveMode == ACTIVE_MODE.ACTIVE_POC){
			setWorkMode(WORK_MODE.POC_MODE);
		}else if(mActiveMode == ACTIVE_MODE.ACTIVE_TETRA){
			setWorkMode(WORK_MODE.TETRA_MODE);
		}else{
			setWorkMode(mIsPocMaster ? WORK_MODE.POC_MODE : WORK_MODE.TETRA_MODE);
		}
		
		Tracer.i(TAG, "setActiveMode.....activeMode: " + mode);
	}
	
	private boolean isActiveIdle(){
		return mActiveMode == ACTIVE_MODE.ACTIVE_IDLE;
	}
	public ACTIVE_MODE getActiveMode(){
		return mActiveMode;
	}
	
	
	/**
	 * 四秒钟后重置待机模式为IDLE
	 */
	private void resetIdleAfter4Sec(){
		// Removing the pending message before posting restarts the timer, so repeated idle updates
		// push the reset back instead of stacking messages. When already idle, nothing is
		// scheduled.
		if(!isActiveIdle() && mHandler != null){
			mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
			mHandler.sendEmptyMessageDelayed(HANDLER_RESET_ACTIVE_IDLE, sActiveKeepTime);
		}
	}
	/**
	 * The reset is still delivered through the main looper, so mActiveMode changes only after this
	 * returns.
	 */
	private void forceResetIdle(){
		if(!isActiveIdle() && mHandler != null){
			mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
			mHandler.sendEmptyMessage(HANDLER_RESET_ACTIVE_IDLE);
		}
	}
	
	
	public void changeMaster(boolean isPocMaster){
		if(!GlobalReceiverManager.isSJ1Phone()){
			return;
		}
		if(isZhongjiMode()){
			Tracer.i(TAG, "change master fail,beacause is zhongji mode.");
			return;
		}
		Log.i(TAG, "changeMaster isPocMaster: " + isPocMaster);
		mIsPocMaster = isPocMaster;
		// The active mode is cleared first, so the new master's work mode applies. It is
		// re-evaluated only if TETRA is connected.
		forceResetIdle();
		setWorkMode(mIsPocMaster ? WORK_MODE.POC_MODE : WORK_MODE.TETRA_MODE);
		if(SJTetraHolder.getInstance(BaseApplication.getContext()).getTetraStatus().isConnected()){
			updateActiveMode();
		}
	}
	
	/**
	 * Flips the current master, subject to the same relay-mode block.
	 */
	public void changeMaster(){
		if(!GlobalReceiverManager.isSJ1Phone()){
			return;
		}
		changeMaster(!mIsPocMaster);
	}
	public void setWorkMode(WORK_MODE mode){
		if(!GlobalReceiverManager.isSJ1Phone()){
			return;
		}
		// In relay mode the active mode is still broadcast so listeners refresh, but mCurWorkMode
		// and the nodes stay untouched.
		if(mIsZhongjiMode){
			EventBus.getDefault().post(mActiveMode);
			Tracer.i(TAG, "set work mode fail,beacause is zhongji mode.");
			return;
		}
		Tracer.i(TAG, mCurWorkMode + " >> " + mode);
		mCurWorkMode = mode;
		// Posts the ACTIVE_MODE value, not the work mode, on the default EventBus.
		EventBus.getDefault().post(mActiveMode);
		
		Tracer.i(TAG, "setWorkMode mode: " + mCurWorkMode);
		// Only the node for the new mode gets 1; the other node is not written here.
		if(mode == WORK_MODE.POC_MODE){
			Utils.writeNodeValue(PATH_KUANDAI, 1);
		}else if(mode == WORK_MODE.TETRA_MODE){
			Utils.writeNodeValue(PATH_ZHAIDAI, 1);
		}
	}

	/**
	 * RELAY_CLOSE writes 0 only when relay was on; the two relay directions always write 2 or 1.
	 * The closing setWorkMode call re-broadcasts the active mode, and once relay is closed it also
	 * rewrites the current mode's node.
	 */
	public void changeZhongjiMode(RELAY_MODE mode){
		if(!GlobalReceiverManager.isSJ1Phone()){
			return;
		}
		if(mode == RELAY_MODE.RELAY_CLOSE){
			if(mIsZhongjiMode){
				Tracer.d(TAG, "close relay mode ! mCurWorkMode = " + mCurWorkMode);
				Utils.writeNodeValue(PATH_ZHONGJI, 0);
				mIsZhongjiMode = false;
			}
		}else if(mode == RELAY_MODE.RELAY_TETRA2POC){
			Tracer.d(TAG, "tetra -> poc");
			Utils.writeNodeValue(PATH_ZHONGJI, 1);
			mIsZhongjiMode = true;
		}else if(mode == RELAY_MODE.RELAY_POC2TETRA){
			Tracer.d(TAG, "poc -> tetra");
			Utils.writeNodeValue(PATH_ZHONGJI, 2);
			mIsZhongjiMode = true;
		}
		setWorkMode(mCurWorkMode);
	}
	public WORK_MODE getCurWorkMode(){
		return mCurWorkMode;
	}
	public boolean isZhongjiMode(){
		return mIsZhongjiMode;
	}
	public boolean isSJ1ZhongjiMode(){
		return GlobalReceiverManager.isSJ1Phone() && mIsZhongjiMode;
	}
	public boolean isPocMode(){
		// Any mode other than TETRA_MODE counts as POC.
		return mCurWorkMode != WORK_MODE.TETRA_MODE;
	}
	public boolean isPocMaster(){
		return mIsPocMaster;
	}
	
	
	class EventHandler extends Handler{

		/**
		 * Bound to the main looper, so idle resets run on the main thread whichever thread
		 * scheduled them.
		 */
		public EventHandler() {
			super(Looper.getMainLooper());
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == HANDLER_RESET_ACTIVE_IDLE){
				setActiveMode(ACTIVE_MODE.ACTIVE_IDLE);
			}
		}
		
	}
	private boolean mSingleWait = false;
	public boolean isSingleWait(){
		return mSingleWait;
	}
	/**
	 * tipMsg only controls the announcement; the flag toggles either way. The tip describes the
	 * new state: turning single wait on speaks and shows the single-standby string.
	 */
	public void changeSingleWait(boolean tipMsg){
		if(!GlobalReceiverManager.isSJ1Phone()){
			return;
		}
		if(tipMsg){
			if(mSingleWait){
				tipSingleWait(false);
			}else{
				tipSingleWait(true);
			}
		}
		mSingleWait = !mSingleWait;
		Tracer.d(TAG, "mSingleWait = " + mSingleWait);
	}
	
	private void tipSingleWait(boolean enable){
		Context context = BaseApplication.getContext();
		String str = context.getString(enable ? R.string.str_tetra_single_standby_mode : R.string.str_tetra_dual_standby_mode);
		SpeechMgr.getInstance(context).speakText(str);
		ToastUtils.getInstance(context).showToast(str);
	}
	
	
	/**
	 * Does nothing until getInstance has built the singleton. With TETRA disconnected, the mode is
	 * re-evaluated only when the disconnect itself is the change being reported.
	 */
	public static void updateSJ1Status(boolean isConnectChange){
		if(!GlobalReceiverManager.isSJ1Phone()){
			return;
		}
		if(sInstance != null){
			if(SJTetraHolder.getInstance(BaseApplication.getContext()).getTetraStatus().isConnected()){
				sInstance.updateActiveMode();
			}else{
				Tracer.d(TAG, "tetra is not connect");
				if (isConnectChange) {
					sInstance.updateActiveMode();
				}
			}
			
		}
	}
	
	
	/**
	 * Posts the idle reset at once instead of waiting sActiveKeepTime.
	 */
	public void resetActiveIdleRightNow(){
		if(!GlobalReceiverManager.isSJ1Phone()){
			return;
		}
		forceResetIdle();
	}
}
