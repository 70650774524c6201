/*
 * Builds a popup menu of actions for one chat group, shows it near the touched row, and carries
 * out the chosen action. showGroupActionSpinner snapshots the ids of entered conferences, stores
 * the group, and rebuilds the item list from feature flags and the stored top-group list. It then
 * relabels the listen item and works out the vertical position. The popup calls back
 * onSpinnerChanged, which turns the item id back into an action and reads the group and snapshot
 * stored for that show.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.GroupCalllogActivity;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.activity.MapActivity;
import com.lordatia.iconvnet.activity.NearestCallLogActivity;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class GroupActionSpinner implements SpinerPopWindow.OnSpinnerItemListener{

	private static final String TAG = "GroupActionSpinner";
	
	   /**
	    * Filled once from Utils.getScreenSize. The fields stay 0 if that lookup fails, which gives
	    * the popup zero width.
	    */
	   private int screenWidth;
	   private int screenHeight;
	   
	   //群组点击弹出item数据源
	   
	   private SpinnerItem sendMsgItem;  //发送文本消息
	   private SpinnerItem showRecordItem; //显示记录
	   private SpinnerItem editGroupItem;  //编辑群组
	   private SpinnerItem toTopItem;      // 置顶处理
	   private SpinnerItem listenGroupItem;// 是否需要监听这个群
	   private SpinnerItem activeGroupItem; //把群置为活跃群
	   private SpinnerItem goMapItem;
	   private SpinnerItem groupLocationItem;
	   private SpinnerItem deleteGroupItem;

	   private ChatGroup mChatGroup;
	   
	   /**
	    * Ids of the groups already entered at the moment the popup opened. It is passed to
	    * enterManyGroups and checked before switching the active group.
	    */
	   private final List<Long> mEnteredGids = new ArrayList<>();
	   private final List<SpinnerItem> mSpinnerItems = new ArrayList<>();

	   private final SpinerPopWindow mSpinerPopWindow;

	   private final Context mContext;
	   
	   /**
	    * Each constant's name is used as an item id and parsed back with valueOf, so ids must
	    * always be built from these names.
	    */
	   private enum GROUP_ACTION_TYPE{
	   	 ITEM_SEND_MESSAGE,
	   	 ITEM_GO_MAP,
	     ITEM_SHOW_RECORD,
	     ITEM_LISTEN_GROUP,
	     ITEM_ACTIVE_GROUP,
	     ITEM_TO_TOP,
	     ITEM_EDIT_GROUP,
	   	 ITEM_DELETE_GROUP;
	   }
	
	public GroupActionSpinner(Context context) {
		mContext = context;
		mSpinerPopWindow = new SpinerPopWindow(context, this);
		initScreenSize();
	}
	
	/**
	 * Items appear in the order they are added here. mChatGroup must already be set because its
	 * gid is read. The pin item's label records whether the group is pinned, and onSpinnerChanged
	 * depends on that.
	 */
	private void initSpinnerItem(){
		mSpinnerItems.clear();
		
		if(ModelManager.canShowMessage()){
			sendMsgItem = addItem(GROUP_ACTION_TYPE.ITEM_SEND_MESSAGE.toString(),mContext.getString(R.string.spiner_action_send_message));
		}
		 showRecordItem = addItem(GROUP_ACTION_TYPE.ITEM_SHOW_RECORD.toString(),mContext.getString(R.string.spiner_action_show_record));

		// The location item uses the ITEM_GO_MAP id and is left out for the ALL_CALL_GID group.
		if(FunctionSetManager.canViewLocation() && mChatGroup.getGid() != GroupsHodler.ALL_CALL_GID){ // 挂单群不发定位
			groupLocationItem = addItem(GROUP_ACTION_TYPE.ITEM_GO_MAP.toString(),mContext.getString(R.string.str_work_location));
		}
		if(ModelManager.isSupportGroupScan()){
			List<Long> force_listenlist = GroupsHodler.getForceListenList();
			// The listen item is omitted only when the group is the ALL_CALL_GID group and is also
			// on the force-listen list.
			if(force_listenlist != null&& force_listenlist.contains(mChatGroup.getGid()) && mChatGroup.getGid() == GroupsHodler.ALL_CALL_GID){
				
			}else{
				listenGroupItem = addItem(GROUP_ACTION_TYPE.ITEM_LISTEN_GROUP.toString(),mContext.getString(R.string.spiner_action_listen_group));
			}
		}
		activeGroupItem = addItem(GROUP_ACTION_TYPE.ITEM_ACTIVE_GROUP.toString(),mContext.getString(R.string.spiner_action_active_group));
		
		List<Long> topGroupList = SPGroup.loadGroupToTopList();
		
		if(topGroupList.contains(mChatGroup.getGid()))
		{
			 	toTopItem = addItem(GROUP_ACTION_TYPE.ITEM_TO_TOP.toString(),mContext.getString(R.string.spiner_action_cancel_top));
		}
		else
		{
			  toTopItem = addItem(GROUP_ACTION_TYPE.ITEM_TO_TOP.toString(),mContext.getString(R.string.spiner_action_to_top));
		}
	}
    private void initEnterGroups(){
		List<Conference> conferenceList = ConferencesHolder.getEnteredConferenceList();
		mEnteredGids.clear();
		if(conferenceList != null && conferenceList.size() > 0){
			for(Conference conference : conferenceList){
				mEnteredGids.add(conference.groupId);
			}
		}
	}
    
    private SpinnerItem addItem(String id, String content) {
        SpinnerItem item = new SpinnerItem(id, content);
        mSpinnerItems.add(item);
        return item;
    }
	
    private void initScreenSize()
    {
    	// Only fetches the size while either dimension is still 0. The result must be exactly
    	// [width, height].
    	if(screenWidth == 0 || screenHeight == 0)
    	{
    		int sizes[] = Utils.getScreenSize();
         if(sizes != null && sizes.length == 2)
         {
        	 screenWidth = sizes[0];
        	 screenHeight = sizes[1];
         }
    	}
    }
    
    /**
     * Labels the listen item "cancel listen" if any entered conference has this group's gid,
     * otherwise "listen".
     */
    private void updateItemContent(ChatGroup chatGroup)
    {
		if(listenGroupItem != null){
			List<Conference> conferenceList = ConferencesHolder.getEnteredConferenceList();
			if(conferenceList != null && conferenceList.size() > 0){
				boolean alreadyListen = false;
				for(Conference conference : conferenceList){
					if(conference.groupId == chatGroup.getGid()){
						alreadyListen = true;
						break;
					}
				}
				if(alreadyListen){
					listenGroupItem.content =mContext.getString(R.string.spiner_action_cancel_listen);
				}else{
					listenGroupItem.content =  mContext.getString(R.string.spiner_action_listen_group);
				}
			}else{
				listenGroupItem.content = mContext.getString(R.string.spiner_action_listen_group);
			}
		}
	}
    
    public void showGroupActionSpinner(boolean isSearch, View v,ChatGroup chatGroup,int listViewHeight,int locY)
	{
		// An already visible popup is left as it is, so a second tap does not rebuild it.
		if(mSpinerPopWindow.isShowing())
		{
			return;
		}
		// Takes the entered-group snapshot and sets mChatGroup before building items, which reads
		// it.
		initEnterGroups();
		this.mChatGroup = chatGroup;
		initSpinnerItem();
		//设置已有群的item内容
		updateItemContent(chatGroup);
		
		initScreenSize();
		
		mSpinerPopWindow.setData(mSpinnerItems, -1);
		// The popup is half the screen width.
		mSpinerPopWindow.setWidth(screenWidth/2);
		
		int pttHeight = (int) mContext.getResources().getDimension(R.dimen.global_item_height);
		
		int mainPttHeight = (int) mContext.getResources().getDimension(R.dimen.bottom_main_ptt_height);
		
		int actionBarHeight = Utils.getStatusBarHeight(mContext) + (int) mContext.getResources().getDimension(R.dimen.main_actionbar_height);
		
		if(isSearch)
		{
			actionBarHeight = Utils.getStatusBarHeight(mContext) + (int) mContext.getResources().getDimension(R.dimen.main_search_height);
		}
		
		// Estimated popup height is the item height times the item count.
		int spinerTotalHeight = (int) mContext.getResources().getDimension(R.dimen.spinner_item_height)*mSpinnerItems.size();
		
		int ActionBarTotalH = actionBarHeight + pttHeight / 2 ;
		
		int oldLocY = locY;
		
		// Moves locY down by the bar height plus half an item height. For example, locY 600 with a
		// 24+56 bar and a 60 item gives 600 + 80 + 30 = 710. With screenHeight 800 and five 48px
		// items (240), 90 is less than 240, so locY becomes 710 - 240 = 470 and the popup opens
		// upward.
		locY = locY + ActionBarTotalH;
		
		Tracer.i(TAG, "screenHeight: "+screenHeight+" locY: "+oldLocY+" actionBarH: "+actionBarHeight+" spinerTotalH :"+spinerTotalHeight+" listViewH: "+listViewHeight+" mainPttH: "+mainPttHeight);
		// 下方空间不足时向上弹出
		if(screenHeight - locY < spinerTotalHeight)
		{
			locY =  locY - spinerTotalHeight;
		}
		
		// Only the x value is used; y is the locY computed above.
		int [] popPoints = mSpinerPopWindow.calculatePopWindowPos(v,screenHeight);

		mSpinerPopWindow.showAtLocation(v, Gravity.START | Gravity.TOP, popPoints[0], locY);
	}

	/**
	 * Without group scan it enters just this group. With scan it passes the snapshot, this gid and
	 * true, where dealActiveGroup passes false.
	 */
	private void dealListenGroup() {
		if(mChatGroup != null)
		{
			if(!ModelManager.isSupportGroupScan()){
				ConferencesHolder.enterSingleGroup(mChatGroup.getGid());
			}else{
				ConferencesHolder.getInstance(mContext).enterManyGroups(mEnteredGids,mChatGroup.getGid(),true);
			}
		}
	}

	private void dealActiveGroup(){
		if(ModelManager.isSupportGroupScan()){
			long oldActiveGroupId = ConferencesHolder.getActivedConferenceID();
			Tracer.d(TAG, "支持多群组监听，开始进群，oldActiveGroupId： "+oldActiveGroupId+" curGroup.getGid(): "+mChatGroup.getGid());
			ConferencesHolder.getInstance(mContext).enterManyGroups(mEnteredGids,mChatGroup.getGid(),false);
			// The active group is switched only if this gid is in the entered-id list and differs
			// from the previously active id.
			if(mEnteredGids.contains(mChatGroup.getGid())){  //必须确保新的群已经进入
				if(oldActiveGroupId != mChatGroup.getGid()){ //不是同一个群才设置成当前组
					MediaOp.enterActiveGroup(mChatGroup.getGid());
				}
			}
		}else{
			ConferencesHolder.enterSingleGroup(mChatGroup.getGid());
		}
	}

	@Override
	public void onSpinnerChanged(SpinnerItem item) {
		Tracer.i(TAG, "item: "+item);
		// valueOf throws for any id that is not a constant name, so item ids must come from this
		// enum.
		GROUP_ACTION_TYPE type = GROUP_ACTION_TYPE.valueOf(item.id);
		switch (type) {
		case ITEM_GO_MAP:
			if (ModelManager.isMotoAppChannel()) {
				HomeActivity.launchActivityClearTop(mContext, 3,
						new ShowMapBean(mChatGroup));
			} else
				MapActivity.launchActivity(mContext, new ShowMapBean(mChatGroup));
			break;
		case ITEM_SHOW_RECORD:
			// Opens this group's call log if a ChatHistory exists for its gid, otherwise the
			// general recent call log.
			ChatHistory chatHistory = GroupDBOperate.getInstance(mContext).getChatHistoryByGid(mChatGroup.getGid());
			if(chatHistory != null)
			{
				GroupCalllogActivity.launchActivity(mContext, chatHistory);
			}
			else
			{
				NearestCallLogActivity.launchActivity(mContext);
			}
			break;
		case ITEM_SEND_MESSAGE:
			ChatActivity.launchActivityForGroup(mContext, mChatGroup,1);
			break;
		case ITEM_LISTEN_GROUP:
			dealListenGroup();
			break;
		case ITEM_ACTIVE_GROUP:
			dealActiveGroup();
			break;
		case ITEM_TO_TOP:
			// The label text decides the action, and initSpinnerItem sets the cancel label only
			// for a gid that is already pinned. Unpinning stores 0 and removes the gid from the
			// list; pinning stores the gid and adds it.
			if(item.content.equals(mContext.getString(R.string.spiner_action_cancel_top)))  //当前为取消置顶时进行取消处理
			{
				SPGroup.saveGroupToTop(0l);
			    SPGroup.saveGroupToTopList(mChatGroup.getGid(), false);
			}else
			{
			  //处理置顶逻辑
			   SPGroup.saveGroupToTop(mChatGroup.getGid());
			   SPGroup.saveGroupToTopList(mChatGroup.getGid(), true);
			}
			//处理完成必须要进行群组的重新排序
			  GroupsHodler.reSortGroupList();
			break;
		default:
			break;
		}
	}
}
