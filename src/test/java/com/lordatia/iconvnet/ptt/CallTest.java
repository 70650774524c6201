package com.lordatia.iconvnet.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.AddUsersToTempActivity;
import com.lordatia.iconvnet.activity.ConversationsActivity;
import com.lordatia.iconvnet.activity.TempGroupCallUiActivity;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ptt.PttServer;

/** One-to-one / temporary group PTT calls. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /** The other side hangs up, then the user logs out. */
    @After
    public void hangUpAndLogout() {
        PttServer.pushCallHangup();
        AppTestSupport.waitFor(() -> !com.lordatia.iconvnet.controller.conference.ConversationsHolder.isOnConversation(), 3000);
        AppTestSupport.endSession();
    }

    @Test
    public void choosingAMemberAndTempCallCallsIt() throws Exception {
        Activity members = GroupsTest.patrolMembers();
        View bob = Screen.row(members.getWindow().getDecorView(), R.id.itemView, "Bob Li");
        assertNotNull(bob);
        bob.performClick();
        members.findViewById(R.id.ivTempCall).performClick();

        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().contains("AT+RequestCall=5,1000101,1000102,"), 3000));
        assertTrue(AppTestSupport.waitFor(CallTest::inTempCall, 5000));
    }

    /** In the running temporary call the user adds Carol; the server puts her in the call and she shows there. */
    @Test
    public void memberAddedInTheRunningTempCallJoinsIt() throws Exception {
        Activity members = GroupsTest.patrolMembers();
        Screen.row(members.getWindow().getDecorView(), R.id.itemView, "Bob Li").performClick();
        members.findViewById(R.id.ivTempCall).performClick();
        Activity call = Screen.started(ConversationsActivity.class, 5000);
        assertNotNull(call);
        call.findViewById(R.id.ivAddMember).performClick();
        Activity add = Screen.started(AddUsersToTempActivity.class, 3000);
        android.widget.ListView list = add.findViewById(R.id.lv_members);
        assertTrue(AppTestSupport.waitFor(() -> carolAt(list) >= 0, 3000));
        org.robolectric.Shadows.shadowOf(list).performItemClick(carolAt(list));
        add.findViewById(R.id.ivFinish).performClick();

        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().contains("AT+RequestCall=50,1000101,1000103,"), 3000));
        assertNotNull(Screen.row(call.findViewById(R.id.recyclerview), R.id.itemView, "Carol Wu"));
    }

    private static int carolAt(android.widget.ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((com.lordatia.iconvnet.database.entity.CompanyMember) list.getItemAtPosition(i)).getUid() == 1000103L) {
                return i;
            }
        }
        return -1;
    }

    /** Incoming: Bob's temporary call rings with his name, and answering it joins the call. */
    @Test
    public void incomingTempCallRingsAndIsAnswered() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        PttServer.pushIncomingCall(1000102L);
        Activity ringing = Screen.started(TempGroupCallUiActivity.class, 10000);
        assertNotNull("call: " + ConversationsHolder.getCurCall(), ringing);
        assertEquals("Incoming call from Bob Li", ((TextView) ringing.findViewById(R.id.call_status)).getText().toString());

        ringing.findViewById(R.id.incall_answer_btn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().contains("AT+answer=1,"), 3000));
        assertTrue(ringing.isFinishing());
        assertTrue(AppTestSupport.waitFor(CallTest::inTempCall, 3000));
    }

    /** With auto answer on, Bob's temporary call that he ends before its screen opens is not answered. */
    @Test
    public void tempCallEndedBeforeItsScreenOpensIsNotAutoAnswered() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        SPSettingsUtils.saveAutoAnswer(true);
        PttServer.pushIncomingCall(1000102L);
        assertTrue(AppTestSupport.waitFor(() -> ConversationsHolder.getCurCall() != null, 5000));
        PttServer.pushCallHangup();
        assertTrue(AppTestSupport.waitFor(() -> ConversationsHolder.getCurCall() == null, 3000));

        Activity ringing = Screen.started(TempGroupCallUiActivity.class, 5000);
        assertNotNull(ringing);
        assertTrue(ringing.isFinishing());
        AppTestSupport.waitFor(() -> false, 1500);
        assertFalse(PttServer.commands().contains("AT+answer=1,"));
        assertNull(Screen.started(ConversationsActivity.class, 500));
    }

    static boolean inTempCall() {
        return ConversationsHolder.getCurCall() != null && ConversationsHolder.getCurCall().isInGroupCall();
    }
}
