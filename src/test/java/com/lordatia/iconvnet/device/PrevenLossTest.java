package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.prevenloss.activity.PrevenLossHomeActivity;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;

/** J51: the anti-loss phone (SIP calls only): login from the form, and its dispatcher call after the silent sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PrevenLossTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void firstStartLogsInFromTheFormOntoTheAntiLossScreen() throws Exception {
        ShadowBuild.setModel("V6Pro");
        assertTrue(AppTestSupport.loginAfresh("10021002", "654321") instanceof PrevenLossHomeActivity);
    }

    /** Started with the stored account (silent sign-in), the phone calls the dispatcher with its one key within seconds. */
    @Test
    public void outCallKeyCallsTheDispatcherSoonAfterTheSilentSignIn() throws Exception {
        ShadowBuild.setModel("V6Pro");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        AppTestSupport.app().getSharedPreferences("latest_login_history", 0).edit()
                .putString("userid", "10021002").putString("password", "654321").commit();
        AppTestSupport.launch();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000));
        Activity home = AppTestSupport.startNext();
        assertTrue(AppTestSupport.waitFor(() -> home.findViewById(R.id.llIdleCallLayout).getVisibility() == View.VISIBLE, 5000));
        home.findViewById(R.id.ivOutCall).performClick();
        Activity call = AppTestSupport.startNext();
        TextView state = call.findViewById(R.id.tvCallState);
        assertTrue(AppTestSupport.waitFor(() -> call.getString(R.string.union_audio_incall).equals(state.getText().toString()), 5000));
    }
}
