package com.lordatia.iconvnet.global;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Base64;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.RemoteSetSosBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.CachedMsgDirector;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatSession;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichText;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.http.pojo.SOSLinkageGson;
import com.lordatia.iconvnet.http.session.GetSosLinkageSession;
import com.lordatia.iconvnet.http.session.ReportSosSession;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * SOS广播管理类：接收来自 http 和 .so 发送来的广播，更新 SOS 广播的配置信息
 * <br/>The manager of SOS setting.
 *
 */
public class SOSConfigManager {

    /** Log tag */
    private static final String TAG = "SOSConfigManager";
    /** The group id the last SOS group message was sent to. */
    public static long sSendGroupSosMsgGid = 0L;
    /** To get the sos linkage message from the server */
    private static final int HANDLER_INITIAL = 1;
    /** Update the sos setting manager. */
    private static final int HANDLER_UPDATE_CONFIG = 2;
    /** Update the sos sence device setting. */
    private static final int HANDLER_UPDATE_REMOTE_SOS_SET = 3;
    /**
     * Lazily created by getInstance and cleared by deInit, so a later getInstance builds a fresh
     * manager with default settings.
     */
    private static SOSConfigManager sInstance;
    /**
     * Created on the thread that constructs the manager, so every config update and the SMS send
     * run on that thread's looper, one at a time.
     */
    private EventHandler mHandler;
    private Context mContext;

    private String mSmsPhone = "";
    /** Continue send the tone of sos by the device. */
    private boolean mSendSosToneEnable = true;
    private boolean mSendEmail = false;
    private boolean mSendGroupMsg = false;
    /** Continue receive the tone of sos on the machine. */
    private boolean mRcvSosToneEnable = true;
    /**
     * Call mode 1 uses the POC group id and group name, mode 2 uses mCallPhone; any other mode
     * clears both of them.
     */
    private int mSosCallMode = 1;
    /**
     * 0 and -1 both mean no group set: getPocSosGid then falls back to its default, and a group
     * SOS message goes to the active conference.
     */
    private long mPocSosGid = 0L;
    private String mSosGroupName = "";
    private String mCallPhone = "";
    private boolean mSendSosVideo = true;

    /**
     * Add the construction of the event handler.
     *
     * @param c  Application context
     */
    private SOSConfigManager(Context c) {
        mContext = c;
        mHandler = new EventHandler();
    }

    /**
     * To initialize the class of the sos manager.
     *
     * @param context The application context
     * @return  The instance of the sos manager.
     */
    public static SOSConfigManager getInstance(Context context) {
        // This check is not synchronized, so getInstance must be called from a single thread or
        // two instances may be built.
        if (sInstance == null) {
            sInstance = new SOSConfigManager(context);
        }
        return sInstance;
    }

    /**
     * To initialize the sos manager and register it on the event bus.
     */
    public static void init(Context c) {
        // A null context falls back to the application context, so the singleton never holds a
        // null context.
        Context context = (c == null) ? BaseApplication.getContext() : c;
        getInstance(context).initial();
    }

    /**
     * To register the manager on the event bus for the sos linkage messages.
     */
    public void initial() {
        // Unregistering before registering keeps a repeated init from registering twice and
        // getting each linkage event twice.
        EventBus.getDefault().unregister(this, SOSLinkageGson.class);
        EventBus.getDefault().register(this, SOSLinkageGson.class);
    }

    /**
     * Get the message of the sos linkage.
     */
    public void getSosLinkageMessage() {
        Message msg = Message.obtain();
        msg.what = HANDLER_INITIAL;
        if (mHandler != null) {
            // Only posts a message; the HTTP request itself is scheduled from the handler, 20 ms
            // later.
            mHandler.sendMessageDelayed(msg, 20);
        }
    }

    /**
     * The callback function of the eventbus.
     *
     * @param gson The http message.
     */
    public void onEvent(SOSLinkageGson gson) {
        Tracer.d(TAG,"get SOS linkage message:" + gson);
        if (mHandler != null) {
            // The event may arrive on any thread, so the update is passed to the handler and
            // applied on the manager's own thread.
            mHandler.obtainMessage(HANDLER_UPDATE_CONFIG, gson).sendToTarget();
        }
    }

    /**
     * To deal with the information of the sos remote sets.
     *
     * @param bean The remote set instruction
     */
    public void dealSosRemoteSet(RemoteSetSosBean bean) {
        // A null bean throws here, on the caller's thread, before anything is queued.
        Tracer.d(TAG,"get SOS remote set:" + bean.toString());
        if (mHandler != null) {
            mHandler.obtainMessage(HANDLER_UPDATE_REMOTE_SOS_SET, bean).sendToTarget();
        }
    }

    /**
     * To release the manager instance.
     */
    public static void deInit() {
        if (sInstance != null) {
            sInstance.deInitial();
            // Cleared after deInitial so that a later init or getInstance builds a new manager and
            // registers it again.
            sInstance = null;
        }
    }

