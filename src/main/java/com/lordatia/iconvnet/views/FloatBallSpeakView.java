/*
 * Shows a draggable floating push-to-talk ball and keeps its background in step with the
 * connection and the active conference's talk state. Touches on the button run a small state
 * machine. A press schedules a delayed message on the inner handler. Early moves drag the window
 * through the layout params it shares with SpeakWindowManager. Holding still starts PTT through
 * ConferencesHolder or the DMR bridge, and release stops it. EventBus subscriptions added in
 * onStart and dropped in onStop are reposted to the handler, which refreshes the icon. A double
 * tap on the lock area toggles whether dragging is allowed.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.ActiveModeBean;
import com.lordatia.iconvnet.bean.FloatPttLocateUtil;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.services.SpeakWindowManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class FloatBallSpeakView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "FloatBallSpeakView";
    /**
     * Message codes for EventHandler: codes 1, 2 and 4 all just re-run updateTalkStatus, 3 starts
     * PTT after a hold, and 5 ends the double-tap window.
     */
    private final static int HANDLER_PTT_STATUS_CALLBACK = 1;
    private final static int HANDLER_ONLINE_STATUS_CHANGE = 2;
    //长按悬浮按钮超时后触发ptt
    private final static int HANDLER_FLOAT_BALL_MOVE_TIMEOUT = 3;
    private final static int HANDLER_UPDATE_ACTIVE_MODE = 4;
    //双击悬浮按钮
    private final static int HANDLER_DUBBLE_CLICK_TIMEOUT = 5;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP/CANCEL, so a normal press takes its offset from
     * the window position in params. The branch using the last dragged x/y runs only when a down
     * arrives without an up or cancel before it.
     */
    private boolean initViewPlace = false;
    /**
     * 拖动时手指在屏幕上的X坐标
     */
    public float x;
    /**
     * 拖动时手指在屏幕上的Y坐标
     */
    public float y;
    /**
     * 按下时手指相对悬浮窗的X偏移
     */
    public float mTouchStartX = 0;
    /**
     * 按下时手指相对悬浮窗的Y偏移
     */
    public float mTouchStartY = 0;
    /**
     * 按下或上次检测移动的时间
     */
    private long mDownTime = 0;
    /**
     * Ptt是否已经触发
     */
    private boolean mPttStart = false;
    /**
     * 悬浮窗是否已经开始移动。
     */
    private boolean mMoving = false;

    private EventHandler mHandler;
    private WindowManager windowManager;
    /**
     * 悬浮窗的布局参数。
     */
    public WindowManager.LayoutParams params;
    private ImageButton mTalkbackBtn;
    private RelativeLayout mRlLockPtt;
    private ImageView mIvLockPtt;
    /**
     * Taps on the lock area seen within the current 500 ms double-tap window.
     */
    private int mClickCount = 0;
    /**
     * Only ever DOWN or UP here; the move handler starts PTT only while this is still DOWN.
     */
    private int mLastAction;
    /**
     * 最后一次触发ACTION_MOVE的位置。
     */
    public float mLastX, mLastY;
    /**
     * 长按多少毫秒后触发ptt
     * The interval of long click to start ptt, in millisecond.
     */
    private int mTimeGap;
    /**
     * Counts moves of more than 10 px. From the sixth such move of a gesture, mTimeGap is raised
     * to 800 ms, so later checks happen less often.
     */
    private int timeCount;

    public FloatBallSpeakView(Context context) {
        this(context, null);
    }

    public FloatBallSpeakView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors both end here, so initView runs exactly once per instance.
     */
    public FloatBallSpeakView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Created on the constructing thread, so handler work runs on that thread's looper.
        mHandler = new EventHandler();
        windowManager = (WindowManager)getContext()
                .getSystemService(getContext().WINDOW_SERVICE);
        // Same object as SpeakWindowManager.floatWindowParams. Writing params.x/y therefore
        // changes what updateViewPosition hands to updateViewLayout, and when it is null every
        // touch is ignored.
        params = SpeakWindowManager.floatWindowParams;

        LayoutInflater talkbackView = LayoutInflater.from(context);
        // Inflated without attaching, then added with addView once the icons are set.
        View view = talkbackView.inflate(R.layout.speek_view_floating_ball, this, false);
        mTalkbackBtn = (ImageButton) view.findViewById(R.id.talkback_btn);
        mIvLockPtt = (ImageView) view.findViewById(R.id.ivLockPtt);
        mRlLockPtt = (RelativeLayout) view.findViewById(R.id.rlLockPtt);
        mTalkbackBtn.setOnTouchListener(this);
        mRlLockPtt.setOnClickListener(this);
        updatePttLock();
        updateTalkStatus();
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Each type is unregistered before it is registered, so calling onStart again does not leave
     * the same subscriber registered twice.
     */
    public void onStart() {
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
        EventBus.getDefault().register(this, OnlineStatusBean.class);
        EventBus.getDefault().unregister(this, ActiveModeBean.class);
        EventBus.getDefault().register(this, ActiveModeBean.class);
        updateTalkStatus();
    }

    /**
     * Drops pending status refreshes and then refreshes once directly, before unsubscribing so
     * that no new events can arrive.
     */
    public void onStop() {
        mHandler.removeMessages(HANDLER_PTT_STATUS_CALLBACK);
        updateTalkStatus();
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
        EventBus.getDefault().unregister(this, ActiveModeBean.class);
    }

    /**
     * The four icon states that setTalkBtnImage maps to drawables.
     */
    private enum TALK_STATUS {
        OFFLINE, TALKING, LISTENING, IDLE
    }

    private void updatePttLock() {
        mIvLockPtt.setImageResource(FloatPttLocateUtil.loadLockFloatPtt() ? R.drawable.ic_float_ptt_lock : R.drawable.ic_float_ptt_unlock);
    }

    /**
     * Checks run in this order: a lost socket wins (OFFLINE); then the active conference's talking
     * beats listening; and no conference or neither flag shows IDLE.
     */
    private void updateTalkStatus() {
        if (JNIMediaManager.mIsSocketConnected) {
            Conference conference = ConferencesHolder.getActivedConference();
            if (conference != null) {
                if (conference.isOnTalk()) {
                    setTalkBtnImage(TALK_STATUS.TALKING);
                } else if (conference.isListening()) {
                    setTalkBtnImage(TALK_STATUS.LISTENING);
                } else {
                    setTalkBtnImage(TALK_STATUS.IDLE);
                }
            } else {
                setTalkBtnImage(TALK_STATUS.IDLE);
            }
        } else {
            Tracer.i(TAG, "与服务器连接已断开，停止悬浮按钮的动效，并禁止响应ptt.");
            setTalkBtnImage(TALK_STATUS.OFFLINE);
        }
    }

    /**
     * OFFLINE always uses the disabled art (encrypted variant if voice encryption is on). DMR
     * devices choose POC or DMR art by pttInPoc and ignore encryption; for example, LISTENING with
     * pttInPoc false gives dmr_float_ball_speak_btn_listen. Other devices choose between the plain
     * and encrypted variants.
     */
    private void setTalkBtnImage(TALK_STATUS pStatus) {
        if (mTalkbackBtn == null) {
            return;
        }
        int drawbleId = 0;
        boolean isEncrypt = ConferencesHolder.isVolEncryptOn(getContext());
        if (pStatus == TALK_STATUS.OFFLINE) {
            drawbleId = isEncrypt ? R.drawable.view_speak_btn_disable_encrypt
                    : R.drawable.view_speak_btn_disable;
        } else if (PocBridgeManager.isDmrDevice(BaseApplication.getContext())) {
            switch (pStatus) {
                case TALKING:
                    drawbleId = PocBridgeManager.pttInPoc() ? R.drawable.poc_float_ball_speak_btn_talking
                            : R.drawable.dmr_float_ball_speak_btn_talking;
                    break;
                case LISTENING:
                    drawbleId = PocBridgeManager.pttInPoc() ? R.drawable.poc_float_ball_speak_btn_listen
                            : R.drawable.dmr_float_ball_speak_btn_listen;
                    break;
                case IDLE:
                default:
                    drawbleId = PocBridgeManager.pttInPoc() ? R.drawable.poc_float_ball_speak_btn_idle
                            : R.drawable.dmr_float_ball_speak_btn_idle;
                    break;
            }
        } else {
            switch (pStatus) {
                case TALKING:
                    drawbleId = isEncrypt ? R.drawable.view_speak_btn_talking_encrypt
                            : R.drawable.view_speak_btn_talking;
                    break;
                case LISTENING:
                    drawbleId = isEncrypt ? R.drawable.view_speak_btn_listen_encrypt
                            : R.drawable.view_speak_btn_listen;
                    break;
                case IDLE:
                default:
                    drawbleId = isEncrypt ? R.drawable.view_speak_btn_idle_encrypt
                            : R.drawable.view_speak_btn_idle;
                    break;
            }
        }
        mTalkbackBtn.setBackgroundResource(drawbleId);
    }

    /**
     * Only the message code matters; the handler ignores the attached status and reads the current
     * conference state again.
     */
    public void onEvent(PttIntercomStatus pttStatus) {
        mHandler.obtainMessage(HANDLER_PTT_STATUS_CALLBACK, pttStatus).sendToTarget();
    }

    public void onEvent(OnlineStatusBean pBean) {
        mHandler.obtainMessage(HANDLER_ONLINE_STATUS_CHANGE).sendToTarget();
    }

    public void onEvent(ActiveModeBean pBean) {
        mHandler.obtainMessage(HANDLER_UPDATE_ACTIVE_MODE).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        // The first tap bumps the count and arms a 500 ms reset. A second tap before the reset
        // cancels it, flips the saved lock flag, updates the icon and starts counting again from
        // zero.
        if (v.getId() == R.id.rlLockPtt) {
            mHandler.removeMessages(HANDLER_DUBBLE_CLICK_TIMEOUT);
            if (mClickCount == 1) {
                FloatPttLocateUtil.saveLockFloatPtt(!FloatPttLocateUtil.loadLockFloatPtt());
                updatePttLock();
                mClickCount = 0;
            } else {
                mClickCount++;
                mHandler.sendEmptyMessageDelayed(HANDLER_DUBBLE_CLICK_TIMEOUT, 500);
            }
        }
    }

    /**
     * 更新悬浮窗的位置。
     * Update the view window position via LayoutParams x, y.
     */
    public void updateViewPosition() {
        // Window origin is the finger position minus the offset taken at press time; for example,
        // raw x 400 with offset 30 gives params.x 370.
        params.x = (int) (x - mTouchStartX);
        params.y = (int) (y - mTouchStartY);
        // Skips the layout update when the shared params have been cleared.
        if (SpeakWindowManager.floatWindowParams != null && SpeakWindowManager.floatWindowParams instanceof WindowManager.LayoutParams) {
            windowManager.updateViewLayout(this, SpeakWindowManager.floatWindowParams);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without layout params the touch is consumed and ignored.
        if (params == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Tracer.i(TAG, "onTouch action down. ");
                mLastAction = MotionEvent.ACTION_DOWN;
                mTouchStartX = 0;
                mTouchStartY = 0;
                // A press is first treated as a possible drag for 150 ms; the timeout message
                // fires at 180 ms if no move re-arms it earlier.
                mTimeGap = 150;
                timeCount = 0;
                mMoving = false;
                mHandler.removeMessages(HANDLER_FLOAT_BALL_MOVE_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(HANDLER_FLOAT_BALL_MOVE_TIMEOUT, mTimeGap + 30);
                mPttStart = false;
                mDownTime = System.currentTimeMillis();
                // 首次按下时以悬浮窗位置计算偏移，之后以上次拖动的坐标计算。
                if (!initViewPlace) {
                    initViewPlace = !initViewPlace;
                    // Finger offset from the window origin; for example, raw 400 with params.x 370
                    // gives 30. It stays constant while dragging.
                    mTouchStartX += event.getRawX() - params.x;
                    mTouchStartY += event.getRawY() - params.y;
                } else {
                    mTouchStartX += event.getRawX() - x;
                    mTouchStartY += event.getRawY() - y;
                }
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                long curTime = System.currentTimeMillis();
                Tracer.i(TAG, "onTouch action move: --- x: " + x + " y: " + y);
                // Once mTimeGap has passed since the press or the last check, movement since the
                // last check is measured from the dragged x/y. More than 10 px counts as moving;
                // otherwise PTT starts if it has not started yet.
                if (curTime - mDownTime > mTimeGap) {
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    mLastX = x;
                    mLastY = y;
                    if (Math.sqrt(dx * dx + dy * dy) > 10) {
                        if (timeCount >= 5) {
                            timeCount = 5;
                            mTimeGap = 800;
                        }
                        timeCount++;
                        mMoving = true;
                    } else if (!mPttStart) {
                        Tracer.i(TAG, "onTouch action prepare to start ptt. ");
                        if (mLastAction == MotionEvent.ACTION_DOWN) {
                            if (PocBridgeManager.isDmrDevice(getContext())) {
                                Tracer.w(TAG, "DMR优先，公网不允许响应ptt。isDmrBusy: " + PocBridgeManager.isDmrBusy() + " isDmrIdle: " + PocBridgeManager.isDmrIdle());
                                // On DMR devices the public-network path is used only when PTT is
                                // routed to POC or DMR is busy; otherwise the DMR radio PTT is
                                // keyed.
                                if (PocBridgeManager.pttInPoc() || PocBridgeManager.isDmrBusy()) {
                                    ConferencesHolder.startPtt(getContext(), 0, "0");
                                } else {
                                    PocBridgeManager.getInstance().startDmrPtt(getContext(), true);
                                }
                            } else {
                                ConferencesHolder.startPtt(getContext(), 0, "0");
                            }
                            mPttStart = true;
                        } else {
                            Tracer.i(TAG, "onTouch ptt had released.");
                        }
                    }
                    // Restarts the interval, so the next check waits another mTimeGap.
                    mDownTime = curTime;
                } else if (!mPttStart) {
                    x = event.getRawX();
                    y = event.getRawY();
                    if (!FloatPttLocateUtil.loadLockFloatPtt()) {
                        updateViewPosition();
                    }
                }
                // Each move re-arms a 150 ms timeout while PTT is off, so stopping for 150 ms
                // after the last move starts PTT through the handler. Once PTT is on, nothing is
                // re-armed.
                if (mHandler.hasMessages(HANDLER_FLOAT_BALL_MOVE_TIMEOUT)) {
                    mHandler.removeMessages(HANDLER_FLOAT_BALL_MOVE_TIMEOUT);
                }
                if (!mPttStart) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_FLOAT_BALL_MOVE_TIMEOUT, 150);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Tracer.i(TAG, "onTouch action up. ");
                mLastAction = MotionEvent.ACTION_UP;
                mHandler.removeMessages(HANDLER_FLOAT_BALL_MOVE_TIMEOUT);
                // The window position is saved on every release, whether or not the ball moved.
                if (SpeakWindowManager.floatWindowParams != null) {
                    FloatPttLocateUtil.saveLastFloatPttLocate(SpeakWindowManager.floatWindowParams.x, SpeakWindowManager.floatWindowParams.y);
                }
                if (mPttStart) {
                    mPttStart = false;
                    // DMR devices first release the radio PTT, and conference PTT is stopped as
                    // well, whichever path started it.
                    if (PocBridgeManager.isDmrDevice(getContext())) {
                        Tracer.w(TAG, "DMR优先，公网不允许响应ptt。isDmrBusy: " + PocBridgeManager.isDmrBusy() + " isDmrIdle: " + PocBridgeManager.isDmrIdle());
                        PocBridgeManager.getInstance().startDmrPtt(getContext(), false);
                    }
                    ConferencesHolder.stopPtt(getContext());
                }
                // Clears the gesture state so the next press begins fresh from the params
                // position.
                mDownTime = 0;
                initViewPlace = false;
                mMoving = false;
                break;
        }
        return true;
    }

    /**
     * Runs on the looper of the thread that created the view and changes the view's own fields, so
     * touch and message handling share state on that thread.
     */
    class EventHandler extends Handler {

        public EventHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_PTT_STATUS_CALLBACK:
                case HANDLER_ONLINE_STATUS_CHANGE:
                case HANDLER_UPDATE_ACTIVE_MODE:
                    updateTalkStatus();
                    break;
                case HANDLER_DUBBLE_CLICK_TIMEOUT:
                    mClickCount = 0;
                    break;
                // Starts PTT after a still hold, using the same routing as the move path, unless
                // PTT has already been started.
                case HANDLER_FLOAT_BALL_MOVE_TIMEOUT:
                    if (!mPttStart) {
                        if (PocBridgeManager.isDmrDevice(getContext()) && !PocBridgeManager.pttInPoc() && !PocBridgeManager.isDmrBusy()) {
                            PocBridgeManager.getInstance().startDmrPtt(getContext(), true);
                        } else {
                            ConferencesHolder.startPtt(getContext(), 0, "0");
                        }
                        mPttStart = true;
                    }
                    break;
                default:
                    break;
            }

        }

    }

}
