/*
 * While attached, it listens on EventBus for talk status and group change results. Every event is
 * passed through a Handler so the views are updated on the thread that created the view. Group
 * changes refresh the group name. Talk events show the talker, either in the group line or, during
 * SOS, in a separate panel with a running timer. When the talk ends, the group line is restored.
 */
package com.lordatia.iconvnet.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.home.BaseLinearLayout;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.zenbeza.controller.media.JNIMediaManager;

import de.greenrobot.event.EventBus;

/**
 * Screen of the small keypad phones (P14, T60, W60 ...): the current group, or the talker while
 * someone talks, and the SOS panel with its timer while an SOS talk is on. Shown on the splash
 * screen and as their home content.
 */
public class P14ContentView extends BaseLinearLayout {

    /**
     * Message kinds for EventHandler: refresh the group name, or apply a talk status carried in
     * obj.
     */
    private static final int HANDLER_UPDATE_GROUP = 1;
    private static final int HANDLER_PTT_CALLBACK = 2;

    /**
     * Created in init on the thread that builds the view, so its messages run on that thread's
     * looper.
     */
    private EventHandler mHandler;
    private TextView mTvGroupSpeak;
    private TextView mTvSosUsername;
    private Chronometer mChmSosTime;
    private RelativeLayout mRlSosStatus;
    private View mRlNormalStatus;

    public P14ContentView(Context context) {
        this(context, null);
    }

    public P14ContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public P14ContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mHandler = new EventHandler();
        int layoutId = R.layout.view_p14_content_layout;
        // W60 is checked before T60, and any other phone gets the P14 layout.
        if (T60ReceiverManager.isW60Phone()) {
            layoutId = R.layout.view_w60_content_layout;
        } else if (T60ReceiverManager.isT60Phone()) {
            layoutId = R.layout.view_t60_content_layout;
        }
        // Inflated without attaching, then added with MATCH_PARENT so it fills this layout.
        View view = LayoutInflater.from(context).inflate(layoutId, this, false);
        mTvGroupSpeak = (TextView) view.findViewById(R.id.tv_group_speak);
        mTvSosUsername = (TextView) view.findViewById(R.id.tv_sos_username);
        mChmSosTime = (Chronometer) view.findViewById(R.id.chm_sos_time);
        mRlSosStatus = (RelativeLayout) view.findViewById(R.id.rl_sos_status);
        // the T60 layout has no normal status panel
        mRlNormalStatus = view.findViewById(R.id.rl_normal_status);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The page (splash or home screen) this view is shown on; it looks the same on both.
     */
    public void setCurPage(Activity activity) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first keeps a second attach from registering this view twice.
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
        // Fills in the group name each time the view appears.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
    }

    public void onEvent(PttIntercomStatus status) {
        // Events may arrive on any thread, so the status is posted to the handler rather than
        // applied here.
        mHandler.obtainMessage(HANDLER_PTT_CALLBACK, status).sendToTarget();
    }

    public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
        // Only actions 2 and 3 that succeed refresh the name; failures and other actions are
        // ignored.
        if ((msg.action == 2 || msg.action == 3) && msg.result == ConferencesHolder.ConferencesOpMsg.RESULT_SUCCESS) {
            mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
        }
    }

    private void updateGroup() {
        // With no active group, or an unknown one, it shows the not-entered text.
        ChatGroup group = GroupsHodler.getGroup(ConferencesHolder.getActivedConferenceID());
        mTvGroupSpeak.setText(group != null ? group.getGroupName() : getContext().getString(R.string.not_enter_group));
    }

    /**
     * A talk that starts or goes on (status start or update) shows the talker, anything else the
     * group again.
     */
    private void updateTalk(PttIntercomStatus status) {
        boolean talking = status.status == PttIntercomStatus.PTT_INTERCOM_STATUS_START
                || status.status == PttIntercomStatus.PTT_INTERCOM_STATUS_UPDATE;
        if (!talking) {
            mChmSosTime.stop();
            mRlSosStatus.setVisibility(GONE);
            if (mRlNormalStatus != null) {
                mRlNormalStatus.setVisibility(VISIBLE);
            }
            updateGroup();
            return;
        }
        CompanyMember member = GroupsHodler.getCompanyMember(status.sendId);
        // An unknown member shows its numeric send id.
        String userName = member != null ? member.getUserName() : String.valueOf(status.sendId);
        if (JNIMediaManager.mIsSosStatus) {
            // The timer restarts only when the panel was hidden, so repeated update events during
            // one SOS talk keep counting from its start.
            if (mRlSosStatus.getVisibility() != VISIBLE) {
                mChmSosTime.setBase(SystemClock.elapsedRealtime());
                mChmSosTime.start();
            }
            mRlSosStatus.setVisibility(VISIBLE);
            if (mRlNormalStatus != null) {
                mRlNormalStatus.setVisibility(GONE);
            }
            mTvSosUsername.setText(userName);
        } else {
            // Outside SOS, the talker replaces the group name in the same view until a non-talking
            // status calls updateGroup.
            mTvGroupSpeak.setText(userName);
        }
    }

    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            switch (msg.what) {
                case HANDLER_UPDATE_GROUP:
                    updateGroup();
                    break;
                case HANDLER_PTT_CALLBACK:
                    updateTalk((PttIntercomStatus) msg.obj);
                    break;
            }
        }
    }
}
