/*
 * Checks two paths of voice encryption through PttServer. In the first, a dispatcher enables
 * encryption for a member in TerminalFunctionsActivity; in the second, an account logs in with
 * encryption already on. In the first test the finish click is refused with a toast until a
 * +VolEncryptNotify push sets ConferencesHolder's encryption type to 1, and only then does the
 * member's function word on the server gain the encryption bit. The second test checks that the
 * login command carries sceret:1 and that the PTT button's encryption icon stays visible while
 * another member talks.
 */
package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.TerminalFunctionsActivity;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.ptt.PttServer;

/** Voice encryption of an account the platform encrypts, and the dispatcher's switch of a member's encryption. */
@RunWith(RobolectricTestRunner.class)
public class VoiceEncryptionTest {

    /**
     * Uid of the member the dispatcher selects; the company member list must contain it before the
     * screen can be fed.
     */
    private static final long MEMBER = 1000101L;

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void encryptionSwitchIsSentOnlyAfterTheServerOffersEncryption() throws Exception {
        AppTestSupport.loginAfresh("90019001", "admin9001");
        // The lookup is polled until it is non-null, that is, until the member data has arrived
        // after login.
        assertTrue(AppTestSupport.waitFor(() -> GroupsHodler.getCompanyMember(MEMBER) != null, 5000));
        TerminalFunctionsActivity a = Robolectric.buildActivity(TerminalFunctionsActivity.class).setup().get();
        // Feeds the selection straight into the activity's callback, as though a member picker had
        // returned just this one member.
        a.onResultChange(Collections.singletonList(GroupsHodler.getCompanyMember(MEMBER)));
        a.findViewById(R.id.llVolEncrypt).performClick();

        a.findViewById(R.id.ivFinish).performClick();
        // Waiting on a condition that is never true just lets 500 ms pass, so any toast or command
        // caused by the click is in place before the asserts.
        AppTestSupport.waitFor(() -> false, 500);
        assertEquals(a.getString(R.string.pls_set_encrypt_first), AppTestSupport.latestToastText());
        // While encryption is unset, no command starting with AT+SetUsersFunction may have reached
        // the server.
        assertFalse(PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+SetUsersFunction")));

        // The server reports voice encryption set (type 1).
        PttServer.push("+VolEncryptNotify:1,1,1");
        assertTrue(AppTestSupport.waitFor(() -> ConferencesHolder.getVolEncryptBean().type == 1, 3000));
        a.findViewById(R.id.ivFinish).performClick();
        // voice encryption is bit 18 of the packed function word
        assertTrue(AppTestSupport.waitFor(() -> ((PttServer.data(false).accountByUid(MEMBER).ctrlfun >> 18) & 1) == 1, 3000));
    }

    /** Dan's talk is encrypted on the platform: he logs in asking for encryption, his PTT button shows it, and Carol's talk in the encrypted Gate Team shows encrypted. */
    @Test
    public void encryptedAccountLogsInWithItsEncryptionOn() throws Exception {
        Activity home = AppTestSupport.loginAfresh("10041004", "pass1004");
        // The encryption request is part of the login command itself, not a separate command sent
        // later.
        assertTrue(PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+login=") && c.contains("sceret:1")));
        View ptt = home.findViewById(R.id.mainPttBtn);
        View icon = ptt.findViewById(R.id.ivEncryptStatus);
        // Both the holder's state and the icon's visibility must hold in the same poll.
        assertTrue(AppTestSupport.waitFor(() -> ConferencesHolder.isVolEncryptOn(home) && icon.getVisibility() == View.VISIBLE, 5000));

        // Another member (1000103) starts talking in group 2002; the icon must stay visible next
        // to the "other talking" text.
        PttServer.pushTalkStart(1000103L, 2002L);
        android.widget.TextView status = ptt.findViewById(R.id.tvTalkStatus);
        assertTrue(AppTestSupport.waitFor(() -> home.getString(R.string.str_ptt_other_talking).equals(status.getText().toString())
                && icon.getVisibility() == View.VISIBLE, 5000));
        // Ends the talk so the session closes with no speaker active.
        PttServer.pushTalkStop(1000103L, 2002L);
    }
}
