/*
 * Tests how a logged-in session ends: KeepAliveService's expiry check being refused, a forced
 * logout pushed by PttServer, the user's own logout, and a RemoteSet push that pauses the account.
 * loginAndSettle logs in and waits for group 2001. relogin drains started activities until it
 * finds RegisterActivity and reports whether it was started with the RELOGIN login type. It keeps
 * that intent in sRelogin, which the forced-logout test uses to open the login screen. Each logout
 * is judged by AT+logout on PttServer, no logged-in uid, and SipLoginAccountInfo no longer being
 * valid.
 */
package com.lordatia.iconvnet.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.activity.PauseAccountActivity;
import com.lordatia.iconvnet.activity.RegisterActivity;
import com.lordatia.iconvnet.activity.UserInfomationActivity;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.services.KeepAliveService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** The session in the background, the account check, a forced logout and the user's logout. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void keepAliveServiceRunsTheExpiryCheckWhoseRefusalLogsOut() throws Exception {
        loginAndSettle();
        // Takes started services until KeepAliveService's intent turns up, skipping any others the
        // login started.
        Intent started = shadowOf(AppTestSupport.app()).getNextStartedService();
        while (started != null && !KeepAliveService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(AppTestSupport.app()).getNextStartedService();
        }
        assertNotNull("the login starts KeepAliveService", started);
        // Request count before the service starts, so only its own deviceLogin request is searched
        // below.
        int before = HttpStandIn.requests().size();
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class, started)
                .create().startCommand(0, 1);

        // Each poll of relogin drains the started-activity queue, so the login intent is consumed
        // once it has been found.
        assertTrue(AppTestSupport.waitFor(() -> relogin(), 15000));
        // The service ran in the foreground, as its last foreground notification shows.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(HttpStandIn.requests().subList(before, HttpStandIn.requests().size()).stream()
                .anyMatch(r -> r.startsWith("/cgi-bin/deviceLogin")));
        assertTrue(PttServer.commands().contains("AT+logout"));
        assertEquals(0L, PttServer.loggedInUid());
        assertFalse(SipLoginAccountInfo.isValid());
        service.destroy();
    }

    @Test
    public void forcedLogoutByTheServerShowsLoginAgain() throws Exception {
        loginAndSettle();
        PttServer.pushForceLogout();
        assertTrue(AppTestSupport.waitFor(() -> relogin(), 10000));
        assertFalse(SipLoginAccountInfo.isValid());
        // The login screen tells why: logged in on another device.
        Activity login = Robolectric.buildActivity(RegisterActivity.class, sRelogin).setup().get();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 2000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // LoginTest.texts collects the dialog window's shown texts, which must include the
        // multi-login message.
        assertTrue(LoginTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(login.getString(R.string.str_mutilogin_dialog_message)));
    }

    @Test
    public void userLogsOutFromTheProfileScreen() throws Exception {
        loginAndSettle();
        Activity profile = Robolectric.buildActivity(UserInfomationActivity.class).setup().get();
        profile.findViewById(R.id.tvLogout).performClick();
        assertTrue(AppTestSupport.waitFor(() -> relogin(), 10000));
        // The logout also sends AT+SetUserStatus=0, and contains needs this exact string.
        assertTrue(PttServer.commands().contains("AT+SetUserStatus=0,"));
        assertTrue(PttServer.commands().contains("AT+logout"));
        assertEquals(0L, PttServer.loggedInUid());
        assertFalse(SipLoginAccountInfo.isValid());
    }

    /** RemoteSet's second field (remoteStop) pauses the account: the phone says so and opens the pause screen. */
    @Test
    public void accountPausedByTheServerIsToldAndLocked() throws Exception {
        loginAndSettle();
        // Eighteen comma-separated fields, all 0 except the second, so only remoteStop is set.
        PttServer.push("+RemoteSet:0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        String pause = AppTestSupport.app().getString(R.string.str_your_account_pause);
        assertTrue(AppTestSupport.waitFor(() -> pause.equals(AppTestSupport.latestToastText()), 5000));
        Intent next = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        // Skips other started activities until the one with action
        // android.intent.action.PAUSE_APP.
        while (!"android.intent.action.PAUSE_APP".equals(next.getAction())) {
            next = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        }
        // The intent is resolved through its action, so the app's manifest has to map that action
        // to PauseAccountActivity.
        ResolveInfo screen = AppTestSupport.app().getPackageManager().resolveActivity(next, 0);
        assertEquals(PauseAccountActivity.class.getName(), screen.activityInfo.name);
        Activity shown = Robolectric.buildActivity(PauseAccountActivity.class, next).setup().get();
        // The pause screen repeats the toast's text in errorTip.
        assertEquals(pause, ((TextView) shown.findViewById(R.id.errorTip)).getText().toString());
    }

    /**
     * Set by relogin whenever it finds the login intent, and read by the forced-logout test to
     * build RegisterActivity.
     */
    private static Intent sRelogin;

    /** Logs in and waits until the server's replies to the login are handled (the default group entered). */
    private static void loginAndSettle() throws Exception {
        assertTrue(AppTestSupport.login("10011001", "123456") instanceof HomeActivity);
        assertTrue(AppTestSupport.waitFor(() -> PttServer.activeGroup() == 2001L, 5000));
    }

    /** The login screen was started again after a logout. */
    private static boolean relogin() {
        Intent next;
        // Consumes intents one at a time and drops those that don't match, so a later call only
        // sees newer starts.
        while ((next = shadowOf(AppTestSupport.app()).getNextStartedActivity()) != null) {
            // An intent with no component, such as one addressed only by action, is skipped
            // without being read.
            if (next.getComponent() != null && RegisterActivity.class.getName().equals(next.getComponent().getClassName())) {
                sRelogin = next;
                // True only when the extra equals RELOGIN's toString; any other RegisterActivity
                // start returns false, and that intent is already consumed.
                return RegisterActivity.LOGIN_TYPE.RELOGIN.toString().equals(next.getStringExtra(RegisterActivity.EXTRA_LOGIN_TYPE));
            }
        }
        return false;
    }
}
