/*
 * Shows a list of company members, either every member or those of one chat group, and lets the
 * user pick some of them to start a temp group call, a voice or video call, or a map view, or to
 * open a one-to-one chat or send a file. A single-thread executor builds and sorts the member list
 * off the UI thread, then hands the result to mHandler, which swaps it into mAllMembersList and
 * calls updateUi. updateUi filters that list by the search keyword into mShowMembersList, which
 * UserAdapter binds to the RecyclerView. Tapping a row toggles it in mChooseMemberList, and
 * updateActionbar then decides which action icons show directly and which go into the More menu.
 * EventBus events and search changes do not reload at once; each posts a delayed handler message,
 * so bursts of events collapse into one refresh.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.bean.IngroupListBean;
import com.lordatia.iconvnet.bean.PttActionBean;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.CachedMsgDirector;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.fence.FenceHodler;
import com.lordatia.iconvnet.controller.friends.FriendsInfoBean;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.YMReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.GroupItemView;
import com.lordatia.iconvnet.views.MemberActionSpinner;
import com.lordatia.iconvnet.views.MoreActionSpinner;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fenvavia.ngn.media.NgnMediaType;

/**
 * The search callbacks come from the search view, and the start* callbacks come from the More
 * menu, which replays clicks on action icons that have been folded into it.
 */
public class GroupMembersActivity extends FullScreenActivity implements BaseSearchView.ISearchCallback, MoreActionSpinner.OnSearchLister {

    private static final String TAG = "GroupMembersActivity";
    private static final String EXTRA_KEY_CHATGROUP = "chat_group";
    private static final String EXTRA_KEY_ACTION_TYPE = "action_type";
    private static final String EXTRA_KEY_SEARCH = "action_search";
    private static final String EXTRA_SEND_FILE = "send_file";
    /**
     * View types returned by UserAdapter.getItemViewType; the group type is only used for the two
     * fixed header rows in ACTION_MESSAGE mode.
     */
    public static int ITEM_TYPE_GROUP = 0;
    public static int ITEM_TYPE_CONTACT = 1;
    private ImageView mIvCall;
    private ImageView mIvVideo;
    private ImageView mIvMore;
    private RecyclerView mRecyclerView;
    /**
     * The current search keyword; empty means no filtering. searchChanged sets it and searchFilter
     * reads it.
     */
    private String mKeyWord = "";
    private ACTION_TYPE mActionType = ACTION_TYPE.ACTION_CONTACT;
    /**
     * Index into mShowMembersList of the row that should take focus when it is bound; -1 means no
     * row.
     */
    private int mFocusedPosition = -1;
    /**
     * Set in onCreate when the intent carries a file path; message-mode taps then send that file
     * instead of opening a chat or the dispatcher screen.
     */
    private boolean mDirectSendFile = false;
    private String mSendFilePath = "";
    private TextView mTvTitle;
    private TextView mTvSelectCount;
    private ChatGroup mTargetGroup;
    private UserAdapter mUserAdapter;
    /**
     * Sorted members from the last load, with members that have no name at the end and the
     * logged-in user removed. It is only written on the handler thread.
     */
    private List<CompanyMember> mAllMembersList = new ArrayList<CompanyMember>();
    /**
     * The rows actually bound: mAllMembersList filtered by mKeyWord. Adapter positions index into
     * it, shifted by 2 in message mode.
     */
    private List<CompanyMember> mShowMembersList = new ArrayList<CompanyMember>();
    /**
     * Members the user has ticked. It drives which action icons are shown and is cleared after any
     * call, locate or PTT action.
     */
    private List<CompanyMember> mChooseMemberList = new ArrayList<CompanyMember>();
    /**
     * Ids of group members that are currently in the group. It stays null when no group is
     * targeted, and it is refreshed on HANDLER_UPDATE_INGROUP_LIST.
     */
    private List<Long> mIngroupList = null;
    /**
     * These message codes share handleMessage with HANDLER_SEARCH, HANDLER_INIT_DATA and
     * HANDLER_PTT_EVENT, so their values must stay distinct from those codes.
     */
    protected static final int HANDLER_REFRESH_UI = 0x04;
    protected static final int HANDLER_UPDATE_INGROUP_LIST = 0x05;
    /**
     * Has one thread, so list reloads run one at a time in the order they are submitted.
     */
    private ExecutorService mCachedThreadPool;
    private TextView mTvHintNone;
    private GroupItemView mItemDispatcher;
    private GroupItemView mItemGroupList;
    /**
     * True when the target group's gid matches any fence group; updateAllList then lists only
     * members whose status is 1.
     */
    private boolean mIsFenceGroup = false;

    private MemberActionSpinner mMemberActionSpinner;
    private MoreActionSpinner mMoreActionSpinner;

    /**
     * Chooses the screen's mode: which action icons initActionBar creates, whether the two header
     * rows are shown, and what a row tap does.
     */
    public enum ACTION_TYPE {
        ACTION_GROUP, ACTION_CONTACT, ACTION_MESSAGE, ACTION_LOCATE
    }

    /**
     * Caches action-bar icons by view id, filled only by initActionbarBtn. An id missing from the
     * map is treated as an icon this mode does not use.
     */
    private Map<Integer, ImageView> mActionbarViewList = new HashMap<Integer, ImageView>();
    /**
     * Visible icons keyed 0, 1, 2 and so on in priority order, built by viewPrioritySort; keys 2
     * and above are hidden behind the More button.
     */
    private Map<Integer, ImageView> mSortViewList;
    /**
     * Icons that would be visible for the current selection, rebuilt on each updateActionbar call.
     */
    private ArrayList<ImageView> mVisibleIvList = new ArrayList<>();
    /**
     * Menu keys such as "call" or "video" for the icons hidden behind More; they are passed to
     * MoreActionSpinner.
     */
    private ArrayList<String> mHideMemuList = new ArrayList<String>();

