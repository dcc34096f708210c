/*
 * Maps UMStepHourInfo objects to the UMSTEP_HOUR_INFO table for greenDAO's AbstractDao. It binds
 * fields to statement positions 1 to 4 and reads them back from cursor columns offset+0 to
 * offset+3, both in createTable's column order. A unique index on HOURTIME plus HOUR allows only
 * one row per pair. _queryUMStepInfo_List returns every row that shares one HOURTIME value, using
 * a single compiled query that is built on first use and then reused.
 */
package com.obvitro.wish.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.obvitro.wish.bean.UMStepHourInfo;

/**
 * DAO for table "UMSTEP_HOUR_INFO".
 */
public class UMStepHourInfoDao extends AbstractDao<UMStepHourInfo, Long> {

    public static final String TABLENAME = "UMSTEP_HOUR_INFO";

    /**
     * Properties of entity UMStepHourInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Hourtime = new Property(1, long.class, "hourtime", false, "HOURTIME");
        public final static Property Hour = new Property(2, int.class, "hour", false, "HOUR");
        public final static Property HourStep = new Property(3, int.class, "hourStep", false, "HOUR_STEP");
    }

    /**
     * Built lazily by _queryUMStepInfo_List and shared afterwards; null until the first call.
     */
    private Query<UMStepHourInfo> uMStepInfo_ListQuery;

    public UMStepHourInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index, so with ifNotExists both the table and its
        // index are skipped when they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UMSTEP_HOUR_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOURTIME\" INTEGER NOT NULL ," + // 1: hourtime
                "\"HOUR\" INTEGER NOT NULL ," + // 2: hour
                "\"HOUR_STEP\" INTEGER NOT NULL );"); // 3: hourStep
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_UMSTEP_HOUR_INFO_HOURTIME_HOUR ON \"UMSTEP_HOUR_INFO\"" +
                " (\"HOURTIME\" ASC,\"HOUR\" ASC);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMStepHourInfo entity) {
        // Only id can be skipped below; clearing makes a null id bind as NULL, so SQLite assigns
        // the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A second insert with the same hourtime and hour violates the unique index and fails.
        stmt.bindLong(2, entity.getHourtime());
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getHourStep());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMStepHourInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UMStepHourInfo readEntity(Cursor cursor, int offset) {
        // Only the key is checked for NULL, because the other three columns are NOT NULL.
        UMStepHourInfo entity = new UMStepHourInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // hourtime
            cursor.getInt(offset + 2), // hour
            cursor.getInt(offset + 3) // hourStep
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMStepHourInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHourtime(cursor.getLong(offset + 1));
        entity.setHour(cursor.getInt(offset + 2));
        entity.setHourStep(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UMStepHourInfo entity, long rowId) {
        // Writes the row id assigned by SQLite back into id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMStepHourInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMStepHourInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "list" to-many relationship of UMStepInfo. */
    public List<UMStepHourInfo> _queryUMStepInfo_List(long hourtime) {
        // Locking on the DAO means only one thread builds and stores the shared query.
        synchronized (this) {
            if (uMStepInfo_ListQuery == null) {
                QueryBuilder<UMStepHourInfo> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder parameter, which each call fills in below.
                queryBuilder.where(Properties.Hourtime.eq(null));
                uMStepInfo_ListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter cannot disturb
        // another thread using the same query.
        Query<UMStepHourInfo> query = uMStepInfo_ListQuery.forCurrentThread();
        // Parameter 0 is the placeholder from eq(null); for hourtime 1000 the call lists every row
        // whose HOURTIME is 1000.
        query.setParameter(0, hourtime);
        return query.list();
    }

}
