/*
 * Exercises the member's own profile screens against PttServer after a fresh login. A new name
 * must reach the server and close the screen, and a valid password change must store the MD5 of
 * the new password and end the session. A wrong old password or a mismatched confirmation must
 * send no update. The default picture must be uploaded and match the stored avatar, and a
 * six-field FunctionSet3 push must make the name row refuse with a toast.
 */
package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.ModifyPasswordActivity;
import com.lordatia.iconvnet.activity.ModifyUserInfoActivity;
import com.lordatia.iconvnet.activity.PrivateFunctionsActivity;
import com.lordatia.iconvnet.activity.UserInfomationActivity;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.zenbeza.string.StringUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import standin.ptt.PttServer;

/** The logged-in member edits their own picture, name and password; the servers keep the change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @After
    public void restoreFunctionSet() {
        // The last test's push changes this singleton field; resetting it to 1 keeps the name
        // change on for the tests that follow.
        FunctionSetManager.getInstance().modName = 1;
    }

    @Test
    public void newNameReachesServerAndScreenCloses() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity a = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.dt_name)).setText("Officer Lee");
        a.findViewById(R.id.btn_username_ok).performClick();
        // Waits up to 5 s for the screen to finish, then reads the name the server stored for
        // member 1000101.
        assertTrue(AppTestSupport.waitFor(a::isFinishing, 5000));
        assertEquals("Officer Lee", PttServer.data(false).accountByUid(1000101L).name);
    }

    @Test
    public void passwordChangeSendsMd5AndLogsOut() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity a = passwordForm("123456", "abcdef1", "abcdef1");
        // A logged-in uid of 0 at PttServer means the password change ended the session.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.loggedInUid() == 0, 5000));
        assertEquals(StringUtil.getMD5Str("abcdef1"), PttServer.data(false).accountByUid(1000101L).password);
    }

    @Test
    public void wrongOldPasswordOrMismatchSendsNothing() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // Both bad forms run in one test, and the single check below covers them, so neither may
        // send UpdateUserPassword.
        passwordForm("999999", "abcdef1", "abcdef1");
        passwordForm("123456", "abcdef1", "abcdef2");
        AppTestSupport.waitFor(() -> false, 500);
        assertFalse(PttServer.commands().stream().anyMatch(c -> c.contains("UpdateUserPassword")));
    }

    /** The profile screen's picture row, "default" in its dialog: the picture (a PNG) is uploaded and the server keeps it. */
    @Test
    public void defaultPictureIsUploadedAndSetOnTheServer() throws Exception {
        // Gives Robolectric one camera before the profile screen is built.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity a = Robolectric.buildActivity(UserInfomationActivity.class).setup().get();
        a.findViewById(R.id.llHeader).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChooseDefault).performClick();
        // First waits for the server's avatar to end in .jpg, then for the locally stored avatar
        // to equal it, because the two updates may land at different times.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.data(false).accountByUid(1000101L).avatar.endsWith(".jpg"), 5000));
        assertTrue(AppTestSupport.waitFor(() -> PttServer.data(false).accountByUid(1000101L).avatar
                .equals(SipLoginAccountInfo.getUserAvatar()), 3000));
    }

    /** A server that sends the third function set with its first six fields only turns the name change off: the row refuses it. */
    @Test
    public void nameChangeTurnedOffByASixFieldFunctionSetIsRefused() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        PttServer.push("+FunctionSet3:0,1,1,1,1,1");
        // Waits up to 2 s for the manager to report the name change off; the toast check below is
        // what asserts the effect.
        AppTestSupport.waitFor(() -> !FunctionSetManager.canModName(), 2000);
        Activity a = Robolectric.buildActivity(PrivateFunctionsActivity.class).setup().get();
        // Clears queued starts, so the final null check sees only what the row click started.
        shadowOf(AppTestSupport.app()).clearNextStartedActivities();
        a.findViewById(R.id.layout_update_username).performClick();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.showedToast(a.getString(R.string.str_fun_change_name_disable)), 3000));
        assertNull(shadowOf(AppTestSupport.app()).getNextStartedActivity());
    }

    /**
     * Fills the three password fields and presses OK; the returned screen is left open for the
     * caller.
     */
    private static Activity passwordForm(String old, String fresh, String confirm) {
        Activity a = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.dt_old_password)).setText(old);
        ((TextView) a.findViewById(R.id.dt_new_password)).setText(fresh);
        ((TextView) a.findViewById(R.id.dt_confirm_password)).setText(confirm);
        a.findViewById(R.id.btn_ok).performClick();
        return a;
    }
}
