/*
 * Maps ChatVoice objects to CHAT_VOICE rows through greenDAO's AbstractDao hooks. bindValues fills
 * insert and update statements, readKey and the readEntity overloads rebuild data from a cursor,
 * and updateKeyAfterInsert saves the assigned id. Every column but _id is nullable, including the
 * two INTEGER columns, which use boxed Long so an absent value stays null instead of 0.
 * Properties, createTable, the bind indexes and the cursor offsets must keep one shared order.
 */
package com.lordatia.iconvnet.controller.chat.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.controller.chat.databases.entity.ChatVoice;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Side rows of voice messages.
 */
public class ChatVoiceDao extends AbstractDao<ChatVoice, Long> {

    public static final String TABLENAME = "CHAT_VOICE";

    /**
     * Properties of entity ChatVoice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocalPath = new Property(1, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * Duration and RecStartTime use Long.class, not long.class, so their columns accept NULL
         * and a missing value reads back as null.
         */
        public final static Property Duration = new Property(4, Long.class, "duration", false, "DURATION");
        public final static Property RecStartTime = new Property(5, Long.class, "recStartTime", false, "REC_START_TIME");
    };

    public ChatVoiceDao(DaoConfig config) {
        super(config);
    }

    public ChatVoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DURATION and REC_START_TIME carry no NOT NULL, which matches the boxed Long fields that
        // bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LOCAL_PATH' TEXT ," + // 1: localPath
                "'URL' TEXT ," + // 2: url
                "'TYPE' TEXT ," + // 3: type
                "'DURATION' INTEGER ," + // 4: duration
                "'REC_START_TIME' INTEGER);"); // 5: recStartTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatVoice entity) {
        // Clearing first ensures a null field is written as NULL rather than the value bound for
        // the previous voice row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite chooses the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(2, localPath);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        // The null check must come before bindLong, because bindLong takes a primitive and
        // unboxing a null Long would throw.
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(5, duration);
        }

        Long recStartTime = entity.getRecStartTime();
        if (recStartTime != null) {
            stmt.bindLong(6, recStartTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns only the key at offset, or null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatVoice readEntity(Cursor cursor, int offset) {
        // The isNull checks on the two INTEGER columns keep a NULL duration or recStartTime as
        // null rather than 0.
        ChatVoice entity = new ChatVoice( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localPath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // duration
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // recStartTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatVoice entity, int offset) {
        // Overwrites all six fields of an existing entity from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRecStartTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(ChatVoice entity, long rowId) {
        // rowId is the new _id, which is written back so the entity can be updated later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatVoice entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update ChatVoice rows in place.
        return true;
    }
}
