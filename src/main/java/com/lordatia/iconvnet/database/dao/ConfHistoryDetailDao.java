/*
 * Maps ConfHistoryDetail objects to rows of CONF_HISTORY_DETAIL for greenDAO's AbstractDao. The
 * key is a nullable Long stored in an INTEGER PRIMARY KEY _id column, so SQLite assigns it when
 * the entity has none and updateKeyAfterInsert writes it back onto the entity. Twelve columns are
 * kept in one order across the Properties ordinals, createTable, the 1-based binds and the
 * offset-based reads; GNAME, UNAME, CHATTYPE, CALLTYPE and TYPEKEY are declared with no type and
 * no NOT NULL.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ConfHistoryDetailDao extends AbstractDao<ConfHistoryDetail, Long> {

	public static final String TABLENAME = "CONF_HISTORY_DETAIL";

	/**
	 * Properties of entity ConfHistoryDetail.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * A boxed Long, so an entity that has not been saved yet can carry a null id.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Key = new Property(1, String.class, "key", false, "KEY");
		public final static Property Gid = new Property(2, long.class, "gid", false, "GID");
		public final static Property Uid = new Property(3, long.class, "uid", false, "UID");
		public final static Property Ssrc = new Property(4, int.class, "ssrc", false, "SSRC");
		public final static Property TalkTime = new Property(5, long.class, "talkTime", false, "TALK_TIME");
		public final static Property Length = new Property(6, long.class, "length", false, "LENGTH");
		/**
		 * Column names from ordinal 7 on have no underscore separator (CHATTYPE, not CHAT_TYPE),
		 * so raw SQL must use these exact spellings.
		 */
		public final static Property gName = new Property(7, String.class, "gName", false, "GNAME");
		public final static Property uName = new Property(8, String.class, "uName", false, "UNAME");
		public final static Property chatType = new Property(9,int.class,"chatType",false,"CHATTYPE");
		public final static Property callType = new Property(10,int.class,"callType",false,"CALLTYPE");
		public final static Property typeKey = new Property(11,String.class,"typeKey",false,"TYPEKEY");
	};

	public ConfHistoryDetailDao(DaoConfig config) {
		super(config);
	}

	public ConfHistoryDetailDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		Tracer.i(TABLENAME, "createTable.");
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'KEY' TEXT NOT NULL ," + // 1: key
				"'GID' INTEGER NOT NULL ," + // 2: gid
				"'UID' INTEGER NOT NULL ," + // 3: uid
				"'SSRC' INTEGER NOT NULL ," + // 4: ssrc
				"'TALK_TIME' INTEGER NOT NULL ," + // 5: talkTime
				"'LENGTH' INTEGER NOT NULL ," + // 6: length
				"'GNAME'," + // 7: gName
				"'UNAME'," + // 8: uName
				"'CHATTYPE'," + // 9: chatType
				"'CALLTYPE'," + // 10: callType
				"'TYPEKEY' );"); // 11: typeKey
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
	protected void bindValues(SQLiteStatement stmt, ConfHistoryDetail entity) {
		// After clearing, index 1 stays NULL when the entity has no id, which lets SQLite choose
		// the row id; an entity with id 42 is instead stored with _id 42.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.getKey());
		stmt.bindLong(3, entity.getGid());
		stmt.bindLong(4, entity.getUid());
		stmt.bindLong(5, entity.getSsrc());
		stmt.bindLong(6, entity.getTalkTime());
		stmt.bindLong(7, entity.getLength());
		// Strings bind at indexes 8, 9 and 12 and ints at 10 and 11, one past each property
		// ordinal.
		stmt.bindString(8, entity.getGName());
		stmt.bindString(9, entity.getUName());
		stmt.bindLong(10, entity.getChatType());
		stmt.bindLong(11,entity.getCallType());
		stmt.bindString(12,entity.getTypeKey());

	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// isNull is checked first so a NULL _id comes back as null rather than whatever getLong
		// returns for NULL.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public ConfHistoryDetail readEntity(Cursor cursor, int offset) {
		// Reads twelve consecutive columns from offset; with offset 0, typeKey comes from column
		// 11.
		ConfHistoryDetail entity =  new ConfHistoryDetail(cursor.isNull(offset + 0) ? null
						: cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // key
				cursor.getLong(offset + 2), // gid
				cursor.getLong(offset + 3), // uid
				cursor.getInt(offset + 4), // ssrc
				cursor.getLong(offset + 5), // talkTime
				cursor.getLong(offset + 6), // length
				cursor.getString(offset + 7), // gName
				cursor.getString(offset + 8), // uName
				cursor.getInt(offset +9),//chatType
				cursor.getInt(offset +10),//callType
				cursor.getString(offset +11)//typeKey
				);
		
		
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ConfHistoryDetail entity, int offset) {
		// Same mapping as the constructor-based readEntity, applied to an existing instance.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setKey(cursor.getString(offset + 1));
		entity.setGid(cursor.getLong(offset + 2));
		entity.setUid(cursor.getLong(offset + 3));
		entity.setSsrc(cursor.getInt(offset + 4));
		entity.setTalkTime(cursor.getLong(offset + 5));
		entity.setLength(cursor.getLong(offset + 6));
		entity.setGName(cursor.getString(offset + 7));
		entity.setUName(cursor.getString(offset + 8));
		entity.setChatType(cursor.getInt(offset + 9));
		entity.setCallType(cursor.getInt(offset + 10));
		entity.setTypeKey(cursor.getString(offset + 11));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(ConfHistoryDetail entity, long rowId) {
		// rowId is the id SQLite gave the new row; storing it on the entity means an entity
		// inserted with a null id carries its key afterward, and the same value is returned as the
		// key.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(ConfHistoryDetail entity) {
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
