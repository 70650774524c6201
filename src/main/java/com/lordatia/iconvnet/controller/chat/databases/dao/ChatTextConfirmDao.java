/*
 * Maps ChatTextConfirm objects to CHAT_TEXT_CONFIRM rows using greenDAO's AbstractDao hooks, which
 * bind statements, read cursor rows and store the key SQLite assigns on insert. confirmTime and
 * isConfirm are primitives in NOT NULL columns and are always written. content is nullable and
 * guarded by a null check. Properties, createTable, the bind indexes and the cursor offsets share
 * one column order.
 */
package com.lordatia.iconvnet.controller.chat.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.controller.chat.databases.entity.ChatTextConfirm;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Side rows of text messages that ask for a read confirmation.
 */
public class ChatTextConfirmDao extends AbstractDao<ChatTextConfirm, Long> {

    public static final String TABLENAME = "CHAT_TEXT_CONFIRM";

    /**
     * Properties of entity ChatTextConfirm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConfirmTime = new Property(1, long.class, "confirmTime", false, "CONFIRM_TIME");
        /**
         * IS_CONFIRM is an int column, not a Boolean, so whatever int the entity holds is stored
         * and read back unchanged.
         */
        public final static Property IsConfirm = new Property(2, int.class, "isConfirm", false, "IS_CONFIRM");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    };

    public ChatTextConfirmDao(DaoConfig config) {
        super(config);
    }

    public ChatTextConfirmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Property ordinal n sits at cursor offset + n and at bind index n + 1; for example,
        // CONTENT has ordinal 3 and is parameter 4.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CONFIRM_TIME' INTEGER NOT NULL ," + // 1: confirmTime
                "'IS_CONFIRM' INTEGER NOT NULL ," + // 2: isConfirm
                "'CONTENT' TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatTextConfirm entity) {
        // Without clearing, a null content after a non-null one would leave the old text bound to
        // parameter 4 instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns a new row id.
            stmt.bindLong(1, id);
        }
        // Both primitives are bound unconditionally, which keeps the NOT NULL columns filled.
        stmt.bindLong(2, entity.getConfirmTime());
        stmt.bindLong(3, entity.getIsConfirm());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatTextConfirm readEntity(Cursor cursor, int offset) {
        // confirmTime and isConfirm are read without isNull checks because their columns cannot
        // hold NULL.
        ChatTextConfirm entity = new ChatTextConfirm( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // confirmTime
                cursor.getInt(offset + 2), // isConfirm
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatTextConfirm entity, int offset) {
        // Overwrites all four fields of an existing entity with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConfirmTime(cursor.getLong(offset + 1));
        entity.setIsConfirm(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(ChatTextConfirm entity, long rowId) {
        // rowId is the new _id, so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatTextConfirm entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing ChatTextConfirm rows.
        return true;
    }
}
