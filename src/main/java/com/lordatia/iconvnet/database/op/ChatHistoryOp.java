/*
 * Turns EventBus save-history operations into database writes on one background thread. onEvent
 * accepts only a successful save action and passes the ChatHistory fields to saveLogTalkConf. That
 * method resolves caller and group names from GroupsHodler and derives a record key from the chat
 * type. It then queues two messages: a ConfHistoryDetail write, then the ChatHistory summary
 * update, which posts ChatHistoryUpdatedMsg. Both messages go to the same looper, so the detail is
 * always handled before the summary. The singleton owns the HandlerThread, creates it lazily and
 * recreates it if it has died.
 */
package com.lordatia.iconvnet.database.op;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.TalkerInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.entity.ConvHistoryDetail;
import com.zenbeza.controller.media.MediaSession;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * Desc:该类用来保存群组的历史信息到数据库表中，对外提供更新接口
 */
public class ChatHistoryOp {
    private static final String THIS_FILE = "ChatHistoryOp";
    /**
     * Key prefixes built in saveLogTalkConf: "C" + gid for group calls, "P" + smaller_larger id
     * for point-to-point calls, and "ALL_CALL_" + uid for all-calls.
     */
    public static final String STR_KEY_PREFIX_CONFERENCE = "C";
    public static final String STR_KEY_PREFIX_P2P = "P";
    public static final String STR_KEY_PREFIX_ALL_CALL = "ALL_CALL_";
    /**
     * 临时组前缀
     */
    public static final String  STR_KEY_PREFIX_TEMP_GROUP_CALL= "TEMP_GORUP_";
    /**
     * Name given to the background HandlerThread; each thread created by initialHandle uses it.
     */
    private static String STR_CHATHISTORY_THREAD_NAME = "chathistory_handlethread";
    
    /**
     * 更新历史记录
     */
    private static final int HANDLE_MSG_UPDATE_HISTORY = 1;
    /**--保存通话详细信息到数据库中**/
    private static final int HANDLE_MSG_UPDATE_HISTORY_DETAIL = 2;

    /**
     * Chat type codes sorted by the is*ChatType helpers below. Codes 4 and 7 match none of them,
     * so saveLogTalkConf gives them an empty group name and keeps the key it received.
     */
    public static final int CHAT_TYPE_P2P 					= 0;
    public static final int CHAT_TYPE_CONFERENCE			= 1;
    public static final int CHAT_TYPE_PROXY_P2P 			= 2;
    public static final int CHAT_TYPE_PROXY_CONFERENCE 		= 3;
    public static final int CHAT_TYPE_MANY_GOURP_CALL 		= 4;	// 多组语音
    public static final int CHAT_TYPE_SOS_P2P				= 5;
    public static final int CHAT_TYPE_SOS_CONFERENCE		= 6;
    public static final int CHAT_TYPE_SOS_MANY_GROUP		= 7;
    public static final int CHAT_TYPE_ALL_CALL              = 8;
    public static final int CHAT_TYPE_SOS_ALL_CALL          = 9;
    /**
     * 临时组通话
     */
    public static final int CHAT_TYPE_TEMP_GROUP_CALL  = 10;

    /**
     * saveLogTalkConf passes CALL_TYPE_OUTGOING for both the detail and the summary record.
     */
    public static final int CALL_TYPE_INCOMING = 0;
    public static final int CALL_TYPE_OUTGOING = 1;
    /**
     * Compared with opMsg.action in onEvent; any other action is ignored.
     */
    public static final int ACTION_TYPE_SAVE_HISTORY = 1;

    /**
     * Carries no data; it only tells subscribers that a summary row was written.
     */
    public static class ChatHistoryUpdatedMsg {
        public ChatHistoryUpdatedMsg() {
        }
    }

    /**
     * Created by initial and cleared by release, so a getInstance call after release builds a
     * fresh instance with a new thread.
     */
    private static ChatHistoryOp inistance = null;

