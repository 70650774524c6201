/*
 * Drives the device status LED by posting delayed messages to a main-looper Handler, where each
 * "on" message schedules its matching "off" message and the reverse, so a blink loop keeps running
 * until its messages are removed. Public start methods set a static flag, light the LED once right
 * away and seed the loop; stop methods clear the flag and remove the pending messages. Starting
 * the low-power or login-exception blink stops breathing first, and breathing stops the login
 * blink. Each handler tick re-reads conference, charging and low-power state, so a loop can end
 * itself or skip lighting while its timer keeps going.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.tetra.sj.SJTetraHolder;
import com.lordatia.iconvnet.tetra.sj.SJWorkModeManager;
import com.lordatia.iconvnet.utils.LEDUtil;
import com.lordatia.module_zhifayi.zhifayi2.framework.camera.CameraFrameManager;
import com.zenbeza.tracer.Tracer;

public class LedManager {
    private static final String TAG = "LedManager";

    /**
     * Message codes for mLedHandler, grouped as on/off or start/stop pairs whose handlers post
     * each other.
     */
    private static final int HANDLER_BREATH_LED_ON = 0;
    private static final int HANDLER_BREATH_LED_OFF = 1;
    private static final int HANDLER_LOGIN_EXC_ON = 2;
    private static final int HANDLER_LOGIN_EXC_OFF = 3;
    private static final int HANDLER_LOW_POWER_LED_ON = 4;
    private static final int HANDLER_LOW_POWER_LED_OFF = 5;
    private static final int HANDLER_AUDIO_RECORDING_START = 6;
    private static final int HANDLER_AUDIO_RECORDING_STOP = 7;
    private static final int HANDLER_PICTURE_CAPTURING_START = 8;
    private static final int HANDLER_PICTURE_CAPTURING_STOP = 9;
    private static final int HANDLER_VIDEO_RECORDING_START = 16;
    private static final int HANDLER_VIDEO_RECORDING_STOP = 17;

    //breath led on/off, m20 5s
    private static final int M20_Breath_Led_Time = 5000;
    /**
     * Off gap of the low-power blink: red stays on 500 ms, then off 2000 ms, so one cycle takes
     * 2500 ms.
     */
    private static final int Lower_Power_Led_Time = 2000;
    /**
     * Set when the login-exception blink starts; cleared by stopLoginExcLight, or by the handler
     * when low power ends that loop, which lets startLoginExcLight start it again.
     */
    public static boolean sLoginExcept = false;

    /**
     * Static guards that keep a repeated start call from seeding a second, interleaved loop; the
     * handler belongs to the instance, but these flags are shared by the class.
     */
    private static boolean sIsBreathLedOn = false;
    private static boolean sIsLowPowerLedOn = false;

    private static LedManager instance;

    /**
     * Both stay null except on SJ1 phones, so every SJ1 branch below null-checks them before use.
     */
    private SJTetraHolder mSJTetraHolder;
    private SJWorkModeManager mSjWorkModeManager;

    /**
     * Lazily builds the single instance, re-checking under the class lock so two threads racing on
     * first use create only one.
     */
    public static LedManager getInstance() {
        if (instance == null) {
            synchronized (LedManager.class) {
                if (instance == null) {
                    instance = new LedManager();
                }
            }
        }
        return instance;
    }

    // LED codes passed to LEDUtil.notififyLed: -1 off, 0 red, 1 green, 7 blue, 8 tetra disconnected, 9 yellow
    private Handler mLedHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so every LED toggle and reschedule is serialized with the
        // public methods when they are called from the main thread.
        @Override
        public void handleMessage(Message msg) {
            // Read once per tick; a null conference is what ends the breathing loop on its own.
            Conference actionConference = ConferencesHolder.getActivedConference();

            switch (msg.what) {
                case HANDLER_BREATH_LED_ON:
                    // On an SJ1 phone with tetra disconnected, code 8 is sent first on every tick;
                    // the branches below may still send another code after it.
                    if(GlobalReceiverManager.isSJ1Phone() && mSJTetraHolder != null
                            && mSJTetraHolder.getTetraStatus() != null && !mSJTetraHolder.getTetraStatus().isConnected()) {
                        LEDUtil.notififyLed(BaseApplication.getContext(), 8);
                    }

                    // No active conference: the LED turns off, no further tick is scheduled, and
                    // the flag is reset so a later startBreathLight can restart the loop.
                    if (actionConference == null) {
                        Tracer.d(TAG, "1 breath light off");
                        LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                        sIsBreathLedOn = false;
                    } else {
                        // The OFF tick is posted before any colour is chosen, so the loop keeps
                        // its timing even when none of the branches below touch the LED; one cycle
                        // is 500 ms on plus 5000 ms off.
                        mLedHandler.sendEmptyMessageDelayed(HANDLER_BREATH_LED_OFF, 500);

                        // On a CL310A phone, while the camera captures, audio records, charging
                        // runs or power is low, the LED is left to those other patterns and this
                        // tick only logs.
                        if(CL310ReceiverManager.isCL310APhone() &&
                                (CameraFrameManager.getInstance().isCapturing() ||
                                    AudioRecorderManager.getInstance().isAudioRecord() ||
                                        BaseApplication.isCharging ||
                                        NoscreenKeyManager.sIsLowPower)){
                                Tracer.d(TAG, "Zhifayi video/audio recording");
                        } else if(GlobalReceiverManager.isSJ1Phone() && mSJTetraHolder != null && mSJTetraHolder.getTetraStatus() != null
                                && mSJTetraHolder.getTetraStatus().isConnected() && mSjWorkModeManager != null
                                && mSjWorkModeManager.getCurWorkMode() == SJWorkModeManager.WORK_MODE.TETRA_MODE
                                && !BaseApplication.isCharging) {
                            // Blue only while the tetra call state is idle; during a call this
                            // tick leaves the LED alone.
                            if(mSJTetraHolder.isTetraCallStateIdle()){
                                Tracer.d(TAG, "1 tetra breath light on(blue)");
                                LEDUtil.notififyLed(BaseApplication.getContext(), 7);
                            }
                        } else {
                            // Green only when the conference is neither talking nor listening, so
                            // it does not overwrite the LED during a call.
                            if (!actionConference.isOnTalk()
                                    && !actionConference.isOnListen()) {
                                Tracer.d(TAG, "1 breath light on");
                                LEDUtil.notififyLed(BaseApplication.getContext(), 1);
                            }
                        }

                    }
                    break;
                case HANDLER_BREATH_LED_OFF:
                    if(GlobalReceiverManager.isSJ1Phone() && mSJTetraHolder != null
                            && mSJTetraHolder.getTetraStatus() != null && !mSJTetraHolder.getTetraStatus().isConnected()) {
                        LEDUtil.notififyLed(BaseApplication.getContext(), 8);
                    }

                    if (actionConference == null) {
                        LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                        sIsBreathLedOn = false;
                    } else {
                        // Schedules the next ON after the 5000 ms gap; the colour branches below
                        // mirror the ON case and switch the LED off.
                        mLedHandler.sendEmptyMessageDelayed(HANDLER_BREATH_LED_ON, M20_Breath_Led_Time);

                        if(CL310ReceiverManager.isCL310APhone() &&
                                (CameraFrameManager.getInstance().isCapturing() ||
                                        AudioRecorderManager.getInstance().isAudioRecord() ||
                                        BaseApplication.isCharging ||
                                        NoscreenKeyManager.sIsLowPower)){
                            Tracer.d(TAG, "Zhifayi video/audio recording");
                        } else if(GlobalReceiverManager.isSJ1Phone() && mSJTetraHolder != null && mSJTetraHolder.getTetraStatus() != null
                                && mSJTetraHolder.getTetraStatus().isConnected() && mSjWorkModeManager != null
                                && mSjWorkModeManager.getCurWorkMode() == SJWorkModeManager.WORK_MODE.TETRA_MODE
                                && !BaseApplication.isCharging) {
                            if(mSJTetraHolder.isTetraCallStateIdle()){
                                Tracer.d(TAG, "1 tetra breath light off(blue)");
                                LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                            }
                        } else {
                            if (!actionConference.isOnListen()
                                    && !actionConference.isOnTalk()) {
                                Tracer.d(TAG, "breath light off");
                                LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                            }
                        }
                    }
                    break;
                case HANDLER_LOGIN_EXC_ON:
                    // Under low power the login loop ends here without rescheduling, and
                    // sLoginExcept is cleared so it can be started again later.
                    if(!NoscreenKeyManager.sIsLowPower) {
                        Tracer.d(TAG, "login exception green light on");
                        LEDUtil.notififyLed(BaseApplication.getContext(), 1);
                        // Removing before posting leaves only one toggle pending, so the loop
                        // cannot double up if a start call and a tick overlap.
                        mLedHandler.removeMessages(HANDLER_LOGIN_EXC_OFF);
                        mLedHandler.sendEmptyMessageDelayed(HANDLER_LOGIN_EXC_OFF, 500);
                    }else {
                        sLoginExcept = false;
                    }
                    break;
                case HANDLER_LOGIN_EXC_OFF:
                    if(!NoscreenKeyManager.sIsLowPower) {
                        Tracer.d(TAG, "login exception green light off");
                        LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                        mLedHandler.removeMessages(HANDLER_LOGIN_EXC_ON);
                        mLedHandler.sendEmptyMessageDelayed(HANDLER_LOGIN_EXC_ON, 500);
                    }else {
                        sLoginExcept = false;
                    }
                    break;
                case HANDLER_LOW_POWER_LED_ON:
                    // This loop checks no flag and never ends by itself; only stopLedLowPower
                    // removing both messages stops it. Red is shown with no conference or when
                    // idle.
                    mLedHandler.sendEmptyMessageDelayed(HANDLER_LOW_POWER_LED_OFF, 500);
                    if (actionConference == null) {
                        LEDUtil.notififyLed(BaseApplication.getContext(), 0);
                    } else {
                        if (!actionConference.isOnTalk()
                                && !actionConference.isOnListen()) {
                            Tracer.d(TAG, "low power light on");
                            LEDUtil.notififyLed(BaseApplication.getContext(), 0);
                        }
                    }

                    break;

                case HANDLER_LOW_POWER_LED_OFF:
                    mLedHandler.sendEmptyMessageDelayed(HANDLER_LOW_POWER_LED_ON, Lower_Power_Led_Time);
                    if (actionConference == null) {
                        LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                    } else {
                        if (!actionConference.isOnTalk()
                                && !actionConference.isOnListen()) {
                            Tracer.d(TAG, "low power light off");
                            LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                        }
                    }
                    break;
                // Yellow blink loop, 500 ms on and 500 ms off; when charging or in low power the
                // message is dropped without rescheduling, which ends the loop.
                case HANDLER_AUDIO_RECORDING_START:
                    if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                        Tracer.d(TAG, "audio recording yellow light on");
                        LEDUtil.notififyLed(BaseApplication.getContext(), 9);
                        mLedHandler.removeMessages(HANDLER_AUDIO_RECORDING_STOP);
                        mLedHandler.sendEmptyMessageDelayed(HANDLER_AUDIO_RECORDING_STOP, 500);
                    }
                    break;
                case HANDLER_AUDIO_RECORDING_STOP:
                    if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                        Tracer.d(TAG, "audio recording yellow light off");
                        LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                        mLedHandler.removeMessages(HANDLER_AUDIO_RECORDING_START);
                        mLedHandler.sendEmptyMessageDelayed(HANDLER_AUDIO_RECORDING_START, 500);
                    }
                    break;
                // Same toggling as the audio loop but with red; it also ends on the first tick
                // that sees charging or low power.
                case HANDLER_VIDEO_RECORDING_START:
                    if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                        Tracer.d(TAG, "audio recording red light on");
                        LEDUtil.notififyLed(BaseApplication.getContext(), 0);
                        mLedHandler.removeMessages(HANDLER_VIDEO_RECORDING_STOP);
                        mLedHandler.sendEmptyMessageDelayed(HANDLER_VIDEO_RECORDING_STOP, 500);
                    }
                    break;
                case HANDLER_VIDEO_RECORDING_STOP:
                    if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                        Tracer.d(TAG, "audio recording red light off");
                        LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                        mLedHandler.removeMessages(HANDLER_VIDEO_RECORDING_START);
                        mLedHandler.sendEmptyMessageDelayed(HANDLER_VIDEO_RECORDING_START, 500);
                    }
                    break;
                // A single flash: red now, then STOP 500 ms later turns it off and schedules
                // nothing further.
                case HANDLER_PICTURE_CAPTURING_START:
                    if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                        Tracer.d(TAG, "picture capturing red light on");
                        LEDUtil.notififyLed(BaseApplication.getContext(), 0);
                        mLedHandler.removeMessages(HANDLER_PICTURE_CAPTURING_STOP);
                        mLedHandler.sendEmptyMessageDelayed(HANDLER_PICTURE_CAPTURING_STOP, 500);
                    }
                    break;
                case HANDLER_PICTURE_CAPTURING_STOP:
                    if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                        Tracer.d(TAG, "picture capturing red light off");
                        LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * On phones other than SJ1 both holders stay null, which disables every tetra branch in the
     * handler and in startBreathLight.
     */
    private LedManager() {
        if(GlobalReceiverManager.isSJ1Phone()){
            if(mSJTetraHolder == null){
                mSJTetraHolder = SJTetraHolder.getInstance(BaseApplication.getContext());
            }

            if(mSjWorkModeManager == null){
                mSjWorkModeManager = SJWorkModeManager.getInstance();
            }
        }
    }

    /**
     * Only on models where isLowPowerControllLed is true. Both loops are stopped before the steady
     * red is set; otherwise their next pending tick would overwrite it.
     */
    public void chargingLedLight(Context context) {
        if (ModelManager.isLowPowerControllLed()) {
            Tracer.i(TAG, "The mechine start charging");

            //stop red light
            stopLedLowPower();

            //stop breath light
            stopBreathLight();

            LEDUtil.notififyLed(context, 0);
        }
    }

    /**
     * Turns the LED off unless a conference is talking or listening; no breathing or low-power
     * loop is restarted here.
     */
    public void chargingLedClose(Context context) {
        if (ModelManager.isLowPowerControllLed()) {
            Tracer.i(TAG, "The mechine stop charging");

            Conference actionConference = ConferencesHolder.getActivedConference();
            if (actionConference == null
                    || (!actionConference.isOnListen()
                    && !actionConference.isOnTalk())) {
                LEDUtil.notififyLed(context, -1);
            }
        }
    }

    //start breath light
    public void startBreathLight() {
        // Guard against a second start, which would otherwise post a second OFF chain and double
        // the blink rate.
        if(!sIsBreathLedOn) {// breath light not started yet
            sIsBreathLedOn = true;
            Tracer.i(TAG, "start breath light");

            // Stops the login blink so its ticks do not overwrite the breathing colour.
            stopLoginExcLight();
            // With tetra connected on SJ1, blue is lit only in tetra mode, idle and not charging,
            // otherwise nothing is lit yet; every other case gets green unless charging. The loop
            // is seeded in all cases.
            if(GlobalReceiverManager.isSJ1Phone() && mSJTetraHolder != null
                    && mSJTetraHolder.getTetraStatus() != null
                    && mSJTetraHolder.getTetraStatus().isConnected()){
                if(mSjWorkModeManager != null && mSjWorkModeManager.getCurWorkMode() == SJWorkModeManager.WORK_MODE.TETRA_MODE
                        && mSJTetraHolder.isTetraCallStateIdle() && !BaseApplication.isCharging){ // for sj1 in tetra work mode
                    LEDUtil.notififyLed(BaseApplication.getContext(), 7);
                }
            } else if(!BaseApplication.isCharging) {
                LEDUtil.notififyLed(BaseApplication.getContext(), 1);
            }

            // Seeds the loop with the OFF tick 500 ms out, matching the handler's on period.
            mLedHandler.removeMessages(HANDLER_BREATH_LED_OFF);
            mLedHandler.sendEmptyMessageDelayed(HANDLER_BREATH_LED_OFF, 500);
        }
    }

    //stop breath light
    public void stopBreathLight() {
        // Both messages are removed because either one may be pending, depending on where in the
        // cycle the loop is.
        if(sIsBreathLedOn){
            Tracer.i(TAG, "stop breath light");
            sIsBreathLedOn = false;
            LEDUtil.notififyLed(BaseApplication.getContext(), -1);
            mLedHandler.removeMessages(HANDLER_BREATH_LED_ON);
            mLedHandler.removeMessages(HANDLER_BREATH_LED_OFF);
        }
    }

    //start low power mechanism
    public void startLedLowPower() {
        // Stops breathing and the login blink before lighting red, since stopLoginExcLight turns
        // the LED off on write-node models and would otherwise undo the red.
        if (!sIsLowPowerLedOn) {
            Tracer.d(TAG, "low power, start red led light");
            sIsLowPowerLedOn = true;

            // stop breath light
            stopBreathLight();

            // stop login exception
            stopLoginExcLight();

            // first to turn on, help to light up LED
            LEDUtil.notififyLed(BaseApplication.getContext(), 0);

            // First OFF comes after 500 ms; from then on the handler alternates 500 ms on and 2000
            // ms off.
            mLedHandler.removeMessages(HANDLER_LOW_POWER_LED_OFF);
            mLedHandler.sendEmptyMessageDelayed(HANDLER_LOW_POWER_LED_OFF, 500);
        }
    }

    public void stopLedLowPower() {
        // Only the pending ticks are removed; the LED is left in whatever state the last tick set,
        // and callers such as chargingLedLight set the next state.
        if (sIsLowPowerLedOn) {
            Tracer.d(TAG, "low power, stop wred led light");
            sIsLowPowerLedOn = false;
            mLedHandler.removeMessages(HANDLER_LOW_POWER_LED_ON);
            mLedHandler.removeMessages(HANDLER_LOW_POWER_LED_OFF);
        }
    }

    //start login exception
    public void startLoginExcLight() {
        // In low power the login blink is never started, leaving the LED to the low-power pattern.
        if(NoscreenKeyManager.sIsLowPower){
            Tracer.d(TAG, "startLoginExcLight low power.......");
            return;
        }

        Tracer.d(TAG, "startLoginExcLight sLoginExcept: " + sLoginExcept);

        // Only on write-node models or the ZRK_T292 device, and only once until sLoginExcept is
        // cleared.
        if ((ModelManager.isControlLedByWriteNode() || Build.DEVICE.equals("ZRK_T292"))
                && !sLoginExcept) {
            sLoginExcept = true;
            stopBreathLight();
            LEDUtil.notififyLed(BaseApplication.getContext(), -1);

            // first to turn on, help to light up LED
            LEDUtil.notififyLed(BaseApplication.getContext(), 1);

            // Starts a 500 ms on, 500 ms off green loop that the handler keeps alive until low
            // power or stopLoginExcLight.
            mLedHandler.removeMessages(HANDLER_LOGIN_EXC_OFF);
            mLedHandler.sendEmptyMessageDelayed(HANDLER_LOGIN_EXC_OFF, 500);
        }

    }

    //stop login exception
    public void stopLoginExcLight() {
        if(NoscreenKeyManager.sIsLowPower){
            Tracer.d(TAG, "stopLoginExcLight low power.......");
            return;
        }

        Tracer.d(TAG, "stopLoginExcLight sLoginExcept: " + sLoginExcept);

        // The condition is uneven: on write-node models it always turns the LED off and clears the
        // flag, even when no login blink is running; on ZRK_T292 it acts only when the flag is
        // set.
        if (ModelManager.isControlLedByWriteNode()
                || (Build.DEVICE.equals("ZRK_T292") && sLoginExcept)) {
            sLoginExcept = false;
            LEDUtil.notififyLed(BaseApplication.getContext(), -1);
            mLedHandler.removeMessages(HANDLER_LOGIN_EXC_ON);
            mLedHandler.removeMessages(HANDLER_LOGIN_EXC_OFF);
        }
    }

    //audio recording start
    public void startAudioRecordingLedLight() {
        // Only on CL310A phones and not while charging or in low power; lights yellow now and
        // leaves the handler to alternate every 500 ms.
        if(CL310ReceiverManager.isCL310APhone()) {
            if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                LEDUtil.notififyLed(BaseApplication.getContext(), 9);
                mLedHandler.removeMessages(HANDLER_AUDIO_RECORDING_STOP);
                mLedHandler.sendEmptyMessageDelayed(HANDLER_AUDIO_RECORDING_STOP, 500);
            } else {
                Tracer.d(TAG, "charging or low power.......");
            }
        }
    }

    //audio recording end
    public void stopAudioRecordingLedLight(){
        // Removes both messages, since either may be pending depending on the phase of the blink.
        if(CL310ReceiverManager.isCL310APhone()) {
            if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                mLedHandler.removeMessages(HANDLER_AUDIO_RECORDING_START);
                mLedHandler.removeMessages(HANDLER_AUDIO_RECORDING_STOP);
            } else {
                Tracer.d(TAG, "charging or low power.......");
            }
        }
    }

    //video recording start
    public void startVideoRecordingLedLight(){
        // Same as the audio start but red; the handler then toggles it every 500 ms.
        if(CL310ReceiverManager.isCL310APhone()) {
            if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                LEDUtil.notififyLed(BaseApplication.getContext(), 0);
                mLedHandler.removeMessages(HANDLER_VIDEO_RECORDING_STOP);
                mLedHandler.sendEmptyMessageDelayed(HANDLER_VIDEO_RECORDING_STOP, 500);
            } else {
                Tracer.d(TAG, "charging or low power.......");
            }
        }
    }

    //video recording stop
    public void stopVideoRecordingLedLight(){
        // Turns the LED off and removes both messages so no pending tick lights red again.
        if(CL310ReceiverManager.isCL310APhone()) {
            if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                LEDUtil.notififyLed(BaseApplication.getContext(), -1);
                mLedHandler.removeMessages(HANDLER_VIDEO_RECORDING_START);
                mLedHandler.removeMessages(HANDLER_VIDEO_RECORDING_STOP);
            } else {
                Tracer.d(TAG, "charging or low power.......");
            }
        }
    }

    //picture capture start
    public void startPictureCaptureLedLight(){
        // Any queued START is removed and a new one is posted at once, so repeated calls in quick
        // succession give one flash per call instead of a backlog.
        if(CL310ReceiverManager.isCL310APhone()) {
            if(!BaseApplication.isCharging && !NoscreenKeyManager.sIsLowPower) {
                mLedHandler.removeMessages(HANDLER_PICTURE_CAPTURING_START);
                mLedHandler.sendEmptyMessage(HANDLER_PICTURE_CAPTURING_START);
            } else {
                Tracer.d(TAG, "charging or low power.......");
            }
        }
    }

}
