package com.lordatia.iconvnet.pd01.chat.database.op;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.databases.dao.ChatGroupTableDao;
import com.lordatia.iconvnet.controller.chat.databases.dao.ChatTableDao;
import com.lordatia.iconvnet.pd01.chat.PD01ChatItem;
import com.lordatia.iconvnet.pd01.chat.content.PD01ContentRichText;
import com.lordatia.iconvnet.pd01.chat.content.PD01RTContentMessage;
import com.lordatia.iconvnet.pd01.chat.database.dao.DaoSession;
import com.lordatia.iconvnet.pd01.chat.database.dao.PD01ChatGroupTableDao;
import com.lordatia.iconvnet.pd01.chat.database.dao.PD01ChatTableDao;
import com.lordatia.iconvnet.pd01.chat.database.entity.PD01ChatGroupTable;
import com.lordatia.iconvnet.pd01.chat.database.entity.PD01ChatTable;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class PD01ChatDBOperate {

    private static final String TAG = "PD01ChatDBOperate";

    public static final String PREFIX_P2P = "P_";
    public static final String PREFIX_GROUP = "G_";

    private static String mDBOwner;
    private int mRetryCount = 0;

    private static volatile PD01ChatDBOperate sInstance;
    private Context mContext;
    protected DaoSession mDaoSession;
    private static final String SQL_DELETE_DETAIL_BY_MSGID = "DELETE FROM PD01_CHAT_TABLE"
            + " WHERE " + PD01ChatTableDao.Properties.MsgId.columnName + "=?";
    private static final String SQL_DELETE_DETAIL_BY_CATEGORY = "DELETE FROM PD01_CHAT_TABLE"
            + " WHERE " + PD01ChatTableDao.Properties.Category.columnName + "=?";
    private SQLiteDatabase mChatSQLiteDatabase = null;

    public static PD01ChatDBOperate getInstance(Context context) {
        String dbOwner = "pd01";
        return init(context, dbOwner);
    }

    public static void initial(Context context) {
        String dbOwner = "pd01";
        init(context, dbOwner);
    }

    /**
     * Keeps one shared instance. A later call with a different valid owner replaces it; a null
     * owner or "-1" keeps the current instance and only logs. The replacement happens outside the
     * lock.
     */
    private static PD01ChatDBOperate init(Context context, String clientId) {
        if (sInstance == null) {
            synchronized (PD01ChatDBOperate.class) {
                if (sInstance == null) {
                    sInstance = new PD01ChatDBOperate(context, clientId);
                }
            }
        } else {
            if (clientId != null && !"-1".equals(clientId)) {
                if (!clientId.equals(mDBOwner)) {
                    sInstance = new PD01ChatDBOperate(context, clientId);
                }
            } else {
                Tracer.w(TAG, "PD01DBOperate init err! owner:" + clientId + ", cxt:" + context);
            }
        }
        return sInstance;
    }

    public PD01ChatDBOperate(Context cxt, String dbOwner) {
        mContext = cxt;
        setDBOwner(dbOwner);
    }

    /**
     * mDBOwner is static, so it follows the most recent instance. A new owner unloads the old
     * session first. A writable session is tried first, then a readable one; if both fail,
     * mDaoSession stays null.
     */
    private void setDBOwner(String dbOwner) {
        Tracer.e(TAG, "setDBOwner dbOwner: " + dbOwner + " mDBOwner: " + mDBOwner);

        if (!dbOwner.equals(mDBOwner)) {// 需要重新加载数据库
            unLoad();
        }
        mDBOwner = dbOwner;
        DaoSession session = null;
        if (mDaoSession == null) {
            session = PD01ChatDBManager.getDBDaoWritable(mContext, dbOwner, null);
            setUp(session);
            Tracer.e(TAG, "setup Writeable db," + "session: " + session);
        }

        if (mDaoSession == null) {
            session = PD01ChatDBManager.getDBDaoReadable(mContext, dbOwner, null);
            setUp(session);
            Tracer.e(TAG, "setup Readable db," + "session: " + session);
        }
    }

    /**
     * A null session leaves the current state as it is.
     */
    protected void setUp(DaoSession session) {
        if (session == null) {
            return;
        }
        mDaoSession = session;
        mChatSQLiteDatabase = PD01ChatDBManager.mSqLiteDatabase;
    }

    /**
     * Clears the session cache and closes its database. The owner is reset even if closing throws.
     */
    private void unLoad() {
        Tracer.i(TAG, "unLoad mDaoSession: " + mDaoSession);
        try {
            if (mDaoSession != null) {
                mDaoSession.clear();
                mDaoSession.getDatabase().close();
                mDaoSession = null;
            }
            mDBOwner = null;
        } catch (Exception e) {
            mDaoSession = null;
            mDBOwner = null;
            e.printStackTrace();
        }
    }

    /**
     * 根据msgId保存或者更新记录到数据库
     *
     * @return 返回保存到数据库中的id, -1表示保存失败
     */
    public long addOrUpdateChatItem(PD01ChatItem item) {
        // The lookup runs before the null check below, so a null item fails here rather than
        // returning -1. A stored row that matches the same message takes over its id, so
        // insertOrReplace overwrites that row instead of adding a duplicate.
        long oldId = changeIdIfNeed(item);
        Log.i(TAG, "addOrUpdateChatItem oldId: " + oldId + " newId: " + item.id);
        if (oldId != -1) {
            item.id = oldId;
        }
        if (item != null) {
            PD01ChatTable chatTable = new PD01ChatTable();
            // Only a positive id is set. Otherwise the id stays unset and the database assigns a
            // new one on insert.
            if (item.id > 0) {
                chatTable.setId(item.id);
            }
            chatTable.setMsgId(item.mMsgId);
            chatTable.setChatType(item.chatType.toInt());
            chatTable.setDirection(item.mDirection.toInt());
            if (item.mTargetId != null) {
                chatTable.setFriendId(item.mTargetId);
            }
            if (item.mCrowdId != null) {
                chatTable.setCrowdId(item.mCrowdId);
            }
            chatTable.setTime(item.crtTimeMills);
            chatTable.setUnreaded(item.unreaded);
            chatTable.setContent_type("text");//目前只做文本消息
            chatTable.setStatus(0);//消息状态
            String category;
            // Chat type 1 is treated as a group chat and keyed by crowd id. Any other type is
            // keyed as a point-to-point pair.
            if (1 == item.chatType.toInt()) {
                category = PREFIX_GROUP + item.mCrowdId;
            } else {
                long ownerId = PD01DmrManager.getMotoInfomationBean().motoId;
                long targetId = item.mTargetId;
                // Both participants produce the same key whichever side sent the message: the
                // smaller id goes first. For example, owner 20 and target 7 give "P_7_20", and so
                // do owner 7 and target 20.
                category = PREFIX_P2P + (targetId > ownerId ? (ownerId + "_" + targetId) : (targetId + "_" + ownerId));
            }
            chatTable.setMsgCategory(category);
            chatTable.setContent(item.content);
            long chatId;
            try {
                // A SQLite failure returns -1 and leaves both item.id and the group table
                // untouched.
                chatId = mDaoSession.getChatTableDao().insertOrReplace(chatTable);
            } catch (SQLiteException e) {
                e.printStackTrace();
                return -1;
            }
            Log.i(TAG, "addOrUpdateChatItem,msgId: " + item.mMsgId + " content: " + item.content
                    + " id: " + chatId + " mTargetId: " + item.mTargetId + " category: " + category
                    + " unread: " + item.unreaded);
            // The conversation summary row is rewritten from this message on every save, so the
            // newest saved message becomes the shown summary.
            insertOrUpdateChatGroupTable(chatTable);
            // The caller's item is updated with the row id the database actually used.
            item.id = chatId;
            return chatId;
        }
        return -1;
    }

    /**
     * Builds the summary row for a conversation from one message row, keyed by its category. It is
     * always written as shown, and a SQLite failure is only logged. The content doubles as the
     * title.
     */
    public void insertOrUpdateChatGroupTable(PD01ChatTable chatTable) {
        String title = chatTable.getContent();

        PD01ChatGroupTable chatGroupTable;
        chatGroupTable = new PD01ChatGroupTable(chatTable.getMsgCategory(), chatTable.getType(), 
        		chatTable.getFriendId(),
                chatTable.getDirection(), chatTable.getChatType(), chatTable.getContent_type(), 
                title, chatTable.getCrowdId(),
                chatTable.getTime(), chatTable.getStatus(), chatTable.getUnreaded(), true, false);
        Log.i(TAG, "insertOrUpdateChatGroupTable key: " + chatGroupTable.getKey()
                + " content: " + chatGroupTable.getContent()
        		+ " gid: " + chatGroupTable.getCrowdId());
        try {
            mDaoSession.getChatGroupTableDao().insertOrReplace(chatGroupTable);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id更新对象
     */
    public long updateChatItemForId(PD01ChatItem item) {
        if (item != null) {
            PD01ChatTable chatTable = new PD01ChatTable();
            long oldId = changeIdIfNeed(item);
            Log.i(TAG, "updateChatItemForId oldId: " + oldId + " newId: " + item.id + " unread: " + item.unreaded);
            if (oldId != -1) {
                item.id = oldId;
            }
            if (item.id > 0) {
                chatTable.setId(item.id);
            }
            chatTable.setMsgId(item.mMsgId);
            chatTable.setChatType(item.chatType.toInt());
            chatTable.setDirection(item.mDirection.toInt());
            if (item.mTargetId != null) {
                chatTable.setFriendId(item.mTargetId);
            }
            if (item.mCrowdId != null) {
                chatTable.setCrowdId(item.mCrowdId);
            }
            chatTable.setTime(item.crtTimeMills);
            chatTable.setUnreaded(item.unreaded);
            chatTable.setContent_type("text");
            chatTable.setContent(item.content);
            String category;
            if (1 == item.chatType.toInt()) {
                category = PREFIX_GROUP + item.mCrowdId;
            } else {
                long ownerId = PD01DmrManager.getMotoInfomationBean().motoId;
                long targetId = item.mTargetId;
                category = PREFIX_P2P + (targetId > ownerId ? (ownerId + "_" + targetId) : (targetId + "_" + ownerId));
            }
            chatTable.setMsgCategory(category);
            long chatId;
            try {
                chatId = mDaoSession.getChatTableDao().insertOrReplace(chatTable);
            } catch (SQLiteException e) {
                e.printStackTrace();
                return -1;
            }
            insertOrUpdateChatGroupTable(chatTable);
            item.id = chatId;
            return chatId;
        }
        return -1;
    }

    /**
     * 查找同一条消息已保存记录的id.
     *
     * @return 已有记录的id, 没有则返回-1
     */
    public long changeIdIfNeed(PD01ChatItem item) {
        QueryBuilder<PD01ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
        Tracer.i(TAG, "mMsgId: " + item.mMsgId + " mDirection: " + item.mDirection
                + " chatType: " + item.chatType + " mCrowdId: " + item.mCrowdId + " mTargetId: " + item.mTargetId);

        if (item.mCrowdId != null) {
            qb.where(PD01ChatTableDao.Properties.MsgId.eq(item.mMsgId),
                    PD01ChatTableDao.Properties.Direction.eq(item.mDirection.toInt()),
                    PD01ChatTableDao.Properties.ChatType.eq(item.chatType.toInt()),
                    PD01ChatTableDao.Properties.CrowdId.eq(item.mCrowdId));
        } else if (item.mTargetId != null) {
            qb.where(PD01ChatTableDao.Properties.MsgId.eq(item.mMsgId),
                    PD01ChatTableDao.Properties.Direction.eq(item.mDirection.toInt()),
                    PD01ChatTableDao.Properties.ChatType.eq(item.chatType.toInt()),
                    PD01ChatTableDao.Properties.FriendId.eq(item.mTargetId));
        } else {
            qb.where(PD01ChatTableDao.Properties.MsgId.eq(item.mMsgId),
                    PD01ChatTableDao.Properties.Direction.eq(item.mDirection.toInt()),
                    PD01ChatTableDao.Properties.ChatType.eq(item.chatType.toInt()));
        }
        qb.orderDesc(PD01ChatTableDao.Properties.Id);
        qb.limit(1);

        List<PD01ChatTable> chatTables = qb.list();
        PD01ChatTable chatTable = null;
        long oldId = -1;
        if (chatTables != null && chatTables.size() > 0) {
            chatTable = chatTables.get(0);
            if (chatTable != null) {
                oldId = chatTable.getId();
            }
        }
        return oldId;
    }

    /**
     * Only "text" content is understood; every other type gives null.
     */
    public PD01RTContentMessage parseContentFromDB(String contentType, String content) {
        if (StringUtil.equalNoThrow(contentType, "text")) {
            return new PD01ContentRichText(content);
        }
        return null;
    }

    /**
     * Pages backwards through a single chat. A msgId of 0 starts from the newest row; any other
     * value returns rows with an id below it, so it is really a row id, not a message id. The
     * newest rows come first, at most limit of them.
     */
    public ArrayList<PD01ChatItem> getFriendChatItemByMsgId(long friendId, long msgId, int limit) {
        Tracer.i(TAG, "getFriendChatItemByMsgId friendId: " + friendId + " msgId: " + msgId + " limit: " + limit);
        QueryBuilder<PD01ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
        if (0 == msgId) {
            qb.where(PD01ChatTableDao.Properties.FriendId.eq(friendId),
                    PD01ChatTableDao.Properties.ChatType.eq(ChatType.SINGLE.toInt()));
        } else {
            qb.where(
                    PD01ChatTableDao.Properties.FriendId.eq(friendId),
                    PD01ChatTableDao.Properties.ChatType.eq(ChatType.SINGLE.toInt()),
                    PD01ChatTableDao.Properties.Id.lt(msgId));
        }


        // The unread flag is not copied here, unlike in the group version.
        List<PD01ChatTable> chatTables = qb.orderDesc(PD01ChatTableDao.Properties.Id).limit(limit).list();
        Tracer.i(TAG, "getFriendChatItemByMsgId size: " + chatTables.size());
        ArrayList<PD01ChatItem> chatItems = new ArrayList<PD01ChatItem>();
        for (PD01ChatTable chatTable : chatTables) {
            PD01ChatItem chatItem = new PD01ChatItem();
            chatItem.id = chatTable.getId();
            chatItem.type = chatTable.getType();
            chatItem.mMsgId = chatTable.getMsgId();
            chatItem.mCrowdId = chatTable.getCrowdId();
            chatItem.mDirection = RTMsgDirection.fromInt(chatTable.getDirection());
            chatItem.mTargetId = chatTable.getFriendId();
            chatItem.chatType = ChatType.fromInt(chatTable.getChatType());
            chatItem.content = chatTable.getContent();
            chatItem.crtTimeMills = chatTable.getTime();
            chatItems.add(chatItem);
        }
        Tracer.i("chat","chat item count in db "+chatItems.size());
        return chatItems;
    }

    /**
     * Group counterpart of getFriendChatItemByMsgId, with chat type fixed at 1. It copies the
     * unread flag too.
     */
    public ArrayList<PD01ChatItem> getGroupChatItemByMsgId(long crowdId, long msgId, int limit) {
        QueryBuilder<PD01ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
        if (0 == msgId) {
            qb.where(qb.and(PD01ChatTableDao.Properties.ChatType.eq(1), PD01ChatTableDao.Properties.CrowdId.eq(crowdId)));
        } else {
            qb.where(qb.and(PD01ChatTableDao.Properties.ChatType.eq(1), PD01ChatTableDao.Properties.CrowdId.eq(crowdId)), PD01ChatTableDao.Properties.Id.lt(msgId));
        }
        List<PD01ChatTable> chatTables = qb.orderDesc(PD01ChatTableDao.Properties.Id).limit(limit).list();


        ArrayList<PD01ChatItem> chatItems = new ArrayList<PD01ChatItem>();
        for (PD01ChatTable chatTable : chatTables) {
            PD01ChatItem pd01ChatItem = new PD01ChatItem();
            pd01ChatItem.id = chatTable.getId();
            pd01ChatItem.type = chatTable.getType();
            pd01ChatItem.mMsgId = chatTable.getMsgId();
            pd01ChatItem.mCrowdId = chatTable.getCrowdId();
            pd01ChatItem.mTargetId = chatTable.getFriendId();
            pd01ChatItem.mDirection = RTMsgDirection.fromInt(chatTable.getDirection());
            pd01ChatItem.chatType = ChatType.fromInt(chatTable.getChatType());
            pd01ChatItem.content = chatTable.getContent();
            pd01ChatItem.crtTimeMills = chatTable.getTime();
            pd01ChatItem.unreaded = chatTable.getUnreaded();
            chatItems.add(pd01ChatItem);
        }
        Tracer.w("cyTest","chatItems size:"+chatItems.size());
        return chatItems;
    }

    /**
     * Lists the shown conversation summaries, newest first. The column names come from the shared
     * ChatGroupTableDao properties, so that table's columns must keep the same names.
     */
    public List<PD01ChatGroupTable> getChatGroupTableList() {
        List<PD01ChatGroupTable> chatGroupTableList = new ArrayList<PD01ChatGroupTable>();
        // The raw query runs on mChatSQLiteDatabase, which setUp copies from PD01ChatDBManager,
        // and not on the session's own database.
        String queryStr2 = "select * from PD01_CHAT_GROUP_TABLE where "
                + ChatGroupTableDao.Properties.IsShown.columnName + "=1" + " order by "
                + ChatTableDao.Properties.Time.columnName + " desc";
        Cursor cursor2 = mChatSQLiteDatabase.rawQuery(queryStr2, null);
        try {
            if (cursor2 != null && cursor2.moveToFirst()) {
                do {
                    PD01ChatGroupTable chatGroupTable = new PD01ChatGroupTable();
                    chatGroupTable.setKey(cursor2.getString(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.Key.columnName)));
                    chatGroupTable.setFriendId(cursor2.getLong(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.FriendId.columnName)));
                    chatGroupTable.setDirection(cursor2.getInt(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.Direction.columnName)));
                    chatGroupTable.setChatType(cursor2.getInt(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.ChatType.columnName)));
                    chatGroupTable.setContent_type(cursor2.getString(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.Content_type.columnName)));
                    chatGroupTable.setContent(cursor2.getString(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.Content.columnName)));
                    chatGroupTable.setCrowdId(cursor2.getLong(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.CrowdId.columnName)));
                    chatGroupTable.setTime(cursor2.getLong(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.Time.columnName)));
                    chatGroupTable.setStatus(cursor2.getInt(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.Status.columnName)));
                    // An unread value of 1 means the conversation has been read; see
                    // clearChatGroupTableUnread.
                    chatGroupTable.setUnreaded(cursor2.getInt(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.Unreaded.columnName)) == 1);
                    chatGroupTable.setShown(cursor2.getInt(cursor2.getColumnIndex(
                            ChatGroupTableDao.Properties.IsShown.columnName)) == 1);

                    Log.i(TAG, "database test"
                            + "--key: " + chatGroupTable.getKey()
                            + " content: " + chatGroupTable.getContent());
                    chatGroupTableList.add(chatGroupTable);
                } while (cursor2.moveToNext());
            }
        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        return chatGroupTableList;
    }

    /**
     * The delete is matched against the msgId column, so itemId must be a message id. Afterwards
     * the summary for category is recomputed.
     */
    public void delChatItem(Long itemId, String category) {
        mDaoSession.getChatTableDao().getDatabase().execSQL(
                SQL_DELETE_DETAIL_BY_MSGID, new Object[]{itemId});
        updateChatGroupTableIfDeleted(category);
    }

    /**
     * Points the summary at the newest remaining message, counting only times below the current
     * time in seconds. If none remains, the summary is hidden but not deleted.
     */
    public void updateChatGroupTableIfDeleted(String category) {
        QueryBuilder<PD01ChatTable> qb = mDaoSession.getChatTableDao().queryBuilder();
        qb.where(PD01ChatTableDao.Properties.Category.eq(category), PD01ChatTableDao.Properties.Time.lt(System.currentTimeMillis() / 1000));
        qb.orderDesc(PD01ChatTableDao.Properties.Id).limit(1);
        List<PD01ChatTable> chatTables = qb.list();

        if (chatTables != null && chatTables.size() > 0) {
            insertOrUpdateChatGroupTable(chatTables.get(0));
        } else {
            delChatGroupTableItem(category);
        }
    }

    /**
     * Hides a summary by setting it not shown. A missing key does nothing.
     */
    public void delChatGroupTableItem(String key) {
        PD01ChatGroupTable chatGroupTable = getChatGroupTableByKey(key);
        if (chatGroupTable != null) {
            chatGroupTable.setShown(false);
            try {
                mDaoSession.getChatGroupTableDao().insertOrReplace(chatGroupTable);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    public PD01ChatGroupTable getChatGroupTableByKey(String key) {
        QueryBuilder<PD01ChatGroupTable> qb = mDaoSession.getChatGroupTableDao().queryBuilder();
        qb.where(PD01ChatGroupTableDao.Properties.Key.eq(key));
        List<PD01ChatGroupTable> chatTables = qb.list();
        if (chatTables != null && chatTables.size() > 0) {
            return chatTables.get(0);
        }
        return null;
    }

    public void clearFriendUnreadedMessage(String category) {
        clearUnreadedByCategory(0, category);
    }

    public void clearCrowdUnreadedMessage(String category) {
        clearUnreadedByCategory(1, category);
    }

    /**
     * Here the unread column works in reverse: 0 means unread and 1 means read, so writing 1
     * clears the unread state. The chat type is put straight into the SQL, while the category is
     * bound as a parameter.
     */
    public void clearUnreadedByCategory(int chatType, String category) {
        ContentValues values = new ContentValues();
        values.put(PD01ChatTableDao.Properties.Unreaded.columnName, 1);
        String whereClause = PD01ChatTableDao.Properties.ChatType.columnName + "=" + chatType
                + " and " + PD01ChatTableDao.Properties.Category.columnName + "=?";
        int result = mChatSQLiteDatabase.update("PD01_CHAT_TABLE", values, whereClause,
                new String[]{String.valueOf(category)});
        Log.i(TAG, "clearUnreadedByCategory chatType : " + chatType + " category : " + category + " update: " + result);
        clearChatGroupTableUnread(category);
    }

    public void clearChatGroupTableUnread(String key) {
        ContentValues values = new ContentValues();

        values.put(PD01ChatGroupTableDao.Properties.Unreaded.columnName, 1);
        String whereClause = PD01ChatGroupTableDao.Properties.Key.columnName + "=?";
        mChatSQLiteDatabase.update("PD01_CHAT_GROUP_TABLE", values, whereClause,
                new String[]{String.valueOf(key)});
    }

    /**
     * Returns single-chat messages still marked unread (0), oldest first.
     */
    public ArrayList<PD01ChatItem> getFriendUnreadMessageList() {
        ArrayList<PD01ChatItem> chatItems = new ArrayList<PD01ChatItem>();
        String queryStr = "select * from PD01_CHAT_TABLE where "
        		+ PD01ChatTableDao.Properties.Unreaded.columnName + "=0"
        		+ " and " + PD01ChatTableDao.Properties.ChatType.columnName + "=" + ChatType.SINGLE.toInt()
        		+ " order by " + PD01ChatTableDao.Properties.Id.columnName + " asc";
        Cursor cursor = mChatSQLiteDatabase.rawQuery(queryStr, null);
        try {
            convertCursor2ChatItems(chatItems, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatItems;
    }

    public ArrayList<PD01ChatItem> getGroupUnreadMessageList() {
        ArrayList<PD01ChatItem> chatItems = new ArrayList<PD01ChatItem>();
        String queryStr = "select * from PD01_CHAT_TABLE where "
        		+ PD01ChatTableDao.Properties.Unreaded.columnName + "=0" + " and "
        		+ PD01ChatTableDao.Properties.ChatType.columnName + "=" + ChatType.MULTI.toInt() + " order by "
        		+ PD01ChatTableDao.Properties.Id.columnName + " asc";
        Cursor cursor = mChatSQLiteDatabase.rawQuery(queryStr, null);
        try {
            convertCursor2ChatItems(chatItems, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Tracer.i(TAG, "queryStr:" + queryStr + " size: " + chatItems.size());
        return chatItems;
    }

    /**
     * Fills chatItems in place. A null list or null cursor adds nothing, and an empty cursor
     * leaves the list unchanged. Any nonzero unread value reads as true.
     */
    public void convertCursor2ChatItems(ArrayList<PD01ChatItem> chatItems, Cursor cursor) {
        if (chatItems == null || cursor == null) {
            return;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                PD01ChatItem chatItem = new PD01ChatItem();

                chatItem.id = cursor.getLong(cursor.getColumnIndex(
                        PD01ChatTableDao.Properties.Id.columnName));
                chatItem.mMsgId = cursor.getLong(cursor.getColumnIndex(
                        PD01ChatTableDao.Properties.MsgId.columnName));
                chatItem.mCrowdId = cursor.getLong(cursor.getColumnIndex(
                        PD01ChatTableDao.Properties.CrowdId.columnName));
                chatItem.mDirection = RTMsgDirection.fromInt(cursor.getInt(cursor.getColumnIndex(
                        PD01ChatTableDao.Properties.Direction.columnName)));
                chatItem.mTargetId = cursor.getLong(cursor.getColumnIndex(
                		PD01ChatTableDao.Properties.FriendId.columnName));
                chatItem.chatType = ChatType.fromInt(cursor.getInt(cursor.getColumnIndex(
                		PD01ChatTableDao.Properties.ChatType.columnName)));
                chatItem.content = cursor.getString(cursor.getColumnIndex(
                		PD01ChatTableDao.Properties.Content.columnName));
                chatItem.crtTimeMills = cursor.getLong(cursor.getColumnIndex(
                		PD01ChatTableDao.Properties.Time.columnName));
                chatItem.unreaded = cursor.getInt(cursor.getColumnIndex(
                		PD01ChatTableDao.Properties.Unreaded.columnName)) != 0;

                chatItems.add(chatItem);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Counts the rows in a category whose unread column is 0. A null count query gives 0.
     */
    public long getUnreadCountByCategory(String category) {
        QueryBuilder<PD01ChatTable> builder = mDaoSession.getChatTableDao().queryBuilder();
        builder.where(PD01ChatTableDao.Properties.Category.eq(category));
        builder.where(PD01ChatTableDao.Properties.Unreaded.eq(Integer.valueOf(0)));

        CountQuery<PD01ChatTable> countQuery = builder.buildCount();
        if (countQuery == null) {
            return 0;
        } else {
            return countQuery.count();
        }
    }
}
