package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.activity.PD01CallKeyboardActivity;
import com.lordatia.iconvnet.pd01.activity.PD01CreateContactActivity;
import com.lordatia.iconvnet.pd01.activity.PD01RecordHistoryActivity;
import com.lordatia.iconvnet.pd01.bean.PD01RecordDetailFilter;
import com.lordatia.iconvnet.pd01.database.entity.PD01RecordDetail;
import com.lordatia.iconvnet.pd01.database.entity.PD01CallDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.activity.PD01MainActivity;
import com.lordatia.iconvnet.pd01.chat.activity.PD01ChatActivity;
import com.lordatia.iconvnet.pd01.chat.database.op.PD01ChatDBOperate;
import com.lordatia.iconvnet.pd01.fragment.PD01MessageFragment;
import com.lordatia.iconvnet.pd01.home.PD01HomeContentView;
import com.lordatia.iconvnet.pd01.services.PD01NotifyFloatSpeakManager;
import com.lordatia.iconvnet.pd01.views.CallKeyboardActionDialog;
import com.lordatia.iconvnet.pd01.views.PD01BottomContentView;
import com.lordatia.iconvnet.utils.sharedpreference.SpObjectUtils;
import com.lordatia.iconvnet.views.TopNavigationBarView;
import com.lordatia.iconvnet.views.widgets.DmrShortcutFuncWidget;
import com.lordatia.pd01dmrlib.Controller.PD01Holder;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.lordatia.pd01dmrlib.utils.CRC16CheckUtil;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;


import com.lordatia.iconvnet.pd01.mcu.DownloadManager;
import com.lordatia.iconvnet.pd01.mcu.PD01DownloadAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import standin.ptt.PttServer;
import standin.serial.RadioModule;

