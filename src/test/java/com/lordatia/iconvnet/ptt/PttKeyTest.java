/*
 * Checks that each hardware PTT source starts and ends a talk in Patrol, read back from
 * PttServer.talker. The sources are model-specific key broadcasts, with the model chosen through
 * ShadowBuild.setModel, and Bluetooth headset TALK events after a connection broadcast. A custom
 * key mapped on the settings screens is also tested, both normally and with the keys locked. Every
 * test first waits in homeInPatrol for Patrol to be active, since the talk goes to the active
 * group. talker returns 0 once no one holds the floor.
 */
package com.lordatia.iconvnet.ptt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Spinner;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import standin.ptt.PttServer;

/** Talk by a hardware PTT key: the vendor key broadcasts of a T320, a Bluetooth headset's TALK button, a custom key. */
@RunWith(RobolectricTestRunner.class)
public class PttKeyTest {

    private static final long ME = 1000101L;
    private static final long PATROL = 2001L;

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void t320PttKeyBroadcastsTalkInTheActiveGroup() throws Exception {
        // Set before login, unlike the tvz805 test below, which sets its model after the home
        // screen is up.
        ShadowBuild.setModel("T320");
        PttTalkTest.homeInPatrol();

        // Down and up are plain broadcasts to the app context; the wait checks that the server saw
        // the floor taken, not only the UI.
        AppTestSupport.app().sendBroadcast(new Intent("android.intent.action.PTT.down"));
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == ME, 5000));
        AppTestSupport.app().sendBroadcast(new Intent("android.intent.action.PTT.up"));
        // A talker of 0 means the release reached the server and no one holds Patrol's floor.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == 0, 5000));
    }

    @Test
    public void m6PttKeyBroadcastsTalkInTheActiveGroup() throws Exception {
        ShadowBuild.setModel("M6");
        PttTalkTest.homeInPatrol();

        // The M6 uses its own broadcast actions, not the T320's.
        AppTestSupport.app().sendBroadcast(new Intent("com.aoro.poc.key.down"));
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == ME, 5000));
        AppTestSupport.app().sendBroadcast(new Intent("com.aoro.poc.key.up"));
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == 0, 5000));
    }

    @Test
    public void bluetoothHeadsetTalkButtonTalksInTheActiveGroup() throws Exception {
        PttTalkTest.homeInPatrol();
        // The headset must first be reported connected.
        AppTestSupport.app().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        // An always-false condition makes a plain 300 ms pause, so the connection broadcast is
        // handled before the TALK events.
        AppTestSupport.waitFor(() -> false, 300);

        // A buttonState of 1 is the press and 0 the release.
        AppTestSupport.app().sendBroadcast(headsetTalk(1));
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == ME, 5000));
        AppTestSupport.app().sendBroadcast(headsetTalk(0));
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == 0, 5000));
    }

    /** Other settings, "customize" for the PTT key, the camera key pressed to set it; held on the home screen it talks. */
    @Test
    public void customPttKeyTalksFromTheHomeScreen() throws Exception {
        Activity home = PttTalkTest.homeInPatrol();
        SettingsActivity.launchActivity(home);
        // startNext returns the activity that launchActivity started.
        Activity settings = AppTestSupport.startNext();
        settings.findViewById(R.id.viewOtherItem).performClick();
        Activity other = AppTestSupport.startNext();
        ((Spinner) other.findViewById(R.id.customPttSpinner)).setSelection(1);
        // Both down and up are sent, so the key press that sets the custom key is complete.
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA));
        // Back twice returns from the other-settings and settings screens to the home screen.
        other.onBackPressed();
        settings.onBackPressed();
        // Back on the home screen (the key's release on the settings screen sent a "ptt off" of its own).
        AppTestSupport.waitFor(() -> false, 500);

        // On the home screen, the camera key now acts as the PTT key.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == ME, 5000));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA));
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == 0, 5000));
    }

    /** An M20 with its keys locked (Back held on the home screen): the custom PTT key talks, and its release ends the talk. */
    @Test
    public void customPttKeyReleaseEndsTheTalkWhileKeysAreLocked() throws Exception {
        Activity home = PttTalkTest.homeInPatrol();
        // The M20 (tvz805) is the model with the key lock; it is set once the home screen is up.
        ShadowBuild.setModel("tvz805");
        // Stores the camera key as the custom PTT key at position 1 directly, without going
        // through the settings screens as the test above does.
        com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils.saveCustomPttPos(1, KeyEvent.KEYCODE_CAMERA);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A Back down with a repeat count of 10 stands for Back held, which per the javadoc locks
        // the keys.
        home.dispatchKeyEvent(KeyEvent.changeTimeRepeat(back, back.getEventTime(), 10));
        try {
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
            assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == ME, 5000));
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA));
            assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == 0, 5000));
        } finally {
            // The same held-Back event is sent again whether or not the asserts passed.
            home.dispatchKeyEvent(KeyEvent.changeTimeRepeat(back, back.getEventTime(), 10));
        }
    }

    private static Intent headsetTalk(int buttonState) {
        // Builds a vendor-specific headset event with the args {"TALK", buttonState} and a
        // category made of the company-id category plus ".85".
        return new Intent(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
                .addCategory(BluetoothHeadset.VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY + ".85")
                .putExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS, new Object[]{"TALK", buttonState});
    }
}
