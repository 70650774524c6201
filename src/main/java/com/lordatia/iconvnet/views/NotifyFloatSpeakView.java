/*
 * Shows a floating push-to-talk banner that slides down from the top when someone speaks and
 * slides back up when the talk ends. The banner is filled with speaker, group, encryption and SOS
 * details from a PttIntercomStatus. onDraw draws the inflated child layout at the vertical offset
 * mCurY, and showFloatView and dismissFloatView drive that offset through a Scroller that
 * computeScroll reads each frame. When a slide ends, the offset snaps to 0 or minus the height,
 * and NotifyFloatSpeakManager gets updateParamFlags(false) or updateParamFlags(true). All timed
 * work goes through mHandler: a delayed dismiss, a delayed stop of the animations, and a timeout
 * that resets state from the speaking conference.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.conference.TalkerInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.fence.FenceHodler;
import com.lordatia.iconvnet.controller.services.NotifyFloatSpeakManager;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.tracer.Tracer;

import java.util.Map;

public class NotifyFloatSpeakView extends RelativeLayout implements View.OnClickListener {
    /**
     * Values of mCurStatus. Besides these two, mCurStatus is -1 from construction until the first
     * show, dismiss or attached initTalkStatus.
     */
    public static final int STATUS_DISMISS = 1;
    public static final int STATUS_SHOW = 0;
    /**
     * Vertical offset at which the child layout is drawn: 0 means fully shown, -getHeight() means
     * fully hidden above the top edge, and values in between occur during a slide.
     */
    private int mCurY;
    private int mCurStatus;
    /**
     * Created on the first showFloatView or dismissFloatView; while it is null, onDraw draws only
     * the settled end position.
     */
    private Scroller mScroller;
    private View mChildView;
    /**
     * Set before each slide so that the next computeScroll with no animation running posts one
     * redraw, making the following frame pick up the new scroll.
     */
    private boolean preAnimStart;
    /**
     * True while computeScroll sees the scroller moving; it lets computeScroll tell the end of a
     * slide apart from idle frames.
     */
    private boolean animing;
    private LinearLayout mLlGroupUser;
    private RelativeLayout mRlSosAnim;
    private ImageView mIvSosAnim;
    private RelativeLayout mRlRootView;
    private Chronometer mCmSpeakTime;
    private ImageView mIvAvatar;
    private ImageView mIvSosUser;
    private ImageView mIvEncryptStatus;
    private TextView mGroupName;
    private TextView mSpeakerName;
    private TextView mTempGroupName;
    private ImageView mIvSpeaker;
    private TextView mTvSosSpeaker;

    private LinearLayout mLlSpeakAnim;
    private ImageView mIvSpeakAnim;
    /**
     * Taken once from ivSpeakAnim's background and reused, whereas the SOS drawable is fetched
     * again on every startVolumeAnim because its background is replaced there.
     */
    private AnimationDrawable mVolumeAnimDrawable = null;


    private AnimationDrawable mSosAnimDrawable = null;



    private static final String TAG = "NotifyFloatSpeakView";
    /**
     * Slide length in milliseconds; the timeout message fires 30 ms after it, at 230 ms.
     */
    private static final int ANIM_DURATION = 200;

    private static final int HANDLER_DIMISS_VIEW_DELAY = 1;
    private static final int HANDLER_ANIM_TIME_OUT = 2;
    private static final int HANDLER_STOP_VOLUME_ANIM_DELAY = 3;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the view.
     */
    Handler mHandler = new Handler() {


        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Reached only if computeScroll did not finish the slide first, since
                // computeScroll removes this message when a slide ends; initTalkStatus then sets
                // the end state from the conference.
                case HANDLER_ANIM_TIME_OUT:
                    Tracer.i(TAG, "动画超时结束啦.");
                    initTalkStatus();
                    break;
                case HANDLER_DIMISS_VIEW_DELAY:
                    dimissFloatView();
                    break;
                case HANDLER_STOP_VOLUME_ANIM_DELAY:
                    stopVolumeAnim();
                    break;
            }
        }
    };

    public NotifyFloatSpeakView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // -1 matches neither status, so the first showFloatView takes the plain slide from
        // -getHeight(), and the first dismissFloatView only arms the timeout.
        mCurStatus = -1;
        initView(context);
    }

    public NotifyFloatSpeakView(Context context) {
        this(context, null);

    }

    public NotifyFloatSpeakView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // ViewGroups skip onDraw by default; this enables it so onDraw can paint the child at
        // offset mCurY.
        setWillNotDraw(false);
        int layoutId = R.layout.view_notify_floatspeak;
        if (CL310ReceiverManager.isCL310APhone()) {//CL310 机型使用单独的布局
            layoutId = R.layout.view_notify_floatspeak_cl310;
        }
        // Inflated without attaching to this view, then added once by addView below.
        mChildView = LayoutInflater.from(context).inflate(layoutId, this, false);
        mRlRootView = (RelativeLayout) mChildView.findViewById(R.id.rlRootView);
        mRlRootView.setOnClickListener(this);
        mCmSpeakTime = (Chronometer) mChildView.findViewById(R.id.cmSpeakTime);
        mLlGroupUser = (LinearLayout) mChildView.findViewById(R.id.llGroupUser);
        mRlSosAnim = (RelativeLayout) mChildView.findViewById(R.id.rlSosAnim);
        mIvSosAnim = (ImageView) mChildView.findViewById(R.id.ivSosAnim);
        mGroupName = (TextView) mChildView.findViewById(R.id.groupName);
        mSpeakerName = (TextView) mChildView.findViewById(R.id.speakerName);
        mTempGroupName = (TextView) mChildView.findViewById(R.id.tempGroupName);
        mTvSosSpeaker = (TextView) mChildView.findViewById(R.id.tvSosSpeaker);

        mLlSpeakAnim = (LinearLayout) mChildView.findViewById(R.id.llSpeakAnim);
        mIvSpeakAnim = (ImageView) mChildView.findViewById(R.id.ivSpeakAnim);
        mIvAvatar = (ImageView) mChildView.findViewById(R.id.iv_group_avatar);
        mIvSosUser = (ImageView) mChildView.findViewById(R.id.ivSosUser);
        mIvEncryptStatus = (ImageView) mChildView.findViewById(R.id.ivEncryptStatus);
        mIvSpeaker = (ImageView) mChildView.findViewById(R.id.iv_user_notification);
        addView(mChildView);
        // At construction mIsAttach is still false, so this call has no effect; state is set later
        // by a show, a dismiss or the timeout.
        initTalkStatus();
    }

    /**
     * Tracks window attachment so that initTalkStatus changes state and redraws only while
     * attached.
     */
    private boolean mIsAttach = false;

    /**
     * Sets the settled state from the speaking conference instead of from the scroller: talking or
     * listening means shown at offset 0, anything else means hidden at -getHeight(), each with its
     * matching updateParamFlags call. It clears animing but leaves the scroller as it is.
     */
    private void initTalkStatus() {
        if(mIsAttach) {
            Conference conference = ConferencesHolder.getSpeakingConference();
            if (conference != null && (conference.isOnTalk() || conference.isListening())) {
                Tracer.i(TAG, "initTalkStatus  is busy.mScroller: " + mScroller);
                mCurStatus = STATUS_SHOW;
                NotifyFloatSpeakManager.getInstance().updateParamFlags(false);
                mCurY = 0;
            } else {
                Tracer.i(TAG, "initTalkStatus  is idle.mScroller: " + mScroller);
                mCurStatus = STATUS_DISMISS;
                mCurY = -getHeight();
                NotifyFloatSpeakManager.getInstance().updateParamFlags(true);
            }
            animing = false;

            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttach = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttach = false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller != null && mScroller.computeScrollOffset()) {
            animing = true;
            mCurY = mScroller.getCurrY();
            postInvalidate();
        } else {
            if (mScroller != null) {
                if (!animing) {
                    // Idle frame right after a slide was requested: post one redraw so that
                    // drawing continues and the new scroll gets computed.
                    if (preAnimStart) {
                        postInvalidate();
                        preAnimStart = false;
                    }
                } else {
                    mHandler.removeMessages(HANDLER_ANIM_TIME_OUT);
                    animing = false;
                    if (mCurStatus == STATUS_SHOW) {
                        mCurY = 0;
                        NotifyFloatSpeakManager.getInstance().updateParamFlags(false);
                    } else {
                        mCurY = -getHeight();
                        NotifyFloatSpeakManager.getInstance().updateParamFlags(true);
                    }
                    postInvalidate();
                }
            }
        }
    }

    /**
     * Posts to the view's queue so the visibility change runs on the UI thread, whichever thread
     * calls it.
     */
    public void setVisibility2(final int visible) {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(visible);
            }
        });
    }

    /**
     * Same posting pattern as setVisibility2, applied to the clickable flag.
     */
    public void setClickable2(final boolean clickable) {
        post(new Runnable() {
            @Override
            public void run() {
                setClickable(clickable);
            }
        });
    }

    /**
     * Starts a slide down unless the banner is already shown, then arms the 230 ms timeout in
     * every case.
     */
    public void showFloatView() {
        if(mHandler != null) {
            mHandler.removeMessages(HANDLER_ANIM_TIME_OUT);
        }


        Tracer.i(TAG, "showFloatView height: " + getHeight() + " mCurStatus: " + mCurStatus + " animing: " + animing + " mCurY: " + mCurY);

        if (mScroller == null) {
            mScroller = new Scroller(getContext(), new LinearInterpolator());
        }

        if (mCurStatus != STATUS_SHOW) {
            preAnimStart = true;
            // Aborting and then calling computeScroll settles any running slide at the previous
            // status's end position, or else posts one redraw through preAnimStart. Either way,
            // animing is false afterwards.
            mScroller.abortAnimation();
            computeScroll();
            if (mCurStatus == STATUS_DISMISS) {
                if (animing && mCurY != 0) {
                    mScroller.startScroll(0, mCurY, 0, -mCurY, ANIM_DURATION);
                } else {
                    // Example: with a height of 120, the scroller runs y from -120 to 0 over 200
                    // ms, and on each frame computeScroll copies the current y into mCurY.
                    mScroller.startScroll(0, -getHeight(), 0, getHeight(), ANIM_DURATION);
                }
            } else {
                // Status -1, before the first show, also slides in from fully hidden.
                mScroller.startScroll(0, -getHeight(), 0, getHeight(), ANIM_DURATION);
            }
            // Set after the computeScroll above, so the settle step used the previous status.
            mCurStatus = STATUS_SHOW;
        }
        mHandler.sendEmptyMessageDelayed(HANDLER_ANIM_TIME_OUT, (ANIM_DURATION + 30));
    }

    /**
     * Starts a slide up only from STATUS_SHOW; when the banner is already dismissed or the status
     * is still -1, it only arms the timeout. Also run by the delayed dismiss message and by a tap
     * on the banner.
     */
    public void dimissFloatView() {
        Tracer.i(TAG, "dimissFloatView height: " + getHeight() + " mCurStatus: " + mCurStatus + " animing: " + animing + " mCurY: " + mCurY);
        mHandler.removeMessages(HANDLER_ANIM_TIME_OUT);
        if (mScroller == null) {
            mScroller = new Scroller(getContext(), new LinearInterpolator());
        }

        if (mCurStatus != STATUS_DISMISS) {
            if (mCurStatus == STATUS_SHOW) {
                preAnimStart = true;
                // Set before computeScroll, so any slide in progress settles at the hidden end.
                mCurStatus = STATUS_DISMISS;
                mScroller.abortAnimation();
                computeScroll();
                if (animing && mCurY != 0) {
                    mScroller.startScroll(0, mCurY + getHeight(), 0, -(getHeight() + mCurY), ANIM_DURATION);
                } else {
                    // Runs from 0 to -getHeight(): with a height of 120, mCurY falls from 0 to
                    // -120 in 200 ms.
                    mScroller.startScroll(0, 0, 0, -getHeight(), ANIM_DURATION);
                }
            }
        }
        mHandler.sendEmptyMessageDelayed(HANDLER_ANIM_TIME_OUT, (ANIM_DURATION + 30));
    }

    /**
     * Null statuses are dropped; everything else is posted to mHandler so that updateAnim runs
     * before updateView on the handler's thread.
     */
    public void updateSpeakViewMainUI(final PttIntercomStatus status) {
        if (status == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAnim(status);
                updateView(status);
            }
        });
    }


    /**
     * The text arrives already formatted from the caller and is set as is, on the handler's
     * thread.
     */
    public void updateTalkTime(final String timeText) {
        if(mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCmSpeakTime != null) {
                        mCmSpeakTime.setText(timeText);
                    }
                }
            });
        }
    }

    /**
     * Status value of the previous update; it lets a status of 2 show the banner only when it
     * follows a 0.
     */
    private int mLastPttStatus = 0;

    /**
     * Every call first cancels any pending dismiss, so a new status of 1 arriving within 500 ms
     * keeps the banner up. Any status other than 1 or 2 schedules a dismiss after 500 ms, unless
     * the active conference is still listening or talking, and stops the animations 2 s later.
     */
    private void updateAnim(PttIntercomStatus status) {
        mHandler.removeMessages(HANDLER_DIMISS_VIEW_DELAY);
        if (status.status == 1) {
            startVolumeAnim();
            showFloatView();
        } else if (status.status == 2) {
            // Example: the sequence 0, 2 starts the animation and shows the banner, while 1, 2
            // leaves everything as the 1 set it.
            if (mLastPttStatus == 0) {
                startVolumeAnim();
                showFloatView();
            }
        } else {
            Conference conference = ConferencesHolder.getActivedConference();
            if (conference != null) {
                if (!conference.isListening() && !conference.isOnTalk()) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_DIMISS_VIEW_DELAY, 500);
                }
            } else {
                mHandler.sendEmptyMessageDelayed(HANDLER_DIMISS_VIEW_DELAY, 500);
            }
            // Restarts the 2 s stop timer so that only the latest end of talk counts.
            mHandler.removeMessages(HANDLER_STOP_VOLUME_ANIM_DELAY);
            mHandler.sendEmptyMessageDelayed(HANDLER_STOP_VOLUME_ANIM_DELAY, 2000);
        }
        mLastPttStatus = status.status;
    }

    /**
     * Fills the banner only for a non-zero status; a status of 0 leaves the last texts and images
     * in place.
     */
    private void updateView(PttIntercomStatus status) {
        if (status.status != 0) {

            // With local encryption on, the icon always shows and tells whether the speaker's
            // audio is encrypted too.
            if (ConferencesHolder.isVolEncryptOn(getContext())) {//本端音频加密已开启
                mIvEncryptStatus.setVisibility(VISIBLE);
                mIvEncryptStatus.setImageResource(status.isVolEncryptOn() ? R.drawable.ic_speak_encrypt_on : R.drawable.ic_speak_encrypt_off);
            } else {
                if (status.isVolEncryptOn()) {//暂时只处理一种表现：对方加密自己不加密
                    mIvEncryptStatus.setVisibility(VISIBLE);
                    mIvEncryptStatus.setImageResource(R.drawable.ic_speak_encrypt_on);
                } else {
                    mIvEncryptStatus.setVisibility(GONE);
                }
            }

            // talkType 0 starts from the local account number, any other type from the sender's
            // id; a known member or the local account then replaces this with a user name.
            boolean talkToHelper = status.talkType == 0;
            String speakName = talkToHelper ? SipLoginAccountInfo.getUinNum() + "" : status.sendId + "";
            CompanyMember companyMember = GroupsHodler.getCompanyMember(status.sendId);
            String avatar = null;
            if (companyMember != null) {
                if (SipLoginAccountInfo.getUinNum() == companyMember.getUid())
                    speakName = SipLoginAccountInfo.getUserName();
                else if (companyMember.getUserName() != null)
                    speakName = companyMember.getUserName();
                // The member avatar also goes into the SOS user image and is reused below for the
                // speaker icon. It stays null for unknown senders, which leaves those images
                // unchanged.
                avatar = companyMember.getUserAvatar();
                if (avatar != null) {
                    Tools.glideMemberBackground(mIvSosUser, avatar, 1);
                }
            } else {
                if (SipLoginAccountInfo.getUinNum() == status.sendId)
                    speakName = SipLoginAccountInfo.getUserName();
            }
            // The group picture comes from the active conference's group rather than from
            // status.revId; fence groups, the all-call group and ordinary groups each use a
            // different loader.
            Conference activeConference = ConferencesHolder.getActivedConference();
            ChatGroup group;
            if (activeConference != null) {
                group = activeConference.group;
                if (group != null) {
                    if (isFenceGroup(group.getGid())) {
                        Tools.glideGroupBackgroundByType(mIvAvatar, group.getGroupAvatar(), 1);
                    } else {
                        if (GroupsHodler.ALL_CALL_GID == group.getGid()) {
                            Tools.glideDispatcherBackground(mIvAvatar, Tools.GROUP_ALL_CALL);
                        } else {
                            Tools.glideGroupBackground(mIvAvatar, group.getGroupAvatar());
                        }
                    }
                }
            }
            Conversation curCall = ConversationsHolder.getCurCall();
            String gName;
            // In a group call, the name and picture become the temporary-call defaults, replacing
            // the picture set above.
            if (curCall != null && curCall.isInGroupCall()) {
                GroupsHodler.getGroup(curCall.called);
                gName = getContext().getString(R.string.temporary_call_name);
                Tools.glideDispatcherBackground(mIvAvatar, R.drawable.temp_default_header);
            } else {
                // Name fallback chain: the stored group name, then the group id, then the all-call
                // label when revId is ALL_CALL_GID, then revId as digits.
                group = GroupsHodler.getGroup(status.revId);
                if (group != null) {
                    if (group.getGroupName() != null)
                        gName = group.getGroupName();
                    else
                        gName = "" + group.getGid();
                } else {
                    if (status.revId == GroupsHodler.ALL_CALL_GID) {
                        gName = getContext().getString(R.string.str_all_call);
                    } else {
                        gName = String.valueOf(status.revId);
                    }
                }
            }
            // Hidden by default; only an assigned talker below makes it visible.
            mTempGroupName.setVisibility(View.GONE);
            if (status.talkType == 1) {//group
                if (curCall != null && curCall.isInGroupCall()) {//group call
                    if (avatar != null) {
                        Tools.glideMemberBackground(mIvSpeaker, avatar, 1);
                    }
                } else {
                    // Talker info counts only when its uid equals the sender; otherwise the sender
                    // is treated as a plain group member and shows its avatar.
                    TalkerInfo talker = GroupsHodler.getTalkerInfo(status.sendId);
                    if (talker == null || talker.getUid() != status.sendId) { // group member
                        if (avatar != null) {
                            Tools.glideMemberBackground(mIvSpeaker, avatar, 1);
                        }
                    } else {
                        // Set to 20 sp here, and reduced to 18 sp when the temporary group line is
                        // shown under the name.
                        mSpeakerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        // An assigned talker shows its own name (or its uid when the name is
                        // empty), its talk group name (or gid) and a fixed assign icon instead of
                        // the avatar.
                        if (talker.isbAssign()) {
                            speakName = talker.getUserName();
                            if (TextUtils.isEmpty(speakName))
                                speakName = String.valueOf(talker.getUid());
                            mSpeakerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            mTempGroupName.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(talker.getTalkGroupName())) {
                                mTempGroupName.setText(talker.getTalkGroupName());
                            } else {
                                mTempGroupName.setText(String.valueOf(talker.getTalkGid()));
                            }
                            mIvSpeaker.setImageResource(R.drawable.ic_notify_speaker_assign);
                        }else{
                            if (avatar != null) {
                                Tools.glideMemberBackground(mIvSpeaker, avatar, 1);
                            }
                        }
                    }
                }
            } else {
                if (avatar != null) {
                    Tools.glideMemberBackground(mIvSpeaker, avatar, 1);
                }
            }
            // The same name fills both the normal layout and the SOS layout, because
            // startVolumeAnim decides which one is visible.
            mSpeakerName.setText(speakName);
            mTvSosSpeaker.setText(speakName);
            mGroupName.setText(gName);
        }
    }


    /**
     * Scans the fence group values one by one for a matching gid; a null or empty map gives false.
     */
    private boolean isFenceGroup(long gid) {
        Map<Long, FenceGroupBean> map = FenceHodler.getInstance().getFenceGroup();
        if (map != null && map.size() > 0) {
            for (Long l : map.keySet()) {
                FenceGroupBean groupBean = map.get(l);
                if (groupBean != null && groupBean.getGid() == gid) {
                    return true;
                }
            }
        }
        return false;
    }

    private void forceDimiss() {
        dimissFloatView();
    }

    /**
     * Picks the SOS animation by build variant and SOS type. It then shows either the SOS layout
     * or the normal speaker layout according to JNIMediaManager.mIsSosStatus, and starts the
     * matching looping animation if it is not already running. Cancelling the pending stop first
     * keeps an older 2 s timer from cutting off a new talk.
     */
    private void startVolumeAnim() {

        mHandler.removeMessages(HANDLER_STOP_VOLUME_ANIM_DELAY);
        mSosAnimDrawable = null;

        Tracer.d(TAG, "mSosType = " + HelperHolder.getInstance().mSosType);
        // In this variant, the SOS image plays a GIF through Glide and its background is cleared,
        // so mSosAnimDrawable below stays null and no frame animation is started for it.
        if(ModelManager.isChaveirimVersion()){
            mIvSosAnim.setBackground(null);
            Glide.with(getContext()).asGif().load(R.drawable.ic_sos_chaveirim_talking).into(mIvSosAnim);
        }else
        if (HelperHolder.getInstance().mSosType == HelperHolder.SOS_TYPE_MANDOWN) {
            mIvSosAnim.setBackground(getResources().getDrawable(R.drawable.anim_sos_mandown_list));
        } else if (HelperHolder.getInstance().mSosType == HelperHolder.SOS_TYPE_STATIC) {
            mIvSosAnim.setBackground(getResources().getDrawable(R.drawable.anim_sos_static_list));
        } else {
            mIvSosAnim.setBackground(getResources().getDrawable(R.drawable.anim_sos_notify_list));
        }


        if (mVolumeAnimDrawable == null) {
            // The cast expects ivSpeakAnim to have an AnimationDrawable background from the
            // layout.
            mVolumeAnimDrawable = (AnimationDrawable) mIvSpeakAnim.getBackground();
        }
        if (mSosAnimDrawable == null) {
            mSosAnimDrawable = (AnimationDrawable) mIvSosAnim.getBackground();
        }

        if (JNIMediaManager.mIsSosStatus) {
            mRlSosAnim.setVisibility(VISIBLE);
            mLlGroupUser.setVisibility(GONE);
            mLlSpeakAnim.setVisibility(GONE);
            if(ModelManager.isChaveirimVersion()) {
                mRlRootView.setBackgroundColor(getResources().getColor(R.color.global_main_light_blue_color));
            }else{
                mRlRootView.setBackgroundColor(getResources().getColor(R.color.red));
            }

            if (mSosAnimDrawable != null) {
                if (!mSosAnimDrawable.isRunning()) {
                    mSosAnimDrawable.setOneShot(false);
                    mSosAnimDrawable.start();
                }
            }
        } else {
            mRlSosAnim.setVisibility(GONE);
            mRlRootView.setBackgroundColor(getResources().getColor(R.color.global_main_light_blue_color));
            mLlGroupUser.setVisibility(VISIBLE);
            mLlSpeakAnim.setVisibility(VISIBLE);
            if (mVolumeAnimDrawable != null) {
                if (!mVolumeAnimDrawable.isRunning()) {
                    mVolumeAnimDrawable.setOneShot(false);
                    mVolumeAnimDrawable.start();
                }
            }
        }
    }

    /**
     * Stops each running drawable and rewinds it to its first frame so the next start looks the
     * same; layout visibility is left unchanged.
     */
    private void stopVolumeAnim() {
        if (mVolumeAnimDrawable != null) {
            if (mVolumeAnimDrawable.isRunning()) {
                mVolumeAnimDrawable.stop();
                mVolumeAnimDrawable.selectDrawable(0);
            }
        }
        if (mSosAnimDrawable != null) {
            if (mSosAnimDrawable.isRunning()) {
                mSosAnimDrawable.stop();
                mSosAnimDrawable.selectDrawable(0);
            }
        }
    }

    /**
     * Without a scroller, that is before the first show or dismiss, only the settled position is
     * drawn: in place when the status is SHOW and mCurY is 0, otherwise shifted up by the full
     * height. Once a scroller exists, the child is always drawn at mCurY, which computeScroll
     * keeps up to date.
     */
    protected void onDraw(Canvas canvas) {
        if (mScroller == null) {
            if (mCurY == 0 && mCurStatus == STATUS_SHOW) {
                drawEndStatus(canvas, View.VISIBLE);
            } else {
                drawEndStatus(canvas, View.GONE);
            }
        } else {
            drawAnim(canvas);
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    private void drawAnim(Canvas canvas) {
        canvas.save();
        // A negative mCurY moves the child up; at -getHeight() it sits entirely above the view's
        // top edge.
        canvas.translate(0, mCurY);
        mChildView.draw(canvas);
        canvas.save();
    }

    private void drawEndStatus(Canvas canvas, int visibility) {
        canvas.save();
        // GONE draws the child one full height up, out of view; any other value draws it in place.
        canvas.translate(0, visibility == View.GONE ? -getHeight() : 0);
        mChildView.draw(canvas);
        canvas.save();
    }

    /**
     * Only a tap on the root layout while the banner is shown dismisses it; taps in any other
     * state do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlRootView:
                Log.i(TAG, "============force dimiss notify view.");
                if(mCurStatus == STATUS_SHOW) {
                    forceDimiss();
                }
                break;
            default:
                break;
        }
    }
}
