/*
 * Maps ChatHistory objects to rows of the CHAT_HISTORY table for greenDAO's AbstractDao, which
 * drives inserts, loads and refreshes through the overrides here. The primary key is the entity's
 * own text key, not a SQLite row id, so an insert never assigns a key back to the entity. Column
 * order is fixed in four places that must agree: the Properties ordinals, the CREATE TABLE column
 * list, the 1-based bind indexes and the 0-based cursor offsets, so adding or moving a column
 * means changing all four together.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lordatia.iconvnet.database.entity.ChatHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ChatHistoryDao extends AbstractDao<ChatHistory, String> {

	public static final String TABLENAME = "CHAT_HISTORY";

	/**
	 * Properties of entity ChatHistory.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 with the true flag marks KEY as the primary key column; each ordinal equals
		 * the column's position in the table and in the cursor reads below.
		 */
		public final static Property Key = new Property(0, String.class, "key", true, "KEY");
		public final static Property Gid = new Property(1, long.class, "gid", false, "GID");
		public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
		public final static Property ChatType = new Property(3, int.class, "chatType", false, "CHAT_TYPE");
		public final static Property CallType = new Property(4, int.class, "callType", false, "CALL_TYPE");

		public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");

		public final static Property TalkTime = new Property(6, long.class, "talkTime", false, "TALK_TIME");

		public final static Property IsNew = new Property(7, int.class, "isNew", false, "IS_NEW");

		public final static Property Count = new Property(8, int.class, "count", false, "COUNT");

		public final static Property HistoryName = new Property(9, String.class, "historyName", false, "HISTORY_NAME");

		public final static Property Path = new Property(10, String.class, "path", false, "PATH");

	};

	public ChatHistoryDao(DaoConfig config) {
		super(config);
	}

	public ChatHistoryDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		Log.e(TABLENAME, "create Table.");
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'CHAT_HISTORY'
		// (...), so calling it when the table is already there does nothing instead of raising an
		// SQL error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: key
				"'GID' INTEGER NOT NULL ," + // 1: gid
				"'UID' INTEGER NOT NULL ," + // 2: uid
				"'CHAT_TYPE' INTEGER NOT NULL ," + // 3: chatType
				"'CALL_TYPE' INTEGER NOT NULL ," + // 4: callType
				"'START_TIME' INTEGER NOT NULL ," + // 5: startTime
				"'TALK_TIME' INTEGER NOT NULL ," + // 6: talkTime
				"'IS_NEW' INTEGER NOT NULL ," + // 7: isNew
				"'COUNT' INTEGER NOT NULL ," + // 8: count
				"'HISTORY_NAME' TEXT NOT NULL," + // 9: historyName
				"'PATH' TEXT NOT NULL);"); // 10: path
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		Log.e(TABLENAME, "drop Table.");
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, ChatHistory entity) {
		// Clearing first keeps a value left from a previous entity off the reused statement.
		// SQLite bind indexes are 1-based, so property ordinal n binds at index n + 1: key
		// (ordinal 0) at 1 and path (ordinal 10) at 11.
		stmt.clearBindings();

		// All eleven values are bound with no null check, matching the NOT NULL declarations in
		// createTable.
		stmt.bindString(1, entity.getKey());
		stmt.bindLong(2, entity.getGid());
		stmt.bindLong(3, entity.getUid());
		stmt.bindLong(4, entity.getChatType());
		stmt.bindLong(5, entity.getCallType());
		stmt.bindLong(6, entity.getStartTime());
		stmt.bindLong(7, entity.getTalkTime());
		stmt.bindLong(8, entity.getIsNew());
		stmt.bindLong(9, entity.getCount());
		stmt.bindString(10, entity.getHistoryName());
		stmt.bindString(11, entity.getPath());

	}

	/** @inheritdoc */
	@Override
	public String readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor row; with offset 3 the key is
		// read from column 3 and path from column 13.
		return cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public ChatHistory readEntity(Cursor cursor, int offset) {
		ChatHistory entity = new ChatHistory(
				cursor.getString(offset + 0), // key
				cursor.getLong(offset + 1), // gid
				cursor.getLong(offset + 2), // uid
				cursor.getInt(offset + 3), // chatType
				cursor.getInt(offset + 4), // callType
				cursor.getLong(offset + 5), // startTime
				cursor.getLong(offset + 6), // talkTime
				cursor.getInt(offset + 7), // isNew
				cursor.getInt(offset + 8), // count
				cursor.getString(offset + 9), // historyName
				cursor.getString(offset + 10) // path

		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ChatHistory entity, int offset) {
		// Refreshes an existing instance in place, using the same column mapping as the readEntity
		// overload that builds a new object.
		entity.setKey(cursor.getString(offset + 0));
		entity.setGid(cursor.getLong(offset + 1));
		entity.setUid(cursor.getLong(offset + 2));
		entity.setChatType(cursor.getInt(offset + 3));
		entity.setCallType(cursor.getInt(offset + 4));
		entity.setStartTime(cursor.getLong(offset + 5));
		entity.setTalkTime(cursor.getLong(offset + 6));
		entity.setIsNew(cursor.getInt(offset + 7));
		entity.setCount(cursor.getInt(offset + 8));
		entity.setHistoryName(cursor.getString(offset + 9));
		entity.setPath(cursor.getString(offset + 10));
	}

	/** @inheritdoc */
	@Override
	protected String updateKeyAfterInsert(ChatHistory entity, long rowId) {
		// The SQLite rowId is ignored: the key is the text value already set on the entity, and it
		// is returned unchanged.
		return entity.getKey();
	}

	/** @inheritdoc */
	@Override
	public String getKey(ChatHistory entity) {
		if (entity != null) {
			return entity.getKey();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true tells the base class that entities of this type can be updated in place.
		return true;
	}

}
