package com.lordatia.iconvnet.controller.chat.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.controller.chat.databases.entity.ChatGroupTable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The conversation list: one row per conversation, keyed by its category string, holding the
 * last message and the shown and top flags.
 */
public class ChatGroupTableDao extends AbstractDao<ChatGroupTable, String> {

    public static final String TABLENAME = "CHAT_GROUP_TABLE";

    /**
     * Properties of entity ChatGroupTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property FriendId = new Property(1, long.class, "friendId", false, "FRIEND_ID");
        public final static Property Direction = new Property(2, int.class, "direction", false, "DIRECTION");
        public final static Property ChatType = new Property(3, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property Content_type = new Property(4, String.class, "content_type", false, "CONTENT_TYPE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property CrowdId = new Property(6, long.class, "crowdId", false, "CROWD_ID");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Unreaded = new Property(9, boolean.class, "unreaded", false, "UNREADED");
        public final static Property IsShown = new Property(10, boolean.class, "isShown", false, "ISSHOWN");
        public final static Property IsTop = new Property(11, boolean.class, "isTop", false, "ISTOP");
    };

    public ChatGroupTableDao(DaoConfig config) {
        super(config);
    }

    public ChatGroupTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "'FRIEND_ID' INTEGER NOT NULL ," + // 1: friendId
                "'DIRECTION' INTEGER NOT NULL ," + // 2: direction
                "'CHAT_TYPE' INTEGER NOT NULL ," + // 3: chatType
                "'CONTENT_TYPE' TEXT ," + // 4: content_type
                "'CONTENT' TEXT ," + // 5: content
                "'CROWD_ID' INTEGER NOT NULL ," + // 6: crowdId
                "'TIME' INTEGER NOT NULL ," + // 7: time
                "'STATUS' INTEGER NOT NULL ," + // 8: status
                "'UNREADED' INTEGER NOT NULL ," + // 9: unreaded
                "'ISSHOWN' INTEGER NOT NULL ," + // 10: isShown
                "'ISTOP' INTEGER NOT NULL);"); // 11: isTop
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatGroupTable entity) {
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        stmt.bindLong(2, entity.getFriendId());
        stmt.bindLong(3, entity.getDirection());
        stmt.bindLong(4, entity.getChatType());

        String content_type = entity.getContent_type();
        if (content_type != null) {
            stmt.bindString(5, content_type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getCrowdId());
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getUnreaded() ? 1L : 0L);
        stmt.bindLong(11, entity.getShown() ? 1L : 0L);
        stmt.bindLong(12, entity.getTop() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChatGroupTable readEntity(Cursor cursor, int offset) {
        ChatGroupTable entity = new ChatGroupTable( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
                cursor.getLong(offset + 1), // friendId
                cursor.getInt(offset + 2), // direction
                cursor.getInt(offset + 3), // chatType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content_type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.getLong(offset + 6), // crowdId
                cursor.getLong(offset + 7), // time
                cursor.getInt(offset + 8), // status
                cursor.getShort(offset + 9) != 0, // unreaded
                cursor.getShort(offset + 10) != 0, // isShown
                cursor.getShort(offset + 11) != 0 // isTop
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatGroupTable entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFriendId(cursor.getLong(offset + 1));
        entity.setDirection(cursor.getInt(offset + 2));
        entity.setChatType(cursor.getInt(offset + 3));
        entity.setContent_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCrowdId(cursor.getLong(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setUnreaded(cursor.getShort(offset + 9) != 0);
        entity.setShown(cursor.getShort(offset + 10) != 0);
        entity.setTop(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(ChatGroupTable entity, long rowId) {
        return entity.getKey();
    }

    @Override
    public String getKey(ChatGroupTable entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
