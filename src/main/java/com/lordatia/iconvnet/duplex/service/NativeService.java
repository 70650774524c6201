/*
 * Runs the SIP stack's background side as a process-wide singleton built around a plain Context
 * rather than a system-started service. getInstance constructs it, which starts a handler thread
 * and obtains the engine, wake locks and alarm manager, and then calls onStartCommand(null) to
 * register broadcast receivers. Stack broadcasts are moved onto the handler thread, where one
 * shared runnable decodes them into EventBus events, the IS_ON_LINE preference, wake-lock use and
 * alarm scheduling. A successful registration schedules a reconnect alarm and a repeating
 * contact-refresh alarm; session termination cancels them. deInit tears everything down through
 * onDestroy and drops the instance.
 */
package com.lordatia.iconvnet.duplex.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.lordatia.iconvnet.duplex.Engine;
import com.lordatia.iconvnet.duplex.core.SipEventResponder;
import com.lordatia.iconvnet.duplex.eventbus.IncomingEvent;
import com.lordatia.iconvnet.duplex.eventbus.SessionConnectedEvent;
import com.lordatia.iconvnet.duplex.eventbus.SessionTerminatedEvent;
import com.lordatia.iconvnet.duplex.eventbus.SipRegisterEvent;
import com.lordatia.module_zhifayi.zhifayi2.utils.ArgsRunnable;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.Timer;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.NgnNativeService;
import org.fenvavia.ngn.events.NgnInviteEventArgs;
import org.fenvavia.ngn.events.NgnMessagingEventArgs;
import org.fenvavia.ngn.events.NgnMsrpEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;
import org.fenvavia.ngn.events.NgnSubscriptionEventArgs;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.model.NgnHistoryEvent;
import org.fenvavia.ngn.model.NgnHistorySMSEvent;
import org.fenvavia.ngn.services.INgnConfigurationService;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.sip.NgnMsrpSession;
import org.fenvavia.ngn.utils.NgnStringUtils;
import org.fenvavia.ngn.utils.NgnUriUtils;

public class NativeService extends NgnNativeService {
	private static final String TAG = "NativeService";
	INgnConfigurationService mConfigurationService;
	/**
	 * Both locks are made non-reference-counted in the constructor, so one release drops a lock no
	 * matter how many times it was acquired.
	 */
	private PowerManager.WakeLock mWakeLock;
	private PowerManager.WakeLock mWakeLockOnlyCPU;

	private SipEventResponder mSipEventResponder;

	private Context mContext;
	private Engine mEngine;

	public final String ACTION_REFRESHCONTACTS = "NativeService_REFRSHCONTACTS";
	public final String ACTION_RECONNECTION = "NativeService_RECONNECTION";
	private AlarmManager alarmManager;
	private PendingIntent refreshContactsPendingIntent;
	private PendingIntent reConnectPendingIntent;
	/**
	 * Delay in milliseconds, added to the wall clock when the reconnect alarm is set: 60 * 1000 =
	 * 60 000 ms, so the alarm fires one minute after the first successful registration.
	 */
	private long reRegisterTime = 60 * 1000;
	public int connCounter = 0;

	private static NativeService sInstance = null;

	private Timer mTimer;
	/**
	 * Set on the first REGISTRATION_OK so that the alarms and audio setup run once; only onDestroy
	 * clears it.
	 */
	private Boolean connTimerStarted;

	/**
	 * sInstance is assigned before onCreate runs, so the guard inside onCreate finds it set and
	 * only onStartCommand(null) runs on this path.
	 */
	public static NativeService getInstance(Context context) {
		if (sInstance == null) {
            sInstance = new NativeService(context);
			sInstance.onCreate(context);
		}
		return sInstance;
	}
	
	private void onCreate(Context context) {
		if (sInstance == null) {
	        sInstance = new NativeService(context);
		}
        onStartCommand(null);
    }
	
