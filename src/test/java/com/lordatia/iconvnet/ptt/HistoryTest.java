/*
 * Follows a talk from the PTT button to the group's history. Alice holds the button in Patrol. The
 * group row then shows her as the last speaker, along with a replay control, and tapping it makes
 * the app request the recording. Finally, the row's "show record" menu opens the group call log,
 * which lists her. The steps depend on each other: the history fields are looked for only after
 * the talk ends, and both the replay and the log need that talk.
 */
package com.lordatia.iconvnet.ptt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GroupCalllogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ptt.PttServer;

/** Call history of a group (its row and its call log) and replay of a recorded talk. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void aFinishedTalkIsListedOnTheGroupAndReplaysItsRecording() throws Exception {
        Activity home = PttTalkTest.homeInPatrol();
        View ptt = PttTalkTest.pttButton(home.getWindow().getDecorView());
        PttTalkTest.touch(ptt, MotionEvent.ACTION_DOWN);
        // The floor is taken only when the server reports uid 1000101 as Patrol's talker.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(2001L) == 1000101L, 5000));
        // An always-false condition makes this a plain 1.2 s pause while the button stays held.
        AppTestSupport.waitFor(() -> false, 1200);
        PttTalkTest.touch(ptt, MotionEvent.ACTION_UP);

        // Waits for Patrol's row to show llPlayRecord and Alice Chen as tvSpeakerHis; the row is
        // looked up again on each try, not kept from a single lookup.
        assertTrue(AppTestSupport.waitFor(() -> {
            View row = Screen.row(home.getWindow().getDecorView(), R.id.itemView, "Patrol");
            return row != null && row.findViewById(R.id.llPlayRecord).isShown()
                    && "Alice Chen".equals(((TextView) row.findViewById(R.id.tvSpeakerHis)).getText().toString());
        }, 5000));
        // The row is fetched once more here, so the click goes to the row currently shown.
        View row = Screen.row(home.getWindow().getDecorView(), R.id.itemView, "Patrol");
        row.findViewById(R.id.llPlayRecord).performClick();
        // The replay request is matched by its prefix and by group id 2001 and Alice's uid 1000101
        // joined by underscores; the rest of the command is not checked.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().stream()
                .anyMatch(c -> c.startsWith("AT+PlayRecFile=") && c.contains("2001_1000101_")), 3000));

        // The group row's menu, "show record": the group's call log lists the talk.
        AppTestSupport.groupMenu(home, "Patrol", home.getString(R.string.spiner_action_show_record));
        Activity log = Screen.started(GroupCalllogActivity.class, 3000);
        assertNotNull(Screen.row(log.getWindow().getDecorView(), R.id.itemView, "Alice Chen"));
    }
}
