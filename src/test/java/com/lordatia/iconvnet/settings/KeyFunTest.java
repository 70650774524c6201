/*
 * Checks that a +KeyFun push from PttServer changes what the right short-press broadcast does. A
 * full twelve-field list assigns 21 to f2_short, and the right short press then starts
 * DispatcherActivity with atcion_type 2. A six-field list must be ignored: after f2_short is set
 * to 31 directly, the same press starts nothing.
 */
package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ptt.PttServer;

/** The server assigns functions to the side keys ("KeyFun"); a key press then runs the assigned one. */
@RunWith(RobolectricTestRunner.class)
public class KeyFunTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /**
     * Clears leftover started activities, delivers the press straight to P23ReceiverManager, waits
     * up to 1 s for a start and returns it, or null when nothing started.
     */
    private static Intent pressRightShort() {
        while (shadowOf(AppTestSupport.app()).getNextStartedActivity() != null) {
            // screens that the login left
        }
        Intent press = new Intent(P23ReceiverManager.P23_FUN_RIGHT_SHORTPRESS);
        P23ReceiverManager.getInstance().onReceive(AppTestSupport.app(), press);
        AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 1000);
        return shadowOf(AppTestSupport.app()).getNextStartedActivity();
    }

    @Test
    public void pushedF2ShortCallsDispatcher() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // sos_long, sos_short, f3_long, f3_short, f2_long, f2_short (21: a video report to the dispatcher), f1_long, f1_short, 4 spare
        PttServer.push("+KeyFun:31,31,31,31,31,21,31,31,0,0,0,0");
        // The condition never holds, so this is a fixed half-second pause that lets the push be
        // handled before the press.
        AppTestSupport.waitFor(() -> false, 500);
        Intent started = pressRightShort();
        assertEquals(DispatcherActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("atcion_type", -1));
    }

    @Test
    public void shortKeyFunListIsIgnored() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // Sets a known value first, so a press that starts nothing shows that the short list did
        // not overwrite it.
        KeyFunManager.getInstance().updateKeyFun("f2_short", 31);
        PttServer.push("+KeyFun:31,31,31,31,31,21");
        AppTestSupport.waitFor(() -> false, 500);
        assertNull(pressRightShort());
    }
}