	/**
	 * Called with null from onCreate, so the autostart branch is skipped there and only the
	 * receivers get registered.
	 */
	public void onStartCommand(Intent intent) {

		
		// Unregistering the previous stack receiver first keeps repeated calls from leaving
		// several receivers registered, each posting every event to the handler thread.
		if (mBroadcastReceiver != null) {
			mContext.unregisterReceiver(mBroadcastReceiver);
        }
		
		globalPttInit();
		
		if (intent != null) {
            final Bundle bundle = intent.getExtras();
            if(bundle != null){
                // With no "autostarted" extra, getBoolean returns false and the engine is not
                // started.
                Boolean bootCompleted = bundle.getBoolean("autostarted");
        	 	if(bootCompleted){

                    // Registration with the network is requested only when the engine reports a
                    // successful start.
                    if (mEngine.start()) {
                        // register to the default network
                        mEngine.getSipService().register(null);
                    }
                }
            }
        }

		IntentFilter refreshContactfilter = new IntentFilter();
		refreshContactfilter.addAction(ACTION_RECONNECTION);
		refreshContactfilter.addAction(ACTION_REFRESHCONTACTS);
		refreshContactBroadCastReceiver = new NaBroadcastReceiver();
		// Only broadcasts with the reconnect or refresh-contacts action reach this receiver.
		registerAppReceiver(refreshContactBroadCastReceiver, refreshContactfilter);

	}

	/**
	 * On Android 13 and later, a receiver registered at runtime must state whether it is exported;
	 * RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to it.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(receiver, filter);
		}
	}
	
	private HandlerThread mHandlerThread;
	private Handler mHandler;
	private BroadcastReceiver mBroadcastReceiver;
	private BroadcastReceiver refreshContactBroadCastReceiver;
	
	private static final String BLUETOOTH_CONNECT_ACTION = "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";
	private IntentFilter mHeadSetPlugintentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
	private boolean isBTPHeadSetConnected = false;

	public NativeService(Context context) {
		super();
		// All stack events are handled on this single thread, one after another, instead of on the
		// main thread that calls onReceive.
		mHandlerThread = new HandlerThread("NativeService_Thread", 10);
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
		
		mContext = context;
		mEngine = Engine.getInstance();
		mSipEventResponder = new SipEventResponder();
		mConfigurationService = mEngine.getConfigurationService();
		PowerManager powerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
		// Stored for the reconnect and refresh alarms, which are set and cancelled on the handler
		// thread and in onDestroy.
		alarmManager = (AlarmManager) mContext.getSystemService(ALARM_SERVICE);
		
		if(powerManager != null && mWakeLock == null){
			mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
			mWakeLockOnlyCPU = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
			mWakeLock.setReferenceCounted(false);
			mWakeLockOnlyCPU.setReferenceCounted(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName())){
            	//没有在白名单中
            }
        }
		mTimer = new Timer();
		
		connTimerStarted = false;
	}

	private void globalPttInit() {
		
		// Only the post happens in onReceive; the decoding work runs later on mHandler's thread.
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, final Intent intent) {
				// Each intent is handed to the shared runnable on the handler thread, and run()
				// reads it back with getArgs().
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mReceiverRunnable.setArgs(intent);
						mReceiverRunnable.run();
					}
				});
			}
		};
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT);
		// The invite action is a literal string that the receiver runnable compares with the same
		// literal, so the two must stay identical.
		intentFilter.addAction("lordatia.events.NgnInviteEventArgs.ACTION_INVITE_EVENT");
		intentFilter.addAction(NgnMessagingEventArgs.ACTION_MESSAGING_EVENT);
		intentFilter.addAction(NgnMsrpEventArgs.ACTION_MSRP_EVENT);
		intentFilter.addAction(NgnSubscriptionEventArgs.ACTION_SUBSCRIBTION_EVENT);
		// The filter covers the stack's event actions and the system close-dialogs action; that
		// last action matches no branch in the runnable, so it is only logged.
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registers the receiver so that your service will listen for broadcasts
		registerAppReceiver(mBroadcastReceiver, intentFilter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * A single instance serves every broadcast. setArgs and run are both called inside the posted
	 * runnable on the one handler thread, so one event's intent cannot be replaced by another's
	 * while it is being handled.
	 */
	private ArgsRunnable<Intent> mReceiverRunnable = new ArgsRunnable<Intent>() {
		@Override
		public void run() {
			final Intent intent = getArgs();
			if (intent == null) {
				Log.w(TAG, "Invalid intent");
				return;
			}
			final String action = intent.getAction();
			Log.w(TAG, "intent::" + action);
			// Subscription events are left out of the Tracer output, but the Log line above still
			// records them.
			if(!NgnSubscriptionEventArgs.ACTION_SUBSCRIBTION_EVENT.equals(action)){
				Tracer.d(TAG, "receive stack event " + action);
			}


			/* Registration Event */
			if (NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT.equals(action)) {
				final NgnRegistrationEventArgs args = intent.getParcelableExtra(NgnRegistrationEventArgs.EXTRA_EMBEDDED);
				if (args == null) {
					Log.e(TAG, "Invalid event args");
					return;
				}
				switch (args.getEventType()) {
					case REGISTRATION_NOK:
						// A failed registration tells EventBus subscribers that the client is
						// offline and stores IS_ON_LINE as false.
						EventBus.getDefault().post(new SipRegisterEvent(false, "0"));
						BaseApplication.getPreferencesUtils().putBoolean("IS_ON_LINE", false);
						break;
					case UNREGISTRATION_OK:
						Tracer.d(TAG, "UNREGISTRATION_OK sInitialWatcherAlive: " + InitialWatcher.sInitialWatcherAlive);
						BaseApplication.getPreferencesUtils().putBoolean("IS_ON_LINE", false);

						// Unregistering stops the repeating contact refresh but leaves any pending
						// reconnect alarm in place.
						if(refreshContactsPendingIntent != null){
							alarmManager.cancel(refreshContactsPendingIntent);
						}
						break;
					case UNREGISTRATION_NOK:
						Tracer.d(TAG, "UNREGISTRATION_NOK sInitialWatcherAlive: " + InitialWatcher.sInitialWatcherAlive);
						BaseApplication.getPreferencesUtils().putBoolean("IS_ON_LINE", false);
						break;
					case REGISTRATION_INPROGRESS:
						Tracer.d(TAG, "REGISTRATION_INPROGRESS");
						break;
					case UNREGISTRATION_INPROGRESS:
						Tracer.d(TAG, "UNREGISTRATION_INPROGRESS");
						break;
					case REGISTRATION_OK:
						if(!connTimerStarted){
							// From API 23, setExactAndAllowWhileIdle lets the RTC_WAKEUP alarm
							// fire even in Doze. On API 19–22, setExact is used. Below API 19 no
							// alarm is set, but connTimerStarted still becomes true.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (reRegisterTime),
										getReConnectPendingIntent());
							} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (reRegisterTime),
										getReConnectPendingIntent());
							}
							connTimerStarted = true;

							initAudioMode();
							timerToRefreshContacts();
						}
						// Written on every REGISTRATION_OK, not just the first, so the preference
						// tracks the latest state.
						BaseApplication.getPreferencesUtils().putBoolean("IS_ON_LINE", true);

