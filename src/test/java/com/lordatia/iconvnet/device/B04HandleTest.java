/*
 * Runs the app as a T320 and drives it through the B04 handle's serial port. Each test writes raw
 * key frames to /dev/ttyMT0 through RadioModule as if the handle sent them. It then waits for one
 * of three effects: this user talking in PttServer's active group, a started AudioRecordActivity,
 * or a camera-on frame written back to the port followed by the photo screen. Before each test the
 * static singletons of SeriaPort, B04Holder and NoscreenKeyManager are cleared and the user logs
 * in again. Only after that does the headset-plug broadcast open the port anew; handleKey depends
 * on that order.
 */
package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.AudioRecordActivity;
import com.lordatia.iconvnet.activity.VideoRecordActivity;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.seriaport.B04Holder;
import com.zenbeza.dmr.seriaport.SeriaPort;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import standin.ptt.PttServer;
import standin.serial.RadioModule;

/** The B04 handle on /dev/ttyMT0 drives talk and recording. */
@RunWith(RobolectricTestRunner.class)
public class B04HandleTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /**
     * One port serves every test; frames go in through RadioModule.send, and the app's replies are
     * read back through RadioModule.received.
     */
    private static final String PORT = "/dev/ttyMT0";
    /**
     * The id PttServer reports as talker when this login talks.
     */
    private static final long UID = 1000101L;

    @Before
    public void t320WithHandlePluggedIn() throws Exception {
        ShadowBuild.setModel("T320");
        // A new process on this device: the serial port, its holders and the headset watch start afresh.
        ReflectionHelpers.setStaticField(SeriaPort.class, "sInstance", null);
        // The port's static enable flag is reset along with its instance, so the port opens as on
        // first use.
        ReflectionHelpers.setStaticField(SeriaPort.class, "mIsPortEnable", false);
        ReflectionHelpers.setStaticField(B04Holder.class, "sInstance", null);
        ReflectionHelpers.setStaticField(NoscreenKeyManager.class, "instance", null);
        // The receivers are held statically; cleared, NoscreenKeyManager registers them again on
        // this test's application.
        ReflectionHelpers.setStaticField(NoscreenKeyManager.class, "mHeadSetReceiver", null);
        ReflectionHelpers.setStaticField(NoscreenKeyManager.class, "mBatteryBroadcastReceiver", null);
        AppTestSupport.loginAfresh("10011001", "123456");
        // The handle is a wired accessory: plugging it in opens its serial port.
        AppTestSupport.app().sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // The condition never holds, so waitFor only lets a second pass while the plug broadcast
        // opens the port.
        AppTestSupport.waitFor(() -> false, 1000);
    }

    /**
     * Turns two hex digits into one byte each and writes the bytes to the handle's port. For
     * example, "7E0211EF" gives the four bytes 0x7E, 0x02, 0x11, 0xEF. With an odd-length string,
     * the integer division drops the last digit.
     */
    private static void handleKey(String hexFrame) {
        byte[] b = new byte[hexFrame.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hexFrame.substring(2 * i, 2 * i + 2), 16);
        }
        RadioModule.send(PORT, b);
    }

    @Test
    public void handlePttTalksInTheActiveGroup() {
        // Frames are handled asynchronously, so each effect is awaited for up to 5 s rather than
        // checked at once.
        handleKey("7E0211EF");
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PttServer.activeGroup()) == UID, 5000));
        handleKey("7E0289EF");
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PttServer.activeGroup()) != UID, 5000));
    }

    @Test
    public void handleRecordKeyOpensTheAudioRecorder() {
        // Earlier starts are cleared so the next started activity can only come from the key
        // frame.
        shadowOf(AppTestSupport.app()).clearNextStartedActivities();
        handleKey("7E0202EF");
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000));
        assertEquals(AudioRecordActivity.class.getName(),
                shadowOf(AppTestSupport.app()).getNextStartedActivity().getComponent().getClassName());
    }
    /** The camera key powers the handle's camera and opens the phone's camera screen for a quick photo. */
    @Test
    public void handleCameraKeyOpensThePhotoScreen() {
        shadowOf(AppTestSupport.app()).clearNextStartedActivities();
        // Two frames go in one write; the test needs both the camera-on frame back at the port and
        // a started screen.
        handleKey("7E0205EF7E0215EF");
        // RadioModule.received lists what the app wrote to the port; a frame starting with
        // B04_UVC_ON shows the handle's camera was switched on.
        assertTrue(AppTestSupport.waitFor(() -> RadioModule.received(PORT).stream().anyMatch(f -> f.startsWith(B04Holder.B04_UVC_ON)), 5000));
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000));
        // startNext builds the activity whose start was just awaited, so its intent and views can
        // be inspected.
        Activity camera = AppTestSupport.startNext();
        assertTrue(camera instanceof VideoRecordActivity);
        // Photo mode shows the camera button and hides the record button, as the next two
        // assertions check.
        assertEquals("type_pic_fast", camera.getIntent().getStringExtra("ask_type"));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camerabutton).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.recordbutton).getVisibility());
    }
}
