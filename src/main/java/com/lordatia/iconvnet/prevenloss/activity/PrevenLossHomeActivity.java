/*
 * Runs a full-screen call screen that can show over the lock screen. It switches between offline,
 * idle, ringing and in-call layouts based on SIP registration and the state of one attached
 * NgnAVSession. Each launch intent can trigger a silent login from credential extras, and can
 * attach a session by id, which is then answered at once. If another call is active, that call is
 * held first and the answer waits 500 ms. A broadcast receiver feeds invite and media events into
 * handleSipEvent and handleMediaEvent. All view changes and the one-second duration ticker run
 * through mUpdateUiHandler. The idle button places an audio-video call to a configured member or
 * to the first dispatcher.
 */
package com.lordatia.iconvnet.prevenloss.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.services.SilenLoginManager;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.duplex.Engine;
import com.lordatia.iconvnet.duplex.eventbus.SipRegisterEvent;
import com.lordatia.iconvnet.duplex.util.PreferencesUtils;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnInviteEventArgs;
import org.fenvavia.ngn.events.NgnInviteEventTypes;
import org.fenvavia.ngn.events.NgnMediaPluginEventArgs;
import org.fenvavia.ngn.media.NgnCameraProducer;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.sip.NgnInviteSession.InviteState;
import org.fenvavia.ngn.sip.NgnSipSession;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;
import org.fenvavia.ngn.utils.NgnStringUtils;
import org.fenvavia.ngn.utils.NgnUriUtils;

public class PrevenLossHomeActivity extends FullScreenActivity {
    private static final String TAG = "TAG_PrevenLossHome";
    private LinearLayout mLlPocOffline;
    private LinearLayout mLlIdleCallLayout;
    private LinearLayout mLlCallTryingLayout;
    private LinearLayout mLlCallingLayout;
    private TextView mTvCallState;
    /**
     * One hour in milliseconds. The duration handler splits whole hours off with it, because the
     * mm:ss pattern wraps back to 00 after 59 minutes.
     */
    private final static long ONE_HOUR = 3600000L;
    private final static int MSG_HANGUP = 102;
    /**
     * acceptCall and handleSipEvent send and remove the literal 100 rather than this constant, so
     * its value and theirs must change together.
     */
    private final static int MSG_UPDATE_DURATION = 100;
    /**
     * Sent 500 ms after another active call is put on hold. The handler then answers mAVSession.
     */
    private final static int MSG_DELAY_ACCEPTY_CALL = 105;

    private boolean mIsVideoCall;
    /**
     * Holds -1 until a session is attached. getSessionType only returns TYPE_AUDIO (1), TYPE_VIDEO
     * (8) or -1, and the handler and acceptCall compare against TYPE_AUDIO_INTERCOM.
     */
    public int mSessionType = -1;
    public static final int TYPE_AUDIO = 1;
    /**
     * The types are bit masks: a media bit (1 audio, 8 video) ORed with a kind bit.
     * TYPE_AUDIO_INTERCOM is 3 and TYPE_VIDEO_INTERCOM is 24, and 24 & TYPE_VIDEO == TYPE_VIDEO,
     * which is the test loadInCallView uses.
     */
    public static final int TYPE_AUDIO_INTERCOM = 1 | 2;
    public static final int TYPE_AUDIO_METTING = 1 | 4;
    public static final int TYPE_VIDEO = 8;
    public static final int TYPE_VIDEO_INTERCOM = 8 | 16;
    public static final int TYPE_VIDEO_LIVE = 8 | 128;
    public static final int TYPE_VIDEO_METTING = 8 | 32;
    public static final int TYPE_IM = 64;

    private TextView mIntercomDuration;
    private String mCallName;

    /**
     * Both extras are written by the three-argument launchActivity and read by goLoginIfNeed.
     * Login starts only when both are non-empty.
     */
    private static final String EXTRA_INPUT_PHONE = "input_phone";
    private static final String EXTRA_INPUT_PSW = "input_psw";

