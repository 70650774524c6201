/*
 * Starts outgoing SIP audio and video calls and adjusts the active call. callDispatcher resolves a
 * dispatcher number when none is given and hands off to callByVideoMonitor; call serves ordinary
 * calls from a member bean; urgentCall places SOS calls. Each entry point first runs its own mix
 * of checks on shared global state: the busy flags in GlobalDefine, the "IS_ON_LINE" preference,
 * network and registration. Only after these checks does it build the session in a fixed order:
 * create the outgoing NgnAVSession, set headers and the remote URI, put one other active call on
 * hold, start the call screen with the session id, then set remoteName and call makeCall. The
 * remaining helpers hold or resume the first active call and send an audio-only notify.
 */
package com.lordatia.iconvnet.duplex.util;

import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.duplex.AvActivity;
import com.lordatia.iconvnet.duplex.AvReadyActivity;
import com.lordatia.iconvnet.duplex.Engine;
import com.lordatia.iconvnet.duplex.SipLoginManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.prevenloss.activity.PrevenLossHomeActivity;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import java.util.List;
import java.util.Map;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnInviteEventTypes;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.services.INgnSipService;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.sip.NgnSipSession;
import org.fenvavia.ngn.utils.NgnUriUtils;

public class SipCallUtil {

    private static final String TAG = "SipCallUtil";

    public static void callDispatcher(String sipNum, NgnMediaType mediaType) {
        Tracer.e(TAG, "callDispatcher 创建会话--- num:" + sipNum + " mediaType: " + mediaType);
        // The busy flags are checked before any login or network check, so an ongoing video or
        // audio-monitoring session blocks the call without any relogin attempt.
        if (GlobalDefine.sIsVideoShowing) {
            Tracer.d("SipCallUtil", "video call in process, please try again later");
            ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_video_call_in_process);
            return;
        }

