/*
 * Checks the group list screen's search and selection. After login the list must show both groups,
 * and typing "Gate" filters it to Gate Team alone. Tapping that single row must then make
 * PttServer report Gate Team as the active group. The screen is built directly with Robolectric
 * rather than opened from a menu or key.
 */
package com.lordatia.iconvnet.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GroupsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ptt.PttServer;

/** The group list screen (menu, car P1 key): search a group by name and tap it to make it the active group. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @After
    public void end() {
        AppTestSupport.endSession();
    }

    @Test
    public void searchedGroupTappedBecomesTheActiveGroup() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.lv_talk_group);
        // The list fills asynchronously after login; up to 3 s for both groups.
        assertTrue(AppTestSupport.waitFor(() -> list.getCount() == 2, 3000));

        ((EditText) groups.findViewById(R.id.et_search)).setText("Gate");
        // The filter takes effect at once: the count is checked right after setText, before any
        // wait.
        assertEquals(1, list.getCount());
        // An always-false condition turns waitFor into a plain 200 ms pause before the row texts
        // are read.
        AppTestSupport.waitFor(() -> false, 200);
        assertTrue(Screen.texts(list).contains("Gate Team"));
        assertFalse(Screen.texts(list).contains("Patrol"));

        // Position 0 is Gate Team, the only row left after filtering.
        list.performItemClick(null, 0, 0);
        assertTrue(AppTestSupport.waitFor(() -> PttServer.activeGroup() == GroupsTest.GATE_TEAM, 5000));
    }
}
