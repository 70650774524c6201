/*
 * Checks that MapActivity, opened with a ShowMapBean the way the patrol detail screen opens it,
 * draws both the patrol point and the phone's own position. The region chosen before login decides
 * the map fragment. With zh-rCN, the AMap is read from the fragment's private field and searched
 * for a marker at each coordinate. With en-rUS, the test waits for the fragment's GoogleMap field
 * to be set and for it to hold at least two markers. mapScreen keeps the built activity so
 * closeMap can take it down after each test.
 */
package com.lordatia.iconvnet.patrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.MapActivity;
import com.lordatia.iconvnet.bean.ShowMapBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A GPS patrol point opened on the map beside the phone's own fix, as the patrol detail screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PatrolPointMapTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /**
     * This holds the activity built in each test; closeMap tears it down, and it stays null if a
     * test fails before the map is built.
     */
    private ActivityController<MapActivity> mapScreen;

    @After
    public void closeMap() {
        if (mapScreen != null) {
            mapScreen.pause().stop().destroy();
        }
    }

    /**
     * Marker positions must match to 0.0001 degree on both axes, so each marker sits at the given
     * point itself.
     */
    private static boolean markerAt(AMap map, double lat, double lon) {
        for (Marker m : map.getMapScreenMarkers()) {
            // A marker with no position yet is skipped instead of being compared.
            if (m.getPosition() != null && Math.abs(m.getPosition().latitude - lat) < 1e-4
                    && Math.abs(m.getPosition().longitude - lon) < 1e-4) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void patrolPointAndOwnFixAreShownWhereTheyAre() throws Exception {
        RuntimeEnvironment.setQualifiers("zh-rCN");
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        // PatrolTaskDetailActivity's "lat,lon" of the point, then ";lat,lon" of the current fix.
        MapActivity.launchActivity(home, new ShowMapBean("31.2410,121.4902;31.2300,121.4700"));
        // launchActivity only starts an intent; the test takes that intent and builds MapActivity
        // from it, with setup() running it to resumed.
        mapScreen = Robolectric.buildActivity(MapActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The AMap instance sits in the fragment's private mAMap field.
        AMap map = ReflectionHelpers.getField(mapScreen.get().getSupportFragmentManager()
                .findFragmentById(R.id.flFragment), "mAMap");
        // Both markers must appear within 3 s.
        assertTrue(AppTestSupport.waitFor(() -> markerAt(map, 31.2410, 121.4902) && markerAt(map, 31.2300, 121.4700), 3000));
    }

    /** Outside China the Google map shows the two points once it is ready. */
    @Test
    public void outsideChinaThePatrolPointAndOwnFixAreShownOnTheGoogleMap() throws Exception {
        // Set before login so that the session, like the map screen, uses the en-rUS region.
        RuntimeEnvironment.setQualifiers("en-rUS");
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        MapActivity.launchActivity(home, new ShowMapBean("31.2410,121.4902;31.2300,121.4700"));
        mapScreen = Robolectric.buildActivity(MapActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Fragment fragment = mapScreen.get().getSupportFragmentManager().findFragmentById(R.id.flFragment);
        // mGoogleMap stays null until the map is ready, so it is checked before its markers are
        // counted; two markers means both points are drawn.
        assertTrue(AppTestSupport.waitFor(() -> ReflectionHelpers.getField(fragment, "mGoogleMap") != null
                && ReflectionHelpers.<GoogleMap>getField(fragment, "mGoogleMap").getMarkers().size() >= 2, 3000));
    }
}
