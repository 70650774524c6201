/*
 * Keeps a process-wide registry of geofences keyed by fence id, checks every new location against
 * them, and ties fences to chat groups that are force-listened while the user is inside. Locations
 * arrive by EventBus once init has registered the instance. Each one is turned into a DPoint and
 * paired with the previous point, kept in memory or in SPFence, so each Fence judges a movement
 * segment. A background HandlerThread runs the deferred database writes and group-list updates.
 * mContext stays null until init. deInit ends the instance for good: it wipes stored fences, quits
 * the looper and clears the singleton.
 */
package com.lordatia.iconvnet.controller.fence;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;
import android.util.LongSparseArray;

import com.amap.api.location.DPoint;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.UserFences;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPFence;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 功能：管理所有围栏
public class FenceHodler {
	private final static String TAG = "FenceHodler";
	private final static String HandleThreadName = "FenceHodler"; // 操作数据库的工作线程
	/**
	 * Delay in milliseconds before a newly added fence is written to the database on the worker
	 * thread.
	 */
	private static final int HANDLER_RELOAD_DATA_DELAY = 1000;
	private final static int Handler_Update_User_Fence_Info_List = 5;// 一次性更新所有围栏信息
	
	// Message for HandleThread
	private final static int Handler_init_data = 0;	// 启动
	private final static int Handler_clear_fence_data = 1;
	
	private final static int Handler_Update_Fence_DB_Info = 6;// 更新单条围栏数据至DB
	private final static int Handler_Update_Fence_Group_Info = 7;

	private final static int AccuracyPerc3 = 0;
	private final static int AccuracyPerc6 = 0;
	private final static int AccuracyPerc9 = 0;
	private static String PREF_FENCEHODLER_KEY_PRE_LOCATION_INFO = "preLocationInfo";

	// 围栏预警信息通知方式
	public static final String WARNING_INFO_SHOW_TYPE_NOTIFY = "a";// 通知栏消息
	public static final String WARNING_INFO_SHOW_TYPE_DIALOG = "b";// 弹出框消息
	public static final String WARNING_INFO_SHOW_TYPE_HOME = "c";// 首页展示的普通消息

	private static final int Handler_Socket_connected = 3;
	private volatile Looper mThreadLooper = null;
	private volatile ThreadHandler mHandler = null;
	private HandlerThread mThread;
	private Context mContext;
	private int preBackSessionKey = -1;

	private LocationInfoBean mPreLocationInfoBean = null;
	/**
	 * Start of the next movement segment. It is null until the first valid fix and is then seeded
	 * from the last location saved in SPFence.
	 */
	private DPoint mPreSelfPoint=null;
	private static FenceHodler mFenceHodler;
	private static int requestFencesInfoResult = -101;
	/**
	 * Static, so it outlives any one instance; it maps fid to Fence and is guarded by
	 * synchronizing on the array itself.
	 */
	private static LongSparseArray<Fence> fenceMap = new LongSparseArray<Fence>();
	private static List<Fence> mFenceListCache = new ArrayList<Fence>();
	
	private final static int PUSH_USER_FENCE_STATUS_ADD = 10;		// 新增	
	private final static int PUSH_USER_FENCE_STATUS_DEL = 20;		// 删除
	private final static int PUSH_USER_FENCE_STATUS_MOD = 30;		// 修改
	
	private ArrayList<Integer> mPushUserFenceInfo_SeqCache = new ArrayList<Integer>();
	private ArrayList<Integer> mPushWarningInfo_SeqCache = new ArrayList<Integer>();

	/**
	 * Maps fid to its bound group. Writers lock on the map itself; it is created in the
	 * constructor, so it is never null after construction.
	 */
	private Map<Long, FenceGroupBean> mFenceGroup;
	private Object mFenceLock = new Object();
	
	/**
	 * Gids of groups currently bound to fences. Single calls are atomic through synchronizedList,
	 * and compound steps take its lock explicitly.
	 */
	private List<Long> mFenceGroupList = Collections.synchronizedList(new ArrayList<Long>());

