/*
 * Handles the external keys of the M20 (tvz805): PTT, three function buttons, SOS, and system
 * shutdown. Most non-PTT keys first ask KeyFunManager about a key name such as "f1_short". The
 * built-in announcement or screen runs only when that check returns false. During a conversation
 * the function-button cases return early. SOS keeps a static flag across its down, long-press and
 * up broadcasts, so a long press does not also take the short-press path.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.activity.GroupsActivity;
import com.lordatia.iconvnet.activity.NearestCallLogActivity;
import com.lordatia.iconvnet.activity.SmallScreenSettingsActivity;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.ShortcutManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class M20ReceiverManager extends BaseReceiverManager {

    private static final String TAG = "M20ReceiverManager";
    private static M20ReceiverManager sInstance;

    /**
     * 快捷键启动的广播
     */
    public static final String M20_BUTTON1_SHORTPRESS = "com.android.extKey.one.shortpress";//短按：播报历史语音记录
    public static final String M20_BUTTON1_UP = "com.android.extKey.one.up";//弹起
    public static final String M20_BUTTON1_DOWN = "com.android.extKey.one.down";//按下
    public static final String M20_BUTTON1_LONGPRESS = "com.android.extKey.one.longpress";//长按：播报电量
    public static final String M20_BUTTON2_SHORTPRESS = "com.android.extKey.two.shortpress";//短按：快捷键
    public static final String M20_BUTTON2_UP = "com.android.extKey.two.up";//弹起
    public static final String M20_BUTTON2_DOWN = "com.android.extKey.two.down";//按下
    public static final String M20_fUNC_SHORTPRESS = "com.dfl.voice.shortpress";//短按：播报群组列表名称
    public static final String M20_fUNC_UP = "com.android.extKey.voice.up";//弹起
    public static final String M20_fUNC_DOWN = "com.android.extKey.voice.down";//按下
    public static final String M20_ACTION_SOS_UP = "android.intent.action.SOS.up";// 短按：用户自定义
    public static final String M20_ACTION_SOS_DOWN = "android.intent.action.SOS.down";// 按下
    public static final String M20_ACTION_SOS_LONGPRESS = "android.intent.action.SOS.longpress";// 长按：用户自定义，默认发送SOS
    public static final String M20_PTT_UP = "com.dfl.a9.camup";
    public static final String M20_PTT_DOWN = "com.dfl.a9.camdown";
    /**
     * Set on a long press, cleared on the next SOS down, and read on SOS up.
     */
    private static boolean isSosLongpress = false;//记录是否是长按事件

    /**
     * 获取单例
     */
    public static M20ReceiverManager getInstance() {
        // Creates the shared instance on the first call and reuses it afterwards.
        if (sInstance == null) {
            sInstance = new M20ReceiverManager();
        }
        return sInstance;
    }

    /**
     * <p>判断是否是M20手机
     */
    public static boolean isM20Phone() {
        // Matches the model name in any letter case.
        return "tvz805".equalsIgnoreCase(Build.MODEL);
    }

    public static final String SYSTEM_SHUTDOWN = "android.intent.action.ACTION_SHUTDOWN";
    /**
     * Set once a shutdown broadcast arrives; nothing in this class resets it.
     */
    public static boolean isShutDown = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.w(TAG, "--- action ---" + action);
        switch (action) {
            case M20_fUNC_SHORTPRESS:
                if (ConversationsHolder.isOnConversation()) {
                    return;
                }
                // The built-in group-name announcement runs only when checkKeyFunExist returns
                // false for "f3_short".
                if (!KeyFunManager.getInstance().checkKeyFunExist("f3_short")) {
                    NoscreenKeyHolder.getInstance(context).playGroup();
                }
                break;
            case M20_PTT_DOWN:
                Tracer.w(TAG, "--- 发起ptt ---");
                // 发起ptt
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case M20_PTT_UP:
                // 注销ptt
                ConferencesHolder.stopPtt(context);
                break;
            case M20_BUTTON1_SHORTPRESS:
                // checkToWriteCode runs before the conversation check, so it sees every short
                // press of button 1, even during a conversation; checkToDebugMode does the same
                // for button 2.
                checkToWriteCode();
                if (ConversationsHolder.isOnConversation()) {
                    return;
                }
                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                    Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                    NoscreenKeyHolder.getInstance(context).playHistory();
                }
                break;
            case M20_BUTTON1_LONGPRESS:
                if (ConversationsHolder.isOnConversation()) {
                    return;
                }
                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                    Tracer.w(TAG, "--- 播报电量 ---");
                    NoscreenKeyHolder.getInstance(context).playPowerLevel();
                }
                break;
            case M20_BUTTON2_SHORTPRESS:
                checkToDebugMode(context);
                if (ConversationsHolder.isOnConversation()) {
                    return;
                }
                if (!KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
                    // Wakes the screen if needed, prepares the shortcut, and then opens the screen
                    // stored under pref_shortcut/checked.
                    ConferencesHolder.wakeUpScreenIfNeed();

                    //快捷键
                    Tracer.w(TAG, "--- 快捷键 ---");
                    ShortcutManager.getInstance().initShortcut(context);

                    int cheked = StringUtil.loadPreferenceInt(context, "pref_shortcut",
                            "checked");
                    // The stored value picks the screen: -1 and 0 both open the group member list
                    // with 0L and ACTION_GROUP, 1 opens groups, 2 the recent call log, and 3
                    // small-screen settings. Any other value opens nothing; for example, a stored
                    // 2 opens NearestCallLogActivity.
                    switch (cheked) {
                        case -1:
                        case 0:
                            GroupMembersActivity.launchActivity(context, 0L,
                                    GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                            break;
                        case 1:
                            GroupsActivity.launchActivity(context);
                            break;
                        case 2:
                            NearestCallLogActivity.launchActivity(context);
                            break;
                        case 3:
                            SmallScreenSettingsActivity.launchActivity(context);
                            break;
                        default:
                            break;
                    }
                }
                break;

            case M20_ACTION_SOS_DOWN:
                // A new press begins, so the flag is cleared and a following release counts as a
                // short press.
                isSosLongpress = false;
                break;

            case M20_ACTION_SOS_LONGPRESS:
                // Sends SOS for the active conference unless "sos_long" has its own function. The
                // flag is set in both cases.
                if (!KeyFunManager.getInstance().checkKeyFunExist("sos_long")) {
                    HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                }
                isSosLongpress = true;
                break;
            case M20_ACTION_SOS_UP:
                // 长按松开时不再触发短按功能
                if (!isSosLongpress) {
                    KeyFunManager.getInstance().checkKeyFunExist("sos_short");
                }
                break;

            case SYSTEM_SHUTDOWN:
                // Only records the shutdown; no other action is taken here.
                isShutDown = true;
                break;
            default:
                break;
        }
    }


}
