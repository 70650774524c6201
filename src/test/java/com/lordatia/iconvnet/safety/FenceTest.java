package com.lordatia.iconvnet.safety;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.LongSparseArray;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.controller.fence.FenceHodler;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.ptt.PttServer;

/** J31: geo-fences pushed by the server are set up on the phone and dropped again. */
@RunWith(RobolectricTestRunner.class)
public class FenceTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Before
    public void loggedIn() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
    }

    private static LongSparseArray<?> fences() {
        return ReflectionHelpers.getStaticField(FenceHodler.class, "fenceMap");
    }

    /** A round fence of 200 m around the harbour gate, entry and exit warned, all day, every day. */
    private static String circleFence(String op, long fid) {
        return "+FenceInfo:" + op + "," + fid + ",1,1,200,0,86399,127,3,1,0,0,1,121465500,31228100,";
    }

    @Test
    public void pushedFenceIsSetUpAndDeletedAgain() {
        PttServer.push(circleFence("10", 7001));
        assertTrue(AppTestSupport.waitFor(() -> fences().get(7001) != null, 5000));
        PttServer.push(circleFence("20", 7001));
        assertTrue(AppTestSupport.waitFor(() -> fences().get(7001) == null, 5000));
    }

    @Test
    public void truncatedFenceInfoIsIgnored() {
        PttServer.push("+FenceInfo:10,7002,1,1,200,");
        AppTestSupport.waitFor(() -> false, 1000);
        assertNull(fences().get(7002));
    }
}