	/**
	 * getLooper blocks until the worker thread's looper exists, so mHandler is ready before any
	 * caller can post. 10 is the Android background thread priority.
	 */
	public FenceHodler() {
		mThread = new HandlerThread(HandleThreadName, 10);
		mThread.start();
		mThreadLooper = mThread.getLooper();
		mHandler = new ThreadHandler(mThreadLooper);
		initFenceGroup();
	}
	/**
	 * A new fid builds a Fence and schedules its database insert 1000 ms later on the worker
	 * thread. A known fid is updated in place with no database write. Either way the has-fence
	 * flag is refreshed and a fence location request is started.
	 */
	public void addOrUpdateFence(UserFences item) {
		synchronized (fenceMap) {
			Fence fence = fenceMap.get(item.getFid());
			Tracer.d(TAG, (fence == null ? "Add fence" : "Update fence")
					+ ", fid:" + item.getFid() + ", fenceSize = " + fenceMap.size());
			if (fence == null) {
				fence = new Fence(item, mContext);
				// 延时写入数据库
				Message message = mHandler.obtainMessage(Handler_Update_Fence_DB_Info);
				message.obj = item;
				mHandler.sendMessageDelayed(message, HANDLER_RELOAD_DATA_DELAY);

				// LongSparseArray.append is fastest when the key exceeds all existing keys;
				// otherwise it behaves like put.
				fenceMap.append(item.getFid(), fence);
			} else {
				fence.updateFence(item);
			}
			updateFenceListCache();
			MyLocationManager.getInstance(mContext).dealStartCommad(
					MyLocationManager.OPERATION_TYPE.FENCE_GET_LOCATION, 0,
					false);
		}
	}
	// 删除围栏时，同时退出并删除该围栏绑定的群组
	public void deleteFence(long fid) {
		// The fence is removed under the fenceMap lock first, so detection stops using it before
		// its group is torn down.
		Tracer.d(TAG, "Delete fence, fid: " + fid);
		synchronized (fenceMap) {
			Fence fence = fenceMap.get(fid);
			if (fence != null) {
				fence.delete();
				fenceMap.delete(fid);
			}
			updateFenceListCache();
		}
		// The group is torn down only when the binding has a non-zero gid that is still listed.
		// The steps are: leave force-listen, delete the chat group, then drop it from both group
		// collections.
		if (mFenceGroup != null && mFenceGroup.size() > 0) {
			FenceGroupBean groupBean = mFenceGroup.get(fid);
			if (groupBean != null && groupBean.getGid() != 0
					&& mFenceGroupList.contains(groupBean.getGid())) {
				forceExitFenceGroup(groupBean);
				GroupsHodler.getInstance().deleteGroup(groupBean.getGid());
				synchronized (mFenceGroupList) {
					mFenceGroupList.remove(Long.valueOf(groupBean.getGid()));
				}
				synchronized (mFenceGroup) {
					mFenceGroup.remove(fid);
					Tracer.d(TAG, "mFenceGroupSize = "+mFenceGroup.size());
				}
			}
		}
		setStartSearchLocation(mContext);		// 更新是否有围栏的标记
		if (fenceMap.size() > 0) {		// 如果删除围栏之后，没有围栏的话，不需要再触发定位
			MyLocationManager.getInstance(mContext).dealStartCommad(MyLocationManager.OPERATION_TYPE.FENCE_GET_LOCATION, 0, false);
		}
	}
	private Fence getFence(long fid) {
		synchronized (fenceMap) {
			return fenceMap.get(fid);
		}
	}
	
	/**
	 * Each Fence gets delete() before the array is emptied, then both group collections are
	 * cleared. It is called from clearAll while holding this instance's lock.
	 */
	private void clearFence() {
		synchronized (fenceMap) {
			for (int i = 0; i < fenceMap.size(); i++) {
				Fence fence = fenceMap.valueAt(i);
				if (fence != null) {
					fence.delete();
				}
			}
			fenceMap.clear();
		}
		synchronized (mFenceGroup) {
			mFenceGroup.clear();
		}
		synchronized (mFenceGroupList) {
			mFenceGroupList.clear();
		}
	}

	/**
	 * Holding the fenceMap lock for the whole pass keeps add and delete from changing the array
	 * mid-loop.
	 */
	private void detectWarningMsg(DPoint lastPoint, DPoint curPoint) {
		Tracer.d(TAG, "检测触发的围栏， fenceMap.size = " + fenceMap.size());
		synchronized (fenceMap) {
			for (int i = 0; i < fenceMap.size(); i++) {
				Fence fence = fenceMap.valueAt(i);
				if (fence != null) {
					Tracer.d(TAG, "触发围栏警报。。。。。。。");
					fence.triggerWarning(lastPoint, curPoint);
				}
			}
		}
	}

