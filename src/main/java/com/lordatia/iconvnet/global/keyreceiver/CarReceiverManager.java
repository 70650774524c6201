/*
 * Maps key broadcasts from vehicle terminals to app actions: group and member lists, location,
 * recent calls, history playback, SOS and push-to-talk. onReceive first turns the intent action
 * into a numeric index and then dispatches on that index, so both switch statements must be edited
 * together. For the four programmable keys, a down broadcast clears a per-key long-press flag and
 * a long-press broadcast sets it. The up broadcast runs the short action only while that flag is
 * clear. onReceiverTM9 is a second entry point, for models that isTM9CarPlatform matches, and
 * shares the P2 and P3 flags with onReceive.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.activity.GroupsActivity;
import com.lordatia.iconvnet.activity.NearestCallLogActivity;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPMainInterfaceLock;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

/**
 * Single shared receiver whose long-press flags persist across broadcasts, so a key's down,
 * long-press and up broadcasts must all reach the same instance.
 */
public class CarReceiverManager extends BaseReceiverManager {

    private final static String TAG = "CarReceiverManager";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CarReceiverManager sInstance;

    /**
     * Actions for the four programmable keys, each with down, up and long-press variants;
     * onReceive gives each variant its own index.
     */
    public static final String Car_P1_DOWN = "android.intent.action.P1.down";
    public static final String Car_P1_UP = "android.intent.action.P1.up";
    public static final String Car_P1_LONGPRESS = "android.intent.action.P1.longpress";
    public static final String Car_P2_DOWN = "android.intent.action.P2.down";
    public static final String Car_P2_UP = "android.intent.action.P2.up";
    public static final String Car_P2_LONGPRESS = "android.intent.action.P2.longpress";
    public static final String Car_P3_DOWN = "android.intent.action.P3.down";//位置
    public static final String Car_P3_UP = "android.intent.action.P3.up";
    public static final String Car_P3_LONGPRESS = "android.intent.action.P3.longpress";
    public static final String Car_P4_DOWN = "android.intent.action.P4.down";//最近呼叫
    public static final String Car_P4_UP = "android.intent.action.P4.up";
    public static final String Car_P4_LONGPRESS = "android.intent.action.P4.longpress";

