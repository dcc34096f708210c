/*
 * Maps connection history records to the UMGCONNECT_HISTORY SQLite table through greenDAO, whose
 * AbstractDao calls these hooks. Writes go from an entity through bindValues, which fills
 * statement parameters. Reads go from a cursor row through readEntity, while readKey pulls out
 * just the key. The TIME column is both the stored value and the primary key, so getKey, hasKey
 * and updateKeyAfterInsert all work on time.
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

import com.obvitro.wish.bean.UMGConnectHistory;

/**
 * DAO for table "UMGCONNECT_HISTORY".
 */
public class UMGConnectHistoryDao extends AbstractDao<UMGConnectHistory, Long> {

    public static final String TABLENAME = "UMGCONNECT_HISTORY";

    /**
     * Properties of entity UMGConnectHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 equals the cursor offset used in readKey and readEntity and sits one below
         * bind index 1 in bindValues; the true flag marks TIME as the primary key.
         */
        public final static Property Time = new Property(0, Long.class, "time", true, "TIME");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
    }

    public UMGConnectHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so
        // it must be unique per row and a NULL time gets a generated value on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"UMGCONNECT_HISTORY\" (" + //
                "\"TIME\" INTEGER PRIMARY KEY ," + // 0: time
                "\"STATUS\" TEXT);"); // 1: status
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMGConnectHistory entity) {
        // Clearing first leaves a null field bound as NULL; without it a reused statement would
        // keep the previous entity's value in that slot.
        stmt.clearBindings();

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(1, time);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMGConnectHistory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UMGConnectHistory readEntity(Cursor cursor, int offset) {
        UMGConnectHistory entity = new UMGConnectHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // time
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMGConnectHistory entity, int offset) {
        entity.setTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(UMGConnectHistory entity, long rowId) {
        // After an insert with a null time, SQLite picked the rowid, so the entity's time is
        // overwritten with it; e.g. rowId 7 makes getTime() return 7.
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMGConnectHistory entity) {
        if(entity != null) {
            return entity.getTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMGConnectHistory entity) {
        return entity.getTime() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
