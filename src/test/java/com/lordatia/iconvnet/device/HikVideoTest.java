package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.model.CameraInfoBean;
import com.lordatia.iconvnet.hikvideo.model.PlayStatus;
import com.lordatia.iconvnet.hikvideo.ui.cameralist.CameraListActivity;
import com.lordatia.iconvnet.hikvideo.ui.distribution.VideoDistributionActivity;
import com.lordatia.iconvnet.hikvideo.ui.preview.PlayWindowView;
import com.lordatia.iconvnet.hikvideo.ui.preview.VideoUrlManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.CustomEditText;
import com.lordatia.iconvnet.views.NormalWorkView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** The platform at 192.168.3.66 shows the video-surveillance tile; its cameras play. */
@RunWith(RobolectricTestRunner.class)
public class HikVideoTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /** The user sets the host 192.168.3.66 on the login form, logs in, opens the tile's camera list and plays a camera. */
    @Test
    public void platformHostShowsTheTileAndACameraPlays() throws Exception {
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        AppTestSupport.launch();
        AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000);
        Activity register = AppTestSupport.startNext();
        register.findViewById(R.id.btn_set_host).performClick();
        Activity setHost = AppTestSupport.startNext();
        ((CustomEditText) setHost.findViewById(R.id.ed_host)).setText("192.168.3.66:80");
        setHost.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppTestSupport.waitFor(setHost::isFinishing, 10000));
        ((TextView) register.findViewById(R.id.ed_account)).setText("10011001");
        ((TextView) register.findViewById(R.id.ed_password)).setText("123456");
        register.findViewById(R.id.btn_activate).performClick();
        AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 15000);
        Activity home = AppTestSupport.startNext();

        NormalWorkView work = ScreenText.find(home.getWindow().getDecorView(), NormalWorkView.class);
        String tile = home.getString(R.string.str_work_video_surveillance);
        assertTrue(ScreenText.of(work.findViewById(R.id.recyclerview)).contains(tile));
        ((View) AppTestSupport.find(work, v -> v instanceof TextView && tile.contentEquals(((TextView) v).getText()))
                .getParent()).performClick();
        Activity cameras = AppTestSupport.startNext();
        assertTrue(cameras instanceof CameraListActivity);
        assertTrue(AppTestSupport.waitFor(() -> ScreenText.of(cameras.getWindow().getDecorView()).contains("Gate 2 entrance"), 5000));
        // A second after it opens, the list has asked the platform for the cameras' streams; the camera streams there.
        VideoUrlManager videos = VideoUrlManager.getInstance(cameras);
        assertTrue(AppTestSupport.waitFor(() -> videos.getVideoUrlMap().containsKey("CAM0201"), 5000));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videos.getVideoUrlMap().get("CAM0201").getUrl()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        cameras.findViewById(R.id.iv_camera_frame).performClick();
        Activity preview = AppTestSupport.startNext();
        PlayWindowView player = ScreenText.find(preview.getWindow().getDecorView(), PlayWindowView.class);
        // The phone's GPU gives the video view its surface once it is drawn.
        ScreenText.find(player, TextureView.class).setSurfaceTexture(new SurfaceTexture(0));
        assertTrue(AppTestSupport.waitFor(() -> player.getPlayStatus() == PlayStatus.PLAYING, 5000));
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

    /** The distribution page's start helper opens that page, with the camera to distribute. */
    @Test
    public void distributionHelperOpensTheDistributionPageWithTheCamera() {
        CameraInfoBean camera = new CameraInfoBean("1", "Gate 2 entrance", "0", "CAM0201", "", "", "", "");
        VideoDistributionActivity.startActivity(AppTestSupport.app(), camera);
        Intent started = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(VideoDistributionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(camera, started.getSerializableExtra("camera_code"));
    }
}
