/*
 * Checks that, with a zh-rCN UI, a text message pushed through PttServer is spoken by the iFlytek
 * synthesizer. The test swaps SpeechMgr's private synthesizer listener for a wrapper that records
 * "begin" and "completed" and still forwards both calls to the app's own listener. It then pushes
 * the message and waits for completion. Last, it checks the order of the callbacks, that no
 * speak-timeout message is left on SpeechMgr's handler, and that Android's TextToSpeech never got
 * the text.
 */
package com.lordatia.iconvnet.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Base64;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.global.SpeechMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ptt.PttServer;

/** Speech in a Chinese UI goes through the iFlytek synthesizer (stand-in com.iflytek.cloud). */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    @After
    public void end() {
        // Runs after every test, failed ones included, so one test's login session does not carry
        // into the next.
        AppTestSupport.endSession();
    }

    /** A dispatcher broadcast is read by iFlytek, not Android's TextToSpeech; its completion frees the speech queue. */
    @Test
    public void broadcastIsSpokenByIflytekInAChineseUi() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // The Chinese qualifiers must be set before the message arrives, because the choice of
        // speech engine under test follows the UI language.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        SpeechMgr speech = SpeechMgr.getInstance(AppTestSupport.app());
        // The list is copy-on-write so synthesizer callbacks can add to it while the test thread
        // polls it.
        List<String> calls = new CopyOnWriteArrayList<>();
        // The app's own listener is kept so each wrapped callback can forward to it; without that
        // forwarding, completion would never reach SpeechMgr and its speak timeout would stay
        // queued.
        SynthesizerListener app = ReflectionHelpers.getField(speech, "mTtsListener");
        ReflectionHelpers.setField(speech, "mTtsListener", new SynthesizerListener() {
            public void onSpeakBegin() {
                calls.add("begin");
                app.onSpeakBegin();
            }

            public void onCompleted(SpeechError err) {
                calls.add("completed");
                app.onCompleted(err);
            }

            // The remaining callbacks are neither recorded nor forwarded; the test needs only
            // begin and completion.
            public void onSpeakPaused() {
            }

            public void onSpeakResumed() {
            }

            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }

            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });

        // The JSON body is UTF-8 encoded and then Base64 encoded; NO_WRAP keeps it on one line, so
        // it stays a single comma-separated field of the pushed command.
        String body = Base64.encodeToString("{\"content\":\"道路封闭\"}".getBytes("UTF-8"), Base64.NO_WRAP);
        // The timestamp field is in whole seconds, hence the division of the millisecond clock by
        // 1000.
        PttServer.push("+TxtMsgReq:2,9002," + System.currentTimeMillis() / 1000 + ",1000001,1000101," + body);

        assertTrue(AppTestSupport.waitFor(() -> calls.contains("completed"), 5000));
        assertEquals("begin", calls.get(0));
        Handler queue = ReflectionHelpers.getField(speech, "mHandler");
        // After completion the handler must hold no timeout message, which shows the completion
        // freed the queue.
        assertFalse(queue.hasMessages(SpeechMgr.HANDLE_SPEAK_TIMEOUT));
        TextToSpeech pico = ReflectionHelpers.getField(speech, "mPicoTts");
        // Pico's last spoken text must differ from the message, so the text went only to iFlytek.
        assertNotEquals("道路封闭", shadowOf(pico).getLastSpokenText());
    }
}
