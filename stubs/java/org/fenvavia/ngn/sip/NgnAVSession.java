// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. An audio/video call. Its SIGNALLING is real: each state change comes
// from StandInSipServer (the far end) on the main looper and is broadcast as the stack does, with
// NgnInviteEventArgs.ACTION_INVITE_EVENT (args under NgnEventArgs.EXTRA_EMBEDDED, response code as
// the int extra "sipCode"), a NgnMediaPluginEventArgs STARTED_OK once connected, and a
// P2pCallStateBean on EventBus when a full-duplex call starts or ends. Its MEDIA is not: no audio
// is captured, no video is sent or rendered. A session with video hands its camera side to the
// app's NgnProxyVideoProducer2 (its preview opens the camera), which the session starts at the
// default video size and rate (MediaSessionMgr) once connected and stops when the call ends; the
// remote video view stays empty.
package org.fenvavia.ngn.sip;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordatia.iconvnet.duplex.util.BusinessUtil;

import de.greenrobot.event.EventBus;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnInviteEventArgs;
import org.fenvavia.ngn.events.NgnInviteEventTypes;
import org.fenvavia.ngn.events.NgnMediaPluginEventArgs;
import org.fenvavia.ngn.events.NgnMediaPluginEventTypes;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.media.NgnProxyAudioProducer;
import org.fenvavia.ngn.media.NgnProxyVideoProducer2;
import org.fenvavia.ngn.model.NgnDeviceInfo;
import org.fenvavia.ngn.utils.NgnObservableHashMap;
import org.fenvavia.ngn.utils.NgnStringUtils;
import org.fenvavia.ngn.utils.NgnUriUtils;
import org.fenvavia.ngn.utils.P2pCallStateBean;
import org.fenvavia.tinyWRAP.MediaSessionMgr;
import org.fenvavia.tinyWRAP.ProxyVideoProducer;
import org.fenvavia.tinyWRAP.QoS;
import org.fenvavia.tinyWRAP.SipStack;
import org.fenvavia.tinyWRAP.tmedia_pref_video_size_t;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NgnAVSession extends NgnInviteSession {

    private static final NgnObservableHashMap<Long, NgnAVSession> sSessions = new NgnObservableHashMap<>();

    /** Why the call is made; set by the caller before makeCall. */
    public NgnInviteEventTypes emEventType;
    /** The number the user dialled or was called from, as shown. */
    public String remoteName;

    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final NgnDeviceInfo mRemoteDeviceInfo = new NgnDeviceInfo();
    private Context mContext;
    private boolean mLocalHold;
    private boolean mSpeakerOn;
    private boolean mMute;
    private boolean mSendingVideo = true;
    private boolean mActiveCancel;
    private long mStartTime;
    private View mConsumerView;
    /** The camera side of a session with video (null without video), and what it sends once connected. */
    private final ProxyVideoProducer mVideoProducer;
    private final NgnProxyVideoProducer2 mVideoProducerProxy;
    private QoS mQoSVideo;

    private NgnAVSession(NgnMediaType mediaType, InviteState state, String remotePartyUri) {
        super(mediaType);
        mState = state;
        mRemotePartyUri = remotePartyUri;
        boolean video = mediaType == NgnMediaType.Video || mediaType == NgnMediaType.AudioVideo;
        mVideoProducer = video ? new ProxyVideoProducer() : null;
        mVideoProducerProxy = video ? new NgnProxyVideoProducer2(BigInteger.valueOf(mId), mVideoProducer) : null;
        synchronized (sSessions) {
            sSessions.put(mId, this);
        }
    }

    public static NgnAVSession createOutgoingSession(SipStack sipStack, NgnMediaType mediaType) {
        return new NgnAVSession(mediaType, InviteState.NONE, null);
    }

    /**
     * An INVITE from the server: the session is created ringing, with the event type that the
     * INVITE marks (null for a plain call), and INCOMING is broadcast.
     */
    static NgnAVSession createIncomingSession(String remotePartyUri, NgnMediaType mediaType, NgnInviteEventTypes eventType) {
        NgnAVSession session = new NgnAVSession(mediaType, InviteState.INCOMING, remotePartyUri);
        session.remoteName = NgnUriUtils.getUserName(remotePartyUri);
        session.emEventType = eventType;
        session.broadcast(NgnInviteEventTypes.INCOMING, 0, "Incoming call");
        return session;
    }

    public static NgnObservableHashMap<Long, NgnAVSession> getSessions() {
        return sSessions;
    }

    public static NgnAVSession getSession(long id) {
        synchronized (sSessions) {
            return sSessions.get(id);
        }
    }

    private static List<NgnAVSession> copySessions() {
        synchronized (sSessions) {
            return new ArrayList<>(sSessions.values());
        }
    }

    /** A call set up or being set up by this side (dialled, ringing or connected). */
    private boolean isActiveCall() {
        return mState == InviteState.INPROGRESS || mState == InviteState.REMOTE_RINGING
                || mState == InviteState.EARLY_MEDIA || mState == InviteState.INCALL;
    }

    private boolean isLive() {
        return mState != InviteState.TERMINATING && mState != InviteState.TERMINATED;
    }

    public static NgnAVSession getFirstActiveCall() {
        return getFirstActiveCallAndNot(-1);
    }

    public static NgnAVSession getFirstActiveCallAndNot(long id) {
        for (NgnAVSession session : copySessions()) {
            if (session.mId != id && session.isActiveCall()) {
                return session;
            }
        }
        return null;
    }

    public static boolean hasActiveSession() {
        for (NgnAVSession session : copySessions()) {
            if (session.isLive()) {
                return true;
            }
        }
        return false;
    }

    /** Whether a full-duplex call (any call but a PTT group one) is ringing or going on. */
    public static boolean hasP2pCall() {
        for (NgnAVSession session : copySessions()) {
            if (session.isLive() && !session.ismIsPttCall()) {
                return true;
            }
        }
        return false;
    }

    public static void hangupAllCall() {
        for (NgnAVSession session : copySessions()) {
            session.hangUpCall();
        }
    }

    /** The session type by the remote number, as the app numbers its sessions (BusinessUtil). */
    public int getSessionType() {
        return BusinessUtil.getSessionType(NgnStringUtils.parseLong(NgnUriUtils.getUserName(mRemotePartyUri), 0), mMediaType);
    }

    public boolean ismIsPttCall() {
        int type = getSessionType();
        return type == BusinessUtil.TYPE_AUDIO_PTT || type == BusinessUtil.TYPE_VIDEO_PTT;
    }

    public String getRemotePartyDisplayName() {
        return NgnUriUtils.getDisplayName(mRemotePartyUri);
    }

    public void setContext(Context context) {
        mContext = context;
        if (mVideoProducerProxy != null) {
            mVideoProducerProxy.setContext(context);
        }
    }

    /** Sessions stay in the session map until they end, so no count is kept (incRef and decRef). */
    public void incRef() {
    }

    public void decRef() {
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    Map<String, String> getHeaders() {
        return mHeaders;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public NgnDeviceInfo getRemoteDeviceInfo() {
        return mRemoteDeviceInfo;
    }

    public boolean makeCall(String remoteUri) {
        if (mState != InviteState.NONE) {
            return false;
        }
        mRemotePartyUri = remoteUri;
        mState = InviteState.INPROGRESS;
        broadcast(NgnInviteEventTypes.INPROGRESS, 100, "Trying");
        StandInSipServer.invite(this);
        return true;
    }

    public boolean acceptCall() {
        if (mState != InviteState.INCOMING) {
            return false;
        }
        StandInSipServer.answer(this);
        return true;
    }

    public boolean hangUpCall() {
        if (!isLive()) {
            return false;
        }
        mState = InviteState.TERMINATING;
        StandInSipServer.bye(this);
        return true;
    }

    public void setIsActiveCancel(boolean activeCancel) {
        mActiveCancel = activeCancel;
    }

    boolean isActiveCancel() {
        return mActiveCancel;
    }

    public boolean setLocalHold(boolean hold) {
        if (mState != InviteState.INCALL) {
            return false;
        }
        mLocalHold = hold;
        return true;
    }

    public boolean isLocalHeld() {
        return mLocalHold;
    }

    public void setSpeakerphoneOn(boolean speakerOn) {
        mSpeakerOn = speakerOn;
        NgnApplication.getAudioManager().setSpeakerphoneOn(speakerOn);
    }

    public void setSpeakerphoneOn(boolean speakerOn, boolean force) {
        setSpeakerphoneOn(speakerOn);
    }

    public boolean isSpeakerOn() {
        return mSpeakerOn;
    }

    /** Mutes the microphone of the call; no audio is captured here, so only the state is kept. */
    public boolean setOnMute(boolean mute) {
        mMute = mute;
        return true;
    }

    public boolean isOnMute() {
        return mMute;
    }

    public void setSendingVideo(boolean sendingVideo) {
        mSendingVideo = sendingVideo;
    }

    public boolean isSendingVideo() {
        return mSendingVideo;
    }

    public void setIsLandScape(boolean landScape) {
        if (mVideoProducerProxy != null) {
            mVideoProducerProxy.setIsLandScape(landScape);
        }
    }

    public void setRotation(int rotation) {
        if (mVideoProducerProxy != null) {
            mVideoProducerProxy.setRotation(rotation);
        }
    }

    /** SIP INFO inside the call; the server accepts it. */
    public boolean sendInfo(String content, String contentType) {
        return mState == InviteState.INCALL;
    }

    /** A call notify ("key=value" lines) inside the call; the server accepts it. */
    public boolean sendCallNotify(String content) {
        return mState == InviteState.INCALL;
    }

    /** The remote video view: an empty view, as no frames are rendered. */
    public View startVideoConsumerPreview() {
        if (mConsumerView == null) {
            mConsumerView = new View(context());
        }
        return mConsumerView;
    }

    /** The local camera view of the video producer; null without video. */
    public View startVideoProducerPreview() {
        return mVideoProducerProxy != null ? mVideoProducerProxy.startPreview(context()) : null;
    }

    /** The video sent, as set up when the call connected; null before or without video. */
    public QoS getQoSVideo() {
        return mQoSVideo;
    }

    private Context context() {
        return mContext != null ? mContext : NgnApplication.getContext();
    }

    // --- responses of the far end, run on the main looper by StandInSipServer ---

    void onRinging() {
        if (mState != InviteState.INPROGRESS) {
            return;
        }
        mState = InviteState.REMOTE_RINGING;
        broadcast(NgnInviteEventTypes.RINGING, 180, "Ringing");
    }

    void onConnected() {
        if (mState != InviteState.REMOTE_RINGING && mState != InviteState.INCOMING) {
            return;
        }
        mState = InviteState.INCALL;
        mStartTime = System.currentTimeMillis();
        if (mVideoProducer != null) {
            tmedia_pref_video_size_t size = MediaSessionMgr.defaultsGetPrefVideoSize();
            mQoSVideo = new QoS(size.width, size.height, MediaSessionMgr.defaultsGetVideoFps(),
                    MediaSessionMgr.defaultsGetBandwidthVideoUploadMax());
            mVideoProducer.start(size.width, size.height, mQoSVideo.getVideoOutAvgFps());
        }
        broadcast(NgnInviteEventTypes.CONNECTED, 0, "In call");
        Intent intent = new Intent(NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT);
        intent.putExtra(NgnMediaPluginEventArgs.EXTRA_EMBEDDED,
                new NgnMediaPluginEventArgs(mId, mMediaType, NgnMediaPluginEventTypes.STARTED_OK));
        NgnApplication.getContext().sendBroadcast(intent);
        if (!ismIsPttCall()) {
            NgnProxyAudioProducer.sSipVideoLockMic = true;
        }
        EventBus.getDefault().post(new P2pCallStateBean());
    }

    /** Ends the session (sipCode 0 for a normal end) and drops it once the event is out. */
    void onTerminated(int sipCode, String phrase) {
        if (mState == InviteState.TERMINATED) {
            return;
        }
        mState = InviteState.TERMINATED;
        if (mVideoProducer != null) {
            mVideoProducer.stop();
        }
        broadcast(NgnInviteEventTypes.TERMINATED, sipCode, phrase);
        StandInSipServer.post(new Runnable() {
            @Override
            public void run() {
                synchronized (sSessions) {
                    sSessions.remove(mId);
                }
            }
        });
        EventBus.getDefault().post(new P2pCallStateBean());
    }

    private void broadcast(NgnInviteEventTypes type, int sipCode, String phrase) {
        Intent intent = new Intent(NgnInviteEventArgs.ACTION_INVITE_EVENT);
        intent.putExtra(NgnInviteEventArgs.EXTRA_EMBEDDED, new NgnInviteEventArgs(mId, type, mMediaType, phrase));
        if (sipCode != 0) {
            intent.putExtra(NgnInviteEventArgs.EXTRA_SIPCODE, sipCode);
        }
        NgnApplication.getContext().sendBroadcast(intent);
    }
}
