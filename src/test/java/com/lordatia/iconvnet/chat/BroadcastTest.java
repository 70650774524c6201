/*
 * Checks broadcasts end to end against PttServer: a manager's broadcasts leave
 * CreateBroadcastActivity and appear in its history, and a broadcast pushed to a member is spoken
 * aloud and listed. The form tests type the content and, for a repeat, open the Repeat row's
 * popup, choose the loop item by its label and tick weekdays. They then press finish and wait for
 * the form to close. Outgoing messages are looked up in PttServer.sentMessages. The history and
 * chat screens are checked with ChatTest.shown, which counts the text views that show a given
 * text.
 */
package com.lordatia.iconvnet.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.CreateBroadcastActivity;
import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.global.SpeechMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.ptt.PttServer;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /**
     * The dispatcher's work view item opens the form; the server accepts each broadcast and the form closes;
     * the second one repeats on Monday and Wednesday (the Repeat row's choice shows the time, time-zone and week rows);
     * the history that the form opens lists the sent broadcasts.
     */
    @Test
    public void managerBroadcastsTextToAllMembers() throws Exception {
        AppTestSupport.login("90019001", "admin9001");
        // A broadcast goes to all members, so the test waits until the member list has loaded
        // before it builds any form.
        assertTrue(AppTestSupport.waitFor(() -> !GroupsHodler.getAllMembers().isEmpty(), 5000));
        for (String text : new String[]{"storm tonight", "roads icy"}) {
            // A fresh form is built for each broadcast, because each form closes after its send.
            CreateBroadcastActivity form = Robolectric.buildActivity(CreateBroadcastActivity.class).setup().get();
            ((EditText) form.findViewById(R.id.etContent)).setText(text);
            // Only the second text repeats, and this flag also picks the pushInterval and
            // alarmWDay values expected below.
            boolean repeat = "roads icy".equals(text);
            if (repeat) {
                // The Repeat row is found through its label's TextView, then its parent (the whole
                // row) is clicked.
                View row = (View) AppTestSupport.find(form.findViewById(R.id.llContent), v -> v instanceof TextView
                        && form.getString(R.string.form_broadcast_repeat).equals(((TextView) v).getText().toString())).getParent();
                assertTrue(row.isShown());
                row.performClick();
                // The choices open in a popup window rather than a dialog, so they are read from
                // Robolectric's latest popup.
                ListView choices = shadowOf(AppTestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
                // The loop item is found by matching each SpinnerItem's content against the loop
                // string, not by a fixed row number.
                for (int i = 0; i < choices.getAdapter().getCount(); i++) {
                    if (form.getString(R.string.broadcast_loop).equals(((SpinnerItem) choices.getAdapter().getItem(i)).content)) {
                        choices.performItemClick(null, i, i);
                    }
                }
                // Choosing loop must reveal the time, time-zone and week rows. The weekday search
                // below keeps only shown views, so it needs the week row visible.
                assertTrue(form.findViewById(R.id.llAlarmTime).isShown() && form.findViewById(R.id.llTimeZone).isShown()
                        && form.findViewById(R.id.weekSelectView).isShown());
                assertEquals(form.getString(R.string.broadcast_loop), ((TextView) row.findViewById(R.id.spinnerLabel)).getText().toString());
                // Each day's label is found among the shown TextViews, and its parent is clicked
                // to select that day.
                for (int day : new int[]{R.string.str_week_mon, R.string.str_week_wed}) {
                    ((View) AppTestSupport.find(form.findViewById(R.id.weekSelectView), v -> v instanceof TextView && v.isShown()
                            && form.getString(day).equals(((TextView) v).getText().toString())).getParent()).performClick();
                }
            }
            form.findViewById(R.id.ivFinish).performClick();
            assertTrue(AppTestSupport.waitFor(form::isFinishing, 5000));
            // The single send must carry pushInterval 1 and alarmWDay 0. The Monday and Wednesday
            // repeat must carry pushInterval 0 and alarmWDay 5.
            assertTrue(PttServer.sentMessages().stream().anyMatch(m -> m.startsWith("broadcast:") && m.contains(text)
                    && m.contains("\"pushInterval\":" + (repeat ? 0 : 1)) && m.contains("\"alarmWDay\":" + (repeat ? 5 : 0))));
        }
        // A new form is built only to reach its history link, and startNext then returns the
        // history activity that the link starts.
        Robolectric.buildActivity(CreateBroadcastActivity.class).setup().get().findViewById(R.id.tvShowBroadcastHis).performClick();
        Activity history = AppTestSupport.startNext();
        // Each text must appear exactly once, so a listing shown twice fails as surely as a
        // missing one.
        assertTrue(AppTestSupport.waitFor(() -> ChatTest.shown(history.findViewById(R.id.recyclerview), "storm tonight") == 1
                && ChatTest.shown(history.findViewById(R.id.recyclerview), "roads icy") == 1, 3000));
    }

    /** A broadcast repeated on Tuesday: its detail in the history names Tuesday. */
    @Test
    public void repeatDayShowsInTheHistoryDetail() throws Exception {
        AppTestSupport.login("90019001", "admin9001");
        // The same form flow as above, with Tuesday as the only repeat day.
        CreateBroadcastActivity form = Robolectric.buildActivity(CreateBroadcastActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.etContent)).setText("drill at noon");
        ((View) AppTestSupport.find(form.findViewById(R.id.llContent), v -> v instanceof TextView
                && form.getString(R.string.form_broadcast_repeat).equals(((TextView) v).getText().toString())).getParent()).performClick();
        ListView choices = shadowOf(AppTestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (form.getString(R.string.broadcast_loop).equals(((SpinnerItem) choices.getAdapter().getItem(i)).content)) {
                choices.performItemClick(null, i, i);
            }
        }
        ((View) AppTestSupport.find(form.findViewById(R.id.weekSelectView), v -> v instanceof TextView && v.isShown()
                && form.getString(R.string.str_week_tues).equals(((TextView) v).getText().toString())).getParent()).performClick();
        form.findViewById(R.id.ivFinish).performClick();
        // The form closes only once its send is done, so the history opened next should already
        // hold this broadcast.
        assertTrue(AppTestSupport.waitFor(form::isFinishing, 5000));
        Robolectric.buildActivity(CreateBroadcastActivity.class).setup().get().findViewById(R.id.tvShowBroadcastHis).performClick();
        Activity history = AppTestSupport.startNext();
        assertTrue(AppTestSupport.waitFor(() -> ChatTest.shown(history.findViewById(R.id.recyclerview), "drill at noon") == 1, 3000));
        // Clicking the listed item's view opens its detail, which fills tvValidTime.
        AppTestSupport.find(history.findViewById(R.id.recyclerview), v -> v.getId() == R.id.itemView).performClick();
        String days = ((TextView) history.findViewById(R.id.tvValidTime)).getText().toString();
        // The first line of the valid time lists the chosen days, each followed by a comma, so
        // Tuesday alone gives broadcast_week_2 and one comma.
        assertEquals(history.getString(R.string.broadcast_week_2) + ",", days.split("\n")[0]);
    }

    /**
     * A dispatcher broadcast (text message type 2) is read aloud (English UI: Android's TextToSpeech) and
     * listed in the dispatcher chat, also after an empty broadcast.
     */
    @Test
    public void receivedBroadcastIsSpoken() throws Exception {
        Activity home = AppTestSupport.login("10011001", "123456");
        // The push is +TxtMsgReq with message type 2, a message id, the current time in seconds,
        // the same two ids as the next push, and the base64 JSON body. This first body has empty
        // content.
        PttServer.push("+TxtMsgReq:2,9000," + System.currentTimeMillis() / 1000 + ",1000001,1000101,"
                + Base64.encodeToString("{\"content\":\"\"}".getBytes(), Base64.NO_WRAP));
        String body = Base64.encodeToString("{\"content\":\"road closed\"}".getBytes(), Base64.NO_WRAP);
        // The second push carries the text to speak, which must still be spoken after the empty
        // broadcast before it.
        PttServer.push("+TxtMsgReq:2,9001," + System.currentTimeMillis() / 1000 + ",1000001,1000101," + body);
        // The TextToSpeech instance is a private field of SpeechMgr, so it is read by reflection
        // to ask Robolectric's shadow for the last spoken text.
        TextToSpeech tts = ReflectionHelpers.getField(SpeechMgr.getInstance(AppTestSupport.app()), "mPicoTts");
        assertTrue(AppTestSupport.waitFor(() -> "road closed".equals(shadowOf(tts).getLastSpokenText()), 5000));
        // Opening the dispatcher chat afterwards checks that the spoken broadcast is also listed
        // there exactly once.
        DispatcherActivity.launchActivity(home);
        Activity chat = AppTestSupport.startNext();
        assertTrue(AppTestSupport.waitFor(() -> ChatTest.shown(chat.findViewById(R.id.chatView), "road closed") == 1, 3000));
    }
}
