/*
 * Checks two effects of server pushes after login. A UsersFunction push with bit 18 set in member
 * 1000101's word must turn RemoteCtrlManager's voice encryption on within 3 s. A fourteen-field
 * RemoteSet must leave JNIMediaManager's handler thread alive.
 */
package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.zenbeza.controller.media.JNIMediaManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.ptt.PttServer;

/** The server's remote settings (RemoteSet push) reach the member's remote-control state (voice encryption). */
@RunWith(RobolectricTestRunner.class)
public class RemoteSetTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void remoteSetTurnsTheMembersVoiceEncryptionOn() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // The dispatcher sets bit 18 of Alice's control word, her voice encryption; the server sends her the remote settings.
        PttServer.pushUsersFunction(1000101L, 1L << 18);
        assertTrue(AppTestSupport.waitFor(() -> RemoteCtrlManager.getInstance().isVolEncryptOn(), 3000));
    }

    /** A RemoteSet in the 14-field form of the method's comment reads no field past its end: later pushes still arrive. */
    @Test
    public void shortRemoteSetLeavesThePushHandlingAlive() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        PttServer.push("+RemoteSet:0,0,1,1,1,0,0,0,0,1,30,1,0,0");
        // Waits a fixed 1.5 s so the push is handled before the thread is checked; the thread is
        // read by reflection through the field name mHandlerThread.
        AppTestSupport.waitFor(() -> false, 1500);
        assertTrue(ReflectionHelpers.<HandlerThread>getField(JNIMediaManager.getInstance(), "mHandlerThread").isAlive());
    }
}
