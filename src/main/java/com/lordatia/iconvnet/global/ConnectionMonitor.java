/*
 * Tracks the device's active network in static integers and pushes each change to the media layer
 * and to EventBus subscribers. initial registers one receiver for connectivity broadcasts on the
 * application context and sends the starting type. deInit unregisters it and clears both statics
 * so initial can run again. Each broadcast reruns getNetWorkType, which classifies the connection
 * and, for mobile data, lets checkMobileNetwork fill mNetWorkType, mMoblieType and mAccessType.
 * The NetworkEvent is posted at once, while MediaOp.setNetStatus gets the type only through a
 * main-looper handler after a 2-second debounce.
 */
package com.lordatia.iconvnet.global;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenbeza.adapter.NetworkEvent;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class ConnectionMonitor extends BroadcastReceiver {
	
	private static final String TAG = "ConnectionMonitor";
	
	/**
	 * Last type computed by getNetWorkType; isWifiConnected reads it without querying, so it is
	 * only as fresh as the last broadcast or query.
	 */
	public static int mNetWorkType = ConnectionMonitor.NETWORKTYPE_INVALID;
	/**
	 * Written only by checkMobileNetwork, so after a switch to wifi it keeps the last mobile
	 * value.
	 */
	public static int mMoblieType = ConnectionMonitor.MOBLIETYPE_GSM;
	
	public static final int NETWORKTYPE_INVALID = 0;
	public static final int NETWORKTYPE_2G = 1;//CDMA second generation cellular network; GPRS second generation cellular network; EDGE enhanced version of GPRS
	public static final int NETWORKTYPE_3G = 2;//Is the abbreviation of the 3rd Generation Mobile Communication Systems.Include TD-SCDMA;EVDO(Evolution Data Optimized or Evolution Data Only)
	public static final int NETWORKTYPE_4G = 3;//Including LTE(Long Term Evolution)
	public static final int NETWORKTYPE_WIFI = 4;
	public static final int NETWORKTYPE_UNKNOWED = -1;

	public static final int MOBLIETYPE_UNKNOWN = 0;
	public static final int MOBLIETYPE_GSM = 1;
	public static final int MOBLIETYPE_CDMA = 2;
	public static final int MOBLIETYPE_EVDO = 3;
	public static final int MOBLIETYPE_LTE = 4;

	/**
	 * Set only on mobile data: WAP when a default proxy host is configured, NET otherwise.
	 */
	public static int mAccessType = ConnectionMonitor.ACCESSTYPE_WAP;
	public static final int ACCESSTYPE_WAP = 1;
	public static final int ACCESSTYPE_NET = 2;
		
	private static ConnectionMonitor sInstance = null;
	private static Context mContext = null;
	
	private static final int HANDLER_NOTIFY_NETWORK_CHAGE_DELAY = 1;
	
	/**
	 * Guarded by mContext rather than sInstance, so repeat calls are ignored until deInit clears
	 * it. The application context is stored so the receiver is not tied to the caller, and it must
	 * be set before registerBroadcast, which uses it.
	 */
	public static void initial(Context context) {
		if (null == mContext) {
			sInstance = new ConnectionMonitor();
			mContext = context.getApplicationContext();
			sInstance.registerBroadcast();
			int netWorkType = getNetWorkType(context);
			sInstance.notifyNetChangeToJni(netWorkType);
		}
	}
	
	public static void deInit() {
		if (null != sInstance) {
			sInstance.unregisterBroadcast();
			mContext = null;
			sInstance = null;
		}
	}
	
	private void registerBroadcast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(this,filter);
	}
	
	private void unregisterBroadcast(){
		mContext.unregisterReceiver(this);
	}
	
	
	/**
	 * Runs on the main looper; the message obj carries the network type as a boxed Integer,
	 * unboxed for MediaOp.setNetStatus.
	 */
	static Handler mConnectionHandler = new Handler(Looper.getMainLooper()) {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == HANDLER_NOTIFY_NETWORK_CHAGE_DELAY) {
				MediaOp.setNetStatus((Integer)msg.obj);
			}
		}
	};
	
	/**
	 * Any pending notification is removed before a new one is queued 2000 ms later. A burst of
	 * broadcasts, e.g. wifi lost then mobile up within one second, therefore delivers only the
	 * last type.
	 */
	private void notifyNetChangeToJni(int connectionType) {
		if (null != mConnectionHandler) {
			mConnectionHandler.removeMessages(HANDLER_NOTIFY_NETWORK_CHAGE_DELAY);
			Message msg = mConnectionHandler.obtainMessage(HANDLER_NOTIFY_NETWORK_CHAGE_DELAY, connectionType);
			mConnectionHandler.sendMessageDelayed(msg, 2000);
		}
	}
	
	/**
	 * A null context falls back to BaseApplication's. A network counts only when present,
	 * available and connected, otherwise the result is NETWORKTYPE_INVALID. Type names are
	 * compared case-insensitively: WIFI gives NETWORKTYPE_WIFI, MOBILE is refined by
	 * checkMobileNetwork, and any other name gives NETWORKTYPE_UNKNOWED. The value is stored in
	 * mNetWorkType and also returned.
	 */
	private static int getNetWorkType(Context context) {
		if (context == null) {
			context = BaseApplication.getContext();
		}
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
		if ((activeNetworkInfo != null) && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
			String netType = activeNetworkInfo.getTypeName();
			if (netType.equalsIgnoreCase("WIFI")) {
				mNetWorkType = NETWORKTYPE_WIFI;
			} else if (netType.equalsIgnoreCase("MOBILE")) {
				checkMobileNetwork(context);
			} else {
				mNetWorkType = NETWORKTYPE_UNKNOWED;
			}
		} else {
			mNetWorkType = NETWORKTYPE_INVALID;
		}
		return mNetWorkType;
	}

	private static void checkMobileNetwork(Context context) {
		int netWorkType;
		int moblieType = MOBLIETYPE_UNKNOWN;
		int accessType = ACCESSTYPE_WAP;
		boolean isNetWork = true;
		
		// The telephony type is read only below Android R or when READ_PHONE_STATE is granted;
		// otherwise it is treated as undetermined.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
				|| PermissionManager.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager telephonyManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
			int type = telephonyManager.getNetworkType();
			switch (type) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
					moblieType = MOBLIETYPE_GSM;
					netWorkType = NETWORKTYPE_2G;
					break;
				// These 3G radio types leave moblieType at MOBLIETYPE_UNKNOWN.
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					netWorkType = NETWORKTYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					moblieType = MOBLIETYPE_CDMA;
					netWorkType = NETWORKTYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					moblieType = MOBLIETYPE_EVDO;
					netWorkType = NETWORKTYPE_3G;
					break;
				// LTE is mapped to NETWORKTYPE_4G.
				case TelephonyManager.NETWORK_TYPE_LTE:
					moblieType = ConnectionMonitor.MOBLIETYPE_LTE;
					netWorkType = NETWORKTYPE_4G;
					break;
				default:
					netWorkType = NETWORKTYPE_INVALID;
					isNetWork = false;
					break;
			}
		} else {
			Tracer.w(TAG, "CheckMobileNetwork, SDK >= 30, and the permission READ_PHONE_STATE is denied");
			netWorkType = NETWORKTYPE_INVALID;
			isNetWork = false;
		}
		// An empty or null default proxy host selects ACCESSTYPE_NET.
		String proxyHost = android.net.Proxy.getDefaultHost();
		
		if (!TextUtils.isEmpty(proxyHost)) {
			accessType = ACCESSTYPE_WAP;
		} else {
			accessType = ACCESSTYPE_NET;
		}

		// Any undetermined type, from the default case or from a denied permission, ends as
		// NETWORKTYPE_2G. A connected mobile link thus never reports NETWORKTYPE_INVALID; for
		// example NETWORK_TYPE_NR falls to default and yields 2G.
		if (!isNetWork) {
			netWorkType = NETWORKTYPE_2G;
		}
		mNetWorkType = netWorkType;
		mMoblieType = moblieType;
		mAccessType = accessType;
	}
	
	/**
	 * Queries the system again, refreshing mNetWorkType as a side effect. It returns false before
	 * initial or after deInit, since mContext is then null.
	 */
	public static boolean isNetWorkConnected() {
		return mContext != null && NETWORKTYPE_INVALID != getNetWorkType(mContext);
	}
	
	/**
	 * Reads the cached value only and performs no query.
	 */
	public static boolean isWifiConnected() {
		return NETWORKTYPE_WIFI == mNetWorkType;
	}
	
	/**
	 * True only when a network is connected and the native media manager is initialised or its
	 * socket is connected. Each failing case logs a message.
	 */
	public static boolean networkCheck(Context context) {
		boolean result = false;
		if (isNetWorkConnected()) {
			if (JNIMediaManager.mJNIMediaManagerIsInit || JNIMediaManager.mIsSocketConnected) {
				result = true;
			} else {
				Tracer.e(TAG, "socket \u672a\u8fde\u63a5\u3002");
			}
		} else {
			Tracer.w(TAG, "\u7f51\u7edc\u4e3a\u8fde\u63a5\u3002");
		}
		return result;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Tracer.i(TAG, "onReceive: get --- " + intent);
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			getNetWorkType(context);
			Tracer.i(TAG, "mNetWorkType = " + mNetWorkType);

			// Maps the type to the NetworkEvent code: INVALID gives -1, WIFI gives 1, and any
			// cellular generation gives 2. Any other value, i.e. NETWORKTYPE_UNKNOWED, posts 3 and
			// skips the native notification, so the media layer keeps its previous status.
			switch (mNetWorkType) {
			case NETWORKTYPE_INVALID:// -1 未知 0 无网络
				EventBus.getDefault().post(new NetworkEvent(-1));
				notifyNetChangeToJni(mNetWorkType);
				break;
			case NETWORKTYPE_WIFI:// wifi 4
				EventBus.getDefault().post(new NetworkEvent(1));
				notifyNetChangeToJni(mNetWorkType);
				break;
			case NETWORKTYPE_2G: //2g
			case NETWORKTYPE_3G: //3g
			case NETWORKTYPE_4G: //4g
				EventBus.getDefault().post(new NetworkEvent(2));
				notifyNetChangeToJni(mNetWorkType);
				break;
			default:
				EventBus.getDefault().post(new NetworkEvent(3));
				break;
			}
		}
	}
}
