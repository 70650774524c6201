/*
 * Maps hardware key broadcasts from several handset models to push-to-talk, SOS, spoken prompts,
 * chat-mode switching and screen launches. onReceive passes each intent to the base class, returns
 * on a null action, then switches on it. Holds are tracked across broadcasts: DOWN clears a flag,
 * LONGPRESS sets it and runs the long action, and UP runs the short action only while the flag is
 * clear, so that order matters. Most defaults first ask KeyFunManager.checkKeyFunExist about a key
 * name such as "f1_short", and the device checks decide which keys act.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.activity.GroupsActivity;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

public class T192ReceiverManager extends BaseReceiverManager {

    private static T192ReceiverManager sInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static T192ReceiverManager getInstance() {
        if (sInstance == null) {
            synchronized (T192ReceiverManager.class) {
                sInstance = new T192ReceiverManager();
            }
        }

        return sInstance;
    }

    /**
     * System property key that isNewT522APhone reads through Utils.getSystemProperty.
     */
    private static String HARDWAREPROPERTY = "ro.build.freeme.hardware";

    private static final String TAG = "T192ReceiverManager";
    /**
     * 按键名称
     */
    // 根键
    public static final String T192_COMMON_PTT_DOWN = "android.intent.action.PTT.down";
    public static final String T192_COMMON_PTT_UP = "android.intent.action.PTT.up";

    // 侧键
    public static final String T192_PTT_DOWN = "com.dfl.a9.camdown";
    /**
     * The common PTT pair and this side-key pair share the same cases in onReceive, so both start
     * and stop push-to-talk the same way.
     */
    public static final String T192_PTT_UP = "com.dfl.a9.camup";

    // PB1
    public static final String T192_BUTTON1_SHORTPRESS = "com.android.extKey.one.shortpress";
    public static final String T192_BUTTON1_LONGPRESS = "com.android.extKey.one.longpress";
    public static final String T192_BUTTON1_DOWN = "com.android.extKey.one.down";
    public static final String T192_BUTTON1_UP = "com.android.extKey.one.up";
    // PB2
    public static final String T192_BUTTON2_SHORTPRESS = "com.dfl.voice.shortpress";
    public static final String T192_BUTTON2_LONGPRESS = "com.dfl.voice.longpress";
    public static final String T192_BUTTON2_DOWN = "com.android.extKey.voice.down";
    public static final String T192_BUTTON2_UP = "com.android.extKey.voice.up";
    // PB3
    public static final String T192_BUTTON3_SHORTPRESS = "com.android.extKey.two.shortpress";
    public static final String T192_BUTTON3_LONGPRESS = "com.android.extKey.two.longpress";
    public static final String T192_BUTTON3_DOWN = "com.android.extKey.two.down";
    public static final String T192_BUTTON3_UP = "com.android.extKey.two.up";

    /**
     * 新模式下的按键
     */
    public static final String T192_NEW_BUTTON3_SHORTPRESS = "com.android.extKey.three.shortpress";
    /**
     * The new-mode third key is acted on only when isNewT522APhone() is true; on other devices its
     * broadcasts fall through without effect.
     */
    public static final String T192_NEW_BUTTON3_LONGPRESS = "com.android.extKey.three.longpress";
    public static final String T192_NEW_BUTTON3_DOWN = "com.android.extKey.three.down";
    public static final String T192_NEW_BUTTON3_UP = "com.android.extKey.three.up";

    // SOS
    public static final String T192_ACTION_SOS_DOWN = "android.intent.action.SOS.down";
    public static final String T192_ACTION_SOS_LONGPRESS = "android.intent.action.SOS.longpress";
    public static final String T192_ACTION_SOS_UP = "android.intent.action.SOS.up";

    /**
     * T199 旋钮
     */
    public static final String T199C_CHANGE_GROUP = "com.dfl.knob";

    // S200
    public static final String P19_ACTION_ONE_SHORTPRESS = "com.android.extKey.P1.shortpress";
    /**
     * In onReceive, the P1 short press opens the groups screen and the P2 short press opens the
     * group-members screen.
     */
    public static final String P19_ACTION_ONE_LONGPRESS = "com.android.extKey.P1.longpress";
    public static final String P19_ACTION_ONE_DOWN = "com.android.extKey.P1.down";
    public static final String P19_ACTION_ONE_UP = "com.android.extKey.P1.up";

    public static final String P19_ACTION_TWO_SHORTPRESS = "com.android.extKey.P2.shortpress";
    public static final String P19_ACTION_TWO_LONGPRESS = "com.android.extKey.P2.longpress";
    public static final String P19_ACTION_TWO_DOWN = "com.android.extKey.P2.down";
    public static final String P19_ACTION_TWO_UP = "com.android.extKey.P2.up";

    public static final String P19_ACTION_THREE_SHORTPRESS = "com.android.extKey.P3.shortpress";
    public static final String P19_ACTION_THREE_LONGPRESS = "com.android.extKey.P3.longpress";
    public static final String P19_ACTION_THREE_DOWN = "com.android.extKey.P3.down";
    public static final String P19_ACTION_THREE_UP = "com.android.extKey.P3.up";

    // 旋钮
    private static String mFrequenceNum = "frequencyNum";
    /**
     * Intent extra names for the knob position: the first is tried, and this one is the fallback
     * when the first is absent.
     */
    private static String mKeyCode = "keycode";

    // 是否是T192/T522
    public static boolean isT192Phone() {
        // True for two fixed model strings or when isNewT522APhone() matches, so each call may
        // also read the system property.
        return "T522A".equals(Build.MODEL)||"tvh30_39t512".equals(Build.MODEL)||isNewT522APhone();
    }

    //是否是t522A
    public static boolean isNewT522APhone() {
        // True when the hardware property value starts with a fixed platform prefix; the property
        // is read again on every call, and many onReceive cases call this.
        String hardwarePlatform = Utils.getSystemProperty(HARDWAREPROPERTY);
        return hardwarePlatform.startsWith("PL02");
    }


    public static boolean isP19Phone() {
        // True only when Build.MODEL is the single model string checked here; callers use it to
        // skip a prompt or shorten the spoken group info.
        return "S200".equals(Build.MODEL);
    }

    // Button1是否长按
    private boolean isButton1LongPress = false;

    // Button2是否长按
    private boolean isButton2LongPress = false;

    // Button3是否长按
    private boolean isButton3LongPress = false;

    /**
     * Static, unlike the per-button flags: SOS DOWN clears it, SOS LONGPRESS sets it, and SOS UP
     * skips the short-press lookup while it is set.
     */
    private static boolean isSosLongpress = false;

    private static boolean isDown;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();
        Tracer.i(TAG, "action = " + action);
        // Returning here matters because a Java switch on a null String throws.
        if (action == null) {
            return;
        }

        switch (action) {
            case T192_BUTTON1_SHORTPRESS:
                // A configured "f1_short" function takes over; otherwise, with an active
                // conference that is neither listening nor talking, the account-expiry warning is
                // spoken, with CheckOverdue.sValidDay filled into the localized format under
                // Locale.US.
                boolean isHasFun = KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                if (!isHasFun) {
                    Conference activedConference = ConferencesHolder.getActivedConference();
                    if (activedConference != null && !activedConference.isOnListen()
                            && !activedConference.isOnTalk()) {
                        SpeechMgr.getInstance(context).speakText(String.format(Locale.US,
                                context.getString(R.string.str_account_expired_warning_msg),
                                CheckOverdue.sValidDay));
                    } else {
                        // Returning here has the same effect as breaking, because nothing follows
                        // the switch.
                        return;
                    }
                }
                break;
            case T192_BUTTON1_LONGPRESS:
                // Marks the press as long so that the following UP skips its short action.
                isButton1LongPress = true;

                // When isP19Phone() is true nothing more happens; elsewhere the app version is
                // spoken unless "f3_long" is configured.
                if (!isP19Phone()) {
                    boolean hasFun = KeyFunManager.getInstance().checkKeyFunExist("f3_long");
                    if (!hasFun) {
                        NoscreenKeyHolder.getInstance(context).playAppVersion();
                    }
                }
                break;
            case T192_BUTTON1_DOWN:
                isButton1LongPress = false;
                break;
            case T192_BUTTON1_UP:
                // On the newer platform this key's UP is ignored, so only its SHORTPRESS and
                // LONGPRESS broadcasts act.
                if (isNewT522APhone()) {// 新的T522A不处理此按键
                    break;
                }
                // Gives the same account-expiry prompt as the short press but is looked up under
                // "f3_short"; it is skipped when a LONGPRESS came between DOWN and UP.
                if (!isButton1LongPress) {
                    boolean hasFun = KeyFunManager.getInstance().checkKeyFunExist("f3_short");
                    if (!hasFun) {
                        Conference activedConference = ConferencesHolder.getActivedConference();
                        if (activedConference != null && !activedConference.isOnListen()
                                && !activedConference.isOnTalk()) {
                            SpeechMgr.getInstance(context).speakText(String.format(Locale.US,
                                    context.getString(R.string.str_account_expired_warning_msg),
                                    CheckOverdue.sValidDay));
                        } else {
                            return;
                        }
                    }
                }
                break;

            case T192_PTT_DOWN:
            case T192_COMMON_PTT_DOWN:
                // In one-to-one mode with no conversation running, the press starts a one-to-one
                // chat; in every other state it starts group push-to-talk.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON && !ConversationsHolder.isOnConversation()) {
                    Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                    NoscreenKeyManager.startChat();
                } else {
                    ConferencesHolder.startPtt(context, 0, "0");
                }
                break;
            case T192_PTT_UP:
            case T192_COMMON_PTT_UP:
                // Both release broadcasts stop push-to-talk whatever the chat mode.
                ConferencesHolder.stopPtt(context);
                break;
            case T192_BUTTON2_DOWN:
                isButton2LongPress = false;
                break;
            case T192_BUTTON2_LONGPRESS:
                isButton2LongPress = true;
                // Any running conversation is hung up first; chat mode then toggles only when no
                // "f1_long" function exists, because the variable holds the negated lookup.
                if (ConversationsHolder.isOnConversation()) {
                    MediaOp.hangup();
                }
                isHasFun = !KeyFunManager.getInstance().checkKeyFunExist("f1_long");
                if (isHasFun) {
                    NoscreenKeyManager.changeChatMode();
                    Tracer.w("cyTest", "--- 收到切换聊天模式的消息 ---");
                }
                break;
            case T192_BUTTON2_UP:
                if (!isButton2LongPress) {
                    // checkToWriteCode runs on every short press of this key, before the mode
                    // logic and even when a conversation is then hung up.
                    checkToWriteCode();
                    // 1.如果正在通话，挂断通话并切换聊天模式
                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                        Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");

                        NoscreenKeyManager.changeChatMode();
                    } else {
                        // 2.群呼模式播报历史语音，单呼模式向上选择单呼对象
                        if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                            boolean hasFun = KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                            if (!hasFun) {
                                Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                                NoscreenKeyHolder.getInstance(context).playHistory();
                            }
                        } else {
                            Tracer.w(TAG, "--- 收到向上选择单呼对象的消息 ---");
                            NoscreenKeyManager.selectMemberUp();
                        }
                    }
                }
                break;
            case T192_BUTTON3_SHORTPRESS:
                // Only the newer platform acts here: it repeats the second key's short-press logic
                // under "f2_short", checked once before hanging up and again before history
                // playback.
                if (isNewT522APhone()) {
                    boolean hasFun = KeyFunManager.getInstance().checkKeyFunExist("f2_short");
                    if (!hasFun) {
                        checkToWriteCode();
                        // 1.如果正在通话，挂断通话并切换聊天模式
                        if (ConversationsHolder.isOnConversation()) {
                            MediaOp.hangup();
                            Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");

                            NoscreenKeyManager.changeChatMode();
                        } else {
                            // 2.群呼模式播报历史语音，单呼模式向上选择单呼对象
                            if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                                hasFun = KeyFunManager.getInstance().checkKeyFunExist("f2_short");
                                if (!hasFun) {
                                    Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                                    NoscreenKeyHolder.getInstance(context).playHistory();
                                }
                            } else {
                                Tracer.w(TAG, "--- 收到向上选择单呼对象的消息 ---");
                                NoscreenKeyManager.selectMemberUp();
                            }
                        }
                    }
                }
                break;

            case T192_BUTTON3_LONGPRESS:
                isButton3LongPress = true;

                // On the newer platform this hangs up and toggles chat mode unless "f2_long" is
                // configured; on other devices where isP19Phone() is false it speaks the power
                // level instead.
                if (isNewT522APhone()) {
                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                    }
                    isHasFun = !KeyFunManager.getInstance().checkKeyFunExist("f2_long");
                    if (isHasFun) {
                        NoscreenKeyManager.changeChatMode();
                        Tracer.w("cyTest", "--- 收到切换聊天模式的消息 ---");
                    }
                } else if (!isP19Phone()) {
                    boolean hasFun = KeyFunManager.getInstance().checkKeyFunExist("f2_long");
                    if (!hasFun) {
                        NoscreenKeyHolder.getInstance(context).playPowerLevel();
                    }
                }
                break;
            case T192_BUTTON3_DOWN:
                isButton3LongPress = false;
                break;
            case T192_BUTTON3_UP:
                // 新的T522A不处理此按键
                if (isNewT522APhone()) {
                    break;
                }
                // Runs only after a short hold; depending on conference state, login validity and
                // chat mode, it speaks group info, moves the one-to-one selection down, or does
                // nothing.
                if (!isButton3LongPress) {
                    checkToDebugMode(context);                                      //audio debug模式切换监测

                    Conference activedConference = ConferencesHolder.getActivedConference();
                    if (activedConference != null
                            && !activedConference.isOnTalk()
                            && !activedConference.isOnListen()) {
                        Tracer.w(TAG, "--- 收到提示本机群组的消息 ----");

                        if (SipLoginAccountInfo.isValid()) {
                            // 1.正在通话直接返回
                            if (ConversationsHolder.isOnConversation()) {
                                Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                                return;
                            }

                            // 2.如果是单呼，我们需要做的就是向下选择单呼对象
                            if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                                Tracer.w(TAG, "--- 收到向下选择单呼对象的消息 ---");

                                NoscreenKeyManager.selectMemberDwon();
                            } else {
                                // 3.群呼模式下播报群组
                                boolean hasFun = KeyFunManager.getInstance().checkKeyFunExist("f2_short");
                                if (!hasFun) {
                                    // A null group means the conference data is not ready, so an
                                    // initializing prompt is spoken instead; an empty group or
                                    // user name produces no speech.
                                    if (activedConference.group != null) {
                                        String groupName = activedConference.group.getGroupName();
                                        String userName = SipLoginAccountInfo.getUserName();

                                        if (!StringUtil.emptyString(groupName) && !StringUtil.emptyString(userName)) {
                                            // Example: group "A" and user "u1" give "<group
                                            // label>: A,<user label>:u1", and isP19Phone() drops
                                            // the user part.
                                            if (isP19Phone()) {
                                                SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_voice_group_name)
                                                        + ": " + groupName);
                                            } else {
                                                SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_voice_group_name) + ": " + groupName
                                                        + "," + context.getString(R.string.str_voice_username) + ":" + userName);
                                            }
                                        }
                                    } else {
                                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
                                    }
                                }
                            }
                        }
                    } else {
                        // When the conference is absent or busy, only the "f2_short" lookup runs.
                        boolean hasFun = KeyFunManager.getInstance().checkKeyFunExist("f2_short");
                        if (!hasFun) {
                            return;
                        }
                    }
                }
                break;
            case T192_NEW_BUTTON3_SHORTPRESS:
                // Follows the same flow as the third key's UP case, but it is triggered by the
                // SHORTPRESS broadcast on the newer platform, keyed on "f3_short", and checks no
                // long-press flag.
                if (isNewT522APhone()) {
                    checkToDebugMode(context);

                    Conference activedConference = ConferencesHolder.getActivedConference();
                    if (activedConference != null
                            && !activedConference.isOnTalk()
                            && !activedConference.isOnListen()) {
                        Tracer.w(TAG, "--- 收到提示本机群组的消息 ----");

                        if (SipLoginAccountInfo.isValid()) {
                            // 1.正在通话直接返回
                            if (ConversationsHolder.isOnConversation()) {
                                Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                                return;
                            }

                            // 2.如果是单呼，我们需要做的就是向下选择单呼对象
                            if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                                Tracer.w(TAG, "--- 收到向下选择单呼对象的消息 ---");

                                NoscreenKeyManager.selectMemberDwon();
                            } else {
                                // 3.群呼模式下播报群组
                                boolean hasFun = KeyFunManager.getInstance().checkKeyFunExist("f3_short");
                                if (!hasFun) {
                                    if (activedConference.group != null) {
                                        String groupName = activedConference.group.getGroupName();
                                        String userName = SipLoginAccountInfo.getUserName();

                                        if (!StringUtil.emptyString(groupName) && !StringUtil.emptyString(userName)) {
                                            if (isP19Phone()) {
                                                SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_voice_group_name)
                                                        + ": " + groupName);
                                            } else {
                                                SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_voice_group_name) + ": " + groupName
                                                        + "," + context.getString(R.string.str_voice_username) + ":" + userName);
                                            }
                                        }
                                    } else {
                                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
                                    }
                                }
                            }
                        }
                    } else {
                        KeyFunManager.getInstance().checkKeyFunExist("f3_short");
                    }
                }
                break;
            case T192_NEW_BUTTON3_LONGPRESS:
                if (isNewT522APhone()) {
                    // Speaks the power level unless "f3_long" is configured; other platforms
                    // ignore this broadcast.
                    boolean hasFun = KeyFunManager.getInstance().checkKeyFunExist("f3_long");
                    if (!hasFun) {
                        NoscreenKeyHolder.getInstance(context).playPowerLevel();
                    }
                }
                break;
            // sos
            case T192_ACTION_SOS_UP:
                // After a long press the release skips the "sos_short" lookup; otherwise only the
                // lookup runs, with no default action.
                if (!isSosLongpress) {
                    KeyFunManager.getInstance().checkKeyFunExist("sos_short");
                }
                break;
            case T192_ACTION_SOS_DOWN:
                isSosLongpress = false;
                break;
            case T192_ACTION_SOS_LONGPRESS:
                isSosLongpress = true;

                // Sends SOS for the active conference's ID unless "sos_long" is configured.
                boolean isHasFun2 = KeyFunManager.getInstance().checkKeyFunExist("sos_long");
                if (!isHasFun2) {
                    HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                }
                break;
            // 旋钮切换群组
            case T199C_CHANGE_GROUP:
                Tracer.i(TAG, "change group");
                // The knob position comes from the first extra, or from the second when the first
                // is missing; if neither is present, -1 is passed to changeKnobGroup.
                int Num = intent.getIntExtra(mFrequenceNum, -1);
                if (Num == -1) {
                    Num = intent.getIntExtra(mKeyCode, -1);
                }
                NoscreenKeyHolder.getInstance(context).changeKnobGroup(Num);
                break;
            case P19_ACTION_ONE_SHORTPRESS:
                // Both P-key screens open only when SipLoginAccountInfo.isValid() is true.
                if (SipLoginAccountInfo.isValid()) {
                    GroupsActivity.launchActivityNewTask(context);
                }
                break;
            case P19_ACTION_TWO_SHORTPRESS:
                if (SipLoginAccountInfo.isValid()) {
                    // Opens the members screen with ID 0L and the group action type.
                    GroupMembersActivity.launchActivity(context, 0L, GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                }
                break;
            default:
                break;
        }
    }
}
