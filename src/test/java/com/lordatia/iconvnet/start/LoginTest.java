/*
 * Covers the way from launch to a logged-in home screen in several variants, each driven through
 * AppTestSupport. Each is judged by the commands PttServer received, the requests HttpStandIn
 * logged and the activities the app started. The first test resets static fields by reflection to
 * act like a fresh process, then checks that nothing starts, and the media library has no
 * callback, until the privacy policy is accepted. Device models set with ShadowBuild choose the
 * special paths: P2000 logs in by device, and V6Pro logs in silently with the stored account.
 * groupNames and texts read the group holder and a view tree's visible text for the asserts.
 */
package com.lordatia.iconvnet.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.activity.RegisterActivity;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.services.AutoLoginManager;
import com.lordatia.iconvnet.controller.services.SilenLoginManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.prevenloss.activity.PrevenLossHomeActivity;
import com.lordatia.iconvnet.utils.QrResultUtil;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.dialog.PolicyDialog;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.zxing.client.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** Opening the app, logging in by account, by QR code, by the device (no-screen), silently, and the UDP routing. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void firstStartAsksPolicyThenInitialisesAndOpensLogin() throws Exception {
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        // A fresh process: the application has not been initialised and the media library has no callback.
        ReflectionHelpers.setStaticField(BaseApplication.class, "sIsAppInitialed", false);
        ReflectionHelpers.setStaticField(JNIMediaManager.class, "instance", null);
        // After release, the test expects PttServer's sCallback to stay null until the policy is
        // accepted.
        PttServer.release();

        AppTestSupport.launch();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PolicyDialog && policy.isShowing());
        // No activity starts while the policy dialog is waiting for an answer.
        assertNull(shadowOf(AppTestSupport.app()).peekNextStartedActivity());
        assertNull(ReflectionHelpers.getStaticField(PttServer.class, "sCallback"));

        policy.findViewById(R.id.btn_agree_policy).performClick();
        assertTrue(SPSettingsUtils.loadPolicyAllow());
        Object media = ReflectionHelpers.getStaticField(JNIMediaManager.class, "instance");
        assertTrue(media != null);
        // Accepting the policy creates the JNIMediaManager instance and registers that same object
        // as PttServer's callback.
        assertSame(media, ReflectionHelpers.getStaticField(PttServer.class, "sCallback"));
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000));
        assertTrue(AppTestSupport.startNext() instanceof RegisterActivity);
    }

    @Test
    public void knownAccountReachesHomeWithItsGroups() throws Exception {
        Activity home = AppTestSupport.login("10011001", "123456");
        assertTrue(home instanceof HomeActivity);
        assertTrue(AccountHolder.sIsLoginSucc);
        assertEquals(1000101L, PttServer.loggedInUid());
        // Groups arrive after the login, so the first name is polled; once it is there, Patrol is
        // expected present and Night Shift absent for this account.
        assertTrue(AppTestSupport.waitFor(() -> groupNames().contains("Gate Team"), 5000));
        assertTrue(groupNames().contains("Patrol"));
        assertFalse(groupNames().contains("Night Shift"));
        // The screen's text is polled separately, because the list is drawn only after the holder
        // has filled.
        assertTrue(AppTestSupport.waitFor(() -> texts(home.getWindow().getDecorView()).contains("Patrol"), 5000));
        // Readable at sight: no tab carries a count of 0, and the group page's rows are on the screen whole.
        assertFalse(texts(home.findViewById(R.id.viewTopNavigateBar)).contains("0"));
        View row = AppTestSupport.find(home.getWindow().getDecorView(), v -> v.getId() == R.id.itemView
                && texts(v).stream().anyMatch(t -> t.startsWith("Gate Team")));
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when no part of the row is visible, and a visible
        // height equal to the row's own height means none of it is clipped.
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
        // The UDP-only line is off in this build (channel "170.1"): the login went over check_server, not ex_login.
        assertFalse(ModelManager.onlyUseUdpNet());
        // check_server present and ex_login absent together show which login path ran.
        assertTrue(PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+check_server")));
        assertFalse(PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+ex_login")));
    }

    @Test
    public void wrongPasswordAndUnknownAccountShowTheirErrors() throws Exception {
        // With a wrong password the app stays on RegisterActivity and fills error_tip.
        Activity screen = AppTestSupport.login("10011001", "wrong1");
        assertTrue(screen instanceof RegisterActivity);
        TextView tip = screen.findViewById(R.id.error_tip);
        assertTrue(AppTestSupport.waitFor(() -> tip.getText().length() > 0, 10000));
        assertEquals(screen.getString(R.string.main_account_or_psw_errror), tip.getText().toString());

        ((TextView) screen.findViewById(R.id.ed_account)).setText("55554444");
        ((TextView) screen.findViewById(R.id.ed_password)).setText("123456");
        // btn_activate submits the form again without a new launch.
        screen.findViewById(R.id.btn_activate).performClick();
        assertTrue(AppTestSupport.waitFor(() -> tip.getText().length() > 0, 10000));
        assertEquals(screen.getString(R.string.main_account_account_not_exit), tip.getText().toString());
        // Neither failed attempt leaves anyone logged in on PttServer.
        assertEquals(0L, PttServer.loggedInUid());
    }

    @Test
    public void scannedQrCodeFillsTheFormAndSetsTheHost() throws Exception {
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        // Stores a different host so the later assert shows that the QR code replaced it.
        HostProperties.getInstance(AppTestSupport.app()).saveHost("10.0.0.9:80");
        AppTestSupport.launch();
        AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000);
        Activity register = AppTestSupport.startNext();

        register.findViewById(R.id.tvScanCode).performClick();
        // The scanner is started for a result; its intent is kept here so the test can answer it
        // below.
        Intent scan = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // What the scanner returns for the code it read (it needs a camera frame to read one).
        String port = HttpStandIn.host().split(":")[1];
        // The payload is semicolon-separated fields: H host, A account, P password and PORT port;
        // the asserts below show where each one ends up.
        Intent result = QrResultUtil.encoderQrResult("H:localhost;A:10021002;P:654321;PORT:" + port);
        int before = HttpStandIn.requests().size();
        // Passes RegisterActivity.SCAN_QRCODE_RESULT_CODE as the result code, together with the
        // encoded result intent.
        shadowOf(register).receiveResult(scan, RegisterActivity.SCAN_QRCODE_RESULT_CODE, result);

        assertEquals("10021002", ((TextView) register.findViewById(R.id.ed_account)).getText().toString());
        assertEquals("654321", ((TextView) register.findViewById(R.id.ed_password)).getText().toString());
        // The stored host joins H and PORT: H:localhost with PORT:8080 gives localhost:8080.
        assertEquals("localhost:" + port, HostProperties.getInstance(register).loadHost(true));
        // The host check goes to the code's domain and port.
        assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().subList(before, HttpStandIn.requests().size())
                .stream().anyMatch(r -> r.startsWith("/phpapi/GetIPV02.php")), 5000));
    }

    @Test
    public void noScreenModelLogsInByDeviceAndIsRefusedByTheDeviceLogin() throws Exception {
        // The P2000 model is what selects the device login without a login screen in this test.
        ShadowBuild.setModel("P2000");
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        int before = HttpStandIn.requests().size();
        try {
            AppTestSupport.launch();
            // Server check, host update, then the device login by IMEI, which the server refuses.
            assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().subList(before, HttpStandIn.requests().size())
                    .stream().anyMatch(r -> r.startsWith("/cgi-bin/deviceLogin")), 15000));
            assertTrue(PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+check_server")));
            // Allows a further second for any late login reply before checking that none
            // succeeded.
            AppTestSupport.waitFor(() -> false, 1000);
            assertFalse(AccountHolder.sIsLoginSucc);
            assertEquals(0L, PttServer.loggedInUid());
        } finally {
            // Runs in finally so AutoLoginManager is torn down even when an assert fails, leaving
            // none of its state to the next test.
            AutoLoginManager.deInit();
        }
    }

    @Test
    public void declinedPolicyLeavesTheAppOnTheSplash() throws Exception {
        // Without savePolicyAllow, the launch shows the policy dialog that this test declines.
        AppTestSupport.grantManifestPermissions();
        AppTestSupport.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree_policy).performClick();
        AppTestSupport.waitFor(() -> false, 500);
        assertFalse(SPSettingsUtils.loadPolicyAllow());
        // The dialog closes but no activity starts, so the app stays on the splash screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(AppTestSupport.app()).peekNextStartedActivity());
    }

    @Test
    public void antiLossPhoneLogsInSilentlyWithTheStoredAccount() throws Exception {
        // The V6Pro model selects the anti-loss home screen and the silent login.
        ShadowBuild.setModel("V6Pro");
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        // Writes the account that the silent login reads from latest_login_history; commit writes
        // synchronously, so the values are stored before the launch.
        AppTestSupport.app().getSharedPreferences("latest_login_history", 0).edit()
                .putString("userid", "10021002").putString("password", "654321").commit();
        AppTestSupport.launch();
        AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000);
        Activity home = AppTestSupport.startNext();
        assertTrue(home instanceof PrevenLossHomeActivity);
        // Logged in and settled: the services run, the silent login has released itself, the default group is entered.
        assertTrue(AppTestSupport.waitFor(() -> InitialWatcher.sInitialWatcherAlive && PttServer.activeGroup() == 2001L
                && ReflectionHelpers.getStaticField(SilenLoginManager.class, "sInstance") == null, 15000));
        // 1000102 is the uid this test expects for account 10021002 from the stored preferences.
        assertEquals(1000102L, PttServer.loggedInUid());
        assertTrue(AccountHolder.sIsLoginSucc);
        // The silent login also goes through HttpStandIn's /cgi-bin/Login with the stored account
        // number.
        assertTrue(HttpStandIn.requests().stream().anyMatch(r -> r.startsWith("/cgi-bin/Login") && r.contains("10021002")));
    }

    private static List<String> groupNames() {
        List<String> names = new ArrayList<>();
        // Names come from GroupsHodler's current list, so the result is empty until groups have
        // loaded.
        GroupsHodler.getGroupsList().forEach(g -> names.add(g.getGroupName()));
        return names;
    }

    /**
     * Depth-first walk collecting the text of every shown TextView. Each child is still visited
     * and checks isShown for itself, which is false under a hidden parent, so text inside hidden
     * branches is left out.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
