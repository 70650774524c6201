package com.lordatia.iconvnet.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.controller.account.AccountHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ptt.PttServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void knownAccountReachesHomeWithItsGroups() throws Exception {
        Activity home = AppTestSupport.login("10011001", "123456");
        assertTrue(home instanceof HomeActivity);
        assertTrue(AccountHolder.sIsLoginSucc);
        assertEquals(1000101L, PttServer.loggedInUid());
    }
}