    /**
     * Reads the intent extras, resolves the target group and whether it is a fence group, then
     * builds the views. A group id of 0, or no group extra at all, means every member is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);

        // Each event type is unregistered before it is registered, so the register call never runs
        // while an earlier registration for that type is still in place. onDestroy removes all
        // three.
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);

        EventBus.getDefault().unregister(this, IngroupListBean.class);
        EventBus.getDefault().register(this, IngroupListBean.class);

        EventBus.getDefault().unregister(this, MemberActionSpinner.class);
        EventBus.getDefault().register(this, MemberActionSpinner.class);

        // Created before initView, because initView schedules HANDLER_INIT_DATA and that load
        // submits its work to this pool.
        mCachedThreadPool = Executors.newFixedThreadPool(1);

        long groupId = getIntent().getLongExtra(EXTRA_KEY_CHATGROUP, 0L);
        mTargetGroup = groupId != 0 ? GroupsHodler.getGroup(groupId) : null;
        // The action type and search text are optional; when the action type is absent, the
        // ACTION_CONTACT default stays.
        ACTION_TYPE actionType = (ACTION_TYPE) getIntent().getSerializableExtra(EXTRA_KEY_ACTION_TYPE);
        mSearchContent = (String) getIntent().getSerializableExtra(EXTRA_KEY_SEARCH);

        mSendFilePath = (String) getIntent().getSerializableExtra(EXTRA_SEND_FILE);
        if (actionType != null) {
            mActionType = actionType;
        }
        // An empty or missing path leaves direct-send mode off.
        if (!TextUtils.isEmpty(mSendFilePath)) {
            mDirectSendFile = true;
        }

        // android.util.ArrayMap exists only from API 19, so older devices fall back to HashMap.
        // The key values matter here, not the iteration order.
        if (Build.VERSION.SDK_INT >= 19) {
            mSortViewList = new ArrayMap<Integer, ImageView>();
        } else {
            mSortViewList = new HashMap<Integer, ImageView>();
        }

        mMemberActionSpinner = new MemberActionSpinner(this);
        mMoreActionSpinner = new MoreActionSpinner(BaseApplication.getContext(), null);

        // mIsFenceGroup is only ever set to true in this loop, so it ends true if at least one
        // fence entry has this gid.
        if (mTargetGroup != null) {
            mIngroupList = GroupsHodler.getIngroupList(mTargetGroup.getGid());

            long gid = mTargetGroup.getGid();
            Map<Long, FenceGroupBean> fenceGroupMaps = FenceHodler.getInstance().getFenceGroup();
            if (fenceGroupMaps != null && fenceGroupMaps.size() > 0) {
                for (Long number : fenceGroupMaps.keySet()) {
                    FenceGroupBean fenceGroupBean = fenceGroupMaps.get(number);
                    if (fenceGroupBean != null && fenceGroupBean.getGid() == gid) {
                        mIsFenceGroup = true;
                    }
                }
            }
        }

        Tracer.i(TAG, "onCreate mTargetGroup: " + mTargetGroup + " mActionType: " + mActionType);

        initView();
    }

    /**
     * Subscribes to PTT key events only while the screen is in the foreground, and reports the
     * current selection count to lockPttIfNeed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().unregister(this, PttActionBean.class);
        EventBus.getDefault().register(this, PttActionBean.class);
        lockPttIfNeed(false, mChooseMemberList.size());
        Log.i(TAG, "onResume...." + gUiLockPtt);
    }

    /**
     * Drops the PTT subscription and calls lockPttIfNeed with true and a count of 0, the same call
     * onDestroy makes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this, PttActionBean.class);
        lockPttIfNeed(true, 0);
        Log.i(TAG, "onPause...." + gUiLockPtt);
    }

    /**
     * Reacts only to key-down; the temp call itself runs in handleMessage under HANDLER_PTT_EVENT,
     * on the handler's thread.
     */
    @Override
    public void onEvent(PttActionBean pttActionBean) {
        if (pttActionBean != null) {
            if (pttActionBean.action == PttActionBean.PTT_ACTION_DOWN) {
                // start a temp call with the chosen members
                mHandler.sendEmptyMessage(HANDLER_PTT_EVENT);
            }
        }
    }

