/*
 * Tracks whether a Bluetooth headset is connected, routes voice audio over the SCO link and turns
 * headset button events and SPP broadcasts into push-to-talk start and stop calls. A lazily
 * created singleton gets its context from init, which runs initial once: initial registers the
 * connection receiver, finds the adapter, marks the state connected if any of three profiles is
 * connected, then opens the headset and starts the SPP thread. From then on
 * BluetoothConnectionReceiver drives state: connect events call bluetoothOpen and post a handler
 * message to start the SPP thread, disconnect events call bluetoothClose and post one to stop it.
 * bluetoothOpen registers BluetoothKeyReceiver, which maps button presses to startTalk and
 * stopTalk unless a phone call is active.
 */
package com.lordatia.iconvnet.utils.headset.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.lordatia.iconvnet.bean.HeadSetMsg;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.global.BluetoothLeManager;
import com.lordatia.iconvnet.global.MotoStatusManager;
import com.lordatia.iconvnet.global.PeripheralManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BluetoothManager {

	private static final String TAG = "BluetoothManager";

	static final String SELECT_GROUP_RIGHT_YL_1 = "android.intent.zrk.encoder.right";
	static final String SELECT_GROUP_LEFT_YL_1 = "android.intent.zrk.encoder.left";
	static final String SOS_BLUETOOTH = "android.intent.action.SOS.bluetooth";

	/**
	 * PTT actions the key receiver listens for once bluetoothOpen registers it; down calls
	 * startTalk and up calls stopTalk, without the vendor argument parsing.
	 */
	static final String BLUETOOTH_SPP_PTT_DOWN = "com.zenbeza.bt.spp.ptt_down";
	static final String BLUETOOTH_SPP_PTT_UP = "com.zenbeza.bt.spp.ptt_up";
	/**
	 * Registered on the key receiver in bluetoothOpen together with the two PTT actions.
	 */
	private static final String BLUETOOTH_SPP_SOS = "com.zenbeza.bt.spp.sos";

	/**
	 * Category added to the vendor headset event filter in bluetoothOpen.
	 */
	private final String VENDOR_CATEGORY = "android.bluetooth.headset.intent.category.companyid.85";

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothHeadset mBluetoothHeadSet;
	private BluetoothDevice mBluetoothDevice;

	private AudioManager mAudioManager;

	private BluetoothKeyReceiver bluetoothKeyReceiver;
	private BluetoothConnectionReceiver mBluetoothConnectionReceiver;

	private MyHandler myHandler;

	/**
	 * Written by initial and both receivers; startSco and initialSppThread do nothing while it is
	 * false.
	 */
	private boolean isBluetoothConnected;

	/**
	 * Message codes for MyHandler; posted by the connection receiver and removed in release before
	 * the handler is dropped.
	 */
	private static final int HANDLE_INIT_SPP_THREAD = 1;
	private static final int HANDLE_DEINIT_SPP_THREAD = 2;
	private BluetoothSppThread mSppThread;

	/**
	 * Non-null means init has run; init returns early while it is set, and release and deInit
	 * clear it.
	 */
	private static Context mContext;
	private static BluetoothManager sInstance = null;

	/**
	 * Creates the instance on first use, but with no context or receivers; only init runs initial,
	 * so other callers should come after init.
	 */
	public static BluetoothManager getInstance() {
		if (sInstance == null) {
			sInstance = new BluetoothManager();
		}
		return sInstance;
	}

	/**
	 * A second call while a context is stored does nothing, so initial runs once until deInit
	 * clears the context.
	 */
	public static void init(Context context) {
		if (mContext != null) {
			return;
		}
		mContext = context;
		getInstance().initial(); // 初始化蓝牙的内容
	}

	/**
	 * The LE peripheral update runs first, while mContext is still set; afterwards the SPP thread
	 * is stopped, resources released and the instance dropped, so the next getInstance builds a
	 * fresh one.
	 */
	public static void deInit() {
		if (Build.VERSION.SDK_INT >= 19) {
			if (mContext != null) {
				BluetoothLeManager.getInstance(mContext).updatePeripheralInfo();
			}
		}
		if (sInstance != null) {
			sInstance.deInitialSppThread();
			sInstance.release();
			sInstance = null;
			mContext = null;
		}
	}

	public boolean isBluetoothConnected() {
		return isBluetoothConnected;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Order matters: the audio manager and connection receiver come first, and myHandler is built
	 * before any broadcast can post to it. The no-argument Handler binds to the looper of the
	 * thread calling initial.
	 */
	private void initial() {
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		registerBroadcast();

		myHandler = new MyHandler();
		// The system BluetoothManager service exists only from API 18, so older releases use the
		// default adapter; on newer ones the adapter stays null if the service is missing.
		if (Build.VERSION.SDK_INT < 18) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		} else {
			android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) mContext
					.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager != null) {
				mBluetoothAdapter = bluetoothManager.getAdapter();
			}
		}

		// Counts as connected when the adapter is on and any one of headset, A2DP or health is
		// connected; for example headset disconnected but A2DP connected still gives true.
		if (mBluetoothAdapter != null
				&& mBluetoothAdapter.isEnabled()
				&& (mBluetoothAdapter
						.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothAdapter.STATE_CONNECTED
						|| mBluetoothAdapter
								.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothAdapter.STATE_CONNECTED || mBluetoothAdapter
							.getProfileConnectionState(BluetoothProfile.HEALTH) == BluetoothAdapter.STATE_CONNECTED)) {
			isBluetoothConnected = true;
            MotoStatusManager.getInstance(mContext).updateStatus(2);
			Tracer.i(TAG,"BluetoothAdapter true1");
		}
		// bluetoothOpen needs mBluetoothAdapter, which the check above guarantees whenever the
		// flag is true here.
		if (isBluetoothConnected) {
			bluetoothOpen();
		}

		// Starts the thread only when already connected; otherwise it starts later through
		// HANDLE_INIT_SPP_THREAD on a headset connect event.
		initialSppThread();
	}

	/**
	 * 蓝牙已连接且线程未启动时，启动蓝牙 spp 线程
	 */
	private void initialSppThread() {
		// The null check keeps repeated connect events from starting a second thread.
		if (null == mSppThread && isBluetoothConnected) {
			mSppThread = BluetoothSppThread.getInstance();
			mSppThread.start();
		}
	}

	/**
	 * 当app退出的时候就应该反初始化线程
	 */
	private void deInitialSppThread() {
		// Clearing the field lets a later connect start the thread again.
		if (mSppThread != null) {
			mSppThread.threadStop();
			mSppThread = null;
		}
	}

	/**
	 * Stops the thread, removes pending messages so none arrive for the dropped handler, then
	 * closes the headset while mContext is still set, because bluetoothClose needs it to
	 * unregister the key receiver.
	 */
	private void release() {
		Tracer.i(TAG,"release 释放资源");
		if (mSppThread != null) {
			mSppThread.threadStop();
		}
		myHandler.removeMessages(HANDLE_INIT_SPP_THREAD);
		myHandler.removeMessages(HANDLE_DEINIT_SPP_THREAD);
		myHandler = null;
		
		// Must run before mContext is cleared below; otherwise the key receiver would stay
		// registered.
		bluetoothClose();
		if (mContext != null) {
			if (mBluetoothConnectionReceiver != null) {
				mContext.unregisterReceiver(mBluetoothConnectionReceiver);
				mBluetoothConnectionReceiver = null;
				mBluetoothDevice = null;
				mContext = null;
			}
		}

		isBluetoothConnected = false;
	}

	/**
	 * Registers one receiver for six actions; the null check keeps it from being registered twice.
	 */
	private void registerBroadcast() {
		if (mContext != null && mBluetoothConnectionReceiver == null) {
			mBluetoothConnectionReceiver = new BluetoothConnectionReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
			filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
			filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
			filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
			filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
			// 蓝牙打开或关闭
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			mContext.registerReceiver(mBluetoothConnectionReceiver, filter);
		}
	}

	/**
	 * Set by connectSco, startSco, stopSco and the audio and SCO broadcasts; it records what the
	 * code last requested or heard, not a live query.
	 */
	private boolean mIsScoConnected;

	/**
	 * 是否为需要直接开启 SCO 的蓝牙手咪型号
	 */
	private boolean isDellKing = false;

	/**
	 * 蓝牙连接上之后执行
	 */
	private void bluetoothOpen() {
		// The headset proxy arrives asynchronously, so mBluetoothHeadSet, mBluetoothDevice and
		// isDellKing change only when the listener fires, after this method has returned and the
		// key receiver is registered.
		Tracer.i(
				TAG,
				"蓝牙连接上的操作 bluetoothOpen startSco() blueScoOn = "
						+ mAudioManager.isBluetoothScoOn() + ", isSpeakOn = "
						+ mAudioManager.isSpeakerphoneOn()
						+ ", blueA2dpOn = "
						+ mAudioManager.isBluetoothA2dpOn()
						+ ", ScoAvailableOffCall = "
						+ mAudioManager.isBluetoothScoAvailableOffCall());
		mBluetoothAdapter.getProfileProxy(getContext(),
				new BluetoothProfile.ServiceListener() {

					@Override
					public void onServiceDisconnected(int profile) {
						Tracer.i(TAG, "onServiceDisconnected");
						// Stops voice recognition on the stored device and drops the proxy;
						// mBluetoothDevice is kept.
						if (profile == BluetoothProfile.HEADSET
								&& mBluetoothHeadSet != null
								&& mBluetoothDevice != null) {
							mBluetoothHeadSet
									.stopVoiceRecognition(mBluetoothDevice);
							mBluetoothHeadSet = null;
						}
					}

					@Override
					public void onServiceConnected(int profile,
							BluetoothProfile proxy) {
						Tracer.i(TAG, "bluetoothOpen profile : " + profile);
						if (profile == BluetoothProfile.HEADSET) {
							// Uses only the first connected device; with an empty list the device
							// and isDellKing keep their previous values.
							mBluetoothHeadSet = (BluetoothHeadset) proxy;
							List<BluetoothDevice> devices = mBluetoothHeadSet
									.getConnectedDevices();
							if (devices.size() > 0) {
								mBluetoothDevice = devices.get(0);
								Tracer.i(TAG,
										"sco :"+ mAudioManager.isBluetoothScoOn()
												+ ", BluetoothDevice :"
												+ mBluetoothDevice.getName());
								// A name holding any of the four substrings opens SCO and voice
								// recognition right here; other devices get voice recognition
								// later, when the SCO connected broadcast arrives.
								if (mBluetoothDevice.getName().contains(
										"DellKing")
										|| mBluetoothDevice.getName().contains(
												"F600")
										|| mBluetoothDevice.getName().contains(
												"V9")
										|| mBluetoothDevice.getName().contains(
												"DS800")) {
									isDellKing = true;
									connectSco(); // 开启SCO

									boolean startVoiceRecognition = mBluetoothHeadSet
											.startVoiceRecognition(mBluetoothDevice);
									Tracer.i(
											TAG,
											"Got AudioMode: "
													+ mAudioManager.getMode()
													+ ", sco :"
													+ mAudioManager
															.isBluetoothScoOn()
													+ ", BluetoothDevice :"
													+ mBluetoothDevice
															.getName()
													+ "voice recognition successful ? "
													+ startVoiceRecognition);
								} else {
									isDellKing = false;
								}
							}
						}
					}
				}, BluetoothProfile.HEADSET);

		// 开启蓝牙手持的监听
		if (mContext != null && bluetoothKeyReceiver == null) {
			// One receiver object is registered under four filters; the single unregisterReceiver
			// in bluetoothClose removes all of them, and the null check prevents double
			// registration.
			bluetoothKeyReceiver = new BluetoothKeyReceiver();
			IntentFilter filter = new IntentFilter(
					BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
			filter.addCategory(VENDOR_CATEGORY);
			// Highest priority, so for ordered broadcasts this receiver is offered the event
			// first.
			filter.setPriority(Integer.MAX_VALUE);
			mContext.registerReceiver(bluetoothKeyReceiver, filter);

			// 蓝牙发送spp 的监听
			mContext.registerReceiver(bluetoothKeyReceiver, new IntentFilter(
					BLUETOOTH_SPP_PTT_DOWN));
			mContext.registerReceiver(bluetoothKeyReceiver, new IntentFilter(
					BLUETOOTH_SPP_PTT_UP));
			mContext.registerReceiver(bluetoothKeyReceiver, new IntentFilter(
					BLUETOOTH_SPP_SOS));
		}
	}

	/**
	 * Acts only when SCO is off: it stops any pending SCO request, switches to communication mode,
	 * starts SCO and mutes the speaker. The flag is set at once, not on the broadcast.
	 */
	private void connectSco() {
		if (!mAudioManager.isBluetoothScoOn()) {
			Tracer.i(TAG,"startSco begin");
			mAudioManager.stopBluetoothSco();
			Tracer.i(TAG,"startSco() mode = " + mAudioManager.getMode());
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			mAudioManager.startBluetoothSco();
			mAudioManager.setBluetoothScoOn(true);
			mAudioManager.setSpeakerphoneOn(false);
			mIsScoConnected = true;
		}
	}

	/**
	 * 关闭蓝牙
	 */
	private void bluetoothClose() {

		// Unregisters the key receiver, returns to normal mode only if SCO is on, stops voice
		// recognition and closes the headset proxy, then marks the headset disconnected.
		Tracer.i(TAG,"关闭蓝牙，bluetoothClose");
		if (mContext != null && bluetoothKeyReceiver != null) {
			mContext.unregisterReceiver(bluetoothKeyReceiver);
			bluetoothKeyReceiver = null;
		}
		if (mAudioManager != null && mAudioManager.isBluetoothScoOn()) {
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			Tracer.i(TAG,"bluetoothClose setMode = MODE_NORMAL");
		}
		if (mBluetoothHeadSet != null && mBluetoothDevice != null) {
			// The catch lets the proxy still be closed when stopping voice recognition throws.
			try {
				mBluetoothHeadSet.stopVoiceRecognition(mBluetoothDevice);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Tracer.d(TAG,"bluetoothClose , stop voice recognition");
			if (mBluetoothAdapter != null) {
				Tracer.d(TAG,"bluetoothClose , closeProfileProxy");
				mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET,
						mBluetoothHeadSet);
			}
		}
		isBluetoothConnected = false;
	}

	class BluetoothConnectionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Dispatches on the action; each branch matches one action added in registerBroadcast.
			final String action = intent.getAction();
			if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                //获取配置文件连接状态
				int state = intent.getExtras().getInt(
						BluetoothHeadset.EXTRA_STATE);
				switch (state) {
				case BluetoothProfile.STATE_CONNECTING:
					isBluetoothConnected = false;
                    Tracer.e(TAG, "蓝牙状态发生改变，蓝牙正在连接。");
					break;
				case BluetoothProfile.STATE_CONNECTED:
					// 将会重未连接状态变成连接状态
					isBluetoothConnected = true;
                    Tracer.e(TAG, "蓝牙状态发生改变，连接正常!!!!!!!!!!!!!!!!!!!");
					// bluetoothOpen runs now, while the SPP thread starts through the handler,
					// after this onReceive returns.
					bluetoothOpen();
					myHandler.sendEmptyMessage(HANDLE_INIT_SPP_THREAD);
					break;
				case BluetoothProfile.STATE_DISCONNECTING:
					isBluetoothConnected = false;
                    Tracer.e(TAG, "蓝牙状态发生改变，正在取消连接");
					bluetoothClose();
					break;
				case BluetoothProfile.STATE_DISCONNECTED:
					isBluetoothConnected = false;
                    Tracer.e(TAG, "蓝牙状态发生改变，断开连接啦#################");
					// Closes the headset first, then stops the SPP thread through the handler and
					// passes 0 to MotoStatusManager.
					bluetoothClose();
					myHandler.sendEmptyMessage(HANDLE_DEINIT_SPP_THREAD);
                    MotoStatusManager.getInstance(context).updateStatus(0);
					break;
				default:
					Tracer.e(TAG,"蓝牙状态发生改变，处于未知状态 >"
							+ intent.getExtras().getInt(
									BluetoothHeadset.EXTRA_STATE));
					break;
				}
			} else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED
					.equals(action)) {
				// 音频通道的连接状态
				int audioState = intent.getExtras().getInt(
						BluetoothHeadset.EXTRA_STATE);
                Tracer.e(TAG, "BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED, audioState = " + audioState);
				// Only keeps mIsScoConnected in step with the headset audio link; connecting is
				// logged and ignored.
				switch (audioState) {
				case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                    Tracer.e(TAG, "BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED, audioState = STATE_AUDIO_CONNECTING");
					break;
				case BluetoothHeadset.STATE_AUDIO_CONNECTED:
					mIsScoConnected = true;
                    Tracer.e(TAG, "BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED, audioState = STATE_AUDIO_CONNECTED ");
					break;
				case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                    Tracer.e(TAG, "BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED, audioState = STATE_AUDIO_DISCONNECTED");
					mIsScoConnected = false;
					break;
				default:
					break;
				}
			} else if (AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED
					.equals(action)) {
				// A missing extra reads as -1 and falls to the default branch.
				int state = intent.getIntExtra(
						AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                Tracer.e(TAG, "AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED, state :" + state
                        + ", MODE = " + mAudioManager.getMode());
				switch (state) {
				case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                    Tracer.e(TAG, "AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED, state  = SCO_AUDIO_STATE_CONNECTED");
					mIsScoConnected = true;
					// Matched devices already started voice recognition in onServiceConnected, so
					// only the other devices start it here.
					if (mBluetoothHeadSet != null && !isDellKing) {
						mBluetoothHeadSet
								.startVoiceRecognition(mBluetoothDevice);
					}
					break;
				case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                    Tracer.e(TAG, "AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED,state = SCO_AUDIO_STATE_DISCONNECTED");
					mIsScoConnected = false;
					break;
				default:
                    Tracer.e(TAG, "AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED,state (unknow) = " + state);
					break;
				}
			} else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED
					.equals(action)) {
				int state = intent.getIntExtra(
						AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
				Tracer.d(TAG,"AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, preState = "
						+ intent.getIntExtra(
								AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE,
								-1) + ", newState = " + state);
				// Only logs the transition; no state changes in this branch.
				switch (state) {
				case AudioManager.SCO_AUDIO_STATE_CONNECTED:
					Tracer.d(TAG,"AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, state = SCO_AUDIO_STATE_CONNECTED");
					break;
				case AudioManager.SCO_AUDIO_STATE_CONNECTING:
					Tracer.i(TAG,"AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, state = SCO_AUDIO_STATE_CONNECTING : "
							+ mAudioManager.isBluetoothScoOn()
							+ ","
							+ mAudioManager.isSpeakerphoneOn());
					break;
				case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
					Tracer.d(TAG,"AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, state = SCO_AUDIO_STATE_DISCONNECTED");
					break;
				default:
					Tracer.d(TAG,"AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, state = (unknow)");
					break;
				}
			} else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED
					.equals(action)) {

				int state = intent
						.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE,
								-1);
				Tracer.i(TAG,"BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED state = "
						+ intent.getIntExtra(
								BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE,
								-1) + "-->" + state);
				// Connected calls bluetoothOpen but, unlike the headset branch, posts no SPP
				// thread message. Disconnected resets audio mode and voice recognition but keeps
				// the key receiver registered.
				switch (state) {
				case BluetoothAdapter.STATE_CONNECTED:
                    Tracer.i(TAG, "BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED , state = STATE_CONNECTED");
					isBluetoothConnected = true;
					bluetoothOpen();

					break;
				case BluetoothAdapter.STATE_DISCONNECTED:
                    Tracer.i(TAG, "BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED , state = STATE_DISCONNECTED ,setMode  = MODE_NORMAL");
					mAudioManager.setMode(AudioManager.MODE_NORMAL);
					isBluetoothConnected = false;
					if (mBluetoothHeadSet != null) {
						mBluetoothHeadSet
								.stopVoiceRecognition(mBluetoothDevice);
					}
					break;
				default:
                    Tracer.e(TAG, "BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED ,state = (unknow)");
					break;
				}
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
						-1);
				int perState = intent.getIntExtra(
						BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);
				Tracer.i(TAG,"BluetoothAdapter ACTION_STATE_CHANGED ,state = "
						+ perState + " -->" + state);
				// Only the exact transitions count: TURNING_OFF to OFF tears down, TURNING_ON to
				// ON refreshes scanning; ON to TURNING_OFF, for example, lands in the logging
				// branch.
				if (perState == BluetoothAdapter.STATE_TURNING_OFF
						&& state == BluetoothAdapter.STATE_OFF) {
                    Tracer.i(TAG, "BluetoothAdapter.ACTION_STATE_CHANGED , state = STATE_OFF, setMode = MODE_NORMAL");
					mAudioManager.setMode(AudioManager.MODE_NORMAL);
					isBluetoothConnected = false;
					if (mBluetoothHeadSet != null) {
						mBluetoothHeadSet
								.stopVoiceRecognition(mBluetoothDevice);
					}
					// LE cleanup runs only on API 19 and later and while a context is stored.
					if (Build.VERSION.SDK_INT >= 19 && mContext != null) {
						BluetoothLeManager.getInstance(mContext).deInitData();
						BluetoothLeManager.getInstance(mContext)
								.removeMessages();
						PeripheralManager.sBlePttStart = false;
					}
				} else if (perState == BluetoothAdapter.STATE_TURNING_ON
						&& state == BluetoothAdapter.STATE_ON) {
					// 蓝牙开启的广播
					BluetoothLeManager.getInstance(mContext)
							.updateScanStatus();
				} else {
					Tracer.d(TAG,"BluetoothAdapter.ACTION_STATE_CHANGED ,state = (unknow)");
				}
			}
		}
	}

	class BluetoothKeyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            Tracer.e(TAG, "BluetoothKeyReceiver = android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT");

			// Every action, SPP ones included, is dropped while a phone call is ringing or active;
			// with no context the check is skipped.
			if (mContext != null) {
				TelephonyManager telephonyManager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    Tracer.e(TAG, "正在通话中，BluetoothKeyReceiver in call, ignore event");
					return;
				}
			}

			if (BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT
					.equals(action)) {
				Tracer.d(TAG,"接收到蓝牙手咪的指令。");
				Bundle bundle = intent.getExtras();
				try {
					// The vendor event carries a command and its arguments; fewer than two entries
					// are ignored. For "TALK", 1 is a press and 0 a release; any other value does
					// nothing.
					Object[] objArgs = (Object[]) bundle
							.get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
					if (objArgs == null || objArgs.length < 2) {
                        Tracer.e(TAG, "收到蓝牙发来的指令，但参数无效，不响应，直接返回。");
						return;
					}

					if ("TALK".equals((String) objArgs[0])) {
					
						Integer buttonState = (Integer) objArgs[1];
						if (buttonState == 1) { //按下
							Tracer.d(TAG,"收到蓝牙手咪ptt按下事件。");
							// A press during a ringing single call is posted to EventBus
							// subscribers as HeadSetMsg(true) instead of starting PTT.
							if (ConversationsHolder.isOnConversation()
									&& ConversationsHolder.getCurCall().isRinging()) {
								Tracer.e(TAG,"按下蓝牙手咪的ptt按键时,发现正在单呼。");
								EventBus.getDefault().post(new HeadSetMsg(true));
							} else {
								startTalk();
							}

						} else if (buttonState == 0) { //放开
							Tracer.d(TAG,"收到蓝牙手咪ptt弹起事件。");
							stopTalk();
						}
					}
				} catch (ClassCastException e) {
					Tracer.d(TAG,"ClassCastException ======================================= ");
					e.printStackTrace();
				}
			} else if (BLUETOOTH_SPP_PTT_DOWN.equals(action)) {
				startTalk();
			} else if (BLUETOOTH_SPP_PTT_UP.equals(action)) {
				stopTalk();
			}
		}
	}

	/**
	 * Runs SPP thread start and stop on the looper of the thread that called initial, after the
	 * broadcast that posted them.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_INIT_SPP_THREAD:
				initialSppThread();
				break;
			case HANDLE_DEINIT_SPP_THREAD:
				deInitialSppThread();
				break;
			}
			super.handleMessage(msg);
		};
	}

	private void startTalk() {
		Tracer.e(TAG,"蓝牙ptt startTalk");
		ConferencesHolder.startPtt(mContext, 0, "0");
	}

	/**
	 * SCO is closed before PTT stops, so audio routing is reset first.
	 */
	private void stopTalk() {
		Tracer.e(TAG,"蓝牙ptt stopTalk");
		stopSco(false);
		ConferencesHolder.stopPtt(mContext);
	}

	/**
	 * Does nothing unless audio is ready and a headset is connected. Then one of three cases: a
	 * matched device sending reopens SCO directly; receiving with a proxy only logs; otherwise
	 * voice recognition starts if SCO is off and a proxy exists.
	 */
	public void startSco(boolean isRecvTalk) {
		Tracer.i(TAG,"准备打开sco通道，startSco");
		if (mAudioManager != null && getInstance().isBluetoothConnected()) {
			Tracer.i(
					TAG,
					"before startSco() blueScoOn = "
							+ mAudioManager.isBluetoothScoOn()
							+ ", isSpeakOn = "
							+ mAudioManager.isSpeakerphoneOn()
							+ ", blueA2dpOn = "
							+ mAudioManager.isBluetoothA2dpOn()
							+ ", ScoAvailableOffCall = "
							+ mAudioManager.isBluetoothScoAvailableOffCall()
							+ ", mIsScoConnected = " + mIsScoConnected
							+ ", mBluetoothHeadSet = " + mBluetoothHeadSet);
			if (isDellKing && !isRecvTalk) {
				// Forces normal mode first; if SCO is already on, the block below is skipped and
				// the mode stays normal. For example communication mode with SCO on ends as normal
				// mode with SCO on.
				if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
					Tracer.i(TAG,"DellKing startSco setMode to NORMAL");
					mAudioManager.setMode(AudioManager.MODE_NORMAL);
				}
				if (!mAudioManager.isBluetoothScoOn()) {
					mAudioManager.stopBluetoothSco();
					Tracer.i(TAG,"DellKing startSco() mode = "
							+ mAudioManager.getMode());
					mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
					mAudioManager.startBluetoothSco();
					mAudioManager.setBluetoothScoOn(true);
					mAudioManager.setSpeakerphoneOn(false);
					mIsScoConnected = true;
				}
				return;
			}
			if (isRecvTalk && mBluetoothHeadSet != null) {
                Tracer.w(TAG, "startSco 开始收听 ：，AudioMode = " + mAudioManager.getMode() + ", sco = "
                        + mAudioManager.isBluetoothScoOn());
			} else {
				if (!mAudioManager.isBluetoothScoOn()
						&& mBluetoothHeadSet != null) {
					Tracer.i(TAG,"startSco SetMode = MODE_NORMAL");
					// startVoiceRecognition is called inside the log expression, so removing this
					// log call also removes the start.
					Tracer.i(
							TAG,
							"startSco start recognition successful ? "
									+ mBluetoothHeadSet
											.startVoiceRecognition(mBluetoothDevice)
									+ " audioMode: "
									+ mAudioManager.getMode() + " isScoOn: "
									+ mAudioManager.isBluetoothScoOn());
					mIsScoConnected = true;
				}
			}
		} else {
			Tracer.d(TAG,"startsco()  bluetooth disconnect");
		}
	}

	/**
	 * Does nothing without an audio manager. Matched devices keep SCO and communication mode and
	 * only clear the flag; other devices, when SCO is on, go back to normal mode and stop voice
	 * recognition.
	 */
	public void stopSco(boolean isRecvTalk) {
		if (mAudioManager == null) {
			return;
		}
        Tracer.i(TAG, "关闭sco通道，stopSco blueScoOn = " + mAudioManager.isBluetoothScoOn() + ", isSpeakOn = "
                + mAudioManager.isSpeakerphoneOn() + ", blueA2dpOn = " + mAudioManager.isBluetoothA2dpOn()
                + ", ScoAvailableOffCall = " + mAudioManager.isBluetoothScoAvailableOffCall());
		if (isDellKing) {
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			mIsScoConnected = false;
			return;
		}
		if (mAudioManager.isBluetoothScoOn()) {
			Tracer.i(TAG,"stopSco SetMode = MODE_IN_COMMUNICATION");
			mAudioManager.setMode(AudioManager.MODE_NORMAL);

			// stopVoiceRecognition runs inside this log expression, guarded by the null check, so
			// deleting the log would also skip stopping recognition.
			Tracer.d(TAG,
					"=============stopSco stop Recoginition successful ?: "
							+ (mBluetoothHeadSet != null && mBluetoothHeadSet.stopVoiceRecognition(mBluetoothDevice))
							+ ", isBluetoothScoOn: "
							+ mAudioManager.isBluetoothScoOn() + ", audioMode: "
							+ mAudioManager.getMode());
			mIsScoConnected = false;
		}
	}
}
