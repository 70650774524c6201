/*
 * Arbitrates a device's audio and push-to-talk between a POC path and a DMR radio path, and
 * replays recent voice recordings. One instance is built through initial, which starts a
 * background handler thread and subscribes to event-bus events and to the DMR manager's listeners.
 * Every call, intercom or master-mode event goes through updateActiveMode, which picks ACTIVE_POC,
 * ACTIVE_DMR or a delayed return to ACTIVE_IDLE. setActiveMode then routes the speaker and reports
 * the PTT state. playHistory steps through a cached list of recordings, and handler messages
 * rewind or drop that list.
 */
package com.lordatia.iconvnet.pd01;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.lordatia.iconvnet.bean.RecordPlayStatus;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.pd01.chat.PD01ChatHolder;
import com.lordatia.iconvnet.pd01.chat.database.op.PD01ChatDBOperate;
import com.lordatia.iconvnet.pd01.database.entity.PD01RecordDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.services.PD01EncodePcmManager;
import com.lordatia.iconvnet.pd01.services.PD01NotifyFloatSpeakManager;
import com.lordatia.iconvnet.views.widgets.DmrShortcutFuncWidget;
import com.lordatia.pd01dmrlib.Controller.DmrConstant;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.data.DmrGpsBean;
import com.lordatia.pd01dmrlib.data.DmrMessage;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.lordatia.pd01dmrlib.utils.Utils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.utils.P2pCallStateBean;

public class PD01Application {
	private static final String TAG = "PD01Application";
	
	private Context mContext;
	
	private HandlerThread mHandlerThread;
	private EventHandler mHandler;
	/**
	 * Message codes for EventHandler; they run 257, 258 and 259 and are all handled on the
	 * background thread.
	 */
	private static final int HANDLER_RESET_ACTIVE_IDLE = 257;
	private static final int HANDLER_PLAY_HISTORY = HANDLER_RESET_ACTIVE_IDLE + 1;
	
	private static final int HANDLER_UPDATE_HISTORY = HANDLER_PLAY_HISTORY + 1;

	public static final String PD01_MCU_PKG = "com.pd01.mcu";
	public static final String PD01_MCU_CHANNEL = "pd01.mcu";

	/**
	 * Delay in milliseconds before a queued idle reset fires; it is read each time a reset is
	 * scheduled, so a change affects only later resets.
	 */
	public static long sActiveKeepTime = 4000; // 对讲有活动后保持活跃状态的时长
	
	public static enum ACTIVE_MODE {ACTIVE_IDLE, ACTIVE_POC, ACTIVE_DMR}

	/**
	 * Replaced in the constructor and by the master-mode listener; it decides which path wins when
	 * both are busy and where the speaker goes when idle.
	 */
	private PD01DmrManager.MASTER_MODE mMastMode = PD01DmrManager.MASTER_MODE.MASTER_DMR;
	private ACTIVE_MODE mActiveMode = ACTIVE_MODE.ACTIVE_IDLE;

	/**
	 * Lazily loaded by playHistory; null means the next play reloads from the database, and
	 * mCurPlayHistoryIndex is the next entry to play.
	 */
	private List<PD01RecordDetail> mPD01RecordDetailList = null;
	private int mCurPlayHistoryIndex = 0;
	
	/**
	 * Volatile so the double-checked locking in getInstance never sees a half-built instance.
	 */
	private static volatile PD01Application sInstance;
	
	/**
	 * The DMR manager is initialised before getInstance because the constructor reads its master
	 * mode and registers listeners on it.
	 */
	public static void initial(Context context) {
		PD01DmrManager.initial(context);
		PD01NotifyFloatSpeakManager.initial(context);
		//initial db
		PD01DBOperate.initial(context);
		PD01ChatDBOperate.initial(context);
		// get instance
		getInstance(context);

		PD01ChatHolder.init(context);
	}
	
