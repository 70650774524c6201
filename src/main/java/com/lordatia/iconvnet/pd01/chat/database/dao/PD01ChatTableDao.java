/*
 * Maps chat messages between PD01ChatTable and PD01_CHAT_TABLE, whose key is SQLite's _id row id.
 * An entity with a null id is inserted with _id left unbound, SQLite assigns the row id, and
 * updateKeyAfterInsert writes it back into the entity. Properties ordinals, createTable column
 * order, bind indexes (ordinal+1) and cursor offsets (offset+ordinal) must stay aligned across all
 * four. Unlike the group table, unreaded can be null at every step: a null is left unbound, stored
 * as NULL, and read back as null. createTable and dropTable log their SQL through Tracer before
 * running it.
 */
package com.lordatia.iconvnet.pd01.chat.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.pd01.chat.database.entity.PD01ChatTable;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PD01ChatTableDao extends AbstractDao<PD01ChatTable, Long> {

	public static final String TABLENAME = "PD01_CHAT_TABLE";

	/**
	 * Properties of entity PD01ChatTable.<br/>
	 */
	public static class Properties {
		/**
		 * The id is a boxed Long so that an entity can carry null before its first insert.
		 */
		public final static Property Id = new Property(0, Long.class, "id",
				true, "_id");
		public final static Property MsgId = new Property(1, long.class,
				"msgId", false, "MSG_ID");
		public final static Property FriendId = new Property(2, long.class,
				"friendId", false, "FRIEND_ID");
		public final static Property Direction = new Property(3, int.class,
				"direction", false, "DIRECTION");
		public final static Property ChatType = new Property(4, int.class,
				"chatType", false, "CHAT_TYPE");
		public final static Property Content_type = new Property(5,
				String.class, "content_type", false, "CONTENT_TYPE");
		public final static Property Content = new Property(6, String.class,
				"content", false, "CONTENT");
		public final static Property CrowdId = new Property(7, long.class,
				"crowdId", false, "CROWD_ID");
		public final static Property Time = new Property(8, long.class, "time",
				false, "TIME");
		public final static Property Status = new Property(9, int.class,
				"status", false, "STATUS");
		/**
		 * Unreaded is the only non-key column whose null survives a round trip.
		 */
		public final static Property Unreaded = new Property(10, Boolean.class,
				"unreaded", false, "UNREADED");
		/**
		 * The constant is named Category but points to the entity property msgCategory and the
		 * column MSGCATEGORY.
		 */
		public final static Property Category = new Property(11, String.class,
				"msgCategory", false, "MSGCATEGORY");

		public final static Property Type = new Property(12, int.class, "type",
				false, "TYPE");
		public final static Property Reply = new Property(13, int.class,
				"reply", false, "REPLY");
		public final static Property Date = new Property(14, int.class, "date",
				false, "DATE");
		public final static Property WorkOrderId = new Property(15,
				String.class, "workOrderId", false, "WORKORDERID");
	};

	public PD01ChatTableDao(DaoConfig config) {
		super(config);
	}

	public PD01ChatTableDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** 创建数据库表 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With false, a CREATE on an existing table throws SQLiteException.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// In SQLite, an INTEGER PRIMARY KEY column is the row id, so an unbound _id gets the next
		// free row id. The four TEXT NOT NULL columns are bound with bindString, which throws
		// IllegalArgumentException on null, so the entity must give non-null content_type,
		// content, msgCategory and workOrderId.
		String sql = "CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
				+ "'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'MSG_ID' INTEGER NOT NULL ," + // 1: msgId
				"'FRIEND_ID' INTEGER NOT NULL ," + // 2: friendId
				"'DIRECTION' INTEGER NOT NULL ," + // 3: direction
				"'CHAT_TYPE' INTEGER NOT NULL ," + // 4: chatType
				"'CONTENT_TYPE' TEXT NOT NULL ," + // 5: content_type
				"'CONTENT' TEXT NOT NULL ," + // 6: content
				"'CROWD_ID' INTEGER NOT NULL ," + // 7: crowdId
				"'TIME' INTEGER NOT NULL ," + // 8: time
				"'STATUS' INTEGER NOT NULL ," + // 9: status
				"'UNREADED' INTEGER ," + // 10: unreaded
				"'MSGCATEGORY' TEXT NOT NULL ," + // 11: category
				"'TYPE' INTEGER NOT NULL ," + // 12: type
				"'REPLY' INTEGER NOT NULL ," + // 13: reply
				"'DATE' INTEGER NOT NULL ," + // 14: date
				"'WORKORDERID' TEXT NOT NULL);"; // 15: workOrderId
		Tracer.i("PD01ChatDBManager", "create table sql: " + sql);
		db.execSQL(sql);
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		Tracer.i("PD01ChatDBManager", "drop table sql: " + sql);
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, PD01ChatTable entity) {
		// This step matters here because id and unreaded are skipped when null. Without clearing,
		// values bound for the previous entity would stay on the reused statement; after clearing,
		// skipped slots go in as NULL.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// Example: a new entity with null id leaves slot 1 as NULL, SQLite assigns, say, row
			// id 42, and updateKeyAfterInsert copies 42 into the entity.
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getMsgId());
		stmt.bindLong(3, entity.getFriendId());
		stmt.bindLong(4, entity.getDirection());
		stmt.bindLong(5, entity.getChatType());
		stmt.bindString(6, entity.getContent_type());
		stmt.bindString(7, entity.getContent());
		stmt.bindLong(8, entity.getCrowdId());
		stmt.bindLong(9, entity.getTime());
		stmt.bindLong(10, entity.getStatus());

		Boolean unreaded = entity.getUnreaded();
		if (unreaded != null) {
			// A null unreaded stays unbound and is stored as NULL, keeping three states: null,
			// true and false.
			stmt.bindLong(11, unreaded ? 1l : 0l);
		}
		// msgCategory and workOrderId sit at ordinals 11 and 15, hence bind indexes 12 and 16.
		stmt.bindString(12, entity.getMsgCategory());
		stmt.bindLong(13, entity.getType());
		stmt.bindLong(14, entity.getReply());
		stmt.bindLong(15, entity.getDate());
		stmt.bindString(16, entity.getWorkOrderId());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL _id gives null instead of a number.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public PD01ChatTable readEntity(Cursor cursor, int offset) {
		PD01ChatTable entity = new PD01ChatTable(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getLong(offset + 1), // msgId
				cursor.getLong(offset + 2), // friendId
				cursor.getInt(offset + 3), // direction
				cursor.getInt(offset + 4), // chatType
				cursor.getString(offset + 5), // content_type
				cursor.getString(offset + 6), // content
				cursor.getLong(offset + 7), // crowdId
				cursor.getLong(offset + 8), // time
				cursor.getInt(offset + 9), // status
				cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // unreaded
				cursor.getString(offset + 11), // category
				cursor.getInt(offset + 12), // type
				cursor.getInt(offset + 13), // reply
				cursor.getInt(offset + 14), // date
				cursor.getString(offset + 15) // workOrderId
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, PD01ChatTable entity, int offset) {
		// Refills an existing object in place, in the same order and with the same null handling
		// as the constructor call above.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor
				.getLong(offset + 0));
		entity.setMsgId(cursor.getLong(offset + 1));
		entity.setFriendId(cursor.getLong(offset + 2));
		entity.setDirection(cursor.getInt(offset + 3));
		entity.setChatType(cursor.getInt(offset + 4));
		entity.setContent_type(cursor.getString(offset + 5));
		entity.setContent(cursor.getString(offset + 6));
		entity.setCrowdId(cursor.getLong(offset + 7));
		entity.setTime(cursor.getLong(offset + 8));
		entity.setStatus(cursor.getInt(offset + 9));
		entity.setUnreaded(cursor.isNull(offset + 10) ? null : cursor
				.getShort(offset + 10) != 0);
		entity.setMsgCategory(cursor.getString(offset + 11));
		entity.setType(cursor.getInt(offset + 12));
		entity.setReply(cursor.getInt(offset + 13));
		entity.setDate(cursor.getInt(offset + 14));
		entity.setWorkOrderId(cursor.getString(offset + 15));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(PD01ChatTable entity, long rowId) {
		// The new row id becomes the entity's id, so the same object can later be updated or
		// deleted by key.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(PD01ChatTable entity) {
		// A null entity yields a null key; an entity not yet inserted also yields null.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// True allows AbstractDao to update and refresh existing PD01ChatTable objects.
		return true;
	}
}