    public static final String SESSION_ID_PARAM = "extra_session_id";
    public static final String SESSION_USERS_NUMBER = "session_user_number"; // 会议时的用户数目
    public static final String SESSION_MEETING_MEMBERS = "session_meeting_members";
    /**
     * Formats an elapsed time wrapped in a Date, for example 65000 ms as "01:05". SimpleDateFormat
     * keeps internal state, and this shared instance is only used inside mUpdateUiHandler.
     */
    private static final SimpleDateFormat sDurationTimerFormat = new SimpleDateFormat("mm:ss");
    static {
        // With UTC, a Date built from a raw millisecond difference formats without the device's
        // zone offset. In a zone with a half-hour offset, the minutes would otherwise be shifted.
        sDurationTimerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Static, so every instance shares it. It holds the last snapped camera angle, and -1 means
     * none has been applied since doNecessary reset it.
     */
    private static int mLastRotation;
    /**
     * The last Configuration.orientation sent to the remote side. -1 forces the first change to be
     * reported.
     */
    private int mLastOrientation;
    private OrientationEventListener mListener;
    /**
     * Reference counted. doNecessary calls incRef when attaching, and initAudioVideo (when
     * replacing) and onDestroy call decRef after clearing the context.
     */
    private NgnAVSession mAVSession;

    /**
     * Session id as a string from the intent. It is parsed to a long, with -1 as the fallback.
     */
    private String mSessionId = "";
    private FrameLayout mLocalVideoPreview;
    private FrameLayout mRemoteVideoPreview;


    private String mRemotePartyDisplayName;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private KeyguardManager.KeyguardLock mKeyguardLock;

    private BroadcastReceiver mBroadCastRecv;
    /**
     * Set by setCallPersionNameAndLevel when the caller's SIP number maps to a known member id.
     */
    private CompanyMember mCallMember;
    private boolean isLandScape;
    /**
     * Filled by getSessionType alongside its int result. loadInCallView only logs it.
     */
    private SessionType sessionType;

    private enum SessionType {
        TYPE_AUDIO,
        TYPE_AUDIO_INTERCOM,
        TYPE_AUDIO_METTING,
        TYPE_VIDEO,
        TYPE_VIDEO_INTERCOM,
        TYPE_VIDEO_METTING,
        TYPE_IM,
        TYPE_VIDEO_LIVE
    }

    private enum ViewType {
        ViewNone, /* nothing */
        ViewTrying, /* 正在呼叫 */
        ViewInCall, /* 正在通话 */
        ViewProxSensor,
        ViewTermwait, /* after the session is terminated */
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);//表示该窗口可以在锁屏的状态下显示
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置系统UI元素的可见性
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 电池栏黑框
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 屏幕常亮

        // The layout must be inflated before initView looks up views and before updateCallStateUi
        // posts changes to them.
        setContentView(R.layout.activity_preven_loss_home);
        initView();
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Reference counting is off, so one release in onPause, handleSipEvent or onDestroy frees
        // the lock however it was taken. ACQUIRE_CAUSES_WAKEUP turns the screen on when the
        // activity starts while the device sleeps.
        if (mPowerManager != null && mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, TAG);
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
        }
        // The main page comes before the silent sign-in: the main-page parts start here, the network
        // monitor among them, which the sign-in's SIP registration asks.
        InitialWatcher.preInitial(this);
        // Login is started before the session is attached and before the EventBus subscriptions
        // exist, so the registration result arrives as a SipRegisterEvent handled by onEvent.
        goLoginIfNeed(getIntent());
        initAudioVideo(getIntent());
        // Unregistering before registering leaves this activity with at most one subscription per
        // event type.
        EventBus.getDefault().unregister(this, SipRegisterEvent.class);
        EventBus.getDefault().register(this, SipRegisterEvent.class);
        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
        EventBus.getDefault().register(this, OnlineStatusBean.class);
        // A null call state selects the idle layout if SIP is registered, and the offline layout
        // if not.
        updateCallStateUi(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when a launch reaches the existing instance. It repeats login and session attach
        // with the new intent, but getIntent() still returns the first one because setIntent is
        // not called.
        Tracer.i(TAG, "==========onNewIntent");
        goLoginIfNeed(intent);
        initAudioVideo(intent);
    }

