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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.NfcActivity;
import com.lordatia.iconvnet.activity.PatrolTaskActivity;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** J36/J37: patrol check-in by NFC tag and the patrol task list, against the platform's patrol plans. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Before
    public void loggedIn() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
    }

    @After
    public void restoreFunctionSet() {
        FunctionSetManager.getInstance().allowNfc = 1;
    }

    /** The system's NFC dispatch: a tag with the given id, NfcA, held to the phone. */
    private static Activity scanTag(byte[] id) throws Exception {
        shadowOf(AppTestSupport.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, id), ClassParameter.from(int[].class, new int[]{1}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}), ClassParameter.from(long.class, 1L));
        // The system's tech dispatch: an exported screen that names the tag's technology in its tech list.
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        ActivityInfo screen = AppTestSupport.app().getPackageManager()
                .resolveActivity(intent, PackageManager.GET_META_DATA).activityInfo;
        assertEquals(NfcActivity.class.getName(), screen.name);
        assertTrue(screen.exported);
        XmlResourceParser techs = AppTestSupport.app().getResources()
                .getXml(screen.metaData.getInt(NfcAdapter.ACTION_TECH_DISCOVERED));
        boolean nfcA = false;
        for (int e = techs.next(); e != XmlPullParser.END_DOCUMENT; e = techs.next()) {
            nfcA |= e == XmlPullParser.TEXT && NfcA.class.getName().equals(techs.getText().trim());
        }
        assertTrue(nfcA);
        return Robolectric.buildActivity(NfcActivity.class, intent).setup().get();
    }

    private static boolean nfcReported(String tagId) {
        return PttServer.commands().stream().anyMatch(c -> c.contains("NFCReport") && c.toUpperCase().contains(tagId));
    }

    @Test
    public void scannedTagWithoutAPlanIsReportedAsAnUnknownPoint() throws Exception {
        Activity nfc = scanTag(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3});
        assertTrue(((TextView) nfc.findViewById(R.id.tv_nfc)).getText().toString().toUpperCase().contains("04A1B2C3"));
        assertTrue(PttServer.commands().toString(), AppTestSupport.waitFor(() -> nfcReported("04A1B2C3"), 5000));
        assertTrue(nfc.isFinishing());
    }

    @Test
    public void nfcPatrolOffInTheFunctionSetIsRefused() throws Exception {
        FunctionSetManager.getInstance().allowNfc = 0;
        Activity nfc = scanTag(new byte[]{0x11, 0x22, 0x33, 0x44});
        assertTrue(AppTestSupport.waitFor(() -> nfc.getString(R.string.str_fun_nfc_disable)
                .equals(AppTestSupport.latestToastText()), 3000));
        assertFalse(nfcReported("11223344"));
        assertTrue(nfc.isFinishing());
    }

    @Test
    public void serverPatrolUpdateFetchesThePlansAndTheTaskListShowsNone() {
        int before = (int) HttpStandIn.requests().stream().filter(r -> r.contains("getPatrolInfo.php")).count();
        PttServer.push("+Patrol:1,");
        assertTrue(AppTestSupport.waitFor(() -> HttpStandIn.requests().stream()
                .filter(r -> r.contains("getPatrolInfo.php")).count() > before, 5000));
        Activity tasks = Robolectric.buildActivity(PatrolTaskActivity.class).setup().get();
        AppTestSupport.waitFor(() -> false, 1500);
        RecyclerView list = tasks.findViewById(R.id.lv_patrol_info);
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
        assertEquals(tasks.getString(R.string.str_patrol_gps_no_point),
                ((TextView) tasks.findViewById(R.id.tv_enter_gps_area)).getText().toString());
    }
}
