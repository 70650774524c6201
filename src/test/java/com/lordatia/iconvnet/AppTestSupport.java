package com.lordatia.iconvnet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import android.widget.TextView;

import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** What the phone and the network do around the app in the start command and the tests. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone is on Wi-Fi (Robolectric's default network has no type name). */
    public static void connectWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /** Starts the HTTP stand-in, points the app's host setting at it and gives the PTT server a fresh state. */
    public static void startServers() throws Exception {
        connectWifi();
        HttpStandIn.start();
        PttServer.reset();
        HostProperties.getInstance(app()).persistentUserIPorHostFromLocal(HttpStandIn.host());
    }

    /** Plays the user's part in the system's permission dialogs: grants what the manifest asks for. */
    public static void grantManifestPermissions() throws PackageManager.NameNotFoundException {
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app()).grantPermissions(info.requestedPermissions);
        }
    }

    /** Runs the main looper (and real time, for the servers' threads) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Builds the launcher activity as Android would from the manifest. */
    public static Activity launch() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    /**
     * The user's way in, from the launcher: policy accepted, permissions granted, the login form filled and sent.
     * Returns the screen that the app shows next (HomeActivity on success, RegisterActivity otherwise).
     * The started services are not run, so the account-expiry check (KeepAliveService) has not answered yet.
     */
    public static Activity login(String account, String password) throws Exception {
        startServers();
        grantManifestPermissions();
        SPSettingsUtils.savePolicyAllow(true);
        launch();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, 5000);
        Activity register = startNext();
        ((TextView) register.findViewById(R.id.ed_account)).setText(account);
        ((TextView) register.findViewById(R.id.ed_password)).setText(password);
        register.findViewById(R.id.btn_activate).performClick();
        Activity next = waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, 15000) ? startNext() : null;
        return next != null ? next : register;
    }

    /** Builds the activity that the app started last, as Android would, or returns null. */
    public static Activity startNext() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
