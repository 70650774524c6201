/*
 * Drives the video settings screen through Robolectric as a user would, then checks that what it
 * stores reaches a video call or the stored camera type. Each test logs in with a camera, opens
 * UnionVideoSettingsActivity, clicks a settings row to open a picker dialog, clicks a list row,
 * and presses the dialog's OK button, which it finds by its label. The @After hook ends the
 * session, so each test starts from its own login.
 */
package com.lordatia.iconvnet.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.duplex.AvActivity;
import com.lordatia.iconvnet.duplex.UnionVideoSettingsActivity;
import com.lordatia.iconvnet.duplex.globe.Globe;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.sip.NgnInviteSession.InviteState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoSettingsTest {

    @After
    public void endSession() {
        // Ending the session after every test, a failing one too, keeps one test's logged-in state
        // out of the next test's login.
        AppTestSupport.endSession();
    }

    /** The resolution chosen and the bitrate typed on the video settings screen are what the next video call sends. */
    @Test
    public void chosenSizeAndTypedBitrateAreWhatAVideoCallSends() throws Exception {
        SipCallTest.loginWithCamera("10011001", "123456");
        ActivityController<UnionVideoSettingsActivity> screen = Robolectric.buildActivity(UnionVideoSettingsActivity.class).setup();
        screen.get().findViewById(R.id.viewVideoSizeItem).performClick();
        // The picker is the most recently shown dialog, so its list and its OK button are searched
        // for by type and label under its decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) AppTestSupport.find(picker, v -> v instanceof ListView)).performItemClick(null, 0, 0); // high definition
        // OK is matched by the text taken from the app's own resources, so the search follows
        // whatever string the build defines.
        String ok = screen.get().getString(R.string.str_btn_ok);
        AppTestSupport.find(picker, v -> v instanceof TextView && ok.equals(((TextView) v).getText().toString())).performClick();
        ((EditText) screen.get().findViewById(R.id.etBitRate)).setText("900");
        // The test relies on pausing the screen to keep the typed bitrate before the call starts,
        // and the call's QoS text below checks that it was kept.
        screen.pause();

        SipCallTest.dialPad("00102").keyboardVideoCall();
        // A one-slot array lets the lambda below keep the activity it found, because a lambda can
        // only read effectively final locals.
        Activity[] call = new Activity[1];
        // startNext is polled for up to 3 s until the activity it starts is the call screen.
        assertTrue(AppTestSupport.waitFor(() -> (call[0] = AppTestSupport.startNext()) instanceof AvActivity, 3000));
        // The call screen's intent carries the session id as a string, which is parsed to look up
        // the live session for the final state check.
        NgnAVSession session = NgnAVSession.getSession(Long.parseLong(call[0].getIntent().getStringExtra("session_id")));
        TextView sent = call[0].findViewById(R.id.view_call_incall_video_textView_QoS);
        // The QoS text is empty at first, so the test waits for it before comparing. Row 0 of the
        // picker gives 1280x720 at 15fps, and the typed 900 gives 900kbps.
        assertTrue(AppTestSupport.waitFor(() -> sent.getText().length() > 0, 5000));
        assertEquals("1280x720 15fps 900kbps", sent.getText().toString());
        call[0].onBackPressed();
        // Backing out of the call hangs up, and waiting for TERMINATED keeps the session from
        // outliving the test.
        assertTrue(AppTestSupport.waitFor(() -> session.getState() == InviteState.TERMINATED, 5000));
    }

    /** An RG170 lists no front camera: the USB camera, the row after the back one, is the one kept. */
    @Test
    public void usbCameraPickedOnAnRg170IsTheOneKept() throws Exception {
        SipCallTest.loginWithCamera("10011001", "123456");
        // The model is set before the screen is built, so the camera list the screen builds
        // already reflects an RG170.
        ShadowBuild.setModel("RG170");
        ActivityController<UnionVideoSettingsActivity> screen = Robolectric.buildActivity(UnionVideoSettingsActivity.class).setup();
        screen.get().findViewById(R.id.viewDefaultCameraItem).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) AppTestSupport.find(picker, v -> v instanceof ListView)).performItemClick(null, 1, 1);
        String ok = screen.get().getString(R.string.str_btn_ok);
        AppTestSupport.find(picker, v -> v instanceof TextView && ok.equals(((TextView) v).getText().toString())).performClick();
        assertEquals(Globe.CAMERA_TYPE.CAMERA_USB, SPSettingsUtils.loadCameraType());
    }
}
