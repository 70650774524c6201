/*
 * Turns key broadcasts from a T196-class handset into radio actions. PTT press and release start
 * and stop talk, and the knob changes group. Two side buttons and a call key drive chat mode,
 * member selection, announcements, history playback and SOS. onReceive switches on the intent
 * action and reads live state from ConversationsHolder, ConferencesHolder and NoscreenKeyManager
 * before acting. Several actions depend on a press broadcast arriving before its release, because
 * static timestamps and flags set by down and long-press broadcasts decide what the next up
 * broadcast does. Default button actions are skipped when KeyFunManager reports a configured
 * function for keys such as f1_long or f2_short.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class T196ReceiverManager extends BaseReceiverManager {
    private static final java.lang.String TAG = "T196ReceiverManager";
    public static final String T196_PTT_DOWN = "com.dfl.a9.camdown";//按下去ptt点击事件
    public static final String T196_PTT_UP = "com.dfl.a9.camup";//按下去ptt抬起事件

    public static final String T196_CHANGE_GROUP = "com.dfl.knob";//切换频道旋钮
    public static final String T196_BUTTON1_LONGPRESS = "com.dfl.voice.longpress";  //按钮1长按
    public static final String T196_BUTTON1_SHORTPRESS = "com.dfl.voice.down";//按钮一单击
    public static final String T196_BUTTON1_DOWN = "com.android.extKey.voice.down";//按钮一按下
    public static final String T196_BUTTON1_UP = "com.android.extKey.voice.up";//按钮一抬起

    public static final String T196_BUTTON2_LONGPRESS = "com.android.extKey.one.longpress";//按钮2长按
    public static final String T196_BUTTON2_SHORTPRESS = "com.android.extKey.one.shortpress";//按钮2单击
    public static final String T196_BUTTON2_DOWN = "com.android.extKey.one.down";//按钮2按下
    public static final String T196_BUTTON2_UP = "com.android.extKey.one.up";//按钮2抬起

    public static final String T196_BUTTON2_CALL_DOWN = "com.android.callKey.down";// 拨打
    public static final String T196_BUTTON2_CALL_UP = "com.android.callKey.up";// 拨打
    public static final String T196_BUTTON2_CALL_LONGPRESS = "com.android.callKey.longpress";// 长按拨打键


    /**
     * 按机型判断是否为T199类设备
     */
    public static boolean isT199Phone() {
        // Returns true for any of four exact Build.MODEL values, compared with case; any other
        // model, including one that differs only in letter case, yields false.
        if ("SOTEN_XL01A".equals(Build.MODEL) || "t196_37m_34g_s_m0".equals(Build.MODEL) ||
                "T196".equals(Build.MODEL) || "ST-100R".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是H200机型
     */
    public static boolean isH200Phone() {
        // Only the "T196" model matches, and that model is also in the list isT199Phone accepts,
        // so every device that passes this check passes that one too.
        if ("T196".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }

    /**
     * Compared with GlobalDefine.getChannel() on a button 2 long press; when they are equal, the
     * long press only sets button2Longpress and does nothing else.
     */
    private String mChannelTurkey = "170.09";

    private static T196ReceiverManager sInstance = null;

    /**
     * Creates one shared instance on the first call and returns it afterwards; the counters and
     * flags below are static, so any instance shares them.
     */
    public static T196ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new T196ReceiverManager();
        }
        return sInstance;
    }

    /**
     * sosKeyDown and sosKeyUp count call key presses and releases inside the current 2000 ms
     * window that starts at firstTime; three of each trigger an SOS.
     */
    private static int sosKeyDown = 0;
    private static int sosKeyUp = 0;
    /**
     * Time of the last button 1 press, against which the button 1 release measures how long the
     * key was held.
     */
    private static long downTime = 0L;
    private static long firstTime = 0L; // 记录第一次按下的时间
    private static long extKeyOneDown = 0L;
    /**
     * This flag is set on a long press and cleared by the next button 2 release, which then
     * returns early.
     */
    private static boolean button2Longpress = false;
    /**
     * Set by the button 1 long-press broadcast and cleared by the next button 1 press, so the
     * release after a long press runs neither the short nor the long release action.
     */
    private static boolean isBtn1LongPress = false;
    /**
     * Intent extra names read by the knob broadcast; frequencyNum is tried first and keycode is
     * the fallback.
     */
    private static String mKeyCode = "keycode";
    private static String mFrequenceNum = "frequencyNum";
    private static int lastButton1KeyCode = 0;
    private static int lastButton2KeyCode = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles the intent first; a null action then ends handling, and actions
        // without a case below are ignored.
        super.onReceive(context, intent);
        String action = intent.getAction();

        Tracer.w(TAG, "--- action ---" + action);
        if (action == null)
            return;
        switch (action) {
            case T196_BUTTON2_CALL_DOWN:
                // During a conversation the call key hangs up and switches chat mode instead, and
                // this press is not counted toward the SOS sequence.
                if (ConversationsHolder.isOnConversation()) {
                    Tracer.w(TAG, "挂断通话，进入群聊模式");
                    MediaOp.hangup();
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.changeChatMode();
                    return;
                }
                // A first press opens the window at the current time. A press within 2000 ms of
                // firstTime adds one. A later press starts a new window, counts itself as press
                // one and clears the release count.
                if (sosKeyDown == 0) {
                    firstTime = System.currentTimeMillis();
                }
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime < 2000) {
                    sosKeyDown++;
                } else {
                    firstTime = secondTime;
                    sosKeyDown = 1;
                    sosKeyUp = 0;
                }
                Tracer.e(TAG, "sosKeyDown = " + sosKeyDown + ",sosKeyUp = " + sosKeyUp);
                break;
            case T196_BUTTON2_CALL_UP:
                // A release within 2000 ms of firstTime counts, and a late release clears both
                // counters. Example: presses at 0, 600 and 1200 ms, each followed soon by its
                // release, reach 3 and 3 and send an SOS for the active conference.
                if (System.currentTimeMillis() - firstTime < 2000) {
                    sosKeyUp++;
                } else {
                    sosKeyUp = 0;
                    sosKeyDown = 0;
                }
                Tracer.e(TAG, "sosKeyDown = " + sosKeyDown + ",sosKeyUp = " + sosKeyUp);
                // 2秒内连按三次拨打键发送SOS
                if (sosKeyDown == 3 && sosKeyUp == 3) {
                    Tracer.e(TAG, "SipLoginAccountInfo.isValid() = " + SipLoginAccountInfo.isValid());
                    // The counters reset only after a send. With an invalid login they stay at 3,
                    // and further presses in the same window push them past 3, so no SOS fires
                    // until a press after the window restarts the count.
                    if (SipLoginAccountInfo.isValid()) {
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                        sosKeyDown = 0;//恢复
                        sosKeyUp = 0;
                    }
                }
                break;
            case T196_PTT_DOWN:
                // Any speech playback is stopped first. In person mode with no conversation
                // running, the key starts a private call and returns; in every other case it
                // starts PTT.
                SpeechMgr.getInstance(context).stopTts();
                Tracer.i(TAG, NoscreenKeyManager.getCHAT_TYPE() + ", " + ConversationsHolder.isOnConversation());
                if (NoscreenKeyManager.getCHAT_TYPE() == NoscreenKeyManager.CHAT_TYPE.PERSON && !ConversationsHolder.isOnConversation()) {//如果是个人通话
                    Tracer.i(TAG, "private call start");
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.startChat();//开始通话
                    return;
                }

                Tracer.w(TAG, "--- 发起ptt ---");

                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case T196_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;
            case T196_CHANGE_GROUP:
                // When neither extra is present the index stays -1, and that value is still passed
                // to changeKnobGroup.
                int frequenceIndex = intent.getIntExtra(mFrequenceNum, -1);
                Tracer.i(TAG, "change group , group key = " + frequenceIndex);
                if (frequenceIndex == -1) {
                    int keyCode = intent.getIntExtra(mKeyCode, -1);
                    frequenceIndex = keyCode;
                }
                NoscreenKeyHolder.getInstance(context).changeKnobGroup(frequenceIndex);

                break;
            case T196_BUTTON1_LONGPRESS:
                isBtn1LongPress = true;

                // The long press hangs up and switches chat mode only in person mode during a
                // conversation; otherwise it switches chat mode only when no function is
                // configured for f1_long.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON && ConversationsHolder.isOnConversation()) {//处于通话状态
                    Tracer.i(TAG, "--- 长按挂断通话 ---");
                    MediaOp.hangup();

                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.changeChatMode();//切换到群模式
                } else if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                    Tracer.i(TAG, "--- 收到切换聊天模式的消息81 ---");
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.changeChatMode();
                }
                break;
            case T196_BUTTON1_SHORTPRESS://不处理
                break;
            case T196_BUTTON1_DOWN:
                // Records the press time for the release check and clears the long-press flag left
                // from the previous press.
                downTime = System.currentTimeMillis();
                isBtn1LongPress = false;
                break;
            case T196_BUTTON1_UP:
                if (isBtn1LongPress) {
                    break;
                }
                // A hold under 3200 ms is a short press: pressed at 10000 ms and released at 12000
                // ms gives 2000 and takes this branch, while 3200 or more takes the long branch.
                // The short branch hangs up a conversation and returns to group mode if in person
                // mode. With no conversation, crowd mode plays history unless f1_short is
                // configured, and any other mode selects the previous member.
                if (System.currentTimeMillis() - downTime < 3200) {
                    checkToWriteCode();
                    Tracer.e(TAG, "收到广播" + action);
                    SpeechMgr.getInstance(context).stopTts();
                    if (ConversationsHolder.isOnConversation()) {//正在通话
                        MediaOp.hangup();
                        Tracer.i(TAG, "挂断通话--- ");
                        if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {//单呼模式
                            Tracer.i(TAG, "--- 收到切换聊天模式的消息81 ---");
                            NoscreenKeyManager.getInstance(context);
                            NoscreenKeyManager.changeChatMode();//切换到群模式
                        }
                    } else if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                            Tracer.i(TAG, "--- 收到播报历史语音记录的消息 ---");
                            NoscreenKeyHolder.getInstance(context).playHistory();
                        }
                    } else {
                        Tracer.i(TAG, "--- 收到向上选择单呼对象的消息 ---");
                        NoscreenKeyManager.getInstance(context);
                        NoscreenKeyManager.selectMemberUp();//选择人向上选择
                    }
                } else {
                    // Long hold: any conversation is hung up, then chat mode switches unless a
                    // function is configured for f1_long.
                    if (ConversationsHolder.isOnConversation()) {//在通话中就挂断
                        MediaOp.hangup();
                    }
                    if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                        NoscreenKeyManager.changeChatMode();
                        Tracer.w("cyTest", "--- 收到切换聊天模式的消息 ---");
                    }
                }
                break;
            case T196_BUTTON2_UP:
                // This ignores the release that follows a long press and clears the flag for the
                // next press.
                if (button2Longpress) {
                    button2Longpress = false;
                    return;
                }
                // Runs on each release that does not follow a long press, before either
                // channel-specific action.
                checkToDebugMode(context);
                // On this channel a short press toggles Wi-Fi unless f2_short is configured; on
                // any other channel it announces the group and user.
                if ("170.paki".equals(GlobalDefine.getChannel())) {
                    if (!KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
                        Tracer.d(TAG, "--- 切换wifi开关状态 ---");

                        WifiStateReceiverManager.getInstance().changeWifiEnable();
                    }
                } else {
                    //播报群组
                    Tracer.i(TAG, "--- 播报群组名和用户名 ---");
                    Conference activedConference = ConferencesHolder.getActivedConference();
                    // With no active conference, or one that is talking or listening, the f2_short
                    // check runs but handling stops here whatever it returns.
                    if (activedConference == null || activedConference.isOnTalk() || activedConference.isOnListen()) {
                        KeyFunManager.getInstance().checkKeyFunExist("f2_short");

                        return;
                    }
                    if (ConversationsHolder.isOnConversation()) {
                        Tracer.w(TAG, "正在通话。");
                        return;
                    }
                    // Without a group or a valid login, a fixed string resource is spoken instead
                    // of the names.
                    if (activedConference.group == null || !SipLoginAccountInfo.isValid()) {
                        //如果未加入群组 为登录
                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
                        return;
                    }
                    // Person mode uses this key to move the member selection down; other modes
                    // announce the names unless f2_short is configured.
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {//单呼模式
                        Tracer.w(TAG, "--- 收到向下选择单呼对象的消息 ---");
                        NoscreenKeyManager.getInstance(context);
                        NoscreenKeyManager.selectMemberDwon();//选择人向下选择
                    } else {
                        if (KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
                            return;
                        }
                        String strGroup = activedConference.group.getGroupName();
                        String strUserName = SipLoginAccountInfo.getUserName();
                        Tracer.i(TAG, "groupName:" + strGroup + ", userName = " + strUserName);
                        // Speaks when at least one name is non-empty, so an empty one is read as a
                        // blank after its label; the text is group label, ": ", group, ",", user
                        // label, ":", user.
                        if (StringUtil.isEmpty(strGroup) && StringUtil.isEmpty(strUserName)) {
                            return;
                        }
                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_voice_group_name) + ": " + strGroup + "," + context.getString(R.string.str_voice_username) + ":" + strUserName);
                    }
                }
                break;
            case T196_BUTTON2_LONGPRESS://长按播报电量和APP版本号
                // The flag is set before any check, so the following release is swallowed even
                // when this long press does nothing else.
                button2Longpress = true;
                if (mChannelTurkey.equals(GlobalDefine.getChannel())) {
                    break;
                }

                Tracer.i(TAG, "--- 播报电量和APP版本号 ---");
                Conference activedConference = ConferencesHolder.getActivedConference();
                // Nothing happens when there is no active conference or while it is talking or
                // listening.
                if (activedConference == null || activedConference.isOnTalk() || activedConference.isOnListen()) {
                    return;
                }
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {//单呼模式
                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                        Tracer.i(TAG, "挂断通话--- ");
                        Tracer.i(TAG, "--- 收到切换聊天模式的消息81 ---");
                        NoscreenKeyManager.getInstance(context);
                        NoscreenKeyManager.changeChatMode();//切换到群模式
                    } else {
                        Tracer.i(TAG, "--- 收到向下选择单呼对象的消息 ---");
                        NoscreenKeyManager.getInstance(context);
                        NoscreenKeyManager.selectMemberDwon();//选择人向下选择
                    }
                } else {
                    if (KeyFunManager.getInstance().checkKeyFunExist("f2_long")) {
                        return;
                    } else {
                        // The version text gets three leading commas and is passed to
                        // playPowerLevelAnd; this step is skipped when f2_long is configured.
                        String strInfo = ",,," + context.getString(R.string.str_version_code) + StringUtil.getVersionCode(context);
                        NoscreenKeyHolder.getInstance(context).playPowerLevelAnd(strInfo);
                    }
                }
                break;
        }
    }

}
