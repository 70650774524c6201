/*
 * Maps PD01RecordDetail objects to rows of PD01_RECORD_DETAIL for greenDAO. Unlike the other two
 * tables, the key is a Long id that SQLite can generate: bindValues leaves it unbound when it is
 * null, and updateKeyAfterInsert copies the new row id back into the entity. DaoMaster calls
 * createTable and dropTable during schema setup. bindValues, readKey and the two readEntity forms
 * convert between entities and rows using the column positions set in Properties.
 */
package com.lordatia.iconvnet.pd01.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.pd01.database.entity.PD01RecordDetail;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PD01RecordDetailDao extends AbstractDao<PD01RecordDetail, Long> {

    public static final String TABLENAME = "PD01_RECORD_DETAIL";

    /**
     * Properties of entity PD01RecordDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 15. The cursor reads column offset plus ordinal and bindValues binds
         * index ordinal plus one, so _id is bind index 1 and UNREAD is bind index 16.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");//id
        public final static Property Key = new Property(1, String.class, "key", false, "KEY"); //本地用户名
        public final static Property ChNum = new Property(2, int.class, "chNum", false, "CHNUM");//channel
        public final static Property ChName = new Property(3, String.class, "chName", false, "CHNAME"); //通道名称
        public final static Property ChType = new Property(4, int.class, "chType", false, "CHTYPE");//通道类型
        public final static Property TalkTime = new Property(5, long.class, "talkTime", false, "TALKTIME");//讲话时长
        public final static Property Length = new Property(6, long.class, "length", false, "LENGTH");//通话大小
        public final static Property CallType = new Property(7, int.class, "callType", false, "CALLTYPE");//事件类型
        public final static Property GroupName = new Property(8, String.class, "groupName", false, "GROUPNAME");//组名
        public final static Property GroupId = new Property(9, long.class, "groupId", false, "GROUPID");//群id
        public final static Property Direction = new Property(10, int.class, "direction", false, "DIRECTION");//接收发送
        public final static Property CallerName = new Property(11, String.class, "callerName", false, "CALLERNAME");
        public final static Property CallerId = new Property(12, long.class, "callerId", false, "CALLERID");
        public final static Property CalledName = new Property(13, String.class, "calledName", false, "CALLEDNAME");
        public final static Property CalledId = new Property(14, long.class, "calledId", false, "CALLEDID");
        public final static Property unread = new Property(15, int.class, "unread", false, "UNREAD");//是否已读

    };

    public PD01RecordDetailDao(DaoConfig config) {
        super(config);
    }

    public PD01RecordDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        Tracer.i(TABLENAME, "createTable.");
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid, so a NULL id on insert
        // gets a new id from SQLite. GROUPNAME, GROUPID, CALLERNAME, CALLERID, CALLEDNAME,
        // CALLEDID and UNREAD have no type and no NOT NULL, so they accept NULL, which is what the
        // three optional names hold when bindValues skips them.
        String createSql = "CREATE TABLE "
                + constraint
                + "'"
                + TABLENAME
                + "' ("
                + "'_id' INTEGER PRIMARY KEY ," //0_id PrimaryKey
                + "'KEY' TEXT NOT NULL ," //用户名
                + "'CHNUM' INTEGER NOT NULL ,"//频道号
                + "'CHNAME' TEXT NOT NULL ,"//频道名称
                + "'CHTYPE' INTEGER NOT NULL ,"//通道类型
                + "'TALKTIME' INTEGER NOT NULL ,"//讲话时长
                + "'LENGTH' INTEGER NOT NULL ,"//TALK DATA LENGTH
                + "'CALLTYPE' INTEGER NOT NULL ,"//事件类型
                + "'GROUPNAME',"//<GROUP NAME字符串>
                + "'GROUPID'," //组id
                + "'DIRECTION' INTEGER NOT NULL ,"//接收发送
                + "'CALLERNAME',"// FROM NAME
                + "'CALLERID',"
                + "'CALLEDNAME',"
                + "'CALLEDID',"
                + "'UNREAD' );"; //是否读取

        db.execSQL(createSql);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PD01RecordDetail entity) {
        // Clearing matters more here than in the other DAOs: the indexes skipped below must read
        // as NULL, not as a value left from the previous entity on a reused statement.
        stmt.clearBindings();

        // With a null id, index 1 stays NULL and SQLite picks the id. For example, inserting into
        // a table whose largest _id is 7 normally yields 8, which updateKeyAfterInsert then stores
        // in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Columns 2 through 16 are bound unconditionally except GROUPNAME, CALLERNAME and CALLEDNAME,
        // so the string getters must not return null for KEY and CHNAME, which are NOT NULL.
        stmt.bindString(2, entity.getKey());
        stmt.bindLong(3, entity.getChNum());
        stmt.bindString(4, entity.getChName());
        stmt.bindLong(5, entity.getChType());
        stmt.bindLong(6, entity.getTalkTime());//讲话时长
        stmt.bindLong(7, entity.getLength());//通话大小
        stmt.bindLong(8, entity.getCallType());
        // The three name fields may be null. A null name leaves its index unbound so the row
        // stores NULL, and readEntity gets null back from getString. The numeric columns between
        // and after them are always bound.
        if (entity.getGroupName() != null) {
            stmt.bindString(9, entity.getGroupName());
        }
        stmt.bindLong(10, entity.getGroupId());
        stmt.bindLong(11, entity.getDirection());
        if (entity.getCallerName() != null) {
            stmt.bindString(12, entity.getCallerName());
        }
        stmt.bindLong(13, entity.getCallerId());
        if (entity.getCalledName() != null) {
            stmt.bindString(14, entity.getCalledName());
        }
        stmt.bindLong(15, entity.getCalledId());
        stmt.bindLong(16, entity.getUnread());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of 0, which matches the null id an entity has before
        // insert.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected PD01RecordDetail readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order, which matches the ordinals. The id goes
        // through an isNull check so it stays null instead of becoming 0. With offset 2, the
        // unread flag comes from column 17.
        PD01RecordDetail entity = new PD01RecordDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id:0
                cursor.getString(offset + 1), // 用户名:1
                cursor.getInt(offset + 2), //频道号:2
                cursor.getString(offset + 3),//频道名称:3
                cursor.getInt(offset + 4), //通道类型:4
                cursor.getLong(offset + 5),//讲话时长:5
                cursor.getLong(offset + 6), //TALK DATA LENGTH:6
                cursor.getInt(offset + 7), //事件类型:7
                cursor.getString(offset + 8), //GROUP NAME字符串
                cursor.getLong(offset + 9), //group
                cursor.getInt(offset + 10),//接收发送
                cursor.getString(offset + 11), // FROM NAME
                cursor.getLong(offset + 12),
                cursor.getString(offset + 13),
                cursor.getLong(offset + 14),
                cursor.getInt(offset + 15)//是否已读
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PD01RecordDetail entity, int offset) {
        // Updates the given object in place from the same positions, with the same null handling
        // for the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setChNum(cursor.getInt(offset + 2));
        entity.setChName(cursor.getString(offset + 3));
        entity.setChType(cursor.getInt(offset + 4));
        entity.setTalkTime(cursor.getLong(offset + 5));
        entity.setLength(cursor.getLong(offset + 6));
        entity.setCallType(cursor.getInt(offset + 7));
        entity.setGroupName(cursor.getString(offset + 8));
        entity.setGroupId(cursor.getLong(offset + 9));
        entity.setDirection(cursor.getInt(offset + 10));
        entity.setCallerName(cursor.getString(offset + 11));
        entity.setCallerId(cursor.getLong(offset + 12));
        entity.setCalledName(cursor.getString(offset + 13));
        entity.setCalledId(cursor.getLong(offset + 14));
        entity.setUnread(cursor.getInt(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(PD01RecordDetail entity, long rowId) {
        // Writes the generated row id into the entity so later updates and deletes that use getKey
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PD01RecordDetail entity) {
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
