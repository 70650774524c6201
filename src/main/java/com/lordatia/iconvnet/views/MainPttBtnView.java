/*
 * Draws the main push-to-talk panel and turns touches on it into talk start and stop requests.
 * EventBus events about talk, online, mode, encryption and volume state are reposted to an
 * internal Handler, which redraws the status text, colour, encryption icon and media icon through
 * updateTalkStatus. A press either queues "ptt_start"/"ptt_end" in TouchPttQueue or drives DMR PTT
 * through PocBridgeManager, depending on device type and DMR state. A saved touch-lock flag,
 * toggled by double-tapping the lock icon, makes the panel ignore presses while no call is
 * current.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.ActiveModeBean;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.bean.VolEncryptBean;
import com.lordatia.iconvnet.bean.VolumeModeChangeBean;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.MotoStatusManager;
import com.lordatia.iconvnet.global.TouchPttQueue;
import com.lordatia.iconvnet.utils.sharedpreference.SPMainInterfaceLock;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class MainPttBtnView extends LinearLayout implements View.OnTouchListener, View.OnClickListener {
    private final static String TAG = "MainPttBtnView";

    /**
     * Message codes handled by EventHandler; ONLINE_STATUS_CHANGE and UPDATE_ACTIVE_MODE both lead
     * to a redraw with no talk status object.
     */
    private static final int HANDLER_PTT_STATUS_CALLBACK = 1;
    private static final int HANDLER_ONLINE_STATUS_CHANGE = 2;
    private static final int HANDLER_UPDATE_ACTIVE_MODE = 4;
    private static final int HANDLER_DOUBLE_CLICK_TIMEOUT = 5;

    /**
     * Display states that updateTalkStatus derives from the socket connection and the speaking
     * conference before passing them to setTalkBtnImage.
     */
    private enum TALK_STATUS {
        OFFLINE,
        TALKING,
        LISTENING,
        IDLE
    }

    /**
     * Created in init with the no-argument Handler constructor, so it is bound to the Looper of
     * the thread that builds the view; onEvent methods post here so the redraw runs on that
     * thread.
     */
    private EventHandler mHandler;

    private RelativeLayout mRlPttBtn;
    private ImageView mIvEncryptStatus;
    private ImageView mIvMainPtt;
    private TextView mTvTalkStatus;

    private ImageView mIvTouchLock;
    private RelativeLayout mRlTouchLock;
    private RelativeLayout mRlMediaStatus;
    private ImageView mIvMediaStatus;


    /**
     * Taps on the lock icon within the double-tap window: 0 means none pending, 1 means one tap is
     * waiting for a second; reset by HANDLER_DOUBLE_CLICK_TIMEOUT.
     */
    private int mClickCount = 0;

    public MainPttBtnView(Context context) {
        this(context, null);
    }

    public MainPttBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPttBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mHandler = new EventHandler();

        // onTouch always returns true, so the panel takes every gesture it receives; the two child
        // areas given click listeners below handle their own taps.
        setOnTouchListener(this);
        View root = LayoutInflater.from(context).inflate(R.layout.view_main_ptt_btn, this);

        mRlPttBtn = root.findViewById(R.id.rlPttBtn);

        mIvEncryptStatus = root.findViewById(R.id.ivEncryptStatus);
        mIvMainPtt = root.findViewById(R.id.ivMainPtt);
        mTvTalkStatus = root.findViewById(R.id.tvTalkStatus);

        mIvTouchLock = root.findViewById(R.id.ivTouchLock);
        mRlTouchLock = root.findViewById(R.id.rlTouchLock);

        mIvMediaStatus = root.findViewById(R.id.ivMediaStatus);
        mRlMediaStatus = root.findViewById(R.id.rlMediaStatus);
        mRlMediaStatus.setOnClickListener(this);
        mRlTouchLock.setOnClickListener(this);

        // The media mode area starts shown or hidden from the saved setting;
        // updateMediaModeVisibility reapplies the same rule later.
        mRlMediaStatus.setVisibility(SPSettingsUtils.loadShowMediaModeView() ? View.VISIBLE : View.GONE);

        // Pushes the manager's current sound status back through updateStatus once at
        // construction, before any redraw reads the stream type.
        initMediaStatus(context);

        // The lock icon starts in line with the saved flag that onTouch checks.
        boolean mainInterfaceLock = SPMainInterfaceLock.load();
        mIvTouchLock.setImageResource(mainInterfaceLock ? R.drawable.ic_main_touch_lock : R.drawable.ic_main_touch_unlock);
    }

    private void initMediaStatus(Context context) {
        MotoStatusManager manager = MotoStatusManager.getInstance(context);
        int status = manager.getSoundStatus();
        Tracer.d(TAG, "init status ： " + status + ", sp status :" + SPSettingsUtils.loadMotoStreamType());
        manager.updateStatus(status);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each event type is unregistered before registering, so a second attach without a detach
        // does not register this view twice for the same type.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);

        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);

        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
        EventBus.getDefault().register(this, OnlineStatusBean.class);

        EventBus.getDefault().unregister(this, ActiveModeBean.class);
        EventBus.getDefault().register(this, ActiveModeBean.class);

        EventBus.getDefault().unregister(this, VolEncryptBean.class);
        EventBus.getDefault().register(this, VolEncryptBean.class);

        EventBus.getDefault().unregister(this, VolumeModeChangeBean.class);
        EventBus.getDefault().register(this, VolumeModeChangeBean.class);
        // Initial redraw with no talk status; in talking or listening state this leaves the
        // encryption icon hidden until a PttIntercomStatus arrives.
        updateTalkStatus(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Mirrors the attach registrations so a detached view receives no further events.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
        EventBus.getDefault().unregister(this, ActiveModeBean.class);
        EventBus.getDefault().unregister(this, VolEncryptBean.class);
        EventBus.getDefault().unregister(this, VolumeModeChangeBean.class);
    }

    public void hideTouchLockBtn() {
        if (mRlTouchLock != null) {
            mRlTouchLock.setVisibility(GONE);
        }
    }

    /**
     * 更新对讲按钮的状态
     */
    private void updateTalkStatus(PttIntercomStatus ptt) {
        // State chosen in order: no socket connection gives OFFLINE; otherwise the speaking
        // conference decides TALKING, then LISTENING, and IDLE covers both a non-talking
        // conference and no conference at all.
        if (JNIMediaManager.mIsSocketConnected) {
            Conference speakingConference = ConferencesHolder.getSpeakingConference();
            if (speakingConference != null) {
                if (speakingConference.isOnTalk()) {
                    setTalkBtnImage(TALK_STATUS.TALKING, ptt);
                } else if (speakingConference.isListening()) {
                    setTalkBtnImage(TALK_STATUS.LISTENING, ptt);
                } else {
                    setTalkBtnImage(TALK_STATUS.IDLE, ptt);
                }
            } else {
                setTalkBtnImage(TALK_STATUS.IDLE, ptt);
            }
        } else {
            Tracer.i(TAG, "与服务器连接已断开，停止悬浮按钮的动效，并禁止响应ptt.");
            setTalkBtnImage(TALK_STATUS.OFFLINE, ptt);
        }

        // The media icon is refreshed on every redraw from the saved stream type, mapped by
        // getBackgroundResource.
        mIvMediaStatus.setBackgroundResource(getBackgroundResource(SPSettingsUtils.loadMotoStreamType()));
    }

    /**
     * Sets panel colour, status text and encryption icon; ptt may be null and is only read for
     * TALKING and LISTENING.
     */
    private void setTalkBtnImage(TALK_STATUS status, PttIntercomStatus ptt) {
        boolean isVolEncryptOpen = ConferencesHolder.isVolEncryptOn(getContext());
        String talkStatus;
        // Normal colour is the default; only OFFLINE, TALKING and LISTENING replace it, so idle
        // states keep it.
        int colorId = R.color.ptt_btn_normal_color;
        boolean isEncryptOpen;
        // Offline shows the plain idle text but in the offline colour.
        if (status == TALK_STATUS.OFFLINE) {
            talkStatus = getContext().getString(R.string.str_ptt_idle);
            colorId = R.color.ptt_btn_offline_color;
        } else {
            // On DMR devices the idle text shows which side holds PTT: the PoC idle text when
            // pttInPoc() is true, otherwise the DMR idle text; talking and listening texts are the
            // same on every path.
            if (PocBridgeManager.isDmrDevice(BaseApplication.getContext())) {
                if (PocBridgeManager.pttInPoc()) {
                    if (status == TALK_STATUS.TALKING) {
                        talkStatus = getContext().getString(R.string.str_ptt_talking);
                        colorId = R.color.ptt_btn_talking_color;
                    } else if (status == TALK_STATUS.LISTENING) {
                        talkStatus = getContext().getString(R.string.str_ptt_other_talking);
                        colorId = R.color.ptt_btn_talking_color;
                    } else {
                        talkStatus = getContext().getString(R.string.str_poc_idle);
                    }
                } else {
                    if (status == TALK_STATUS.TALKING) {
                        talkStatus = getContext().getString(R.string.str_ptt_talking);
                        colorId = R.color.ptt_btn_talking_color;
                    } else if (status == TALK_STATUS.LISTENING) {
                        talkStatus = getContext().getString(R.string.str_ptt_other_talking);
                        colorId = R.color.ptt_btn_talking_color;
                    } else {
                        talkStatus = getContext().getString(R.string.str_dmr_idle);
                    }
                }
            } else {
                if (status == TALK_STATUS.TALKING) {
                    talkStatus = getContext().getString(R.string.str_ptt_talking);
                    colorId = R.color.ptt_btn_talking_color;
                } else if (status == TALK_STATUS.LISTENING) {
                    talkStatus = getContext().getString(R.string.str_ptt_other_talking);
                    colorId = R.color.ptt_btn_talking_color;
                } else {
                    talkStatus = getContext().getString(R.string.str_ptt_idle);
                }
            }
        }

        // This channel check runs after every branch, so its colour wins even over the offline and
        // talking colours.
        if (ModelManager.isMotoAppChannel()) {
            colorId = R.color.moto_statusbar_color;
        }

        mRlPttBtn.setBackgroundColor(getResources().getColor(colorId));

        // 如果在接收或发送对话时，看对话是否加密，其余情况根据全局加密开关确定
        if (TALK_STATUS.TALKING == status || TALK_STATUS.LISTENING == status) {
            isEncryptOpen = null != ptt && ptt.isVolEncryptOn();
        } else {
            isEncryptOpen = isVolEncryptOpen;
        }
        mIvEncryptStatus.setVisibility(isEncryptOpen ? View.VISIBLE : View.GONE);

        mTvTalkStatus.setText(talkStatus);
    }

    /**
     * Every onEvent only posts a message, so bus delivery never touches the views directly; only
     * this one carries its event object along.
     */
    public void onEvent(PttIntercomStatus ptt) {
        mHandler.obtainMessage(HANDLER_PTT_STATUS_CALLBACK, ptt).sendToTarget();
    }

    public void onEvent(OnlineStatusBean onlineStatusBean) {
        mHandler.obtainMessage(HANDLER_ONLINE_STATUS_CHANGE).sendToTarget();
    }

    public void onEvent(ActiveModeBean activeModeBean) {
        mHandler.obtainMessage(HANDLER_UPDATE_ACTIVE_MODE).sendToTarget();
    }

    /**
     * Encryption and volume mode changes reuse UPDATE_ACTIVE_MODE and cause the same full redraw
     * without a talk status.
     */
    public void onEvent(VolEncryptBean encryptBean) {
        mHandler.obtainMessage(HANDLER_UPDATE_ACTIVE_MODE).sendToTarget();
    }

    public void onEvent(VolumeModeChangeBean volumeModeChangeBean) {
        mHandler.obtainMessage(HANDLER_UPDATE_ACTIVE_MODE).sendToTarget();
    }

    /**
     * Only acts for one channel string: the status text is held to a single line and the media
     * area visibility is reapplied from settings.
     */
    public void setBigScreenMainPttSize() {
        if ("170.onecomm".equals(GlobalDefine.getChannel())) {
            mTvTalkStatus.setMaxLines(1);
            updateMediaModeVisibility();
        }
    }

    public void updateLockViewVisibility() {
        boolean showLockView = SPSettingsUtils.loadShowAntiMistouchLockView();
        mRlTouchLock.setVisibility(showLockView ? View.VISIBLE : View.GONE);
    }

    public void updateMediaModeVisibility() {
        boolean showMediaView = SPSettingsUtils.loadShowMediaModeView();
        mRlMediaStatus.setVisibility(showMediaView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMediaStatus:
                MotoStatusManager.getInstance(BaseApplication.getContext()).changeStatus();
                break;
            case R.id.rlTouchLock:
                // Any pending timeout is cancelled first so that a second tap inside the window is
                // not undone by the first tap's reset.
                mHandler.removeMessages(HANDLER_DOUBLE_CLICK_TIMEOUT);
                // Example: first tap moves the count from 0 to 1 and schedules a reset in 500 ms;
                // a second tap before then finds 1, resets it to 0 and flips the saved lock flag;
                // after 500 ms without a second tap the count returns to 0.
                if (mClickCount == 1) {
                    mClickCount = 0;
                    SPMainInterfaceLock.save(!SPMainInterfaceLock.load());
                    // The icon is set from a fresh load after saving, so it shows what was stored.
                    mIvTouchLock.setImageResource(SPMainInterfaceLock.load() ? R.drawable.ic_main_touch_lock : R.drawable.ic_main_touch_unlock);
                } else {
                    mClickCount++;
                    mHandler.sendEmptyMessageDelayed(HANDLER_DOUBLE_CLICK_TIMEOUT, 500);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With the lock on and no current call the touch is swallowed, so no PTT event is
        // produced; during a call the lock is ignored.
        if (ConversationsHolder.getCurCall() == null && SPMainInterfaceLock.load()) {
            return true;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On DMR devices a press starts DMR PTT directly only when PTT is not on the PoC
                // side and DMR is not busy; otherwise it goes through the queue as on other
                // devices.
                if (PocBridgeManager.isDmrDevice(getContext())) {
                    Tracer.w(TAG, "DMR优先1，公网不允许响应ptt。isDmrBusy: "
                            + PocBridgeManager.isDmrBusy()
                            + " isDmrIdle: " + PocBridgeManager.isDmrIdle());
                    if (PocBridgeManager.pttInPoc() || PocBridgeManager.isDmrBusy()) {
                        TouchPttQueue.getInstance().pushPttEventToQueue("ptt_start");
                    } else {
                        PocBridgeManager.getInstance().startDmrPtt(getContext(), true);
                    }
                } else {
                    TouchPttQueue.getInstance().pushPttEventToQueue("ptt_start");
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release and cancel are handled alike: DMR devices always get a DMR PTT stop,
                // then ptt_end is queued for every device type.
                if (PocBridgeManager.isDmrDevice(getContext())) {
                    Tracer.w(TAG, "DMR优先2，公网不允许响应ptt。isDmrBusy: "
                            + PocBridgeManager.isDmrBusy()
                            + " isDmrIdle: " + PocBridgeManager.isDmrIdle());
                    PocBridgeManager.getInstance().startDmrPtt(getContext(), false);
                }
                TouchPttQueue.getInstance().pushPttEventToQueue("ptt_end");
                break;

        }

        // Returning true for every action, including moves, keeps the rest of the gesture coming
        // to this listener so the release is seen.
        return true;
    }

    /**
     * Inner class so messages can call the view's methods and reset mClickCount directly.
     */
    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            int msgId = msg.what;
            switch (msgId) {
                case HANDLER_PTT_STATUS_CALLBACK:
                    PttIntercomStatus ptt = (PttIntercomStatus) msg.obj;
                    updateTalkStatus(ptt);
                    break;
                case HANDLER_ONLINE_STATUS_CHANGE:
                case HANDLER_UPDATE_ACTIVE_MODE:
                    updateTalkStatus(null);
                    break;
                case HANDLER_DOUBLE_CLICK_TIMEOUT:
                    mClickCount = 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the saved stream type to the media icon: 1 gives headset, 2 bluetooth, 3 handset, and
     * any other value, such as 0 or 7, keeps the speaker drawable.
     */
    private int getBackgroundResource(int streamType) {
        int bgResource = R.drawable.home_media_speaker_selector;
        switch (streamType) {
            case 2:
                bgResource = R.drawable.home_media_bluetooth_selector;
                break;
            case 3:
                bgResource = R.drawable.home_media_handset_selector;
                break;
            case 1:
                bgResource = R.drawable.home_media_headset_selector;
                break;
            default:
                break;
        }
        return bgResource;
    }
}
