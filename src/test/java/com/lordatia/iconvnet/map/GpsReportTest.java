package com.lordatia.iconvnet.map;

import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.location.MyLocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.ptt.PttServer;

/** J32: the server asks for the position; the app locates and reports it with GPSReport. */
@RunWith(RobolectricTestRunner.class)
public class GpsReportTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void serverRequestIsAnsweredWithTheLocatedPosition() throws Exception {
        AppTestSupport.login("10011001", "123456");
        PttServer.push("+NotifyGpsReq:17,");
        MyLocationManager manager = MyLocationManager.getInstance(AppTestSupport.app());
        // The one-shot request is running once the manager waits for a fix to answer it.
        assertTrue(AppTestSupport.waitFor(() -> ReflectionHelpers.<Boolean>getField(manager, "mTypeOnceNeedUp"), 10000));
        // The AMap location service does not run here: its fix is handed to the listener the app registered.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2400);
        fix.setLongitude(121.4800);
        fix.setAccuracy(5f);
        fix.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        fix.setTime(System.currentTimeMillis());
        ReflectionHelpers.<AMapLocationListener>getField(manager, "mAmapLocationListener").onLocationChanged(fix);
        // msgId 17, then (after speed and extra) the time, longitude and latitude in millionths of a degree.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().stream()
                .anyMatch(c -> c.matches("AT\\+GPSReport=17,\\d+,\\d+,\\d+,121480000,31240000,.*")), 20000));
    }
}
