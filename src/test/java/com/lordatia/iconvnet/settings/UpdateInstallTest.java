/*
 * Follows an update from check to installer. After login, the installed package info gets this
 * build's version code, PttServer announces version 8038, and HttpStandIn serves a small APK under
 * app.apk. With the settings screen reported as the top task, the check-version row must show an
 * UpdateDialog, and its download button starts DownloadService, which the test builds and runs
 * itself. The service must then start an ACTION_VIEW of 1.apk through the app's file provider, the
 * saved file must equal the published bytes, and the download request must name app.apk.
 */
package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.BuildConfig;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SettingsActivity;
import com.lordatia.iconvnet.update.provider.UpdateDialog;
import com.lordatia.iconvnet.update.provider.downloads.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** An accepted update is downloaded from the platform and handed to the system installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void acceptedUpdateIsDownloadedAndOpenedInTheInstaller() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // The installed app is this build (the manifest gives no versionCode); the platform publishes 8038.
        PackageInfo installed = shadowOf(AppTestSupport.app().getPackageManager())
                .getInternalMutablePackageInfo(AppTestSupport.app().getPackageName());
        installed.versionCode = BuildConfig.VERSION_CODE;
        // Any bytes serve as the package; the test only checks that the saved file matches them
        // byte for byte.
        byte[] apk = "PK package 3.0.38".getBytes(StandardCharsets.UTF_8);
        HttpStandIn.publish("app.apk", apk);
        PttServer.data(false).latestApp.versionCode = 8038;

        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The system reports the settings screen as the top task (the checker shows a dialog only then).
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = settings.getComponentName();
        shadowOf((ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        settings.findViewById(R.id.viewCheckVersionItem).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 8000));
        // The dialog's download action sits in its negative slot.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        // One-element arrays let the lambdas below pass the found intent out, since captured
        // locals must be effectively final.
        Intent[] started = new Intent[1];
        assertTrue("the download service is started", AppTestSupport.waitFor(() -> {
            // getNextStartedService removes each intent it returns, so each poll looks at a newer
            // start until the DownloadService one appears.
            Intent next = shadowOf(AppTestSupport.app()).getNextStartedService();
            if (next != null && DownloadService.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        }, 5000));
        // Robolectric records the service start without running it, so the service is created here
        // and given one start command with start id 1.
        Robolectric.buildService(DownloadService.class, started[0]).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        // Polls started activities the same way for the install view intent, for up to 10 s.
        assertTrue(AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(AppTestSupport.app()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        }, 10000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.lordatia.iconvnet.fileprovider", install[0].getData().getAuthority());
        // The content URI uses the fileprovider authority and ends in 1.apk, the file checked
        // below in the external downloads directory.
        assertTrue(install[0].getData().getPath().endsWith("/1.apk"));
        // the package as the platform published it, under the name the installer is given
        assertArrayEquals(apk, Files.readAllBytes(new File(AppTestSupport.app()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1.apk").toPath()));
        assertTrue(HttpStandIn.requests().stream().anyMatch(r -> r.startsWith("/cgi-bin/GetImage") && r.contains("fileid=app.apk")));
    }
}