    private void goLoginIfNeed(Intent intent) {
        if (intent != null) {
            String id = intent.getStringExtra(EXTRA_INPUT_PHONE);
            String psw = intent.getStringExtra(EXTRA_INPUT_PSW);
            // Launches without credentials, such as the one-argument launchActivity, skip the
            // silent login.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(psw)) {
                Tracer.i(TAG, "go login...." + id);
                SilenLoginManager.initial(this, id, psw);
            }
        }
    }

    private void initAudioVideo(Intent intent) {
        // An intent without a session id keeps the current session and UI. Only a "Invalid
        // audio/video session" trace is written.
        mSessionId = intent.getStringExtra(SESSION_ID_PARAM);
        if (NgnStringUtils.isNullOrEmpty(mSessionId)) {
            Tracer.e(TAG, "Invalid audio/video session");
            return;
        }
        // Releases the previous session before looking up the new one, balancing the incRef done
        // in doNecessary. If the lookup then fails, mAVSession stays null.
        if (mAVSession != null) {
            mAVSession.setContext(null);
            mAVSession.decRef();
        }
        // A non-numeric id parses to -1, which is passed to the session lookup as is.
        mAVSession = NgnAVSession.getSession(NgnStringUtils.parseLong(mSessionId, -1));
        Tracer.w(TAG, "mSessionId-->" + mSessionId + " mAVSession-->" + mAVSession);
        if (mAVSession == null) {
            Tracer.e(TAG, String.format("Cannot find audio/video session with id=%s", mSessionId));
            ToastUtils.getInstance(this).showToast(R.string.call_failed);
            return;
        }
        // The display name is taken from the remote URI. doNecessary may later replace it with the
        // session's remoteName.
        mRemotePartyDisplayName = NgnUriUtils.getDisplayName(mAVSession.getRemotePartyUri());
        mSessionType = getSessionType(mRemotePartyDisplayName);
        // A call counts as video when the media type is AudioVideo or Video. For video calls the
        // screen is locked to landscape, and that choice is later passed to the session through
        // setIsLandScape.
        mIsVideoCall = mAVSession.getMediaType() == NgnMediaType.AudioVideo || mAVSession.getMediaType() == NgnMediaType.Video;
        if (mIsVideoCall) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLandScape = true;
        } else {
            isLandScape = false;
        }
        // The speaker is switched on for both audio and video calls before any event arrives.
        mAVSession.setSpeakerphoneOn(true, true);
        // The receiver is registered again for each attached session. doNecessary then answers the
        // call.
        initBroadcast();
        doNecessary();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The keyguard lock is created only once and kept across later onStart calls.
        KeyguardManager keyguardManager = NgnApplication.getKeyguardManager();
        if (keyguardManager != null) {
            if (mKeyguardLock == null) {
                mKeyguardLock = keyguardManager.newKeyguardLock(TAG);
            }
            keyguardManager.inKeyguardRestrictedInputMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mListener exists only for helmet-mode video calls, so for other calls this does nothing.
        // The listener is enabled while visible and disabled in onPause.
        if (mListener != null && mListener.canDetectOrientation()) {
            mListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is not taken again in onResume. After this, keeping the screen on depends
        // on FLAG_KEEP_SCREEN_ON and setKeepScreenOn.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (mListener != null && mListener.canDetectOrientation()) {
            mListener.disable();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = null;
        if (mBroadCastRecv != null) {
            unregisterReceiver(mBroadCastRecv);
            mBroadCastRecv = null;
        }
        // Drops the self-rescheduling duration message and any pending delayed accept, so neither
        // runs after the session is released below.
        mUpdateUiHandler.removeCallbacksAndMessages(null);
        // Detaches this activity from the session and balances the incRef from doNecessary.
        if (mAVSession != null) {
            mAVSession.setContext(null);
            mAVSession.decRef();
        }
        super.onDestroy();
        // Both subscriptions made in onCreate are removed here, after super.onDestroy().
        EventBus.getDefault().unregister(this, SipRegisterEvent.class);
        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
    }

    private void initView() {
        mLocalVideoPreview = (FrameLayout) findViewById(R.id.video_call_local_video);
        mRemoteVideoPreview = (FrameLayout) findViewById(R.id.video_call_remote_video);
        mIntercomDuration = (TextView) findViewById(R.id.video_call_time);
        getWindow().getDecorView().setKeepScreenOn(true);
        mLlPocOffline = (LinearLayout) findViewById(R.id.llPocOffline);
        mLlIdleCallLayout = (LinearLayout) findViewById(R.id.llIdleCallLayout);
        // The three buttons share onClick. Refuse and hang-up end the call, and ivOutCall starts
        // one.
        findViewById(R.id.ivOutCall).setOnClickListener(this);
        mLlCallTryingLayout = (LinearLayout) findViewById(R.id.llCallTryingLayout);
        findViewById(R.id.ivRefuse).setOnClickListener(this);
        mLlCallingLayout = (LinearLayout) findViewById(R.id.llCallingLayout);
        findViewById(R.id.ivHangup).setOnClickListener(this);
        mTvCallState = (TextView) findViewById(R.id.tvCallState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on each focus change. The immersive flags are only reapplied when focus is
        // gained.
        navigationBarStatusBar(this, hasFocus);
        Log.i(TAG, "onWindowFocusChanged hasFocus: " + hasFocus);
    }

    /**
     * Activity重新获得Focus时,隐藏底部Home导航的关键方法
     *
     * @param context  context
     * @param hasFocus hasFocus
     */
    public static void navigationBarStatusBar(Activity context, boolean hasFocus) {
        // The outer test already requires API 19 or newer, so every inner version test passes. The
        // flags always end up with all six bits set.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            final View decorView = context.getWindow().getDecorView();
            int flags = 0;
            if (Build.VERSION.SDK_INT >= 14) {
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;// 处理 home键 层叠事件，当界面点击home时，状态栏一直存在
            }
            if (Build.VERSION.SDK_INT >= 16) {
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;// Remove the status bar
            }
            if (Build.VERSION.SDK_INT >= 18) {
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;// Remove the status bar
            }
            if (Build.VERSION.SDK_INT >= 19) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;// Status bar hiding: back compatibility with KitKat
            }
            // Replaces the whole visibility mask. The two layout flags set in onCreate survive
            // only because they are included again here.
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * The body is empty, so the Back key never closes this screen.
     */
    @Override
    public void onBackPressed() {

    }

    private void doNecessary() {
        Log.d(TAG, "doNecessary()");
        // Pairs with the decRef in initAudioVideo and onDestroy. setContext lets the session reach
        // this activity until it is cleared.
        mAVSession.incRef();
        mAVSession.setContext(this);

        // "Unknown" is only a fallback. A non-empty remoteName on the session takes priority over
        // both the fallback and the URI display name.
        if (NgnStringUtils.isNullOrEmpty(mRemotePartyDisplayName)) {
            mRemotePartyDisplayName = "Unknown";
        }
        if (mAVSession.remoteName != null && !mAVSession.remoteName.equals("")) {
            mRemotePartyDisplayName = mAVSession.remoteName;
        }
        // Resetting both to -1 makes the first snapped angle always apply and the first
        // configuration orientation always get reported.
        mLastRotation = -1;
        mLastOrientation = -1;
        mAVSession.setIsLandScape(isLandScape);
        final PreferencesUtils preferencesUtils = new PreferencesUtils(this, "user_config");
        // The listener is built only for video calls with the "user_mode_helmet" flag in the
        // "user_config" preferences. Otherwise mListener keeps whatever value it already had.
        if (mIsVideoCall && preferencesUtils.getBoolean("user_mode_helmet", false)) {
            mListener = new OrientationEventListener(PrevenLossHomeActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {
                public void onOrientationChanged(int orient) {
                    Tracer.i(TAG, "onOrientationChanged orient: " + orient);
                    // Only angles within 15 degrees of a multiple of 90 are used, for example 80
                    // becomes 90, 350 becomes 0, and 200 is ignored. -1, which the listener
                    // reports when the device lies flat, also satisfies orient < 15 and becomes 0.
                    if ((orient > 345 || orient < 15) || (orient > 75 && orient < 105) || (orient > 165 && orient < 195) || (orient > 255 && orient < 285)) {
                        if (orient > 345 || orient < 15) {
                            orient = 0;
                        } else if (orient > 75 && orient < 105) {
                            orient = 90;
                        } else if (orient > 165 && orient < 195) {
                            orient = 180;
                        } else if (orient > 255 && orient < 285) {
                            orient = 270;
                        }

                        try {
                            // Only a change of snapped angle reaches the camera. Repeated events
                            // at the same angle send nothing.
                            if (orient != mLastRotation) {
                                Tracer.d(TAG, "Received Screen Orientation Change setRotation[" + orient + "]");
                                applyCamRotation(orient);

                                boolean bChanged = true;

                                if (bChanged) {
                                    if (mAVSession != null) {
                                        Configuration mConfig = getResources().getConfiguration();
                                        // An INFO with orientation and language lines is sent only
                                        // when Configuration.orientation changes, not on every
                                        // camera rotation.
                                        if (mConfig.orientation != mLastOrientation) {
                                            mLastOrientation = mConfig.orientation;
                                            switch (mLastOrientation) {
                                                case Configuration.ORIENTATION_PORTRAIT:
                                                    mAVSession.sendInfo("orientation:portrait\r\nlang:fr-FR\r\n", "fenvavia/device-info");
                                                    break;

                                                case Configuration.ORIENTATION_LANDSCAPE:
                                                    mAVSession.sendInfo("orientation:landscape\r\nlang:fr-FR\r\n", "fenvavia/device-info");
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // The listener is still kept. onResume checks canDetectOrientation again and does not
            // enable it.
            if (!mListener.canDetectOrientation()) {
                Tracer.w(TAG, "canDetectOrientation() is equal to false");
            }
        }
        String strRemote = mAVSession.getRemotePartyUri();
        InviteState callState = mAVSession.getState();
        Log.d(TAG, "invite state :" + callState);
        if (strRemote != null) {
            String strNumber = null;
            try {
                // "sip:1001@host" splits on "@" to "sip:1001", then on ":" to "1001". A URI
                // without a colon throws on index 1, the exception is caught, and strNumber stays
                // null.
                strNumber = strRemote.split("@")[0].split(":")[1];
            } catch (Exception e) {
            }
            Log.d(TAG, "num  " + strNumber + " from str " + strNumber);
            strRemote = strNumber;

        } else {
            // Without a remote URI, the display name is used as the number for the member lookup.
            strRemote = mRemotePartyDisplayName;
        }

        Engine.getInstance().getConfigurationService().getBoolean(NgnConfigurationEntry.CALL_SETTING_AUTO_ANSWER, false);
        // Resolves the caller's name from the parsed number before the call is answered.
        setCallPersionNameAndLevel(callState, strRemote, mAVSession.emEventType == NgnInviteEventTypes.CALLTYPE_VIDEOMONITOR_AUTOANSWER);
        Engine.getInstance().getConfigurationService().getBoolean(NgnConfigurationEntry.CALL_SETTING_AUTO_ANSWER_DISPACH, false);
        // Every attached session is answered immediately, so this screen has no accept button.
        // Ending the call is left to ivRefuse and ivHangup.
        acceptCall();
    }

    private void loadRemoteVideoView() {
        if (mRemoteVideoPreview != null) {
            // The container is cleared first, so repeated calls from loadInCallView leave only one
            // remote view.
            mRemoteVideoPreview.removeAllViews();
        }
        View videoRemote = mAVSession.startVideoConsumerPreview();
        if (videoRemote != null) {
            // A View that still has a parent cannot be added to another ViewGroup, so it is
            // detached from the old one first.
            final ViewParent viewParent = videoRemote.getParent();
            if (viewParent != null && (viewParent instanceof ViewGroup)) {
                ((ViewGroup) viewParent).removeView(videoRemote);
            }
            // If startVideoConsumerPreview returns null, the container simply stays empty.
            mRemoteVideoPreview.addView(videoRemote);
        }

    }

    private void loadLocalVideoView(boolean show) {
        Log.d(TAG, "loadLocalVideoView(" + show + ")");
        if (mLocalVideoPreview != null) {
            mLocalVideoPreview.removeAllViews();
            // The show argument toggles the remote container's visibility. The local container's
            // visibility is only changed below, and only for TYPE_VIDEO.
            if (show) {
                View videoLocal = mAVSession.startVideoProducerPreview();
                if (videoLocal != null) {
                    final ViewParent viewParent = videoLocal.getParent();
                    if (viewParent != null && (viewParent instanceof ViewGroup)) {
                        ((ViewGroup) viewParent).removeView(videoLocal);
                    }
                    mLocalVideoPreview.addView(videoLocal);
                }
                if (mRemoteVideoPreview != null) {
                    mRemoteVideoPreview.setVisibility(View.VISIBLE);
                }
            } else {
                if (mRemoteVideoPreview != null) {
                    mRemoteVideoPreview.setVisibility(View.GONE);
                }
            }

            // Only a plain TYPE_VIDEO session shows or hides the local container. bringToFront
            // raises it above its sibling views so it draws over the remote video.
            if (mSessionType == TYPE_VIDEO) {
                Log.d(TAG, "make local video visible");
                mLocalVideoPreview.setVisibility(show ? View.VISIBLE : View.GONE);
                mLocalVideoPreview.bringToFront();
            }
        }
    }

    /**
     * With no session, nothing is recorded, so the next listener event at the same angle still
     * tries again.
     */
    private void applyCamRotation(int rotation) {
        if (mAVSession != null) {
            Tracer.d(TAG, "applyCamRotation, rotation value " + rotation);
            mLastRotation = rotation;
            mAVSession.setRotation(rotation);
        }
    }

    private void setCallPersionNameAndLevel(final InviteState callState, final String remoteName, boolean autoAnswer) {
        Tracer.d(TAG, "call sip num = " + remoteName);
        // First lookup is by account, which gives a name even when the SIP map below has no entry.
        final CompanyMember member = GroupsHodler.getMemberByAccount(remoteName);
        if (member != null) {
            mCallName = member.getUserName();
        }

        long memberId = 0L;
        Map<Long, String> userSipMaps = GroupsHodler.getInstance().getUserSipList();
        // containsValue gates the full scan. If several ids share the same SIP number, the last
        // one iterated wins.
        if (userSipMaps != null && userSipMaps.containsValue(remoteName)) {
            Set<Map.Entry<Long, String>> memberSet = userSipMaps.entrySet();
            for (Map.Entry<Long, String> item : memberSet) {
                String sip = item.getValue();
                if (sip.equals(remoteName)) {
                    memberId = item.getKey();
                }
            }
        }
        // A memberId of 0 means no match, and mCallName keeps the first lookup's name or its
        // earlier value. A matched id with no member falls back to the raw number.
        if (memberId != 0L) {
            mCallMember = GroupsHodler.getCompanyMember(memberId);
            if (mCallMember != null) {
                mCallName = mCallMember.getUserName();
                Log.d(TAG, "Call tag = " + mCallName);
            } else {
                mCallName = remoteName;
                Log.d(TAG, "call num not match contacts");
            }
        }
        Tracer.d(TAG, "CallName = " + mCallName);
    }

    private boolean acceptCall() {
        Tracer.d(TAG, "acceptCall be called");
        if (mAVSession != null) {
            // Audio intercom ticks compute from a press time carried in msg.obj, which an empty
            // message lacks, so only other types start the ticker here.
            if (mSessionType != TYPE_AUDIO_INTERCOM) {
                mUpdateUiHandler.sendEmptyMessage(100);
            }
            // Another active call is put on local hold, and the answer is deferred 500 ms to
            // MSG_DELAY_ACCEPTY_CALL. In that case true is returned before this session is
            // actually answered.
            NgnAVSession avSession = NgnAVSession.getFirstActiveCallAndNot(mAVSession.getId());
            if (avSession != null) {
                Tracer.d(TAG, "in call, pause it");
                avSession.setLocalHold(true);
                mUpdateUiHandler.sendEmptyMessageDelayed(MSG_DELAY_ACCEPTY_CALL, 500);
                return true;
            } else {
                Tracer.d(TAG, "no active call");
            }
            return mAVSession.acceptCall();
        }
        return false;
    }

    /**
     * Decided only by the session's media type: AudioVideo or Video gives 8, Audio gives 1,
     * anything else -1. pServiceNumber is only logged. mAVSession must be non-null.
     */
    public int getSessionType(String pServiceNumber) {
        Log.d(TAG, " getSessionType StrNumber = " + pServiceNumber);
        int type;
        if (mAVSession.getMediaType() == NgnMediaType.AudioVideo || mAVSession.getMediaType() == NgnMediaType.Video) {
            //视频对讲
            sessionType = SessionType.TYPE_VIDEO;
            type = TYPE_VIDEO;

        } else if (mAVSession.getMediaType() == NgnMediaType.Audio) {
            //语音对讲
            sessionType = SessionType.TYPE_AUDIO;
            type = TYPE_AUDIO;

        } else {
            type = -1;
        }
        return type;
    }

    private void initBroadcast() {
        // Unregistering first keeps at most one receiver registered across repeated initAudioVideo
        // calls.
        if (mBroadCastRecv != null) {
            unregisterReceiver(mBroadCastRecv);
            mBroadCastRecv = null;
        }
        mBroadCastRecv = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("lordatia.events.NgnInviteEventArgs.ACTION_INVITE_EVENT".equals(intent.getAction())) {
                    int sipCode = intent.getIntExtra("sipCode", 0);
                    final NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.EXTRA_EMBEDDED);
                    if (args == null) {
                        Log.e(TAG, "Invalid intent args");
                        return;
                    }
                    Log.d(TAG, " action_invite_event sipcode = " + sipCode + " EventType = " + args.getEventType() + " Phrase =  " + args.getPhrase() + " MediaType = " + args.getMediaType());
                    // Toasts are shown for 404 or 480 (remote offline) and 603 (busy) before
                    // handleSipEvent checks which session the event belongs to.
                    switch (sipCode) {
                        case 404:
                        case 480:
                            ToastUtils.getInstance(PrevenLossHomeActivity.this).showToast(R.string.remote_not_online);
                            break;
                        case 603:
                            ToastUtils.getInstance(PrevenLossHomeActivity.this).showToast(R.string.remote_busy);
                            break;
                        default:
                            break;
                    }
                    handleSipEvent(intent);
                } else if (NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT.equals(intent.getAction())) {
                    final NgnMediaPluginEventArgs args = intent.getParcelableExtra(NgnMediaPluginEventArgs.EXTRA_EMBEDDED);
                    Tracer.d(TAG, " action_media_plugin_event EventType = " + args.getEventType() + " MediaType = " + args.getMediaType());
                    handleMediaEvent(intent);
                } else if ("AVSession.lordatia.action_exit_now".equals(intent.getAction())) {
                    Log.d(TAG, "receiver new call , exit current now");
                    if (mAVSession != null) {
                        mAVSession.hangUpCall();
                    }
                    NgnCameraProducer.releaseCamera();
                }
            }

        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lordatia.events.NgnInviteEventArgs.ACTION_INVITE_EVENT");
        intentFilter.addAction(NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT);
        intentFilter.addAction("AVSession.lordatia.action_exit_now");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED. Older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBroadCastRecv, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadCastRecv, intentFilter);
        }
    }

    private void loadView() {
        Log.d(TAG, " loadView getState = " + mAVSession.getState().toString());
        // Video views are loaded only once the session is INCALL or EARLY_MEDIA. Every other state
        // leaves the views unchanged.
        switch (mAVSession.getState()) {
            case INCALL:
            case EARLY_MEDIA:
                loadInCallView();
                break;
        }
    }

    private void loadInCallView() {       //设置通话界面
        // Recomputed from the current media type, which may have changed through MEDIA_UPDATED
        // since the session was attached.
        int sessionType = getSessionType(mRemotePartyDisplayName);
        mSessionType = sessionType;
        Log.d(TAG, " loadInCallView sessionType = " + this.sessionType);
        // -1 falls back to mIsVideoCall. Otherwise the video bit decides: 8 & 8 == 8 loads both
        // previews, while 1 & 8 == 0 loads nothing.
        if (sessionType == -1) {
            if (mIsVideoCall) {
                loadLocalVideoView(true);
                loadRemoteVideoView();
            }
        } else if ((sessionType & TYPE_VIDEO) == TYPE_VIDEO) {
            loadLocalVideoView(true);
            loadRemoteVideoView();
        }
    }

    private void handleSipEvent(Intent intent) {
        if (mAVSession == null) {
            return;
        }
        int sipCode = intent.getIntExtra("sipCode", 0);
        Log.d(TAG, "handleSipEvent#sipcode : " + sipCode);
        // Codes 100 and 200 are ignored. All state handling runs for other codes, including 0,
        // which is what an intent without a "sipCode" extra yields.
        switch (sipCode) {
            case 100:
                break;
            case 200:
                break;
            default:
                if (!"lordatia.events.NgnInviteEventArgs.ACTION_INVITE_EVENT".equals(intent.getAction())) {
                    return;
                }
                final NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.EXTRA_EMBEDDED);
                if (args == null) {
                    Log.e(TAG, "Invalid event args");
                    return;
                }
                // not to me
                if (args.getSessionId() != mAVSession.getId()) {
                    Log.w(TAG, "this event is not to this call");
                    return;
                }

                // The branch follows the session's own current state, not a state carried in the
                // event.
                final InviteState callState = mAVSession.getState();
                Log.d(TAG, " handleSipEvent " + mAVSession.getState());
                switch (callState) {
                    case INCOMING:
                        updateCallStateUi(callState);
                        Tracer.i(TAG, "来电中。");
                        break;
                    case INPROGRESS:
                    case REMOTE_RINGING:
                        updateCallStateUi(callState);
                        Tracer.i(TAG, "呼叫对方，对方响铃中。");
                        break;
                    case INCALL:
                        Tracer.i(TAG, "接听成功。");
                        switch (args.getEventType()) {
                            case CALL_NOTIFY:
                                final String action = intent.getStringExtra("notify_action");
                                String param = intent.getStringExtra("notify_params");
                                Log.d(TAG, "CALL_NOTIFY -> action=" + action + " params=" + param);
                                // audio only
                                if ("audio_only".equals(action)) {
                                    if ("1".equals(param)) {
                                        mAVSession.setSendingVideo(false);
                                        loadLocalVideoView(true);
                                    } else if ("0".equals(param)) {
                                        mAVSession.setSendingVideo(true);
                                        loadLocalVideoView(true);
                                    }
                                }
                                break;

                            default:
                                Log.d(TAG, "in call, stop ringtong, disable speeker ");
                                //设置本地扬声器默认播放
                                if (mIsVideoCall) {
                                    mAVSession.setSpeakerphoneOn(true);
                                } else {
                                    mAVSession.setSpeakerphoneOn(true);
                                }
                                loadInCallView();
                                updateCallStateUi(callState);
                                if (mAVSession != null) {
                                    Log.d(TAG, "Send blank packets to open NAT pinhole");
                                    mAVSession.setIsLandScape(isLandScape);
                                }
                                if (mAVSession != null && mSessionType != TYPE_AUDIO_INTERCOM) {
                                    mUpdateUiHandler.sendEmptyMessage(100);
                                }
                                // Audio-only calls release the wake lock as soon as they connect.
                                // Video calls keep it until onPause or onDestroy.
                                if (!mIsVideoCall) {
                                    if (mWakeLock != null && mWakeLock.isHeld()) {
                                        mWakeLock.release();
                                    }
                                }
                                // This switch is nested inside the default case, so
                                // REMOTE_DEVICE_INFO_CHANGED and MEDIA_UPDATED also run the
                                // in-call setup above first.
                                switch (args.getEventType()) {
                                    case REMOTE_DEVICE_INFO_CHANGED:
                                        Log.d(TAG, String.format("Remote device info changed: orientation: %s", mAVSession.getRemoteDeviceInfo().getOrientation()));
                                        break;
                                    case MEDIA_UPDATED:
                                        Log.d(TAG, "MEDIA_UPDATED");
                                        // Refreshes the video flag after renegotiation. A later
                                        // loadInCallView or TERMINATED branch then acts on the new
                                        // media type.
                                        mIsVideoCall = mAVSession.getMediaType() == NgnMediaType.AudioVideo || mAVSession.getMediaType() == NgnMediaType.Video;
                                }
                                break;
                        }
                        break;

                    case TERMINATING:
                    case TERMINATED:
                        Tracer.i(TAG, "通话结束。");
                        Log.i(TAG, "收到TERMINATED");
                        updateCallStateUi(callState);
                        // Stops the one-second duration chain, whose next message would otherwise
                        // reschedule itself.
                        mUpdateUiHandler.removeMessages(100);
                        if (mIsVideoCall) {
                            NgnCameraProducer.releaseCamera();
                        }

                        // If the first active call is a push-to-talk call held locally, it is
                        // taken off hold and its speaker turned on if it was off.
                        NgnAVSession session = NgnAVSession.getFirstActiveCall();
                        if (session != null && session.ismIsPttCall() && session.isLocalHeld()) {
                            Log.d(TAG, "unpause ptt call");
                            session.setLocalHold(false);
                            boolean on = session.isSpeakerOn();
                            if (on) {
                                Log.d(TAG, "speeker is on");
                            } else {
                                Log.d(TAG, "speeker is off, open it for ptt call");
                                session.setSpeakerphoneOn(true);
                            }
                        }
                        // The receiver is unregistered only on TERMINATED, not TERMINATING. The
                        // next initAudioVideo registers a new one.
                        if (callState == InviteState.TERMINATED) {
                            if (mBroadCastRecv != null) {
                                unregisterReceiver(mBroadCastRecv);
                                mBroadCastRecv = null;
                            }
                        }
                        break;
                }
                break;
        }
    }

    private void updateCallStateUi(final InviteState callState) {
        if (mUpdateUiHandler != null) {
            // Posting to the handler lets EventBus and broadcast callbacks call this from any
            // thread. The views are only touched inside run().
            mUpdateUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    String strStatus = "点击呼叫协助";
                    NgnSipSession.ConnectionState state = Engine.getInstance().getSipService().getRegistrationState();
                    // When SIP is not CONNECTED, the offline layout and "注册中..." are shown
                    // whatever the call state.
                    if (state != null && state == NgnSipSession.ConnectionState.CONNECTED) {
                        if (callState == null) {
                            mLlPocOffline.setVisibility(View.GONE);
                            mLlIdleCallLayout.setVisibility(View.VISIBLE);
                            mLlCallTryingLayout.setVisibility(View.GONE);
                            mLlCallingLayout.setVisibility(View.GONE);
                        } else if (callState == InviteState.INCOMING || callState == InviteState.INPROGRESS || callState == InviteState.REMOTE_RINGING) {
                            mLlPocOffline.setVisibility(View.GONE);
                            mLlIdleCallLayout.setVisibility(View.GONE);
                            mLlCallTryingLayout.setVisibility(View.VISIBLE);
                            mLlCallingLayout.setVisibility(View.GONE);
                            strStatus = callState == InviteState.INCOMING ? getString(R.string.string_call_incoming) : getString(R.string.string_call_inprogress);
                        } else if (callState == InviteState.INCALL) {
                            mLlPocOffline.setVisibility(View.GONE);
                            mLlIdleCallLayout.setVisibility(View.GONE);
                            mLlCallTryingLayout.setVisibility(View.GONE);
                            mLlCallingLayout.setVisibility(View.VISIBLE);
                            strStatus = getString(R.string.union_audio_incall);
                        } else {
                            mLlPocOffline.setVisibility(View.GONE);
                            mLlIdleCallLayout.setVisibility(View.VISIBLE);
                            mLlCallTryingLayout.setVisibility(View.GONE);
                            mLlCallingLayout.setVisibility(View.GONE);

                            mIntercomDuration.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mLlPocOffline.setVisibility(View.VISIBLE);
                        mLlCallTryingLayout.setVisibility(View.GONE);
                        mLlCallingLayout.setVisibility(View.GONE);
                        mLlIdleCallLayout.setVisibility(View.GONE);
                        strStatus = "注册中...";
                    }
                    mTvCallState.setText(strStatus);
                }
            });
        }

    }

    private void handleMediaEvent(Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "handleMediaEvent");
        if (NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT.equals(action)) {
            final NgnMediaPluginEventArgs args = intent.getParcelableExtra(NgnMediaPluginEventArgs.EXTRA_EMBEDDED);
            if (args == null) {
                Log.e(TAG, "Invalid event args");
                return;
            }
            switch (args.getEventType()) {
                case STARTED_OK:

                    mIsVideoCall = mAVSession.getMediaType() == NgnMediaType.AudioVideo || mAVSession.getMediaType() == NgnMediaType.Video;
                    loadView();
                    break;
                default:
                    break;
            }
        }
    }

    private boolean hangUpCall() {
        if (mAVSession != null) {
            return mAVSession.hangUpCall();
        }
        return false;
    }

    /**
     * Built as a field, so it exists before onCreate posts to it. The no-argument Handler binds to
     * the Looper of the thread that constructs the activity.
     */
    private Handler mUpdateUiHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == MSG_UPDATE_DURATION && mAVSession != null) {
                if (mIntercomDuration == null) {
                    return;
                }
                synchronized (mIntercomDuration) {
                    Date date;
                    long diff;
                    Message msgUpdate = mUpdateUiHandler.obtainMessage(MSG_UPDATE_DURATION);
                    // Intercom time counts from the press time in msg.obj, which is copied to the
                    // next message. Other calls count from the session's start time.
                    if (mSessionType == TYPE_AUDIO_INTERCOM) {
                        Date pressTime = (Date) msg.obj;
                        msgUpdate.obj = pressTime;
                        diff = new Date().getTime() - pressTime.getTime();
                        date = new Date(diff);
                    } else {
                        diff = new Date().getTime() - mAVSession.getStartTime();
                        date = new Date(diff);
                    }

                    // For 3,725,000 ms, hours is 1, giving "01:" + "02:05" = "01:02:05". With 12
                    // hours the prefix is "12:", and under one hour it is empty.
                    int hours = (int) (diff / ONE_HOUR);
                    String strTime = "";
                    if (hours > 0) {
                        strTime += hours < 10 ? "0" + hours + ":" : hours + "" + ":";
                    }
                    String duration = strTime + sDurationTimerFormat.format(date);
                    mIntercomDuration.setVisibility(View.VISIBLE);
                    mIntercomDuration.setText(duration);
                    // Reschedules itself every second until removeMessages(100) or
                    // removeCallbacksAndMessages stops it.
                    mUpdateUiHandler.sendMessageDelayed(msgUpdate, 1000);
                }
            } else if (msg.what == MSG_DELAY_ACCEPTY_CALL && mAVSession != null) {
                // The deferred answer from acceptCall, run 500 ms after the other call was put on
                // hold.
                mAVSession.acceptCall();
            }
        }
    };

    public void onEvent(SipRegisterEvent event) {
        // Registration changes re-evaluate the layout with a null call state, which shows idle
        // when registered and offline when not.
        updateCallStateUi(null);
    }

    public void onEvent(OnlineStatusBean statusBean) {
        updateCallStateUi(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRefuse:
            case R.id.ivHangup:
                // Assumes a session is attached. The hang-up is marked as a local cancel before it
                // is sent.
                mAVSession.setIsActiveCancel(true);
                hangUpCall();
                break;
            case R.id.ivOutCall:
                String strPhone = null;
                String strUserName = null;
                // The call target is the member whose id is stored as the default upload member.
                // If none is found, the first entry of the dispatcher list is used.
                CompanyMember companyMember = GroupsHodler.getCompanyMember(SPSettingsUtils
                        .loadVideoUpdloadDefaultMember());
                if(companyMember != null){
                    strPhone = companyMember.getPhone();
                    strUserName = companyMember.getUserName();
                }else{
                    List<CompanyMember> dispatchMemberList = GroupsHodler.getDispatcherList();
                    if(dispatchMemberList != null && dispatchMemberList.size()>0){
                        strPhone = dispatchMemberList.get(0).getPhone();
                        strUserName = dispatchMemberList.get(0).getUserName();
                    }
                }
                // With no number, a refresh of the dispatcher list is requested and a toast asks
                // for a dispatcher, so a later tap can succeed.
                if (strPhone == null) {
                    MediaOp.requestDispatcherList();
                    Tracer.i(TAG, "调度员账号为空。呼叫失败");
                    ToastUtils.getInstance(BaseApplication.getContext())
                            .showToast(BaseApplication.getContext().getResources().getString(R.string.str_pls_add_dispatcher));
                } else {
                    // Outgoing calls from this button are always AudioVideo.
                    RemoteSipMemberBean item = new RemoteSipMemberBean(strPhone, strUserName, NgnMediaType.AudioVideo);
                    SipCallUtil.call(item);
                }
                break;
        }
    }

    public static void launchActivity(Context context) {
        // Without session or credential extras, onCreate only traces an invalid session and shows
        // the idle or offline layout.
        Intent intent = new Intent(context, PrevenLossHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, String phone, String password) {
        // The credentials travel as extras, and goLoginIfNeed passes them to the silent login
        // manager.
        Intent intent = new Intent(context, PrevenLossHomeActivity.class);
        intent.putExtra(EXTRA_INPUT_PHONE, phone);
        intent.putExtra(EXTRA_INPUT_PSW, password);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
