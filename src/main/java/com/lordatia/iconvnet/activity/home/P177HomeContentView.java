/*
 * Home screen of a small key-driven phone. It shows the active group and the logged-in user, a
 * talk panel with the current speaker and a running timer, a key-lock icon, and a pager of five
 * menu pages. Talk status, conference operation, member and key-lock events from the bus are
 * forwarded to EventHandler, which updates the views on the handler's thread. Left and right keys
 * turn the pager, and the centre key or Enter opens the page shown; the select label and a tap on
 * a page do the same. updateTalk keeps the static sP177sos in step with the latest talk status.
 */
package com.lordatia.iconvnet.activity.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GroupListActivity;
import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.activity.NearestCallLogActivity;
import com.lordatia.iconvnet.activity.P177MessageListActivity;
import com.lordatia.iconvnet.activity.P177SettingsActivity;
import com.lordatia.iconvnet.bean.KeyLockBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;

import de.greenrobot.event.EventBus;

/**
 * Home view of the small key-driven phones (P177 family): current group and user, who talks and
 * for how long, and a menu of pages (groups, members, messages, call log, settings) turned with
 * the left/right keys and opened with the centre key or the select label.
 */
public class P177HomeContentView extends BaseLinearLayout implements View.OnClickListener {

    /**
     * True while an SOS talk is going on, so repeated SOS key presses do not raise another one.
     */
    public static boolean sP177sos = false;

    /**
     * Message codes handled by EventHandler.
     */
    private static final int HANDLER_UPDATE_GROUP = 1;
    private static final int HANDLER_PTT_CALLBACK = 2;
    private static final int HANDLER_KEY_LOCK = 3;

    /**
     * MENU_ICONS and MENU_NAMES are parallel, and index i matches case i in openMenu: groups,
     * members, messages, call log, settings.
     */
    private static final int[] MENU_ICONS = {R.drawable.ic_navi_group_item_selector, R.drawable.pd01_ic_navi_contact_item_selector,
            R.drawable.ic_navi_message_item_selector, R.drawable.ic_navi_calllog_item_selector, R.drawable.ic_navigate_setting_normal};
    /**
     * getCount uses the length of this array, so MENU_ICONS must have at least as many entries or
     * instantiateItem indexes past its end.
     */
    private static final int[] MENU_NAMES = {R.string.navigation_group_item, R.string.str_nav_contact_item,
            R.string.navigation_message_item, R.string.navigation_call_item, R.string.str_settings_title};

    private EventHandler mHandler;
    private TextView mTvGroupName;
    private TextView mTvUserName;
    private View mLlTalkStatus;
    private TextView mTvSpeakerName;
    private Chronometer mTvSpeakTime;
    private ImageView mIvKeyLock;
    private ViewPager mMenuPager;

    public P177HomeContentView(Context context) {
        this(context, null);
    }

