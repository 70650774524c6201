/*
 * Maps group-chat rows between PD01ChatGroupTable and the table PD01_CHAT_GROUP_TABLE, whose
 * primary key is a text KEY set by the entity rather than a generated row id. Four things must
 * stay aligned: Properties ordinals, createTable column order, bind indexes and cursor offsets.
 * Ordinal n is column n, bound at n+1 and read at offset+n. Because the key comes from the entity,
 * updateKeyAfterInsert ignores the row id and leaves the entity untouched. The three flag columns
 * hold booleans as the integers 1 or 0.
 */
package com.lordatia.iconvnet.pd01.chat.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.pd01.chat.database.entity.PD01ChatGroupTable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PD01ChatGroupTableDao extends
		AbstractDao<PD01ChatGroupTable, String> {

	public static final String TABLENAME = "PD01_CHAT_GROUP_TABLE";

	/**
	 * To add a column, append a Property with the next ordinal, a column at that position in
	 * createTable, a bind at ordinal+1 and reads at offset+ordinal in both readEntity methods.
	 */
	public static class Properties {
		/**
		 * The true argument marks KEY as the primary key; its String type matches the DAO's key
		 * type parameter.
		 */
		public final static Property Key = new Property(0, String.class, "key",
				true, "KEY");
		public final static Property Type = new Property(1, int.class, "type",
				false, "TYPE");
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
		 * These three flags are declared Boolean, but the code below always writes 1 or 0 and
		 * always reads true or false, never null.
		 */
		public final static Property Unreaded = new Property(10, Boolean.class,
				"unreaded", false, "UNREADED");
		/**特有属性*/
		public final static Property IsShown = new Property(11, Boolean.class,
				"isShown", false, "ISSHOWN");
		public final static Property IsTop = new Property(12, Boolean.class,
				"isTop", false, "ISTOP");
	};

	public PD01ChatGroupTableDao(DaoConfig config) {
		super(config);
	}

	public PD01ChatGroupTableDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** 创建数据库表 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With false, creating a table that already exists throws SQLiteException; onCreate passes
		// false for a new database and upgrades pass true.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Android's bindString rejects null with IllegalArgumentException, so KEY, CONTENT_TYPE
		// and CONTENT need non-null values; the other NOT NULL columns are bound from primitives.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
				+ "'KEY' TEXT PRIMARY KEY ," + // 0: key
				"'TYPE' INTEGER NOT NULL ," + // 1: type
				"'FRIEND_ID' INTEGER NOT NULL ," + // 2: friendId
				"'DIRECTION' INTEGER NOT NULL ," + // 3: direction
				"'CHAT_TYPE' INTEGER NOT NULL ," + // 4: chatType
				"'CONTENT_TYPE' TEXT NOT NULL ," + // 5: content_type
				"'CONTENT' TEXT NOT NULL ," + // 6: content
				"'CROWD_ID' INTEGER NOT NULL ," + // 7: crowdId
				"'TIME' INTEGER NOT NULL ," + // 8: time
				"'STATUS' INTEGER NOT NULL ," + // 9: status
				"'UNREADED' INTEGER ," + // 10: unreaded
				"'ISSHOWN' INTEGER ," + // 11: isShown
				"'ISTOP' INTEGER);"); // 12： isTop

		
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		db.execSQL(sql);

	}

	@Override
	protected void bindValues(SQLiteStatement stmt, PD01ChatGroupTable entity) {
		// The insert statement is reused across entities, and clearing first keeps no value from
		// the previous entity.
		stmt.clearBindings();
 
		stmt.bindString(1, entity.getKey());
		stmt.bindLong(2, entity.getType());
		stmt.bindLong(3, entity.getFriendId());
		stmt.bindLong(4, entity.getDirection());
		stmt.bindLong(5, entity.getChatType());
		stmt.bindString(6, entity.getContent_type());
		stmt.bindString(7, entity.getContent());
		stmt.bindLong(8, entity.getCrowdId());
		stmt.bindLong(9, entity.getTime());
		stmt.bindLong(10, entity.getStatus());

		// The flags are written as 1 or 0, so these columns never get NULL from this DAO even
		// though the schema allows it.
		stmt.bindLong(11, entity.isUnreaded() ? 1l : 0l);
		stmt.bindLong(12, entity.isShown() ? 1l : 0l);
		stmt.bindLong(13, entity.isTop() ? 1l : 0l);
	}

	/** @inheritdoc */
	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is the first column of the entity's block, which starts at offset in the cursor
		// row.
		return cursor.getString(offset + 0);
	}

	@Override
	public PD01ChatGroupTable readEntity(Cursor cursor, int offset) {
		// offset lets the entity's 13 columns start partway through a wider cursor row; for
		// example, with offset 3, key is read at 3 and isTop at 15.
		PD01ChatGroupTable entity = new PD01ChatGroupTable(
				cursor.getString(offset + 0), // key
				cursor.getInt(offset + 1), // type
				cursor.getLong(offset + 2), // friendId
				cursor.getInt(offset + 3), // direction
				cursor.getInt(offset + 4), // chatType
				cursor.getString(offset + 5), // content_type
				cursor.getString(offset + 6), // content
				cursor.getLong(offset + 7), // crowdId
				cursor.getLong(offset + 8), // time
				cursor.getInt(offset + 9), // status
				cursor.getShort(offset + 10) != 0, // unreaded
				cursor.getShort(offset + 11) != 0, // isShown
				cursor.getShort(offset + 12) != 0 // isTop
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, PD01ChatGroupTable entity, int offset) {
		// Refills an existing object in place, in the same column order as the constructor call
		// above.
		entity.setKey(cursor.getString(offset + 0));
		entity.setType(cursor.getInt(offset + 1));
		entity.setFriendId(cursor.getLong(offset + 2));
		entity.setDirection(cursor.getInt(offset + 3));
		entity.setChatType(cursor.getInt(offset + 4));
		entity.setContent_type(cursor.getString(offset + 5));
		entity.setContent(cursor.getString(offset + 6));
		entity.setCrowdId(cursor.getLong(offset + 7));
		entity.setTime(cursor.getLong(offset + 8));
		entity.setStatus(cursor.getInt(offset + 9));
		entity.setUnreaded(cursor.getShort(offset + 10) != 0);
		entity.setShown(cursor.getShort(offset + 11) != 0);
		entity.setTop(cursor.getShort(offset + 12) != 0);
	}

	/** @inheritdoc */
	@Override
	public String getKey(PD01ChatGroupTable entity) {
		// A null entity yields a null key instead of an exception.
		if (entity != null) {
			return entity.getKey();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// True allows AbstractDao to update and refresh existing entity objects.
		return true;
	}

	@Override
	protected String updateKeyAfterInsert(PD01ChatGroupTable entity, long rowId) {
		// The row id is not used, because the key is already set by the entity.
		return null;
	}
}
