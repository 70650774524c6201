/*
 * Maps ConvHistoryDetail objects to the eight-column CONV_HISTORY_DETAIL table through greenDAO's
 * AbstractDao. The key is an auto-assigned INTEGER PRIMARY KEY _id held as a nullable Long:
 * bindValues leaves it unbound for new entities, SQLite picks the row id, and updateKeyAfterInsert
 * copies it onto the entity. All other columns are NOT NULL, and their order must match across
 * Properties, createTable, bindValues and both readEntity methods.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.database.entity.ConvHistoryDetail;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ConvHistoryDetailDao extends AbstractDao<ConvHistoryDetail, Long> {

	public static final String TABLENAME = "CONV_HISTORY_DETAIL";

	/**
	 * Properties of entity ConvHistoryDetail.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Boxed Long so an unsaved entity can hold a null id.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Key = new Property(1, String.class, "key", false, "KEY");
		public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
		public final static Property ChatType = new Property(3, int.class, "chatType", false, "CHAT_TYPE");
		public final static Property CallType = new Property(4, int.class, "callType", false, "CALL_TYPE");
		public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
		public final static Property TalkTime = new Property(6, long.class, "talkTime", false, "TALK_TIME");
		public final static Property IsNew = new Property(7, int.class, "isNew", false, "IS_NEW");
	};

	public ConvHistoryDetailDao(DaoConfig config) {
		super(config);
	}

	public ConvHistoryDetailDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		Tracer.i(TABLENAME, "createTable.");
		// With ifNotExists true an existing table is left as is instead of causing an SQL error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'KEY' TEXT NOT NULL ," + // 1: key
				"'UID' INTEGER NOT NULL ," + // 2: uid
				"'CHAT_TYPE' INTEGER NOT NULL ," + // 3: chatType
				"'CALL_TYPE' INTEGER NOT NULL ," + // 4: callType
				"'START_TIME' INTEGER NOT NULL ," + // 5: startTime
				"'TALK_TIME' INTEGER NOT NULL ," + // 6: talkTime
				"'IS_NEW' INTEGER NOT NULL );"); // 7: isNew
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, ConvHistoryDetail entity) {
		// With a null id, index 1 stays NULL after clearing and SQLite assigns the row id; an
		// entity with id 7 is written as _id 7.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Each bind index is the property ordinal plus one: key at 2 through isNew at 8.
		stmt.bindString(2, entity.getKey());
		stmt.bindLong(3, entity.getUid());
		stmt.bindLong(4, entity.getChatType());
		stmt.bindLong(5, entity.getCallType());
		stmt.bindLong(6, entity.getStartTime());
		stmt.bindLong(7, entity.getTalkTime());
		stmt.bindLong(8, entity.getIsNew());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The isNull check lets a NULL _id come back as null instead of a number.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public ConvHistoryDetail readEntity(Cursor cursor, int offset) {
		// Columns are read relative to offset; with offset 8, key comes from column 9 and isNew
		// from column 15.
		return new ConvHistoryDetail(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // key
				cursor.getLong(offset + 2), // uid
				cursor.getInt(offset + 3), // chatType
				cursor.getInt(offset + 4), // callType
				cursor.getLong(offset + 5), // startTime
				cursor.getLong(offset + 6), // talkTime
				cursor.getInt(offset + 7)); // isNew
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ConvHistoryDetail entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setKey(cursor.getString(offset + 1));
		entity.setUid(cursor.getLong(offset + 2));
		entity.setChatType(cursor.getInt(offset + 3));
		entity.setCallType(cursor.getInt(offset + 4));
		entity.setStartTime(cursor.getLong(offset + 5));
		entity.setTalkTime(cursor.getLong(offset + 6));
		entity.setIsNew(cursor.getInt(offset + 7));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(ConvHistoryDetail entity, long rowId) {
		// Writes the SQLite row id onto the entity so a newly inserted object knows its key, and
		// returns the same value.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(ConvHistoryDetail entity) {
		// A null entity yields a null key instead of an exception.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets the base class update entities of this type in place.
		return true;
	}

}