	/**
	 * The context is used only by the call that creates the instance; contexts passed on later
	 * calls are ignored.
	 */
	public static PD01Application getInstance(Context context) {
		if (sInstance == null) {
			synchronized (PD01Application.class) {
				if (sInstance == null) {
					sInstance = new PD01Application(context);
				}
			}
		}
		return sInstance;
	}
	
	private PD01Application(Context context) {
		mContext = context;
		
		// Only the handler's messages run here, including the delayed idle reset; other
		// setActiveMode calls run on whichever thread delivered the event or listener callback.
		mHandlerThread = new HandlerThread("PD01Application_Thread", Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		mHandler = new EventHandler(mHandlerThread.getLooper());
		mMastMode = PD01DmrManager.getMasterMode(mContext);
		
		DmrShortcutFuncWidget.initial();
		
		// Unregistering before registering keeps a repeated registration for the same event type
		// from being added.
		EventBus.getDefault().unregister(this, PttIntercomStatus.class);
		EventBus.getDefault().register(this, PttIntercomStatus.class);

		EventBus.getDefault().unregister(this, P2pCallStateBean.class);
		EventBus.getDefault().register(this, P2pCallStateBean.class);
		
		EventBus.getDefault().unregister(this, RecordPlayStatus.class);
		EventBus.getDefault().register(this, RecordPlayStatus.class);

		EventBus.getDefault().unregister(this, PD01RecordDetail.class);
		EventBus.getDefault().register(this, PD01RecordDetail.class);
		
		PD01DmrManager.getInstance().addMasterModeListener(new PD01DmrManager.IMasterModeListener() {
			@Override
			public void onMasterModeChange(PD01DmrManager.MASTER_MODE mastMode) {
				Log.i(TAG, "onMasterModeChange mastMode: " + mastMode);
				// Order matters: the new mode is stored first, because isPocMaster reads it in the
				// calls below. forceResetIdle only queues an idle reset on the handler thread, and
				// updateActiveMode then recomputes the mode at once.
				mMastMode = mastMode;
				if (PD01DmrManager.MASTER_MODE.MASTER_POC == mMastMode) {
					PD01DmrManager.switchSpeakerToPoc();
				} else {
					PD01DmrManager.switchSpeakerToDmr();
				}
				forceResetIdle();
				updateActiveMode();
				if(isPocMaster()){
					SpeechMgr.getInstance(mContext).speakTextForPD01("POC");
				}else{
					SpeechMgr.getInstance(mContext).speakTextForPD01("DMR");
				}
			}
		});
		
		PD01DmrManager.getInstance().addDmrCallStateListener(new PD01DmrManager.IDmrCallStateListener() {
			@Override
			public void onCallStateChange(Conversation conversation) {
				// A DMR call-state change recomputes the active mode and hands the new
				// conversation to the PCM encoder.
				updateActiveMode();
				PD01EncodePcmManager.getInstance().updateConversation(conversation);
			}
			
			@Override
			public void onCallUserResult(boolean success) {
			}
			
			@Override
			public void onVoiceDataCallback(String data) {
				Tracer.i(TAG, "接收到一帧语音数据，size: " + data.length() + " data: " + data);
				// Each received voice frame is passed to the encoder as the raw string.
				PD01EncodePcmManager.getInstance().putPcmData(data);
			}
		});
		
		PD01DmrManager.getInstance().addDmrRcvMessageListener(new PD01DmrManager.IDmrRcvMessageListener() {
			
			@Override
			public void onRcvNewMessage(DmrMessage dmrMessage) {
				PD01ChatHolder.rxUserMsgReq(dmrMessage);
			}
		});
		
		PD01DmrManager.getInstance().addDmrInfoListener(new PD01DmrManager.IDmrInfoListener() {
			@Override
			public void onModifyChannelResult(boolean isSuccess) {
				
			}
			
			@Override
			public void onChannelListUpdated(List<Channel> chList) {
				
			}
			
			@Override
			public void onConnectChanged(boolean isConnected) {
				
			}
			
			@Override
			public void onActChannelChanged(Channel ch) {
				// The channel name is spoken only while DMR is master; a null name is logged
				// instead.
				if(!isPocMaster()){
					String chName = ch.getChName();
					if(chName!=null){
						SpeechMgr.getInstance(mContext).speakTextForPD01(chName);
					}else{
						Tracer.i(TAG, "the ch name is null.");
					}
				}
			}
		});
		
		PD01DmrManager.getInstance().addDmrGpsListener(new PD01DmrManager.IDmrGpsListener() {
			@Override
			public void onGpsUpdated(DmrGpsBean dmrGpsBean) {
				Tracer.i(TAG, "rcv dmr gps data.---->" + dmrGpsBean);
				// GPS data from the radio is re-posted on the event bus for other subscribers.
				EventBus.getDefault().post(dmrGpsBean);
			}
		});
	}
	
	public void onEvent(PttIntercomStatus intercomRes){
		// Status 2 is ignored; every other intercom status triggers a recompute.
		if(intercomRes.status != 2){
			updateActiveMode();
		}
	}
	
	public void onEvent(P2pCallStateBean b){
		Tracer.i(TAG, "p2p call status,hasP2pCall: " + NgnAVSession.hasP2pCall());
		updateActiveMode();
	}
	
	/**
	 * The master's path wins when both paths are active. For example, if a conference is listening
	 * and a DMR call is busy, a POC master gives ACTIVE_POC and a DMR master gives ACTIVE_DMR.
	 * When neither path is active, idle is reached only after sActiveKeepTime.
	 */
	private void updateActiveMode(){
		if (sInstance == null) {
			return;
		}
		
		// pdc call conversation, keep the current active mode
		if (ConversationsHolder.isOnConversation()) {
			com.lordatia.iconvnet.controller.conference.Conversation conversation = ConversationsHolder.getCurCall();
			if (conversation != null) {
				ConferencesHolder.getConferenceByGid(conversation.called);
			}
			return;
		}

		Conference activeConf = ConferencesHolder.getActivedConference();
		boolean hasP2pCall = NgnAVSession.hasP2pCall(); // 是否有poc直呼
		Conversation conv = PD01DmrManager.getConversation(); // 当前dmr通话状态
	    if (isPocMaster()) {
			if((activeConf != null && (activeConf.isListening() || activeConf.isOnTalk())) || hasP2pCall){
				mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE); // 取消等待中的空闲重置
				setActiveMode(ACTIVE_MODE.ACTIVE_POC);
			} else {
				if (isDmrBusy(conv)) {
                    mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE); // 取消等待中的空闲重置
					setActiveMode(ACTIVE_MODE.ACTIVE_DMR);
				} else {
					// Under a POC master, an idle reset that is already pending is left alone, so
					// the 4000 ms window counts from the first idle check. The DMR-master branch
					// below restarts the window on every check.
					if (!mHandler.hasMessages(HANDLER_RESET_ACTIVE_IDLE)) {
						resetIdleAfterXSec();
					}
				}
			}
		} else {
			if (isDmrBusy(conv)) {
				mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE); // 取消等待中的空闲重置
				setActiveMode(ACTIVE_MODE.ACTIVE_DMR);
			} else {
				Log.i(TAG, "hasP2pCall-->" + hasP2pCall
						+ " conference-->" + activeConf
						+ (activeConf != null ? (activeConf.isListening() + "--" + activeConf.isOnTalk()) : "null"));
	    		if((activeConf != null && (activeConf.isListening() || activeConf.isOnTalk())) || hasP2pCall){
					mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE); // 取消等待中的空闲重置
					setActiveMode(ACTIVE_MODE.ACTIVE_POC);
	    		} else {
					resetIdleAfterXSec();
		    	}
			}
		}
		Log.i(TAG, "当前活跃状态，activeStatus: " + getActiveMode());
	}
	
	private boolean isActiveIdle(){
		return mActiveMode == ACTIVE_MODE.ACTIVE_IDLE;
	}
	
	public ACTIVE_MODE getActiveMode() {
		return mActiveMode;
	}

	public boolean pttInPoc() {
		// PTT goes to POC when POC is active, or when the state is idle under a POC master. An
		// idle state under a DMR master returns false.
		return (mActiveMode == ACTIVE_MODE.ACTIVE_POC || (isPocMaster() && mActiveMode == ACTIVE_MODE.ACTIVE_IDLE));
	}
	
	public boolean isPocMaster(){
		return mMastMode == PD01DmrManager.MASTER_MODE.MASTER_POC;
	}
	
	private boolean isDmrBusy(Conversation conv){
		return conv != null && conv.callState != Conversation.CALL_STATE.IDLE;
	}
	
	/**
	 * Runs on the caller's thread or on the handler thread. Idle routes the speaker to the
	 * master's path, matching updateSpeaker.
	 */
	private void setActiveMode(ACTIVE_MODE activeMode) {
		mActiveMode = activeMode;
		if (activeMode == ACTIVE_MODE.ACTIVE_POC) {
			PD01DmrManager.switchSpeakerToPoc();
			PD01DmrManager.notifyDmrPTTState(DmrConstant.ACTIVE_STATE.ACTIVE_POC); // ptt在POC状态
		} else if (activeMode == ACTIVE_MODE.ACTIVE_DMR) {
			PD01DmrManager.switchSpeakerToDmr();
			PD01DmrManager.notifyDmrPTTState(DmrConstant.ACTIVE_STATE.ACTIVE_DMR); // ptt在DMR状态
		} else {
			PD01DmrManager.notifyDmrPTTState(DmrConstant.ACTIVE_STATE.ACTIVE_IDLE);
			if (isPocMaster()) {
				PD01DmrManager.switchSpeakerToPoc();
			} else {
				PD01DmrManager.switchSpeakerToDmr();
			}
		}
		Tracer.i(TAG, "setActiveMode.....activeMode: " + activeMode);
	}

	/**
	 * Reapplies the speaker routing for the current mode without changing the mode or notifying
	 * the PTT state.
	 */
	public void updateSpeaker() {
		if (mActiveMode == ACTIVE_MODE.ACTIVE_POC) {
			PD01DmrManager.switchSpeakerToPoc();
		} else if (mActiveMode == ACTIVE_MODE.ACTIVE_DMR) {
			PD01DmrManager.switchSpeakerToDmr();
		} else {
			if (isPocMaster()) {
				PD01DmrManager.switchSpeakerToPoc();
			} else {
				PD01DmrManager.switchSpeakerToDmr();
			}
		}
		Tracer.i(TAG, "updateSpeaker.....activeMode: " + mActiveMode);
	}
	
	private void resetIdleAfterXSec(){
		// Does nothing when already idle. Otherwise any pending reset is replaced, so the
		// countdown starts over.
		if (isActiveIdle()) {
			return;
		}
		if(mHandler != null){
			mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
			mHandler.sendEmptyMessageDelayed(HANDLER_RESET_ACTIVE_IDLE, sActiveKeepTime);
		}
	}

	/**
	 * Still asynchronous: the reset runs when the handler thread reaches the message, after any
	 * work the caller does next.
	 */
	private void forceResetIdle(){
		if (isActiveIdle()) {
			return;
		}
		if(mHandler != null){
			mHandler.removeMessages(HANDLER_RESET_ACTIVE_IDLE);
			mHandler.sendEmptyMessage(HANDLER_RESET_ACTIVE_IDLE);
		}
	}

	/**
	 * Concatenates the hex text of type, with width argument 4, and of the decimal id, with width
	 * argument 6, then parses the whole string as a base-16 long.
	 */
	static public long generalContactKey(int type, String id){
		String str;
		str = Utils.intToHexStr(4, type);//类型
		str+=Utils.longToHexStr(6,Utils.string2Long(id,10));//号码
		return Utils.string2Long(str,16);
	}
	
	public void playHistory() {
		// Cancels a pending index rewind, so a play within 3 seconds of the last one finishing
		// moves on to the next entry.
		mHandler.removeMessages(HANDLER_PLAY_HISTORY);
		if (mPD01RecordDetailList == null) {
			// Queried with 10, the current time, null and true; the result is cached until a new
			// recording arrives.
			mPD01RecordDetailList = PD01DBOperate.getInstance(mContext).getRecordDetailList(10,System.currentTimeMillis(),null,true);
		}
		if (mPD01RecordDetailList != null && mPD01RecordDetailList.size() > 0) {
			if (mCurPlayHistoryIndex >= mPD01RecordDetailList.size()) { // 如果播完最后一条了，则从第1条开始播
				Tracer.i(TAG, "mCurPlayHistoryIndex = " + mCurPlayHistoryIndex + ", mPD01RecordDetailList.size() = " + mPD01RecordDetailList.size());
				mCurPlayHistoryIndex = 0;
			}
			PD01RecordDetail p = mPD01RecordDetailList.get(mCurPlayHistoryIndex);
			Tracer.d(TAG, "playHistory,当前播放第" + mCurPlayHistoryIndex + "条历史记录 path: "
					+ p.getKey() + " time: " + p.getLength());
			MediaOp.startPlayRecordFile(p.getKey());
			// The index moves past the started entry. With three entries, plays go 0, 1, 2 and
			// then wrap back to 0.
			mCurPlayHistoryIndex ++;
		} else {
			Tracer.w(TAG, "playHistory 抱歉，当前没有历史记录。");
		}
	}
	
	class EventHandler extends Handler {
		private EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_RESET_ACTIVE_IDLE:
				setActiveMode(ACTIVE_MODE.ACTIVE_IDLE);
				break;
			case HANDLER_PLAY_HISTORY:
				// Fires 3 seconds after playback ends with no new play, so the next play starts
				// again from the first entry.
				Tracer.d(TAG, "HANDLER_PLAY_HISTORY 规定时间没有按下播放，则不再播放下一条，清零，下次播放则从第一条开始."
						+ "mCurPlayHistoryIndex: " + mCurPlayHistoryIndex);
				mCurPlayHistoryIndex = 0;
				break;
			case HANDLER_UPDATE_HISTORY:
				// A new recording clears the cache so the next playHistory reloads it, starting
				// from index 0.
				Tracer.d(TAG, "HANDLER_UPDATE_HISTORY 有新的语音历史记录."
						+ "mCurPlayHistoryIndex: " + mCurPlayHistoryIndex);
				mCurPlayHistoryIndex = 0;
				mPD01RecordDetailList = null;
				break;
			default:
				break;
			}
		}
	}

	public void onEvent(RecordPlayStatus playStatus) {
		if (playStatus != null) {
			boolean inPoc = pttInPoc();
			// Status 3 marks the end of playback; the rewind timer is started only when PTT is not
			// in POC.
			if (!inPoc 
					&& playStatus.status == 3) {
				Tracer.d(TAG, "onEvent 历史语音记录播放结束。");
				mHandler.removeMessages(HANDLER_PLAY_HISTORY);
				mHandler.sendEmptyMessageDelayed(HANDLER_PLAY_HISTORY, 3*1000);
			}
		} else {
			Tracer.w(TAG, "playStatus is null.");
		}
	}
	
	public void onEvent(PD01RecordDetail detail) {
		// Any recording-detail event invalidates the cached list through the handler thread.
		mHandler.sendEmptyMessage(HANDLER_UPDATE_HISTORY);
	}
}
