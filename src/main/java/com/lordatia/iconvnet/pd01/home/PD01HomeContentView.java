package com.lordatia.iconvnet.pd01.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.home.BaseLinearLayout;
import com.lordatia.iconvnet.bean.UpdateHistoryUi;
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.pd01.chat.PD01ChatHolder;
import com.lordatia.iconvnet.pd01.fragment.PD01CallFragment;
import com.lordatia.iconvnet.pd01.fragment.PD01ChannelFragment;
import com.lordatia.iconvnet.pd01.fragment.PD01ContactFragment;
import com.lordatia.iconvnet.pd01.fragment.PD01MessageFragment;
import com.lordatia.iconvnet.pd01.views.PD01MainActionbarView;
import com.lordatia.iconvnet.utils.FragmentPageUtil;
import com.lordatia.iconvnet.utils.TabItem;
import com.lordatia.iconvnet.views.MainSearchView;
import com.lordatia.iconvnet.views.MoreActionSpinner;
import com.lordatia.iconvnet.views.TopNavigationBarView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PD01HomeContentView extends BaseLinearLayout
        implements View.OnClickListener, TopNavigationBarView.ITopCallback {
    private static final String TAG = "PD01HomeContentView";

    public static BaseFragment mCurFragment; // 当前显示的fragment

    private EventHandler mHandler;
    private LinearLayout mLlActionbar;
    private MainSearchView mSearchView;
    private PD01MainActionbarView mMainActionbar;
    private TopNavigationBarView mTopNavigationBar;// 顶部导航条
    private MoreActionSpinner mMoreActionSpinner;

    private ViewPager mViewPager;
    private FragmentManager mFragmentManager;

    private FragmentListAdapter mFragmentListAdapter;

    private List<BaseFragment> mShowFragmentList = new ArrayList<>(); // 显示的fragment列表

    private PD01ChannelFragment mChannelFragment;   // 活动频道
    private PD01ContactFragment mContactFragment;   // 通讯录fragment
    private PD01CallFragment mCallFragment;         // 通话记录fragment
    private PD01MessageFragment mMessageFragment;   // 消息fragment

    private ArrayList<TabItem> mTabItems = new ArrayList<>();

    public enum PAGE_TYPE{
        PAGE_CHANNEL,
        PAGE_CONTACT,
        PAGE_CALL,
        PAGE_MESSAGE;
    }

    public PD01HomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PD01HomeContentView(Context context) {
        this(context, null);
    }

    public PD01HomeContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private String mLastFragmentName = "";

    private void init(Context context) {
        Log.i(TAG, "===========init.");

        mHandler = new EventHandler();

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pd01_home_content, this, false);
        this.addView(contentView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().unregister(this, UpdateHistoryUi.class);
        EventBus.getDefault().register(this, UpdateHistoryUi.class);

        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        EventBus.getDefault().register(this, NewMessageEvent.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this, UpdateHistoryUi.class);
        EventBus.getDefault().unregister(this, NewMessageEvent.class);
    }

    @Override
    public void initContext(AppCompatActivity homeActivity) {
        super.initContext(homeActivity);
        this.initView();
        initFragment();
        mMainActionbar.fragmentChanged(mCurFragment);
    }

    private void initView() {
        mLlActionbar = (LinearLayout) findViewById(R.id.llActionbar);
        mSearchView = (MainSearchView) findViewById(R.id.viewSearch);
        mMainActionbar = (PD01MainActionbarView) findViewById(R.id.viewMainActionbar);

        mTopNavigationBar = (TopNavigationBarView) findViewById(R.id.viewTopNavigateBar);
        mTopNavigationBar.setBackgroundColor(getResources().getColor(R.color.global_main_green_color));
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mViewPager.setOffscreenPageLimit(3);
    }

    private void initFragment() {
        mFragmentManager = mHomeActivity.getSupportFragmentManager();
        mFragmentListAdapter = new FragmentListAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        initNavigationBar();

        mShowFragmentList.clear();

        for (TabItem item : mTabItems) {
            BaseFragment fragment = createFragmentByTabItem(item);
            mShowFragmentList.add(fragment);
        }

        int curIndex = getPageIndexByFragmentName(mLastFragmentName);
        mCurFragment = mShowFragmentList.get(curIndex);
        Tracer.i(TAG, "initFragment curIndex: " + curIndex + " mLastFragmentName: " + mLastFragmentName);

        mViewPager.setAdapter(mFragmentListAdapter);
        mTopNavigationBar.setCurrItem(curIndex);
        mViewPager.setCurrentItem(curIndex);
        mViewPager.setOnPageChangeListener(onPageChangeListener);

        mFragmentListAdapter.notifyDataSetChanged();
        mCurFragment.setSearchView(mSearchView);
    }

    private void initNavigationBar() {
        mTabItems.clear();
        List<TabItem> tabItems = new ArrayList<>();
        // 顶部导航栏
        TabItem channelTabItem = new TabItem(PAGE_TYPE.PAGE_CHANNEL.ordinal(), getContext().getString(R.string.str_nav_ch_item),
                R.drawable.ic_navi_ch_item_selector);
        TabItem contactTabItem = new TabItem(PAGE_TYPE.PAGE_CONTACT.ordinal(), getContext().getString(R.string.str_nav_contact_item),
                    R.drawable.pd01_ic_navi_contact_item_selector);
        TabItem callTabItem = new TabItem(PAGE_TYPE.PAGE_CALL.ordinal(), getContext().getString(R.string.str_nav_calllog_item),
                R.drawable.pd01_ic_navi_calllog_item_selector);
        TabItem messageTabItem = new TabItem(PAGE_TYPE.PAGE_MESSAGE.ordinal(), getContext().getString(R.string.str_nav_message_item),
                R.drawable.pd01_ic_navi_message_item_selector);

        tabItems.add(channelTabItem);
        tabItems.add(contactTabItem);
        tabItems.add(callTabItem);
        tabItems.add(messageTabItem);

        mTabItems.addAll(tabItems);
        mTopNavigationBar.setItems(mTabItems);
        mTopNavigationBar.setCallback(this);
    }

    private void updateUnread() {
        int messageIndex = mShowFragmentList.indexOf(mMessageFragment);
        int unread = PD01ChatHolder.getInstance().hasUnreadMsg() ? View.VISIBLE
                : View.GONE;
        mTopNavigationBar.updateUnreadDot(messageIndex, unread);
    }

    private BaseFragment createFragmentByTabItem(TabItem tabItem) {
        if (tabItem == null) {
            return null;
        } else if (tabItem.getId() == FragmentPageUtil.PAGE_TYPE.PAGE_GROUP.ordinal()) {
            /**
             * 活动频道
             */
            if (mChannelFragment == null) {
                mChannelFragment = new PD01ChannelFragment();
            }
            return mChannelFragment;
        } else if (tabItem.getId() == FragmentPageUtil.PAGE_TYPE.PAGE_MESSAGE.ordinal()) {
            /**
             * 通讯录
             */
            if (mContactFragment == null) {
                mContactFragment = new PD01ContactFragment();
            }
            return mContactFragment;
        } else if (tabItem.getId() == FragmentPageUtil.PAGE_TYPE.PAGE_CALLLOG.ordinal()) {
            /**
             * 通话记录
             */
            if (mCallFragment == null) {
                mCallFragment = new PD01CallFragment();
            }
            return mCallFragment;
        } else if (tabItem.getId() == FragmentPageUtil.PAGE_TYPE.PAGE_WORK.ordinal()) {
            /**
             * 消息
             */
            if (mMessageFragment == null) {
                mMessageFragment = new PD01MessageFragment();
            }
            return mMessageFragment;
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_UNREAD_MSG:
                    updateUnread();
                    break;
            }
        }
    }

    private int getPageIndexByFragmentName(String fragmentName) {
        if (TextUtils.isEmpty(fragmentName)) {
            return 0;
        }
        for (BaseFragment fragment : mShowFragmentList) {
            if (fragmentName.equals(fragment.getClass().getName())) {
                return mShowFragmentList.indexOf(fragment);
            }
        }
        return 0;
    }

    private static final int HANDLER_UPDATE_UNREAD_MSG = 2;

    @Override
    public void onTopTabClicked(int id) {

        int curItem = mTopNavigationBar.getPosById(id);
        Tracer.i(TAG, "onTopTabClicked curItem: " + curItem);

        mTopNavigationBar.setCurrItem(curItem);

        if (mViewPager != null) {
            mViewPager.setCurrentItem(curItem);
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            int curItem = mViewPager.getCurrentItem();
            mCurFragment = mShowFragmentList.get(curItem);
            mCurFragment.setSearchView(mSearchView);

            mTopNavigationBar.setCurrItem(curItem);
            mMainActionbar.fragmentChanged(mCurFragment);

            Tracer.i(TAG, "onPageSelected currentItem： " + curItem + " mCurFragment: " + mCurFragment);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    class FragmentListAdapter extends FragmentPagerAdapter {

        public FragmentListAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public BaseFragment getItem(int position) {
            if (position >= mShowFragmentList.size()) {
                return null;
            }
            return mShowFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mShowFragmentList == null ? 0 : mShowFragmentList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {

            super.finishUpdate(container);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    public void onEvent(UpdateHistoryUi event) {
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_UNREAD_MSG, 10);
    }

    public void onEvent(NewMessageEvent event) {
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_UNREAD_MSG, 10);
    }
}
