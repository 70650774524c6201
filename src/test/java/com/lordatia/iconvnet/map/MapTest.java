package com.lordatia.iconvnet.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.MapActivity;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.mapdata.MapDataHolder;
import com.lordatia.iconvnet.controller.mapdata.MemberRoute;
import com.lordatia.iconvnet.controller.mapdata.QueryMemberRouteTask;
import com.lordatia.iconvnet.fragment.GaoDeMapFragment;
import com.lordatia.iconvnet.fragment.GoogleMapFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** J33/J34: group members on the map (AMap in China, Google elsewhere) and a member's track playback. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private ActivityController<MapActivity> mapScreen;

    @After
    public void closeMap() {
        if (mapScreen != null) {
            mapScreen.pause().stop().destroy();
        }
    }

    /** The group menu's "go to map" on group 2001 "Patrol", with the phone's region set to the given country. */
    private FragmentActivity openGroupMap(String region) throws Exception {
        RuntimeEnvironment.setQualifiers(region);
        Activity home = AppTestSupport.loginAfresh("10011001", "123456");
        assertTrue(AppTestSupport.waitFor(() -> GroupsHodler.getGroup(2001) != null, 5000));
        MapActivity.launchActivity(home, new ShowMapBean(GroupsHodler.getGroup(2001)));
        mapScreen = Robolectric.buildActivity(MapActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return mapScreen.get();
    }

    private static Fragment mapFragment(FragmentActivity map) {
        return map.getSupportFragmentManager().findFragmentById(R.id.flFragment);
    }

    private static boolean queried() {
        return PttServer.commands().stream().anyMatch(c -> c.contains("QueryUserGPS"));
    }

    @Test
    public void groupMapInChinaShowsMembersAtTheirPositionsOnAMap() throws Exception {
        FragmentActivity map = openGroupMap("zh-rCN");
        assertTrue(mapFragment(map) instanceof GaoDeMapFragment);
        assertTrue(AppTestSupport.waitFor(MapTest::queried, 5000));
        AMap aMap = ReflectionHelpers.getField(mapFragment(map), "mAMap");
        // Carol (1000103) is at 31.2410 N, 121.4902 E in the server's data.
        assertTrue(AppTestSupport.waitFor(() -> aMap.getMapScreenMarkers().stream().anyMatch(MapTest::atCarol), 15000));
    }

    private static boolean atCarol(Marker m) {
        return m.getPosition() != null && Math.abs(m.getPosition().latitude - 31.2410) < 1e-3
                && Math.abs(m.getPosition().longitude - 121.4902) < 1e-3;
    }

    @Test
    public void outsideChinaTheGoogleMapIsUsed() throws Exception {
        FragmentActivity map = openGroupMap("en-rUS");
        assertTrue(mapFragment(map) instanceof GoogleMapFragment);
        assertTrue(AppTestSupport.waitFor(MapTest::queried, 5000));
    }

    @Test
    public void trackPlaybackLoadsTheMembersRouteFromThePlatform() throws Exception {
        openGroupMap("zh-rCN");
        long now = System.currentTimeMillis() / 1000;
        // Carol's phone reports two positions, which the server keeps.
        PttServer.pushPosition(1000103L, 121.4902, 31.2410);
        PttServer.pushPosition(1000103L, 121.4911, 31.2422);
        QueryMemberRouteTask.getInstance().queryMemberRoute(1000103L, now - 3600, now + 60);
        assertTrue(AppTestSupport.waitFor(() -> MapDataHolder.getMemberRoute(1000103L) != null, 5000));
        MemberRoute route = MapDataHolder.getMemberRoute(1000103L);
        assertTrue(HttpStandIn.requests().stream().anyMatch(r -> r.startsWith("/Home/API/GPS")));
        assertEquals(2, route.points.size());
        assertEquals(31241000L, route.points.get(0).bd_latitude, 10);
        assertEquals(121491100L, route.points.get(1).bd_longitude, 10);
    }

    @Test
    public void trackPlaybackOfAMemberWithoutPositionsReportsNoData() throws Exception {
        FragmentActivity map = openGroupMap("zh-rCN");
        long now = System.currentTimeMillis() / 1000;
        QueryMemberRouteTask.getInstance().queryMemberRoute(1000104L, now - 86400, now);
        assertTrue(AppTestSupport.waitFor(() -> map.getString(R.string.toast_get_data_fail)
                .equals(AppTestSupport.latestToastText()), 7000));
    }
}
