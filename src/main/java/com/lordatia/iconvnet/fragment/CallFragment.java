/*
 * Shows the call history as a paged, newest-first RecyclerView list read from GroupDBOperate, and
 * lets the user redial, open details or open an action spinner from each row. The first page loads
 * through the fragment's handler after the view is built. Scrolling to the bottom starts a
 * background query whose result returns through the same handler. EventBus events for single call
 * records and for company members are also funnelled through that handler, so all changes to
 * mCallDetailList are applied in handleMessage. The adapter and the scroll listener share the
 * loadMoring flag, which adds a loading row and suppresses overlapping page loads.
 */
package com.lordatia.iconvnet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.CallDetailActivity;
import com.lordatia.iconvnet.activity.DialerActivity;
import com.lordatia.iconvnet.bean.CallDetailAction;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationStatus;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CallDetail;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.TestServerManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.MemberActionSpinner;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.fenvavia.ngn.media.NgnMediaType;

/**
 * Hosts the call log list; the message codes below are dispatched in handleMessage, and
 * HANDLER_INIT_DATA comes from the base class.
 */
public class CallFragment extends BaseFragment {
    private static final String TAG = "CallFragment";
    /**
     * Page size for every database query, used both for the first page and for each further page.
     */
    private static final int QUERY_LIMIT = 30;
    /**
     * Posted from onEvent for a record to insert, or to remove when its action is 1; the message
     * carries the CallDetailAction itself.
     */
    private static final int HANDLER_NEW_CALLDETAIL = 2;
    private static final int HANDLER_LOAD_MORE_FINISH = 3;
    private static final int HANDLER_UPDATE_MEMBER_INFO = 4;

    /**
     * Posted from onEvent when the action is 2, so the record is redialled through operateAction
     * instead of changing the list.
     */
    private static final int HANDLER_CALL_BACK = 5;
    private RecyclerView mRecyclerView;
    private ImageView mIvDialer;
    private CallAdapter mCallAdapter;
    private MemberActionSpinner mMemberActionSpinner;
    /**
     * Backing list for the adapter, kept in the order given by mCallDetailComparator after each
     * full load or page merge.
     */
    private List<CallDetail> mCallDetailList = new ArrayList<>();
    /**
     * Sorts records by start time, newest first.
     */
    private CallDetailComparator mCallDetailComparator = new CallDetailComparator();

    /**
     * True while a further page is being fetched; the adapter adds a loading row for it and the
     * scroll listener checks it so only one fetch runs at a time.
     */
    private boolean loadMoring = false;
    /**
     * Set by a long press on a row so that the click Android delivers after a long press that
     * returned false is ignored once instead of opening the detail screen.
     */
    private boolean mItemLongClick = false;
    private LinearLayout mLlHintNone;
    /**
     * Subscribes to both event types and creates the row action spinner once for the fragment's
     * lifetime.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistering before registering keeps the fragment from being subscribed twice to the
        // same event type if onCreate runs again on the same instance.
        EventBus.getDefault().unregister(this, CallDetailAction.class);
        EventBus.getDefault().register(this, CallDetailAction.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
        mMemberActionSpinner = new MemberActionSpinner(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_layout, null, false);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mLlHintNone = view.findViewById(R.id.Llhints);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mIvDialer = view.findViewById(R.id.iv_dialer);
        mIvDialer.setOnClickListener(this);
        mCallAdapter = new CallAdapter(getContext());
        mRecyclerView.setAdapter(mCallAdapter);
        mRecyclerView.addOnScrollListener(new CalllogScrollListener());
        // The first query is deferred through the handler with HANDLER_INIT_DATA so the view and
        // adapter exist before data arrives. In test-server mode the list is left empty.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA,20);
        return view;
    }

    /**
     * Shows the empty-list hint only when value is 0, which equals View.VISIBLE; getItemCount
     * passes View.VISIBLE for an empty list and View.GONE otherwise.
     */
    private void initHintContent(int value) {
        if (value==0) {
            Tracer.d(TAG, "显示没有记录的提示");
            mLlHintNone.setVisibility(View.VISIBLE);
        }else{
            mLlHintNone.setVisibility(View.GONE);
        }
    }

