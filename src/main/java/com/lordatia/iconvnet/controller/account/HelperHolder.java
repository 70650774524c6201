/*
 * Runs, as a lazily created singleton with its own background HandlerThread, three flows: incoming
 * helper and dispatcher-broadcast push messages, outgoing SOS requests, and a heads-up
 * notification for broadcasts. recMsgFromPush queues each MsgItem to EventHandler, which picks a
 * parser by msgType to build a ChatItem, plays or loops an alert sound according to settings, and
 * passes the item to CachedMsgDirector. sendSOS runs a chain of checks, ends any active talk or
 * call, and then acts according to the configured SOS call mode. Delayed handler messages stop a
 * short SOS, start SOS in another group, turn off location and restore the previous group, expire
 * SOS bans, and refresh or hide the notification. init must store a context first, because the
 * handler drops every message while mContext is null.
 */
package com.lordatia.iconvnet.controller.account;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.lordatia.iconvnet.bean.DispatchNewMsgSoundIdBean;
import com.lordatia.iconvnet.bean.HelperMsgBean;
import com.lordatia.iconvnet.bean.NotificationBean;
import com.lordatia.iconvnet.bean.SendHelperMsgBean;
import com.lordatia.iconvnet.bean.SosTipBean;
import com.lordatia.iconvnet.bean.directpass.ForcePullKickoutBean;
import com.lordatia.iconvnet.controller.chat.CachedMsgDirector;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;
import com.lordatia.iconvnet.controller.chat.bean.MsgItem;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichText;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichTextConfirm;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContent;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.lordatia.iconvnet.controller.chat.control.CalculVoiceTimeManager;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.LogoForChannelManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SOSConfigManager;
import com.lordatia.iconvnet.global.SoundManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.fenvavia.ngn.sip.NgnAVSession;

/**
 * Holds both static SOS entry points and instance state for the handler thread and the
 * notification. Building an instance starts the thread, so any static call that goes through
 * getInstance creates it, even before init.
 */
public class HelperHolder{

	private static final String TAG = "HelperHolder";
	//帮助信息枚举
	private static final int HELPER_MSG_TYPE = 1;
	
	

    /**
     * While true, the new-message handler skips the one-shot and looping alert sounds; messages
     * are still dispatched.
     */
    public static boolean sChatDisPlay;
	/**
	 * Id returned by SoundManager.playLoop for the current looping alert, or -1 when none is
	 * tracked. The handler stops the tracked loop before it starts another, so at most one id is
	 * held here.
	 */
	public static int sDisSoundId = -1;

	//广播消息
	public  static final String BROADCAST_PROCESS_NOTIFY = "android.intent.action.process.notify";
	public  static final String BROADCAST_CHECKOUT_MESSAGE = "com.android.checkout.broadcast";
	/**
	 * Compared with MsgItem.msgType: 1 (HELPER_MSG_TYPE) selects the peer-message parser and 2
	 * selects the broadcast parser; no other value is handled.
	 */
	private static final int BROADCAST_MSG_TYPE = 2;

	//提醒消息处理
	private static final String HANDLER_THREADNAME = "HelperHolder_Thread";
	/**
	 * A notification id, not a channel id: every broadcast is posted and cancelled under this one
	 * id, so each new notification replaces the last.
	 */
	private static final int CHANNEL_ID = 101;
	private Context mContext;
	/**
	 * Volatile because callers on other threads read these fields, and clearAll sets them to null
	 * during teardown.
	 */
	private volatile EventHandler mHandler;
	private volatile Looper mLooper;
	/**
	 * Assigned without locking in getInstance and set back to null in release, so the next access
	 * builds a new instance with a new thread.
	 */
	private static HelperHolder sInstance;

	/**新消息*/
    private static final int HANDLER_NEW_MSG = 1;
	/**延时停止SOS呼叫*/
	private static final int HANDLER_DELAY_STOP_SOS = 2;
	/**通知消息更新*/
	private static final int HANDLER_UPDATE_NOTIFICATION = 3;
	/**隐藏调度台消息通知*/
	private static final int HANDLER_HIDE_NOTIFICATION = 4;
	/**调度台消息 -new语音消息接收*/
	private static final int HANDLER_NEW_VOICE_BROADCAST_COMPLETE = 5;
	/**启动sos特定发送，先跳转到特定组，延时一下再发起sos*/
	private static final int HANDLER_START_SOS_DELAY = 6;
	/**SOS结束后停止GPS,避免一直发送位置信息，耗电量*/
	private static final int HANDLER_STOP_SOS_LOCATION = 7;
	/**不允许启动sos*/
	private static final int HANDLER_NOT_ALLOW_START_SOS = 8;

	/**
	 * Android 8+ channel used for broadcast notifications; showNotification creates it once, with
	 * high importance.
	 */
	private static final String DISPATCHER_CHENNEL_ID = "dispatcher_broadcast";
	private static final String DISPATCHER_CHENNEL_NAME = "dispatcher_broadcast_name";
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	/**
	 * Message ids of the broadcasts shown since the last hide. Only the size is used, to show a
	 * "+N" counter; hideNotification clears it.
	 */
	private ArrayList<Integer> mNotifyIdList = new ArrayList<>();
	private NotificationChannel mNotificationChannel;
	private String mNotificationChannelId;
	/**
	 * 60 000 ms, used both as the notification refresh period and as the delay before SOS location
	 * updates are switched off.
	 */
	private static final int TIME_UPDATE_NOTIFICATION = 60 * 1000;//每隔一分钟更新一次通知栏信息

    /**
     * SOS type codes stored in mSosType and passed to MediaOp.startSos; SOS_TYPE_TEST is also sent
     * in SosTipBean by the SOS call mode 0.
     */
    public static final int SOS_TYPE_TEST = 2;
	public static final int SOS_TYPE_GROUP = 1;
	public static final int SOS_TYPE_MANDOWN = 4;
    public static final int SOS_TYPE_BT = 3;
	public static final int SOS_TYPE_STATIC = 5;
	/**
	 * Changed by setSosType, by setJniSosType and by sendSOS in call mode 1; it starts out as the
	 * group type.
	 */
	public int mSosType = SOS_TYPE_GROUP;

	public static int HELPER_ID = 1;
    /**  指定组下发sos，在sos执行完成后，使用该字段返回之前所处组ID   **/
    private static long mPreActiveGid;
	/**sos被中断的组，在指定时间内不允许再次发起sos **/
	private ArrayList<ForcePullKickoutBean> mInterruptSosList = new ArrayList<>();
	/**  SOS发送中标记  **/
	public static boolean sSendingSOS;

