/*
 * Exercises KeepAliveService's heartbeat and how the server link reacts to losing the network. It
 * counts AT+WakeUp commands and watches JNIMediaManager.mIsSocketConnected. The heartbeat test
 * picks the KeepAliveService intent out of the services the login started and runs it through a
 * ServiceController, so the service gets the same intent the app sent. The second test clears the
 * active network and broadcasts the change, expecting disconnection and no logged-in uid. It then
 * reconnects Wi-Fi and expects the same uid back, with group 2001 active.
 */
package com.lordatia.iconvnet.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.zenbeza.controller.media.JNIMediaManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import standin.ptt.PttServer;

/** The keep-alive service's heartbeat wakes the server link every six seconds; the link follows the network. */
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
        // Takes started services one by one until KeepAliveService's intent turns up; if none
        // matches, started ends as null and the next assert reports it.
        do {
            started = shadowOf(AppTestSupport.app()).getNextStartedService();
        } while (started != null && !KeepAliveService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("the login starts KeepAliveService", started);
        long before = wakeUps();
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class, started)
                .create().startCommand(0, 1);
        // the first beat at once, the next one six seconds (main looper time) later
        assertTrue(AppTestSupport.waitFor(() -> wakeUps() >= before + 2, 20000));
        // Destroys the service before the @After hook ends the session.
        service.destroy();
    }

    /** The phone loses its network: the link drops and the app shows offline; when it returns, the library logs back in. */
    @Test
    public void linkDropsWithTheNetworkAndLogsBackInWhenItReturns() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        assertTrue(AppTestSupport.waitFor(() -> JNIMediaManager.mIsSocketConnected, 5000));
        // A null active network is how ConnectivityManager reports no connection; the broadcast
        // that follows makes receivers read that state.
        shadowOf((ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppTestSupport.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppTestSupport.waitFor(() -> !JNIMediaManager.mIsSocketConnected, 8000));
        // Zero means PttServer sees nobody logged in after the drop.
        assertEquals(0L, PttServer.loggedInUid());

        AppTestSupport.connectWifi();
        AppTestSupport.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reconnecting alone isn't enough: the same poll also needs group 2001 active again, which
        // shows the login finished and the group was entered again.
        assertTrue(AppTestSupport.waitFor(() -> JNIMediaManager.mIsSocketConnected && PttServer.activeGroup() == 2001L, 10000));
        assertEquals(1000101L, PttServer.loggedInUid());
    }
}
