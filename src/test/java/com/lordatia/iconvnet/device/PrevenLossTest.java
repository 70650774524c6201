/*
 * Drives the anti-loss phone model in Robolectric, with the model set to "V6Pro" before the app
 * starts so the screens reached are that model's. One test logs in through the form. The others
 * store an account in the "latest_login_history" preferences so that the launcher signs in without
 * a form, through silentSignIn. They then either place a dispatcher call or watch a refused
 * sign-in be spoken and retried. Every test relies on endSession running after it, so the session
 * AppTestSupport built does not carry into the next test.
 */
package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.prevenloss.activity.PrevenLossHomeActivity;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import standin.http.HttpStandIn;

/** The anti-loss phone (SIP calls only): login from the form, and its dispatcher call after the silent sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PrevenLossTest {

    /**
     * JUnit runs this after every test, failed ones included, so each test starts from a fresh
     * session.
     */
    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void firstStartLogsInFromTheFormOntoTheAntiLossScreen() throws Exception {
        // The model is set before loginAfresh starts the app, so the home screen it returns is the
        // one for this model.
        ShadowBuild.setModel("V6Pro");
        assertTrue(AppTestSupport.loginAfresh("10021002", "654321") instanceof PrevenLossHomeActivity);
    }

    /** The launcher with a stored account: the silent sign-in's home screen. */
    private static Activity silentSignIn(String password) throws Exception {
        // Order matters: the model, servers, permissions, policy consent and stored account are
        // all in place before launch, since the launcher decides on the silent sign-in as it
        // starts.
        ShadowBuild.setModel("V6Pro");
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        // commit writes synchronously, unlike apply, so the stored account is already saved when
        // launch reads it.
        AppTestSupport.app().getSharedPreferences("latest_login_history", 0).edit()
                .putString("userid", "10021002").putString("password", password).commit();
        AppTestSupport.launch();
        // The launcher hands over by starting another screen; startNext creates that activity,
        // which is the home screen returned.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000));
        return AppTestSupport.startNext();
    }

    /** Started with the stored account (silent sign-in), the phone calls the dispatcher with its one key within seconds. */
    @Test
    public void outCallKeyCallsTheDispatcherSoonAfterTheSilentSignIn() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity home = silentSignIn("654321");
        // The idle-call layout turning visible marks the home screen as ready for the key.
        assertTrue(AppTestSupport.waitFor(() -> home.findViewById(R.id.llIdleCallLayout).getVisibility() == View.VISIBLE, 5000));
        // the key calls the first dispatcher of the list that the sign-in loads
        assertTrue(AppTestSupport.waitFor(() -> GroupsHodler.getDispatcherList() != null && !GroupsHodler.getDispatcherList().isEmpty(), 5000));
        // The click comes only after the dispatcher list is non-empty, so the key has a first
        // dispatcher to call.
        home.findViewById(R.id.ivOutCall).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000));
        Activity call = AppTestSupport.startNext();
        TextView state = call.findViewById(R.id.tvCallState);
        // Passes once the call screen's state text equals the in-call string within five seconds.
        assertTrue(AppTestSupport.waitFor(() -> call.getString(R.string.union_audio_incall).equals(state.getText().toString()), 5000));
    }

    /** A refused silent sign-in is told by voice (the phone has no login screen to show it on) and tried again. */
    @Test
    public void refusedSilentSignInIsSpokenAndRetried() throws Exception {
        // The password "wrong" differs from the account's "654321", so the server refuses this
        // sign-in.
        Activity home = silentSignIn("wrong");
        // SpeechMgr keeps its engine in the private field mPicoTts, so reflection fetches it and
        // its shadow reports the last spoken text.
        TextToSpeech tts = ReflectionHelpers.getField(SpeechMgr.getInstance(AppTestSupport.app()), "mPicoTts");
        assertTrue(AppTestSupport.waitFor(() -> home.getString(R.string.login_err_network_error)
                .equals(shadowOf(tts).getLastSpokenText()), 10000));
        // Counts the login requests seen so far; the retry is proven by this count growing,
        // whatever the earlier requests were.
        long logins = HttpStandIn.requests().stream().filter(r -> r.startsWith("/cgi-bin/Login")).count();
        assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().stream()
                .filter(r -> r.startsWith("/cgi-bin/Login")).count() > logins, 10000));
        // Even after the retry the account stays signed out, since the stored password is still
        // refused.
        assertFalse(AccountHolder.sIsLoginSucc);
    }
}
