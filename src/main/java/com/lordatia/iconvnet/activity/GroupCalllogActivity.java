/*
 * Shows the voice clips recorded for one chat history as a paged, chat-style list, with
 * tap-to-play and multi-select deletion. launchActivity passes the ChatHistory in the intent, and
 * onCreate subscribes to history-update and playback-status events. initView builds the list and
 * posts message 1, which loads the first page. Scrolling to the bottom fetches older pages on
 * worker threads, and update events prepend newer rows; every result comes back through
 * handleMessage. Playback is tracked in mClickHistoryDetail, mCurPlayView and mCurPlayDetail, and
 * deletion edits files, database rows and the summary history before the list is swapped.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.utils.Utils;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.RecordPlayStatus;
import com.lordatia.iconvnet.bean.UpdateHistoryUi;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.op.ChatHistoryOp;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupCalllogActivity extends FullScreenActivity {
	private static final String TAG = "GroupCalllogActivity";
	/**
	 * Intent extra key: launchActivity writes the ChatHistory under it and onCreate reads it back.
	 */
	private static final String KEY_CHAT_HISTORY = "chatHistory";
	private ChatHistory mChatHistory;
	/**
	 * Loaded entries. The last element's talk time is the cursor for loadMore (direction flag
	 * true), and the first element's is the cursor for refresh (flag false), whose results are
	 * prepended.
	 */
	private List<ConfHistoryDetail> mChatHistoryDetailList = new ArrayList<ConfHistoryDetail>();
	/**
	 * Entries ticked in choose mode; contains and remove match them by equals.
	 */
	private List<ConfHistoryDetail> mChooseHistoryDetailList = new ArrayList<ConfHistoryDetail>();
	/**
	 * The first entry of each calendar day in the loaded list; a bound row shows its date header
	 * only if its entry is in here.
	 */
	private List<ConfHistoryDetail> mShowDateDetail = new ArrayList<ConfHistoryDetail>();
	private RecyclerView mRecyclerView;
	private ImageView mIvEdit;

	private TextView mTvHintNone;
	private GroupCallLogAdapter mAdapter;
	private ImageView mCurPlayView = null;
	/**
	 * mClickHistoryDetail is the entry the user last tapped to play; mCurPlayDetail is the entry
	 * the player last reported as playing.
	 */
	private ConfHistoryDetail mClickHistoryDetail, mCurPlayDetail;
	private boolean mIsChooseMode = false;
	/**
	 * Set by setLoadMoreFlag; the scroll listener starts loadMore only while it is false, so two
	 * fetches don't overlap.
	 */
	private boolean loadMoring = false;
	/**
	 * Handler codes; the initial load uses the plain code 1 instead.
	 */
	private static final int HANDLER_UPDATE_LIST_REFRESH = 0x100;
	private static final int HANDLER_UPDATE_PLAY_STATUS = 0x101;
	private static final int HANDLER_LOAD_MORE_HISTORY = 0x102;
	private static final int HANDLER_LOAD_MORE_FINISH = 0x103;
	private static final int HANDLER_DEL_HISTORY_FINISH = 0x104;
	/**
	 * Breakpoints in milliseconds for the bubble-width curve in generalBestWidthByTime: 20 s and
	 * 60 s.
	 */
	private static final int MAX_SPEAK_TIME = 60 * 1000;
	private static final int MIDDLE_TIME = 20 * 1000;

	/**
	 * Page size for every database query here.
	 */
	private static final int PAGING_SEARCH_LIMIT = 15;
	private int mScreenWidth = 0;
	// 播放界面控件最小和最大宽度
	private int mPlayViewMinWidth = 120;
	private int mPlayViewMaxWidth = 300;

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// Unregistering first keeps a single subscription for each event type even if this
		// instance was already registered.
		EventBus.getDefault().unregister(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);
		EventBus.getDefault().register(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);
		EventBus.getDefault().unregister(this, RecordPlayStatus.class);
		EventBus.getDefault().register(this, RecordPlayStatus.class);
		// Required extra: initView calls getGid on it straight away.
		mChatHistory = (ChatHistory) getIntent().getSerializableExtra(KEY_CHAT_HISTORY);

		setContentView(R.layout.activity_group_calllog);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dimissProgressDialog();
		EventBus.getDefault().unregister(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);
		EventBus.getDefault().unregister(this, RecordPlayStatus.class);

	}

	private void initView() {

		findViewById(R.id.ivBack).setOnClickListener(this);
		mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
		// Title comes from the group name if the group is known, then the all-call label for that
		// special gid, then the history's own name.
		final long gid = mChatHistory.getGid();
		final ChatGroup group = GroupsHodler.getGroup(gid);
		if (group != null) {
			mGlobalActionbarView.setTitle(group.getGroupName());
		} else {
			// virtual "all call" group
			if (gid == GroupsHodler.ALL_CALL_GID) {
				mGlobalActionbarView.setTitle(getString(R.string.str_all_call));
			} else {
				mGlobalActionbarView.setTitle(mChatHistory.getHistoryName());
			}
		}
		mMainSearchView = (BaseSearchView) findViewById(R.id.viewSearch);
		mIvEdit = (ImageView) findViewById(R.id.ivEdit);
		initActionbarBtn(R.id.ivEdit);
		// Focus links for key-driven navigation between the back and edit buttons.
		mGlobalActionbarView.findViewById(R.id.ivBack).setNextFocusDownId(R.id.ivEdit);
		mIvEdit.setNextFocusUpId(R.id.ivBack);
		// On models that forbid deletion the edit button is hidden, so choose mode can't be
		// entered.
		if (ModelManager.notAllowedDeleteGroupCallLog()) {
			mIvEdit.setVisibility(View.GONE);
		}
		mTvHintNone = (TextView) findViewById(R.id.tvhints);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new GroupCallLogAdapter(this);
		// Works together with getItemId, which returns the position.
		mAdapter.setHasStableIds(true);
		mRecyclerView.setAdapter(mAdapter);
		CalllogScrollListener onScrollListener = new CalllogScrollListener();
		mRecyclerView.addOnScrollListener(onScrollListener);
		mRecyclerView.requestFocus();
		// Defers the first load: code 1 reaches handleMessage, which calls initData.
		mHandler.sendEmptyMessageDelayed(1, 20);
	}

	/**
	 * Reloads the first page from offset 0 and replaces the list; a null or empty result leaves it
	 * empty, and updateUi then shows the hint text.
	 */
	private void initData() {
		List<ConfHistoryDetail> details = GroupDBOperate.getInstance(this).getChatHistoryDetail(mChatHistory,
				PAGING_SEARCH_LIMIT, 0, true);
		mChatHistoryDetailList.clear();
		if (details != null && details.size() > 0) {
			mChatHistoryDetailList.addAll(details);
		}
		updateUi();
	}

	private void initActionbarBtn(int btnId) {
		ImageView btn = (ImageView) findViewById(btnId);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
	}

	/**
	 * Shows a delete icon in choose mode and an edit icon otherwise; leaving choose mode also
	 * clears the selected-count summary that selectDetail sets.
	 */
	private void updateEditBtn() {
		if (mIsChooseMode) {
			mIvEdit.setImageResource(R.drawable.ic_toolbar_delete_selector);
		} else {
			mIvEdit.setImageResource(R.drawable.ic_edit_selector);
			mGlobalActionbarView.setSummary("");
		}
	}

	/**
	 * Toggles between the empty hint and the list, and rebuilds the date headers before notifying,
	 * so that binding sees headers for the current list.
	 */
	private void updateUi() {
		if (mChatHistoryDetailList.size() > 0) {
			mTvHintNone.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
		} else {
			mTvHintNone.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		}
		updateShowDateDetail();
		mAdapter.notifyDataSetChanged();
		updateEditBtn();
	}

	/**
	 * Expects formatGivenDate to return a date, a space and a time, and compares only the date
	 * part. For days A, A, B in list order, the first A entry and the B entry are marked.
	 */
	private void updateShowDateDetail() {
		mShowDateDetail.clear();
		String day = "";
		for (ConfHistoryDetail historyDetail : mChatHistoryDetailList) {
			String dayStr = StringUtil.formatGivenDate(historyDetail.getTalkTime());
			String[] split = dayStr.split(" ");
			if (!split[0].equals(day)) {
				day = split[0];
				mShowDateDetail.add(historyDetail);
			}
		}
	}

	/**
	 * Shows a progress dialog, then on a worker thread deletes each selected entry's file (its key
	 * is a path) and its row. It then refreshes the summary ChatHistory and posts the remaining
	 * list as HANDLER_DEL_HISTORY_FINISH.
	 */
	private void delHistoryDetailList() {
		getProgressDialog().show();
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The worker edits this copy and hands it to the handler, which swaps it into
				// mChatHistoryDetailList.
				List<ConfHistoryDetail> tempList = new ArrayList<ConfHistoryDetail>();
				tempList.addAll(mChatHistoryDetailList);
				for (ConfHistoryDetail detail : mChooseHistoryDetailList) {
					File file = new File(detail.getKey());
					if (file.exists()) {
						file.delete();
					}
					GroupDBOperate.getInstance(GroupCalllogActivity.this).deleteChatHistoryDetail(detail);
					tempList.remove(detail);
				}
				ConfHistoryDetail lastDetail = null;

				// The first remaining loaded entry becomes the summary source; if none is loaded,
				// the database is asked for any remaining entry under this history key.
				if (tempList.size() > 0) {
					lastDetail = tempList.get(0);
				} else {
					lastDetail = GroupDBOperate.getInstance(getApplicationContext()).getChatDetailsByTypeKey(mChatHistory.getKey());
				}
				// With no entry left, the summary history itself is deleted; otherwise it is
				// rewritten from that entry's type key, ids, types, time, length and key.
				if (lastDetail == null) {
					GroupDBOperate.getInstance(getApplicationContext()).deleteChatHistoryByKey(mChatHistory.getKey());
				}
				else {
					ChatHistory chatHistory = new ChatHistory(lastDetail.getTypeKey(), lastDetail.getGid(), lastDetail.getUid(), lastDetail.getChatType(), lastDetail.getCallType(), lastDetail.getTalkTime(), lastDetail.getLength(), 0, 0, "", lastDetail.getKey());
					GroupDBOperate.getInstance(getApplicationContext()).updateChatHistory(chatHistory);
				}
				if (mHandler != null) {
					mHandler.obtainMessage(HANDLER_DEL_HISTORY_FINISH, tempList).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		// In choose mode, Back only leaves the mode and drops the selection instead of closing the
		// screen.
		if (mIsChooseMode) {
			mIsChooseMode = false;
			mChooseHistoryDetailList.clear();
			updateUi();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Edit button cycles: normal mode enters choose mode with an empty selection. In choose
		// mode, a non-empty selection starts deletion (the mode is cleared when the finish message
		// arrives), and an empty selection just leaves the mode.
		case R.id.ivEdit:
			if (mIsChooseMode) {
				if (mChooseHistoryDetailList.size() > 0) {
					delHistoryDetailList();
				} else {
					mIsChooseMode = false;
				}
			} else {
				mIsChooseMode = true;
				mChooseHistoryDetailList.clear();
			}
			updateEditBtn();
			updateUi();
			break;
		}

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Width bounds for play bubbles. For example, a 1080 px wide display gives a maximum of
		// 1080*3/5 = 648 px.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mPlayViewMinWidth = StringUtil.dip2Px(this, 55);
		mPlayViewMaxWidth = mScreenWidth * 3 / 5;
	}

	/**
	 * Binds each entry as a left or right bubble, depending on whether its uid is the logged-in
	 * account, and handles clicks for selection and playback.
	 */
	class GroupCallLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements android.view.View.OnClickListener {

		private static final int ITEM_TEPE_LEFT = 0;
		private static final int ITEM_TEPE_RIGHT = ITEM_TEPE_LEFT + 1;
		private static final int ITEM_TEPE_LOADMORE = 2;
		private LayoutInflater mInflater;
		private String mLastDateStr = "";

		public GroupCallLogAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Changes the activity-wide loadMoring flag and rebinds the whole list.
		 */
		public void setLoadMoreFlag(boolean loadMoreFlag) {
			loadMoring = loadMoreFlag;
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			// A position past the last entry maps to the load-more row type.
			if (position >= mChatHistoryDetailList.size()) {
				return ITEM_TEPE_LOADMORE;
			}
			// The logged-in uin string is parsed as a long; the user's own clips use the
			// right-hand layout.
			if (mChatHistoryDetailList != null && mChatHistoryDetailList.get(position).getUid() == Long.parseLong(SipLoginAccountInfo.getUin())) {
				return ITEM_TEPE_RIGHT;
			}
			return ITEM_TEPE_LEFT;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

			if (type == ITEM_TEPE_LOADMORE) {
				LoadMoreHolder viewHolder = new LoadMoreHolder(mInflater.inflate(R.layout.view_loadmore_layout, parent, false));
				return viewHolder;
			} else {
				MyViewHolder viewHolder = null;
				if (type == ITEM_TEPE_LEFT) {
					viewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_group_call_log_left, parent, false));
				} else {
					viewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_group_call_log_right, parent, false));
				}
				return viewHolder;
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof MyViewHolder) {
				MyViewHolder myViewHolder = (MyViewHolder) holder;
				getItemViewType(position);
				ConfHistoryDetail historyDetail = mChatHistoryDetailList.get(position);
				// Row clicks toggle selection only in choose mode; otherwise the listener is
				// removed.
				myViewHolder.itemView.setOnClickListener(mIsChooseMode ? this : null);
				myViewHolder.itemView.setTag(historyDetail);
				boolean selected = mChooseHistoryDetailList.contains(historyDetail);
				myViewHolder.choose_btn.setVisibility(mIsChooseMode ? View.VISIBLE : View.GONE);
				myViewHolder.choose_btn.setActivated(selected);
				CompanyMember member = GroupsHodler.getCompanyMember(historyDetail.getUid());
				if (member != null) {
					Tools.glideMemberBackground(myViewHolder.caller_pic, member.getUserAvatar(), member.getStatus());
					myViewHolder.caller_name.setText(member.getUserName());
				} else {
					Tools.glideMemberBackground(myViewHolder.caller_pic, "");
					if (!TextUtils.isEmpty(historyDetail.getUName())) {
						myViewHolder.caller_name.setText(historyDetail.getUName());
					} else {
						myViewHolder.caller_name.setText(String.valueOf(historyDetail.getUid()));
					}
				}
				myViewHolder.speak_anim_view.setTag(historyDetail);
				// Bubble width grows with clip length; the height is a fixed 30dp.
				myViewHolder.speak_anim_view_layout.setLayoutParams(new LinearLayout.LayoutParams(generalBestWidthByTime(historyDetail.getLength()), StringUtil.dip2Px(GroupCalllogActivity.this, 30)));
				myViewHolder.speak_anim_view_layout.setOnClickListener(this);
				myViewHolder.speak_anim_view_layout.setTag(myViewHolder);
				String length = "";
				// The seconds label is (ms + 1000) / 1000, capped at 60: 2500 ms shows 3", and
				// 70000 ms gives 71, which becomes 60". A length of zero or less shows no label.
				if (historyDetail.getLength() > 0) {
					if ((historyDetail.getLength() + 1000) / 1000 <= 60) {
						length = (historyDetail.getLength() + 1000) / 1000 + "\"";
					} else {
						length = "60\"";
					}
				}
				myViewHolder.talk_time.setText(length);
				// split[1] is the time of day; split[0], the date, is shown only on the first
				// entry of each day.
				String historyTime = StringUtil.formatGivenDate(historyDetail.getTalkTime());
				String[] split = historyTime.split(" ");
				myViewHolder.speak_time.setText(split[1]);
				if (mShowDateDetail.contains(historyDetail)) {
					myViewHolder.call_time_date.setVisibility(View.VISIBLE);
					myViewHolder.call_time_date.setText(split[0]);
				} else {
					myViewHolder.call_time_date.setVisibility(View.GONE);
					myViewHolder.call_time_date.setText("");
				}
				// PM1 phones use a fixed 30dp choose button.
				if (GlobalReceiverManager.isPM1Phone()) {
					myViewHolder.choose_btn.getLayoutParams().width = Utils.dp2px(GroupCalllogActivity.this, 30);
					myViewHolder.choose_btn.getLayoutParams().height = Utils.dp2px(GroupCalllogActivity.this, 30);
				}
			}
		}

		@Override
		public int getItemCount() {
			// Counts only the loaded entries.
			return mChatHistoryDetailList.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView call_time_date;
			ImageView choose_btn;
			ImageView caller_pic;
			TextView caller_name;
			TextView talk_time;
			RelativeLayout speak_anim_view_layout;
			ImageView speak_anim_view;
			TextView speak_time;
			ImageView unread_dot;

			public MyViewHolder(View view) {
				super(view);
				call_time_date = (TextView) view.findViewById(R.id.call_time_date);
				choose_btn = (ImageView) view.findViewById(R.id.choose_btn);
				caller_pic = (ImageView) view.findViewById(R.id.caller_pic);
				caller_name = (TextView) view.findViewById(R.id.caller_name);
				talk_time = (TextView) view.findViewById(R.id.tv_talk_time);
				speak_anim_view_layout = (RelativeLayout) view.findViewById(R.id.speak_anim_view_layout);
				speak_anim_view = (ImageView) view.findViewById(R.id.speak_anim_view);
				speak_time = (TextView) view.findViewById(R.id.speak_time);
				unread_dot = (ImageView) view.findViewById(R.id.unread_dot);
			}
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.itemView: {
				ConfHistoryDetail historyDetail = (ConfHistoryDetail) v.getTag();
				selectDetail(historyDetail);
				break;
			}
			case R.id.speak_anim_view_layout: {
				MyViewHolder myViewHolder = (MyViewHolder) v.getTag();
				ImageView curView = myViewHolder.speak_anim_view;
				ConfHistoryDetail historyDetail = (ConfHistoryDetail) curView.getTag();
				if (mIsChooseMode) {
					selectDetail(historyDetail);
				} else {
					if (mClickHistoryDetail == null) {
						mClickHistoryDetail = historyDetail;
						MediaOp.startPlayRecordFile(historyDetail.getKey());
						mCurPlayView = curView;

					} else if (mClickHistoryDetail != historyDetail) {
						mClickHistoryDetail = historyDetail;
						MediaOp.startPlayRecordFile(historyDetail.getKey());
						stopAnim((AnimationDrawable) mCurPlayView.getBackground());
						mCurPlayView = curView;
					} else {
						// An empty path is passed to the player when the playing entry is tapped a
						// second time.
						MediaOp.startPlayRecordFile("");
						if (mCurPlayView != null) {
							stopAnim((AnimationDrawable) mCurPlayView.getBackground());
							mClickHistoryDetail = null;
							mCurPlayView = null;
						}
					}
				}

				break;
			}
			default:
				break;
			}
		}

		/**
		 * Toggles membership, shows the new selected count in the action bar and rebinds so the
		 * choose buttons update.
		 */
		private void selectDetail(ConfHistoryDetail historyDetail) {
			if (historyDetail != null) {
				if (mChooseHistoryDetailList.contains(historyDetail)) {
					mChooseHistoryDetailList.remove(historyDetail);
				} else {
					mChooseHistoryDetailList.add(historyDetail);
				}

			}
			mGlobalActionbarView.setSummary(getString(R.string.select_item_count, mChooseHistoryDetailList.size()));
			mAdapter.notifyDataSetChanged();
		}

		/**
		 * Returns the minimum on CL310A phones. Otherwise the width is k*time + b: below 20 s it
		 * runs from the minimum up toward two thirds of the maximum, and from 20 s it uses b = 2/3
		 * max with a slope of (max/3)/40 s. It is then clamped to the maximum, and zero or less
		 * becomes the minimum.
		 */
		private int generalBestWidthByTime(long time) {
			if (CL310ReceiverManager.isCL310APhone()) {
				return mPlayViewMinWidth;
			}

			float k = 0;
			float b = 0;

			// Example with min 165 and max 648: 10000 ms gives (432-165)/20000*10000 + 165 ≈ 298.
			// 30000 ms gives 216/40000*30000 + 432 = 594.
			if (time < MIDDLE_TIME) {
				k = (mPlayViewMaxWidth * 2.0F / 3.0F - mPlayViewMinWidth) / MIDDLE_TIME;
				b = mPlayViewMinWidth;
			} else {
				k = (mPlayViewMaxWidth / 3.0F) / (MAX_SPEAK_TIME - MIDDLE_TIME);
				b = mPlayViewMaxWidth * 2.0F / 3.0F;
			}
			int width = (int) (k * time + b);
			if (width <= 0) {
				width = mPlayViewMinWidth;
			}
			if (width > mPlayViewMaxWidth) {
				width = mPlayViewMaxWidth;
			}
			return width;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class LoadMoreHolder extends RecyclerView.ViewHolder {
			TextView loadMore = null;

			public LoadMoreHolder(View view) {
				super(view);
				loadMore = (TextView) view.findViewById(R.id.loadMore);
			}
		}
	}

	/**
	 * When scrolling stops at the bottom, loads the next page if no load is running; reaching the
	 * end from anywhere else clears the load flag.
	 */
	class CalllogScrollListener extends RecyclerView.OnScrollListener {
		int lastVisiblePosition;
		LinearLayoutManager layoutManager;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			super.onScrollStateChanged(recyclerView, newState);
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
				int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
				// Requires at least one child, the last item visible, and the visible span
				// reaching the item count.
				if (layoutManager.getChildCount() > 0 && lastVisiblePosition >= layoutManager.getItemCount() - 1 && layoutManager.getChildCount() + firstVisibleItemPosition >= layoutManager.getItemCount()) {

					// Estimates content height as the first child's height times the item count.
					int totalItemHeight = recyclerView.getChildAt(0).getHeight() * layoutManager.getItemCount();
					int recyclerViewHeight = recyclerView.getHeight();

					int offset = totalItemHeight - recyclerViewHeight;

					// When the first item is also visible, loads only if the content nearly fills
					// the view. For example, with 100 px rows and a 600 px view, 5 rows give -100
					// + 30 < 0 (no load), and 6 rows give 30 (load).
					if (firstVisibleItemPosition == 0) {
						offset += 30;
						if (offset >= 0) {
							if (!loadMoring) {
								mAdapter.setLoadMoreFlag(true);
								Tracer.i(TAG, "run onLoadMore");
								loadMore();
							}
						}
					} else if (firstVisibleItemPosition > 0) {
						if (!loadMoring) {
							mAdapter.setLoadMoreFlag(true);
							Tracer.i(TAG, "run onLoadMore");
							loadMore();
						}

					}
				} else {
					mAdapter.setLoadMoreFlag(false);
				}
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				// Records the last fully visible item; onScrollStateChanged overwrites this with
				// the last partly visible item before using it.
				lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
			}
		}

	}

	/**
	 * On a worker thread: with an empty list it falls back to a full initial load (code 1).
	 * Otherwise it queries the next page after the last entry's talk time and posts it as
	 * HANDLER_LOAD_MORE_FINISH; a null last entry posts null, which only clears the flag.
	 */
	private void loadMore() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mChatHistoryDetailList.size() <= 0) {
					mHandler.sendEmptyMessage(1);
				} else {
					ConfHistoryDetail detail = mChatHistoryDetailList.get(mChatHistoryDetailList.size() - 1);
					if (detail != null) {
						List<ConfHistoryDetail> moreList = GroupDBOperate.getInstance(GroupCalllogActivity.this).getChatHistoryDetail(mChatHistory, PAGING_SEARCH_LIMIT, detail.getTalkTime(), true);
						mHandler.obtainMessage(HANDLER_LOAD_MORE_FINISH, moreList).sendToTarget();
					} else {
						mHandler.obtainMessage(HANDLER_LOAD_MORE_FINISH, null).sendToTarget();
					}
				}

			}
		}).start();

	}

	/**
	 * Linear search by key, used to match the path in a player status event to a loaded entry;
	 * returns null for an empty path or no match.
	 */
	private ConfHistoryDetail getHistoryDetailByPath(String path) {
		if (!TextUtils.isEmpty(path) && mChatHistoryDetailList != null && mChatHistoryDetailList.size() != 0) {
			for (ConfHistoryDetail detail : mChatHistoryDetailList) {
				if (path.equals(detail.getKey())) {
					return detail;
				}
			}
		}
		return null;
	}

	/**
	 * Stops and rewinds first so the looping animation restarts from frame 0; the view's
	 * background must be an AnimationDrawable.
	 */
	private void startAnim(View view) {
		if (view != null) {
			AnimationDrawable background = (AnimationDrawable) view.getBackground();
			stopAnim(background);
			background.setOneShot(false);
			background.start();
		}
	}

	/**
	 * Rewinds to frame 0 only if the animation is running.
	 */
	private void stopAnim(AnimationDrawable background) {
		if (background != null && background.isRunning()) {
			background.stop();
			background.selectDrawable(0);
		}
	}

	public void onEvent(ChatHistoryOp.ChatHistoryUpdatedMsg msg) {
		// The refresh runs 100 ms later on the handler, which prepends newer entries.
		mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_LIST_REFRESH, 100);
	}

	public void onEvent(RecordPlayStatus status) {
		// Passes the status to the handler, where views are updated in handleMessage.
		mHandler.obtainMessage(HANDLER_UPDATE_PLAY_STATUS, status).sendToTarget();
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			initData();
			break;
		}
		case HANDLER_UPDATE_LIST_REFRESH: {
			// With nothing loaded this does a full reload; otherwise it fetches entries on the
			// other side of the first entry's talk time and prepends them.
			if (mChatHistoryDetailList.size() <= 0) {
				initData();
			} else {
				ConfHistoryDetail detail = mChatHistoryDetailList.get(0);
				if (detail != null) {
					List<ConfHistoryDetail> upMoreList = GroupDBOperate.getInstance(GroupCalllogActivity.this).getChatHistoryDetail(mChatHistory, PAGING_SEARCH_LIMIT, detail.getTalkTime(), false);
					if (upMoreList != null && !upMoreList.isEmpty()) {
						synchronized (mChatHistoryDetailList) {
							mChatHistoryDetailList.addAll(0, upMoreList);
						}
						updateUi();
					}
				}
			}
			break;
		}
		case HANDLER_UPDATE_PLAY_STATUS: {
			RecordPlayStatus status = (RecordPlayStatus) msg.obj;
			ConfHistoryDetail historyDetailByPath = getHistoryDetailByPath(status.path);
			Tracer.e(TAG, "语音记录播放状态 status: " + status.status + " path: " + status.path + " mClickHistoryDetail： " + mClickHistoryDetail + " curPlayView: " + mCurPlayView);
			if (mAdapter != null) {
				// 2: playback in progress
				if (status.status == 2) {
					mCurPlayDetail = historyDetailByPath;
					if (historyDetailByPath == mClickHistoryDetail) {
						startAnim(mCurPlayView);
					} else {
						if (mCurPlayView != null) {
							stopAnim((AnimationDrawable) mCurPlayView.getBackground());
						}
					}
				} else {
					if (mCurPlayDetail == mClickHistoryDetail) {
						if (mCurPlayView != null) {
							stopAnim((AnimationDrawable) mCurPlayView.getBackground());
						}
						mCurPlayDetail = null;
						mCurPlayView = null;
						mClickHistoryDetail = null;
					}
				}
			}
			break;
		}
		case HANDLER_LOAD_MORE_HISTORY: {
			loadMore();
			break;
		}
		case HANDLER_LOAD_MORE_FINISH: {
			// Appends the fetched page, and clears the load flag even when nothing was fetched.
			if (msg.obj != null) {
				List<ConfHistoryDetail> upMoreList = (List<ConfHistoryDetail>) msg.obj;
				mChatHistoryDetailList.addAll(upMoreList);
				updateUi();
			}
			mAdapter.setLoadMoreFlag(false);
			break;
		}
		case HANDLER_DEL_HISTORY_FINISH: {
			// Swaps in the list left after deletion, leaves choose mode and broadcasts
			// UpdateHistoryUi.
			List<ConfHistoryDetail> tempList = (List<ConfHistoryDetail>) msg.obj;
			synchronized (mChatHistoryDetailList) {
				mChatHistoryDetailList.clear();
				mChatHistoryDetailList.addAll(tempList);
			}
			dimissProgressDialog();
			mIsChooseMode = false;
			mChooseHistoryDetailList.clear();
			EventBus.getDefault().post(new UpdateHistoryUi());
			ConfHistoryDetail chatDetailsByTypeKey = GroupDBOperate.getInstance(getApplicationContext()).getChatDetailsByTypeKey(mChatHistory.getKey());
			// If the database still has entries for this history but fewer than a page are loaded,
			// loadMore tops the list up. For example, after deleting 12 of 15, 3 remain and the
			// next page is fetched. Otherwise the view is just refreshed.
			if (chatDetailsByTypeKey != null && mChatHistoryDetailList.size() < PAGING_SEARCH_LIMIT) {
				loadMore();
			}
			else{
				updateUi(); 
			}
			
			break;
		}
		default:
			break;
		}

	}

	public static void launchActivity(Context context, ChatHistory chatHistory) {

		Intent intent = new Intent(context, GroupCalllogActivity.class);
		// NEW_TASK lets callers start this screen from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(KEY_CHAT_HISTORY, chatHistory);
		context.startActivity(intent);
	}
}
