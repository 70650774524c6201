/*
 * Shows the user's talk groups in a RecyclerView and turns taps and long presses on them into
 * group switching, push-to-talk and playback of each group's latest recorded message. EventBus
 * callbacks for member, conference, history, PTT, playback, in-group and fence changes largely
 * hand their work to the inherited mHandler. Its handleMessage either reloads the list (loadData,
 * then searchFilter, then updateUI) or rebuilds the history map and refreshes the adapter. The
 * adapter reads the shared mShowChatGroupList, mEnteredGroups, mGroupHistoryMap and mGidToTopList,
 * so these must be filled before a notifyDataSetChanged. A long press that starts PTT remembers
 * the previous active group, and the RecyclerView touch listener stops PTT and restores that group
 * when the finger lifts.
 */
package com.lordatia.iconvnet.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.bean.IngroupListBean;
import com.lordatia.iconvnet.bean.RecordPlayStatus;
import com.lordatia.iconvnet.bean.UpdateHistoryUi;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.fence.FenceHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.op.ChatHistoryOp;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.HyteraReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I8ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;
import com.lordatia.iconvnet.utils.TransitionTime;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.utils.sharedpreference.SPMainInterfaceLock;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.GroupActionSpinner;
import com.lordatia.iconvnet.views.MainPttBtnView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupFragment extends BaseFragment {

    private static final String TAG = "GroupFragment";

    /**
     * Message codes for handleMessage; HANDLER_INIT_DATA, which reloads the list, comes from the
     * base class and is handled alongside these.
     */
    private static final int HANDLER_ENTER_GROUP_CALLBACK = 0x01;//进群回调
    protected static final int HANDLER_UPDATE_GROUP_HISTORY = 0x102;// 刷新群组历史记录
    protected static final int HANDLER_PLAY_HISTORY_STATUS = 0x103;//播放历史记录
    protected static final int HANDLER_PTT_STATUS_CHANGE = 0x104;//半双工语音状态
    private static final int HANDLER_UPDATE_PTT_BTN = 0x105;//refresh ptt btn visible
    private static final int HANDLER_DOUBLE_CLICK_TIMEOUT = 0x106;//双击超时
    private static final int HANDLER_LONG_CLICK_ENTER_GROUP_TIMEOUT = 0x107;//长按超时


    private RecyclerView mRecyclerView;
    private GroupsAdapter mGroupsAdapter;
    private TextView mTvHintNone;
    private MainPttBtnView mMainPttBtn;
    /**
     * Every group from GroupsHodler, sorted; loadData also uses this list as its lock while
     * replacing the contents.
     */
    private List<ChatGroup> mAllChatGroupList = new ArrayList<>();//所有群组
    /**
     * Backing list of the adapter: onBindViewHolder and the header click index it by position, so
     * it must only change just before a notifyDataSetChanged.
     */
    private List<ChatGroup> mShowChatGroupList = new ArrayList<>();//搜索展示的群组列表

    /**
     * Gids of the conferences currently entered, rebuilt by updateUI; dealActiveGroup may remove a
     * gid from it and then hands the list to enterManyGroups.
     */
    private List<Long> mEnteredGroups = new ArrayList<>();

    /**
     * searchFilter sets every shown gid to mode 0 on each filter pass.
     */
    private LongSparseArray<Integer> mItemViewModes = new LongSparseArray<>();//用于保存item展示的mode (main, remark)

    /**
     * Filled by updateGroupHistory from the database; when several rows share a gid, the later row
     * in the list overwrites the earlier one.
     */
    private Map<Long, ChatHistory> mGroupHistoryMap = new HashMap<>();	//存储每个群组最新的对话记录

    private GroupActionSpinner mGroupActionSpinner;
    //播放录音
    private ChatHistory mPlayingChatHistory;
    private ImageView mCurPlayView;//当前播放的imageView，无论是否播放专用imageView展示
    /**
     * Replaced in searchFilter before sorting, because GroupNameComparator and the to-top icon
     * both read it.
     */
    private List<Long> mGidToTopList = new ArrayList<>();

    /**
     * True from the moment a long press has started PTT until the matching ACTION_UP/CANCEL or the
     * long-click timeout resets it.
     */
    private boolean isLongClickStartPtt = false;//根据群组长按，开启按键通话按钮
    /**
     * -1 means no long-press group switch is awaiting its enter-group callback.
     */
    private long longClickChangingGid = -1;//控制两个点击事件

    /**
     * Both recorded on each ACTION_DOWN by the item touch listener.
     */
    private long mItemDownTime = 0;
    private View mDownChildView;

    /**
     * Time of the last single tap on an item; reset to 0 after a double tap so that a third tap
     * starts a new pair.
     */
    private long mClickItemTime = 0;

    /**
     * Active conference id captured when a long press begins; 0 means there is no group to restore
     * after PTT ends.
     */
    private long mLastActiveGroupId = 0;

    /**
     * Registers for each event type separately; unregistering first keeps a repeated onCreate on
     * the same instance from registering a type twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);

        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);

        EventBus.getDefault().unregister(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);
        EventBus.getDefault().register(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);

        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, RecordPlayStatus.class);
        EventBus.getDefault().register(this, RecordPlayStatus.class);
        EventBus.getDefault().unregister(this, UpdateHistoryUi.class);
        EventBus.getDefault().register(this, UpdateHistoryUi.class);
        EventBus.getDefault().unregister(this, IngroupListBean.class);
        EventBus.getDefault().register(this, IngroupListBean.class);

        EventBus.getDefault().unregister(this, FenceGroupBean.class);
        EventBus.getDefault().register(this, FenceGroupBean.class);

        // Loads the per-group latest history shortly after creation, independent of the group list
        // load scheduled in onCreateView.
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP_HISTORY, 10);
    }

    /**
     * Recomputes the main PTT button visibility: hidden in search mode, when the setting is off or
     * on Hytera devices, and only a visible button has its lock and media-mode views refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.openFloatWindow(getContext(), false, false);
        boolean showView = !isSearchMode() && SPSettingsUtils.loadShowMainInterfacePttView();
        showView &= !HyteraReceiverManager.isHytera();
        mMainPttBtn.setVisibility(showView ? View.VISIBLE : View.GONE);
        if (mMainPttBtn.getVisibility() == View.VISIBLE) {
            mMainPttBtn.updateLockViewVisibility();
            mMainPttBtn.updateMediaModeVisibility();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The float window is opened with true here and with false in onResume, so its state
        // follows whether this list is in the foreground.
        BaseApplication.openFloatWindow(getContext(), true, false);
    }

    @Override
    public void onDestroy() {
        // Mirrors the registrations made in onCreate, type by type.
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);
        EventBus.getDefault().unregister(this, RecordPlayStatus.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().unregister(this, UpdateHistoryUi.class);
        EventBus.getDefault().unregister(this, IngroupListBean.class);

        EventBus.getDefault().unregister(this, FenceGroupBean.class);

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the container the
        // fragment system attaches it to.
        View mainView = inflater.inflate(R.layout.fragment_group_content, null, false);
        mRecyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerview);
        mMainPttBtn = (MainPttBtnView) mainView.findViewById(R.id.mainPttBtn);
        // Initial visibility excludes I8, I9 and CL310A devices; onResume later recomputes it with
        // a different set of conditions.
        boolean showView = !I8ReceiverManager.isI8Phone() && !I9ReceiverManager.isI9Phone() && !CL310ReceiverManager.isCL310APhone() && SPSettingsUtils.loadShowMainInterfacePttView();
        mMainPttBtn.setVisibility(showView ? View.VISIBLE : View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mGroupsAdapter = new GroupsAdapter(getContext());
        // getItemId returns the position, so these ids follow rows rather than groups.
        mGroupsAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mGroupsAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // While the main interface lock is on, every gesture is intercepted and goes to
                // the empty onTouchEvent, so taps and long presses on items do nothing.
                if (SPMainInterfaceLock.load()) {
                    return true;
                }
                Tracer.i(TAG, "addOnItemTouchListener onInterceptTouchEvent action: " + e.getAction());
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // ACTION_DOWN is only recorded and never intercepted, so the item view
                        // still receives the press and can start its click or long-click handling.
                        mItemDownTime = System.currentTimeMillis();
                        mDownChildView = rv.findChildViewUnder(e.getX(), e.getY());
                        return false;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Intercepting the release while a long-press PTT is running makes the
                        // child get ACTION_CANCEL instead of ACTION_UP, so the long press does not
                        // also count as a tap.
                        if (isLongClickStartPtt) {
                            isLongClickStartPtt = false;
                            longClickChangingGid = -1;
                            long activedConferenceID = ConferencesHolder.getActivedConferenceID();
                            // 松开后，若活跃组已被切换，则恢复上一个活跃组
                            if (mLastActiveGroupId != 0 && activedConferenceID != mLastActiveGroupId) {
                                // recoverLastActGroup only switches back when the conference is
                                // talk idle; otherwise mLastActiveGroupId is kept and the PTT stop
                                // event retries it.
                                recoverLastActGroup();
                            } else {
                                mLastActiveGroupId = 0;
                            }
                            ConferencesHolder.stopPtt(getContext());
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // The empty-list hint, toggled by updateUI.
        mTvHintNone = (TextView) mainView.findViewById(R.id.tvhints);
        // HANDLER_INIT_DATA reloads the group list through loadData. The 120 ms delay lets several
        // triggers in a row collapse into roughly one reload.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);

        // One spinner instance is reused for the action menu of every row.
        mGroupActionSpinner = new GroupActionSpinner(getLifecycleActivity());
        // 对讲机主界面适配大屏手机
        setMainPttSize();

        return mainView;
    }


    /**
     * 判断大屏手机设置主界面PTT按键大小
     */
    private void setMainPttSize() {
        // 该渠道按主界面高度的1/3设置PTT按键大小
        if (!"170.onecomm".equals(GlobalDefine.getChannel())) {
            return;
        }
        // With a screen height of 1920 px the PTT button becomes 640 px tall.
        if (getContext() != null) {
            int screenHeight = Utils.getScreenHeight(getContext());
            mMainPttBtn.getLayoutParams().height = screenHeight / 3;
            mMainPttBtn.setBigScreenMainPttSize();
        }
    }

    @Override
    public void onMenuPressed() {
        if (getLifecycleActivity() == null
                || getLifecycleActivity().getWindow() == null) {
            return;
        }
        if (getLifecycleActivity() == null || getLifecycleActivity().getWindow() == null) {
            return;
        }
        Window window = getLifecycleActivity().getWindow();
        View focus = window.getCurrentFocus();
        // Only a focused row root (id itemView) qualifies; its header layout is passed as the
        // anchor the adapter expects.
        if (focus == null || focus.getId() != R.id.itemView) {
            return;
        }
        RelativeLayout actionsLayout = (RelativeLayout) ((RelativeLayout) focus).findViewById(R.id.rlHeaderAll);
        mGroupsAdapter.showItemSpinner(actionsLayout);
    }

    /**
     * load group data which store in memory
     */
    private void loadData() {
        // Sorts the list returned by GroupsHodler, then searchFilter re-sorts the shown list with
        // GroupNameComparator; since Collections.sort is stable, the first ordering only decides
        // among groups whose names compare equal.
        synchronized (mAllChatGroupList) {
            List<ChatGroup> loadDataList = GroupsHodler.getGroupsList();
            Collections.sort(loadDataList, GroupsHodler.mChatGroupComparator);
            mAllChatGroupList.clear();
            mAllChatGroupList.addAll(loadDataList);
            searchFilter();
            updateUI();
        }
    }

    /**
     * Rebuilds mEnteredGroups before notifying, because binding uses it through the star logic and
     * click handling.
     */
    private void updateUI() {

        if (mGroupsAdapter == null) {
            return;
        }
        //获取已进入的群组
        mEnteredGroups.clear();
        List<Conference> conferences = ConferencesHolder.getEnteredConferenceList();
        if (conferences != null) {
            for (Conference conference : conferences) {
                if (conference != null) {
                    mEnteredGroups.add(conference.groupId);
                }
            }
        }
        mGroupsAdapter.notifyDataSetChanged();
        // The hint depends on the full list, not the filtered one, so a search with no matches
        // shows an empty list rather than the hint.
        if (mAllChatGroupList != null && mAllChatGroupList.size() != 0) {
            mTvHintNone.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTvHintNone.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * 搜索过滤器，根据searchText匹配所有数据
     */
    private void searchFilter() {
        String searchText = mSearchKeyword;
        List<ChatGroup> searchResult = new ArrayList<>();

        if (StringUtil.emptyString(searchText)) {
            searchResult.addAll(mAllChatGroupList);
        } else {
            for (ChatGroup group : mAllChatGroupList) {
                long gid = group.getGid();
                String groupName = group.getGroupName();
                if (groupName == null) {
                    groupName = "";
                }
                if (StringUtil.containStringIgnoreCase(groupName, searchText)) {
                    searchResult.add(group);
                }
            }
        }

        synchronized (mShowChatGroupList) {
            mShowChatGroupList.clear();
            mShowChatGroupList.addAll(searchResult);
            //对群组进行排序
            mGidToTopList = SPGroup.loadGroupToTopList();
            Comparator<ChatGroup> userNameComparator = new GroupNameComparator();
            Collections.sort(mShowChatGroupList, userNameComparator);

            for (ChatGroup chatUser : mShowChatGroupList) {
                mItemViewModes.put(chatUser.getGid(), 0);
            }
        }
    }

    private void updateGroupHistory() {
        // Only the latest history per gid is kept, so the adapter can show one speaker, time and
        // play button per row.
        List<ChatHistory> dataList = GroupDBOperate.getInstance(getLifecycleActivity()).getChatHistory();
        mGroupHistoryMap.clear();
        if (dataList != null && dataList.size() > 0) {
            for (ChatHistory chatHistory : dataList) {
                mGroupHistoryMap.put(chatHistory.getGid(), chatHistory);
            }
        }

        mGroupsAdapter.notifyDataSetChanged();

    }

    /**
     * 恢复群组第一状态
     */
    private void recoverLastActGroup() {
        Conference curConf = ConferencesHolder.getActivedConference();
        if (mLastActiveGroupId != 0 && curConf != null && curConf.isTalkIdle()) {
            MediaOp.enterActiveGroup(mLastActiveGroupId);
            mLastActiveGroupId = 0;

        }
    }

    @Override
    public void searchChanged(String keyword) {
        super.searchChanged(keyword);
        searchFilter();
        updateUI();
    }

    @Override
    public void searchModeChanged(boolean searchMode) {
        if (mHandler != null) {
            // Passes the search mode as a boxed Boolean, which HANDLER_UPDATE_PTT_BTN unboxes.
            mHandler.obtainMessage(HANDLER_UPDATE_PTT_BTN, searchMode).sendToTarget();
        }
    }

    /**
     * 群组头像可能发生改变
     */
    public void onEvent(CompanyMember event) {
        Tracer.d("GroupAvatar", "群组头像变更  222 ");
        // Reloads the list and also the history; removing the pending history message first leaves
        // one history refresh queued however many events arrive within 200 ms.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
        mHandler.removeMessages(HANDLER_UPDATE_GROUP_HISTORY);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP_HISTORY, 200);
    }

    public void onEvent(FenceGroupBean groupBean) {
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
        Tracer.e(TAG, "enter group success.");
        // Actions 3 and 2 are handled as enter-group callbacks; only a result of 0 refreshes the
        // entered-group stars.
        if (msg.action == 3 || msg.action == 2) {//进群回调
            // 长按进群的回调
            if (longClickChangingGid != -1 && longClickChangingGid == msg.gId) {
                if (mHandler != null) {
                    mHandler.removeMessages(HANDLER_LONG_CLICK_ENTER_GROUP_TIMEOUT);
                }
                // 长按进入的，走按下讲话流程buttonDown流程
                if (isLongClickStartPtt) {
                    List<Long> shutGroups = GroupsHodler.getShutGroupList();
                    Tracer.d(TAG, "selectGroupId = " + longClickChangingGid);
                    if (getContext() != null && shutGroups != null && shutGroups.size() > 0 && shutGroups.contains(longClickChangingGid)) {
                        //点击的是关闭讲话的群组，不让开始说话。
                        Tracer.i(TAG, "The cur group had been forbid speaking.");
                        ConferencesHolder.warnFunctionDisable(getContext(), getContext().getString(R.string.str_group_forbid_speak));
                    } else {
                        ConferencesHolder.startPtt(getContext(), 0, "0");
                    }
                }
            }
            //刷新已加入的列表
            if (msg.result == 0) {
                mHandler.obtainMessage(HANDLER_ENTER_GROUP_CALLBACK).sendToTarget();
            }
        }
    }

    public void onEvent(ChatHistoryOp.ChatHistoryUpdatedMsg msg) {
        // 0x32 is a 50 ms delay; no pending message is removed first, so each history update
        // queues its own refresh.
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP_HISTORY, 0x32);
    }

    public void onEvent(RecordPlayStatus recordPlayStatus) {
        mHandler.obtainMessage(HANDLER_PLAY_HISTORY_STATUS, recordPlayStatus).sendToTarget();
    }


    public void onEvent(PttIntercomStatus pttIntercomStatus) {
        // Only start and stop states matter; the row redraw is debounced to one message 20 ms
        // after the last change.
        if (pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_START || pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_STOP) {
            mHandler.removeMessages(HANDLER_PTT_STATUS_CHANGE);
            mHandler.sendEmptyMessageDelayed(HANDLER_PTT_STATUS_CHANGE, 20);
            if (pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_STOP) {
                // When talking ends, a group switched away from by a long press is restored now
                // that the conference may be idle.
                recoverLastActGroup();
            }
            // Any playing recording is stopped on the handler thread whenever a PTT session starts
            // or stops.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopPlayRecordIfNeed();
                }
            });
        }
    }


    public void onEvent(UpdateHistoryUi event) {
        // Remove-then-send keeps a single pending history refresh, 20 ms after the last request.
        mHandler.removeMessages(HANDLER_UPDATE_GROUP_HISTORY);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP_HISTORY, 20);
    }

    public void onEvent(IngroupListBean event) {
        // Only redraws rows so the in-group count in each title is updated; the data itself is
        // read from GroupsHodler during binding.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGroupsAdapter != null) {
                    mGroupsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Stops playback with the same startPlayRecordFile("") call the play button uses to toggle
     * off, then resets the icon to its idle drawable.
     */
    private void stopPlayRecordIfNeed() {
        Tracer.i(TAG, "stopPlayRecordIfNeed ==> " + mPlayingChatHistory);
        if (mPlayingChatHistory != null) {
            MediaOp.startPlayRecordFile("");
            if (mCurPlayView != null) {
                Drawable drawable = mCurPlayView.getBackground();
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    stopAnim(mCurPlayView, animationDrawable);
                }
                mPlayingChatHistory = null;
                mCurPlayView = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_INIT_DATA:
                // Reloads, filters and redraws the whole list.
                loadData();
                break;
            case HANDLER_ENTER_GROUP_CALLBACK://进群回调
                updateUI();
                break;
            case HANDLER_UPDATE_GROUP_HISTORY: //更新群组历史记录
                Tracer.i(TAG, "new record voice." + mPlayingChatHistory);
                //停止录音播放
                stopPlayRecordIfNeed();
                updateGroupHistory();
                break;
            case HANDLER_PLAY_HISTORY_STATUS:{
                RecordPlayStatus recordPlayStatus = (RecordPlayStatus) msg.obj;
                // Status 2 starts the animation only if the reported path is the recording this
                // list started; any other status ends playback and resets the icon.
                if (recordPlayStatus.status == 2) {
                    if (mPlayingChatHistory != null && mCurPlayView != null) {
                        if (recordPlayStatus.path.equals(mPlayingChatHistory.getPath())) {
                            startAnim(mCurPlayView);
                        }
                    }
                } else {
                    mPlayingChatHistory = null;
                    if (mCurPlayView != null) {
                        Drawable backgroudDrawable = mCurPlayView.getBackground();
                        if (backgroudDrawable instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) backgroudDrawable;
                            stopAnim(mCurPlayView, animationDrawable);
                        }
                    }
                }
                break;
            }
            case HANDLER_PTT_STATUS_CHANGE:{
                if (mGroupsAdapter != null) {
                    mGroupsAdapter.notifyDataSetChanged();
                }
                break;
            }
            case HANDLER_UPDATE_PTT_BTN:{
                boolean searchMode = (boolean) msg.obj;
                // Hidden in search mode, on DSJ phones or when the setting is off; this check
                // differs from the one in onResume.
                boolean hideMainPtt = searchMode || I8ReceiverManager.isDSJPhone() || !SPSettingsUtils.loadShowMainInterfacePttView();
                mMainPttBtn.setVisibility(hideMainPtt ? View.GONE : View.VISIBLE);
                break;
            }case HANDLER_DOUBLE_CLICK_TIMEOUT:{
                // Fires 300 ms after a single tap with no second tap and opens the member page of
                // the tapped group.
                ChatGroup itemGroup = (ChatGroup) msg.obj;
                if (itemGroup != null) {
                    // The all-call group has no member page.
                    if (itemGroup.getGid() == GroupsHodler.ALL_CALL_GID) {
                        Tracer.i(TAG, "this is the allcall group.");
                        // Returning here leaves handleMessage entirely, so nothing else in this
                        // switch runs for the all-call group.
                        return;
                    }

                    if (getLifecycleActivity() == null) {
                        // The fragment's context is used only when no activity is available.
                        GroupMembersActivity.launchActivity(getContext(), itemGroup.getGid(), GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                    } else {
                        GroupMembersActivity.launchActivity(getLifecycleActivity(), itemGroup.getGid(), GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                    }
                }
                break;
            }
            case HANDLER_LONG_CLICK_ENTER_GROUP_TIMEOUT:{
                // Gives up on a long-press group switch whose enter-group callback did not arrive
                // in time.
                longClickChangingGid = -1;
                isLongClickStartPtt = false;
                break;
            }
        }
    }

    /**
     * Starts PTT from a long press. On the active group it talks at once; on an entered group or
     * the all-call group it first makes that group active, then talks unless the group is shut.
     * Any other group does nothing and leaves isLongClickStartPtt false, so the release handler
     * skips stopPtt.
     */
    private void checkCanStartPtt(ChatGroup curGroup) {
        //将当前选中的组置为活跃组，调接口。
        Tracer.i(TAG, "长按群组item," + curGroup.getGroupName() + " gid: " + curGroup.getGid() + " isLongClickStartPtt: " + isLongClickStartPtt);
        // A second long press while PTT is already running is ignored.
        if (curGroup == null || isLongClickStartPtt) {
            return;
        }

        //点击前的活跃群组Id,为什么不用ConferencesHolder.getActiveConference().groupId,因为可能没有活跃群。
        long oldActiveGroupId = ConferencesHolder.getActivedConferenceID();
        // 当前点击的就是活跃组
        if (oldActiveGroupId == curGroup.getGid()) {
            ConferencesHolder.startPtt(getContext(), 0, "0");
            isLongClickStartPtt = true;
        } else {//点击切换活跃组
            // 当前点击的是已加入的监听组
            if (mEnteredGroups.contains(curGroup.getGid()) || GroupsHodler.ALL_CALL_GID == curGroup.getGid()) {
                //切换活跃组，并且开始讲话
                MediaOp.enterActiveGroup(curGroup.getGid());
                List<Long> shutGroups = GroupsHodler.getShutGroupList();
                Tracer.d(TAG, "selectGroupId = " + curGroup.getGid());
                if (getContext() != null && shutGroups != null && shutGroups.size() > 0 && shutGroups.contains(curGroup.getGid())) {
                    //点击的是关闭讲话的群组，不让开始说话。
                    Tracer.i(TAG, "The cur group had been forbid speaking.");
                    ConferencesHolder.warnFunctionDisable(getContext(), getContext().getString(R.string.str_group_forbid_speak));
                } else {
                    ConferencesHolder.startPtt(getContext(), 0, "0");
                }
                // Set even when the shut-group warning was shown, so releasing the press still
                // runs the stop and restore path.
                isLongClickStartPtt = true;
            }
        }
    }

    /**
     * Handles a double tap. With group scan support the entered set is sent to enterManyGroups and
     * an entered, non-active group becomes active; without it the device enters only the tapped
     * group.
     */
    private void dealActiveGroup(ChatGroup itemGroup) {
        //设置enter集合
        if (ModelManager.isSupportGroupScan()) {
            long oldActiveGroupId = ConferencesHolder.getActivedConferenceID();
            Tracer.d(TAG, "支持多群组监听，开始进群，oldActiveGroupId： " + oldActiveGroupId + " curGroup.getGid(): " + itemGroup.getGid());
            if (itemGroup.getGid() == GroupsHodler.ALL_CALL_GID) {
                //点击切换到全部群组了，将原来动态进群组移除监听集合
                List<Long> clickListenGids = SPGroup.loadClickListenGroups();
                // Example: active dynamic group 7 not in the click-listen list; double-tapping the
                // all-call group drops 7 from mEnteredGroups before enterManyGroups, so 7 is no
                // longer listened to.
                if (clickListenGids == null || !clickListenGids.contains(oldActiveGroupId)) {
                    //群组id不在点点击监听的集合中，是动态切换的群组，不进多群组监听，设置为活跃组
                    mEnteredGroups.remove(oldActiveGroupId);
                }
            }

            /*
             * 当从全部群组切换回动态群组，该动态群组需要是多群组监听集合
             * 比如点击状态是{0,1,2}, 现在{0,1,2}集合是监听状态，动态组现在在7组,那么集合内容修改成{7,1,2}
             */
            ConferencesHolder.getInstance(getContext()).enterManyGroups(mEnteredGroups, itemGroup.getGid(), false);
            //点击切换活跃组
            if (mEnteredGroups.contains(itemGroup.getGid()) && oldActiveGroupId != itemGroup.getGid()) {
                MediaOp.enterActiveGroup(itemGroup.getGid());
            }
        } else {//单群组监听。
            ConferencesHolder.enterSingleGroup(itemGroup.getGid());
        }
    }

    public void startAnim(ImageView imgView) {
        // Replaces the background with the looping playing animation; stopAnim later puts the idle
        // icon back.
        imgView.setBackgroundResource(R.drawable.anim_playing_record_list);
        AnimationDrawable animationDrawable = (AnimationDrawable) imgView.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    public void stopAnim(ImageView imgView, AnimationDrawable animationDrawable) {
        // Rewinds to frame 0 before swapping the background, so a reused drawable starts from its
        // first frame.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        imgView.setBackgroundResource(R.drawable.ic_play_record_normal);
    }

    /**
     * Group Action Spinner
     */
    private void showItemSpinner(View v, RelativeLayout itemLayout) {
        // Positions the menu from the list's measured height and the row's y offset inside it.
        ChatGroup itemGroup = (ChatGroup) itemLayout.getTag();
        mGroupActionSpinner.showGroupActionSpinner(isSearchMode(), v, itemGroup, mRecyclerView.getMeasuredHeight(), (int) itemLayout.getY());
    }


    /**
     * One adapter instance serves as click and long-click listener for all rows; onClick tells the
     * views apart by id and reads their tags.
     */
    class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

        private Context mContext;
        private LayoutInflater mInflater;

        public GroupsAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // CL310A devices use their own row layout, and GroupsHolder expects the same ids in
            // both layouts.
            int layoutID = R.layout.recycler_group_item_view;
            if (CL310ReceiverManager.isCL310APhone()) {
                layoutID = R.layout.recycler_group_item_view_i7;
            }
            View v = mInflater.inflate(layoutID, parent, false);
            return new GroupsHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderImpl, int position) {
            GroupsHolder holder = (GroupsHolder) holderImpl;
            // Position indexes the filtered list, so it must match getItemCount at the time of the
            // last notify.
            ChatGroup curGroup = mShowChatGroupList.get(position);
            if (curGroup == null) {
                return;
            }

            setViewClickEvent(holder, curGroup);//点击事件
            final RelativeLayout headerLayout = (RelativeLayout) holder.itemView;
            // Marks the active group's row as activated, which its background can use to
            // highlight.
            headerLayout.setActivated(ConferencesHolder.getActivedConferenceID() == curGroup.getGid());
            //添加星号，已加入群组
            boolean isEnterGroup = groupHasListen(curGroup);
            if (isEnterGroup) {
                holder.ivGroupStatus.setVisibility(View.VISIBLE);
                if (curGroup.getGid() == ConferencesHolder.getActivedConferenceID()) {
                    //当前设置为活动群组
                    holder.ivGroupStatus.setImageResource(R.drawable.ic_group_default_star);
                } else {
                    //已经设置为多群组监听，恢复默认黄色星号
                    List<Long> groupList = GroupsHodler.getForceListenList();
                    boolean isFroceListen = groupList != null && groupList.contains(curGroup.getGid());
                    holder.ivGroupStatus.setImageResource(isFroceListen ? R.drawable.ic_group_force_listen_star : R.drawable.ic_group_listen_star);
                }
            } else {//未监听群组
                if (curGroup.getGid() == GroupsHodler.ALL_CALL_GID) {
                    holder.ivGroupStatus.setVisibility(View.VISIBLE);
                    if (GroupsHodler.ALL_CALL_GID == ConferencesHolder.getActivedConferenceID()) {
                        holder.ivGroupStatus.setImageResource(R.drawable.ic_group_default_star);
                    } else {
                        //全呼组非活跃时显示强制监听星号
                        holder.ivGroupStatus.setImageResource(R.drawable.ic_group_force_listen_star);
                    }
                } else {
                    holder.ivGroupStatus.setVisibility(View.GONE);
                }
            }

            if (GroupsHodler.isFenceGroup(curGroup.getGid())) {
                Tools.glideGroupBackgroundByType(holder.groupIcon, curGroup.getGroupAvatar(),1);
            } else if (GroupsHodler.ALL_CALL_GID == curGroup.getGid()) {
                Tools.glideDispatcherBackground(holder.groupIcon, Tools.GROUP_ALL_CALL);
            } else {
                Tools.glideGroupBackground(holder.groupIcon, curGroup.getGroupAvatar());
            }

            List<CompanyMember> activeMemberList = GroupsHodler.getGroupMemberActiveList(curGroup.getGid());
            // The title shows active members and the group size, with the in-group count first
            // when GroupsHodler supports it.
            int memberNum = activeMemberList == null ? 0 : activeMemberList.size();
            //显示群成员数量
            int groupmemberNum = curGroup.getGroupMemNum();

            if (groupmemberNum > 0) {
                // One member is subtracted from the stored count. Example: getGroupMemNum 10, 3
                // active, 2 in group gives "(2/3/9)"; without in-group support "(3/9)".
                groupmemberNum = groupmemberNum - 1;
            }
            if (GroupsHodler.isFenceGroup(curGroup.getGid())){
                // For fence groups the last number is instead the count of online members other
                // than the logged-in user.
                groupmemberNum = getOnlineMemberNum(curGroup);
            }
            // 展示群组列表置顶图标
            holder.ivToTop.setVisibility(mGidToTopList.contains(curGroup.getGid()) ? View.VISIBLE : View.GONE);
            updateGroupHistory(holder, curGroup);
            updateSpeakStatus(holder, curGroup);
            int onlinePersonsCount = GroupsHodler.getIngroupList(curGroup.getGid()).size();
            String onlineInfo = "(" + (GroupsHodler.sSupportIngroupFunc ? onlinePersonsCount + "/" : "") + memberNum + "/" + groupmemberNum + ")";
            // The all-call group, and any model where ModelManager disallows online counts, shows
            // the bare name.
            String onlineDesc = curGroup.getGid() != GroupsHodler.ALL_CALL_GID && ModelManager.canShowGroupOnlineNum() ? onlineInfo : "";
            holder.titleText.setText(curGroup.getGroupName() + onlineDesc);

        }

        /**
         * Counts members with status 1 whose uid differs from the logged-in user's number; a null
         * or empty member list gives 0.
         */
        private int getOnlineMemberNum(ChatGroup curGroup) {
            List<CompanyMember> memberList = GroupsHodler.getGroupMemberList(curGroup.getGid());
            int onlineMemberNum = 0;
            if (memberList != null && memberList.size() > 0) {
                for (CompanyMember member : memberList) {
                    if (member != null && member.getStatus() == 1 && member.getUid() != SipLoginAccountInfo.getUinNum()) {
                        onlineMemberNum++;
                    }
                }
            }
            return onlineMemberNum;
        }

        /**
         * Scans the conference list directly instead of mEnteredGroups, so a row rebound before
         * updateUI runs still shows the current listen state.
         */
        private boolean groupHasListen(ChatGroup curGroup) {
            boolean isEnterGroup = false;
            List<Conference> conferences = ConferencesHolder.getEnteredConferenceList();
            if (conferences != null && conferences.size() > 0) {
                for (Conference conference : conferences) {
                    if (conference != null && conference.groupId == curGroup.getGid()) {
                        isEnterGroup = true;
                        break;
                    }
                }
            }
            return isEnterGroup;
        }

        /**
         * The header and play views are tagged with the holder and the row root with its
         * ChatGroup; onClick and showItemSpinner cast the tags according to this layout.
         */
        private void setViewClickEvent(GroupsHolder holder, ChatGroup curGroup) {
            holder.mRlHeader.setOnClickListener(this);
            holder.itemView.setOnClickListener(this);

            // On the Chaveirim version rows get no long-click listener, so long-press PTT is
            // unavailable there.
            if (!ModelManager.isChaveirimVersion()) {
                holder.itemView.setOnLongClickListener(this);
            }

            holder.llPlayRecord.setOnClickListener(this);
            holder.mRlHeader.setTag(holder);
            holder.itemView.setTag(curGroup);
            holder.llPlayRecord.setTag(holder);
        }

        private void updateGroupHistory(GroupsHolder holder, ChatGroup curGroup) {
            List<Long> shutGroupList = GroupsHodler.getShutGroupList();
            // The shut icon shows for groups in the shut list whether or not they have history.
            boolean isShut = shutGroupList != null && shutGroupList.contains(curGroup.getGid());
            holder.ivShut.setVisibility(isShut ? View.VISIBLE : View.GONE);
            if (mGroupHistoryMap.containsKey(curGroup.getGid())) {
                holder.llSummary.setVisibility(View.VISIBLE);
                holder.speakerHis.setVisibility(View.VISIBLE);
                holder.speakerTime.setVisibility(View.VISIBLE);
                ChatHistory history = mGroupHistoryMap.get(curGroup.getGid());
                if (history != null) {
                    long speakerId = history.getUid();
                    long startTime = history.getStartTime();
                    CompanyMember member = GroupsHodler.getCompanyMember(speakerId);
                    // Speaker name falls back in order: company member name, the name in the first
                    // history detail, the user's own name if the uid is theirs, else the numeric
                    // uid.
                    String speakerName = "" + speakerId;
                    if (member != null) {
                        speakerName = member.getUserName();
                    } else {
                        ConfHistoryDetail detail = GroupDBOperate.getInstance(getContext()).getChatFirstHistoryDetail(history);
                        if (detail != null) {
                            speakerName = detail.getUName();
                        } else if (SipLoginAccountInfo.getUinNum() == speakerId) {
                            speakerName = SipLoginAccountInfo.getUserName();
                        }
                    }
                    holder.speakerHis.setText(speakerName);
                    holder.speakerTime.setText(TransitionTime.getDisplayTimeAndDesc(getContext(), startTime));
                }
            } else {
                holder.speakerHis.setVisibility(View.GONE);
                holder.speakerTime.setVisibility(View.GONE);
                // Without history the summary row stays visible only when it must hold the to-top
                // or shut icon.
                if (!mGidToTopList.contains(curGroup.getGid()) && !isShut) {
                    holder.llSummary.setVisibility(View.GONE);
                } else {
                    holder.llSummary.setVisibility(View.VISIBLE);
                }
            }
        }

        private void updateSpeakStatus(GroupsHolder holder, ChatGroup curGroup) {
            Conference conference = ConferencesHolder.getConferenceByGid(curGroup.getGid());
            // A group that is listening or talking shows the speaking indicator in place of the
            // play button, so a recording cannot be started on a live group.
            boolean isSpeaker = conference != null && (conference.isListening() || conference.isOnTalk());
            if (isSpeaker) {
                holder.llPlayRecord.setVisibility(View.INVISIBLE);
                holder.ivSpeakerStatus.setVisibility(View.VISIBLE);
            } else {
                holder.ivSpeakerStatus.setVisibility(View.GONE);
                ChatHistory history = mGroupHistoryMap.get(curGroup.getGid());
                if (history != null) {
                    holder.llPlayRecord.setVisibility(View.VISIBLE);
                    // Adds a second before integer division: 2500 ms shows 3", 3000 ms shows 4", 0
                    // ms shows 1".
                    long dation = (history.getTalkTime() + 1000) / 1000;
                    holder.playTime.setText(dation + "\"");
                } else {
                    holder.llPlayRecord.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mShowChatGroupList == null ? 0 : mShowChatGroupList.size();
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by position, so a re-sort reuses ids for different groups.
            return position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.itemView: {
                    final ChatGroup itemGroup = (ChatGroup) v.getTag();
                    Tracer.i(TAG, "点击群组item," + itemGroup.getGroupName() + " gid: " + itemGroup.getGid());
                    // A second tap cancels the pending member-page message. Example: tap at 1000
                    // ms schedules it for 1300; a tap at 1200 is 200 ms later, under 300, so the
                    // active group is switched instead.
                    mHandler.removeMessages(HANDLER_DOUBLE_CLICK_TIMEOUT);
                    long endTime = System.currentTimeMillis();
                    if (endTime - mClickItemTime < 300) {
                        Tracer.d(TAG, "双击切换活跃群。");
                        mClickItemTime = 0;
                        dealActiveGroup(itemGroup);
                    } else {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLER_DOUBLE_CLICK_TIMEOUT, itemGroup), 300);
                        mClickItemTime = endTime;
                    }
                    break;
                }
                case R.id.llPlayRecord: {
                    GroupsHolder itemHolder = (GroupsHolder) v.getTag();
                    RelativeLayout itemLayout = (RelativeLayout) itemHolder.itemView;
                    ChatGroup gid = (ChatGroup) itemLayout.getTag();
                    ChatHistory clickHistory = mGroupHistoryMap.get(gid.getGid());
                    Conference conf = ConferencesHolder.getActivedConference();
                    // Playback is allowed only when there is no active conference or it is talk
                    // idle.
                    boolean canPlay = conf == null || conf.isTalkIdle();
                    // Three cases: nothing playing starts the clicked record and waits for status
                    // 2 to animate; another record switches at once and animates immediately; the
                    // same record toggles playback off.
                    if (mPlayingChatHistory == null) {
                        if (canPlay) {
                            mPlayingChatHistory = clickHistory;
                            MediaOp.startPlayRecordFile(mPlayingChatHistory.getPath());
                            mCurPlayView = itemHolder.ivAction;
                        }
                    } else if (clickHistory != mPlayingChatHistory) {
                        if (canPlay) {
                            mPlayingChatHistory = clickHistory;
                            MediaOp.startPlayRecordFile(clickHistory.getPath());
                            if (mCurPlayView.getBackground() instanceof AnimationDrawable) {
                                AnimationDrawable animationDrawable = (AnimationDrawable) mCurPlayView.getBackground();
                                stopAnim(mCurPlayView, animationDrawable);
                            }
                            mCurPlayView = itemHolder.ivAction;
                            startAnim(mCurPlayView);
                        }
                    } else {
                        MediaOp.startPlayRecordFile("");
                        if (mCurPlayView != null) {
                            Drawable drawable = mCurPlayView.getBackground();
                            if (drawable instanceof AnimationDrawable) {
                                AnimationDrawable animationDrawable = (AnimationDrawable) mCurPlayView.getBackground();
                                stopAnim(mCurPlayView, animationDrawable);
                            }
                            mPlayingChatHistory = null;
                            mCurPlayView = null;
                        }
                    }

                    break;
                }
                case R.id.rlHeaderAll: {
                    // Groups listed in the fence map get no action menu; matching uses each bean's
                    // gid, not the map key.
                    Map<Long, FenceGroupBean> fenceGroup = FenceHodler.getInstance().getFenceGroup();
                    if (fenceGroup != null && fenceGroup.size() > 0) {
                        GroupsHolder itemHolder = (GroupsHolder) v.getTag();
                        // getLayoutPosition indexes the filtered list, the same list the row was
                        // bound from.
                        ChatGroup itemGroup = mShowChatGroupList.get(itemHolder.getLayoutPosition());
                        Tracer.d(TAG, "position = " + itemHolder.getLayoutPosition() + ", gid = " + itemGroup.getGid());
                        if (itemGroup != null) {
                            Set<Long> fenceGids = fenceGroup.keySet();
                            for (Long gid : fenceGids) {
                                FenceGroupBean fenceGroupBean = fenceGroup.get(gid);
                                if (fenceGroupBean != null && fenceGroupBean.getGid() == itemGroup.getGid()) {
                                    //围栏群不弹出操作菜单
                                    return;
                                }
                            }
                        }
                    }
                    showItemSpinner(v);
                    break;
                }
            }
        }

        private void showItemSpinner(View v) {
            GroupsHolder itemHolder = (GroupsHolder) v.getTag();
            RelativeLayout itemLayout = (RelativeLayout) itemHolder.itemView;
            ChatGroup gid = (ChatGroup) itemLayout.getTag();
            mGroupActionSpinner.showGroupActionSpinner(isSearchMode(), v, gid, mRecyclerView.getMeasuredHeight(), (int) itemLayout.getY());
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.itemView) {
                mLastActiveGroupId = ConferencesHolder.getActivedConferenceID();
                ChatGroup itemGroup = (ChatGroup) v.getTag();
                checkCanStartPtt(itemGroup);
            }

            // Returning false leaves the press unconsumed, so a tap would still fire on release;
            // the touch listener intercepting the release while isLongClickStartPtt is set is what
            // stops it.
            return false;
        }

        /**
         * Caches the row's views once per holder so binding does no lookups.
         */
        class GroupsHolder extends RecyclerView.ViewHolder {
            RelativeLayout mRlHeader;
            ImageView groupIcon;
            TextView titleText;
            TextView speakerHis;
            TextView speakerTime;
            LinearLayout llPlayRecord;
            /**
             * Its background is swapped between the idle icon and the playing animation by
             * startAnim and stopAnim.
             */
            ImageView ivAction;//用于动画播放
            TextView playTime;
            ImageView ivSpeakerStatus;
            ImageView ivGroupStatus;
            LinearLayout llSummary;
            ImageView ivShut;
            ImageView ivToTop;

            public GroupsHolder(View itemView) {
                super(itemView);
                mRlHeader = (RelativeLayout) itemView.findViewById(R.id.rlHeaderAll);
                groupIcon = (ImageView) itemView.findViewById(R.id.viewHeader);
                titleText = (TextView) itemView.findViewById(R.id.viewGroupName);
                speakerHis = (TextView) itemView.findViewById(R.id.tvSpeakerHis);
                speakerTime = (TextView) itemView.findViewById(R.id.tvSpeakerTime);
                llPlayRecord = (LinearLayout) itemView.findViewById(R.id.llPlayRecord);
                ivAction = (ImageView) itemView.findViewById(R.id.ivAction);
                playTime = (TextView) itemView.findViewById(R.id.playTime);
                ivSpeakerStatus = (ImageView) itemView.findViewById(R.id.ivSpeakerStatus);
                ivGroupStatus = (ImageView) itemView.findViewById(R.id.ivGroupStatus);
                llSummary = (LinearLayout) itemView.findViewById(R.id.llSummary);
                ivShut = (ImageView) itemView.findViewById(R.id.ivShut);
                ivToTop = (ImageView) itemView.findViewById(R.id.ivToTop);
            }
        }
    }


    /**
     * Orders the shown list: null entries first, then to-top groups in to-top list order, then the
     * rest by name with empty names first.
     */
    public class GroupNameComparator implements Comparator<ChatGroup> {
        @Override
        public int compare(ChatGroup objA, ChatGroup objB) {
            if (objA == null && objB == null) return 0;
            if (objA == null) return -1;
            if (objB == null) return 1;
            //将置顶群组放在前方，按置顶顺序排列
            if (mGidToTopList.contains(objA.getGid()) && mGidToTopList.contains(objB.getGid())) {
                // Example: with to-top list [5, 2], group 5 (index 0) sorts before group 2 (index
                // 1).
                return mGidToTopList.indexOf(objA.getGid()) > mGidToTopList.indexOf(objB.getGid()) ? 1 : -1;
            } else if (mGidToTopList.contains(objA.getGid())) {
                return -1;
            } else if (mGidToTopList.contains(objB.getGid())) {
                return 1;
            }

            //比较群组名
            String a = objA.getGroupName();
            String b = objB.getGroupName();
            if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
                return 0;
            }
            if (TextUtils.isEmpty(a)) {
                return -1;
            }
            if (TextUtils.isEmpty(b)) {
                return 1;
            }

            int result;
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
            result = a.compareTo(b);
            if (result > 0) {
                return 1;
            } else if (result < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
