package com.lordatia.iconvnet.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.MainPttBtnView;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.RingAudioManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.ptt.PttServer;

/** Talk in the active group by holding the home screen's PTT button, behind the expiry check. */
@RunWith(RobolectricTestRunner.class)
public class PttTalkTest {

    private static final long ME = 1000101L;
    private static final long BOB = 1000102L;
    private static final long PATROL = 2001L;

    static MainPttBtnView pttButton(View v) {
        if (v instanceof MainPttBtnView && v.isShown()) {
            return (MainPttBtnView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MainPttBtnView found = pttButton(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** Logs in as Alice and waits until the server has her in her default group, Patrol. */
    static Activity homeInPatrol() throws Exception {
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        assertTrue(AppTestSupport.waitFor(() -> PttServer.activeGroup() == PATROL, 10000));
        return home;
    }

    static String status(Activity home) {
        return ((TextView) pttButton(home.getWindow().getDecorView()).findViewById(R.id.tvTalkStatus)).getText().toString();
    }

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void holdingPttGetsTheFloorAndShowsTalking() throws Exception {
        Activity home = homeInPatrol();
        MainPttBtnView ptt = pttButton(home.getWindow().getDecorView());

        touch(ptt, MotionEvent.ACTION_DOWN);
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == ME, 5000));
        assertTrue(AppTestSupport.waitFor(() -> home.getString(R.string.str_ptt_talking).equals(status(home)), 3000));

        touch(ptt, MotionEvent.ACTION_UP);
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == 0, 5000));
        assertTrue(AppTestSupport.waitFor(() -> home.getString(R.string.str_ptt_idle).equals(status(home)), 3000));
    }