    /**
     * The dialer button opens the dial pad, except on models where either ModelManager check is
     * true.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_dialer: {
                if (!ModelManager.isNoscreen() && !ModelManager.isP177Phone()) {
                    DialerActivity.launchActivity(getContext());
                }
                break;
            }
        }
    }

    /**
     * Removes both event subscriptions made in onCreate so events no longer reach a destroyed
     * fragment.
     */
    public void onDestroy() {
        Tracer.d(TAG, "onDestroy");
        super.onDestroy();
        EventBus.getDefault().unregister(this, CallDetailAction.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
    }

    /**
     * Leaving the screen clears the missed-call state held by ConversationsHolder, then redraws
     * the rows.
     */
    @Override
    public void onPause() {
        Tracer.d(TAG, "onPause");
        clearMissedCall();
        updateUi();
        super.onPause();
    }

    private void clearMissedCall() {
        ConversationsHolder.getInstance(BaseApplication.getContext()).clearCallDetailMissed();
    }

    /**
     * Each refresh also runs getItemCount, which updates the empty-list hint, so the hint follows
     * every list change made here.
     */
    public void updateUi() {
        mCallAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list with the first page of records, sorts it and redraws.
     */
    private void initData() {
        // Passes 0 as the second argument, where loadMore passes the last shown record's start
        // time.
        List<CallDetail> callDetailList = GroupDBOperate.getInstance(getContext()).getCallDetailList(QUERY_LIMIT, 0);
        mCallDetailList.clear();
        if (callDetailList != null && callDetailList.size() > 0) {
            mCallDetailList.addAll(callDetailList);
        }
        // Sorted here because the order of the query result is not relied on.
        Collections.sort(mCallDetailList, mCallDetailComparator);
        updateUi();
    }

    /**
     * Called by EventBus with a record change; only actions with a non-null detail are handled,
     * and they are handed to mHandler so the list is only touched in handleMessage.
     */
    public void onEvent(CallDetailAction action) {
        if (action != null && action.detail!=null)
            if(action.action == 2){//回拨
                mHandler.obtainMessage(HANDLER_CALL_BACK,action).sendToTarget();
            }else {
                mHandler.obtainMessage(HANDLER_NEW_CALLDETAIL, action).sendToTarget();
            }
    }
    /**
     * Debounces member updates: each event cancels the pending refresh and schedules a new one in
     * 1000 ms, so a burst of updates causes a single redraw.
     */
    public void onEvent(CompanyMember event) {
        mHandler.removeMessages(HANDLER_UPDATE_MEMBER_INFO);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_MEMBER_INFO, 1000);

    }
    /**
     * Shows the progress dialog only while the fragment is attached and its activity is not
     * destroyed; finishClean is the matching call that hides it.
     */
    public void startClean() {

        if (isAdded() && getLifecycleActivity() != null && !getLifecycleActivity().isDestroyed()) {
            getProgressDialog().show();
        }
    }

    /**
     * Posts to the handler so the dialog is dismissed and the list emptied together in the
     * handler's thread; does nothing if mHandler is null.
     */
    public void finishClean() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dimissProgressDialog();
                    mCallDetailList.clear();
                    updateUi();
                }
            });
        }
    }
    /**
     * Applies every queued list change: redial, insert or delete of one record, merge of a fetched
     * page, the first load and the delayed member refresh.
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Redials the record carried by the event, through the same path as the row's action
            // button.
            case HANDLER_CALL_BACK:
                if(mCallAdapter!=null) {
                    if(msg.obj!=null)
                        mCallAdapter.operateAction(((CallDetailAction)msg.obj).detail);
                }
                break;
            case HANDLER_NEW_CALLDETAIL: {
                CallDetailAction action = (CallDetailAction) msg.obj;
                // Action 1 deletes the first record whose key equals the event's key; any other
                // value inserts the record at the top without re-sorting.
                if (action.action == 1) {
                    CallDetail deleteDetail = null;
                    for (CallDetail item : mCallDetailList) {
                        if (item.getKey().equals(action.detail.getKey())) {
                            deleteDetail = item;
                            break;
                        }
                    }
                    // If no key matched, deleteDetail stays null and remove(null) leaves the list
                    // unchanged unless it holds a null entry.
                    mCallDetailList.remove(deleteDetail);
                } else {
                    mCallDetailList.add(0, action.detail);
                }
                updateUi();
                break;
            }

            // Merges a page fetched by loadMore, re-sorts the whole list so the new rows fall in
            // start-time order, then clears the loading flag even when the query returned null.
            case HANDLER_LOAD_MORE_FINISH: {
                if (msg.obj != null) {
                    List<CallDetail> newCallDetailList = (List<CallDetail>) msg.obj;
                    mCallDetailList.addAll(newCallDetailList);
                    Collections.sort(mCallDetailList, mCallDetailComparator);
                    updateUi();
                }
                mCallAdapter.setLoadMoreFlag(false);
                break;
            }
            case HANDLER_INIT_DATA: {
                if(TestServerManager.sTestServerMode){

                }else{
                    initData();
                }
                break;
            }
            // Delayed refresh scheduled by onEvent(CompanyMember), so rows show updated member
            // names and avatars.
            case HANDLER_UPDATE_MEMBER_INFO: {
                updateUi();
                break;
            }
        }
    }

    @Override
    public void searchChanged(String text) {
        super.searchChanged(text);
    }

    /**
     * Sets the loading flag, then queries the next QUERY_LIMIT records on a new thread, keyed by
     * the start time of the last record in the list.
     */
    private void loadMore(final boolean value) {
        mCallAdapter.setLoadMoreFlag(value);
        new Thread(new Runnable() {
            public void run() {
                // Reads the shared list from the worker thread; the result is posted back so the
                // list itself is only changed in handleMessage.
                CallDetail tempDetail = mCallDetailList.get(mCallDetailList.size() - 1);
                if (tempDetail != null) {
                    List<CallDetail> callDetailList = GroupDBOperate.getInstance(getContext()).getCallDetailList(QUERY_LIMIT, tempDetail.getStartTime());

                    // A null page is accepted by HANDLER_LOAD_MORE_FINISH, which then only resets
                    // the loading flag.
                    mHandler.obtainMessage(HANDLER_LOAD_MORE_FINISH, callDetailList).sendToTarget();
                } else {
                    mHandler.obtainMessage(HANDLER_LOAD_MORE_FINISH, null).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Menu key handling: with a call row focused it opens that row's action spinner, otherwise it
     * opens the dialer.
     */
    @Override
    public void onMenuPressed() {
        if (getLifecycleActivity() != null && getLifecycleActivity().getWindow() != null) {
            View mCurrentFocusView = getLifecycleActivity().getWindow().getCurrentFocus();
            if (mCurrentFocusView != null) {
                // Row views carry the itemView id, and their header holds the MyViewHolder tag
                // that showItemSpinner needs.
                if (mCurrentFocusView.getId() == R.id.itemView) {
                    RelativeLayout rlHeader = (RelativeLayout) ((RelativeLayout) mCurrentFocusView).findViewById(R.id.rlHeaderAll);
                    mCallAdapter.showItemSpinner(rlHeader);
                } else {
                    DialerActivity.launchActivity(getLifecycleActivity().getApplicationContext());
                }
            } else {
                DialerActivity.launchActivity(getLifecycleActivity().getApplicationContext());
            }
        }
    }

    /**
     * Renders call records plus up to two footer rows, and handles taps on the row, its header and
     * its action button.
     */
    class CallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

        LayoutInflater mInflater;

        public CallAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Called with true when a page fetch starts and with false when it ends; a full redraw
         * adds or drops the loading row.
         */
        public void setLoadMoreFlag(boolean value) {
            loadMoring = value;
            notifyDataSetChanged();
        }

        /**
         * Row types: TYPE_NORMAL for records, TYPE_CLICKTIP for the row right after the last
         * record, TYPE_LOADMORE for the row after that while loading.
         */
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_LOADMORE = 1;
        private static final int TYPE_CLICKTIP = 2;

        @Override
        public int getItemViewType(int position) {
            // With 5 records, positions 0 to 4 are records, 5 is the tip row and 6 the loading
            // row.
            if (position > mCallDetailList.size()) {
                return TYPE_LOADMORE;
            }else if (position == mCallDetailList.size()) {
                return TYPE_CLICKTIP;
            } else {
                return TYPE_NORMAL;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // The loading layout is used only while loadMoring is set; getItemCount exposes a
            // position beyond the tip row only then.
            if (loadMoring && viewType == TYPE_LOADMORE) {
                viewHolder = new LoadMoreHolder(mInflater.inflate(R.layout.view_loadmore_layout, parent, false));
            } else if(viewType ==TYPE_CLICKTIP){
                viewHolder = new LoadMoreHolder(mInflater.inflate(R.layout.view_click_tip_layout, parent, false));
            }else {
                int resId = R.layout.recycler_call_item_view;
                // Uses a dedicated row layout when the CL310ReceiverManager model check is true.
                if (CL310ReceiverManager.isCL310APhone()) {//CL310A 机型使用专用布局
                    resId = R.layout.recycler_call_item_i7;
                }
                viewHolder = new MyViewHolder(mInflater.inflate(resId, parent, false));
            }
            return viewHolder;
        }

        /**
         * Fills record rows only; the footer rows keep their layouts unchanged.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                MyViewHolder myHolder = (MyViewHolder) holder;
                CallDetail detail = mCallDetailList.get(position);
                if (detail != null) {
                    // Tags let one listener serve every row: itemView and ivAction carry the
                    // CallDetail, rlHeader carries the holder itself.
                    holder.itemView.setOnClickListener(this);
                    holder.itemView.setTag(detail);
                    holder.itemView.setOnLongClickListener(this);

                    // The count appears only for merged records, for example a sum of 3 shows
                    // "(3)" and a sum of 1 hides it.
                    myHolder.tvCount.setVisibility(detail.getSum() > 1 ? View.VISIBLE : View.GONE);
                    myHolder.tvCount.setText("(" + detail.getSum() + ")");

                    myHolder.ivAction.setOnClickListener(this);
                    myHolder.ivAction.setTag(detail);

                    // Direction decides the icon and which party the row shows: the caller for
                    // incoming calls, the called party otherwise.
                    boolean isIn = false;
                    if (detail.getCallAction() == ConversationStatus.CALL_ACTION_TYPE_IN) {
                        isIn = true;
                    }
                    myHolder.ivCallDirect.setVisibility(View.VISIBLE);
                    // Incoming calls with rspStatus 1 get the answered icon, other incoming calls
                    // the missed icon, and outgoing calls the outgoing icon.
                    myHolder.ivCallDirect.setImageResource(isIn ? (detail.getRspStatus() == 1 ? R.drawable.ic_call_in :
                            R.drawable.ic_call_in_missed) : R.drawable.ic_call_out);

                    myHolder.tvTime.setText(StringUtil.formatGivenDate(detail.getStartTime()));
                    myHolder.rlHeader.setOnClickListener(this);
                    myHolder.rlHeader.setTag(myHolder);

                    CompanyMember member = null;
                    // Each call type picks its header image, title and type icon; a type matched
                    // by none of these branches keeps whatever the recycled view showed before.
                    if (detail.getCallType() == Conversation.CALL_TYPE_SINGLE_CALL) {
                        if (isIn) {
                            member = GroupsHodler.getCompanyMember(detail.getCallerUid());
                        } else {
                            member = GroupsHodler.getCompanyMember(detail.getCalledUid());
                        }
                        if (member != null) {
                            // Single calls load the member's avatar and status; when the member is
                            // unknown the title falls back to the record's stored name list.
                            Tools.loadImageView(myHolder.viewHeader, member.getUserAvatar() == null ? "" : member.getUserAvatar(), member.getStatus());
                            myHolder.tvTitle.setText(member.getUserName());
                        } else {
                            Tools.loadImageView(myHolder.viewHeader, "", 0);
                            myHolder.tvTitle.setText(detail.getNameList());
                        }
                        myHolder.ivCallType.setImageResource(R.drawable.ic_calldetail_temp_call);
                    } else if (detail.getCallType() == Conversation.CALL_TYPE_TEMP_GROUP_CALL) {//临时群呼
                        myHolder.viewHeader.setImageResource(R.drawable.temp_default_header);
                        myHolder.tvTitle.setText(detail.getNameList());
                        myHolder.ivCallType.setImageResource(R.drawable.ic_calldetail_temp_call);
                    } else if (detail.getCallType() == Conversation.CALL_TYPE_VIDEO_SINGLE_CALL) {//视频
                        if (isIn) {
                            member = GroupsHodler.getCompanyMember(detail.getCallerUid());
                        } else {
                            member = GroupsHodler.getCompanyMember(detail.getCalledUid());
                        }
                        if (member != null) {
                            Tools.loadImageView(myHolder.viewHeader, "", 1);
                            myHolder.tvTitle.setText(member.getUserName());
                        } else {
                            Tools.loadImageView(myHolder.viewHeader, "", 0);
                            myHolder.tvTitle.setText(detail.getNameList());
                        }

                        myHolder.ivCallType.setImageResource(R.drawable.ic_calldetail_video_call);
                    } else if (detail.getCallType() == Conversation.CALL_TYPE_AUDIO_SINGLE_CALL) {//单呼
                        if (isIn) {
                            member = GroupsHodler.getCompanyMember(detail.getCallerUid());
                        } else {
                            member = GroupsHodler.getCompanyMember(detail.getCalledUid());
                        }
                        if (member != null) {
                            Tools.loadImageView(myHolder.viewHeader, "", 1);
                            myHolder.tvTitle.setText(member.getUserName());
                        } else {
                            Tools.loadImageView(myHolder.viewHeader, "", 0);
                            myHolder.tvTitle.setText(detail.getNameList());
                        }
                        myHolder.ivCallType.setImageResource(R.drawable.ic_calldetail_single_call);
                    }
                }
            } else if (holder instanceof LoadMoreHolder) {
                LoadMoreHolder lmHolder = (LoadMoreHolder) holder;
            }else if (holder instanceof ClickTipHolder) {
                ClickTipHolder tipsHolder = (ClickTipHolder) holder;
            }
        }

        /**
         * Counts one extra tip row when there are records and one more loading row while loading:
         * 5 records give 6, or 7 while loading; an empty list gives 0, or 1 while loading.
         */
        @Override
        public int getItemCount() {
            int realSize = mCallDetailList.size();
            // The hint is updated only when not loading, so a fetch in progress does not toggle
            // it.
            if (!loadMoring) {
                Log.d(TAG, "mCallDetailList.size = " + mCallDetailList.size());
                initHintContent(realSize>0?View.GONE:View.VISIBLE);
            }
            if(realSize>0){
                realSize+=1;
            }
            return loadMoring ? (1 + realSize) : (realSize);
        }

        /**
         * One listener for all row views, told apart by view id; each case reads the tag set in
         * onBindViewHolder.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivAction: {
                    CallDetail detail = (CallDetail) v.getTag();
                    operateAction(detail);
                    break;
                }
                case R.id.rlHeaderAll: {
                    showItemSpinner(v);
                    break;
                }
                case R.id.itemView: {
                    // Swallows the click that follows a long press, then resets the flag so the
                    // next tap opens the detail screen again.
                    if(mItemLongClick){
                        mItemLongClick = false;
                        return;
                    }
                    CallDetail detail = (CallDetail) v.getTag();
                    CallDetailActivity.launchActivity(getContext(),detail);
                    break;
                }
            }
        }

        /**
         * Starts a new call of the same kind as the record: a temporary group call to the stored
         * uid list, or an audio or video SIP call to the member.
         */
        public void operateAction(CallDetail detail) {
            CompanyMember member = null;
            if (detail.getCallAction() == ConversationStatus.CALL_ACTION_TYPE_IN) {
                member = GroupsHodler.getCompanyMember(detail.getCallerUid());
            } else {
                member = GroupsHodler.getCompanyMember(detail.getCalledUid());
            }
            Tracer.i(TAG, "callType: " + detail.getCallType());
            // Group redial: the stored uid list is split on commas and the own uin is put first
            // unless the raw uid string already contains it.
            if (detail.getCallType() == Conversation.CALL_TYPE_TEMP_GROUP_CALL) {//临时群呼
                String uids = detail.getUidList();
                Tracer.i(TAG, "发起临时群呼。");
                if (!TextUtils.isEmpty(uids)) {
                    String[] tuids = uids.split(",");
                    if (tuids != null && tuids.length > 0) {
                        String owner = SipLoginAccountInfo.getUin();//自己
                        String[] newTuids = null;
                        // For example, uids "12,34" with own uin "56" become "56,12,34" and then
                        // the array [56, 12, 34].
                        if (!uids.contains(owner)) {
                            uids = owner + "," + uids;
                            newTuids = uids.split(",");
                        } else {
                            newTuids = tuids;
                        }
                        ConversationsHolder.makeCall(getContext(), Conversation.CALL_TYPE_TEMP_GROUP_CALL, newTuids);
                    }
                }
            } else if (detail.getCallType() == Conversation.CALL_TYPE_AUDIO_SINGLE_CALL) {//单呼
                // Audio redial needs a known member; if supportVideoFromUid is false a
                // no-permission toast is shown and no call is made.
                if (member != null) {
                    if (GroupsHodler.getInstance().supportVideoFromUid(member.getUid())) {
                        Map<Long, String> userSipMap = GroupsHodler.getInstance().getUserSipList();
                        Tracer.d(TAG,"userSipList size = "+ (userSipMap != null ? userSipMap.size() : 0) + ", uid = "+member.getUid());
                        // Dials the member's SIP address from the user map when one exists,
                        // otherwise the member's phone number.
                        if (userSipMap != null && userSipMap.containsKey(member.getUid())) {
                            Tracer.d(TAG,"call uid " + member.getUid());
                            SipCallUtil.call(new RemoteSipMemberBean(userSipMap.get(member.getUid()), member.getUserName(), NgnMediaType.Audio));
                        } else {
                            SipCallUtil.call(new RemoteSipMemberBean(member.getPhone(), member.getUserName(), NgnMediaType.Audio));
                        }

                    } else {
                        Tracer.w(TAG, "呼叫成员无权限。");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getString(R.string.str_called_member_no_permission));
                    }
                } else {
                    Tracer.w(TAG, "呼叫成员不存在。");
                }
            } else if (detail.getCallType() == Conversation.CALL_TYPE_VIDEO_SINGLE_CALL) {//视频
                // Same steps as the audio branch, but the call is placed with audio and video
                // media.
                if (member != null) {
                    if (GroupsHodler.getInstance().supportVideoFromUid(member.getUid())) {
                        Map<Long, String> userSipMap = GroupsHodler.getInstance().getUserSipList();
                        if (userSipMap != null && userSipMap.containsKey(member.getUid())) {
                            SipCallUtil.call(new RemoteSipMemberBean(userSipMap.get(member.getUid()), member.getUserName(), NgnMediaType.AudioVideo));
                        } else {
                            SipCallUtil.call(new RemoteSipMemberBean(member.getPhone(), member.getUserName(), NgnMediaType.AudioVideo));
                        }
                    } else {
                        Tracer.w(TAG, "呼叫成员无权限。");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().getString(R.string.str_called_member_no_permission));
                    }
                } else {
                    Tracer.w(TAG, "呼叫成员不存在。");
                }
            }
        }

        /**
         * Opens the action spinner for a row; v must be a row header whose tag is the MyViewHolder
         * set during binding.
         */
        public void showItemSpinner(View v) {
            // The holder gives the row view, whose tag is the CallDetail; the row's Y position and
            // the list's height are passed for placing the spinner.
            MyViewHolder myHolder = (MyViewHolder) v.getTag();
            View view = myHolder.itemView;
            CallDetail detail = (CallDetail) view.getTag();
            CompanyMember member = null;
            if (detail.getCallAction() == ConversationStatus.CALL_ACTION_TYPE_IN) {
                member = GroupsHodler.getCompanyMember(detail.getCallerUid());
            } else {
                member = GroupsHodler.getCompanyMember(detail.getCalledUid());
            }
            mMemberActionSpinner.setCallDetail(detail);
            mMemberActionSpinner.showMemberActionSpiner(v, member, mRecyclerView.getMeasuredHeight(), (int) view.getY());
        }

        /**
         * Long press on a row opens the same action spinner as a tap on its header.
         */
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.itemView: {
                    mItemLongClick = true;
                    CallDetail detail = (CallDetail) v.getTag();
                    CompanyMember member = null;
                    if (detail.getCallAction() == ConversationStatus.CALL_ACTION_TYPE_IN) {
                        member = GroupsHodler.getCompanyMember(detail.getCallerUid());
                    } else {
                        member = GroupsHodler.getCompanyMember(detail.getCalledUid());
                    }
                    mMemberActionSpinner.setCallDetail(detail);
                    mMemberActionSpinner.showMemberActionSpiner(v, member, mRecyclerView.getMeasuredHeight(), (int) v.getY());
                    break;
                }
            }
            // Returning false lets Android still deliver the click, which the mItemLongClick flag
            // then ignores.
            return false;
        }

        /**
         * Caches the views of a record row; every lookup must exist in both record layouts chosen
         * in onCreateViewHolder.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView viewHeader;
            RelativeLayout rlHeader;
            TextView tvCount;
            TextView tvTitle;
            ImageView ivCallDirect;
            TextView tvTime;
            LinearLayout ivAction;
            ImageView ivCallType;

            public MyViewHolder(View itemView) {
                super(itemView);
                rlHeader = (RelativeLayout) itemView.findViewById(R.id.rlHeaderAll);
                viewHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
                tvCount = (TextView) itemView.findViewById(R.id.tvCount);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                ivCallDirect = (ImageView) itemView.findViewById(R.id.ivCallDirect);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                ivAction = (LinearLayout) itemView.findViewById(R.id.ivAction);
                ivCallType = (ImageView) itemView.findViewById(R.id.ivCallType);
            }
        }

        /**
         * Holder used for the loading row and, in onCreateViewHolder, also for the tip row.
         */
        class LoadMoreHolder extends RecyclerView.ViewHolder {
            TextView loadMore;

            public LoadMoreHolder(View itemView) {
                super(itemView);
                loadMore = (TextView) itemView.findViewById(R.id.loadMore);
            }
        }

        /**
         * Holder for the tip row's text view.
         */
        class ClickTipHolder extends RecyclerView.ViewHolder {
            TextView tip;

            public ClickTipHolder(View itemView) {
                super(itemView);
                tip = (TextView) itemView.findViewById(R.id.tv_click_tip);
            }
        }
    }

    /**
     * Starts a page fetch when scrolling stops with the last row in view and the rows overflow the
     * screen.
     */
    class CalllogScrollListener extends RecyclerView.OnScrollListener {
        LinearLayoutManager layoutManager;
        /**
         * Overwritten in onScrolled and again when scrolling stops; only the value read on idle
         * decides paging.
         */
        int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state is checked, so a fling triggers at most one check after it
            // settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 判断是否滚动到底部
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int topPosition = layoutManager.findFirstVisibleItemPosition();

                // All three conditions mean the final adapter position, the tip or loading row, is
                // on screen.
                if (layoutManager.getChildCount() > 0
                        && lastVisiblePosition >= layoutManager.getItemCount() - 1
                        && (layoutManager.getChildCount() + topPosition) >= layoutManager.getItemCount()) {//滑动到底部
                    // Estimates the content height from the first visible child times the item
                    // count, assuming rows of equal height.
                    int allHeight = recyclerView.getChildAt(0).getHeight() * layoutManager.getItemCount();
                    int height = recyclerView.getHeight();
                    // When the list starts at the top, a short list must not page: 4 rows of 100
                    // px plus 30 give 430, under a 600 px list, so the method returns.
                    if (topPosition == 0) {
                        allHeight += 30;
                        if (allHeight - height < 0)
                            return;
                    }else if(topPosition <=0) return;//不满频幕的列表禁用下拉加载更多
                        // Skips a new fetch while one is already running.
                        if (!loadMoring) {
                            Tracer.d(TAG, "run onLoadMore");
                            loadMore(true);
                        }

                } else {
                    // Not at the bottom: drops the loading row and flag.
                    mCallAdapter.setLoadMoreFlag(false);
                }
            }
        }

        /**
         * Keeps the layout manager and the last fully visible position current while scrolling.
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            this.layoutManager = layoutManager;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        }
    }

    /**
     * Orders records newest first by start time, placing null entries before all records.
     */
    private class CallDetailComparator implements Comparator<CallDetail> {
        @Override
        public int compare(CallDetail o1, CallDetail o2) {
            if (o1 == null && o2 == null) {
                return 0;
            } else if (o1 == null) {
                return -1;
            } else if (o2 == null) {
                return 1;
            } else {
                // A later start time in o2 returns 1, putting o2 first; equal start times return
                // -1.
                if ((o2.getStartTime() - o1.getStartTime()) > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
    }
}