    /**
     * To unregister from the event bus and drop pending remote set messages.
     */
    private void deInitial() {
        EventBus.getDefault().unregister(this, SOSLinkageGson.class);
        // Only pending remote-set messages are removed; queued linkage requests, HTTP updates and
        // SMS posts still run.
        mHandler.removeMessages(HANDLER_UPDATE_REMOTE_SOS_SET);
    }

    /**
     * To apply the sos configuration received from the native layer.
     */
    private void dealConfigBean(RemoteSetSosBean bean) {
        Tracer.i(TAG, "set the sos configuration information by .so ： " + bean.toString());
        mSosCallMode = bean.getSosCallMode();
        mSmsPhone = bean.getSmsPhone();
        // The send tone can only be on in call mode 1, whatever the bean says.
        mSendSosToneEnable = mSosCallMode == 1 && bean.isSendSosToneEnable();
        mSendEmail = bean.needSendEmail();
        mSendGroupMsg = bean.needSendGroupMsg();
        mRcvSosToneEnable = bean.isRcvSosToneEnable();
        // String.valueOf of a long is never empty, so this always takes getPocSosGid() and the -1
        // branch never runs.
        long gidLong = TextUtils.isEmpty(String.valueOf(bean.getPocSosGid())) ? -1L : bean.getPocSosGid();
        // Other modes store 0 here, while the HTTP path stores -1; both count as no group.
        mPocSosGid = mSosCallMode != 1 ? 0L : gidLong;
        mSosGroupName = mSosCallMode == 1 ? bean.getSosGroupName() : "";
        mCallPhone = mSosCallMode == 2 ? bean.getCallPhone() : "";
        mSendSosVideo = bean.needSendSosVideo();

        // 保存提示音设置
        SPSettingsUtils.saveSendSosTone(mSendSosToneEnable);
        SPSettingsUtils.saveRecSosTone(mRcvSosToneEnable);

        // 提示音设置，使之立刻生效
        MediaOp.setAllToneToJni();
    }

    /**
     * To apply the sos configuration received by http.
     */
    private void dealConfigGson(SOSLinkageGson gson) {
        Tracer.i(TAG,"set the sos configuration information by http");
        // On error no field changes and nothing is saved; the last settings stay in effect.
        if (gson.error == 0) {
            SOSLinkageGson.AlarmType type = gson.getData();
            if (type != null) {

                mSosCallMode = type.voicesos;
                // Unlike dealConfigBean, this path leaves mSosGroupName unchanged and does not tie
                // the send tone to call mode 1.
                mPocSosGid = mSosCallMode == 1 ? type.pocgroup : -1L;
                mCallPhone = mSosCallMode == 2 ? type.callphone : "";
                mSendSosVideo = type.videosos == 1;

                mSmsPhone = type.sendsms;
                mSendEmail = type.sendmail == 1;
                mSendSosToneEnable = type.alarm == 1;
                mSendGroupMsg = type.groupmsg == 1;
                mRcvSosToneEnable = type.alert == 1;

            }
            // Runs even when getData() is null, saving and re-applying the tone flags already
            // held.
            SPSettingsUtils.saveSendSosTone(mSendSosToneEnable);
            SPSettingsUtils.saveRecSosTone(mRcvSosToneEnable);
            MediaOp.setAllToneToJni();
        } else {
            Tracer.w(TAG,"Get sos linkage information failed ---- ret:" + gson.getErrStr());
        }
    }

