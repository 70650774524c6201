package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.controller.data.WriteCodeModeManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.http.session.WriteCodeInfoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J44: in code-writing mode the provisioning reply's APN and server address are written to the system
 * (the vendor broadcasts). The reply's host is a fixed address named in the code, with no setting that
 * points it elsewhere: it is not called; its reply enters through the session's own reply handling.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeWritingTest {

    private static Intent sent(String action) {
        List<Intent> all = shadowOf(AppTestSupport.app()).getBroadcastIntents();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (action.equals(all.get(i).getAction())) {
                return all.get(i);
            }
        }
        return null;
    }

    @Test
    public void provisioningReplyWritesApnAndServerAddress() throws Exception {
        // offline, so entering the mode does not ask the fixed host
        shadowOf((ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Intent f1 = new Intent(GlobalReceiverManager.ACTION_F1_SHORTPRESS);
        for (int i = 0; i < 10; i++) {
            GlobalReceiverManager.getInstance().onReceive(AppTestSupport.app(), f1);
        }
        assertTrue(WriteCodeModeManager.getInstance().isWriteCodeMode());

        new WriteCodeInfoSession(AppTestSupport.app()).onSuccess(
                "{\"error\":\"0\",\"apn\":[{\"apn\":\"cmiot\",\"account\":\"ptt\",\"passwd\":\"pw1\"}],\"host\":\"127.0.0.1\"}");
        assertTrue(AppTestSupport.waitFor(() -> sent("com.dfl.ip") != null, 2000));
        assertEquals("127.0.0.1", sent("com.dfl.ip").getStringExtra("dns"));
        Intent apn = sent("com.freeme.intent.action.ACTION_SET_APN");
        assertEquals("cmiot", apn.getStringExtra("apn"));
        assertEquals("ptt", apn.getStringExtra("name"));
        assertEquals("pw1", apn.getStringExtra("password"));
    }
}