    /**
     * Replaced together with mHandler by initialHandle and nulled together by releaseHandle.
     */
    private HandlerThread ChatHistoryOpHandlerThread = null;
    private ChatHistoryOpHandler mHandler = null;
    private Context mContext = null;

    /**
     * If the first context passed is null, the instance is still stored, but initialInternal
     * returns before setting mContext or registering. Later calls then return that same instance.
     */
    public static ChatHistoryOp getInstance(Context context){
        if(inistance == null)
            initial(context);
        return inistance;
    }

    protected static void initial(Context context){
        if(inistance == null){
            inistance = new ChatHistoryOp();
            inistance.initialInternal(context);
        }
    }

    /**
     * Unregisters from EventBus before quitting the thread, so no new events arrive once the
     * thread is gone.
     */
    protected static void release(){
        if(inistance != null){
            inistance.relaseInternal();
            inistance = null;
        }
    }

    private void initialInternal(Context context) {
        if(context == null)
            return;
        // Keeps the application context so the long-lived singleton does not hold a shorter-lived
        // one.
        mContext = context.getApplicationContext();
        initialHandle();
        // Unregistering first keeps a repeated initialisation from registering this subscriber
        // twice.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
    }

    private void relaseInternal(){
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        releaseHandle();
        mContext = null;
    }

    private void initialHandle() {
        // Quits any earlier thread before starting a new one, so at most one worker belongs to
        // this instance.
        releaseHandle();
        ChatHistoryOpHandlerThread = new HandlerThread(STR_CHATHISTORY_THREAD_NAME);
        ChatHistoryOpHandlerThread.start();
        mHandler = new ChatHistoryOpHandler(ChatHistoryOpHandlerThread.getLooper());
    }

    private void releaseHandle() {
        if(mHandler != null){
            // Looper quit discards messages still queued, so history writes pending at release are
            // dropped.
            ChatHistoryOpHandlerThread.quit();
            ChatHistoryOpHandlerThread = null;
            mHandler = null;
        }
    }

    private ChatHistoryOpHandler getParseHandler(){
        // Restarts the worker if it was released or has stopped, so every send has a live looper
        // behind it.
        if(mHandler == null || !ChatHistoryOpHandlerThread.isAlive()){
            initialHandle();
        }
        return mHandler;
    }

