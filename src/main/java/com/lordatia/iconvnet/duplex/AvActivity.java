package com.lordatia.iconvnet.duplex;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.duplex.eventbus.SessionConnectedEvent;
import com.lordatia.iconvnet.duplex.eventbus.SessionTerminatedEvent;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.utils.Utils;

import org.fenvavia.ngn.events.NgnInviteEventTypes;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.sip.NgnInviteSession;
import org.fenvavia.tinyWRAP.QoS;

import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * The SIP call screen of one audio/video session ("session_id"): who is called, the call state
 * and time, answer (incoming) and hang up (the back key too); an audio call has hands-free and
 * mute, a video call shows the local and remote video and the video sent. A dispatcher's
 * monitoring call is answered at once. It closes when the session ends.
 */
public class AvActivity extends FullScreenActivity {

    /**
     * True while a call screen was left (stopped) with its call still going on.
     */
    public static boolean sHideVideoAudioUi = false;

    private NgnAVSession mAVSession;
    private boolean mIsVideoCall;
    private TextView mTvInfo;
    private TextView mTvTime;
    private View mBtnAnswer;
    private ImageButton mBtnHandsfree;
    private final Handler mTimeHandler = new Handler();
    private long mConnectedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAVSession = NgnAVSession.getSession(Utils.string2Long(getIntent().getStringExtra("session_id")));
        if (mAVSession == null) {
            finish();
            return;
        }
        mIsVideoCall = mAVSession.getMediaType() == NgnMediaType.AudioVideo || mAVSession.getMediaType() == NgnMediaType.Video;
        String userNumber = getIntent().getStringExtra("session_user_number");
        String remoteName = mAVSession.remoteName != null ? mAVSession.remoteName : mAVSession.getRemotePartyDisplayName();
        if (mIsVideoCall) {
            // a dispatcher watching this terminal, own video to the dispatcher, or a video call
            if (mAVSession.emEventType == NgnInviteEventTypes.CALLTYPE_VIDEOMONITOR_AUTOANSWER) {
                setContentView(R.layout.activity_video_be_monitored_call);
            } else if (mAVSession.emEventType == NgnInviteEventTypes.CALLTYPE_VIDEORETURN
                    || mAVSession.emEventType == NgnInviteEventTypes.CALLTYPE_SOS_VIDEO_UPLOAD) {
                setContentView(R.layout.activity_video_monitor_call);
            } else {
                setContentView(R.layout.activity_video_call);
            }
            ((TextView) findViewById(R.id.video_call_number)).setText(userNumber != null && !userNumber.isEmpty() ? userNumber : remoteName);
            mTvInfo = (TextView) findViewById(R.id.video_call_info);
            mTvTime = (TextView) findViewById(R.id.video_call_time);
            mBtnAnswer = findViewById(R.id.video_call_speak_bt);
            GlobalDefine.sIsVideoShowing = true;
        } else {
            setContentView(R.layout.activity_audio_call);
            ((TextView) findViewById(R.id.audio_call_number)).setText(userNumber != null && !userNumber.isEmpty() ? userNumber : remoteName);
            mTvInfo = (TextView) findViewById(R.id.audio_call_info);
            mTvTime = (TextView) findViewById(R.id.audio_call_time);
            mBtnAnswer = findViewById(R.id.audio_call_speak_bt);
            mBtnHandsfree = (ImageButton) findViewById(R.id.audio_call_handsfree_btn);
            mBtnHandsfree.setOnClickListener(this);
            findViewById(R.id.audio_call_mute_btn).setOnClickListener(this);
            findViewById(R.id.audio_call_hangup).setOnClickListener(this);
            GlobalDefine.sIsAudioCallng = true;
        }
        mAVSession.setContext(this);
        mBtnAnswer.setOnClickListener(this);
        // the dispatcher's monitoring call needs no answer from the user
        if (mAVSession.emEventType == NgnInviteEventTypes.CALLTYPE_VIDEOMONITOR_AUTOANSWER) {
            mAVSession.acceptCall();
        }
        updateState();

