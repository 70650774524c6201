/*
 * Shows a full-screen screen with three swipeable pages (video, pictures, audio) kept in step with
 * a top tab bar. onCreate sets the window flags and then calls initView and initFragment.
 * initFragment builds the tab items from PLAYBACK_TYPE, creates one fragment per tab, picks the
 * start page and wires the pager adapter and page listener. A tab click moves the pager, and a
 * page swipe moves the tab highlight, so both controls always show the same position. The static
 * mCurFragment tracks the selected page for code outside this class.
 */
package com.lordatia.iconvnet.zhifayi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.services.NotifyFloatSpeakManager;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.utils.TabItem;
import com.lordatia.iconvnet.views.TopNavigationBarView;
import com.lordatia.iconvnet.zhifayi.fragment.AudioFragment;
import com.lordatia.iconvnet.zhifayi.fragment.PicFragment;
import com.lordatia.iconvnet.zhifayi.fragment.VideoFragment;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class MediaPlaybackActivity extends AppCompatActivity implements TopNavigationBarView.ITopCallback {
    private static final String TAG = "TAG_MediaPlayback";
    private TopNavigationBarView mTopNavigateBar;
    private FragmentManager mFragmentManager;
    private List<BaseFragment> mShowFragmentList = new ArrayList<>();
    private ArrayList<TabItem> mTabItems = new ArrayList<>();
    private FragmentListAdapter mFragmentListAdapter;
    /**
     * Compared with fragment class names to choose the start page; as initialised to an empty
     * string, the lookup falls back to index 0, the video page.
     */
    private String mLastFragmentName = "";
    /**
     * Static, so it is shared by every instance of this activity; initFragment and onPageSelected
     * overwrite it.
     */
    public static BaseFragment mCurFragment;
    private VideoFragment mVideoFragment;
    private PicFragment mPicFragment;
    private AudioFragment mAudioFragment;

    private ViewPager mViewPager;

    /**
     * Read by PLAYBACK_TYPE ordinal in initNavigationBar, so its order must match the enum order.
     */
    public int[] tabNameRes = {R.string.str_playback_video,
            R.string.str_playback_pic,
            R.string.str_playback_audio};

    /**
     * Each ordinal is used as a tab id, and the enum order is the page order.
     */
    public enum PLAYBACK_TYPE {
        PAGE_VIDEO,
        PAGE_PIC,
        PAGE_AUDIO,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //全屏显示，内容延伸到状态栏下
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lets the layout extend under the status bar without shifting when the system bars
        // change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_playback);

        initView();
        initFragment();
    }
    private void initView(){
        mTopNavigateBar =  findViewById(R.id.viewTopNavigateBar);
        mViewPager = findViewById(R.id.viewPager);
        // With only three pages, a limit of 3 keeps every page's view alive while the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(3);
    }
    private void initFragment(){
        mFragmentManager = getSupportFragmentManager();
        // Under this behaviour only the visible page reaches the resumed state, so a fragment's
        // onResume work runs when its page is selected.
        mFragmentListAdapter = new FragmentListAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Must run first, because the loop below reads the mTabItems list that it fills.
        initNavigationBar();

        mShowFragmentList.clear();
        for (TabItem item : mTabItems) {
            BaseFragment fragment = createFragment(item);
            // Unknown ids give null and are skipped, so the list holds only real fragments.
            if (fragment == null) {
                continue;
            }
            mShowFragmentList.add(fragment);
        }
        int curIndex = getPageIndexByFragmentName(mLastFragmentName);
        // Assumes the list is not empty; the three enum values give three fragments.
        mCurFragment = mShowFragmentList.get(curIndex);
        Tracer.i(TAG, "initFragment curIndex: "+curIndex+" mLastFragmentName: "+mLastFragmentName);
        // The adapter is set before setCurrentItem, so the pager has pages to select.
        mViewPager.setAdapter(mFragmentListAdapter);
        mTopNavigateBar.setCurrItem(curIndex);
        mViewPager.setCurrentItem(curIndex);
        mViewPager.setOnPageChangeListener(onPageChangeListener);

        mFragmentListAdapter.notifyDataSetChanged();
    }
    private void initNavigationBar() {
        mTabItems.clear();
        int len = PLAYBACK_TYPE.values().length;
        for (int id = 0; id < len; id ++) {
            // The loop index, the ordinal and the tab id are the same number; for example, id 1 is
            // PAGE_PIC with the label tabNameRes[1].
            TabItem item = new TabItem(PLAYBACK_TYPE.values()[id].ordinal(), getString(tabNameRes[id]), 0);
            mTabItems.add(item);
        }
        mTopNavigateBar.setItems(mTabItems);
        mTopNavigateBar.setCallback(this);
    }
    /**
     * Creates each fragment only once and caches it, so repeated calls return the same instance
     * for the same tab id.
     */
    private BaseFragment createFragment(TabItem item) {
        if (item == null) {
            return null;
        }
        if (item.getId() == PLAYBACK_TYPE.PAGE_VIDEO.ordinal()) {
            if (mVideoFragment == null){
                mVideoFragment = new VideoFragment();
            }
            return mVideoFragment;
        }else if (item.getId() == PLAYBACK_TYPE.PAGE_PIC.ordinal()) {
            if (mPicFragment == null){
                mPicFragment = new PicFragment();
            }
            return mPicFragment;
        }else if (item.getId() == PLAYBACK_TYPE.PAGE_AUDIO.ordinal()) {
            if (mAudioFragment == null){
                mAudioFragment = new AudioFragment();
            }
            return mAudioFragment;
        }
        return null;
    }
    /**
     * Returns the position of the first fragment whose fully qualified class name equals name; an
     * empty or unmatched name gives 0.
     */
    private int getPageIndexByFragmentName(String name) {
        if (TextUtils.isEmpty(name)){
            return 0;
        }
        for (BaseFragment fragment : mShowFragmentList) {
            if (name.equals(fragment.getClass().getName()))
                return mShowFragmentList.indexOf(fragment);

        }
        return 0;
    }
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Reads the pager's own current item and keeps the tab bar and mCurFragment in line
            // with it.
            int currentItem = mViewPager.getCurrentItem();
            BaseFragment fragment = mShowFragmentList.get(currentItem);
            mCurFragment = fragment;
            mTopNavigateBar.setCurrItem(currentItem);
            Tracer.i(TAG, "onPageSelected currentItem： "+currentItem +" mCurFragment: "+mCurFragment);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    class FragmentListAdapter extends FragmentPagerAdapter {

        public FragmentListAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public BaseFragment getItem(int position) {
            // Positions past the end of the list give null instead of an index exception.
            if (position >= mShowFragmentList.size()){
                return null;
            }
            BaseFragment fragment = mShowFragmentList.get(position);
            return fragment;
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
    @Override
    protected void onResume() {
        super.onResume();
        // The manager is torn down while this screen is in front and started again on pause, so it
        // is active only while the screen is not in the foreground.
        NotifyFloatSpeakManager.deInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotifyFloatSpeakManager.initial(this);
    }

    @Override
    public void onTopTabClicked(int id) {
        // Converts the clicked tab id into the bar's position; because ids are ordinals, this
        // equals the pager index.
        int curItem = mTopNavigateBar.getPosById(id);
        Tracer.i(TAG, "onTopTabClicked curItem: " + curItem);
        mTopNavigateBar.setCurrItem(curItem);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(curItem);
        }
    }
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MediaPlaybackActivity.class);
        // NEW_TASK lets this start from a non-activity context, such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
