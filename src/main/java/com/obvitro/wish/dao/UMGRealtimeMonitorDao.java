/*
 * Stores real-time monitoring entries, each an int type plus start and end longs, in
 * UMGREALTIME_MONITOR through greenDAO. bindValues writes an entity's fields to statement
 * parameters. readEntity and readKey read them back from a cursor at a given column offset, and
 * updateKeyAfterInsert records the generated _id. Only the id is nullable; the other three fields
 * are primitives and their columns are NOT NULL.
 */
package com.obvitro.wish.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.obvitro.wish.bean.UMGRealtimeMonitor;

/**
 * DAO for table "UMGREALTIME_MONITOR".
 */
public class UMGRealtimeMonitorDao extends AbstractDao<UMGRealtimeMonitor, Long> {

    public static final String TABLENAME = "UMGREALTIME_MONITOR";

    /**
     * Properties of entity UMGRealtimeMonitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position relative to the cursor offset; Starttime and
         * Endtime are long, matching getLong on read and bindLong on write.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Starttime = new Property(2, long.class, "starttime", false, "STARTTIME");
        public final static Property Endtime = new Property(3, long.class, "endtime", false, "ENDTIME");
    }

    public UMGRealtimeMonitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted with a null id
        // gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"UMGREALTIME_MONITOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"STARTTIME\" INTEGER NOT NULL ," + // 2: starttime
                "\"ENDTIME\" INTEGER NOT NULL );"); // 3: endtime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMGRealtimeMonitor entity) {
        // Clearing is needed because only id is bound conditionally; a null id must reach the
        // insert as NULL so SQLite assigns the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int type widens to long for binding; e.g. type 3 is stored as the integer 3 and read
        // back with getInt.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getStarttime());
        stmt.bindLong(4, entity.getEndtime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMGRealtimeMonitor entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UMGRealtimeMonitor readEntity(Cursor cursor, int offset) {
        // A NULL _id stays null; the other columns are read without null checks since the schema
        // forbids NULL there.
        UMGRealtimeMonitor entity = new UMGRealtimeMonitor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // starttime
            cursor.getLong(offset + 3) // endtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMGRealtimeMonitor entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setStarttime(cursor.getLong(offset + 2));
        entity.setEndtime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UMGRealtimeMonitor entity, long rowId) {
        // rowId comes from the insert; copying it into the entity makes getKey and hasKey report
        // the stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMGRealtimeMonitor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMGRealtimeMonitor entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
