/*
 * Shows the group list of the signed-in user and lets the user enter group sessions from it.
 * onCreate subscribes to EventBus events and posts a delayed reload to EventHandler. The reload
 * copies GroupsHodler's groups into mAllChatGroupList and then mShowChatGroupList. updateUI then
 * rebuilds mEnteredGroups from ConferencesHolder and redraws TalkGroupAdapter. Row and button
 * clicks enter groups through ConferencesHolder. Conference results and member changes come back
 * as events and schedule another refresh.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.views.BadgeView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.Portrait;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GatewayGroupsActivity extends FullScreenActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = "GatewayGroupsActivity";

	private static final int HANDLER_SHOW_GROUP_LIST = 1;

	private static final int HANDLER_ENTER_GROUP_CALLBACK = 2;

	private ListView mGroupListView;

	private List<ChatGroup> mAllChatGroupList = new ArrayList<>();

	protected List<ChatGroup> mShowChatGroupList = new ArrayList<>();

	protected TalkGroupAdapter mTalkGroupAdapter;

	private EventHandler mHandler;

	protected TextView mNoGroupTv;

	protected RelativeLayout mContentLayout;

	/**
	 * Group ids of the currently entered conferences, rebuilt on each updateUI. The adapter reads
	 * it to pick each row's listen icon, and both click paths pass it to enterManyGroups.
	 */
	private List<Long> mEnteredGroups = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Each register is preceded by an unregister for the same event type, so calling onCreate
		// again does not add a second subscription for this object.
		EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
		EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
		EventBus.getDefault().unregister(this, CompanyMember.class);
		EventBus.getDefault().register(this, CompanyMember.class);

		// The handler is created on the main thread in onCreate, so the list reloads and all UI
		// updates it triggers run on that thread.
		mHandler = new EventHandler();

		initView();

		// The first load is posted with a 120 ms delay rather than run inline, so the list is
		// filled only after the content view has been set up.
		mHandler.sendEmptyMessageDelayed(HANDLER_SHOW_GROUP_LIST, 120);

	}

	protected void initView() {
		setContentView(R.layout.activity_gateway_groups);
		findViewById(R.id.ivBack).setOnClickListener(this);
		GlobalActionbarView titleBar = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
		titleBar.setTitle(getString(R.string.str_menu_group));

		mNoGroupTv = (TextView) findViewById(R.id.no_group_tv);

		mContentLayout = (RelativeLayout) findViewById(R.id.content_layout);

		mGroupListView = (ListView) findViewById(R.id.groupList);
		mTalkGroupAdapter = new TalkGroupAdapter();
		mGroupListView.setAdapter(mTalkGroupAdapter);
		mGroupListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mShowChatGroupList directly, because the adapter is backed by that
		// same list and getItem always returns null.
		ChatGroup curGroup = mShowChatGroupList.get(position);
		Tracer.d(TAG, "isSupportMutiGroups: " + ModelManager.isSupportGroupScan());
		if (!ModelManager.isSupportGroupScan()) {
			// Without group scanning, only one group can be entered at a time.
			ConferencesHolder.enterSingleGroup(curGroup.getGid());
		} else {
			long oldActiveGroupId = ConferencesHolder.getActivedConferenceID();
			Tracer.d(TAG, "支持多群组监听，开始进群，oldActiveGroupId： " + oldActiveGroupId + " curGroup.getGid(): " + curGroup.getGid());
			// A row tap passes false, while the listen button in the row passes true for the same
			// call.
			ConferencesHolder.getInstance(this).enterManyGroups(mEnteredGroups, curGroup.getGid(), false);
			// mEnteredGroups still reflects the last updateUI here. If the tapped group was
			// already entered but is not the active one, MediaOp switches the active group to it.
			if (mEnteredGroups.contains(curGroup.getGid()) && oldActiveGroupId != curGroup.getGid()) {
				MediaOp.enterActiveGroup(curGroup.getGid());
			}
		}

	}

	public void onEvent(CompanyMember companyMember) {
		// Every member event schedules a full reload. Several events in quick succession queue
		// several reloads, since sendEmptyMessageDelayed does not merge them.
		mHandler.sendEmptyMessageDelayed(HANDLER_SHOW_GROUP_LIST, 120);
	}

	public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
		Tracer.e(TAG, "enter group success.");
		// Only action 2 or 3 with result 0 refreshes the rows; all other operations are ignored.
		// The work is handed to mHandler so that updateUI runs on the main thread whichever thread
		// posted the event.
		if ((msg.action == 3
			 || msg.action == 2)
				&& msg.result == 0) {
			mHandler.obtainMessage(HANDLER_ENTER_GROUP_CALLBACK).sendToTarget();
		}
	}

	/**
	 * Reads mShowChatGroupList directly for its count and rows, and handles clicks on the chat,
	 * header and listen views inside each row.
	 */
	class TalkGroupAdapter extends BaseAdapter implements View.OnClickListener {

		class ViewHolder {
			Portrait groupHeader;

			TextView groupName;

			TextView groupNumber;

			ImageView groupChat;

			ImageView groupMember;

			ImageView listenGroup;

			ImageView iconPttActive;

			RelativeLayout rlListenGroups;

			BadgeView mUnreadView;
		}

		@Override
		public void onClick(View v) {
			ChatGroup chatGroup;
			Object tag = v.getTag();
			if (tag != null) {
				chatGroup = (ChatGroup) tag;
				Tracer.i(TAG, "goupid = " + chatGroup.getGid());
			}

			switch (v.getId()) {
				case R.id.iv_group_chat:
					ChatGroup chatGroup11 = (ChatGroup) v.getTag();
					if (chatGroup11 != null) {
						Tracer.i(TAG, "groupId = " + chatGroup11);
						ChatActivity.launchActivityForGroup(GatewayGroupsActivity.this, chatGroup11,
								1);
					}
					break;
				case R.id.groups_header:
					ChatGroup curGroup = (ChatGroup) v.getTag();
					// Tapping the group portrait opens the contacts screen for that group.
					ContactsActivity.launchActivity(GatewayGroupsActivity.this, curGroup);
					break;
				case R.id.rlListenGroups:
					ChatGroup curGroup1 = (ChatGroup) v.getTag();
					if (!ModelManager.isSupportGroupScan()) {
						ConferencesHolder.enterSingleGroup(curGroup1.getGid());
					} else {
						ConferencesHolder.getInstance(GatewayGroupsActivity.this).enterManyGroups(mEnteredGroups, curGroup1.getGid(), true);
					}
					break;
				default:
					break;
			}
		}

		@Override
		public int getCount() {
			// An empty show list yields zero rows. updateUI then swaps in the no-group text.
			return mShowChatGroupList == null ? 0 : mShowChatGroupList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder viewHolder;
			// When convertView is null, the row is inflated once and its child views are cached in
			// a ViewHolder stored as the view's tag. Recycled rows skip the findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(GatewayGroupsActivity.this).inflate(
						R.layout.adapter_gateway_group_list_item, null);

				viewHolder.groupHeader = (Portrait) view.findViewById(R.id.groups_header);
				viewHolder.groupName = (TextView) view.findViewById(R.id.groupName);
				viewHolder.groupNumber = (TextView) view.findViewById(R.id.groupNumber);
				viewHolder.groupChat = (ImageView) view.findViewById(R.id.iv_group_chat);
				viewHolder.groupMember = (ImageView) view.findViewById(R.id.groupMembers);
				viewHolder.listenGroup = (ImageView) view.findViewById(R.id.listenGroups);
				viewHolder.rlListenGroups = (RelativeLayout) view.findViewById(R.id.rlListenGroups);
				viewHolder.iconPttActive = (ImageView) view.findViewById(R.id.iconPttActive);
				viewHolder.mUnreadView = (BadgeView) view.findViewById(R.id.unread_counts);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}

			final ChatGroup chatGroup = mShowChatGroupList.get(position);
			// Tags and listeners are reassigned on every bind, not just at inflation, because a
			// recycled row may previously have shown another group.
			viewHolder.rlListenGroups.setTag(chatGroup);
			viewHolder.groupChat.setTag(chatGroup);
			viewHolder.groupHeader.setTag(chatGroup);

			boolean isEnterListenGroup = mEnteredGroups.contains(chatGroup.getGid());
			if ((mShowChatGroupList.size() - 1) >= position) {

				viewHolder.groupHeader.setBackgroundPath(mShowChatGroupList.get(position).getGroupAvatar(), "web", R.drawable.blue_groups_default_deader_pic);
				viewHolder.groupName.setText(mShowChatGroupList.get(position).getGroupName());

				List<CompanyMember> list = GroupsHodler.getGroupMemberActiveList(chatGroup.getGid());
				// The number of active members comes from GroupsHodler. A null list counts as 0.
				int memberNumber = list == null ? 0 : list.size();

				int groupNumber = chatGroup.getGroupMemNum();
				// A stored member count of 0 is shown as 1, so a group with no active members
				// reads "0/1".
				if (groupNumber == 0) {
					groupNumber = 1;
				}

				viewHolder.groupNumber.setText(memberNumber + "/" + groupNumber);

				viewHolder.groupHeader.setOnClickListener(this);
				viewHolder.rlListenGroups.setOnClickListener(this);
				viewHolder.groupChat.setOnClickListener(this);
				// The active conference row gets the pressed invite background, the selected icon
				// and the activated state. Other rows show the selected icon only if they appear
				// in mEnteredGroups.
				if (ConferencesHolder.getActivedConferenceID() == chatGroup.getGid()) {
					viewHolder.groupMember.setBackgroundResource(R.drawable.group_invite_btn_press);
					viewHolder.listenGroup.setImageResource(R.drawable.ic_gateway_selected);
					view.setActivated(true);
				} else {
					viewHolder.groupMember.setBackgroundResource(R.drawable.group_invite_btn_nomal);
					viewHolder.listenGroup.setImageResource(isEnterListenGroup ? R.drawable.ic_gateway_selected : R.drawable.ic_gateway_unselected);
					view.setActivated(false);
				}
			}
			return view;
		}
	}

	class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_SHOW_GROUP_LIST:
					// The cached list is cleared and refilled from GroupsHodler under its own
					// lock. The show list is then rebuilt and the UI refreshed in the same step.
					synchronized (mAllChatGroupList) {
						List<ChatGroup> groupsList = GroupsHodler.getGroupsList();
						mAllChatGroupList.clear();
						mAllChatGroupList.addAll(groupsList);
						updateShowList();
						updateUI();
					}
					break;
				case HANDLER_ENTER_GROUP_CALLBACK:
					updateUI();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Copies every cached group unchanged into mShowChatGroupList, replacing its contents while
	 * holding that list's lock.
	 */
	protected void updateShowList() {

		List<ChatGroup> groupsList = new ArrayList<>();
		groupsList.addAll(mAllChatGroupList);

		synchronized (mShowChatGroupList) {
			mShowChatGroupList.clear();

			mShowChatGroupList.addAll(groupsList);
		}
	}

	protected void updateUI() {

		// mEnteredGroups is refreshed before notifyDataSetChanged, so rows redraw with the current
		// entered state. A null conference list leaves it empty, and every non-active row then
		// shows the unselected icon.
		mEnteredGroups.clear();
		ArrayList<Conference> enteredConferenceList = ConferencesHolder.getEnteredConferenceList();
		if (enteredConferenceList != null) {

			for (Conference conference : enteredConferenceList) {
				mEnteredGroups.add(conference.groupId);
			}
		}
		mTalkGroupAdapter.notifyDataSetChanged();
		// With no groups, only the no-group text is shown and the list layout is hidden. Otherwise
		// the reverse.
		if (mShowChatGroupList == null || mShowChatGroupList.size() == 0) {
			mNoGroupTv.setVisibility(View.VISIBLE);
			mContentLayout.setVisibility(View.GONE);
		} else {
			mNoGroupTv.setVisibility(View.GONE);
			mContentLayout.setVisibility(View.VISIBLE);
		}
	}

	public static void launchActivity(Context context) {
		// Starts the screen without extras, because all of its data is loaded from GroupsHodler
		// and ConferencesHolder once it is created.
		Intent intent = new Intent();
		intent.setClass(context, GatewayGroupsActivity.class);
		context.startActivity(intent);
	}

}
