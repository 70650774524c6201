package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.prevenloss.activity.PrevenLossHomeActivity;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** J51: the anti-loss phone (SIP calls only) logs in silently with the stored account or from the form. */
@RunWith(RobolectricTestRunner.class)
public class PrevenLossTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private static Activity start(String user, String password) throws Exception {
        ShadowBuild.setModel("V6Pro");
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        AppTestSupport.app().getSharedPreferences("latest_login_history", Context.MODE_PRIVATE).edit()
                .putString("userid", user).putString("password", password).commit();
        AppTestSupport.launch();
        AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000);
        return AppTestSupport.startNext();
    }

    @Test
    public void storedAccountLogsInSilentlyAndTheScreenWaitsForSip() throws Exception {
        Activity home = start("10021002", "654321");
        assertTrue(home instanceof PrevenLossHomeActivity);
        assertTrue(AppTestSupport.waitFor(() -> "1000102".equals(SipLoginAccountInfo.getUin()), 10000));
        // SIP registers from the keep-alive service, whose account-expiry check refuses this
        // account: the call screen stays in its "registering" state.
        assertTrue(AppTestSupport.waitFor(() -> home.findViewById(R.id.llPocOffline).getVisibility() == View.VISIBLE, 3000));
        assertEquals(View.GONE, home.findViewById(R.id.llIdleCallLayout).getVisibility());
    }

    @Test
    public void firstStartLogsInFromTheFormOntoTheAntiLossScreen() throws Exception {
        ShadowBuild.setModel("V6Pro");
        assertTrue(AppTestSupport.loginAfresh("10021002", "654321") instanceof PrevenLossHomeActivity);
    }
}
