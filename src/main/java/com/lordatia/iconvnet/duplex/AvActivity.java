package com.lordatia.iconvnet.duplex;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.duplex.eventbus.SessionConnectedEvent;
import com.lordatia.iconvnet.duplex.eventbus.SessionTerminatedEvent;
import com.lordatia.iconvnet.utils.Utils;

import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.sip.NgnInviteSession;

import de.greenrobot.event.EventBus;

/**
 * The SIP call screen of one audio/video session ("session_id"): who is called, the call state
 * and time, answer (incoming), hands-free and hang up. It closes when the session ends.
 */
public class AvActivity extends FullScreenActivity {

    /**
     * True while a call screen was left (stopped) with its call still going on.
     */
    public static boolean sHideVideoAudioUi = false;

    private NgnAVSession mAVSession;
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
        setContentView(R.layout.activity_audio_call);
        mAVSession.setContext(this);

        String userNumber = getIntent().getStringExtra("session_user_number");
        String remoteName = mAVSession.remoteName != null ? mAVSession.remoteName : mAVSession.getRemotePartyDisplayName();
        ((TextView) findViewById(R.id.audio_call_number)).setText(userNumber != null ? userNumber : remoteName);
        mTvInfo = (TextView) findViewById(R.id.audio_call_info);
        mTvTime = (TextView) findViewById(R.id.audio_call_time);
        mBtnAnswer = findViewById(R.id.audio_call_speak_bt);
        mBtnHandsfree = (ImageButton) findViewById(R.id.audio_call_handsfree_btn);
        mBtnAnswer.setOnClickListener(this);
        mBtnHandsfree.setOnClickListener(this);
        findViewById(R.id.audio_call_hangup).setOnClickListener(this);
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
            finish();
        }
    }

    private void updateState() {
        NgnInviteSession.InviteState state = mAVSession.getState();
        mBtnAnswer.setVisibility(state == NgnInviteSession.InviteState.INCOMING ? View.VISIBLE : View.GONE);
        if (state == NgnInviteSession.InviteState.INCALL) {
            mTvInfo.setText(R.string.str_call_ongoing);
            if (mConnectedTime == 0) {
                mConnectedTime = SystemClock.elapsedRealtime();
                mTimeHandler.post(mTimeRunnable);
            }
        } else if (state == NgnInviteSession.InviteState.INCOMING) {
            mTvInfo.setText(R.string.string_call_remote_ring);
        } else if (state == NgnInviteSession.InviteState.TERMINATING || state == NgnInviteSession.InviteState.TERMINATED) {
            finish();
        }
        mBtnHandsfree.setSelected(mAVSession.isSpeakerOn());
        findViewById(R.id.audio_call_mute_btn).setSelected(mAVSession.isOnMute());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_call_speak_bt:
                mAVSession.acceptCall();
                break;
            case R.id.audio_call_hangup:
                mAVSession.hangUpCall();
                finish();
                break;
            case R.id.audio_call_handsfree_btn:
                mAVSession.setSpeakerphoneOn(!mAVSession.isSpeakerOn());
                updateState();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
