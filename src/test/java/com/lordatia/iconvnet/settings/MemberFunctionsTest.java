package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.TerminalFunctionsActivity;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.views.TerminalFunctionsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.ptt.PttServer;

/** The dispatcher reads and sets a member's terminal functions and GPS report period remotely. */
@RunWith(RobolectricTestRunner.class)
public class MemberFunctionsTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private TerminalFunctionsActivity openForMember(boolean choose) throws Exception {
        Activity home = AppTestSupport.loginAfresh("90019001", "admin9001");
        assertTrue(AppTestSupport.waitFor(() -> GroupsHodler.getCompanyMember(1000101L) != null, 5000));
        // The dispatcher's way in: the work tab, then its terminal-functions tile (managers only), shown whole with its word.
        ((View) AppTestSupport.find(home.findViewById(R.id.viewTopNavigateBar), v -> v instanceof TextView
                && home.getString(R.string.navigation_work_item).equals(((TextView) v).getText().toString())).getParent()).performClick();
        View work = home.getWindow().getDecorView().findViewById(R.id.viewDispatcherWork);
        assertEquals(View.VISIBLE, work.getVisibility());
        View funcSet = work.findViewById(R.id.itemFuncSet);
        View pager = home.findViewById(R.id.viewPager);
        int[] tile = new int[2];
        int[] page = new int[2];
        funcSet.getLocationInWindow(tile);
        pager.getLocationInWindow(page);
        assertTrue(tile[1] + funcSet.getHeight() <= page[1] + pager.getHeight());
        assertTrue(AppTestSupport.find(funcSet, v -> v instanceof TextView && v.isShown()
                && home.getString(R.string.home_work_func_set).equals(((TextView) v).getText().toString())) != null);
        assertTrue(((ImageView) funcSet.findViewById(R.id.ivWork)).getDrawable() != null);
        funcSet.performClick();
        TerminalFunctionsActivity a = (TerminalFunctionsActivity) AppTestSupport.startNext();
        if (choose) {
            // What the member list reports when the dispatcher ticks member 1000101.
            a.onResultChange(Collections.singletonList(GroupsHodler.getCompanyMember(1000101L)));
        }
        return a;
    }

    @Test
    public void dispatcherQueriesThenForbidsTalking() throws Exception {
        TerminalFunctionsActivity a = openForMember(true);
        a.findViewById(R.id.tvCheckFunc).performClick();
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().stream()
                .anyMatch(c -> c.contains("GetUsersFunction=1000101;")), 3000));
        a.findViewById(R.id.stopTalking).performClick();
        a.findViewById(R.id.ivFinish).performClick();
        assertTrue(AppTestSupport.waitFor(() -> PttServer.data(false).accountByUid(1000101L).ctrlfun != 0, 3000));
        // prohibitSpeak is bit 3 of the packed function word (remoteDead, remoteStop, priority, prohibitSpeak...)
        assertEquals(1, (PttServer.data(false).accountByUid(1000101L).ctrlfun >> 3) & 1);
    }

    @Test
    public void settingAFlagKeepsTheMembersSosModes() throws Exception {
        TerminalFunctionsActivity a = openForMember(true);
        // vibrate on SOS (bit 6), SOS transmit mode 1 (bits 14-15) and receive mode 2 (bits 16-17)
        long read = (1L << 6) | (1L << 14) | (2L << 16);
        PttServer.data(false).accountByUid(1000101L).ctrlfun = read;
        a.findViewById(R.id.tvCheckFunc).performClick();
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.vibrateSos).isActivated(), 3000));
        a.findViewById(R.id.stopTalking).performClick();
        a.findViewById(R.id.ivFinish).performClick();
        assertTrue(AppTestSupport.waitFor(() -> PttServer.data(false).accountByUid(1000101L).ctrlfun != read, 3000));
        assertEquals(read | (1L << 3), PttServer.data(false).accountByUid(1000101L).ctrlfun);
    }

    @Test
    public void gpsReportTurnedOffOnTheMemberShowsOff() throws Exception {
        TerminalFunctionsActivity a = openForMember(true);
        TerminalFunctionsView view = a.findViewById(R.id.terminalFunctionsView);
        a.findViewById(R.id.llGpsReportMode).performClick();
        PttServer.data(false).accountByUid(1000101L).gpsUpTime = 5000;
        a.findViewById(R.id.tvCheckFunc).performClick();
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.gpsReport).isActivated(), 3000));
        // the member's reporting is turned off meanwhile; the next query reads 0
        PttServer.data(false).accountByUid(1000101L).gpsUpTime = 0;
        a.findViewById(R.id.tvCheckFunc).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !a.findViewById(R.id.gpsReport).isActivated(), 3000));
        assertEquals(0, view.getGpsReportTime());
    }

    @Test
    public void gpsReportOnOnTheMemberShowsItsInterval() throws Exception {
        TerminalFunctionsActivity a = openForMember(true);
        a.findViewById(R.id.llGpsReportMode).performClick();
        PttServer.data(false).accountByUid(1000101L).gpsUpTime = 5000;
        a.findViewById(R.id.tvCheckFunc).performClick();
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.gpsReport).isActivated(), 3000));
        // the interval can be changed, as after a tap that turns the switch on
        assertEquals(View.VISIBLE, a.findViewById(R.id.gpsSpinnerBtn).getVisibility());
    }

    @Test
    public void gpsModeSetsReportPeriod() throws Exception {
        TerminalFunctionsActivity a = openForMember(true);
        a.findViewById(R.id.llGpsReportMode).performClick();
        a.findViewById(R.id.ivFinish).performClick();
        long period = ((TerminalFunctionsView) a.findViewById(R.id.terminalFunctionsView)).getGpsReportTime();
        assertTrue(AppTestSupport.waitFor(() -> PttServer.data(false).accountByUid(1000101L).gpsUpTime == period, 3000));
        assertTrue(PttServer.commands().stream().anyMatch(c -> c.contains("SetUserGpsCfg=1000101," + period + ";")));
    }

    @Test
    public void noMemberChosenSendsNothing() throws Exception {
        TerminalFunctionsActivity a = openForMember(false);
        a.findViewById(R.id.tvCheckFunc).performClick();
        a.findViewById(R.id.ivFinish).performClick();
        AppTestSupport.waitFor(() -> false, 500);
        assertFalse(PttServer.commands().stream().anyMatch(c -> c.contains("UsersFunction") || c.contains("UserGpsCfg")));
    }
}
