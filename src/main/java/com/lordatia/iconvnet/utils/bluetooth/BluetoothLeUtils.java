/*
 * Static helpers that check and switch the device Bluetooth adapter, logging outcomes through
 * Tracer. isSupportBle requires the BLE system feature, API 18 or higher and a non-null adapter
 * from BluetoothManager. isEnbleBle builds on that check and then asks the adapter whether it is
 * on. enableBluetooth shows the system enable dialog, while openBluetooth and closeBluetooth
 * switch the adapter directly and do nothing below API 18.
 */
package com.lordatia.iconvnet.utils.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenbeza.tracer.Tracer;

public class BluetoothLeUtils {
	private static final String TAG = "BluetoothLeUtils";

	public static void enableBluetooth(Activity activity,int requestCode) {
    	Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    	// The user's answer comes back to the activity's onActivityResult under the same
    	// requestCode.
    	activity.startActivityForResult( intent, requestCode);
    }
	
	public static boolean isSupportBle(Context context){
		// A null context or a missing BLE feature flag both fall through to the final false.
		if (null != context && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			// BluetoothManager is only used from API 18, so older versions report no support even
			// when the feature flag is present.
			if(Build.VERSION.SDK_INT >= 18){
				final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
				BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
				if (mBluetoothAdapter != null) {
					return true;
				}
			}else{
				Tracer.i(TAG, "The device is not support BluetoothLe");
				return false;
			}
		}else{
			Tracer.i(TAG, "The device is not support BluetoothLe");
		}
		return false;
	}
	
	public static boolean isEnbleBle(Context context){
		// A null context also ends here, because isSupportBle returns false for it.
		if(!isSupportBle(context)){
			Tracer.i(TAG, "The device is not support BluetoothLe");
			return false;
		}
		if(Build.VERSION.SDK_INT >= 18){
			final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
			// The adapter is non-null here, because isSupportBle returned true only after
			// getAdapter gave a non-null value.
			if(mBluetoothAdapter.isEnabled()){
				return true;
			}else{
				return false;
			}
		}else{
			Tracer.i(TAG, "The device did not open ble");
		}
		return false;
	}

	/**
	 * Enable device bluetooth
	 */
	public static void openBluetooth(Context context){
		if (Build.VERSION.SDK_INT >= 18) {
			final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
			// A true result from enable() means startup has begun, not that the adapter is already
			// on; only the outcome is logged.
			if(mBluetoothAdapter.enable()){
				Tracer.d(TAG,"Bluetooth open successful");
			}else{
				Tracer.d(TAG,"Bluetooth open failed");
			}
		}
	}

	/**
	 * Disable device Bluetooth
	 */
	public static void closeBluetooth(Context context){
		if (Build.VERSION.SDK_INT >= 18) {
			final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
			if(mBluetoothAdapter.disable()){
				Tracer.d(TAG,"Bluetooth close successful");
			}else{
				Tracer.d(TAG,"Bluetooth close failed");
			}
		}
	}
}
