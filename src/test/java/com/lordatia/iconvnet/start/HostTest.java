/*
 * Tests SetHostActivity, reached from the login screen, and the management-platform link on that
 * screen. loginScreen starts the servers, grants permissions, pre-accepts the policy and launches,
 * then starts whatever activity the app opened; setHostScreen clicks the host key on it. A host is
 * accepted only when AT+check_server and a GetIPV02.php request both go through. The activity then
 * finishes and HostProperties stores the host. A host with no server behind it keeps the stored
 * host and shows a failure toast, and an empty entry is refused before any command goes out.
 */
package com.lordatia.iconvnet.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SetHostActivity;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.CustomEditText;
import com.lordatia.iconvnet.webview.ManagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** Setting the server host (checked with the server where the stand-ins listen) and opening the management platform from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private static Activity loginScreen() throws Exception {
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        // Pre-accepting the policy skips the policy dialog that a launch otherwise shows, as
        // LoginTest's policy tests show.
        SPSettingsUtils.savePolicyAllow(true);
        AppTestSupport.launch();
        // The wait's result is not checked; the launch is expected to open the login screen within
        // 5 seconds.
        AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000);
        return AppTestSupport.startNext();
    }

    /** The login screen's host key opens the host setting. */
    private static Activity setHostScreen(Activity register) {
        register.findViewById(R.id.btn_set_host).performClick();
        return AppTestSupport.startNext();
    }

    @Test
    public void newHostIsCheckedWithTheServerAndStored() throws Exception {
        Activity register = loginScreen();
        // Stores a different host first, so the final assert proves the entered host replaced it
        // rather than being there already.
        HostProperties.getInstance(register).saveHost("10.0.0.9:80");
        Activity setHost = setHostScreen(register);
        assertTrue(setHost instanceof SetHostActivity);
        ((CustomEditText) setHost.findViewById(R.id.ed_host)).setText(HttpStandIn.host());
        // Size of the request log before the click, so only requests caused by the click are
        // searched below.
        int before = HttpStandIn.requests().size();
        setHost.findViewById(R.id.btn_ok).performClick();

        // The activity finishing is the success signal; a failed check leaves it open, as the next
        // test shows.
        assertTrue(AppTestSupport.waitFor(setHost::isFinishing, 10000));
        assertTrue(PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+check_server") && c.contains(HttpStandIn.host())));
        assertTrue(HttpStandIn.requests().subList(before, HttpStandIn.requests().size()).stream()
                .anyMatch(r -> r.startsWith("/phpapi/GetIPV02.php")));
        assertEquals(HttpStandIn.host(), HostProperties.getInstance(setHost).loadHost(true));
    }

    @Test
    public void hostWhereNoServerListensFailsAndIsNotStored() throws Exception {
        Activity register = loginScreen();
        Activity setHost = setHostScreen(register);
        ((CustomEditText) setHost.findViewById(R.id.ed_host)).setText("127.0.0.1:9");
        setHost.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppTestSupport.waitFor(() -> setHost.getString(R.string.str_update_host_failure)
                .equals(AppTestSupport.latestToastText()), 5000));
        assertFalse(setHost.isFinishing());
        // The stored host is still the one in place before the attempt, not the refused entry.
        assertEquals(HttpStandIn.host(), HostProperties.getInstance(setHost).loadHost(true));
    }

    @Test
    public void emptyHostIsRefusedWithoutAskingTheServer() throws Exception {
        Activity register = loginScreen();
        Activity setHost = setHostScreen(register);
        ((CustomEditText) setHost.findViewById(R.id.ed_host)).setText("");
        // Command count before the click; an equal count afterwards proves no AT command, not even
        // check_server, was sent.
        int sent = PttServer.commands().size();
        setHost.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.waitFor(() -> false, 500);
        // Exactly one toast, the refusal, is shown.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(sent, PttServer.commands().size());
        assertFalse(setHost.isFinishing());
    }

    @Test
    public void managementPlatformOpensTheStoredHostsPage() throws Exception {
        Activity register = loginScreen();
        register.findViewById(R.id.goManagementPlatform).performClick();
        Activity platform = AppTestSupport.startNext();
        assertTrue(platform instanceof ManagementActivity);
        WebView page = platform.findViewById(R.id.webview);
        assertEquals("http://" + HttpStandIn.host() + "/ptt_org_new", shadowOf(page).getLastLoadedUrl());
    }
}
