package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.BuildConfig;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SettingsActivity;
import com.lordatia.iconvnet.update.UpdateChecker;
import com.lordatia.iconvnet.update.provider.UpdateDialogWm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** "Check version" in the settings asks getLastApp.php and compares with the installed version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /** The installed app is this build (the manifest gives no versionCode, so the package manager would say 0). */
    @Before
    public void installedVersion() {
        PackageInfo installed = shadowOf(AppTestSupport.app().getPackageManager())
                .getInternalMutablePackageInfo(AppTestSupport.app().getPackageName());
        installed.versionCode = BuildConfig.VERSION_CODE;
    }

    private static long lastAppRequests() {
        return HttpStandIn.requests().stream().filter(r -> r.contains("getLastApp.php")).count();
    }

    private static Activity checkVersion() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        long asked = lastAppRequests();
        settings.findViewById(R.id.viewCheckVersionItem).performClick();
        assertTrue(AppTestSupport.waitFor(() -> lastAppRequests() > asked, 5000));
        return settings;
    }

    @Test
    public void sameVersionOnServerSaysNoUpdate() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        checkVersion();
        // the checker concludes "up to date" (its toast goes through the application it was first made with)
        assertTrue(AppTestSupport.waitFor(() -> UpdateChecker.isDownloadSuccess, 5000));
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialog() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        PttServer.data(false).latestApp.versionCode = 8038;
        checkVersion();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
    }

    /** The prompt that asks whether to stop a running download (it names no version) opens. */
    @Test
    public void stopDownloadPromptOpens() {
        UpdateDialogWm prompt = new UpdateDialogWm(AppTestSupport.app());
        prompt.show();
        assertTrue(AppTestSupport.waitFor(prompt::isShowing, 1000));
    }

    @Test
    public void pushedNewerVersionShowsUpdateDialog() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // package, version code, name, channel, MD5, text, path, reserve, device type, install type, size
        PttServer.push("+PushVersion:com.lordatia.iconvnet,8038,3.0.38,170.1,0123456789abcdef0123456789abcdef,fixes,"
                + "/apk/iconvnet.apk,0,android,optional,1000");
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 6000));
    }
}
