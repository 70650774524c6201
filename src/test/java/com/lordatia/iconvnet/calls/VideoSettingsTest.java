package com.lordatia.iconvnet.calls;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.duplex.Engine;
import com.lordatia.iconvnet.duplex.UnionVideoSettingsActivity;

import org.fenvavia.ngn.utils.NgnConfigurationEntry;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoSettingsTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /** The bitrate typed on the video settings screen is kept in the SIP configuration when the screen is left. */
    @Test
    public void typedBitrateIsStoredForCalls() throws Exception {
        AppTestSupport.login("10011001", "123456");
        ActivityController<UnionVideoSettingsActivity> screen = Robolectric.buildActivity(UnionVideoSettingsActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.etBitRate)).setText("900");
        screen.pause();
        assertEquals(900, Engine.getInstance().getConfigurationService().getInt(NgnConfigurationEntry.QOS_VIDEO_BITERATE, 0));
    }
}