    public P177HomeContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public P177HomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mHandler = new EventHandler();
        View view = LayoutInflater.from(context).inflate(R.layout.view_p177_home_content, this, false);
        mTvGroupName = (TextView) view.findViewById(R.id.tvGroupName);
        mTvUserName = (TextView) view.findViewById(R.id.tvUserName);
        mLlTalkStatus = view.findViewById(R.id.llTalkStatus);
        mTvSpeakerName = (TextView) view.findViewById(R.id.tv_menu_speaker_name);
        mTvSpeakTime = (Chronometer) view.findViewById(R.id.tv_menu_speak_time);
        mIvKeyLock = (ImageView) view.findViewById(R.id.iv_key_lock);
        view.findViewById(R.id.tvSelect).setOnClickListener(this);
        mMenuPager = (ViewPager) view.findViewById(R.id.viewpager_menu);
        mMenuPager.setAdapter(new MenuAdapter());
        // The talk panel stays hidden until a status of 1 or 2 arrives.
        mLlTalkStatus.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first means a view that is attached again is registered only once for
        // these four event types.
        EventBus.getDefault().unregister(this, PttIntercomStatus.class, ConferencesHolder.ConferencesOpMsg.class,
                CompanyMember.class, KeyLockBean.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class, ConferencesHolder.ConferencesOpMsg.class,
                CompanyMember.class, KeyLockBean.class);
        // The title is refreshed every time the view is attached.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this, PttIntercomStatus.class, ConferencesHolder.ConferencesOpMsg.class,
                CompanyMember.class, KeyLockBean.class);
    }

    @Override
    public void onResume() {
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
    }

    public void onEvent(PttIntercomStatus status) {
        // The status object travels to the handler in msg.obj.
        mHandler.obtainMessage(HANDLER_PTT_CALLBACK, status).sendToTarget();
    }

    public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
        // Only actions 2 and 3 that report result 0 refresh the title; other operations are
        // ignored.
        if ((msg.action == 2 || msg.action == 3) && msg.result == 0) {
            mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
        }
    }

    public void onEvent(CompanyMember member) {
        // Any member event refreshes the group name and the user name.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GROUP);
    }

    public void onEvent(KeyLockBean bean) {
        mHandler.obtainMessage(HANDLER_KEY_LOCK, bean).sendToTarget();
    }

    private void updateTitle() {
        // The group is looked up by the active conference id; when no group is found, the
        // not_enter_group text is shown.
        ChatGroup group = GroupsHodler.getGroup(ConferencesHolder.getActivedConferenceID());
        mTvGroupName.setText(group != null ? group.getGroupName() : getContext().getString(R.string.not_enter_group));
        mTvUserName.setText(SipLoginAccountInfo.getUserName());
    }

    /**
     * Status 1 (talking) and 2 (queued) show the talker and a timer; anything else ends the talk.
     */
    private void updateTalk(PttIntercomStatus status) {
        if (status.status == 1 || status.status == 2) {
            CompanyMember member = GroupsHodler.getCompanyMember(status.sendId);
            // A sender that is not a known member is shown by its numeric id.
            mTvSpeakerName.setText(member != null ? member.getUserName() : String.valueOf(status.sendId));
            // The timer starts only when the panel was hidden. A change from status 2 to 1 during
            // the same talk keeps counting from the first status.
            if (mLlTalkStatus.getVisibility() != VISIBLE) {
                mTvSpeakTime.setBase(SystemClock.elapsedRealtime());
                mTvSpeakTime.start();
                mLlTalkStatus.setVisibility(VISIBLE);
            }
            // The SOS flag follows each status, so it can also drop back to false in the middle of
            // a talk.
            sP177sos = status.alarmSos;
        } else {
            mTvSpeakTime.stop();
            mLlTalkStatus.setVisibility(GONE);
            sP177sos = false;
        }
    }

    /**
     * Positions match the MENU arrays; 4 and any other value open settings.
     */
    private void openMenu(int position) {
        Context context = getContext();
        switch (position) {
            case 0:
                GroupListActivity.launchActivity(context);
                break;
            case 1:
                // Opens the members of the active conference.
                GroupMembersActivity.launchActivity(context, ConferencesHolder.getActivedConferenceID(), GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                break;
            case 2:
                P177MessageListActivity.launchActivity(context);
                break;
            case 3:
                NearestCallLogActivity.launchActivity(context);
                break;
            default:
                P177SettingsActivity.launchActivity(context);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSelect) {
            openMenu(mMenuPager.getCurrentItem());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // ViewPager limits the index to its range, so left on page 0 and right on page 4
                // stay where they are.
                mMenuPager.setCurrentItem(mMenuPager.getCurrentItem() - 1);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mMenuPager.setCurrentItem(mMenuPager.getCurrentItem() + 1);
                return true;
            // The centre key and Enter are both consumed and open the page shown.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                openMenu(mMenuPager.getCurrentItem());
                return true;
            default:
                // All other keys go to the base class.
                return super.onKeyDown(keyCode, event);
        }
    }

    class MenuAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MENU_NAMES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page captures its own position, so tapping a page opens that entry even while
            // the pager is still settling on it.
            View item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_layout, container, false);
            ((ImageView) item.findViewById(R.id.icon)).setImageResource(MENU_ICONS[position]);
            ((TextView) item.findViewById(R.id.tvName)).setText(MENU_NAMES[position]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMenu(position);
                }
            });
            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_GROUP:
                    updateTitle();
                    break;
                case HANDLER_PTT_CALLBACK:
                    updateTalk((PttIntercomStatus) msg.obj);
                    break;
                case HANDLER_KEY_LOCK:
                    // The icon is shown exactly when the bean reports the keys as locked.
                    mIvKeyLock.setVisibility(((KeyLockBean) msg.obj).isKeyLock() ? VISIBLE : GONE);
                    break;
            }
        }
    }
}
