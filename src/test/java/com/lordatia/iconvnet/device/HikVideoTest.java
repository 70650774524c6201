package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.BuildConfig;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.ui.preview.VideoUrlManager;
import com.lordatia.iconvnet.views.NormalWorkView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** J52: the video-surveillance tile is switched off in this build (HATOM_VIDEO is "false"); the cameras behind it are still fetched. */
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

    /** The login fetches the platform's cameras; the dispatcher's camera change (event 202) fetches their stream addresses. */
    @Test
    public void loginFetchesTheCamerasAndAChangeTheirStreams() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        VideoUrlManager videos = VideoUrlManager.getInstance(AppTestSupport.app());
        assertTrue(AppTestSupport.waitFor(() -> videos.getCameraList().size() == 1
                && "Gate 2 entrance".equals(videos.getCameraList().get(0).getName()), 5000));
        String change = "{\"eventid\":\"202\",\"eventdata\":\"hik\"}";
        PttServer.push("+copy_str:" + Base64.getEncoder().encodeToString(change.getBytes(StandardCharsets.UTF_8)));
        assertTrue(AppTestSupport.waitFor(() -> videos.getVideoUrlMap().containsKey("CAM0201"), 5000));
        assertTrue(videos.getVideoUrlMap().get("CAM0201").getUrl().startsWith("rtsp://" + HttpStandIn.host() + "/live/CAM0201/"));
    }
}
