package com.lordatia.iconvnet.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.telephony.SmsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.controller.conference.UpdatePttStatusTask;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.global.SOSConfigManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import standin.http.HttpStandIn;

import standin.ptt.PttServer;

/** Raising an SOS with the custom SOS key (and what the account's SOS linkage adds), and another member's alarm reaching the screen. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private static final int SOS_KEY = KeyEvent.KEYCODE_F12;

    @After
    public void restoreFunctionSet() {
        FunctionSetManager.getInstance().sos = 1;
    }

    private static Activity homeInGroup() throws Exception {
        // As in a new process: no talk status is left half-handled by an earlier test's session.
        ReflectionHelpers.setStaticField(UpdatePttStatusTask.class, "sInstance", null);
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        assertTrue(AppTestSupport.waitFor(() -> ConferencesHolder.getActivedConferenceID() != 0, 5000));
        return home;
    }

    private static void holdSosKey(Activity home) {
        SPSettingsUtils.saveCustomSosPos(1, SOS_KEY);
        for (int repeat = 0; repeat <= 50; repeat++) {
            home.onKeyDown(SOS_KEY, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, SOS_KEY, repeat));
        }
    }

    /** Holds the SOS key on the home screen and gives the SOS's position round its fix (with this address). */
    private static void sosWithFix(Activity home, String address) throws Exception {
        com.zenbeza.controller.media.JNIMediaManager.mIsSosStatus = false;
        holdSosKey(home);
        MyLocationManager manager = MyLocationManager.getInstance(AppTestSupport.app());
        assertTrue(AppTestSupport.waitFor(() -> ReflectionHelpers.<Integer>getField(manager, "mSosUpLocTime") > 0
                && ReflectionHelpers.<Boolean>getField(manager, "mCollectPointing"), 10000));
        AppTestSupport.amapFix(31.2356, 121.4801, address);
    }

    /** The phone's SIM sends SMS: the telephony SMS service that SmsManager asks for its subscription. */
    private static void phoneSendsSms() throws Exception {
        ShadowServiceManager.addBinderService("isms", Class.forName("com.android.internal.telephony.ISms")
                .asSubclass(android.os.IInterface.class), new android.os.IInterface() {
            public android.os.IBinder asBinder() {
                return null;
            }

            public int getPreferredSmsSubscription() {
                return 1;
            }
        });
    }

    private static boolean alarmCallSent() {
        return PttServer.commands().stream().anyMatch(c -> c.contains("AlarmCall"));
    }

    @Test
    public void holdingTheSosKeyRaisesAnAlarmTalkInTheActiveGroup() throws Exception {
        Activity home = homeInGroup();
        long gid = ConferencesHolder.getActivedConferenceID();
        holdSosKey(home);
        // A group SOS (type 1) in the group the user is in.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().contains("AT+AlarmCall=1," + gid + ","), 5000));
    }

    /**
     * The linkage fetched at login names an SMS number, the SOS report and the group message: the SOS with its fix
     * sends all three. The user talks in Gate Team, so the SOS goes to the linkage's SOS group, Patrol.
     */
    @Test
    public void sosSendsWhatTheAccountsLinkageNames() throws Exception {
        // As in a new process: an earlier test's SOS (its alarm state and position round) ends with that test.
        ReflectionHelpers.setStaticField(MyLocationManager.class, "sInstance", null);
        phoneSendsSms();
        Activity home = homeInGroup();
        assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().stream().anyMatch(r -> r.startsWith("/phpapi/getSOSlinage.php")), 5000));
        // A double tap on Gate Team's row makes it the active group.
        View[] gateTeam = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> (gateTeam[0] = AppTestSupport.find(home.getWindow().getDecorView(), v -> v.getId() == R.id.itemView
                && AppTestSupport.find(v, t -> t instanceof TextView && ((TextView) t).getText().toString().startsWith("Gate Team")) != null)) != null, 5000));
        gateTeam[0].performClick();
        gateTeam[0].performClick();
        assertTrue(AppTestSupport.waitFor(() -> ConferencesHolder.getActivedConferenceID() == 2002 && PttServer.activeGroup() == 2002, 5000));
        sosWithFix(home, "Harbour Road 2");

        ShadowSmsManager sms = org.robolectric.Shadows.shadowOf(SmsManager.getDefault());
        assertTrue(AppTestSupport.waitFor(() -> sms.getLastSentMultipartTextMessageParams() != null, 20000));
        assertEquals("5550001", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().stream()
                .anyMatch(r -> r.startsWith("/phpapi/SOSreport.php") && r.contains("imei=1000101")), 5000));
        assertTrue(AppTestSupport.waitFor(() -> PttServer.sentMessages().stream()
                .anyMatch(m -> m.startsWith("txt:2001:") && m.contains("Harbour Road 2")), 5000));
    }

    /** With a host set on the phone (no server list yet), a session's linkage fetch asks the script the hosts file names. */
    @Test
    public void sosLinkageOfALocallySetHostAsksTheHostsFilesScript() throws Exception {
        ReflectionHelpers.setStaticField(SOSConfigManager.class, "sInstance", null);
        AppTestSupport.startServers();
        SOSConfigManager.init(AppTestSupport.app());
        SOSConfigManager.getInstance(AppTestSupport.app()).getSosLinkageMessage();
        assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().stream().anyMatch(r -> r.startsWith("/phpapi/getSOSLinkage.php")), 5000));
    }

    /** A W6 whose SOS key was already held as the app started: its release alone raises no alarm. */
    @Test
    public void w6SosKeyReleasedWithoutItsPressRaisesNoAlarm() throws Exception {
        ShadowBuild.setModel("W6");
        homeInGroup();
        AppTestSupport.app().sendBroadcast(new Intent("android.intent.action.SOS.up"));
        AppTestSupport.waitFor(() -> false, 2000);
        assertFalse(alarmCallSent());
    }

    /** A fix without an address: the address lookup fails offline, and the SOS report still goes out with the fix. */
    @Test
    public void sosFixWithoutAnAddressIsReportedWhenTheAddressLookupFails() throws Exception {
        ReflectionHelpers.setStaticField(MyLocationManager.class, "sInstance", null);
        phoneSendsSms();
        Activity home = homeInGroup();
        assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().stream().anyMatch(r -> r.startsWith("/phpapi/getSOSlinage.php")), 5000));
        sosWithFix(home, null);
        assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().stream()
                .anyMatch(r -> r.startsWith("/phpapi/SOSreport.php") && r.contains("imei=1000101")), 20000));
    }

    /** The dispatcher's remote SOS settings turn the SOS report off: the SOS texts the new number, and sends no report. */
    @Test
    public void sosReportTurnedOffByTheRemoteSosSettingsIsNotSent() throws Exception {
        ReflectionHelpers.setStaticField(MyLocationManager.class, "sInstance", null);
        phoneSendsSms();
        Activity home = homeInGroup();
        SOSConfigManager config = SOSConfigManager.getInstance(AppTestSupport.app());
        // The linkage fetched at login (report on) has been applied before the dispatcher's settings arrive.
        assertTrue(AppTestSupport.waitFor(() -> "5550001".equals(ReflectionHelpers.getField(config, "mSmsPhone")), 5000));
        PttServer.push("+RemoteSet_SOS:5550009,1,0,1,1,1,2001,Patrol,,0");
        assertTrue(AppTestSupport.waitFor(() -> "5550009".equals(ReflectionHelpers.getField(config, "mSmsPhone")), 5000));
        long reports = HttpStandIn.requests().stream().filter(r -> r.startsWith("/phpapi/SOSreport.php")).count();
        sosWithFix(home, "Harbour Road 2");

        ShadowSmsManager sms = org.robolectric.Shadows.shadowOf(SmsManager.getDefault());
        assertTrue(AppTestSupport.waitFor(() -> sms.getLastSentMultipartTextMessageParams() != null
                && "5550009".equals(sms.getLastSentMultipartTextMessageParams().getDestinationAddress()), 20000));
        AppTestSupport.waitFor(() -> false, 1000);
        assertEquals(reports, HttpStandIn.requests().stream().filter(r -> r.startsWith("/phpapi/SOSreport.php")).count());
        // The phone's SMS service outlives the test: the next test's SMS must not be taken for this one.
        sms.clearLastSentMultipartTextMessageParams();
    }

    @Test
    public void sosOffInTheFunctionSetIsRefused() throws Exception {
        Activity home = homeInGroup();
        FunctionSetManager.getInstance().sos = 0;
        holdSosKey(home);
        assertTrue(AppTestSupport.waitFor(() -> home.getString(R.string.str_fun_sos_disable)
                .equals(AppTestSupport.latestToastText()), 3000));
        assertFalse(alarmCallSent());
    }

    @Test
    public void anotherMembersAlarmShowsTheSosDialogWithTheirNameAndVibrates() throws Exception {
        Activity home = homeInGroup();
        // The dispatcher lets received SOS alarms vibrate (remote setting 7); the phone vibrates only then.
        PttServer.push("+RemoteSet:0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0");
        assertTrue(AppTestSupport.waitFor(() -> RemoteCtrlManager.getInstance().canSosVibrator(), 3000));
        PttServer.pushSos(1000102, ConferencesHolder.getActivedConferenceID());
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains(home.getString(R.string.str_start_sos_alarm, "Bob Li")));
        // The alarm talk in the group: the long SOS vibration, not the short one of a talk.
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(vibrator).getMilliseconds() == 3000, 5000));
    }

    private static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(android.view.View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