    /**
     * Actions for the PTT key, the SOS key (named button 2 here) and button 1; onReceive
     * translates each one into a numeric index.
     */
    public static final String T320_PTT_DOWN = "android.intent.action.PTT.down";
    public static final String T320_PTT_UP = "android.intent.action.PTT.up";
    public static final String T320_BUTTON2_UP = "android.intent.action.SOS.up";//sos
    public static final String T320_BUTTON2_LONGPRESS = "android.intent.action.SOS.longpress";//sos长按
    public static final String T320_BUTTON2_DOWN = "android.intent.action.SOS.down";
    public static final String T320_BUTTON1_DOWN = "android.intent.zrk.button1.down";
    public static final String T320_BUTTON1_UP = "android.intent.zrk.button1.up";
    public static final String T320_BUTTON1_LONGPRESS = "android.intent.zrk.button1.longpress";

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static CarReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new CarReceiverManager();
        }

        return sInstance;
    }

    /**
     * LordatiaTM-8 and VM2 must match exactly. The TM-7 and TM-9 families are checked by their own
     * helpers.
     */
    public static boolean isCarPlatform() {
        //车机
        return ("LordatiaTM-8".equals(Build.MODEL)) || isTM7CarPlatform() ||
                isTM9CarPlatform() ||
                ("VM2".equals(Build.MODEL));
    }


    /**
     * True for five exact model names, or for any model whose name contains either of two
     * substrings. The substring tests also match longer names that embed them.
     */
    public static boolean isTM7CarPlatform() {
        //车机
        if ("TM-7Plus".equals(Build.MODEL)
                || "TM-7PLUS".equals(Build.MODEL)
                || "TM7PLUS".equals(Build.MODEL)
                || "HV-M200+".equals(Build.MODEL)
                || "ST-720M".equals(Build.MODEL)
                || Build.MODEL.contains("TM-8")
                || Build.MODEL.contains("TM-7")) {
            return true;
        }
        return false;
    }


    /**
     * True for two exact model names, or for any model name containing the "TM9" substring.
     */
    public static boolean isTM9CarPlatform() {
        //车机
        if ("TM9".equals(Build.MODEL) || "ST-920M".equals(Build.MODEL) || Build.MODEL.contains("TM9")) {
            return true;
        }
        return false;
    }

    /**
     * Per-key long-press flags. Each is set by its key's long-press broadcast, cleared by its down
     * broadcast, and read on its up broadcast to suppress the short action after a long press.
     * Example: P1 down (index 9) clears p1LongPress, P1 longpress (8) sets it, so the following P1
     * up (10) opens nothing.
     */
    private boolean p1LongPress = false;
    private boolean p2LongPress = false;
    private boolean p3LongPress = false;
    private boolean p4LongPress = false;

    /**
     * 车机 P1-P4 键广播
     * 车机 SOS 键广播
     * 车机 PTT键
     * 车机 button1 键广播
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        final String action = intent.getAction();

        // Stays -1 for any action not listed, which then reaches the default branch of the second
        // switch.
        int keyIndex = -1;
        switch (action) {
            case Car_P1_UP:
                keyIndex = 10;
                break;
            case Car_P2_UP:
                keyIndex = 13;
                break;
            case Car_P3_UP:
                keyIndex = 16;
                break;
            case Car_P4_UP:
                keyIndex = 19;
                break;
            case T320_BUTTON1_UP:
                keyIndex = 4;
                break;
            case T320_BUTTON1_LONGPRESS:
                keyIndex = 5;
                break;
            case Car_P2_LONGPRESS:
                keyIndex = 11;
                break;
            case T320_PTT_DOWN:
                keyIndex = 1;
                break;
            case T320_BUTTON2_LONGPRESS:
                keyIndex = 0;
                break;
            case Car_P4_LONGPRESS:
                keyIndex = 17;
                break;
            case T320_BUTTON2_DOWN:
                keyIndex = 7;
                break;
            case T320_BUTTON1_DOWN:
                keyIndex = 3;
                break;
            case Car_P1_DOWN:
                keyIndex = 9;
                break;
            case Car_P2_DOWN:
                keyIndex = 12;
                break;
            case Car_P3_DOWN:
                keyIndex = 15;
                break;
            case Car_P4_DOWN:
                keyIndex = 18;
                break;
            case Car_P1_LONGPRESS:
                keyIndex = 8;
                break;
            case Car_P3_LONGPRESS:
                keyIndex = 14;
                break;
            case T320_PTT_UP:
                keyIndex = 2;
                break;
            case T320_BUTTON2_UP:
                keyIndex = 6;
                break;
            default:
                break;
        }

        switch (keyIndex) {
            case 0:
                //sos长按
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                break;
            case 1:
                // PTT down starts talking with the fixed arguments 0 and "0"; PTT up, at index 2,
                // stops it.
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case 2:
                ConferencesHolder.stopPtt(context);
                break;
            case 3:
                // Button 1 down plays the voice history only when no conversation is running.
                if (!ConversationsHolder.isOnConversation()) {
                    Tracer.e("cyTest", "--- 收到播报历史语音记录的消息 ---");
                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                        return;
                    }
                    NoscreenKeyHolder.getInstance(context).playHistory();
                }
                break;
            case 8:
                p1LongPress = true;
                break;
            case 9:
                p1LongPress = false;
                break;
            case 10:
                // Short P1 opens the group list only when all of these hold: no function is bound
                // to "f1_short", the main interface lock is off, isGuadianCar is false, no
                // conversation is running and the screen is on.
                if (!p1LongPress && !KeyFunManager.getInstance().checkKeyFunExist("f1_short")
                        && !SPMainInterfaceLock.load() && !ModelManager.isGuadianCar()) {
                    if (!ConversationsHolder.isOnConversation() && StringUtil.isScreenOn(context)) {
                        GroupsActivity.launchActivityNewTask(context);
                    }
                }
                break;
            case 11:
                p2LongPress = true;
                break;
            case 12:
                p2LongPress = false;
                break;
            case 13:
                // P2 short has the same guards, and it is also skipped on models that
                // isTM9CarPlatform matches, because onReceiverTM9 gives P2 different behaviour on
                // those models.
                if (!p2LongPress && !KeyFunManager.getInstance().checkKeyFunExist("f2_short")
                        && !SPMainInterfaceLock.load() && !ModelManager.isGuadianCar()
                        && !isTM9CarPlatform()) {
                    if (!ConversationsHolder.isOnConversation() && StringUtil.isScreenOn(context)) {
                        // Opens the member list of the active conference's group. Nothing happens
                        // if there is no active conference or it has no group.
                        if (ConferencesHolder.getActivedConference() != null) {
                            ChatGroup group = ConferencesHolder.getActivedConference().group;
                            if (group != null) {
                                GroupMembersActivity.launchActivity(context, group.getGid(),
                                        GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                            }
                        }
                    }
                }
                break;
            case 14:
                p3LongPress = true;
                break;
            case 15:
                p3LongPress = false;
                break;
            case 16:
                if (!p3LongPress && !KeyFunManager.getInstance().checkKeyFunExist("f3_short")
                        && !SPMainInterfaceLock.load() && !ModelManager.isGuadianCar()
                        && !isTM9CarPlatform()) {
                    // checkToDebugMode runs on every P3 short press that passes the first guard,
                    // before the conversation and screen checks.
                    checkToDebugMode(context);
                    if (!ConversationsHolder.isOnConversation() && StringUtil.isScreenOn(context)) {
                        // The location member view needs a non-noscreen model and location-view
                        // permission. If either is missing, a disabled-function warning is shown
                        // instead.
                        if (!ModelManager.isNoscreen() && FunctionSetManager.canViewLocation()) {
                            if (ConferencesHolder.getActivedConference() != null) {
                                ChatGroup group = ConferencesHolder.getActivedConference().group;
                                if (group != null) {
                                    GroupMembersActivity.launchActivity(context, group.getGid(),
                                            GroupMembersActivity.ACTION_TYPE.ACTION_CONTACT);
                                }
                            }
                        } else {
                            ConferencesHolder.warnFunctionDisable(context, context.getString(R.string.str_fun_view_location_disable));
                        }
                    }
                }
                break;
            case 17:
                p4LongPress = true;
                break;
            case 18:
                p4LongPress = false;
                break;
            case 19:
                // P4 short has no key-function check; when its other guards pass, it opens the
                // recent call log.
                if (!p4LongPress && !SPMainInterfaceLock.load() && !ModelManager.isGuadianCar()
                        && !isTM9CarPlatform()) {
                    if (!ConversationsHolder.isOnConversation() && StringUtil.isScreenOn(context)) {
                        NearestCallLogActivity.launchActivity(context);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * TM9 车机 P2、P3 键广播
     *
     * @param context
     * @param intent
     */
    public void onReceiverTM9(Context context, Intent intent) {
        final String action = intent.getAction();

        // Returns at once on any model that isTM9CarPlatform does not match, so this method does
        // nothing on other car models.
        if (!isTM9CarPlatform()) {
            return;
        }

        Tracer.w(TAG, "TM9-------action = " + action);
        int keyIndex = -1;
        // Uses its own index numbering, independent of onReceive's; only P2 and P3 down and up are
        // mapped.
        switch (action) {
            case Car_P2_UP:
                keyIndex = 1;
                break;
            case Car_P3_UP:
                keyIndex = 3;
                break;
            case Car_P2_DOWN:
                keyIndex = 0;
                break;
            case Car_P3_DOWN:
                keyIndex = 2;
                break;
            default:
                break;
        }

        switch (keyIndex) {
            case 0:
                // P2 down clears the shared flag, just as onReceive does at index 12.
                p2LongPress = false;
                break;
            case 1:
                if (!p2LongPress && !KeyFunManager.getInstance().checkKeyFunExist("f2_short")
                        && !SPMainInterfaceLock.load() && !ModelManager.isGuadianCar()) {
                    // Returns early during a conversation or with the screen off. The group member
                    // list then opens only in CROWD chat type, and only when a conference is
                    // active and has a group.
                    if (ConversationsHolder.isOnConversation() || !StringUtil.isScreenOn(context)) {
                        return;
                    }
                    //平播类型
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD
                            && ConferencesHolder.getActivedConference() != null) {
                        ChatGroup group = ConferencesHolder.getActivedConference().group;
                        if (group != null) {
                            GroupMembersActivity.launchActivity(context, group.getGid(),
                                    GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                        }
                    }
                }
                break;
            case 2:
                // P3 down clears the shared flag that guards the P3 up branch below.
                p3LongPress = false;
                break;
            case 3://收到播报历史语音记录的消息
                // P3 up is guarded by p3LongPress. History only plays in CROWD
                // chat mode.
                if (!p3LongPress && !KeyFunManager.getInstance().checkKeyFunExist("f3_short")
                        && !SPMainInterfaceLock.load() && !ModelManager.isGuadianCar()
                        && NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    //平播历史记录
                    NoscreenKeyHolder.getInstance(context).playHistory();
                }
                break;
            default:
                break;
        }

    }
}
