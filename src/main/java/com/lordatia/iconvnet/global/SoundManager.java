/*
 * Plays two short cues, an alert and a camera click, through one of three backends chosen by
 * device name: MediaPlayer on some devices, ToneGenerator on one, and SoundPool on all others.
 * initSoundPool fills the shared mSoundPoolList map during construction, and play, playLoop and
 * stop read it. The lazily created singleton listens for phone call-state changes and account
 * updates, and both lead to onMediaPlayStatusChanged, which records whether a phone call is
 * active. For dispatcher messages, playLoop raises the music stream to its maximum and stop puts
 * back the saved volume. A speaker on/off flag is kept in shared preferences.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaSession;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {
	
	/**
	 * broadcastType values for play, stop and playLoop; only TYPE_DISPATCHER_MSG leads to any
	 * volume change.
	 */
	public static final int TYPE_NORMAL = 0;			//<普通
	public static final int TYPE_DISPATCHER_MSG = 1;	//<调度消息
	
	private static final String THIS_FILE = "SoundManager";
	
	/**
	 * The state argument is not read, because onMediaPlayStatusChanged queries getCallState
	 * itself.
	 */
	public class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			onMediaPlayStatusChanged();
		}
	}
	
	/**
	 * Ids that callers pass to play and playLoop, used as keys of mSoundPoolList; SoundPlayCount
	 * is the SoundPool's maximum number of simultaneous streams.
	 */
	public static class SoundPlayId{
		public static final int SoundID_Alert = 1;
		public static final int SoundID_Camera = 2;
		
		public static final int SoundPlayCount = 2;
	}
	/**
	 * Length in milliseconds of each ToneGenerator tone, so tones end by themselves and stop has
	 * nothing to do for them.
	 */
	private static final int TONE_LENGTH_MS = 150;
	private static SoundPool mSoundPool;
	/**
	 * Values depend on the backend: raw resource ids for MediaPlayer, tone types for
	 * ToneGenerator, and sample ids returned by load for SoundPool.
	 */
	private static Map<Integer, Integer>mSoundPoolList = new HashMap<Integer, Integer>();
	
	// Handler message ids
	public static final int HANDLER_MEDIA_STATUS_CHANGED = 1;
	public static final int HANDLER_SOUND_STATUS_CHANGED = 2;
	
	private static MediaPlayer mMediaPlayer;
	/**
	 * Guards mMediaPlayer so that play, playLoop and stop never release a player while another
	 * call is creating or starting one.
	 */
	private static Object mMediaSync = new Object();
	
	private MyPhoneStateListener myPhoneStateListener = null;
	private static AudioManager mAudioManager = null;
	private static TelephonyManager mTelManager = null;
	private Context mContext;
	private InterHandler mHandler = null;
	
	private boolean isSpeakerOn = true;
	private static final String MEDIA_PREFERENCE = "media_config";
	private static final String MEDIA_PREF_SPEAKER = "speaker";
	
	/**
	 * Audio mode, speakerphone state and ringer mode as they were when the singleton was built.
	 */
	private int orgAudioMode;
	private boolean orgSpeakerPhoneOn;
	private int orgRingerMode;
	private static boolean isRestore = false;
	
	/**
	 * Runs on the main looper; a delayed status re-check arrives here as
	 * HANDLER_MEDIA_STATUS_CHANGED and is then evaluated with no delay.
	 */
	private class InterHandler extends Handler{
		public InterHandler(Looper looper){
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			switch( msg.what ){
			case HANDLER_MEDIA_STATUS_CHANGED:
				SoundManager.this.onMediaPlayStatusChanged();
				break;
			case HANDLER_SOUND_STATUS_CHANGED:
				// Puts the audio mode back to normal and routes sound to the speakerphone.
				mAudioManager.setMode(AudioManager.MODE_NORMAL);
				mAudioManager.setSpeakerphoneOn(true);
				break;
			default:
				break;
			}
		}
	}
		
	private static SoundManager mSoundManager = null;
	private SoundManager(Context context){
		// Keeps the application context, so the long-lived singleton holds no reference to a
		// shorter-lived component.
		mContext = context.getApplicationContext();
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mHandler = new InterHandler(Looper.getMainLooper());
		myPhoneStateListener = new MyPhoneStateListener();
		mTelManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		mTelManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		// Captured before this class changes any audio setting.
		orgAudioMode = mAudioManager.getMode();
		orgSpeakerPhoneOn = mAudioManager.isSpeakerphoneOn();
		orgRingerMode = mAudioManager.getRingerMode();
		// Called after mContext is set, because the ToneGenerator branch reads the DTMF setting
		// through mContext.
		initSoundPool(context);
		
		// Unregistering first avoids a duplicate subscription for the AccountUpdatedMsg event.
		EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
		EventBus.getDefault().register(this, AccountHolder.AccountUpdatedMsg.class);
	}
	
	/**
	 * The context is only used for the first creation; later calls return the existing instance.
	 */
	public static SoundManager initial(Context context) {
		if( mSoundManager == null ){
			mSoundManager = new SoundManager(context);
		}
		return mSoundManager;
	}
	
	/**
	 * Same result as initial: it creates the instance on first use and otherwise returns it.
	 */
	public static SoundManager getInstance(Context context) {
		if( mSoundManager == null ){
			return initial(context);
		}
		return mSoundManager;
	}
	
	private void initSoundPool(Context context){
		
		if (useMediaPlayer()) {
			mSoundPoolList.put(SoundPlayId.SoundID_Alert, R.raw.alert);
			mSoundPoolList.put(SoundPlayId.SoundID_Camera, R.raw.camera_click);
			
		} else if (useToneGenerator()) {
			
			// The DTMF setting counts as enabled when it is absent (default 1); when it is
			// disabled, play returns 0 without sounding a tone.
			mDTMFToneEnabled = Settings.System.getInt(mContext.getContentResolver(),
					Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
	        synchronized (mToneGeneratorLock) {
	            try {
	                // Tone volume is 80 on the music stream; if construction throws, the generator
	                // stays null and play returns 0.
	                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
	            } catch (Exception ex) {
	            	ex.printStackTrace();
	            	mToneGenerator = null;
	            }
	        }
			
			// Tone types passed to ToneGenerator.startTone
			mSoundPoolList.put(SoundPlayId.SoundID_Alert, 33);
			mSoundPoolList.put(SoundPlayId.SoundID_Camera, 34);
			
		} else {
			
			Tracer.d(THIS_FILE, "init the sample");
			// Samples load asynchronously, but load returns their ids at once, so the map is
			// filled before loading finishes; the listener only logs.
			mSoundPool = new SoundPool(SoundPlayId.SoundPlayCount, AudioManager.STREAM_MUSIC, 0);
			int id = 0;
			id = mSoundPool.load(context, R.raw.alert, 0);
			mSoundPoolList.put(SoundPlayId.SoundID_Alert, id);
			id = mSoundPool.load(context, R.raw.camera_click, 0);
			mSoundPoolList.put(SoundPlayId.SoundID_Camera, id);
			
			mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					Tracer.d(THIS_FILE, "loadCompleted sampleId = " + sampleId + ", status = " + status);
				}
			});
		}
	}
	
    private Object mToneGeneratorLock = new Object();
    private ToneGenerator mToneGenerator;
    private boolean mDTMFToneEnabled;
	
	/**
	 * Returns the SoundPool stream id, which stop needs later; the ToneGenerator and MediaPlayer
	 * paths return 0. Example: on the SoundPool path, play(SoundID_Alert, TYPE_NORMAL) looks up
	 * the alert sample id and plays it once at volume 0.1 on both channels at normal rate.
	 */
	public int play(int id, int type){
		int streamId = 0;
		int soundId = id;
		Tracer.i(THIS_FILE, "play-- id:" + id);
		
		if (useToneGenerator()) {
			if (!mDTMFToneEnabled) {
				return 0;
			}
			synchronized (mToneGeneratorLock) {
                if (mToneGenerator == null) {
					return 0;
                }
                mToneGenerator.startTone(mSoundPoolList.get(id), TONE_LENGTH_MS);
            }
		} else if (useMediaPlayer()) {
			// Any previous player is stopped and released first, so at most one MediaPlayer exists
			// at a time.
			synchronized (mMediaSync) {
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
				}
				mMediaPlayer = MediaPlayer.create(mContext, mSoundPoolList.get(id));
				mMediaPlayer.start();
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
					}
				});
			}
			
		} else {
			
			if (mAudioManager == null) {
				mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			}
			
			// Re-runs initialization when no pool exists; this reloads both samples and overwrites
			// their map entries.
			if (mSoundPool == null) {
				initSoundPool(mContext);
			}
			
			Integer val = mSoundPoolList.get(id);
			if (val == null) {
				return streamId;
			}
			soundId = val;
			Tracer.i(THIS_FILE, "play id:" + id);
			streamId = mSoundPool.play(soundId, 0.1f, 0.1f, 0, 0, 1.0f);
		}
		
		return streamId;
	}
	
	/**
	 * In MediaPlayer mode, streamId is not used and the current player is released. In SoundPool
	 * mode, only positive ids are stopped, so the 0 returned when nothing played does nothing.
	 */
	public void stop(int streamId, int broadcastType){
		
		Tracer.i(THIS_FILE, "stop-- id:" + streamId +" useToneGenerator: "+ useToneGenerator());
		if(useToneGenerator()){
			return;
		}
		
		if (useMediaPlayer()) {
			
			synchronized (mMediaSync) {
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
			}
		} else {
			
			if(streamId > 0){
				mSoundPool.stop(streamId);
				// The volume is restored only for dispatcher messages, and only when
				// RemoteCtrlManager enables the maximum-volume setting, which is the same
				// condition under which playLoop raised it.
				if ((broadcastType == SoundManager.TYPE_DISPATCHER_MSG)
						&& RemoteCtrlManager.getInstance().setBroadcastMsgMaxVolume())
				{
					if (StringUtil.curLangueIsChina(mContext)
							|| ModelManager.setSpeechStreamMode())
					{
						if(sSoundPreVolume != -1){
							mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, sSoundPreVolume, 0);
							Tracer.d("SpeechMgr1", "SoundManager stopId --> set last volume(STREAM_MUSIC) ：" + sSoundPreVolume);
							// The marker is reset after restoring, so the saved volume is applied
							// only once.
							sSoundPreVolume = -1;
						}
					}else if(!TextUtils.isEmpty(SpeechMgr.sPreVolume)){
						Tracer.d("SpeechMgr1", "SoundManager stopId  --> set last volume(STREAM_MUSIC) ：" + SpeechMgr.sPreVolume);
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.valueOf(SpeechMgr.sPreVolume), 0);
						SpeechMgr.sPreVolume = "";
					}
				}
			}
		}
	}
	
	/**
	 * -1 means no music-stream volume is saved; stop sets it back to -1 after restoring it.
	 */
	public static int sSoundPreVolume = -1;
	/**
	 * loop goes to SoundPool.play (0 plays once, -1 repeats until stopped, n adds n repeats). On
	 * the ToneGenerator path this method calls play, and on the MediaPlayer path it plays once
	 * whatever loop is.
	 */
	public int playLoop(int id, int loop, int broadcastType){
		int streamId = 0;
		
		if (useToneGenerator()) {
			return play(id, broadcastType);
		}
		
		if (useMediaPlayer()) {
			
			synchronized (mMediaSync) {
				if (mMediaPlayer != null){
					mMediaPlayer.stop();
					mMediaPlayer.release();
				}
				
				mMediaPlayer = MediaPlayer.create(mContext, mSoundPoolList.get(id));
				mMediaPlayer.start();
			}
		} else {
			
			if(mAudioManager == null){
				mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			}
			
			if (mSoundPool == null) {
				initSoundPool(mContext);
			}
			
			Integer val = mSoundPoolList.get(id);
			if (val == null) {
				return 0;
			}
			
			int soundId = val;
			// The stream is raised to its maximum only when a previous volume is saved, so stop
			// can later restore it.
			if ((broadcastType == TYPE_DISPATCHER_MSG)
					&& RemoteCtrlManager.getInstance().setBroadcastMsgMaxVolume()
					&& sSoundPreVolume != -1)
			{
				if (StringUtil.curLangueIsChina(mContext)
						|| ModelManager.setSpeechStreamMode())
				{
					Tracer.d("SpeechMgr", "SoundManager sPreVolume = " + sSoundPreVolume);
					int maxStreamMusic = mAudioManager .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamMusic, 0);
				}
			}
			
			Tracer.e("tag", "播报提示音 id = " + soundId);
			// As in play, the sample plays at volume 0.1 on both channels, but here with the
			// caller's loop count.
			streamId = mSoundPool.play(soundId, 0.1f, 0.1f, 0, loop, 1.0f);
		}
		
		return streamId;
	}
	
	/**
	 * EventBus subscriber; only updates that change status start a re-check.
	 */
	public void onEvent(AccountHolder.AccountUpdatedMsg msg) {
		if(msg.isStatusChanged){
			onMediaPlayStatusChanged();
		}
	}
	
	public synchronized void onMediaPlayStatusChanged(){
		onMediaPlayStatusChanged(0);
	}
	/**
	 * removeMessages first means only the latest request stays pending. Example: a call with 500
	 * ms and then one with 200 ms leaves only the 200 ms check. With delay > 0 the method posts
	 * and returns; when the message arrives, the check runs with delay 0.
	 */
	public synchronized void onMediaPlayStatusChanged(long delay) {
		mHandler.removeMessages(HANDLER_MEDIA_STATUS_CHANGED);
		if(delay > 0){
			mHandler.sendEmptyMessageDelayed(HANDLER_MEDIA_STATUS_CHANGED, delay);
			return;
		}
		
		boolean isOnConversation;
		boolean gsmCall = false;
		boolean play = false;
		
		isOnConversation = ConversationsHolder.isOnConversation();
		// Any state other than idle, ringing or off-hook, counts as a phone call.
		if(mTelManager != null && mTelManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			gsmCall = true;
		}

		
		//如果正在持对讲，则不播放声音
		if(gsmCall || MediaSession.getTalkStatus()){
			play = false;
		} else {
			
			if (!isOnConversation) {
				play = false;
			} else {
				
				//当正在播放调度消息时,不播放声音
				if(SpeechMgr.isPlaying){
					play = false;
				} else {
					play = true;
				}
			}
		}
		// Passes the call state to the media layer.
		JNIMediaManager.sIsGsmCalling = gsmCall;
		Tracer.i(THIS_FILE, "onMediaPlayStatusChanged play:"+play + ", gsmCall:"+gsmCall);
	}
	
	public static void notifyMediaPlayStatusChanged() {
		notifyMediaPlayStatusChanged(0);
	}
	/**
	 * Does nothing if the singleton has never been created.
	 */
	public static void notifyMediaPlayStatusChanged(long delay) {
		if(mSoundManager != null){
			mSoundManager.onMediaPlayStatusChanged(delay);
		}
	}
	
	// These devices use MediaPlayer.
	private boolean useMediaPlayer() {
		// Comparison ignores case; the device names here and in useToneGenerator differ, so at
		// most one backend applies.
		if (Build.DEVICE.equalsIgnoreCase("V16")||
				Build.DEVICE.equalsIgnoreCase("V16S1")) {
			return true;
		}
		return false;
	}
	
	// This device uses ToneGenerator.
	private boolean useToneGenerator() {
		if (Build.DEVICE.equalsIgnoreCase("11111")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Reads the stored flag, which defaults to true when the key is absent or the preferences
	 * cannot be obtained.
	 */
	public boolean getConfigSpeakerOn() {
		SharedPreferences settings = mContext.getSharedPreferences(
				MEDIA_PREFERENCE, Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getBoolean(MEDIA_PREF_SPEAKER, true);
		}else {
			Tracer.w(THIS_FILE, "get media configure preference failed for read");
		}
		return true;
	}
	
	/**
	 * commit writes synchronously, so the re-read into the cached isSpeakerOn sees the new value.
	 */
	public synchronized void setConfigSpeakerOn(boolean turnOn) {
		SharedPreferences settings = mContext.getSharedPreferences(
				MEDIA_PREFERENCE, Context.MODE_PRIVATE);
		if (settings != null) {
			SharedPreferences.Editor ed = settings.edit();
			ed.putBoolean(MEDIA_PREF_SPEAKER, turnOn);
			ed.commit();
		}else {
			Tracer.w(THIS_FILE, "get media configure preference failed for write");
		}
		
		isSpeakerOn = getConfigSpeakerOn();
	}
	
	public void OpenSpeaker() {
		setConfigSpeakerOn(true);
	}
	
	public void CloseSpeaker() {
		setConfigSpeakerOn(false);
	}
	
	/**
	 * Returns the cached flag, which starts as true and is refreshed only by setConfigSpeakerOn,
	 * unlike getConfigSpeakerOn, which reads storage.
	 */
	public boolean isSpeakerOn(){
		return isSpeakerOn;
	}
	
	public boolean getSpeakerOn(){
		return isSpeakerOn;
	}
}
