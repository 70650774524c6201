/*
 * Stores ChatTable records in CHAT_TABLE through greenDAO's AbstractDao hooks. bindValues fills
 * insert and update statements, readKey and readEntity rebuild keys and objects from cursor rows,
 * and updateKeyAfterInsert writes the assigned row id back. Unlike the side tables, most columns
 * are NOT NULL and map to Java primitives, so they are bound and read without null checks. Only
 * content_type, content, unreaded and msgCategory may be null. Properties, the CREATE TABLE text,
 * the bind indexes and the cursor offsets must keep one shared column order.
 */
package com.lordatia.iconvnet.controller.chat.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.controller.chat.databases.entity.ChatTable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One chat message per row, keyed by SQLite's _id. Non-text contents keep their side row's id in
 * CONTENT.
 */
public class ChatTableDao extends AbstractDao<ChatTable, Long> {

    public static final String TABLENAME = "CHAT_TABLE";

    /**
     * Properties of entity ChatTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class here, unlike Long.class on Id, marks a primitive field whose column
         * createTable declares NOT NULL.
         */
        public final static Property MsgId = new Property(1, long.class, "msgId", false, "MSG_ID");
        public final static Property FriendId = new Property(2, long.class, "friendId", false, "FRIEND_ID");
        public final static Property Direction = new Property(3, int.class, "direction", false, "DIRECTION");
        public final static Property ChatType = new Property(4, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property Content_type = new Property(5, String.class, "content_type", false, "CONTENT_TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property CrowdId = new Property(7, long.class, "crowdId", false, "CROWD_ID");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        /**
         * A Boolean field kept in an INTEGER column; bindValues and readEntity translate between
         * true/false and 1/0.
         */
        public final static Property Unreaded = new Property(10, Boolean.class, "unreaded", false, "UNREADED");
        /**
         * The constant is named Category, but the property is msgCategory and the column is
         * MSGCATEGORY without an underscore, so raw SQL must use the exact column name.
         */
        public final static Property Category = new Property(11, String.class, "msgCategory", false, "MSGCATEGORY");
    };

    public ChatTableDao(DaoConfig config) {
        super(config);
    }

    public ChatTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns match the primitive fields, so inserts through this DAO always
        // supply them, while raw SQL that omits them fails.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MSG_ID' INTEGER NOT NULL ," + // 1: msgId
                "'FRIEND_ID' INTEGER NOT NULL ," + // 2: friendId
                "'DIRECTION' INTEGER NOT NULL ," + // 3: direction
                "'CHAT_TYPE' INTEGER NOT NULL ," + // 4: chatType
                "'CONTENT_TYPE' TEXT ," + // 5: content_type
                "'CONTENT' TEXT ," + // 6: content
                "'CROWD_ID' INTEGER NOT NULL ," + // 7: crowdId
                "'TIME' INTEGER NOT NULL ," + // 8: time
                "'STATUS' INTEGER NOT NULL ," + // 9: status
                "'UNREADED' INTEGER ," + // 10: unreaded
                "'MSGCATEGORY' TEXT);"); // 11: msgCategory
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatTable entity) {
        // Statement bindings survive between executions; clearing them stops a null content or
        // msgCategory from inheriting the previous message's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
        // These getters feed primitive-typed columns and are bound with no null check, so every
        // NOT NULL column always receives a value.
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getFriendId());
        stmt.bindLong(4, entity.getDirection());
        stmt.bindLong(5, entity.getChatType());

        String content_type = entity.getContent_type();
        if (content_type != null) {
            stmt.bindString(6, content_type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getCrowdId());
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getStatus());

        Boolean unreaded = entity.getUnreaded();
        if (unreaded != null) {
            // true is stored as 1 and false as 0, while null leaves the column NULL, so all three
            // states survive a round trip.
            stmt.bindLong(11, unreaded ? 1L : 0L);
        }

        String msgCategory = entity.getMsgCategory();
        if (msgCategory != null) {
            stmt.bindString(12, msgCategory);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatTable readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without isNull checks because the schema forbids NULL in
        // them.
        ChatTable entity = new ChatTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // msgId
                cursor.getLong(offset + 2), // friendId
                cursor.getInt(offset + 3), // direction
                cursor.getInt(offset + 4), // chatType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content_type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
                cursor.getLong(offset + 7), // crowdId
                cursor.getLong(offset + 8), // time
                cursor.getInt(offset + 9), // status
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // unreaded
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // msgCategory
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatTable entity, int offset) {
        // Refills an existing entity in place with every column, so no field keeps an old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getLong(offset + 1));
        entity.setFriendId(cursor.getLong(offset + 2));
        entity.setDirection(cursor.getInt(offset + 3));
        entity.setChatType(cursor.getInt(offset + 4));
        entity.setContent_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCrowdId(cursor.getLong(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        // Any nonzero stored value reads as true, so 1 gives true, 0 gives false and NULL gives
        // null.
        entity.setUnreaded(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setMsgCategory(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(ChatTable entity, long rowId) {
        // rowId is the new row's _id because _id is the INTEGER PRIMARY KEY; storing it lets later
        // updates and deletes address the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatTable entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for ChatTable rows.
        return true;
    }
}
