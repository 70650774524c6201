package com.lordatia.iconvnet.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.HistoryEventReportActivity;
import com.lordatia.iconvnet.database.entity.ReportEventMsg;
import com.lordatia.iconvnet.database.op.GroupDBOperate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The history of reported events. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /** More reports than the first page holds: the screen lists each of them once, newest first. */
    @Test
    public void historyListsEveryReportNewestFirst() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 35; i++) {
            GroupDBOperate.getInstance(AppTestSupport.app()).updateReportEventMsg(new ReportEventMsg(null, "m" + i, "e" + i + ".jpg", 1,
                    "1", "/sdcard/e" + i + ".jpg", 1, "", "", "", "report " + i, t0 + i * 1000L, "event " + i, "0.1"));
        }
        Activity history = Robolectric.buildActivity(HistoryEventReportActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 35, 5000));
        assertEquals("report 34", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }
}
