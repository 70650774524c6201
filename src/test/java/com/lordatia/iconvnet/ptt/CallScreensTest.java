/*
 * Drives the call and contact screens under Robolectric after a fresh login, checking both the
 * screens that open and the AT commands PttServer records. Each test starts from home(). Most
 * reach the in-call screen through callBob, which goes from group row to member page, member row
 * and temp-call button, in that order. State is shared through ConversationsHolder and PttServer's
 * command list. endSession therefore pushes a hangup and waits for the conversation to end, so the
 * next test does not start inside a call.
 */
package com.lordatia.iconvnet.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.CallDetailActivity;
import com.lordatia.iconvnet.activity.ChooseMembersToTempActivity;
import com.lordatia.iconvnet.activity.ContactsActivity;
import com.lordatia.iconvnet.activity.ConversationsActivity;
import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.activity.GroupsActivity;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.TempGroupMemberStatus;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.fragment.UserFragment;
import com.lordatia.iconvnet.utils.FragmentPageUtil;
import com.lordatia.iconvnet.utils.TabItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.ptt.PttServer;

/** The call and contact screens, each opened from the place that starts it after a login. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    private static final long BOB = 1000102L;
    /**
     * commands() is matched with contains, so the app must send exactly this string: the caller's
     * uid 1000101, then BOB, then a trailing comma.
     */
    private static final String CALL_TO_BOB = "AT+RequestCall=5,1000101,1000102,";

    @After
    public void endSession() {
        // The hangup is pushed even in tests that never called; waitFor's result is ignored here,
        // so a test with no call still passes through after up to 3 s.
        PttServer.pushCallHangup();
        AppTestSupport.waitFor(() -> !ConversationsHolder.isOnConversation(), 3000);
        AppTestSupport.endSession();
    }

    private static Activity home() throws Exception {
        // Every test logs in anew with the same account, so no test relies on another's login.
        return AppTestSupport.loginAfresh("10011001", "123456");
    }

    private static View decor(Activity a) {
        // The decor view is the root that Screen.row and AppTestSupport.find search for rows.
        return a.getWindow().getDecorView();
    }

    /** Alice chooses Bob on Patrol's member page and starts a temporary call: the in-call screen opens. */
    private static Activity callBob(Activity home) {
        // Bob's row is tapped before ivTempCall so that he is the member the temporary call goes
        // to; the member page opens only from Patrol's row.
        Screen.row(decor(home), R.id.itemView, "Patrol").performClick();
        Activity members = Screen.started(GroupMembersActivity.class, 3000);
        Screen.row(decor(members), R.id.itemView, "Bob Li").performClick();
        members.findViewById(R.id.ivTempCall).performClick();
        // Waits up to 5 s for the in-call screen; the callers assert on the result being non-null.
        return Screen.started(ConversationsActivity.class, 5000);
    }

    @Test
    public void aTempCallOpensTheInCallScreenWithItsMembersAndHangsUpThere() throws Exception {
        Activity call = callBob(home());
        assertNotNull(call);
        // The exact call request must already be among the sent commands once the in-call screen
        // is up.
        assertTrue(PttServer.commands().contains(CALL_TO_BOB));
        assertNotNull(Screen.row(decor(call), R.id.itemView, "Alice Chen"));
        assertNotNull(Screen.row(decor(call), R.id.itemView, "Bob Li"));

        call.findViewById(R.id.ivHangup).performClick();
        // The hangup is confirmed by the bare "AT+RequestCall=5," element, with no uids, followed
        // by the in-call screen finishing.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().contains("AT+RequestCall=5,"), 3000));
        assertTrue(call.isFinishing());
    }

    @Test
    public void aFinishedCallIsInTheCallLogAndItsDetailShowsWhoAnswered() throws Exception {
        Activity home = home();
        Activity call = callBob(home);
        // Waits until Bob's temp conversation reports him as having answered; hanging up before
        // that would leave no answer for the detail screen to show.
        assertTrue(AppTestSupport.waitFor(() -> {
            Conversation bob = ConversationsHolder.getTempConversation(BOB);
            return bob != null && bob.getTempGroupMemberStatus() != null
                    && bob.getTempGroupMemberStatus().memberStatus == TempGroupMemberStatus.TEMP_GROUPCALL_BEEN_ANSWER;
        }, 5000));
        call.findViewById(R.id.ivHangup).performClick();
        // The tab switch waits for the conversation to end, so that this call can already be a
        // record in the log.
        assertTrue(AppTestSupport.waitFor(() -> !ConversationsHolder.isOnConversation(), 3000));

        // The call-log tab is found by its TabItem tag, whose id must equal the PAGE_CALLLOG
        // ordinal, not by its text.
        AppTestSupport.find(decor(home), v -> v.getTag() instanceof TabItem
                && ((TabItem) v.getTag()).getId() == FragmentPageUtil.PAGE_TYPE.PAGE_CALLLOG.ordinal()).performClick();
        // Any record with both names is enough to reach the RecyclerView that holds it; position 0
        // of that list is then read as the newest record.
        View anyRecord = Screen.row(decor(home), R.id.itemView, "Alice Chen,Bob Li");
        assertNotNull(anyRecord);
        // The newest record is on top (an earlier test's calls may be in the log too).
        View record = ((RecyclerView) anyRecord.getParent()).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Screen.texts(record).contains("Alice Chen,Bob Li,"));
        // Tapping the newest record must start CallDetailActivity within 3 s.
        record.performClick();
        Activity detail = Screen.started(CallDetailActivity.class, 3000);
        assertNotNull(detail);
        View bob = Screen.row(decor(detail), R.id.itemView, "Bob Li");
        // Bob's callStatus must read the "other side accepted your call" string, the answer that
        // the wait above made sure of.
        assertEquals(detail.getString(R.string.tip_other_accept_you_call),
                ((TextView) bob.findViewById(R.id.callStatus)).getText().toString());
    }

    @Test
    public void aGroupsHeaderOnTheGroupScreenOpensItsMembers() throws Exception {
        // launchActivity is given the home activity; Screen.started then picks up the
        // GroupsActivity it started.
        GroupsActivity.launchActivity(home());
        Activity groups = Screen.started(GroupsActivity.class, 3000);
        // A one-element array lets the lambda hand back the header it found, since a local cannot
        // be assigned from inside a lambda.
        View[] patrol = new View[1];
        // The Patrol header is matched by the group name on its ChatGroup tag and retried for up
        // to 5 s while the groups load.
        assertTrue(AppTestSupport.waitFor(() -> (patrol[0] = AppTestSupport.find(decor(groups), v -> v.getId() == R.id.groups_header
                && v.getTag() instanceof ChatGroup && "Patrol".equals(((ChatGroup) v.getTag()).getGroupName()))) != null, 5000));
        patrol[0].performClick();

        Activity contacts = Screen.started(ContactsActivity.class, 3000);
        assertNotNull(contacts);
        assertNotNull(Screen.row(decor(contacts), R.id.itemView, "Bob Li"));
        // Dan Zhou's absence shows that the screen lists only Patrol's members.
        assertFalse(Screen.texts(decor(contacts)).contains("Dan Zhou"));
    }

    @Test
    public void aMemberTappedInTheMemberListIsChosenForATempCallAndOkCallsHim() throws Exception {
        // The cast is needed to reach getSupportFragmentManager.
        AppCompatActivity home = (AppCompatActivity) home();
        UserFragment users = new UserFragment();
        // commitNow adds UserFragment at once, so that users.getView() is not null on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, users).commitNow();
        Screen.row(users.getView(), R.id.itemView, "Bob Li").performClick();

        Activity choose = Screen.started(ChooseMembersToTempActivity.class, 3000);
        assertNotNull(choose);
        // Bob counts as chosen once his row's viewMore is activated; the wait covers the list
        // loading.
        assertTrue(AppTestSupport.waitFor(() -> Screen.row(decor(choose), R.id.itemView, "Bob Li")
                .findViewById(R.id.viewMore).isActivated(), 3000));
        choose.findViewById(R.id.tvOk).performClick();
        // OK sends the same exact call request as the temp-call button on the member page.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().contains(CALL_TO_BOB), 3000));
        assertNotNull(Screen.started(ConversationsActivity.class, 5000));
    }
}
