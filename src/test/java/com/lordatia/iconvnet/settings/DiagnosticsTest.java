/*
 * Covers two hidden diagnostic paths after a fresh login. Ten taps on the version row open
 * SetLogIpActivity, whose auto-test switch must set both the stored flag and PttTestManager's
 * flag, and a PTT-on command must then reach PttServer. The switch is clicked again in a finally
 * block, so the auto test never stays on after the test. Ten F1 short-press broadcasts fed to
 * GlobalReceiverManager enter write-code mode, which must emit the IP and APN broadcasts built
 * from the server's answer for the IMEI, and five more presses leave it.
 */
package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SetLogIpActivity;
import com.lordatia.iconvnet.activity.VersionSettingsActivity;
import com.lordatia.iconvnet.controller.data.WriteCodeModeManager;
import com.lordatia.iconvnet.global.PttTestManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ptt.PttServer;

/** The hidden test switches and the over-the-air code-writing mode. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void hiddenAutoTestPressesPttByItself() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity version = Robolectric.buildActivity(VersionSettingsActivity.class).setup().get();
        // Drains the started-activity queue, so the next getNextStartedActivity call sees only
        // what the version taps start.
        while (shadowOf(AppTestSupport.app()).getNextStartedActivity() != null) {
            // screens that the login left
        }
        // Ten taps are the count the hidden screen needs, as the assertion on the next started
        // activity checks.
        for (int i = 0; i < 10; i++) {
            version.findViewById(R.id.soVersionItem).performClick();
        }
        assertEquals(SetLogIpActivity.class.getName(),
                shadowOf(version).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the started intent, so the hidden screen is built directly.
        Activity hidden = Robolectric.buildActivity(SetLogIpActivity.class).setup().get();
        hidden.findViewById(R.id.viewAutoTestEnable).performClick();
        try {
            assertTrue(SPSettingsUtils.loadAutoTest());
            assertTrue(PttTestManager.getInstance().getPttTest());
            // The test presses PTT 10 s after it starts.
            assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().contains("AT+ptt=on,"), 15000));
        } finally {
            // The second click switches the auto test off even when an assertion above fails, so
            // later tests do not start with it running.
            hidden.findViewById(R.id.viewAutoTestEnable).performClick();
        }
        assertFalse(PttTestManager.getInstance().getPttTest());
    }

    /**
     * Searches the recorded broadcasts from the newest back, so when an action was sent more than
     * once the latest intent wins; returns null when the action was never sent.
     */
    private static Intent sent(String action) {
        List<Intent> all = shadowOf(AppTestSupport.app()).getBroadcastIntents();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (action.equals(all.get(i).getAction())) {
                return all.get(i);
            }
        }
        return null;
    }

    /**
     * Ten F1 presses enter the code-writing mode: on the network it asks the vendor's device-info server for this
     * phone's parameters (by its IMEI) and writes the APN and the server address to the system (the vendor
     * broadcasts); five more presses leave it.
     */
    @Test
    public void f1PressesWriteThePhonesApnAndServer() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // The phone's IMEI, one that the vendor's server has parameters for.
        shadowOf((TelephonyManager) AppTestSupport.app().getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "864120000000017");
        Intent f1 = new Intent(GlobalReceiverManager.ACTION_F1_SHORTPRESS);
        for (int i = 0; i < 10; i++) {
            GlobalReceiverManager.getInstance().onReceive(AppTestSupport.app(), f1);
        }
        assertTrue(WriteCodeModeManager.getInstance().isWriteCodeMode());

        // The broadcasts follow the device-info server's answer, so this waits up to 5 s before
        // reading their extras.
        assertTrue(AppTestSupport.waitFor(() -> sent("com.dfl.ip") != null, 5000));
        assertEquals("192.168.3.66", sent("com.dfl.ip").getStringExtra("dns"));
        Intent apn = sent("com.freeme.intent.action.ACTION_SET_APN");
        assertEquals("cmiot", apn.getStringExtra("apn"));
        assertEquals("ptt", apn.getStringExtra("name"));
        assertEquals("pw1", apn.getStringExtra("password"));

        for (int i = 0; i < 5; i++) {
            GlobalReceiverManager.getInstance().onReceive(AppTestSupport.app(), f1);
        }
        assertFalse(WriteCodeModeManager.getInstance().isWriteCodeMode());
        // Leaving the mode still keeps the stored entered-write-code flag set.
        assertTrue(SPSettingsUtils.loadEnterWriteCode());
    }
}
