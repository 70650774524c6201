package com.lordatia.iconvnet.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.controller.services.KeepAliveService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import standin.ptt.PttServer;

/** J9: the keep-alive service's heartbeat wakes the server link every six seconds while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private static long wakeUps() {
        return PttServer.commands().stream().filter(c -> c.startsWith("AT+WakeUp")).count();
    }

    @Test
    public void heartbeatWakesTheServerLinkEverySixSeconds() throws Exception {
        assertTrue(AppTestSupport.loginAfresh("10011001", "123456") instanceof HomeActivity);
        Intent started;
        do {
            started = shadowOf(AppTestSupport.app()).getNextStartedService();
        } while (started != null && !KeepAliveService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("the login starts KeepAliveService", started);
        long before = wakeUps();
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class, started)
                .create().startCommand(0, 1);
        // the first beat at once, the next one six seconds (main looper time) later
        assertTrue(AppTestSupport.waitFor(() -> wakeUps() >= before + 2, 20000));
        service.destroy();
    }
}
