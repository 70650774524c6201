/*
 * Turns app actions into text AT commands for the native media library and for attached radios.
 * Server and media commands are built by ATOrderUtil.gerneralAT and passed to uiToJniFromAT. It
 * queues them on a single-thread executor that hands each one to MediaOpJNI.playLocalFile. Audio
 * and video frames skip that queue and go to MediaOpJNI on the caller's thread. TETRA and DMR
 * radio commands go through sendDmrAt into SendATQueue instead. The native libraries load when the
 * class is initialized, and initial must run before uiToJniFromAT can queue anything, because the
 * executor is created there.
 */
package com.zenbeza.controller.media;

import android.os.Build;
import android.text.TextUtils;

import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.controller.seriaport.SendATQueue;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.entity.DmrChannel;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.tetra.BaseTetraHolder;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description:底层媒体库操作，（AT指令方式、直接方式，为保持兼容性，对外接口提供两种，内部统一使用AT指令调用方式）。
 */
public class MediaOp {

    private static final String THIS_FILE = "MediaOp";
    /**
     * Created by initial. uiToJniFromAT reads it and silently drops commands while it is still
     * null.
     */
    private static ExecutorService mCachedThreadPool;

    static {
        // Runs once, when the class is initialized and before any MediaOpJNI call made from here.
        // gnustl_shared is loaded ahead of vl_media, and a thrown Exception is only logged as a
        // warning.
        try {
            Tracer.d(THIS_FILE, "loadLibrary vl_media ---------------------- start");
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("vl_media");
        } catch (Exception e) {
            Tracer.w(THIS_FILE, "load lib error !!s");
        }
    }

    /**
     * 初始化（启动媒体线程）
     */
    public static void initial() {
        Tracer.d(THIS_FILE, "initial");
        // The native side is started before the executor exists, so no command can be queued until
        // MediaOpJNI.initial has returned.
        MediaOpJNI.initial();
        // One thread runs the commands, one at a time and in the order they were issued, so that
        // pairs such as ptt on/off or ingroup/outgroup reach the native side as they were sent.
        mCachedThreadPool = Executors.newSingleThreadExecutor();
    }

    /**
     * 在应用退出时候调用
     */
    public static void release() {
        Tracer.d(THIS_FILE, "release");
        // Only the native side is told to stop. The executor field keeps its value, so
        // uiToJniFromAT still queues commands if it is called after this.
        MediaOpJNI.release();
    }

    /**
     * 设置回调函数
     *
     * @param scb
     */
    public static int setCallbackObject(StreamPlayCallback scb) {
        Tracer.d(THIS_FILE, "setCallbackObject" + Build.VERSION.SDK_INT);
        // Passes the device's SDK level along with the callback object and returns whatever the
        // native setCallback returns.
        return MediaOpJNI.setCallback(scb, Build.VERSION.SDK_INT);
    }

    /**
     * Grows by one "+ReadCh:" line per addTestCh call and is never cleared here. It is a plain
     * ArrayList, so additions must come from one thread at a time.
     */
    private static List<String> channelDataList = new ArrayList<String>();

