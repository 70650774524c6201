/*
 * Speaks short prompts through one of two engines: the iFlytek SpeechSynthesizer when the app
 * language is Chinese, the platform TextToSpeech otherwise. Public speak methods post
 * HANDLE_ADD_SPEAK to a background HandlerThread, where addSpeakText queues the prompt type in
 * mPlayList and startNextSpeak dequeues and starts one utterance at a time under mLock. The mutex
 * field, the 20-second timeout and the completion listeners hand control back to startNextSpeak
 * after each utterance ends. Broadcast prompts can raise stream volume to maximum; the volume is
 * saved first and restored in the completion listeners.
 */
package com.lordatia.iconvnet.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M50ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Process-wide singleton created by getInstance; the constructor registers a receiver and starts a
 * thread, so each new instance adds another of each.
 */
public class SpeechMgr {
	private static final String TAG = "SpeechMgr";
	
	private SpeechSynthesizer mXunFeiTts;
	private TextToSpeech       mPicoTts;
	
	public static final int TYPE_INVALID = -1;
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_POWER = 1;
	public static final int TYPE_POWER_LEVEL = 2;
	public static final int TYPE_LOOPER = 3;
	public static final int TYPE_BROADCAST_MSG = 4;
	public static final int TYPE_OHTHER =5;
	
	private static final int SPEAK_TIMEOUT = 20*1000;
	public static final int HANDLE_ADD_SPEAK = 1;
	public static final int HANDLE_START_NEXT_SPEAK = 2;
	public static final int HANDLE_SPEAK_TIMEOUT = 3;
	private static SpeechMgr instance = null;
	
	// type currently being spoken, -1 when idle
	private int            mutex       = -1;
	/**
	 * One pending text per prompt type, indexed by TYPE_GROUP through TYPE_BROADCAST_MSG (0 to 4);
	 * TYPE_OHTHER texts go to mCacheOther instead, so index 5 is never used here.
	 */
	private String[]       mTextCache  = new String[5];
	/**
	 * Last group or looper text handed to an engine; written in startNextSpeak only for those two
	 * types.
	 */
	private String[]       mTextLast   = new String[5];
	private String			 mCurPlayingOther = null;
	
	/**
	 * FIFO of pending TYPE_OHTHER texts, one entry per TYPE_OHTHER entry in mPlayList.
	 */
	private ArrayList<String> mCacheOther = new ArrayList<String>();
	/**
	 * Order of pending prompts as type codes; one type may appear several times while its
	 * mTextCache slot holds only the newest text.
	 */
	private ArrayList<Integer> mPlayList  = new ArrayList<Integer>();
	/**
	 * While true, startNextSpeak returns at once and queued entries stay queued.
	 */
	public static volatile boolean isStopped = false;
	/**
	 * True from the moment an utterance starts until the queue drains or stopTts runs.
	 */
	public static volatile boolean isPlaying = false;
	
	private long             initTime    = 0;
	private Context           mContext = null;
	private HashMap<String, String> speechMap = new HashMap<String, String>();
	public static final Locale Locale_Turkey = new Locale("TR", "tr", "");
	public static final Locale Locale_Portugal = new Locale("PT", "pt", "");
	public static final Locale Locale_Portugal_Br = new Locale("pt", "BR", "");
	public static final Locale Locale_Spanish_Es = new Locale("es", "ES", "");
	public static final Locale Locale_Italy_IT = new Locale("it", "IT", "");

	private final String speechFile = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Serializes startNextSpeak so only one call dequeues and starts speech at a time.
	 */
	private Object mLock = new Object();
	private int volume = 80;
	private int volumeTTS = 80;
	public static String sPreVolume = "";
	private static int sPreRingVolume = -1;
	private boolean mPlayingPD01Text = false;

