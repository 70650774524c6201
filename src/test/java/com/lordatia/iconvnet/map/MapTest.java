package com.lordatia.iconvnet.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.MapActivity;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.mapdata.MapDataHolder;
import com.lordatia.iconvnet.controller.mapdata.MemberRoute;
import com.lordatia.iconvnet.controller.mapdata.QueryMemberRouteTask;
import com.lordatia.iconvnet.duplex.AvActivity;
import com.lordatia.iconvnet.duplex.Engine;
import com.lordatia.iconvnet.fragment.GaoDeMapFragment;
import com.lordatia.iconvnet.fragment.GoogleMapFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.utils.NgnUriUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** Group members on the map (AMap in China, Google elsewhere) and a member's track playback. */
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

    /** The "location" item of group 2001 "Patrol"'s menu on the home screen, with the phone's region set to the given country. */
    private FragmentActivity openGroupMap(String region, String account, String password) throws Exception {
        RuntimeEnvironment.setQualifiers(region);
        Activity home = AppTestSupport.loginAfresh(account, password);
        assertTrue(AppTestSupport.waitFor(() -> GroupsHodler.getGroup(2001) != null, 5000));
        AppTestSupport.groupMenu(home, "Patrol", home.getString(R.string.str_work_location));
        mapScreen = Robolectric.buildActivity(MapActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return mapScreen.get();
    }

    private FragmentActivity openGroupMap(String region) throws Exception {
        return openGroupMap(region, "10011001", "123456");
    }

    /** The map's sheet, hidden once the members' positions are shown (Carol's among them), opened with its up key. */
    private static View openSheet(FragmentActivity map) {
        AMap aMap = ReflectionHelpers.getField(mapFragment(map), "mAMap");
        assertTrue(AppTestSupport.waitFor(() -> aMap.getMapScreenMarkers().stream().anyMatch(MapTest::atCarol), 15000));
        View sheet = map.findViewById(R.id.bottomContent);
        sheet.findViewById(R.id.ivMapActionUp).performClick();
        assertTrue(AppTestSupport.waitFor(() -> sheet.findViewById(R.id.rootView).isShown(), 2000));
        return sheet;
    }

    /** The sheet's member list: taps the row that shows the name, once each of the sheet's pages lists it. */
    private static void chooseMember(View sheet, String name) {
        ArrayList<View> found = new ArrayList<>();
        int pages = ((ViewPager) sheet.findViewById(R.id.viewPager)).getAdapter().getCount();
        AppTestSupport.waitFor(() -> {
            found.clear();
            sheet.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return found.size() >= pages;
        }, 5000);
        tap(found.get(found.size() - 1)); // on the last page (track playback) when there are two
    }

    /** A tap on the view: the click goes to the nearest of it and its parents that takes clicks, which is returned. */
    private static View tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return v;
    }

    /** The span row with the label, tapped; its picker (a date or a time dialog) set to the given time and confirmed; the row then shows it. */
    private static void pick(View sheet, int label, Calendar at) {
        ArrayList<View> found = new ArrayList<>();
        sheet.findViewsWithText(found, sheet.getContext().getString(label), View.FIND_VIEWS_WITH_TEXT);
        View row = tap(found.get(0));
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker date = picker.findViewById(R.id.datePicker);
        if (date != null) {
            date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        } else {
            TimePicker time = picker.findViewById(R.id.timePicker);
            time.setHour(at.get(Calendar.HOUR_OF_DAY));
            time.setMinute(at.get(Calendar.MINUTE));
        }
        picker.findViewById(R.id.okButton).performClick();
        found.clear();
        row.findViewsWithText(found, new SimpleDateFormat(date != null ? "yyyy-MM-dd" : "HH:mm").format(at.getTime()), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    private static Fragment mapFragment(FragmentActivity map) {
        return map.getSupportFragmentManager().findFragmentById(R.id.flFragment);
    }

    private static boolean queried() {
        return PttServer.commands().stream().anyMatch(c -> c.contains("QueryUserGPS"));
    }

    /** Carol (1000103) is at 31.2410 N, 121.4902 E in the server's data; Bob (5550102) is called from the sheet. */
    @Test
    public void groupMapInChinaShowsMembersOnAMapAndCallsOneFromTheSheet() throws Exception {
        FragmentActivity map = openGroupMap("zh-rCN");
        assertTrue(mapFragment(map) instanceof GaoDeMapFragment);
        assertTrue(AppTestSupport.waitFor(MapTest::queried, 5000));
        View sheet = openSheet(map);
        chooseMember(sheet, "Bob Li");
        assertTrue(AppTestSupport.waitFor(() -> Engine.getInstance().getSipService().isRegistered(), 10000));
        sheet.findViewById(R.id.llCall).performClick();
        Activity[] call = new Activity[1];
        assertTrue(AppTestSupport.waitFor(() -> (call[0] = AppTestSupport.startNext()) instanceof AvActivity, 3000));
        NgnAVSession session = NgnAVSession.getSession(Long.parseLong(call[0].getIntent().getStringExtra("session_id")));
        assertEquals("5550102", NgnUriUtils.getUserName(session.getRemotePartyUri()));
        session.hangUpCall();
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

    /** The sheet's track playback page is the managers'; Carol and the span (the hour before and after now) chosen there, the locate key loads her route. */
    @Test
    public void aManagerPlaysBackAMembersTrackFromTheSheet() throws Exception {
        FragmentActivity map = openGroupMap("zh-rCN", "90019001", "admin9001");
        View sheet = openSheet(map);
        // Carol's phone reports two positions, which the server keeps.
        PttServer.pushPosition(1000103L, 121.4902, 31.2410);
        PttServer.pushPosition(1000103L, 121.4911, 31.2422);
        ViewPager pages = sheet.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        chooseMember(sheet, "Carol Wu");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, -1);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR_OF_DAY, 1);
        pick(sheet, R.string.form_start_date, start);
        pick(sheet, R.string.form_start_time, start);
        pick(sheet, R.string.form_end_date, end);
        pick(sheet, R.string.form_end_time, end);
        map.findViewById(R.id.ivLocate).performClick();
        assertTrue(AppTestSupport.waitFor(() -> MapDataHolder.getMemberRoute(1000103L) != null, 5000));
        MemberRoute route = MapDataHolder.getMemberRoute(1000103L);
        assertTrue(HttpStandIn.requests().stream().anyMatch(r -> r.startsWith("/Home/API/GPS")));
        assertEquals(2, route.points.size());
        assertEquals(31241000L, route.points.get(0).bd_latitude, 10);
        assertEquals(121491100L, route.points.get(1).bd_longitude, 10);
    }

    /** Bob's track asked for before the app has handled the reply to Carol's: each route is kept under its own member. */
    @Test
    public void aSecondTrackQueryBeforeTheFirstReplyKeepsEachRouteUnderItsMember() throws Exception {
        openGroupMap("zh-rCN");
        PttServer.pushPosition(1000103L, 121.4931, 31.2433);
        PttServer.pushPosition(1000102L, 121.5002, 31.2520);
        long now = System.currentTimeMillis() / 1000;
        QueryMemberRouteTask.getInstance().queryMemberRoute(1000103L, now - 3600, now + 3600);
        // Carol's reply reaches the phone while its main thread is busy (the looper is not run), then Bob's query starts.
        Thread.sleep(500);
        QueryMemberRouteTask.getInstance().queryMemberRoute(1000102L, now - 3600, now + 3600);
        assertTrue(AppTestSupport.waitFor(() -> MapDataHolder.getMemberRoute(1000102L) != null
                && Math.abs(MapDataHolder.getMemberRoute(1000102L).points.get(0).bd_latitude - 31252000L) <= 10, 5000));
        assertEquals(31243300L, MapDataHolder.getMemberRoute(1000103L).points.get(0).bd_latitude, 10);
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
