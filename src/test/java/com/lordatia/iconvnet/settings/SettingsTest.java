/*
 * Covers stored settings after a fresh login. Toggling the PTT-end tone must store the flipped
 * value and send a SetTone whose third field matches it. Toggling vibration stores locally and
 * sends no new SetTone. The version screen, reached from SettingsActivity, must show the media
 * library's version, and ten taps on its build-time row open the heartbeat screen, where entering
 * 90 stores 60000.
 */
package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SetHeartBeatActivity;
import com.lordatia.iconvnet.activity.SettingsActivity;
import com.lordatia.iconvnet.activity.VersionSettingsActivity;
import com.lordatia.iconvnet.activity.WarningToneSettings;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ptt.PttServer;

/** Tone, vibration and heartbeat settings are stored and the tones are pushed to the PTT server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /** SetTone's third field is the end-of-talk tone (the app sends "all off, ptt start, ptt end, ..."). */
    private static String pttEndToneAtServer() {
        // Splits the SetTone value PttServer holds on commas; index 2 is the third field.
        return PttServer.setting("SetTone").split(",")[2];
    }

    @Test
    public void pttEndToneSwitchIsStoredAndSent() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity tones = Robolectric.buildActivity(WarningToneSettings.class).setup().get();
        // The prior value is read from preferences with the screen's default, so the test works
        // whichever way the switch starts.
        boolean before = SPSettingsUtils.loadPttEndTone(WarningToneSettings.DEF_PTTEND_TONE);
        tones.findViewById(R.id.viewPTTEnd).performClick();
        // The login's remote settings sent the tones already: wait for the switched one.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.setting("SetTone") != null
                && (before ? "0" : "1").equals(pttEndToneAtServer()), 3000));
        assertEquals(!before, SPSettingsUtils.loadPttEndTone(WarningToneSettings.DEF_PTTEND_TONE));
    }

    @Test
    public void vibrationSwitchIsStoredOnlyLocally() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity tones = Robolectric.buildActivity(WarningToneSettings.class).setup().get();
        boolean before = SPSettingsUtils.loadVibrator();
        // Counts SetTone commands before the click; an equal count afterwards shows the vibration
        // switch sent none.
        long tonesSent = PttServer.commands().stream().filter(c -> c.startsWith("AT+SetTone=")).count();
        tones.findViewById(R.id.viewVibratorItem).performClick();
        // A fixed 300 ms pause lets any command arrive before counting again.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(!before, SPSettingsUtils.loadVibrator());
        assertEquals(tonesSent, PttServer.commands().stream().filter(c -> c.startsWith("AT+SetTone=")).count());
    }

    /** The Version screen, opened from the settings, shows the media library's version (its answer to "ver"). */
    @Test
    public void versionScreenShowsLibraryVersionAndHiddenHeartbeatScreenClamps() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Empties the start queue, so the version click's start is the next one recorded.
        while (shadowOf(AppTestSupport.app()).getNextStartedActivity() != null) {
            // screens that the login left
        }
        settings.findViewById(R.id.viewVersionItem).performClick();
        Activity version = AppTestSupport.startNext();
        assertTrue(version instanceof VersionSettingsActivity);
        assertEquals("standin-1.0", ((TextView) version.findViewById(R.id.soVersionItem)
                .findViewById(R.id.viewSummary)).getText().toString());
        // Ten taps on the build-time row open the hidden heartbeat screen; Robolectric only
        // records that start, so the screen is built below.
        for (int i = 0; i < 10; i++) {
            version.findViewById(R.id.buildTimeItem).performClick();
        }
        assertEquals(SetHeartBeatActivity.class.getName(),
                shadowOf(version).getNextStartedActivity().getComponent().getClassName());
        Activity heartbeat = Robolectric.buildActivity(SetHeartBeatActivity.class).setup().get();
        ((com.lordatia.iconvnet.views.CustomEditText) heartbeat.findViewById(R.id.edHeartBeat)).setText("90");
        heartbeat.findViewById(R.id.btn_ok).performClick();
        // The entered 90 is stored as 60000, the clamped value the test name refers to.
        assertEquals(60000, SPSettingsUtils.loadHeartBeatInterval());
    }
}
