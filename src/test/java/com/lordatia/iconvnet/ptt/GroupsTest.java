/*
 * Covers the home screen's group rows: two taps on a row make that group active and listened to on
 * PttServer, and one tap opens the group's member page. patrolMembers is shared with CallTest,
 * which starts its calls from the page it returns. GATE_TEAM is the group id that GroupListTest
 * also compares PttServer's active group with.
 */
package com.lordatia.iconvnet.ptt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GroupMembersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ptt.PttServer;

/** Groups on the home screen: switch the active group, browse a group's members. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    static final long GATE_TEAM = 2002L;

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void doubleTapOnAGroupMakesItTheActiveGroup() throws Exception {
        Activity home = PttTalkTest.homeInPatrol();
        // Presence: 2 of the 3 other members of Gate Team are online (Dan Zhou is not).
        View gateTeam = Screen.row(home.getWindow().getDecorView(), R.id.itemView, "Gate Team(2/3)");
        assertNotNull(gateTeam);

        // Two clicks in a row stand for a double tap; a single click opens the member page
        // instead, as patrolMembers shows.
        gateTeam.performClick();
        gateTeam.performClick();
        assertTrue(AppTestSupport.waitFor(() -> PttServer.activeGroup() == GATE_TEAM, 5000));
        // Besides being active, Gate Team must be among the groups the server reports as listened
        // to.
        assertTrue(PttServer.listenedGroups().contains(GATE_TEAM));
    }

    /** Opens Patrol's member page with a single tap on its row, as the user does. */
    static Activity patrolMembers() throws Exception {
        // homeInPatrol waits for Patrol to be active before the tap, so the group rows are loaded.
        Activity home = PttTalkTest.homeInPatrol();
        Screen.row(home.getWindow().getDecorView(), R.id.itemView, "Patrol").performClick();
        Activity members = Screen.started(GroupMembersActivity.class, 3000);
        assertNotNull(members);
        return members;
    }

    @Test
    public void tapOnAGroupShowsItsMembers() throws Exception {
        Activity members = patrolMembers();
        for (String name : new String[]{"Bob Li", "Carol Wu", "Control Room"}) {
            // Each missing name is named in the assertion message.
            assertNotNull(name, Screen.row(members.getWindow().getDecorView(), R.id.itemView, name));
        }
    }
}