	/**
	 * A null context falls back to BaseApplication's context; the application context is kept so
	 * the singleton does not hold an Activity.
	 */
	private SpeechMgr(Context context){
		if(context == null){
			context = BaseApplication.getContext();
		}
		mContext = context.getApplicationContext();
		initXunFeiTts(context);
		initPicoTts(context);
		
		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		mContext.registerReceiver(audioReceiver, filter);
		// Music volume scaled to 0..50, e.g. level 10 of max 15 gives 10*50/15 = 33 after integer
		// division.
		volume  = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 50 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeTTS = volume;
		// Start time read by HANDLE_START_NEXT_SPEAK to hold back the first utterance for about a
		// second after init.
		initTime = System.currentTimeMillis();
		mHandlerThread = new HandlerThread("Speech_thread", Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		mHandler = new IntterkHandler(mHandlerThread.getLooper());
		Tracer.i(TAG, "inited - time:" + initTime);
		

	}	
    
    /**
     * Synchronized so concurrent first calls build only one instance; the context matters only on
     * that first call.
     */
    public  synchronized static SpeechMgr getInstance(Context context){
        
        if (null == instance) {
            instance = new SpeechMgr(context);
        }
        
        return instance;
    }
    
    /**
     * Silences both engines and releases the mutex, but leaves mPlayList and the text caches
     * untouched, so the next addSpeakText resumes the remaining queue.
     */
    public  void stopTts(){
    	if(null != mPicoTts && mPicoTts.isSpeaking()){
    		mPicoTts.stop();
			Tracer.e(TAG, "stop pico speaking");
			isPlaying = false;
    	}
    	if(null != mXunFeiTts && mXunFeiTts.isSpeaking()){
			// On DMR devices the iFlytek engine is not told to stop, yet isPlaying and mutex are
			// still cleared.
			if(!PocBridgeManager.isDmrDevice(BaseApplication.getContext()))
				mXunFeiTts.stopSpeaking();
    		Tracer.e(TAG, "stop ifly speaking");
			isPlaying = false;
    	}
    	
    	if(mHandler.hasMessages(HANDLE_SPEAK_TIMEOUT)){
    		mHandler.removeMessages(HANDLE_SPEAK_TIMEOUT);
    	}
    	mCurPlayingOther = null;
    	mutex = -1;
    	if(mHandler.hasMessages(HANDLE_START_NEXT_SPEAK)){
    		mHandler.removeMessages(HANDLE_START_NEXT_SPEAK);
    	}
    }
    
	private    void    initXunFeiTts(Context context){
		mXunFeiTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
    	mXunFeiTts.setParameter(SpeechConstant.SPEED, "50");
    	// Local engine type keeps iFlytek synthesis on the device.
    	mXunFeiTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
        mXunFeiTts.setParameter(SpeechConstant.VOICE_NAME, "");
	}
	
	private void initPicoTts(Context context)
	{
		mPicoTts = new TextToSpeech(context,initListener);
		// API 19 and below use the older completion listener; newer versions use
		// UtteranceProgressListener, and both take the same cleanup steps.
		if (Build.VERSION.SDK_INT <= 19) {
			mPicoTts.setOnUtteranceCompletedListener(onUtteranceCompletedListener);
		}else{
			mPicoTts.setOnUtteranceProgressListener(utteranceProgressListener);
		}
	}
	
	/**
	 * Stops speech and replaces the singleton with a fresh instance; queued prompts of the old
	 * instance are not carried over.
	 */
	public void resetMgr(Context context){
		stopTts();
		instance = null;
		instance = new SpeechMgr(context);
	}
	

	

	/**
	 * Speaks the name of the newly active group; group id 0, the speech setting being off, a P14
	 * device, or a group without a loaded name all end without speaking.
	 */
	public void speakSwitchGroupText(long groupId) {
		if(groupId == 0){
			Tracer.d(TAG, "设置的激活群为无效群，不进行语音播报。");
			return;
		}
		ChatGroup chatGroup = GroupsHodler.getGroup(groupId);
		if(!SPSettingsUtils.loadSpeech() || P14ReceiverManager.isP14Phone()){
			Tracer.i(TAG, "语音播报的开关已关闭，不进行语音播报。");
			return;
		}
		if(null != chatGroup && !TextUtils.isEmpty(chatGroup.getGroupName())){
			speakText(TYPE_GROUP, chatGroup.getGroupName());
		}else{
			Tracer.i(TAG, "该群组ID："+ groupId +" 找不到群组，或群组名称未加载完成。");
		}
	}
	
	public  void    speakPowerText(String    text){
		speakText(TYPE_POWER,    text);
	}
	
	public  void    speakPowerLevelText(String    text){
		speakText(TYPE_POWER_LEVEL,    text);
	}

	/**
	 * Only on PD01 devices: routes audio to the POC speaker and flags it, so resetSpeakerForPD01
	 * restores the speaker after the next completed utterance.
	 */
	public  void    speakTextForPD01(String text){
		if(PD01ReceiverManager.isPD01Phone()){
			mPlayingPD01Text = true;
			PD01DmrManager.switchSpeakerToPoc();
			speakText(text);
		}
	}

	
	public  void    speakLoopText(String text){
		speakText(TYPE_LOOPER, text);
	}
	
	public  void    speakText(String text) {
		speakText(TYPE_OHTHER, text);
	}
	
	/**
	 * All speak calls funnel here; work is posted to the speech thread so callers never block on
	 * the engines.
	 */
	private void speakText(int type, String    text){
		if(GlobalReceiverManager.isSJ1Phone()){
			// On SJ1 devices a new prompt cuts off whatever is playing instead of waiting behind
			// it.
			stopTts();
		}
		
		mHandler.obtainMessage(HANDLE_ADD_SPEAK, type, 0, text).sendToTarget();
		
		Tracer.i(TAG, "speakText - type:" + type + ", text:" + text);
	}

	public  void    speakDispatcherBroadcastTextMsg(String    text){
		speakText(TYPE_BROADCAST_MSG, text);
	}
	
	private class IntterkHandler extends Handler{

		public IntterkHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLE_ADD_SPEAK:{
					addSpeakText(msg.arg1, (String)msg.obj);
					break;
				}
				case HANDLE_START_NEXT_SPEAK:{
					Tracer.i(TAG, "Handler msg ---HANDLE_START_NEXT_SPEAK");
					long curTime = System.currentTimeMillis();
					long inter = curTime - initTime;
					// give the engines a moment after init before the first speak
					if(inter < 1000 && inter > 0){
						Tracer.i(TAG, "wait to first speak - inter:" + inter + ", init:" + initTime);
						sendEmptyMessageDelayed(HANDLE_START_NEXT_SPEAK, inter);
					}else{
						startNextSpeak();
					}
					break;
				}
				// An utterance that never reported completion within SPEAK_TIMEOUT frees the
				// queue; the engine is not stopped and saved volumes are not restored here.
				case HANDLE_SPEAK_TIMEOUT:{
					Tracer.d(TAG, "speak timeout");
					mCurPlayingOther = null;
			    	mutex = -1;
			    	if(mHandler.hasMessages(HANDLE_START_NEXT_SPEAK)){
			    		mHandler.removeMessages(HANDLE_START_NEXT_SPEAK);
			    	}
			    	mHandler.sendEmptyMessage(HANDLE_START_NEXT_SPEAK);
					break;
				}
			}
		}
		
	}
	private HandlerThread    mHandlerThread  = null;
	private IntterkHandler 	 mHandler             = null;
	

	/**
	 * Runs on the speech thread and builds the queue; a null text adds nothing but still kicks
	 * startNextSpeak.
	 */
	private void addSpeakText(int type, String text) {
		if(null != text){
			if(TYPE_OHTHER !=type){
				String cur = mTextCache[type];
				// Group and looper prompts are always re-queued, even when the text is unchanged.
				if(TYPE_GROUP == type){
					mTextCache[type] = text;
					mPlayList.add(type);
				}else if(TYPE_LOOPER == type){
					mTextCache[type] = text;
					mPlayList.add(type);
				}else{
					// Power, power-level and broadcast prompts skip a text equal to the one still
					// pending; once spoken the slot is null, so the same text can queue again.
					if(!StringUtil.equalNoThrow(cur, text)){
						mTextCache[type] = text;
						mPlayList.add(type);
					}
				}
			}else if(!mCacheOther.contains(text)){
				if(!StringUtil.equalNoThrow(mCurPlayingOther, text)){
					mCacheOther.add(text);
					mPlayList.add(type);
				}
			}
		}
		Tracer.i(TAG, "开始去播放吧。");
		// Removing first keeps at most one pending start request in the handler queue.
		mHandler.removeMessages(HANDLE_START_NEXT_SPEAK);
		mHandler.sendEmptyMessage(HANDLE_START_NEXT_SPEAK);
		Tracer.i(TAG, "addSpeakText - type:" + type + ", text:" + text);
	}
	
	/**
	 * Dequeues the head of mPlayList and starts it on the engine chosen by the app language;
	 * returns early while another type is speaking, and each completion, failure or timeout
	 * re-posts HANDLE_START_NEXT_SPEAK.
	 */
	private void startNextSpeak() {
		synchronized (mLock) {
			if(isStopped){
				Tracer.d(TAG,"--startNextSpeak  isStopped");
				return;
			}
			String text = null;
			int type = -1;
			Tracer.i(TAG,"--startNextSpeak  mPlayList ："+mPlayList.isEmpty());
			if(!mPlayList.isEmpty()){
				 type = mPlayList.get(0);
				// A busy engine blocks the queue unless the head has the same type as the current
				// utterance and is not TYPE_OHTHER; then the newer text replaces the one being
				// spoken.
				if(-1 != mutex){
					if(mutex == type && TYPE_OHTHER != type){
						Tracer.i(TAG,"允许覆盖上一段话.");
					}else{
						return;
					}
				}
				mPlayList.remove(0);
				if(TYPE_OHTHER == type){
					Tracer.i(TAG,"--startNextSpeak  mCacheOther ："+mCacheOther.isEmpty());
					if(!mCacheOther.isEmpty()){
						text = mCacheOther.remove(0);
						mCurPlayingOther = text;
					}
				}else{
					// Clearing the slot means a later duplicate entry of the same type finds null;
					// e.g. two quick group switches queue [0, 0], the first speaks the newest name
					// and the second, dequeued as an override, speaks nothing.
					text = mTextCache[type];
					mTextCache[type] = null;
					Tracer.i(TAG,"--startNextSpeak  text ："+text);
					if(type ==TYPE_GROUP || type == TYPE_LOOPER){
						if(text != null && !StringUtil.equalNoThrow(text, mTextLast[type])){
							mTextLast[type] = text;
						}
					}else if(TYPE_BROADCAST_MSG == type ){
						// Volume is saved before startNextSpeak raises it, so the completion
						// listeners can put it back through resetSpeechVolumeIfneed.
						if (RemoteCtrlManager.getInstance().setBroadcastMsgMaxVolume()) {
							saveLastVolume();
						}
					}
				}
				
			}
			if(null != text){
				Tracer.i(TAG,"--startNextSpeak  222");
				isPlaying = true;
				int code = 0;
				mXunFeiTts.setParameter(SpeechConstant.STREAM_TYPE, "1");
				Tracer.i(TAG,"volume = "+volume+",volumeTTS = "+volumeTTS+" curVolume: "+audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				if(!ModelManager.isP177Phone()){
					volume = 10;
				}
				volumeTTS = volume;
				Tracer.d(TAG, "maxMusicStringVolume = "+audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				// On T292YL devices the iFlytek volume follows music volume scaled to 0..40, e.g.
				// level 6 of 15 gives 16, unless the broadcast max-volume setting applies.
				if(T292ReceiverManager.isT292YLPhone()){
					if (type==TYPE_BROADCAST_MSG && RemoteCtrlManager.getInstance().setBroadcastMsgMaxVolume()) {
						mXunFeiTts.setParameter(SpeechConstant.VOLUME, "100");
					}else {
						mXunFeiTts.setParameter(SpeechConstant.VOLUME, "" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*40/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
					}
				}else {
					if (ModelManager.setSpeechStreamMode()) {
						if (type==TYPE_BROADCAST_MSG && RemoteCtrlManager.getInstance().setBroadcastMsgMaxVolume()) {
							mXunFeiTts.setParameter(SpeechConstant.VOLUME, "100");
						} else {
							// Ring stream level scaled to 0..100, e.g. 5 of 7 gives 71.
							mXunFeiTts.setParameter(SpeechConstant.VOLUME, "" + audioManager.getStreamVolume(AudioManager.STREAM_RING) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
						}
					} else {
						if (type==TYPE_BROADCAST_MSG && RemoteCtrlManager.getInstance().setBroadcastMsgMaxVolume()) {
							mXunFeiTts.setParameter(SpeechConstant.VOLUME, "100");
						} else {
							mXunFeiTts.setParameter(SpeechConstant.VOLUME, "" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
						}
					}
				}

				// AudioAttributes exists from Lollipop; only the platform engine takes them,
				// routing it to the same ring or music stream chosen for iFlytek above.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					AudioAttributes.Builder builder = new AudioAttributes.Builder();
					if (ModelManager.setSpeechStreamMode()){


						// A broadcast with the max-volume setting also pushes the system stream to
						// its maximum; saveLastVolume already stored the old level.
						if (type==TYPE_BROADCAST_MSG && RemoteCtrlManager.getInstance().setBroadcastMsgMaxVolume()) {
							int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
							audioManager.setStreamVolume(AudioManager.STREAM_RING, maxVolume, 0);
						}
						builder.setLegacyStreamType(AudioManager.STREAM_RING);
					}else {
						if (type==TYPE_BROADCAST_MSG && RemoteCtrlManager.getInstance().setBroadcastMsgMaxVolume()) {
							int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
						}
						builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
					}
					AudioAttributes attributes = builder.build();
					mPicoTts.setAudioAttributes(attributes);

					Tracer.d(TAG,"mPicoTts setMaxVolume = "+audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				}
				
				// Set before starting so a completion callback arriving at once still finds and
				// clears it.
				mutex = type;

				// The language check decides the engine; it also picks which branch saveLastVolume
				// and resetSpeechVolumeIfneed take.
				if(StringUtil.curLangueIsChina(mContext)){
					Tracer.i(TAG, "++++ 调用讯飞播放接口  ++++++"+ mXunFeiTts.getParameter(SpeechConstant.VOLUME));
					code = mXunFeiTts.startSpeaking(text, mTtsListener);
					Tracer.i(TAG, "++++ 调用讯飞播放接口 返回code ="+code);
				}else{
					Tracer.i(TAG, "++++ 调用pico播放接口  ++++++");
					// The utterance id is the text itself, which the progress listener receives as
					// its argument; QUEUE_FLUSH drops anything the platform engine was still
					// saying.
					speechMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
					code = mPicoTts.speak(text, TextToSpeech.QUEUE_FLUSH, speechMap);
					Tracer.i(TAG, "++++ 调用pico播放接口 返回code ="+code);
				}
				
				// A return code of 0 counts as started; the timeout then guards the wait for a
				// completion callback.
				if(code == 0){
					Tracer.i(TAG,"startNextSpeak 111 - type:" + type + ", text:" + text);
					StringUtil.sendEmptyMessageDelay(mHandler, HANDLE_SPEAK_TIMEOUT, SPEAK_TIMEOUT);
					return;
				}else{
					Tracer.w(TAG, ""+code);
					mCurPlayingOther = null;
			    	mutex = -1;
			    	Tracer.w(TAG, "startSpeak err! " + code);
				}
			}
			// When nothing is speaking, either move on to the next entry (for example after a null
			// text or a failed start) or mark playback idle once the list is empty.
			if(-1 == mutex){
				if(!mPlayList.isEmpty()){
					mHandler.removeMessages(HANDLE_START_NEXT_SPEAK);
					mHandler.sendEmptyMessage(HANDLE_START_NEXT_SPEAK);		
				}else{
					isPlaying = false;
				}
			}
			
			Tracer.i(TAG,"startNextSpeak 222 - type:" + type + ", text:" + text);
		}		
	}
	
	/**
	 * Records the levels to restore after a maximum-volume broadcast; the ring level is saved only
	 * while sPreRingVolume is -1, so a second broadcast does not overwrite the original with the
	 * raised level.
	 */
	private void saveLastVolume(){
		if(null != audioManager){
			Tracer.d(TAG, "Broadcast save last volume");
			if(StringUtil.curLangueIsChina(mContext)){
				sPreVolume = mXunFeiTts.getParameter("volume");
				if (ModelManager.setSpeechStreamMode() && sPreRingVolume == -1) {
					sPreRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
				}
				SoundManager.sSoundPreVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}else {
				if (ModelManager.setSpeechStreamMode()) {
					SoundManager.sSoundPreVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sPreVolume = String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_RING));
				} else {
					sPreVolume = String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
					Tracer.d(TAG, "Broadcast save last volume(STREAM_MUSIC) ：" + sPreVolume);
				}
			}
		}

	}
	
	/**
	 * Empty sPreVolume means nothing was saved, so the method does nothing.
	 */
	private void resetSpeechVolumeIfneed(){
		if(!TextUtils.isEmpty(sPreVolume)){
			if(StringUtil.curLangueIsChina(mContext)){
				Tracer.d(TAG, "设置之前的讯飞语音播报音量 ："+sPreVolume);
				mXunFeiTts.setParameter("volume", sPreVolume);
				if (sPreRingVolume != -1) {
					audioManager.setStreamVolume(AudioManager.STREAM_RING, sPreRingVolume, 0);
					sPreRingVolume = -1;
				}
				// sPreVolume is cleared here only when HelperHolder.sDisSoundId is -1; otherwise
				// the saved engine volume stays for later completions.
				if(HelperHolder.sDisSoundId == -1){
					sPreVolume="";
				}
				if (StringUtil.getAppTopActivityName(mContext).contains("DispatcherActivity")
						&& SoundManager.sSoundPreVolume != -1) {
					Tracer.d(TAG, "设置之前的媒体音量 ："+SoundManager.sSoundPreVolume);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, SoundManager.sSoundPreVolume, 0);
					SoundManager.sSoundPreVolume = -1;
				}
			}else {
				if (ModelManager.setSpeechStreamMode()) {
					Tracer.d(TAG, "设置之前的铃声音量 ："+SoundManager.sSoundPreVolume);
					if (HelperHolder.sDisSoundId == -1
					|| StringUtil.getAppTopActivityName(mContext).contains("DispatcherActivity")) {
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, SoundManager.sSoundPreVolume, 0);
						SoundManager.sSoundPreVolume = -1;
					}
					// sPreVolume holds the ring level as a decimal string in this branch, written
					// by saveLastVolume.
					audioManager.setStreamVolume(AudioManager.STREAM_RING, Integer.parseInt(sPreVolume), 0);
					sPreVolume="";
				}else{
					// When the condition fails, sPreVolume is kept and the restore is tried again
					// after the next utterance.
					if(HelperHolder.sDisSoundId == -1
						|| StringUtil.getAppTopActivityName(mContext).contains("DispatcherActivity")){
						Tracer.d(TAG, "Broadcast set last volume(STREAM_MUSIC) ："+sPreVolume);
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(sPreVolume), 0);
						sPreVolume="";
					}
				}
			}

		}
	}

	/**
	 * Runs once per PD01 prompt; the flag is cleared before updating the speaker.
	 */
	private void resetSpeakerForPD01(){
		if(PD01ReceiverManager.isPD01Phone() && mPlayingPD01Text){
			mPlayingPD01Text = false;
			PD01Application.getInstance(mContext).updateSpeaker();
		}
	}

	private AudioManager    audioManager;
	BroadcastReceiver    audioReceiver  = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("android.media.VOLUME_CHANGED_ACTION".equals(action)){
			
				// Same 0..50 scaling as in the constructor.
				volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 50 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			}else if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.contentEquals(action)){
				volume  = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 50 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			}
		}
	};

	
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Tracer.i(TAG, "InitListener init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				Tracer.w(TAG, "init err! " + code);
			} 
		}
	};

	private TextToSpeech.OnInitListener initListener = new TextToSpeech.OnInitListener(){
		@Override
		public void onInit(int status) {
			Tracer.i(TAG,"extToSpeech.OnInitListener onInit");
			if (status == TextToSpeech.SUCCESS  && mPicoTts != null) {

				// The device country picks the platform engine language; T60 and M50 devices fall
				// back to Spanish only when no listed country matched, all others to US English.
				String country=mContext.getResources().getConfiguration().locale.getCountry();
				int result;

				Tracer.e(TAG, "country = "+country);
				if(mContext != null && "TR".equals(country)){
					Tracer.e(TAG, "country = "+country);
					result =  mPicoTts.setLanguage(Locale_Turkey);
				}else if(mContext != null && "PT".equals(country)){
					Tracer.e(TAG, "country = "+country);
					result =  mPicoTts.setLanguage(Locale_Portugal);
				}else if(mContext != null && "BR".equals(country)){
					Tracer.e(TAG, "country = "+country);
					result =  mPicoTts.setLanguage(Locale_Portugal_Br);
				}else if(mContext != null && "GB".equals(country)){
					result =  mPicoTts.setLanguage(Locale.UK);
				}else if(mContext != null && "ES".equals(country)){
					result =  mPicoTts.setLanguage(Locale_Spanish_Es);
				}else if(mContext != null && "IT".equals(country)){
					result= mPicoTts.setLanguage(Locale_Italy_IT);
				}else if(mContext != null && "FR".equals(country)){
					result= mPicoTts.setLanguage(Locale.FRANCE);
				}else if(T60ReceiverManager.isT60Phone() || M50ReceiverManager.isM50Phone()) {
					result= mPicoTts.setLanguage(Locale_Spanish_Es);
				}else{
					result =  mPicoTts.setLanguage(Locale.US);
				}

				// A missing or unsupported language is only logged; speaking still goes ahead.
				if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Tracer.d(TAG, "This Language is not supported");
				} else {
					Tracer.d(TAG, "set pico params");
				}
			} else {
				Tracer.w(TAG, "Initilization Failed!");
			}
		}
	};
	
	private SynthesizerListener    mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		// Called after success or error alike; timeout removal, volume restore, mutex release,
		// next-start scheduling and PD01 speaker reset all run in both cases.
		@Override
		public void onCompleted(SpeechError err) {
			if(null == err){
				Tracer.i(TAG, "speak done!");
			}else{
				Tracer.i(TAG, "speak err! " + err.getPlainDescription(true));
			}

			if(mHandler.hasMessages(HANDLE_SPEAK_TIMEOUT)){
				mHandler.removeMessages(HANDLE_SPEAK_TIMEOUT);
			}
			resetSpeechVolumeIfneed();
			mCurPlayingOther = null;
			mutex = -1;
			if(mHandler.hasMessages(HANDLE_START_NEXT_SPEAK)){
				mHandler.removeMessages(HANDLE_START_NEXT_SPEAK);
			}
			mHandler.sendEmptyMessage(HANDLE_START_NEXT_SPEAK);
			resetSpeakerForPD01();
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

	};
	
	private TextToSpeech.OnUtteranceCompletedListener onUtteranceCompletedListener =
			new TextToSpeech.OnUtteranceCompletedListener(){
				@Override
				public void onUtteranceCompleted(String utteranceId) {
					if(mHandler.hasMessages(HANDLE_SPEAK_TIMEOUT)){
						mHandler.removeMessages(HANDLE_SPEAK_TIMEOUT);
					}
					Tracer.i(TAG, "speak complite");
					mCurPlayingOther = null;
					mutex = -1;
					resetSpeechVolumeIfneed();
					if(mHandler.hasMessages(HANDLE_START_NEXT_SPEAK)){
						mHandler.removeMessages(HANDLE_START_NEXT_SPEAK);
					}
					mHandler.sendEmptyMessage(HANDLE_START_NEXT_SPEAK);
					resetSpeakerForPD01();
				}
	};
	private UtteranceProgressListener utteranceProgressListener=new UtteranceProgressListener() {
		@Override
		public void onStart(String s) {
			Tracer.i(TAG, "speak start :"+s);
		}

		@Override
		public void onDone(String s) {
			if(mHandler.hasMessages(HANDLE_SPEAK_TIMEOUT)){
				mHandler.removeMessages(HANDLE_SPEAK_TIMEOUT);
			}
			Tracer.i(TAG, "speak complite :"+s);
			mCurPlayingOther = null;
			mutex = -1;

			resetSpeechVolumeIfneed();
			if(mHandler.hasMessages(HANDLE_START_NEXT_SPEAK)){
				mHandler.removeMessages(HANDLE_START_NEXT_SPEAK);
			}
			mHandler.sendEmptyMessage(HANDLE_START_NEXT_SPEAK);
			resetSpeakerForPD01();
		}

		@Override
		public void onError(String s) {
	      Tracer.w(TAG, "speak error:"+s);
		}
	};


}