        // a call screen coming up stops the local audio/video recording
        EventBus.getDefault().post(this);
        EventBus.getDefault().registerSticky(this, SessionConnectedEvent.class, SessionTerminatedEvent.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sHideVideoAudioUi = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        sHideVideoAudioUi = !isFinishing();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, SessionConnectedEvent.class, SessionTerminatedEvent.class);
        mTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onEventMainThread(SessionConnectedEvent event) {
        if (mAVSession != null && event.sessionId == mAVSession.getId()) {
            updateState();
        }
    }

    public void onEventMainThread(SessionTerminatedEvent event) {
        if (mAVSession != null && event.sessionId == mAVSession.getId()) {
            endCall();
        }
    }

    /** The call is over: the call guards let other calls start again, and the screen closes. */
    private void endCall() {
        if (mIsVideoCall) {
            GlobalDefine.sIsVideoShowing = false;
        } else {
            GlobalDefine.sIsAudioCallng = false;
        }
        finish();
    }

    private void updateState() {
        NgnInviteSession.InviteState state = mAVSession.getState();
        mBtnAnswer.setVisibility(state == NgnInviteSession.InviteState.INCOMING ? View.VISIBLE : View.GONE);
        if (state == NgnInviteSession.InviteState.INCALL) {
            mTvInfo.setText(R.string.str_call_ongoing);
            if (mConnectedTime == 0) {
                mConnectedTime = SystemClock.elapsedRealtime();
                mTimeHandler.post(mTimeRunnable);
                if (mIsVideoCall) {
                    loadVideoViews();
                }
            }
        } else if (state == NgnInviteSession.InviteState.INCOMING) {
            mTvInfo.setText(R.string.string_call_remote_ring);
        } else if (state == NgnInviteSession.InviteState.TERMINATING || state == NgnInviteSession.InviteState.TERMINATED) {
            endCall();
        }
        if (!mIsVideoCall) {
            mBtnHandsfree.setSelected(mAVSession.isSpeakerOn());
            findViewById(R.id.audio_call_mute_btn).setSelected(mAVSession.isOnMute());
        }
    }

    /** The session's remote and local video in their frames, and the video it sends. */
    private void loadVideoViews() {
        addPreview(R.id.video_call_remote_video, mAVSession.startVideoConsumerPreview());
        addPreview(R.id.video_call_local_video, mAVSession.startVideoProducerPreview());
        QoS qos = mAVSession.getQoSVideo();
        if (qos != null) {
            ((TextView) findViewById(R.id.view_call_incall_video_textView_QoS)).setText(String.format(Locale.US,
                    "%dx%d %dfps %dkbps", qos.getVideoOutWidth(), qos.getVideoOutHeight(),
                    qos.getVideoOutAvgFps(), qos.getBandwidthUpKbps()));
        }
    }

    private void addPreview(int frameId, View preview) {
        FrameLayout frame = (FrameLayout) findViewById(frameId);
        frame.removeAllViews();
        if (preview != null) {
            // a view has one parent: the preview leaves the frame of an earlier screen
            if (preview.getParent() instanceof ViewGroup) {
                ((ViewGroup) preview.getParent()).removeView(preview);
            }
            frame.addView(preview);
        }
    }

    private final Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - mConnectedTime) / 1000;
            mTvTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            mTimeHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onBackPressed() {
        mAVSession.hangUpCall();
        endCall();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_call_speak_bt:
            case R.id.video_call_speak_bt:
                mAVSession.acceptCall();
                break;
            case R.id.audio_call_hangup:
                mAVSession.hangUpCall();
                endCall();
                break;
            case R.id.audio_call_handsfree_btn:
                mAVSession.setSpeakerphoneOn(!mAVSession.isSpeakerOn());
                updateState();
                break;
            case R.id.audio_call_mute_btn:
                mAVSession.setOnMute(!mAVSession.isOnMute());
                updateState();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
