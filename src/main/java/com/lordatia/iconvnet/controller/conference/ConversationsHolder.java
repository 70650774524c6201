/*
 * Keeps a process-wide registry of Conversation objects keyed by peer uin, starts outgoing calls
 * through MediaOp, and handles temporary group call status reports on a private HandlerThread.
 * initial and getInstance create the singleton, start its handler thread and subscribe it to
 * PttIntercomStatus events; release and logout tear it down. Each report passed to
 * dealTempGroupCall runs in order on that thread. The report rebuilds the conversation map from a
 * "uid,status" member string, updates the group's member list, opens screens, plays prompts and
 * maintains one CallDetail record that is saved when the call ends. A delayed no-speaker message
 * hangs up the call unless PTT talk events keep re-arming it.
 */
package com.lordatia.iconvnet.controller.conference;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.ConversationsActivity;
import com.lordatia.iconvnet.activity.MotoConversationsActivity;
import com.lordatia.iconvnet.activity.TempGroupCallUiActivity;
import com.lordatia.iconvnet.bean.CallDetailAction;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CallDetail;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.duplex.AvActivity;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.tetra.sj.SJWorkModeManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话管理器，可同时管理多个会话（含临时群呼）。
 */
public class ConversationsHolder
{
	// 日志以及消息常量定义
	private static final String TAG = "ConversationsHolder";
	private static final String THREAD_NAME = "conversation_threadname";
	/**
	 * getConversation returns null for uin 0 and never stores an entry under it, so 0 acts as the
	 * "no peer" value.
	 */
	public static final long INVALID_UID = 0;
	
	/**
	 * HANDLER_NOSPEAKER_TIMEOUT is posted with a delay of mMaxNoSpeakTime, not MAX_NOSPEAK_TIME
	 * directly. It is armed when a call waits for an answer and re-armed by PttIntercomStatus 0.
	 */
	private static final int HANDLER_NOSPEAKER_TIMEOUT = 3;// 一定时间无人讲话，自动挂机
	private static final int MAX_NOSPEAK_TIME = 60 * 1000;// 多长时间无人讲话则挂机
	private static final int HANDLER_HANGUP_DELAY = 4;// 对方挂机/拒绝，延时挂机
	
	/**
	 * Created only inside the synchronized initial and cleared only in the synchronized release.
	 */
	private static ConversationsHolder sInstance = null;
	private Context mContext;
	
	// 当前活动的会话列表
	private static List<Conversation> mActiveConversationList = new ArrayList<Conversation>();
	
	/**
	 * Conversations keyed by peer uin. mActiveConversationList mirrors its values and is rebuilt
	 * after every insert. Both are read and changed only while holding this map's monitor,
	 * including by clearAll.
	 */
	private static Map<Long, Conversation> mActiveConversationMap;
	
	static
	{
		if (Build.VERSION.SDK_INT >= 19)
		{
			mActiveConversationMap = new HashMap<Long, Conversation>();
		}
		else
		{
			mActiveConversationMap = new HashMap<Long, Conversation>();
		}
	}
	
	/**
	 * The caller's conversation for the call that entered the wait-answer state. clearAll and stop
	 * set it back to null.
	 */
	private static Conversation mCurCall;
	
	/**
	 * Created when a call waits for an answer, its rspStatus is changed by later reports, and
	 * saveCallDetail persists it and sets it back to null.
	 */
	private CallDetail mCurCallDetail;
	
	// 用来记录单呼是否因为对方繁忙而挂断的状态位，用来标记是否应该结束语音提示
	private boolean mP2pBusyStatus = false;
	
	// 该标识符，用来判断通话建立时是否需要启动PTT通话
	private static boolean sNeedStartPtt = false;
	
	/**
	 * The null check here runs without a lock. initial repeats it under the class lock, so callers
	 * racing here still end up with a single instance.
	 */
	public static ConversationsHolder getInstance(Context context)
	{
		if (sInstance == null)
		{
			initial(context);
		}
		
		return sInstance;
	}
	
	/**
	 * Synchronized on the class so that only one holder and one handler thread are ever created
	 * per release cycle.
	 */
	public static synchronized void initial(Context context)
	{
		Tracer.i(TAG, "ConversationsHolder initial.");
		
		// 启动管理类
		if (sInstance == null)
		{
			sInstance = new ConversationsHolder();
			sInstance.start(context);
		}
	}
	
	private volatile boolean gIsQuitting = false;
	
	private HandlerThread mHandlerThread;
	
	private ConversationHandler mHandler;
	
	/**
	 * Does work only while mContext is null, so repeated calls on the same instance are no-ops.
	 * The application context is stored so the holder does not keep an Activity alive.
	 */
	private void start(Context context)
	{
		synchronized (this)
		{
			if (mContext == null)
			{
				gIsQuitting = false;
				mContext = context.getApplicationContext();
				
				mHandlerThread = new HandlerThread(THREAD_NAME);
				// 启动线程
				mHandlerThread.start();
				mHandler = new ConversationHandler(mHandlerThread.getLooper());
				
				// Unregistering first keeps a second registration from delivering each
				// PttIntercomStatus twice.
				EventBus.getDefault().unregister(this, PttIntercomStatus.class);
				EventBus.getDefault().register(this, PttIntercomStatus.class);
			}
		}
	}
	