	/**
	 * Does nothing unless the context is non-null and the SIP account is valid. It stores the
	 * application context so that the long-lived singleton does not keep an Activity.
	 */
	public static synchronized void init(final Context tContext) {
		if(tContext != null && SipLoginAccountInfo.isValid()){

			// Creating the instance here starts the handler thread and registers the EventBus
			// subscriptions before the context is stored.
			getInstance();// 单例
			Context tmpContext = tContext.getApplicationContext();
			if(tmpContext != null)
				sInstance.initiall(tmpContext);

		}
	}


	/**
	 * Tears down only an instance that init gave a context; release then sets sInstance to null,
	 * so a later init builds a new thread.
	 */
	public static void deInit(){
		if(sInstance != null){
			sInstance.release();
		}
	}

	/**
	 * Not synchronized; the lock on init covers only init, not other callers of this method.
	 */
	public static HelperHolder getInstance(){
		if(sInstance == null)
			sInstance = new HelperHolder();
		return sInstance;
	}

	private HandlerThread mHandlerThread;
	/**
	 * The thread must be started before getLooper, which blocks until the looper exists; the
	 * handler is bound to that looper so all queued work runs off the caller's thread.
	 */
	public HelperHolder(){
		mHandlerThread = new HandlerThread(HANDLER_THREADNAME,android.os.Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		mLooper = mHandlerThread.getLooper();
		mHandler = new EventHandler(mLooper);
		initNotification();
		//event
		EventBus.getDefault().unregister(this, ContentVoice.class);
		// Unregistering before each register leaves at most one subscription per event type for
		// this object.
		EventBus.getDefault().register(this, ContentVoice.class);
		EventBus.getDefault().unregister(this, PttIntercomStatus.class);
		EventBus.getDefault().register(this, PttIntercomStatus.class);
	}

	// 调度台消息，实现调度台消息  消息通知栏
	private void initNotification() {
		mNotificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * The first stored context is kept; later calls do not replace it until release clears it.
	 */
	private synchronized void initiall(Context tContext){
		if(mContext == null){
			mContext = tContext;
		}
	}
	
	/**
	 * clearAll runs while sInstance still points here; only then are the context and the singleton
	 * reference cleared.
	 */
	private void release(){
		if(mContext != null){
			clearAll();
			mContext = null;
			sInstance= null;
		}
	}
	/**
	 * Removes three message kinds explicitly; quitting the looper then discards any other queued
	 * messages, such as pending SOS stops or notification refreshes.
	 */
	private void clearAll(){
		synchronized (this) {

            EventBus.getDefault().unregister(this, ContentVoice.class);
			EventBus.getDefault().unregister(this, PttIntercomStatus.class);
	        mHandler.removeMessages(HANDLER_NEW_MSG);
	        mHandler.removeMessages(HANDLER_NEW_VOICE_BROADCAST_COMPLETE);
			mHandler.removeMessages(HANDLER_NOT_ALLOW_START_SOS);
	        if (mLooper != null) {
	            mLooper.quit();
	            mLooper = null;
	        }
	        if (mHandlerThread != null &&
	        		mHandlerThread.isAlive()) {
	            mHandlerThread.quit();
	            mHandlerThread = null;
	        }
	        // From here on, paths that use mHandler must check it for null; onEvent,
	        // stopSosLocationIfNeed, hideNotification and showNotification do.
	        mHandler = null;
		}
	}
	
	public void setSosType(int sosType){
		Tracer.d(TAG,"set sosType = " + sosType);
		this.mSosType = sosType;
	}
    /** jni方法中接收的SOS类型*/
	public void setJniSosType(Integer sosType){
		// Maps native SOS codes to this class's constants: 3 gives SOS_TYPE_BT (3), 4 gives
		// SOS_TYPE_STATIC (5), 2 gives SOS_TYPE_MANDOWN (4), and any other value, 1 included,
		// gives SOS_TYPE_GROUP. A null argument throws NullPointerException when it is unboxed for
		// the switch.
		switch (sosType){
			case 3:
				mSosType = SOS_TYPE_BT;
				break;
			case 4:
				mSosType = SOS_TYPE_STATIC;
				break;
			case 2:
				mSosType = SOS_TYPE_MANDOWN;
				break;
			default:
				mSosType = SOS_TYPE_GROUP;
		}
		Tracer.d(TAG,"jni sosType = " + mSosType);
	}


	/**
	 * 发起 SOS 呼叫
	 * @param gid 选中组ID
	 **/
	public static void sendSOS(long gid) {
		//唤醒屏幕
		ConferencesHolder.wakeUpScreenIfNeed();
		// Wakes the screen and then runs the full SOS path with the group type.
		sendSOS(SOS_TYPE_GROUP, gid);
	}

    /**
     *
     * @param type SOS类型
     * @param gid 选中组ID
     */
	public static void sendSOS(int type, long gid) {

		// The checks run in order and each failure returns without starting SOS: PoC PTT mode, the
		// backend canSos switch, an active interrupt ban for gid, forbidden call-out, a valid
		// account, the model restriction and a non-zero gid.
		Tracer.d(TAG, "type: " + type + " gid: " + gid + " canSos: " + FunctionSetManager.canSos());
		//DMR优先状态下不允许公网sos
		if(!PocBridgeManager.pttInPoc()){
			Tracer.w(TAG,"\u5f53\u524d\u4e3aDMR\u4f18\u5148\u72b6\u6001\uff0c\u4e0d\u5141\u8bb8\u516c\u7f51\u53d1\u8d77SOS\u3002");
			return;
		}

		// Only this check and the call-out check show a warning to the user; the others only write
		// to the log.
		if(!FunctionSetManager.canSos()){
			ConferencesHolder.warnFunctionDisable(BaseApplication.getContext(),BaseApplication.getContext().getString(R.string.str_fun_sos_disable));
			Tracer.w(TAG,"\u540e\u53f0\u8bbe\u7f6e\u4e0d\u5141\u8bb8\u4f7f\u7528SOS\u529f\u80fd\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
			return;
		}
		/** sos被中断，需要等*/
		if(isInterruptNotAllowCallSos(gid)){
			// gid matches a ban added by interruptSos, which lasts until its
			// HANDLER_NOT_ALLOW_START_SOS message removes it.
			Tracer.w(TAG,"sos\u88ab\u4e2d\u65ad\u540e\uff0c\u4e00\u5b9a\u65f6\u95f4\u5185\uff0c\u4e0d\u5141\u8bb8\u8fdb\u884c\u518d\u6b21\u53d1\u8d77SOS");
			return;
		}

		if(ConferencesHolder.warnForbidCallOut(BaseApplication.getContext())){

			return;
		}
		if(!SipLoginAccountInfo.isValid()){
			Tracer.e(TAG,"\u8d26\u53f7\u4e0d\u53ef\u7528\uff0c\u6216\u7f51\u7edc\u5df2\u65ad\u5f00\u3002");
			return;
		}

		// For this model build, only the all-call group may raise SOS.
		if(ModelManager.isChaveirimVersion() && gid != GroupsHodler.ALL_CALL_GID){
		    //Chaveirim定制版本
			Tracer.e(TAG,"\u6b64\u5b9a\u5236\u7248\u672c\u53ea\u5141\u8bb8\u5168\u547c\u7ec4\u624d\u53ef\u4ee5\u53d1\u8d77sos\u3002");
			return;
		}

		// A gid of 0 means no group is joined, so there is nothing to send SOS to.
		if(gid == 0){
			Tracer.e(TAG,"\u7fa4\u7ec4ID\u4e0d\u53ef\u7528\uff0c\u6216\u672a\u5165\u7fa4\u6210\u529f\u3002");
			return;
		}
		// Before any SOS starts, an ongoing PTT talk in the active group, a one-to-one call and
		// any P2P video call are ended in turn.
		Conference curActiveConferenceInfo = ConferencesHolder.getActivedConference();

		// 当前组处于user类型的Ptt呼叫，先暂停ptt呼叫
		if (null != curActiveConferenceInfo &&
				curActiveConferenceInfo.isOnTalk()) {
			Tracer.d(TAG,"\u53d1\u8d77SOS\uff0c\u505c\u6b62ptt\u8bb2\u8bdd\u3002");
			ConferencesHolder.stopPtt(BaseApplication.getContext());
		}
		// 当前处于一对一单呼的时候，则停止单呼操作
		if (ConversationsHolder.isOnConversation() && ConversationsHolder.getCurCall() != null) {
			Tracer.d(TAG,"\u53d1\u8d77SOS\uff0c\u505c\u6b62\u5355\u547c\u3002");
			MediaOp.hangup();
		}
		if(NgnAVSession.hasP2pCall()) {
			Tracer.d(TAG, "request sos.hangup video calling.");
			NgnAVSession.hangupAllCall();
		}
		//SOS支持配置发送到的组ID，如不进行配置，默认为当前组
		int type1 = SOSConfigManager.getInstance(BaseApplication.getContext()).getSosCallMode();
		// Call modes: 1 sends SOS to a group, 0 sends a test-type SOS to gid and turns on
		// location, 2 dials the configured phone number and turns on location; any other value
		// does nothing after the calls above have been ended.
		if (type1 == 1) {
			//发送SOS到组

			HelperHolder.getInstance().mSosType = type;
			// If the configured SOS group equals gid, SOS starts at once. Otherwise gid is kept in
			// mPreActiveGid, the SOS group is entered, and the SOS itself starts 500 ms later from
			// HANDLER_START_SOS_DELAY.
			long sosGroup = SOSConfigManager.getInstance(BaseApplication.getContext()).getPocSosGid(gid);
			Tracer.i(TAG, "send sos to gorup :" + sosGroup);

			if (sosGroup == gid) {
				MediaOp.startSos(type, sosGroup);
			} else {
			    //若配置的SOS组与当前激活组不一致，则需要记录上次激活组ID，SOS结束后并设置回
                mPreActiveGid = gid;
                //进入设置的SOS组
				MediaOp.enterActiveGroup(sosGroup);
				//并且延时半秒发起SOS
                HelperHolder.getInstance().mHandler.removeMessages(HANDLER_START_SOS_DELAY);
				// Removing the pending start first means repeated presses within 500 ms still
				// start SOS only once.
				HelperHolder.getInstance().mHandler.sendEmptyMessageDelayed(HANDLER_START_SOS_DELAY,500);
			}
			// With short SOS on, the PTT is stopped 5 seconds later by HANDLER_DELAY_STOP_SOS; a
			// new SOS restarts that 5-second window.
			if (HelperHolder.getInstance().mHandler != null && ModelManager.applyShortSOS()) {
			    //缩短SOS呼叫，5秒后停止
                sSendingSOS = true;
		        HelperHolder.getInstance().mHandler.removeMessages(HANDLER_DELAY_STOP_SOS);
		        HelperHolder.getInstance().mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_STOP_SOS, 5 * 1000);
		    }
		} else if (type1 == 0) {
			// This mode posts the test type even when another type was passed in; it also turns on
			// location and schedules its stop.
			EventBus.getDefault().post(new SosTipBean(SipLoginAccountInfo.getUinNum(),SOS_TYPE_TEST,gid));
			MediaOp.startSos(SOS_TYPE_TEST, gid);
            requestLocationForSos();
        } else if (type1 == 2) {
			//通过手机SOS
			try {
				Tracer.i(TAG, "call a phone number");
				// ACTION_CALL needs the call permission; any exception from starting the call is
				// caught and logged, and location is still requested afterwards.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + SOSConfigManager.getInstance(BaseApplication.getContext()).getCallPhone()));
				BaseApplication.getContext().startActivity(intent);
			} catch (Exception e) {
				Tracer.w(TAG, "call sos phone failed !!!");
				e.printStackTrace();
			}

			//通过手机拔号 SOS
			requestLocationForSos();

		}
	}

	/**
	 * Linear scan of the ban list: returns true as soon as any non-null entry's control group
	 * equals gid; an empty or null list allows SOS.
	 */
	private static boolean isInterruptNotAllowCallSos(long gid){
		ArrayList<ForcePullKickoutBean> sosList = getInterruptList();
		int count = sosList ==null? 0:sosList.size();
		if(count > 0){
			for (ForcePullKickoutBean item:sosList) {
				if(item != null && item.getCtrlparam().getGroup() == gid){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Goes through getInstance, so this call alone can create the singleton and its thread.
	 */
	private static ArrayList<ForcePullKickoutBean> getInterruptList(){
		return HelperHolder.getInstance().mInterruptSosList;
	}

	/**
	 * Turns native SOS location on and moves its stop to 60 s from now. Calling again pushes the
	 * stop further out, and that stop also returns to mPreActiveGid when it is set.
	 */
	private static void requestLocationForSos(){
        JNIMediaManager.requestLocationForSos(true);
        HelperHolder.getInstance().mHandler.removeMessages(HANDLER_STOP_SOS_LOCATION);
        HelperHolder.getInstance().mHandler.sendEmptyMessageDelayed(HANDLER_STOP_SOS_LOCATION,TIME_UPDATE_NOTIFICATION);
    }
	/** 发起短时间内sos的中断处理*/
	public void interruptSos(ForcePullKickoutBean bean){
		// Acts only while native SOS is active and only when the kick names the currently active
		// group; a group of 0 is ignored. The PTT is stopped and that group is banned from SOS for
		// the kick's duration.
		if (JNIMediaManager.mIsSosStatus ) {
			//sos发送中，且收到强踢消息
			int group = bean.getCtrlparam().getGroup();
			if(group == 0){
				return;
			}
			//在当前组下发
			if(ConferencesHolder.getActivedConferenceID() == group){
				//断开ptt
				MediaOp.stopPtt();
				if(mHandler != null){
					if(mHandler.hasMessages(HANDLER_NOT_ALLOW_START_SOS,group)){
						mHandler.removeMessages(HANDLER_NOT_ALLOW_START_SOS);
					}
					//控制该组时间内不允许发起sos
					mInterruptSosList.add(bean);
					// The delayed message carries the same bean object that is added to the list,
					// so the handler later removes exactly this entry.
					Message msg = Message.obtain();
					msg.what = HANDLER_NOT_ALLOW_START_SOS;
					msg.obj = bean;
					int time = bean.getCtrlparam().getDuration();
					// The duration is in seconds; multiplying by 1000L makes the product a long,
					// so 30 gives 30 000 ms with no int overflow for large durations.
					mHandler.sendMessageDelayed(msg,time * 1000L);
				}
			}
		}
	}
	
	/**
	 * Static entry point; it creates the singleton if needed, so it works before init by falling
	 * back to the application context.
	 */
	public static String getHelperMsgString(RTContentMessage msg){
		return HelperHolder.getInstance().inGetHelperMsgString(msg);
	}
	
	/**
	 * Builds the outgoing helper-message body. For text, image or voice with a payload present, it
	 * fills SendHelperMsgBean with app, account and device fields, serializes it with Gson and
	 * encodes it with RTContent.encodeToTransmittable; any other message type gives an empty
	 * string.
	 */
	private String inGetHelperMsgString(RTContentMessage msg){
		SendHelperMsgBean sendHelperMsgBean = new SendHelperMsgBean(); //帮助信息
		// Read once: the same flag is sent in the body and decides whether the payload is
		// AES-encrypted, so the receiver can tell which form it gets.
		sendHelperMsgBean.encrypt = ConferencesHolder.isVolEncryptOn(BaseApplication.getContext());
		if (msg instanceof ContentRichText) {
			if(((ContentRichText) msg).getContent()!=null) {
				sendHelperMsgBean.appname = getContextSafe().getString(R.string.app_name);// 应用名字
				// Only the text branch fills content; image and voice fill imageurl instead, and
				// only those two add device info.
				sendHelperMsgBean.content = sendHelperMsgBean.encrypt ? AesEncryptionUtil.encrypt(((ContentRichText) msg).getContent()) : ((ContentRichText) msg).getContent();
				sendHelperMsgBean.email = SipLoginAccountInfo.getEmail();
				sendHelperMsgBean.lang = GlobalDefine.getLanguage();
				sendHelperMsgBean.ver = GlobalDefine.getApkVersionName();// 版本
				sendHelperMsgBean.network = StringUtil.getNetWorkType(mContext);// 网络
				sendHelperMsgBean.tel = SipLoginAccountInfo.getPhone();
				sendHelperMsgBean.country = GlobalDefine.getCountry();
				sendHelperMsgBean.os = "Android";
				sendHelperMsgBean.chanel = GlobalDefine.getChannel();
				return RTContent.encodeToTransmittable(new Gson().toJson(sendHelperMsgBean));
			}else{
				return RTContent.encodeToTransmittable(((ContentRichText) msg).getContent());
			}
		} else if (msg instanceof ContentImage) {
			if(((ContentImage) msg).getLocalPath()!=null) {
				sendHelperMsgBean.appname = getContextSafe().getString(R.string.app_name);// 应用名字
				// The branch is chosen by getLocalPath, but the field sent is getUrl.
				sendHelperMsgBean.imageurl = sendHelperMsgBean.encrypt ? AesEncryptionUtil.encrypt(((ContentImage) msg).getUrl()) : ((ContentImage) msg).getUrl();
				sendHelperMsgBean.email = SipLoginAccountInfo.getEmail();
				sendHelperMsgBean.lang = GlobalDefine.getLanguage();
				sendHelperMsgBean.ver = GlobalDefine.getApkVersionName();// 版本
				sendHelperMsgBean.network = StringUtil.getNetWorkType(mContext);// 网络
				sendHelperMsgBean.tel = SipLoginAccountInfo.getPhone();
				sendHelperMsgBean.country = GlobalDefine.getCountry();
				sendHelperMsgBean.os = "Android";
				sendHelperMsgBean.chanel = GlobalDefine.getChannel();
				sendHelperMsgBean.device = GlobalDefine.getDeviceInfo();
				return RTContent.encodeToTransmittable(new Gson().toJson(sendHelperMsgBean));
			}else{
				return RTContent.encodeToTransmittable(((ContentImage) msg).getLocalPath());
			}
		} else if (msg instanceof ContentVoice) {
			if(((ContentVoice) msg).getLocalPath()!=null) {
				sendHelperMsgBean.appname = getContextSafe().getString(R.string.app_name);// 应用名字
				// The voice URL also goes into the imageurl field; there is no separate voice
				// field.
				sendHelperMsgBean.imageurl = sendHelperMsgBean.encrypt ? AesEncryptionUtil.encrypt(((ContentVoice)msg).getUrl()) : ((ContentVoice)msg).getUrl();
				sendHelperMsgBean.email = SipLoginAccountInfo.getEmail();
				sendHelperMsgBean.lang = GlobalDefine.getLanguage();
				sendHelperMsgBean.ver = GlobalDefine.getApkVersionName();// 版本
				sendHelperMsgBean.network = StringUtil.getNetWorkType(mContext);// 网络
				sendHelperMsgBean.tel = SipLoginAccountInfo.getPhone();
				sendHelperMsgBean.country = GlobalDefine.getCountry();
				sendHelperMsgBean.os = "Android";
				sendHelperMsgBean.chanel = GlobalDefine.getChannel();
				sendHelperMsgBean.device = GlobalDefine.getDeviceInfo();
				return RTContent.encodeToTransmittable(new Gson().toJson(sendHelperMsgBean));
			}else{
				return RTContent.encodeToTransmittable(((ContentVoice)msg).getLocalPath());
			}
		}
		return "";
	}

	/**
	 * Falls back to the application context while init has not stored one, so string lookups still
	 * resolve.
	 */
	private Context getContextSafe(){
		if(mContext == null){
			return BaseApplication.getContext();
		}
		return mContext;
	}
	/** 接收push或调度台下发的消息 */
	public void recMsgFromPush(MsgItem msgItem) {

		Tracer.i(TAG,String.format("handler:%1$s, msgItem:%2$s, thread is alive:%3$s \n rec message from push or dispatcher single message:%4$s",mHandler
				, msgItem, mHandlerThread.isAlive(),msgItem.msgContent));
		// Parsing, sound playback and dispatch all happen on the handler thread; this call only
		// queues the item.
		mHandler.obtainMessage(HANDLER_NEW_MSG, msgItem).sendToTarget();
	}


	/**
	 * Parses a peer helper message: JSON body to HelperMsgBean, optional decryption, then a split
	 * at the first '|'. It returns null for an empty body, for an empty bean content, or when no
	 * message type was chosen.
	 */
	private static ChatItem parseChatItemFromPush(MsgItem msgItem) {

		String content = msgItem.msgContent;
		if (content == null || content.length() == 0) {
			return null;
		}
		Tracer.i(TAG, "parseChatItemFromPush decrypted\uff1a" + content  +  ",msgid:" + msgItem.msgId  + ",type:" + msgItem.msgType);
		Tracer.i(TAG,"getSrcuin\uff1a" + msgItem.srcUid + ",getTaruin:" + msgItem.tarUid);
		Gson gson = new Gson();
		HelperMsgBean henMsgBean = gson.fromJson(content, HelperMsgBean.class);
		MessageContentGson messageContentGson = new MessageContentGson();
		
		RTContentMessage rtContentMsg = null;
		
		if(henMsgBean.content != null && !henMsgBean.content.equals("")){
		
			// Decrypts only when both local voice encryption and the sender's encrypt flag are on;
			// if either is off, the text is used as received.
			String newMsgStr = ConferencesHolder.isVolEncryptOn(BaseApplication.getContext()) && henMsgBean.encrypt?
					AesEncryptionUtil.decrypt(henMsgBean.content):henMsgBean.content;

			// Only the first '|' splits; for example "a.jpg|hi" becomes an image "a.jpg" with the
			// text "hi" dropped, "|hello" becomes the text "hello", and "x.silk|" becomes a voice
			// message.
			int index = newMsgStr.indexOf("|");
			if (index >= 0) {
				String strImage = newMsgStr.substring(0, index);
				String strText = newMsgStr.substring(index + 1, newMsgStr.length());
				
			  	if (strImage == null || strImage.equals("")) {
			  		Tracer.e("cyTest", "type\uff1atext");
			  		rtContentMsg = new ContentRichText();
					messageContentGson.content = strText;
					messageContentGson.type = "text";

				} else {
					if(strImage != null && (strImage.endsWith(".slk") || strImage.endsWith(".silk"))) {
							Tracer.d(TAG, "type:audio");
							messageContentGson.content = strImage;
							messageContentGson.type = "voice";
							rtContentMsg = new ContentVoice();
					} else {
						Tracer.e("cyTest", "type\uff1aimage");
						//接收照片
						messageContentGson.content = strImage;
						messageContentGson.type = "image";
						rtContentMsg = new ContentImage();
					}
				}
			} else {
				messageContentGson.content = newMsgStr;
				messageContentGson.type = "text";
		  		rtContentMsg = new ContentRichText();
			}
		}
        if (rtContentMsg == null) {
            return null;
        }
        rtContentMsg.setIsBroadcast(false);
        rtContentMsg.buildContent(messageContentGson);

		ChatType messageType = ChatType.MULTI;

		// The timestamp is the local receive time in seconds, not a time taken from the message.
		long time = System.currentTimeMillis() / 1000;
		// The sender id comes from srcUid with -1 as the fallback; the conversation id is fixed at
		// 1 for every message.
		return new ChatItem(msgItem.msgId,
				messageType,
				RTMsgDirection.INCOMING,
				StringUtil.parseLongOrThrow(String.valueOf(msgItem.srcUid), (long) -1),
				StringUtil.parseLongOrThrow(String.valueOf(1), (long)-1),
				rtContentMsg,
				time);

	}

	/** 根据poc返回的msgContent 解析对应的消息 广播消息body 不同于单聊，所以独立出来*/
	private static ChatItem parseChatItemFromPushConfirm(MsgItem msgItem) {

		// Same parsing as for peer messages, but for broadcasts. "|text" gives
		// ContentRichTextConfirm, while text without '|' gives ContentRichText; both are spoken by
		// TTS and notified. Voice is notified but not spoken, an image with text gets a
		// description and confirm flag 1, and images get no notification.
		String content = msgItem.msgContent;
		if (content == null || content.length() == 0) {
			return null;
		}
		Tracer.i(TAG, "\u6536\u5230\u8c03\u5ea6\u53f0\u7684\u5e7f\u64ad\u6d88\u606f\u5185\u5bb9\uff1a" + content  +  ",msgid:" + msgItem.msgId  + ",type:" + msgItem.msgType);
		Tracer.i(TAG,"getSrcuin\uff1a" + msgItem.srcUid + ",getTaruin:" + msgItem.tarUid);
		Gson gson = new Gson();
		HelperMsgBean henMsgBean = gson.fromJson(content, HelperMsgBean.class);
		MessageContentGson messageContentGson = new MessageContentGson();

		RTContentMessage rtContentMsg = null;

		if(henMsgBean.content != null && !henMsgBean.content.equals("")){

			String newMsgStr = ConferencesHolder.isVolEncryptOn(BaseApplication.getContext()) && henMsgBean.encrypt ?
					AesEncryptionUtil.decrypt(henMsgBean.content) : henMsgBean.content;

			int index = newMsgStr.indexOf("|");
			if (index >= 0) {
			    // 格式: 图片|文字
                Tracer.i(TAG,"111111");
				String strImage = newMsgStr.substring(0, index);
				String strText = newMsgStr.substring(index + 1, newMsgStr.length());
                Tracer.i(TAG,"strImage" + strImage + ", strText = " + strText);
				if (strImage == null || strImage.equals("")) {
					Tracer.e(TAG, "type\uff1atext");
					rtContentMsg = new ContentRichTextConfirm();
					messageContentGson.content = strText;
					messageContentGson.type = "text";
                    //text to speech
					SpeechMgr.getInstance(BaseApplication.getContext()).speakDispatcherBroadcastTextMsg(messageContentGson.content);
					//判断系统版本
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// The API 23 check matters because showNotification calls
						// Context.getColor, which exists only from API 23.
						HelperHolder.getInstance().showNotification(messageContentGson.content, msgItem.srcUid, System.currentTimeMillis() / 1000, msgItem.msgId);
					}
				} else {
					// The notification text is the file name here; showNotification replaces a
					// name ending in .slk with the voice-broadcast label.
					if (strImage != null && (strImage.endsWith(".slk") || strImage.endsWith(".silk"))) {
						//收到语音消息
						Tracer.d(TAG, "type:audio");
						messageContentGson.content = strImage;
						messageContentGson.type = "voice";
						rtContentMsg = new ContentVoice();
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							HelperHolder.getInstance().showNotification(messageContentGson.content, msgItem.srcUid,  System.currentTimeMillis() / 1000, msgItem.msgId);
						}
					} else {
						// An image with a caption is marked as needing confirmation; an image
						// without one becomes a plain image.
						if (!TextUtils.isEmpty(strText)) {
							Tracer.e(TAG, "image and text....");
							messageContentGson.content = strImage;
							messageContentGson.type = "image";
							rtContentMsg = new ContentImage();
							rtContentMsg.setDescription(strText);
							((ContentImage) rtContentMsg).setIsConfirm(1);


						} else {
							Tracer.e(TAG, "type\uff1aimage");
							//接收照片
							messageContentGson.content = strImage;
							messageContentGson.type = "image";
							rtContentMsg = new ContentImage();

						}
					}
				}
			} else {
                //无图片  只有文字
                Tracer.i(TAG,"22222");
				messageContentGson.content = newMsgStr;
				messageContentGson.type = "text";
				rtContentMsg = new ContentRichText();
				//text to speech
				SpeechMgr.getInstance(BaseApplication.getContext()).speakDispatcherBroadcastTextMsg(messageContentGson.content);
				//判断系统版本
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					HelperHolder.getInstance().showNotification(messageContentGson.content, msgItem.srcUid,  System.currentTimeMillis() / 1000, msgItem.msgId);
				}
			}
		}
        if (rtContentMsg == null) {
            return null;
        }
        // Marks the content as broadcast, unlike the peer parser, which sets false.
        rtContentMsg.setIsBroadcast(true);
        rtContentMsg.buildContent(messageContentGson);

		ChatType messageType = ChatType.MULTI;

		long time = System.currentTimeMillis() / 1000;
		return new ChatItem(msgItem.msgId,
				messageType,
				RTMsgDirection.INCOMING,
				StringUtil.parseLongOrThrow(String.valueOf(msgItem.srcUid), (long) -1),
				StringUtil.parseLongOrThrow(String.valueOf(1), (long) -1),
				rtContentMsg,
				time);

	}

	/**
	 * Runs every queued task on HelperHolder_Thread and reads the outer instance's fields
	 * directly; any message arriving while mContext is null is dropped.
	 */
	private final class EventHandler extends Handler{

        public EventHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
        	if(mContext == null)
        		return;
            
            switch (msg.what){
                case HANDLER_NEW_MSG:
                    Tracer.i(TAG,String.format("receive a new message, msg.obj:%1$s",msg.obj));
                    MsgItem item = (MsgItem)msg.obj;
                    if (item != null) {
                        ChatItem chatItem = null;
                        // A msgType that is neither 1 nor 2 leaves chatItem null, and none of the
                        // dispatch branches below runs for it.
                        if(HELPER_MSG_TYPE == item.msgType){
                            //点对点创建
                            chatItem= parseChatItemFromPush(item);
                        }else if(BROADCAST_MSG_TYPE == item.msgType){
                            //广播消息创建
                            chatItem = parseChatItemFromPushConfirm(item);
                        }
                        Tracer.i(TAG, "\u6536\u5230\u8c03\u5ea6\u53f0\u4e0b\u53d1\u7684\u6d88\u606f\uff0c\u5f00\u59cb dispatchPushMessage \u6d88\u606f\u3002");
                        if (HELPER_MSG_TYPE == item.msgType) {
                            // Warn modes: 0 dispatches silently, 1 plays one sound unless chat is
                            // shown, 2 loops a sound on eligible devices. Any other value neither
                            // sounds nor dispatches the message.
                            int newMessageWay = SPSettingsUtils.loadNewMsgWarnWay();
                            Tracer.d(TAG,"new message warn way : " + newMessageWay);
                            switch (newMessageWay){
                                case 0:
                                    CachedMsgDirector.dispatchPushMessage(chatItem);
                                    break;
                                case 1:
                                    if(!sChatDisPlay){
                                        SoundManager.getInstance(mContext).play(1, 0);
                                    }
                                    CachedMsgDirector.dispatchPushMessage(chatItem);
                                    break;
                                case 2:
                                    //循环播放提示音
									if(sDisSoundId != -1){
										// Stops the previous loop so that a new message never
										// leaves two loops running with only one id tracked.
										SoundManager.getInstance(mContext).stop(sDisSoundId, 1);
										sDisSoundId = -1;
									}
									/*
									  非聊天界面才播放
									 */
									if (!ModelManager.isNoscreen()
											&&!GatewayReceiverManager.isGatewayPhone()
											&&(!ModelManager.isP177Phone() || ZTEe320ReceiverManager.isE360())
											&& !sChatDisPlay){
										// Plays only on devices with a screen that are not gateway
										// phones, on P177 models only if they are E360, and only
										// when chat is not shown; otherwise the id stays -1.
										sDisSoundId = SoundManager.getInstance(mContext).playLoop
												(1,-1,0);
									}
									// The id, or -1 when no loop started, is posted before
									// dispatch.
									EventBus.getDefault().post(new DispatchNewMsgSoundIdBean(sDisSoundId));
									CachedMsgDirector.dispatchPushMessage(chatItem);
                                    break;
                                default:
                                    break;
                            }
                        } else if (BROADCAST_MSG_TYPE == item.msgType) {
                        	//先停止当前正在播放的
							if(sDisSoundId != -1){
								// Broadcasts always stop the previous loop first, just as mode 2
								// does.
								SoundManager.getInstance(mContext).stop(sDisSoundId, 1);
								sDisSoundId = -1;
							}
							// Stricter than the peer path: it excludes P177 models and
							// prevent-loss phones in all cases, and the last playLoop argument is
							// 1 instead of 0.
							if(!ModelManager.isNoscreen()
									&&!ModelManager.isP177Phone()
								    &&!GatewayReceiverManager.isGatewayPhone()
									&&!sChatDisPlay
									&&!ModelManager.isPrevenLossPhone()){
								sDisSoundId = SoundManager.getInstance(mContext).playLoop
										(1,-1,1);
							}

							EventBus.getDefault().post(new DispatchNewMsgSoundIdBean(sDisSoundId));
							//直接显示, 然后播放
                            CachedMsgDirector.dispatchPushMessage(chatItem);
                        }
                     }
                    break;
				// Reached 5 s after a short SOS started; it ends the SOS by stopping the PTT.
				case HANDLER_DELAY_STOP_SOS:
					Tracer.w(TAG, "\u505c\u6b62SOS\u7c7b\u578b\u547c\u53eb");
					MediaOp.stopPtt();
					break;
				// Refreshes the notification's relative time and schedules itself again every 60 s
				// until a hide message or hideNotification removes it; below API 23 it keeps
				// rescheduling but does not redraw.
				case HANDLER_UPDATE_NOTIFICATION:
					NotificationBean bean = (NotificationBean) msg.obj;
					if(bean != null){
						//更新时间
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							updateNotificationView(bean.getContent(), bean.getTime(), bean.getUserName());
						}
						mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLER_UPDATE_NOTIFICATION, bean), 1000 * 60);
					}
					break;
				// Removes the refresh loop before cancelling, so a queued refresh cannot post the
				// notification again.
				case HANDLER_HIDE_NOTIFICATION:
					mHandler.removeMessages(HANDLER_UPDATE_NOTIFICATION);
					hideNotification();
                    break;
				// A voice message from the dispatcher is played from its decoded temporary file;
				// the duration is computed for every decoded voice message.
				case HANDLER_NEW_VOICE_BROADCAST_COMPLETE:
                    ContentVoice voice = (ContentVoice) msg.obj;
                    if(voice.isDispatcher()){
                        MediaOp.startPlayRecordFile(voice.getTmpPath());
                    }
                    CalculVoiceTimeManager.getInstance().startCalculVoiceTime(voice.getId(), voice.getTypeName(), voice.getTmpPath());
                    break;
				case HANDLER_START_SOS_DELAY:

					SOSConfigManager sosConfigManager = SOSConfigManager.getInstance(BaseApplication.getContext());
					// Runs 500 ms after the switch to the SOS group; it reads the active group
					// again and maps it through getPocSosGid to pick the SOS target.
					MediaOp.startSosToSpecificGroup("on", sosConfigManager.getPocSosGid(ConferencesHolder.getActivedConferenceID()), sosConfigManager.getSosGroupName());
					break;
                case HANDLER_STOP_SOS_LOCATION:
                    //SOS发送完毕，如果有配置 SOS组，则恢复至激活之前组
                     if(mPreActiveGid != 0){
                         Tracer.d(TAG, "set active group:" + mPreActiveGid);
                         MediaOp.enterActiveGroup(mPreActiveGid);
                         mPreActiveGid = 0;
					 }
                     JNIMediaManager.requestLocationForSos(false);
                    break;
				case HANDLER_NOT_ALLOW_START_SOS:
					// Ends the SOS ban by removing this exact bean from the list, after which
					// sendSOS for that group can pass again.
					ForcePullKickoutBean forcePullKickoutBean = (ForcePullKickoutBean) msg.obj;
					if(forcePullKickoutBean != null){
						mInterruptSosList.remove(forcePullKickoutBean);
					}
					break;
            }
        }
    }

	public void onEvent(PttIntercomStatus event){
	}

	/**
	 * 当收到 Voice 解码成功消息之后，显示并且播放消息内容
	 * @param contentVoice
     */
	public void onEvent(ContentVoice contentVoice){
		// greenrobot EventBus calls onEvent on the posting thread; this method only filters the
		// event and moves the work to the handler thread. Events with null content or an empty
		// temp path, and events after teardown, are ignored.
		if(contentVoice == null || TextUtils.isEmpty(contentVoice.getTmpPath()) || mHandler == null )
		    return;
        mHandler.obtainMessage(HANDLER_NEW_VOICE_BROADCAST_COMPLETE, contentVoice).sendToTarget();
	}

	/**
	 * 停止定时GPS定位
	 * 异常情况下，导致定位未停止，需要手动停止
	 */
	public void stopSosLocationIfNeed(){
        // Replaces the pending 60-second stop with an immediate one, so location turns off and any
        // saved group is restored now.
        if(mHandler != null ){
            if(mHandler.hasMessages(HANDLER_STOP_SOS_LOCATION)){
                mHandler.removeMessages(HANDLER_STOP_SOS_LOCATION);
            }
            mHandler.sendEmptyMessage(HANDLER_STOP_SOS_LOCATION);
        }
    }

    /**
     * 调度台广播消息到达显示Notification
     * @param content 广播消息内容
     * @param srcId 消息来源ID
	 * @param time 消息时间(秒)
	 * @param msgId 消息ID
	 */
	private void showNotification(String content, long srcId, long time, long msgId){
		// While earlier broadcasts are still counted, the visible notification is cancelled and a
		// new builder is made, but the id list is not cleared: the first message shows no counter,
		// the second shows "+2" and the third "+3".
		if(mNotifyIdList.size()>0){
			mNotificationManager.cancel(CHANNEL_ID);
			mNotificationManager = null;
			mBuilder = null;
		}

		if(mNotificationManager == null){
			mNotificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
        //DISPATCHER_CHENNEL_ID
        mNotificationChannelId = DISPATCHER_CHENNEL_ID;

        // Only the size of this list is read; the cast to int does not affect the counter.
        mNotifyIdList.add((int)msgId);

        Context context = BaseApplication.getContext();
        String fromName;
        // A source id of 1 and an unknown member both show the generic broadcast label as the
        // sender.
        if (srcId == 1)
        	fromName = context.getString(R.string.str_notification_broadcast);
        else {
        	CompanyMember companyMember = GroupsHodler.getCompanyMember(srcId);
        	if (null != companyMember) {
        		fromName = companyMember.getUserName();
			} else{
        		fromName = context.getString(R.string.str_notification_broadcast);
			}
		}

		// mContext is non-null here, because this runs only from the broadcast parser on the
		// handler thread, which returns early without a context.
		if(content.endsWith(".slk")){
			//语音广播的内容显示语音
			content = mContext.getString(R.string.str_notification_voice_broadcast);

		}
		
		//自定义RemoteViews布局
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.notification_broadcast_message);
		// The same custom layout serves as the heads-up and the expanded view;
		// updateNotificationView rebuilds it with a fresh relative time.
		remoteViews.setTextViewText(R.id.tv_notification_srcname, fromName);
		remoteViews.setTextViewText(R.id.tv_notification_time, getTimeInterval(time));
		remoteViews.setTextViewText(R.id.tv_notification_content, content);
		remoteViews.setImageViewResource(R.id.iv_notificaion_ptt, LogoForChannelManager.getNotificatinIcon(GlobalDefine.getChannel()));
		remoteViews.setTextViewText(R.id.tv_notification_number, mNotifyIdList.size() > 1? "+" + mNotifyIdList.size(): "");

		//设置通知View点击事件
		remoteViews.setOnClickPendingIntent(R.id.ll_parent_view, PendingIntent.getBroadcast(context, 1, new Intent(BROADCAST_PROCESS_NOTIFY), PendingIntent.FLAG_UPDATE_CURRENT));

		// Tapping the notification opens DispatcherActivity in a new task; a tap on the custom
		// view's root instead sends the BROADCAST_PROCESS_NOTIFY broadcast.
		Intent intent = new Intent(context, DispatcherActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder = new NotificationCompat.Builder(context, mNotificationChannelId)
				.setContentTitle(fromName)
				.setWhen(System.currentTimeMillis())
				.setContentText(content)
                .setColor(context.getColor(R.color.global_main_blue_color))
				.setSmallIcon(R.drawable.ic_notification_broadcast)//设置状态栏小图标（上面）
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
						LogoForChannelManager.getNotificatinIcon(GlobalDefine.getChannel())))
                .setCustomHeadsUpContentView(remoteViews)
                .setOnlyAlertOnce(true)
				.setAutoCancel(true)
				.setContentIntent(mainPendingIntent)
				.setPriority(NotificationCompat.PRIORITY_MAX)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

		Notification notification;
		// Below Android 8 there are no channels, so sound and views are set directly on the
		// notification; from 8 on, the channel is created on first use and supplies the
		// importance.
		if (Build.VERSION.SDK_INT < 26) {
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
			notification = mBuilder.build();
			notification.headsUpContentView = remoteViews;
			notification.bigContentView = remoteViews;
			notification.visibility = Notification.VISIBILITY_PUBLIC;
		} else {
			if (mNotificationChannel == null) {
				mNotificationChannel = new NotificationChannel(DISPATCHER_CHENNEL_ID,
					DISPATCHER_CHENNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
				mNotificationManager.createNotificationChannel(mNotificationChannel);
			}
			mBuilder.setCustomHeadsUpContentView(remoteViews)
					.setCustomBigContentView(remoteViews);
			notification = mBuilder.build();
		}
		// Posting under the fixed id replaces any notification this class showed before.
		mNotificationManager.notify(CHANNEL_ID, notification);

        // Schedules a refresh in 60 s; if DispatcherActivity is already in front, it also hides
        // the notification after 2 s.
        NotificationBean bean = new NotificationBean(content, fromName, time);
        if(mHandler != null){
			if(mHandler.hasMessages(HANDLER_UPDATE_NOTIFICATION)){
				mHandler.removeMessages(HANDLER_UPDATE_NOTIFICATION);
			}
            mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLER_UPDATE_NOTIFICATION, bean), TIME_UPDATE_NOTIFICATION);
			//调度台界面在前台时，2秒后隐藏通知
            if(StringUtil.getAppTopActivityName(BaseApplication.getContext()).contains("DispatcherActivity")){
                mHandler.removeMessages(HANDLER_HIDE_NOTIFICATION);
                mHandler.sendEmptyMessageDelayed(HANDLER_HIDE_NOTIFICATION,2000);
            }
        }

	}

    /**
     *
     * @param content 内容
     * @param time 消息时间(秒)
     * @param srcName 消息来源
     */
	private void updateNotificationView(String content, long time, String srcName){

		// Redraws the existing notification with a new relative time and counter; it does nothing
		// until showNotification has built mBuilder. On 8+ only the expanded view is replaced; the
		// heads-up view set at build time stays.
		if(content.endsWith(".slk")){
			//语音广播的内容显示语音
			content = mContext.getString(R.string.str_notification_voice_broadcast);

		}
        Context context = BaseApplication.getContext();
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_broadcast_message);
		remoteViews.setTextViewText(R.id.tv_notification_srcname, srcName);
		remoteViews.setTextViewText(R.id.tv_notification_time, getTimeInterval(time));
		remoteViews.setTextViewText(R.id.tv_notification_content, content);
		remoteViews.setImageViewResource(R.id.iv_notificaion_ptt, LogoForChannelManager.getNotificatinIcon(GlobalDefine.getChannel()));
		remoteViews.setTextViewText(R.id.tv_notification_number, mNotifyIdList.size() > 1? "+" + mNotifyIdList.size(): "");
		if(mNotificationManager != null && mBuilder != null){
            if (Build.VERSION.SDK_INT >= 26) {
                mBuilder.setCustomBigContentView(remoteViews);
                Notification notification = mBuilder.build();
                mNotificationManager.notify(CHANNEL_ID, notification);
            } else {
                Notification notification = mBuilder.build();
                notification.bigContentView = remoteViews;
                mNotificationManager.notify(CHANNEL_ID, notification);
            }
		}
	}

	/**
	 * 隐藏 即时消息通知消息
	 */
	public void hideNotification(){
		// Cancels the notification, resets the counter so the next broadcast shows no "+N", and
		// stops the refresh loop.
		if(mNotificationManager != null){
			mNotificationManager.cancel(CHANNEL_ID);
		}
		mNotifyIdList.clear();
		if(mHandler != null){
			mHandler.removeMessages(HANDLER_UPDATE_NOTIFICATION);
		}
	}


	/**
	 * 获取通知栏时间描述
	 * @param time 秒
	 */
	private String getTimeInterval(long time){
		// Whole units, rounded down: under 60 s gives "just now", under 60 min gives minutes,
		// under 24 h gives hours, otherwise days. For example, 5400 s gives 90 minutes, which is
		// at least 60, so 1 hour; 200000 s gives 2 days; a time in the future gives "just now".
		long nowTime = System.currentTimeMillis() / 1000;
		long subTime = nowTime - time;
		Tracer.d(TAG,"subTime = " + subTime);
		if(subTime < 60)
			return mContext.getResources().getString(R.string.str_notification_just_now);
		else if(subTime / 60 < 60){
			long minutes = subTime / 60;
			return String.format(mContext.getResources().getString(R.string.str_notification_before_minutes), minutes);
		}else if (subTime / 60 < 60 * 24){
			return String.format(mContext.getResources().getString(R.string.str_notification_before_hour), subTime / 3600);
		}
			return String.format(mContext.getResources().getString(R.string.str_notification_before_day), subTime / (3600 * 24));
	}

	/**
	 * 进入指定组
	 * @param group
	 */
	public static void enterSpecificGroup(long group){

		// On models with group scanning, all groups already entered are kept and the target is
		// added through enterManyGroups. Only a target that was already entered and is not active
		// is then made active; other models switch to the single group.
		if (ModelManager.isSupportGroupScan()) {
			long oldActiveGroupId = ConferencesHolder.getActivedConferenceID();
			Tracer.d(TAG, "Support multi-group monitoring\uff0cstart enter group\uff0coldActiveGroupId\uff1a "
					+ oldActiveGroupId + ", curGroup.getGid(): " + group);
			List<Long> groupIds = new ArrayList<>();
			ArrayList<Conference> enteredConferenceList = ConferencesHolder.getEnteredConferenceList();
			if (enteredConferenceList != null) {
				for (int i = 0, size = enteredConferenceList.size(); i < size; i++) {
					Conference conference = enteredConferenceList.get(i);
					if (conference != null) {
						groupIds.add(conference.groupId);
					}
				}
			}
			ConferencesHolder.getInstance(BaseApplication.getContext()).enterManyGroups(groupIds, group, false);
			// contains boxes group to a Long, so the match is by value against the collected ids.
			if (groupIds.contains(group)) {
				if (oldActiveGroupId != group) {
					MediaOp.enterActiveGroup(group);
				}
			}
		} else {
			ConferencesHolder.enterSingleGroup(group);
		}
	}

}
