package com.lordatia.iconvnet.ptt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.TempGroupCallUiActivity;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ptt.PttServer;

/** One-to-one / temporary group PTT calls (J16). */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /** The other side hangs up, then the user logs out. */
    @After
    public void hangUpAndLogout() {
        PttServer.pushCallHangup();
        AppTestSupport.waitFor(() -> !com.lordatia.iconvnet.controller.conference.ConversationsHolder.isOnConversation(), 3000);
        AppTestSupport.logout();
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

    static boolean inTempCall() {
        return ConversationsHolder.getCurCall() != null && ConversationsHolder.getCurCall().isInGroupCall();
    }
}
