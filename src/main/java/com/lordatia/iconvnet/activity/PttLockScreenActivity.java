/*
 * Shows a push-to-talk intercom screen on top of the lock screen, with the active group's name,
 * the logged-in user and whoever is currently speaking. The screen closes when the user completes
 * the slide gesture. EventBus callbacks for group switches, member updates and intercom status do
 * not touch views; they post messages to an inner Handler, and the Handler performs every view
 * update. A public static status field is set to shown in onCreate and to hidden in onDestroy, so
 * other code can tell whether this screen is up. Long-pressing the SOS button sends an SOS for the
 * active conference.
 */
package com.lordatia.iconvnet.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.keyreceiver.T320ReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.PttLockScreenView;
import com.lordatia.iconvnet.views.SpeakView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * 锁屏对讲Activity
 */
public class PttLockScreenActivity extends FullScreenActivity
        implements PttLockScreenView.OnSildingFinishListener, View.OnLongClickListener
{
    private static final String TAG = "PttLockScreenActivity";
    private ImageView           mAnimReleaseLock;
    private PttLockScreenView   mPttLockScreenView;
    private TextView            mGroupName;
    private TextView            mCurrentUser;
    // 当前发言人
    private TextView            mSpeaker;
    private SpeakView           mSpeakView;
    /**
     * PttLockScreenActivity 显示和隐藏状态标志
     */
    public static int           sPttLockScreenShowStatus        = -1;                                                       // 初始
    public static final int     PTT_LOCK_SCREEN_STATUS_INITIAL  = -1;                                                       // 初始
    public static final int     PTT_LOCK_SCREEN_STATUS_SHOWN    = 1;                                                        // 显示
    public static final int     PTT_LOCK_SCREEN_STATUS_HIDE     = 0;                                                        // 隐藏

    private ImageView           mSosBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 锁屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

      /* 去掉状态栏 */
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Immersive flags hide the navigation bar and let the layout extend under the system bars,
        // so the intercom UI fills the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // T320ReceiverManager.isP28Phone() chooses between the two layouts, so both layouts must
        // contain every view id looked up in initView.
        int layout = T320ReceiverManager.isP28Phone() ? R.layout.activity_pttlockscreen_320 : R.layout.activity_pttlockscreen;
        setContentView(layout);
        // The handler must exist before initView runs, because initView posts a delayed message to
        // it; it binds to the thread running onCreate.
        mHandler = new EventHandler();
        // Each event type is unregistered before it is registered, so this subscriber cannot end
        // up registered twice for the same type.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
        Tracer.i(TAG, "onCreate.......");
        sPttLockScreenShowStatus = PTT_LOCK_SCREEN_STATUS_SHOWN;
        initView();
    }

    private void initView()
    {
        mPttLockScreenView = (PttLockScreenView) findViewById(R.id.pttLockScreenView);
        mAnimReleaseLock = (ImageView) findViewById(R.id.animReleaseLock);
        mGroupName = (TextView) findViewById(R.id.groupName);
        mCurrentUser = (TextView) findViewById(R.id.currentUser);
        mSpeaker = (TextView) findViewById(R.id.curSpeaker);
        mSpeakView = (SpeakView) findViewById(R.id.speakView);
        mSosBtn = (ImageView) findViewById(R.id.ivSosBtn);
        // The SOS button starts hidden, but its long-click listener is still attached.
        mSosBtn.setVisibility(View.GONE);
        mSosBtn.setOnLongClickListener(this);
        // The on-screen talk button appears only when the saved setting enables it.
        mSpeakView.setVisibility(SPSettingsUtils.loadShowLockScreenPttBtn() ? View.VISIBLE : View.GONE);
        // The cast requires the lock-release image to hold an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) mAnimReleaseLock.getDrawable();
        animationDrawable.start();
        mPttLockScreenView.setOnSildingFinishListener(this);
        // The first title fill goes through the handler with a 150 ms delay instead of being
        // called directly.
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP, 150);
    }

    private static final int HANDLER_UPDATE_GROUP   = 1;
    public static final int  HANDLER_PTT_CALLBACK   = 2;

    private EventHandler     mHandler;

    class EventHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            int msgId = msg.what;
            switch (msgId) {
                case HANDLER_UPDATE_GROUP:
                    updateTitle();
                    break;
                case HANDLER_PTT_CALLBACK:
                    PttIntercomStatus intercomStatus = (PttIntercomStatus) msg.obj;
                    if (intercomStatus != null) {
                        // Status 1 or 2 shows the speaker and status 0 clears it; any other value
                        // leaves the speaker view unchanged.
                        if (intercomStatus.status == 1
                                || intercomStatus.status == 2) {
                            // If no member is found, the raw sender id is shown instead; for
                            // example, sendId 1005 is displayed as "1005".
                            CompanyMember companyMember = GroupsHodler.getCompanyMember(intercomStatus.sendId);
                            mSpeaker.setVisibility(View.VISIBLE);
                            if (companyMember != null) {
                                mSpeaker.setText(companyMember.getUserName());
                            } else {
                                Tracer.w(TAG, "companyMember is null,显示uid,无法显示名字。");
                                mSpeaker.setText(intercomStatus.sendId + "");
                            }
                        } else if (intercomStatus.status == 0) {
                            // INVISIBLE keeps the view's layout space, so the other labels do not
                            // shift when the speaker changes.
                            mSpeaker.setVisibility(View.INVISIBLE);
                            mSpeaker.setText("");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void updateTitle()
    {
        // With no active conference, or no group for its groupId, the title falls back to the
        // not_enter_group string.
        Conference actived = ConferencesHolder.getActivedConference();
        ChatGroup group = (actived != null) ? GroupsHodler.getGroup(actived.groupId) : null;
        CompanyMember companyMember = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
        mGroupName.setText(null == group ? getString(R.string.not_enter_group) : group.getGroupName());
        // user name
        String curUserName = SipLoginAccountInfo.getUserName();
        if (companyMember != null && !TextUtils.isEmpty(companyMember.getUserName())) {
            curUserName = companyMember.getUserName();
        }
        mCurrentUser.setText(curUserName);
        Tracer.e(TAG, "groupName: " + mGroupName.getText() + " userName: " + mCurrentUser.getText() + " uid: " + SipLoginAccountInfo.getUinNum()
                + " curUserName: " + SipLoginAccountInfo.getUserName());
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // SpeakView follows the activity's visible lifetime: it is started here and stopped in
        // onStop.
        mSpeakView.onStart();
    }

    public void onEvent(PttIntercomStatus status)
    {
        // Wraps the status as the message's obj; the handler reads it back from msg.obj and
        // ignores a null.
        mHandler.obtainMessage(HANDLER_PTT_CALLBACK, status).sendToTarget();
    }

    /** 切换"群"的回调*/
    public void onEvent(ConferencesHolder.ConferencesOpMsg opMsg)
    {
        // Only actions 2 and 3 that report result 0 refresh the title; other actions and non-zero
        // results are ignored.
        if ((opMsg.action == 2
                || opMsg.action == 3) && opMsg.result == 0) {
            mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
        }
    }

    public void onEvent(CompanyMember member)
    {
        // Any member event triggers a full title refresh, whichever member changed.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mSpeakView.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Resetting the flag and removing pending messages keeps queued updates from touching
        // views after the activity is destroyed.
        sPttLockScreenShowStatus = PTT_LOCK_SCREEN_STATUS_HIDE;
        mHandler.removeMessages(HANDLER_UPDATE_GROUP);
        mHandler.removeMessages(HANDLER_PTT_CALLBACK);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
        super.onDestroy();
    }

    @Override
    public void onSildingFinish()
    {
        // Finishing the activity on a completed slide dismisses the intercom screen.
        finish();
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Returning false for any other view leaves that long press unhandled, so default handling
        // continues.
        if (view.getId() != R.id.ivSosBtn) {
            return false;
        }
        /** 发送SOS消息 */
        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
        // Returning true consumes the long press once the SOS has been sent for the active
        // conference id.
        return true;
    }
}
