package com.lordatia.iconvnet.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.LongSparseArray;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.fence.FenceHodler;
import com.lordatia.iconvnet.controller.fence.WarningInfoBean;
import com.lordatia.iconvnet.global.SpeechMgr;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import standin.ptt.PttServer;

/** Geo-fences pushed by the server are set up on the phone, warn on entry and exit, and are dropped again. */
@RunWith(RobolectricTestRunner.class)
public class FenceTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Before
    public void loggedIn() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
    }

    private static LongSparseArray<?> fences() {
        return ReflectionHelpers.getStaticField(FenceHodler.class, "fenceMap");
    }

    // FenceInfo as the app stores it: op, fid, lat, lon, radius, trigger (1 entry, 2 exit, 3 both), effective start and
    // end (0: none), weekdays (0: all), shape flag (bits 8-15: 0 circle, 1 polygon), map type, daily windows, points.
    /** A round fence of 200 m around the harbour gate (AMap's coordinates), entry and exit warned, at all times. */
    private static String circleFence(String op, long fid) {
        return "+FenceInfo:" + op + "," + fid + ",31226188,121470051,200,3,0,0,0,0,0,0,1,121470051,31226188,";
    }

    /** A square of about 400 m around the same gate, only the exit warned. */
    private static final String SQUARE_FENCE = "+FenceInfo:10,7003,31226188,121470051,0,2,0,0,0,256,0,0,4,"
            + "121468051,31224188,121472051,31224188,121472051,31228188,121468051,31228188,";

    /** The phone's GPS (WGS-84) gives fixes at one place, a second apart, until the condition holds. */
    private static boolean stayAt(double lat, double lon, BooleanSupplier until) {
        LocationManager lm = (LocationManager) AppTestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        for (int s = 0; s < 20; s++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            if (AppTestSupport.waitFor(until, 1000)) {
                return true;
            }
        }
        return false;
    }

    private static boolean reported(long fid, int type) {
        return PttServer.commands().stream().anyMatch(c -> c.matches("AT\\+ReportFenceInfo=" + fid + ",\\d+,\\d+," + type + ",.*"));
    }

    @Test
    public void goingInAndOutOfFencesIsReportedAndSpoken() {
        // The dispatcher lets fence events be spoken (remote setting 6, "fence by media").
        PttServer.push("+RemoteSet:0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0");
        PttServer.push(circleFence("10", 7001));
        PttServer.push(SQUARE_FENCE);
        assertTrue(AppTestSupport.waitFor(() -> fences().get(7001) != null && fences().get(7003) != null, 5000));
        // At the gate (AMap reads this GPS fix as 31.226188, 121.470051): inside both.
        assertTrue(stayAt(31.2281, 121.4655, () -> reported(7001, 1)));
        TextToSpeech tts = ReflectionHelpers.getField(SpeechMgr.getInstance(AppTestSupport.app()), "mPicoTts");
        String entered = AppTestSupport.app().getString(R.string.str_entered_fence);
        assertTrue(AppTestSupport.waitFor(() -> entered.equals(shadowOf(tts).getLastSpokenText()), 5000));
        // 1.3 km to the north: outside both.
        assertTrue(stayAt(31.2400, 121.4655, () -> reported(7001, 2) && reported(7003, 2)));
        assertFalse(reported(7003, 1));
    }

    @Test
    public void pushedFenceIsSetUpAndDeletedAgain() {
        PttServer.push(circleFence("10", 7001));
        assertTrue(AppTestSupport.waitFor(() -> fences().get(7001) != null, 5000));
        PttServer.push(circleFence("20", 7001));
        assertTrue(AppTestSupport.waitFor(() -> fences().get(7001) == null, 5000));
    }

    /** Takes the warnings that the app hands to the home screen. */
    public static class HomeWarnings {
        final List<WarningInfoBean> received = new CopyOnWriteArrayList<>();

        public void onEvent(WarningInfoBean warning) {
            received.add(warning);
        }
    }

    @Test
    public void pushedWarningKeepsItsLongitudeAndLatitude() {
        HomeWarnings home = new HomeWarnings();
        EventBus.getDefault().register(home);
        try {
            // uin, ctrlfun, longitude, latitude (1e-6 degrees), trigger type and time, show type (c: home), title, text.
            PttServer.push("+PushWarningInfo:1000101,0,121470051,31226188,2," + System.currentTimeMillis() / 1000 + ",c,Fence,Left gate 2,");
            assertTrue(AppTestSupport.waitFor(() -> !home.received.isEmpty(), 5000));
            assertEquals(121470051, home.received.get(0).gps_lon);
            assertEquals(31226188, home.received.get(0).gps_lat);
        } finally {
            EventBus.getDefault().unregister(home);
        }
    }

    @Test
    public void truncatedFenceInfoIsIgnored() {
        PttServer.push("+FenceInfo:10,7002,1,1,200,");
        AppTestSupport.waitFor(() -> false, 1000);
        assertNull(fences().get(7002));
    }
}
