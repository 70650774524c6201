/*
 * Lets the user pick company members to add to a running temporary group call. launchActivity
 * passes the group id and the current call members; loadData takes every member from GroupsHodler,
 * drops those already in the call and the local user, sorts the rest, and searchFilter narrows
 * that list by keyword into the list the adapter shows. Row taps toggle members in
 * mChooseMemberList, capped so that chosen plus existing members stay within 50. The finish button
 * places a CALL_TYPE_TEMP_GROUP_ADD_MEMBER call with the local number first. Reloads, searches and
 * self-closing all run as EventHandler messages, so bursts of member updates and keystrokes are
 * collapsed by removing pending messages before posting again.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationStatus;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AddUsersToTempActivity extends FullScreenActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, BaseSearchView.ISearchCallback {
	private static final String TAG = "AddUsersToTempActivity";

	/**
	 * initIntent and launchActivity share these two constants, so the extra keys always match
	 * between writer and reader.
	 */
	private static final String KEY_GROUPID = "gorupId";
	private static final String KEY_MEMBERLIST = "memberList";
	private static final int HANDLER_INIT_DATA = 1;
	private static final int HANDLER_SEARCH = 2;
	private static final int HANDLER_FINISH_SELF = 3;
	private ListView mLvGourpMembers;
	private MembersAdapter mMembersAdapter;
	private AddUsersToTempActivity.EventHandler mHandler;
	/**
	 * initIntent overwrites this value; when the extra is absent, getLongExtra yields 0, not -1.
	 */
	private long mGroupId = -1;
	/**
	 * Members already in the call, taken from the intent. loadData and onItemClick dereference it,
	 * so the extra must be present.
	 */
	private List<CompanyMember> mTempMemberInfoList;
	/**
	 * Candidates after excluding current call members and the local user, kept sorted. loadData
	 * locks on this list while rebuilding it.
	 */
	private List<CompanyMember> mActMemberInfoList = new ArrayList<CompanyMember>();
	/**
	 * The subset of mActMemberInfoList that matches mKeyword; it is the adapter's only data
	 * source.
	 */
	private List<CompanyMember> mMemberInfoShowList = new ArrayList<CompanyMember>();
	private List<CompanyMember> mChooseMemberList = new ArrayList<CompanyMember>();//选中待添加到临时组的成员列表
	private String mKeyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns the screen on and shows this window over the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_choose_member_add_group);
		EventBus.getDefault().unregister(this, CompanyMember.class);
		EventBus.getDefault().unregister(this, OnlineStatusBean.class);
		EventBus.getDefault().unregister(this, ConversationStatus.class);
		EventBus.getDefault().register(this, OnlineStatusBean.class);
		EventBus.getDefault().register(this, CompanyMember.class);
		EventBus.getDefault().register(this, ConversationStatus.class);
		// The handler must exist before initView, because initView posts HANDLER_INIT_DATA to it.
		mHandler = new EventHandler();
		initIntent();
		initView();
	}

	private void initIntent() {
		mGroupId = getIntent().getLongExtra(KEY_GROUPID, 0);
		mTempMemberInfoList = (List<CompanyMember>) getIntent().getSerializableExtra(KEY_MEMBERLIST);
	}

	private void initView() {
		findViewById(R.id.ivBack).setOnClickListener(this);
		findViewById(R.id.ivExitSearcMode).setOnClickListener(this);
		mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
		mMainSearchView = (BaseSearchView) findViewById(R.id.viewSearch);
		mMainSearchView.setSearchCallback(this);
		mGlobalActionbarView.setTitle(getString(R.string.str_group_choose_add));
		ImageView ivSearch = (ImageView) findViewById(R.id.ivSearch);
		ivSearch.setVisibility(View.VISIBLE);
		ivSearch.setOnClickListener(this);
		ImageView ivFinish = (ImageView) findViewById(R.id.ivFinish);
		ivFinish.setVisibility(View.VISIBLE);
		ivFinish.setOnClickListener(this);

		if (ModelManager.isP177Phone()) {
			findViewById(R.id.ivSearch).setVisibility(View.GONE);
			findViewById(R.id.ivBack).setNextFocusDownId(R.id.ivFinish);
			ivFinish.setNextFocusUpId(R.id.ivBack);
		}
		// 联系人
		mLvGourpMembers = (ListView) findViewById(R.id.lv_members);
		mMembersAdapter = new MembersAdapter();
		mLvGourpMembers.setAdapter(mMembersAdapter);
		mMembersAdapter.notifyDataSetChanged();
		mLvGourpMembers.setOnItemClickListener(this);
		// The first load is deferred by 200 ms through the handler instead of being run inline.
		mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 200);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this, CompanyMember.class);
		EventBus.getDefault().unregister(this, OnlineStatusBean.class);
		EventBus.getDefault().unregister(this, ConversationStatus.class);
	}

	/**
	 * Closing is posted to the handler, not done inline, so finish runs from the handler's message
	 * queue.
	 */
	public void onEvent(ConversationStatus conversationStatus) {
		if (conversationStatus != null) {
			int status = conversationStatus.callStatus;
			if (status == 4 || status == 5) {
				// 临时群呼已结束，关闭添加成员界面。
				Tracer.i(TAG, "临时群呼已结束，关闭添加成员界面。");
				mHandler.sendEmptyMessage(HANDLER_FINISH_SELF);
			}
		}
	}

	/**
	 * The event payload is ignored. Each event cancels any pending reload and reschedules it 50 ms
	 * later, so three updates arriving within 50 ms cause a single loadData.
	 */
	public void onEvent(CompanyMember mCompanyMember) {
		mHandler.removeMessages(HANDLER_INIT_DATA);
		mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 50);
	}

	/**
	 * A disconnect schedules a close after 500 ms, and a later event while connected cancels it. A
	 * drop and reconnect within 500 ms therefore keep the screen open.
	 */
	public void onEvent(OnlineStatusBean onlineStatusBean) {
		if (onlineStatusBean != null) {
			if (JNIMediaManager.mIsSocketConnected){
				mHandler.removeMessages(HANDLER_FINISH_SELF);
			} else {
				Tracer.i(TAG, "本机已离线，关闭临时群呼增加成员的选择界面。");
				mHandler.sendEmptyMessageDelayed(HANDLER_FINISH_SELF, 500);
			}
		}
	}

	private void loadData() {
		List<CompanyMember> memberInfoList = GroupsHodler.getAllMembers();
		synchronized (mActMemberInfoList) {
			mActMemberInfoList.clear();
			mActMemberInfoList.addAll(memberInfoList);

			Iterator<CompanyMember> iter = mActMemberInfoList.iterator();
			while (iter.hasNext()) {
				CompanyMember member = iter.next();
				// List.contains compares with CompanyMember.equals, so exclusion depends on how
				// that method defines a match.
				boolean flag = mTempMemberInfoList.contains(member);
				if (flag) {
					iter.remove();
				}
			}

			//将本人信息从被叫当中删除。
			CompanyMember me=new CompanyMember();
			me.setUid(SipLoginAccountInfo.getUinNum());
			if(mActMemberInfoList.contains(me)){
				mActMemberInfoList.remove(me);
			}

			// Sorting happens before filtering, so the shown list keeps the comparator's order.
			Collections.sort(mActMemberInfoList, GroupsHodler.getComparator());
			searchFilter();
			mMembersAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The call is refused with a toast when the media socket is down, and also when nothing is
	 * chosen.
	 */
	private void addTempCompany() {
		if (!JNIMediaManager.mIsSocketConnected) {
			ToastUtils.getInstance(this).showToast(getString(R.string.str_network_disconnected));
			return;
		}

		if (mChooseMemberList.size() > 0) {
			// This check only warns; the call still goes ahead when offline members are chosen.
			checkHasOfflinMember(mChooseMemberList);
			int nCount = 1 + mChooseMemberList.size();
			List<Integer> callTypeList = new ArrayList<Integer>();
			StringBuilder stringBuilder = new StringBuilder();
			List<Long> callNumbers=new ArrayList<Long>();
			for (CompanyMember m : mChooseMemberList) {
				callTypeList.add((int) m.getUid());
				stringBuilder.append(m.getUid() + ";");
				callNumbers.add(m.getUid());
			}
			// Slot 0 holds the local uin and slots 1 onward hold the chosen uids in selection
			// order. For example, 3 chosen members give nCount 4 and phones = {own uin, uid1,
			// uid2, uid3}.
			String[] phones = new String[nCount];
			phones[0] = SipLoginAccountInfo.getUin();
			for (int i = 1; i < nCount; i++) {
				phones[i] = mChooseMemberList.get(i - 1).getUid()+"";
			}
			int callType=Conversation.CALL_TYPE_TEMP_GROUP_ADD_MEMBER;
			ConversationsHolder.makeCall(this, callType, phones);
			// The screen closes right after the call request is handed to ConversationsHolder.
			finish();
		} else {
			ToastUtils.getInstance(this).showToast(getString(R.string.str_group_choose_del));
		}
	}

	/**
	 * Shows at most one toast, on the first member whose status is 0, then stops scanning.
	 */
	private void checkHasOfflinMember(List<CompanyMember> members){
		for(CompanyMember member:members){
			if(member.getStatus()==0){
				ToastUtils.getInstance(this).showToast(getString(R.string.str_group_can_not_call_offline_member));
				break;
			}
		}
	}

	/**
	 * An empty keyword copies every candidate. Otherwise a member matches on a substring of its
	 * uid, a substring of its phone, or a case-insensitive match on its name; for example, "12"
	 * matches uid 1203. The adapter is not notified here, so callers must call
	 * notifyDataSetChanged.
	 */
	private void searchFilter() {
		String keyword = mKeyword;
		if (StringUtil.emptyString(keyword)) {
			mMemberInfoShowList.clear();
			mMemberInfoShowList.addAll(mActMemberInfoList);
			return;
		}
		Iterator<CompanyMember> iterator = mActMemberInfoList.iterator();
		mMemberInfoShowList.clear();
		while (iterator.hasNext()) {
			CompanyMember m = iterator.next();
			String uinText = String.valueOf(m.getUid());
			String cornet = m.getPhone();
			// A null phone or name is replaced with "" so that contains does not throw.
			if (cornet == null) {
				cornet = "";
			}
			String displayName = m.getUserName();
			if (displayName == null) {
				displayName = "";
			}
			if (uinText.contains(keyword) || cornet.contains(keyword) || StringUtil.containStringIgnoreCase(displayName, keyword)) {
				mMemberInfoShowList.add(m);
			}
		}
	}

	@Override
	public void searchModeChanged(boolean enableSearchMode) {

	}

	@Override
	public void onBackPressed() {
		// Back leaves search mode first; only a second back closes the screen.
		if (mMainSearchView.isSearchMode()) {
			exitSearchMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivFinish:
				addTempCompany();
				break;
			case R.id.ivBack:
			case R.id.ivExitSearcMode:
				onBackPressed();
				break;
			case R.id.ivSearch:
				enterSearchMode();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = view.getTag();
		if (obj instanceof MembersAdapter.ViewHolder) {
			MembersAdapter.ViewHolder viewHolder = (MembersAdapter.ViewHolder) obj;
			CompanyMember member = mMembersAdapter.getItem(position);
			if (viewHolder.ivCheckbox.isActivated()) {
				viewHolder.ivCheckbox.setActivated(false);
				if (mChooseMemberList.contains(member)) {
					mChooseMemberList.remove(member);
				}
			} else {
				viewHolder.ivCheckbox.setActivated(true);
				// 已选中成员+临时组已有成员数量，最多50个。
				if ((mChooseMemberList.size() + mTempMemberInfoList.size()) >= 50) {
					ToastUtils.getInstance(this).showToast(getString(R.string.map_choose_count_most, 50));
					// The checkbox was already activated above, and this refresh reverts it,
					// because getView derives the activation from mChooseMemberList.
					mMembersAdapter.notifyDataSetChanged();
					return;
				}
				if (!mChooseMemberList.contains(member)) {
					mChooseMemberList.add(member);
				}
			}
			mMembersAdapter.notifyDataSetChanged();

			// The summary is cleared when the selection is empty, so the action bar shows only the
			// title.
			String summary = mChooseMemberList.size() > 0 ? getString(R.string.select_item_count, mChooseMemberList.size()) : "";
			mGlobalActionbarView.setSummary(summary);

			// On PM1 phones the title shrinks while a summary is visible so that both fit.
			if (GlobalReceiverManager.isPM1Phone()) {
				if (mChooseMemberList.size() > 0) {
					mGlobalActionbarView.setTitleSizeSp(12);
					mGlobalActionbarView.setSummarySizeSp(10);
				} else {
					mGlobalActionbarView.setTitleSizeSp(16);
				}
			}
		}
	}

	@Override
	public void searchChanged(String keyword) {
		// The keyword is stored at once, but filtering is debounced: each change cancels the
		// pending search and reschedules it 100 ms later.
		mKeyword = keyword;
		mHandler.removeMessages(HANDLER_SEARCH);
		mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 100);
	}

	/**
	 * Adapter over mMemberInfoShowList. Positions index directly into that list, and getItemId
	 * always returns 0.
	 */
	class MembersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMemberInfoShowList == null ? 0 : mMemberInfoShowList.size();
		}

		@Override
		public CompanyMember getItem(int position) {
			return mMemberInfoShowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View result = convertView;
			// When the position is past the end of the list, the method returns null without
			// inflating a row.
			if (mMemberInfoShowList == null || mMemberInfoShowList.size() <= position) {
				return null;
			}

			MembersAdapter.ViewHolder viewHolder;
			// A new row is inflated only when there is no recycled view; a recycled view reuses
			// the ViewHolder stored in its tag.
			if (result == null) {
				viewHolder = new MembersAdapter.ViewHolder();
				result = LayoutInflater.from(AddUsersToTempActivity.this).inflate(R.layout.adapter_group_members_list, null);
				viewHolder.person_item = (LinearLayout) result.findViewById(R.id.ll_item);
				viewHolder.person_header = (ImageView) result.findViewById(R.id.header_pic);
				viewHolder.person_name = (TextView) result.findViewById(R.id.person_name);
				viewHolder.phone_icon = (ImageView) result.findViewById(R.id.phone_icon);
				viewHolder.person_phone = (TextView) result.findViewById(R.id.person_phone);
				viewHolder.ivCheckbox = (LinearLayout) result.findViewById(R.id.ivCheckbox);
				viewHolder.person_checkbox = (ImageView) result.findViewById(R.id.iv_checkbox);
				viewHolder.ivCheckbox.setVisibility(View.VISIBLE);
				result.setTag(viewHolder);
			} else {
				viewHolder = (MembersAdapter.ViewHolder) result.getTag();
			}

			if (GlobalReceiverManager.isPM1Phone()) {
				viewHolder.person_item.getLayoutParams().height = StringUtil.dip2Px(AddUsersToTempActivity.this, 70);
				viewHolder.person_header.getLayoutParams().height = StringUtil.dip2Px(AddUsersToTempActivity.this, 60);
				viewHolder.person_header.getLayoutParams().width = StringUtil.dip2Px(AddUsersToTempActivity.this, 60);
				// These text sizes are raw pixels (COMPLEX_UNIT_PX), not scaled units.
				viewHolder.person_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				viewHolder.person_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				viewHolder.person_checkbox.getLayoutParams().height = StringUtil.dip2Px(AddUsersToTempActivity.this, 36);
				viewHolder.person_checkbox.getLayoutParams().width = StringUtil.dip2Px(AddUsersToTempActivity.this, 36);
			}
			CompanyMember gm = mMemberInfoShowList.get(position);
			String imgUri = gm.getUserAvatar();

			int status = gm.getStatus();
			Tools.glideMemberBackground(viewHolder.person_header, imgUri, status);
			viewHolder.person_name.setText(gm.getUserName());
			viewHolder.person_phone.setText(gm.getPhone());

			// Activation is recomputed on every bind, so recycled rows show the correct selection
			// and a rejected toggle is undone.
			boolean isSame = mChooseMemberList.contains(gm);//是否已选中待添加到临时组
			viewHolder.ivCheckbox.setActivated(isSame);
			status = gm.getStatus();
			return result;
		}

		class ViewHolder {
			LinearLayout person_item;
			ImageView person_header;
			TextView person_name;
			ImageView phone_icon;
			TextView person_phone;
			LinearLayout ivCheckbox;
			ImageView person_checkbox;
		}
	}

	/**
	 * memberInfoList is cast to Serializable for the intent, so the caller must pass a
	 * serializable List implementation such as ArrayList; otherwise the cast throws
	 * ClassCastException.
	 */
	public static void launchActivity(Context context, long groupId, List<CompanyMember> memberInfoList) {
		Intent intent = new Intent();
		intent.setClass(context, AddUsersToTempActivity.class);
		intent.putExtra(KEY_GROUPID, groupId);
		intent.putExtra(KEY_MEMBERLIST, (Serializable) memberInfoList);
		context.startActivity(intent);
	}

	/**
	 * The handler is created in onCreate without an explicit Looper, so these messages run on the
	 * thread that created it.
	 */
	class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_INIT_DATA://加载数据到界面（使用mActMemberInfoList）
					loadData();
					break;
				case HANDLER_SEARCH://搜索联系人以后要刷新界面（使用mMemberInfoShowList）
					searchFilter();
					mMembersAdapter.notifyDataSetChanged();
					break;
				case HANDLER_FINISH_SELF: //结束当前界面。
					finish();
					break;
			}
		}
	}
}
