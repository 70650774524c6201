/*
 * Turns the handset's hardware-key broadcasts into app actions: push-to-talk, SOS, voice-history
 * playback, spoken prompts and group switching. onReceive first lets BaseReceiverManager handle
 * the intent, then switches on the action string. Many branches ask PD01Application whether PoC is
 * the master mode, and use the answer to pick between the PoC conference path and the DMR radio
 * path. Most branches also ask KeyFunManager.checkKeyFunExist with a key name such as "f1_short";
 * when it returns true, the default action for that key is skipped.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

public class PD01ReceiverManager extends BaseReceiverManager {

    private static final String TAG = "PD01ReceiverManager";
    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    private static PD01ReceiverManager sInstance;

    //模式切换键
    public static final String PD01_CHANGE_MODE_SHORTPRESS = "com.android.extKey.modeChange.shortpress";
    public static final String PD01_CHANGE_MODE_LONGPRESS = "com.android.extKey. modeChange.longpress";
    //对讲按钮按下
    public static final String PD01_PTT_DOWN = "android.intent.action.PTT.down";
    //对讲按钮抬起
    public static final String PD01_PTT_UP = "android.intent.action.PTT.up";
    //sos 按钮长按
    public static final String PD01_KEY_SOS_LONGPRESS = "android.intent.action.SOS.longpress";
    //f1键短按
    public static final String PD01_KEY_F1_SHORTPRESS = "com.android.extKey.one.shortpress";
    //f1键长按
    public static final String PD01_KEY_F1_LONGPRESS = "com.android.extKey.one.longpress";

    //f2键短按
    public static final String PD01_KEY_F2_SHORTPRESS = "com.android.extKey.two.shortpress";
    //f2键长按
    public static final String PD01_KEY_F2_LONGPRESS = "com.android.extKey.two.longpress";

    //侧键上键
    public static final String PD01_CHANNEL_UP = "android.intent.action.CHANNEL.up";
    //侧键下键
    public static final String PD01_CHANNEL_DOWN = "android.intent.action.CHANNEL.down";

    //Launcher Pause
    public static final String PD01_LAUNCHER_ONPAUSE = "com.android.tyd.launcher.onPause";
    //Launcher Resume
    public static final String PD01_LAUNCHER_ONRESUME = "com.android.tyd.launcher.onResume";

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
        }
    };

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static PD01ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new PD01ReceiverManager();
        }
        return sInstance;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The base class sees every intent, including one with a null action, before this class
        // dispatches it.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A switch on a null String throws NullPointerException, so an intent without an action
        // must return here.
        if (action == null) {
            return;
        }
        switch (action) {

            case PD01_PTT_DOWN:        //对讲按钮按下
                // pttInPoc decides whether a press talks through the PoC conference or through the
                // DMR radio.
                if (PD01Application.getInstance(context).pttInPoc()) {
                    ConferencesHolder.startPtt(context, 0, "0");
                } else {
                    //PD01 DMR 对讲按钮按下
                    PD01DmrManager.dmrPttDown();
                }

                break;
            // Release stops both the DMR and the PoC talk, whatever the mode, so the path that
            // started talking is stopped even if the mode changed while the key was held.
            case PD01_PTT_UP:            //对讲按钮抬起
                //PD01 DMR 对讲按钮抬起
                PD01DmrManager.dmrPttUp();
                ConferencesHolder.stopPtt(context);
                break;
            case PD01_KEY_SOS_LONGPRESS:    //sos 按钮长按
                // SOS goes out only in PoC master mode and only when no custom "sos_long" function
                // exists; it is sent for the active conference ID.
                if (PD01Application.getInstance(context).isPocMaster()) {
                    if (!KeyFunManager.getInstance().checkKeyFunExist("sos_long")) {
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                    }
                }
                break;
            case PD01_KEY_F1_SHORTPRESS:    //f1键短按
                // In PoC mode this plays the stored voice history unless "f1_short" is mapped; in
                // the other mode the application's own playHistory runs without any key-function
                // check.
                if (PD01Application.getInstance(context).isPocMaster()) {
                    if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                        Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                        NoscreenKeyHolder.getInstance(context).playHistory();
                    }
                } else {
                    PD01Application.getInstance(context).playHistory();
                }
                break;
            case PD01_KEY_F1_LONGPRESS:

                // Speaks the account-expiry warning with CheckOverdue.sValidDay filled into the
                // resource string. Nothing is said when there is no active conference or while it
                // is listening or talking.
                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                    //提示账号过期
                    Conference activedConference = ConferencesHolder.getActivedConference();
                    if (activedConference == null || activedConference.isOnListen() || activedConference.isOnTalk()) {
                        break;
                    }
                    // Locale.US keeps the day count in ASCII digits whatever the device locale is.
                    SpeechMgr.getInstance(context).speakText(String.format(Locale.US, context.getString(R.string.str_account_expired_warning_msg),
                            CheckOverdue.sValidDay));
                }
                break;
            case PD01_KEY_F2_SHORTPRESS:
                // Speaks the name of the current master mode, "POC" or "DMR".
                if (PD01Application.getInstance(context).isPocMaster()) {
                    SpeechMgr.getInstance(context).speakTextForPD01("POC");
                } else {
                    SpeechMgr.getInstance(context).speakTextForPD01("DMR");
                }

                break;
            case PD01_KEY_F2_LONGPRESS:
                // 提示本机群组
                Conference activedConference = ConferencesHolder.getActivedConference();
                // The checks run in a fixed order: an idle active conference, a valid login, no
                // open conversation, then the chat type. Each failed check returns without a
                // spoken prompt.
                if (activedConference == null || activedConference.isOnTalk() || activedConference.isOnListen()) {
                    KeyFunManager.getInstance().checkKeyFunExist("f2_long");
                    return;
                }

                Tracer.w(TAG, "--- 收到提示本机群组的消息 ----");

                if (!SipLoginAccountInfo.isValid()) {
                    return;
                }

                if (ConversationsHolder.isOnConversation()) {
                    Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                    return;
                }
                // 单呼模式中,向下选择单呼对象
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                    Tracer.w(TAG, "--- 收到向下选择单呼对象的消息 ---");
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.selectMemberDwon();
                    return;
                }

                if (!KeyFunManager.getInstance().checkKeyFunExist("f2_long")) {
                    // The user's own name comes from the company member stored under the login
                    // number, and stays empty if no member is found.
                    int selfNum = SipLoginAccountInfo.getUinNum();
                    String selfName = "";
                    CompanyMember companyMember = GroupsHodler.getCompanyMember(selfNum);
                    if (companyMember != null) {
                        selfName = companyMember.getUserName();
                    }

                    // Speaks the group name, then the user's own name, with commas and spaces
                    // between them; an empty group name means nothing is spoken. With no
                    // conference group, the voice_ptt_data_initing prompt is spoken instead.
                    if (activedConference != null && activedConference.group != null) {
                        String groupName = activedConference.group.getGroupName();
                        if (!StringUtil.emptyString(groupName)) {
                            SpeechMgr.getInstance(context).speakText(groupName + ",        ," + selfName);
                        }
                    } else {
                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
                    }

                }
                break;

            // The mode-change short press is recognised but does nothing; the long-press constant
            // has no case, so it falls through the switch.
            case PD01_CHANGE_MODE_SHORTPRESS:
                break;
            // Launcher pause and resume are only logged.
            case PD01_LAUNCHER_ONPAUSE:
                Tracer.i(TAG, "launcher onPause.");
                break;
            case PD01_LAUNCHER_ONRESUME:
                Tracer.i(TAG, "launcher onResume.");
                break;

            case PD01_CHANNEL_UP://侧键上键
                // Channel keys switch to the next group (true) or the previous one (false), but
                // only in PoC master mode; in the other mode they are ignored.
                if (PD01Application.getInstance(context).isPocMaster()) {
                    NoscreenKeyHolder.getInstance(context).dealChangeGroupBroadcast(true);
                }

                break;
            case PD01_CHANNEL_DOWN://侧键下键
                if (PD01Application.getInstance(context).isPocMaster()) {
                    NoscreenKeyHolder.getInstance(context).dealChangeGroupBroadcast(false);
                }
                break;
        }
    }

    /**
     * Matches on Build.MODEL: "smartphone" must match exactly, while "pd01" and "DG86" match in
     * any letter case.
     */
    public static boolean isPD01Phone() {
        if (Build.MODEL.equals("smartphone") ||
                Build.MODEL.equalsIgnoreCase("pd01") ||
                Build.MODEL.equalsIgnoreCase("DG86")) {
            return true;
        }
        return false;
    }

}
