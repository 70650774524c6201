/*
 * Static helpers that the tests and the start command share, to put the app into a known state and
 * drive it through Robolectric. startServers and grantManifestPermissions prepare the environment,
 * and launch and startNext build activities from the intents the app records. waitFor is the one
 * way time passes, pumping the main looper between checks of a condition. login chains these into
 * the user's path. loginAfresh and endSession reset static fields that would otherwise carry from
 * one test to the next in the same JVM. The remaining helpers reach into views, toasts, popups and
 * the location listener to act or read as a user would.
 */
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

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
        // ShadowNetworkInfo.newInstance takes no type name, so the private mTypeName field is
        // written by reflection before the info is made the active network.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /** Starts the HTTP stand-in, points the app's host setting at it and gives the PTT server (and EventBus) a fresh state. */
    public static void startServers() throws Exception {
        // EventBus is reset first, before anything the servers or the app do can post to it.
        freshEventBus();
        connectWifi();
        HttpStandIn.start();
        PttServer.reset();
        // This runs after HttpStandIn.start so that host() names the running server, and
        // persisting it makes the app's HTTP calls go there.
        HostProperties.getInstance(app()).persistentUserIPorHostFromLocal(HttpStandIn.host());
    }

    /** Plays the user's part in the system's permission dialogs: grants what the manifest asks for. */
    public static void grantManifestPermissions() throws PackageManager.NameNotFoundException {
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        // A manifest without uses-permission entries leaves the array null, and then nothing is
        // granted.
        if (info.requestedPermissions != null) {
            shadowOf(app()).grantPermissions(info.requestedPermissions);
        }
    }

    /** Runs the main looper (and real time, for the servers' threads) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Each round advances the looper clock by 100 ms, while real time moves by at least 20
            // ms. Looper time therefore runs ahead of the wall clock, and timeoutMs counts
            // wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked before the deadline, so a condition that is already true
            // returns true even with a timeout of 0. waitFor(() -> false, ms) therefore works as a
            // plain pause of about ms.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so callers further up still see it, and the wait
                // reports failure.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Builds the launcher activity as Android would from the manifest. */
    public static Activity launch() throws Exception {
        // getLaunchIntentForPackage returns null when the manifest has no launcher entry.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // returned activity is on screen.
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
        // The login form is taken to be whatever the launcher started first within those 5 s.
        Activity register = startNext();
        ((TextView) register.findViewById(R.id.ed_account)).setText(account);
        ((TextView) register.findViewById(R.id.ed_password)).setText(password);
        register.findViewById(R.id.btn_activate).performClick();
        // The login round trip gets up to 15 s. If nothing new is started, the form itself is
        // returned, so a failed login shows up as RegisterActivity still on top.
        Activity next = waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, 15000) ? startNext() : null;
        return next != null ? next : register;
    }

    /** Builds the activity that the app started last, as Android would, or returns null. */
    public static Activity startNext() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Intents without a component, such as system screens, are consumed and skipped, so the
        // result is always a built activity of the app or null.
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

    /**
     * Ends the test's session as the app's own logout does (InitialWatcher.deInitDatas, LogOutMsg to the open
     * screens), while the test's application is still the one registered with: one JVM runs all tests of a class,
     * and the next one starts without a session, as a new process does. Call it in @After.
     */
    public static void endSession() {
        // Replies still on their way (talk stops, call ends) reach the app while its holders are alive.
        waitFor(() -> false, 600);
        // The logout steps run only when a session seems to exist, judged by InitialWatcher's
        // alive flag or a live DanamicReceiverManager instance.
        if (com.lordatia.iconvnet.global.InitialWatcher.sInitialWatcherAlive || ReflectionHelpers.getStaticField(
                com.lordatia.iconvnet.global.keyreceiver.DanamicReceiverManager.class, "sInstance") != null) {
            com.lordatia.iconvnet.global.InitialWatcher.deInitDatas(app());
            de.greenrobot.event.EventBus.getDefault().post(new com.lordatia.iconvnet.global.BaseApplication.LogOutMsg());
        }
        // These flags are cleared even when no session was found, so the next test starts with
        // them false.
        com.lordatia.iconvnet.controller.account.AccountHolder.sIsLoginSucc = false;
        com.zenbeza.controller.media.JNIMediaManager.mIsSocketConnected = false;
    }

    /**
     * A new process for EventBus (one for the whole JVM): its main-thread poster stays "active" when the
     * message it had queued went with an earlier test's main looper, and then delivers no event at all.
     */
    private static void freshEventBus() {
        // Clearing handlerActive makes the next main-thread post queue a message again instead of
        // assuming one is already pending.
        Object poster = ReflectionHelpers.getField(de.greenrobot.event.EventBus.getDefault(), "mainThreadPoster");
        ReflectionHelpers.setField(poster, "handlerActive", false);
    }

    /** The text of the latest toast, also of the app's own toasts that carry a custom view; null if none. */
    public static String latestToastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // A toast without a custom view is read through Robolectric's recorded text. One with a
        // view is read from its first TextView, or gives null when the view has none.
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        TextView text = firstText(toast.getView());
        return text == null ? null : text.getText().toString();
    }

    /** Whether a toast with this text was shown so far (a later toast of another job may follow it). */
    public static boolean showedToast(String text) {
        for (android.widget.Toast toast : shadowOf(app()).getShownToasts()) {
            // Custom-view toasts are matched by the exact text of their first TextView across
            // every toast shown. Plain toasts are checked after the loop through Robolectric's own
            // record.
            TextView shown = toast.getView() == null ? null : firstText(toast.getView());
            if (shown != null && text.equals(shown.getText().toString())) {
                return true;
            }
        }
        return org.robolectric.shadows.ShadowToast.showedToast(text);
    }

    private static TextView firstText(android.view.View v) {
        // The search is depth-first, with the view itself before its children in order.
        if (v instanceof TextView) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            TextView t = firstText(((android.view.ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * login() for a test that may run after another one in the same JVM: the login state that
     * outlives a Robolectric test (static fields) is put back as in a new process, so the launcher
     * shows the login form and the login registers its receivers on this test's application.
     * Returns once the server has the user in the default group.
     */
    public static Activity loginAfresh(String account, String password) throws Exception {
        // Each field below is put back to what a new process would hold, before login reads any of
        // it. The uin goes to the app's invalid value, and the singletons go to null so they are
        // built again on this test's application.
        ReflectionHelpers.setStaticField(
                com.lordatia.iconvnet.controller.account.SipLoginAccountInfo.class, "uin",
                com.lordatia.iconvnet.global.GlobalDefine.INVALID_UIN_VAL_STR);
        com.zenbeza.controller.media.JNIMediaManager.mIsSocketConnected = false;
        com.lordatia.iconvnet.global.InitialWatcher.sInitialWatcherAlive = false;
        com.lordatia.iconvnet.controller.account.AccountHolder.sIsLoginSucc = false;
        ReflectionHelpers.setStaticField(
                com.lordatia.iconvnet.controller.account.AccountHolder.class, "mAtLoginBean", null);
        ReflectionHelpers.setStaticField(
                com.lordatia.iconvnet.global.keyreceiver.DanamicReceiverManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(
                com.lordatia.iconvnet.utils.headset.bluetooth.BluetoothManager.class, "mContext", null);
        ReflectionHelpers.setStaticField(
                com.lordatia.iconvnet.utils.headset.bluetooth.BluetoothManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.lordatia.iconvnet.utils.ToastUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.lordatia.iconvnet.controller.conference.ConferencesHolder.class,
                "mCanSpeakFunctionDisable", true);
        // login calls startServers itself, so the PTT server and the EventBus are reset after
        // these fields are.
        Activity next = login(account, password);
        // The talk keys work once the server has put the user in the default group.
        waitFor(() -> PttServer.activeGroup() != 0
                && com.lordatia.iconvnet.controller.conference.ConferencesHolder.getActivedConferenceID() == PttServer.activeGroup(), 5000);
        // The screen is returned even when the group wait above timed out; callers do not learn
        // whether the group was set.
        return next;
    }

    /** A group row's menu on the home screen, as the user opens it (a tap on the row's header), and one item of it. */
    public static void groupMenu(Activity home, String group, String item) {
        androidx.recyclerview.widget.RecyclerView groups = home.findViewById(R.id.recyclerview);
        android.view.View row = null;
        // A RecyclerView only has views for rows near the screen, so rows are scrolled into view
        // one position at a time. The loop stops at the first position where a view with the
        // group's text appears.
        for (int p = 0; row == null && p < groups.getAdapter().getItemCount(); p++) {
            groups.scrollToPosition(p);
            // A zero-length wait still idles the looper once, which lets the scroll lay out the
            // new rows before the search.
            waitFor(() -> true, 0);
            java.util.ArrayList<android.view.View> titles = new java.util.ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text that contains group, ignoring case, so "a" also
            // matches a row titled "Alpha".
            groups.findViewsWithText(titles, group, android.view.View.FIND_VIEWS_WITH_TEXT);
            for (android.view.View v : titles) {
                // This walks up from each matching text to its row root with id itemView. When
                // several texts match, the last one becomes row.
                while (v.getId() != R.id.itemView) {
                    v = (android.view.View) v.getParent();
                }
                row = v;
            }
        }
        row.findViewById(R.id.rlHeaderAll).performClick();
        android.widget.ListView menu = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Every item whose content equals item is clicked, not only the first.
            if (item.equals(((com.lordatia.iconvnet.bean.SpinnerItem) menu.getAdapter().getItem(i)).content)) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    /** The AMap location service's fix (GPS, 5 m), handed to the listener that the app registered with it. */
    public static void amapFix(double latitude, double longitude, String address) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        fix.setTime(System.currentTimeMillis());
        fix.setAddress(address);
        // The fix goes straight to the listener that the app registered, read from a private
        // field, so it arrives at once on the caller's thread without the AMap client.
        ReflectionHelpers.<AMapLocationListener>getField(MyLocationManager.getInstance(app()), "mAmapLocationListener")
                .onLocationChanged(fix);
    }

    /** The first view, depth first, that passes the test. */
    public static View find(View v, Predicate<View> test) {
        // The root is tested first, so find(v, x -> true) returns v itself.
        if (test.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