						Tracer.e(TAG, "//////////// NativeService SipRegisterEvent");

						// 对讲事件
						EventBus.getDefault().post(new SipRegisterEvent(true,null));
						break;

					default:
						break;
				}
			}
			else if (NgnMessagingEventArgs.ACTION_MESSAGING_EVENT.equals(action)) {

			}
			/* MSRP Event */
			else if (NgnMsrpEventArgs.ACTION_MSRP_EVENT.equals(action)) {
				final NgnMsrpEventArgs args = intent.getParcelableExtra(NgnMsrpEventArgs.EXTRA_EMBEDDED);
				if (args == null) {
					Log.e(TAG, "Invalid event args");
					return;
				}
				switch (args.getEventType()) {
					case DATA: {
						// Data whose session id has no live MSRP session is dropped after logging.
						final NgnMsrpSession session = NgnMsrpSession.getSession(args.getSessionId());
						if (session == null) {
							Log.e(TAG, "Failed to find MSRP session with id=" + args.getSessionId());
							return;
						}
						// If the "data" extra is missing, NgnStringUtils.nullValue() is used as
						// the content. Otherwise the bytes are turned into a String with the
						// platform default charset.
						final byte[] content = intent.getByteArrayExtra("data");
						new NgnHistorySMSEvent(NgnUriUtils.getUserName(session.getRemotePartyUri()),
								NgnHistoryEvent.StatusType.Incoming)
								.setContent(content == null ? NgnStringUtils.nullValue() : new String(content));
						break;
					}
					default:
						break;
				}
			}
			/* Invite Event
			 */
			else if ("lordatia.events.NgnInviteEventArgs.ACTION_INVITE_EVENT".equals(action)) {
				final NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.EXTRA_EMBEDDED);
				if (args == null) {
					Log.e(TAG, "Invalid event args");
					return;
				}

				final NgnMediaType mediaType = args.getMediaType();
				switch (args.getEventType()) {
					case INCOMING:
						if (NgnMediaType.isAudioVideoType(mediaType)) {
							Tracer.d(TAG, "receive stack event : isAudioVideoType");
							// The IncomingEvent is posted only if the session id still resolves to
							// a live audio/video session.
							final NgnAVSession avSession = NgnAVSession.getSession(args.getSessionId());
							if (avSession == null) {
								Log.e(TAG, "Failed to find session with id = " + args.getSessionId());
								return;
							}
							// acquire(10) holds the screen-waking lock for a 10 ms timeout; the
							// isHeld check avoids acquiring it again while it is already held.
							if (mWakeLock != null && !mWakeLock.isHeld())
								mWakeLock.acquire(10);

							EventBus.getDefault().post(new IncomingEvent(args.getSessionId()));
						} else if (NgnMediaType.isFileTransfer(mediaType)) {
							if (mWakeLock != null && !mWakeLock.isHeld()) {
								mWakeLock.acquire(10);
							}
						} else if (NgnMediaType.isChat(mediaType)) {
							if (mWakeLock != null && !mWakeLock.isHeld()) {
								mWakeLock.acquire(10);
							}
						}
						break;
					case INPROGRESS:
						if (NgnMediaType.isFileTransfer(mediaType)) {

						} else if (NgnMediaType.isChat(mediaType)) {

						}
						break;
					case RINGING:
						if (NgnMediaType.isAudioVideoType(mediaType) || NgnMediaType.isFileTransfer(mediaType)) {

						} else if (NgnMediaType.isChat(mediaType)) {

						}
						break;
					case CONNECTED:
					case EARLY_MEDIA:
						// postSticky keeps the last SessionConnectedEvent, so a subscriber that
						// registers after the call connects still receives it. Early media is
						// reported the same way as a full connection.
						EventBus.getDefault().postSticky(new SessionConnectedEvent(args.getSessionId()));
						break;
					case MEDIA_UPDATING:
						Tracer.d(TAG, "MEDIA_UPDATING...");
						break;
					case MEDIA_UPDATED:
						Tracer.d(TAG, "MEDIA_UPDATED...");
						break;

					case TERMWAIT:
						Tracer.d(TAG, "TERMWAIT...");
						// falls through
					case TERMINATED:
						// Both termination states post a sticky SessionTerminatedEvent and cancel
						// both alarms. connTimerStarted stays true, so a later REGISTRATION_OK
						// does not schedule them again until onDestroy has run.
						Tracer.d(TAG, "TERMINATED..."); // 比如在向对方发送邀请，还没有收到对方回复，此时本地终止了邀请，会是 TERMINATED

						// 发送会话已经结束

						EventBus.getDefault().postSticky(new SessionTerminatedEvent(args.getSessionId()));

						if(reConnectPendingIntent != null){
							alarmManager.cancel(reConnectPendingIntent);
						}

						cancleTimeToRefreshContacts();
						break;
					default:
						break;
				}
			}
			else if (NgnSubscriptionEventArgs.ACTION_SUBSCRIBTION_EVENT.equals(action)) {
				// Any exception thrown while reading the subscription extra is caught and ignored,
				// so a bad parcel cannot stop the handler thread.
				try {
					final NgnSubscriptionEventArgs args = intent.getParcelableExtra(NgnSubscriptionEventArgs.EXTRA_EMBEDDED);
				} catch (Exception e) {
				}
			}
		}
	};

	private void updateContactsStateByHttp() {

	}

	private void subscribeContactsState() {

	}

	public void requestOfflineMessage() {

	}

	/**
	 * Receives the reconnect and refresh-contacts broadcasts registered in onStartCommand; its
	 * onReceive takes no action.
	 */
	private class NaBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}

	}

	/**
	 * Created once and cached, so the same PendingIntent used to set the reconnect alarm is the
	 * one passed to cancel. FLAG_UPDATE_CURRENT refreshes the extras of an existing matching
	 * intent.
	 */
	private PendingIntent getReConnectPendingIntent() {
		if (reConnectPendingIntent == null) {
			Intent intent = new Intent(ACTION_RECONNECTION);
			reConnectPendingIntent = PendingIntent.getBroadcast(BaseApplication.getContext(), 102, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

		}
		return reConnectPendingIntent;
	}


	/**
	 * Read when the instance is constructed, so onDestroy can put the speakerphone back to the
	 * state it had before this service existed.
	 */
	private boolean oldSpeakerState = NgnApplication.getAudioManager().isSpeakerphoneOn();

	private void uninitAudioMode() {
		AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

		// 恢复最开始外放值
		mAudioManager.setSpeakerphoneOn(oldSpeakerState);
	}


	public void initAudioMode() {
	}


	/**
	 * Clearing the field afterward keeps onDestroy from cancelling the same alarm a second time.
	 */
	private void cancleTimeToRefreshContacts() {
		if (refreshContactsPendingIntent != null) {
			if (alarmManager != null) {
				alarmManager.cancel(refreshContactsPendingIntent);
			}
		}
		refreshContactsPendingIntent = null;
	}

	/**
	 * Each call makes a PendingIntent with the same action and request code, so AlarmManager
	 * replaces any earlier refresh alarm instead of adding one. ELAPSED_REALTIME does not wake the
	 * device. The first broadcast comes about 1 000 ms from now and repeats about every 30 000 ms.
	 */
	public void timerToRefreshContacts() {
		Intent i = new Intent(ACTION_REFRESHCONTACTS);
		refreshContactsPendingIntent = PendingIntent.getBroadcast(BaseApplication.getContext(), 110, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + 1000,
				30 * 1000,
				refreshContactsPendingIntent);

	}

	/**
	 * Offline messages are requested only while the SIP service reports a registration; otherwise
	 * the run does nothing.
	 */
	private Runnable mDelayRequestOfflineMessage = new Runnable() {
		@Override
		public void run() {

			if(Engine.getInstance().getSipService().isRegistered()){
				requestOfflineMessage();
			}

		}
	};

	/**
	 * sInstance is cleared even when it was already null, so the next getInstance always builds a
	 * fresh service and registers its receivers again.
	 */
	public static void deInit() {
		if(sInstance != null){
			sInstance.onDestroy();
		}
		sInstance = null;

	}

	@Override
	public void onDestroy() {
		Log.d(TAG,"/////////////////////////////////////////onDestroy()11111");

		// quit discards any stack events still queued, so none run after the receivers and alarms
		// below have been removed.
		if(mHandlerThread != null && mHandlerThread.isAlive())
		{
			mHandlerThread.quit();
			mHandlerThread = null;
		}

		if(mSipEventResponder != null){
			mSipEventResponder.unBind();
		}

		if(refreshContactsPendingIntent != null){
			alarmManager.cancel(refreshContactsPendingIntent);
		}
		if(reConnectPendingIntent != null){
			alarmManager.cancel(reConnectPendingIntent);
		}

		// Each receiver field is nulled after unregistering, so a second onDestroy does not
		// unregister the same receiver again, which the platform rejects with an exception.
		if(refreshContactBroadCastReceiver != null){

			mContext.unregisterReceiver(refreshContactBroadCastReceiver);
			refreshContactBroadCastReceiver = null;
		}
		if (mBroadcastReceiver != null) {

			mContext.unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}

		// Only the screen-waking lock is released here, and only while it is held.
		if(mWakeLock != null && mWakeLock.isHeld()){
			mWakeLock.release();
			mWakeLock = null;
		}
		if(mTimer != null){
			mTimer.cancel();
		}

		mTimer = null;

		// Reset so that the next instance schedules its alarms again on its first successful
		// registration.
		connTimerStarted = false;

		uninitAudioMode();

		super.onDestroy();

	}
}
