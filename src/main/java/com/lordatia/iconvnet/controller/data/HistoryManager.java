/*
 * Keeps in-memory caches of chat groups (ChatHistory, keyed by gid) and their conference history
 * entries (ConfHistoryDetail, keyed by getKey()), filled from GroupDBOperate, so the UI can read
 * sorted lists without querying the database. initial() must run first: it stores the Context,
 * creates the Handler, registers for ChatHistoryUpdatedMsg and builds the maps the getters use.
 * Each update event reloads the group map and then loads the newest details on a worker thread,
 * which posts UpdateHistoryUi when done. Sorted lists are built lazily and are set to null or
 * removed whenever the maps behind them change, so the next getter rebuilds them.
 */
package com.lordatia.iconvnet.controller.data;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.LongSparseArray;

import com.lordatia.iconvnet.bean.UpdateHistoryUi;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.op.ChatHistoryOp;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存ChatHistory/ConfHistoryDetail,使其可以即时更新至UI.
 */
public class HistoryManager {
	private static final String TAG = "HistoryManager";

	private static HistoryManager sInstance;
	
	/**
	 * 每次查询的最大记录数.
	 */
	public static final int SEARCH_HISTORY_LIMIT = 30;
	
	private static final int HANDLER_NEW_HISTORY_DETAIL = 1;

	/**
	 * Lazily creates the singleton without locking; deInit() drops it, so the next call starts
	 * with empty caches and no Context until initial() runs again.
	 */
	public static HistoryManager getInstance() {
		if (sInstance == null) {
			sInstance = new HistoryManager();
		}
		return sInstance;
	}

	public static void initial(Context context) {
		getInstance().init(context);
	}

	public static void deInit() {
		if (sInstance != null) {
			sInstance.release();
			sInstance = null;
		}
	}

	/**
	 * Both comparators order newest first, so index 0 of a sorted list is the latest entry and the
	 * last index is the oldest.
	 */
	private static final ChatHistoryComparator mChatHistoryComparator = new ChatHistoryComparator();
	private static final HistoryDetailComparator mHistoryDetailComparator = new HistoryDetailComparator();

	/**
	 * 待显示的聊天记录列表项缓存.
	 */
	private List<ChatHistory> mChatHistoryListCache = new ArrayList<ChatHistory>();
	
	/**
	 * key: gid.
	 * value: ChatHistroy.
	 */
	private Map<Long, ChatHistory> mChatHistoryMap;
	
	/**
	 * 全部历史记录.
	 */
	private List<ConfHistoryDetail> mAllHistoryDeatilList = new ArrayList<ConfHistoryDetail>();
	
	/**
	 * 全部历史记录列表缓存.
	 */
	private static List<ConfHistoryDetail> mAllHistoryListDeatilCache = null;

	/**
	 * 全部历史记录. key: key, value:ConfHistoryDetail 
	 */
	private Map<String, ConfHistoryDetail> mAllHistoryDetailMap;

	/**
	 * 群组历史记录.
	 * key: gid.
	 * value: map, key: item.getKey()
	 */
	private LongSparseArray<Map<String, ConfHistoryDetail>> mGroupHistoryDetailMaps = new LongSparseArray<Map<String, ConfHistoryDetail>>(); 

	/**
	 * 已排序的需要展示的群组历史记录缓存.
	 */
	private LongSparseArray<List<ConfHistoryDetail>> mGroupHistoryDetailListsCache = new LongSparseArray<List<ConfHistoryDetail>>();

	/**
	 * Created in init(); Handler's no-argument constructor binds to the calling thread's Looper,
	 * so init() must run on a thread that has one, and update events are handled on that thread.
	 */
	private EventHandler mHandler;

	private Context mContext;

