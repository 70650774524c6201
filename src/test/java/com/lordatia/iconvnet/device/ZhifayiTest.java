package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SystemMainFuncActivity;
import com.lordatia.iconvnet.bean.WorkItem;
import com.lordatia.iconvnet.global.AudioRecorderManager;
import com.lordatia.iconvnet.global.keyreceiver.DanamicReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.zhifayi.activity.LocalAudioRecordActivity;
import com.lordatia.iconvnet.zhifayi.activity.MediaPlaybackActivity;
import com.lordatia.iconvnet.zhifayi.fragment.VideoFragment;
import com.lordatia.iconvnet.zhifayi.utils.CameraUtils;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.lordatia.iconvnet.zhifayi2.view.AutoRecordView;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.GlTextureCameraPreview;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.RendererFrameCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The law-enforcement recorder opens straight on its recording screen (camera stand-in: no frames). */
@RunWith(RobolectricTestRunner.class)
public class ZhifayiTest {

    @Before
    public void recorderWithBackCamera() throws Exception {
        ShadowBuild.setModel("I8");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The system's sticky battery state, which the recorder reads before it records.
        AppTestSupport.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The phone's shared storage holds the app's external files (as on a device) and has 2 GB free.
        String files = AppTestSupport.app().getExternalFilesDir(null).getPath();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(files.substring(0, files.indexOf("/Android/"))));
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        AppTestSupport.startServers();
        AppTestSupport.grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
    }

    private static Activity openApp() throws Exception {
        AppTestSupport.launch();
        AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 5000);
        return AppTestSupport.startNext();
    }

    @Test
    public void launcherOpensRecordingScreenAndBackOpensTheFunctionTiles() throws Exception {
        Activity record = openApp();
        assertTrue(record instanceof LocalVideoRecordActivity2);
        record.onBackPressed();
        assertEquals(SystemMainFuncActivity.class.getName(),
                shadowOf(AppTestSupport.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordRequestStartsVideoAndBackIsIgnoredWhileRecording() throws Exception {
        Activity record = openApp();
        AutoRecordView recorder = record.findViewById(R.id.video_record_view);
        // What the recorder's record key sends.
        LocalVideoRecordActivity2.requestVideoRecordAction(record, LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_START);
        assertTrue(AppTestSupport.waitFor(recorder::isVideoCapturing, 5000));
        record.onBackPressed();
        assertNull(shadowOf(AppTestSupport.app()).getNextStartedActivity());
    }
    /** Back from recording, the playback tile opens the recordings, newest first (the camera stand-in records no file: one is left on the card). */
    @Test
    public void playbackTileListsTheRecordedVideos() throws Exception {
        File videos = new File(Environment.getExternalStorageDirectory(), CameraUtils.VIDEO_SAVE_DIR);
        videos.mkdirs();
        new File(videos, "VID_20260101_080000.mp4").createNewFile();
        openApp().onBackPressed();
        Activity tiles = AppTestSupport.startNext();
        playbackTile(tiles.getWindow().getDecorView()).performClick();
        Activity playback = AppTestSupport.startNext();
        assertTrue(playback instanceof MediaPlaybackActivity);
        assertTrue(AppTestSupport.waitFor(() -> ((FragmentActivity) playback).getSupportFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof VideoFragment && f.isResumed()
                        && ScreenText.of(f.getView()).contains("VID_20260101_080000.mp4")), 5000));
    }

    private static View playbackTile(View v) {
        if (v.getTag() instanceof WorkItem && ((WorkItem) v.getTag()).iconRes == R.drawable.ic_main_playback_selector) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = playbackTile(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** CL310A, no sign-in: volume-down held opens the audio recorder; F5 brings the recorder back, which stops it. */
    @Test
    public void sideKeysStartAndStopTheAudioRecorderBeforeSignIn() throws Exception {
        ShadowBuild.setModel("CL310A");
        ReflectionHelpers.setStaticField(DanamicReceiverManager.class, "sInstance", null);
        openApp();
        sideKey(25, 1);
        ActivityController<LocalAudioRecordActivity> audio = Robolectric.buildActivity(LocalAudioRecordActivity.class,
                nextStarted(LocalAudioRecordActivity.class)).setup();
        assertTrue(AppTestSupport.waitFor(AudioRecorderManager.getInstance()::isAudioRecord, 3000));
        sideKey(135, 0);
        Intent again = nextStarted(LocalAudioRecordActivity.class);
        // Android's part: a second launch goes to the running screen unless its launch mode makes a new one.
        if (AppTestSupport.app().getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode
                == ActivityInfo.LAUNCH_MULTIPLE) {
            Robolectric.buildActivity(LocalAudioRecordActivity.class, again).setup();
        } else {
            audio.newIntent(again);
        }
        assertTrue(AppTestSupport.waitFor(() -> !AudioRecorderManager.getInstance().isAudioRecord()
                && audio.get().isFinishing(), 3000));
    }

    /** A side key as the CL310A's firmware broadcasts it, on release: key code and event (0 short, 1 long press). */
    private static void sideKey(int code, int event) {
        AppTestSupport.app().sendBroadcast(new Intent("android.intent.action.SIDE_KEY_INTENT")
                .putExtra("key_code", code).putExtra("key_event", event).putExtra("key_status", 1));
    }

    private static Intent nextStarted(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        AppTestSupport.waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(AppTestSupport.app()).getNextStartedActivity()) != null; ) {
                found[0] = screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        }, 3000);
        assertTrue(found[0] != null);
        return found[0];
    }

    /**
     * The recorder's GL preview: a frame callback added before the preview's surface exists is told the
     * texture once the surface comes; when the surface goes, the frame being drawn is finished first.
     */
    @Test
    public void glPreviewTellsAnEarlyCallbackTheTextureAndReleasesAfterTheFrame() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        GlTextureCameraPreview preview = new GlTextureCameraPreview(screen, screen.findViewById(android.R.id.content));
        AtomicInteger texture = new AtomicInteger();
        AtomicBoolean drawing = new AtomicBoolean();
        AtomicBoolean drawn = new AtomicBoolean();
        preview.addRendererFrameCallback(new RendererFrameCallback() {
            @Override
            public void onRendererTextureCreated(int textureId) {
                texture.set(textureId);
            }

            @Override
            public void onRendererFrame(SurfaceTexture surfaceTexture, int textureId, float scaleX, float scaleY) {
            }

            @Override
            public void onRendererFrame(SurfaceTexture surfaceTexture, float scaleX, float scaleY) {
                // A frame that takes a while to draw.
                drawing.set(true);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                drawn.set(true);
            }

            @Override
            public void onRendererFilterChanged(Filter filter) {
            }
        });
        // The view's surface comes and goes as the system draws and drops the view.
        TextureView view = preview.getView();
        SurfaceTexture surface = new SurfaceTexture(0);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        assertTrue(AppTestSupport.waitFor(() -> texture.get() != 0, 3000));
        // The camera's frame arrives on the preview's texture.
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(preview.getBufferSurfaceTexture())));
        assertTrue(AppTestSupport.waitFor(drawing::get, 3000));
        view.getSurfaceTextureListener().onSurfaceTextureDestroyed(surface);
        assertTrue(drawn.get());
    }
}
