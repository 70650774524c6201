/*
 * Preloads four named sounds into one five-stream SoundPool and plays them by string key through a
 * lazily created singleton. The build channel decides which incoming-call recording is loaded.
 * Each playback first stops the stream started last and scales its volume by the current
 * music-stream level, so only one tracked sound plays at a time.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lordatia.iconvnet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoundPoolPlayer{
	
	public static final String SOUND_SOS = "sos";
	public static final String SOUND_TAKE_PHOTO = "take_photo";
	public static final String SOUND_HANGUP_CALL = "hangupcall";
	public static final String SOUND_INCOMING_CALL = "incomingcall";
	
	private static final String TAG = "SoundPoolPlayer";
	private static SoundPoolPlayer sInstance = null;
	
	private List<String> mSoundList = new ArrayList<String>();
	private List<String> mPlayingList = new ArrayList<String>();
	/**
	 * Maps each SOUND_ key to the sample id returned by load; a new map is created each time the
	 * singleton is constructed.
	 */
	public static HashMap<String, Integer> mSoundPoolMap;
	private AudioManager mAudioManager;
	private SoundPool mSoundPool;
	/**
	 * Stream id of the last sound played; -1 means none is tracked.
	 */
	private int mCurPlayId = -1;

	/**
	 * Set by the field initializer before the constructor body runs, so initSound can use it.
	 */
	private Context mContext = BaseApplication.getContext();
	private final static int HANDLER_PLAY_NEXT_SOUND = 1;
	class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
		}
	}
	private EventHandler mHandler;

	public static void initial(){
		getInstance();
	}
	
	public static SoundPoolPlayer getInstance() {
		if (null == sInstance) {
			sInstance = new SoundPoolPlayer();
		}
		
		return sInstance;
	}
	
	private SoundPoolPlayer() {
		initSound();
	}

	private void initSound() {
		mHandler = new EventHandler(Looper.getMainLooper());
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		//第一个参数：同时播放数量，第二个参数：stream type（声音的类型：系统，电话，音乐等），第三个参数：声音品质（默认为0）。
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		
		mSoundPoolMap = new HashMap<String, Integer>();
		putRawResToSoundPool();
	}

	private void putRawResToSoundPool() {
		// The channel name selects which incoming-call recording is loaded; every sound is loaded
		// with priority 1.
		if ("170.critical_2".equals(GlobalDefine.getChannel())) {
			mSoundPoolMap.put(SOUND_INCOMING_CALL, mSoundPool.load(mContext, R.raw.critical_incomingcall, 1));
		} else if ("170.critical".equals(GlobalDefine.getChannel())) {
			mSoundPoolMap.put(SOUND_INCOMING_CALL, mSoundPool.load(mContext, R.raw.critical_incomingcall_sepura, 1));
		} else {
			mSoundPoolMap.put(SOUND_INCOMING_CALL, mSoundPool.load(mContext, R.raw.incomingcall, 1));
		}
		mSoundPoolMap.put(SOUND_HANGUP_CALL, mSoundPool.load(mContext, R.raw.hangupcall, 1));
		mSoundPoolMap.put(SOUND_TAKE_PHOTO, mSoundPool.load(mContext, R.raw.shutter_sound, 1));
		mSoundPoolMap.put(SOUND_SOS, mSoundPool.load(mContext, R.raw.sos, 1));
	}

	/**
	 * Turns the music-stream level into a 0 to 1 ratio for SoundPool. Example: current 6 of max 15
	 * gives 0.4.
	 */
	private float getSoundPoolVolume() {
		float IncomingMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float IncomingCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float IncomingVolume = IncomingCurrent / IncomingMax;
		
		return IncomingVolume;
	}

	
	/**
	 * Stopping first keeps mCurPlayId pointing at the only stream this class controls; the new
	 * stream plays at the music-stream ratio with priority 1 and the given loop count.
	 */
	public synchronized void playSound(String key, int loop){
		stopSound();

		float IncomingVolume = getSoundPoolVolume();
		int play = mSoundPool.play(mSoundPoolMap.get(key), IncomingVolume, IncomingVolume, 1, loop, 1.0f);
		mCurPlayId = play;
		Log.e(TAG, "sounder play id : "+ play+ " soundPoolVolume: "+ IncomingVolume);
	}
	
	public synchronized void playSound(String key){
		playSound(key, 0);
	}

	/**
	 * Resetting to -1 makes repeated calls harmless.
	 */
	public synchronized void stopSound(){
		if(mCurPlayId != -1){
			mSoundPool.stop(mCurPlayId);
		}
		mCurPlayId = -1;
	}
}