	/**
	 * After release, the next getInstance builds a fresh holder with a new handler thread.
	 */
	public synchronized static void release(Context context)
	{
		if (sInstance != null)
		{
			sInstance.stop();
			clearAll();
			sInstance = null;
		}
	}
	
	/**
	 * quit on the HandlerThread's looper drops any pending no-speaker or hang-up message, so none
	 * fires after teardown.
	 */
	private void stop()
	{
		gIsQuitting = true;
		EventBus.getDefault().unregister(this, PttIntercomStatus.class);
		
		synchronized (this)
		{
			if (mContext != null)
			{
				if (mHandlerThread != null)
				{
					mHandlerThread.interrupt();
					mHandlerThread.quit();
					mHandlerThread = null;
				}
				mHandler = null;
				
				mContext = null;
			}
		}
		
		mCurCall = null;
	}
	
	/**
	 * Releases every conversation from the list snapshot while holding the map lock, then empties
	 * both collections so they stay consistent.
	 */
	public static void clearAll()
	{
		synchronized (mActiveConversationMap)
		{
			for (Conversation call : mActiveConversationList)
			{
				call.release();
			}
			mActiveConversationMap.clear();
			mActiveConversationList.clear();
		}
		mCurCall = null;
		Tracer.i(TAG, "clearAll -- done!");
	}
	
	/**
	 * Sets the quitting flag, releases all conversations, then asks the media layer to hang up.
	 */
	private void quit()
	{
		gIsQuitting = true;
		
		clearAll();
		if (mCurCall != null && mCurCall.isValid())
		{
			hangUp(mCurCall.getUin());
		}
		
		MediaOp.hangup();
	}
	
	/** 创建临时群组通话 */
	public static void makeTempGroupCall(Context context, List<CompanyMember> memberList)
	{
		// 视频会话中或正在监听时，无法进行其他操作
		if (GlobalDefine.sIsVideoShowing)
		{
			Tracer.d(TAG, "video call in process, please try again later");
			ToastUtils.getInstance(context).showToast(R.string.str_video_call_in_process);
			return;
		}
		
		// 监听中不允许呼叫
		if (GlobalDefine.sIsAudioCallng)
		{
			Tracer.d(TAG, "audio listening, please try again later");
			ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_audio_monitoring);
			return;
		}
		
