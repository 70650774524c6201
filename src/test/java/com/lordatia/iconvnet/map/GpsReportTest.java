/*
 * Checks that the app answers the PTT server's location requests with AT+GPSReport commands. In
 * the first flow, a pushed +NotifyGpsReq starts a one-shot request. The test waits until
 * MyLocationManager flags it, then delivers an AMap position and expects a report that carries the
 * same message id. In the second flow, a pushed report interval with AMap finding nothing makes
 * the app fall back to SysLocationManager. Phone GPS positions are then fed through the shadowed
 * LocationManager until a report with message id 0 appears. Each test logs in itself, and
 * endSession drops the session and the manager singleton.
 */
package com.lordatia.iconvnet.map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.location.SysLocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.ptt.PttServer;

/** The server asks for the position; the app locates and reports it with GPSReport. */
@RunWith(RobolectricTestRunner.class)
public class GpsReportTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
        // As the keep-alive service (not run by the tests) does when it ends: the next session locates afresh.
        MyLocationManager.deInit();
    }

    @Test
    public void serverRequestIsAnsweredWithTheLocatedPosition() throws Exception {
        AppTestSupport.login("10011001", "123456");
        PttServer.push("+NotifyGpsReq:17,");
        // The app's own location manager; its private one-shot flag is polled by reflection to
        // learn when the pushed request has reached it.
        MyLocationManager manager = MyLocationManager.getInstance(AppTestSupport.app());
        // The one-shot request is running once the manager waits for a fix to answer it.
        assertTrue(AppTestSupport.waitFor(() -> ReflectionHelpers.<Boolean>getField(manager, "mTypeOnceNeedUp"), 10000));
        // AMap's fix reaches the listener the app registered with it.
        AppTestSupport.amapFix(31.2400, 121.4800, null);
        // msgId 17, then (after speed and extra) the time, longitude and latitude in millionths of a degree.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().stream()
                .anyMatch(c -> c.matches("AT\\+GPSReport=17,\\d+,\\d+,\\d+,121480000,31240000,.*")), 20000));
    }

    @Test
    public void phoneGpsFixIsReportedWhenAMapFindsNone() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        PttServer.push("+NotifyGpsUpTime:600000,");   // a report every 10 minutes
        // Offline, AMap finds no position; after its 30 s the app locates with the phone's own GPS.
        assertTrue(AppTestSupport.waitFor(() -> ReflectionHelpers.getStaticField(SysLocationManager.class, "sInstance") != null, 60000));
        LocationManager lm = (LocationManager) AppTestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix a second, reported (msgId 0) in AMap's coordinates (31.238054, 121.484505).
        boolean reported = false;
        // Each round sends one new position and waits up to 1 s for the report, stopping at the
        // first match or after ten rounds. A position sent before the app's listener is registered
        // is therefore followed by another.
        for (int s = 0; s < 10 && !reported; s++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2400);
            fix.setLongitude(121.4800);
            fix.setAccuracy(5f);
            // Both time stamps are taken now, on the wall clock and on the elapsed-realtime clock,
            // so every round's position is current.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            reported = AppTestSupport.waitFor(() -> PttServer.commands().stream()
                    .anyMatch(c -> c.matches("AT\\+GPSReport=0,\\d+,\\d+,\\d+,121484505,31238054,.*")), 1000);
        }
        assertTrue(reported);
    }
}
