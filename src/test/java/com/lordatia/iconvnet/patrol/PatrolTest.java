/*
 * Drives patrol check-in from NFC and GPS for the account 10031003, whose platform data holds a
 * GPS plan and an NFC plan. Before each test, the voice reminder is switched on and the patrol
 * singletons are cleared, so the login builds them again. scanTag builds a tag through Tag's
 * hidden factory. It resolves the system's tech-discovered intent to NfcActivity, checks that the
 * screen's tech list names NfcA, and then starts NfcActivity with that intent. patrolTasks opens
 * the task list from the work tab's tile, and row reads one plan's name and progress. Check-ins
 * are judged by the AT+NFCReport commands the server receives and by the list's progress text.
 */
package com.lordatia.iconvnet.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.device.ScreenText;
import com.lordatia.iconvnet.activity.NfcActivity;
import com.lordatia.iconvnet.activity.PatrolTaskActivity;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.http.UpdatePatrolInfo;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.views.NormalWorkView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import standin.ptt.PttServer;

/** Patrol check-in by NFC tag and the patrol task list, against Carol's patrol plan on the platform. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private Activity home;

    @Before
    public void loggedIn() throws Exception {
        // Carol has the patrol's voice reminder on (patrol settings); the patrol holders start afresh, as in a new process.
        com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils.saveLoopVoicePrompt(true);
        // An UpdatePatrolInfo left from an earlier test is shut down, then both singletons are
        // nulled, so this login loads the plans anew.
        UpdatePatrolInfo plans = ReflectionHelpers.getStaticField(UpdatePatrolInfo.class, "instance");
        if (plans != null) {
            plans.deInit();
        }
        ReflectionHelpers.setStaticField(UpdatePatrolInfo.class, "instance", null);
        ReflectionHelpers.setStaticField(com.lordatia.iconvnet.global.PatrolAlarmManager.class, "sInstance", null);
        // Login runs last, once the settings and the cleared singletons are in place.
        home = AppTestSupport.loginAfresh("10031003", "pass1003");
    }

    @After
    public void restoreFunctionSet() {
        // One test turns NFC patrol off in the shared FunctionSetManager; setting it back to 1
        // keeps that from reaching later tests.
        FunctionSetManager.getInstance().allowNfc = 1;
    }

    /** The system's NFC dispatch: a tag with the given id, NfcA, held to the phone. */
    private static Activity scanTag(byte[] id) throws Exception {
        // NFC is turned on as a system feature before the tag is dispatched.
        shadowOf(AppTestSupport.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // createMockTag is hidden, so it is called by reflection with the id, one tech entry, one
        // empty extras bundle and a service handle of 1.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, id), ClassParameter.from(int[].class, new int[]{1}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}), ClassParameter.from(long.class, 1L));
        // The system's tech dispatch: an exported screen that names the tag's technology in its tech list.
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // GET_META_DATA is needed so the resolved screen carries its tech-list resource id.
        ActivityInfo screen = AppTestSupport.app().getPackageManager()
                .resolveActivity(intent, PackageManager.GET_META_DATA).activityInfo;
        assertEquals(NfcActivity.class.getName(), screen.name);
        assertTrue(screen.exported);
        XmlResourceParser techs = AppTestSupport.app().getResources()
                .getXml(screen.metaData.getInt(NfcAdapter.ACTION_TECH_DISCOVERED));
        boolean nfcA = false;
        // This walks every parse event and sets the flag when any text node names NfcA; |= stops a
        // later node from clearing it.
        for (int e = techs.next(); e != XmlPullParser.END_DOCUMENT; e = techs.next()) {
            nfcA |= e == XmlPullParser.TEXT && NfcA.class.getName().equals(techs.getText().trim());
        }
        assertTrue(nfcA);
        // NfcActivity is built with the same intent the system dispatch would deliver.
        return Robolectric.buildActivity(NfcActivity.class, intent).setup().get();
    }

    private static boolean nfcReported(String tagId) {
        // The command is upper-cased before the id is searched, so hex case in the report does not
        // matter.
        return PttServer.commands().stream().anyMatch(c -> c.contains("NFCReport") && c.toUpperCase().contains(tagId));
    }

    @Test
    public void scannedTagWithoutAPlanIsReportedAsAnUnknownPoint() throws Exception {
        Activity nfc = scanTag(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3});
        // The screen must show the tag id as the hex text given here.
        assertTrue(((TextView) nfc.findViewById(R.id.tv_nfc)).getText().toString().toUpperCase().contains("04A1B2C3"));
        // If the report never arrives, the list of server commands becomes the failure message.
        assertTrue(PttServer.commands().toString(), AppTestSupport.waitFor(() -> nfcReported("04A1B2C3"), 5000));
        assertTrue(nfc.isFinishing());
    }

    @Test
    public void nfcPatrolOffInTheFunctionSetIsRefused() throws Exception {
        // Turned off before the scan, so NfcActivity refuses it with a toast and sends no report.
        FunctionSetManager.getInstance().allowNfc = 0;
        Activity nfc = scanTag(new byte[]{0x11, 0x22, 0x33, 0x44});
        assertTrue(AppTestSupport.waitFor(() -> nfc.getString(R.string.str_fun_nfc_disable)
                .equals(AppTestSupport.latestToastText()), 3000));
        assertFalse(nfcReported("11223344"));
        assertTrue(nfc.isFinishing());
    }

    /** The work tab's patrol tile: the task list, once it shows the rounds of Carol's two plans (GPS, then NFC). */
    private Activity patrolTasks() {
        // The work tab's tile grid has no size in tests; measuring and laying it out at 1080×1920
        // makes it create its child views.
        RecyclerView tiles = ScreenText.find(home.getWindow().getDecorView(), NormalWorkView.class).findViewById(R.id.recyclerview);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Only the tile whose label is the str_work_nfc text is clicked.
            if (((TextView) tiles.getChildAt(i).findViewById(R.id.tvWork)).getText().toString().equals(home.getString(R.string.str_work_nfc))) {
                tiles.getChildAt(i).performClick();
            }
        }
        Activity tasks = Robolectric.buildActivity(PatrolTaskActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = tasks.findViewById(R.id.lv_patrol_info);
        // Two rows means both plans have loaded into the list.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 5000));
        return tasks;
    }

    /** The row of the given plan in the task list: its name, then its points done. */
    private static String row(Activity tasks, int index) {
        View list = tasks.findViewById(R.id.lv_patrol_info);
        // Measured and laid out the same way as the grid, so the child at index exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = ((RecyclerView) list).getChildAt(index);
        return ((TextView) row.findViewById(R.id.tv_line_name)).getText() + ": " + ((TextView) row.findViewById(R.id.tv_patrol_point)).getText();
    }

    /** The North gate's tag held to the phone in the round's time checks that point in, with its plan and point. */
    @Test
    public void knownTagChecksInItsPatrolPoint() throws Exception {
        // The list is opened first, so both plans are loaded before the tag is scanned.
        patrolTasks();
        scanTag(new byte[]{0x04, (byte) 0xD5, (byte) 0xE6, (byte) 0xF7});
        // The report must carry the plan and point ids from the platform's data together with the
        // tag's id.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+NFCReport")
                && c.contains("\"plan\":32") && c.contains("\"point\":321") && c.contains("04D5E6F7")), 5000));
        // A freshly opened task list shows the Gate round's single point as done.
        assertEquals("Gate round: Points 1 of 1", row(patrolTasks(), 1));
    }

    /** The task list shows Carol's round; its reminder is spoken; a fix at the yard lamp checks that GPS point in. */
    @Test
    public void taskListRemindsAndAFixAtTheGpsPointChecksItIn() throws Exception {
        Activity tasks = patrolTasks();
        assertEquals("North yard round: Points 0 of 1", row(tasks, 0));
        assertEquals("Gate round: Points 0 of 1", row(tasks, 1));
        // The spoken reminder is read from SpeechMgr's private TextToSpeech, whose shadow records
        // every text it has spoken.
        android.speech.tts.TextToSpeech tts = ReflectionHelpers.getField(
                com.lordatia.iconvnet.global.SpeechMgr.getInstance(AppTestSupport.app()), "mPicoTts");
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(tts).getSpokenTextList().contains(tasks.getString(R.string.str_patrol_warn_start)), 10000));
        // The heartbeat's patrol check asks for the position while the round is open.
        Intent keepAlive;
        // Login can start several services, so the started intents are scanned until
        // KeepAliveService's turns up.
        do {
            keepAlive = shadowOf(AppTestSupport.app()).getNextStartedService();
        } while (keepAlive != null && !KeepAliveService.class.getName().equals(keepAlive.getComponent().getClassName()));
        // The service is started by hand (flags 0, start id 1) because nothing runs it in tests.
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class, keepAlive).create().startCommand(0, 1);
        MyLocationManager manager = MyLocationManager.getInstance(AppTestSupport.app());
        // The position is sent only once mGetNfcLocation reads 0, so it arrives after the
        // heartbeat's request.
        assertTrue(AppTestSupport.waitFor(() -> ReflectionHelpers.<Integer>getField(manager, "mGetNfcLocation") == 0, 10000));
        AppTestSupport.amapFix(31.24102, 121.49021, null);
        assertTrue(AppTestSupport.waitFor(() -> "North yard round: Points 1 of 1".equals(row(tasks, 0)), 10000));
        // The service is destroyed to stop its heartbeat before the session ends.
        service.destroy();
    }
}
