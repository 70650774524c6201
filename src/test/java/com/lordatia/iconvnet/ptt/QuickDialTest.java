package com.lordatia.iconvnet.ptt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.DialerActivity;
import com.lordatia.iconvnet.activity.OneTouchDialSettingsActivity;
import com.lordatia.iconvnet.activity.QuickDialSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ptt.PttServer;

/** One-touch dial: a member set on a dialer key, then a long press on that key calls the member. */
@RunWith(RobolectricTestRunner.class)
public class QuickDialTest {

    /** The other side hangs up, then the user logs out. */
    @After
    public void hangUpAndLogout() {
        // The hangup comes from the server side, and waiting for the app to leave the conversation
        // keeps endSession from running while the call is still being torn down.
        PttServer.pushCallHangup();
        AppTestSupport.waitFor(() -> !com.lordatia.iconvnet.controller.conference.ConversationsHolder.isOnConversation(), 3000);
        AppTestSupport.endSession();
    }

    @Test
    public void memberSetOnKeyTwoIsCalledByALongPressOnTwo() throws Exception {
        PttTalkTest.homeInPatrol();
        Activity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        dialer.findViewById(R.id.ivEdit).performClick();
        Activity settings = AppTestSupport.startNext();
        assertTrue(settings instanceof OneTouchDialSettingsActivity);

        View keyTwo = Screen.row(settings.getWindow().getDecorView(), R.id.rl_quick_call, "2");
        assertNotNull(keyTwo);
        keyTwo.findViewById(R.id.rl_type).performClick();
        // Peeked before startNext, so the intent that opened the selection screen can later be
        // passed to receiveResult as the request being answered.
        Intent selectIntent = shadowOf(AppTestSupport.app()).peekNextStartedActivity();
        Activity select = AppTestSupport.startNext();
        assertTrue(select instanceof QuickDialSelectActivity);
        AppTestSupport.waitFor(() -> Screen.row(select.getWindow().getDecorView(), R.id.itemView, "Bob Li") != null, 3000);
        Screen.row(select.getWindow().getDecorView(), R.id.itemView, "Bob Li").performClick();
        // Delivers the selection screen's result code and data to the settings screen as its
        // activity result, which is how the chosen member reaches the key.
        shadowOf(settings).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // A fixed 200 ms pause whose condition never holds, before the dialer is used again.
        AppTestSupport.waitFor(() -> false, 200);
        dialer.findViewById(R.id.tv_number_two).performLongClick();
        // The command must name both member numbers, 1000101 and 1000102, and is matched exactly
        // as the server records it.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().contains("AT+RequestCall=5,1000101,1000102,"), 3000));
    }
}
