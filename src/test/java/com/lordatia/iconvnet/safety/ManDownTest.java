/*
 * Exercises ManDownManager through its real inputs: a login with an active group, the server's key
 * assignment, a side-key broadcast to P23ReceiverManager, and accelerometer events sent through
 * Robolectric's SensorManager shadow. Each test resets the manager singleton and both switches to
 * off, so the key press is what turns detection on. Samples are then fed one second of looper time
 * apart. An alarm shows up as an AlarmCall command for the active group, with type 4 for man-down
 * and 5 for the static alarm, as the tests use them.
 */
package com.lordatia.iconvnet.safety;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.ManDownManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.ptt.PttServer;

/**
 * The man-down and the static alarm, switched on by the side keys that the server assigned them to (their settings
 * entries are hidden for this package) and fed by the accelerometer.
 */
@RunWith(RobolectricTestRunner.class)
public class ManDownTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    /**
     * The active group id captured at login, which alarmCall looks for in the command.
     */
    private long gid;

    @Before
    public void phoneWithAccelerometer() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        assertTrue(AppTestSupport.waitFor(() -> ConferencesHolder.getActivedConferenceID() != 0, 5000));
        gid = ConferencesHolder.getActivedConferenceID();
        // A new manager is built on its next use, so no carry or fall state survives from an
        // earlier test.
        ReflectionHelpers.setStaticField(ManDownManager.class, "sInstance", null);
        SPSettingsUtils.saveManDownSwitchStatus(false);
        SPSettingsUtils.saveStaticAlarmSwitchStatus(false);
        sensors = shadowOf((SensorManager) AppTestSupport.app().getSystemService(Context.SENSOR_SERVICE));
        // Added before the key switches detection on, so the manager finds an accelerometer to
        // register with.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    /** One accelerometer sample, then a second of the phone's time. */
    private void sample(float x, float y, float z) {
        // The listener takes at most one sample a second by the wall clock, which the looper's clock does not move.
        Object manager = ReflectionHelpers.getStaticField(ManDownManager.class, "sInstance");
        // Backdating the last sample time by one second lets every call pass the once-a-second
        // gate, however fast the test runs.
        ReflectionHelpers.setField(manager, "mAccelorLastTime", System.currentTimeMillis() - 1000);
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build();
        sensors.sendSensorEventToListeners(event);
        // Advances the looper clock, which drives the manager's timed steps, such as the stay time
        // and the static alarm's five minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The server puts the man-down switch (23) on F2 short and the static alarm switch (24) on F2 long; one is pressed. */
    private static void switchOnWithKey(String press) {
        PttServer.push("+KeyFun:31,31,31,31,24,23,31,31,0,0,0,0");
        // A fixed half-second pause, so the key assignment is applied before the press is
        // broadcast.
        AppTestSupport.waitFor(() -> false, 500);
        P23ReceiverManager.getInstance().onReceive(AppTestSupport.app(), new Intent(press));
    }

    private boolean alarmCall(int type) {
        // Both the type and the group must follow AlarmCall, and any fields after the group are
        // ignored.
        return PttServer.commands().stream().anyMatch(c -> c.contains("AlarmCall=" + type + "," + gid));
    }

    @Test
    public void fallingAfterWalkingRaisesTheManDownAlarm() {
        SPSettingsUtils.saveManDownStayTime(0);
        switchOnWithKey(P23ReceiverManager.P23_FUN_RIGHT_SHORTPRESS);
        for (int s = 0; s < 70; s++) {       // carried upright while walking
            // y alternates between 9.8 and 8.8, so the readings vary like steps while gravity
            // stays on the upright axis.
            sample(0.5f, s % 2 == 0 ? 9.8f : 8.8f, 1f);
        }
        // Seventy seconds of being carried upright must not raise the alarm by itself.
        assertFalse(alarmCall(4));
        Object manager = ReflectionHelpers.getStaticField(ManDownManager.class, "sInstance");
        // The message reports mCurState, so a failure shows which state the manager reached
        // instead of being carried.
        assertTrue("carried: state " + ReflectionHelpers.getField(manager, "mCurState"),
                (Boolean) ReflectionHelpers.getField(manager, "mHasCarry"));
        for (int s = 0; s < 8; s++) {        // lying flat
            // Gravity on z, with x and y at 0, reads as the phone lying flat.
            sample(0f, 0f, 9.8f);
        }
        assertTrue(PttServer.commands().toString(), AppTestSupport.waitFor(() -> alarmCall(4), 5000));
    }

    @Test
    public void standingUpAfterTheWarningStartsDetectionOver() {
        SPSettingsUtils.saveManDownStayTime(0);
        switchOnWithKey(P23ReceiverManager.P23_FUN_RIGHT_SHORTPRESS);
        for (int s = 0; s < 70; s++) {       // carried upright while walking
            sample(0.5f, s % 2 == 0 ? 9.8f : 8.8f, 1f);
        }
        sample(0f, 0f, 9.8f);                // down for two samples: the warning
        sample(0f, 0f, 9.8f);
        sample(0.5f, 9.8f, 1f);              // up again
        for (int s = 0; s < 3; s++) {        // briefly down, shorter than the stay time
            sample(0f, 0f, 9.8f);
        }
        // A fixed second for any pending alarm to be sent before the negative check.
        AppTestSupport.waitFor(() -> false, 1000);
        assertFalse(alarmCall(4));
    }

    @Test
    public void lyingStillRaisesTheStaticAlarmOnlyAfterFiveMinutes() {
        SPSettingsUtils.saveStaticAlarmStayTime(0);
        switchOnWithKey(P23ReceiverManager.P23_FUN_RIGHT_LONGPRESS);
        sample(0f, 0f, 9.8f);
        // One flat sample plus 240 s of looper time makes 241 s, which is under five minutes, so
        // no static alarm is expected yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        AppTestSupport.waitFor(() -> false, 500);
        assertFalse(alarmCall(5));
        // Another 70 s brings the total to 311 s, past five minutes, so the alarm must follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertTrue(AppTestSupport.waitFor(() -> alarmCall(5), 5000));
    }
}
