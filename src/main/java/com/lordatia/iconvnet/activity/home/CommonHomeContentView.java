/*
 * Home screen of a plain phone. It has an action bar, a search bar that replaces the action bar in
 * search mode, a top tab bar, and a ViewPager of group, message, call log and work fragments. The
 * activity must call initContext before anything else, because views, adapter and pages are only
 * set up there. updatePages rebuilds mTabItems and mShowFragmentList together from the saved
 * order. pageChanged keeps mCurFragment, the tab bar, the action bar and the overflow menu on the
 * same page. Bus events only post Handler messages, so unread dots and page rebuilds run on the
 * thread that built the view.
 */
package com.lordatia.iconvnet.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.controller.chat.control.ChatHolder;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.fragment.CallFragment;
import com.lordatia.iconvnet.fragment.GroupFragment;
import com.lordatia.iconvnet.fragment.MessageFragment;
import com.lordatia.iconvnet.fragment.WorkFragment;
import com.lordatia.iconvnet.utils.FragmentPageUtil;
import com.lordatia.iconvnet.utils.TabItem;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.MainActionbarView;
import com.lordatia.iconvnet.views.MainSearchView;
import com.lordatia.iconvnet.views.MoreActionSpinner;
import com.lordatia.iconvnet.views.TopNavigationBarView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Home view of a plain phone: action bar, top tab bar and a pager with the group, message, call
 * log and work pages, in the order saved by the navigation bar sort screen.
 */
