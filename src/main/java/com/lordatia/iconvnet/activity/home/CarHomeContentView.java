/*
 * Builds the car home screen: a header with the group name, user name, clock and date, a
 * push-to-talk button with talk animations and timers, an SOS button, bottom shortcuts and a popup
 * menu. Events arrive through EventBus onEvent methods while the view is attached; each one sends
 * a message to EventHandler, whose handleMessage calls the update methods that change the views.
 * updateTalkStatus is the main refresh path: it always sets the group and user labels, and when
 * given a PttIntercomStatus it also runs updateView and then updateAnim. A saved lock flag from
 * SPMainInterfaceLock gates almost all input, and a double tap on the lock icon toggles it.
 * mChronometerRunning, mLastPttStatus and mCanRefreshUI carry state from one PTT event to the
 * next.
 */
package com.lordatia.iconvnet.activity.home;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.activity.GroupsActivity;
import com.lordatia.iconvnet.activity.NearestCallLogActivity;
import com.lordatia.iconvnet.activity.SettingsActivity;
import com.lordatia.iconvnet.bean.MenuPopwindowBean;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.controller.chat.control.ChatHolder;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.conference.TalkerInfo;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.controller.services.NotifyFloatSpeakManager;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPMainInterfaceLock;
import com.lordatia.iconvnet.views.MenuPopwindow;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Listens for touches on the speak button, for clicks on the lock icon, bottom shortcuts and menu
 * button, and for long presses on the SOS button. Key handling overrides onKeyDown and onKeyUp
 * from the base layout.
 */
public class CarHomeContentView extends BaseLinearLayout implements View.OnTouchListener ,View.OnClickListener, View.OnLongClickListener{

    private static final String TAG = "CarHomeContentView";
    private View view;

    /**
     * Created in init on the thread that builds the view. Every view update is funnelled through
     * it, so onEvent callbacks never change views directly.
     */
    private EventHandler mHandler;

    // 消息
    private static final int HANDLER_FUNCTION_SET_CHANGE = 1;
    /**
     * Message codes for EventHandler. Codes 5 to 7 are public, while the rest are private to this
     * class.
     */
    private static final int HANDLER_REV_NEW_MSG = 2;
    private static final int HANDLER_UPDATE_GROUP = 3;
    private static final int HANDLER_DELAY_UPDATE_UI = 4;
    public static final int HANDLER_UPDATE_TITLE = 5;         //刷新标题通话中
    public static final int HANDLER_PTT_CALLBACK = 6;
    public static final int HANDLER_UPDATE_TIME = 7;

    private LinearLayout ll_group;
    private LinearLayout ll_account;
    private LinearLayout ll_location;
    private LinearLayout ll_talk;
    private LinearLayout ll_nearest;
    private LinearLayout ll_setting;
    private ImageView talkBack_btn;
    private ImageView center_dot;
    private ImageView groups_dot;
    private ImageView account_dot;
    private ImageView offline_rec_dot;

    private RelativeLayout rl_below_view;
    private ImageView iv_touch_screen_lock;
    /**
     * Time of the first tap on the lock icon, in milliseconds. 0 means no first tap is waiting for
     * a second one.
     */
    private long mLastClickTime = 0;

    // new top view
    private MenuPopwindow menuPopwindow;
    private ImageView mMenuMore;
    private TextView mTvGroup;   // Group name.iv_user_name
    private ImageView mIvUserAvator;   // 用户头像，背景.iv_user_name
    private TextView mTvUserName;   // 用户名
    private TextView mNowTime;
    private TextView mTvDate;
    private ImageView mIvEncrypt;
    private ImageView mIvSpeak;  // center button
    private ImageView mSpeakAnim;
    private ImageView mIvSosAnim;
    private Chronometer mChrometer;      // 持续时间
    private Chronometer mSosChronometer;      // 持续时间
    private RelativeLayout mRlRootView;
    private RelativeLayout mRlSosAnim;
    /**
     * Throttles PTT update events. It becomes false after one update is forwarded and true again
     * when HANDLER_DELAY_UPDATE_UI fires 2 seconds later.
     */
    private boolean mCanRefreshUI = true;
    private ImageView mSosBtn;
    private TextView mTvSosSpeaker;
    /**
     * Shared by both the normal chronometer and the SOS chronometer, so whichever one starts first
     * blocks the other from restarting until a stop status clears it.
     */
    private boolean mChronometerRunning = false;
    /**
     * Status of the previous PTT event, recorded at the end of updateAnim. It starts at 0 before
     * any event arrives.
     */
    private int mLastPttStatus = 0;



