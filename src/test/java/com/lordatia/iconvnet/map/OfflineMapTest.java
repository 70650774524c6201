package com.lordatia.iconvnet.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.OfflineMapActivity;
import com.lordatia.iconvnet.activity.OtherSettingsActivity;
import com.lordatia.iconvnet.controller.mapdata.GaoDeOfflineMapDownloadManager;
import com.lordatia.iconvnet.http.HostProperties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.http.HttpStandIn;

/** The offline AMap download, offered in China when the platform's server list names an offline-map host. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /** Other settings after login; a non-null host replaces the platform's offline-map host where the app keeps it. */
    private static Activity otherSettings(String offlineHost) throws Exception {
        RuntimeEnvironment.setQualifiers("zh-rCN");
        AppTestSupport.loginAfresh("10011001", "123456");
        if (offlineHost != null) {
            Context hosts = ReflectionHelpers.getStaticField(HostProperties.class, "mContext");
            hosts.getSharedPreferences(HostProperties.SHAREDPREFERENS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(HostProperties.BAIDU_MAP_OFFLINE, offlineHost).commit();
        }
        return Robolectric.buildActivity(OtherSettingsActivity.class).setup().get();
    }

    @Test
    public void withoutAnOfflineMapHostTheEntryIsHidden() throws Exception {
        assertEquals(View.GONE, otherSettings("").findViewById(R.id.viewOfflineMap).getVisibility());
    }

    /** Other settings after login, with a map published on the platform's offline-map host. */
    private static Activity otherSettingsWithAMap() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("shanghai.dat"));
            out.write("tiles".getBytes(StandardCharsets.UTF_8));
        }
        HttpStandIn.publish("amap.zip", zip.toByteArray());
        Activity settings = otherSettings(null);
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        return settings;
    }

    /** The login's server list names the platform's offline-map host; the map published there is downloaded and unpacked. */
    @Test
    public void offlineMapOfThePlatformIsDownloadedAndUnpacked() throws Exception {
        downloadFromTheScreen(otherSettingsWithAMap());
    }

    /** A download run while no screen listens (the manager's first use in a process) ends; the screen opened then can download again. */
    @Test
    public void downloadRunWithoutAListenerDoesNotBlockTheNextOne() throws Exception {
        Activity settings = otherSettingsWithAMap();
        ReflectionHelpers.setStaticField(GaoDeOfflineMapDownloadManager.class, "sInstance", null);
        GaoDeOfflineMapDownloadManager manager = GaoDeOfflineMapDownloadManager.getInstance();
        assertTrue(manager.download());
        assertTrue(AppTestSupport.waitFor(() -> !manager.isDownloading(), 15000));
        downloadFromTheScreen(settings);
    }

    /** A map cut short on the host: downloaded, it cannot be unpacked, and the screen says the download failed. */
    @Test
    public void mapThatCannotBeUnpackedIsNotShownAsComplete() throws Exception {
        Activity settings = otherSettingsWithAMap();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("shanghai.dat"));
            out.write("tiles".getBytes(StandardCharsets.UTF_8));
        }
        HttpStandIn.publish("amap.zip", Arrays.copyOf(zip.toByteArray(), 45));
        Activity offline = offlineMapScreen(settings);
        offline.findViewById(R.id.btDownload).performClick();
        TextView status = offline.findViewById(R.id.tvDlStatus);
        assertTrue(AppTestSupport.waitFor(() -> offline.getString(R.string.notification_download_failed)
                .equals(status.getText().toString()), 15000));
    }

    /** The settings' offline-map entry opens its screen; its download key loads and unpacks the map. */
    private static void downloadFromTheScreen(Activity settings) throws Exception {
        Activity offline = offlineMapScreen(settings);
        offline.findViewById(R.id.btDownload).performClick();
        TextView status = offline.findViewById(R.id.tvDlStatus);
        assertTrue(AppTestSupport.waitFor(() -> offline.getString(R.string.str_patrol_status_complete)
                .equals(status.getText().toString()), 15000));
        File unpacked = new File(Environment.getExternalStorageDirectory(), "amap/shanghai.dat");
        assertEquals("tiles", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
    }

    /** The settings' offline-map entry opens its screen, its download key enabled. */
    private static Activity offlineMapScreen(Activity settings) throws Exception {
        View entry = settings.findViewById(R.id.viewOfflineMap);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent started;
        do {
            started = shadowOf(settings).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null
                || !OfflineMapActivity.class.getName().equals(started.getComponent().getClassName())));
        assertNotNull(started);
        Activity offline = Robolectric.buildActivity(OfflineMapActivity.class, started).setup().get();
        assertTrue(offline.findViewById(R.id.btDownload).isEnabled());
        return offline;
    }
}
