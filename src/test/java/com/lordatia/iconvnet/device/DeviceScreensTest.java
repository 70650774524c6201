/*
 * Checks screens chosen by device model, plus two shared screens, after login. On a ZX, the P177
 * home view shows the group, the user and the current talker as PttServer pushes talk start and
 * stop. On a T620, the keypad view shows on the splash while a device login request reaches
 * HttpStandIn. The message tab lists a pushed group message. The chat's capture tile opens the
 * stamped camera in photo mode, and the camera opens once the test calls the preview's surface
 * callbacks by hand. ScreenText collects the texts shown in a view tree or finds a view of a given
 * class in it.
 */
package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.VideoRecordWaterMarkActivity;
import com.lordatia.iconvnet.activity.home.P177HomeContentView;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.services.AutoLoginManager;
import com.lordatia.iconvnet.fragment.MessageFragment;
import com.lordatia.iconvnet.utils.FragmentPageUtil;
import com.lordatia.iconvnet.utils.TabItem;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.AdapterSurfaceView;
import com.lordatia.iconvnet.views.P14ContentView;
import com.lordatia.iconvnet.views.SysIntentPerformer;
import com.lordatia.iconvnet.views.TopNavigationBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** The screens of the device modes: the home view that BaseHomeContentView picks for the model, the message list, the chat camera. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    /**
     * BOB is the other user PttServer reports as sender and talker; PATROL is the group id used in
     * pushes and group lookups.
     */
    private static final long BOB = 1000102L;
    private static final long PATROL = 2001L;

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /**
     * True when one collected text equals the given text in full; because ScreenText.of returns a
     * collection, contains does not match a substring.
     */
    private static boolean shows(View v, String text) {
        return ScreenText.of(v).contains(text);
    }

    @Test
    public void p177HomeShowsGroupUserAndTalker() throws Exception {
        // The model must be set before login, because BaseHomeContentView picks the home view from
        // it.
        ShadowBuild.setModel("ZX");
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        P177HomeContentView p177 = ScreenText.find(home.getWindow().getDecorView(), P177HomeContentView.class);
        assertNotNull(p177);
        // The group and user names arrive asynchronously after login, so both are awaited together
        // for up to 5 s.
        assertTrue(AppTestSupport.waitFor(() -> shows(p177, "Patrol") && shows(p177, "Alice Chen"), 5000));
        PttServer.pushTalkStart(BOB, PATROL);
        // The talk-status row is hidden until a talk starts, then shows the talker's name, and
        // hides again when the talk stops.
        View talk = p177.findViewById(R.id.llTalkStatus);
        assertTrue(AppTestSupport.waitFor(() -> talk.getVisibility() == View.VISIBLE, 3000));
        assertEquals("Bob Li", ((TextView) p177.findViewById(R.id.tv_menu_speaker_name)).getText().toString());
        PttServer.pushTalkStop(BOB, PATROL);
        assertTrue(AppTestSupport.waitFor(() -> talk.getVisibility() == View.GONE, 3000));
    }

    /** The keypad phones log in by device (IMEI); that login is the expiry check's, which stays refused here. */
    @Test
    public void p14SplashShowsTheKeypadScreenWhileTheDeviceLogsIn() throws Exception {
        ShadowBuild.setModel("T620");
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        try {
            // The try/finally runs AutoLoginManager.deInit even when an assertion fails, so its
            // work does not run on into later tests.
            Activity splash = AppTestSupport.launch();
            P14ContentView p14 = splash.findViewById(R.id.view_p14);
            assertEquals(View.VISIBLE, p14.getVisibility());
            TextView group = p14.findViewById(R.id.tv_group_speak);
            // No group has been entered on the splash, so the keypad view shows the
            // not_enter_group text.
            assertTrue(AppTestSupport.waitFor(() -> splash.getString(R.string.not_enter_group).contentEquals(group.getText()), 3000));
            // The device login request may take up to 15 s to reach HttpStandIn; only its path
            // prefix is matched.
            assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().stream()
                    .anyMatch(r -> r.startsWith("/cgi-bin/deviceLogin")), 15000));
        } finally {
            AutoLoginManager.deInit();
        }
    }

    @Test
    public void messageTabListsTheGroupConversation() throws Exception {
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        PttServer.pushGroupMessage(BOB, PATROL, "{\"type\":\"text\",\"encrypt\":false,\"content\":\"gate closed\"}");
        TopNavigationBarView tabs = ScreenText.find(home.getWindow().getDecorView(), TopNavigationBarView.class);
        // Each tab's tag must be a TabItem, or the cast fails. The tab whose id equals the message
        // page's ordinal is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TabItem) tabs.getChildAt(i).getTag()).getId() == FragmentPageUtil.PAGE_TYPE.PAGE_MESSAGE.ordinal()) {
                tabs.getChildAt(i).performClick();
            }
        }
        // The one-element array lets the lambda hand the found fragment back to the test.
        MessageFragment[] page = new MessageFragment[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                // Only a resumed MessageFragment counts, so a fragment still being set up is
                // skipped; if there are several, the last one wins.
                if (f instanceof MessageFragment && f.isResumed()) {
                    page[0] = (MessageFragment) f;
                }
            }
            return page[0] != null;
        }, 3000));
        // The page must show both the group name and the message content as whole texts.
        assertTrue(AppTestSupport.waitFor(() -> shows(page[0].getView(), "Patrol") && shows(page[0].getView(), "gate closed"), 5000));
    }

    /** The chat's capture tile opens the stamped camera in photo mode; the system's preview surface starts the camera (stand-in: no frames). */
    @Test
    public void chatCaptureTileOpensTheStampedCamera() throws Exception {
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        // The group list arrives after login; getGroup would return null before that, and the chat
        // would open without a group.
        assertTrue(AppTestSupport.waitFor(() -> GroupsHodler.getGroup(PATROL) != null, 5000));
        ChatActivity.launchActivityForGroup(home, GroupsHodler.getGroup(PATROL), ChatType.MULTI.toInt());
        Activity chat = AppTestSupport.startNext();
        // The capture tile has no id of its own, so it is found by its tag, which holds the tile's
        // drawable resource id.
        AppTestSupport.find(chat.getWindow().getDecorView(),
                v -> Integer.valueOf(R.drawable.chat_btn_capture_selector).equals(v.getTag())).performClick();
        Activity camera = AppTestSupport.startNext();
        assertTrue(camera instanceof VideoRecordWaterMarkActivity);
        // The output path extra must match SysIntentPerformer's temporary image path, so the photo
        // ends up where the chat reads it.
        assertEquals(SysIntentPerformer.getImageTempFilePath(camera), camera.getIntent().getStringExtra("OUTPUT_PATH"));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btn_picture).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.btn_video_record).getVisibility());
        AdapterSurfaceView preview = ScreenText.find(camera.findViewById(R.id.ll_camera_view), AdapterSurfaceView.class);
        // No surface is ever created in this environment, so each registered callback is told
        // surfaceCreated directly; that call is what opens the camera.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        // Camera 0 must have been opened, and the screen must still be open, so opening did not
        // end the activity.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(camera.isFinishing());
    }
}