    /**
     * Any pending reload is dropped and a new one is scheduled 10 ms later, so the most recent
     * event wins.
     */
    public void onEvent(MemberActionSpinner ma) { //刷新成员列表
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_INIT_DATA);
            mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 10);
        }
    }

    /**
     * Releases the pinned-member list, the event subscriptions and the selection before calling
     * the superclass.
     */
    @Override
    protected void onDestroy() {

        // mTopMemberList is read by the comparator and the adapter, and both check it for null.
        if (mTopMemberList != null) {
            mTopMemberList.clear();
            mTopMemberList = null;
        }
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, MemberActionSpinner.class);
        EventBus.getDefault().unregister(this, IngroupListBean.class);
        mFocusedPosition = -1;
        if (mChooseMemberList != null) {
            mChooseMemberList.clear();
        }
        lockPttIfNeed(true, 0);
        super.onDestroy();
    }

    /**
     * Looks up the views, creates the action icons for the mode, attaches the adapter and
     * schedules the first data load.
     */
    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivExitSearcMode).setOnClickListener(this);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mMainSearchView = (BaseSearchView) findViewById(R.id.viewSearch);
        mItemDispatcher = (GroupItemView) findViewById(R.id.itemDispatcher);
        mItemGroupList = (GroupItemView) findViewById(R.id.itemGroupList);
        mIvMore = (ImageView) findViewById(R.id.ivMore);
        mIvMore.setOnClickListener(this);

        mItemDispatcher.setOnClickListener(this);
        mItemGroupList.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mTvTitle = ((TextView) findViewById(R.id.tvTitle));
        mTvSelectCount = ((TextView) findViewById(R.id.tvSelectCount));
        mMainSearchView.setSearchCallback(this);
        initActionBar();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mUserAdapter = new UserAdapter(this);
        mRecyclerView.setAdapter(mUserAdapter);

        // On P177 devices the back and temp-call icons are linked for up and down key navigation,
        // and the list takes focus with row 0 marked as focused.
        if (ModelManager.isP177Phone()) {
            if (mActionbarViewList.get(R.id.ivBack) != null && mActionbarViewList.get(R.id.ivTempCall) != null) {
                mActionbarViewList.get(R.id.ivBack).setNextFocusDownId(R.id.ivTempCall);
                mActionbarViewList.get(R.id.ivTempCall).setNextFocusUpId(R.id.ivBack);
            }

            mRecyclerView.setFocusable(true);
            mRecyclerView.setFocusableInTouchMode(true);
            mRecyclerView.requestFocus();
            mFocusedPosition = 0;
        }

        mTvHintNone = (TextView) findViewById(R.id.tvhints);

        // load the member list
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 20);

        // A search text passed in the intent opens search mode and fills in the field;
        // searchChanged then applies it.
        if (!TextUtils.isEmpty(mSearchContent)) {
            startSearchFromKeycode(mSearchContent);
        }

        mMoreActionSpinner.setSearchListener(this);
    }

    /**
     * The search view has to be opened through the action bar before its content is set.
     */
    private void startSearchFromKeycode(String searcContent) {
        mGlobalActionbarView.performClickSearch();
        mMainSearchView.setSearchContent(searcContent);

    }

    /**
     * Only the icons passed to initActionbarBtn here can ever appear. For example, ACTION_CONTACT
     * creates no temp-call icon, and ACTION_LOCATE creates only search.
     */
    private void initActionBar() {
        // Message mode hides the dispatcher and group-list items in the layout, because the
        // adapter shows them as its first two rows instead.
        if (mActionType == ACTION_TYPE.ACTION_MESSAGE) {
            mItemDispatcher.setVisibility(View.GONE);
            mItemGroupList.setVisibility(View.GONE);
            if (!ModelManager.isP177Phone()) {
                initActionbarBtn(R.id.ivSearch);
            }

        } else if (mActionType == ACTION_TYPE.ACTION_LOCATE) {
            // Locate mode offers only the search icon.
            initActionbarBtn(R.id.ivSearch);
        } else if (mActionType == ACTION_TYPE.ACTION_GROUP) {
            // Group mode: search and locate are created except on P177 devices, and temp call and
            // back are always created.
            if (!ModelManager.isP177Phone()) {
                initActionbarBtn(R.id.ivSearch);
                initActionbarBtn(R.id.ivLocate);
            }
            initActionbarBtn(R.id.ivTempCall);
            initActionbarBtn(R.id.ivBack);

            // Call and video icons exist only when the model supports video calls; updateActionbar
            // later shows them for a single selection only.
            if (ModelManager.isSupportVideoCall()) {
                initActionbarBtn(R.id.ivCall);
                initActionbarBtn(R.id.ivVideo);
            }


        } else {
            // Contact mode, the default, gets the same icons as group mode except temp call and
            // back.
            if (!ModelManager.isP177Phone()) {
                initActionbarBtn(R.id.ivSearch);
                initActionbarBtn(R.id.ivLocate);
            }
            if (ModelManager.isSupportVideoCall()) {
                initActionbarBtn(R.id.ivCall);
                initActionbarBtn(R.id.ivVideo);
            }

        }

        // Applies visibility for the empty initial selection, so selection-dependent icons start
        // hidden.
        updateActionbar();


    }

    /**
     * Returns the cached icon for an id. On first use it takes the icon from the action bar, makes
     * it visible, routes its clicks to onClick and caches it. It returns null when the action bar
     * has no such icon, and the id stays uncached.
     */
    private ImageView initActionbarBtn(int id) {
        ImageView imgView = mActionbarViewList.get(id);
        if (imgView == null) {
            imgView = mGlobalActionbarView.getIconById(id);
            if (imgView != null) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setOnClickListener(this);
                mActionbarViewList.put(id, imgView);
            } else {
                return null;
            }
        }
        return imgView;
    }

    /**
     * Reloads from GroupsHodler; updateAllList does the work asynchronously.
     */
    private void loadData() {
        updateAllList();
    }

    /**
     * Shows or hides each icon from the selection size: locate and temp call need at least one
     * chosen member, call and video need exactly one. It then decides whether the icons fit in the
     * bar or must be split with the More menu.
     */
    private void updateActionbar() {
        //下面控制actionbar的显示
        mVisibleIvList.clear();

        ImageView ivSearch = mActionbarViewList.get(R.id.ivSearch);

        ImageView ivLocate = mActionbarViewList.get(R.id.ivLocate);

        ImageView ivTempCall = mActionbarViewList.get(R.id.ivTempCall);

        ImageView ivCall = mActionbarViewList.get(R.id.ivCall);

        ImageView ivVideo = mActionbarViewList.get(R.id.ivVideo);

        // Locate also needs map support; when the model has none, the icon is hidden and its
        // focusability is left unchanged.
        if (ivLocate != null) {
            boolean notsupport = ModelManager.notSupportShowMap();
            ivLocate.setVisibility(!notsupport && mChooseMemberList.size() > 0 ? View.VISIBLE : View.GONE);
            if (!notsupport) {
                ivLocate.setFocusable(mChooseMemberList.size() > 0);
            }
            if (ivLocate.getVisibility() == View.VISIBLE) {
                mVisibleIvList.add(ivLocate);
            }

        }

        // Temp call requires one or more chosen members.
        if (ivTempCall != null) {
            ivTempCall.setVisibility(mChooseMemberList.size() > 0 ? View.VISIBLE : View.GONE);
            ivTempCall.setFocusable(mChooseMemberList.size() > 0);
            if (ivTempCall.getVisibility() == View.VISIBLE) {
                mVisibleIvList.add(ivTempCall);
            }
        }

        // Voice and video calls work on mChooseMemberList.get(0), so they are offered only when
        // exactly one member is chosen.
        if (ivCall != null) {
            ivCall.setVisibility(mChooseMemberList.size() == 1 ? View.VISIBLE : View.GONE);
            ivCall.setFocusable(mChooseMemberList.size() == 1);
            if (ivCall.getVisibility() == View.VISIBLE) {
                mVisibleIvList.add(ivCall);
            }
        }

        if (ivVideo != null) {
            ivVideo.setVisibility(mChooseMemberList.size() == 1 ? View.VISIBLE : View.GONE);
            ivVideo.setFocusable(mChooseMemberList.size() == 1);
            if (ivVideo.getVisibility() == View.VISIBLE) {
                mVisibleIvList.add(ivVideo);
            }
        }

        // Search is always counted, which makes the list non-empty in every mode except message
        // mode.
        mVisibleIvList.add(ivSearch);

        Tracer.d(TAG, "mVisibleIvList.size = " + mVisibleIvList.size());

        // Message mode skips the More menu handling entirely.
        if (mActionType == ACTION_TYPE.ACTION_MESSAGE) {
            mVisibleIvList.clear();
            return;
        }
        // Up to three icons fit. For example, one member chosen in group mode with map and video
        // support gives tempcall, locate, call, video and search, which is 5 icons, so they are
        // ranked and split.
        if (mVisibleIvList.size() <= 3) {
            updateMoreActionSpinner();

        } else {//如果超过3个会将优先级最低的方案隐藏
            viewPrioritySort(mVisibleIvList);
        }
    }

    /**
     * Ranks the visible icons by a fixed priority for the mode. Each loop pass adds the
     * highest-ranked visible icon that is not yet placed, under the next key 0, 1, 2 and so on.
     * Running the loop once per visible icon places them all. Modes other than group and contact
     * leave the map empty.
     */
    private void viewPrioritySort(ArrayList<ImageView> mVisibleIvList) {
        mSortViewList.clear();
        // Group-mode priority: tempcall, locate, video, call, search. With the five icons from the
        // example above, tempcall and locate get keys 0 and 1 and stay visible, while video, call
        // and search go to More.
        if (mActionType == ACTION_TYPE.ACTION_GROUP) {
            for (int i = 0; i < mVisibleIvList.size(); i++) {
                if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivTempCall))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivTempCall))) {
                    Tracer.d(TAG, "mSortViewList.size = " + mSortViewList.size() + ", add tempcall");
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivTempCall));
                } else if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivLocate))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivLocate))) {
                    Tracer.d(TAG, "mSortViewList.size = " + mSortViewList.size() + ", add locate");
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivLocate));
                } else if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivVideo))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivVideo))) {
                    Tracer.d(TAG, "mSortViewList.size = " + mSortViewList.size() + ", add video");
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivVideo));
                } else if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivCall))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivCall))) {
                    Tracer.d(TAG, "mSortViewList.size = " + mSortViewList.size() + ", add call");
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivCall));
                } else if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivSearch))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivSearch))) {
                    Tracer.d(TAG, "mSortViewList.size = " + mSortViewList.size() + ", add search");
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivSearch));
                }

            }
        } else if (mActionType == ACTION_TYPE.ACTION_CONTACT) {
            // Contact-mode priority: video, call, tempcall, locate, search.
            for (int i = 0; i < mVisibleIvList.size(); i++) {
                if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivVideo))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivVideo))) {
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivVideo));
                } else if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivCall))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivCall))) {
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivCall));
                } else if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivTempCall))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivTempCall))) {
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivTempCall));
                } else if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivLocate))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivLocate))) {
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivLocate));
                } else if (mVisibleIvList.contains(mActionbarViewList.get(R.id.ivSearch))
                        && !mSortViewList.containsValue(mActionbarViewList.get(R.id.ivSearch))) {
                    mSortViewList.put(mSortViewList.size(), mActionbarViewList.get(R.id.ivSearch));
                }

            }
        }


        Tracer.d(TAG, "mSortViewList.size = " + mSortViewList.size());
        // The hidden-menu list is cleared here, before it is refilled, so only icons hidden by
        // this ranking are listed.
        mHideMemuList.clear();
        updateMoreActionSpinner();

    }

    /**
     * Either shows every candidate icon and hides More, or shows the first two ranked icons plus
     * More and records the names of the rest. The resulting list is always pushed to
     * MoreActionSpinner.
     */
    private void updateMoreActionSpinner() {
        ImageView ivMore = (ImageView) mGlobalActionbarView.findViewById(R.id.ivMore);


        // This branch shows the candidates directly; null entries, such as a search icon that was
        // never created, are skipped.
        if (mVisibleIvList.size() <= 3 && mVisibleIvList.size() > 0) {
            ivMore.setVisibility(View.GONE);
            for (ImageView view : mVisibleIvList) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Keys 0 and 1 stay visible and key 2 or above is hidden. The key value, not the map's
            // iteration order, decides this, so ArrayMap and HashMap behave the same.
            ivMore.setVisibility(View.VISIBLE);
            for (Integer integer : mSortViewList.keySet()) {
                Tracer.d(TAG, "integer = " + integer);
                ImageView imageView = mSortViewList.get(integer);
                // The name is taken before hiding so that the More menu can offer the same action.
                if (integer >= 2) {
                    String str = getStringFromImage(imageView);
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    if (str != null) {
                        Tracer.d(TAG, "隐藏 ：" + str);
                        mHideMemuList.add(str);
                    }
                } else {
                    Tracer.d(TAG, "显示 ：" + integer);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
        Tracer.d(TAG, "mHideMemuList.size = " + mHideMemuList.size() + ", mSortViewList.size = " + mSortViewList.size());
        mMoreActionSpinner.menuChanged(mHideMemuList);
    }

    /**
     * Maps an action icon to the menu key used by MoreActionSpinner. Ids it does not know give
     * null, and those are left out of the hidden list.
     */
    private String getStringFromImage(ImageView imageView) {
        switch (imageView.getId()) {
            case R.id.ivCall:
                return "call";
            case R.id.ivLocate:
                return "locate";
            case R.id.ivSearch:
                return "search";
            case R.id.ivTempCall:
                return "tempcall";
            case R.id.ivVideo:
                return "video";
            default:
                break;
        }
        return null;
    }


    /**
     * The Menu key on a focused member row opens that row's action popup from its header view; any
     * other key, or focus elsewhere, falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            View view = getWindow().getCurrentFocus();
            // showUserItemSpinner needs the header's tag, which is set only outside message mode,
            // so in message mode this does nothing and still consumes the key.
            if (view != null && view.getId() == R.id.itemView) {
                view = view.findViewById(R.id.rlHeaderAll);
                mUserAdapter.showUserItemSpinner(view);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the sorted member list on the pool thread, then posts the result to mHandler, so that
     * mAllMembersList and the views change only on the handler's thread. If the pool is null,
     * nothing is loaded.
     */
    private void updateAllList() {
        if (mCachedThreadPool != null) {
            mCachedThreadPool.execute(new Runnable() {

                @Override
                public void run() {

                    final List<CompanyMember> nameList = new ArrayList<CompanyMember>();
                    List<CompanyMember> noNameList = new ArrayList<CompanyMember>();

                    List<CompanyMember> sourceList;
                    // No target group means the whole company list; otherwise only that group's
                    // members are used.
                    if (mTargetGroup == null) {
                        sourceList = GroupsHodler.getAllMembers();
                    } else {
                        sourceList = GroupsHodler.getGroupMemberList(mTargetGroup.getGid());
                    }
                    // A null source leaves the current list and UI as they are.
                    if (sourceList == null) {
                        Tracer.i(TAG, "无成员。");
                        return;
                    }
                    // Members with a non-empty name are sorted; those without a name are appended
                    // afterwards, unsorted, in source order.
                    for (CompanyMember member : sourceList) {
                        // fence groups only list online members
                        if (mIsFenceGroup) {
                            if (member.getStatus() != 1) {
                                continue;
                            }
                        }
                        if (!TextUtils.isEmpty(member.getUserName())) {
                            nameList.add(member);
                        } else {
                            noNameList.add(member);
                        }
                    }
                    // The pinned list is reloaded here, before sorting, because the comparator
                    // reads mTopMemberList.
                    mTopMemberList = SPGroup.loadMemberToTops();
                    if (mTargetGroup == null) {
                        long gid = 0;
                        Collections.sort(nameList, new MemberListComparator(gid));
                    } else {
                        long gid = mTargetGroup.getGid();
                        Collections.sort(nameList, new MemberListComparator(gid));
                    }
                    // Unnamed members go after every named one, pinned named members included.
                    nameList.addAll(noNameList);
                    Tracer.d(TAG, "all member size = " + nameList.size());

                    // The logged-in user is never listed. List.remove uses equals, and only the
                    // first match is removed.
                    CompanyMember self = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
                    if (self != null) {
                        nameList.remove(self);
                    }

                    // The finished list is copied into mAllMembersList on the handler's thread,
                    // and updateUi runs there as well.
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                mAllMembersList.clear();
                                mAllMembersList.addAll(nameList);
                                updateUi();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sort order: null entries first, then pinned members in pin order, then higher status first.
     * Within equal status, online in-group members come before online members outside the group,
     * and then names are ordered with null before empty before text. A groupId of 0 turns the
     * in-group step off.
     */
    private class MemberListComparator implements Comparator<CompanyMember> {
        public long groupId;

        MemberListComparator(long groupId) {
            this.groupId = groupId;
        }

        /**
         * Identical references or two nulls compare as equal; a single null sorts before a
         * non-null member.
         */
        @Override
        public int compare(CompanyMember lhs, CompanyMember rhs) {
            if (lhs == rhs) {
                return 0;
            } else if (lhs == null && rhs == null) {
                return 0;
            } else if (lhs == null) {
                return -1;
            } else if (rhs == null) {
                return 1;
            }
            // Pinned members always come before unpinned ones, whatever their status.
            if (mTopMemberList != null) {//置顶排在前
                boolean lhsin = mTopMemberList.contains(lhs.getUid());
                boolean rhsin = mTopMemberList.contains(rhs.getUid());
                // Two pinned members follow their order in the pin list. For example, with pins
                // [30, 10], uid 10 has index 1, which is above index 0 for uid 30, so the result
                // is 1 and 10 sorts after 30.
                if (lhsin && rhsin) {
                    if (mTopMemberList.indexOf(lhs.getUid()) > mTopMemberList.indexOf(rhs.getUid())) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (lhsin) {
                    return -1;
                } else if (rhsin) {
                    return 1;
                }
            }
            // Higher status sorts first. For example, lhs with status 0 and rhs with status 1
            // gives ret = 1, and the method returns 1, so the online rhs comes first.
            int ret = rhs.getStatus() - lhs.getStatus();
            // The in-group step applies only when the feature flag is on, both members have status
            // 1, a group is targeted and the in-group list is non-empty; otherwise names decide.
            if (ret == 0) {
                //状态相同时，在组内的在线成员排在前
                if (GroupsHodler.sSupportIngroupFunc && lhs.getStatus() == 1 && rhs.getStatus() == 1 && groupId != 0) {
                    List<Long> ingroupList = mIngroupList;
                    if (ingroupList != null && ingroupList.size() > 0) {
                        long lhsID = lhs.getUid();
                        long rhsID = rhs.getUid();
                        boolean lhsin = ingroupList.contains(lhsID);
                        boolean rhsin = ingroupList.contains(rhsID);
                        if (lhsin && !rhsin) {
                            return -1;
                        } else if (!ingroupList.contains(lhsID) && ingroupList.contains(rhsID)) {
                            return 1;
                        }
                    }
                }
                // The name order puts null before empty and empty before text, and then uses
                // String.compareTo, which is case-sensitive.
                if (lhs.getUserName() == null && rhs.getUserName() == null) {
                    return 0;
                } else if (lhs.getUserName() == null) {
                    return -1;
                } else if (rhs.getUserName() == null) {
                    return 1;
                } else if (lhs.getUserName() == rhs.getUserName()) {
                    return 0;
                } else if (lhs.getUserName().equals("") && rhs.getUserName().equals("")) {
                    return 0;
                } else if (lhs.getUserName().equals("")) {
                    return -1;
                } else if (rhs.getUserName().equals("")) {
                    return 1;
                } else {
                    int r = lhs.getUserName().compareTo(rhs.getUserName());
                    if (r > 0) {
                        return 1;
                    } else if (r < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
            // ret is never 0 here, so only its sign is returned.
            return ret > 0 ? 1 : -1;

        }
    }

    /**
     * The search text from the intent extra; initView passes it to the search view.
     */
    private String mSearchContent;

    /**
     * Refreshes the title, the selection counter, the filtered rows and the empty hint, then
     * redraws the list. Every change to the selection or the keyword goes through here.
     */
    private void updateUi() {
        // mActionbar的title显示
        if (mTargetGroup != null) {
            mTvTitle.setText(mTargetGroup.getGroupName());
        } else {
            mTvTitle.setText(R.string.str_contact_title);
        }
        mTvSelectCount.setVisibility(mChooseMemberList.size() > 0 ? View.VISIBLE : View.GONE);
        mTvSelectCount.setText(getString(R.string.select_item_count, mChooseMemberList.size()));
        // PM1 and YM258 devices shrink the title while the selection counter is shown, to make
        // room for it; other models keep their layout sizes.
        if (GlobalReceiverManager.isPM1Phone()) {
            if (mChooseMemberList.size() > 0) {
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mTvSelectCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        } else if (YMReceiverManager.isYM258Phone()) {
            if (mChooseMemberList.size() > 0) {
                mTvTitle.setTextSize(14f);
                mTvSelectCount.setTextSize(12f);
            } else {
                mTvTitle.setTextSize(16f);
            }
        }
        // Filtering has to happen before notifyDataSetChanged, because the adapter reads
        // mShowMembersList.
        searchFilter();
        // The empty hint depends on the unfiltered list, so a search with no hits shows an empty
        // list rather than the hint.
        if (mAllMembersList.size() <= 0) {
            mTvHintNone.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTvHintNone.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mUserAdapter != null) {
            mUserAdapter.notifyDataSetChanged();
        }
        lockPttIfNeed(false, mChooseMemberList.size());
    }

    /**
     * Rebuilds mShowMembersList from mAllMembersList, keeping sort order. A member matches if the
     * uid text after its first two characters contains the keyword, or if the name contains it
     * ignoring case. For example, uid 861234 is searched as "1234", so "23" matches it.
     */
    private void searchFilter() {
        String keyWord = mKeyWord;
        // An empty keyword shows every loaded member.
        if (StringUtil.emptyString(keyWord)) {
            mShowMembersList.clear();
            mShowMembersList.addAll(mAllMembersList);
        } else {
            Iterator<CompanyMember> iterator = mAllMembersList.iterator();
            mShowMembersList.clear();
            GlobalDefine.getChannel();

            while (iterator.hasNext()) {
                CompanyMember member = iterator.next();
                String uinStr = String.valueOf(member.getUid());
                String userName = member.getUserName();
                if (userName == null) {
                    userName = "";
                }

                // A null name is treated as empty, so such members can only match on their uid.
                if (uinStr.substring(2).contains(keyWord) || StringUtil.containStringIgnoreCase(userName, keyWord)) {
                    mShowMembersList.add(member);
                }
            }
        }
    }

    /**
     * Returns true as soon as one chosen member has status 1. Otherwise it shows a toast and
     * returns false, and that includes an empty selection.
     */
    private boolean checkChooseMemberStatus() {
        Iterator<CompanyMember> iterator = mChooseMemberList.iterator();
        while (iterator.hasNext()) {
            CompanyMember member = iterator.next();
            if (member.getStatus() == 1) {
                return true;
            }
        }
        ToastUtils.getInstance(this).showToast(getString(R.string.str_group_choose_online_member));
        return false;
    }

    /**
     * Shows at most one warning toast when any chosen member has status 0; the selection is not
     * changed.
     */
    private void checkHasOfflinMember() {
        Iterator<CompanyMember> iterator = mChooseMemberList.iterator();
        while (iterator.hasNext()) {
            CompanyMember member = iterator.next();
            if (member.getStatus() == 0) {
                ToastUtils.getInstance(this).showToast(getString(R.string.str_group_can_not_call_offline_member));
                break;
            }
        }
    }

    /**
     * Pinned member uids in pin order. The comparator, filterTopMember and the row pin icon read
     * this list, and updateAllList reloads it.
     */
    private List<Long> mTopMemberList = SPGroup.loadMemberToTops();

    /**
     * Moves pinned members to the front of mShowMembersList in pin-list order and keeps the
     * remaining members in their existing order. Pins with no matching shown member are skipped.
     */
    private void filterTopMember() {

        ArrayList<CompanyMember> topList = new ArrayList<CompanyMember>();
        Log.i(TAG, "置顶成员数量，size: " + mTopMemberList.size());
        ArrayList<CompanyMember> otherList = new ArrayList<CompanyMember>();
        otherList.addAll(mShowMembersList);
        // The break stops after the first member with that uid, so each pin moves at most one
        // member.
        for (Long uid : mTopMemberList) {
            long uids = uid.longValue();
            Iterator<CompanyMember> iterator = otherList.iterator();
            while (iterator.hasNext()) {
                CompanyMember userInfo = iterator.next();
                if (uids == userInfo.getUid()) {
                    topList.add(userInfo);
                    mShowMembersList.remove(userInfo);
                    break;
                }
            }
        }
        // The rest is rebuilt as pinned members first, then the remaining ones.
        otherList.clear();
        otherList.addAll(mShowMembersList);
        mShowMembersList.clear();
        mShowMembersList.addAll(topList);
        mShowMembersList.addAll(otherList);

    }

    /**
     * A member update schedules a reload 1.5 s later only when none is pending, so a burst of
     * updates produces a single reload timed from the first one.
     */
    public void onEvent(CompanyMember companyMember) {
        if (mHandler != null) {
            if (!mHandler.hasMessages(HANDLER_INIT_DATA)) {
                mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 1500);
            }
        }
    }

    /**
     * In-group changes are debounced to 120 ms. The later handler step only re-reads the in-group
     * ids and redraws, without re-sorting.
     */
    public void onEvent(IngroupListBean ingroupListBean) {
        mHandler.removeMessages(HANDLER_UPDATE_INGROUP_LIST);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_INGROUP_LIST, 120);
    }

    /**
     * Binds mShowMembersList to member rows. In message mode it adds two fixed rows in front,
     * dispatch center at position 0 and group list at 1, so member positions are shifted by 2. It
     * also handles row taps, long presses and header taps.
     */
    class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener, View.OnLongClickListener {
        private LayoutInflater mInflater;
        private Context mContext;

        public UserAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Positions 0 and 1 are the header rows only in message mode.
         */
        @Override
        public int getItemViewType(int position) {
            if (mActionType == ACTION_TYPE.ACTION_MESSAGE) {
                return position < 2 ? ITEM_TYPE_GROUP : ITEM_TYPE_CONTACT;
            } else {
                return ITEM_TYPE_CONTACT;
            }
        }

        /**
         * The member row layout depends on the device type: car platform first, then CL310A, then
         * PM1, otherwise the default layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == ITEM_TYPE_GROUP) {
                View rootView = mInflater.inflate(R.layout.item_chat_list_group_dispatcher, parent, false);
                holder = new GroupDisViewHolder(rootView);
            } else {
                int layourId =
                        ModelManager.isCarPlatform() ? R.layout.item_choose_member_car_layout :
                                CL310ReceiverManager.isCL310APhone() ? R.layout.item_choose_member_layout_i7 :
                                        GlobalReceiverManager.isPM1Phone() ? R.layout.item_choose_member_layout_pm1 : R.layout.item_choose_member_layout;
                View rootView = mInflater.inflate(layourId, parent, false);
                holder = new UserViewHolder(rootView);
            }

            return holder;
        }

        /**
         * For member rows it sets the tag and listeners, the avatar, the name, the uid text, the
         * status and pin icons and the checkbox state; for header rows it sets the fixed icon and
         * label.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserViewHolder) {
                holder.itemView.setOnClickListener(this);
                UserViewHolder viewHolder = (UserViewHolder) holder;

                // Removes the header offset. For example, adapter position 5 in message mode binds
                // member index 3.
                if (mActionType == ACTION_TYPE.ACTION_MESSAGE) {
                    position = position - 2;
                }
                final CompanyMember user = mShowMembersList.get(position);
                Tracer.d(TAG, "position = " + position + " topSize-->" + mTopMemberList.size() + " uid-->" + user.getUid());
                // The in-group badge is shown only for online members of a targeted group while
                // the in-group feature is on.
                if (mTargetGroup != null && user.getStatus() == 1 && GroupsHodler.sSupportIngroupFunc) {
                    viewHolder.ivMemberStatus.setVisibility(View.VISIBLE);
                    // mIngroupList may be null when the group had no in-group data; the member is
                    // then shown as not in the group.
                    viewHolder.ivMemberStatus.setImageResource(mIngroupList != null && mIngroupList.contains(user.getUid()) ?
                            R.drawable.ic_online_ingroup : R.drawable.ic_online_not_ingroup);
                } else {
                    viewHolder.ivMemberStatus.setVisibility(View.GONE);
                }

                viewHolder.tvPhone.setVisibility(View.VISIBLE);
                if (viewHolder.ivToTop != null) {
                    viewHolder.ivToTop.setImageResource(user.getStatus() == 1 ?
                            R.drawable.ic_to_top :
                            R.drawable.ic_keyboard_to_top);
                    viewHolder.ivToTop.setVisibility((mTopMemberList != null && mTopMemberList.contains(user.getUid()))? View.VISIBLE : View.GONE);
                }

                // The checkbox only shows state; taps go to the row. Membership is checked with
                // CompanyMember.equals.
                viewHolder.ivCheckbox.setClickable(false);
                viewHolder.ivCheckbox.setActivated(mChooseMemberList.contains(user));
                // Header taps and long presses open the member action popup outside message mode.
                // The header's tag points back to this holder, which showUserItemSpinner relies
                // on.
                if (mActionType != ACTION_TYPE.ACTION_MESSAGE) {
                    viewHolder.rlHeander.setOnClickListener(this);
                    viewHolder.rlHeander.setTag(viewHolder);
                    holder.itemView.setOnLongClickListener(this);
                } else {
                    viewHolder.ivCheckbox.setVisibility(View.GONE);
                    viewHolder.ivMemberStatus.setVisibility(View.GONE);
                }

                // onClick, onLongClick and showUserItemSpinner read the member back from this tag.
                holder.itemView.setTag(user);
                if (user != null) {
                    Tracer.d(TAG, "user:" + user.getUserName() + ", avatar:" + user.getUserAvatar() + ",uid = "
                            + user.getUid() + ", phone = " + user.getPhone());
                    Tools.loadImageView(viewHolder.viewHeader, user.getUserAvatar() == null ?
                            "" : user.getUserAvatar(), user.getStatus());
                    viewHolder.viewUserName.setText(user.getUserName());
                    if (ModelManager.isCarPlatform()) {
                        viewHolder.tvPhone.setText("(" + user.getUid() + ")");
                    } else {
                        viewHolder.tvPhone.setText(getFormatUid(user.getUid()));
                    }
                }
                // mFocusedPosition is a member index, and it is compared after the header offset
                // has been removed.
                if (position == mFocusedPosition) {
                    holder.itemView.requestFocus();
                }

                // On P177 devices only the whole row takes key focus, never the avatar or any
                // other child view.
                if (ModelManager.isP177Phone()) {
                    viewHolder.viewHeader.setFocusable(false);
                    ((ViewGroup) viewHolder.itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            } else if (holder instanceof GroupDisViewHolder) {
                // The position tag tells onClick which header row was tapped.
                holder.itemView.setOnClickListener(this);
                GroupDisViewHolder groupViewHolder = (GroupDisViewHolder) holder;
                if (position == 0) {
                    groupViewHolder.ivHeader.setBackgroundResource(R.drawable.dispatch_default_header);
                    groupViewHolder.tvName.setText(getResources().getString(R.string.register_dispatch_center));
                } else if (position == 1) {
                    groupViewHolder.ivHeader.setBackgroundResource(R.drawable.groups_default_deader_pic);
                    groupViewHolder.tvName.setText(getResources().getString(R.string.str_group_list));
                }
                holder.itemView.setOnClickListener(this);
                holder.itemView.setTag(position);
            }
        }


        /**
         * Drops the first two digits of the uid for display, the same part searchFilter matches
         * on. Uids of two digits or fewer are shown in full.
         */
        private String getFormatUid(long uid) {
            String data = String.valueOf(uid);

            return data.length() > 2 ? data.substring(2) : data;
        }

        /**
         * In message mode the count includes the two header rows.
         */
        @Override
        public int getItemCount() {
            if (mActionType != ACTION_TYPE.ACTION_MESSAGE) {
                return mShowMembersList == null ? 0 : mShowMembersList.size();
            }
            return mShowMembersList == null ? 2 : 2 + mShowMembersList.size();

        }

        /**
         * A member-row tap in message mode opens a chat or sends the file and then finishes. In
         * other modes it toggles the member in the selection and refreshes. Header taps open the
         * member action popup.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.itemView:

                    // The tag type separates member rows, tagged with a CompanyMember, from header
                    // rows, tagged with an Integer position.
                    if (mActionType == ACTION_TYPE.ACTION_MESSAGE) {
                        if (v.getTag() instanceof CompanyMember) {
                            CompanyMember cmember = (CompanyMember) v.getTag();
                            FriendsInfoBean user = new FriendsInfoBean(cmember.getUid(), 0, "", 0, 0,
                                    cmember.getUserName(), cmember.getUserAvatar(), cmember.getPhone(), cmember.getStatus());
                            if (!mDirectSendFile) {
                                ChatActivity.launchActivityForSingle(mContext, user, 0);
                            } else {
                                directSendFile(mContext, true, user.uin, mSendFilePath);
                                finish();
                            }
                        } else if (v.getTag() instanceof Integer) {
                            Integer data = (Integer) v.getTag();
                            // The dispatch-center row sends the file to HelperHolder.HELPER_ID as
                            // a group-style message, or opens the dispatcher screen when there is
                            // no file.
                            if (data == 0) {
                                if (!mDirectSendFile) {
                                    DispatcherActivity.launchActivity(GroupMembersActivity.this);
                                } else {
                                    directSendFile(mContext, false, HelperHolder.HELPER_ID, mSendFilePath);
                                    finish();
                                }
                            } else if (data == 1) {
                                GroupListActivity.launchActivityToSelectGroup(GroupMembersActivity.this, mSendFilePath);
                                finish();
                            }
                        }
                        break;
                    }

                    // The selection toggles: tapping a chosen member removes it.
                    CompanyMember cmName = (CompanyMember) v.getTag();
                    if (mChooseMemberList.contains(cmName)) {
                        mChooseMemberList.remove(cmName);
                    } else {
                        // Adding is refused once 49 members are chosen, so the selection never
                        // holds more than 49.
                        if (mChooseMemberList.size() >= 49) {
                            Tracer.w(TAG, "临时呼叫成员数不能超过50");
                            ToastUtils.getInstance(GroupMembersActivity.this).showToast(GroupMembersActivity.this.getString(R.string.map_choose_count_most, 50));
                            return;
                        }
                        mChooseMemberList.add(cmName);
                    }
                    // The tapped member keeps focus after the redraw that updateUi triggers.
                    mFocusedPosition = mShowMembersList.indexOf(cmName);
                    updateActionbar();
                    updateUi();
                    break;
                case R.id.rlHeaderAll:
                    showUserItemSpinner(v);
                    break;
            }
        }

        /**
         * Queues the file at filePath as an outgoing image message. For isSingle the uin goes in
         * the peer slot of ChatItem; otherwise it goes in the group slot. An empty path sends
         * nothing.
         */
        private void directSendFile(Context context, boolean isSingle, long uin, String filePath) {
            if (!TextUtils.isEmpty(filePath)) {
                Tracer.i(TAG, "directSendFile filePath:" + filePath);
                ContentImage contentImage = new ContentImage();
                contentImage.setLocalPath(filePath);
                ChatItem chat = null;
                if (isSingle) {
                    chat = new ChatItem(RTMsgDirection.OUTGOING, Long.valueOf(uin), null, contentImage);
                } else {
                    chat = new ChatItem(RTMsgDirection.OUTGOING, null, Long.valueOf(uin), contentImage);
                }
                // sendPreproc is set before dispatch so that CachedMsgDirector sees it when it
                // handles the item.
                chat.sendPreproc = true;
                CachedMsgDirector.dispatchActivedMessage(context, chat);
            }
        }

        /**
         * Opens the member action popup for the row whose header was tapped or focused. The popup
         * is placed using the list height and the row's y offset.
         */
        private void showUserItemSpinner(View v) {
            // Only headers bound outside message mode carry a UserViewHolder tag; anything else is
            // ignored.
            if (v == null || !(v.getTag() instanceof UserViewHolder)) {
                return;
            }
            UserViewHolder holder = (UserViewHolder) v.getTag();
            View view = holder.itemView;
            CompanyMember member = (CompanyMember) view.getTag();
            mMemberActionSpinner.showMemberActionSpiner(v, member, mRecyclerView.getMeasuredHeight(), ((int) view.getY()));
        }


        /**
         * Holds one member row's views. ivToTop is null-checked where it is used, and ivCheckbox
         * is a LinearLayout despite its name.
         */
        class UserViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlHeander;
            ImageView viewHeader;
            ImageView ivMemberStatus;
            LinearLayout ivCheckbox;
            TextView viewUserName;
            TextView tvPhone;
            ImageView ivToTop;

            public UserViewHolder(View view) {
                super(view);
                rlHeander = (RelativeLayout) view.findViewById(R.id.rlHeaderAll);
                viewHeader = (ImageView) view.findViewById(R.id.viewHeader);
                ivMemberStatus = (ImageView) view.findViewById(R.id.ivMemberStatus);
                ivCheckbox = (LinearLayout) view.findViewById(R.id.ivCheckbox);
                viewUserName = (TextView) view.findViewById(R.id.viewUserName);
                tvPhone = (TextView) view.findViewById(R.id.tvPhone);
                ivToTop = (ImageView) view.findViewById(R.id.ivToTop);
            }
        }

        /**
         * Holds one of the two message-mode header rows.
         */
        class GroupDisViewHolder extends RecyclerView.ViewHolder {
            ImageView ivHeader;
            TextView tvName;

            public GroupDisViewHolder(View rootView) {
                super(rootView);
                ivHeader = (ImageView) rootView.findViewById(R.id.viewHeader);
                tvName = (TextView) rootView.findViewById(R.id.viewGroupName);
            }

        }

        /**
         * A long press opens the member action popup, except on YM258 devices. It returns false,
         * so the press is not marked as consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.itemView && !YMReceiverManager.isYM258Phone()) {
                CompanyMember member = (CompanyMember) v.getTag();
                mMemberActionSpinner.showMemberActionSpiner(v, member, mRecyclerView.getMeasuredHeight(), (int) v.getY());
            }
            return false;
        }
    }

    /**
     * Used as the guard before every action: it returns true when at least one member is chosen,
     * otherwise it shows a toast.
     */
    private boolean checkChooseMember() {
        if (mChooseMemberList != null && mChooseMemberList.size() > 0) {
            return true;
        } else {
            ToastUtils.getInstance(GroupMembersActivity.this).showToast(getString(R.string.str_group_choose_del));
            return false;
        }
    }

    /**
     * Keyword changes are debounced to 100 ms, after which HANDLER_SEARCH re-filters through
     * updateUi.
     */
    @Override
    public void searchChanged(String content) {
        this.mKeyWord = content;
        // refresh the list with the new keyword
        mHandler.removeMessages(HANDLER_SEARCH);
        mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 100);
    }

    /**
     * Each start* callback clicks the matching action icon, so actions picked from the More menu
     * take the same path through onClick as the icons themselves.
     */
    @Override
    public void startSearch() {
        findViewById(R.id.ivSearch).performClick();
    }

    @Override
    public void startLocate() {
        findViewById(R.id.ivLocate).performClick();
    }

    @Override
    public void startCall() {
        findViewById(R.id.ivCall).performClick();
    }

    @Override
    public void startVideo() {
        findViewById(R.id.ivVideo).performClick();
    }

    @Override
    public void startTempCall() {
        findViewById(R.id.ivTempCall).performClick();
    }

    @Override
    public void searchModeChanged(boolean isSearchMode) {
    }

    /**
     * Runs the debounced work queued by the event handlers and search changes, plus the PTT temp
     * call, on the handler's thread.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_SEARCH: // search keyword changed
                updateUi();
                break;
            case HANDLER_INIT_DATA: // reload all members
                loadData();
                break;
            // Refreshes only the in-group badges and order-independent state; the list is not
            // re-sorted until the next full reload.
            case HANDLER_UPDATE_INGROUP_LIST:
                if (mTargetGroup != null) {
                    mIngroupList = GroupsHodler.getIngroupList(mTargetGroup.getGid());
                    mUserAdapter.notifyDataSetChanged();
                }
                break;
            // A PTT press starts a temp group call with the chosen members when single calls are
            // allowed. The selection is cleared afterwards in every case, including when the call
            // is refused or nothing was chosen.
            case HANDLER_PTT_EVENT: { // temp call from the PTT key
                boolean canCall = FunctionSetManager.canSingleCall();
                if (canCall) {
                    List<CompanyMember> members = new ArrayList<CompanyMember>();
                    members.addAll(mChooseMemberList);
                    if (checkChooseMember()) {

                        if (ModelManager.isChaveirimVersion()) {
                            ConversationsHolder.setNeedStartPtt(true);
                        }
                        ConversationsHolder.makeTempGroupCall(this, mChooseMemberList);
                    }
                } else {
                    ConferencesHolder.warnFunctionDisable(this, getString(R.string.str_fun_temp_call_disable));
                }
                // Only the counter and the rows are refreshed here, not the action bar icons.
                mChooseMemberList.clear();
                lockPttIfNeed(false, mChooseMemberList.size());
                mUserAdapter.notifyDataSetChanged();
                mTvSelectCount.setVisibility(mChooseMemberList.size() > 0 ? View.VISIBLE : View.GONE);
                mTvSelectCount.setText(getString(R.string.select_item_count, mChooseMemberList.size()));
            }
            break;
            case HANDLER_REFRESH_UI:
                updateUi();
                break;
        }
    }

    /**
     * Handles action-bar clicks. Every call and locate action needs a selection, acts on it,
     * clears it and finishes the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Shows the More menu with the names of the icons currently hidden.
            case R.id.ivMore:
                if (mMoreActionSpinner != null) {
                    Tracer.d(TAG, "onclick more : " + mHideMemuList);
                    mMoreActionSpinner.showMoreActionSpinner(mIvMore, mHideMemuList);
                }
                break;
            // Opens the map for all chosen members and leaves this screen.
            case R.id.ivLocate:
                if (checkChooseMember()) {
                    MapActivity.launchActivity(this, new ShowMapBean(mChooseMemberList));
                    mChooseMemberList.clear();
                    updateUi();
                    finish();
                }
                break;
            // Voice call to the single chosen member. It requires supportVideoFromUid, calls the
            // member's SIP address when the user SIP map has one, and otherwise calls the phone
            // number.
            case R.id.ivCall:
                if (checkChooseMember()) {
                    // The icon is visible only for exactly one chosen member, so get(0) is that
                    // member.
                    CompanyMember member = mChooseMemberList.get(0);
                    boolean support = GroupsHodler.getInstance().supportVideoFromUid(member.getUid());
                    if (support) {
                        Map<Long, String> sipList = GroupsHodler.getInstance().getUserSipList();
                        if (sipList != null && sipList.containsKey(member.getUid())) {
                            SipCallUtil.call(new RemoteSipMemberBean(sipList.get(member.getUid()), member.getUserName(), NgnMediaType.Audio));
                        } else {
                            SipCallUtil.call(new RemoteSipMemberBean(member.getPhone(), member.getUserName(), NgnMediaType.Audio));
                        }
                    } else {
                        Tracer.w(TAG, "呼叫成员无权限。");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext()
                                .getString(R.string.str_called_member_no_permission));
                    }
                    // The selection is cleared and the screen closes whether or not the call was
                    // permitted.
                    mChooseMemberList.clear();
                    updateUi();
                    finish();
                }
                break;
            // Video call, with the same permission check and address choice as the voice call,
            // using audio and video media.
            case R.id.ivVideo:
                if (checkChooseMember()) {
                    CompanyMember member = mChooseMemberList.get(0);
                    boolean support = GroupsHodler.getInstance().supportVideoFromUid(member.getUid());
                    if (support) {
                        Map<Long, String> sipList = GroupsHodler.getInstance().getUserSipList();
                        Tracer.d(TAG, "sipList = " + sipList);
                        if (sipList != null && sipList.containsKey(member.getUid())) {
                            Tracer.d(TAG, "sipList size = " + sipList.size() + ", call = " + sipList.get(member.getUid()));
                            SipCallUtil.call(new RemoteSipMemberBean(sipList.get(member.getUid()), member.getUserName(), NgnMediaType.AudioVideo));
                        } else {
                            SipCallUtil.call(new RemoteSipMemberBean(member.getPhone(), member.getUserName(), NgnMediaType.AudioVideo));
                        }

                    } else {
                        Tracer.w(TAG, "呼叫成员无权限。");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext()
                                .getString(R.string.str_called_member_no_permission));
                    }
                    mChooseMemberList.clear();
                    updateUi();
                    finish();
                }
                break;
            // Needs at least one online chosen member and warns if any chosen member is offline,
            // but still passes the whole selection to the temp group call.
            case R.id.ivTempCall:
                if (checkChooseMember() && checkChooseMemberStatus()) {
                    checkHasOfflinMember();
                    ConversationsHolder.makeTempGroupCall(this, mChooseMemberList);
                    mChooseMemberList.clear();
                    updateUi();
                    finish();
                }
                break;
            // The dispatcher and group-list items replace this screen with their own screens.
            case R.id.itemDispatcher:
                DispatcherActivity.launchActivity(this);
                finish();
                break;
            case R.id.itemGroupList:
                GroupListActivity.launchActivity(this);
                finish();
                break;
        }


    }

    /**
     * Opens the member list for a group id. A group id of 0 is not put in the intent, which makes
     * onCreate show every member, and a null type leaves the contact default.
     */
    public static void launchActivity(Context context, long groupId, ACTION_TYPE type) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        // From an Activity, CLEAR_TOP is used; from any other context Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // onCreate reads this extra with a default of 0 and treats 0 as no group.
        if (groupId != 0) {
            intent.putExtra(EXTRA_KEY_CHATGROUP, groupId);
        }
        if (type != null) {
            intent.putExtra(EXTRA_KEY_ACTION_TYPE, type);
        }

        context.startActivity(intent);
    }

    /**
     * Same as the id-based launcher, but takes the group object and an optional search text, which
     * onCreate passes to the search view.
     */
    public static void launchActivity(Context context, ChatGroup chatGroup, ACTION_TYPE type,
                                      String searchContent) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (chatGroup != null) {
            // onCreate reads the group id as a long extra
            intent.putExtra(EXTRA_KEY_CHATGROUP, chatGroup.getGid());
        }
        if (type != null) {
            intent.putExtra(EXTRA_KEY_ACTION_TYPE, type);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            intent.putExtra(EXTRA_KEY_SEARCH, searchContent);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen in a new task to pick where a file goes. Usually the type is
     * ACTION_MESSAGE, and a non-empty path turns on direct-send mode in onCreate.
     */
    public static void selectTargetActivity(Context context, ACTION_TYPE type, String path) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (type != null) {
            intent.putExtra(EXTRA_KEY_ACTION_TYPE, type);
        }
        if (!TextUtils.isEmpty(path)) {
            intent.putExtra(EXTRA_SEND_FILE, path);
        }
        context.startActivity(intent);
    }

}
