/*
 * Overrides the headset check to ask the adapter's HEADSET profile state directly; a null adapter
 * yields false.
 */
package com.lordatia.iconvnet.utils.bluetooth;

import android.bluetooth.BluetoothProfile;

public class BluetoothUtils14 extends BluetoothUtils8 {

	@Override
	public boolean isBTHeadsetConnected() {
		return bluetoothAdapter != null
				&& bluetoothAdapter
						.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;

	}
}
