/*
 * Stores chat messages for the logged-in account through a greenDAO session and a raw
 * SQLiteDatabase handle, and keeps a per-conversation summary table in step with the message
 * table. Callers get the shared instance from getInstance, which rebuilds it when the account id
 * changes. Construction tries to open a writable session and falls back to a readable one; the
 * write methods that check the resulting flag skip their work when it is false. Saving a message
 * first stores rich content (image, voice, location, link, confirm text, SOS) in its own table,
 * then puts that row's id, or the inline content, into the message row's content column, then
 * rewrites the summary row keyed by the message's category. Reading reverses this:
 * parseContentFromDB takes the content type and the content column and loads the matching content
 * row.
 */
package com.lordatia.iconvnet.controller.chat.databases.op;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemStatus;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocale;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocaleSOS;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichText;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichTextConfirm;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentUrl;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.lordatia.iconvnet.controller.chat.databases.dao.ChatGroupTableDao;
import com.lordatia.iconvnet.controller.chat.databases.dao.ChatImageDao;
import com.lordatia.iconvnet.controller.chat.databases.dao.ChatTableDao;
import com.lordatia.iconvnet.controller.chat.databases.dao.DaoSession;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatGroupTable;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatImage;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatLocale;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatLocaleSOS;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatTable;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatTextConfirm;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatUrl;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatVoice;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class ChatDBOperate {
	private static final String TAG = "ChatDBOperate";
	private Context mContext;
	private static ChatDBOperate sInstance;
	/**
	 * Static, so it outlives any one instance. init compares the current account id with it to
	 * detect a user switch, and setDBOwner and unLoad update it.
	 */
	private static String mDBOwner;
	/**
	 * Session used by every DAO query; it stays null if ChatDBManager returned neither a writable
	 * nor a readable session.
	 */
	protected DaoSession mDaoSession;

	/**
	 * Prefixes for the category string stored in each message row, which is also the key of the
	 * summary row, e.g. G_ plus a crowd id or P_ plus two user ids.
	 */
	public static final String PREFIX_GROUP = "G_";
	public static final String PREFIX_P2P = "P_";
	public static final String PREFIX_TEMP = "TEMP_";
	public static final String PREFIX_DISPACHTER = "DISPACHTER";
	/**
	 * Parameterized deletes whose value execSQL binds to the ? placeholder; this one matches the
	 * MsgId column and the next matches the Category column.
	 */
	private static final String SQL_DELETE_DETAIL_BY_MSGID = "DELETE FROM "
			+ "CHAT_TABLE" + " WHERE "
			+ ChatTableDao.Properties.MsgId.columnName + "=?";
	private static final String SQL_DELETE_DETAIL_BY_CATEGORY = "DELETE FROM "
			+ "CHAT_TABLE" + " WHERE "
			+ ChatTableDao.Properties.Category.columnName + "=?";
	/**
	 * Set only when a writable session was obtained. The methods that check it return early while
	 * it is false, so the read-only fallback skips their writes.
	 */
	private boolean mWriteDaoSessionNotNull = false;
	/**
	 * Counts failed attempts to open a writable session in setDBOwner; it is reset to 0 once the
	 * loop ends.
	 */
	private int mRetryCount = 0;

	public ChatDBOperate(Context context, String owner) {
		mContext = context;
		setDBOwner(owner);
	}

	/**
	 * Reads the application context and the current account id on every call, so the returned
	 * instance follows account changes. A null context only gets its stack trace printed, because
	 * the thrown exception is caught at once. The null context is then passed on to init.
	 */
	public static ChatDBOperate getInstance() {
		Context cxt = BaseApplication.getContext();
		if (null == cxt) {
			try {
				throw (new NullPointerException());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return init(cxt, SipLoginAccountInfo.getUin());
	}

	/**
	 * Handles three cases. With no instance yet, it creates one for any owner, even null. If an
	 * instance exists and the owner is null or "-1", it only logs and returns the old instance. A
	 * different valid owner replaces the instance. Example: with mDBOwner "1001", owner "1002"
	 * creates a new instance, while owner "-1" returns the "1001" instance.
	 */
	private static ChatDBOperate init(Context cxt, String owner) {
		if (null == sInstance) {
			sInstance = new ChatDBOperate(cxt, owner);
		} else if (null == owner || "-1".equals(owner)) {
			Log.e(TAG, "GroupDBOperate init err! owner:" + owner + ", cxt:"
					+ cxt);
		} else if (!owner.equals(mDBOwner)) {
			// 用户切换了
			Tracer.i(TAG, "init the user change,need modify database.");
			sInstance = new ChatDBOperate(cxt, owner);
		}
		return sInstance;
	}

	/**
	 * Opens the session for owner with up to five writable attempts. Each failure increments
	 * mRetryCount, and the loop exits once the count exceeds 4, that is after the fifth failure.
	 * If every attempt fails, a readable session is requested and mWriteDaoSessionNotNull stays
	 * false, so the guarded writes are skipped.
	 */
	private void setDBOwner(String owner) {
		// unLoad works on this instance's session. In a freshly constructed instance that session
		// is still null, so the call only resets mDBOwner, which is set again just below.
		if (!TextUtils.equals(owner, mDBOwner)) {
			unLoad();
		}
		mDBOwner = owner;
		if (null == mDaoSession) {
			while (null == mDaoSession) {
				// setUp ignores a null session, so mDaoSession stays null and the loop tries
				// again.
				setUp(ChatDBManager.getDBDaoWritable(mContext, owner, null));
				if (null != mDaoSession) {
					mWriteDaoSessionNotNull = true;
					break;
				}

				if (++mRetryCount > 4) {
					mRetryCount = 0;
					break;
				}

				Tracer.i(TAG, "数据库写权限获取失败。mRetryCount: " + mRetryCount);
			}

			mRetryCount = 0;
		}

		if (null == mDaoSession) {
			setUp(ChatDBManager.getDBDaoReadable(mContext, owner, null));
		}
	}

	/**
	 * Ignores a null session, so a failed open keeps the previous state. It copies the raw
	 * database handle from ChatDBManager at the same time; that handle is static, shared by all
	 * instances and used by the raw SQL methods.
	 */
	protected void setUp(DaoSession daoSession) {
		Tracer.i(TAG, "setUp daoSession: " + daoSession);
		if (null == daoSession) {
			return;
		}
		mDaoSession = daoSession;
		mChatSQLiteDatabase = ChatDBManager.mSqLiteDatabase;
	}

	/**
	 * Clears the session cache and closes its database. If this throws, the session and owner are
	 * still set to null so the next setUp starts fresh, but the write flag keeps its value.
	 */
	private void unLoad() {
		Tracer.i(TAG, "unLoad mDaoSession: " + mDaoSession);
		try {
			if (null != mDaoSession) {
				mDaoSession.clear();
				mDaoSession.getDatabase().close();
				mDaoSession = null;
				mWriteDaoSessionNotNull = false;
			}
			mDBOwner = null;
		} catch (Exception e) {
			mDaoSession = null;
			mDBOwner = null;
			e.printStackTrace();
		}
	}

	/**
	 * Returns the row id, or -1 when the database is read-only, chatItem is null or the insert
	 * throws. changeIdIfNeed finds any existing row with the same message id, direction, chat
	 * type, crowd id and friend id, and its id is reused, so saving the same message twice
	 * replaces it instead of adding a copy. On success chatItem.mId is updated and the
	 * conversation summary is rewritten.
	 */
	public long addOrUpdateChatItem(ChatItem chatItem) {
		if (!mWriteDaoSessionNotNull) {
			Tracer.i(TAG, "the database read only.");
			return -1;
		}
		if (null != chatItem) {
			boolean isAudio = chatItem.mContent instanceof ContentVoice;

			long old_mId = changeIdIfNeed(chatItem);
			Log.i(TAG, "addOrUpdateChatItem oldId: " + old_mId + " newId: "
					+ chatItem.mId);
			if (old_mId != -1) {
				chatItem.mId = old_mId;
			}
			ChatTable chatTableDB = new ChatTable();
			// A non-positive id leaves the entity's id unset, so the database assigns a new one.
			if (chatItem.mId > 0) {
				chatTableDB.setId(chatItem.mId);
			}
			chatTableDB.setMsgId(chatItem.mMsgId);
			chatTableDB.setChatType(chatItem.mChatType.toInt());
			chatTableDB.setDirection(chatItem.mDirection.toInt());
			chatTableDB.setFriendId(chatItem.mTargetId);
			chatTableDB.setCrowdId(chatItem.mCrowdId);
			chatTableDB.setTime(chatItem.mCrtTimeMills);
			chatTableDB.setUnreaded(chatItem.mUnreaded);
			chatTableDB.setContent_type(chatItem.mContent.getTypeName());
			chatTableDB.setStatus(chatItem.mState.toInt());
			String category = "";
			// Chat type 1 is group chat. The helper group gets the fixed DISPACHTER key; other
			// groups use G_ plus the crowd id.
			if (1 == chatItem.mChatType.toInt()) {//群聊
				if(chatItem.mCrowdId==HelperHolder.HELPER_ID){
					category = PREFIX_DISPACHTER;
				}else{
					category = ChatDBOperate.PREFIX_GROUP + chatItem.mCrowdId;
				}
			} else {
				// The peer-to-peer key puts the smaller uin first, so both sides of a conversation
				// share one category. Example: with myUin 100, friend 42 gives P_42_100 and friend
				// 200 gives P_100_200.
				long myUin = SipLoginAccountInfo.getUinNum();
				long frindUin = chatItem.mTargetId;
				category = ChatDBOperate.PREFIX_P2P
						+ (frindUin > myUin ? (myUin + "_" + frindUin) : (frindUin
								+ "_" + myUin));
			}
			chatTableDB.setMsgCategory(category);

			// A non-empty result is a reference to the content-table row, e.g. "12:image", or "-1"
			// if that insert failed. An empty string means the content type has no table of its
			// own, so its persistable form is stored inline.
			String retID = addChatContent(chatItem);
			if(!TextUtils.isEmpty(retID)){
				chatTableDB.setContent(""+retID);
			}else{
				chatTableDB.setContent(chatItem.mContent.getPersistentable());
			}
			long id;
			try {
				// insertOrReplace overwrites any row with the same id, so the id chosen above
				// decides between a new row and an overwrite.
				id = mDaoSession.getChatTableDao().insertOrReplace(chatTableDB);
			} catch (SQLiteException e) {
				e.printStackTrace();
				return -1;
			}
			Log.i(TAG, "addOrUpdateChatItem,msgId: "+ chatItem.mMsgId +" retId: " + retID + " content: " + chatItem.mContent + " id: " + id + " mTargetId: "+chatItem.mTargetId + " category: " + category +" unread: " + chatItem.mUnreaded);
			
			// Runs after the insert so the summary reflects the row just written; it reads the
			// category, content and time from chatTableDB.
			insertOrUpdateChatGroupTable(chatTableDB);
			chatItem.mId = id;
			return id;
		}
		return -1;
	}
	
	/**
	 * Follows the same flow as addOrUpdateChatItem, but it copies the id into the entity even when
	 * the id is not positive. It also stores the content before it computes the category.
	 */
	public long updateChatItemForId(ChatItem chatItem){
		if (!mWriteDaoSessionNotNull) {
			Tracer.i(TAG, "the database read only.");
			return -1;
		}
		if (null != chatItem) {
			boolean isAudio = chatItem.mContent instanceof ContentVoice;
			ChatTable chatTableDB = new ChatTable();
			long old_mId = changeIdIfNeed(chatItem);
			Log.i(TAG, "updateChatItemForId oldId: " + old_mId + " newId: "
					+ chatItem.mId +" unread: "+chatItem.mUnreaded);
			if (old_mId != -1) {
				chatItem.mId = old_mId;
			}
			// Set unconditionally; insertOrReplace then overwrites the row with this id.
			chatTableDB.setId(chatItem.mId);
			chatTableDB.setMsgId(chatItem.mMsgId);
			chatTableDB.setChatType(chatItem.mChatType.toInt());
			chatTableDB.setDirection(chatItem.mDirection.toInt());
			chatTableDB.setFriendId(chatItem.mTargetId);
			chatTableDB.setCrowdId(chatItem.mCrowdId);
			chatTableDB.setTime(chatItem.mCrtTimeMills);
			chatTableDB.setUnreaded(chatItem.mUnreaded);
			chatTableDB.setContent_type(chatItem.mContent.getTypeName());
			chatTableDB.setStatus(chatItem.mState.toInt());
			String retID = addChatContent(chatItem);
			if(!TextUtils.isEmpty(retID)){
				chatTableDB.setContent(""+retID);
			}else{
				chatTableDB.setContent(chatItem.mContent.getPersistentable());
			}
			
			String category = "";
			if (1 == chatItem.mChatType.toInt()) {//群聊
				if(chatItem.mCrowdId==HelperHolder.HELPER_ID){
					category = PREFIX_DISPACHTER;
				}else{
					category = ChatDBOperate.PREFIX_GROUP + chatItem.mCrowdId;
				}
			} else {
				long myUin = SipLoginAccountInfo.getUinNum();
				long frindUin = chatItem.mTargetId;
				category = ChatDBOperate.PREFIX_P2P
						+ (frindUin > myUin ? (myUin + "_" + frindUin) : (frindUin
								+ "_" + myUin));
			}
			chatTableDB.setMsgCategory(category);
			long id;
			try {
				id = mDaoSession.getChatTableDao().insertOrReplace(chatTableDB);
			} catch (SQLiteException e) {
				e.printStackTrace();
				return -1;
			}
			insertOrUpdateChatGroupTable(chatTableDB);
			chatItem.mId = id;
			return id;
		}
		return -1;
	}

	/**
	 * Overwrites the voice row whose id is chatItem.mContentId with the item's current voice
	 * fields. It uses update rather than insertOrReplace, so it only changes an existing row.
	 * Other content types are ignored.
	 */
	public void updateChatVoice(ChatItem chatItem) {
		if (!mWriteDaoSessionNotNull) {
			Tracer.i(TAG, "the database read only.");
			return;
		}
		RTContentMessage content = chatItem.mContent;
		if(content instanceof ContentVoice){
			ContentVoice voice = (ContentVoice)content;
			ChatVoice chatVoice = new ChatVoice(chatItem.mContentId,voice.getLocalPath(),voice.getUrl(),voice.getTypeName(),voice.getRecTime(),voice.getRecStartTime());
			try {
				mDaoSession.getChatVoiceDao().update(chatVoice);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Writes the item's content to its own table, keyed by chatItem.mContentId, and returns the
	 * row id as a string for the message row's content column. Images return the id plus ":video"
	 * or ":image", chosen from the URL. A read-only database returns "0", a failed insert returns
	 * "-1", and any other content type returns "" and sets mContentId to -1.
	 */
	public String addChatContent(ChatItem chatItem) {
		
		if (!mWriteDaoSessionNotNull) {
			Tracer.i(TAG, "the database read only.");
			return 0+"";
		}
		long id = -1;
		String retIds = "";
		RTContentMessage content = chatItem.mContent;
		if (content instanceof ContentLocale) {//位置
			ContentLocale conLocal = (ContentLocale) content;
			ChatLocale chatlocal = new ChatLocale(chatItem.mContentId, conLocal.getDesc(),conLocal.getLongtitude(),conLocal.getLatitude());
			try {
				id =  mDaoSession.getChatLocaleDao().insertOrReplace(chatlocal);
			} catch (SQLiteException e) {
				e.printStackTrace();
				return -1 + "";
			}
			retIds = id + "";
		} else if (content instanceof ContentImage) {//图片
			ContentImage image = (ContentImage)content;
			// Passing a new Throwable makes the log entry include the calling stack.
			Log.i(TAG, "contentimage-----"+image,new Throwable());
			ChatImage chatImage = new ChatImage(chatItem.mContentId, image.getLocalPath(), image.getLocalPathResized(), image.getUrl(), image.getUrlResized(),image.getDescription(),image.getConfirmTime(),image.getIsConfirm());
			try {
				id = mDaoSession.getChatImageDao().insertOrReplace(chatImage);
			} catch (SQLiteException e) {
				e.printStackTrace();
				return -1 + "";
			}
			// Videos share the image table; the suffix marks which one a row is, and
			// parseContentFromDB strips it when reading.
			if (!TextUtils.isEmpty(image.getUrl()) && Utils.isVideoFileFromPath(image.getUrl())) {
				retIds = id + ":video";
			} else {
				retIds = id + ":image";
			}
		} else if (content instanceof ContentVoice) {//语音
			ContentVoice voice = (ContentVoice)content;
			ChatVoice chatVoice = new ChatVoice(chatItem.mContentId,voice.getLocalPath(),voice.getUrl(),voice.getTypeName(),voice.getRecTime(),voice.getRecStartTime());
			try {
				id = mDaoSession.getChatVoiceDao().insertOrReplace(chatVoice);
			} catch (SQLiteException e) {
				e.printStackTrace();
				return -1 + "";
			}
			retIds = id + "";
		} else if (content instanceof ContentUrl) {//链接
			ContentUrl contentUrl = (ContentUrl)content;
			ChatUrl chatUrl = new ChatUrl(chatItem.mContentId,contentUrl.getUrlTitle(),contentUrl.getUrl(),contentUrl.getContent());
			try {
				id = mDaoSession.getChatUrlDao().insertOrReplace(chatUrl);
			} catch (SQLiteException e) {
				e.printStackTrace();
				return -1 + "";
			}
			retIds = id+"";
		} else if(content instanceof ContentRichTextConfirm){//广播
			ContentRichTextConfirm contentRTC = (ContentRichTextConfirm)content;
			ChatTextConfirm chatTextConfirm = new ChatTextConfirm(chatItem.mContentId,contentRTC.getConfirmTime(),contentRTC.getIsConfirm(),contentRTC.getContent());
			try {
				id = mDaoSession.getChatTextConfirmDao().insertOrReplace(chatTextConfirm);
			} catch (SQLiteException e) {
				e.printStackTrace();
				return -1 + "";
			}
			retIds = id+"";
		} else if(content instanceof ContentLocaleSOS ){//SOS
			ContentLocaleSOS contentLocalSOS = (ContentLocaleSOS)content;
			ChatLocaleSOS chatLocaleSOS = new ChatLocaleSOS(chatItem.mContentId,contentLocalSOS.getDesc(),contentLocalSOS.getLongtitude(),contentLocalSOS.getLatitude(),(long)0,contentLocalSOS.getBdAddress(),contentLocalSOS.getGoogleAddress());
			try {
				id = mDaoSession.getChatLocaleSOSDao().insertOrReplace(chatLocaleSOS);
			} catch (SQLiteException e) {
				e.printStackTrace();
				return -1 + "";
			}
			retIds = id+"";
		}
		// Every path that reaches here sets mContentId, so a content type with no match resets it
		// to -1.
		chatItem.mContentId = id;
		return retIds;
	}
	
	/**
	 * Selects peer-to-peer rows whose Unreaded column is 0, the value that clearUnreadedByCategory
	 * overwrites with 1, oldest first by id. The cursor is closed in finally even if conversion
	 * throws.
	 */
	public ArrayList<ChatItem> getFriendUnreadMessageList(){
		ArrayList<ChatItem> friendMsgList = new ArrayList<ChatItem>();
		
		String queryString = "select * from " + "CHAT_TABLE"
				+ " where " + ChatTableDao.Properties.Unreaded.columnName
				+ "=0 and " + ChatTableDao.Properties.ChatType.columnName
				+ "=" + ChatType.SINGLE.toInt() + " order by "
				+ ChatTableDao.Properties.Id.columnName + " asc";
		Cursor cursor = mChatSQLiteDatabase.rawQuery(queryString, null);
		try {
			 convertCursor2ChatItems(friendMsgList,cursor);
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return friendMsgList;
		
	}
	
/**
 * Same as the friend query but for rows of the group chat type; it also logs the query and the
 * size of the result.
 */
public ArrayList<ChatItem> getGroupUnreadMessageList(){
	ArrayList<ChatItem> groupMsgList = new ArrayList<ChatItem>();
		
		String queryString = "select * from " + "CHAT_TABLE"
				+ " where " + ChatTableDao.Properties.Unreaded.columnName
				+ "=0 and " + ChatTableDao.Properties.ChatType.columnName
				+ "=" + ChatType.MULTI.toInt() + " order by "
				+ ChatTableDao.Properties.Id.columnName + " asc";
		Cursor cursor = mChatSQLiteDatabase.rawQuery(queryString, null);
		try {
			convertCursor2ChatItems(groupMsgList, cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		Tracer.i(TAG, "queryStr:"+queryString+" size: "+groupMsgList.size());
		return groupMsgList;
		
	}

	/**
	 * Appends one ChatItem per cursor row and neither closes nor resets the cursor; the caller
	 * owns it. A null list or cursor does nothing. A stored Unreaded of 0 maps to mUnreaded false
	 * and any other value to true. Each row's content is resolved through parseContentFromDB,
	 * which loads one extra row per rich-content message.
	 */
	public void convertCursor2ChatItems(ArrayList<ChatItem> chatItems,Cursor cursor){
		if(null==chatItems||null==cursor){
			return;
		}
		ChatItem chatItem = null;
		if(cursor.moveToFirst()){
			do {
					chatItem = new ChatItem();
					chatItem.mId = cursor.getLong(cursor.getColumnIndex(ChatTableDao.Properties.Id.columnName));
					chatItem.mMsgId = cursor.getLong(cursor.getColumnIndex(ChatTableDao.Properties.MsgId.columnName));
					chatItem.mCrowdId = cursor.getLong(cursor.getColumnIndex(ChatTableDao.Properties.CrowdId.columnName));
					chatItem.mDirection = RTMsgDirection.fromInt(cursor.getInt(cursor.getColumnIndex(ChatTableDao.Properties.Direction.columnName)));
					chatItem.mTargetId = cursor.getLong(cursor.getColumnIndex(ChatTableDao.Properties.FriendId.columnName));
					chatItem.mChatType = ChatType.fromInt(cursor.getInt(cursor.getColumnIndex(ChatTableDao.Properties.ChatType.columnName)));
					String content = cursor.getString(cursor.getColumnIndex(ChatTableDao.Properties.Content.columnName));
					chatItem.mContent = parseContentFromDB(cursor.getString(cursor.getColumnIndex(ChatTableDao.Properties.Content_type.columnName)),content);
					chatItem.mCrtTimeMills  = cursor.getLong(cursor.getColumnIndex(ChatTableDao.Properties.Time.columnName));
					chatItem.mUnreaded = cursor.getInt(cursor.getColumnIndex(ChatTableDao.Properties.Unreaded.columnName))==0?false:true;
					chatItem.mState = ChatItemStatus.fromInt(cursor.getInt(cursor.getColumnIndex(ChatTableDao.Properties.Status.columnName)));
					chatItems.add(chatItem);
					
			} while (cursor.moveToNext());
		}
	}
	/**
	 * Finds the first image row whose resized local path equals the content's, replaces its full
	 * local path and returns the row id. It returns -1 if content is null, nothing matches or the
	 * write throws. It does not check the write flag.
	 */
	public long updateChatImageForPathResized(ContentImage content){
		long id = -1;
		if(content!=null){
			QueryBuilder<ChatImage> qb = mDaoSession.getChatImageDao().queryBuilder();
			qb.where(ChatImageDao.Properties.LocalResz.eq(content.getLocalPathResized()));
			List<ChatImage> localImagelist = qb.list();
			if(localImagelist!=null&&localImagelist.size()>0){
				ChatImage chatImage = localImagelist.get(0);
				chatImage.setLocalPath(content.getLocalPath());
				try {
					id = mDaoSession.getChatImageDao().insertOrReplace(chatImage);
				} catch (SQLiteException e) {
					e.printStackTrace();
				}
			}
		}
		return id;
	}
	
	/**
	 * Turns a content type and a message row's content column back into a content object. For
	 * "text" the column holds the text itself; for the other known types it holds a content-table
	 * id. For images the column may be "id:image" or "id:video", and only the id is used, so
	 * "12:video" loads image row 12. A non-numeric id makes Long.parseLong throw
	 * NumberFormatException, and an unknown type returns null.
	 */
	public RTContentMessage parseContentFromDB(String contentType, String contentIndex) {
		RTContentMessage contentMsg = null;
		if (StringUtil.equalNoThrow(contentType, "image")) {
			
			long imageId = -1;
			Log.e(TAG, "parseContentFromDB contentIndex: " + contentIndex);
			if(contentIndex.contains(":")){
				String[] ids = contentIndex.split(":");
				Log.e(TAG, "parseContentFromDB len: "+ids.length+" str1: "+ids[0]+" str2: "+ids[1]);
				imageId = Long.parseLong(ids[0]);
			}else{
				imageId = Long.parseLong(contentIndex);
			}
			contentMsg = getImageInfoById(imageId);
		} else if (StringUtil.equalNoThrow(contentType, "locale")) {
			contentMsg = getLocaleInfoById(Long.parseLong(contentIndex));
			
		} else if (StringUtil.equalNoThrow(contentType, "voice")) {
			contentMsg = getVoiceInfoById(Long.parseLong(contentIndex));
			
		} else if (StringUtil.equalNoThrow(contentType, "text")) {
			contentMsg = new ContentRichText(contentIndex);
	
		} else if (StringUtil.equalNoThrow(contentType, "url")) {
			contentMsg = getUrlInfoById(Long.parseLong(contentIndex));
	
		} else if(StringUtil.equalNoThrow(contentType, "textConfirm")){
			contentMsg = getTextConfirmById(Long.parseLong(contentIndex));
		} else if(StringUtil.equalNoThrow(contentType, "localeSOS")){
			contentMsg = getContentLocaleSOSById(Long.parseLong(contentIndex));
		}
		return contentMsg;
	}
	
	
	/**
	 * Each loader below assumes that a row with the given id exists, as written by addChatContent.
	 */
	public ContentVoice getVoiceInfoById(long contentId){
		ChatVoice chatVoice = mDaoSession.getChatVoiceDao().load(contentId);
		// The voice row's id becomes the content id, and the last constructor argument is always
		// an empty string here.
		ContentVoice contentVoice = new ContentVoice(chatVoice.getId(), chatVoice.getLocalPath(), chatVoice.getDuration().longValue(), chatVoice.getUrl(),chatVoice.getType(),"");
		return contentVoice;
	}
	public ContentLocale getLocaleInfoById(long contentIndex){
		ChatLocale chatLocal = mDaoSession.getChatLocaleDao().load(contentIndex);
		return new ContentLocale(chatLocal.getLontitute(), chatLocal.getLatitute(), chatLocal.getDesc());
	}
	public ContentImage getImageInfoById(long contentIndex){
		ChatImage chatImage = mDaoSession.getChatImageDao().load(contentIndex);
		ContentImage contentImage = new ContentImage(contentIndex,chatImage.getLocalPath(), chatImage.getLocalResz(), chatImage.getUrl(), chatImage.getUrlResz());
		contentImage.setDescription(chatImage.getDescription());
		contentImage.setConfirmTime(chatImage.getConfirmTime());
		contentImage.setIsConfirm(chatImage.getIsConfirm());
		return contentImage;
	}
	public ContentUrl getUrlInfoById(long contentIndex) {
	    ChatUrl chatUrl = mDaoSession.getChatUrlDao().load(contentIndex);
		return new ContentUrl(chatUrl.getContent(),chatUrl.getUrl(),chatUrl.getUrlTitle(),chatUrl.getId());
	}
	public ContentRichTextConfirm getTextConfirmById(long contentIndex){
		ChatTextConfirm chatTextConfirm = mDaoSession.getChatTextConfirmDao().load(contentIndex);
		return new ContentRichTextConfirm(chatTextConfirm.getConfirmTime(),chatTextConfirm.getIsConfirm(),chatTextConfirm.getContent());
	}
	public ContentLocaleSOS getContentLocaleSOSById(long contentIndex){
		ChatLocaleSOS chatLocaleSOS = mDaoSession.getChatLocaleSOSDao().load(contentIndex);
		return new ContentLocaleSOS(chatLocaleSOS.getLontitute(),chatLocaleSOS.getLatitute(),chatLocaleSOS.getDesc(),chatLocaleSOS.getBdAddress(),chatLocaleSOS.getGoogleAddress());
	}
	

	/**
	 * Passes chat type 0 for the peer-to-peer case.
	 */
	public void clearFriendUnreadedMessage(String keyString){
		clearUnreadedByCategory(0, keyString);
	}
	
	/**
	 * Passes chat type 1, the group type used elsewhere in this class.
	 */
	public void clearCrowdUnreadedMessage(String keyString){
		clearUnreadedByCategory(1, keyString);
	}

	/**
	 * Marks every message of that chat type and category as read by setting Unreaded to 1, then
	 * does the same on the summary row keyed by the category. The chat type is concatenated into
	 * the SQL, while the category is bound as a parameter.
	 */
	public void clearUnreadedByCategory(int chatType, String category) {
		ContentValues values = new ContentValues();
		values.put(ChatTableDao.Properties.Unreaded.columnName, 1);
		String whereStr = ChatTableDao.Properties.ChatType.columnName + "=" + chatType
				+ " and " + ChatTableDao.Properties.Category.columnName + "=?";
		// Uses the shared raw handle and does not check the write flag; the summary update that
		// follows does check it.
		int ret = mChatSQLiteDatabase.update("CHAT_TABLE", values, whereStr, new String[]{String.valueOf(category)});
		Log.i(TAG, "clearUnreadedByCategory chatType : "+chatType+" category : "+ category + " update: " +ret);
		//列表进行变化
		clearChatGroupTableUnread(category);
	}
	/**
	 * Loads the newest 8 messages of one conversation through the instance from getInstance rather
	 * than this one. A start id of 0 means no paging bound. Chat types other than single and multi
	 * give an empty list.
	 */
	public ArrayList<ChatItem> getChatItemFromDB(ChatType chatType,long categoryId) {
		ArrayList<ChatItem> chatItems = new ArrayList<ChatItem>();
		Tracer.d(TAG, "DB targetId: " + categoryId + " chatType: " + chatType);
		if (chatType.toInt() == ChatType.SINGLE.toInt()) {
			chatItems = getInstance().getFriendChatItemByMsgId(categoryId, 0,
					8);
		} else if (chatType.toInt() == ChatType.MULTI.toInt()) {
			chatItems = getInstance().getGroupChatItemByMsgId(categoryId, 0,
					8);
		}
		return chatItems;
	}
	
	/**
	 * Looks up the row with this primary id and content type. Because of limit(1) the loop runs at
	 * most once, so the result is that row or null. mUnreaded is not filled in here.
	 */
	public ChatItem getChatItemById(long contentId,String contentType) {
		QueryBuilder<ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
		qb.where(ChatTableDao.Properties.Id.eq(contentId),ChatTableDao.Properties.Content_type.eq(contentType));
		List<ChatTable> list = qb.orderDesc(ChatTableDao.Properties.Id).limit(1).list();
		ChatItem item = null;
		for (ChatTable chatDB : list) {
			if(list!=null&&list.size()>0){
				item = new ChatItem();
				ChatTable chatDBT = list.get(0);
				item.mId = chatDBT.getId();
				item.mMsgId =chatDBT.getMsgId();
				item.mCrowdId = chatDBT.getCrowdId();
				item.mDirection = RTMsgDirection.fromInt(chatDBT.getDirection());
				item.mTargetId = chatDBT.getFriendId();
				item.mChatType = ChatType.fromInt(chatDBT.getChatType());
				item.mContent = parseContentFromDB(chatDBT.getContent_type(),chatDBT.getContent());
				if(ModelManager.onlyUseUdpNet()){
					item.mContent.setHolder(item);
				}
				item.mState = ChatItemStatus.fromInt(chatDBT.getStatus());
				item.mCrtTimeMills = chatDBT.getTime();
			}
			
		}
		Tracer.i(TAG, "getChatItemById count in db " + list.size()+" id: "+contentId+" contentType: "+contentType+" chatItem: "+item);
		return item;
	}
	/**
	 * Returns every row of the category whose content type is image, including rows whose content
	 * reference carries the :video suffix.
	 */
	public List<ChatTable> getChatFileByCategory(String category) {
		List<ChatTable> tableList = new ArrayList<ChatTable>();
		QueryBuilder<ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
		qb.where(ChatTableDao.Properties.Category.eq(category),ChatTableDao.Properties.Content_type.eq("image"));
		tableList.addAll(qb.list());
		return tableList;
	}


	/**
	 * Pages backwards through a peer-to-peer conversation by primary id, newest first. With
	 * startMsgId 0 it returns the newest count rows; otherwise it returns only rows with an id
	 * below startMsgId, so passing the smallest id of the previous page continues the history.
	 * Example: with ids 1..20 and count 8, start 0 gives 20..13 and start 13 gives 12..5.
	 */
	public ArrayList<ChatItem> getFriendChatItemByMsgId(long id,
			long startMsgId, int count) {
		QueryBuilder<ChatTable> qb = mDaoSession.getChatTableDao()
				.queryBuilder();
		if (0 == startMsgId) {
			qb.where(ChatTableDao.Properties.FriendId.eq(id),
					ChatTableDao.Properties.ChatType
							.eq(ChatType.SINGLE.toInt()));
		} else {
			qb.where(ChatTableDao.Properties.FriendId.eq(id),
					ChatTableDao.Properties.ChatType
							.eq(ChatType.SINGLE.toInt()),
					ChatTableDao.Properties.Id.lt(startMsgId));
		}
		List<ChatTable> list = qb.orderDesc(ChatTableDao.Properties.Id)
				.limit(count).list();
		ChatItem item = null;
		ArrayList<ChatItem> chatItems = new ArrayList<ChatItem>();
		for (ChatTable chatDB : list) {
			item = new ChatItem();
			item.mId = chatDB.getId();
			item.mMsgId = chatDB.getMsgId();
			item.mCrowdId = chatDB.getCrowdId();
			item.mDirection = RTMsgDirection.fromInt(chatDB.getDirection());
			item.mTargetId = chatDB.getFriendId();
			item.mChatType = ChatType.fromInt(chatDB.getChatType());
			item.mContent = parseContentFromDB(chatDB.getContent_type(), chatDB.getContent());
			if(ModelManager.onlyUseUdpNet()){
				item.mContent.setHolder(item);
			}
			item.mState = ChatItemStatus.fromInt(chatDB.getStatus());
			item.mCrtTimeMills = chatDB.getTime();
			chatItems.add(item);
		}
		Tracer.i("chat", "chat item count in db " + chatItems.size());
		return chatItems;
	}
	
	/**
	 * Uses the same paging as getFriendChatItemByMsgId, filtered by chat type 1 and the crowd id.
	 * Unlike the peer-to-peer version it fills in mUnreaded and always sets the content holder.
	 */
	public ArrayList<ChatItem> getGroupChatItemByMsgId(long crowdId, long startMsgId, int count){
		QueryBuilder<ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
		if (0 == startMsgId) {
			WhereCondition chatType = ChatTableDao.Properties.ChatType.eq(1);
			WhereCondition crowdIdWhere =  ChatTableDao.Properties.CrowdId.eq(crowdId);
			WhereCondition andWhere = qb.and(chatType, crowdIdWhere);
			qb.where(andWhere);
		} else {
			WhereCondition chatType = ChatTableDao.Properties.ChatType.eq(1);
			WhereCondition crowdIdWhere =  ChatTableDao.Properties.CrowdId.eq(crowdId);
			WhereCondition andWhere = qb.and(chatType, crowdIdWhere);
			qb.where(andWhere, ChatTableDao.Properties.Id.lt(startMsgId));
		}
		List<ChatTable> list = qb.orderDesc(ChatTableDao.Properties.Id)
				.limit(count).list();
		ChatItem item = null;
		ArrayList<ChatItem> chatItems = new ArrayList<ChatItem>();
		for (ChatTable chatDB : list) {
			item = new ChatItem();
			item.mId = chatDB.getId();
			item.mMsgId = chatDB.getMsgId();
			item.mCrowdId = chatDB.getCrowdId();
			item.mTargetId = chatDB.getFriendId();
			item.mDirection = RTMsgDirection.fromInt(chatDB.getDirection());
			item.mChatType = ChatType.fromInt(chatDB.getChatType());
			item.mContent = parseContentFromDB(chatDB.getContent_type(), chatDB.getContent());
			item.mContent.setHolder(item);
			item.mCrtTimeMills = chatDB.getTime();
			item.mUnreaded = chatDB.getUnreaded();
			item.mState = ChatItemStatus.fromInt(chatDB.getStatus());
			chatItems.add(item);
		}
		Tracer.w("cyTest", "chatItems size:"+chatItems.size());
		return chatItems;
	}
	/**
	 * Finds the newest row describing the same message: equal message id, direction, chat type,
	 * crowd id and friend id. It returns that row's id or -1, and the save methods use it to
	 * overwrite instead of adding a copy.
	 */
	public long changeIdIfNeed(ChatItem item ){
		QueryBuilder<ChatTable> qb = mDaoSession.getChatTableDao()
				.queryBuilder();
		qb.where(ChatTableDao.Properties.MsgId.eq(item.mMsgId),
				ChatTableDao.Properties.Direction.eq(item.mDirection.toInt()),
				ChatTableDao.Properties.ChatType.eq(item.mChatType.toInt()),
				ChatTableDao.Properties.CrowdId.eq(item.mCrowdId),
				ChatTableDao.Properties.FriendId.eq(item.mTargetId));
		List<ChatTable> list =qb.orderDesc(ChatTableDao.Properties.Id).limit(1).list();
		long oldId = -1;
		if (null != list && list.size() > 0) {
			ChatTable chat = list.get(0);
			if(null!= chat){
				oldId = chat.getId();
			}
		}
		return oldId;
	}

	/**
	 * Returns the text of the newest confirm-text message with friend id 1, or null if there is
	 * none. The content column holds a confirm-table id, which parseContentFromDB resolves.
	 */
	public String getLatestBroadcastMsg()
	{
		QueryBuilder<ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
		qb.where(ChatTableDao.Properties.FriendId.eq(1),
				ChatTableDao.Properties.Content_type.eq("textConfirm"));
		List<ChatTable> list = qb.orderDesc(ChatTableDao.Properties.Id)
				.limit(1).list();
		if (null != list && list.size() > 0) {
			ChatTable chat = list.get(0);
			ContentRichTextConfirm content = (ContentRichTextConfirm)parseContentFromDB(chat.getContent_type(),chat.getContent());
			Tracer.i("getLatestBroadcastMsg", "broadcast content: "+content.getContent());
			return content.getContent();
		}
		return null;
	}
	
	/**
	 * Deletes by primary key only if the row exists; the conversation summary is left as it is.
	 */
	public void delChatItemById(long id){
		ChatTable chatItem = mDaoSession.getChatTableDao().load(Long.valueOf(id));
		if(null!=chatItem){
			mDaoSession.getChatTableDao().deleteByKey(id);
		}
	}
	
	/**
	 * Rows are matched on the MsgId column, whatever the parameter name says. Afterwards the
	 * summary for category is rebuilt from the newest remaining message, or hidden if none
	 * remains.
	 */
	public void delChatItem(Long chatId,String category) {
		mDaoSession.getChatTableDao().getDatabase().execSQL(SQL_DELETE_DETAIL_BY_MSGID, new Object[]{chatId});
		updateChatGroupTableIfDeleted(category);
	}

	/**
	 * Deletes every message of the category, then hides its summary row rather than deleting it.
	 */
	public void delChatGroupByCategory(String category) {
		mDaoSession.getChatTableDao().getDatabase().execSQL(SQL_DELETE_DETAIL_BY_CATEGORY, new Object[]{category});
		delChatGroupTableItem(category);
	}
	
	/**
	*@Summary:<Delete chat group table item>
	*@Param:<key>
	*/  
	public void delChatGroupTableItem(String key){
		// Hiding keeps the row and its top flag. A later insertOrUpdateChatGroupTable for this key
		// marks it shown again.
		ChatGroupTable friend = getChatGroupTableByKey(key);
		if(friend!=null){
			friend.setShown(false);
			try {
				mDaoSession.getChatGroupTableDao().insertOrReplace(friend);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Returns the first summary row with this key, or null.
	 */
	public ChatGroupTable getChatGroupTableByKey(String key) {
		QueryBuilder<ChatGroupTable> qb = mDaoSession.getChatGroupTableDao().queryBuilder();
		qb.where(ChatGroupTableDao.Properties.Key.eq(key));
		List<ChatGroupTable> list = qb.list();
		if (null != list && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	
	/**
	 * Static raw handle shared by every instance; setUp sets it, and the raw SQL queries and
	 * updates use it.
	 */
	private static SQLiteDatabase mChatSQLiteDatabase;
	/**
	 * Lists the visible conversation summaries, newest first. The ordering uses the Time column
	 * name from ChatTableDao, so both tables must name that column the same. Here Unreaded,
	 * IsShown and IsTop each map a stored 1 to true.
	 */
	public List<ChatGroupTable> getChatGroupTableList() {
		List<ChatGroupTable> friendList = new ArrayList<ChatGroupTable>();
		String queryString = "select * from " + "CHAT_GROUP_TABLE" + " where "
				+ ChatGroupTableDao.Properties.IsShown.columnName
				+ "=1 " + "order by " + ChatTableDao.Properties.Time.columnName
				+ " desc";
		Cursor cursor = mChatSQLiteDatabase.rawQuery(queryString, null);
		if (cursor != null) {
			try {
				if(cursor.moveToFirst()){
					do {
						ChatGroupTable friend =new ChatGroupTable();
						friend.setKey(cursor.getString(cursor.getColumnIndex(ChatGroupTableDao.Properties.Key.columnName)));
						friend.setFriendId(cursor.getLong(cursor.getColumnIndex(ChatGroupTableDao.Properties.FriendId.columnName)));
						friend.setDirection(cursor.getInt(cursor.getColumnIndex(ChatGroupTableDao.Properties.Direction.columnName)));
						friend.setChatType(cursor.getInt(cursor.getColumnIndex(ChatGroupTableDao.Properties.ChatType.columnName)));
						friend.setContent_type(cursor.getString(cursor.getColumnIndex(ChatGroupTableDao.Properties.Content_type.columnName)));
						friend.setContent(cursor.getString(cursor.getColumnIndex(ChatGroupTableDao.Properties.Content.columnName)));
						friend.setCrowdId(cursor.getLong(cursor.getColumnIndex(ChatGroupTableDao.Properties.CrowdId.columnName)));
						friend.setTime(cursor.getLong(cursor.getColumnIndex(ChatGroupTableDao.Properties.Time.columnName)));
						friend.setStatus(cursor.getInt(cursor.getColumnIndex(ChatGroupTableDao.Properties.Status.columnName)));
						friend.setUnreaded(cursor.getInt(cursor.getColumnIndex(ChatGroupTableDao.Properties.Unreaded.columnName))==1);
						friend.setShown(cursor.getInt(cursor.getColumnIndex(ChatGroupTableDao.Properties.IsShown.columnName))==1);
						friend.setTop(cursor.getInt(cursor.getColumnIndex(ChatGroupTableDao.Properties.IsTop.columnName))==1);
						Log.i(TAG, "database test--key: "+friend.getKey()+" content: "+friend.getContent());
						friendList.add(friend);
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}


		return friendList;
	}
	/**
	 * Synchronized entry point that keeps the existing top flag.
	 */
	public synchronized void insertOrUpdateChatGroupTable(ChatTable chat) {
		insertOrUpdateChatGroupTable(chat, false);
	}

	/**
	 * Builds the summary for the row's category from that message and replaces any existing
	 * summary, always marking it shown. With isUpdateTop false, the current top flag is read first
	 * and kept; with true, top is written as false. Confirm-text content is resolved from its id
	 * to text, so the summary holds text rather than a reference.
	 */
	public void insertOrUpdateChatGroupTable(ChatTable chat, boolean isUpdateTop) {
		if (!mWriteDaoSessionNotNull) {
			Tracer.i(TAG, "the database read only.");
			return;
		}
		boolean isTop = false;
		if(!isUpdateTop){
			ChatGroupTable tmpChatGroupTable = getChatGroupTableByKey(chat.getMsgCategory());
			if(tmpChatGroupTable != null){
				isTop = tmpChatGroupTable.getTop();
			}
		}

		String content =  chat.getContent();
		if ("textConfirm".equals(chat.getContent_type())) {
			ContentRichTextConfirm contentRichTextConfirm = getTextConfirmById(Utils.string2Long(content));
			content = contentRichTextConfirm.getContent();
		}
		ChatGroupTable chatGroupDB =  new ChatGroupTable(chat.getMsgCategory(),chat.getFriendId(), chat.getDirection(), chat.getChatType(), chat.getContent_type(),content , chat.getCrowdId()
				, chat.getTime(), chat.getStatus(), chat.getUnreaded(), true, isTop);
		Log.i(TAG, "insertOrUpdateChatGroupTable key: "+chatGroupDB.getKey()+" content: "+chatGroupDB.getContent()+" gid: "+chatGroupDB.getCrowdId());
		try {
			mDaoSession.getChatGroupTableDao().insertOrReplace(chatGroupDB);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}
	public void updateChatGroupTableIfDeleted(String category) {
		
		QueryBuilder<ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
		// Picks the newest remaining message whose Time is below the current time divided by 1000,
		// that is the current time in seconds.
		qb.where(ChatTableDao.Properties.Category.eq(category), ChatTableDao.Properties.Time.lt((System.currentTimeMillis() / 1000l)));
		qb.orderDesc(ChatTableDao.Properties.Id).limit(1);
		 
		List<ChatTable> list  = qb.list();
		
		// If a message remains, the summary is rewritten from it; if the category is now empty,
		// the summary is hidden.
		if (null != list && list.size() > 0) {
			ChatTable chat = list.get(0);
			insertOrUpdateChatGroupTable(chat);
		} else {
			delChatGroupTableItem(category);
		}
	}
	
	/**
	 * Counts the category's messages whose Unreaded column is 0; greenDAO combines the two where
	 * calls with AND.
	 */
	public long getUnreadCountByCategory(String category) {
		QueryBuilder<ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
		qb.where(ChatTableDao.Properties.Category.eq(category));
		qb.where(ChatTableDao.Properties.Unreaded.eq(0));
		CountQuery<ChatTable> build = qb.buildCount();
		// If no count query was built, the method reports zero unread messages.
		if (build == null) {
			return 0;
		}
		long count = build.count();
		return count;
	}
	

	/**
	 * Sets the summary row's Unreaded column to 1 for this key, the same value that
	 * clearUnreadedByCategory writes to the messages.
	 */
	public void clearChatGroupTableUnread(String key) {
		if(!mWriteDaoSessionNotNull){
			Tracer.i(TAG, "the database read only.");
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChatGroupTableDao.Properties.Unreaded.columnName, 1);
		String whereStr = ChatGroupTableDao.Properties.Key.columnName + "=?";
		mChatSQLiteDatabase.update("CHAT_GROUP_TABLE", values, whereStr, new String[]{String.valueOf(key)});
	}
	/**
	 * Stores the top flag as 1 or 0 on the summary row with this key. As a plain update, it
	 * creates no row when none exists.
	 */
	public void updateChatGroupTableTop(String key, boolean isTop) {
		if(!mWriteDaoSessionNotNull){
			Tracer.i(TAG, "the database read only.");
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChatGroupTableDao.Properties.IsTop.columnName,isTop?1:0);
		String whereStr = ChatGroupTableDao.Properties.Key.columnName + "=?";
		mChatSQLiteDatabase.update("CHAT_GROUP_TABLE", values, whereStr, new String[]{String.valueOf(key)});

	}
	
}
