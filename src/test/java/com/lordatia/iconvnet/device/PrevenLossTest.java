package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertTrue;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.prevenloss.activity.PrevenLossHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** J51: the anti-loss phone (SIP calls only) logs in from the form (the silent login with a stored account: LoginTest). */
@RunWith(RobolectricTestRunner.class)
public class PrevenLossTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void firstStartLogsInFromTheFormOntoTheAntiLossScreen() throws Exception {
        ShadowBuild.setModel("V6Pro");
        assertTrue(AppTestSupport.loginAfresh("10021002", "654321") instanceof PrevenLossHomeActivity);
    }
}