		// Builds the uid array with the caller's own uin at index 0 and each member after it. For
		// example, own uin 100 with members 101 and 102 gives ["100","101","102"], passed with
		// call type 5. A null member leaves a null slot at its position.
		if (memberList != null && memberList.size() > 0)
		{
			String[] uids = new String[memberList.size() + 1];
			uids[0] = SipLoginAccountInfo.getUinNum() + "";// 自己的Id需要放在UIDList的第一位
			for (int i = 0; i < memberList.size(); i++)
			{
				CompanyMember contact = memberList.get(i);
				if (contact != null)
				{
					uids[i + 1] = contact.getUid() + "";
				}
			}
			
			makeCall(context, 5, uids);
		}
		else
		{
			Tracer.i(TAG, "makeTempGroupCall 列表为null.");
		}
	}
	
	/**
	 * The flag is read once when an outgoing call reaches wait-answer under the model check, and
	 * it is cleared on hang-up or timeout.
	 */
	public static void setNeedStartPtt(boolean sNeedStartPtt)
	{
		ConversationsHolder.sNeedStartPtt = sNeedStartPtt;
	}
	
	/**
	 * 发起电话呼叫。
	 */
	public synchronized static void makeCall(Context context, int callType, String... uids)
	{
		// 视频会话中或正在监听时，无法进行其他操作
		if (GlobalDefine.sIsVideoShowing)
		{
			Tracer.d(TAG, "video call in process, please try again later");
			ToastUtils.getInstance(context).showToast(R.string.str_video_call_in_process);
			return;
		}
		
		// 监听中不允许呼叫
		if (GlobalDefine.sIsAudioCallng)
		{
			Tracer.d(TAG, "audio listening, please try again later");
			ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_audio_monitoring);
			return;
		}
		
		// Checks run in order: video, listening, the function set, company membership, the
		// per-type permission, the network and socket, an empty uid list, then the forbid-call-out
		// warning. Any failure returns before a conversation is created or a request is sent.
		if (!FunctionSetManager.canSingleCall())
		{
			ConferencesHolder.warnFunctionDisable(context, context.getString(R.string.str_fun_private_call_disable));
			return;
		}
		
		if (!GroupsHodler.getInstance().userExistInCompanyById(uids))
		{
			ToastUtils.getInstance(BaseApplication.getContext()).showToast(context.getString(R.string.str_account_not_exist));
			return;
		}
		
		// 单呼, 全呼权限检测
		if (callType == Conversation.CALL_TYPE_SINGLE_CALL && !FunctionSetManager.canSingleCall())
		{
			Tracer.w(TAG, "后台设置不允许单呼，请稍后重试。");
			return;
		}
		else if (callType == Conversation.CALL_TYPE_ALL_CALL && !FunctionSetManager.canAllCall())
		{
			Tracer.w(TAG, "后台设置不允许全呼，请稍后重试。");
			return;
		}
		
		if (!ConnectionMonitor.networkCheck(context) || !JNIMediaManager.mIsSocketConnected)
		{
			Tracer.w(TAG, "本机已掉线，无法发起呼叫。");
			return;
		}
		
		if (uids == null || uids.length <= 0)
		{
			Tracer.w(TAG, "makeCall uids 列表为null，无法呼叫");
			return;
		}
		
		if (ConferencesHolder.warnForbidCallOut(context))
		{
			return;
		}
		
		// 构造通话列表
		boolean isGroup = false;
		// A temporary group call's conversations are created as group conversations.
		if (callType == Conversation.CALL_TYPE_TEMP_GROUP_CALL)
		{
			isGroup = true;
		}
		
		Tracer.i(TAG, "makeCall -- context 准备发起呼叫，uid size: " + context + uids.length);
		// Each uid, including the caller's own uin at index 0 for temp group calls, gets a new or
		// reused conversation that is then started. A uid that parses to 0 yields null and is only
		// logged. The original string array is still sent to MediaOp.requestCall unchanged.
		for (int i = 0; i < uids.length; i++)
		{
			long uid = Utils.string2Long(uids[i]);
			Tracer.w(TAG, "makeCall -- context:" + context + ", uid:" + uid + " len: " + uids.length);
			CompanyMember user = GroupsHodler.getCompanyMember(uid);
			
			Conversation conversation = getConversation(uid, isGroup);
			
			if (conversation != null)
			{
				Tracer.d(TAG, "makeCall 通话创建成功。uid: " + uid + " name: " + (user == null ? "null" : user.getUserName()));
				conversation.startCall();
			}
			else
			{
				Tracer.d(TAG, "makeCall 通话创建失败.");
			}
		}
		
		// 发起呼叫
		MediaOp.requestCall(callType, uids);
	}
	
	/**
	 * 挂机。
	 * 
	 * @param uid
	 *            会话对方的 uin。
	 * @return 找到会话并执行挂机时返回 true
	 */
	private boolean hangUp(long uid)
	{
		// A ringing conversation is refused instead of closed. Looking the uid up through
		// getConversation creates a plain conversation if none exists, so false is returned only
		// for uid 0.
		Conversation conv = getConversation(uid);
		if (conv == null)
		{
			Tracer.i(TAG, "conversation = null");
			return false;
		}
		
		// 如果是接听等待状态，则拒绝本次呼叫
		if (conv.isRinging())
		{
			Tracer.i(TAG, "startRefuse");
			conv.startRefuse(false);
		}
		// 挂机本次呼叫
		else
		{
			Tracer.i(TAG, "startClose");
			conv.startClose();
		}
		
		return true;
	}
	
	/**
	 * Returns the stored conversation or creates a plain one, stores it and rebuilds the list
	 * snapshot. For uin 0 it returns null and stores nothing.
	 */
	private static Conversation getConversation(long uin)
	{
		Conversation conv = null;
		Tracer.e(TAG, "getConversation uin: " + uin);
		
		if (INVALID_UID != uin)
		{
			synchronized (mActiveConversationMap)
			{
				conv = mActiveConversationMap.get(uin);
				if (null == conv)
				{
					conv = new Conversation(uin);
					Tracer.e(TAG, "create conv: " + conv + " uin: " + uin);
					mActiveConversationMap.put(uin, conv);
					mActiveConversationList.clear();
					mActiveConversationList.addAll(mActiveConversationMap.values());
				}
			}
		}
		
		return conv;
	}
	
	/**
	 * When isGroup is true and the stored conversation is not in a group call, a new group
	 * conversation replaces it in the map. When isGroup is false, whatever is stored is returned
	 * unchanged, even a group conversation.
	 */
	private static Conversation getConversation(long uin, boolean isGroup)
	{
		Conversation conv = null;
		if (INVALID_UID != uin)
		{
			synchronized (mActiveConversationMap)
			{
				conv = mActiveConversationMap.get(uin);
				if (null == conv)
				{
					if (isGroup)
					{
						conv = new Conversation(uin, true);
					}
					else
					{
						conv = new Conversation(uin);
					}
					
					mActiveConversationMap.put(uin, conv);
					mActiveConversationList.clear();
					mActiveConversationList.addAll(mActiveConversationMap.values());
				}
				else
				{
					if (!conv.isInGroupCall() && isGroup)
					{
						conv = new Conversation(uin, true);
						
						mActiveConversationMap.put(uin, conv);
						mActiveConversationList.clear();
						mActiveConversationList.addAll(mActiveConversationMap.values());
					}
				}
			}
		}
		
		return conv;
	}
	
	public static Conversation getCurCall()
	{
		return mCurCall;
	}
	
	/**
	 * getInstance creates and starts a holder if none exists, so logout can spin up the handler
	 * thread just before quitting.
	 */
	public static synchronized void logout(Context context)
	{
		ConversationsHolder manager = getInstance(context);
		if (manager != null)
		{
			manager.quit();
		}
	}
	
	/**
	 * 判断当前是否处于有效通话中
	 */
	public static boolean isOnConversation()
	{
		// True only when a current call exists and reports itself valid.
		Conversation conversation = ConversationsHolder.getCurCall();
		if (conversation != null && conversation.isValid())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Recreates the handler thread when stop has cleared it or the thread has died, so delayed
	 * messages posted after that still have a live looper.
	 */
	private ConversationHandler getHandler()
	{
		if (mHandlerThread == null || !mHandlerThread.isAlive())
		{
			synchronized (this)
			{
				mHandlerThread = new HandlerThread(THREAD_NAME);
				// 启动线程
				mHandlerThread.start();
				mHandler = new ConversationHandler(mHandlerThread.getLooper());
			}
		}
		return mHandler;
	}
	
	/**
	 * Runs on the conversation HandlerThread, so its work is serialized with the Runnables posted
	 * by dealTempGroupCall.
	 */
	class ConversationHandler extends Handler
	{
		public ConversationHandler(Looper looper)
		{
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// The timeout only hangs up if a valid call is still current when it fires. Otherwise
			// it is ignored.
			case HANDLER_NOSPEAKER_TIMEOUT:
			{
				// 长时间无人讲话
				if (ConversationsHolder.isOnConversation())
				{
					Tracer.i(TAG, "超时无人讲话，自动挂断。");
					// 挂机
					MediaOp.hangup();
					// 通知通警台:空闲状态
					PocBridgeManager.notifyPocStatus(PocBridgeManager.INTERCOM_STATUS.IDLE);
				}
			}
				break;
			
			// Refuses through the media layer, reports idle, empties all conversations and leaves
			// the temporary group.
			case HANDLER_HANGUP_DELAY:
			{
				MediaOp.refused();
				// 通知通警台:空闲状态
				PocBridgeManager.notifyPocStatus(PocBridgeManager.INTERCOM_STATUS.IDLE);
				// 对方挂机/拒绝，延时结束通话，界面更新
				ConversationsHolder.clearAll();
				GroupsHodler.getInstance().exitTempGroup();
			}
				break;
			
			default:
				break;
			}
		}
	}
	
	/**
	 * Copies the live map under its lock and reads from the copy. Unlike getConversation, it never
	 * creates an entry and returns null for an unknown uin. ArrayMap is used from API 19 on.
	 */
	public static Conversation getTempConversation(long uin)
	{
		Map<Long, Conversation> tempMap = null;
		if (Build.VERSION.SDK_INT >= 19)
		{
			tempMap = new ArrayMap<Long, Conversation>();
		}
		else
		{
			tempMap = new HashMap<Long, Conversation>();
		}
		
		synchronized (mActiveConversationMap)
		{
			tempMap.putAll(mActiveConversationMap);
		}
		
		Conversation conversation = tempMap.get(uin);
		
		return conversation;
	}
	
	/**
	 * The no-speaker timeout is 15 seconds when the channel equals that string, 8 seconds when the
	 * model check is true, and 60 seconds otherwise. Each instance fixes the value when it is
	 * constructed.
	 */
	private int mMaxNoSpeakTime = "170.talkplus".equals(GlobalDefine.getChannel()) ? 15 * 1000
			: ModelManager.isChaveirimVersion() ? 8 * 1000 
					: MAX_NOSPEAK_TIME;
	
	/**
	 * Speaks the text when the speech setting is on, when the caller forces it, or on a no-screen
	 * model. The toast is shown in every case.
	 */
	private void playCallStatusIfAllow(String content, boolean isEnableSpeech)
	{
		if (SPSettingsUtils.loadSpeech() || isEnableSpeech || ModelManager.isNoscreen())
		{// 无屏机型始终语音播报
			SpeechMgr.getInstance(mContext).speakText(content);
		}
		
		ToastUtils.getInstance(mContext).showToast(content);
	}
	
	/**
	 * With two or fewer members the call is treated as one-to-one: only the first member other
	 * than the caller is inspected, and its status picks one prompt. With more members a prompt
	 * plays only if every member that has a conversation is busy (status 5). Members without a
	 * conversation are skipped, so if none has one, isAllBusy stays true.
	 */
	private void playAnswerIfNeed(long called)
	{
		List<CompanyMember> memberList = GroupsHodler.getTempGroupCallMemberList(called);
		if (memberList != null)
		{
			if (memberList.size() <= 2)
			{
				for (CompanyMember registerContact : memberList)
				{
					if (registerContact.getUid() == SipLoginAccountInfo.getUinNum())
					{
						continue;
					}
					
					Conversation conversation = ConversationsHolder.getTempConversation(registerContact.getUid());
					if (conversation != null)
					{
						TempGroupMemberStatus memberStatus = conversation.getTempGroupMemberStatus();
						// The trace messages mark 1 as answered, 2 as left, 3 as refused and 5 as
						// busy. Status 0 or a missing conversation plays nothing.
						if (memberStatus.memberStatus == 1)
						{
							Tracer.i(TAG, "对方接听，语音提示。");
							
							String content = mContext.getString(R.string.tip_other_accept_you_call);
							playCallStatusIfAllow(content, false);
							break;
						}
						else if (memberStatus.memberStatus == 2)
						{
							Tracer.i(TAG, "对方退群，语音提示。");
							String content = mContext.getString(R.string.tip_other_hung_up);
							playCallStatusIfAllow(content, false);
							break;
						}
						else if (memberStatus.memberStatus == 3)
						{
							Tracer.i(TAG, "对方拒绝，语音提示。");
							String content = mContext.getString(R.string.tip_other_hung_up);
							playCallStatusIfAllow(content, false);
							break;
						}
						else if (memberStatus.memberStatus == 5)
						{
							Tracer.i(TAG, "对方繁忙，语音提示。");
							String content = mContext.getString(R.string.str_call_closed5);
							playCallStatusIfAllow(content, false);
							// Setting this suppresses the "call closed" prompt on the next hang-up
							// or timeout, which then clears the flag.
							mP2pBusyStatus = true;
							break;
						}
					}
					// 只处理第一个非本人的成员
					break;
				}
			}
			else
			{
				// Starts true and turns false at the first peer whose status is not 5.
				boolean isAllBusy = true;
				
				for (CompanyMember conversation : memberList)
				{
					if (conversation.getUid() == SipLoginAccountInfo.getUinNum())
					{
						continue;
					}
					
					Conversation tempConversation = ConversationsHolder.getTempConversation(conversation.getUid());
					if (tempConversation != null)
					{
						TempGroupMemberStatus status = tempConversation.getTempGroupMemberStatus();
						if (status.memberStatus != 5)
						{
							isAllBusy = false;
							break;
						}
					}
				}
				
				Tracer.i(TAG, "如果所有人都繁忙，语音提示。isAllBusy：" + isAllBusy);
				if (isAllBusy)
				{
					String content = mContext.getString(R.string.str_call_closed5);
					playCallStatusIfAllow(content, true);
				}
			}
		}
	}
	
	/**
	 * Returns others unchanged when origin is empty and an empty string when others is empty.
	 * Otherwise it returns each entry of others not already in origin, followed by a comma.
	 * Wrapping both in commas keeps "1" from matching inside "11". Example: origin "1,2", others
	 * "2,3," gives ",1,2," containing ",2," (skipped) but not ",3,", so the result is "3,".
	 */
	private String getNeedAddUserList(String origin, String others)
	{
		StringBuffer userListBuffer = new StringBuffer();
		if (!TextUtils.isEmpty(others))
		{
			if (TextUtils.isEmpty(origin))
			{
				return others;
			}
			else
			{
				String[] eachOthers = others.split(",");
				if (eachOthers != null && eachOthers.length > 0)
				{
					for (String other : eachOthers)
					{
						if (("," + origin + ",").contains("," + other + ","))
						{
							continue;
						}
						else
						{
							userListBuffer.append(other + "");
							userListBuffer.append(",");
						}
					}
				}
			}
		}
		
		return userListBuffer.toString();
	}
	
	/**
	 * Uses the stored group for the called number, or an empty placeholder group if there is none.
	 * An empty member string returns that group without touching conversations or member lists.
	 */
	private ChatGroup addTempGroupCompanys(ConversationStatus status, String memberContentArg)
	{
		StringBuffer userListBuffer = new StringBuffer();
		ChatGroup chatGroup = GroupsHodler.getGroup(status.called);
		if (chatGroup == null)
		{
			chatGroup = new ChatGroup(status.called, "", null, 0, 0, 0, null, 0, 0);
		}
		
		// memberContent，具体格式: uid1,接听状态1,uid2,接听状态2...
		if (TextUtils.isEmpty(memberContentArg))
		{
			Tracer.w(TAG, "成员uid和对应接听状态字符串为空啦，不打开临时群组界面。");
			return chatGroup;
		}
		
		String[] memberContents = memberContentArg.split(",");
		if (memberContents != null && memberContents.length > 1)
		{
			// Entries are read as uid/status pairs, and an odd trailing entry is ignored. Example:
			// "101,1,102,0" gives 2 pairs, userList "101,102,", conversation 101 set to status 1
			// and conversation 102 set to status 0. A uid that parses to 0 is skipped entirely.
			int memberCount = memberContents.length / 2;
			for (int i = 0; i < memberCount; i++)
			{
				int uid = Utils.string2Int(memberContents[2 * i]);
				if (uid != 0)
				{
					userListBuffer.append(uid + "");
					userListBuffer.append(",");
					int memberStatus = Utils.string2Int(memberContents[2 * i + 1]);
					Conversation conversation = getConversation(uid, true);
					Tracer.i(TAG, "addTempGroupCompanys uid: " + uid + " memberStatus: " + memberStatus + " conversation: " + conversation + " callStatus: "
							+ status.callStatus);
					if (conversation != null)
					{
						// 未知的接听状态按初始状态处理
						int status2 = 0;
						// Values other than 0, 1, 2, 3 and 5 fall back to 0. For example, a
						// reported 4 is stored as 0.
						if(memberStatus == 0)
							status2 = 0;
						 else if(memberStatus == 1)
							status2 = 1;
						else if(memberStatus == 2)
							status2 = 2;
						else if(memberStatus == 3)
							status2 = 3;
						else if(memberStatus == 5)
							status2 = 5;
						
						TempGroupMemberStatus memberStatus2 = new TempGroupMemberStatus(status2);
						conversation.setTempGroupMemberStatus(memberStatus2);
					}
				}
			}
		}
		
		int callStatus = status.callStatus;
		String userList = userListBuffer.toString();
		Tracer.i(TAG, "将临时群组加入群组列表，callStatus： " + callStatus + " chatGroup: " + chatGroup);
		// A call waiting for an answer sets the member list on the group. An answered call adds the
		// members unless the existing list already contains this exact sequence. Added and updated
		// members add only the uids missing from the existing list.
		if (callStatus == ConversationStatus.CALL_STATUS_WAIT_ANSWER)
		{
			chatGroup.setUserList(userList);
			GroupsHodler.getInstance().createTempGroupMembers(chatGroup);
		}
		else if (callStatus == ConversationStatus.CALL_STATUS_BEEN_ANSWER)
		{
			String originUserList = chatGroup.getUserList();
			if (TextUtils.isEmpty(originUserList))
			{
				GroupsHodler.getInstance().addTempGroupMembers(chatGroup.getGid(), userListBuffer.toString());
			}
			else
			{
				if (!originUserList.contains(userListBuffer))
				{
					GroupsHodler.getInstance().addTempGroupMembers(chatGroup.getGid(), userListBuffer.toString());
				}
			}
		}
		else if (callStatus == ConversationStatus.CALL_STATUS_ADD_MEMBER)
		{
			String originUserList = chatGroup.getUserList();
			String needToAddList = getNeedAddUserList(originUserList, userListBuffer.toString());
			GroupsHodler.getInstance().addTempGroupMembers(chatGroup.getGid(), needToAddList);
			
			Tracer.i(TAG, "userList: " + chatGroup.getUserList());
		}
		else if (callStatus == ConversationStatus.CALL_STATUS_UPDATE_MEMBER_STATUS)
		{
			String originUserList = chatGroup.getUserList();
			String needToAddList = getNeedAddUserList(originUserList, userListBuffer.toString());
			GroupsHodler.getInstance().addTempGroupMembers(chatGroup.getGid(), needToAddList);
		}
		
		return chatGroup;
	}
	
	/**
	 * Saves only when more than one conversation is active; a single entry is treated as an
	 * invalid call. Uid, name and status lists are built in map iteration order, each ending with
	 * a comma. A uid with no company member uses its uid as the name, and a missing member status
	 * is written as 0. Example: 101 named A with status 1 and unknown 102 with no status give
	 * "101,102,", "A,102," and "1,0,". mCurCallDetail is always nulled, so a second call never
	 * saves the same record twice.
	 */
	private void saveCallDetail()
	{
		if (mCurCallDetail == null)
		{
			
			Tracer.w(TAG, "通话记录保存失败，找不到当前通话。mCurCallDetail is null.");
			return;
		}
		
		String uidList = "";
		String nameList = "";
		String statusList = "";
		long totalTime = 0;
		
		// 累计时间
		totalTime = System.currentTimeMillis() - mCurCallDetail.getStartTime();
		
		Map<Long, Conversation> tempMap = null;
		if (Build.VERSION.SDK_INT >= 19)
		{
			tempMap = new ArrayMap<Long, Conversation>();
		}
		else
		{
			tempMap = new HashMap<Long, Conversation>();
		}
		
		synchronized (mActiveConversationMap)
		{
			tempMap.putAll(mActiveConversationMap);
		}
		
		if (tempMap.size() > 1)
		{
			for (long key : tempMap.keySet())
			{
				Conversation conversation = tempMap.get(key);
				
				uidList = uidList + key + ",";
				CompanyMember user = GroupsHodler.getCompanyMember(key);
				if (user != null)
				{
					String nickName = user.getUserName();
					nameList = nameList + nickName + ",";
				}
				else
				{
					nameList = nameList + key + ",";
				}
				
				TempGroupMemberStatus status = conversation.getTempGroupMemberStatus();
				if (status != null)
				{
					statusList = statusList + status.memberStatus + ",";
				}
				else
				{
					statusList = statusList + 0 + ",";
				}
			}
			
			mCurCallDetail.setUidList(uidList);
			mCurCallDetail.setNameList(nameList);
			mCurCallDetail.setStatusList(statusList);
			mCurCallDetail.setTotalTime(totalTime);
			mCurCallDetail.setSum(tempMap.size());
			
			Tracer.i(TAG, "保存通话记录，callDetail: " + mCurCallDetail);
			GroupDBOperate.getInstance(mContext).updateCallDetail(mCurCallDetail);
			EventBus.getDefault().post(new CallDetailAction(0, mCurCallDetail));
		}
		else
		{
			Tracer.i(TAG, "未获取到具体通话成员，认为此通电话无效，不保存。");
		}
		
		mCurCallDetail = null;
	}
	
	/**
	 * Only the posting is synchronized; the work runs later on the handler thread, in arrival
	 * order. mHandler is used directly, so start must have run first. Every handled status is
	 * reposted on EventBus at the end, except when a refusal arrives with empty content.
	 */
	public synchronized void dealTempGroupCall(final ConversationStatus conversationStatus, final String contentStr)
	{
		mHandler.post(new Runnable()
		{
			
			@Override
			public void run()
			{
				final int callStatus = conversationStatus.callStatus;
				long caller = conversationStatus.caller;
				
				// called群组号
				long called = conversationStatus.called;
				boolean isIncome = (conversationStatus.callAction == ConversationStatus.CALL_ACTION_TYPE_IN);
				
				switch (callStatus)
				{
				case ConversationStatus.CALL_STATUS_WAIT_ANSWER:
				{
					// 来电等待 更新界面
					BaseApplication.openFloatWindow(mContext, false, false);
					
					// The previous call's conversations are cleared before the caller's group
					// conversation becomes current, so the map holds only this call's peers. The
					// no-speaker timeout is re-armed from zero.
					getHandler().removeMessages(HANDLER_NOSPEAKER_TIMEOUT);
					getHandler().sendEmptyMessageDelayed(HANDLER_NOSPEAKER_TIMEOUT, mMaxNoSpeakTime);
					clearAll();
					mCurCall = getConversation(caller, true);
					
					if (mCurCall != null)
					{
						// 设置当前呼叫类型
						mCurCall.setCallType(conversationStatus.callType);
						
						// 如果是临时组呼，那么需要一次性开始多路接听。
						mCurCall.startCall();
						mCurCall.isIncome = isIncome;
						mCurCall.setCallUid(caller, called);
						
						Tracer.i(TAG, "gCallInfo: " + mCurCall + " onTalk: " + mCurCall.isOnTalk() + " onListen: " + mCurCall.isListening() + " curCall: " + getCurCall());
					}
					
					ChatGroup chatGroup = addTempGroupCompanys(conversationStatus, contentStr);
					// is_origin is 1 when this device placed the call. The record id joins the
					// call type and the current time with "_", and rspStatus starts at 0
					// (undecided).
					int is_origin = caller == Long.parseLong(SipLoginAccountInfo.getUin()) ? 1 : 0;
					mCurCallDetail = new CallDetail(conversationStatus.callType + "_" + System.currentTimeMillis(), 
					                                caller, 
					                                called, 
					                                conversationStatus.callType,conversationStatus.callAction, 
					                                "","","", 
					                                System.currentTimeMillis(), 0, 0, is_origin);
					// 中继模式下通话开始立刻放开
					if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode())
					{
						MediaOp.refused();
						// 通知通警台:空闲状态
						PocBridgeManager.notifyPocStatus(PocBridgeManager.INTERCOM_STATUS.IDLE);
						// 结束通话，界面更新
						ConversationsHolder.clearAll();
						GroupsHodler.getInstance().exitTempGroup();
					}
					else
					{
						// An incoming call creates the group members and opens the incoming
						// screen. An outgoing call opens the conversation screen for the temp
						// group, choosing the activity by app channel.
						if (isIncome)
						{
							GroupsHodler.getInstance().createTempGroupMembers(chatGroup);
							Tracer.i(TAG, "收到临时群呼，准备打开呼入界面。");
							TempGroupCallUiActivity.launchActivity(mContext, chatGroup, caller);
						}
						else
						{
							if(ModelManager.isMotoAppChannel())
							{
								MotoConversationsActivity.launchActivityForTemp(mContext, chatGroup, isIncome);
							}
							else
							{
								ConversationsActivity.launchActivityForTemp(mContext, chatGroup, isIncome);
							}
						}
					}
					
					// 在通话建立的时候才去启动PTT通话
					if (ModelManager.isChaveirimVersion() && !isIncome && sNeedStartPtt)
					{
						// The pending PTT start is consumed once, only for an outgoing call under
						// the model check.
						ConferencesHolder.startPtt(mContext, 0, null);
						sNeedStartPtt = false;
					}
				}
					break;
				
				case ConversationStatus.CALL_STATUS_BEEN_ANSWER:
				{
					// rspStatus moves from 0 only once: the first answer sets 1, and a refusal,
					// hang-up or timeout while still 0 sets -1. getAllMissedCall counts an
					// incoming record left at -1 as missed.
					if (mCurCallDetail != null)
					{
						if (mCurCallDetail.getRspStatus() == 0)
						{
							mCurCallDetail.setRspStatus(1);
						}
					}
					
					addTempGroupCompanys(conversationStatus, contentStr);
				}
					break;
				
				case ConversationStatus.CALL_STATUS_REFUSE_ANSWER:
				{
					// Returning here skips the EventBus post at the end of the Runnable.
					if (TextUtils.isEmpty(contentStr))
					{
						Tracer.w(TAG, "成员uid和对应接听状态字符串为空啦，不打开临时群组界面。");
						return;
					}
					
					if (mCurCallDetail != null)
					{
						if (mCurCallDetail.getRspStatus() == 0)
						{
							mCurCallDetail.setRspStatus(-1);
						}
					}
					
					// The first entry of the content is taken as the refusing uid, and its group
					// conversation is marked with status 3.
					String[] contentArray = contentStr.split(",");
					int rejectUid = Utils.string2Int(contentArray[0]);
					
					Conversation conversation = getConversation(rejectUid, true);
					if (conversation != null)
					{
						TempGroupMemberStatus memberStatus = new TempGroupMemberStatus(3);
						conversation.setTempGroupMemberStatus(memberStatus);
					}
				}
					break;
				
				case ConversationStatus.CALL_STATUS_UPDATE_MEMBER_STATUS:
				{
					// 更新成员并按需语音提示接听状态
					addTempGroupCompanys(conversationStatus, contentStr);
					// Runs after the member update so the prompt reads the statuses just stored.
					playAnswerIfNeed(called);
				}
					break;
				
				case ConversationStatus.CALL_STATUS_ADD_MEMBER:
				{
					addTempGroupCompanys(conversationStatus, contentStr);
				}
					break;
				
				case ConversationStatus.CALL_STATUS_HANGUP:
				case ConversationStatus.CALL_STATUS_TIMEOUT:
				{
					// 通话挂断或超时
					sNeedStartPtt = false;
					if (mCurCallDetail != null)
					{
						if (mCurCallDetail.getRspStatus() == 0)
						{
							mCurCallDetail.setRspStatus(-1);
						}
					}
					
					// saveCallDetail must run before clearAll, because it reads the conversation
					// map. Once the map is emptied, it would see no members and skip saving.
					BaseApplication.openFloatWindow(mContext, true, false);
					getHandler().removeMessages(HANDLER_NOSPEAKER_TIMEOUT);
					
					saveCallDetail();
					// 对方挂断电话 挂机
					Tracer.i(TAG, "临时群呼挂机或超时，关闭界面。");
					
					// 语音提示通话结束，然后再结束通话环节
					if (!SJWorkModeManager.getInstance().isSJ1ZhongjiMode())
					{
						if (!AvActivity.sHideVideoAudioUi)// 如果在音视频界面中,挂机则不需要语音提示
						{
							if (!mP2pBusyStatus) // 单呼对方繁忙则不需要语音提示
							{
								String content = mContext.getString(R.string.str_call_closed1);
								playCallStatusIfAllow(content, false);
							}
						}
					}
					// Reset after the prompt decision so the busy suppression affects only this
					// one hang-up.
					mP2pBusyStatus = false;
					clearAll();
					GroupsHodler.getInstance().exitTempGroup();
					
					// 通话挂机之后，需要重回图标展示模式
					if (ModelManager.isNoscreen() && NoscreenKeyManager.getCHAT_TYPE() == NoscreenKeyManager.CHAT_TYPE.PERSON)
					{
						NoscreenKeyManager.changeChatMode();
					}
				}
					break;
				
				case ConversationStatus.CALL_STATUS_CALL_FAIL:
				{
					ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.tip_call_call_failed_retry));
				}
					break;
				
				case ConversationStatus.CALL_STATUS_NOT_SUPPORT:
				{// 临时群呼，呼入不支持处理
					String content = mContext.getString(R.string.str_call_not_support);
					
					playCallStatusIfAllow(content, true);
				}
					break;
				
				default:
					break;
				}
				
				// Subscribers receive the raw status only after the holder's own state and screens
				// are updated.
				EventBus.getDefault().post(conversationStatus);
			}
		});
	}
	
	/**
	 * 未接来电计数
	 */
	public int getAllMissedCall()
	{
		// Counts incoming records with rspStatus -1 among those returned by getCallDetailList(30,
		// 0). Null entries are skipped.
		int sum = 0;
		List<CallDetail> callDetailList = GroupDBOperate.getInstance(BaseApplication.getContext()).getCallDetailList(30, 0);
		if (callDetailList != null && callDetailList.size() > 0)
		{
			for (CallDetail detail : callDetailList)
			{
				if (detail == null)
				{
					continue;
				}
				
				if (detail.getCallAction() == ConversationStatus.CALL_ACTION_TYPE_IN)
				{ // 来电
					if (detail.getRspStatus() == -1)
					{ // 未接听的
						sum++;
					}
				}
			}
		}
		
		Tracer.d(TAG, "missedCount=" + sum);
		
		return sum;
	}
	
	/**
	 * Overwrites rspStatus unconditionally, unlike the status handlers, which change it only while
	 * it is 0.
	 */
	public void updateCurCallRspStatus(int status)
	{
		if (mCurCallDetail != null)
		{
			mCurCallDetail.setRspStatus(status);
		}
	}
	
	/**
	 * 清除未接标记
	 */
	public void clearCallDetailMissed()
	{
		// Resets each missed incoming record (-1) to 0 and writes it back one at a time. A single
		// CallDetailAction with a null detail is posted only when at least one record changed.
		GroupDBOperate dbOperate = GroupDBOperate.getInstance(BaseApplication.getContext());
		List<CallDetail> callDetailList = dbOperate.getCallDetailList(30, 0);
		boolean isChange = false;
		if (callDetailList != null && callDetailList.size() > 0)
		{
			for (CallDetail detail : callDetailList)
			{
				Tracer.d(TAG, "CallDetail : " + detail);
				if (detail == null)
				{
					continue;
				}
				
				if (detail.getCallAction() == ConversationStatus.CALL_ACTION_TYPE_IN)
				{
					if (detail.getRspStatus() == -1)
					{
						detail.setRspStatus(0);
						dbOperate.updateCallDetail(detail);
						isChange = true;
					}
				}
			}
		}
		
		if (isChange)
		{
			EventBus.getDefault().post(new CallDetailAction(0, null));
		}
	}
	
	/**
	 * Delivered through EventBus to the PttIntercomStatus registration made in start. Status 1
	 * cancels the no-speaker timeout while someone talks, and status 0 restarts the full period.
	 * Events arriving with no valid current call are ignored.
	 */
	public void onEvent(PttIntercomStatus intercomStatus)
	{
		if (isOnConversation() && intercomStatus != null)
		{
			if (intercomStatus.status == 1)
			{
				getHandler().removeMessages(HANDLER_NOSPEAKER_TIMEOUT);
			}
			else if (intercomStatus.status == 0)
			{
				getHandler().removeMessages(HANDLER_NOSPEAKER_TIMEOUT);
				getHandler().sendEmptyMessageDelayed(HANDLER_NOSPEAKER_TIMEOUT, mMaxNoSpeakTime);
			}
		}
	}
}
