package com.lordatia.iconvnet.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.DialerActivity;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.duplex.AvActivity;
import com.lordatia.iconvnet.duplex.Engine;
import com.lordatia.iconvnet.duplex.service.NativeService;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;

import org.fenvavia.ngn.media.NgnMediaType;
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SipCallTest {

    private Activity mCallScreen;

    /** A member with a camera (the video-call switch counts cameras), logged in and registered on the SIP server. */
    @Before
    public void loginWithCamera() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        AppTestSupport.login("10011001", "123456");
        // SipLoginManager (kept from an earlier test in this JVM) started the SIP service on that test's
        // application: started anew here, as in a new process
        ReflectionHelpers.setStaticField(NativeService.class, "sInstance", null);
        NativeService.getInstance(AppTestSupport.app());
        assertTrue("SIP registered", AppTestSupport.waitFor(() -> Engine.getInstance().getSipService().isRegistered(), 10000));
    }

    /** The session that the in-call screen that the app opened shows. */
    private NgnAVSession openCallScreen() {
        mCallScreen = null;
        assertTrue(AppTestSupport.waitFor(() -> (mCallScreen = AppTestSupport.startNext()) instanceof AvActivity, 3000));
        return NgnAVSession.getSession(Long.parseLong(mCallScreen.getIntent().getStringExtra("session_id")));
    }

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void dialedMemberRingsConnectsAndHangsUp() throws Exception {
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        AppTestSupport.waitFor(() -> false, 1000); // the member list loads
        dialer.editTextChanged("00102");
        AppTestSupport.waitFor(() -> false, 500);
        dialer.keyboardCall();
        NgnAVSession call = openCallScreen();
        assertEquals(NgnMediaType.Audio, call.getMediaType());
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.INCALL, 5000));
        mCallScreen.findViewById(R.id.audio_call_hangup).performClick();
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.TERMINATED, 5000));
        assertTrue(mCallScreen.isFinishing());
    }

    @Test
    public void callToUnknownNumberEnds() throws Exception {
        SipCallUtil.call(new RemoteSipMemberBean("4242", "", NgnMediaType.Audio));
        NgnAVSession call = openCallScreen();
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.TERMINATED, 5000));
    }

    @Test
    public void incomingCallIsAnsweredAndEndsWhenTheCallerHangsUp() throws Exception {
        NgnAVSession incoming = StandInSipServer.raiseIncomingCall("1000102", NgnMediaType.AudioVideo);
        NgnAVSession shown = openCallScreen();
        assertEquals(incoming.getId(), shown.getId());
        mCallScreen.findViewById(R.id.audio_call_speak_bt).performClick();
        assertTrue(AppTestSupport.waitFor(() -> incoming.getState() == InviteState.INCALL, 5000));
        StandInSipServer.raiseRemoteHangUp(incoming.getId());
        assertTrue(AppTestSupport.waitFor(() -> mCallScreen.isFinishing(), 3000));
    }

    /** The "video dispatcher" tile (NormalWorkView, key function 22): own video goes to the first dispatcher. */
    @Test
    public void ownVideoGoesToTheDispatcher() throws Exception {
        AppTestSupport.waitFor(() -> com.lordatia.iconvnet.controller.data.GroupsHodler.getDispatcherList() != null
                && !com.lordatia.iconvnet.controller.data.GroupsHodler.getDispatcherList().isEmpty(), 5000);
        SipCallUtil.callDispatcher(null, NgnMediaType.AudioVideo);
        NgnAVSession call = openCallScreen();
        assertEquals(NgnInviteEventTypes.CALLTYPE_VIDEORETURN, call.emEventType);
        assertEquals(NgnMediaType.AudioVideo, call.getMediaType());
        assertEquals("5550001", NgnUriUtils.getUserName(call.getRemotePartyUri()));
        assertTrue(AppTestSupport.waitFor(() -> call.getState() == InviteState.INCALL, 5000));
        call.hangUpCall();
    }
}
