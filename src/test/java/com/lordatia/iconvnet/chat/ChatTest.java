package com.lordatia.iconvnet.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.interfaces.IGeocodeSearch;
import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemStatus;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocale;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocaleSOS;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichText;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatGroupTable;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdapterLocateSOS;
import com.lordatia.iconvnet.controller.chat.view.ChatBubble;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.friends.FriendsInfoBean;
import com.zenbeza.controller.media.JNIMediaManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import standin.http.HttpStandIn;
import standin.ptt.PttServer;

/** Pictures are drawn as on the app's host (the start command's native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    private static Activity home() throws Exception {
        Activity home = AppTestSupport.login("10011001", "123456");
        assertTrue(home instanceof HomeActivity);
        return home;
    }

    /** The group chat as GroupActionSpinner's "send message" item opens it. */
    private static Activity openGroupChat(long gid) throws Exception {
        return openGroupChat(home(), gid);
    }

    private static Activity openGroupChat(Activity home, long gid) {
        assertTrue(AppTestSupport.waitFor(() -> GroupsHodler.getGroup(gid) != null, 5000));
        ChatActivity.launchActivityForGroup(home, GroupsHodler.getGroup(gid), ChatType.MULTI.toInt());
        Activity chat = AppTestSupport.startNext();
        assertTrue(chat instanceof ChatActivity);
        // The user reads the latest messages (loaded 30 ms after the screen is attached) before typing.
        AppTestSupport.waitFor(() -> false, 300);
        return chat;
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_chat_footer_type)).setText(text);
        chat.findViewById(R.id.btn_chat_footer_send).performClick();
    }

    /** The stored message of a chat (MULTI: group id, SINGLE: member uid) with this text, or null. */
    private static ChatItem stored(ChatType type, long id, String text) {
        for (ChatItem item : ChatDBOperate.getInstance().getChatItemFromDB(type, id)) {
            if (item.mContent instanceof ContentRichText && text.equals(((ContentRichText) item.mContent).getContent())) {
                return item;
            }
        }
        return null;
    }

    /** A text message as another member's app sends it (the server carries it base64-coded). */
    private static String text(String text) {
        return "{\"type\":\"text\",\"encrypt\":false,\"content\":\"" + text + "\"}";
    }

    private static boolean serverGot(String prefix, String text) {
        for (String m : PttServer.sentMessages()) {
            if (m.startsWith(prefix) && m.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void groupTextComesBackConfirmed() throws Exception {
        Activity chat = openGroupChat(2001);
        send(chat, "hello patrol");
        assertTrue(AppTestSupport.waitFor(() -> serverGot("txt:2001:", "hello patrol"), 5000));
        assertTrue(AppTestSupport.waitFor(() -> {
            ChatItem item = stored(ChatType.MULTI, 2001, "hello patrol");
            return item != null && item.mState == ChatItemStatus.DONE;
        }, 5000));
        AppTestSupport.waitFor(() -> false, 1000);
        assertEquals(1, shown(chat.findViewById(R.id.ll_chat_content_scroll), "hello patrol"));
    }

    /** A text that timed out while another waited: its result arriving late leaves the next one's outcome alone. */
    @Test
    public void lateResultOfATimedOutTextLeavesTheNextOneAlone() throws Exception {
        Activity chat = openGroupChat(2001);
        // The link drops with the network; the Wi-Fi is back, but the server does not answer yet.
        shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        chat.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppTestSupport.waitFor(() -> !JNIMediaManager.mIsSocketConnected, 8000));
        AppTestSupport.connectWifi();
        send(chat, "first try");
        Thread.sleep(1100); // the second one is typed a second later
        send(chat, "second try");
        // The first one times out after 6 s and the second one goes out.
        assertTrue(AppTestSupport.waitFor(() -> textsSent().size() == 2, 10000));
        assertEquals(ChatItemStatus.FAILED, stored(ChatType.MULTI, 2001, "first try").mState);
        // The server's result for the first one, held up on the way, arrives while the second one waits for its own.
        PttServer.push("+SendTxtMsg:0," + textsSent().get(0).split(",")[1]);
        assertTrue(AppTestSupport.waitFor(() -> stored(ChatType.MULTI, 2001, "second try").mState == ChatItemStatus.FAILED, 10000));
    }

    private static List<String> textsSent() {
        return PttServer.commands().stream().filter(c -> c.startsWith("AT+SendTxtMsg=")).collect(Collectors.toList());
    }

    /** The footer's Voice/Text key, then the record key held for 2 s: a voice bubble of 2'' goes to the group with its uploaded file. */
    @Test
    public void heldRecordKeySendsAVoiceMessage() throws Exception {
        Activity chat = openGroupChat(2001);
        chat.findViewById(R.id.btn_chat_footer_mode).performClick();
        View key = chat.findViewById(R.id.speak_vedio_type);
        long down = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppTestSupport.waitFor(() -> false, 2000);
        key.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(AppTestSupport.waitFor(() -> serverGot("txt:2001:", "\"type\":\"voice\""), 5000));
        // The message names the file that the upload stored (its content is the upload's Ori_file).
        assertTrue(PttServer.sentMessages().stream().anyMatch(m -> m.matches("txt:2001:.*\"content\":\"\\w+\".*")));
        assertEquals(1, shown(chat.findViewById(R.id.ll_chat_content_scroll), "2'"));
    }

    /** How many texts under v (a chat or list on screen) read this text. */
    static int shown(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        }
        int n = 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += shown(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        Activity chat = openGroupChat(2001);
        send(chat, "");
        AppTestSupport.waitFor(() -> false, 1000);
        assertFalse(PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+SendTxtMsg")));
    }

    @Test
    public void personTextGoesToTheMember() throws Exception {
        Activity home = home();
        ChatActivity.launchActivityForSingle(home, new FriendsInfoBean(1000102, 0, "", 0, 0, "", "", "", 1),
                ChatType.SINGLE.toInt());
        send(AppTestSupport.startNext(), "meet at gate");
        assertTrue(AppTestSupport.waitFor(() -> serverGot("p2p:1000102:", "meet at gate"), 5000));
    }

    /** The dispatcher screen (key function 21, the home screen's unread note): text type 1 to the dispatcher. */
    @Test
    public void textToTheDispatcher() throws Exception {
        Activity home = home();
        DispatcherActivity.launchActivity(home);
        send(AppTestSupport.startNext(), "need backup");
        assertTrue(AppTestSupport.waitFor(() -> PttServer.commands().stream().anyMatch(c -> c.startsWith("AT+SendTxtMsg=1,"))
                && serverGot("txt:", "need backup"), 5000));
    }

    @Test
    public void pushedGroupMessageIsStoredAndListed() throws Exception {
        home();
        PttServer.pushGroupMessage(1000102, 2001, text("gate closed"));
        assertTrue(AppTestSupport.waitFor(() -> stored(ChatType.MULTI, 2001, "gate closed") != null, 5000));
        assertEquals(RTMsgDirection.INCOMING, stored(ChatType.MULTI, 2001, "gate closed").mDirection);
        ChatGroupTable row = null;
        for (ChatGroupTable t : ChatDBOperate.getInstance().getChatGroupTableList()) {
            if ((ChatDBOperate.PREFIX_GROUP + 2001).equals(t.getKey())) {
                row = t;
            }
        }
        assertNotNull(row);
    }

    @Test
    public void pushedPrivateMessageIsStored() throws Exception {
        home();
        PttServer.pushPrivateMessage(1000102, text("call me"));
        assertTrue(AppTestSupport.waitFor(() -> stored(ChatType.SINGLE, 1000102, "call me") != null, 5000));
        // The message the server kept for this member while offline, pulled after login.
        assertTrue(AppTestSupport.waitFor(() -> stored(ChatType.SINGLE, 1000102, "Can you cover the east gate tonight?") != null, 5000));
    }

    /** A member's picture (its file on the server): its bubble shows it, also when the chat is opened again. */
    @Test
    public void receivedPictureShowsInItsBubble() throws Exception {
        Activity home = home();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpStandIn.publish("gate.png", png.toByteArray());
        Activity chat = openGroupChat(home, 2001);
        PttServer.pushGroupMessage(1000102, 2001, "{\"type\":\"image\",\"encrypt\":false,\"content\":\"gate.png\"}");
        assertTrue(AppTestSupport.waitFor(() -> pictureShown(chat), 5000));
        chat.findViewById(R.id.ivBack).performClick();
        Activity again = openGroupChat(home, 2001);
        assertTrue(AppTestSupport.waitFor(() -> pictureShown(again), 3000));
    }

    private static boolean pictureShown(Activity chat) {
        return AppTestSupport.find(chat.findViewById(R.id.ll_chat_content_scroll), v -> v.getId() == R.id.iv_chat_item_content
                && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() == 40) != null;
    }

    /** A member's SOS location and a link reach their bubbles in the open group chat. */
    @Test
    public void receivedSosLocationAndLinkShowInTheChat() throws Exception {
        Activity chat = openGroupChat(2001);
        PttServer.pushGroupMessage(1000102, 2001, "{\"type\":\"localeSOS\",\"encrypt\":false,\"content\":\"121.4741;31.2309;Gate 2\"}");
        PttServer.pushGroupMessage(1000102, 2001, "{\"type\":\"url\",\"encrypt\":false,\"content\":\"see\","
                + "\"url\":\"http://localhost/map\",\"simpleContent\":\"Gate map\"}");
        View list = chat.findViewById(R.id.ll_chat_content_scroll);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.find(list, v -> v.getId() == R.id.iv_chat_item_text) != null
                && shown(list, "see  Gate map") == 1, 5000));
        // The bubble asks AMap's search for the point's address; offline it answers its error code: the text stays.
        AppTestSupport.waitFor(() -> false, 3000);
        assertEquals(1, shown(list, "SOS alarm"));
        assertFalse(chat.isFinishing());
        // An address found, as the library hands it to the listener that the bubble set on its search.
        ChatBubble sos = (ChatBubble) AppTestSupport.find(list, v -> v instanceof ChatBubble
                && ((ChatBubble) v).getBubbleAdapter() instanceof BubbleAdapterLocateSOS);
        GeocodeSearch.OnGeocodeSearchListener listener = (GeocodeSearch.OnGeocodeSearchListener) field(field(field(
                sos.getBubbleAdapter(), GeocodeSearch.class), IGeocodeSearch.class), GeocodeSearch.OnGeocodeSearchListener.class);
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("Gate 2, Renmin Road");
        listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(31.2309, 121.4741), 30f,
                GeocodeSearch.AMAP), address), AMapException.CODE_AMAP_SUCCESS);
        assertEquals(1, shown(list, "SOS:Gate 2, Renmin Road"));
    }

    /** A member's location and SOS location sent without a description ("lon;lat;") are kept like any message. */
    @Test
    public void receivedLocationsWithoutDescriptionAreKept() throws Exception {
        home();
        PttServer.pushGroupMessage(1000102, 2001, "{\"type\":\"locale\",\"encrypt\":false,\"content\":\"121.4741;31.2309;\"}");
        PttServer.pushGroupMessage(1000102, 2001, "{\"type\":\"localeSOS\",\"encrypt\":false,\"content\":\"121.4741;31.2309;\"}");
        assertTrue(AppTestSupport.waitFor(() -> ChatDBOperate.getInstance().getChatItemFromDB(ChatType.MULTI, 2001).stream()
                .anyMatch(i -> i.mContent instanceof ContentLocale), 5000));
        assertTrue(AppTestSupport.waitFor(() -> ChatDBOperate.getInstance().getChatItemFromDB(ChatType.MULTI, 2001).stream()
                .anyMatch(i -> i.mContent instanceof ContentLocaleSOS), 5000));
    }

    /** The group's message that the server delivers again at the next login is kept once. */
    @Test
    public void groupMessageDeliveredAgainAtLoginIsStoredOnce() throws Exception {
        String briefing = "Patrol briefing at 08:00 at gate 2";
        home();
        assertTrue(AppTestSupport.waitFor(() -> stored(ChatType.MULTI, 2001, briefing) != null, 5000));
        AppTestSupport.endSession();
        AppTestSupport.loginAfresh("10011001", "123456");
        AppTestSupport.waitFor(() -> false, 2000);
        assertEquals(1, ChatDBOperate.getInstance().getChatItemFromDB(ChatType.MULTI, 2001).stream()
                .filter(i -> i.mContent instanceof ContentRichText && briefing.equals(((ContentRichText) i.mContent).getContent())).count());
    }

    /** The face panel's delete tile with the cursor before a face removes the char before the cursor. */
    @Test
    public void faceDeleteBeforeAFaceRemovesTheCharBeforeTheCursor() throws Exception {
        Activity chat = openGroupChat(2001);
        EditText editor = chat.findViewById(R.id.edit_chat_footer_type);
        editor.setText("ab");
        chat.findViewById(R.id.btn_chat_footer_select).performClick();
        AppTestSupport.waitFor(() -> false, 300);
        GridView page = (GridView) AppTestSupport.find(chat.findViewById(R.id.ll_chat_footer_func_face_panel),
                v -> v instanceof GridView && Integer.valueOf(0).equals(v.getTag()));
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        String face = editor.getText().toString().substring(2);
        assertTrue(face.length() > 1);
        editor.setSelection(2);
        int del = page.getAdapter().getCount() - 1;
        page.performItemClick(page.getAdapter().getView(del, null, page), del, del);
        assertEquals("a" + face, editor.getText().toString());
    }

    /** The value of o's field of this type (the bubble's and the library's fields are private). */
    private static Object field(Object o, Class<?> type) throws Exception {
        for (Field f : o == null ? new Field[0] : o.getClass().getDeclaredFields()) {
            if (type.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return f.get(o);
            }
        }
        throw new AssertionError(o + " holds no " + type.getSimpleName());
    }
}
