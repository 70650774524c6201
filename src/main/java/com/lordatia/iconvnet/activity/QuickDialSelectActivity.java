/*
 * Lets the user pick a company member and returns that choice to the activity that started it.
 * onCreate builds one to three RecyclerView pages inside a ViewPager, then a 20 ms delayed handler
 * message loads every member except the logged-in user. Each member goes into the first list, and
 * members whose function flags report video support go into both the second and third lists.
 * Search text is stored and, after a 100 ms debounce through the same handler, filters each full
 * list into the shown list its adapter holds. Tapping a row returns the member's details with
 * result code 10004 and finishes.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuickDialSelectActivity extends FullScreenActivity implements BaseSearchView.ISearchCallback {

    private static final String TAG = "QuickDialSelectActivity";
    /**
     * Tab bar holding the three page tabs; hidden when video calls are not allowed.
     */
    private LinearLayout mLlCallType;

    private TextView mTvTempCall;
    private TextView mTvCall;
    private TextView mTvVideo;

    private ViewPager mVpMember;
    private PagerAdapter mPagerAdapter;
    private LayoutInflater mInflater;
    /**
     * Pre-inflated page views for the ViewPager, in page order: index 0 is the first list, then
     * the call and video pages when they exist.
     */
    private ArrayList<View> mViewList = new ArrayList<View>();

    private MemberAdapter mTempAdapter;
    private MemberAdapter mCallAdapter;
    private MemberAdapter mVideoAdapter;
    /**
     * Value of the "key" intent extra (1 when absent); it is only echoed back, as a string, in the
     * result intent.
     */
    private int mSetKey = 1;

    private static final int HANDLER_UPDATE_PAGE_SELECT = 4;
    private EventHandler mHandler;
    private String mKeyWord = "";
    /**
     * The mAll lists hold every loaded member per page; the mShow lists are the filtered copies
     * the adapters read. The adapters keep references to the mShow list objects, so those lists
     * are cleared and refilled in place, never replaced.
     */
    private List<CompanyMember> mAllTempCallList = new ArrayList<>();
    private List<CompanyMember> mAllCallList = new ArrayList<>();
    private List<CompanyMember> mAllVideoList = new ArrayList<>();
    private List<CompanyMember> mShowTempCallList = new ArrayList<>();
    private List<CompanyMember> mShowCallList = new ArrayList<>();
    private List<CompanyMember> mShowVideoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_dial_select);
        mGlobalActionbarView = (GlobalActionbarView)findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setTitle(getString(R.string.str_choose_contact));
        mMainSearchView = (BaseSearchView)findViewById(R.id.viewSearch);
        findViewById(R.id.ivExitSearcMode).setOnClickListener(this);
        mMainSearchView.setSearchCallback(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        ImageView mIvSearch = (ImageView) findViewById(R.id.ivSearch);
        mIvSearch.setVisibility(View.VISIBLE);
        mIvSearch.setOnClickListener(this);
        mLlCallType = (LinearLayout)findViewById(R.id.ll_call_type);
        mTvTempCall = (TextView) findViewById(R.id.tv_temp_call);
        mTvCall = (TextView) findViewById(R.id.tv_call);
        mTvVideo = (TextView) findViewById(R.id.tv_video);
        mVpMember = (ViewPager) findViewById(R.id.vp_members);
        mTvTempCall.setOnClickListener(this);
        mTvCall.setOnClickListener(this);
        mTvVideo.setOnClickListener(this);
        mHandler = new EventHandler();
        // The handler must exist before this post. Because onCreate runs on the main thread,
        // HANDLER_INIT cannot be handled until onCreate returns, so addViewList and initVpAdapter
        // below have already created the adapters when initData runs.
        mSetKey = getIntent().getIntExtra("key", 1);
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT,20);
        // Must run before initVpAdapter, whose getCount reads mViewList.
        addViewList();
        initVpAdapter();
    }

    private void initData(){
        List<CompanyMember> list = GroupsHodler.getAllMembers();
        // The logged-in user is removed so they cannot pick themselves; if no member matches the
        // login uid, the list is used unchanged.
        CompanyMember selfMember = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
        if (selfMember != null){
            list.remove(selfMember);
        }
        addMemberToList(list);
        updateUi();
    }

    /**
     * Appends to the mAll lists without clearing them. Every member goes into the first list,
     * sorted by the shared member comparator. For example, a member whose flags pass supportVideo
     * is in all three lists, while one with no entry in the flag map appears only in the first.
     */
    private void addMemberToList(List<CompanyMember> list){
        mAllTempCallList.addAll(list);
        Collections.sort(mAllTempCallList, GroupsHodler.mMemberListComparator);
        GroupsHodler groupsHodler = GroupsHodler.getInstance();
        Map<Long,Long> userFuncMap = groupsHodler.getAllUserFunc();
        for (CompanyMember member :
                list) {
            // A null flag map skips every member, leaving the call and video lists empty.
            if (member == null || userFuncMap == null) {
                continue;
            }
            if (userFuncMap.containsKey(member.getUid())){
                long userFunc = userFuncMap.get(member.getUid());
                if (RemoteCtrlManager.supportVideo(userFunc)){
                    Tracer.d(TAG,"uid ---- support vide" + member.getUid());
                    mAllCallList.add(member);
                    mAllVideoList.add(member);
                }
            }
        }
        Tracer.d(TAG,"mAllCallList size = " + mAllCallList.size());
        Collections.sort(mAllCallList, GroupsHodler.mMemberListComparator);
        Collections.sort(mAllVideoList, GroupsHodler.mMemberListComparator);
    }

    /**
     * Filters first, then refreshes only the adapters that exist; the call and video adapters stay
     * null when video calls are disabled.
     */
    private void updateUi(){
        searchFilter();
        if (mTempAdapter != null){
            mTempAdapter.notifyDataSetChanged();
        }
        if (mCallAdapter != null){
            mCallAdapter.notifyDataSetChanged();
        }
        if (mVideoAdapter != null){
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A member matches when the keyword occurs in its decimal uid or, ignoring case, in its name;
     * a null name counts as empty. For example, keyword "10" matches uid 1001 because "1001"
     * contains "10". An empty keyword copies every full list unchanged.
     */
    private void searchFilter(){
        String keyWord = mKeyWord;
        if (StringUtil.emptyString(keyWord)){
            mShowTempCallList.clear();
            mShowTempCallList.addAll(mAllTempCallList);
            mShowCallList.clear();
            mShowCallList.addAll(mAllCallList);
            mShowVideoList.clear();
            mShowVideoList.addAll(mAllVideoList);
            return;
        }
        // The same match rule is applied to each of the three full lists in turn, refilling its
        // shown list.
        Iterator<CompanyMember> iterator = mAllTempCallList.iterator();
        mShowTempCallList.clear();
        while (iterator.hasNext()){
            CompanyMember member = iterator.next();
            String uid = String.valueOf(member.getUid());
            String name = member.getUserName() == null ? "" : member.getUserName();
            if (uid.contains(keyWord) || StringUtil.containStringIgnoreCase(name,keyWord)){
                mShowTempCallList.add(member);
            }
        }

        Iterator<CompanyMember> iterator2 = mAllCallList.iterator();
        mShowCallList.clear();
        while (iterator2.hasNext()){
            CompanyMember member = iterator2.next();
            String uid = String.valueOf(member.getUid());
            String name = member.getUserName() == null ? "" : member.getUserName();
            if (uid.contains(keyWord) || StringUtil.containStringIgnoreCase(name,keyWord)){
                mShowCallList.add(member);
            }
        }

        Iterator<CompanyMember> iterator3 = mAllVideoList.iterator();
        mShowVideoList.clear();
        while (iterator3.hasNext()){
            CompanyMember member = iterator3.next();
            String uid = String.valueOf(member.getUid());
            String name = member.getUserName() == null ? "" : member.getUserName();
            if (uid.contains(keyWord) || StringUtil.containStringIgnoreCase(name,keyWord)){
                mShowVideoList.add(member);
            }
        }
    }


    /**
     * One instance serves each page; it displays the list passed in and handles row taps itself.
     */
    class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
        private LayoutInflater mInflater;
        private Context mContext;
        private List<CompanyMember> mMemberList;

        /**
         * The list is kept by reference, so changes made by searchFilter show up after
         * notifyDataSetChanged.
         */
        public MemberAdapter(Context context,List<CompanyMember> list){
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mMemberList = list;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is chosen by platform, checked in order: car, then CL310A phone, then PM1
            // phone, otherwise the default layout.
            int layoutId = R.layout.item_choose_member_layout;
            if(ModelManager.isCarPlatform()){
                layoutId = R.layout.item_choose_member_car_layout;
            }
            else if(CL310ReceiverManager.isCL310APhone()){
                layoutId = R.layout.item_choose_member_layout_i7;
            }
            else if(GlobalReceiverManager.isPM1Phone()){
                layoutId = R.layout.item_choose_member_layout_pm1;
            }
            View view =  mInflater.inflate(layoutId, parent, false);
            return new MemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MemberViewHolder) {
                // Each row's click goes to this adapter's onClick, which reads the member from the
                // tag set below.
                holder.itemView.setOnClickListener(this);
                MemberViewHolder gholder = (MemberViewHolder) holder;
                CompanyMember member = mMemberList.get(position);
                gholder.ivCheckbox.getLayoutParams();
                gholder.ivMemberStatus.setVisibility(View.GONE);
                gholder.tvPhone.setVisibility(View.VISIBLE);
                gholder.ivCheckbox.setVisibility(View.GONE);
                holder.itemView.setTag(member);
                if (member != null) {
                    Tracer.d(TAG, "user:" + member.getUserName() + ", avatar:" + member.getUserAvatar());
                    Tools.loadImageView(gholder.viewHeader, member.getUserAvatar() == null ? "" : member.getUserAvatar(), member.getStatus());
                    gholder.viewUserName.setText(member.getUserName());
                    if(ModelManager.isCarPlatform()){
                        gholder.tvPhone.setText("("+member.getUid()+")");
                    }else{
                        gholder.tvPhone.setText(String.valueOf(member.getUid()));
                    }
                }
                // The pinned uid list is loaded from preferences on every bind; the pin icon shows
                // only for members in it.
                List<Long> uids = SPGroup.loadMemberToTops();
                gholder.ivToTop.setImageResource(R.drawable.ic_keyboard_to_top);
                gholder.ivToTop.setVisibility(uids.contains(member.getUid()) ? View.VISIBLE : View.GONE);
                // On P177 phones descendant focus is blocked, so the row itself takes focus
                // instead of the avatar or other child views.
                if(ModelManager.isP177Phone()){
                    gholder.viewHeader.setFocusable(false);
                    ((ViewGroup)gholder.itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            }

        }

        @Override
        public int getItemCount() {
            return mMemberList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MemberViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlHeander;
            ImageView viewHeader;//头像
            ImageView ivMemberStatus;
            TextView viewUserName;//姓名
            TextView tvPhone;
            ImageView ivToTop;
            LinearLayout ivCheckbox;
            ImageView ivTempCall;

            public MemberViewHolder(View itemView) {
                super(itemView);
                rlHeander = (RelativeLayout) itemView.findViewById(R.id.rlHeaderAll);
                viewHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
                ivMemberStatus = (ImageView) itemView.findViewById(R.id.ivMemberStatus);
                ivCheckbox = (LinearLayout) itemView.findViewById(R.id.ivCheckbox);
                ivTempCall = (ImageView) itemView.findViewById(R.id.iv_action_select);
                viewUserName =(TextView) itemView.findViewById(R.id.viewUserName);
                tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
                ivToTop = (ImageView) itemView.findViewById(R.id.ivToTop);

            }
        }

        /**
         * All extras are strings. "type" is the current page index: 0 for the first list, 1 for
         * call, 2 for video. "key" returns the value received in the launch intent.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.itemView) {
                CompanyMember member = (CompanyMember) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("type",String.valueOf(mVpMember.getCurrentItem()));
                intent.putExtra("uid", String.valueOf(member.getUid()));
                intent.putExtra("username", member.getUserName());
                intent.putExtra("phone", member.getPhone());
                intent.putExtra("key", String.valueOf(mSetKey));
                Tracer.d(TAG,"member = " + member.toString());
                setResult(10004,intent);
                finish();
            }
        }
    }


    /**
     * The pages are the pre-built views in mViewList: instantiateItem adds the stored view and
     * returns it as the page key, destroyItem removes it, and isViewFromObject compares by
     * identity.
     */
    private void initVpAdapter(){
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViewList.get(position));
                return mViewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        mVpMember.setAdapter(mPagerAdapter);
        mVpMember.setCurrentItem(0);

        // The page listener is added only after this, so the first tab's highlight is set directly
        // here rather than through HANDLER_UPDATE_PAGE_SELECT.
        mTvTempCall.setTextColor(getResources().getColor(R.color.global_main_blue_color));
        mTvTempCall.setBackgroundColor(getResources().getColor(R.color.car_menu_color));

        mVpMember.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Tracer.d(TAG,"select page = " + i);
                // Tab restyling is posted to the handler, which reads the current item when it
                // runs.
                if(mHandler != null){
                    mHandler.sendEmptyMessage(HANDLER_UPDATE_PAGE_SELECT);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * All pages use the same layout, each with its own RecyclerView, LinearLayoutManager and
     * adapter bound to its shown list.
     */
    private void addViewList() {
        mInflater = getLayoutInflater();
        View tempView = mInflater.inflate(R.layout.layout_quickly_dial, null);
        RecyclerView tempRecyclerView = (RecyclerView) tempView.findViewById(R.id.recyclerview_members);
        tempRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTempAdapter = new MemberAdapter(this,mShowTempCallList);
        mTempAdapter.setHasStableIds(true);
        tempRecyclerView.setAdapter(mTempAdapter);
        mViewList.add(tempView);

        // With video calls off only the first page exists, the tab bar is hidden, and mCallAdapter
        // and mVideoAdapter stay null.
        if (!FunctionSetManager.canVideoCall()){
            mLlCallType.setVisibility(View.GONE);
            return;
        }

        View callView = mInflater.inflate(R.layout.layout_quickly_dial, null);
        RecyclerView callRecyclerView = (RecyclerView) callView.findViewById(R.id.recyclerview_members);
        callRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCallAdapter = new MemberAdapter(this,mShowCallList);
        mCallAdapter.setHasStableIds(true);
        callRecyclerView.setAdapter(mCallAdapter);
        mViewList.add(callView);

        View videoView = mInflater.inflate(R.layout.layout_quickly_dial, null);
        RecyclerView videoRecyclerView = (RecyclerView) videoView.findViewById(R.id.recyclerview_members);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new MemberAdapter(this,mShowVideoList);
        mVideoAdapter.setHasStableIds(true);
        videoRecyclerView.setAdapter(mVideoAdapter);
        mViewList.add(videoView);
    }

    private static final int HANDLER_INIT = 1;
    private static final int HANDLER_SEARCH = 2;
    private static final int HANDLER_EXIT_SEARCH = 3;
    /**
     * Runs on the main thread's looper, so every UI update it makes happens there.
     * HANDLER_EXIT_SEARCH is accepted but does nothing.
     */
    public class EventHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_INIT:
                    initData();
                    break;
                case HANDLER_SEARCH:
                    updateUi();
                    break;
                case HANDLER_EXIT_SEARCH:
                    break;
                case HANDLER_UPDATE_PAGE_SELECT:
                    // The tab matching the current page gets blue text on the car menu colour; the
                    // other two get black text on gray.
                    int current = mVpMember.getCurrentItem();
                    if(current == 0){
                        mTvTempCall.setTextColor(getResources().getColor(R.color.global_main_blue_color));
                        mTvTempCall.setBackgroundColor(getResources().getColor(R.color.car_menu_color));
                        mTvCall.setTextColor(getResources().getColor(R.color.black_text));
                        mTvCall.setBackgroundColor(getResources().getColor(R.color.gray_F6));
                        mTvVideo.setTextColor(getResources().getColor(R.color.black_text));
                        mTvVideo.setBackgroundColor(getResources().getColor(R.color.gray_F6));
                    }else if(current == 1){
                        mTvCall.setTextColor(getResources().getColor(R.color.global_main_blue_color));
                        mTvCall.setBackgroundColor(getResources().getColor(R.color.car_menu_color));
                        mTvTempCall.setTextColor(getResources().getColor(R.color.black_text));
                        mTvTempCall.setBackgroundColor(getResources().getColor(R.color.gray_F6));
                        mTvVideo.setTextColor(getResources().getColor(R.color.black_text));
                        mTvVideo.setBackgroundColor(getResources().getColor(R.color.gray_F6));
                    }else if(current == 2){
                        mTvVideo.setTextColor(getResources().getColor(R.color.global_main_blue_color));
                        mTvVideo.setBackgroundColor(getResources().getColor(R.color.car_menu_color));
                        mTvCall.setTextColor(getResources().getColor(R.color.black_text));
                        mTvCall.setBackgroundColor(getResources().getColor(R.color.gray_F6));
                        mTvTempCall.setTextColor(getResources().getColor(R.color.black_text));
                        mTvTempCall.setBackgroundColor(getResources().getColor(R.color.gray_F6));
                    }
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // Tab taps switch the page, and the page listener then restyles the tabs.
        if (vId == R.id.tv_temp_call){
            mVpMember.setCurrentItem(0);
        }else if (vId == R.id.tv_call){
            mVpMember.setCurrentItem(1);
        } else if (vId == R.id.tv_video) {
            mVpMember.setCurrentItem(2);
        }
        // Every click, tab clicks included, is also passed to the base class onClick.
        super.onClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so none are handled after the activity is destroyed.
        mHandler.removeMessages(HANDLER_UPDATE_PAGE_SELECT);
        mHandler.removeMessages(HANDLER_INIT);
        mHandler.removeMessages(HANDLER_SEARCH);
        mHandler.removeMessages(HANDLER_EXIT_SEARCH);
    }

    @Override
    public void searchChanged(String txt) {
        // Debounce: each change cancels the pending search and schedules a new one 100 ms later,
        // so quickly typing "ab" triggers one filter pass using the latest text.
        mKeyWord = txt;
        mHandler.removeMessages(HANDLER_SEARCH);
        mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH,100);
    }

    @Override
    public void searchModeChanged(boolean isOn) {

    }
}
