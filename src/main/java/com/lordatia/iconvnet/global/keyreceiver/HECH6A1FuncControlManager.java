/*
 * Drives HECH6A1 hardware through the vendor DeviceManager: infrared, LED colour, the Jsd signal,
 * and an ambient-light loop that requests infrared changes. registerLightSensor starts a
 * main-looper Handler cycle that samples the sensor six times 50 ms apart and averages the
 * samples. When the average crosses a threshold, it posts an InfraredChangeBean on EventBus, then
 * starts the next round after 500 ms; unregisterLightSensor stops the cycle. The sample counters
 * are only touched inside that handler. The flash torch and laser overrides do nothing here.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.ralleza.devicemanager.ApiManager;
import com.ralleza.devicemanager.DeviceManager;
import com.lordatia.iconvnet.bean.InfraredChangeBean;
import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class HECH6A1FuncControlManager extends ZhiFaYiFuncControlManager {
	private static final String TAG = "HECH6A1FuncControlManager";
	private static final int READ_LIGHT_COUNT = 6;
	private static final int HANDLER_READ_LIGHT_VALUE_LOOP = 2;
	private static final int HANDLER_READ_LIGHT_VALUE = 3;

	private DeviceManager mDeviceManager;
	private int mReadLightCount = 0;
	private int mLightTotalValue = 0;

	// 光照强度高低区分
	private int mHighIlLum = 40;
	/**
	 * Hysteresis band: an average of 40 or more asks for infrared off, 4 or less asks for on, and
	 * any average from 5 to 39 posts nothing.
	 */
	private int mLowIlLUM = 4;

	/**
	 * Uses the inherited sInstance, so if another subclass created it first, that instance is
	 * returned instead of a new HECH6A1 one.
	 */
	public static synchronized ZhiFaYiFuncControlManager getInstance() {
		if (sInstance == null) {
			sInstance = new HECH6A1FuncControlManager();
		}

		return sInstance;
	}

	public HECH6A1FuncControlManager() {
		mDeviceManager = ApiManager.getInstance(BaseApplication.getContext())
				.getDeviceManager();
	}

	@Override
	public void release() {
		// Switches each output this class controls off, one call per output.
		ctrlInfrared(false);
		ctrlNormalInfrared(false);
		ctrlJsdRed(false);
		ctrlJsdBlue(false);
	}
	@Override
	public void ctrlInfrared(boolean isOn) {
		super.ctrlInfrared(isOn);
		mDeviceManager.setInfraredBrightness(isOn ? 10 : 0);
	}
	@Override
	public void ctrlLedRedOn() {
		ctrlLed(Color.RED);
	}
	@Override
	public void ctrlLedGreenOn() {
		ctrlLed(Color.GREEN);
	}
	@Override
	public void ctrLedBlueOn() {
		ctrlLed(Color.BLUE);
	}
	@Override
	public void ctrlLedOff() {
		ctrlLed(0);
	}
	@Override
	public void ctrlLed(int flag) {
		mDeviceManager.setLedColor(flag, false);
	}
	@Override
	public void ctrlJsd(boolean isOn) {
		super.ctrlJsd(isOn);
		mDeviceManager.setSignalStatus(-65281, isOn, isOn);
	}

	@Override
	public void openFlashTorch(boolean isOn) {

	}

	@Override
	public void laserLightCtrl(boolean isOn) {
	}

	/**
	 * Bound to the main looper, so sampling and the EventBus posts run on the UI thread whichever
	 * thread called registerLightSensor.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_READ_LIGHT_VALUE_LOOP:
				// A new round first cancels any pending sample or loop message, so only one round
				// is queued at a time.
				removeMessages(HANDLER_READ_LIGHT_VALUE);
				removeMessages(HANDLER_READ_LIGHT_VALUE_LOOP);
				mReadLightCount = 0;
				mLightTotalValue = 0;
				sendEmptyMessageDelayed(HANDLER_READ_LIGHT_VALUE, 0);
				break;
			case HANDLER_READ_LIGHT_VALUE:
				removeMessages(HANDLER_READ_LIGHT_VALUE_LOOP);
				if (mReadLightCount >= 6) {
					// Integer average: samples 30, 50, 45, 40, 42 and 41 sum to 248 and give 41,
					// which is at least 40, so an off request is posted if infrared is on.
					int lightCurrentValue = mLightTotalValue / 6;
					if (lightCurrentValue >= mHighIlLum) {
						// A request is posted only when it would change infrared's current state;
						// this class does not switch infrared itself here.
						if (infraredOn()) {
							EventBus.getDefault().post(
									new InfraredChangeBean(false));
						}
					} else if (lightCurrentValue <= mLowIlLUM) {
						if (!infraredOn()) {
							EventBus.getDefault().post(
									new InfraredChangeBean(true));
						}
					}
					// Half-second pause before the next six-sample round.
					sendEmptyMessageDelayed(HANDLER_READ_LIGHT_VALUE_LOOP, 500);
				} else {
					try {
						int lightValue = mDeviceManager
								.getProximitySensorValue();
						mLightTotalValue += lightValue;
					} catch (RemoteException e) {
						// 重初始化
						mReadLightCount = 0;
						mLightTotalValue = 0;
						mHandler.sendEmptyMessageDelayed(
								HANDLER_READ_LIGHT_VALUE, 500);
						e.printStackTrace();
					}

					mReadLightCount++;
					mHandler.sendEmptyMessageDelayed(HANDLER_READ_LIGHT_VALUE,
							50);
				}
				break;
			}
		};
	};

	@Override
	public void registerLightSensor() {
		Tracer.i(TAG, "registerLightSensor..........");
		mHandler.removeMessages(HANDLER_READ_LIGHT_VALUE_LOOP);
		mHandler.sendEmptyMessage(HANDLER_READ_LIGHT_VALUE_LOOP);
	}

	@Override
	public void unregisterLightSensor() {
		Tracer.i(TAG, "unregisterLightSensor..........");
		// Both message types are removed, so a round already in progress cannot finish and
		// queue the next loop.
		mHandler.removeMessages(HANDLER_READ_LIGHT_VALUE);
		mHandler.removeMessages(HANDLER_READ_LIGHT_VALUE_LOOP);
	}
}
