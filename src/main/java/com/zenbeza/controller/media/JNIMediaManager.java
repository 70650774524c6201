/*
 * Connects the native media library to the app. On first use a single instance registers itself as
 * the native callback object. After that it gets mixed PCM buffers, which it writes to a ring or
 * PTT audio track, and text commands shaped like '+Name:payload'. JniToUiByAt splits each command
 * into a name and a payload and routes it one of three ways: posted to a background HandlerThread,
 * whose EventHandler runs the matching deal method in arrival order; put on DealJniATQueue for
 * group data; or parsed at once on the native callback thread. The deal methods read
 * comma-separated fields by position and push results into shared holders (conferences, groups,
 * fences, DMR radio), preferences and EventBus events. Public static fields such as
 * mIsSocketConnected, sPlayActiveGid and mSoVersion hold the last reported state for other
 * classes.
 */
package com.zenbeza.controller.media;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SetHostActivity;
import com.lordatia.iconvnet.bean.BroadcastRetBean;
import com.lordatia.iconvnet.bean.GpsReportBean;
import com.lordatia.iconvnet.bean.MemberListBean;
import com.lordatia.iconvnet.bean.ModifyPasswordRetBean;
import com.lordatia.iconvnet.bean.ModifyUserInfoBean;
import com.lordatia.iconvnet.bean.ModifyUserNameRetBean;
import com.lordatia.iconvnet.bean.NfcMsgBean;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.bean.PeripheralSetBean;
import com.lordatia.iconvnet.bean.RecordPlayStatus;
import com.lordatia.iconvnet.bean.RemoteSetSosBean;
import com.lordatia.iconvnet.bean.SetUserAvatarRetBean;
import com.lordatia.iconvnet.bean.SosTipBean;
import com.lordatia.iconvnet.bean.UserFunctionsBean;
import com.lordatia.iconvnet.bean.VolEncryptBean;
import com.lordatia.iconvnet.bean.directpass.ForcePullKickoutBean;
import com.lordatia.iconvnet.bean.directpass.GpsTrackBean;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.SendMsgQueueManager;
import com.lordatia.iconvnet.controller.chat.bean.MsgItem;
import com.lordatia.iconvnet.controller.chat.control.CalculVoiceTimeManager;
import com.lordatia.iconvnet.controller.chat.control.ChatHolder;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationStatus;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.TalkerInfo;
import com.lordatia.iconvnet.controller.conference.UpdatePttStatusTask;
import com.lordatia.iconvnet.controller.data.DealJniATQueue;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.controller.fence.FenceHodler;
import com.lordatia.iconvnet.controller.fence.WarningInfoBean;
import com.lordatia.iconvnet.controller.mapdata.QueryMemberGpsTask;
import com.lordatia.iconvnet.controller.services.EncodePcmQueueManager;
import com.lordatia.iconvnet.controller.services.autologin.CheckHttpsByUdpNetBean;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdueUdp;
import com.lordatia.iconvnet.controller.services.autologin.RegisterMsg;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.entity.DmrChannel;
import com.lordatia.iconvnet.database.entity.UserFences;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.dmr.DmrCallInfo;
import com.lordatia.iconvnet.dmr.DmrHolders;
import com.lordatia.iconvnet.dmr.DmrRadioInfo;
import com.lordatia.iconvnet.dmr.DmrStatus;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.BluetoothLeManager;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.PatrolAlarmManager;
import com.lordatia.iconvnet.global.PeripheralManager;
import com.lordatia.iconvnet.global.SOSConfigManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.TestServerManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.WifiStateReceiverManager;
import com.lordatia.iconvnet.hikvideo.ui.preview.VideoUrlManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.UpdatePatrolInfo;
import com.lordatia.iconvnet.http.pojo.GetNewVersionGson;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.tetra.sj.SJWorkModeManager;
import com.lordatia.iconvnet.udp.DownloadCallback;
import com.lordatia.iconvnet.udp.DownloadManagerUdp;
import com.lordatia.iconvnet.udp.UploadCallback;
import com.lordatia.iconvnet.udp.UploadManagerUdp;
import com.lordatia.iconvnet.update.PushNewVersionMsg;
import com.lordatia.iconvnet.utils.LEDUtil;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.audio.AudioFocusWrapper;
import com.lordatia.iconvnet.utils.headset.bluetooth.BluetoothManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPDmrUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.map.GPSInfoRepBean;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.sp.SPHttpeEncryptUtil;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native layer calls onReceiveAudioData, onReceiveVideoData and JniToUiByAt on this object
 * once initial() has registered it. The constructor is private, so initial() is the only place an
 * instance is built.
 */
public class JNIMediaManager implements StreamPlayCallback {
    private static final String THIS_FILE = "JNIMediaManager";

    /**
     * Set once, under the class lock in initial(). It is volatile so that threads reading it
     * outside the lock see the finished object.
     */
    private static volatile JNIMediaManager instance;

    /**
     * Both start empty and are filled later, when the native layer answers with 'ver' and
     * 'DMRNotifySwver' commands. requestSoVersion in initial() triggers the first of these.
     */
    public static String mSoVersion = "";
    public static String mDmrVersion = "";

    /**
     * These are the msg.what codes that EventHandler switches on, so each value must stay unique.
     * Most are posted by JniToUiByAt. DELAY_PLAY_GROUP_NAME, DEAL_GET_PERIPHERAL_INFO and
     * DEAL_M20_OPENMIC_DELAY are posted from inside this class.
     */
    private final static int ENTER_GROUP_RESULT = 2;// 进入聊天群通知
    private final static int DEAL_GOURPINFO = 1;// 群信息
    private final static int DEAL_GROUPUSERLIST = 3;// 群成员列表
    private final static int DEAL_MEMBER_INFO = 4;// 群成员信息，具体的群成员信息
    private final static int DEAL_PLAY_RECORD_STATUS = 5;// 回放灯
    private final static int DEAL_REQUEST_CALL = 6;// 请求通话
    private final static int DEAL_CONVERSATION_STATUS = 7;// 通知会话状态
    private final static int DEAL_PTT_INTERCOM_STATUS = 8;// PTT点火
    private final static int DEAL_REQUEST_GPS = 9;// 上报GPS
    private final static int DEAL_DMR_PTT_INTERCOM_STATUS = 16;
    private final static int DELA_SOCKET_CONNECT_STATUS_CHANGE = 17;// socket 状态改变
    private final static int DEAL_ENTER_ACTIVE_GROUP_RESULT = 18;// 切默认活跃组
    private final static int DEAL_GROUPLIST = 20;// 群列表
    private final static int DEAL_PLAY_WARNING_TONE = 21;// 播放提示音
    private final static int DEAL_PLAY_AUDIO_SOUND = 22;// 播放音
    private final static int DEAL_INCOME_SOS = 23;// 收到SOS事件

    private final static int DEAL_REQUEST_AUDIO_THREAD = 25;// 打开/关闭语音线程

    private final static int DEAL_QUERY_USER_GPSREP = 32;// 获取查询用户位置信息
    private final static int DEAL_QUERY_DMR_CHANNEL_RESULT = 33;// 查询dmr信道返回结果
    private final static int DEAL_PUSH_NEW_APP_VERSION_RESULT = 34;// 推送新版本信息
    private final static int DEAL_FENCH_INFO = 35;//更新围栏信息
    private final static int DEAL_PUSH_WARNING_INFO = 36;//推送警告信息
    private final static int DEAL_PUSH_BROADCAST_TEXT = 37;//推送广播消息(文字)
    private final static int DEAL_MSGCONFIRM = 38;//好友消息确认
    private final static int DEAL_SENDMSG_RESULT = 39;//发送消息结果返回
    private final static int DEAL_UPDATEUSERPASSWORD = 40;//更新用户密码
    private final static int DEAL_UPDATEUSERNAME = 41;//更新用户昵称信息
    private final static int DEAL_SETUSERAVATAR = 48;//更新用户头像
    private final static int DELAY_PLAY_GROUP_NAME = 49;//延迟播放群组语音
    private final static int DEAL_NFCREPORT_RET = 50; //接收到NFC打卡数据上报结果
    private final static int DEAL_MEDIA_HEARTBEAT_TIME_OUT = 51;//media 心跳超时
    private final static int DEAL_REMOTESET = 52;//远程控制中心
    private final static int DEAL_GROUPUSERLISTUPDATE = 53;//更新群组成员列表
    private final static int DEAL_MODIFYUSERINFOREP = 54;
    private final static int DEAL_BOARDMSGREP = 55;//广播消息应答
    private final static int DEAL_PUSHUSERINFOCHANGE = 56;//服务器推送账号信息更改
    private final static int DEAL_M20_OPENMIC_DELAY = 57;//延时打开m20发话key
    private final static int DEAL_PATROL_UPDATE = 64;//巡更信息更新
    private final static int DEAL_GET_PERIPHERAL_INFO = 65;//获取周边设备信息
    private final static int DEAL_PERIPHERAL_INFO = 66;//接收到周边设备信息
    private final static int DEAL_RECEIVE_SOS = 67;//接收到SOS，通过eventbus发送sosTipBean
    private final static int DEAL_REMOTE_SET_SOS = 68;//处理远程sos配置


    /**
     * 是否首次播放群组名称
     */
    public static boolean mIsFirstPlayGroupName = true;
    /**
     * Id of the group whose name was last queued or spoken. enterActiveGroupResult compares the
     * new active id against it, so the same group is never announced twice in a row.
     */
    public static long sPlayActiveGid;
    private int[] mSosInfos = new int[3]; // 发生SOS信息
    public static boolean mIsSosStatus;

    private int mCurPlayId = -1;

    public static int sCount;

    /**
     * Last online state from a native 'status' report. dealSocketConnectChange posts an
     * OnlineStatusBean only when this value changes.
     */
    public static boolean mIsSocketConnected ;

    private int reportNum = 0;

    /**
     * While true, onReceiveAudioData writes only tone buffers (playGroup 2) to the PTT track and
     * drops voice buffers.
     */
    public static boolean sIsGsmCalling;

    /**
     * Stamped with the wall-clock time when initial() creates the instance.
     */
    public static long sOnlineStatusRetTime;

    /**
     * Handler bound to mHandlerThread's looper. Every message-based deal method runs through it
     * one at a time, off the native callback thread.
     */
    private EventHandler mEventHandler;

    /**
     * Background-priority thread named JNIMedia_Thread. It is started in the constructor and owns
     * the looper used by mEventHandler.
     */
    private HandlerThread mHandlerThread;

    /**
     * initial() sets this to true on every call. The first native socket status report sets it
     * back to false to show that native start-up has finished.
     */
    public static boolean mJNIMediaManagerIsInit = true;

    /**
     * Always goes through initial(), so every call also sets mJNIMediaManagerIsInit to true before
     * returning the shared instance.
     */
    public static JNIMediaManager getInstance() {
        initial();
        return instance;
    }

    /**
     * Takes the class lock. Only on the first call does it build the instance, stamp
     * sOnlineStatusRetTime, initialise the native layer, register the instance for callbacks and
     * ask for the library version. Later calls only set mJNIMediaManagerIsInit.
     */
    public static void initial() {
        synchronized (JNIMediaManager.class) {
            mJNIMediaManagerIsInit = true;
            if (instance == null) {
                synchronized (JNIMediaManager.class) {
                    if (instance == null) {
                        instance = new JNIMediaManager();
                        // The object is fully constructed, with its handler thread running, before
                        // MediaOp.setCallbackObject hands it to native code. Callbacks that arrive
                        // right after registration can therefore post messages at once.
                        sOnlineStatusRetTime = System.currentTimeMillis();
                        MediaOp.initial();
                        // The id returned by registration is kept in mSoRunId. The version request
                        // that follows is answered later by a 'ver' command, which fills
                        // mSoVersion.
                        mSoRunId = MediaOp.setCallbackObject(instance);
                        MediaOp.requestSoVersion();
                        Tracer.i(THIS_FILE, "initial!");
                    }
                }

            }
        }
    }

    /**
     * Id returned by MediaOp.setCallbackObject when the instance was registered.
     */
    static int mSoRunId;


