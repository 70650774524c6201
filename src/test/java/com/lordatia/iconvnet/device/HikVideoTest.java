package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.BuildConfig;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.NormalWorkView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J52: the video-surveillance tile is switched off in this build (HATOM_VIDEO is "false"). */
@RunWith(RobolectricTestRunner.class)
public class HikVideoTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void workTabShowsNoVideoSurveillanceTile() throws Exception {
        assertEquals("false", BuildConfig.HATOM_VIDEO);
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        NormalWorkView work = ScreenText.find(home.getWindow().getDecorView(), NormalWorkView.class);
        List<String> tiles = ScreenText.of(work.findViewById(R.id.recyclerview));
        assertTrue(tiles.contains(home.getString(R.string.str_work_record)));
        assertFalse(tiles.contains(home.getString(R.string.str_work_video_surveillance)));
    }
}
