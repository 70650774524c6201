package com.ralleza.devicemanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Owns the bindService connection to DeviceManagerService and hands the binder to a single
 * listener.
 */
public class LovUtility {

	private ILovServiceh5 lovServiceManager;
	private static final String TAG = "LovUtility";

	private OnServiceConnectListener listener;

	// 维护ServiceConnection对象, 用来标识当前与远程APKLovService的连接状态
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clears only this copy; the listener is not told, so DeviceManager keeps its own
			// reference.
			lovServiceManager = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i(TAG, "onServiceConnected listener = " + listener);
			lovServiceManager = ILovServiceh5.Stub.asInterface(service);
			// A listener registered after this point misses the current connection, because it is
			// never replayed.
			if(listener != null)
				listener.serviceConnectSuccessful(lovServiceManager);
		}
	};
	
	private Context mContext;
	
	public LovUtility(Context context) {
		this.mContext = context;
		// Binding starts in the constructor, so the Context must be able to bind services for as
		// long as this object lives.
		startApiService();
	}
	
	private void startApiService() {
		Intent i = new Intent();
		i.setComponent(new ComponentName("com.ralleza.devicemanager", "com.ralleza.devicemanager.DeviceManagerService"));
		mContext.bindService(i, connection, Context.BIND_AUTO_CREATE);
	}
	
	public void release() {
		// Must only be called once after binding. A second unbindService on the same connection
		// throws IllegalArgumentException.
		mContext.unbindService(connection);
		if(lovServiceManager != null) {
			lovServiceManager = null;
		}
	}

	public interface OnServiceConnectListener {
		void serviceConnectSuccessful(ILovServiceh5 lovServiceManager);
    }

	public void setOnServiceConnectListener(OnServiceConnectListener listener) {
		this.listener = listener;
	}
	
}