    /**
     * Runs only from initial(). The handler thread is built here so that message-based commands
     * have a looper before any native callback can arrive.
     */
    private JNIMediaManager() {
        Tracer.d(THIS_FILE, "getInstance >> Contructor.");

        // Background priority keeps command parsing from competing with the audio threads.
        mHandlerThread = new HandlerThread("JNIMedia_Thread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handler is
        // never bound to a null looper.
        mEventHandler = new EventHandler(mHandlerThread.getLooper());
    }


    /**
     * Runs every case on JNIMedia_Thread. msg.obj is cast to whatever type the sender stored:
     * mostly the raw payload String, and a boxed Long for DELAY_PLAY_GROUP_NAME.
     */
    class EventHandler extends Handler {
        EventHandler(Looper looper) {
            super(looper);
        }

        /**
         * Messages run in the order they were queued. Delayed posts (NotifyIngroup after 50 ms,
         * the group name after 2 s, the peripheral query after 500 ms) run after anything queued
         * before their delay ends.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENTER_GROUP_RESULT:
                    enterGroupResult((String) msg.obj);
                    break;
                case DEAL_GOURPINFO:
                    dealGroupInfo((String) msg.obj);
                    break;
                case DEAL_ENTER_ACTIVE_GROUP_RESULT:
                    enterActiveGroupResult((String) msg.obj);
                    break;
                case DEAL_GROUPLIST:
                    dealGroupList((String) msg.obj);
                    break;
                case DELA_SOCKET_CONNECT_STATUS_CHANGE:
                    dealSocketConnectChange((String) msg.obj);
                    break;
                case DEAL_QUERY_USER_GPSREP:
                    dealQueryUserGpsrep((String) msg.obj);
                    break;
                case DEAL_REQUEST_GPS:
                    // arg1 is 1 for NotifyGpsUpTime (location-change reporting) and 0 for
                    // NotifyGpsReq (report once). An empty payload is dropped.
                    String content = (String) msg.obj;
                    if (!TextUtils.isEmpty(content)) {
                        // The interval is the text before the last comma, so the payload '30,1'
                        // gives upgpstime 30. The payload is expected to contain a comma.
                        int upgpstime = content.substring(0, content.lastIndexOf(",")) == null ? 0 : Utils.string2Int(content.substring(0, content.lastIndexOf(",")));
                        dealRequestGpsEvent(msg.arg1, upgpstime);
                    }
                    break;
                case DEAL_REQUEST_CALL:
                    dealRequestCall((String) msg.obj);
                    break;
                case DEAL_CONVERSATION_STATUS:
                    dealConversationStatus((String) msg.obj);
                    break;
                case DEAL_PLAY_WARNING_TONE:
                    dealPlayWaringTone((String) msg.obj);
                    break;
                case DEAL_PUSH_NEW_APP_VERSION_RESULT:
                    dealPushNewAppVersion((String) msg.obj);
                    break;
                case DEAL_FENCH_INFO:
                    dealFenceInfo((String) msg.obj);
                    break;
                case DEAL_PUSH_WARNING_INFO:
                    dealPushWarningInfo((String) msg.obj);
                    break;
                case DEAL_PUSH_BROADCAST_TEXT:
                    dealTxtMsgReq((String) msg.obj);
                    break;
                case DEAL_MSGCONFIRM:
                    dealMsgConfirm();
                    break;
                case DEAL_SENDMSG_RESULT:
                    dealSendMsgResult((String) msg.obj);
                    break;
                case DEAL_UPDATEUSERPASSWORD:
                    dealUpdateUserPassword((String) msg.obj);
                    break;
                case DEAL_UPDATEUSERNAME:
                    dealUpdateUserName((String) msg.obj);
                    break;
                case DEAL_REQUEST_AUDIO_THREAD:
                    dealRequestAudioThread(msg.arg1, (String) msg.obj);
                    break;
                case DEAL_GROUPUSERLIST:
                    dealMemberList((String) msg.obj);
                    break;
                case DEAL_MEMBER_INFO:
                    dealMemberInfo((String) msg.obj);
                    break;
                // 处理播放音频提示音
                case DEAL_PLAY_AUDIO_SOUND:
                    dealPlayAudioSound((String) msg.obj);
                    break;
                case DEAL_PLAY_RECORD_STATUS:
                    dealPlayRecordStatus((String) msg.obj);
                    break;
                //设置头像
                case DEAL_SETUSERAVATAR:
                    dealSetUserAvatar((String) msg.obj);
                    break;
                case DELAY_PLAY_GROUP_NAME:
                    // Queued by enterActiveGroupResult two seconds after the first active-group
                    // change since start-up, so the first group name is spoken with that delay.
                    SpeechMgr.getInstance(BaseApplication.getContext()).speakSwitchGroupText((Long) msg.obj);
                    break;
                case DEAL_NFCREPORT_RET:
                    dealNfcReportRet((String) msg.obj);
                    break;
                case DEAL_MEDIA_HEARTBEAT_TIME_OUT:
                    dealMediaHeartbeatTimeOut((String) msg.obj);
                    break;
                case DEAL_REMOTESET:
                    dealRemoteset((String) msg.obj);
                    break;
                case DEAL_GROUPUSERLISTUPDATE:
                    dealGetGroupsUserUpdate((String) msg.obj);
                    break;
                case DEAL_BOARDMSGREP:
                    dealBroadcastRep((String) msg.obj);
                    break;
                case DEAL_PUSHUSERINFOCHANGE:
                    dealPushUserInfoChange((String) msg.obj);
                    break;
                case DEAL_M20_OPENMIC_DELAY:
                    dealSpeakDelay();
                    break;
                case DEAL_PATROL_UPDATE:
                    dealPatrolUpdate();
                    break;
                case DEAL_GET_PERIPHERAL_INFO:
                    Tracer.i(THIS_FILE, "账号有配置周边设备信息");
                    // Sent 500 ms after a FunctionSet3 payload is applied. It asks the native
                    // layer for the logged-in user's peripheral data, which comes back as a
                    // PeripheralSet command and is handled by dealPeripheralInfo.
                    MediaOp.getPeripheralInfo(SipLoginAccountInfo.getUin());
                    break;
                case DEAL_PERIPHERAL_INFO:
                    dealPeripheralInfo((String) msg.obj);
                    break;
                case DEAL_RECEIVE_SOS:
                    Tracer.i(THIS_FILE, "接收到SOS消息");
                    dealReceiveSOS((String) msg.obj);
                    break;
                case DEAL_REMOTE_SET_SOS:
                    Tracer.d(THIS_FILE, "receiver remote set SOS");
                    dealRemoteSetSOS((String) msg.obj);
                default:
                    break;
            }
        }
    }

    /**
     * playGroup 2 marks tone audio. On models that play tones on the ring channel, tone buffers go
     * to RingAudioManager. Otherwise tones are dropped on SJ1 phones in TETRA mode, and every
     * remaining buffer goes to the PTT AudioTrack.
     */
    @Override
    public void onReceiveAudioData(byte[] arrayOutBufMix, int byteNum, int playGroup) {
        if (playGroup == 2 && ModelManager.useRingChannelPlayRing()) {
            RingAudioManager.getInstance().startRecvPlayAudio(); //打开音轨，初始化Audiotrack, 开启线程拉取数据
            // Writes are made under mRevLock, so buffers from overlapping callbacks are written
            // one after another rather than interleaved.
            synchronized (mRevLock) {
                RingAudioManager.getInstance().putRingData(arrayOutBufMix, byteNum);
            }
        } else {
            // This early return happens before PttAudioManager is started, so in this mode a tone
            // does not even open the PTT track.
            if (playGroup == 2 && GlobalReceiverManager.isSJ1Phone() && SJWorkModeManager.getInstance().getCurWorkMode() == SJWorkModeManager.WORK_MODE.TETRA_MODE) {
                Tracer.d(THIS_FILE, "SJ1 TetraMode 不播放任何提示音");
                return;
            }
            PttAudioManager.getInstance().startRecvPlayAudio(); //打开音轨，初始化Audiotrack, 开启线程拉取数据
            synchronized (mRevLock) {
                // During a GSM call only tones reach the PTT track. Voice buffers are skipped
                // while sIsGsmCalling is true.
                if (playGroup == 2 || !sIsGsmCalling) {
                    PttAudioManager.getInstance().mAudioTrack.write(arrayOutBufMix, 0, byteNum);
                }
            }
        }
    }

    @Override
    public void onReceiveVideoData(byte[] arrayOutBufMix, int velocity, int rtpTime, int width, int i, int frameType) {

    }

    /**
     * Lock for the audio writes in onReceiveAudioData. Instance field initialisers run before the
     * constructor body, so it exists before initial() registers the instance with native code.
     */
    private final Object mRevLock = new Object();

    /**
     * Trace of '+NotifyIngroup:in,100,200\r\n': only the first line is kept, the text up to the
     * first '+' is removed, atcmd becomes 'NotifyIngroup' and endContent becomes 'in,100,200'. The
     * command is then posted to ENTER_GROUP_RESULT with a 50 ms delay.
     */
    @Override
    public void JniToUiByAt(String content) {
        Tracer.i(THIS_FILE, "JniToUiByAt : " + content.toString() + " is=: " + content.startsWith("+") + " index: "
                + content.indexOf("+"));

        String endContent = "";
        String atcmd = "";

        // Only the first CRLF-terminated line of a multi-line report is handled. Any later lines
        // in the same callback are discarded.
        if (content.endsWith("\r\n")) { // 只取第一行
            String[] AT_str = content.split("\r\n");
            if (AT_str.length > 0) {
                content = AT_str[0];
            }
        }

        // Removes the '+' and any text before it. The rest of the string is kept as it is.
        if (content.startsWith("+")) {
            content = content.substring(content.indexOf("+", 0) + 1);
        }

        // atcmd is the text before the first colon. When there is no colon, the whole string
        // becomes atcmd and endContent stays empty.
        String[] AT_str = content.split(":");
        atcmd = AT_str[0];
        // split drops trailing empty strings, so 'Cmd:' gives one element and an empty endContent.
        // The payload is cut at the first colon rather than taken from AT_str[1], so colons inside
        // it survive, as RemoteCtrlMsg needs for 'SSID:' and 'pwd:'.
        if (AT_str.length > 1) {
            if (!TextUtils.isEmpty(content)) {
                endContent = content.substring(content.indexOf(":") + 1);
            }
        }

        // Three routes follow. Handler messages run later on JNIMedia_Thread. DealJniATQueue items
        // go to that queue's consumer. The remaining branches (FunctionSet, user functions, GPS
        // config, key and remote-control messages, UDP login and transfer, P2P, DMR) run
        // immediately on the native callback thread.
        if ("PlayFlStatus".equals(atcmd)) { // 播放录音状态
            Message message = mEventHandler.obtainMessage(DEAL_PLAY_RECORD_STATUS);
            message.obj = endContent;
            mEventHandler.sendMessage(message);
        } else if ("RcvMedia".equals(atcmd)) { // 当前organization播放MEDIA中的数据
            // RcvMedia and SendMedia both go to UpdatePttStatusTask. The first argument tells them
            // apart: 1 for received media and 0 for sent media.
            Tracer.d(THIS_FILE, "receiver a media content： " + endContent);
            UpdatePttStatusTask.getInstance().addContentToTask(1, endContent);
        } else if ("SendMedia".equals(atcmd)) { // 当前organization发送MEDIA中的数据
            Tracer.d(THIS_FILE, "send media content: " + endContent);
            UpdatePttStatusTask.getInstance().addContentToTask(0, endContent);
        } else if ("ver".contains(atcmd)) {
            Tracer.e(THIS_FILE, "so version: " + endContent);
            mSoVersion = endContent;
        } else if ("DMRNotifySwver".contains(atcmd)) {
            Tracer.e(THIS_FILE, "dmr version: " + endContent);
            mDmrVersion = endContent;
        } else if ("status".contains(atcmd)) { //Socket 状态
            // Socket status changes go through the handler, so the online flag and the
            // forced-logout path always run on JNIMedia_Thread.
            Message msg = mEventHandler.obtainMessage(DELA_SOCKET_CONNECT_STATUS_CHANGE);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("GroupList".contains(atcmd)) { // 处理群列表返回
            Message msg = mEventHandler.obtainMessage(DEAL_GROUPLIST);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("GroupInfo".contains(atcmd)) { // 处理群信息返回
            // Group data (info, user lists, updates, listen and user SIP entries) is queued to
            // DealJniATQueue under a fixed tag, not handled here. That queue feeds it back into
            // group processing.
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("GroupInfo", endContent));
        } else if ("GroupUserList".contains(atcmd)) { // 处理群成员列表返回
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("GroupUserList", endContent));
        } else if ("GroupUserListUpdate".contains(atcmd)) {
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("GroupUserListUpdate", endContent));
        } else if ("OptUserFromGroup".contains(atcmd)) { // 处理群成员信息返回
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("OptUserFromGroup", endContent));
        } else if ("UpdateGroupList".contains(atcmd)) { // 处理群信息改变
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("UpdateGroupList", endContent));
        } else if ("GroupChange".contains(atcmd)) {
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("GroupChange", endContent));
        } else if ("UserInfoList".contains(atcmd)) { // 查询到用户信息列表返回
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("UserInfoList", endContent));
        } else if ("NotifyIngroup".contains(atcmd)) { // 进群结果通知
            // Posted with a 50 ms delay. A GroupList or DefaultGid message queued in the meantime
            // is handled before this enter-group result.
            Message msg = mEventHandler.obtainMessage(ENTER_GROUP_RESULT);
            msg.obj = endContent;
            mEventHandler.sendMessageDelayed(msg, 50);
        } else if ("DefaultGid".contains(atcmd)) { // 默认的活跃群切换结果
            Message msg = mEventHandler.obtainMessage(DEAL_ENTER_ACTIVE_GROUP_RESULT);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("RecFile".contains(atcmd)) { // 保存通话记录
            // A call record is saved only when the payload has exactly six comma fields. Any other
            // count is ignored without a log.
            String[] fileInfo = endContent.split(",");
            if (fileInfo.length == 6) {
                ConferencesHolder.savaTalkRecord(endContent);
            }
        } else if ("RequestCall".equals(atcmd)) {  // 请求电话
            Message msg = mEventHandler.obtainMessage(DEAL_REQUEST_CALL);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("NotifyCall".equals(atcmd)) { // 会话状态
            Message msg = mEventHandler.obtainMessage(DEAL_CONVERSATION_STATUS);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("NotifyInfo".equals(atcmd)) {
            // 不处理
        } else if ("NotifyGpsUpTime".contains(atcmd)) {  // 请求汇报GPS的结果
            // The arg1 value chosen here decides the report type in dealRequestGpsEvent: 1 for
            // location-change reporting, 0 for a single immediate report.
            Message msg = mEventHandler.obtainMessage(DEAL_REQUEST_GPS, 1, 0, endContent);
            msg.sendToTarget();
        } else if ("NotifyGpsReq".equals(atcmd)) { // 立即发送GPS
            Message msg = mEventHandler.obtainMessage(DEAL_REQUEST_GPS, 0, 0, endContent);
            msg.sendToTarget();
        } else if ("PlayTone".equals(atcmd)) { // 播放提示音
            Message msg = mEventHandler.obtainMessage(DEAL_PLAY_WARNING_TONE);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("PlayMedia".equals(atcmd)) { // 播放提示音
            Message msg = mEventHandler.obtainMessage(DEAL_PLAY_AUDIO_SOUND);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("UserAlarm".equals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_RECEIVE_SOS);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("QueryUserGPSRep".equals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_QUERY_USER_GPSREP);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("DMRChdataReadRet".equals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_QUERY_DMR_CHANNEL_RESULT);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("PushVersion".contentEquals(atcmd)) {
            // contentEquals compares the whole sequence, so from here on most names must match
            // exactly, unlike the earlier contains branches.
            Message msg = mEventHandler.obtainMessage(DEAL_PUSH_NEW_APP_VERSION_RESULT);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("FunctionSet1".contentEquals(atcmd)) {
            // The three FunctionSet variants share one parser. The index tells dealFunctionSet
            // which manager setter to call and which field count it needs.
            dealFunctionSet(endContent, 1);
        } else if ("FunctionSet2".contentEquals(atcmd)) {
            dealFunctionSet(endContent, 2);
        } else if ("FunctionSet3".contentEquals(atcmd)) {
            dealFunctionSet(endContent, 3);
        } else if ("FenceInfo".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_FENCH_INFO);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("PeripheralSet".contains(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_PERIPHERAL_INFO);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("PushWarningInfo".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_PUSH_WARNING_INFO);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("TxtMsgReq".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_PUSH_BROADCAST_TEXT);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("MsgConfirm".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_MSGCONFIRM);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("SendTxtMsg".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_SENDMSG_RESULT);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("UpdateUserPassword".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_UPDATEUSERPASSWORD);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("UpdateUserName".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_UPDATEUSERNAME);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("SetUserAvatar".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_SETUSERAVATAR);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("NFCReport".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_NFCREPORT_RET);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("MediaHeartbeat".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_MEDIA_HEARTBEAT_TIME_OUT);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("RemoteSet".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_REMOTESET);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("GetUsersFunction".contentEquals(atcmd)) {
            dealUsersFunction(endContent);
        } else if ("SetUsersFunction".contentEquals(atcmd)) {
            dealSetUsersFunction(endContent);
        } else if ("GetUserGpsCfg".contentEquals(atcmd)) {
            dealGetUserGpsCfg(endContent);
        } else if ("SetUserGpsCfg".contentEquals(atcmd)) {
            dealSetUserGpsCfg(endContent);
        } else if ("ModifyUserInfoRep".contentEquals(atcmd)) {
            // Posts an empty ModifyUserInfoBean. The payload is not read.
            EventBus.getDefault().post(new ModifyUserInfoBean());
        } else if ("BroadcastMsg".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_BOARDMSGREP);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("PushUserinfoChange".contentEquals(atcmd)) {
            Message msg = mEventHandler.obtainMessage(DEAL_PUSHUSERINFOCHANGE);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if ("VolEncryptNotify".equals(atcmd)) {
            dealVolEncryptNotify(endContent);
        } else if ("Patrol".equals(atcmd.trim())) { //处理巡更方案及轨迹上传
            Message msg = mEventHandler.obtainMessage(DEAL_PATROL_UPDATE);
            msg.sendToTarget();
        } else if ("PeripheralInfo".equals(atcmd)) {
            // PeripheralInfo and PeripheraState only carry a numeric result code, which is logged.
            // PeripheralCfg carries configuration for the BLE manager.
            dealGetPeripheralCfgInfoResult(endContent);
        } else if ("PeripheraState".equals(atcmd)) {
            dealSetPeripheralStateResult(endContent);
        } else if ("PeripheralCfg".equals(atcmd)) {
            dealPeripheralMsg(endContent);
        } else if ("StopSOS".equals(atcmd)) {
            dealStopSOS(endContent);
        } else if ("DispatcherInfo".equals(atcmd)) {
            dealDispatcherInfo(endContent);
        } else if ("KeyFun".equals(atcmd)) {
            dealKeyFun(endContent);
        } else if ("RemoteCtrlMsg".equals(atcmd)) {
            Tracer.i("RemoteCtrlMsg", "content: " + endContent);
            dealRemoteCtrlMsg(endContent);
        } else if ("InGroupPlus".equals(atcmd)) {
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("InGroupPlus", endContent));
        } else if ("InGroupSub".equals(atcmd)) {
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("InGroupSub", endContent));
        } else if ("GroupListen".equals(atcmd)) {
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("GroupListen", endContent));
        } else if ("GroupShut".equals(atcmd)) {
            dealShutGroup(endContent);
            /******************* enter udp callback ******************/
        } else if ("check_server".equals(atcmd)) {
            // check_server through upload_req are replies to UDP-based server checks, login,
            // update queries and file transfers. They are handled at once on the callback thread
            // and passed on through EventBus or the UDP transfer managers.
            dealCheckServerResult(endContent);
        } else if ("ex_login".equals(atcmd)) { // udp 方式登录
            dealExLoginResult(endContent);
        } else if ("query_new_app".equals(atcmd)) {
            dealQueryNewApp(endContent);
        } else if ("download_req".equals(atcmd)) { // udp 下载文件
            dealUdpDlFileResult(endContent);
        } else if ("upload_req".equalsIgnoreCase(atcmd)) { // udp上传文件
            dealUdpUploadResult(endContent);
        } else if ("AccountDays".equalsIgnoreCase(atcmd)) { // 账号过期时间
            dealAccountDays(endContent);
        } else if ("P2PMsgResp".equalsIgnoreCase(atcmd)) {
           // P2P commands cover send acknowledgements, live pushes, offline-message notices and
           // the pulled offline messages themselves.
           dealP2PMsgResp(endContent);
        } else if ("P2PMsgPush".equalsIgnoreCase(atcmd)) {
            dealPushP2PMsg(endContent);
        } else if ("P2POffineMsgPush".equals(atcmd)) {
            dealP2POffineMsgPush(endContent);
        } else if ("PullP2POfflineMsg".equals(atcmd)) {
            dealPullP2POfflineMsg(endContent);
        } else if ("TalkerName".equals(atcmd)) {
            dealTalkerName(endContent);
        } else if("UserActionPush".equals(atcmd)) {
            Tracer.d(THIS_FILE, "UserActionPush = " + atcmd);
        } else if("UserSip".equals(atcmd)) {
            DealJniATQueue.getInstance().putAtToQueue(new DealJniATQueue.ATItem("UserSip", endContent));
        } else if("UserFunc".equals(atcmd)) {
            dealUserFunc(endContent);
        } else if("pullmode_change".equals(atcmd)) {
            dealPullFriendModeChange(endContent); //好友拉取模式发生改变
        } else if ("rec_file_time".equals(atcmd)) {
            dealRecordFileTime(endContent);
        } else if ("FenceGroup".equals(atcmd)) {
            dealFenceGroup(endContent);
        } else if("ecd_strm_2_f".equals(atcmd)) {
            dealEcdStrm2F(endContent);
        } else if("RemoteSet_SOS".equals(atcmd)) { //处理远程sos配置
            // Remote SOS settings go through the handler. The DEAL_REMOTE_SET_SOS case has no
            // break and falls into default, which only breaks.
            Message msg = mEventHandler.obtainMessage(DEAL_REMOTE_SET_SOS);
            msg.obj = endContent;
            msg.sendToTarget();
        } else if("sos_call".equals(atcmd)) {
            dealSosCallResult(endContent);
        } else if("copy_str".equals(atcmd)) { //和服务器的直通指令
            dealDirectPassCmd(endContent);
        } else if("ReqZoneSum".contentEquals(atcmd)) {
            //处理M系列机型读取信道返回数据
            dealReqZoneSum(endContent);
        } else if("ReqZoneChSum".equals(atcmd)) {
            // Second link of the DMR channel-load chain. dealReqZoneSum asks for the channel
            // count, this reply asks for all channel details, and each ReadCh reply then delivers
            // one channel.
            dealReqChSum(endContent);
        } else if("ReqZoneCh".equals(atcmd)) {
            dealReqZoneCh(endContent);
        } else if("SetZoneCh".equals(atcmd)) {
            dealSetZoneCh(endContent);
        } else if("ReadCh".equals(atcmd)) {
            dealReadCh(endContent);
        } else if("ChInc".equals(atcmd)) {
            dealChInc(endContent);
        } else if("ChDec".equals(atcmd)) {
            dealChDec(endContent);
        } else if("OBStatus".equals(atcmd)) {
            // OBStatus, RadioInfo and Call report the radio's link state, identity and PTT events.
            dealDmrStatus(endContent);
        } else if("RadioInfo".equals(atcmd)) {
            dealDmrRadioInfo(endContent);
        } else if("Call".contentEquals(atcmd)) {
            dealDmrCall(endContent);
        }
    }

    /**
     * Expects at least ten fields: uid, PTT-SOS flag, SOS button flag, SOS ringtone flag, SOS call
     * flag, SOS count, group id, group id list, user id list and alarm ringtone flag. Empty fields
     * take defaults, and the bean is handed to SOSConfigManager.
     */
    private void dealRemoteSetSOS(String content) {
        if (TextUtils.isEmpty(content)) {
            Tracer.w(THIS_FILE, "RemoteSetSOS content is null");
            return;
        }
        // split drops trailing empty fields, so a payload ending in a comma loses its empty tenth
        // field and is rejected by the length check.
        String[] array = content.split(",");
        if (array.length >= 10) {
            String uid = array[0];
            // The flags default in two ways. PTT-SOS, SOS call and alarm ringtone are on when
            // empty. SOS button and SOS ringtone are off when empty. Only the value 1 turns any
            // flag on.
            boolean pttSosStart = TextUtils.isEmpty(array[1]) || Integer.parseInt(array[1]) == 1;
            boolean sosBtnStart = !TextUtils.isEmpty(array[2]) && Integer.parseInt(array[2]) == 1;
            boolean sosRingtoneStart = !TextUtils.isEmpty(array[3]) && Integer.parseInt(array[3]) == 1;
            boolean sosCallStart = TextUtils.isEmpty(array[4]) || Integer.parseInt(array[4]) == 1;
            // Example '5,,1,0,,2,,g,u,1': PTT-SOS on, SOS button on, SOS ringtone off, SOS call
            // on, sosNum 2, groupId equal to the current active conference, groupIds 'g', userIds
            // 'u', alarm ringtone on.
            int sosNum = TextUtils.isEmpty(array[5]) ? 1 : Integer.parseInt(array[5]);
            long groupId = TextUtils.isEmpty(array[6]) ? ConferencesHolder.getActivedConferenceID() : Long.parseLong(array[6]);
            String groupIds = array[7];
            String userIds = array[8];
            boolean alarmRingtoneStart = TextUtils.isEmpty(array[9]) || Integer.parseInt(array[9]) == 1;
            RemoteSetSosBean remoteSetSosBean = new RemoteSetSosBean(uid, pttSosStart, sosBtnStart, sosRingtoneStart,
                    sosCallStart, sosNum, groupId, groupIds, userIds, alarmRingtoneStart);
            //交给SOSConfigManager那边处理
            SOSConfigManager.getInstance(BaseApplication.getContext()).dealSosRemoteSet(remoteSetSosBean);
        } else {
            Tracer.w(THIS_FILE, String.format("AT parse failed, length too short(<10): %1$s", array.length));
        }
    }

    /**
     * Payload 'uin,stopFlag,time'. The first three fields are parsed and posted as a SosTipBean,
     * and any further fields are ignored. Fewer than three fields post nothing.
     */
    private void dealReceiveSOS(String content) {
        Tracer.i(THIS_FILE, "deal receive sos : " + content);
        // A non-numeric field raises NumberFormatException. The catch below logs it and posts
        // nothing.
        String[] data = content.split(",");
        if (data.length >= 3) { //send a Event bus message
            Tracer.i(THIS_FILE, "send a event bus msg");
            try {
                int uin = Integer.parseInt(data[0]);
                int stopSOS = Integer.parseInt(data[1]);
                long time = Long.parseLong(data[2]);
                EventBus.getDefault().post(new SosTipBean(uin, stopSOS, time));
            } catch (NumberFormatException e) {
                Tracer.w(THIS_FILE, "UserAlarm parse failed: " + content);
            }
        }
    }

    /**
     * 巡更方案更新
     */
    private synchronized void dealPatrolUpdate() {
        // Triggered by the 'Patrol' command. It runs UpdatePatrolInfo.init with true and holds the
        // instance lock, like the group handlers.
        Tracer.d(THIS_FILE, "update patrol task");
        UpdatePatrolInfo.init(BaseApplication.getContext(), true);
    }


    /**
     * The payload is 'in' or 'out' followed by group ids. 'in' tells the conference holder that
     * the listed groups are entered and posts op type 3. 'out' checks whether any entered group is
     * left and posts type 4. Any other first word also posts type 4, with no holder update.
     */
    private synchronized void enterGroupResult(String content) {
        Tracer.i(THIS_FILE, "enterGroupResult 切群成功通知，content: " + content);
        if (!TextUtils.isEmpty(content)) {
            String[] strContent = content.split(",");
            if (strContent.length > 0) {
                // 解析出gid列表
                String endStr = content.substring(content.indexOf(",") + 1);
                String[] gids = null;
                if (!TextUtils.isEmpty(endStr)) {
                    gids = endStr.split(",");
                }
                // The type posted at the end defaults to 4. Only the 'in' branch changes it, to 3.
                int messageType = 4;

                if ("in".equals(strContent[0])) {
                    messageType = 3;

                    ConferencesHolder conferencesHolder = ConferencesHolder.getInstance(BaseApplication.getContext());
                    if (conferencesHolder != null) {
                        conferencesHolder.enterGroupFinish(gids);
                    }
                    TestServerManager.testNextProcess(TestServerManager.TEST_LOGIN_STEP.GROUP_ENTER_SUCCESS);

                } else if ("out".equals(strContent[0])) {
                    // The entered list is read before the exit is applied to it. Groups named in
                    // the payload count as leaving.
                    List<Conference> conferences = ConferencesHolder.getEnteredConferenceList();
                    boolean isCur = false;
                    // Collects entered conferences whose id is not in the exit list. Example: with
                    // 100, 200 and 300 entered, 'out,100,200' leaves [300], so
                    // enterGroupFinish(null) is skipped.
                    List<Long> curEnterConfIdList = new ArrayList<Long>();

                    if (conferences != null && gids != null) {
                        for (Conference conf : conferences) {
                            isCur = false;
                            for (int i = 0; i < gids.length; i++) {
                                if (conf.groupId == Utils.string2Long(gids[i])) {
                                    isCur = true;
                                    Tracer.i(THIS_FILE, "exit out group---" + conf.groupId);
                                    break;
                                }
                            }
                            // isCur is reset for each conference, so only a match in this
                            // conference's inner loop excludes it.
                            if (!isCur) {
                                curEnterConfIdList.add(conf.groupId);
                            }
                        }
                    }

                    // When no conference remains, enterGroupFinish(null) is called to report an
                    // empty entered set. The same path runs when the entered list or gids is null.
                    if (curEnterConfIdList.size() <= 0) {
                        Tracer.i(THIS_FILE, "所有群已退出。");
                        ConferencesHolder conferencesHolder = ConferencesHolder.getInstance(BaseApplication.getContext());
                        if (conferencesHolder != null) {
                            conferencesHolder.enterGroupFinish(null);
                        }
                    }
                }

                // ConferencesOpMsg is posted on every 'in' or 'out' result, whether or not the
                // holder state changed.
                ConferencesHolder.ConferencesOpMsg switchGroupResultMsg = new ConferencesHolder.ConferencesOpMsg(messageType, 0);
                EventBus.getDefault().post(switchGroupResultMsg);
            }
        }
    }

    /**
     * Active group id from before the most recent change. It is written only when
     * enterActiveGroupResult sees that the holder's active id really changed.
     */
    public static long sLastActiveGid;

    /**
     * The payload's first field is the new active group id. When it differs from the current one,
     * the id is saved unless it belongs to a fence group, the group name is announced if not
     * already announced, and the holder is told. An event is posted afterwards only if the
     * holder's active id changed.
     */
    private synchronized void enterActiveGroupResult(String content) {
        // The id is read before any update, so the final comparison reflects what the holder
        // actually did with enterActiveGroupFinish.
        long OrgActiGId = ConferencesHolder.getActivedConferenceID();
        Tracer.d(THIS_FILE, "enterActiveGroupResult 切活跃群成功通知，content: " + content + " mIsFirstPlayGroupName: "
                + mIsFirstPlayGroupName);
        if (!TextUtils.isEmpty(content)) {
            String[] strContent = content.split(",");
            if (strContent.length > 0) {
                long activedGroupId = Utils.string2Long(strContent[0]);
                Tracer.i(THIS_FILE, "activedGroupId = " + ConferencesHolder.getActivedConferenceID() + "===" + activedGroupId + "------" + sPlayActiveGid);
                // Reporting the group that is already active does nothing except the final check,
                // which then posts nothing.
                if (ConferencesHolder.getActivedConferenceID() != activedGroupId) {

                    // Fence groups are not saved as the last active group, so the saved id points
                    // to a normal group on the next login.
                    if (!ConferencesHolder.isFenceGroup("" + activedGroupId)){
                        SPGroup.saveActiveGid(activedGroupId);
                    }

                    // The first change after start-up clears the flag even when no announcement is
                    // queued because the id already equals sPlayActiveGid.
                    if ( mIsFirstPlayGroupName ) {
                        mIsFirstPlayGroupName = false; //触发激活切换提示音
                        // Example: sPlayActiveGid 0 and new id 100 stores 100 and queues the name
                        // for 2000 ms later. A repeat report for 100 speaks nothing.
                        if (sPlayActiveGid != activedGroupId){
                            sPlayActiveGid = activedGroupId;
                            // 首次切换时延迟播放提示音
                            mEventHandler.sendMessageDelayed(mEventHandler.obtainMessage(DELAY_PLAY_GROUP_NAME, activedGroupId), 2000);
                        }
                    } else {
                        // Later switches are spoken at once on JNIMedia_Thread. sPlayActiveGid is
                        // updated first, so a duplicate report for the same group stays silent.
                        if (sPlayActiveGid != activedGroupId){
                            sPlayActiveGid = activedGroupId;
                            SpeechMgr.getInstance(BaseApplication.getContext()).speakSwitchGroupText(activedGroupId);
                        }
                    }

                    ConferencesHolder conferencesHolder = ConferencesHolder.getInstance(BaseApplication.getContext());
                    if (conferencesHolder != null) {
                        conferencesHolder.enterActiveGroupFinish(activedGroupId);
                    }
                } else {
                    Tracer.d(THIS_FILE, "enterActiveGroupResult 未改变活跃群组。");
                }
            }
        }
        // Op type 2 carries the active id read after the holder update, not the id from the
        // payload.
        ConferencesHolder.ConferencesOpMsg switchGroupResultMsg = new ConferencesHolder.ConferencesOpMsg(2, 0);
        switchGroupResultMsg.gId = ConferencesHolder.getActivedConferenceID();

        // Subscribers only hear about a real change. sLastActiveGid then keeps the id that was
        // active before it.
        if (OrgActiGId != switchGroupResultMsg.gId) {
            EventBus.getDefault().post(switchGroupResultMsg);
            sLastActiveGid = OrgActiGId;
        }
    }

    /**
     * Payload is the comma-separated list of group ids the account belongs to. An empty payload is
     * logged and ignored.
     */
    private synchronized void dealGroupList(String content) {
        if (TextUtils.isEmpty(content)) {
            Tracer.e(THIS_FILE, "dealGroupList 群组列表为null.");
            return;
        }
        Tracer.d(THIS_FILE, "群列表结果返回，开始更新列表界面。content: " + content);
        String[] gids = null;
        gids = content.split(",");
        // The holder gets the list with type 1 before enterDefaultGroup runs, so later lookups on
        // the holder already see the new groups.
        GroupsHodler.getInstance().updateData(1, gids);
        //进入默认组
        enterDefaultGroup(gids);

        // The dispatcher list is requested only after the enter decision. Its reply comes back as
        // a DispatcherInfo command.
        MediaOp.requestDispatcherList();
        TestServerManager.testNextProcess(TestServerManager.TEST_LOGIN_STEP.ENTER_GROUP);
    }


    /**
     * Chooses which of the server's groups to enter. The candidates are built from saved and
     * force-listen lists, then filtered to ids the server sent, with 0 removed. If nothing
     * remains, gids[0] is entered. With group scan support every remaining id is entered;
     * otherwise a single active group is entered.
     */
    public static void enterDefaultGroup(String[] gids) {
        Tracer.e(THIS_FILE, "enterDefaultGroup start to enter defalut group -- groupArr： " + gids);
        // Both lists are loaded before the gids check, so they are read even when the server list
        // turns out to be empty.
        List<Long> lastListenGroups = SPGroup.loadLastListenGroups();
        List<Long> forceListenList = GroupsHodler.getForceListenList();
        // An empty or null server list only logs a warning. Nothing is entered and no preference
        // is rewritten.
        if (gids != null && gids.length > 0) {

            List<Long> validGroupIds = new ArrayList<Long>();
            List<Long> groupIds = new ArrayList<Long>();

            if (lastListenGroups != null) {
                //去除掉89999测试服务器
                if (lastListenGroups.contains(GroupsHodler.ALL_CALL_GID)) {
                    // Long.valueOf selects List.remove(Object). A primitive argument would call
                    // remove(int) and try to remove by index.
                    lastListenGroups.remove(Long.valueOf(GroupsHodler.ALL_CALL_GID));
                }
                //获取上次监听的组
                groupIds.addAll(lastListenGroups);

                //强制监听的组
                if (forceListenList != null && forceListenList.size() > 0) {
                    for (Long forGid : forceListenList) {
                        if (!groupIds.contains(forGid)) {
                            groupIds.add(forGid);
                        }
                    }
                }
            } else { //上次监听的组不存在的话，按照当前已进入的组和强制监听组去进入
                // Without saved last-listen groups, candidates come only when a force-listen list
                // exists: the groups currently entered plus the force-listen groups. With a null
                // force-listen list, groupIds stays empty and gids[0] is entered.
                if (forceListenList != null) {
                    ConferencesHolder conferencesHolder = ConferencesHolder.getInstance(BaseApplication.getContext());
                    String[] oldEnterGroups = conferencesHolder.getCurEnterGroups();

                    if (oldEnterGroups != null && oldEnterGroups.length > 0) {
                        for (String oldGid : oldEnterGroups) {
                            long oldLongGid = Utils.string2Long(oldGid);
                            if (!groupIds.contains(oldLongGid)) {
                                groupIds.add(oldLongGid);
                            }
                        }
                    }

                    // Added without a duplicate check, unlike the loops above. The filter below
                    // only tests membership, so repeated ids are kept in the list.
                    groupIds.addAll(forceListenList);
                }
            }

            // No candidates at all falls back to the first group the server listed.
            if (groupIds.size() <= 0) {
                Tracer.w(THIS_FILE, "enterDefaultGroup 没有上次监听的群列表，默认入第一个群.");
                ConferencesHolder.enterConference(BaseApplication.getContext(), new String[]{gids[0]});
            } else {
                //获取点击监听的组
                List<Long> clickListenGroups = SPGroup.loadClickListenGroups();

                // The click-listen preference is rewritten here. Saved clicked groups are kept and
                // non-fence force-listen groups are added to them.
                if (clickListenGroups != null && clickListenGroups.size() > 0) {
                    List<Long> tempClickGroupIds = new ArrayList<Long>();

                    tempClickGroupIds.addAll(clickListenGroups);

                    if (forceListenList != null) {
                        for (Long forGid : forceListenList) {
                            if (!tempClickGroupIds.contains(forGid) && !GroupsHodler.isFenceGroup(forGid)){
                                tempClickGroupIds.add(forGid);
                            }
                        }
                    }

                    SPGroup.saveClickListenGroups(tempClickGroupIds);
                } else {
                    // With no clicked groups saved, the whole candidate list becomes the
                    // click-listen list.
                    List<Long> tempClickGroupIds = new ArrayList<Long>();

                    tempClickGroupIds.addAll(groupIds);
                    SPGroup.saveClickListenGroups(tempClickGroupIds);
                }


                // 只保留服务器返回的组列表中存在的组
                for (Long l : groupIds) {
                    // Keeps candidates in candidate order, matched by string compare with the
                    // server ids. Example: candidates [300,100,5] and gids ['100','200','300']
                    // give [300,100].
                    for (int i = 0; i < gids.length; i++) {
                        if (gids[i].equals(l + "")) {
                            // A candidate 0 that matches a server id of '0' is still left out of
                            // the valid list.
                            if (l != 0) {
                                validGroupIds.add(l);
                            }
                            break;
                        }
                    }
                }

                Tracer.w(THIS_FILE, "enterDefaultGroup 开始设置默认群，size: " + validGroupIds.size());
                // When every candidate was filtered out, the first server group is entered, the
                // same fallback as having no candidates.
                if (validGroupIds.size() <= 0) {
                    ConferencesHolder.enterConference(BaseApplication.getContext(), new String[]{gids[0]});
                } else {
                    // Group-scan models enter all valid groups in one call. Other models enter
                    // only one.
                    if (ModelManager.isSupportGroupScan()){
                        String[] temArray = new String[validGroupIds.size()];
                        for ( int i = 0; i < validGroupIds.size(); i++ ){
                            temArray[i] = validGroupIds.get(i) + "";
                        }
                        ConferencesHolder.enterConference(BaseApplication.getContext(), temArray);
                    } else{
                        // Example: valid [300,100] with a saved active id of 100 enters 100. With
                        // a saved active id of 500, which is not valid, it enters 300.
                        long activeId = SPGroup.loadLastActiveGid();
                        if (!validGroupIds.contains(activeId)) {
                            activeId = validGroupIds.get(0);
                        }
                        ConferencesHolder.enterConference(BaseApplication.getContext(), new String[]{activeId + ""});
                    }
                }
            }
        } else {
            Tracer.w(THIS_FILE, "enterDefaultGroup 服务器返回的群组列表为null");
        }
    }


    private static List<Long> getTempListIfNotFenceGroup(List<Long> inList) {
        List<Long> fenceGroupIds = FenceHodler.getInstance().getFenceGroupIds();
        List<Long> groupIds = new ArrayList<Long>();
        if (fenceGroupIds != null && fenceGroupIds.size() > 0) {
            for (Long gid : inList) {
                if (!fenceGroupIds.contains(gid)) {
                    Tracer.d(THIS_FILE, "add gid = "  + gid);
                    groupIds.add(gid);
                }
            }
        } else {
            groupIds.addAll(inList);
        }

        Tracer.d(THIS_FILE, "sp save groupid = " + groupIds.size());
        return groupIds;

    }

    /**
     * Payload 'gid,hexName,admin[,avatar]'. At least three fields are needed and the avatar
     * defaults to '0'. The result goes to the holder as type 2.
     */
    private synchronized void dealGroupInfo(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] strArray = content.split(",");
            if (strArray.length > 2) {
                //gId, name(16进制), admin, avatar
                String groupId = strArray[0];
                // Group names arrive hex-encoded, so commas in a name cannot break the field
                // split. Utils.toStringHex turns them back into text.
                String groupName = Utils.toStringHex(strArray[1]);
                int administrator = Utils.string2Int(strArray[2]);
                // Example 'C8,4142,1' gives gid 'C8' passed through Utils.string2Long, admin 1 and
                // avatar '0'.
                String groupAvatar = strArray.length > 3 ? strArray[3] : "0";
                ChatGroup chatGroup = GroupsHodler.getGroup(Utils.string2Long(groupId));
                Tracer.i(THIS_FILE, "dealGroupInfo，gid:" + groupId + " name: " + groupName + " 16进制的群组名称： " + strArray[1] + " chatGroup: " + chatGroup
                        + " admin: " + administrator + " avatar: " + groupAvatar);
                // This temporary object is used only to compare avatars with the cached group.
                ChatGroup group = new ChatGroup(Utils.string2Long(groupId), groupName, groupAvatar, 0, 0, 0, null, 0, administrator);

                // The cached group is replaced by a new object when there is none, its avatar is
                // null, or the avatar changed. Otherwise the cached object keeps its other fields
                // and gets the new name and admin.
                if (chatGroup == null || chatGroup.getGroupAvatar() == null || !chatGroup.getGroupAvatar().equals(group.getGroupAvatar())) { //新群组信息
                    chatGroup = new ChatGroup(Utils.string2Long(groupId), groupName, groupAvatar, 0, 0, 0, null, 0, administrator);
                } else {
                    chatGroup.setGroupName(groupName);
                    chatGroup.setAdmin(administrator);
                }

                // The holder receives either the updated cached instance or the new one, always
                // with type 2.
                GroupsHodler.getInstance().updateData(2, chatGroup);
            }
        } else {
            Tracer.e(THIS_FILE, "GroupInfo's content is null.");
        }
    }

    /**
     * @param content [gId,...,memberList]
     */
    private synchronized void dealMemberList(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Each indexOf(...)+1 steps past one comma. Taking two steps removes the first two
            // fields from the member string.
            int index = content.indexOf(",", 0) + 1;
            String member = content.substring(index);
            index = member.indexOf(",", 0) + 1;
            member = member.substring(index);
            // gid is cut from the original content, not from the member string, so it is always
            // the text before the first comma.
            String gId = content.substring(0, content.indexOf(",", 0));
            Tracer.i(THIS_FILE, "dealMemberList memberList: " + member + " gid: " + gId + " index1: " + content.indexOf(",", 1) + " index2: " + content.indexOf(",", 2));
            MemberListBean memberListBean = new MemberListBean(Utils.string2Long(gId), member);
            GroupsHodler.getInstance().updateData(3, memberListBean);
        }
    }

    /**
     * Payload 'gid,mark'. With fewer than two fields nothing happens.
     */
    private synchronized void dealGetGroupsUserUpdate(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] contents = content.split(",");
            if (contents.length > 1) {
                long gid = Utils.string2Long(contents[0]);
                String mark = contents[1];
                // Substring tests: any mark containing 'add' or 'update' clears the cached members
                // so they are fetched again. Only otherwise is 'delete' checked, which removes the
                // group.
                if (mark.contains("add") || mark.contains("update")) { //成员信息更新，清掉群组成员
                    GroupsHodler.getInstance().clearGroupMembers(gid);

                } else if (mark.contains("delete")) { // 删除群组
                    GroupsHodler.getInstance().deleteGroup(gid);
                }
            }
        }

    }

    /**
     * @param content [uid,userName,phone,avatar,userStatus]
     */
    private synchronized void dealMemberInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] memberString = content.split(",");
        int size = memberString.length;
        List<CompanyMember> memberList = new ArrayList<CompanyMember>();
        // Integer division ignores a partial record at the end. Twelve fields give two members,
        // and the last two fields are dropped.
        for (int i = 0; i < size / 5; i++) {
            // A record with an empty uid is skipped whole. The following record still starts five
            // fields later.
            if (TextUtils.isEmpty(memberString[i * 5])) {
                Tracer.i(THIS_FILE, "uid is null,认为此为无效成员信息。i: " + i);
                continue;
            }
            long uid = Utils.string2Long(memberString[i * 5]);
            // Only the name is hex-decoded. Phone and avatar are stored as sent.
            String userName = Utils.toStringHex(memberString[i * 5 + 1]);
            String phone = memberString[i * 5 + 2];
            String avatar = memberString[i * 5 + 3];
            int userStatus = Utils.string2Int(memberString[i * 5 + 4]);
            Tracer.i(THIS_FILE, "uid: " + uid + " userName: " + userName + " phone: " + phone + " userStatus: " + userStatus + " avatar: " + avatar);
            CompanyMember companyMember = new CompanyMember(uid, userName, avatar, phone, userStatus);
            memberList.add(companyMember);
        }
        Tracer.i(THIS_FILE, "成员信息装集合完成。memberList： " + memberList + " size: " + memberList.size());
        GroupsHodler.getInstance().updateData(4, memberList);
    }

    /**
     * 'start,uin,path' begins playback of a recording and 'stop[,path]' ends it. Any other first
     * word posts a RecordPlayStatus with no status or path set.
     */
    private synchronized void dealPlayRecordStatus(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] status = content.split(",");
        String recordStatus = status[0];
        RecordPlayStatus playStatus = new RecordPlayStatus();
        // Audio focus is taken before playback is reported. The flag passed to focus is true only
        // while a Bluetooth headset is connected.
        if (recordStatus.equals("start")) { //开始回放通知
            if (BluetoothManager.getInstance().isBluetoothConnected()) {
                AudioFocusWrapper.getInstance().focus(true);
            } else {
                AudioFocusWrapper.getInstance().focus(false);
            }
            String uin = status[1];
            String path = status[2];
            Tracer.d(THIS_FILE, "开始播放语音记录。");
            // LED mode 1 is set during playback. The stop branch sets mode 2.
            LEDUtil.notififyLed(BaseApplication.getContext(), 1);
            playStatus.status = 2;
            playStatus.path = path;
            // On PD01 devices audio is routed to the PoC speaker for the playback. The stop branch
            // calls updateSpeaker.
            if (PD01ReceiverManager.isPD01Phone()){
                PD01DmrManager.switchSpeakerToPoc();
            }
        } else if (recordStatus.equals("stop")) { //回放结束通知
            Tracer.d(THIS_FILE, "回放结束，灭所有灯");
            Conference conference = ConferencesHolder.getActivedConference();
            // The LED is turned off only when no active conference is listening, so an ongoing
            // group session keeps its light.
            if (conference == null || !conference.isOnListen()) {
                LEDUtil.notififyLed(BaseApplication.getContext(), 2);
            }
            playStatus.status = 3;
            // On stop the path is optional. Without it, playStatus.path keeps its default.
            if (status.length > 1) {
                String path = status[1];
                playStatus.path = path;
            }
            // Focus is released on every stop, even if focus was never taken for a start.
            AudioFocusWrapper.getInstance().unFocus();
            if (PD01ReceiverManager.isPD01Phone()){
                PD01Application.getInstance(BaseApplication.getContext()).updateSpeaker();
            }
        }
        // Subscribers receive the status bean for start, stop and unknown words alike.
        EventBus.getDefault().post(playStatus);
    }

    /**
     * 处理请求呼叫
     */
    private void dealRequestCall(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Tracer.d(THIS_FILE, "content: " + content);
    }

    /**
     * @param content [organizationId,callAction,callResult,trigTime,createTime,members...]
     */
    private void dealConversationStatus(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] conversation = content.split(",");
        if (conversation.length >= 5) {
            int callAction = Utils.string2Int(conversation[1]);
            int callResult = Utils.string2Int(conversation[2]);
            ConversationStatus sdkConversation = new ConversationStatus(
                    Utils.string2Int(conversation[0]), //organizationId
                    callAction, //callAction
                    callResult, //callResult
                    Utils.string2Long(conversation[3]), //trigTime
                    Utils.string2Long(conversation[4])); //createTime
            // Any other call action is dropped after the ConversationStatus is built.
            if (callAction != 5) { // 只处理临时群呼
                return;
            }

            // members is the text after the first occurrence of the createTime field followed by a
            // comma. Example '9,5,0,111,222,300,1,' gives '300,1,'.
            int index1 = content.indexOf(conversation[4] + ",");
            int index2 = index1 + conversation[4].length();
            String members = content.substring(index2 + 1);
            // Entries are 'uid,1,' pairs. def is the caller's pair and me is this account's pair.
            String def = sdkConversation.caller + ",1,";
            String me = SipLoginAccountInfo.getUin() + ",1,";
            boolean isAccepting = sdkConversation.callAction == ConversationStatus.CALL_ACTION_TYPE_IN;
            // With an empty member list, an incoming call gets caller plus self, and any other
            // direction gets self only.
            if (TextUtils.isEmpty(members)) {
                if (isAccepting) { // 收到临时群呼
                    members = def + me;
                } else {
                    members = me;
                }
            } else {
                // The id check is a substring test on the whole list. Example: '300,1,' with
                // caller 200 and own uin 100 becomes '300,1,200,1,100,1,'.
                if (!members.contains("" + sdkConversation.caller)) {
                    members += def;
                }

                if (!members.contains(SipLoginAccountInfo.getUin())) {
                    members += me;
                }
            }

            Tracer.i(THIS_FILE, "收到临时群呼，content: " + content + " index1: " + index2 + " memberContent: " + members);


            // Every temporary group call that passes the action check reaches the holder, with the
            // completed member string.
            ConversationsHolder.getInstance(BaseApplication.getContext()).dealTempGroupCall(sdkConversation, members);
        }

    }

    /**
     *
     * @param gpsReportType 1：位置变化上报，其他：单次上报
     * @param reportTime 上报时间
     */
    private void dealRequestGpsEvent(int gpsReportType, int reportTime) {
        MyLocationManager.OPERATION_TYPE operationType = gpsReportType == 1 ? MyLocationManager.OPERATION_TYPE.LOCATION_CHANGE : MyLocationManager.OPERATION_TYPE.UPGPS_ONCE;
        MyLocationManager.getInstance(BaseApplication.getContext()).dealStartCommad(operationType, reportTime, false);
    }

    /**
     * Starts an SOS location request. A true argument passes 5000 as the time value, false passes
     * 0.
     */
    public static void requestLocationForSos(boolean openAutoUpLocation) {
        Tracer.i(THIS_FILE, "requestLocationForSos,发起SOS，开始定位啦。");
        Intent intent = new Intent();
        MyLocationManager.OPERATION_TYPE operationType = MyLocationManager.OPERATION_TYPE.SOS_GET_LOCATION;
        MyLocationManager.getInstance(BaseApplication.getContext()).dealStartCommad(operationType, openAutoUpLocation ? 5000 : 0, false);

    }


    /**
     * 处理Soket连接状态变化
     */
    private void dealSocketConnectChange(String content) {
        // Any status report, including a forced logout, clears the init flag that initial() set.
        mJNIMediaManagerIsInit = false; // 原生层上报状态，表示已经初始化完成
        //被迫离线
        if (content.contains("ForceLogout")) {
            Tracer.e(THIS_FILE, "异地登录，被强制下线。");
            Context context = BaseApplication.getContext();
            StringUtil.persistentPreferenceInfo(context, "isMutiLogin", true);
            ToastUtils.getInstance(context).showToast(context.getString(R.string.str_multi_logined));
            SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_multi_logined));
            ConversationsHolder.logout(context);
            BaseApplication.getInstance().logOut();
            return;
        }

        // 'online' anywhere in the payload means connected, and any other text means disconnected.
        // A bean with 1 or 0 is posted only on a change, so repeated identical reports are silent.
        boolean isOnline = content.contains("online");
        // Example: false to 'online' posts 1. A second 'online' posts nothing.
        if (mIsSocketConnected != isOnline) {
            mIsSocketConnected = isOnline;
            OnlineStatusBean onlineStatusBean = new OnlineStatusBean();
            onlineStatusBean.status = mIsSocketConnected ? 1 : 0;
            EventBus.getDefault().post(onlineStatusBean);
            Tracer.e(THIS_FILE, "在线状态发生改变，当前状态: " + content
                    + " mIsSocketConnected: " + mIsSocketConnected);
        }

        Tracer.d(THIS_FILE, "status: " + mIsSocketConnected + " mJNIMediaManagerIsInit: " + mJNIMediaManagerIsInit + " mHeartBeatCount: 0");
    }

    /**
     * 处理播放提示音
     */
    private void dealPlayAudioSound(String content) {
        Tracer.d(THIS_FILE, "dealPlayAudioSound content:" + content);
        if (content.contains("stop")) {
            if (ModelManager.useRingChannelPlayRing()) {
                RingAudioManager.getInstance().stopRecvPlayAudio();
            } else {
                PttAudioManager.getInstance().stopRecvPlayAudio();
            }
        }
    }

    /**
     * threadTag 1 is the playback thread for received voice, and any other value is the recording
     * thread. Payloads other than 'start' or 'stop' do nothing.
     */
    private void dealRequestAudioThread(int threadTag, String content) {
        PttAudioManager pttAm = PttAudioManager.getInstance();
        if (content.equals("start")) {
            if (threadTag == 1) {
                // 打开播放接收语音的线程.
                Tracer.d(THIS_FILE, "dealRequestAudioThread aa打开播放接收语音的线程.");

                pttAm.startRecvPlayAudio();
            } else {
                // On models that record in advance, a start request for recording is ignored. Stop
                // is still honoured.
                if (ModelManager.needRecordeAdvance()) {
                    return;
                }
                // 打开录音线程
                Tracer.d(THIS_FILE, "dealRequestAudioThread bb打开播放接收语音的线程.");
                pttAm.startSpeaking();
            }
        } else if (content.equals("stop")) {
            if (threadTag == 1) {
                // 关闭播放接收语音的线程.
                Tracer.d(THIS_FILE, "dealRequestAudioThread aa关闭播放接收语音的线程.");
                pttAm.stopRecvPlayAudio();
            } else {
                Tracer.d(THIS_FILE, "dealRequestAudioThread bb关闭发送语音的录音线程.");
                // 关闭录音的录音线程
                pttAm.stopSpeaking();
            }
        }


    }

    /**
     * Needs nine fields: uin, ret, lon, lat, upTime, duLon, duLat, locType and location. Valid
     * results are queued to QueryMemberGpsTask.
     */
    private void dealQueryUserGpsrep(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] gpsRepArr = content.split(",");
        // Fewer than nine fields are dropped without a log.
        if (gpsRepArr.length < 9) {
            return;
        }
        long uin = Utils.string2Long(gpsRepArr[0]);
        int ret = Utils.parseUnsignedInt(gpsRepArr[1]);
        int lon = Utils.parseUnsignedInt(gpsRepArr[2]);
        int lat = Utils.parseUnsignedInt(gpsRepArr[3]);
        int upTime = Utils.parseUnsignedInt(gpsRepArr[4]);
        int duLon = Utils.parseUnsignedInt(gpsRepArr[5]);
        int duLat = Utils.parseUnsignedInt(gpsRepArr[6]);
        int locType = Utils.parseUnsignedInt(gpsRepArr[7]);
        int location = Utils.parseUnsignedInt(gpsRepArr[8]);

        Tracer.w(THIS_FILE, "uid: " + uin + " ret: " + ret + " longitude: " + lon + " latitude: " + lat + " upTime: " + upTime
                + " duLon: " + duLon + " duLat: " + duLat + " locType: " + locType + " location: " + location);
        // These ret codes mark a failed fix, and nothing is queued for them.
        if (ret == -3 || ret == -4 || ret == -1000 || ret == -1001) {  //gps 定位失败
            return;
        }

        // A zero in either of these coordinates is treated as no position and dropped.
        if (duLon == 0 || duLat == 0) {
            return;
        }

        GPSInfoRepBean gpsInfoRepBean = new GPSInfoRepBean(uin, ret, lon, lat, upTime, duLon, duLat, locType, location);
        QueryMemberGpsTask.getInstance().putQueryGpsResult(gpsInfoRepBean);
    }

    /**
     * Needs eleven fields, passed in order to PushNewVersionMsg and posted. Fewer fields post
     * nothing.
     */
    private void dealPushNewAppVersion(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] versionString = content.split(",");
        if (versionString.length >= 11) {
            PushNewVersionMsg newVersionMsg = new PushNewVersionMsg(versionString[0], versionString[1], versionString[2],
                    versionString[3], versionString[4], versionString[5], versionString[6], versionString[7],
                    versionString[8], versionString[9], versionString[10]);
            Tracer.d(THIS_FILE, "aa newVersionMsg: " + newVersionMsg);
            EventBus.getDefault().post(newVersionMsg);
        }
    }

    /**
     * Runs on the native callback thread. Sets 1 and 2 each need ten integer fields. Set 3 needs
     * six, and the three after those are optional.
     */
    private void dealFunctionSet(String content, int index) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contentArr = content.split(",");
        FunctionSetManager functionSetManager = FunctionSetManager.getInstance();
        if (index == 1) {
            if (contentArr.length >= 10) {
                functionSetManager.setFunctionSet1(Utils.string2Int(contentArr[0])
                        , Utils.string2Int(contentArr[1])
                        , Utils.string2Int(contentArr[2])
                        , Utils.string2Int(contentArr[3])
                        , Utils.string2Int(contentArr[4])
                        , Utils.string2Int(contentArr[5])
                        , Utils.string2Int(contentArr[6])
                        , Utils.string2Int(contentArr[7])
                        , Utils.string2Int(contentArr[8])
                        , Utils.string2Int(contentArr[9]));
            }
        } else if (index == 2) {
            if (contentArr.length >= 10) {
                functionSetManager.setFunctionSet2(Utils.string2Int(contentArr[0])
                        , Utils.string2Int(contentArr[1])
                        , Utils.string2Int(contentArr[2])
                        , Utils.string2Int(contentArr[3])
                        , Utils.string2Int(contentArr[4])
                        , Utils.string2Int(contentArr[5])
                        , Utils.string2Int(contentArr[6])
                        , Utils.string2Int(contentArr[7])
                        , Utils.string2Int(contentArr[8])
                        , Utils.string2Int(contentArr[9]));
            }
        } else if (index == 3) {
            // Example: a seven-field payload updates remoteMic from field 6 and keeps the
            // manager's current remoteCamera and bConnetPeripheral.
            if (contentArr.length >= 6) {
                functionSetManager.setFunctionSet3(Utils.string2Int(contentArr[0])
                        , Utils.string2Int(contentArr[1])
                        , Utils.string2Int(contentArr[2])
                        , Utils.string2Int(contentArr[3])
                        , Utils.string2Int(contentArr[4])
                        , Utils.string2Int(contentArr[5])
                        , contentArr.length > 6 ? Utils.string2Int(contentArr[6]) : functionSetManager.remoteMic
                        , contentArr.length > 7 ? Utils.string2Int(contentArr[7]) : functionSetManager.remoteCamera
                        , contentArr.length > 8 ? Utils.string2Int(contentArr[8]) : functionSetManager.bConnetPeripheral);
                // Only an applied set 3 schedules the peripheral query and leaves monitor mode.
                // The 500 ms delay queues the query on JNIMedia_Thread.
                mEventHandler.sendEmptyMessageDelayed(DEAL_GET_PERIPHERAL_INFO, 500);
                ConferencesHolder conferencesHolder = ConferencesHolder.getInstance(BaseApplication.getContext());
                if (conferencesHolder != null) {
                    // Monitor mode is left each time set 3 is applied.
                    conferencesHolder.exitMonitorMode();
                }
            }
        }
        // The manager is posted even when the payload was too short and nothing was changed.
        EventBus.getDefault().post(functionSetManager);
    }

    /**
     * Needs seven fields. Short or empty payloads are only logged.
     */
    private void dealPeripheralInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            Tracer.d(THIS_FILE, "PeripheralInfo is null.");
        } else {
            String[] contentArr = content.split(",");
            if (contentArr.length < 7) { // 判断数据是否有错误
                Tracer.e(THIS_FILE, "Peripheral data error !!!");
            } else {
                Utils.parseUnsignedInt(contentArr[0]);
                Utils.parseUnsignedInt(contentArr[1]);
                int heartrate = Utils.parseUnsignedInt(contentArr[2]);
                int power = Utils.parseUnsignedInt(contentArr[3]);
                int gps_lon = Utils.parseUnsignedInt(contentArr[4]);
                int gps_lat = Utils.parseUnsignedInt(contentArr[5]);
                // Fields 1 and 0, in that order, are passed as doubles divided by 1e6. Example
                // '113500000,22500000,...' passes 22.5 and then 113.5. Field 6 is passed as raw
                // text.
                PeripheralSetBean peripheralSetBean = new PeripheralSetBean(Double.parseDouble(contentArr[1]) / 1e6,
                        Double.parseDouble(contentArr[0]) / 1e6, heartrate, power, gps_lon, gps_lat, contentArr[6]);
                // PeripheralManager is used only on API 19 and later, matching the BLE-only path
                // in dealPeripheralMsg.
                if (Build.VERSION.SDK_INT >= 19) {
                    PeripheralManager.getInstance(BaseApplication.getContext()).initData(peripheralSetBean);
                }
            }
        }
    }

    /**
     * Layout: opType, fenceId, warnType, fenceType, radius, begin, end, weekDay, triggerMode,
     * point count, line count and group-pair count, then the group pairs, then a polygon point
     * count and its lon,lat pairs. Even a delete needs twelve fields.
     */
    private void dealFenceInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            Tracer.d(THIS_FILE, "FenceInfo is null.");
            return;
        }
        String[] contentArr = content.split(",");
        // Payloads with fewer than twelve fields are ignored without a log.
        if (contentArr.length < 12) {
            return;
        }
        String opType = contentArr[0];
        long fenceId = Utils.string2Long(contentArr[1]);
        // Only opType 10 or 30 adds or updates a fence. Every other opType deletes fenceId.
        if ("10".equals(opType) || "30".equals(opType)) {
            int warnType = Utils.parseUnsignedInt(contentArr[2]);
            int fenceType = Utils.parseUnsignedInt(contentArr[3]);
            int radius = Utils.string2Int(contentArr[4]);
            int begin = Utils.string2Int(contentArr[5]);
            int end = Utils.string2Int(contentArr[6]);
            int weekDay = Utils.string2Int(contentArr[7]);
            int triggerMode = Utils.string2Int(contentArr[8]);
            int fencePointsCount = Utils.string2Int(contentArr[9]);
            int fenceLineCount = Utils.string2Int(contentArr[10]);
            int selectGName = Utils.string2Int(contentArr[11]);

            StringBuffer stringBuffer = new StringBuffer();
            // size is the index of the last fixed field, so the group pairs start at index 12.
            int size = 11;
            // Checks that the pairs plus the polygon count fit in the array. Example: 19 fields
            // allow at most (19-13)/2 = 3 pairs.
            if (selectGName < 0 || selectGName > (contentArr.length - size - 2) / 2) {
                Tracer.w(THIS_FILE, "FenceInfo group count out of range: " + selectGName);
                return;
            }
            // Pairs are joined as 'a,b' separated by ';'.
            for (int contentIndex = 0; contentIndex < selectGName; contentIndex++) {
                stringBuffer.append(contentArr[size + 1 + contentIndex * 2]).append(",").append(contentArr[size + 1 + contentIndex * 2 + 1]);
                if ( contentIndex != selectGName - 1){
                    stringBuffer.append(";");
                }
            }
            // The polygon point count follows the last group pair. With one pair it is at index
            // 14.
            int pointsIndex = size + 1 + selectGName * 2; //第一个表示多边形点数
            int countPoint = Utils.string2Int(contentArr[pointsIndex]);
            // The points must fit after the count: (length - 1 - pointsIndex) / 2 pairs at most.
            if (countPoint > (contentArr.length - 1 - pointsIndex) / 2) {
                Tracer.w(THIS_FILE, "FenceInfo point count out of range: " + countPoint);
                return;
            }
            // '|' separates the group part from the points only when both exist. Example: pair 7,8
            // and points 100,200 and 300,400 build '7,8|100,200;300,400'.
            if (selectGName > 0 && countPoint > 0){
                stringBuffer.append("|");
            }
            // Coordinates go through parseUnsignedInt before they are appended.
            for (int i = 0; i < countPoint; i++) {
                int longtitude = Utils.parseUnsignedInt(contentArr[pointsIndex + (1 + i * 2)]);
                int latitude = Utils.parseUnsignedInt(contentArr[pointsIndex + (1 + i * 2) + 1]);
                stringBuffer.append(longtitude).append(",").append(latitude);
                if ( i < countPoint - 1){
                    stringBuffer.append(";");
                }
            }

            Tracer.d(THIS_FILE, "timePointBuf: "  + stringBuffer);

            // The combined group and points string is stored in the argument after begin.
            UserFences fence = new UserFences(fenceId,
                    warnType,
                    fenceType,
                    radius,
                    begin,
                    stringBuffer.toString(),
                    end,
                    weekDay,
                    triggerMode,
                    fencePointsCount,
                    fenceLineCount
            );

            FenceHodler.getInstance().addOrUpdateFence(fence);
        } else {
            FenceHodler.getInstance().deleteFence(fenceId);
        }
    }

    /**
     * @param content [uin,ctrlfun,warn_lon,warn_lat,trig_type,trig_time,show_type,title,data]
     */
    private void dealPushWarningInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] dataArr = content.split(",");
        // Shorter payloads are dropped without a log.
        if (dataArr.length >= 9) {
            WarningInfoBean warningInfoBean = new WarningInfoBean();
            warningInfoBean.uin = Utils.string2Int(dataArr[0]);
            warningInfoBean.gps_lon = Utils.parseUnsignedInt(dataArr[2]);
            warningInfoBean.gps_lat = Utils.parseUnsignedInt(dataArr[3]);
            warningInfoBean.trigger_type = Utils.string2Int(dataArr[4]);
            warningInfoBean.trigger_time = Utils.string2Int(dataArr[5]);
            warningInfoBean.show_type = dataArr[6];
            warningInfoBean.title = dataArr[7];
            warningInfoBean.content = dataArr[8];
            FenceHodler.getInstance().recPushWarningInfo(warningInfoBean);
        }
    }

    /**
     * @param content [msgtype,msgid,msgtime,srcid,tarid,msgcontent]
     */
    private void dealTxtMsgReq(String content) {
        Tracer.d(THIS_FILE, "dealTxtMsgReq content: " + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // At least six fields are expected here. There is no length check before the indexing
        // below.
        String[] dataArr = content.split(",");

        int msgType = Utils.string2Int(dataArr[0]);
        long msgId = Utils.string2Long(dataArr[1]);
        long msgTime = Utils.string2Long(dataArr[2]);
        int srcId = Utils.string2Int(dataArr[3]);
        int tarId = Utils.string2Int(dataArr[4]);
        // base64编码的数据转码为String
        String msgContent = Utils.decodeBase64ToString(dataArr[5]);
        Tracer.d(THIS_FILE, "msgType: " + msgType
                + " msgId: " + msgId
                + " msgTime: " + msgTime
                + " srcUid: " + srcId
                + " tarUid: " + tarId
                + " msgContent: " + msgContent);
        MsgItem msgItem = new MsgItem(msgId, srcId, tarId, msgType, msgTime, msgContent);

        // Type 0 goes to group chat, 1 and 2 go to HelperHolder, and other types are dropped.
        if (msgType == 0) {
            ChatHolder.rxOnlineGroupMsgReq(msgItem);
        } else if (msgType == 1 || msgType == 2) {
            HelperHolder.getInstance().recMsgFromPush(msgItem);
        }
    }

    private void dealMsgConfirm() {
    }

    private void dealPlayWaringTone(String content) {
    }

    /**
     * Payload 'result,msgId'. Example '0,123' marks message 123 as sent.
     */
    private void dealSendMsgResult(String content) {
        // 发送消息结果通知，第一个字段为0表示成功，第二个字段为消息id
        boolean sendResult = false;
        long msgId = 0;
        if (!TextUtils.isEmpty(content)) {
            String[] contentArr = content.split(",");
            // Any first field other than exactly '0' counts as a failure.
            if (contentArr.length > 0 && contentArr[0].equals("0")) {
                sendResult = true;
            }
            if (contentArr.length > 1) {
                msgId = Utils.string2Long(contentArr[1]);
            }
        }
        // Always reports, even for an empty payload, which becomes a failure for id 0.
        SendMsgQueueManager.getInstance().handleSendMsgResult(msgId, sendResult);
    }

    /**
     * The first field is the result code. An empty payload is only logged and posts no bean,
     * unlike the user-name and avatar handlers, which post -1.
     */
    private void dealUpdateUserPassword(String content) {
        if (TextUtils.isEmpty(content)) {
            Tracer.d(THIS_FILE, "修改登录密码的返回结果为空。");
        } else {
            String[] contents = content.split(",");
            int result = contents.length > 0 ? Utils.string2Int(contents[0]) : -1;

            ModifyPasswordRetBean modifyPasswordRetBean = new ModifyPasswordRetBean(result);
            EventBus.getDefault().post(modifyPasswordRetBean);
        }
    }

    /**
     * An empty payload posts -1 and returns. Otherwise the first field is posted as the result.
     */
    private void dealUpdateUserName(String content) {
        int result = -1;
        if (TextUtils.isEmpty(content)) {
            Tracer.d(THIS_FILE, "修改用户昵称的返回结果为空。");
            EventBus.getDefault().post(new ModifyUserNameRetBean(-1));
            return;
        } else {
            String[] contents = content.split(",");
            result = contents.length > 0 ? Utils.string2Int(contents[0]) : -1;

        }
        EventBus.getDefault().post(new ModifyUserNameRetBean(result));
    }

    /**
     * The result defaults to -1 when the payload is empty. A bean is always posted.
     */
    private void dealSetUserAvatar(String content) {
        int result = -1;
        if (!TextUtils.isEmpty(content)) {
            String[] contents = content.split(",");
            result = contents.length > 0 ? Utils.string2Int(contents[0]) : -1;
        }
        EventBus.getDefault().post(new SetUserAvatarRetBean(result));
    }


    /**
     * Gets the result of an NFC check-in upload. On success, the pending check-ins with the
     * returned id are removed so they are not sent again.
     */
    private synchronized void dealNfcReportRet(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] nfcReportRet = null;
            // Payloads longer than five characters are cut by position: the first character is the
            // code, and the text from the third character up to the last, excluding it, is the id.
            // Example '0,abc123,' gives '0' and 'abc123'.
            if (content.length() > 5) {
                nfcReportRet = new String[] {content.substring(0, 1), content.substring(2, content.length() - 1)};
            } else {
                nfcReportRet = content.split(",");
            }

            PatrolAlarmManager patrolAlarmManager = PatrolAlarmManager.getInstance(BaseApplication.getContext());
            ArrayList<NfcMsgBean> nfcMsgBeens = patrolAlarmManager.getNfcMsgList();

            // A payload that yields only a code, with no id, is ignored.
            if (nfcReportRet.length > 1) {
                Tracer.d(THIS_FILE, "ret = " + nfcReportRet[0] + ", content : " + nfcReportRet[1]);
                if ("0".equals(nfcReportRet[0])) { //打卡数据上报成功

                    Tracer.d(THIS_FILE, "打卡成功，不用再重发。");

                    // Every pending item with a matching NFC id is removed from the manager and
                    // from the local list.
                    String taskId = nfcReportRet[1];
                    for (int j = 0; nfcMsgBeens.size() > 0 && j < nfcMsgBeens.size(); j++) {
                        NfcMsgBean beanTemp = nfcMsgBeens.get(j);
                        if (beanTemp != null && beanTemp.getNfcId().equals(taskId)) {
                            patrolAlarmManager.removeMsg(nfcMsgBeens.get(j));
                            nfcMsgBeens.remove(j);
                            // After a removal j is stepped back, so the element that moved into
                            // this slot is checked next.
                            --j;

                            // Returns once no unchecked element remains past the current index.
                            if (nfcMsgBeens.size() <= 0 || nfcMsgBeens.size() <= j + 1){
                               return;
                            }

                        }
                    }

                } else {
                    Tracer.d(THIS_FILE, "打卡数据上报失败，errorCode = " + nfcReportRet[0]
                                            + ", id = " + nfcReportRet[1]);
                }
            }

        }

    }

    /**
     * The payload is ignored. The conference holder handles the timeout itself.
     */
    private void dealMediaHeartbeatTimeOut(String content) {
        ConferencesHolder.mediaHeartBeatTimeOut();
    }

    /**
     * The timeout handler, like this one, runs on JNIMedia_Thread through
     * DEAL_MEDIA_HEARTBEAT_TIME_OUT and DEAL_REMOTESET.
     */
    private void dealRemoteset(String content) {
        if (TextUtils.isEmpty(content))
            return;
        Tracer.e(THIS_FILE, "remoteset content = " + content);
        String[] comArr = content.split(",");
        /**
         * content中的数据为: benable_mik: 麦克风开关(1:允许 0:禁止)(不传认为是1);
         * benable_cam: 摄像头开关(1:允许 0:禁止)(不传认为是1);
         * benable_spk: speaker开关(1:允许 0:禁止)(不传认为是1);
         * benable_pic: 拍照开关(1:允许 0:禁止)(不传认为是1);
         * benable_vi: 录像开关(1:允许 0:禁止)(不传认为是1);
         * denoise: 降噪(0-3);
         * reserve: 预留;
         * dm: 省电模式(奇数:开 偶数:关);
         * svp: 静音模式(1 打开 0 关闭);
         * bgps: gps开关(1 打开 0 关闭);
         * sgps: gps上报时长sec(1~65535);
         * wpwr: 手表电量上报开关(0-1小时 1-3小时 2-5小时 3-1天 8-6小时 9-12小时 (不传值认为是1));
         * lcd_p:	微信呼叫开关(0-关闭 1-打开);
         * pen: 本地定位开关(0-定位正常 1-关闭定位);
         *
         */
        if (comArr.length >= 16) {
            // Needs sixteen fields: the fourteen listed above plus amrRate and volume. Fewer
            // fields change nothing and post nothing.
            int benable_mik = Utils.string2Int(comArr[0]);
            int benable_cam = Utils.string2Int(comArr[1]);
            int benable_spk = Utils.string2Int(comArr[2]);
            int benable_pic = Utils.string2Int(comArr[3]);
            int benable_vi = Utils.string2Int(comArr[4]);
            int denoise = Utils.string2Int(comArr[5]);
            int reserve = Utils.string2Int(comArr[6]);
            int dm = Utils.string2Int(comArr[7]);
            int svp = Utils.string2Int(comArr[8]);
            int bgps = Utils.string2Int(comArr[9]);
            int sgps = Utils.string2Int(comArr[10]);
            int wpwr = Utils.string2Int(comArr[11]);
            int lcd_p = Utils.string2Int(comArr[12]);
            int pen = Utils.string2Int(comArr[13]);
            int amrRate = Utils.string2Int(comArr[14]);
            int volume = Utils.string2Int(comArr[15]);

            int iscamrecoder = 0;
            int txdelay = 0;

            // Fields 16 and 17 are read only when both are present. Otherwise both stay 0.
            if (comArr.length >= 18){
                iscamrecoder = Utils.string2Int(comArr[16]);
                txdelay = Utils.string2Int(comArr[17]);
            }

            // Applied to the shared manager, which is then posted so listeners read the new values
            // from it.
            RemoteCtrlManager.getInstance()
                    .setRemoteCtrlFunc(benable_mik, benable_cam, benable_spk, benable_pic, benable_vi,
                            denoise, reserve, dm, svp, bgps, sgps, wpwr, lcd_p, pen, amrRate, volume, iscamrecoder, txdelay);
            EventBus.getDefault().post(RemoteCtrlManager.getInstance());
        }
    }

    /**
     * 处理获取用户界面相关
     * <p/>
     * content[uin,ctrlfun;uin, ctrlfun]
     */
    private void dealUsersFunction(String content) {
        Tracer.i(THIS_FILE, "dealUsersFunction content: " + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Example '11,5;;12' gives one manager: the empty entry is skipped and '12' lacks a second
        // field.
        String[] cmdStrArr = content.split(";");
        List<RemoteCtrlManager> remoteCtrlManagers = new ArrayList<RemoteCtrlManager>();
        if (cmdStrArr != null && cmdStrArr.length > 0) {
            for (int i = 0; i < cmdStrArr.length; i++) {
                String cmdStr = cmdStrArr[i];
                if (!TextUtils.isEmpty(cmdStr)) {
                    String[] cmdValuesStr = cmdStr.split(",");
                    // Entries with fewer than two fields, or with an empty uin or ctrlfun, are
                    // skipped.
                    if (cmdValuesStr != null && cmdValuesStr.length >= 2 && !TextUtils.isEmpty(cmdValuesStr[0])
                            && !TextUtils.isEmpty(cmdValuesStr[1])) {
                        long uin = Utils.string2Long(cmdValuesStr[0]);
                        long ctrlfun = Utils.string2Long(cmdValuesStr[1]);

                        RemoteCtrlManager remoteCtrlManager = new RemoteCtrlManager(uin);
                        remoteCtrlManager.getResultRemoteAnalysis(ctrlfun);
                        remoteCtrlManagers.add(remoteCtrlManager);
                    }
                }
            }
        }
        // Posts only when at least one entry parsed.
        if (remoteCtrlManagers.size() > 0) {
            UserFunctionsBean userFunctionsBean = new UserFunctionsBean();
            userFunctionsBean.remoteCtrlManagers = remoteCtrlManagers;
            EventBus.getDefault().post(userFunctionsBean);
        }

    }

    /**
     * The raw payload is passed to the BLE manager on API 19 and later. Older devices only log.
     */
    private void dealPeripheralMsg(String endContent) {
        Tracer.d(THIS_FILE, "peripheral infos content = " + endContent);
        if (Build.VERSION.SDK_INT >= 19) {
            BluetoothLeManager.getInstance(BaseApplication.getContext()).dealPeripheralInfo(endContent);
        } else {
            Tracer.e(THIS_FILE, "sorry, this devcie don't support ble");
        }
    }

    /**
     * Handles a stop-SOS order from a dispatcher. A trailing comma is removed, and only a
     * seven-character payload equal to this account's uin is acted on.
     */
    private void dealStopSOS(String endContent) {
        Tracer.d(THIS_FILE, "dispatcher stop sos");
        // Example '1234567,' becomes '1234567' before the length check.
        if (endContent.endsWith(",")) {
            endContent = endContent.substring(0, endContent.length() - 1);
        }
        if (endContent.length() == 7) {
            Tracer.d(THIS_FILE, "content = " + endContent);
            Conference c = ConferencesHolder.getActivedConference();
            // PTT is stopped only if the active conference is talking and this device is sending
            // an SOS. The flag is cleared first.
            if (SipLoginAccountInfo.getUin().equals(endContent)) {
                if (c != null && c.isOnTalk() && HelperHolder.sSendingSOS) {
                    HelperHolder.sSendingSOS = false;
                    ConferencesHolder.stopPtt(BaseApplication.getContext());
                }
            }
        }
    }

    /**
     * Records are separated by ';' and need at least four fields each: field 0 is parsed as int,
     * field 1 as the id, fields 2 and 3 as text. Status 1 and the final true are fixed.
     */
    private void dealDispatcherInfo(String endContent) {
        Tracer.i(THIS_FILE, "dealDispatcherInfo content: " + endContent);
        if (TextUtils.isEmpty(endContent)) {
            return;
        }
        // Empty records and short records are skipped.
        String[] dispatcherStr = endContent.split(";");
        List<CompanyMember> dispatcherList = new ArrayList<CompanyMember>();
        if (dispatcherStr != null && dispatcherStr.length > 0) {
            for (String s : dispatcherStr) {
                if (!TextUtils.isEmpty(s)) {
                    String[] dispatcherInfo = s.split(",");
                    if (dispatcherInfo != null && dispatcherInfo.length >= 4) {
                        CompanyMember dispatcher = new CompanyMember(Utils.string2Long(dispatcherInfo[1]), dispatcherInfo[3],
                                null, dispatcherInfo[2], 1, Utils.string2Int(dispatcherInfo[0]), true);
                        dispatcherList.add(dispatcher);
                        Tracer.i(THIS_FILE, "dealDispatcherInfo DispatchMember: " + dispatcher);
                    }
                }
            }
        }
        // The list goes to the holder as type 6 even when every record was skipped.
        GroupsHodler.getInstance().updateData(6, dispatcherList);
    }
    /**
     * Removes a trailing comma and parses the rest as the result. 0 means success. The result is
     * only logged.
     */
    private void dealGetPeripheralCfgInfoResult(String endContent) {
        if (TextUtils.isEmpty(endContent))
            return;
        if (endContent.endsWith(",")) {
            endContent = endContent.substring(0, endContent.length() - 1);
        }
        // The payload must be a plain integer once the trailing comma is removed.
        int ret = Integer.parseInt(endContent);
        Tracer.d(THIS_FILE, "get peripheral infos result : " + (ret == 0 ? "successful" : "failed"));
    }

    /**
     * Same format as the peripheral info result. This one reports the outcome of a state change.
     */
    private void dealSetPeripheralStateResult(String endContent) {
        if (TextUtils.isEmpty(endContent))
            return;
        if (endContent.endsWith(",")) {
            endContent = endContent.substring(0, endContent.length() - 1);
        }
        int ret = Integer.parseInt(endContent);
        Tracer.d(THIS_FILE, "set peripheral state result : " + (ret == 0 ? "successful" : "failed"));
    }

    /**
     * 处理设置用户界面相关
     */
    private void dealSetUsersFunction(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        UserFunctionsBean userFunctionsBean = new UserFunctionsBean();
        userFunctionsBean.object = "SetUsersFunction";
        // error is 0 whenever a '0' character occurs anywhere in the payload, and 1 otherwise.
        userFunctionsBean.error = content.contains("0") ? 0 : 1;
        EventBus.getDefault().post(userFunctionsBean);
    }

    /**
     * 获取用户gps信息配置
     *
     * @param content content[uin，upTime]
     */
    private void dealGetUserGpsCfg(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Entries are split on ';'. Each entry needs a non-empty uin and upTime.
        String[] cmdStrArr = content.split(";");
        List<GpsReportBean> gpsReportBeanList = new ArrayList<GpsReportBean>();
        if (cmdStrArr != null && cmdStrArr.length > 0) {
            for (int i = 0; i < cmdStrArr.length; i++) {
                String cmdStr = cmdStrArr[i];
                if (!TextUtils.isEmpty(cmdStr)) {
                    String[] cmdValuesStr = cmdStr.split(",");
                    if (cmdValuesStr != null && cmdValuesStr.length >= 2 && !TextUtils.isEmpty(cmdValuesStr[0])
                            && !TextUtils.isEmpty(cmdValuesStr[1])) {
                        long uin = Utils.string2Long(cmdValuesStr[0]);
                        long upTime = Utils.string2Long(cmdValuesStr[1]);
                        GpsReportBean gpsReportBean = new GpsReportBean();
                        gpsReportBean.upTime = upTime;
                        gpsReportBean.uid = uin;
                        gpsReportBeanList.add(gpsReportBean);
                    }
                }
            }
        }
        // Posts nothing when no entry parsed.
        if (gpsReportBeanList.size() > 0) {
            EventBus.getDefault().post(gpsReportBeanList.get(0));
        }
    }

    /**
     * 设置用户gps上传频率返回
     */
    private void dealSetUserGpsCfg(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        GpsReportBean gpsReportBean = new GpsReportBean();
        // error is 0 when the payload contains a '0' character, and 1 otherwise.
        gpsReportBean.error = content.contains("0") ? 0 : 1;
        EventBus.getDefault().post(gpsReportBean);
    }

    /**
     * 广播消息应答
     */
    private void dealBroadcastRep(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Tracer.i(THIS_FILE, "dealBroadcastRep content: " + content);
        String[] broadcastArr = content.split(",");
        // Any other field count is dropped after logging the payload.
        if (broadcastArr != null && broadcastArr.length == 2) {
            BroadcastRetBean broadcastRetBean = new BroadcastRetBean(Utils.string2Int(broadcastArr[0]), broadcastArr[1]);
            EventBus.getDefault().post(broadcastRetBean);
        }
    }

    /**
     * Payload 'uid,changeType,userName'. Changes for other accounts are only logged.
     */
    private void dealPushUserInfoChange(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contentArr = content.split(",");
        if (contentArr != null && contentArr.length >= 3) {
            long uid = Utils.string2Long(contentArr[0]);
            int changeType = Utils.string2Int(contentArr[1]);
            String userName = contentArr[2];
            long selfUin = SipLoginAccountInfo.getUinNum();
            // Compared as numbers with the session uin, so leading zeros in the payload do not
            // matter.
            if (uid != selfUin) {
                Tracer.i(THIS_FILE, "非本机帐号，uid:" + uid + " userName: " + userName + " changeType: " + changeType);
                return;
            }

            // Type 0 renames the cached member and rewrites the stored account with it. If the
            // member is not cached, nothing happens.
            if (changeType == 0) { // 0: userName 其他:删除用户帐号
                CompanyMember companyMember = GroupsHodler.getCompanyMember(uid);
                if (companyMember != null) {
                    companyMember.setUserName(userName);

                    AccountHolder.updateLoginAccount(BaseApplication.getContext(), String.valueOf(companyMember.getUid()),
                            companyMember.getUserName(), companyMember.getUserAvatar(), companyMember.getPhone(), null,
                            null, null, null, null, null, null, null, SipLoginAccountInfo.isIsManager(),
                            SipLoginAccountInfo.getSupport_sceret(), SipLoginAccountInfo.getGet_buddy_type(), SipLoginAccountInfo.getV_enc_alg());
                }

            } else { //删除用户账号
                // Any other type means the account was removed: full logout, with user status 0
                // set before the native logout.
                ConversationsHolder.logout(BaseApplication.getContext());
                ConferencesHolder.closePttUiIfOffline();
                MediaOp.setSetUserStatus(0);
                MediaOp.logout();
                BaseApplication.getInstance().logOut();
            }

        }
    }

    /**
     * Logs out fully and logs in again. The restart is posted 200 ms later on JNIMedia_Thread.
     * getInstance here also runs initial(), so the manager exists even if it was never built.
     */
    public static void reLoginIfFrozen() {
        Tracer.i(THIS_FILE, "检测到APP被冻结，退出登录。");
        ConversationsHolder.logout(BaseApplication.getContext());
        ConferencesHolder.closePttUiIfOffline();
        MediaOp.setSetUserStatus(0);
        MediaOp.logout();

        // The wake lock is released before the account logout. Services are restarted only by the
        // delayed task.
        InitialWatcher.releaseWakeLock();
        AccountHolder.Logout(BaseApplication.getContext(), false);

        Tracer.i(THIS_FILE, "检测到APP被冻结，重新登录。");
        // The handler is set in the constructor, so this check only matters if the instance was
        // never constructed.
        if (JNIMediaManager.getInstance().mEventHandler != null) {
            JNIMediaManager.getInstance().mEventHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The login flag is set before initialServices so that service start-up sees a
                    // logged-in state.
                    AccountHolder.sIsLoginSucc = true;
                    InitialWatcher.initialServices(BaseApplication.getContext());
                }
            }, 200);

        }
    }

    /**
     * PTT提示音音量减弱
     */
    public static void decreaseRingVolume() {
        if (RemoteCtrlManager.getInstance().canSpeakStartTone() && Build.VERSION.SDK_INT >= 21) {
            PttAudioManager.getInstance().mAudioTrack.setVolume(0.3f);
        }
    }

    /**
     * PTT提示音音量还原
     */
    public static void recoveryRingVolume() {
        if (RemoteCtrlManager.getInstance().canSpeakStartTone() && Build.VERSION.SDK_INT >= 21) {
            PttAudioManager.getInstance().mAudioTrack.setVolume(1f);
        }
    }

    /**
     * 处理语音加密调整界面
     * <p/>
     * volEncryptType 1：设置语音加密 2：获取语音加密服务  3：获取语音解密秘钥
     */
    private void dealVolEncryptNotify(String content) {
        Tracer.i(THIS_FILE, "dealVolEncryptNotify content: " + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contentArr = content.split(",");
        if (contentArr != null && contentArr.length > 2) {
            int volEncryptType = Utils.string2Int(contentArr[0]);
            int gid = Utils.string2Int(contentArr[1]);
            int success = Utils.string2Int(contentArr[2]);
            VolEncryptBean volEncryptBean = new VolEncryptBean(volEncryptType, gid, success);
            ConferencesHolder conferencesHolder = ConferencesHolder.getInstance(BaseApplication.getContext());
            if (conferencesHolder != null) {
                conferencesHolder.updateVolEncryptBean(volEncryptBean);
            }
        }
    }

    /**
     * 打开录音发话
     */
    private void dealSpeakDelay() {
        PttAudioManager pttAm = PttAudioManager.getInstance();
        Tracer.i(THIS_FILE, "media： m20 startSpeaking ");
        pttAm.startSpeaking();
    }

    /**
     * 说话延时
     */
    void speakDelay() {
        if (mEventHandler != null) {
            Tracer.i(THIS_FILE, "media： send delay message DEAL_M20_OPENMIC_DELAY");
            // A zero delay still queues the start behind messages already posted to
            // JNIMedia_Thread.
            mEventHandler.sendEmptyMessageDelayed(DEAL_M20_OPENMIC_DELAY, 0);
        }
    }

    /**
     * 自定义按键
     */
    private void dealKeyFun(String content) {
        Tracer.i(THIS_FILE, "dealKeyFun content: " + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] ctrlfunStr = content.split(",");
        // Fewer than twelve fields change no key.
        if (ctrlfunStr != null && ctrlfunStr.length >= 12) {
            KeyFunManager.getInstance().updateKeyFun("sos_long", Utils.string2Int(ctrlfunStr[0]));
            KeyFunManager.getInstance().updateKeyFun("sos_short", Utils.string2Int(ctrlfunStr[1]));
            KeyFunManager.getInstance().updateKeyFun("f3_long", Utils.string2Int(ctrlfunStr[2]));
            KeyFunManager.getInstance().updateKeyFun("f3_short", Utils.string2Int(ctrlfunStr[3]));
            KeyFunManager.getInstance().updateKeyFun("f2_long", Utils.string2Int(ctrlfunStr[4]));
            KeyFunManager.getInstance().updateKeyFun("f2_short", Utils.string2Int(ctrlfunStr[5]));
            KeyFunManager.getInstance().updateKeyFun("f1_long", Utils.string2Int(ctrlfunStr[6]));
            KeyFunManager.getInstance().updateKeyFun("f1_short", Utils.string2Int(ctrlfunStr[7]));
            Utils.string2Int(ctrlfunStr[8]);
            Utils.string2Int(ctrlfunStr[9]);
            Utils.string2Int(ctrlfunStr[10]);
            Utils.string2Int(ctrlfunStr[11]);
        }
    }

    /**
     * 远程控制事件
     */
    private void dealRemoteCtrlMsg(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Example '3,SSID:<b64>,pwd:<b64>;...' uses only the part before the first ';'.
        String[] ctrlfunArrayStr = content.split(";");
        if (ctrlfunArrayStr != null && ctrlfunArrayStr.length > 0) {
            String[] ctrlfunStr = ctrlfunArrayStr[0].split(",");
            if (ctrlfunStr != null && ctrlfunStr.length > 2) {
                int level = Utils.string2Int(ctrlfunStr[0]);
                // Each credential must carry its marker and a value after ':'. A field missing
                // either leaves that credential empty.
                if (level == 3) { //连接wifi
                    String SSID = "";
                    String psw = "";
                    // The value after ':' is Base64 and is decoded to the SSID text.
                    if (!TextUtils.isEmpty(ctrlfunStr[1]) && ctrlfunStr[1].contains("SSID")) {
                        String[] wifiStrs = ctrlfunStr[1].split(":");
                        if (wifiStrs != null && wifiStrs.length >= 2) {
                            SSID = Utils.decodeBase64ToString(wifiStrs[1]);
                        }
                    }

                    if (!TextUtils.isEmpty(ctrlfunStr[2]) && ctrlfunStr[2].contains("pwd")) {
                        String[] pswStrs = ctrlfunStr[2].split(":");
                        if (pswStrs != null && pswStrs.length >= 2) {
                            psw = Utils.decodeBase64ToString(pswStrs[1]);
                        }
                    }

                    // The password is masked in the log. Only whether it is empty is shown.
                    Log.i("JNIMediaManager", "RemoteCtrlMsg SSID: " + SSID + " psw: " + (TextUtils.isEmpty(psw) ? "" : "***"));


                    // Copied into final locals so the Runnable can capture them.
                    final String finalSSID = SSID;
                    final String finalPsw = psw;
                    // The connection runs on JNIMedia_Thread. This method may be called on the
                    // native callback thread.
                    mEventHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            WifiStateReceiverManager.getInstance().forceConnectWifi(finalSSID, finalPsw);
                        }
                    });

                } else if (level == 7) { //保存自定义按键信息
                    // Fields 1 and 2 are the long-press and short-press numbers, each holding six
                    // packed values.
                    dealPushKeyFun(ctrlfunStr[1], ctrlfunStr[2]);
                }
            }
        }
    }

    /**
     * 处理推送的自定义按键信息
     */
    private void dealPushKeyFun(String longStr, String singleStr) {
        int[] longKeyArray = parseKeyFunStrToInt(longStr);
        int[] singleKeyArray = parseKeyFunStrToInt(singleStr);

        // Every value gets a trailing comma. split in dealKeyFun drops the final empty field,
        // leaving exactly twelve.
        String combinKeyFun = "";
        for (int i = 0; i < longKeyArray.length; i++) {
            combinKeyFun += longKeyArray[i] + ",";
        }
        for (int i = 0; i < singleKeyArray.length; i++) {
            combinKeyFun += singleKeyArray[i] + ",";
        }

        // dealKeyFun reads these twelve values by position.
        dealKeyFun(combinKeyFun);
    }

    /**
     * Treats the number as six 5-bit fields, lowest bits first. An empty string gives six zeros.
     */
    private int[] parseKeyFunStrToInt(String longStr) {
        int[] keyFunArray = new int[]{0, 0, 0, 0, 0, 0};
        if (TextUtils.isEmpty(longStr)) {
            return keyFunArray;
        }

        // 补齐为30位二进制，每5位表示一个按键功能
        String longBinaryStr = Long.toBinaryString(Utils.string2Long(longStr));
        // Example: 33 is '100001'. It is padded to 30 digits, the last five digits '00001' give
        // array[0] = 1, the next five give array[1] = 1, and the rest are 0.
        int binaryLength = longBinaryStr.length();
        for (int i = 0; i < 30 - binaryLength; i++) {
            longBinaryStr = "0" + longBinaryStr;
        }

        // Longer strings, such as the 64 digits of a negative value, keep only their lowest 30
        // bits.
        if (longBinaryStr.length() > 30) {
            longBinaryStr = longBinaryStr.substring(longBinaryStr.length() - 30);
        }

        // i = 5 reads bits 0 to 4 into slot 0, and i = 0 reads bits 25 to 29 into slot 5.
        for (int i = 5; i >= 0; i--) { // 高位在后
            keyFunArray[5 - i] = Integer.parseInt(longBinaryStr.substring(i * 5, (i + 1) * 5), 2);
        }

        return keyFunArray;
    }


    private void dealInGroupPlus(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String[] contents = content.split(",");
        if (contents != null && contents.length > 1) {
            GroupsHodler.getInstance().updateData(7, contents);
        }
    }

    private void dealInGroupSub(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String[] contents = content.split(",");
        if (contents != null && contents.length > 1) {
            GroupsHodler.getInstance().updateData(8, contents);
        }
    }

    /**
     * 处理强制监听组
     */
    private void dealForceListenGroup(String content) {
        String[] contents = null;
        if (!TextUtils.isEmpty(content)) {
            contents = content.split(",");
        }
        GroupsHodler.getInstance().updateForceListenList(contents);
    }

    /**
     * An empty payload passes null to the holder instead of an array.
     */
    private void dealShutGroup(String content) {
        String[] contents = null;
        if (!TextUtils.isEmpty(content)) {
            contents = content.split(",");
        }
        GroupsHodler.getInstance().updateShutGroupList(contents);
    }

    /**
     * Payload 'days,overdueFlag'. It is passed to CheckOverdueUdp with the flag first and the days
     * second.
     */
    private static void dealAccountDays(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contents = content.split(",");
        if (contents != null && contents.length >= 2) {
            int days = Utils.string2Int(contents[0]);
            int isOverDue = Utils.string2Int(contents[1]);

            // Fewer than two fields are ignored.
            CheckOverdueUdp.getInstance().rcvAccountDays(isOverDue, days);
        }
    }

    /**
     * Payload 'result,msgId,src,dst'. It ends the send-queue wait for msgId.
     */
    private void dealP2PMsgResp(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contents = content.split(",");
        if (contents != null && contents.length >= 4) {
            String result = contents[0];
            long msgId = Utils.string2Long(contents[1]);
            long srcUid = Utils.string2Long(contents[2]);
            long desUid = Utils.string2Long(contents[3]);
            // Only result '0' marks the message as sent.
            if ("0".equals(result)) { //发送成功
                SendMsgQueueManager.getInstance().handleSendMsgResult(msgId, true);
            } else {
                // Result '1' also shows a toast before the message is marked as failed. Other
                // codes fail silently.
                if ("1".equals(result)) { //1:未对外开通P2P消息功能
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_other_device_un_p2pmsg);
                }

                SendMsgQueueManager.getInstance().handleSendMsgResult(msgId, false);
            }
        }
    }

    /**
     * Needs six fields: src, dst, msgId, voice flag, time and Base64 text. The message is given
     * type 2.
     */
    private void dealPushP2PMsg(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contents = content.split(",");
        if (contents != null && contents.length >= 6) {
            long srcUid = Utils.string2Long(contents[0]);
            long desUid = Utils.string2Long(contents[1]);
            long msgId = Utils.string2Long(contents[2]);
            int volFlag = Utils.string2Int(contents[3]); // 1:有语音 0：无语音
            long msgTime = Utils.string2Long(contents[4]);
            String msgContent = Utils.decodeBase64ToString(contents[5]);
            // The target stored is always this account's uin, not the dst field.
            ChatHolder.rxUserMsgReq(new MsgItem(msgId, srcUid, SipLoginAccountInfo.getUinNum(), 2, msgTime, msgContent));
        }
    }

    /**
     * Announces waiting offline messages from srcuin. When the count is positive, a pull is posted
     * 10 seconds later on JNIMedia_Thread.
     */
    private void dealP2POffineMsgPush(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contents = content.split(",");
        if (contents != null && contents.length >= 6) {
            final long srcuin = Utils.string2Long(contents[0]);
            int curCount = Utils.string2Int(contents[1]);
            final long msgid = Utils.string2Long(contents[2]);
            int volFlag = Utils.string2Int(contents[3]); //1:有语音 0：无语音
            long msgTime = Utils.string2Long(contents[4]);
            String strContent = Utils.decodeBase64ToString(contents[5]);
            //需要拉取消息
            if (curCount > 0 ) {
                // At most 50 messages are pulled per notice, so a count of 120 pulls 50.
                final int totalCount = curCount <= 50 ? curCount : 50;

                Tracer.i(THIS_FILE, "dealP2POffineMsgPush 十秒后获取离线消息。msgid： " + msgid + " totalCount: " + totalCount);

                // The ids used by the pull are captured now and not read again when it runs.
                mEventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Tracer.i(THIS_FILE, "dealP2POffineMsgPush 开始获取离线消息。msgid： " + msgid + " totalCount；" + totalCount);
                        MediaOp.pullP2POfflineMsg(srcuin, msgid, totalCount);
                    }
                }, 10000);

            }
        }
    }

    /**
     * Each reply carries one offline message with the total count and its sequence number. Needs
     * seven fields.
     */
    private void dealPullP2POfflineMsg(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contents = content.split(",");
        if (contents != null && contents.length >= 7) {
            long srcuin = Utils.string2Long(contents[0]);
            int totalnum = Utils.string2Int(contents[1]);
            int numno = Utils.string2Int(contents[2]);
            long msgid = Utils.string2Long(contents[3]);
            int volflag = Utils.string2Int(contents[4]);
            long msgtime = Utils.string2Long(contents[5]);
            String strContent = contents[6];
            strContent = Utils.decodeBase64ToString(strContent);
            Log.i(THIS_FILE, "srcuin: " + srcuin + " total: " + totalnum + " num:" + numno + " strContent: " + strContent);
            MsgItem msgItem = new MsgItem(msgid, srcuin, SipLoginAccountInfo.getUinNum(), 2, msgtime, strContent);
            // The totals are passed with each message.
            ChatHolder.getInstance().updateOfflineMsgData(totalnum, numno, msgItem);
        }
    }

    /**
     * Payload 'uid,name' with an optional 'reqUin,reqName,flag'. Names are used as sent, unlike
     * group and member names, which are hex-decoded.
     */
    private void dealTalkerName(String content) {
        if (TextUtils.isEmpty(content))
            return;
        String[] contents = content.split(",");
        if (contents != null && contents.length >= 2) {
            long uid = Utils.string2Long(contents[0]);
            String userName = contents[1];
            final int TalkInfoIndex = 5;
            long reqUin = 0;
            String reqUserName = "";
            boolean isGal = false;

            // The optional three are read only when at least five fields exist. Flag '1' sets
            // isGal.
            if (contents.length >= TalkInfoIndex) { // 该值可能为空
                reqUin = Utils.string2Long(contents[2]);
                reqUserName = contents[3];
                isGal = "1".equals(contents[4]);
            }
            TalkerInfo talker = new TalkerInfo(uid, userName, reqUin, reqUserName, isGal);
            GroupsHodler.getInstance().updateTalkerInfo(talker);
            Log.i(THIS_FILE, talker + "");
        }

    }

    /**
     * 处理用户功能列表推送
     *
     * @param content uid,functype,uid,functype
     *                ...
     *                uid,functype
     */
    private void dealUserFunc(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Tracer.i(THIS_FILE, "dealUserFunc==" + content);
        String[] contents = content.split(",");
        if (contents.length >= 2) {
            Tracer.d(THIS_FILE, "dealUserFunc.length = " + contents.length);
            Map<Long, Long> map = null;
            // ArrayMap exists from API 19 (KITKAT). Older devices use HashMap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                map = new ArrayMap<Long, Long>();
            } else {
                map = new HashMap<Long, Long>();
            }
            // The loop stops at the first empty field.
            for (int j = 0; j < contents.length && !TextUtils.isEmpty(contents[j]); j++) {
                if (j % 2 == 0) {
                    // Pairs start at even indexes. A repeated uid keeps the last value put.
                    map.put(Long.parseLong(contents[j]), Long.parseLong(contents[j + 1]));
                }
            }
            GroupsHodler.getInstance().updateUserFuncList(map);
        }

    }

    /**
     * 好友拉去模式发生改变
     */
    private void dealPullFriendModeChange(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contents = content.split(",");

        if ( contents == null ){
            Log.i(THIS_FILE, "dealPullFriendModeChange" + "null: ");
        } else {
            Log.i(THIS_FILE, "dealPullFriendModeChange" + " size: " + contents.length);
        }


        if (contents != null && contents.length >= 1) {
            int status = Utils.string2Int(contents[0]);
            if ((status == 1) || (status == 2) || (status == 3) || (status == 4)) {
                //保存拉取模式并清除好友重新获取
                SipLoginAccountInfo.setGet_buddy_type(status);
                // Cached members are cleared so they are fetched again under the new mode, which
                // is saved just before.
                GroupsHodler.getInstance().clearMemberIfPullFriendModeChange();
            } else { //账号发送了切换公司
                //需要退出登录
                Tracer.e(THIS_FILE, "dealPullFriendModeChange change company。");

                // The flag, spoken message and logout come before the database cleanup, so call
                // details and chat history are deleted after logOut returns.
                Context context = BaseApplication.getContext();
                StringUtil.persistentPreferenceInfo(context, "isCompanyChanged", true);
                SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_account_change_company));
                ConversationsHolder.logout(context);
                BaseApplication.getInstance().logOut();

                // Both call details and all chat history are deleted for a company change.
                GroupDBOperate.getInstance(context).delAllCallDetail();
                GroupDBOperate.getInstance(context).deleteAllChatHistory();
            }
        }
    }

    /**
     * Payload 'path,value'. 0 and 1 are failure codes and are only logged. A value above 20 is a
     * duration passed to CalculVoiceTimeManager. Values 2 to 20 are ignored.
     */
    private void dealRecordFileTime(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contents = content.split(",");
        if (contents != null && contents.length >= 2) {
            // The value is parsed again for each comparison and must be a plain integer.
            if (Integer.parseInt(contents[1]) == 0) {
                Tracer.d(THIS_FILE, "recordFilePath = " + contents[0] + "recordFile 文件打开失败");
            } else if (Integer.parseInt(contents[1]) == 1) {
                Tracer.d(THIS_FILE, "recordFilePath = " + contents[0] + "recordFile 文件格式解析失败");
            }else if (Integer.parseInt(contents[1]) > 20) {
                Tracer.d(THIS_FILE, "recordFilePath = " + contents[0] + ", recordFileTime = " + contents[1]);
                CalculVoiceTimeManager.getInstance().calculVoiceTimeResult(contents[0], Utils.string2Long(contents[1]));
            }
        }
    }

    /**
     * 处理围栏显示
     */
    private void dealFenceGroup(String content) {
        FenceHodler.getInstance().updateFenceGroupInfo(content);
    }

    /**
     * 处理编码生成文件的结果
     */
    private void dealEcdStrm2F(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contents = content.split(",");
        if (contents != null && contents.length > 2) {
            int ret = Utils.string2Int(contents[0]);
            int type = Utils.string2Int(contents[1]);
            String fileName = contents[2];
            EncodePcmQueueManager.getInstance().dealStartEncodeResult(ret, type, fileName);
        }

    }

    /**
     * Logs success only when the first field is 0. Other results are not acted on.
     */
    private void dealSosCallResult(final String content) {
        String[] sosResultArray = content.split(",");
        if (sosResultArray.length > 0) {
            int sosCallResult = Integer.parseInt(sosResultArray[0]);
            if (sosCallResult == 0) {
                Tracer.i(THIS_FILE, "send sos to specific group successful");
            }
        }

    }

    /**
     * The payload is Base64 of a JSON object with string keys 'eventid' and 'eventdata'. Event 100
     * starts track collection, 201 handles dispatcher kickout, pull and SOS interrupt, 202
     * refreshes the video configuration, and 200 or other ids are ignored.
     */
    private void dealDirectPassCmd(String content) {
        Tracer.i(THIS_FILE, String.format("deal with copy string cmd: %1$s", content));

        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Decoded with the platform default charset before JSON parsing.
        byte[] byteKey = content.getBytes();
        byteKey = Base64.decodeBase64(byteKey);
        String jsonCmd = new String(byteKey);
        Tracer.i(THIS_FILE, "jsonCmd-->" + jsonCmd);
        if (!TextUtils.isEmpty(jsonCmd)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonCmd);
                String eventid = jsonObject.getString("eventid");
                String eventdata = jsonObject.getString("eventdata");

                // A missing key raises JSONException from getString. The catch below only prints
                // it, so nothing happens.
                if ("100".equals(eventid)) { // 历史轨迹
                    if (!TextUtils.isEmpty(eventdata)) {
                        // eventdata is itself a JSON string that Gson maps onto GpsTrackBean.
                        GpsTrackBean gpsTrackBean = new Gson().fromJson(eventdata, GpsTrackBean.class);
                        Tracer.i(THIS_FILE, "gps track----" + gpsTrackBean);
                        if (gpsTrackBean != null) {
                            //设置开始轨迹采集
                            MyLocationManager.sGpsTrackBean = gpsTrackBean;
                            // The bean is stored in MyLocationManager before collection starts,
                            // and its interval is passed as the time argument.
                            MyLocationManager.getInstance(BaseApplication.getContext()).dealStartCommad(MyLocationManager.OPERATION_TYPE.TRACK_GET_LOCATION, gpsTrackBean.getInterval(), false);
                        }
                    }
                } else if ("200".equals(eventid)) {
                    // 不处理
                } else if ("201".equals(eventid)) { //调度强拉，剔除，打断
                    // Kickout and pull act on the listed group. Interrupt acts only when the type
                    // is 'soscall'.
                    if (!TextUtils.isEmpty(eventdata)) {
                        ForcePullKickoutBean pullKickoutBean = new Gson().fromJson(eventdata, ForcePullKickoutBean.class);
                        Tracer.i(THIS_FILE, "pullKickoutBean===" + pullKickoutBean);
                        if (pullKickoutBean != null) {
                            // An unknown ctrlcmd, or one with missing ctrlparam, does nothing.
                            if ("kickout".equals(pullKickoutBean.getCtrlcmd())) {
                                if (pullKickoutBean.getCtrlparam() != null) {
                                    ConferencesHolder.dealForceKickoutGroup(pullKickoutBean.getCtrlparam().getGroup());
                                }
                            } else if ("pull".equals(pullKickoutBean.getCtrlcmd())) {
                                if (pullKickoutBean.getCtrlparam() != null) {
                                    ConferencesHolder.dealForcePullGroup(pullKickoutBean.getCtrlparam().getGroup());
                                }
                            } else if ("interrupt".equals(pullKickoutBean.getCtrlcmd())) {
                                if (pullKickoutBean.getCtrlparam() != null) {
                                    String interruptType = pullKickoutBean.getCtrlparam().getType();
                                    if (!TextUtils.isEmpty(interruptType) && interruptType.equals("soscall")) {
                                        HelperHolder.getInstance().interruptSos(pullKickoutBean); //发送打断指令
                                    }
                                }
                            }
                        }
                    }
                } else if ("202".equals(eventid)) { //需要更新海康威视key，用户等信息
                    // The refresh runs only when eventdata is present. Its content is not read.
                    if (!TextUtils.isEmpty(eventdata)) {
                        VideoUrlManager.getInstance(BaseApplication.getContext()).updateHikConfigInfo();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }

    /**
     * Field 0 is ret. In UDP-only mode only ret matters. Otherwise the saved HTTP or HTTPS choice
     * depends on field 2, and a CheckHttpsByUdpNetBean is posted.
     */
    private void dealCheckServerResult(final String content) {
        if ( TextUtils.isEmpty(content)) {
            return;
        }

        String[] contents = content.split(",");
        if ( contents != null){
            // ret uses the first field only.
            int ret = Utils.string2Int(contents[0]);
            // UDP-only mode posts a GETIP success when ret is 0, or a failure with code 0, and
            // returns without touching the HTTPS setting.
            if (ModelManager.onlyUseUdpNet()){
                //使用UDP登录之后只需要获取ip就可以了

                if ( ret == 0 ) { //socket端口可用
                    Tracer.i(THIS_FILE, "ip验证成功。");
                    EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.GETIP, RegisterMsg.REGISTER_STATE.SUCCEED));
                } else {
                    EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.GETIP, RegisterMsg.REGISTER_STATE.FAILURE,
                            0));
                }

                return;
            }

            // httpType stays 1 when there is no third field, and that is the value reported in the
            // bean.
            int httpType = 1;
            // With three or more fields the HTTPS setting changes only when ret is 0. A non-zero
            // ret leaves it as it was.
            if ( contents.length > 2 ){
                httpType = Utils.string2Int(contents[2]);
                if ( ret == 0){
                    if ( httpType == 1 ){
                        SPHttpeEncryptUtil.saveHttpType(BaseApplication.getContext(), false);
                    }else if ( httpType == 2 ){
                        SPHttpeEncryptUtil.saveHttpType(BaseApplication.getContext(), true);
                    }else if ( httpType == 3 ){
                        String httpIp = getUrl();
                        if(TextUtils.isEmpty(httpIp)){
                            SPHttpeEncryptUtil.saveHttpType(BaseApplication.getContext(), true);
                        } else {
                            if ( httpIp.endsWith(":80") || httpIp.endsWith(":81")){
                                SPHttpeEncryptUtil.saveHttpType(BaseApplication.getContext(), false);
                            } else{
                                SPHttpeEncryptUtil.saveHttpType(BaseApplication.getContext(), true);
                            }
                        }


                    }
                }
            } else {
                // With fewer than three fields plain HTTP is saved, whatever ret is.
                SPHttpeEncryptUtil.saveHttpType(BaseApplication.getContext(), false);
            }

            Tracer.i(THIS_FILE, "dealCheckServerResult ret: " + ret + " httpType: " + httpType  + " useHtts-->" + SPHttpeEncryptUtil.isUseHttps(BaseApplication.getContext()));
            // Posted in every non-UDP case, after the setting is saved.
            CheckHttpsByUdpNetBean bean = new CheckHttpsByUdpNetBean(ret, httpType);
            EventBus.getDefault().post(bean);
        }
    }

    /**
     * Result of a UDP login. '99,code' is a failure, '0,...' is a success, '1,...' is failure code
     * 1. A single field or any other type posts nothing.
     */
    private void dealExLoginResult(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }


        //登录失败: 返回错误代码 99, 后面内容为错误代码
        //登录成功:
        /*
        返回结果: 0,sockServer,uid,org,org_ver,org_name,...
         */


        String[] contents = content.split(",");
        // split never returns null, so the check that matters is the length test below.
        if (contents == null) {
            return;
        }

        if ( contents.length > 1) {
            String type = contents[0];
            // strContent is everything after the type, so for success it holds the fields read
            // below.
            int startIndex = content.indexOf(",") + 1;
            String strContent = content.substring(startIndex);
            Tracer.i(THIS_FILE, "dealExLoginResult type: " + type + " strContent: " + strContent);

            // Codes 1 to 4 are forwarded as they are. Any other code becomes -102.
            if ("99".equals(type)) { //异常情况处理
                String strFailed = contents[1];
                if (strFailed.equals("1")) {
                    EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN, RegisterMsg.REGISTER_STATE.FAILURE,
                            1));
                } else if (strFailed.equals("2")) {
                    EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN, RegisterMsg.REGISTER_STATE.FAILURE,
                            2));
                } else if (strFailed.equals("3")) {
                    EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN, RegisterMsg.REGISTER_STATE.FAILURE,
                            3));
                } else if (strFailed.equals("4")) {
                    EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN, RegisterMsg.REGISTER_STATE.FAILURE,
                            4));
                }else {
                    EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN, RegisterMsg.REGISTER_STATE.FAILURE,
                        -102));
                }
            } else if ("0".equals(type)) {
                // Success needs ten fields after the type: socket servers, uid, org, org version,
                // org name, bus type, power, manager flag, train, device type. Fewer fields post
                // nothing.
                String[] data = strContent.split(",");
                if (data == null || data.length < 10){
                    return;
                }
                // The socket server field may hold several hosts separated by ';'. They are saved
                // as one array.
                HostProperties.saveHostArray("SOCKET_SERVER", data[0].split(";"));


                // Several of these values are only parsed. uid, org, orgName and isManager are the
                // ones used below.
                long uid = Utils.string2Long(data[1]);
                long org = Utils.string2Long(data[2]);
                int orgVersion = Utils.string2Int(data[3]);
                String orgName = data[4];
                long busType = Utils.string2Long(data[5]);
                long userPower = Utils.string2Long(data[6]);
                boolean isManager = data[7].equals("1");
                int train = Utils.string2Int(data[8]);
                long devtype = Utils.string2Long(data[9]);
                Tracer.w(THIS_FILE, "登录成功！");

                // A login broadcast is sent before the account is stored.
                Intent intent = new Intent();
                intent.setAction("com.dfl.login");
                BaseApplication.getContext().sendBroadcast(intent);
                Tracer.w(THIS_FILE, "send broadcast: com.def.login");


                // The org id becomes the first default group.
                ConferencesHolder.updateDefGroup("" + org); //第一个默认群

                // orgName is stored in the position where dealPushUserInfoChange passes the user
                // name, and org in the sixth argument.
                AccountHolder.updateLoginAccount(BaseApplication.getContext(), "" + uid, orgName,
                        null, "", "" + org, null,
                        null, null, null, null, null,
                        null, isManager, true, 0, 1, 1);

                // The success event is posted last, so subscribers see the stored account and
                // default group.
                EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN, RegisterMsg.REGISTER_STATE.SUCCEED));


            } else if ("1".equals(type)) {
                // Type 1 is reported as login failure code 1, the same as '99,1'.
                EventBus.getDefault().post(new RegisterMsg(RegisterMsg.REGISTER_TYPE.LOGIN, RegisterMsg.REGISTER_STATE.FAILURE,
                        1));
            }
        }
    }

    /**
     * Result of a UDP update query: ret, size, url, version, install type, check code, then a
     * numeric field. A GetNewVersionGson is always posted.
     */
    private void dealQueryNewApp(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // 返回结果 : 0, size, url, version, installtype, checkcode, ...
        String[] contents = content.split(",");
        if (contents == null || contents.length <= 0) {
            return;
        }

        // When ret is not 0, or there are fewer than seven fields, the posted object keeps its
        // default, unfilled fields.
        int ret = Utils.string2Int(contents[0]);
        GetNewVersionGson getNewVersionGson = new GetNewVersionGson();
        if ( ret != 0 ) {
            Tracer.i(THIS_FILE, "dealQueryNewApp no new version.");
        } else {
            if (contents.length >= 7) {
                String size = contents[1];
                String url = contents[2];
                String version = contents[3];
                String instalType = contents[4];
                String checkcode = contents[5];
                Utils.string2Long(contents[6]);
                getNewVersionGson.url = url;
                // The version string fills both versionCode and versionName. The description is
                // set empty.
                getNewVersionGson.versionCode = version;
                getNewVersionGson.versionName = version;
                getNewVersionGson.size = size;
                getNewVersionGson.checkCode = checkcode;
                getNewVersionGson.desc = "";
                getNewVersionGson.installType = instalType;
            }

            Tracer.i(THIS_FILE, "GetNewVersionGson: " + getNewVersionGson);
        }

        // Subscribers receive an object in every case and must check whether it was filled.
        EventBus.getDefault().post(getNewVersionGson);

    }

    /**
     * Five fields: ret, file_size, exist_size, trans_id, file_flag. The callback takes trans_id
     * before the two sizes.
     */
    private static void dealUdpDlFileResult(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // 返回结果 : ret, file_size, exist_size, trans_id,file_flag
        String[] contents = content.split(",");
        if (contents == null || contents.length < 5) {
            return;
        }

        int ret = Utils.string2Int(contents[0]);
        long file_size = Utils.string2Long(contents[1]);
        long exist_size = Utils.string2Long(contents[2]);
        long trans_id = Utils.string2Long(contents[3]);
        String file_flag = contents[4];
        // Built and dispatched on the native callback thread.
        DownloadCallback callback = new DownloadCallback(ret, trans_id, file_size, exist_size, file_flag);
        DownloadManagerUdp.getInstance().dispatchDownloadResult(callback);
    }

    /**
     * Same five-field layout as the download result. It goes to the upload manager.
     */
    private static void dealUdpUploadResult(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // 返回结果 : ret, file_size, exist_size, trans_id, file_flag
        String[] contents = content.split(",");
        if (contents == null || contents.length < 5) {
            return;
        }

        int ret = Utils.string2Int(contents[0]);
        long file_size = Utils.string2Long(contents[1]);
        long exist_size = Utils.string2Long(contents[2]);
        long trans_id = Utils.string2Long(contents[3]);
        String file_flag = contents[4];
        // Argument order matches DownloadCallback: ret, trans_id, file_size, exist_size,
        // file_flag.
        UploadCallback callback = new UploadCallback(ret, trans_id, file_size, exist_size, file_flag);
        UploadManagerUdp.getInstance().dispatchUploadResult(callback);
    }

    /**
     * Finds the host used to pick HTTP or HTTPS. A manually entered host is used first, then a
     * saved host that passes Utils.isIP. Otherwise the host is taken from the first UpdateHost
     * entry. Returns null when none of these applies.
     */
    private String getUrl() {
        // A manual host is returned as typed, without the port checks below.
        if(SetHostActivity.mInputHost != null) { //手动设置ip，不用想其他的了
            return SetHostActivity.mInputHost;
        } else {
            String saveUrl = null;
            String loadHost = HostProperties.getInstance(BaseApplication.getContext()).loadHost(true);
            Tracer.i(THIS_FILE, "getUrl saveHost: " + loadHost);
            // A saved host is used only when it is non-empty and passes Utils.isIP.
            if (loadHost != null && !"".equals(loadHost) && Utils.isIP(loadHost)) {
                saveUrl =loadHost;
            } else {
                String updateUrl = HostProperties.getHostArray("UpdateHost")[0];
                if (updateUrl.startsWith("http://")){
                    String endHostStr = updateUrl.substring("http://".length());
                    String host = endHostStr.substring(0, endHostStr.indexOf("/"));
                    if (!host.contains(":")){
                        host += ":80";
                    }
                    Tracer.i(THIS_FILE, "getUrl endHostStr: " + endHostStr + " host: " + host + " len: " + "http://".length());
                    // The derived host is saved, so the next call takes the saved-host branch if
                    // it passes Utils.isIP.
                    HostProperties.getInstance(BaseApplication.getContext()).saveHost(host);
                    saveUrl = host;
                }
            }
            return saveUrl;

        }
    }

    /**
     * 处理M系列机型获取区域总数返回的事件
     */
    public void dealReqZoneSum(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Tracer.i(THIS_FILE, "dealReqZoneSum 收到查询区域总数的结果，content: " + content);
        String[] channelArr = content.split(",");
        if (channelArr != null && channelArr.length > 0) {
            int zoneSum = Utils.string2Int(channelArr[0]);
            // The count is both stored and passed to updateZoneSum, in that order.
            DmrHolders.getInstance(BaseApplication.getContext()).setZoneSum(zoneSum);
            DmrHolders.getInstance(BaseApplication.getContext()).updateZoneSum(zoneSum);
            // Requested only after the zone count is stored, so the next reply finds it set.
            MediaOp.reqChSum(); // 获取信道的总数
        }
    }

    /**
     * Stores the channel count and asks for every channel. Each ReadCh reply delivers one channel,
     * and loadDbChannels compares its number against the count to find the last one.
     */
    public void dealReqChSum(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Tracer.i(THIS_FILE, "dealReqChSum 收到查询信道总数的结果，content: " + content);
        String[] channelArr = content.split(",");
        if (channelArr != null && channelArr.length > 0) {
            int chSum = Utils.string2Int(channelArr[0]);
            DmrHolders.getInstance(BaseApplication.getContext()).updateZoneChSum(chSum);
            // Must follow updateZoneChSum, since the last-channel check uses the stored count.
            DmrHolders.getInstance(BaseApplication.getContext()).reqAllChInfo(); // 获取所有信道信息
        }
    }

    /**
     * Reports the radio's current zone and channel. Needs two fields.
     */
    public void dealReqZoneCh(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Tracer.i(THIS_FILE, "dealReqZoneCh 收到查询区域和信道编号的结果，content: " + content
                + "curZone: " + DmrHolders.getCurZone() + " curCh: " + DmrHolders.getCurChannelId());
        String [] zone_ch = content.split(",");
        // When no default channels are loaded yet, the zone changed, or there is no current
        // channel, the full chain is restarted with reqZoneSum after the update.
        if ( zone_ch != null && zone_ch.length > 1) {
            int zoneValue = Utils.string2Int(zone_ch[0]);
            int chValue = Utils.string2Int(zone_ch[1]);
            DmrHolders dmrHolders = DmrHolders.getInstance(BaseApplication.getContext());
            // 需要设置区域信道
            if ( dmrHolders == null || dmrHolders.getDefZoneChannelList().size() <= 0 // 还没有设置过
                || DmrHolders.getCurZone() != zoneValue // 需要设置为新的
                || DmrHolders.getCurChannelId() == DmrHolders.INVALID_ID
            ){
                // The zone and channel are recorded before the chain restarts, with false as the
                // last argument.
                DmrHolders.getInstance(BaseApplication.getContext()).updateZoneCh(zoneValue, chValue, false);
                MediaOp.reqZoneSum(); // 获取区域总数
            } else { // 信道刷新
                // Otherwise only the current zone and channel are refreshed.
                DmrHolders.getInstance(BaseApplication.getContext()).updateZoneCh(zoneValue, chValue, false);
            }
        }
    }

    /**
     * 设置区域信道命令返回，
     * 如果设置区域信道为65535，说明这里设置的是区域名称
     * 如果是正常的信道值，则可以按照默认区域信道处理方式处理
     */
    public void dealSetZoneCh(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Tracer.i(THIS_FILE, "dealSetZoneCh 收到设置区域和信道号的结果，content: " + content);
        String [] zone_ch = content.split(",");
        if ( zone_ch != null && zone_ch.length > 1) {
            int zoneValue = Utils.string2Int(zone_ch[0]);
            int chValue = Utils.string2Int(zone_ch[1]);
            // Any other zone is a normal default-zone switch and updates the current zone and
            // channel.
            if ( zoneValue == DmrHolders.CUST_ZONE ){ // 设置了区域名称
                MediaOp.readSoftCh(1);
            } else {
                // 切换默认区域信道，成功
                DmrHolders.getInstance(BaseApplication.getContext()).updateZoneCh(zoneValue, chValue, false);
            }
        }
    }

    /**
     * 读取信道信息，zone_value = 65535 表示自定义信道
     */
    public void dealReadCh(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Tracer.i(THIS_FILE, "dealReadCh 收到读信道信息的结果，content: " + content);
        String [] channelContent = content.split(",");
        if ( channelContent != null && channelContent.length > 2 ){
            int zoneValue = Utils.string2Int(channelContent[0]);
            int chValue = Utils.string2Int(channelContent[1]);
            int chType = Utils.string2Int(channelContent[2]);
            // Example: type 1 with ten fields is rejected. Type 2 with five fields is accepted.
            if (channelContent.length < (chType == 0 ? 16 : (chType == 1 ? 11 : 5))) {
                return;
            }
            long chGroup = Utils.string2Long(channelContent[3]);
            long chUser = Utils.string2Long(channelContent[4]);


            DmrChannel dmrChannel = null;
            // Each channel's key is 'zone_channel' and its name 'CH' plus the number. Example:
            // zone 1, channel 3 gives key '1_3' and name 'CH3'.
            if( chType == 0 ){
                int chAttr = Utils.string2Int(channelContent[5]);
                int chEmerg = Utils.string2Int(channelContent[6]);
                int chRecv = Utils.string2Int(channelContent[7]);
                int chTran = Utils.string2Int(channelContent[8]);
                int chDown = Utils.string2Int(channelContent[9]);
                int chAuth = Utils.string2Int(channelContent[10]);
                int chEncry = Utils.string2Int(channelContent[11]);
                int chEncryKey = Utils.string2Int(channelContent[12]);
                int chMaxTran = Utils.string2Int(channelContent[13]);
                int chPwrLevel = Utils.string2Int(channelContent[14]);
                int chPwrHigh = Utils.string2Int(channelContent[15]);

                dmrChannel = new DmrChannel(zoneValue + "_" + chValue, zoneValue, "CH" + chValue, chValue, chType,
                        chGroup, chUser, chAttr, chEmerg, chRecv, chTran, chDown, chAuth, chEncry, chEncryKey,
                        0, 0, "", chMaxTran, chPwrLevel, chPwrHigh);

            } else if( chType == 1 ){
                // Type 1 fills the site fields and zeroes the type-0 attributes. netId is kept as
                // text.
                int brandId = Utils.string2Int(channelContent[5]);
                int siteId = Utils.string2Int(channelContent[6]);
                String netId = channelContent[7];
                int areaId = Utils.string2Int(channelContent[8]);
                int slotId = Utils.string2Int(channelContent[9]);
                int chAreaStart = Utils.string2Int(channelContent[10]);

                dmrChannel = new DmrChannel(zoneValue + "_" + chValue, zoneValue, "CH" + chValue, chValue, chType,
                        chGroup, chUser, 0, 0, 0, 0, 0, 0, 0, 0, brandId, siteId, netId,
                        areaId, slotId, chAreaStart);
            } else{
                // Any other type sets sIsCluster and builds a channel with every attribute zeroed
                // and netId '0'.
                DmrHolders.sIsCluster = true;
                dmrChannel = new DmrChannel(zoneValue + "_" + chValue, zoneValue, "CH" + chValue, chValue, chType,
                        chGroup, chUser, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "0", 0, 0, 0);
            }

            Context context = BaseApplication.getContext();
            // Channels in CUST_ZONE are skipped here. Custom channels come from the database in
            // loadDbChannels.
            if( zoneValue != DmrHolders.CUST_ZONE ){ // 正常读取信道
                DmrHolders.getInstance(context).updateChannel(dmrChannel);
                // Called for every stored channel. It only acts on the last one.
                loadDbChannels(chValue, context);
            }
        }
    }

    /**
     * Runs only when chValue equals the stored channel count, which treats that channel as the
     * last one read. It then loads custom channels saved in the database.
     */
    private void loadDbChannels(int chValue, Context context) {
        // Assumes channels are numbered from 1 up to the count, so the highest number arrives
        // last.
        if (chValue == DmrHolders.getInstance(context).getChSum()) { //如果是最后一次信道读回，需要去读取用户自定义的信道
            Tracer.i(THIS_FILE, "dealReadCh 信道信息获取完成，开始同步自定义信道。chValue: " + chValue);
            List<DmrChannel> dbChannelList = GroupDBOperate.getInstance(context).getDmrChannelList(DmrHolders.CUST_ZONE);
            if (dbChannelList != null && dbChannelList.size() > 0) {
                DmrChannel lastDmrCh = null;
                // The channel used before the last exit is identified by its channel number.
                int lastChValue = SPDmrUtils.loadLastDmrCh();

                DmrRadioInfo radioInfo = DmrHolders.getInstance(context).getRadioInfo();
                for (DmrChannel dmrChannel : dbChannelList) {
                    Tracer.i(THIS_FILE, "dealReadCh 将数据库保存的自定义信道加载到内存。chValue: " + chValue);
                    boolean isSupportFre = false;
                    // Both frequencies must be in the radio's range. Without radio info, this test
                    // fails.
                    if ( radioInfo != null
                            && radioInfo.freqInRange("" + dmrChannel.txFreq )
                            && radioInfo.freqInRange("" + dmrChannel.rxFreq )) {   //频率，一般电台
                        isSupportFre = true;
                    }

                    // A channel is kept if it is in range or both of its frequencies are positive.
                    // Otherwise it is deleted from the database below.
                    if ( isSupportFre || (dmrChannel.txFreq > 0 && dmrChannel.rxFreq > 0) ){ // 支持的频率，集群等特殊频率，可以直接添加
                        // Only kept channels can be restored as the last one used.
                        if (lastChValue == dmrChannel.chValue) { //当前是上一个要使用的值
                            lastDmrCh = dmrChannel;
                        }
                        DmrHolders.getInstance(context).addCustChannel(false, dmrChannel);

                    } else { //不支持的频率，需要在数据库中删除掉该自定义信道信息
                        // Deleted by key, so the next start does not try to load it again.
                        GroupDBOperate.getInstance(context).delChannelByKey(dmrChannel.key);
                    }
                }


                // The last custom channel is restored only when the saved zone is CUST_ZONE and
                // that channel was kept.
                int lastDmrZone = SPDmrUtils.loadLastDmrZone();
                if ( lastDmrZone == DmrHolders.CUST_ZONE
                        && lastDmrCh != null){ // 上一次退出前使用的是自定义信道，需要重新设置回去
                    // The channel is written to the radio first, then made current with true as
                    // the last argument.
                    MediaOp.writeSoftCh(lastDmrCh);
                    DmrHolders.getInstance(BaseApplication.getContext()).updateZoneCh(lastDmrCh.zoneValue, lastDmrCh.chValue, true);
                }


            }
        }
    }


    public void dealChInc(final String content) {

    }

    public void dealChDec(final String content) {

    }

    /**
     * Maps a payload containing 'connected' or 'disconnect' to a DmrStatus for the holder. Other
     * text is ignored.
     */
    public void dealDmrStatus(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Substring tests, checked in this order. The first match decides.
        if (content.contains("connected")) {
            DmrHolders.getInstance(BaseApplication.getContext()).updateDmrStatus(new DmrStatus("connected"));
        } else if (content.contains("disconnect")) {
            DmrHolders.getInstance(BaseApplication.getContext()).updateDmrStatus(new DmrStatus("disconnect"));
        }

    }

    /**
     * 改变电台后，需要清除自定义信道
     */
    public void dealDmrRadioInfo(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] dataArray = content.split(",");
        if (dataArray != null && dataArray.length > 5){
            String version = dataArray[0];
            String sn = dataArray[1];
            String mac = dataArray[2];
            String chip = dataArray[3];
            String mfg_date = dataArray[4];
            int hw_version= Utils.string2Int(dataArray[5]);

            DmrRadioInfo dmrRadioInfo = new DmrRadioInfo(
                    version, sn, mac, chip, mfg_date, hw_version
            );

            // An empty saved serial means no radio was recorded before.
            String oldSn = SPDmrUtils.loadRadioSN();
            Tracer.i(THIS_FILE, "机器信息，radioInfo: " + dmrRadioInfo + " oldSn: " + oldSn);
            // Custom-zone channels are deleted and the last zone is reset to 0, so loadDbChannels
            // will not restore a custom channel from an earlier radio.
            if( TextUtils.isEmpty(oldSn) ){ //首次插入电台，需要清理掉数据库
                GroupDBOperate.getInstance(BaseApplication.getContext()).delChannelByZone(DmrHolders.CUST_ZONE);
                SPDmrUtils.saveLastDmrZone(0);
            } else if ( !oldSn.equals(sn) ) {
                Tracer.i(THIS_FILE, "dealDmrRadioInfo 与上一台机器的sn不一样，说明更换了moto车台。");
                GroupDBOperate.getInstance(BaseApplication.getContext()).delChannelByZone(DmrHolders.CUST_ZONE);
                SPDmrUtils.saveLastDmrZone(0);
            }

            // The serial is saved every time, so the next report compares against this radio.
            SPDmrUtils.saveRadioSN(sn);

            // Radio info is set after the cleanup. loadDbChannels uses it for frequency range
            // checks.
            DmrHolders.getInstance(BaseApplication.getContext()).setRadioInfo(dmrRadioInfo);
        }
    }

    /**
     * Handles only status 6 with an active conference. Actions 1 and 2 may start PoC PTT, and
     * actions 3 and 7 end it. Needs four fields.
     */
    public void dealDmrCall(final String content){
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] dataArray = content.split(",");
        if (dataArray != null && dataArray.length > 3) {
            int status = Utils.string2Int(dataArray[0]); // 触发有效的PTT状态
            int action = Utils.string2Int(dataArray[1]); // PTT键触发的状态 {1: 起始 2: 正在说 3: 结束 4: 静默 5: 失败 6: 单呼}
            // Any other status is ignored, as is a call with no active conference.
            if( status == 6 ){

                Conference conference = ConferencesHolder.getActivedConference();
                if( conference != null ){
                    if ( action == 1 || action == 2 ){ //开始按下
                        Tracer.i(THIS_FILE, "dealDmrCall dmr start ptt.poc status: " + conference.getTalkStatus() + " sDmrPttDown: " + DmrHolders.sDmrPttDown);
                        if (conference.isTalkIdle() || conference.isTalking()) { //当前组空闲，或者是话者
                            // Nothing happens unless gateway transmit is enabled and sDmrPttDown
                            // is false.
                            if ( !SPSettingsUtils.loadGatewayTransmit() || DmrHolders.sDmrPttDown ){ //防止多次触发Ptt按下
                                return;
                            }

                            // Field 3 is the target group. Field 4 is optional and defaults to
                            // '0'.
                            String hotppt2gid = dataArray[3];
                            String txdev2uin = dataArray.length > 4 ? dataArray[4] : "0";
                            boolean isGatewayTransfer = true;
                            // Both fields '0' means this is not a gateway transfer. Example
                            // '6,1,x,500' gives target '500' and a gateway transfer.
                            if ("0".equals(hotppt2gid) && "0".equals(txdev2uin)){
                                isGatewayTransfer = false;
                            }

                            // The call info is stored before the talk target is set and PTT
                            // starts.
                            DmrCallInfo dmrCallInfo = new DmrCallInfo(0, hotppt2gid, isGatewayTransfer);
                            DmrHolders.getInstance(BaseApplication.getContext()).setDmrCallInfo(dmrCallInfo);

                            //设置呼叫号码
                            if (isGatewayTransfer) {
                                // The gateway target is set before startPtt. A non-gateway call
                                // sets '0'.
                                MediaOp.setGateWayTalkSet(hotppt2gid);
                            } else {
                                MediaOp.setGateWayTalkSet("0");
                            }
                            // Marks the PoC PTT as started by this path, so the end branch knows
                            // to stop it.
                            DmrHolders.sPocPttDown = true;
                            ConferencesHolder.startPtt(BaseApplication.getContext(), 0, "0");
                        } else {
                            Tracer.i(THIS_FILE, "dealDmrCall poc is busy.");
                        }
                    } else if ( action == 3 || action == 7) { // 结束
                        Tracer.i(THIS_FILE, "dealDmrCall dmr end ptt.");
                        // sDmrPttDown is cleared on every end action, even when PoC was not
                        // talking.
                        DmrHolders.sDmrPttDown = false;

                        // PTT is stopped if PoC is talking or this path started it. sPocPttDown is
                        // cleared first.
                        if ( conference.isTalking() || DmrHolders.sPocPttDown) {
                            DmrHolders.sPocPttDown = false;
                            ConferencesHolder.stopPtt(BaseApplication.getContext());
                        } else{
                            Tracer.i(THIS_FILE, "dealDmrCall poc is not talking.");
                        }

                    }
                }


            }

        }

    }

}
