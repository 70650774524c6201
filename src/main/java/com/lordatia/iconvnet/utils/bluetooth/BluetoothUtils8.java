/*
 * Tracks Bluetooth SCO call audio through the default adapter and AudioManager. setContext must
 * run first, because it fetches both objects. register subscribes a receiver to SCO state
 * broadcasts, which updates isBluetoothConnected and passes each raw state to btChangesListener
 * when one is set. canBluetooth looks for a paired audio device and off-call SCO support, and
 * isBTHeadsetConnected reuses that check.
 */
package com.lordatia.iconvnet.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.zenbeza.tracer.Tracer;

import java.util.Set;

public class BluetoothUtils8 extends BluetoothWrapper {

	private static final String THIS_FILE = "BT8";
	private AudioManager audioManager;
	/**
	 * Set on a CONNECTED broadcast and cleared on DISCONNECTED; other states leave it unchanged.
	 */
	private boolean isBluetoothConnected = false;
	protected BluetoothAdapter bluetoothAdapter;

	private BroadcastReceiver mediaStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			if (AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED.equals(intent
					.getAction())) {
				int status = intent.getIntExtra(
						AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
				Tracer.d(THIS_FILE, "BT SCO state changed : " + status
						+ " target is " + targetBt);
				// Any other state, including -1 when the extra is missing, leaves the flag as it
				// is but still reaches the listener.
				if (status == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
					isBluetoothConnected = true;
				} else if (status == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
					isBluetoothConnected = false;
				}
				if (btChangesListener != null) {
					btChangesListener.onBluetoothStateChanged(status);
				}
			}
		}
	};
	/**
	 * Last value passed to setBluetoothOn; it is read only for the receiver's log line.
	 */
	private boolean targetBt = false;

	@Override
	public void setContext(Context ctx) {
		super.setContext(ctx);
		audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		// If getDefaultAdapter throws a RuntimeException, the adapter stays null and canBluetooth
		// then returns false.
		if (bluetoothAdapter == null) {
			try {
				bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			} catch (RuntimeException re) {
				Tracer.w(THIS_FILE, "Cant get default bluetooth adapter ");
				Tracer.debugException(re);
			}
		}
	}

	@Override
	public boolean canBluetooth() {
		if (bluetoothAdapter == null) {
			return false;
		}
		boolean isBTConfigured = false;
		if (bluetoothAdapter.isEnabled()) {

			Set<BluetoothDevice> pairedDevices = bluetoothAdapter
					.getBondedDevices();
			for (BluetoothDevice bt : pairedDevices) {
				BluetoothClass btClazz = bt.getBluetoothClass();

				if (btClazz != null) {

					int deviceClass = btClazz.getDeviceClass();
					// A paired device counts if it renders audio or is a wearable headset, car
					// audio or hands-free unit; the first match ends the scan.
					if (btClazz.hasService(BluetoothClass.Service.RENDER)
							|| deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
							|| deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
							|| deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE) {
						isBTConfigured = true;
						break;
					}
				}
			}

		}

		// Both a matching paired device and off-call SCO support are needed, so with Bluetooth
		// disabled the result is always false.
		boolean ret = isBTConfigured && audioManager.isBluetoothScoAvailableOffCall();
		Tracer.d(THIS_FILE, "Can I do BT ? " + ret);
		return ret;
	}

	@Override
	public void setBluetoothOn(boolean on) {

		Tracer.d(THIS_FILE, "Ask for " + on + " vs "
				+ audioManager.isBluetoothScoOn());
		targetBt = on;
		if (on != isBluetoothConnected) {
			if (on) {
				Tracer.d(THIS_FILE, "BT SCO on.");
			} else {
				Tracer.d(THIS_FILE, "BT SCO off.");
			}
		} else {
			audioManager.isBluetoothScoOn();
		}

	}

	@Override
	public boolean isBluetoothOn() {
		return isBluetoothConnected;
	}

	@Override
	public void register() {
		context.registerReceiver(mediaStateReceiver, new IntentFilter(
				AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
	}

	@Override
	public void unregister() {
		try {
			// Unregistering a receiver that was never registered throws, so the failure is logged
			// and not propagated.
			context.unregisterReceiver(mediaStateReceiver);
		} catch (Exception e) {
			Tracer.w(THIS_FILE, "Failed to unregister media state receiver");
			Tracer.debugException(e);
		}
	}

	@Override
	public boolean isBTHeadsetConnected() {
		return canBluetooth();
	}

}