	/**
	 * Runs on the worker thread for the start and bulk-update messages; it only recomputes the
	 * has-fence flag.
	 */
	public synchronized void updateUserFenceInfoList() {
		synchronized (mFenceLock) {
			setStartSearchLocation(mContext);
		}
	}

	/**
	 * Returns null when there is no context yet or when the query gives null.
	 */
	public ArrayList<UserFenceInfoBean> dbQueryUserFencesInfo(){
		if(mContext==null){
			Tracer.w(TAG, "查询数据库用户围栏信息异常");
			return null;
		}
		ArrayList<UserFenceInfoBean> qlist=GroupDBOperate.getInstance(mContext).queryUserFencesInfo();
		if(qlist!=null){
			return qlist;
		}
		return  null;
	}
	public void setStartSearchLocation(Context context) {
		if (FenceHodler.fenceMap != null && FenceHodler.fenceMap.size() > 0) {
			AccountHolder.setHasFence(true);
		} else {
			AccountHolder.setHasFence(false);
		}
	}
	public void detectWarningMsg(LocationInfoBean liBean) {
		Tracer.d(TAG, "MyLocationManager -> FenceHodler, " +
				"to generate WARNING information, then report to server. " + (liBean != null 
				? ("lat=" + liBean.du_lat + ",long=" + liBean.du_lon + ", locType: " + liBean.loc_type) 
						: ""));
		if (null == liBean) {
			return;
		}
		// A zero in either coordinate is treated as no fix. The previous point is then left as it
		// was and nothing is saved.
		if (liBean.du_lon != 0 && liBean.du_lat != 0) {
			// Coordinates are in micro-degrees; du_lat 39904200 gives div(39904200, 1000000.0, 6)
			// = 39.9042.
			DPoint nowPoint= new DPoint(div(liBean.du_lat, 1000000.0, 6),div(liBean.du_lon, 1000000.0, 6));
			// On the first fix the segment starts at the saved last location. With none saved, it
			// starts at the current point, giving a zero-length segment.
			if(mPreSelfPoint==null){
				LocationInfoBean pLocationInfoBean=SPFence.loadLastLocation();
				if(pLocationInfoBean!=null){
					mPreSelfPoint= new DPoint(div(pLocationInfoBean.du_lat, 1000000.0, 6), div(pLocationInfoBean.du_lon, 1000000.0, 6));
				}else{
					mPreSelfPoint=nowPoint;
				}
			}
			Tracer.d(TAG, "SelfPoint lat:" + nowPoint.getLatitude()+", long:" + nowPoint.getLongitude() 
			+ "------ PreSelfPoint lat:" + mPreSelfPoint.getLatitude()+", long:" + mPreSelfPoint.getLongitude());
			detectWarningMsg(mPreSelfPoint, nowPoint);
			// The current point becomes the next start and is saved, so detection after a restart
			// still has a previous point.
			mPreSelfPoint=nowPoint;
			SPFence.saveLastLocation(liBean);
		} else {
			Tracer.d(TAG, "Do not have valid location data");
		}		
	}

	/**
	 * EventBus callback, registered in Initial for LocationInfoBean only.
	 */
	public void onEvent(LocationInfoBean liBean) {
		detectWarningMsg(liBean);
	}

	/**
	 * Wraps a warning with the display type, so dialog subscribers can tell it apart from the raw
	 * WarningInfoBean posted for the home screen.
	 */
	public class WarningInfoMsg {
		public String showType = null;
		public Object content = null;

		public WarningInfoMsg() {
		};

		public WarningInfoMsg(String showType, Object content) {
			this.showType = showType;
			this.content = content;
		};
	}

	public void recPushWarningInfo(WarningInfoBean item) {
		Tracer.e(TAG, "服务器push的预警位置：Latitude：" + item.gps_lat + ",longitude:" + item.gps_lon);
		
		// "abc" contains all three show-type letters, so a warning without a type goes to every
		// display path below.
		if (item.show_type==null || item.show_type.equals("")) {
			item.show_type = "abc";	// 设置为默认值
		}
		
		// Warnings lacking a title or content are dropped.
		if (item.title == null || item.title.equals("")
				|| item.content == null || item.content.equals("")
				|| item.show_type == null || item.show_type.equals("")) {
			return;
		}

		if (item.show_type.contains(WARNING_INFO_SHOW_TYPE_NOTIFY)) {
			
		}
		// Types combine by substring: "bc" posts both the dialog wrapper and the raw bean.
		if (item.show_type.contains(WARNING_INFO_SHOW_TYPE_DIALOG)) {
			WarningInfoMsg infoMsg = new WarningInfoMsg(WARNING_INFO_SHOW_TYPE_DIALOG, (Object)item);
			EventBus.getDefault().post(infoMsg);
		}
		if (item.show_type.contains(WARNING_INFO_SHOW_TYPE_HOME)) {
			EventBus.getDefault().post(item);
		}
	}

