package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.dmr.DmrHolders;
import com.lordatia.iconvnet.tetra.sj.SJTetraHolder;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import standin.ptt.PttServer;
import standin.serial.RadioModule;

/**
 * The TR100 gateway. Its radio sub-types (DD02 / TETRA / common gateway) need the channels
 * 170.4402-170.4404; this build's channel is fixed to "170.1", so the serial bridge stays off and
 * the gateway screen and PTT key work on the PoC side only.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private static final long UID = 1000101L;

    @Before
    public void gatewayPhone() {
        ShadowBuild.setModel("TR100");
        DmrHolders.sInstance = null;
    }

    private static void key(String action) {
        AppTestSupport.app().sendBroadcast(new Intent(action));
    }

    @Test
    public void gatewayHomeShowsTheGroupWithTheRadioBridgeOff() throws Exception {
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        TextView group = home.findViewById(R.id.groupName);
        assertTrue(AppTestSupport.waitFor(() -> "Patrol".contentEquals(group.getText()), 3000));
        assertNull(DmrHolders.sInstance);
    }

    @Test
    public void pttKeyTransmitsToThePocGroupOnlyWhenTransmitIsOn() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        SPSettingsUtils.saveGatewayTransmit(true);
        key("android.intent.action.PTT.down");
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PttServer.activeGroup()) == UID, 3000));
        key("android.intent.action.PTT.up");
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PttServer.activeGroup()) == 0L, 3000));

        SPSettingsUtils.saveGatewayTransmit(false);
        key("android.intent.action.PTT.down");
        AppTestSupport.waitFor(() -> false, 1000);
        assertEquals(0L, PttServer.talker(PttServer.activeGroup()));
        key("android.intent.action.PTT.up");
    }
    /** The mic tile opens the DMR channel screen (DmrActivity) on the DD02 gateway only; with channel "170.1" it stays off. */
    @Test
    public void micTileOpensNoDmrScreenWithTheRadioBridgeOff() throws Exception {
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        shadowOf(AppTestSupport.app()).clearNextStartedActivities();
        home.findViewById(R.id.itemMic).performClick();
        AppTestSupport.waitFor(() -> false, 500);
        assertNull(shadowOf(AppTestSupport.app()).getNextStartedActivity());
        assertNull(DmrHolders.sInstance);
    }

    /** The SJ1 TETRA phone: its holder (made as the LED manager makes it) polls the radio's status on the serial port. */
    @Test
    public void sj1HolderPollsTheTetraRadioStatus() throws Exception {
        ShadowBuild.setModel("SJ1");
        SJTetraHolder.getInstance(AppTestSupport.app());
        assertTrue(AppTestSupport.waitFor(() -> RadioModule.received("/dev/ttyMT1").contains("AT+CCLK?"), 8000));
        SJTetraHolder.deInit();
    }
}