    /**
     * Both shorter constructors delegate to the three-argument one, so init runs exactly once
     * whichever constructor the layout inflater or code uses.
     */
    public CarHomeContentView(Context context) {
        this(context, null);
    }

    public CarHomeContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarHomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Both are taken lazily from the backgrounds of mSpeakAnim and mIvSosAnim on the first
     * startVolumeAnim call, and stay null until then.
     */
    private AnimationDrawable mVolumeAnimDrawable = null;
    private AnimationDrawable mSosAnimDrawable = null;

    /**
     * Inflates the layout without attaching it, finds the child views, wires the listeners, and
     * only then adds the inflated tree as this layout's child. Afterwards it builds the popup menu
     * from two parallel arrays.
     */
    private void init(Context context) {
        mHandler = new EventHandler();
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_car_home_content, this, false);

        // The background colour depends on the channel string returned by GlobalDefine.getChannel.
        if ("170.081".equals(GlobalDefine.getChannel())) {
            view.setBackgroundColor(getResources().getColor(R.color.white_bg));
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.white));
        }

        account_dot = (ImageView) view.findViewById(R.id.account_dot);
        groups_dot = (ImageView) view.findViewById(R.id.groups_dot);
        rl_below_view = (RelativeLayout) view.findViewById(R.id.rl_below_view);
        iv_touch_screen_lock = (ImageView) view.findViewById(R.id.iv_touch_screen_lock_float);

        mMenuMore = (ImageView) view.findViewById(R.id.iv_menu_more);
        mTvGroup = (TextView) view.findViewById(R.id.tv_main_group);
        mIvUserAvator = (ImageView) view.findViewById(R.id.iv_user_name);
        mTvUserName = (TextView) view.findViewById(R.id.tv_title_user_name);
        mNowTime = (TextView) view.findViewById(R.id.tv_time_now);
        mChrometer = (Chronometer) view.findViewById(R.id.cmSpeakTime);
        mSosChronometer = (Chronometer) view.findViewById(R.id.cmSosSpeakTime);
        mTvDate = (TextView) view.findViewById(R.id.tv_time_date);
        mIvEncrypt = (ImageView) view.findViewById(R.id.ivEncryptStatus);
        mSpeakAnim = (ImageView) view.findViewById(R.id.ivSpeakAnim);
        mIvSosAnim = (ImageView) view.findViewById(R.id.ivSosAnim);
        mIvSpeak = (ImageView) view.findViewById(R.id.iv_bottom_speak_btn);
        mTvSosSpeaker = (TextView) view.findViewById(R.id.tvSosSpeaker);
        mRlRootView = (RelativeLayout) view.findViewById(R.id.rlRootView);
        mRlSosAnim = (RelativeLayout) view.findViewById(R.id.rlSosAnim);
        mSosBtn = (ImageView) view.findViewById(R.id.ivSosBtn);

        mIvSpeak.setOnTouchListener(this);
        // The SOS button is looked up and null-checked, so the long-click listener is attached
        // only when the layout provides it.
        if (mSosBtn != null) {
            mSosBtn.setOnLongClickListener(this);
        }

        ll_group = (LinearLayout) view.findViewById(R.id.ll_bottom_group);
        ll_account = (LinearLayout) view.findViewById(R.id.ll_bottom_private);
        ll_location = (LinearLayout) view.findViewById(R.id.ll_bottom_location);
        ll_nearest = (LinearLayout) view.findViewById(R.id.ll_bottom_record);

        iv_touch_screen_lock.setOnClickListener(this);
        ll_group.setOnClickListener(this);
        ll_account.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        ll_nearest.setOnClickListener(this);

        // Keeping the menu button unfocusable keeps it out of the key-focus order, so DPAD and
        // knob keys go to the other handlers below.
        mMenuMore.setFocusable(false);
        mMenuMore.setOnClickListener(this);

        addView(view);


        // menuIcons and menuTitle are read by the same index, and the item click switch relies on
        // that order: position 0 is the dispatcher and position 1 is settings. Both arrays must
        // stay the same length and order.
        int[] menuIcons = {R.drawable.ic_navigate_message_car_normal
                , R.drawable.ic_navigate_setting_normal};
        int[] menuTitle = {R.string.str_main_dispatcher
                , R.string.str_settings_title};

        List<MenuPopwindowBean> datas = new ArrayList<MenuPopwindowBean>();
        for (int i = 0; i < menuIcons.length; i++) {
            MenuPopwindowBean item = new MenuPopwindowBean();
            item.setIcon(menuIcons[i]);
            item.setMenu(getResources().getString(menuTitle[i]));
            datas.add(item);
        }

        //menu2View
        menuPopwindow = new MenuPopwindow(context, datas);

        menuPopwindow.setOnItemClick(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // While the screen lock is on, taps on the menu do nothing and the popup stays
                // open, because dismiss is only called inside the unlocked branch.
                if (!SPMainInterfaceLock.load()) {
                    switch (position) {
                        case 1://setting
                            // A remote setting can block local settings; in that case the user
                            // only sees a toast and the settings screen is not launched.
                            if (RemoteCtrlManager.getInstance().disableTerminalSettings()) {
                                ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_remote_settings_disable));
                            } else {
                                SettingsActivity.launchActivity(getContext());
                            }
                            menuPopwindow.dismiss();
                            break;
                        case 0://dispatch message
                              // On screenless models the dispatcher screen is not launched, and a
                              // short toast is shown instead.
                              if (!ModelManager.isNoscreen()) {
                                  DispatcherActivity.launchActivity(getContext());
                              } else {
                                  Toast.makeText(getContext(),"not support.", Toast.LENGTH_SHORT).show();
                              }
                                menuPopwindow.dismiss();
                            break;
                    }
                }

            }
        });

    }


    /**
     * Splits the "yyyy-MM-dd HH:mm" string on the single space; for example "2020-01-02 13:45"
     * gives date "2020-01-02" and time "13:45". Each call schedules the next one 60 seconds later,
     * replacing any tick already pending, so only one chain of updates runs.
     */
    private void updateCurTime() {

        // Assumes the formatted string has exactly one space. The split would throw if the format
        // had no space, because temp[1] would not exist.
        String currTime = StringUtil.formatCurrDate("yyyy-MM-dd HH:mm");

        String[] temp = currTime.split(" ");
        String time = temp[1];
        String date = temp[0];

        // The weekday comes from a separate Calendar read and not from the formatted string; it is
        // mapped through getWeek.
        final Calendar currentTime = Calendar.getInstance();

        String week = getWeek(currentTime.get(Calendar.DAY_OF_WEEK));
        mNowTime.setText(time);
        mTvDate.setText(date + " " + week);

        // Removing before sending keeps a single pending tick, even though onResume,
        // onAttachedToWindow and the handler all call this method.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATE_TIME);
            mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_TIME, 60000);
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a localized short label.
     * For example, 4 gives the Wednesday string. Any value outside 1 to 7 returns the literal
     * fallback text.
     */
    private String getWeek(int i) {
        switch (i) {
            case 1:
                return getResources().getString(R.string.str_week_sun);
            case 2:
                return getResources().getString(R.string.str_week_mon);
            case 3:
                return getResources().getString(R.string.str_week_tues);
            case 4:
                return getResources().getString(R.string.str_week_wed);
            case 5:
                return getResources().getString(R.string.str_week_thur);
            case 6:
                return getResources().getString(R.string.str_week_fri);
            case 7:
                return getResources().getString(R.string.str_week_sat);
        }
        return "wrong data";
    }

    /**
     * Refreshes what can change while the screen is hidden: the login name, the lock icon, the
     * unread dot and the clock. It also removes the floating speak window, which this screen
     * replaces.
     */
    @Override
    public void onResume() {
        mTvUserName.setText(SipLoginAccountInfo.getUserName());
        updateLock();
        updateNewMsg();
        updateCurTime();
        NotifyFloatSpeakManager.getInstance().removeSpeakWindow();
    }

    /**
     * Only ever hides the group dot: when the group unread list is empty, or when it is non-empty
     * but hasUnreadMsg reports false. In the other case the dot keeps its current visibility.
     */
    private void updateNewMsg(){
        if (ChatHolder.getInstance().getGroupUnreadMessageList().size() > 0) {
            boolean recent = ChatHolder.getInstance().hasUnreadMsg();
            if (!recent) {
                groups_dot.setVisibility(View.GONE);
            }
        } else {
            groups_dot.setVisibility(View.GONE);
        }
    }

    /**
     * For each event type, unregistering first clears any earlier registration before registering
     * again, so repeated attaches do not stack subscriptions. The 100 ms delayed messages let the
     * group label and title fill in shortly after attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().unregister(this, FunctionSetManager.class);
        EventBus.getDefault().register(this, FunctionSetManager.class);

        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        EventBus.getDefault().register(this, NewMessageEvent.class);

        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);

        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);

        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
        EventBus.getDefault().register(this, OnlineStatusBean.class);

        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);

        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP, 100);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_TITLE, 100);
        updateCurTime();
    }

    /**
     * Drops every pending handler message, including the next clock tick and any
     * HANDLER_DELAY_UPDATE_UI. mCanRefreshUI is reset here because that pending reset message no
     * longer exists, and without this line PTT update events would stay blocked after the next
     * attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this, FunctionSetManager.class);
        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, OnlineStatusBean.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
        mHandler.removeCallbacksAndMessages(null);
        mCanRefreshUI = true;
    }

    /**
     * The lock icon shows the saved lock state; it is called after every toggle and on resume.
     */
    private void updateLock() {
        iv_touch_screen_lock.setImageResource(SPMainInterfaceLock.load() ? R.drawable.ic_main_touch_car_lock : R.drawable.ic_main_touch_car_unlock);
    }

    @Override
    public void onClick(View v) {
        // The lock icon is handled before the lock check and returns early, so it still works
        // while the screen is locked. That is the only way to unlock from this screen.
        switch (v.getId()) {
            case R.id.iv_touch_screen_lock_float:
                long curTime = System.currentTimeMillis();
                // Two taps less than 1000 ms apart toggle the lock. For example, taps at 5000 and
                // 5600 give 600 ms, which toggles the lock and resets the timer to 0; a tap at
                // 7000 after one at 5000 gives 2000 ms and only records 7000 as the new first tap.
                if (mLastClickTime > 0 && curTime - mLastClickTime < 1000) {
                    mLastClickTime = 0;
                    SPMainInterfaceLock.save(!SPMainInterfaceLock.load());
                    updateLock();
                } else {
                    mLastClickTime = curTime;
                }
                return;
        }

        // Every other click is ignored while the lock is saved as on.
        if (!SPMainInterfaceLock.load()) {
            switch (v.getId()) {
                case R.id.ll_bottom_group://看群组信息
                    GroupsActivity.launchActivity(getContext());
                    break;
                case R.id.setting:
                    if (RemoteCtrlManager.getInstance().disableTerminalSettings()) {
                        ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_remote_settings_disable));
                    } else {
                        SettingsActivity.launchActivity(getContext());
                    }
                    break;

                case R.id.ll_bottom_location:
                    // The location shortcut needs a screen model and the location permission from
                    // FunctionSetManager. It opens the contact view of the active conference's
                    // group, and does nothing if there is no active conference or it has no group.
                    if (!ModelManager.isNoscreen() && FunctionSetManager.canViewLocation()) {
                        Conference conference = ConferencesHolder.getActivedConference();
                        if (conference != null) {
                            ChatGroup chatGroup = conference.group;
                            if (chatGroup != null) {
                                GroupMembersActivity.launchActivity(getContext(), chatGroup.getGid(), GroupMembersActivity.ACTION_TYPE.ACTION_CONTACT);
                            }
                        }
                    } else {
                        ConferencesHolder.warnFunctionDisable(getContext(), getContext().getString(R.string.str_fun_view_location_disable));
                    }
                    break;
                // Opens the member list of the active conference's group, using the group action
                // type instead of the contact action type used for location.
                case R.id.ll_bottom_private://看群组成员
                if (ConferencesHolder.getActivedConference() != null) {
                    ChatGroup chatGroup = ConferencesHolder.getActivedConference().group;
                    if (chatGroup != null) {
                        GroupMembersActivity.launchActivity(getContext(), chatGroup.getGid(), GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                    }
                }
                break;

                case R.id.ll_bottom_record://看最近通话
                    NearestCallLogActivity.launchActivity(getContext());
                    break;
                case R.id.iv_menu_more:
                    menuPopwindow.showPopupWindow(view.findViewById(R.id.iv_menu_more));
                    break;
            }
        }

    }

    /**
     * Called with null for group, title and function-set refreshes, which only update the labels.
     * Called with a PTT status, it also sets the speak button's image from talkType and type, then
     * runs updateView and updateAnim in that order.
     */
    private void updateTalkStatus(PttIntercomStatus pttIntercomStatus) {
        Conference conference = ConferencesHolder.getActivedConference();
        if (conference != null) {
        long mgid = conference.groupId;  // 当前激活名称
        if (conference.group != null) {
            mTvGroup.setText(conference.group.getGroupName());
        }
        mTvUserName.setText(SipLoginAccountInfo.getUserName());

            //当前状态检测
            Tracer.e(TAG,"status: "+conference.getTalkStatus());
        } else {
            // With no active conference, the group label shows no signal when the network is down,
            // and not in a group otherwise. The speak button is shown as disabled in both cases.
            if (!ConnectionMonitor.isNetWorkConnected()) {
                mTvGroup.setText(R.string.voice_no_signal);
            }else {
                mTvGroup.setText(R.string.not_enter_group);
            }
            mIvSpeak.setBackgroundResource(R.drawable.float_ball_speak_btn_disable);
            Tracer.e(TAG, "conference is null.");
        }

        if (pttIntercomStatus != null) {

            Tracer.i(TAG, "Status : " + pttIntercomStatus.talkType + pttIntercomStatus.type);
            // ptt type : 0  confID : 1
            if (pttIntercomStatus.talkType == PttIntercomStatus.PTT_INTERCOM_TALK_TYPE_SEND) {
                if (pttIntercomStatus.type == PttIntercomStatus.PTT_INTERCOM_TYPE_GROUP) {
                    mIvSpeak.setBackgroundResource(R.drawable.float_ball_speak_btn_talking);
                } else {
                    mIvSpeak.setBackgroundResource(R.drawable.float_ball_speak_btn_idle);
                }
            } else if (pttIntercomStatus.talkType == PttIntercomStatus.PTT_INTERCOM_TALK_TYPE_REV) {
                if (pttIntercomStatus.type == PttIntercomStatus.PTT_INTERCOM_TYPE_GROUP) {
                    mIvSpeak.setBackgroundResource(R.drawable.float_ball_speak_btn_listen);
                } else {
                    mIvSpeak.setBackgroundResource(R.drawable.float_ball_speak_btn_idle);
                }
            }

            updateView(pttIntercomStatus);

            updateAnim(pttIntercomStatus);

            if (pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_STOP) {
                mIvEncrypt.setVisibility(GONE);
            }

        }


    }

    /**
     * Sets the encryption icon, resolves the speaker name and the group name from several sources
     * in priority order, and writes them to the header and to the SOS speaker label.
     */
    private void updateView(PttIntercomStatus pttIntercomStatus) {

        // 语音加密图标。
        if (ConferencesHolder.isVolEncryptOn(getContext())) {
            mIvEncrypt.setVisibility(VISIBLE);

            if (pttIntercomStatus.isVolEncryptOn()) {
                mIvEncrypt.setImageResource(R.drawable.ic_speak_encrypt_on);
            } else {
                mIvEncrypt.setImageResource(R.drawable.ic_speak_encrypt_off);
            }

        } else {
            if (pttIntercomStatus.isVolEncryptOn()) {
                mIvEncrypt.setVisibility(VISIBLE);
                mIvEncrypt.setImageResource(R.drawable.ic_speak_encrypt_on);
            } else {
                mIvEncrypt.setVisibility(GONE);
            }

        }

        boolean selfSpeak = pttIntercomStatus.talkType == PttIntercomStatus.PTT_INTERCOM_TALK_TYPE_SEND;

        // The starting name is a number: the own login number when sending, or the sender id
        // otherwise. For example, sendId 1002 with no member record and no assigned talker info is
        // shown as "1002".
        String userName = selfSpeak ? SipLoginAccountInfo.getUinNum()+"" : pttIntercomStatus.sendId+"";

        Tracer.d(TAG, "uinNum = " + SipLoginAccountInfo.getUinNum() + "sendId = " + pttIntercomStatus.sendId);
        CompanyMember cm = GroupsHodler.getCompanyMember(pttIntercomStatus.sendId);
        Tracer.d(TAG, "talkType = " + pttIntercomStatus.talkType + ", userName = " + userName);
        // A member record replaces the number. If the member is this user, the login name is used;
        // otherwise the member name is used if it is not null. A non-null avatar URL is loaded
        // into the header background.
        if (cm != null) {
            if(SipLoginAccountInfo.getUinNum() == cm.getUid()){
                userName = SipLoginAccountInfo.getUserName();
            }else if(cm.getUserName() != null){
                userName = cm.getUserName();
            }
            Tracer.d(TAG, "after, userName = " + userName);

            String userAvaar = cm.getUserAvatar();
            if (userAvaar != null) {
                // 背景
                Tools.glideMemberBackground(mIvUserAvator, userAvaar,1);
            }
        }else if(pttIntercomStatus.sendId == 0){
            userName = SipLoginAccountInfo.getUserName();
        }

        Tracer.d(TAG, "finish userName = " + userName);
        Tracer.d(TAG, "revId = " + pttIntercomStatus.revId);

        // Resolution order for the group name: a temporary-call label for an ongoing group
        // conversation, otherwise the group found by revId (its name, or its gid as text when the
        // name is null), otherwise the active conference's group name. "Group" remains if none of
        // these match.
        String groupName = "Group";

        Conversation curCall = ConversationsHolder.getCurCall();
        if (curCall != null && curCall.isInGroupCall()) {
            ChatGroup group = GroupsHodler.getGroup(curCall.called);
            groupName = getContext().getString(R.string.temporary_call_name);
        }else{

            ChatGroup group = GroupsHodler.getGroup(pttIntercomStatus.revId);
            if (group != null) {
                if(group.getGroupName() != null) {
                    groupName = group.getGroupName();
                }else{
                    groupName = group.getGid()+"";
                }

            } else {

                Conference activedConference = ConferencesHolder.getActivedConference();
                if (activedConference != null) {
                    ChatGroup groupt = activedConference.group;
                    if (groupt != null) {
                        groupName = groupt.getGroupName();
                    }
                }
            }
        }

        // A failed network check overrides every name chosen above: no signal when disconnected,
        // and no group otherwise. It also shows the speak button as disabled.
        if (!ConnectionMonitor.networkCheck(getContext())) {
            if (!ConnectionMonitor.isNetWorkConnected()) {
                groupName = getContext().getString(R.string.voice_no_signal);
            }else {
                groupName = getContext().getString(R.string.voice_ptt_no_group);
            }
            mIvSpeak.setBackgroundResource(R.drawable.float_ball_speak_btn_disable);
        }


        // For received speech, assigned talker info whose uid matches the sender replaces the user
        // name, but only when its name is non-empty.
        if (pttIntercomStatus.talkType == PttIntercomStatus.PTT_INTERCOM_TALK_TYPE_REV) {
            TalkerInfo talkerInfo = GroupsHodler.getTalkerInfo(pttIntercomStatus.sendId);
            if (talkerInfo != null && talkerInfo.isbAssign()) {
                if (talkerInfo.getUid() == pttIntercomStatus.sendId) {
                    if (!TextUtils.isEmpty(talkerInfo.getUserName())) {
                        userName = talkerInfo.getUserName();
                    }
                    TextUtils.isEmpty(talkerInfo.getTalkGroupName());
                }

            }
        }

        mTvGroup.setText(groupName);
        mTvUserName.setText(userName);
        mTvSosSpeaker.setText(userName);
    }

    /**
     * Switches the header between the clock and the talk timer, and starts or stops the talk
     * animation, depending on the status and on the previously recorded status.
     */
    private void updateAnim(PttIntercomStatus pttIntercomStatus) {


        //动画、计时器逻辑 多信道  --------------------------------------------开始
        if (pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_START) {
            Tracer.d(TAG, "start-----start");
            mNowTime.setVisibility(GONE);
            mChrometer.setVisibility(VISIBLE);
            // Skipped during SOS, leaving mChronometerRunning false so that startVolumeAnim can
            // start the SOS chronometer instead.
            if (!mChronometerRunning && !JNIMediaManager.mIsSosStatus) {
                mChrometer.setBase(SystemClock.elapsedRealtime());
                mChrometer.start();
                mChronometerRunning = true;
            }

            startVolumeAnim();
        } else if (pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_UPDATE) {
            //说话排队等
            if (mLastPttStatus == 0) {
                mNowTime.setVisibility(GONE);
                mChrometer.setVisibility(VISIBLE);
                if (!mChronometerRunning && !JNIMediaManager.mIsSosStatus) {
                    mChrometer.setBase(SystemClock.elapsedRealtime());
                    mChrometer.start();
                    mChronometerRunning = true;
                }

                startVolumeAnim();
            }
        } else {
            Tracer.d(TAG, "停止说话");
            mChrometer.stop();
            mSosChronometer.stop();
            mChronometerRunning = false;
            mChrometer.setVisibility(GONE);
            mNowTime.setVisibility(VISIBLE);
            stopVolumeAnim();
            mIvUserAvator.setImageResource(R.drawable.ic_car_username);
        }


        mLastPttStatus = pttIntercomStatus.status;

        if (pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_STOP) {
            mIvEncrypt.setVisibility(GONE);
        }


    }

    /**
     * Shows the member name of the logged-in account if the member list has a non-empty one;
     * otherwise the label keeps its current text.
     */
    private void updateTitle() {
        final CompanyMember companyMember = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
        if (companyMember != null && !TextUtils.isEmpty(companyMember.getUserName())) {
            Tracer.d(TAG, "updateTitle.....");
            mTvUserName.setText(companyMember.getUserName());
        }
    }

    /**
     * Only actions 2 and 3 with result 0 are handled. The button reset is posted and the group
     * refresh is queued on the same handler, so both run in order on its thread.
     */
    public void onEvent(ConferencesHolder.ConferencesOpMsg conferencesOpMsg) {
        if (conferencesOpMsg.action == 2
                || conferencesOpMsg.action == 3) {
            if (conferencesOpMsg.result == 0) {
                Tracer.e(TAG, "onEvent 切群成功。");
                // 切群成功。
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIvSpeak.setBackgroundResource(R.drawable.float_ball_speak_btn_idle);
                    }
                });

                mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
            }
        }
    }

    public void onEvent(OnlineStatusBean onlineStatusBean){
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
    }


    /**
     * Update statuses are forwarded at most once per 2 seconds: the first one is sent and the rest
     * are dropped until HANDLER_DELAY_UPDATE_UI clears the flag. Start and stop statuses are
     * always forwarded, so the animation state never misses a change.
     */
    public void onEvent(PttIntercomStatus pttIntercomStatus) {
        if (pttIntercomStatus == null) {
            return;
        }

        if (pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_UPDATE) {
            //2秒刷新一次视图
            if (mCanRefreshUI) {
                mHandler.obtainMessage(HANDLER_PTT_CALLBACK, pttIntercomStatus).sendToTarget();
                mCanRefreshUI = false;
                mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_UPDATE_UI, 2000);
            }
        } else {
            mHandler.obtainMessage(HANDLER_PTT_CALLBACK, pttIntercomStatus).sendToTarget();
        }

    }

    public void onEvent(CompanyMember companyMember) {
        mHandler.sendEmptyMessage(HANDLER_UPDATE_TITLE);
    }

    public void onEvent(FunctionSetManager functionSetManager) {
        mHandler.sendEmptyMessage(HANDLER_FUNCTION_SET_CHANGE);
    }

    // 收到新消息事件
    public void onEvent(NewMessageEvent newMessageEvent) {
        Log.e(TAG, "new Message : ", new Throwable());
        Tracer.d(TAG, "有新消息来了，newMessageEvent");
        mHandler.sendEmptyMessage(HANDLER_REV_NEW_MSG);
    }


    /**
     * ACTION_UP falls through to ACTION_CANCEL, so a released or cancelled touch both stop PTT.
     * The button image changes only when the network is connected.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Tracer.i(TAG, "onTouch....." + SPMainInterfaceLock.load() + ", action = " + event.getAction());

        if (!SPMainInterfaceLock.load()) {
            Tracer.i(TAG, "onTouch" + v.getId());
            switch (v.getId()) {
                case R.id.iv_bottom_speak_btn:

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ConferencesHolder.startPtt(getContext(), 0, "0");
                            if (ConnectionMonitor.isNetWorkConnected()) {
                                mIvSpeak.setBackgroundResource(R.drawable.float_ball_speak_btn_talking);
                            }
                            break;
                        case MotionEvent.ACTION_UP:

                        case MotionEvent.ACTION_CANCEL:
                            ConferencesHolder.stopPtt(getContext());
                            if (ConnectionMonitor.isNetWorkConnected()) {
                                mIvSpeak.setBackgroundResource(R.drawable.float_ball_speak_btn_idle);
                            }
                            break;
                    }
                    break;
            }
        }

        // Returning the lock state consumes the touch while locked, and passes it on to the view's
        // normal handling while unlocked.
        return SPMainInterfaceLock.load();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Tracer.d(TAG, "onKeyDown :" + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // In group-change mode, the volume keys move through groups by channel, passing false
            // for volume down and true for volume up, and the event is consumed.
            if (NoscreenKeyHolder.mChangeGroupMode) {
                NoscreenKeyHolder.getInstance(BaseApplication.getContext()).selectGroupByChannel(BaseApplication.getContext(), false);
                return true;
            }

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            if (NoscreenKeyHolder.mChangeGroupMode) {
                NoscreenKeyHolder.getInstance(BaseApplication.getContext()).selectGroupByChannel(BaseApplication.getContext(), true);
                return true;
            }
        }


        // Because && binds tighter than ||, this passes to the parent for F4 or for any key other
        // than DPAD up, DPAD down, F1 and F2. Those four keys are consumed here and do nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_F4
                || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP
                && event.getKeyCode() != KeyEvent.KEYCODE_F1
                && event.getKeyCode() != KeyEvent.KEYCODE_F2) {
            return super.onKeyDown(keyCode, event);
        }

        Tracer.d(TAG, "不响应 onKeyDown");
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // DPAD up and down, F1 and F2 are consumed without action, just as in onKeyDown.
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP
                && event.getKeyCode() != KeyEvent.KEYCODE_F1
                && event.getKeyCode() != KeyEvent.KEYCODE_F2) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                Tracer.w(TAG, "旋钮按下，切群模式 mChangeGroupMode: " + NoscreenKeyHolder.mChangeGroupMode);
                // In crowd chat mode, the knob press works in two steps: the first press turns on
                // group-change mode, and a press while the mode is on confirms the selected group.
                // Both presses are consumed.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    if (NoscreenKeyHolder.mChangeGroupMode) {
                        NoscreenKeyHolder.getInstance(BaseApplication.getContext()).enterSelectGroup();
                    } else {
                        NoscreenKeyHolder.getInstance(BaseApplication.getContext()).setChangeGroupMode(true);
                    }

                    return true;
                }

            }

            return super.onKeyUp(keyCode, event);

        }

        Tracer.d(TAG, "不响应 onKeyUp");
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        // While locked, the long press is not consumed and no SOS is sent. Otherwise it sends SOS
        // for the active conference ID.
        if (v.getId() == R.id.ivSosBtn) {
            if (SPMainInterfaceLock.load()) {
                return false;
            }

            HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
            return true;

        }

        return false;
    }

    /**
     * Runs every view update on the handler's thread. Group, title and function-set messages all
     * re-run updateTalkStatus(null), while a PTT callback passes the status object carried in
     * msg.obj.
     */
    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_FUNCTION_SET_CHANGE:
                    updateTalkStatus(null);
                    break;
                case HANDLER_DELAY_UPDATE_UI:
                    mCanRefreshUI = true;
                    break;
                case HANDLER_UPDATE_GROUP:
                    // 切群成功时，刷新标记。
                    updateTalkStatus(null);
                    break;
                case HANDLER_UPDATE_TITLE:
                    updateTitle();
                    updateTalkStatus(null);
                    break;
                case HANDLER_REV_NEW_MSG:
                    updateNewMsg();
                    break;
                case HANDLER_PTT_CALLBACK:
                    updateTalkStatus((PttIntercomStatus) msg.obj);
                    break;
                // Posts updateCurTime, which removes any other pending tick and schedules the next
                // one, keeping the one-minute chain going.
                case HANDLER_UPDATE_TIME:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCurTime();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Assumes the two image backgrounds are AnimationDrawables and caches them on first use. SOS
     * mode hides the normal header in favour of the SOS panel and starts the SOS timer under the
     * shared running flag. Otherwise the normal panel is shown, and the date is hidden only when
     * the animation actually starts.
     */
    private void startVolumeAnim() {
        if (mVolumeAnimDrawable == null) {
            mVolumeAnimDrawable = (AnimationDrawable) mSpeakAnim.getBackground();
        }

        if (mSosAnimDrawable == null) {
            mSosAnimDrawable = (AnimationDrawable) mIvSosAnim.getBackground();
        }

        if (JNIMediaManager.mIsSosStatus) {
            mRlRootView.setVisibility(GONE);
            mRlSosAnim.setVisibility(VISIBLE);

            if (!mChronometerRunning) {
                mSosChronometer.setBase(SystemClock.elapsedRealtime());
                mSosChronometer.start();
                mChronometerRunning = true;
            }

            if (mSosAnimDrawable != null && !mSosAnimDrawable.isRunning()) {
                mSosAnimDrawable.setOneShot(false);
                mSosAnimDrawable.start();
            }
        } else {
            mSpeakAnim.setVisibility(VISIBLE);
            mRlSosAnim.setVisibility(GONE);
            mRlRootView.setVisibility(VISIBLE);

            if (mVolumeAnimDrawable != null && !mVolumeAnimDrawable.isRunning()) {
                mTvDate.setVisibility(GONE);
                mVolumeAnimDrawable.setOneShot(false);
                mVolumeAnimDrawable.start();
            }
        }
    }

    /**
     * Each reset happens only for an animation that is running. selectDrawable(0) rewinds to the
     * first frame, and the hidden date and normal panel are restored so that the next start shows
     * a clean state.
     */
    private void stopVolumeAnim() {
        if (mVolumeAnimDrawable != null && mVolumeAnimDrawable.isRunning()) {
            mVolumeAnimDrawable.stop();
            mVolumeAnimDrawable.selectDrawable(0);
            mSpeakAnim.setVisibility(GONE);
            mTvDate.setVisibility(VISIBLE);
            mIvEncrypt.setVisibility(GONE);
        }

        if (mSosAnimDrawable != null && mSosAnimDrawable.isRunning()) {
            mSosAnimDrawable.stop();
            mSosAnimDrawable.selectDrawable(0);
            mRlSosAnim.setVisibility(GONE);
            mRlRootView.setVisibility(VISIBLE);
            invalidate();
        }
    }

}