	/**
	 * Empties the list cache, then refreshes the has-fence flag.
	 */
	private void updateFenceListCache() {
		if (mFenceListCache != null) {
			synchronized (mFenceListCache) {
				mFenceListCache.clear();
			}
		}
		setStartSearchLocation(mContext);
	}

	/**
	 * Runs on the worker looper, so messages are handled one at a time, ordered by due time.
	 */
	private final class ThreadHandler extends Handler {

		public ThreadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Handler_Update_Fence_Group_Info:	// 新增围栏组信息
				// obj is the fid boxed as Long by updateFenceGroupInfo.
				long groupId = (Long) msg.obj;
				updateGroupInfo(groupId);
				break;
			// Start and bulk update share the same recompute.
			case Handler_init_data:
			case Handler_Update_User_Fence_Info_List:
				updateUserFenceInfoList();
				break;

			case Handler_Update_Fence_DB_Info:
				UserFences item = (UserFences) msg.obj;
				if(item!=null) {
					Tracer.d(TAG, "延时添加围栏到DB。。。");
					GroupDBOperate.getInstance(mContext).addUserFence(item);
				} 
				break;
			case Handler_clear_fence_data:
				Tracer.d(TAG, "app logout，clear fence database.");
				// The wipe runs on its own thread so it does not depend on this looper staying
				// alive.
				Thread delFenceThread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						GroupDBOperate.getInstance(mContext).delAllUserFences();
					}
				});
				delFenceThread.start();
				break;
			default:
				break;
			}
		}

	}

	private void initFenceGroup() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mFenceGroup = new ArrayMap<Long, FenceGroupBean>();
		} else {
			mFenceGroup = new HashMap<Long, FenceGroupBean>();
		}
	}

	/**
	 * Returns the live map itself, not a copy.
	 */
	public Map<Long, FenceGroupBean> getFenceGroup() {
		return mFenceGroup;
	}

	/**
	 * 更新围栏绑定的群组信息
	 * @param groupInfo(fid,gid,group_name)
	 */
	public void updateFenceGroupInfo(String groupInfo) {
		// The input format is "fid,gid[,name]". "12,345,Home" binds fence 12 to group 345 named
		// Home, and "12,0" unbinds it. A name containing a comma yields more than three parts and
		// leaves the name empty. A non-numeric id throws NumberFormatException.
		Tracer.d(TAG, "start update fence group info");
		if (groupInfo != null && groupInfo.length() > 0) {
			String[] ids = groupInfo.split(",");
			if (ids != null && ids.length >= 2) {
				long fid = Long.parseLong(ids[0]);
				long gid = Long.parseLong(ids[1]);
				String groupName = "";
				if(ids.length == 3){
					groupName = ids[2];
				}
				Fence fence = getFence(fid);
				if (fence != null) {
					fence.resetLastTragerType();
				}
				// A gid of 0 means the fence no longer has a group.
				if (gid == 0) {
					deleteFenceGroup(fid);
					synchronized (mFenceGroupList) {
						mFenceGroupList.remove(Long.valueOf(gid));
					}
				} else {
					synchronized (mFenceGroup) {
						FenceGroupBean groupBean;
						if (mFenceGroup != null) {
							if (!mFenceGroup.containsKey(fid)) {
								groupBean = new FenceGroupBean(fid, gid,
										groupName, false);
								mFenceGroup.put(fid, groupBean);
							} else {
								groupBean = mFenceGroup.get(fid);
								if(groupBean!=null){
									// If the gid changed, the old group leaves force-listen and is
									// deleted, provided GroupsHodler still knows it.
									if(gid!=groupBean.getGid()){
										ChatGroup group = GroupsHodler.getGroup(groupBean.getGid());
										if(group!=null){
											Tracer.i(TAG, "The group gid bound to the fence has changed, delete old fence group:"+group.getGid());
											forceExitFenceGroup(groupBean);
											GroupsHodler.getInstance().deleteGroup(group.getGid());
										}
									}else{
										// If the gid is unchanged, the group leaves force-listen
										// only when it is currently listened. inFence is reset
										// below, so the next entry adds it again.
										List<Long> forceGroupLongs =  GroupsHodler.getForceListenList();
										if(forceGroupLongs!=null && forceGroupLongs.contains(groupBean.getGid())){
											// 绑定的群未变，只更新群名称；强制监听中的先退出
											Tracer.d(TAG, "The group information bound to the fence has changed, the group(fence) name : "+groupName);
											forceExitFenceGroup(groupBean);
										}
									}
									groupBean.setGid(gid);
									groupBean.setInFence(false);
									groupBean.setFenceName(groupName);
								}else {
									groupBean = new FenceGroupBean(fid, gid,groupName, false);
									forceExitFenceGroup(groupBean);
									mFenceGroup.put(fid, groupBean);
								}
							}
							// The fid is handed to the worker, where updateGroupInfo creates or
							// renames the ChatGroup.
							if (mHandler != null) {
								Tracer.d(TAG, "update Fence group info");
								Message message = mHandler.obtainMessage(Handler_Update_Fence_Group_Info, fid);
								mHandler.sendMessageDelayed(message, 0);
							}
						}
						// The gid is recorded so deleteFence can recognise it, and the contains
						// check keeps entries unique.
						if (!mFenceGroupList.contains(gid)) {
							synchronized (mFenceGroupList) {
								mFenceGroupList.add(gid);
							}
						}
					}
				}
				Tracer.d(TAG, "fence group map size ="+mFenceGroup.size());
				// An empty FenceGroupBean is posted as a change signal.
				EventBus.getDefault().post(new FenceGroupBean());
			}
		}
	}

	/**
	 * Runs on the worker thread. A gid unknown to GroupsHodler gets a placeholder ChatGroup
	 * carrying the fence name; a known one is renamed.
	 */
	private void updateGroupInfo(long fid) {
		if (mFenceGroup == null || mFenceGroup.size() == 0) {
			return;
		}
		FenceGroupBean groupBean = mFenceGroup.get(fid);
		if (groupBean != null) {
			String groupName = groupBean.getFenceName();
			ChatGroup group = GroupsHodler.getGroup(groupBean.getGid());
			if (group == null) {
				group = new ChatGroup(groupBean.getGid(), groupName, null, 0, 0,
						0, null, 0, 0);
			} else {
				group.setGroupName(groupName);
			}
			Tracer.d(TAG, "add a fence group to grouplist");
			GroupsHodler.getInstance().updateData(2, group);
		}
	}

	/**
	 * 更新围栏组的inFence状态：进入围栏时加入强制监听的群，离开时退出
	 */
	public void updateFenceGroup(long fid, boolean inFence) {
		// Every entry is scanned because the match is on the bean's fid. Entering adds the gid to
		// force-listen and leaving removes it. No lock is taken here.
		if (mFenceGroup != null && mFenceGroup.size() > 0) {
			for (Long key : mFenceGroup.keySet()) {
				FenceGroupBean groupBean = mFenceGroup.get(key);
				if (groupBean != null && groupBean.getFid() == fid) {
					groupBean.setInFence(inFence);
					if(inFence){
						Tracer.d(TAG, "进入强制监听的围栏组："+groupBean.getGid());
						GroupsHodler.getInstance().addForceGroup(groupBean.getGid());
					}else{
						forceExitFenceGroup(groupBean);
					}
				}
			}
		}
	}

	/**
	 * Only takes the gid out of GroupsHodler's force-listen set; the binding in mFenceGroup stays.
	 */
	private void forceExitFenceGroup(FenceGroupBean groupBean) {
		Tracer.d(TAG, "退出强制监听的围栏组："+groupBean.getGid());
		GroupsHodler.getInstance().delForceGroup(groupBean.getGid());
	}
	
	/**
	 * Returns the live synchronized list; a caller iterating it must hold its lock.
	 */
	public List<Long> getFenceGroupIds() {
		return mFenceGroupList;
	}

	/**
	 * The order is: exit force-listen, delete the group, notify subscribers, reset the bean, then
	 * drop the binding.
	 */
	public void deleteFenceGroup(long fid) {
		if(mFenceGroup==null){
			return;
		}
		synchronized (mFenceGroup) {
			if (mFenceGroup != null && mFenceGroup.containsKey(fid)) {
				FenceGroupBean groupBean = mFenceGroup.get(fid);
				if (groupBean != null) {
					forceExitFenceGroup(groupBean);
					GroupsHodler.getInstance().deleteGroup(groupBean.getGid());
					EventBus.getDefault().post(new FenceGroupBean());
					groupBean.setInFence(false);
					groupBean.setGid(0);
					mFenceGroup.remove(fid);
				}
			}
		}
	}

	/**
	 * Lazy singleton. The synchronized static method keeps two threads from each building an
	 * instance and its worker thread.
	 */
	public static synchronized FenceHodler getInstance() {
		if (mFenceHodler == null) {
			mFenceHodler = new FenceHodler();
		}
		return mFenceHodler;
	}

	public static synchronized void init(Context context) {
		// The application context is stored, so the singleton does not hold a shorter-lived
		// context.
		final Context sContext = context.getApplicationContext();
		FenceHodler.getInstance().Initial(sContext);
	}

	/**
	 * Runs once per instance, guarded by mContext. Unregistering before registering keeps
	 * LocationInfoBean events from being delivered twice.
	 */
	private synchronized void Initial(Context context) {
		if (mContext != null) {
			return;
		}
		mContext = context;
		mHandler.sendEmptyMessageDelayed(Handler_init_data, 20);

		EventBus.getDefault().unregister(this, LocationInfoBean.class);
		EventBus.getDefault().register(this, LocationInfoBean.class);
	}

	/**
	 * After Release the field is nulled, so the next getInstance builds a fresh instance with a
	 * new worker thread.
	 */
	public static void deInit() {
		if (mFenceHodler == null) {
			return;
		}
		mFenceHodler.Release();
		mFenceHodler = null;
	}

	/**
	 * Starts the database wipe on its own thread, then clearAll quits the looper at once.
	 */
	public void Release() {
		EventBus.getDefault().unregister(this, LocationInfoBean.class);
		// The context is copied into a local because mContext is nulled before the wipe thread may
		// run.
		final Context context = mContext;
		if (context != null) {
			Tracer.d(TAG, "app logout，clear fence database.");
			new Thread(new Runnable() {

				@Override
				public void run() {
					GroupDBOperate.getInstance(context).delAllUserFences();
				}
			}).start();
		}
		if (mContext != null) {
			mContext = null;
		}
		clearAll();
	}

	/**
	 * Pending messages are removed before the looper quits and clearFence runs.
	 */
	private void clearAll() {
		synchronized (this) {
			removeHandlerMsg(mHandler, Handler_init_data);
			removeHandlerMsg(mHandler, Handler_clear_fence_data);
			removeHandlerMsg(mHandler, Handler_Socket_connected);
			removeHandlerMsg(mHandler, Handler_Update_User_Fence_Info_List);
			removeHandlerMsg(mHandler, Handler_Update_Fence_Group_Info);

			preBackSessionKey = -1;
			requestFencesInfoResult = -101;
			mPreLocationInfoBean = null;

			clearFence();
			mPushUserFenceInfo_SeqCache.clear();
			mPushWarningInfo_SeqCache.clear();

			if (mThreadLooper != null) {
				mThreadLooper.quit();
				mThreadLooper = null;
			}
			if (mThread != null && mThread.isAlive()) {
				mThread.quit();
				mThread = null;
			}
			mHandler = null;

		}
	}

	/**
	 * A pending message with the same what is dropped first, so only the latest delay applies.
	 */
	@SuppressWarnings("unused")
	private void sendEmptyMessageDelay(Handler handler, int what, long delay) {
		if (handler.hasMessages(what))
			handler.removeMessages(what);
		handler.sendEmptyMessageDelayed(what, delay);
	}

	/**
	 * Does nothing for a null handler, which is the state after clearAll.
	 */
	private void removeHandlerMsg(Handler handler, int what) {
		if (handler == null)
			return;

		if (handler.hasMessages(what))
			handler.removeMessages(what);
	}

	/**
	 * Double.toString keeps the decimal digits instead of the exact binary value; the quotient is
	 * rounded half-up at scale. For example, div(116397128, 1000000.0, 6) = 116.397128. A negative
	 * scale throws.
	 */
	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		} else {
			BigDecimal b1 = new BigDecimal(Double.toString(v1));
			BigDecimal b2 = new BigDecimal(Double.toString(v2));
			return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
	}
}