public class CommonHomeContentView extends BaseLinearLayout implements View.OnClickListener,
        TopNavigationBarView.ITopCallback, BaseSearchView.ISearchCallback, MoreActionSpinner.OnSearchLister {
    private static final String TAG = "CommonHomeContentView";

    /**
     * Message codes handled by EventHandler: refresh the unread dot, or rebuild tabs and pages.
     */
    private static final int HANDLER_UPDATE_UNREAD_MSG = 1;
    private static final int HANDLER_UPDATE_PAGES = 2;

    /**
     * Null until the first pageChanged; after a rebuild it is kept when the same fragment is still
     * listed.
     */
    private BaseFragment mCurFragment; // 当前显示的fragment

    /**
     * Created in the constructor, so its messages run on the thread that constructed the view.
     */
    private EventHandler mHandler;
    private LinearLayout mLlActionbar;
    private MainSearchView mSearchView;
    private MainActionbarView mMainActionbar;
    private TopNavigationBarView mTopNavigationBar;// 顶部导航条
    private MoreActionSpinner mMoreActionSpinner;
    private ViewPager mViewPager;
    private FragmentListAdapter mFragmentListAdapter;

    /**
     * Parallel to mTabItems: index i of both lists describes the same page, and the adapter reads
     * both.
     */
    private List<BaseFragment> mShowFragmentList = new ArrayList<>(); // 显示的fragment列表

    /**
     * Each page fragment is created lazily and then reused, so rebuilding the pages never makes a
     * second instance of one type.
     */
    private GroupFragment mGroupFragment;
    private MessageFragment mMessageFragment;
    private CallFragment mCallFragment;
    private WorkFragment mWorkFragment;

    /**
     * Tab items in their saved order; getItemId takes the page ids from here.
     */
    private ArrayList<TabItem> mTabItems = new ArrayList<>();

    public CommonHomeContentView(Context context) {
        this(context, null);
    }

    public CommonHomeContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mHandler = new EventHandler();
        // Inflated without attaching to this view, then added with MATCH_PARENT params so it fills
        // the view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_global_home_content, this, false);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first means a view that is attached again is still registered only once.
        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        EventBus.getDefault().register(this, NewMessageEvent.class);

        // The FragmentPageUtil class itself is used as the event type for saved tab order changes.
        EventBus.getDefault().unregister(this, FragmentPageUtil.class);
        EventBus.getDefault().register(this, FragmentPageUtil.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Messages that are already queued on mHandler still run after this.
        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        EventBus.getDefault().unregister(this, FragmentPageUtil.class);
    }

    @Override
    public void initContext(AppCompatActivity homeActivity) {
        super.initContext(homeActivity);
        // The order matters: initFragment needs the pager, and updatePages needs the tab bar.
        // onNewIntent comes last because it returns early while mCurFragment is still null.
        initView();
        initFragment();
        onNewIntent(homeActivity.getIntent());
    }

    private void initView() {
        mLlActionbar = (LinearLayout) findViewById(R.id.llActionbar);
        mSearchView = (MainSearchView) findViewById(R.id.viewSearch);
        mMainActionbar = (MainActionbarView) findViewById(R.id.viewMainActionbar);
        mTopNavigationBar = (TopNavigationBarView) findViewById(R.id.viewTopNavigateBar);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // the overflow icon of the action bar opens the menu of the current page
        findViewById(R.id.ivMore).setOnClickListener(this);
        mMoreActionSpinner = new MoreActionSpinner(getContext());
        mMoreActionSpinner.setSearchListener(this);

        mSearchView.setSearchCallback(this);
        mSearchView.setVisibility(GONE);
        findViewById(R.id.ivExitSearcMode).setOnClickListener(this);

        // A limit of 3 keeps up to three pages on each side alive; with at most four pages, none
        // are destroyed when swiping.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void initFragment() {
        FragmentManager fragmentManager = mHomeActivity.getSupportFragmentManager();
        // With this behavior only the visible fragment is resumed; the other pages stay started.
        mFragmentListAdapter = new FragmentListAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(mFragmentListAdapter);
        // Swipes reach pageChanged through this listener; selectPage also calls it directly.
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        updatePages();
    }

    /**
     * (Re)builds the tabs and pages from the saved navigation bar order; the current page is kept
     * when it is still shown.
     */
    private void updatePages() {
        mTabItems.clear();
        mTabItems.addAll(FragmentPageUtil.loadNavigatebarSortList(getContext()));

        mShowFragmentList.clear();
        for (TabItem item : mTabItems) {
            // Each tab item is turned into its fragment, reusing any fragment that already exists.
            mShowFragmentList.add(createFragmentByTabItem(item));
        }
        mTopNavigationBar.setItems(mTabItems);
        mTopNavigationBar.setCallback(this);
        // notifyDataSetChanged makes the pager ask getItemPosition for each live fragment: listed
        // ones move to their new index, and the others are removed.
        mFragmentListAdapter.notifyDataSetChanged();

        // Example: the message page was at index 1 and the new order puts it at 3, so curIndex is
        // 3. If the message tab was removed, indexOf returns -1 and the first page is selected.
        int curIndex = mShowFragmentList.indexOf(mCurFragment);
        if (curIndex < 0) {
            curIndex = 0;
        }
        // pageChanged runs even when the pager already shows this index, so the bars pick up the
        // rebuilt list.
        selectPage(curIndex);
        updateUnread();
    }

    private BaseFragment createFragmentByTabItem(TabItem tabItem) {
        // Tab ids are compared with PAGE_TYPE ordinals.
        if (tabItem.getId() == FragmentPageUtil.PAGE_TYPE.PAGE_MESSAGE.ordinal()) {
            if (mMessageFragment == null) {
                mMessageFragment = new MessageFragment();
            }
            return mMessageFragment;
        } else if (tabItem.getId() == FragmentPageUtil.PAGE_TYPE.PAGE_CALLLOG.ordinal()) {
            if (mCallFragment == null) {
                mCallFragment = new CallFragment();
            }
            return mCallFragment;
        } else if (tabItem.getId() == FragmentPageUtil.PAGE_TYPE.PAGE_WORK.ordinal()) {
            if (mWorkFragment == null) {
                mWorkFragment = new WorkFragment();
            }
            return mWorkFragment;
        } else {
            if (mGroupFragment == null) {
                mGroupFragment = new GroupFragment();
            }
            return mGroupFragment;
        }
    }

    private void selectPage(int position) {
        // An index outside the current pages, for example from an intent extra, is ignored.
        if (position < 0 || position >= mShowFragmentList.size()) {
            return;
        }
        // Moving the pager fires onPageSelected, which also calls pageChanged, so pageChanged runs
        // twice for that position.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        pageChanged(position);
    }

    private void pageChanged(int position) {
        // Search mode is left first, so a query typed for one page is not applied to the next.
        if (mSearchView.isSearchMode()) {
            mSearchView.exitSearchMode();
        }
        mCurFragment = mShowFragmentList.get(position);
        // The one shared search view is handed to whichever fragment is now current.
        mCurFragment.setSearchView(mSearchView);
        mTopNavigationBar.setCurrItem(position);
        mMainActionbar.fragmentChanged(mCurFragment);
        mMoreActionSpinner.fragmentChanged(mCurFragment);
        Tracer.i(TAG, "pageChanged position: " + position + " mCurFragment: " + mCurFragment);
    }

    private void updateUnread() {
        // The dot sits on the message tab's current index; if that tab is not shown, nothing is
        // updated.
        int messageIndex = mShowFragmentList.indexOf(mMessageFragment);
        if (messageIndex >= 0) {
            mTopNavigationBar.updateUnreadDot(messageIndex,
                    ChatHolder.getInstance().hasUnreadMsg() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents that arrive before initContext has selected a page are dropped.
        if (intent == null || mCurFragment == null) {
            return;
        }
        if (intent.hasExtra(BaseHomeContentView.EXTRA_PAGE_INDEX)) {
            // The extra is an index into the current tab order, not a page type; out-of-range
            // values are ignored by selectPage.
            selectPage(intent.getIntExtra(BaseHomeContentView.EXTRA_PAGE_INDEX, 0));
        }
        // The intent goes to the fragment that is current after any page switch above.
        mCurFragment.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        // Sent through the handler, so the unread refresh runs after the message being handled
        // now.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_UNREAD_MSG);
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves search mode, then goes to the fragment. Returning false lets the
        // activity handle the key itself.
        if (mSearchView.isSearchMode()) {
            mSearchView.exitSearchMode();
            return true;
        }
        return mCurFragment != null && mCurFragment.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // in search mode the back key deletes the last character first
            return mSearchView.deleteByteIfNeed() || onBackPressed();
        }
        // The menu key counts as handled whenever there is a current fragment, whatever the
        // fragment does with it.
        if (keyCode == KeyEvent.KEYCODE_MENU && mCurFragment != null) {
            mCurFragment.onMenuPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMore:
                // The menu opens anchored to the overflow icon; its content follows the fragment
                // last passed to fragmentChanged.
                mMoreActionSpinner.showMoreActionSpinner(v, null);
                break;
            case R.id.ivExitSearcMode:
                mSearchView.exitSearchMode();
                break;
        }
    }

    @Override
    public void onTopTabClicked(int id) {
        // The tab bar maps the tab id to a position, and selectPage then checks that position's
        // range.
        selectPage(mTopNavigationBar.getPosById(id));
    }

    @Override
    public void searchChanged(String text) {
        if (mCurFragment != null) {
            mCurFragment.searchChanged(text);
        }
    }

    @Override
    public void searchModeChanged(boolean enterSearch) {
        // The action bar and the search bar swap visibility, so only one is shown at a time.
        mLlActionbar.setVisibility(enterSearch ? GONE : VISIBLE);
        mSearchView.setVisibility(enterSearch ? VISIBLE : GONE);
        if (mCurFragment != null) {
            mCurFragment.searchModeChanged(enterSearch);
        }
    }

    @Override
    public void startSearch() {
        mSearchView.enterSearchMode();
    }

    @Override
    public void startLocate() {
    }

    @Override
    public void startCall() {
    }

    @Override
    public void startTempCall() {
    }

    @Override
    public void startVideo() {
    }

    public void onEvent(NewMessageEvent event) {
        // The unread dot is refreshed through the handler, 10 ms later, instead of inside the bus
        // callback.
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_UNREAD_MSG, 10);
    }

    /**
     * Posted by the navigation bar sort screen after the tab order was saved.
     */
    public void onEvent(FragmentPageUtil event) {
        // The full rebuild is posted to the handler rather than run inside the bus callback.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_PAGES);
    }

    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_UNREAD_MSG:
                    updateUnread();
                    break;
                case HANDLER_UPDATE_PAGES:
                    updatePages();
                    break;
            }
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            pageChanged(position);
        }
    };

    class FragmentListAdapter extends FragmentPagerAdapter {

        FragmentListAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public BaseFragment getItem(int position) {
            // The adapter asks for this only when it has no fragment stored under the item id, and
            // gets the shared instance back.
            return mShowFragmentList.get(position);
        }

        /**
         * FragmentPagerAdapter finds a fragment it already added by this id, so ids must stay
         * unique per page type.
         */
        @Override
        public long getItemId(int position) {
            // pages are keyed by their type, so a new tab order reuses the same fragments
            return mTabItems.get(position).getId();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager remove the page; otherwise the fragment moves to its
            // index in the rebuilt list.
            int index = mShowFragmentList.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }

        @Override
        public int getCount() {
            return mShowFragmentList.size();
        }
    }
}