    /**
     * To send the sos message by sms, email or as a group message.
     */
    public void sendSosMessage(double latitude, double longitude, String address) {
        String userName = SipLoginAccountInfo.getUserName();
        String timeStamp = Utils.timeFormat();
        // Types 1, 3, 4 and 5 have their own label; any other value is labelled as a test.
        final int type = HelperHolder.getInstance().mSosType;
        if (mContext != null) {
            // 获取SOS类型名称
            String typeName = (type == 1) ? mContext.getString(R.string.str_sos_type_group)
                    : (type == 4) ? mContext.getString(R.string.str_sos_type_man_down)
                            : (type == 5) ? mContext.getString(R.string.str_sos_type_static)
                                    : (type == 3) ? mContext.getString(R.string.str_sos_type_bt)
                                            : mContext.getString(R.string.str_sos_type_test);
            final StringBuilder sb = new StringBuilder();
            sb.append(mContext.getString(R.string.str_sos_call_user_name)).append(userName);
            sb.append("\n").append(mContext.getString(R.string.str_sos_call_time)).append(timeStamp);
            sb.append("\n").append(mContext.getString(R.string.str_sos_call_address)).append(address);
            sb.append("\n").append(mContext.getString(R.string.str_sos_call_type)).append(typeName);
            // 发送短信
            if (!TextUtils.isEmpty(mSmsPhone)) {
                try {
                    if (PermissionManager.hasPermission(mContext, Manifest.permission.SEND_SMS)) {

                        // Posted to the handler, so the SMS is sent after this method returns,
                        // with mSmsPhone as it is at that time.
                        mHandler.post(() -> {
                            SmsManager smsManager = SmsManager.getDefault();
                            if(null != smsManager) {
                                // divideMessage splits text too long for one SMS, so the whole
                                // report can go out as a multipart message.
                                ArrayList<String> parts = smsManager.divideMessage(sb.toString());
                                if(null != parts && parts.size() > 0) {
                                    try {
                                        smsManager.sendMultipartTextMessage(mSmsPhone, null, parts, null, null);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                else {
                                    Tracer.e(TAG, "message parts is null");
                                }
                            }
                            else {
                                Tracer.e(TAG, "smsManager is null");
                            }
                        });
                    }
                    else
                        Tracer.d(TAG, "Do not have send sms permission.");
                } catch (Exception ex) {
                    Tracer.i(TAG, "send sos sms failed -->" + mSmsPhone + ", " + sb.toString());
                    ex.printStackTrace();
                }
            }
            // 发送邮件
            if (mSendEmail) {
                ReportSosSession session = new ReportSosSession(mContext, String.valueOf(SipLoginAccountInfo.getUinNum()), type, latitude, longitude, address);
                SimpleHttpSchedualer.ansycSchedual(mContext, session);
            }
            // 发送到公共组
            if (mSendGroupMsg) {

                String sendText = sb.toString();
                // The 850 limit applies to this Base64 length; for example, 600 bytes of text give
                // 800 characters and pass, 640 bytes give 854 and fail.
                String base64Msg = Base64.encodeToString(sendText.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
                Tracer.d(TAG, "sendText length = " + sendText.length() + "," + sendText + "\nbase64Msg length = " + base64Msg.length() + "," + base64Msg);
                if (base64Msg.length() > 850) { // 最大字节数为850
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(mContext.getResources().getString(R.string.str_content_too_long));
                    // Returning here skips only the group message; the SMS and email above have
                    // already been started.
                    return;
                }
                // Gid 0 or -1 means no SOS group is configured, so the message goes to the
                // currently active conference.
                sSendGroupSosMsgGid = (mPocSosGid == 0L || mPocSosGid == -1L) ? ConferencesHolder.getActivedConferenceID() : mPocSosGid;
                // Must run after sSendGroupSosMsgGid is set, since the chat session target is read
                // from it.
                updateChatSession();

                final ChatItem item = new ChatItem(RTMsgDirection.OUTGOING, null, sSendGroupSosMsgGid, new ContentRichText(sb.toString()));
                Tracer.d(TAG, "item == null ??" + item);
                CachedMsgDirector.dispatchActivedMessage(mContext, item);

            }
        }
    }

    /**
     * 设置当前会话为SOS群组会话
     */
    private void updateChatSession() {
        ChatSession.setChat_type(ChatActivity.TYPE_GROUP);
        ChatSession.setUserId(SipLoginAccountInfo.getUinNum());
        ChatSession.setTargetId(sSendGroupSosMsgGid);
    }

    /** @return  To query whether playing the tone of sos. */
    public boolean getSendSosToneEnable() {
        return mSendSosToneEnable;
    }

    /** @return  To query whether receive the tone of sos at the machine. */
    public boolean getRcvSosToneEnable() {
        return mRcvSosToneEnable;
    }

    /** @return  To query the mode of sos call. */
    public int getSosCallMode() {
        return mSosCallMode;
    }

    /**
     * 获取一键呼gid.
     *
     * @param defaultId 当获取一键呼gid为0时候的替代值
     * @return the gid to SOS call
     */
    public long getPocSosGid(long defaultId) {
        // Only 0 triggers the default; a stored -1 is returned as it is.
        return mPocSosGid != 0 ? mPocSosGid : defaultId;
    }

    /** @return  To query the name of sos group. */
    public String getSosGroupName() {
        return mSosGroupName;
    }

    /** @return  To query the callPhone of sos group. */
    public String getCallPhone() {
        return mCallPhone;
    }

    /** @return  To query whether send the video of sos. */
    public boolean getVideoSos() {
        return mSendSosVideo;
    }

    /**
     * The handler of some message callback.
     * <br/>HANDLER_INITIAL:            Send the message to get the sos linkage message from the server
     * <br/>HANDLER_UPDATE_CONFIG:      To initial the sos setting manager
     * <br/>HANDLER_UPDATE_REMOTE_SOS_SET   Update the setting of the sos sense device toolkit
     * @see #HANDLER_INITIAL
     * @see #HANDLER_UPDATE_CONFIG
     * @see #HANDLER_UPDATE_REMOTE_SOS_SET
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_INITIAL:
                    // No request is made without a context.
                    if (mContext != null) {
                        Tracer.d(TAG, "get sos linkage request");
                        GetSosLinkageSession session = new GetSosLinkageSession(mContext, SipLoginAccountInfo.getPhone());
                        SimpleHttpSchedualer.ansycSchedual(mContext, session);
                    }
                    break;
                case HANDLER_UPDATE_CONFIG:
                    SOSLinkageGson gson = (SOSLinkageGson) msg.obj;
                    dealConfigGson(gson);
                    break;
                case HANDLER_UPDATE_REMOTE_SOS_SET:
                    RemoteSetSosBean bean = (RemoteSetSosBean) msg.obj;
                    dealConfigBean(bean);
                    break;
            }
        }
    }
}