    /** Short presses, one after the other: each release ends the talk that its press started. */
    @Test
    public void eachQuickPressAndReleaseEndsItsTalk() throws Exception {
        Activity home = homeInPatrol();
        for (int i = 0; i < 20; i++) {
            int sent = PttServer.commands().size();
            touch(pttButton(home.getWindow().getDecorView()), MotionEvent.ACTION_DOWN);
            touch(pttButton(home.getWindow().getDecorView()), MotionEvent.ACTION_UP);
            assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().subList(sent, PttServer.commands().size())
                    .contains("AT+ptt=off,"), 3000));
            AppTestSupport.waitFor(() -> false, 200);
            assertEquals("press " + i + ": " + PttServer.commands().subList(sent, PttServer.commands().size()), 0, PttServer.talker(PATROL));
        }
    }

    /**
     * The library's tones (play group 2) play on the ring stream. A tone longer than the ring track's buffer
     * is taken, as a stream track takes it on a device, only once the track plays: the play thread starts it.
     */
    @Test
    public void aToneLongerThanTheRingTrackBufferIsPlayed() throws Exception {
        homeInPatrol();
        boolean[] playing = {false};
        ShadowAudioTrack.OnAudioDataWrittenListener device = (track, data, format) -> {
            if (track == RingAudioManager.mAudioTrack && data.length > track.getBufferSizeInFrames() * 2) {
                long end = System.currentTimeMillis() + 3000;
                while (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING && System.currentTimeMillis() < end) {
                    java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
                }
                playing[0] = track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
            }
        };
        ShadowAudioTrack.addAudioDataListener(device);
        try {
            Thread library = new Thread(() -> JNIMediaManager.getInstance().onReceiveAudioData(new byte[16000], 16000, 2));
            library.start();
            library.join(5000);
            assertTrue(playing[0]);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(device);
            PttServer.push("+PlayMedia:stop");
        }
    }

    @Test
    public void pttIsRefusedWhileAnotherMemberHoldsTheFloor() throws Exception {
        Activity home = homeInPatrol();
        PttServer.pushTalkStart(BOB, PATROL);
        assertTrue(AppTestSupport.waitFor(() -> home.getString(R.string.str_ptt_other_talking).equals(status(home)), 3000));
        int sent = PttServer.commands().size();

        touch(pttButton(home.getWindow().getDecorView()), MotionEvent.ACTION_DOWN);
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().subList(sent, PttServer.commands().size())
                .contains("AT+ptt=on,"), 3000));
        AppTestSupport.waitFor(() -> false, 800);
        assertEquals(BOB, PttServer.talker(PATROL));
        // The refusal ends only this member's own talk: the button shows the member who still talks.
        assertTrue(AppTestSupport.waitFor(() -> home.getString(R.string.str_ptt_other_talking).equals(status(home)), 3000));
    }

    @Test
    public void memberTalkPushedByTheServerShowsTheTalker() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity home = homeInPatrol();
        PttServer.pushTalkStart(BOB, PATROL);

        assertTrue(AppTestSupport.waitFor(() -> home.getString(R.string.str_ptt_other_talking).equals(status(home)), 3000));
        assertTrue(AppTestSupport.waitFor(() -> "Bob Li".equals(floatingSpeaker()), 3000));

        PttServer.pushTalkStop(BOB, PATROL);
        assertTrue(AppTestSupport.waitFor(() -> home.getString(R.string.str_ptt_idle).equals(status(home)), 3000));
    }

    @Test
    public void pttIsNotSentWhenTheServerFunctionSetForbidsGroupCalls() throws Exception {
        Activity home = homeInPatrol();
        // FunctionSet1: callLevel, singleCall, groupCall (0: off), sos, message, allCall, video, location, picture, video file
        PttServer.push("+FunctionSet1:1,1,0,1,1,0,1,1,1,1");
        AppTestSupport.waitFor(() -> false, 500);

        touch(pttButton(home.getWindow().getDecorView()), MotionEvent.ACTION_DOWN);
        AppTestSupport.waitFor(() -> false, 800);
        assertTrue(PttServer.commands().stream().noneMatch(c -> c.startsWith("AT+ptt=on")));
        assertEquals(0, PttServer.talker(PATROL));
        assertEquals(home.getString(R.string.str_ptt_idle), status(home));
    }

    /** A talk that the server marks as voice-encrypted (8th field of RcvMedia) shows the encryption icon. */
    @Test
    public void encryptedTalkShowsTheEncryptionIcon() throws Exception {
        Activity home = homeInPatrol();
        View icon = pttButton(home.getWindow().getDecorView()).findViewById(R.id.ivEncryptStatus);
        PttServer.push("+RcvMedia:start,1," + BOB + "," + PATROL + "," + BOB + ",0,0,1");
        assertTrue(AppTestSupport.waitFor(() -> icon.getVisibility() == View.VISIBLE, 3000));

        PttServer.push("+RcvMedia:stop,1," + BOB + "," + PATROL + "," + BOB + ",0,0");
        PttServer.push("+RcvMedia:start,1," + BOB + "," + PATROL + "," + BOB + ",0,0");
        AppTestSupport.waitFor(() -> false, 500);
        assertEquals(View.GONE, icon.getVisibility());
    }

    /** The PTT lock screen (shown when the screen goes off): a member's talk pushed by the server shows the member's name. */
    @Test
    public void lockScreenShowsTheMemberWhoTalks() throws Exception {
        homeInPatrol();
        Activity lock = org.robolectric.Robolectric.buildActivity(com.lordatia.iconvnet.activity.PttLockScreenActivity.class).setup().get();
        TextView speaker = lock.findViewById(R.id.curSpeaker);
        PttServer.pushTalkStart(BOB, PATROL);
        assertTrue(AppTestSupport.waitFor(() -> "Bob Li".equals(speaker.getText().toString()), 3000));
        assertEquals(View.VISIBLE, speaker.getVisibility());
        PttServer.pushTalkStop(BOB, PATROL);
    }

    /** The name in the floating talk window that the app shows over every screen. */
    private static String floatingSpeaker() {
        ShadowWindowManagerImpl windows = Shadow.extract(AppTestSupport.app().getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            TextView name = v.findViewById(R.id.speakerName);
            if (name != null) {
                return name.getText().toString();
            }
        }
        return null;
    }
}