    /**
     * 通过线程池把AT指令交给JNI处理
     */
    public static int uiToJniFromAT(String filePath) {
        // An empty command returns -1 at once, without logging or queueing, and is the only case
        // that returns something other than 0.
        if (StringUtil.emptyString(filePath)) {
            return -1;
        }
        // Heartbeat commands are kept out of the log because they are frequent, and login and
        // password commands because they carry passwords; all other commands are logged here
        // before they are queued.
        final boolean hideInLog = filePath.startsWith("AT+login=") || filePath.contains("ex_login")
                || filePath.contains("UpdateUserPassword");
        // Both checks apply only to this log line on the calling thread.
        if (!filePath.contains("AppHeartbeat") && !hideInLog) {
            Tracer.i(THIS_FILE, "UiToJniFromAT. filePath:" + filePath);
        }
        // The field is read once into a local, so the null check and execute use the same executor
        // even if initial replaces the field in between.
        ExecutorService pool = mCachedThreadPool;
        if (pool != null) {
            // Commands reach the native side in call order (see initial).
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // Logs again on the worker thread. Here only hideInLog blanks the command, so
                    // heartbeat commands do appear in this line.
                    Tracer.i(THIS_FILE, "mCachedThreadPool : " + mCachedThreadPool + " filePath: " + (hideInLog ? "" : filePath));
                    // Every queued command, whatever its kind, reaches the native side through
                    // playLocalFile with 0 as the second argument.
                    MediaOpJNI.playLocalFile(filePath, 0);
                }
            });
        }
        // Returns 0 as soon as the command is non-empty, even when the executor is null and
        // nothing was queued. It does not wait for or reflect the native result.
        return 0;
    }

    /**
     * 开始对讲
     */
    public static void startPttTalk() {
        // speakDelay runs right away on the caller's thread, so recording is prepared before the
        // queued "ptt on" command reaches the native side.
        if (ModelManager.needRecordeAdvance()) {
            Tracer.w(THIS_FILE, "media: m20 speakDelay()");
            JNIMediaManager.getInstance().speakDelay();//提前获取录音
        }
        Tracer.w(THIS_FILE, "media: startPttTalk start ptt talk.");
        // The matching "off" is sent by stopPttTalk; both pass through the same single-thread
        // queue, so on and off arrive in call order.
        uiToJniFromAT(ATOrderUtil.gerneralAT("ptt", "on"));
    }

    public static void stopPtt() {
        // Same as stopPttTalk; both names end in the same "ptt off" command.
        stopPttTalk();
    }

    /**
     * 停止对讲
     */
    public static void stopPttTalk() {
        Tracer.w(THIS_FILE, "stopPttTalk stop ptt talk.");
        uiToJniFromAT(ATOrderUtil.gerneralAT("ptt", "off"));
    }

    public static void startPlayRecordFile(String path) {
        uiToJniFromAT(ATOrderUtil.gerneralAT("PlayRecFile", path));
    }

    public static void caculateAudioFileTimeLength(String path) {
        uiToJniFromAT(ATOrderUtil.gerneralAT("rec_file_time", path));
    }

    /**
     * 设置提示音路径
     */
    public static void setTonePath(String path) {
        uiToJniFromAT(ATOrderUtil.gerneralAT("SetTonePath", path));
    }


    public static void setNetStatus(int mode) {
        // The int mode becomes its decimal string, so mode 2 is sent as "2".
        String cmd = ATOrderUtil.gerneralAT("NetStatus", mode + "");
        Tracer.i(THIS_FILE, "netstatus change : " + mode);
        uiToJniFromAT(cmd);
    }

    /**
     * app告知jni用户是否在线。
     */
    public static void setSetUserStatus(int status) {
        Tracer.d(THIS_FILE, "setSetUserStatus 设置是否在线，status: " + status);
        // Sends status as a decimal string; the meaning of each value is left to the native side.
        uiToJniFromAT(ATOrderUtil.gerneralAT("SetUserStatus", status + ""));
    }

    public static void wakeUpCpuNotifyJni() {
        uiToJniFromAT(ATOrderUtil.gerneralAT("WakeUp"));
    }

    /**
     * 进入多个组
     */
    public static void enterGroups(String[] gids) {
        // The native side must receive at least one id. With null or empty input, the fixed id
        // "89999" is used when GroupsHodler has an all-call group, otherwise a single empty
        // string.
        if (gids == null || gids.length == 0) {//所有组为空时，gids不能为null
            if (GroupsHodler.getInstance().getAllCallGroup() != null) {
                gids = new String[]{"89999"};
            } else {
                gids = new String[]{""};
            }
        }
        // All ids go out as the arguments of one ingroup command, not as one command per group.
        uiToJniFromAT(ATOrderUtil.gerneralAT("ingroup", gids));
    }

    /**
     * 进入某单个组（激活某个组的消息）
     *
     * @param gid
     */
    public static void enterActiveGroup(long gid) {
        // Unlike enterGroups, this sends a single id with SetDefaultGid and does not change group
        // membership on its own.
        uiToJniFromAT(ATOrderUtil.gerneralAT("SetDefaultGid", gid + ""));
    }

    public static void leaveGroups(long gid) {
        // The all-call group is never left: its id returns before any command is built.
        if (gid == GroupsHodler.ALL_CALL_GID) {
            return;
        }
        uiToJniFromAT(ATOrderUtil.gerneralAT("outgroup", gid + ""));
    }

    /**
     * @param format 音频数据格式(1:opus)
     * @param data   音频数据
     * @param size   音频数据大小
     * @param msgid  音频数据的消息id
     */
    public static int audioDataTrans(int format, byte[] data, int size, int msgid) {
        // Called directly on the caller's thread, not queued, so frames are not ordered with
        // commands sitting in the executor. Returns the native result.
        return MediaOpJNI.setAudiocodeData(format, data, size, msgid);
    }

    /**
     * 视频数据交给JNI，cmd固定为0
     */
    public static int videoDataTrans(byte[] senddata, int video_len, int sender_conv, int recever_id, int encInfo, int encLen) {
        // Also synchronous, with command code 0 fixed as the first native argument.
        return MediaOpJNI.setVideocodeData(0, senddata, video_len, sender_conv, recever_id, encInfo, encLen);
    }


    public static void setAllToneToJni() {
        // Each setting becomes "1" or "0". tm1 is the master tone switch, and tm2 to tm5 come from
        // RemoteCtrlManager rather than local settings.
        String tm1 = SPSettingsUtils.loadAllOffTone(false) ? "1" : "0";//statusTone总开关
        String tm2 = RemoteCtrlManager.getInstance().canSpeakStartTone() ? "1" : "0";
        String tm3 = RemoteCtrlManager.getInstance().canSpeakStopTone() ? "1" : "0";
        String tm4 = RemoteCtrlManager.getInstance().canListenStartTone() ? "1" : "0";
        String tm5 = RemoteCtrlManager.getInstance().canListenStopTone() ? "1" : "0";

        String tm6 = SPSettingsUtils.loadSendSosTone(true) ? "1" : "0";//sendSos
        String tm7 = SPSettingsUtils.loadRecSosTone(true) ? "1" : "0";//RecSos
        String tm8 = SPSettingsUtils.loadPttErrTone(true) ? "1" : "0";//ptt过短提示音
        String tm9 = SPSettingsUtils.loadIncomingTone(true) ? "1" : "0";//来电提示
        // On the Chaveirim build the incoming-call tone flag is forced to "0" whatever the saved
        // setting; otherwise tm9 is used.
        String tm10 = ModelManager.isChaveirimVersion() ? "0" : tm9;//chaverim版本关闭来电提示
        // Positions count, not variable numbers: the native side reads the flags in the order
        // master, speak start, speak stop, ptt error, send sos, receive sos, incoming, listen
        // start, listen stop.
        uiToJniFromAT(ATOrderUtil.gerneralAT("SetTone",
                tm1, tm2, tm3, tm8, tm6, tm7, tm10, tm4, tm5));
    }


    /***************************************************** 通信API(JNI中的数据通道相关) ***************************************************/
    /**
     * 发送文本消息 *
     */
    public static void sendTxtMsg(int msg_type, long msgid, long src, long dst, String txt) {
        // Every numeric field is sent as a decimal string, in the order type, message id, source,
        // destination, text.
        uiToJniFromAT(ATOrderUtil.gerneralAT("SendTxtMsg", msg_type + "", msgid + "", src + "", dst + "", txt));
    }

    /**
     * 发送文本消息 *
     */
    public static void sendTxtMsgForSingle(int msg_type, long msgid, long src, long dst, long gid, String txt) {
        // The msg_type parameter is not part of this command; the literal "0" fills that position,
        // followed by message id, source, destination, group id and text.
        uiToJniFromAT(ATOrderUtil.gerneralAT("SendP2PMsg", "0", msgid + "", src + "", dst + "", gid + "", txt));
    }

    /**
     * 发送拉取离线消息
     */
    public static void pullP2POfflineMsg(long src, long dst, int cnt) {
        // cnt is passed as a string and sets how many offline messages the native side is asked to
        // pull.
        uiToJniFromAT(ATOrderUtil.gerneralAT("PullP2POfflineMsg", src + "", dst + "", cnt + ""));
    }

    /**
     * 上报消息确认
     */
    public static void reportMsgConfirm(long msgid, long touid) {
        // Confirms one message id toward one user id, both as decimal strings.
        uiToJniFromAT(ATOrderUtil.gerneralAT("MsgConfirm", msgid + "", touid + ""));
    }

    /**
     * 发起请求（发起和应答）
     *
     * @param callType
     * @param toids
     */
    public static void requestCall(int callType, String... toids) {
        // The call type goes first, then the ids. For example, requestCall(1, "100", "200") builds
        // ["1", "100", "200"]. A call with no ids yields just ["1"]; params stays null only when a
        // null array is passed explicitly.
        String[] params = toids == null ? null : new String[toids.length + 1];
        if (params != null) {
            params[0] = callType + "";
            System.arraycopy(toids, 0, params, 1, toids.length);
        }
        try {
            // The try only catches exceptions thrown while building or queueing the command.
            // Failures on the native side happen later on the worker thread and are not seen here.
            uiToJniFromAT(ATOrderUtil.gerneralAT("RequestCall", params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 挂断
     */
    public static void hangup() {
        Tracer.w(THIS_FILE, "hangup the conversation.");
        Conversation curCall = ConversationsHolder.getCurCall();
        // Hanging up is a RequestCall with only the current call's type and no ids. With no
        // current call nothing is sent.
        if (curCall != null) requestCall(curCall.getCallType());
    }

    /**
     * 拒绝
     */
    public static void refused() {
        try {
            // "answer" with "0" declines the incoming call; answer sends the same command with
            // "1".
            uiToJniFromAT(ATOrderUtil.gerneralAT("answer", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受
     */
    public static void answer() {
        // Accepts with "answer" and "1"; refused sends the same command with "0".
        try {
            uiToJniFromAT(ATOrderUtil.gerneralAT("answer", "1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户头像
     *
     * @param pid
     */
    public static void setUserAvatar(String pid) {
        uiToJniFromAT(ATOrderUtil.gerneralAT("SetUserAvatar", pid));
    }


    /**
     * 控制通话中扬声器音量
     *
     * @param volume
     */
    public static void setSpeakVolume(double volume) {
        // The double is printed with Java's default formatting, so 0.5 is sent as "0.5" and 1 as
        // "1.0".
        uiToJniFromAT(ATOrderUtil.gerneralAT("adj_spk_vol", volume + ""));
    }

    public static void setEcdStrm2F(int type, String key, String phoneNum) {
        // type is converted to a string. key and phoneNum are passed as given, and a null becomes
        // whatever gerneralAT does with it.
        uiToJniFromAT(ATOrderUtil.gerneralAT("ecd_strm_2_f", type + "", key, phoneNum));
    }

    /**
     * 退出登录的时候与jni同步信息
     */
    public static void logout() {
        Tracer.d(THIS_FILE, "logout 退出登录。");
        // Takes no arguments; this is the only step needed to tell the native side the user has
        // logged out.
        uiToJniFromAT(ATOrderUtil.gerneralAT("logout"));
    }

    /**
     * 查询指定用户的位置信息
     *
     * @param cmpList   需要查询的的用户列表
     */
    public static void queryUserGPS(List<CompanyMember> cmpList) {
        // Null or empty lists are logged and ignored, so no QueryUserGPS command is ever sent
        // without ids.
        if (cmpList == null || cmpList.size() <= 0) {
            Tracer.w(THIS_FILE, "queryUserGPS 需要查询的位置列表为null.");
            return;
        }
        int totalMemberCount = cmpList.size();//总的好友个数
        int queryBagger = 45;//一次性查询赠量
        // Ceiling division by 45. For 100 members, 100 / 45 = 2 with remainder 10, so there are 3
        // packets.
        int queryBagCount = totalMemberCount / queryBagger + (totalMemberCount % queryBagger == 0 ? 0 : 1);//发送数据包的个数
        //分包查询，暂且45 增量,最后个包小于等于queryBagger,前面包等于queryBagger
        int begin, end;
        String[] uidArr;
        for (int index = 0; index < queryBagCount; index++) {
            begin = index * queryBagger;
            // The last packet is clamped to the list size. For 100 members the ranges are 0 to 45,
            // 45 to 90 and 90 to 100, giving sizes 45, 45 and 10.
            end = begin + queryBagger > totalMemberCount ? totalMemberCount : begin + queryBagger;
            uidArr = new String[end - begin];
            for (int i = begin, j = 0; i < end; i++, j++) {
                uidArr[j] = cmpList.get(i).getUid() + "";
            }

            Tracer.i(THIS_FILE, "分包查询，总包数：" + queryBagCount + " 第" + index + "包 uidArr.len: " + uidArr.length);
            // One command per packet; the packets queue in order on the single executor thread.
            uiToJniFromAT(ATOrderUtil.gerneralAT("QueryUserGPS", uidArr));
        }

    }

    /**
     * 获取用户功能列表
     */
    public static void getUsersFunction(List<CompanyMember> cmpList) {
        if (cmpList == null || cmpList.size() <= 0) {
            return;
        }
        String uidArr = "";
        for (int i = 0; i < cmpList.size(); i++) {
            // Each uid is followed by ";", so uids 12 and 34 become "12;34;" with a trailing
            // separator. The whole list is sent in one command, with no 45-id split.
            uidArr += cmpList.get(i).getUid() + ";";
        }
        //GetUsersFunction:12345;
        uiToJniFromAT(ATOrderUtil.gerneralAT("GetUsersFunction", uidArr));
    }

    /**
     * 设置用户功能
     */
    public static void setUsersFunction(String uuids) {
        if (TextUtils.isEmpty(uuids)) {
            return;
        }
        // An empty or null uuids string sends nothing; otherwise it is passed through unchanged.
        uiToJniFromAT(ATOrderUtil.gerneralAT("SetUsersFunction", uuids));
    }

    /**
     * 设置用户位置上报频率
     */
    public static void setGpsReportTime(String gpsReportTime) {
        if (TextUtils.isEmpty(gpsReportTime)) {
            return;
        }
        // The frequency setting is sent as one opaque string; null or empty is ignored.
        uiToJniFromAT(ATOrderUtil.gerneralAT("SetUserGpsCfg", gpsReportTime));
    }

    /**
     * 查询用户位置上报频率
     */
    public static void queryGpsReportTime(List<CompanyMember> cmpList) {
        if (cmpList == null || cmpList.size() <= 0) {
            return;
        }
        String uidArr = "";
        for (int i = 0; i < cmpList.size(); i++) {
            // Builds the same "uid;uid;" string as getUsersFunction and sends it under
            // GetUserGpsCfg.
            uidArr += cmpList.get(i).getUid() + ";";
        }
        uiToJniFromAT(ATOrderUtil.gerneralAT("GetUserGpsCfg", uidArr));
    }

    /**
     * 检测Jni版本
     */
    public static void requestSoVersion() {
        // The command has no arguments; the version comes back through the native callback, not as
        // a return value.
        uiToJniFromAT(ATOrderUtil.gerneralAT("ver"));
    }

    /**
     * 上报GPS信息
     */
    public static void reportGpsToNet(long msgId, int longitude, int latitude, int upTime, int du_lon, int du_lat, int loc_type, int location) {
        // Every field is logged at warning level before sending, unlike most commands, which rely
        // on the generic log line in uiToJniFromAT.
        Tracer.w(THIS_FILE, "reportGpsToNet msgId: " + msgId + " longitude: " + longitude + " latitude: "
                + latitude + " up_time: " + upTime + " du_lon： " + du_lon + " du_lat: " + du_lat + " loc_type: " + loc_type + " location: " + location);
        // The order here is the wire order: message id, longitude, latitude, time, du_lon, du_lat,
        // location type, location.
        uiToJniFromAT(ATOrderUtil.gerneralAT("GPSReport", msgId + "", longitude + "", latitude + "", upTime + "", du_lon + "", du_lat + "", loc_type + "", location + ""));
    }

    /**
     * 上报电子围栏
     */
    public static void reportFenceInfo(int action, int id, int isOuter, int longitude, int latitude) {
        // All five integers are sent as decimal strings in the parameter order.
        uiToJniFromAT(ATOrderUtil.gerneralAT("ReportFenceInfo", action + "", id + "", isOuter + "", longitude + "", latitude + ""));
    }

    /**
     * 上报NFC
     */
    public static void reportNfcInfo(String at, String uid, String nfcId, String called, String deviceId) {
        // The five strings are passed through in order without checks.
        uiToJniFromAT(ATOrderUtil.gerneralAT("NFCReport", at, uid, nfcId, called, deviceId));
    }

    /**
     * 上报外设状态
     */
    public static void reportPeripheralState(String value) {
        // Sets the peripheral state with SetPeripheraState; state changes use PeripheraStateChange
        // in reportPeripheralStateChange.
        uiToJniFromAT(ATOrderUtil.gerneralAT("SetPeripheraState", value));
    }

    /**
     * 外设状态改变
     */
    public static void reportPeripheralStateChange(String value) {
        uiToJniFromAT(ATOrderUtil.gerneralAT("PeripheraStateChange", value));
    }

    /**
     * 获得外设信息
     */
    public static void getPeripheralInfo(String mac) {
        // The built command is logged at debug level here as well as in uiToJniFromAT.
        String info = ATOrderUtil.gerneralAT("GetPeripheralCfg", mac);
        Tracer.d(THIS_FILE, info);
        uiToJniFromAT(info);
    }


    /**
     * 修改本地别名
     *
     * @param uid
     * @param name    别名
     * @param grouids 组名
     * @param note    备注
     */
    public static void modifyUserInfoBuUid(String uid, String name, String grouids, String note) {
        // Nothing is sent without a name. Null group ids or note become "" so every field position
        // is still filled.
        if (TextUtils.isEmpty(name)) return;
        grouids = grouids == null ? "" : grouids;
        note = note == null ? "" : note;

        uiToJniFromAT(ATOrderUtil.gerneralAT("ModifyUserInfo", uid, name, grouids, note));
    }

    /**
     * 发送广播
     */
    public static void sendBroadcast(String text) {
        // The text is passed through unchanged as the only argument.
        uiToJniFromAT(ATOrderUtil.gerneralAT("BroadcastMsg", text));
    }

    /**
     * 发起告警（告警后将会收到对应的消息）
     */
    public static void startSos(int type, long gid) {
        Tracer.i(THIS_FILE, "startSos 发起告警，type: " + type + " gid: " + gid);
        // As in startPttTalk, recording is prepared on the caller's thread before the AlarmCall
        // command is queued.
        if (ModelManager.needRecordeAdvance()) {//z series recoder in advance
            Tracer.i(THIS_FILE, "media : m20 recorde in advance");
            JNIMediaManager.getInstance().speakDelay();//提前获取录音
        }
        uiToJniFromAT(ATOrderUtil.gerneralAT("AlarmCall", type + "", gid + ""));
    }

    /**
     * 给某一个组发告警
     *
     * @param gourpUids
     * @param groupId
     */
    public static void startSosToSpecificGroup(String gourpUids, long groupId, String groupName) {

        Tracer.d(THIS_FILE, "startSos to specific gorup，on: " + gourpUids + ", gid: " + groupId + ", groupName:" + groupName);
        // Sends the uid list, group id and group name under sos_call; it does not prepare
        // recording first as startSos does.
        uiToJniFromAT(ATOrderUtil.gerneralAT("sos_call", gourpUids, groupId + "", groupName));
    }

    /**
     * 修改用户信息(name)
     *
     * @param newName
     */
    public static void modifyUserName(String newName) {
        // The new name is the only argument.
        uiToJniFromAT(ATOrderUtil.gerneralAT("UpdateUserName", newName));
    }

    /**
     * 修改用户密码
     */
    public static void modifyUserPassword(String oldPassword, String newPassword) {
        // Because the command contains "UpdateUserPassword", uiToJniFromAT keeps both passwords
        // out of its log lines.
        uiToJniFromAT(ATOrderUtil.gerneralAT("UpdateUserPassword", oldPassword, newPassword));
    }

    /**
     * jni获取可用调度员列表
     */
    public static void requestDispatcherList() {
        // A comma is appended after the built command, so the string passed on ends with ",".
        uiToJniFromAT(ATOrderUtil.gerneralAT("GetDispatcher") + ",");
    }

    /**
     * 设置音频属性(设置解码之后的音频数据)
     */
    public static void setAudioParam(int output_pcm, int denoisy, int input_signal_volume, int signal_normalize, int encrypt) {
        // Whatever denoisy the caller passes is replaced here by 1 or 0 from
        // ModelManager.needNoiseReduce before the command is built.
        denoisy = ModelManager.needNoiseReduce() ? 1 : 0;
        uiToJniFromAT(ATOrderUtil.gerneralAT("SetAudio", output_pcm + "", denoisy + "", input_signal_volume + "", signal_normalize + "", encrypt + ""));
    }

    /**
     * 获取用户账户可用天数
     */
    public static void reqAccountDays() {
        // Takes no arguments; the result comes back through the native callback.
        uiToJniFromAT(ATOrderUtil.gerneralAT("AccountDays"));
    }

    /**
     * 直接发送dmr的at
     * TETARA AT指令用的也是这个接口!
     */
    public static void sendDmrAt(String at) {
        if (TextUtils.isEmpty(at)) return;
        // Radio commands bypass uiToJniFromAT and its executor. They go to SendATQueue, so they
        // are neither ordered with nor logged like JNI commands. An empty or null string is
        // dropped.
        SendATQueue.getInstance().putAtToQueue(at);
    }

    /**
     * 向JNI发送位置上报开关状态
     */
    public static void reportSwitchGPS(int status) {

        // status is sent as a decimal string.
        uiToJniFromAT(ATOrderUtil.gerneralAT("SwitchGPS", status + ""));
    }

    /**
     * 校验服务器地址
     */
    public static void verifyHost(String host, String hostPort, String voipHost, String voipHostPort) {
        // Host and port pairs are passed as strings in the order host, port, voip host, voip port.
        uiToJniFromAT(ATOrderUtil.gerneralAT("check_server", host, hostPort, voipHost, voipHostPort));
    }

    /**
     * 增强版登录
     */
    public static void exLogin(String phone, String paswd, String udid, String screenWidth, String screenHeight, String devsn, String token, int suportSaml, String extData) {
        int funcLevel = AccountHolder.getDevFunc();
        // The device function level from AccountHolder is appended as the last field after
        // extData. The command name contains "ex_login", so uiToJniFromAT hides it from the log.
        uiToJniFromAT(ATOrderUtil.gerneralAT("ex_login"
                , phone, paswd, udid, screenWidth, screenHeight, devsn, token, suportSaml + "", extData, funcLevel + ""));
    }

    /**
     * 查询新版本
     */
    public static void queryNewAppVersion(int platform, String appType, int appVersion, String entId, String groupId, String extData) {
        // The platform argument is not part of this command; the literal "1" is sent in its place,
        // followed by appType, appVersion, entId, groupId and extData.
        uiToJniFromAT(ATOrderUtil.gerneralAT("query_new_app", "1", appType, appVersion + "", entId, groupId, extData));
    }

    /**
     * udp下载文件请求
     * 文件下载数据通道向后台请求数据的
     */
    public static void udpDownloadReq(String fileType, String fileName, long readPos) {
        // readPos lets the download continue from a byte offset; it is sent as a decimal string.
        uiToJniFromAT(ATOrderUtil.gerneralAT("download_req", fileType, fileName, readPos + ""));
    }

    /**
     * 文件传输上传数据通道请求，比下载多了一个fileSize
     */
    public static void udpFileUploadReq(String fileType, String fileName, long readPos, String fileSize) {
        // Same field order as udpDownloadReq, with fileSize added last.
        uiToJniFromAT(ATOrderUtil.gerneralAT("upload_req", fileType, fileName, readPos + "", fileSize));
    }

    /**
     * 网关相关设置
     */
    public static void setGateWayTalkSet(String content) {
        // content is passed unchanged under GetwayTalkSet.
        uiToJniFromAT(ATOrderUtil.gerneralAT("GetwayTalkSet", content));
    }

    ///////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////
    ////////////////////////// TETRA 部分 /////////////////////////////
    ///////////////////////////////////////////////////////////////////

    /**
     * 查询tetra 状态
     */
    public static void queryTetraStatus() {
        // Appending "?" turns the built command into the read form of the AT command.
        sendDmrAt(ATOrderUtil.gerneralATForTetra("CCLK") + "?");
    }

    /**
     * 查询tetra 电台基本信息
     */
    public static void queryTetraRadioInfo() {
        sendDmrAt(ATOrderUtil.gerneralATForTetra("CNUMF") + "?");
    }

    /**
     * 设置tetra 电台上报的组信息
     */
    public static void setCTSPIfGetGroup() {
        // Profile 1 with values 1 and 11 sets up group reporting. startPttTetra sends it before
        // each new call.
        sendDmrAt(ATOrderUtil.gerneralATForTetra("CTSP"
                , "1" //Service profile index
                , "1" //Teleservice
                , "11") //Basic Service
        );
    }


    /**
     * tetra查询当前组信息
     */
    public static void queryTetraCurGroup() {
        sendDmrAt(ATOrderUtil.gerneralATForTetra("CTGS") + "?");
    }

    /**
     * 设置tetra 电台上报的呼叫信息
     */
    public static void setCTSPIfGetCallInfo() {
        // Profile 2 with values 0 and 0. setTetraCallParam sends this before CTSDC.
        sendDmrAt(ATOrderUtil.gerneralATForTetra("CTSP"
                , "2" //Service profile index
                , "0" //Teleservice
                , "0") //Basic Service
        );
    }

    /**
     * 设置tetra 参数
     */
    public static void setTetraCallParam() {
        setCTSPIfGetCallInfo();

        // The ten values are positional, and the native radio reads them in this order.
        sendDmrAt(ATOrderUtil.gerneralATForTetra("CTSDC"
                , "0" //codec
                , "0" //ordered codec
                , "0"//hook method 呼叫唤醒属性。指定号码拨号时是否必须“悬空”。
                , "1" //simplex\duplex 对讲模式设置。设置为半双工,立即关闭连接（当无呼叫时）。
                , "1" //E2EE force 强制端到端加密设置
                , "0" //TX prio force 强制发送优先级设置
                , "1" //DM anonymity 直接模式匿名设置
                , "1" //Slow paging 慢寻呼设置 节省电池电量
                , "0" //E2EE security 端到端加密设置
                , "0") // direct mode 直接模式网关设置
        );
    }

    /**
     * 开启tetra ptt，对讲
     *
     * @param gid
     */
    public static void startPttTetra(String gid) {
        // The call state is read once up front, and every branch below depends on that snapshot.
        BaseTetraHolder.TETRA_CALL_STATUS calllStaus = BaseTetraHolder.getInstance(BaseApplication.getContext()).getTetraCallStatus();
        Tracer.i(THIS_FILE, "发起Ptt失败 startPttTetra callStatus: " + calllStaus + " gid: " + gid);
        // Group "0" stops here, before any state flag is changed or any command is sent.
        if ("0".equals(gid)) return;
        // If a call is already talking, listening or waiting, no new dial is made. The code sets
        // mWantStartTetraPtt and sends CTXD with the kept call type to ask for the floor in the
        // existing call.
        if (calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.TALKING
                || calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.LISTENING
                || calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.TALK_WAITING
                || calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.LISTEN_WAITING) {

            //已经在接听或者对讲的过程中
            BaseTetraHolder.mWantStartTetraPtt = true;//想要进行ptt
            sendDmrAt(ATOrderUtil.gerneralATForTetra("CTXD"
                    , BaseTetraHolder.mKeepCallType + "" //call type 1：SDS 发送SDS消息 呼叫类型
                    , "0" //call IIndex 呼叫序号
                    , "0"));//call status 保留
        } else {
            // The outside-a-call path clears the flag. It then sends group setup, a current-group
            // query, call parameters and finally the dial, all in that order through the queue.
            BaseTetraHolder.mWantStartTetraPtt = false;
            //初始化设备设置（一次性）
            setCTSPIfGetGroup();
            queryTetraCurGroup();//测试当前组信息
            setTetraCallParam();

            // The dial string is "ATD" followed by the group id, so gid "1001" gives "ATD1001".
            String cmd = "ATD" + gid;// CTSPA 在日志里面时有，log:CTSPA:0,0,1,0,1,0,0,1 参照：ETSI EN 300 392-12-21
            if ("0".equals(gid)) {//group list没有groupID 返回0，
            } else {
                sendDmrAt(cmd);//组对讲
            }
        }
    }

    /**
     * 停止对讲
     */
    public static void stopPttTetra(int callType) {
        BaseTetraHolder.TETRA_CALL_STATUS calllStaus = BaseTetraHolder.getInstance(BaseApplication.getContext()).getTetraCallStatus();
        Tracer.i(THIS_FILE, "stopPttTetra callStatus: " + calllStaus + " takeType: " + callType);
        // callType 1 is the phone-call case. Its CUTXC is always sent, and CTXD is sent first only
        // when the radio is not in a listening state.
        if (callType == 1) {
            //电话结束呼叫
            if (calllStaus != BaseTetraHolder.TETRA_CALL_STATUS.LISTENING && calllStaus != BaseTetraHolder.TETRA_CALL_STATUS.LISTEN_WAITING) {
                // CTXD is built with mCallType, where startPttTetra uses mKeepCallType.
                sendDmrAt(ATOrderUtil.gerneralATForTetra("CTXD", BaseTetraHolder.mCallType + "" //call type 1：SDS 发送SDS消息 呼叫类型
                        , "0"  //call IIndex 呼叫序号
                        , "0")); // (保留 0)
            }
            //结束呼叫。退出（监听和接听）
            sendDmrAt(ATOrderUtil.gerneralATForTetra("CUTXC", BaseTetraHolder.mCallType + ""));
        } else {
            // In other call types, CTXD is sent only while talking or waiting to talk.
            if (calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.TALKING || calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.TALK_WAITING) {//正在进行对讲
                sendDmrAt(ATOrderUtil.gerneralATForTetra("CTXD", BaseTetraHolder.mCallType + "" //call type 1：SDS 发送SDS消息 呼叫类型
                        , "0" //call IIndex 呼叫序号
                        , "0")); //(保留 0)
            }
            //结束呼叫。
            if (calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.LISTENING //正在进行监听
                    || calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.TALKING //正在进行对讲
                    || calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.LISTEN_WAITING //正在监听等待过程中
                    || calllStaus == BaseTetraHolder.TETRA_CALL_STATUS.TALK_WAITING) {//正在对讲等待过程中
                // CUTXC is sent only in the four call states, so an idle radio receives no command
                // at all from this branch.
                sendDmrAt(ATOrderUtil.gerneralATForTetra("CUTXC", BaseTetraHolder.mCallType + ""));
            }
        }
    }

    /**
     * 设置电话薄信息
     */
    public static void setCPBRPhoneBookInfo() {
        // Passes the index range 1 to 1000 to CPBR.
        sendDmrAt(ATOrderUtil.gerneralATForTetra("CPBR", "1", "1000"));
    }

    /**
     * tetra 查询组列表
     */
    public static void setCTGLTalkgroupListByFolder() {
        // The query form of CTGL; getCTGLTalkgroupListByFolder asks for one entry instead.
        sendDmrAt(ATOrderUtil.gerneralATForTetra("CTGL") + "?");
    }

    /**
     * tetra 查询某个具体组的信息
     */
    public static void getCTGLTalkgroupListByFolder(int location) {
        // Reads one talk group entry, with "0" first and then the location index.
        sendDmrAt(ATOrderUtil.gerneralATForTetra("CTGL", "0", location + ""));
    }

    /**
     * 查询版本号
     */
    public static void getATI() {
        // Sent as a literal string rather than built by ATOrderUtil.
        sendDmrAt("ATI[0]");
    }


    ///////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////
    ////////////////////////// DMR 部分 /////////////////////////////
    ///////////////////////////////////////////////////////////////////

    /**
     * 获取版本信息
     */
    public static void reqVer() {
        // DMR commands are built with gerneralAT, not gerneralATForTetra, but still go to
        // SendATQueue through sendDmrAt.
        sendDmrAt(ATOrderUtil.gerneralAT("OBVer"));
    }

    /**
     * dmr 请求电台信息(电台型号)
     */
    public static void reqRadioInfo() {
        sendDmrAt(ATOrderUtil.gerneralAT("RadioInfo"));
    }

    public static void reqDmrStatus() {
        // Takes no arguments; the status arrives through the radio queue's responses.
        sendDmrAt(ATOrderUtil.gerneralAT("OBStatus"));
    }

    /**
     * 请求所有区域的数量
     */
    public static void reqZoneSum() {
        Tracer.i(THIS_FILE, "reqZoneSum 查询区域总数.");
        // Has no arguments; reqZoneCh asks for the current zone and channel numbers.
        sendDmrAt(ATOrderUtil.gerneralAT("ReqZoneSum"));
    }

    /**
     * 请求区域的频道号
     */
    public static void reqZoneCh() {
        Tracer.i(THIS_FILE, "reqZoneCh 查询区域和信道编号.");
        sendDmrAt(ATOrderUtil.gerneralAT("ReqZoneCh"));

    }

    /**
     * 把信道信息拼成ReadCh格式并加入信道数据列表
     *
     * @param chBean
     */
    public static void addTestCh(DmrChannel chBean) {
        String zoneChannelStr;
        if (chBean.isDigital()) {
            //数字频点：AT+ReadCh:区域号,频道号,频道类型,接收频率,发射频率,时隙,色码,通话组名,频道大小,扫描域转发,发射功率
            zoneChannelStr = "+ReadCh:" + chBean.zoneValue
                    + "," + chBean.chValue
                    + "," + chBean.chType
                    + "," + chBean.rxFreq
                    + "," + chBean.txFreq //发送频率
                    + "," + chBean.solt
                    + "," + chBean.color //色码
                    + "," + chBean.txContactName //名字
                    + "," + chBean.chBand //频率大小
                    + "," + chBean.talkaround //扫描域转发方式（0:参考区域  1：开启   2：停用）
                    + "," + chBean.txPower; // 发射功率（0：低功率   1：高功率）
        } else {
            //:AT+:ReadCh:区域号,频道号,频道类型,接收频率,发射频率,接收亚音方式,发射亚音方式,接收亚音码号,接收模拟值,发射亚音码号,发射模拟值
            // ,接收静噪电平值,发射静噪电平值,频道大小,扫描域转发,发射功率
            zoneChannelStr = "+ReadCh:" + chBean.zoneValue
                    + "," + chBean.chValue //通道值
                    + "," + chBean.chType //通道模式（0模拟   1：数字）
                    + "," + chBean.rxFreq //接收频率
                    + "," + chBean.txFreq //发送频率
                    + "," + chBean.rxDplInvert //接收亚音反转
                    + "," + chBean.txDplInvert //发送亚音反转
                    + "," + chBean.rxSqlType //接收静噪电平设置
                    + "," + chBean.txSqlType //发射静噪电平设置
                    + "," + chBean.rxDplCode //接收亚音码
                    + "," + chBean.txDplCode //发送亚音码
                    + "," + chBean.rxTplCode
                    + "," + chBean.txTplCode
                    + "," + chBean.chBand //频率大小
                    + "," + chBean.talkaround //扫描域转发方式（0:参考区域  1：开启   2：停用）
                    + "," + chBean.txPower; // 发射功率（0：低功率   1：高功率）
        }
        // The line is only stored in channelDataList; nothing is sent to the radio here.
        channelDataList.add(zoneChannelStr);
    }

    public static void reqChSum() {
        Tracer.i(THIS_FILE, "reqChSum 查询信道总数.");
        sendDmrAt(ATOrderUtil.gerneralAT("ReqChSum"));
    }

    /**
     * 设置区域号和信道
     */
    public static void setZoneCh(int zone, int ch) {
        Tracer.i(THIS_FILE, "setZoneCh 设置区域和信道号.");
        // Zone comes first, then channel, both as decimal strings.
        sendDmrAt(ATOrderUtil.gerneralAT("SetZoneCh", zone + "", ch + ""));
    }

    /**
     * ReadCh 第一个参数是区域 第二个参数是 信道
     */
    public static void readCh(int zone, int ch) {
        Tracer.i(THIS_FILE, "readCh 读信道信息.zone: " + zone + " -chValue: " + ch);
        // Same zone-then-channel order as setZoneCh.
        sendDmrAt(ATOrderUtil.gerneralAT("ReadCh", zone + "", ch + ""));
    }

    public static void chInc() {
        // Steps the channel up with no arguments; chDec steps it down.
        sendDmrAt(ATOrderUtil.gerneralAT("ChInc"));
    }

    public static void chDec() {
        sendDmrAt(ATOrderUtil.gerneralAT("ChDec"));
    }

    public static void writeSoftCh(DmrChannel chBean) {
        // chType 1 selects the 11-field digital write; any other value, not just 0, takes the
        // 16-field analog write.
        boolean isDMR = chBean.chType == 1 ? true : false;
        if (isDMR) {
            writeDigitalSoftCh(chBean.zoneValue, //频道区域号
                    chBean.chValue, //频道Id
                    chBean.chType, //频道类型(0-模拟 1-数字)
                    chBean.rxFreq, //接收频率
                    chBean.txFreq, //发送频率
                    chBean.solt, //时隙号
                    chBean.color, //信道色码
                    chBean.txContactName, //名字
                    chBean.chBand,//频率大小
                    chBean.talkaround, //扫描域转发方式(0 参考区域 1 开启 2 停用)
                    chBean.txPower); //发射功率(0 低 1 高)
        } else {
            writeAnalogSoftCh(chBean.zoneValue, //频道区域号
                    chBean.chValue, //频道Id
                    chBean.chType, //频道类型(0-模拟 1-数字)
                    chBean.rxFreq, //接收频率
                    chBean.txFreq, //发送频率
                    chBean.rxDplInvert, //接收亚音反转（0 无反转 1 反转）
                    chBean.txDplInvert, //发送亚音反转（0 无反转 1 反转）
                    chBean.rxSqlType,
                    chBean.txSqlType,
                    chBean.rxDplCode,
                    chBean.txDplCode,
                    chBean.rxTplCode,
                    chBean.txTplCode,
                    chBean.chBand, //频率大小
                    chBean.talkaround, //扫描域转发方式(0 参考区域 1 开启 2 停用)
                    chBean.txPower); //发射功率(0 低 1 高)
        }

    }

    public static void writeDigitalSoftCh(int zoneValue,
                                          int chValue,
                                          int chType,
                                          long rxFreq,
                                          long txFreq,
                                          int solt,
                                          int color,
                                          String name,
                                          int chBand,
                                          int talkaround,
                                          int txPower) {
        // Both layouts share the WriteSoftCh name, so the radio tells them apart by field count
        // and the chType value in third position.
        sendDmrAt(ATOrderUtil.gerneralAT("WriteSoftCh", "" + zoneValue, chValue + "", chType + ""
                , rxFreq + "", "" + txFreq, solt + "", color + "", name
                , chBand + "", talkaround + "", txPower + ""));
    }

    public static void writeAnalogSoftCh(int zoneValue,
                                         int chValue,
                                         int chType,
                                         long rxFreq,
                                         long txFreq,
                                         int rxDplInvert,
                                         int txDplInvert,
                                         int rxSqlType,
                                         int txSqlType,
                                         int rxDplCode,
                                         int txDplCode,
                                         int rxTplCode,
                                         int txTplCode,
                                         int chBand,
                                         int talkaround,
                                         int txPower) {
        // Fields follow the analog order: zone, channel, type, frequencies, two inversion flags,
        // squelch types, DPL codes, TPL codes, band, talkaround, power.
        sendDmrAt(ATOrderUtil.gerneralAT("WriteSoftCh", "" + zoneValue, chValue + "", chType + ""
                , rxFreq + "", "" + txFreq, rxDplInvert + "", txDplInvert + "", rxSqlType + ""
                , txSqlType + "", rxDplCode + "", txDplCode + "", rxTplCode + "", txTplCode + ""
                , chBand + "", talkaround + "", txPower + ""));
    }

    public static void readSoftCh(int index) {
        // Reads the soft channel at the given index, sent as a decimal string.
        sendDmrAt(ATOrderUtil.gerneralAT("ReadSoftCh", index + ""));
    }

    /**
     * 调试AT
     *
     * @param status
     */
    public static void openDebug(int status) {
        // status is sent as a decimal string under the Debug command.
        sendDmrAt(ATOrderUtil.gerneralAT("Debug", status + ""));
    }

    /**
     * dmr ptt
     */
    public static void dmrPtt(int key) {
        // "1" is fixed as the first argument and the key code follows it.
        sendDmrAt(ATOrderUtil.gerneralAT("OBKey", "1", key + ""));
    }

    //////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////
    ////////////////////    常规Dmr    ////////////////////////////////
    //////////////////////////////////////////////////////////////////

    /**
     * 获取版本信息
     */
    public static void reqCommonDmrVer() {
        // Plain DMR radios use "Ver", while the DMR section above asks for "OBVer".
        sendDmrAt(ATOrderUtil.gerneralAT("Ver"));
    }

    /**
     * 发送PTTON命令
     */
    public static void startCommonDmrPtt() {
        // Takes no arguments and is sent through SendATQueue, not the JNI queue that startPttTalk
        // uses.
        sendDmrAt(ATOrderUtil.gerneralAT("PTTON"));
    }

    /**
     * 发送PTTOFF命令
     */
    public static void stopCommonDmrPtt() {
        // Takes no arguments and is the matching PTTOFF for startCommonDmrPtt.
        sendDmrAt(ATOrderUtil.gerneralAT("PTTOFF"));
    }

}