	private void init(Context context) {
		mContext = context;
		mHandler = new EventHandler();
		// Unregistering first keeps a repeated init() from registering this instance twice for the
		// same event type.
		EventBus.getDefault().unregister(this,
				ChatHistoryOp.ChatHistoryUpdatedMsg.class);
		EventBus.getDefault().register(this,
				ChatHistoryOp.ChatHistoryUpdatedMsg.class);
		// android.util.ArrayMap exists from API 19, so older devices fall back to HashMap.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mChatHistoryMap = new ArrayMap<Long, ChatHistory>();
			mAllHistoryDetailMap = new ArrayMap<String, ConfHistoryDetail>();
		} else {
			mChatHistoryMap = new HashMap<Long, ChatHistory>();
			mAllHistoryDetailMap = new HashMap<String, ConfHistoryDetail>();
		}
	}

	private void release() {
		clearAll();
		EventBus.getDefault().unregister(this,
				ChatHistoryOp.ChatHistoryUpdatedMsg.class);
	}

	private void clearAll() {
		if (mChatHistoryMap != null) {
			mChatHistoryMap.clear();
		}
		if (mChatHistoryListCache != null) {
			mChatHistoryListCache.clear();
		}
		if (mAllHistoryDetailMap != null) {
			mAllHistoryDetailMap.clear();
		}
		if (mAllHistoryDeatilList != null) {
			mAllHistoryDeatilList.clear();
		}
		if (mAllHistoryListDeatilCache != null) {
			mAllHistoryListDeatilCache.clear();
		}
		if (mGroupHistoryDetailMaps != null) {
			mGroupHistoryDetailMaps.clear();
		}
		if (mGroupHistoryDetailListsCache != null) {
			mGroupHistoryDetailListsCache.clear();
		}
	}
	
	public void updateChatHistoryList() {
		if (mChatHistoryMap == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mChatHistoryMap = new ArrayMap<Long, ChatHistory>();
			} else {
				mChatHistoryMap = new HashMap<Long, ChatHistory>();
			}
		}
		List<ChatHistory> chatHistoryList = GroupDBOperate.getInstance(
				mContext).getChatHistory();
		// A null or empty query returns before anything is cleared, so the previous map and list
		// stay as they were.
		if (null == chatHistoryList || chatHistoryList.size() <= 0) {
			Tracer.w(TAG, "历史记录群组列表为空。");
			return;
		}
		Tracer.e(TAG,
				"size: " + (chatHistoryList == null ? "0" : chatHistoryList.size()));
		// Rebuilds the gid map from scratch; if two rows share a gid, the later one wins. Nulling
		// the list cache afterwards makes getChatHistoryList() re-sort on its next call.
		synchronized (mChatHistoryMap) {
			mChatHistoryMap.clear();
			for (ChatHistory item : chatHistoryList) {
				mChatHistoryMap.put(item.getGid(), item);
			}
			updateHistoryListCache();
		}
	}

	/**
	 * 加载全部历史记录.
	 * 
	 * @param isNewRefresh
	 *            是否是刷新新记录.
	 */
	public synchronized void loadAllHistoryDetail(final boolean isNewRefresh) {
		// The method lock only covers starting the thread; the query and merge run on the new
		// thread, and callers learn of the result through the UpdateHistoryUi event rather than a
		// return value.
		Tracer.i(TAG, "开始加载全部历史记录.");
		// 并在子线程中进行.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mContext == null) {
					return;
				}
				List<ConfHistoryDetail> historyDetails = null;
				List<ConfHistoryDetail> cacheAllHistories = getAllHitstoryDetails();
				if (cacheAllHistories != null && cacheAllHistories.size() > 0) {
					// With the cache sorted newest first, a refresh queries from the newest cached
					// talk time with the flag false, while paging queries from the oldest cached
					// talk time with the flag true, each limited to SEARCH_HISTORY_LIMIT rows. For
					// cached talk times 900, 500 and 100, a refresh starts from 900 and paging
					// starts from 100.
					if (isNewRefresh) {
						Tracer.i(TAG, "loadAllHistoryDetail 查询最新的记录.");
						// 查询最新的几条记录.
						ConfHistoryDetail order = cacheAllHistories.get(0);
						// 加载方式为查询最新记录.
						historyDetails = GroupDBOperate.getInstance(mContext)
								.getChatHistoryDetailByTime(order.getTalkTime(), SEARCH_HISTORY_LIMIT, false);
					} else {
						Tracer.i(TAG, "loadAllHistoryDetail 查询前15条记录.");
						ConfHistoryDetail order = cacheAllHistories
								.get(cacheAllHistories.size() - 1);
						// 查询某个时间以前的消息.
						historyDetails = GroupDBOperate.getInstance(mContext)
								.getChatHistoryDetailByTime( order.getTalkTime(),  SEARCH_HISTORY_LIMIT, true);
					}
				} else {
					// With nothing cached, the first page starts from time 0 with the flag true.
					Tracer.i(TAG, "loadAllHistoryDetail 第一次查询历史记录.");
					historyDetails = GroupDBOperate.getInstance(mContext).getChatHistoryDetailByTime( 0,  SEARCH_HISTORY_LIMIT, true);
				}

				// addHistoryDetail skips keys that are already cached, so overlapping pages do not
				// create duplicates.
				if (null != historyDetails) {
					for (ConfHistoryDetail item : historyDetails) {
						addHistoryDetail(item.getKey(), item);
					}
				} else {
					Tracer.i(TAG, "loadAllHistoryDetail historyDetails is null.");
				}
				EventBus.getDefault().post(new UpdateHistoryUi());
			}
		}).start();
	}
	
	/**
	 * 加载指定群组的历史记录，缓存至mAllHistoryDetailMap与mGroupHistoryDetailMaps.
	 * @param gid
	 * @param isNewRefresh 是否是刷新新记录.
	 */
	public synchronized void loadGroupHistoryDetail(final long gid, final boolean isNewRefresh) {
		// 并在子线程中进行.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mContext == null) {
					return;
				}
				List<ConfHistoryDetail> historyDetails = null;
				List<ConfHistoryDetail> cacheHistories = getGroupHistoryDetails(gid);
				// Uses the same newest/oldest choice as loadAllHistoryDetail, restricted to one
				// gid; an empty cache starts from the current time instead of 0.
				if (cacheHistories != null && cacheHistories.size() > 0) {
					if (isNewRefresh) {
						ConfHistoryDetail order = cacheHistories.get(0);
						historyDetails = GroupDBOperate.getInstance(mContext)
								.getGroupHistoryDetail(gid, SEARCH_HISTORY_LIMIT, order.getTalkTime(), false);
					}else {
						ConfHistoryDetail order = cacheHistories.get(cacheHistories.size()-1);
						historyDetails = GroupDBOperate.getInstance(mContext)
								.getGroupHistoryDetail(gid, SEARCH_HISTORY_LIMIT, order.getTalkTime(), true);
					}
				} else {
					historyDetails = GroupDBOperate.getInstance(mContext)
							.getGroupHistoryDetail(gid, SEARCH_HISTORY_LIMIT, System.currentTimeMillis(), true);
				}

				if (null != historyDetails) {
					for (ConfHistoryDetail item : historyDetails) {
						addHistoryDetail(item.getKey(), item);
					}
				}
				
				//加载后，重新获取“缓存”中的数据，判断该群组是否存在消息.
				List<ConfHistoryDetail> listCache = getGroupHistoryDetails(gid);
				// An empty group list after loading leads to deleting that group's ChatHistory row
				// and reloading the group map. The list also stays empty when the gid is missing
				// from mChatHistoryMap, because addGroupHistoryDetail skips such items.
				if(listCache == null || listCache.size() <= 0){
					//说明数据库已经没有此群组的聊天记录，从群组表删除此群.
					Tracer.i(TAG, "说明数据库已经没有此群组的聊天记录,从群组表删除此群，gid: " + gid);
					GroupDBOperate.getInstance(BaseApplication.getContext()).deleteChatHistory(getChatHistoryByGid(gid));
					updateChatHistoryList();
				}
				EventBus.getDefault().post(new UpdateHistoryUi());
			}
		}).start();
	}

	public static synchronized List<ChatHistory> getChatHistoryList() {
		return getInstance().getHistoryListCache();
	}

	/**
	 * Reads the map directly, so it returns null for an unknown gid and depends on init() having
	 * created the map.
	 */
	public static synchronized ChatHistory getChatHistoryByGid(long gid) {
		ChatHistory chatHistory = getInstance().mChatHistoryMap.get(gid);
		return chatHistory;
	}
	
	/**
	 * The shared sorted list is rebuilt from mAllHistoryDeatilList only after
	 * updateAllHistoryDetailCache() has set it to null; otherwise the existing list is re-sorted
	 * and returned, so callers get the live cached list rather than a snapshot.
	 */
	public static synchronized List<ConfHistoryDetail> getAllHitstoryDetails() {
		if (mAllHistoryListDeatilCache == null) {
			mAllHistoryListDeatilCache = new ArrayList<ConfHistoryDetail>(getInstance().mAllHistoryDeatilList);
		}
		Collections.sort(mAllHistoryListDeatilCache,mHistoryDetailComparator);
		return mAllHistoryListDeatilCache;
	}

	public static synchronized List<ConfHistoryDetail> getGroupHistoryDetails(long gid) {
		return getInstance().getGroupHistoryDetailsCache(gid);
	}

	/**
	 * Removes the entry from the all-history map and list and from its group's map, and drops the
	 * matching sorted caches so they are rebuilt on the next read. A null item or an unknown key
	 * changes nothing.
	 */
	public void deleteHistoryDeatil(ConfHistoryDetail item) {
		if(item == null){
			return;
		}
		synchronized (mAllHistoryDetailMap) {
			if (mAllHistoryDetailMap.containsKey(item.getKey())) {
				mAllHistoryDetailMap.remove(item.getKey());
				mAllHistoryDeatilList.remove(item);
				updateAllHistoryDetailCache();
			}
		}
		synchronized (mGroupHistoryDetailMaps) {
			Map<String, ConfHistoryDetail> groupMap = mGroupHistoryDetailMaps
					.get(item.getGid());
			if (groupMap != null && groupMap.size() > 0) {
				if (groupMap.containsKey(item.getKey())) {
					groupMap.remove(item.getKey());
					updateGroupHistoryDetailListCache(item.getGid());
				}
			}
		}
	}

	/**
	 * Holds the class lock, which is the same monitor the static synchronized getters use. A new
	 * key is added to the all-history map and list and invalidates that sorted list; for an
	 * existing key the first stored value is kept. The group step runs in both cases.
	 */
	public void addHistoryDetail(String key, ConfHistoryDetail value) {
		synchronized (HistoryManager.class) {
			ConfHistoryDetail history = mAllHistoryDetailMap.get(key);
			if (history == null) {
				mAllHistoryDetailMap.put(key, value);
				mAllHistoryDeatilList.add(value);
				updateAllHistoryDetailCache();
			}
			addGroupHistoryDetail(value.getGid(), value);
		}
	}
	
	/**
	 * 存入群组对应的消息列表.
	 * @param gid
	 * @param item
	 */
	private void addGroupHistoryDetail(long gid, ConfHistoryDetail item) {
		// 先判断ChatHistroy是否存在，存在再添加至对应群组.
		ChatHistory chatHistroy = mChatHistoryMap.get(gid);
		// Details whose gid is absent from mChatHistoryMap are not indexed per group, so
		// updateChatHistoryList() must have loaded that group first.
		if (chatHistroy == null) {
			Tracer.w(TAG, "addGroupHistoryDetail but chatHistory is null.");
			return;
		}
		Map<String, ConfHistoryDetail> groupMap = mGroupHistoryDetailMaps.get(gid);
		// A per-group map is created on first use, and an existing key is left untouched, but the
		// group's sorted list is dropped in both cases.
		if (groupMap == null || (!groupMap.containsKey(item.getKey()))) {
			synchronized (mGroupHistoryDetailMaps) {
				if (groupMap == null) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						groupMap = new ArrayMap<String, ConfHistoryDetail>();
					} else {
						groupMap = new HashMap<String, ConfHistoryDetail>();
					}
				}
				groupMap.put(item.getKey(), item);
				mGroupHistoryDetailMaps.put(item.getGid(), groupMap);
			}
		}
		updateGroupHistoryDetailListCache(gid);
	}
	
	/**
	 * 更新 特定群组记录，的缓存.
	 */
	private void updateGroupHistoryDetailListCache(long gid){
		if (mGroupHistoryDetailListsCache != null) {
			synchronized (mGroupHistoryDetailListsCache) {
				// gid 0 clears the sorted lists of all groups; any other gid drops only its own
				// list.
				if (gid == 0) {
					mGroupHistoryDetailListsCache.clear();
				} else {
					mGroupHistoryDetailListsCache.remove(gid);
				}
			}
		}
	}
	
	/**
	 * 更新 所有群组记录表的缓存.
	 */
	private void updateAllHistoryDetailCache(){
		if (mAllHistoryListDeatilCache != null) {
			synchronized (mAllHistoryListDeatilCache) {
				// Setting the field to null is what makes getAllHitstoryDetails() rebuild the list
				// from mAllHistoryDeatilList.
				mAllHistoryListDeatilCache = null;
			}
		}
	}
	
	/**
	 * 更新 群组列表的缓存.
	 */
	private void updateHistoryListCache(){
		if (mChatHistoryListCache != null) {
			synchronized (mChatHistoryListCache) {
				mChatHistoryListCache = null;
			}
		}
	}
	
	/**
	 * A missing list is built from the group's map, sorted and stored, even when it is empty; a
	 * cached list is re-sorted before it is returned.
	 */
	private synchronized List<ConfHistoryDetail> getGroupHistoryDetailsCache(long gid) {
		List<ConfHistoryDetail> historyList = mGroupHistoryDetailListsCache.get(gid);
		if (historyList == null) {
			historyList = new ArrayList<ConfHistoryDetail>();
			Map<String, ConfHistoryDetail> groupMap = mGroupHistoryDetailMaps.get(gid);
			if (groupMap != null && groupMap.size() > 0) {
				historyList.addAll(groupMap.values());
				Collections.sort(historyList, mHistoryDetailComparator);
			}
			mGroupHistoryDetailListsCache.put(gid, historyList);
		}else {
			Collections.sort(historyList, mHistoryDetailComparator);
		}
		return historyList;
	}

	private List<ChatHistory> getHistoryListCache() {
		if (null == mChatHistoryListCache) {
			// The list is rebuilt only after updateHistoryListCache() has nulled it, and it is
			// sorted by start time, newest first.
			List<ChatHistory> list = new ArrayList<ChatHistory>(mChatHistoryMap.values());
			Collections.sort(list, mChatHistoryComparator);
			mChatHistoryListCache = list;
		}
		return mChatHistoryListCache;
	}

	/* 收到了新的历史记录，更新历史记录表. */
	public void onEvent(ChatHistoryOp.ChatHistoryUpdatedMsg msg) {
		// Moves the work onto the Handler's thread; the thread that delivers the event only
		// enqueues a message.
		mHandler.sendEmptyMessage(HANDLER_NEW_HISTORY_DETAIL);
	}
	
	class EventHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_NEW_HISTORY_DETAIL:{
				Tracer.i(TAG, "有新的历史记录来啦。");
				// 收到了新的历史记录，更新历史记录表.
				updateChatHistoryList();
				// 并部分刷新历史记录.
				// 查询最新的一批记录.
				boolean isNew = true;
				loadAllHistoryDetail(isNew);
				break;
			}
			}
		}
	}
	
	private static class ChatHistoryComparator implements
			Comparator<ChatHistory> {

		@Override
		public int compare(ChatHistory lhs, ChatHistory rhs) {
			// Null items sort before all others. For start times 200 (lhs) and 100 (rhs), the
			// difference is 100, so the method returns -1 and 200 comes first.
			if (lhs == null && rhs == null) {
				return 0;
			}
			if (lhs == null) {
				return -1;
			}
			if (rhs == null) {
				return 1;
			}
			long result = lhs.getStartTime() - rhs.getStartTime();
			if (result > 0)
				return -1;
			else if (result < 0)
				return 1;
			else
				return 0;
		}
	}
	
	/**
	 * 按通话时间倒序排列历史记录的比较器.
	 */
	private static class HistoryDetailComparator implements Comparator<ConfHistoryDetail>{

		@Override
		public int compare(ConfHistoryDetail lhs, ConfHistoryDetail rhs) {
			if (lhs == null && rhs == null) {
				return 0;
			}
			if (lhs == null) {
				return -1;
			}
			if (rhs == null) {
				return 1;
			}
			// Follows the same rule by talk time: talk times 200 (lhs) and 100 (rhs) give 100 > 0,
			// so -1 places lhs first, and equal times give 0.
			long result = lhs.getTalkTime() - rhs.getTalkTime();
			if (result > 0)
				return -1;
			else if (result < 0)
				return 1;
			else
				return 0;
		}
		
	}

}
