package com.lordatia.iconvnet.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.DialerActivity;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.duplex.AvActivity;
import com.lordatia.iconvnet.duplex.AvReadyActivity;
import com.lordatia.iconvnet.duplex.Engine;
import com.lordatia.iconvnet.duplex.core.SipEventResponder;
import com.lordatia.iconvnet.duplex.service.NativeService;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.utils.FragmentPageUtil;
import com.lordatia.iconvnet.utils.TabItem;

import org.fenvavia.ngn.media.NgnCameraProducer;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.media.NgnProxyVideoProducer2;
import org.fenvavia.ngn.events.NgnInviteEventTypes;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.sip.NgnInviteSession.InviteState;
import org.fenvavia.ngn.sip.StandInSipServer;
import org.fenvavia.ngn.utils.NgnUriUtils;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;


import standin.ptt.PttServer;

@RunWith(RobolectricTestRunner.class)
public class SipCallTest {

    private Activity mHome;
    private Activity mCallScreen;

    /** A member with a camera (the video-call switch counts cameras), logged in and registered on the SIP server. */
    @Before
    public void loginWithCamera() throws Exception {
        mHome = loginWithCamera("10011001", "123456");
    }

    static Activity loginWithCamera(String account, String password) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // the SIP service of an earlier test in this JVM ended with its process, its EventBus subscriber too:
        // the login starts it anew
        NativeService old = ReflectionHelpers.getStaticField(NativeService.class, "sInstance");
        if (old != null) {
            ((SipEventResponder) ReflectionHelpers.getField(old, "mSipEventResponder")).unBind();
            ReflectionHelpers.setStaticField(NativeService.class, "sInstance", null);
        }
        Activity home = AppTestSupport.loginAfresh(account, password);
        assertTrue("SIP registered", AppTestSupport.waitFor(() -> Engine.getInstance().getSipService().isRegistered(), 10000));
        return home;
    }

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /** The session that the in-call screen that the app opened shows. */
    private NgnAVSession openCallScreen() {
        mCallScreen = null;
        assertTrue(AppTestSupport.waitFor(() -> (mCallScreen = AppTestSupport.startNext()) instanceof AvActivity, 3000));
        return NgnAVSession.getSession(Long.parseLong(mCallScreen.getIntent().getStringExtra("session_id")));
    }

    /** The dial pad with a member's short number typed. */
    static DialerActivity dialPad(String number) {
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        AppTestSupport.waitFor(() -> false, 1000); // the member list loads
        dialer.editTextChanged(number);
        AppTestSupport.waitFor(() -> false, 500);
        return dialer;
    }

    /** The camera view that the call screen shows in the frame frameId, given its surface as the window system does. */
    static SurfaceView shownCamera(Activity callScreen, int frameId) {
        FrameLayout frame = callScreen.findViewById(frameId);
        assertTrue(AppTestSupport.waitFor(() -> frame.getChildAt(0) instanceof NgnProxyVideoProducer2.MyProxyVideoProducerPreview, 3000));
        SurfaceView preview = (SurfaceView) frame.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.OPAQUE, 640, 480);
        return preview;
    }

    @Test
    public void dialedMemberRingsConnectsAndHangsUp() throws Exception {
        DialerActivity dialer = dialPad("00102");
        dialer.keyboardCall();
        NgnAVSession call = openCallScreen();
        assertEquals(NgnMediaType.Audio, call.getMediaType());
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.INCALL, 5000));
        mCallScreen.findViewById(R.id.audio_call_mute_btn).performClick();
        assertTrue(call.isOnMute());
        assertTrue(mCallScreen.findViewById(R.id.audio_call_mute_btn).isSelected());
        // a PTT call from the dial pad waits for the end of the SIP call
        dialer.editTextChanged("00102");
        AppTestSupport.waitFor(() -> false, 500);
        dialer.keyboardTempcall();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.showedToast(dialer.getString(R.string.str_audio_monitoring)), 3000));
        assertFalse(PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+RequestCall")));
        mCallScreen.findViewById(R.id.audio_call_hangup).performClick();
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.TERMINATED, 5000));
        assertTrue(mCallScreen.isFinishing());
        assertFalse(GlobalDefine.sIsAudioCallng);
    }

    /** A video call from the dial pad: the far end's video large, the camera (opened for the call) small. */
    @Test
    public void dialedVideoCallShowsTheFarEndAndTheCamera() throws Exception {
        dialPad("00102").keyboardVideoCall();
        NgnAVSession call = openCallScreen();
        assertEquals(NgnMediaType.AudioVideo, call.getMediaType());
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.INCALL, 5000));
        assertTrue(GlobalDefine.sIsVideoShowing);
        shownCamera(mCallScreen, R.id.video_call_local_video);
        FrameLayout remote = mCallScreen.findViewById(R.id.video_call_remote_video);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, remote.getLayoutParams().width);
        assertEquals(call.startVideoConsumerPreview(), remote.getChildAt(0));
        Camera camera = NgnCameraProducer.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());

        mCallScreen.onBackPressed();
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.TERMINATED, 5000));
        assertFalse(shadowOf(camera).isPreviewing());
        assertFalse(GlobalDefine.sIsVideoShowing);
    }

    /** A phone with only a front camera: a video call shows that camera. */
    @Test
    public void videoCallOnAPhoneWithOnlyAFrontCameraShowsIt() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        dialPad("00102").keyboardVideoCall();
        NgnAVSession call = openCallScreen();
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.INCALL, 5000));
        shownCamera(mCallScreen, R.id.video_call_local_video);
        assertTrue(shadowOf(NgnCameraProducer.getCamera()).isPreviewing());
        mCallScreen.onBackPressed();
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.TERMINATED, 5000));
    }

    /** With the call screen sent to the background, the next call waits on the ready screen; its hang-up key places no call. */
    @Test
    public void hangUpOnTheReadyScreenPlacesNoCall() throws Exception {
        DialerActivity dialer = dialPad("00102");
        dialer.keyboardCall();
        NgnAVSession first = openCallScreen();
        assertTrue(AppTestSupport.waitFor(() -> first.getState() == InviteState.INCALL, 5000));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mCallScreen); // the home key
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(mCallScreen);
        dialer.editTextChanged("00102");
        AppTestSupport.waitFor(() -> false, 500);
        ShadowChoreographer.setPaused(true); // the ready screen's wave animation takes no time to come up
        dialer.keyboardCall();
        Activity[] ready = new Activity[1];
        assertTrue(AppTestSupport.waitFor(() -> (ready[0] = AppTestSupport.startNext()) instanceof AvReadyActivity, 3000));
        ready[0].findViewById(R.id.tryHangup).performClick();
        AppTestSupport.waitFor(() -> false, 4000);
        assertFalse(NgnAVSession.hasActiveSession());
    }

    @Test
    public void callToUnknownNumberEnds() throws Exception {
        SipCallUtil.call(new RemoteSipMemberBean("4242", "", NgnMediaType.Audio));
        NgnAVSession call = openCallScreen();
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.TERMINATED, 5000));
    }

    /** A call waits for the answer button; a dispatcher's monitoring call is answered at once and shows the camera large. */
    @Test
    public void incomingCallWaitsForTheAnswerAndAMonitoringCallIsAnsweredAtOnce() throws Exception {
        NgnAVSession incoming = StandInSipServer.raiseIncomingCall("1000102", NgnMediaType.AudioVideo, null);
        NgnAVSession shown = openCallScreen();
        assertEquals(incoming.getId(), shown.getId());
        AppTestSupport.waitFor(() -> false, 1000);
        assertEquals(InviteState.INCOMING, incoming.getState());
        mCallScreen.findViewById(R.id.video_call_speak_bt).performClick();
        assertTrue(AppTestSupport.waitFor(() -> incoming.getState() == InviteState.INCALL, 5000));
        StandInSipServer.raiseRemoteHangUp(incoming.getId());
        assertTrue(AppTestSupport.waitFor(() -> mCallScreen.isFinishing(), 3000));

        NgnAVSession monitoring = StandInSipServer.raiseIncomingCall("5550001", NgnMediaType.AudioVideo,
                NgnInviteEventTypes.CALLTYPE_VIDEOMONITOR_AUTOANSWER);
        assertEquals(monitoring.getId(), openCallScreen().getId());
        assertTrue(AppTestSupport.waitFor(() -> monitoring.getState() == InviteState.INCALL, 3000));
        FrameLayout local = mCallScreen.findViewById(R.id.video_call_local_video);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, local.getLayoutParams().width);
        shownCamera(mCallScreen, R.id.video_call_local_video);
        assertTrue(shadowOf(NgnCameraProducer.getCamera()).isPreviewing());
        StandInSipServer.raiseRemoteHangUp(monitoring.getId());
        assertTrue(AppTestSupport.waitFor(() -> mCallScreen.isFinishing(), 3000));
    }

    /** The work tab's "video dispatcher" tile: own video goes to the first dispatcher, the camera shown large. */
    @Test
    public void ownVideoGoesToTheDispatcher() throws Exception {
        assertTrue(AppTestSupport.waitFor(() -> GroupsHodler.getDispatcherList() != null
                && !GroupsHodler.getDispatcherList().isEmpty(), 5000));
        View decor = mHome.getWindow().getDecorView();
        AppTestSupport.find(decor, v -> v.getTag() instanceof TabItem
                && ((TabItem) v.getTag()).getId() == FragmentPageUtil.PAGE_TYPE.PAGE_WORK.ordinal()).performClick();
        String tile = mHome.getString(R.string.str_work_video_call);
        View[] item = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> (item[0] = AppTestSupport.find(decor, v -> v.getId() == R.id.item_work && v.isShown()
                && tile.equals(((TextView) v.findViewById(R.id.tvWork)).getText().toString()))) != null, 3000));
        item[0].performClick();

        NgnAVSession call = openCallScreen();
        assertEquals(NgnInviteEventTypes.CALLTYPE_VIDEORETURN, call.emEventType);
        assertEquals(NgnMediaType.AudioVideo, call.getMediaType());
        assertEquals("5550001", NgnUriUtils.getUserName(call.getRemotePartyUri()));
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.INCALL, 5000));
        assertNotNull(mCallScreen.findViewById(R.id.view_show_remote_info));
        shownCamera(mCallScreen, R.id.video_call_local_video);
        assertTrue(shadowOf(NgnCameraProducer.getCamera()).isPreviewing());
        mCallScreen.onBackPressed();
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.TERMINATED, 5000));
    }
}
