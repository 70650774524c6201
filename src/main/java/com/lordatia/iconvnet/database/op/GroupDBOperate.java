/*
 * Keeps a single per-account data-access object over a greenDAO DaoSession and holds all reads,
 * writes and deletes for talk-history details, chat history summaries, user fences, broadcasts,
 * event reports, call records, offline GPS points, NFC patrol records and DMR channels.
 * getInstance and initial both go through init, which builds a new instance when none exists or
 * when the logged-in owner id differs from the stored one. The constructor calls setDBOwner, which
 * stores the owner in a static field and opens a writable session for it, falling back to a
 * readable one. Most methods first check mDaoSession and return null, 0 or nothing when no session
 * is open.
 */
package com.lordatia.iconvnet.database.op;

import android.content.Context;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.fence.UserFenceInfoBean;
import com.lordatia.iconvnet.database.dao.BroadcastHistoryDao;
import com.lordatia.iconvnet.database.dao.CallDetailDao;
import com.lordatia.iconvnet.database.dao.ChatHistoryDao;
import com.lordatia.iconvnet.database.dao.ConfHistoryDetailDao;
import com.lordatia.iconvnet.database.dao.DaoSession;
import com.lordatia.iconvnet.database.dao.DmrChannelDao;
import com.lordatia.iconvnet.database.dao.EventReportHistoryDao;
import com.lordatia.iconvnet.database.dao.NfcPatrolDetailDao;
import com.lordatia.iconvnet.database.dao.OfflineGpsPointDao;
import com.lordatia.iconvnet.database.dao.UserFencesDao;
import com.lordatia.iconvnet.database.entity.BroadcastHistory;
import com.lordatia.iconvnet.database.entity.CallDetail;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.entity.ConvHistoryDetail;
import com.lordatia.iconvnet.database.entity.DmrChannel;
import com.lordatia.iconvnet.database.entity.NfcPatrolDetail;
import com.lordatia.iconvnet.database.entity.OfflineGpsPoint;
import com.lordatia.iconvnet.database.entity.ReportEventMsg;
import com.lordatia.iconvnet.database.entity.UserFences;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupDBOperate {
	private final static String TAG="GroupDBOperate";
	/**
	 * Matches the literal "all_history" that getChatHistoryDetail(ChatHistory, ...) tests to
	 * choose its branch with no gid filter.
	 */
	public static final String ALL_HISTORY_KEY="all_history";
	public static final String QUERY_MEMBERS_INFO_EXIST_DATA="exist";
	public static final String QUERY_MEMBERS_INFO_INEXIST_DATA="inexist";
	/**
	 * Per-instance session. It stays null until setUp receives a non-null session, and unLoad sets
	 * it back to null.
	 */
	protected DaoSession mDaoSession;
	/**
	 * Singleton returned by init. It is replaced only when a different, valid owner id arrives.
	 */
	private static GroupDBOperate mGroupDBOperate;
	/**
	 * Static, so init compares the incoming owner with whatever owner the most recently
	 * constructed instance recorded.
	 */
	private static String mDBOwner;
	private Context mContext;
	/**
	 * Delegates to init with the current account id. If the account has changed, this returns a
	 * new instance, while a reference obtained earlier still points to the earlier instance and
	 * its session.
	 */
	public static GroupDBOperate getInstance(Context context){
		String owner=SipLoginAccountInfo.getUin();
		return init(context, owner);
	}
	/**
	 * Same path as getInstance, but the result is discarded, so it only makes sure an instance
	 * exists for the current account.
	 */
	public static void initial(Context context){
		String owner=SipLoginAccountInfo.getUin();
		init(context, owner);
	}
	/**
	 * There are three cases. With no instance, one is created even when owner is null or "-1".
	 * With an instance for "1001", owner "1002" builds a new one and owner "1001" returns the
	 * existing one. With owner null or "-1", a warning is logged and the existing instance is
	 * returned.
	 */
	private static GroupDBOperate init(Context context,String owner){
		if (mGroupDBOperate == null) {
			mGroupDBOperate = new GroupDBOperate(context,owner);
		}
		else if(owner != null && !"-1".equals(owner)){
			if(!owner.equals(mDBOwner)){
				mGroupDBOperate = new GroupDBOperate(context,owner);
			}
		}else{
			Tracer.w(TAG, "GroupDBOperate init err! owner:"+owner+", cxt:"+context);
		}
		return mGroupDBOperate;
	}
	/**
	 * mContext must be assigned before setDBOwner, because setDBOwner passes it to GroupDBManager
	 * to open the database.
	 */
	public GroupDBOperate(Context context, String owner) {
		this.mContext = context;
		setDBOwner(owner);
		ChatHistoryOp.initial(context);
	}
	
	/**
	 * 
	 * @param dbOwner owner of the database
	 */
	public void setDBOwner(String dbOwner) {
		Tracer.e(TAG, "setDBOwner dbOwner: "+dbOwner+ " mDBOwner: "+mDBOwner);
		// This inequality also handles null: it is true when exactly one side is null, or when
		// both are non-null and unequal.
		if (dbOwner == null ? mDBOwner != null : !dbOwner.equals(mDBOwner)){
			unLoad();
		}
		mDBOwner = dbOwner;
		
		// A session is opened only when none is held. The readable attempt below runs only if the
		// writable one produced no session.
		if(mDaoSession == null){
			DaoSession session=GroupDBManager.getDBDaoWritable(mContext, dbOwner, null);
			setUp(session);
			Tracer.e(TAG, "setup Writeable db,session: "+session);
		}
		
		if(mDaoSession == null){
			DaoSession session=GroupDBManager.getDBDaoReadable(mContext, dbOwner, null);
			setUp(session);
			Tracer.e(TAG, "setup Readable db,session: "+session);
		}
	}
	
	/**
	 * A null session is ignored, so a failed open never overwrites a session that is already set.
	 */
	protected void setUp(DaoSession session) {
		if(session == null){
			return;
		}
		mDaoSession = session;
	}
	
	/**
	 * unload current database session
	 */
	private void unLoad() {
		try {
			if (mDaoSession != null) {
				mDaoSession.clear();
				mDaoSession.getDatabase().close();
				mDaoSession = null;
			}
			mDBOwner = null;
		} catch (Exception e) {
			Tracer.debugException(e);
			mDaoSession = null;
			mDBOwner = null;
		}
	}
	
	/**
	 * get ChatHistoryDetail.gid=gid,limit=10;
	 * @param gid
	 * @return
	 */
	public List<ConfHistoryDetail> getChatHistoryDetail(long gid){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<ConfHistoryDetail> qb = mDaoSession.getConfHistoryDetailDao().queryBuilder();
		if(gid != 0){
			qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid));
		}
		qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
		qb.limit(10);
		List<ConfHistoryDetail> chatHistroList = qb.list();
		return chatHistroList;
	}
	
	/**
	 * Passes a limit of 0, which getChatHistoryDetailByTime treats as no limit.
	 */
	public List<ConfHistoryDetail> getChatHistoryDetailByTime(long time,boolean isBefore){
		return getChatHistoryDetailByTime(time,0,isBefore);
	}
	
	/**
	 * 获取总表部分的语音历史记录
	 * @param time
	 * @param limit
	 * @param isBefore true: 获取当前time之前的记录，否则，获取time之后的记录
	 * @return
	 */
	public List<ConfHistoryDetail> getChatHistoryDetailByTime(long time,int limit,boolean isBefore){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		Tracer.i(TAG, "获取总表的语音历史记录,time: "+time+ " limit: "+limit+ " isBefore: "+isBefore);
		if(mDaoSession!=null){
			QueryBuilder<ConfHistoryDetail> qb = mDaoSession.getConfHistoryDetailDao().queryBuilder();
			if(time != 0){
				qb.where(isBefore ? ConfHistoryDetailDao.Properties.TalkTime.lt(time):ConfHistoryDetailDao.Properties.TalkTime.gt(time));
	    	}
			qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
			if(limit > 0 ){
				qb.limit(limit);
			}
			List<ConfHistoryDetail> chatHistroList = qb.list();
			return chatHistroList;
		}
		return null;
	}
	
	/**
	 * Returns the row with the largest TalkTime for the chat's gid, or null if there is none. Only
	 * gid is matched, not uid, and chatHistory must be non-null.
	 */
	public ConfHistoryDetail getChatFirstHistoryDetail(ChatHistory chatHistory){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		long gid=chatHistory.getGid();
		QueryBuilder<ConfHistoryDetail> qb = mDaoSession.getConfHistoryDetailDao().queryBuilder();
		qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid));
		qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
		qb.limit(1);
		List<ConfHistoryDetail> chatHistroList = qb.list();
		if(chatHistroList!=null && chatHistroList.size()>0){
			return chatHistroList.get(0);
		}
		return null;
	}
	
	/**
	 * 获取每个对话的历史记录
	 * @param chatHistory
	 * @param limit
	 * @param startTime
	 * @param isBefore
	 * @return
	 */
	public List<ConfHistoryDetail> getChatHistoryDetail(ChatHistory chatHistory,int limit,long startTime ,boolean isBefore) {
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		long gid=chatHistory.getGid();
		long uid=chatHistory.getUid();
		int chatType=chatHistory.getChatType();
		QueryBuilder<ConfHistoryDetail> qb = mDaoSession.getConfHistoryDetailDao().queryBuilder();
		// This branch is checked before chatType, so an "all_history" entry of any type reads the
		// whole table.
		if("all_history".equals(chatHistory.getKey())){
			if(startTime != 0){
				qb.where(isBefore ? ConfHistoryDetailDao.Properties.TalkTime.lt(startTime):ConfHistoryDetailDao.Properties.TalkTime.gt(startTime));
	    	}
			qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
			qb.limit(limit);
			List<ConfHistoryDetail> chatHistroList = qb.list();
			return chatHistroList;
		}
		if(ChatHistoryOp.isGroupChatType(chatType)
				|| ChatHistoryOp.isTempGroupChatType(chatType)){
			// A startTime of 0 means no time bound, so the newest rows for the gid are returned.
			if(startTime == 0){
				qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid));
			}else{
				qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid),isBefore ? ConfHistoryDetailDao.Properties.TalkTime.lt(startTime):ConfHistoryDetailDao.Properties.TalkTime.gt(startTime));
			}
			qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
			qb.limit(limit);
			List<ConfHistoryDetail> chatHistroList = qb.list();
			return chatHistroList;
		}
		else if(ChatHistoryOp.isP2pChatType(chatHistory.getChatType())){//个人通话历史记录
			return getChatHistoryP2PDetail(gid, uid, limit, startTime, isBefore);
		}
		else{
			return null;
		}
	}
	
	/**
	 * 获取两个Uid之间的个人（P2P）通路的历史记录集合
	 * @param gid
	 * @param uid
	 * @param limit
	 * @param startTime
	 * @return
	 */
	private List<ConfHistoryDetail> getChatHistoryP2PDetail(long gid,long uid,int limit,long startTime,boolean isBefore){
		if(mDaoSession == null){
    		Tracer.i(TAG, "mDaoSession = null");
    		return null;
    	}
		List<ConfHistoryDetail> result=new ArrayList<ConfHistoryDetail>();
		ConfHistoryDetailDao dao=mDaoSession.getConfHistoryDetailDao();
		QueryBuilder<ConfHistoryDetail> qb = dao.queryBuilder();
		QueryBuilder<ConfHistoryDetail> qb1 = dao.queryBuilder();
		if(startTime == 0){
			qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid),ConfHistoryDetailDao.Properties.Uid.eq(uid));
		}
		else{
			qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid),ConfHistoryDetailDao.Properties.Uid.eq(uid),
					isBefore ? ConfHistoryDetailDao.Properties.TalkTime.lt(startTime):ConfHistoryDetailDao.Properties.TalkTime.gt(startTime));
		}
		qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
		qb.limit(limit);
		List<ConfHistoryDetail> chatHistroList = qb.list();
		
		if(startTime == 0){
			qb1.where(ConfHistoryDetailDao.Properties.Gid.eq(uid),ConfHistoryDetailDao.Properties.Uid.eq(gid));
		}
		else{
			qb1.where(ConfHistoryDetailDao.Properties.Gid.eq(uid),ConfHistoryDetailDao.Properties.Uid.eq(gid),
					isBefore ? ConfHistoryDetailDao.Properties.TalkTime.lt(startTime):ConfHistoryDetailDao.Properties.TalkTime.gt(startTime));
		}
		qb1.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
		qb1.limit(limit);
		List<ConfHistoryDetail> chatHistroList1 = qb1.list();
		
		if(chatHistroList != null){
			result.addAll(chatHistroList);
		}
		
		if(chatHistroList1 != null){
			result.addAll(chatHistroList1);
		}
		// Comparing rhs to lhs gives descending TalkTime. Long.compare avoids the overflow that
		// subtracting two longs could cause.
		Collections.sort(result, new Comparator<ConfHistoryDetail>(){
			@Override
			public int compare(ConfHistoryDetail lhs, ConfHistoryDetail rhs) {
				int value = Long.compare(rhs.getTalkTime(), lhs.getTalkTime());
		        return value;
			}
		});

		// A limit of 0 or less skips the trim. The sublist is copied into a new ArrayList, so the
		// result does not remain a view of the larger list.
		if(limit > 0 && result.size() > limit){
			result = new ArrayList<ConfHistoryDetail>(result.subList(0, limit));
		}
		return result;
	}
	
	/**
	 * get ChatHistoryDetail.gid=gid,time <param:time>;
	 * @param gid
	 * @param  times
	 * @return
	 */
	public List<ConfHistoryDetail> getChatHistoryDetail(long gid,long times){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<ConfHistoryDetail> qb = mDaoSession.getConfHistoryDetailDao().queryBuilder();
		if(times == 0){
			qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid));
		}
		else{
			qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid),ConfHistoryDetailDao.Properties.TalkTime.lt(times));
		}
		qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
		List<ConfHistoryDetail> chatHistroList = qb.list();
		return chatHistroList;
	}
	/**
	 * 
	 * @param gid
	 * @param limit
	 * @param startTime
	 * @param isBefore true: 返回小于时间起始点的记录，false: 返回大于时间起始点的记录
	 * @return
	 */
	public List<ConfHistoryDetail> getGroupHistoryDetail(long gid,int limit,long startTime,boolean isBefore){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		Tracer.i(TAG, "获取总表的语音历史记录,startTime: "+startTime+ " limit: "+limit+ " isBefore: "+isBefore+" gid: "+gid);
		QueryBuilder<ConfHistoryDetail> qb = mDaoSession.getConfHistoryDetailDao().queryBuilder();
		if(startTime == 0){
			qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid));
		}
		else{
			qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid),isBefore?ConfHistoryDetailDao.Properties.TalkTime.lt(startTime)
					:ConfHistoryDetailDao.Properties.TalkTime.gt(startTime));
		}
		qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
		qb.limit(limit);
		List<ConfHistoryDetail> chatHistroList = qb.list();
		return chatHistroList;
	}
	
	/**
	 * get ChatHistoryDetail;
	 * @param gid
	 * @return
	 */
	public List<ConfHistoryDetail> getChatHistoryDetails(long gid){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<ConfHistoryDetail> qb = mDaoSession.getConfHistoryDetailDao().queryBuilder();
		qb.where(ConfHistoryDetailDao.Properties.Gid.eq(gid));
		qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime);
		qb.offset(10);
		qb.limit(10);
		List<ConfHistoryDetail> chatHistroList = qb.list();
		return chatHistroList;
	}
	/**
	 * Returns the newest row whose typeKey equals key, or null if there is none.
	 */
	public ConfHistoryDetail getChatDetailsByTypeKey(String key){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<ConfHistoryDetail> qb = mDaoSession.getConfHistoryDetailDao().queryBuilder();
		qb.where(ConfHistoryDetailDao.Properties.typeKey.eq(key));
		qb.orderDesc(ConfHistoryDetailDao.Properties.TalkTime).limit(1);
		List<ConfHistoryDetail> chatHistroList = qb.list();
		if(chatHistroList != null && chatHistroList.size() > 0 ){
			return chatHistroList.get(0);
		}
		return null;
	}
	/**
	 * del ChatHistoryDetail;
	 * @param detail
	 */
	public void deleteChatHistoryDetail(ConfHistoryDetail detail){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		ConfHistoryDetailDao confHistoryDetailDao = mDaoSession.getConfHistoryDetailDao();
		confHistoryDetailDao.delete(detail);
	}
	
	/**
	 * Deletes every row for a gid in one raw statement, without loading the entities first.
	 */
	private static final String SQL_DELETE_DETAIL_BY_GID = "DELETE FROM CONF_HISTORY_DETAIL WHERE " + ConfHistoryDetailDao.Properties.Gid.columnName + "=?";
	public void deleteChatHistoryDetailsByGid(long gid){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getDatabase().execSQL(SQL_DELETE_DETAIL_BY_GID, new Object[]{gid});
	}
	
	private static final String SQL_DELETE_P2P_DETAIL_BY_UID = "DELETE FROM CONF_HISTORY_DETAIL WHERE " + ConfHistoryDetailDao.Properties.Gid.columnName + "=? and "
			+ ConfHistoryDetailDao.Properties.Uid.columnName + "=?";
	/**
	 * Runs the same statement twice with the ids swapped, matching the two orientations that
	 * getChatHistoryP2PDetail reads.
	 */
	public void deleteChatHistoryP2PByUid(long gid,long uid){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getDatabase().execSQL(SQL_DELETE_P2P_DETAIL_BY_UID, new Object[]{gid,uid});
		mDaoSession.getDatabase().execSQL(SQL_DELETE_P2P_DETAIL_BY_UID, new Object[]{uid,gid});
	}
	
	/**
	 * Removes every detail row sharing the typeKey in one raw statement.
	 */
	private static final String SQL_DELETE_DETAIL_BY_TYPEKEY = "DELETE FROM CONF_HISTORY_DETAIL WHERE " + ConfHistoryDetailDao.Properties.typeKey.columnName + "=?";
	public void delChatHistoryDetailByTypeKey(String typekey){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getDatabase().execSQL(SQL_DELETE_DETAIL_BY_TYPEKEY, new Object[]{typekey});
	}
	/**
	 * del Chat list HistoryDetail;
	 * @param deatilList
	 */
	public void deleteChatHistoryDetails(List<ConfHistoryDetail>  deatilList){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		ConfHistoryDetailDao confHistoryDetailDao = mDaoSession.getConfHistoryDetailDao();
		confHistoryDetailDao.deleteInTx(deatilList);
	}	
	
	/**
	 * add ChatHistoryDetail;
	 * @param detail
	 * @return
	 */
	public long addChatHistoryMutil(ConfHistoryDetail detail){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return 0;
		}
		ConfHistoryDetailDao confHistoryDetailDao = mDaoSession.getConfHistoryDetailDao();
		return confHistoryDetailDao.insert(detail);
	}
	
	
	/**
	 * Writes to the separate ConvHistoryDetail table and returns nothing.
	 */
	public void addChatHistoryMutil(ConvHistoryDetail detail){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getConvHistoryDetailDao().insert(detail);
	}
	
	/**
	 * insert or replace ChatHistory into db.
	 * @param detail
	 */
	public void updateChatHistory(ChatHistory detail){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		ChatHistoryDao dao = mDaoSession.getChatHistoryDao();
		if(ChatHistoryOp.isP2pChatType(detail.getChatType())){
			QueryBuilder<ChatHistory> qb = dao.queryBuilder();
			qb.where(ChatHistoryDao.Properties.Key.eq(detail.getKey()));
			List<ChatHistory> chatHistroList = qb.list();
			if(chatHistroList != null && chatHistroList.size() > 0 ){
				ChatHistory ch=chatHistroList.get(0);
				long stime=detail.getStartTime();
				long otime=ch.getStartTime();
				if((stime-otime)<1000l){//与上一条间隔小于1秒则不更新
					return;
				}
				int mc =  ch.getCount()+1;
				detail.setCount(mc);
				int newCount =  detail.getIsNew();
				// An isNew of zero or less is not accumulated, so the incoming value replaces the
				// stored unread count when the row is replaced.
				if(newCount>0)
					detail.setIsNew(ch.getIsNew()+newCount);
			}
		}
		
		dao.insertOrReplace(detail);
	}
	
	/**
	 * get all chatHistory;
	 * @return
	 */
	public List<ChatHistory> getChatHistory(){
		if(mDaoSession == null){
			return null;
		}
		QueryBuilder<ChatHistory> qb = mDaoSession.getChatHistoryDao().queryBuilder();
		qb.orderDesc(ChatHistoryDao.Properties.StartTime);
		List<ChatHistory> chatHistroList = qb.list();
		List<ChatHistory> chatHistroListTemp = new ArrayList<ChatHistory>(); //entries to filter out
		for (ChatHistory chatHistory : chatHistroList) {
			Tracer.i(TAG, "gid: "+chatHistory.getGid()+" uid: "+chatHistory.getUid()+" chatType: "+chatHistory.getChatType());
			if(ChatHistoryOp.isGroupChatType(chatHistory.getChatType())){//群组
				long gid=chatHistory.getGid();
			}
			else if(ChatHistoryOp.isP2pChatType(chatHistory.getChatType())){
				long gid=chatHistory.getGid();
				long uid=chatHistory.getUid();
				boolean normalP2PExist = (gid == SipLoginAccountInfo.getUinNum() || uid == SipLoginAccountInfo.getUinNum());
				if (!normalP2PExist){
					chatHistroListTemp.add(chatHistory); //neither id is the current user
					continue;
				}
				// The peer is whichever id is not the current user: uid when gid is the user,
				// otherwise gid.
				if (gid == SipLoginAccountInfo.getUinNum()){//查询的是别人
					GroupsHodler.getCompanyMember(uid);
				}else{//查询的是自己
					GroupsHodler.getCompanyMember(gid);
				}
			}
			else if(ChatHistoryOp.isTempGroupChatType(chatHistory.getChatType())){
			}
			else{
				chatHistroListTemp.add(chatHistory);
			}
		}
		
		// Rows are collected during the loop and removed afterwards, because removing from the
		// list inside the for-each would throw ConcurrentModificationException.
		chatHistroList.removeAll(chatHistroListTemp);
		
		return chatHistroList;
	}

	/**
	 * Returns summaries whose uid matches, newest first by StartTime.
	 */
	public List<ChatHistory> getChatHistory(long uid){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<ChatHistory> qb = mDaoSession.getChatHistoryDao().queryBuilder();
		qb.where(ChatHistoryDao.Properties.Uid.eq(uid));
		qb.orderDesc(ChatHistoryDao.Properties.StartTime);
		List<ChatHistory> chatHistroList = qb.list();
		return chatHistroList;
	}
	/**
	 * Returns the newest summary for the gid, or null if there is none.
	 */
	public ChatHistory getChatHistoryByGid(long gid){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<ChatHistory> qb = mDaoSession.getChatHistoryDao().queryBuilder();
		qb.where(ChatHistoryDao.Properties.Gid.eq(gid));
		qb.orderDesc(ChatHistoryDao.Properties.StartTime);
		List<ChatHistory> chatHistroList = qb.list();
		if(chatHistroList != null && chatHistroList.size() > 0){
			return chatHistroList.get(0);
		}
		return null;
	}
	/**
	 * get all chatHistory by limt;
	 * @return
	 */
	public List<ChatHistory> getAllChatHistory(int limit){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<ChatHistory> qb = mDaoSession.getChatHistoryDao().queryBuilder();
		qb.orderDesc(ChatHistoryDao.Properties.StartTime);
		qb.limit(limit);
		List<ChatHistory> list = qb.list();
		return list;
	}
	/**
	 * delete ChatHistory;
	 */
	public void deleteChatHistory(ChatHistory detail){
		if(detail != null){
			if(mDaoSession == null){
				Tracer.i(TAG, "mDaoSession = null");
				return;
			}
			mDaoSession.getChatHistoryDao().delete(detail);
		}
	}
	
	//delete chatHistory by key;
	public void deleteChatHistoryByKey(String key){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		ChatHistoryDao dao=mDaoSession.getChatHistoryDao();
		dao.deleteByKey(key);
	}
	
	public void deleteAllChatHistory(){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getChatHistoryDao().deleteAll();
	}
	
	/**
	 * insertOrReplace makes a fence with an existing key overwrite the stored one. The method
	 * returns the row id, or 0 with no session. The synchronized methods hold the instance lock,
	 * so the fence methods and delBroadcast run one at a time against each other.
	 */
	public synchronized long addUserFence(UserFences info){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return 0;
		}
		long _id=0;
		UserFencesDao dao = mDaoSession.getUserFencesDao();
		_id=dao.insertOrReplace(info);
		return _id;
	}
	public synchronized void delUserFence(long fid){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getUserFencesDao().deleteByKey(fid);
	}
	
	public synchronized void delAllUserFences(){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		UserFencesDao dao = mDaoSession.getUserFencesDao();
		dao.deleteAll();
	}
	
	/**
	 * Returns null, not an empty list, when no session is open or no fences are stored. getFid is
	 * narrowed to int. The timestamps text is parsed into begin/end pairs: "480,600;900,1020|x"
	 * yields (480,600) and (900,1020). An empty string leaves info.timestamps unset.
	 */
	public ArrayList<UserFenceInfoBean> queryUserFencesInfo(){
		if(mDaoSession == null){
			return null;
		}
		
		UserFencesDao dao = mDaoSession.getUserFencesDao();
		ArrayList<UserFences> fences = (ArrayList<UserFences>) dao.loadAll();
		
		ArrayList<UserFenceInfoBean> rFences = new ArrayList<UserFenceInfoBean>();
		if(fences != null && fences.size() > 0 ){
			for (UserFences fence : fences) {
				UserFenceInfoBean info = new UserFenceInfoBean();
				info.fid = (int) fence.getFid();
				info.gps_lat = fence.getGps_lat();
				info.gps_lon = fence.getGps_lon();
				info.gps_raduis = fence.getGps_raduis();
				info.trigger_type = fence.getTrigger_type();
				info.effect_start = fence.getEffect_start();
				info.effect_end = fence.getEffect_end();
				info.effect_weekflag = fence.getEffect_weekflag();
				info.gps_flag = fence.getGps_flag();
				String stimestamps = fence.getTimestamps();
				if(stimestamps.length() > 0 ){
					ArrayList<UserFenceInfoBean.FenceStamp> lst  = new ArrayList<UserFenceInfoBean.FenceStamp>();
					
					// only the part before the first "|" is used
					if(stimestamps.contains("|")){
						stimestamps = stimestamps.split("\\|")[0];
					}
					
					// format: "begin,end;begin,end;..."
					String afTimestamps [] = stimestamps.split(";");
					for(int i = 0; i < afTimestamps.length; i++){
						// FenceStamp is an inner class, so each stamp is created through the
						// enclosing info instance.
						UserFenceInfoBean.FenceStamp stamp = info.new FenceStamp();
						String stamps[] =  afTimestamps[i].split(",");
						stamp.trigger_time_begin = Integer.parseInt(stamps[0]);
						stamp.trigger_time_end = Integer.parseInt(stamps[1]);
						lst.add(stamp);
					}
					
					info.timestamps = lst;
				}
				rFences.add(info);
			}
			return rFences;
		}
		
		return null;
	}
	
	
	/**
	 * Deletes the broadcast whose primary key equals key.
	 */
	public synchronized void delBroadcast(String key){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		BroadcastHistoryDao dao = mDaoSession.getBroadcastHistoryDao();
		dao.deleteByKey(key);
	}
	
	/**
	 * insert or replace BroadcastHistory into db.
	 * @param detail
	 */
	public void updateBroadcastHistory(BroadcastHistory detail){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		BroadcastHistoryDao dao = mDaoSession.getBroadcastHistoryDao();
		dao.insertOrReplace(detail);
	}

	/**
	 * get all BroadcastHistory by limt;
	 * @return
	 */
	public List<BroadcastHistory> getAllBroadcastHistory(int limit,long time){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<BroadcastHistory> qb = mDaoSession.getBroadcastHistoryDao().queryBuilder();
		if(time != 0){
			qb.where(BroadcastHistoryDao.Properties.msgTime.lt(time));
		}
		qb.orderDesc(BroadcastHistoryDao.Properties.msgTime);
		if(limit > 0 ){
			qb.limit(limit);
		}
		List<BroadcastHistory> list = qb.list();
		return list;
	}
	
	/**
	 * insert or replace ReportEventMsg into db.
	 * @param detail
	 */
	public void updateReportEventMsg(ReportEventMsg detail){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		EventReportHistoryDao dao = mDaoSession.getEventReportHistoryDao();
		dao.insertOrReplace(detail);
	}

	/**
	 * get all ReportEventMsg by limt;
	 * @return
	 */
	public List<ReportEventMsg> getAllReportEventMsg(int limit,long time){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<ReportEventMsg> qb = mDaoSession.getEventReportHistoryDao().queryBuilder();
		// A time of 0 means no upper bound, and a limit of 0 or less means no limit. Results are
		// newest first by UploadTimeMillis.
		if(time != 0){
			qb.where(EventReportHistoryDao.Properties.UploadTimeMillis.lt(time));
		}
		qb.orderDesc(EventReportHistoryDao.Properties.UploadTimeMillis);
		if(limit > 0 ){
			qb.limit(limit);
		}
		List<ReportEventMsg> list = qb.list();
		return list;
	}
	
	/**
	 * Overwrites any stored call record with the same key.
	 */
	public void updateCallDetail(CallDetail detail){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getCallDetailDao().insertOrReplace(detail);
	}
	
	/**
	 * 
	 * @param limit
	 * @param time return item which begin time before time param. 
	 * @return
	 */
	public List<CallDetail> getCallDetailList(int limit, long time){
		if(mDaoSession == null){
			Tracer.w(TAG, "mDaoSession = null");
			return null;
		}
		
		QueryBuilder<CallDetail> qb = mDaoSession.getCallDetailDao().queryBuilder();
		if(time != 0){
			qb.where(CallDetailDao.Properties.StartTime.lt(time));
		}
		qb.orderDesc(CallDetailDao.Properties.StartTime);
		if(limit > 0 ){
			qb.limit(limit);
		}
		List<CallDetail> list = qb.list();
		
		return list;
	}
	
	public void delCallDetail(CallDetail detail){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getCallDetailDao().delete(detail);
	}
	
	private static final String SQL_DELETE_ALL_CALL_DETAIL = "DELETE FROM CALL_DETAIL";
	/**
	 * Clears the whole CALL_DETAIL table in one raw statement, reached through the DAO's database
	 * handle.
	 */
	public void delAllCallDetail() {
		if (mDaoSession == null) {
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		
		mDaoSession.getCallDetailDao().getDatabase().execSQL(SQL_DELETE_ALL_CALL_DETAIL);		
	}

	/**
	 * A plain insert, so each call adds a new row.
	 */
	public void addOfflineGpsPoint(OfflineGpsPoint point){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getOfflineGpsPointDao().insert(point);
	}
	public void delOfflineGpsPoint(OfflineGpsPoint point){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getOfflineGpsPointDao().delete(point);
	}
	
	/**
	 * 
	 * @return OfflineGpsPoint list 按Id升序排列
	 */
	public List<OfflineGpsPoint> getAllOfflineGpsPoint(){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<OfflineGpsPoint> qb = mDaoSession.getOfflineGpsPointDao().queryBuilder();
		qb.orderAsc(OfflineGpsPointDao.Properties.Id);
		List<OfflineGpsPoint> list = qb.list();
		return list;
	}
	
	/**
	 * 添加NFC打卡信息 如果两次打卡间隔小于一分钟，则将上一次打卡信息删除，
	 * @param detail
	 */
	public void addNfcPatrolDetail(NfcPatrolDetail detail){
		NfcPatrolDetail lastDetail = getNfcPatrolDetilaByNfcId(detail.getNfcId());
		Tracer.i(TAG, "addNfcPatrolDetail detail: "+detail+" oldDetail: "+lastDetail);
		if(lastDetail != null){
			if(detail.getPatrolTime() - lastDetail.getPatrolTime() < 60){
				Tracer.i(TAG, "addNfcPatrolDetail 两次打卡间隔小于一分钟，删除上一次的打卡记录。");
				delNfcPatrolDetail(lastDetail);
			}
		}
		
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getNfcPatrolDetailDao().insert(detail);
	}
	
	public void delNfcPatrolDetail(NfcPatrolDetail detail){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return;
		}
		mDaoSession.getNfcPatrolDetailDao().delete(detail);
	}
	
	/**
	 * 获取最后一次打卡
	 * @param nfcId
	 * @return
	 */
	public NfcPatrolDetail getNfcPatrolDetilaByNfcId(String nfcId){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<NfcPatrolDetail> qb = mDaoSession.getNfcPatrolDetailDao().queryBuilder();
		qb.where(NfcPatrolDetailDao.Properties.NfcId.eq(nfcId));
		qb.orderDesc(NfcPatrolDetailDao.Properties.PatrolTime);
		qb.limit(1);
		List<NfcPatrolDetail> list = qb.list();
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}
	
	
	/**
	 * 
	 * @return NfcPatrolDetail 按Id升序排列
	 */
	public List<NfcPatrolDetail> getAllNfcPatrolDetail(){
		if(mDaoSession == null){
			Tracer.i(TAG, "mDaoSession = null");
			return null;
		}
		QueryBuilder<NfcPatrolDetail> qb = mDaoSession.getNfcPatrolDetailDao().queryBuilder();
		qb.orderAsc(NfcPatrolDetailDao.Properties.Id);
		List<NfcPatrolDetail> list = qb.list();
		return list;
	}
	
	
    // ################## DmrChannel ####################
    
    private static final String SQL_DELETE_DMRCHANNEL_BY_KEY
            = "DELETE FROM DMR_CHANNEL WHERE "+DmrChannelDao.Properties.key.columnName +"=?";
    
    /**
     * Deletes every channel whose zoneValue matches. The DMR methods below use mDaoSession
     * directly, so a session must already be open when they are called.
     */
    private static final String SQL_DELETE_DMRCHANNEL_BY_ZONE
    = "DELETE FROM DMR_CHANNEL WHERE "+DmrChannelDao.Properties.zoneValue.columnName +"=?";
    
    /**
     * Deletes the channel rows whose key column matches.
     */
    public void delChannelByKey(String key) {
        mDaoSession.getDatabase().execSQL(SQL_DELETE_DMRCHANNEL_BY_KEY, new Object[]{key});
    }
    
    public void delChannelByZone(int zone) {
        mDaoSession.getDatabase().execSQL(SQL_DELETE_DMRCHANNEL_BY_ZONE, new Object[]{zone});
    }
    
    /**
     * Overwrites any stored channel with the same key.
     */
    public void addDmrChannel(DmrChannel channel) {
        mDaoSession.getDmrChannelDao().insertOrReplace(channel);
    }
    
    /**
     * Returns the channels of one zone, ordered by ascending chValue.
     */
    public List<DmrChannel> getDmrChannelList(int zone) {
        QueryBuilder<DmrChannel> qb = mDaoSession.getDmrChannelDao().queryBuilder();
    
        qb.where(DmrChannelDao.Properties.zoneValue.eq(zone));
        
		qb.orderAsc(DmrChannelDao.Properties.chValue);
		List<DmrChannel> list = qb.list();
		
		return list;
    }
}
