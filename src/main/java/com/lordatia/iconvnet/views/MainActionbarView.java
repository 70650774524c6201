/*
 * Shows the name of the active group conference in an action bar and offers a drop-down list of
 * all groups for switching. It also swaps one action icon to match the hosting fragment.
 * Inflation, attaching and EventBus events for company members, fence groups and conference
 * operations all post messages to one Handler, and handleMessage rebuilds the title and spinner
 * items from GroupsHodler and ConferencesHolder. Picking a spinner item enters the chosen group
 * through ConferencesHolder, either alongside the already entered groups when group scan is
 * supported or on its own. While the main-interface lock preference is set, touches never reach
 * the child views.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.fragment.CallFragment;
import com.lordatia.iconvnet.fragment.GroupFragment;
import com.lordatia.iconvnet.fragment.MessageFragment;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPMainInterfaceLock;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActionbarView extends LinearLayout implements View.OnClickListener, SpinerPopWindow.OnSpinnerItemListener {
	private static final String TAG = "MainActionbarView";

	private LinearLayout mLlGroupsBtn;

	private TextView mCurGroup;

	private ImageView mIvSearch;
	private ImageView mIvAction;
	private ImageView mIvMore;

	private BaseFragment mCurFragment;
	private SpinerPopWindow mSpinerPopWindow;

	/**
	 * Rebuilt by updateGroupSpinerData in comparator order, so an index into this list lines up
	 * with the position returned by getSelectedPos.
	 */
	private List<SpinnerItem> mSpinnerItems = new ArrayList<>();

	/**
	 * Both message codes lead to the same title and spinner refresh in EventHandler.
	 */
	private final static int HANDLER_INIT_DATA = 1;
	private final static int HANDLER_ENTER_GROUP_CALLBACK = 2;

	/**
	 * Created in init from the constructor, so it already exists when onFinishInflate posts to it.
	 */
	private EventHandler mHandler;
	/**
	 * Filled by initScreenSize on attach and again just before the spinner opens; used only to
	 * size the popup.
	 */
	private int screenWidth;
	private int screenHeight;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mLlGroupsBtn = (LinearLayout) findViewById(R.id.llGroupsBtn);
		mCurGroup = (TextView) findViewById(R.id.mCurGroup);

		mLlGroupsBtn.setOnClickListener(this);

		mIvSearch = (ImageView) findViewById(R.id.ivSearch);
		mIvAction = (ImageView) findViewById(R.id.ivAction);
		mIvMore = (ImageView) findViewById(R.id.ivMore);

		mIvSearch.setOnClickListener(this);
		mIvAction.setOnClickListener(this);
		mIvMore.setOnClickListener(this);
		mCurGroup.setOnClickListener(this);

		mIvSearch.setVisibility(View.GONE);

		// On this device type the title is set to 16 dp and every icon to 28 dp.
		if(CL310ReceiverManager.isCL310APhone()) {
			int titleTextSize = 16; // dp
			setTitleSize(titleTextSize);

			int iconSize = 28; // dp
			setIconSize(iconSize);
		}

		// The first group refresh runs 100 ms after inflation, not synchronously.
		mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 100);
	}

	private void setTitleSize(int textSize) {
		if(mCurGroup != null) {
			mCurGroup.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		}
	}

	private void setIconSize(int iconSize) {
		int sizeIcon = StringUtil.dip2Px(getContext(), iconSize);
		// One LayoutParams instance is assigned to all three icons, so each gets the same square
		// size and a 5 dp top margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeIcon, sizeIcon);
		params.topMargin = StringUtil.dip2Px(getContext(), 5);
		LayoutParams layoutParamsSearch = params;
		LayoutParams layoutParamsAdd = params;
		LayoutParams layoutParamsMore = params;

		mIvSearch.setLayoutParams(layoutParamsSearch);
		mIvAction.setLayoutParams(layoutParamsAdd);
		mIvMore.setLayoutParams(layoutParamsMore);
	}

	public MainActionbarView(Context context) {
		this(context, null);
	}

	public MainActionbarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainActionbarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	private void init(Context context) {
		mSpinerPopWindow = new SpinerPopWindow(context, this);
		mHandler = new EventHandler();
	}

	private void initScreenSize() {
		int[] screenSize = Utils.getScreenSize();
		// Falls back to the GlobalDefine device size when getScreenSize does not return exactly
		// two entries.
		if (screenSize.length == 2) {
			screenWidth = screenSize[0];
			screenHeight = screenSize[1];
		} else {
			screenWidth = GlobalDefine.mDeviceWidth;
			screenHeight = GlobalDefine.mDeviceHeight;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Each event type is unregistered before it is registered, so attaching again does not add
		// a second subscription for that type.
		EventBus.getDefault().unregister(this, CompanyMember.class);
		EventBus.getDefault().register(this, CompanyMember.class);

		EventBus.getDefault().unregister(this, FenceGroupBean.class);
		EventBus.getDefault().register(this, FenceGroupBean.class);

		EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
		EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);

		// Drops any refresh still pending, for example the one from onFinishInflate, so attaching
		// queues a single refresh.
		mHandler.removeMessages(HANDLER_INIT_DATA);
		mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 100);

		initScreenSize();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		EventBus.getDefault().unregister(this, CompanyMember.class);
		EventBus.getDefault().unregister(this, FenceGroupBean.class);
		EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true keeps the child views from receiving the touch while the lock preference
		// is set.
		if (SPMainInterfaceLock.load()) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void fragmentChanged(BaseFragment curFragment) {
		// Stored for onClick, which picks the launch action type from this fragment's class.
		mCurFragment = curFragment;
		if (curFragment instanceof MessageFragment) {
			mIvAction.setVisibility(VISIBLE);
			mIvAction.setImageResource(R.drawable.ic_main_message_selector);
		} else if (curFragment instanceof GroupFragment) {
			mIvAction.setVisibility(VISIBLE);
			mIvAction.setImageResource(R.drawable.ic_main_temp_call_selector);
		} else if (curFragment instanceof CallFragment) {
			mIvSearch.setVisibility(GONE);
			// The call fragment shows the video-call icon only when the model supports video
			// calls; otherwise the action icon is hidden.
			if(ModelManager.isSupportVideoCall()) {
				mIvAction.setVisibility(VISIBLE);
				mIvAction.setImageResource(R.drawable.ic_main_video_call_selector);
			} else {
				mIvAction.setVisibility(GONE);
			}
		} else {
			mIvAction.setVisibility(GONE);
			mIvSearch.setVisibility(GONE);
		}
	}

	private void updateGroupUi() {
		updateCurGroup();
		updateGroupSpinerData();
	}

	/**
	 * 更新当前群组名称
	 */
	private void updateCurGroup() {
		// A gid of 0 skips the group lookup, so the title falls through to the all-call or
		// not-entered text.
		long gid = ConferencesHolder.getActivedConferenceID();
		ChatGroup curGroup = null;
		if (gid != 0) {
			curGroup = GroupsHodler.getGroup(gid);
		}
		if (curGroup != null) {
			mCurGroup.setText(curGroup.getGroupName());
		} else {
			// ALL_CALL_GID is the id used for an all-call
			if (gid == GroupsHodler.ALL_CALL_GID) {
				mCurGroup.setText(getContext().getString(R.string.str_all_call));
			} else {
				mCurGroup.setText(getContext().getString(R.string.not_enter_group));
			}
			Tracer.i(TAG, "curGroup is null,gid: " + gid);
		}

	}

	/**
	 * 更新弹出spiner数据
	 */
	private void updateGroupSpinerData() {
		// Cleared first so repeated refreshes do not pile up duplicates; each item stores its gid
		// as a string, which onSpinnerChanged converts back to a long.
		mSpinnerItems.clear();
		List<ChatGroup> mChatGroupList = GroupsHodler.getGroupsList();
		if (mChatGroupList != null && mChatGroupList.size() > 0) {
			// Sorts the holder's list in place with the same comparator that getSelectedPos uses,
			// keeping positions consistent.
			Collections.sort(mChatGroupList, GroupsHodler.mChatGroupComparator);
			for (ChatGroup curChatGroup : mChatGroupList) {
				SpinnerItem spinnerItem = new SpinnerItem(curChatGroup.getGid() + "", curChatGroup.getGroupName());
				mSpinnerItems.add(spinnerItem);
			}
		}
		// Pushes data only to an open popup; a closed popup receives it when showGroupsSpiner
		// opens it.
		if (mSpinerPopWindow.isShowing()) {
			mSpinerPopWindow.setData(mSpinnerItems, getSelectedPos());
		}
	}

	/**
	 * 弹出选择spiner
	 */
	private void showGroupsSpiner() {
		// A second tap while the popup is open does nothing.
		if (mSpinerPopWindow.isShowing()) {
			return;
		}
		initScreenSize();

		updateGroupSpinerData();
		mSpinerPopWindow.setData(mSpinnerItems, getSelectedPos());
		mSpinerPopWindow.setWidth(screenWidth / 2);

		// Worked example: 10 items of 80 px give 800; with a screen height of 1280, half is 640
		// and 800 >= 640, so the height is capped at 640. With 5 items (400 px) the popup wraps
		// its content instead.
		int totalSize = mSpinnerItems.size() * mSpinerPopWindow.getItemHeight();
		Tracer.i(TAG, "screenWidth: " + screenWidth + " screenHeight: " + screenHeight + " totalSize: " + totalSize);
		if (totalSize >= screenHeight / 2) {
			mSpinerPopWindow.setHeight(screenHeight / 2);
		} else {
			mSpinerPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
		}

		mSpinerPopWindow.showAsDropDown(mCurGroup);
	}

	private int getSelectedPos() {
		List<ChatGroup> mChatGroupList = GroupsHodler.getGroupsList();
		Collections.sort(mChatGroupList, GroupsHodler.mChatGroupComparator);
		long mSelectGid = ConferencesHolder.getActivedConferenceID();
		ChatGroup mSelectGroup = GroupsHodler.getGroup(mSelectGid);
		// Gives -1 when the active gid matches no group, and also when that group is not in the
		// list.
		return mSelectGroup != null ? mChatGroupList.indexOf(mSelectGroup) : -1;
	}

	public void onEvent(CompanyMember mCompanyMembers) {
		// Every event posts its own message 120 ms later; earlier pending refreshes are not
		// removed.
		mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
	}

	public void onEvent(FenceGroupBean mFenceGroupBean) {
		mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
	}

	public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
		Tracer.e(TAG, "enter group success.");
		// Only action codes 2 and 3 with result 0 trigger a refresh, and it is posted without
		// delay.
		if ((msg.action == 3 || msg.action == 2) && msg.result == 0) {
			Message msgCallback = mHandler.obtainMessage(HANDLER_ENTER_GROUP_CALLBACK);
			msgCallback.sendToTarget();
		}
	}

	public void showGroupSpinner() {
		showGroupsSpiner();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Tapping the title text or its container both open the group spinner.
			case R.id.mCurGroup :
			case R.id.llGroupsBtn : {
				showGroupsSpiner();
				break;
			}
			case R.id.ivAction : {
				// Each supported fragment launches GroupMembersActivity with 0 and its own action
				// type; any other fragment ignores the tap.
				if (mCurFragment instanceof GroupFragment) {
					GroupMembersActivity.launchActivity(getContext(), 0, GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
				} else if (mCurFragment instanceof MessageFragment) {
					GroupMembersActivity.launchActivity(getContext(), 0, GroupMembersActivity.ACTION_TYPE.ACTION_MESSAGE);
				} else if (mCurFragment instanceof CallFragment) {
					GroupMembersActivity.launchActivity(getContext(), 0, GroupMembersActivity.ACTION_TYPE.ACTION_CONTACT);
				}
				break;
			}
		}
	}

	@Override
	public void onSpinnerChanged(SpinnerItem spinnerItem) {
		// 选中了某个群组
		long selectedGid = Utils.string2Long(spinnerItem.id);
		Tracer.i(TAG,"选中的群组gid,"+selectedGid);
		if (ModelManager.isSupportGroupScan()) {
			// With group scan, the gids of all currently entered conferences are passed to
			// enterManyGroups together with the selected gid and false.
			List<Long> gidsFromLastScanResult = new ArrayList<>();
			ArrayList<Conference> curEnteredConferenceList = ConferencesHolder.getEnteredConferenceList();
			if (curEnteredConferenceList != null) {
				for (Conference curConference : curEnteredConferenceList) {
					gidsFromLastScanResult.add(curConference.groupId);
				}
			}

			ConferencesHolder.getInstance(getContext()).enterManyGroups(gidsFromLastScanResult, selectedGid,false);

			// If the selected group was already among the entered ones, MediaOp makes it the
			// active group as well.
			if(gidsFromLastScanResult.contains(selectedGid)) {
				MediaOp.enterActiveGroup(selectedGid);
			}
		} else {
			// Without group scan, only the selected group is entered.
			ConferencesHolder.enterSingleGroup(selectedGid);
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the view, so the updates it triggers run
	 * there; both message codes refresh the title and the spinner data.
	 */
	class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_INIT_DATA : {
					updateGroupUi();
					break;
				}
				case HANDLER_ENTER_GROUP_CALLBACK : {
					updateGroupUi();
					break;
				}
			}
		}
	}
}
