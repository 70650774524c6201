package com.lordatia.iconvnet.controller.chat.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.controller.chat.databases.entity.ChatLocale;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Side rows of location messages.
 */
public class ChatLocaleDao extends AbstractDao<ChatLocale, Long> {

    public static final String TABLENAME = "CHAT_LOCALE";

    /**
     * Properties of entity ChatLocale.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Desc = new Property(1, String.class, "desc", false, "DESC");
        public final static Property Lontitute = new Property(2, String.class, "lontitute", false, "LONTITUTE");
        public final static Property Latitute = new Property(3, String.class, "latitute", false, "LATITUTE");
    };

    public ChatLocaleDao(DaoConfig config) {
        super(config);
    }

    public ChatLocaleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DESC' TEXT ," + // 1: desc
                "'LONTITUTE' TEXT ," + // 2: lontitute
                "'LATITUTE' TEXT);"); // 3: latitute
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatLocale entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }

        String lontitute = entity.getLontitute();
        if (lontitute != null) {
            stmt.bindString(3, lontitute);
        }

        String latitute = entity.getLatitute();
        if (latitute != null) {
            stmt.bindString(4, latitute);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatLocale readEntity(Cursor cursor, int offset) {
        ChatLocale entity = new ChatLocale( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // desc
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lontitute
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // latitute
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatLocale entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLontitute(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitute(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(ChatLocale entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatLocale entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
