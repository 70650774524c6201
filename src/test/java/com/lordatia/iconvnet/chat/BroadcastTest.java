package com.lordatia.iconvnet.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.widget.EditText;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.CreateBroadcastActivity;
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

    /** The dispatcher's work view item opens the form; the server accepts the broadcast and the form closes. */
    @Test
    public void managerBroadcastsTextToAllMembers() throws Exception {
        AppTestSupport.login("90019001", "admin9001");
        assertTrue(AppTestSupport.waitFor(() -> !GroupsHodler.getAllMembers().isEmpty(), 5000));
        CreateBroadcastActivity form = Robolectric.buildActivity(CreateBroadcastActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.etContent)).setText("storm tonight");
        form.findViewById(R.id.ivFinish).performClick();
        assertTrue(AppTestSupport.waitFor(form::isFinishing, 5000));
        assertTrue(PttServer.sentMessages().stream().anyMatch(m -> m.startsWith("broadcast:") && m.contains("storm tonight")));
    }

    /** A dispatcher broadcast (text message type 2) is read aloud (English UI: Android's TextToSpeech). */
    @Test
    public void receivedBroadcastIsSpoken() throws Exception {
        AppTestSupport.login("10011001", "123456");
        String body = Base64.encodeToString("{\"content\":\"road closed\"}".getBytes(), Base64.NO_WRAP);
        PttServer.push("+TxtMsgReq:2,9001," + System.currentTimeMillis() / 1000 + ",1000001,1000101," + body);
        TextToSpeech tts = ReflectionHelpers.getField(SpeechMgr.getInstance(AppTestSupport.app()), "mPicoTts");
        assertTrue(AppTestSupport.waitFor(() -> "road closed".equals(shadowOf(tts).getLastSpokenText()), 5000));
    }
}