/** The PD01 dual-mode phone, its DMR module on the serial stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Pd01Test {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    private static final String ORDER_PORT = "/dev/ttyS0";

    /** A new process on a PD01 phone: the app-wide holders start again, in PoC master mode. */
    @Before
    public void pd01Phone() {
        ShadowBuild.setModel("pd01");
        ShadowSystemProperties.override("persist.sys.poc_dmr_change", "1");
        ReflectionHelpers.setStaticField(BaseApplication.class, "sIsAppInitialed", false);
        ReflectionHelpers.setStaticField(PD01Holder.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PD01Application.class, "sInstance", null);
        // its radio chat store too: opened on this test's data, it holds no earlier test's messages
        ReflectionHelpers.setStaticField(PD01ChatDBOperate.class, "sInstance", null);
    }

    /** Frames that the module got after the first {@code from} (one port serves all tests of the class). */
    private static boolean radioGot(int from, String framePrefix) {
        List<String> frames = RadioModule.received(ORDER_PORT);
        return frames.subList(Math.min(from, frames.size()), frames.size()).stream().anyMatch(f -> f.startsWith(framePrefix));
    }

    private static void key(String action) {
        AppTestSupport.app().sendBroadcast(new Intent(action));
    }

    /** The DMR widget's tap: the radio screen. */
    private static Activity openRadioScreen() {
        AppTestSupport.app().sendBroadcast(new Intent("intent.action.DMR_ENTER_MAIN_PAGE")
                .setClass(AppTestSupport.app(), DmrShortcutFuncWidget.class));
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.app()).peekNextStartedActivity() != null, 3000));
        return AppTestSupport.startNext();
    }

    /** "Check new version" finds the vendor's image (routed to the HTTP stand-in), downloads and flashes it. */
    @Test
    public void newMcuVersionIsDownloadedAndFlashed() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // The phone's Download folder, where the app puts the image (a fixed path; here on the host's disk).
        new File(DownloadManager.BASE_PATH).mkdirs();
        new File(DownloadManager.BASE_PATH, "PD01_3S8B.bin").deleteOnExit();
        Activity update = openMcuUpdate();
        int sent = RadioModule.received(ORDER_PORT).size();
        update.findViewById(R.id.checkNewVer).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PD01DownloadAlertDialog, 5000));
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdateStatus);
        // Downloaded, the image (300 bytes) goes to the radio module over the serial link: update start, its length.
        assertTrue(AppTestSupport.waitFor(() -> radioGot(sent, "AAAA0009000700" + "0000012C"), 5000));
        assertTrue(AppTestSupport.waitFor(() -> status.getText().toString().startsWith("Upgrade complete"), 10000));
    }

    /** The radio screen's more key: radio information (the module's band shown), then its MCU update. */
    private static Activity openMcuUpdate() {
        assertTrue(AppTestSupport.waitFor(() -> PD01DmrManager.getMotoInfomationBean() != null, 10000));
        openRadioScreen().findViewById(R.id.ivMore).performClick();
        Activity info = AppTestSupport.startNext();
        assertTrue(ScreenText.of(info.getWindow().getDecorView()).contains("UHF Range 1 Band"));
        info.findViewById(R.id.viewMotoMcuUpdate).performClick();
        return AppTestSupport.startNext();
    }

    private static void showPage(Activity radio, PD01HomeContentView.PAGE_TYPE page) {
        TopNavigationBarView tabs = ScreenText.find(radio.getWindow().getDecorView(), TopNavigationBarView.class);
        tabs.getChildAt(tabs.getPosById(page.ordinal())).performClick();
    }

    /** Fills the new-contact form (the radio id only where given) and taps its save key. */
    private static void saveContact(Activity form, String radioId, String name) {
        assertTrue(form instanceof PD01CreateContactActivity);
        if (radioId != null) {
            ((TextView) form.findViewById(R.id.userIdItem).findViewById(R.id.edittext)).setText(radioId);
        }
        ((TextView) form.findViewById(R.id.userNameItem).findViewById(R.id.edittext)).setText(name);
        form.findViewById(R.id.ivFinish).performClick();
    }

    private static List<PD01CallDetail> callRecords() {
        return PD01DBOperate.getInstance(AppTestSupport.app()).getPD01CallDetailList(0, 0);
    }

    private static String singleCallContactName(String radioId) {
        return PD01DBOperate.getInstance(AppTestSupport.app())
                .getPd01ContactDetailByKey(PD01Application.generalContactKey(4, radioId)).getUserName();
    }

    @Test
    public void modeKeyToDmrThenPttTalksOnTheRadioNotThePocServer() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        PD01Application pd01 = PD01Application.getInstance(AppTestSupport.app());
        assertTrue(pd01.isPocMaster());
        // The firmware flips the mode property, then broadcasts the mode key.
        ShadowSystemProperties.override("persist.sys.poc_dmr_change", "0");
        key("com.android.extKey.modeChange.shortpress");
        assertTrue(AppTestSupport.waitFor(() -> !pd01.isPocMaster(), 3000));
        int sent = RadioModule.received(ORDER_PORT).size();
        key("android.intent.action.PTT.down");
        assertTrue(AppTestSupport.waitFor(() -> radioGot(sent, "AAAA0006000101"), 3000));
        assertTrue(AppTestSupport.waitFor(() -> pd01.getActiveMode() == PD01Application.ACTIVE_MODE.ACTIVE_DMR, 3000));
        assertEquals(0L, PttServer.talker(PttServer.activeGroup()));
        key("android.intent.action.PTT.up");
        assertTrue(AppTestSupport.waitFor(() -> radioGot(sent, "AAAA0006000100"), 3000));
    }

    @Test
    public void pttInPocMasterModeTalksInTheGroupNotOnTheRadio() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        int radioBefore = RadioModule.received(ORDER_PORT).size();
        key("android.intent.action.PTT.down");
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PttServer.activeGroup()) == 1000101L, 3000));
        key("android.intent.action.PTT.up");
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PttServer.activeGroup()) == 0L, 3000));
        // One talk request per press: the PD01 manager handles the key, not also the manifest receiver's fallback.
        assertEquals(1, PttServer.commands().stream().filter(c -> c.startsWith("AT+ptt=on")).count());
        assertFalse(RadioModule.received(ORDER_PORT).subList(radioBefore, RadioModule.received(ORDER_PORT).size()).stream()
                .anyMatch(f -> f.startsWith("AAAA0006000101")));
    }

    @Test
    public void dmrWidgetOpensTheRadioScreenWithTheModuleChannels() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity radio = openRadioScreen();
        assertTrue(radio instanceof PD01MainActivity);
        // The channel page lists the module's three channels, the first one shown on screen.
        RecyclerView channels = ScreenText.find(radio.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(AppTestSupport.waitFor(() -> channels.getAdapter().getItemCount() == 3, 5000));
        assertTrue(ScreenText.of(radio.getWindow().getDecorView()).contains("Patrol"));
    }
    /** A radio text sent from the chat with a radio id goes to the module and is listed on the home screen's message page. */
    @Test
    public void sentRadioTextIsListedOnTheMessagePage() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // The module has told its own radio id (the chat keys its conversations by it).
        assertTrue(AppTestSupport.waitFor(() -> PD01DmrManager.getMotoInfomationBean() != null, 10000));
        int radioBefore = RadioModule.received(ORDER_PORT).size();
        // The dial pad's message key opens the chat with radio id 1002.
        Activity pad = Robolectric.buildActivity(PD01CallKeyboardActivity.class).setup().get();
        ((TextView) pad.findViewById(R.id.etNumber)).setText("1002");
        pad.findViewById(R.id.ivSendMsg).performClick();
        Activity chat = AppTestSupport.startNext();
        assertTrue(chat instanceof PD01ChatActivity);
        ((TextView) chat.findViewById(R.id.edit_chat_footer_type)).setText("at the gate");
        chat.findViewById(R.id.btn_chat_footer_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> RadioModule.received(ORDER_PORT).subList(radioBefore,
                RadioModule.received(ORDER_PORT).size()).stream().anyMatch(f -> f.startsWith("AAAA0005")), 3000));
        // The chat shows the sent text in one bubble, also once its history load (1 s after a pull to the top) could run.
        AppTestSupport.waitFor(() -> false, 1200);
        assertEquals(1, Collections.frequency(ScreenText.of(chat.findViewById(R.id.ll_chat_content_scroll)), "at the gate"));

        Activity home = openRadioScreen();
        showPage(home, PD01HomeContentView.PAGE_TYPE.PAGE_MESSAGE);
        PD01MessageFragment[] page = new PD01MessageFragment[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof PD01MessageFragment && f.isResumed()) {
                    page[0] = (PD01MessageFragment) f;
                }
            }
            return page[0] != null;
        }, 3000));
        assertTrue(AppTestSupport.waitFor(() -> ScreenText.of(page[0].getView()).containsAll(Arrays.asList("1002", "at the gate")), 5000));
    }

    /** The contact page's new-contact key: saved without a pick, the contact has the first call type (single call). */
    @Test
    public void newContactFromTheActionBarIsASingleCallContact() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity radio = openRadioScreen();
        showPage(radio, PD01HomeContentView.PAGE_TYPE.PAGE_CONTACT);
        radio.findViewById(R.id.ivAction).performClick();
        saveContact(AppTestSupport.startNext(), "1003", "Gate post");
        assertEquals("Gate post", singleCallContactName("1003"));
    }

    /** The dial pad's save-contact key opens the new-contact form with the typed radio id. */
    @Test
    public void dialPadSaveKeyOpensTheNewContactWithTheTypedId() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity pad = Robolectric.buildActivity(PD01CallKeyboardActivity.class).setup().get();
        // the keypad slides away and back
        pad.findViewById(R.id.ivHideKeyboard).performClick();
        pad.findViewById(R.id.ivActionUp).performClick();
        assertTrue(((CallKeyboardActionDialog) pad.findViewById(R.id.keyboardDialog)).isShow());
        ((TextView) pad.findViewById(R.id.etNumber)).setText("1004");
        pad.findViewById(R.id.ivSaveContact).performClick();
        saveContact(AppTestSupport.startNext(), null, "Dock");
        assertEquals("Dock", singleCallContactName("1004"));
    }

    /** The dial pad's keypad shown again while it still slides away: it slides back in and stays shown. */
    @Test
    public void keypadShownAgainMidSlideStaysShown() throws Exception {
        Activity pad = Robolectric.buildActivity(PD01CallKeyboardActivity.class).setup().get();
        View screen = pad.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        pad.findViewById(R.id.ivHideKeyboard).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // half of the 200 ms slide, drawn
        screen.draw(frame);
        pad.findViewById(R.id.ivActionUp).performClick();
        for (int i = 0; i < 5; i++) { // the slide back in, frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            screen.draw(frame);
        }
        assertEquals(View.VISIBLE, pad.findViewById(R.id.keyboardDialog).findViewById(R.id.rootView).getVisibility());
    }

    /** A radio call from the dial pad, talked in with PTT: its record is saved when the module reports the hang time. */
    @Test
    public void radioCallFromTheDialPadLeavesACallRecord() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ReflectionHelpers.setStaticField(PD01NotifyFloatSpeakManager.class, "sInstance", null);
        AppTestSupport.loginAfresh("10011001", "123456");
        PD01Application pd01 = PD01Application.getInstance(AppTestSupport.app());
        ShadowSystemProperties.override("persist.sys.poc_dmr_change", "0");
        key("com.android.extKey.modeChange.shortpress");
        // the module has told the radio's current (digital) channel
        assertTrue(AppTestSupport.waitFor(() -> !pd01.isPocMaster() && PD01DmrManager.getCurrentChannel() != null, 5000));
        Activity pad = Robolectric.buildActivity(PD01CallKeyboardActivity.class).setup().get();
        ((TextView) pad.findViewById(R.id.etNumber)).setText("1002");
        int sent = RadioModule.received(ORDER_PORT).size();
        pad.findViewById(R.id.ivCallUser).performClick();
        assertTrue(AppTestSupport.waitFor(() -> radioGot(sent, "AAAA000400040400"), 3000));
        key("android.intent.action.PTT.down");
        // held until the radio talks and the app has set the PTT on the DMR side (0011 02)
        assertTrue(AppTestSupport.waitFor(() -> radioGot(sent, "AAAA0006000101") && radioGot(sent, "AAAA0011000102"), 3000));
        key("android.intent.action.PTT.up");
        assertTrue(AppTestSupport.waitFor(() -> !callRecords().isEmpty(), 5000));
        assertEquals("1002", callRecords().get(0).getCalled());
        assertEquals(4, callRecords().get(0).getCallType());
    }

    /**
     * The record history under a saved filter of channel "Quay", group id 1002 and caller "Gate" 1004; on the filter
     * screen the group id, caller name and caller id cleared and finished: every record of the channel is listed.
     */
    @Test
    public void clearedIdsDropTheirPartOfTheRecordFilter() throws Exception {
        PD01DBOperate db = PD01DBOperate.getInstance(AppTestSupport.app());
        long[][] records = {{1002, 1004}, {1003, 1004}, {1002, 1005}};
        for (long[] r : records) {
            db.addRecordDetail(new PD01RecordDetail(null, "quay" + r[0] + r[1], 1, "Quay", 1, 1_600_000_000_000L, 3000,
                    Conversation.CALL_TYPE_GROUP, "", r[0], 0, r[1] == 1004 ? "Gate" : "Post", r[1], "", 0, 0));
        }
        SpObjectUtils.putObject(AppTestSupport.app(), new PD01RecordDetailFilter(1_500_000_000_000L, 1_700_000_000_000L,
                "Quay", 1, Conversation.CALL_TYPE_GROUP, "", 1002, "Gate", 1004, "", 0));
        Activity history = Robolectric.buildActivity(PD01RecordHistoryActivity.class).setup().get();
        history.findViewById(R.id.ivFilter).performClick();
        Activity filter = AppTestSupport.startNext();
        AppTestSupport.waitFor(() -> false, 200); // the saved times are shown
        for (int item : new int[]{R.id.itemGroupId, R.id.itemCallerName, R.id.itemCallerId}) {
            ((TextView) filter.findViewById(item).findViewById(R.id.edittext)).setText("");
        }
        filter.findViewById(R.id.ivFinish).performClick();
        RecyclerView listed = history.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> listed.getAdapter().getItemCount() == 3, 3000));
    }

    /**
     * The dial pad's map key, then the map's locate key for radio 1002, then for 1004, which never answers: one marker,
     * where the radio module says 1002 is, still there two seconds later.
     */
    @Test
    public void dmrMapMarksARadioWhereItIs() throws Exception {
        GoogleMap[] google = new GoogleMap[1];
        Activity map = dmrMap(google);
        TextView callId = map.findViewById(R.id.etCallId);
        callId.setText("1002");
        map.findViewById(R.id.llLocate).performClick();
        assertTrue(AppTestSupport.waitFor(() -> google[0] != null && google[0].getMarkers().stream().anyMatch(Pd01Test::at1002), 3000));
        // the locate round ends (the typed id is cleared), then 1004
        assertTrue(AppTestSupport.waitFor(() -> callId.getText().length() == 0, 6000));
        int sent = RadioModule.received(ORDER_PORT).size();
        callId.setText("1004");
        map.findViewById(R.id.llLocate).performClick();
        assertTrue(AppTestSupport.waitFor(() -> radioGot(sent, "AAAA000B0003" + "0003EC"), 3000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, google[0].getMarkers().size());
        assertTrue(at1002(google[0].getMarkers().get(0)));
    }

    /** The map's locate key for radio 1004, which answers from south of the equator and west of Greenwich: marked there. */
    @Test
    public void dmrMapMarksARadioSouthWestWhereItIs() throws Exception {
        GoogleMap[] google = new GoogleMap[1];
        Activity map = dmrMap(google);
        int sent = RadioModule.received(ORDER_PORT).size();
        ((TextView) map.findViewById(R.id.etCallId)).setText("1004");
        map.findViewById(R.id.llLocate).performClick();
        assertTrue(AppTestSupport.waitFor(() -> radioGot(sent, "AAAA000B0003" + "0003EC"), 3000));
        // radio 1004 answers through the module: its id, longitude -58.3816, latitude -34.6037
        String data = "0003EC" + String.format("%08X", Float.floatToIntBits(-58.3816f)) + String.format("%08X", Float.floatToIntBits(-34.6037f));
        String frame = "AAAA800B000B" + data + CRC16CheckUtil.generalCRCStr("800B000B" + data) + "0D0A";
        byte[] bytes = new byte[frame.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(frame.substring(i * 2, i * 2 + 2), 16);
        }
        RadioModule.send(ORDER_PORT, bytes);
        assertTrue(AppTestSupport.waitFor(() -> google[0] != null && google[0].getMarkers().stream().anyMatch(m ->
                Math.abs(m.getPosition().latitude + 34.6037) < 1e-4 && Math.abs(m.getPosition().longitude + 58.3816) < 1e-4), 3000));
    }

    /**
     * A contact saved while the map shows its contact list: the list that the list view reads changes only on the main
     * thread, with the notice of the change (the reload reads the contacts on a thread of its own).
     */
    @Test
    public void dmrMapContactListChangesOnlyOnTheMainThread() throws Exception {
        PD01CreateContactActivity.launchActivity(AppTestSupport.app(), true, null);
        saveContact(AppTestSupport.startNext(), "1010", "Gate");
        int shown = PD01DBOperate.getInstance(AppTestSupport.app()).getPd01ContactDetailList().size();
        Activity map = dmrMap(new GoogleMap[1]);
        PD01BottomContentView bottom = ScreenText.find(map.getWindow().getDecorView(), PD01BottomContentView.class);
        RecyclerView contacts = bottom.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> contacts.getAdapter().getItemCount() == shown, 3000));
        PD01CreateContactActivity.launchActivity(map, true, null);
        saveContact(AppTestSupport.startNext(), "1011", "Quay");
        Handler view = ReflectionHelpers.getField(bottom, "mHandler");
        while (view.hasMessages(0x0100)) { // the main thread runs up to the reload's start (HANDLER_INIT_DATA), no further
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Thread.sleep(1000); // the reload's thread has read the contacts
        assertEquals(shown, contacts.getAdapter().getItemCount());
        assertTrue(AppTestSupport.waitFor(() -> contacts.getAdapter().getItemCount() == shown + 1, 3000));
    }

    /** Logs in, waits for the radio's channel, and opens the map from the dial pad's map key. */
    private static Activity dmrMap(GoogleMap[] google) throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity pad = Robolectric.buildActivity(PD01CallKeyboardActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> PD01DmrManager.getCurrentChannel() != null, 5000));
        pad.findViewById(R.id.ivLocate).performClick();
        Activity map = AppTestSupport.startNext();
        ScreenText.find(map.getWindow().getDecorView(), MapView.class).getMapAsync(m -> google[0] = m);
        return map;
    }

    private static boolean at1002(Marker marker) {
        LatLng at = marker.getPosition();
        return Math.abs(at.latitude - 31.2365) < 1e-4 && Math.abs(at.longitude - 121.4812) < 1e-4;
    }

    /**
     * "Read local" with an MCU image in the upgrade folder: the module gets every packet of it and the update completes;
     * a second update on the same screen, of a longer image, again starts at its first packet.
     */
    @Test
    public void mcuUpdateFromTheLocalImageSendsEveryPacket() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        Activity update = openMcuUpdate();
        updateFromLocalImage(update, 600); // 3 packets
        updateFromLocalImage(update, 1100); // 5 packets
    }

    private static void updateFromLocalImage(Activity update, int length) throws Exception {
        byte[] image = new byte[length];
        new Random(length).nextBytes(image);
        image[100] = 0x0D; // a frame's end bytes inside the image
        image[101] = 0x0A;
        File file = new File("/sdcard/Android/data/com.zenbeza.vecsipsimple/files/PD01_3S8B.bin");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), image);
        file.deleteOnExit();
        int sent = RadioModule.received(ORDER_PORT).size();
        update.findViewById(R.id.readLocal).performClick();
        TextView status = update.findViewById(R.id.tvUpdateStatus);
        assertEquals("Updating...", status.getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> status.getText().toString().equals("Upgrade complete."), 10000));
        // 512 hex digits a packet, the last one padded with 0
        StringBuilder hex = new StringBuilder();
        for (byte b : image) {
            hex.append(String.format("%02X", b));
        }
        while (hex.length() % 512 != 0) {
            hex.append('0');
        }
        for (int i = 0; i < hex.length() / 512; i++) {
            assertTrue("packet " + i + " of " + length + " bytes", radioGot(sent, String.format("AAAA01090102%04X", i) + hex.substring(i * 512, i * 512 + 512)));
        }
    }

    /** A radio text from 1002, "차 키" (its space and 키 are the bytes 00 20 D0 A4, the frame's end 0D0A among their digits): listed whole. */
    @Test
    public void radioTextHoldingTheFrameEndDigitsArrivesWhole() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        assertTrue(AppTestSupport.waitFor(() -> PD01DmrManager.getMotoInfomationBean() != null, 10000));
        String data = "04" + "0003EA" + "CC280020D0A4";
        String frame = "AAAAB005000A" + data + CRC16CheckUtil.generalCRCStr("B005000A" + data) + "0D0A";
        byte[] bytes = new byte[frame.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(frame.substring(i * 2, i * 2 + 2), 16);
        }
        RadioModule.send(ORDER_PORT, bytes);
        Activity home = openRadioScreen();
        showPage(home, PD01HomeContentView.PAGE_TYPE.PAGE_MESSAGE);
        assertTrue(AppTestSupport.waitFor(() -> ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PD01MessageFragment && f.isResumed() && ScreenText.of(f.getView()).contains("차 키")), 5000));
    }
}
