/*
 * Maps ReportEventMsg objects to the REPORT_EVENT_HISTORY table, keyed by a Long stored in the _id
 * column. createTable logs through Tracer and then creates the table, and dropTable removes it.
 * bindValues writes the 14 fields into parameters 1 to 14, and the two readEntity methods read
 * columns offset+0 to offset+13 back through the entity's constructor or setters. The id and
 * fileMBSize are bound only when non-null. When no id is given, SQLite assigns one, and
 * updateKeyAfterInsert writes that value back into the entity.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.database.entity.ReportEventMsg;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * 此类, 映射表REPORT_EVENT_HISTORY.
 * 具体属性, 参考 {@link com.lordatia.iconvnet.database.entity.ReportEventMsg}
*/
public class EventReportHistoryDao extends AbstractDao<ReportEventMsg, Long> {

    /**
     * Table name, also used as the Tracer tag in createTable.
     */
    public static final String TABLENAME = "REPORT_EVENT_HISTORY";

    /**
     * Properties of entity ReportEventMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to column _id; it is a Long, not long, so
         * an unsaved entity can have no id yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSGID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILENAME");
        public final static Property UploadStatus = new Property(3, int.class, "uploadStatus", false, "UPLOADSTATUS");
        public final static Property FileSize = new Property(4, String.class, "fileSize", false, "FILESIZE");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILEPATH");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Takejd = new Property(7, String.class, "takejd", false, "TAKEJD");
        public final static Property Takewd = new Property(8, String.class, "takewd", false, "TAKEWD");
        public final static Property TakeTime = new Property(9, String.class, "takeTime", false, "TAKETIME");
        public final static Property UploadTime = new Property(10, String.class, "uploadTime", false, "UPLOADTIME");
        public final static Property UploadTimeMillis = new Property(11, long.class, "uploadTimeMillis", false, "UPLOADTIMEMILLIS");
        public final static Property EventDesc = new Property(12, String.class, "eventDesc", false, "EVENTDESC");
        public final static Property FileMBSize = new Property(13, String.class, "fileMBSize", false, "FILEMBSIZE");
    }


    public EventReportHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public EventReportHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Logs each call, whether or not the table already existed, before the SQL runs.
        Tracer.i(TABLENAME, "create table.");
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An '_id' INTEGER PRIMARY KEY column aliases the SQLite rowid, so a row inserted without
        // an id gets one assigned. FILEMBSIZE has no type or NOT NULL, so it is the one column
        // besides _id that can store NULL.
        db.execSQL("CREATE TABLE " + constraint + "'REPORT_EVENT_HISTORY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MSGID' TEXT NOT NULL ," + // 1: msgId
                "'FILENAME' TEXT NOT NULL ," + // 2: fileName
                "'UPLOADSTATUS' INTEGER NOT NULL ," + // 3: uploadStatus
                "'FILESIZE' TEXT NOT NULL ," + // 4: fileSize
                "'FILEPATH' TEXT NOT NULL ," + // 5: filePath
                "'TYPE' INTEGER NOT NULL ," + // 6: type
                "'TAKEJD' TEXT NOT NULL ," + // 7: takejd
                "'TAKEWD' TEXT NOT NULL ," + // 8: takewd
                "'TAKETIME' TEXT NOT NULL ," + // 9: takeTime
                "'UPLOADTIME' TEXT NOT NULL ," + // 10: uploadTime
                "'UPLOADTIMEMILLIS' INTEGER NOT NULL ," + // 11: uploadTimeMillis
                "'EVENTDESC' TEXT NOT NULL ," + // 12: eventDesc
                "'FILEMBSIZE' );"); // 13: fileMBSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REPORT_EVENT_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReportEventMsg entity) {
        // Clearing matters here because parameters 1 and 14 are sometimes left unbound. After
        // clearBindings, an unbound parameter is NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // Example: a new entity with a null id leaves parameter 1 NULL. SQLite then picks the next
        // rowid, for instance 1 in an empty table, and updateKeyAfterInsert stores it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These columns are NOT NULL and bindString throws IllegalArgumentException on a null, so
        // every other String field must be set before saving. fileMBSize is left unbound when null.
        stmt.bindString(2, entity.getMsgId());
        stmt.bindString(3, entity.getFileName());
        // The int fields uploadStatus and type are widened to long by bindLong, and getInt reads
        // them back.
        stmt.bindLong(4, entity.getUploadStatus());
        stmt.bindString(5, entity.getFileSize());
        stmt.bindString(6, entity.getFilePath());
        stmt.bindLong(7, entity.getType());
        stmt.bindString(8, entity.getTakejd());
        stmt.bindString(9, entity.getTakewd());
        stmt.bindString(10, entity.getTakeTime());
        stmt.bindString(11, entity.getUploadTime());
        stmt.bindLong(12, entity.getUploadTimeMillis());
        stmt.bindString(13, entity.getEventDesc());
        // When fileMBSize is null, parameter 14 stays NULL, which the untyped FILEMBSIZE column
        // accepts.
        String fileMBSize = entity.getFileMBSize();
        if (fileMBSize != null) {
            stmt.bindString(14, fileMBSize);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id cell, and otherwise the stored row id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    protected ReportEventMsg readEntity(Cursor cursor, int offset) {
        // Here a NULL _id becomes 0L instead of null. The remaining columns are passed in the
        // exact order of the ReportEventMsg constructor's parameters.
        ReportEventMsg entity = new ReportEventMsg( //
            cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // msgId
            cursor.getString(offset + 2), // fileName
            cursor.getInt(offset + 3), // uploadStatus
            cursor.getString(offset + 4), // fileSize
            cursor.getString(offset + 5), // filePath
            cursor.getInt(offset + 6), // type
            cursor.getString(offset + 7), // takejd
            cursor.getString(offset + 8), // takewd
            cursor.getString(offset + 9), // takeTime
            cursor.getString(offset + 10), // uploadTime
            cursor.getLong(offset + 11), // uploadTimeMillis
            cursor.getString(offset + 12), // eventDesc
            cursor.getString(offset + 13) // fileMBSize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, ReportEventMsg entity, int offset) {
        // Refreshes an existing object in place through its setters, applying the same NULL-to-0L
        // rule for the id as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getString(offset + 1));
        entity.setFileName(cursor.getString(offset + 2));
        entity.setUploadStatus(cursor.getInt(offset + 3));
        entity.setFileSize(cursor.getString(offset + 4));
        entity.setFilePath(cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setTakejd(cursor.getString(offset + 7));
        entity.setTakewd(cursor.getString(offset + 8));
        entity.setTakeTime(cursor.getString(offset + 9));
        entity.setUploadTime(cursor.getString(offset + 10));
        entity.setUploadTimeMillis(cursor.getLong(offset + 11));
        entity.setEventDesc(cursor.getString(offset + 12));
        entity.setFileMBSize(cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ReportEventMsg entity, long rowId) {
        // Copies the assigned rowid into the entity, so after an insert getId returns the new key,
        // and that same value is used as the identity-scope key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected Long getKey(ReportEventMsg entity) {
        // A null entity yields a null key; a saved entity returns its Long id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing ReportEventMsg objects in place
        // through the three-argument readEntity.
        return true;
    }
    
}
