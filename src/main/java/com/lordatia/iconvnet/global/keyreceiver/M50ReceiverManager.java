/*
 * Turns hardware key broadcasts from one device model into push-to-talk, SOS, speech prompts and
 * no-screen call navigation. getInstance hands out one shared receiver, and onReceive runs the
 * BaseReceiverManager handling before it switches on the action string. What most keys do depends
 * on two shared states. ConversationsHolder.isOnConversation() is true while a call is up, and
 * then the keys hang up and toggle chat mode. Otherwise NoscreenKeyManager.chatType picks between
 * moving through single-call members and speaking the active group's name.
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
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class M50ReceiverManager extends BaseReceiverManager{
    private static final String TAG = "M50ReceiverManager";

    private static M50ReceiverManager sInstance;

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static M50ReceiverManager getInstance(){
        if (sInstance == null){
            sInstance = new M50ReceiverManager();
        }
        return sInstance;
    }

    public static boolean isM50Phone(){
    	// Any model containing an upper-case "M50" matches through contains, for example "M50S".
    	// The case-insensitive check adds only other spellings of the full name, such as an all
    	// lower-case form.
    	return  (Build.MODEL.equalsIgnoreCase("kirisun M50") || Build.MODEL.contains("M50"));
    }

    public static final String M50_PTT_DOWN = "android.intent.action.EXT_PTT.down";
    public static final String M50_PTT_UP = "android.intent.action.EXT_PTT.up";
    public static final String SOS_LONGPRESS = "android.intent.action.sos.long";

    public static final String P1_SHORTPRESS = "android.intent.action.custom.record";
    public static final String P2_LONGPRESS = "android.intent.action.custom.contacts";
    public static final String P2_SHORTPRESS = "android.intent.action.custom.group";
    public static final String P3_SHORTPRESS = "android.intent.action.custom.user";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.d(TAG, "---action---" + action);
        if(action!=null){
            switch (action){
                case M50_PTT_DOWN:
                    // In person chat mode with no call up, PTT down starts a single call through
                    // NoscreenKeyManager instead of group PTT. The break inside the block keeps
                    // startPtt from also running.
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON && !ConversationsHolder.isOnConversation())
                    {
                        Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                        NoscreenKeyManager.getInstance(context).startChat();
                        break;
                    }
                    ConferencesHolder.startPtt(context, 0, "0");
                    break;
                case M50_PTT_UP:
                    // Key up always stops PTT, whichever path the key down took.
                    ConferencesHolder.stopPtt(context);
                    break;

                case SOS_LONGPRESS:
                    // An SOS is sent from here only when checkKeyFunExist reports no function set
                    // for "sos_long".
                    if(KeyFunManager.getInstance().checkKeyFunExist("sos_long")){
                       
                    }else{
                        // 发送SOS
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                    }
                    break;

                case P1_SHORTPRESS: {

                    Conference directCon = ConferencesHolder.getActivedConference();
                    // P1 acts only when an active conference exists and is neither talking nor
                    // listening. Otherwise only checkKeyFunExist is consulted for "f1_short".
                    if(directCon!=null&&(directCon.isOnTalk() == false&&directCon.isOnListen() == false)) {
                        if(SipLoginAccountInfo.isValid()) {

                            // During a call, P1 hangs it up and then toggles the chat mode.
                            if (ConversationsHolder.isOnConversation()) {
                                MediaOp.hangup();
                                Tracer.w("M50ReceiverManager", "--- 收到切换聊天模式的消息 ---");
                                NoscreenKeyManager.getInstance(context).changeChatMode();
                            } else {
                                // With no call up, person mode moves the member selection up. Any
                                // other mode speaks the group name, unless a function is set for
                                // "f1_short".
                                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                                    Tracer.w("M50ReceiverManager", "--- select up收到向上选择单呼对象的消息 ---");
                                    NoscreenKeyManager.getInstance(context).selectMemberUp();
                                } else {
                                    if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                                        CompanyMember companyMember = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
                                        String uName = companyMember != null ? companyMember.getUserName() : "";

                                        // directCon is already known to be non-null from the outer
                                        // check, so this branch depends only on group. With no
                                        // group, the data-initializing prompt is spoken instead.
                                        if (null != directCon && null != directCon.group) {
                                            String groupName = directCon.group.getGroupName();
                                            // A null or empty group name makes P1 say nothing.
                                            if (!StringUtil.emptyString(groupName)) {
                                                SpeechMgr.getInstance(context).speakText(groupName);
                                            }
                                        } else {
                                            SpeechMgr.getInstance(context).speakText(
                                                    context.getString(R.string.voice_ptt_data_initing));
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                    }
                    break;
                }
                case P2_LONGPRESS:
                    // P2 long press hangs up any call first and then toggles the chat mode. The
                    // toggle happens whatever checkKeyFunExist returns for "f2_long".
                    if(ConversationsHolder.isOnConversation()){
                        MediaOp.hangup();
                    }
                    if(KeyFunManager.getInstance().checkKeyFunExist("f2_long")){
                      
                    }
                    NoscreenKeyManager.getInstance(context).changeChatMode();
                    Tracer.w("cyTest", "--- enter private call" +
                            "收到切换聊天模式的消息 ---");

                    break;
                case P2_SHORTPRESS:
                    // During a call, P2 short press does what P1 does: it hangs up and toggles the
                    // chat mode.
                    if(ConversationsHolder.isOnConversation()){
                        MediaOp.hangup();
                        Tracer.w("M50ReceiverManager", "--- 收到切换聊天模式的消息 ---");
                        NoscreenKeyManager.getInstance(context).changeChatMode();
                    }else {
                        // Only CROWD mode speaks the group. Every other chat type moves the member
                        // selection down, which mirrors P1 moving it up.
                        if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                            if(!KeyFunManager.getInstance().checkKeyFunExist("f2_short")){
                                String uName = "";
                                Conference directCon = ConferencesHolder.getActivedConference();
                                // Like P1, the announcement needs an active conference that is
                                // idle and a valid login. If any of these fails, nothing happens.
                                if(directCon!=null&&(directCon.isOnTalk() == false&&directCon.isOnListen() == false)){
                                    Tracer.w("M50ReceiverManager", "--- 收到提示本机群组的消息 ----");
                                    if(SipLoginAccountInfo.isValid()) {
                                        CompanyMember companyMember = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
                                        uName = companyMember != null ? companyMember.getUserName() : "";

                                        if (null != directCon&& null != directCon.group) {

                                            String groupName = directCon.group.getGroupName();
                                            if (!StringUtil.emptyString(groupName)) {
                                                // The group name is followed by the user's name. For
                                                // group "G1" and user "U1", the spoken text is "G1,
                                                // ,U1". When no member record is found, uName stays
                                                // "" and the text ends after the second comma.
                                                SpeechMgr.getInstance(context).speakText(groupName+","+"        ,"+uName);

                                            }
                                        } else {
                                            SpeechMgr.getInstance(context).speakText(
                                                    context.getString(R.string.voice_ptt_data_initing));
                                        }
                                    }
                                }
                            }
                        } else {
                            Tracer.w("M50ReceiverManager", "--- select down 收到向下选择单呼对象的消息 ---");
                            NoscreenKeyManager.getInstance(context).selectMemberDwon();
                        }
                    }
                    break;
                case P3_SHORTPRESS:
                    // P3 replays history unless a function is set for "f3_short".
                    if(!KeyFunManager.getInstance().checkKeyFunExist("f3_short")){

                        NoscreenKeyHolder.getInstance(context).playHistory();
                    }
                    break;
            }
        }
    }
}
