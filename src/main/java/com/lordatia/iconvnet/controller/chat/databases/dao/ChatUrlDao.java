/*
 * Maps ChatUrl objects to CHAT_URL rows through greenDAO's AbstractDao hooks. bindValues writes a
 * statement's parameters, readKey and the readEntity overloads read a cursor row, and
 * updateKeyAfterInsert stores the assigned key. All columns except _id are TEXT and nullable, so
 * every field passes through a null check on both write and read. Properties, createTable, the
 * bind indexes and the cursor offsets must keep the same column order.
 */
package com.lordatia.iconvnet.controller.chat.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.controller.chat.databases.entity.ChatUrl;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Side rows of link messages.
 */
public class ChatUrlDao extends AbstractDao<ChatUrl, Long> {

    public static final String TABLENAME = "CHAT_URL";

    /**
     * Properties of entity ChatUrl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal fixes cursor column offset + ordinal and bind index ordinal + 1; for
         * example, Url has ordinal 2, so it is column offset + 2 and parameter 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UrlTitle = new Property(1, String.class, "urlTitle", false, "URL_TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    };

    public ChatUrlDao(DaoConfig config) {
        super(config);
    }

    public ChatUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained; a row may hold any mix of NULL urlTitle, url and content.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'URL_TITLE' TEXT ," + // 1: urlTitle
                "'URL' TEXT ," + // 2: url
                "'CONTENT' TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes this statement throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatUrl entity) {
        // Bindings stay on the statement between runs, so clearing them keeps one link's title or
        // URL from leaking into the next insert.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 unbound for a null id makes SQLite assign the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String urlTitle = entity.getUrlTitle();
        if (urlTitle != null) {
            stmt.bindString(2, urlTitle);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset; a NULL _id becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatUrl readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, so a row with only URL set yields an entity whose urlTitle
        // and content are null.
        ChatUrl entity = new ChatUrl( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // urlTitle
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatUrl entity, int offset) {
        // Refreshes an existing entity in place, overwriting every field including ones that
        // become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrlTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(ChatUrl entity, long rowId) {
        // The returned rowId is the new _id, because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatUrl entity) {
        // A null entity maps to a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing ChatUrl rows.
        return true;
    }
}