    private class ChatHistoryOpHandler extends Handler {
        public ChatHistoryOpHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the background thread; both database calls below happen off the caller's
            // thread.
            Tracer.d(THIS_FILE, "handle Msg - type:" + msg.what);
            Object obj = msg.obj;
            switch (msg.what) {
                // Accepts either a ConfHistoryDetail or a ConvHistoryDetail; saveLogTalkConf only
                // sends the first kind, and only that branch logs the insert result.
                case HANDLE_MSG_UPDATE_HISTORY_DETAIL: {
                    if(obj != null){
                        if(obj instanceof ConfHistoryDetail){
                            ConfHistoryDetail historyDetail = (ConfHistoryDetail)obj;
                            long ret = GroupDBOperate.getInstance(mContext).addChatHistoryMutil(historyDetail);
                            Tracer.d(THIS_FILE, "添加详细信息到数据库，ret = "+ret+", historyDetail = "+historyDetail.toString());
                        }else if(obj instanceof ConvHistoryDetail){
                            ConvHistoryDetail historyDetail = (ConvHistoryDetail)obj;
                            GroupDBOperate.getInstance(mContext).addChatHistoryMutil(historyDetail);
                        }
                    }
                    break;
                }
                case HANDLE_MSG_UPDATE_HISTORY: {
                    if (obj != null && obj instanceof ChatHistory) {
                        ChatHistory chatHistory = (ChatHistory) obj;
                        GroupDBOperate.getInstance(mContext).updateChatHistory(chatHistory);
                        
                        // Posted after updateChatHistory returns, so subscribers reading the table
                        // see the new row; it is posted from the worker thread.
                        EventBus.getDefault().post(new ChatHistoryUpdatedMsg());
                        Tracer.d(THIS_FILE, "update history done!");
                    }
                    break;
                }
            }
        }

    }
    
    /**
     * Builds the recording file path from the media directory. For example, directory "/m/a" and
     * talkID 12 give "/m/a/12.sil". An empty directory returns "".
     */
    private String getPath(long convTime, int talkID){
        String storeP = MediaSession.getMediaPath(mContext, 1, SipLoginAccountInfo.getUinNum(), convTime);
        if (StringUtil.emptyString(storeP))
            return "";

        // Adds the separator only when it is missing, so a directory such as "/m/a/" does not end
        // up with a doubled slash.
        if (!storeP.endsWith("/"))
            storeP += "/";

        String path = storeP + talkID +".sil";
        return path;
    }
    
    
    /**
     * Deletes only if the file exists; the result of delete is not checked.
     */
    private void delFile(File file){
        
        if(file.exists()){
            Tracer.d(THIS_FILE, "删除文件");
            file.delete();
        }
    }

    /** 保存聊天记录到数据库 **/
    public void onEvent(ConferencesHolder.ConferencesOpMsg opMsg) {

        Tracer.d(THIS_FILE, "opMsg.result: " + opMsg.result + " opMsg.action: " + opMsg.action);
        // Only result 0 together with ACTION_TYPE_SAVE_HISTORY leads to a save; every other
        // message is only logged.
        if (opMsg.result == 0 && ACTION_TYPE_SAVE_HISTORY == opMsg.action) {
            if (opMsg.obj != null && opMsg.obj instanceof ChatHistory) {
                ChatHistory chatHistory = (ChatHistory) opMsg.obj;
                Tracer.d(THIS_FILE, "" + (chatHistory == null));
                // The long gid is narrowed to int here.
                saveLogTalkConf(chatHistory.getKey(), chatHistory.getChatType(), (int) chatHistory.getGid(), chatHistory.getUid(), chatHistory.getStartTime(), chatHistory.getTalkTime());
            }
        }
    }

    private void saveLogTalkConf(String strKey, int chatType, int gid, long uid, long startTime,
                                 long talkTime) {
        Tracer.d(THIS_FILE, "add speak history to database ");
        // Names fall back to the numeric ids and are replaced only when a lookup yields a
        // non-empty name.
        String strCallerName = uid + "";
        String strGroupName = gid + "";
        CompanyMember contact = GroupsHodler.getCompanyMember(uid);
        ChatGroup group = GroupsHodler.getGroup(gid);
        if (contact != null) {
            strCallerName = TextUtils.isEmpty(contact.getUserName()) ? uid + "" : contact
                    .getUserName();
        } else {
            /* 查询资产信息 */
            TalkerInfo talkerInfo = GroupsHodler.getTalkerInfo(uid);
            // Talker info is consulted only when no company member is found, and is used only if
            // it is assigned and has a non-empty name.
            if(talkerInfo != null  && talkerInfo.isbAssign() && !TextUtils.isEmpty(talkerInfo.getUserName()))
            	strCallerName = talkerInfo.getUserName();
        }
        if (group != null) {
            strGroupName = TextUtils.isEmpty(group.getGroupName()) ? gid + "" : group.getGroupName();
        }
		// Holds the key as received; both records store it alongside the computed strKey.
		String strKeyTemp = strKey;
        if (isP2pChatType(chatType)) {
            // The smaller id always comes first, so both directions share one key: uid 5, gid 9
            // gives "P5_9", and uid 9, gid 5 also gives "P5_9".
            strGroupName = (gid > uid ? STR_KEY_PREFIX_P2P + uid + "_" + gid : STR_KEY_PREFIX_P2P + gid
                    + "_" + uid);
            strKey = strGroupName;
        } else if (isGroupChatType(chatType)) {
        	// For example, gid 12 gives "C12".
        	strKey = STR_KEY_PREFIX_CONFERENCE + gid;
            if (strGroupName == null) {
                strGroupName = gid + "";
            }

        } else if(isTempGroupChatType(chatType)){
        	strKey = STR_KEY_PREFIX_TEMP_GROUP_CALL + gid;

            if (strGroupName == null) {
                strGroupName = gid + "";
            }
            
            if(group != null ){
            	
            	// When the temp group has members, key, name and gid switch to the current call's
            	// caller. Caller 42 gives key "TEMP_GORUP__42", with two underscores because the
            	// prefix already ends in one, and gid 6042.
            	List<CompanyMember> tempCallMemberList = GroupsHodler.getTempGroupCallMemberList(group.getGid());
            	if(tempCallMemberList != null && tempCallMemberList.size() > 0){
                	Conversation curCall = ConversationsHolder.getCurCall();
                	CompanyMember companyMember = GroupsHodler.getCompanyMember(curCall.caller);
                	String name = companyMember == null ? ""+curCall.caller : companyMember.getUserName();
                	strKey = STR_KEY_PREFIX_TEMP_GROUP_CALL+"_"+curCall.caller ;
                	strGroupName = name+">"+mContext.getString(R.string.temporary_call_name);
                	gid = (int) (curCall.caller+ 6000L);
            	}
            }
        }else if(isAllCallChatType(chatType)){
            // Name and key are the same, e.g. uid 7 gives "ALL_CALL_7".
            strGroupName = STR_KEY_PREFIX_ALL_CALL + uid;
            strKey = strGroupName;
        } else {
            // Types matched by no helper get an empty name and keep the received key.
            strGroupName = "";
        }
        // The detail record is queued before the summary, so the handler processes it first.
        ConfHistoryDetail confHistoryDetail = new ConfHistoryDetail(null,strKeyTemp,gid,uid,0,startTime,talkTime,strGroupName,strCallerName,chatType,CALL_TYPE_OUTGOING,strKey);
        /**--添加历史记录详情到数据库**/
        getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY_DETAIL, confHistoryDetail).sendToTarget();
        
        Tracer.i(THIS_FILE, "保存历史记录，saveLogTalkConf，strKey: " + strKey + " chatType: "
                + chatType + " historyName: " + strGroupName);
        /**--添加历史记录平信息到数据库**/
        ChatHistory chatHistory = new ChatHistory(strKey, gid, uid, chatType,
                CALL_TYPE_OUTGOING, startTime, talkTime, 0, 0,
        		strGroupName,strKeyTemp);

        // Sent to the same handler as the detail, so it runs after it and then triggers
        // ChatHistoryUpdatedMsg.
        getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY, chatHistory).sendToTarget();
    }
    
    /**
     * True for codes 0, 2 and 5.
     */
    public static boolean isP2pChatType(int chatType){
        if (chatType == ChatHistoryOp.CHAT_TYPE_P2P
        		|| chatType == ChatHistoryOp.CHAT_TYPE_PROXY_P2P 
        		|| chatType == ChatHistoryOp.CHAT_TYPE_SOS_P2P)
            return true;

        return false;
    }
    
    /**
     * True for codes 1, 3 and 6.
     */
    public static boolean isGroupChatType(int chatType){
        if (chatType == ChatHistoryOp.CHAT_TYPE_CONFERENCE
                || chatType == ChatHistoryOp.CHAT_TYPE_SOS_CONFERENCE
                || chatType == ChatHistoryOp.CHAT_TYPE_PROXY_CONFERENCE )
            return true;

        return false;
    }
    
    public static boolean isTempGroupChatType(int chatType){
        if (chatType == ChatHistoryOp.CHAT_TYPE_TEMP_GROUP_CALL )
            return true;

        return false;
    }

    /**
     * True for codes 8 and 9.
     */
    public static boolean isAllCallChatType(int chatType) {

        if (chatType == ChatHistoryOp.CHAT_TYPE_ALL_CALL
                || chatType == ChatHistoryOp.CHAT_TYPE_SOS_ALL_CALL)
            return true;
        return false;
    }
}
