/*
 * Drives the CL310's lamps and light sensor by writing values to fixed sysfs nodes, adding each
 * write on top of the parent manager's matching call. A main-looper handler runs two
 * self-rescheduling loops. One blinks the silent lamp red, blue, then both, every 200 ms. The
 * other polls the light sensor every 500 ms and posts an InfraredChangeBean when brightness
 * crosses the stored high or low threshold. ctrlJsd and registerLightSensor start these loops;
 * ctrlJsd(false) and unregisterLightSensor stop them.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.bean.InfraredChangeBean;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class CL310FuncControlManager extends ZhiFaYiFuncControlManager {

    private static final String TAG = "CL310FuncControlManager";
    //静默灯
    private static final int HANDLER_JSD_ON_OFF_LOOP = 1;
    //获取光强
    private static final int HANDLER_READ_LIGHT_VALUE_LOOP = 2;

    private static final String RED_JSD_PATH = "/sys/class/leds/jsd_red/brightness";
    private static final String BLUE_JSD_PATH = "/sys/class/leds/jsd_blue/brightness";
    private static final String IR_PATH = "/sys/bus/platform/devices/light_ir/enable";
    private static final String CAM_IR_PATH = "/sys/bus/platform/devices/cam_ir_cut/enable";
    private static final String LASER_PATH = "/sys/bus/platform/devices/light_laser/enable";
    private static final String LED_RED_PATH = "/sys/class/leds/red/brightness";
    private static final String LED_GREEN_PATH = "/sys/class/leds/green/brightness";
    private static final String LED_BLUE_PATH = "/sys/class/leds/blue/brightness";
    private static final String LIGHT_SENSOR_PATH = "/sys/bus/platform/devices/light_sensor/value";

    private static final String HIGH_ILLUM_PATH = "/sys/bus/platform/devices/light_sensor/high_illum";
    private static final String LOW_ILLUM_PATH = "/sys/bus/platform/devices/light_sensor/low_illum";

    /**
     * mJsdLoopCount picks the colour of the next lit phase, and mJsdIsOn records whether the lamps
     * are lit now.
     */
    private int mJsdLoopCount = 0;
    private boolean mJsdIsOn = false;
    /**
     * Read by registerLightSensor; they stay 0 until then.
     */
    private float mHighIlLum = 0;
    private float mLowIlLUM = 0;
    private float mCurLightValue = 0;


    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_JSD_ON_OFF_LOOP:
                    // Each tick alternates between off and lit. The count advances only on lit
                    // ticks and wraps after 8, so counts 0-2 flash red, 3-5 blue and 6-8 both.
                    // That gives nine flashes in a 3.6 s cycle, repeating until the message is
                    // removed.
                    if (mJsdIsOn) {
                        mJsdIsOn = false;
                        ctrlJsdRed(false);
                        ctrlJsdBlue(false);
                    } else {
                        mJsdIsOn = true;
                        if (mJsdLoopCount > 8) {
                            mJsdLoopCount = 0;
                        }
                        if (mJsdLoopCount <= 2) {
                            ctrlJsdRed(true);
                        } else if (mJsdLoopCount <= 5) {
                            ctrlJsdBlue(true);
                        } else {
                            ctrlJsdRed(true);
                            ctrlJsdBlue(true);
                        }
                        mJsdLoopCount++;
                    }
                    sendEmptyMessageDelayed(HANDLER_JSD_ON_OFF_LOOP, 200);
                    break;
                case HANDLER_READ_LIGHT_VALUE_LOOP:
                    float value = Utils.readNodeValue2(LIGHT_SENSOR_PATH);
                    mCurLightValue = value;
                    // The gap between the thresholds acts as hysteresis: above high asks for
                    // infrared off, below low asks for it on, and in between nothing is posted. An
                    // event is posted only when it would change the inherited infraredOn() state.
                    if (mCurLightValue > mHighIlLum) {
                        if (infraredOn()) {
                            EventBus.getDefault().post(new InfraredChangeBean(false));
                        }
                    } else if (mCurLightValue < mLowIlLUM) {
                        if (!infraredOn()) {
                            EventBus.getDefault().post(new InfraredChangeBean(true));
                        }
                    }
                    sendEmptyMessageDelayed(HANDLER_READ_LIGHT_VALUE_LOOP, 500);
                    break;
            }
        }
    };

    /**
     * create instance of singleton
     */
    public synchronized static ZhiFaYiFuncControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new CL310FuncControlManager();
        }
        return sInstance;
    }

    @Override
    public void release() {
        super.release();
        ctrlInfrared(false);
        ctrlNormalInfrared(false);
        ctrlJsdRed(false);
        ctrlJsdBlue(false);
    }

    @Override
    public void ctrlInfrared(boolean enable) {
        super.ctrlInfrared(enable);
        // Writes both the camera IR-cut node and the IR lamp node, whereas ctrlNormalInfrared
        // writes only the lamp node.
        Utils.writeNodeValue(CAM_IR_PATH, enable ? 1 : 0);
        Utils.writeNodeValue(IR_PATH, enable ? 1 : 0);
    }

    @Override
    public void ctrlNormalInfrared(boolean enable) {
        super.ctrlNormalInfrared(enable);
        Utils.writeNodeValue(IR_PATH, enable ? 1 : 0);
    }

    @Override
    public void laserLightCtrl(boolean enable) {
        super.laserLightCtrl(enable);
        Utils.writeNodeValue(LASER_PATH, enable ? 1 : 0);
    }

    @Override
    public void ctrlJsd(boolean enable) {
        super.ctrlJsd(enable);
        // Any queued tick is removed first so only one blink loop runs. The state is reset after
        // posting, so when this is called on the main thread the first tick finds the lamps off
        // and starts at red.
        mHandler.removeMessages(HANDLER_JSD_ON_OFF_LOOP);
        if (enable) {
            mHandler.sendEmptyMessage(HANDLER_JSD_ON_OFF_LOOP);
        } else {
            ctrlJsdRed(false);
            ctrlJsdBlue(false);
        }
        mJsdIsOn = false;
        mJsdLoopCount = 0;
    }

    @Override
    public void ctrlJsdRed(boolean enable) {
        super.ctrlJsdRed(enable);
        Utils.writeNodeValue(RED_JSD_PATH, enable ? 1 : 0);
    }

    @Override
    public void ctrlJsdBlue(boolean enable) {
        super.ctrlJsdBlue(enable);
        Utils.writeNodeValue(BLUE_JSD_PATH, enable ? 1 : 0);
    }

    @Override
    public void ctrlLedRedOn() {
        // Writes 6 to switch a colour on; ctrlLedOff writes 0 to all three nodes.
        Utils.writeNodeValue(LED_RED_PATH, 6);
    }

    @Override
    public void ctrlLedGreenOn() {
        Utils.writeNodeValue(LED_GREEN_PATH, 6);
    }

    @Override
    public void ctrLedBlueOn() {
        Utils.writeNodeValue(LED_BLUE_PATH, 6);

    }

    @Override
    public void ctrlLedOff() {
        Utils.writeNodeValue(LED_RED_PATH, 0);
        Utils.writeNodeValue(LED_GREEN_PATH, 0);
        Utils.writeNodeValue(LED_BLUE_PATH, 0);
    }

    @Override
    public void registerLightSensor() {
        Tracer.i(TAG, "registerLightSensor..........");
        // Removing a running poll first keeps a single loop, and the thresholds are re-read on
        // every registration.
        mHandler.removeMessages(HANDLER_READ_LIGHT_VALUE_LOOP);
        mHighIlLum = Utils.readNodeValue2(HIGH_ILLUM_PATH);
        mLowIlLUM = Utils.readNodeValue2(LOW_ILLUM_PATH);
        mHandler.sendEmptyMessage(HANDLER_READ_LIGHT_VALUE_LOOP);
    }

    @Override
    public void unregisterLightSensor() {
        Tracer.i(TAG, "unregisterLightSensor..........");
        mHandler.removeMessages(HANDLER_READ_LIGHT_VALUE_LOOP);
    }
}
