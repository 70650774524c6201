/*
 * Runs the app as the LordatiaTM-8 car terminal and checks its home screen, its P1 key and the
 * login screen's QR scan. pressP1 sends the key's down and up broadcasts and then lets time pass,
 * so callers can read the started activity directly. When the main-interface lock preference is
 * saved, the same press must start nothing. The scan test goes through launch, the saved policy
 * preference and the login screen. It pauses frame callbacks so waiting does not spin on the scan
 * animation, and it expects the no-external-device toast.
 */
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
import com.lordatia.iconvnet.activity.GroupsActivity;
import com.lordatia.iconvnet.activity.VideoRecordActivity;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPMainInterfaceLock;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;

/** The car terminal's home screen, its P1-P4 keys and its USB camera screen. */
@RunWith(RobolectricTestRunner.class)
public class CarPlatformTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Before
    public void carTerminal() {
        // The model is set before each test's login, so the screens chosen for the car terminal
        // apply.
        ShadowBuild.setModel("LordatiaTM-8");
    }

    /**
     * A down broadcast followed by an up broadcast forms one press. The 300 ms wait, whose
     * condition never holds, lets the receivers run before the caller checks what started.
     */
    private static void pressP1() {
        AppTestSupport.app().sendBroadcast(new Intent("android.intent.action.P1.down"));
        AppTestSupport.app().sendBroadcast(new Intent("android.intent.action.P1.up"));
        AppTestSupport.waitFor(() -> false, 300);
    }

    @Test
    public void carHomeShowsTheUserAndP1OpensTheGroups() throws Exception {
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        TextView user = home.findViewById(R.id.tv_title_user_name);
        // The user name is filled in asynchronously after login; waiting for non-empty text makes
        // sure the home screen is ready before the key is pressed.
        assertTrue(AppTestSupport.waitFor(() -> user.getText().length() > 0, 3000));
        // Clearing the started-activity queue first means the next entry can only come from the
        // key press.
        shadowOf(AppTestSupport.app()).clearNextStartedActivities();
        pressP1();
        assertEquals(GroupsActivity.class.getName(),
                shadowOf(AppTestSupport.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void p1DoesNothingWhileTheMainScreenIsLocked() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // The lock is saved after login, so the home screen is already up when the key must be
        // ignored.
        SPMainInterfaceLock.save(true);
        shadowOf(AppTestSupport.app()).clearNextStartedActivities();
        pressP1();
        // A null next activity shows the press started nothing within pressP1's 300 ms.
        assertNull(shadowOf(AppTestSupport.app()).getNextStartedActivity());
    }

    /** The login screen's scan key opens the USB camera's QR screen; laid out, it tells that no USB camera is attached. */
    @Test
    public void scanKeyOpensTheUsbCameraQrScreen() throws Exception {
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        AppTestSupport.launch();
        // Launch starts the login screen asynchronously; startNext can only build it once its
        // start is queued.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000));
        AppTestSupport.startNext().findViewById(R.id.btn_scan_qr_code).performClick();
        // Frames run only as time passes: the scan line's animation restarts itself every 2 s.
        ShadowChoreographer.setPaused(true);
        Activity scan = AppTestSupport.startNext();
        // The scan key reuses VideoRecordActivity for the QR screen rather than a separate
        // activity.
        assertTrue(scan instanceof VideoRecordActivity);
        ScreenText.of(scan.getWindow().getDecorView());
        // The toast text is compared with the string resource, so the check holds in any locale
        // the resources supply.
        assertTrue(AppTestSupport.waitFor(() -> scan.getString(R.string.str_camera_no_external_device)
                .equals(AppTestSupport.latestToastText()), 4000));
    }
}