        if (GlobalDefine.sIsAudioCallng) {
            Tracer.d("SipCallUtil", "audio listening, please try again later");
            ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_audio_monitoring);
            return;
        }

        // The flag defaults to true when unset. When it is false the call is not placed at all:
        // the user is warned, a login request starts only if the network is up, and the user has
        // to try again.
        if (!NgnApplication.getPreferencesUtils().getBoolean("IS_ON_LINE", true)) {
            ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getResources().getString(R.string.str_warn_sip_relogin));
            if (ConnectionMonitor.isNetWorkConnected())
                SipLoginManager.getInstance(BaseApplication.getContext()).startRequest();
        } else {
            if (!ConnectionMonitor.isNetWorkConnected()) {
                ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_network_error);
            } else if (!Engine.getInstance().getSipService().isRegistered() && !NgnApplication.useOffNetwork()) {
                ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.union_connecting_service);
            } else {
                if (TextUtils.isEmpty(sipNum)) {
                    //判断是否设置默认查看视频的调度员
                    String dispatcherNum = null;
                    //由uid去查找会话
                    CompanyMember defaultMember = GroupsHodler.getCompanyMember(SPSettingsUtils.loadVideoUpdloadDefaultMember());
                    Map<Long, String> userSipList = GroupsHodler.getInstance().getUserSipList();
                    if (defaultMember != null) {
                        dispatcherNum = defaultMember.getPhone();
                        if (userSipList != null && userSipList.containsKey(defaultMember.getUid())) {
                            dispatcherNum = userSipList.get(defaultMember.getUid());
                        }
                    } else {
                        // Without a default member, the first dispatcher in the list is used, with
                        // the same uid-to-SIP override.
                        List<CompanyMember> dispatcherList = GroupsHodler.getDispatcherList();
                        if (dispatcherList != null && dispatcherList.size() > 0) {
                            dispatcherNum = dispatcherList.get(0).getPhone();
                            if (userSipList != null && userSipList.containsKey(dispatcherList.get(0).getUid())) {
                                dispatcherNum = userSipList.get(dispatcherList.get(0).getUid());
                            }
                        }
                    }
                    // When no number was found, a fresh dispatcher list is requested so that a
                    // later attempt can find one, and this call stops here.
                    if (dispatcherNum == null) {
                        MediaOp.requestDispatcherList();
                        Tracer.i(TAG, "调度员账号为空。呼叫失败");
                        ToastUtils.getInstance(BaseApplication.getContext())
                                .showToast(
                                        BaseApplication.getContext().getResources().getString(R.string.str_pls_add_dispatcher)
                                );
                        return;
                    }
                    // An empty sessionUserNumber is passed, so the call screen gets "" under
                    // "session_user_number".
                    callByVideoMonitor(dispatcherNum, mediaType, "");
                } else {
                    callByVideoMonitor(sipNum, mediaType, "");
                }
            }
        }
    }


    /**
     * remoteMemberBean must not be null, since its fields are read before any check.
     */
    public static void call(RemoteSipMemberBean remoteMemberBean) {
        String sipNum = remoteMemberBean.getSipNum();  //sip号码
        NgnMediaType mediaType = remoteMemberBean.getType(); //呼叫类型

        // When the AV UI is hidden, the bean goes to AvReadyActivity and none of the checks below
        // run for this attempt.
        if (AvActivity.sHideVideoAudioUi) {
            AvReadyActivity.launchActivity(BaseApplication.getContext(), remoteMemberBean);
            return;
        }

        Log.e(TAG, "CallUtils 创建会话--- num:" + sipNum + " mediaType: " + mediaType);
        if (GlobalDefine.sIsVideoShowing) {
            Tracer.d("SipCallUtil", "video call in process, please try again later");
            ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_video_call_in_process);
            return;
        }

        if (GlobalDefine.sIsAudioCallng) {
            Tracer.d("SipCallUtil", "audio listening, please try again later");
            ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_audio_monitoring);
            return;
        }

        if (!NgnApplication.getPreferencesUtils().getBoolean("IS_ON_LINE", true)) {
            ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getResources().getString(R.string.str_warn_sip_relogin));
            if (ConnectionMonitor.isNetWorkConnected())
                SipLoginManager.getInstance(BaseApplication.getContext()).startRequest();
        } else {
            // The video-call feature switch is read only once the online flag is true. When it is
            // off, both a toast and a function-disabled warning are shown.
            if (!ModelManager.isSupportVideoCall()) {
                //func: video call fun disable
                ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_fun_video_call_disable);

                ConferencesHolder.warnFunctionDisable(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.str_fun_video_call_disable));
                Tracer.w("SipCallUtil", "后台设置不允许视频呼叫功能，请稍后重试。");
                return;
            }

            /** 不能呼叫自己 **/
            if (SipLoginAccountInfo.getPhone() != null && SipLoginAccountInfo.getPhone().equalsIgnoreCase(sipNum)) {
                ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.union_can_not_call_self);

            } else if (!ConnectionMonitor.isNetWorkConnected()) {
                ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_network_error);

            } else if (mediaType == NgnMediaType.AudioVideo
                    && NgnApplication.disableVideo()) {

            } else {
                // A number made only of whitespace counts as empty.
                if (TextUtils.isEmpty(sipNum) || sipNum.trim().length() <= 0) {
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.union_null_number);
                } else {
                    Engine myEngine = Engine.getInstance();

                    // The codec depends only on the length of the number string: 5 or 13
                    // characters select Opus, e.g. "20001"; any other length selects G.722.1, e.g.
                    // the 4-digit video meeting number "9500". The codec is set before the
                    // registration check, so it stays changed even if the call is refused there.
                    if (sipNum.length() == 5 || sipNum.length() == 13)
                        myEngine.setCodecOpus();
                    else
                        myEngine.setCodecG7221();

                    INgnSipService sipService = myEngine.getSipService();

                    if (!sipService.isRegistered() && !NgnApplication.useOffNetwork()) {
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.union_connecting_service);
                        return;
                    }
                    myEngine.getConfigurationService();

                    // 拼装目标URL
                    final String validUri = NgnUriUtils.makeValidSipUri(sipNum);
                    // If makeValidSipUri returns null, the raw number is used as the target as it
                    // is.
                    String targetUri = validUri == null ? sipNum : validUri;

                    final NgnAVSession avSession = NgnAVSession.createOutgoingSession(sipService.getSipStack(), mediaType);

                    avSession.setRemotePartyUri(targetUri);
                    avSession.setContext(BaseApplication.getContext());
                    // Takes a reference on the new session; urgentCall and callByVideoMonitor do
                    // not do this.
                    avSession.incRef();
                    // 只暂停一个呼叫
                    NgnAVSession currentAVAndNotSession = NgnAVSession.getFirstActiveCallAndNot(avSession.getId());
                    if (currentAVAndNotSession != null) {
                        Log.d("CallUtil", "pause active call " + currentAVAndNotSession.remoteName + "  and make new call");
                        currentAVAndNotSession.setLocalHold(true);
                    }

                    // 启动视频呼叫界面
                    if (ModelManager.isPrevenLossPhone()) {
                        Intent prevenLossHomeIntent = new Intent(BaseApplication.getContext(), PrevenLossHomeActivity.class);
                        prevenLossHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        prevenLossHomeIntent.putExtra("extra_session_id", Long.toString(avSession.getId()));
                        BaseApplication.getContext().startActivity(prevenLossHomeIntent);

                    } else {
                        Intent avIntent = new Intent(BaseApplication.getContext(), AvActivity.class);
                        avIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        avIntent.putExtra("session_id", Long.toString(avSession.getId()));
                        BaseApplication.getContext().startActivity(avIntent);
                    }

                    // remoteName holds the raw number, not the SIP URI, and is set only after the
                    // screen has been asked to start.
                    avSession.remoteName = sipNum;
                    avSession.makeCall(targetUri);

                }
            }
        }
    }

    /**
     * Runs fewer checks than call: there are no busy-flag, online-flag or feature checks and no
     * codec choice. Registration is always required, even in off-network mode, and errors are
     * shown with a plain Toast.
     */
    public static void urgentCall(String sipNum, NgnMediaType mediaType, boolean isMandown) {
        if (NgnApplication.getUserNumber() != null
                && NgnApplication.getUserNumber().equalsIgnoreCase(sipNum)) {
            Toast.makeText(
                    NgnApplication.getContext(),
                    NgnApplication.getContext().getString(
                            R.string.union_can_not_call_self),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (mediaType == NgnMediaType.AudioVideo && NgnApplication.disableVideo()) {
            return;
        }

        if (!ConnectionMonitor.isNetWorkConnected()) {
            Toast.makeText(NgnApplication.getContext(),
                    R.string.union_net_cannot_use,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(sipNum) || sipNum.trim().length() <= 0) {
            Toast.makeText(NgnApplication.getContext(),
                    R.string.union_null_number,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Engine myEngine = Engine.getInstance();

        INgnSipService sipService = myEngine.getSipService();
        if (!sipService.isRegistered()) {
            Toast.makeText(NgnApplication.getContext(),
                    R.string.union_connecting_service,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        myEngine.getConfigurationService();

        // 拼装目标URL
        final String validUri = NgnUriUtils.makeValidSipUri(sipNum);
        String targetUri = validUri == null ? sipNum : validUri;

        final NgnAVSession avSession = NgnAVSession.createOutgoingSession(sipService.getSipStack(), mediaType);
        // The SOS event type is set on the session, and the Call-Info value tells a man-down call
        // apart from an ordinary SOS call.
        avSession.emEventType = NgnInviteEventTypes.CALLTYPE_SOS_VIDEO_UPLOAD;
        if (isMandown) {
            avSession.addHeader("Call-Info", "sos_mandown_call=yes");
        } else {
            avSession.addHeader("Call-Info", "soscall=yes");
        }
        avSession.setRemotePartyUri(targetUri);

        // 只暂停一个呼叫
        NgnAVSession currentAVAndNotSession = NgnAVSession
                .getFirstActiveCallAndNot(avSession.getId());
        if (currentAVAndNotSession != null) {
            Log.d("CallUtil", "pause active call " + currentAVAndNotSession.remoteName + "  and make new call");
            currentAVAndNotSession.setLocalHold(true);
        }

        // 启动视频呼叫界面
        final Intent avIntent = new Intent(NgnApplication.getContext(), AvActivity.class);
        avIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        avIntent.putExtra("session_id", Long.toString(avSession.getId()));
        NgnApplication.getContext().startActivity(avIntent);

        avSession.remoteName = sipNum;
        avSession.makeCall(targetUri);

    }

    /**
     * sipNum must not be null, since trim is called on it directly. Empty input, a registration
     * state other than CONNECTED, and a disabled audio-video call all return without any message.
     */
    public static void callByVideoMonitor(
            final String sipNum, NgnMediaType mediaType, String sessionUserNumber
    ) {
        if (NgnApplication.getUserNumber() != null && NgnApplication.getUserNumber().equalsIgnoreCase(sipNum)) {
            Toast.makeText(NgnApplication.getContext(), NgnApplication.getContext().getString(R.string.union_can_not_call_self), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mediaType == NgnMediaType.AudioVideo
                && NgnApplication.disableVideo()) {
            return;
        }
        if (sipNum.trim().length() <= 0
                || Engine.getInstance().getSipService().getRegistrationState() != NgnSipSession.ConnectionState.CONNECTED) {
            return;
        }

        Engine myEngine = Engine.getInstance();
        if (sipNum.length() == 5 || sipNum.length() == 13) {
            Engine.getInstance().setCodecOpus();
        } else {
            Engine.getInstance().setCodecG7221();
        }
        INgnSipService sipService = myEngine.getSipService();
        myEngine.getConfigurationService();
        // 拼装目标URL
        final String validUri = NgnUriUtils.makeValidSipUri(sipNum);
        String targetUri = validUri == null ? sipNum : validUri;
        final NgnAVSession avSession = NgnAVSession.createOutgoingSession(
                sipService.getSipStack(), mediaType);
        // This call is marked as a video-return call in two ways: by the Call-Info header and by
        // the event type set just below.
        avSession.addHeader("Call-Info", "videoreturn");
        avSession.setRemotePartyUri(targetUri);

        // 设置EventType
        avSession.emEventType = NgnInviteEventTypes.CALLTYPE_VIDEORETURN;

        if (NgnApplication.isYLT2())
            NgnApplication.YLT2UsbCameraControl(1);

        // 只暂停一个呼叫
        NgnAVSession currentAVAndNotSession = NgnAVSession
                .getFirstActiveCallAndNot(avSession.getId());
        if (currentAVAndNotSession != null) {
            currentAVAndNotSession.setLocalHold(true);
        }

        if (ModelManager.isPrevenLossPhone()) {
            Intent prevenLossHomeIntent = new Intent(NgnApplication.getContext(), PrevenLossHomeActivity.class);
            // Both screens receive sessionUserNumber under "session_user_number", next to their
            // own session id key.
            prevenLossHomeIntent.putExtra("extra_session_id", Long.toString(avSession.getId()));
            prevenLossHomeIntent.putExtra("session_user_number", sessionUserNumber);
            prevenLossHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NgnApplication.getContext().startActivity(prevenLossHomeIntent);

        } else {
            // 启动视频呼叫界面
            Intent avIntent = new Intent(NgnApplication.getContext(), AvActivity.class);
            avIntent.putExtra("session_id", Long.toString(avSession.getId()));
            avIntent.putExtra("session_user_number", sessionUserNumber);
            avIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NgnApplication.getContext().startActivity(avIntent);
        }

        avSession.remoteName = sipNum;
        avSession.makeCall(targetUri);
    }

    /**
     * 说明：切换活动的呼叫的语音模式
     */
    public static void changeActiveCallAudioMode(boolean isSpeakerOn) {
        // Acts only on the first active call and does nothing when there is none. Speaker on holds
        // the call before switching to MODE_NORMAL; speaker off enters MODE_IN_COMMUNICATION
        // before resuming it, so audio comes back in communication mode.
        NgnAVSession mSession = NgnAVSession.getFirstActiveCall();
        if (mSession != null) {
            Tracer.d("SipCallUtil", "current audio mode " + NgnApplication.getAudioManager().getMode());
            if (isSpeakerOn) {
                mSession.setLocalHold(true);
                NgnApplication.getAudioManager().setMode(AudioManager.MODE_NORMAL);
            } else {
                NgnApplication.getAudioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
                mSession.setLocalHold(false);
            }
        }
    }

    /**
     * 说明：恢复当前通话
     */
    public static void resumeActiveCall() {
        // Takes the call off local hold; nothing happens when no call is active.
        NgnAVSession mSession = NgnAVSession.getFirstActiveCall();
        if (mSession != null) {
            Tracer.d("SipCallUtil", "pause active call " + mSession.remoteName);
            mSession.setLocalHold(false);
        }
    }

    //接收端的请求启用音频模式。
    public static void requestAudioOnly(NgnAVSession avSession, boolean isAudioOnly) {
        // Builds two key=value lines joined by CRLF, e.g. true gives
        // "notify_action=audio_only\r\nnotify_params=1" and false gives notify_params=0. avSession
        // must not be null.
        String audioOnlyNotify = "notify_action" + "=" + "audio_only" + "\r\n"
                + "notify_params" + "=" + (isAudioOnly ? "1" : "0");
        avSession.sendCallNotify(audioOnlyNotify);
    }

}
