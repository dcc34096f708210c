/*
 * Keeps nightly sleep summaries in UMGSLEEP through greenDAO hooks. bindValues turns an entity
 * into statement parameters and readEntity rebuilds it from a cursor row, while readKey, getKey
 * and hasKey deal with the _id key. Every field, the key included, is a nullable object, so each
 * one is bound only when present and read back as null when its column is NULL. The date column is
 * unique, so a non-null date value can appear in at most one row. updateKeyAfterInsert writes the
 * generated row id back into the entity after an insert.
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

import com.obvitro.wish.bean.UMGSleep;

/**
 * DAO for table "UMGSLEEP".
 */
public class UMGSleepDao extends AbstractDao<UMGSleep, Long> {

    public static final String TABLENAME = "UMGSLEEP";

    /**
     * Properties of entity UMGSleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ten ordinals run 0 to 9 in the same order as createTable's columns, giving both the
         * cursor offset and, plus one, the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        /**
         * Integer rather than int lets these duration and count fields be null, matching columns
         * without NOT NULL.
         */
        public final static Property DeepTime = new Property(2, Integer.class, "deepTime", false, "DEEP_TIME");
        public final static Property LightTime = new Property(3, Integer.class, "lightTime", false, "LIGHT_TIME");
        public final static Property TotalTime = new Property(4, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property AwakeTime = new Property(5, Integer.class, "awakeTime", false, "AWAKE_TIME");
        public final static Property AwakeCount = new Property(6, Integer.class, "awakeCount", false, "AWAKE_COUNT");
        public final static Property DuraionTimeArray = new Property(7, String.class, "duraionTimeArray", false, "DURAION_TIME_ARRAY");
        public final static Property SleepStatusArray = new Property(8, String.class, "sleepStatusArray", false, "SLEEP_STATUS_ARRAY");
        public final static Property TimePointArray = new Property(9, String.class, "timePointArray", false, "TIME_POINT_ARRAY");
    }

    public UMGSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE on DATE makes a second insert with an existing date fail with a constraint error;
        // SQLite does not treat NULL dates as equal, so several rows may have no date.
        db.execSQL("CREATE TABLE " + constraint + "\"UMGSLEEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" TEXT UNIQUE," + // 1: date
                "\"DEEP_TIME\" INTEGER," + // 2: deepTime
                "\"LIGHT_TIME\" INTEGER," + // 3: lightTime
                "\"TOTAL_TIME\" INTEGER," + // 4: totalTime
                "\"AWAKE_TIME\" INTEGER," + // 5: awakeTime
                "\"AWAKE_COUNT\" INTEGER," + // 6: awakeCount
                "\"DURAION_TIME_ARRAY\" TEXT," + // 7: duraionTimeArray
                "\"SLEEP_STATUS_ARRAY\" TEXT," + // 8: sleepStatusArray
                "\"TIME_POINT_ARRAY\" TEXT);"); // 9: timePointArray
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMGSleep entity) {
        // All ten binds are conditional, so clearing is what makes every absent field NULL instead
        // of a value left from a previous entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        Integer deepTime = entity.getDeepTime();
        if (deepTime != null) {
            // The Integer unboxes and widens to long for binding; e.g. deepTime 120 is stored as
            // the integer 120.
            stmt.bindLong(3, deepTime);
        }

        Integer lightTime = entity.getLightTime();
        if (lightTime != null) {
            stmt.bindLong(4, lightTime);
        }

        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(5, totalTime);
        }

        Integer awakeTime = entity.getAwakeTime();
        if (awakeTime != null) {
            stmt.bindLong(6, awakeTime);
        }

        Integer awakeCount = entity.getAwakeCount();
        if (awakeCount != null) {
            stmt.bindLong(7, awakeCount);
        }

        String duraionTimeArray = entity.getDuraionTimeArray();
        if (duraionTimeArray != null) {
            // The three array fields are bound as plain strings and returned unchanged on read;
            // this DAO does not parse them.
            stmt.bindString(8, duraionTimeArray);
        }

        String sleepStatusArray = entity.getSleepStatusArray();
        if (sleepStatusArray != null) {
            stmt.bindString(9, sleepStatusArray);
        }

        String timePointArray = entity.getTimePointArray();
        if (timePointArray != null) {
            stmt.bindString(10, timePointArray);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMGSleep entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UMGSleep readEntity(Cursor cursor, int offset) {
        // Each of the ten columns is null-checked before reading, because every field, not only
        // the key, may be NULL in the table; getInt results box into Integer.
        UMGSleep entity = new UMGSleep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // deepTime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // lightTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // totalTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // awakeTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // awakeCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // duraionTimeArray
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sleepStatusArray
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // timePointArray
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMGSleep entity, int offset) {
        // Refreshes an existing entity with the same column offsets as the constructor form; for a
        // row with offset 0, DEEP_TIME at index 2 goes to setDeepTime.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeepTime(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLightTime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTotalTime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAwakeTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAwakeCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDuraionTimeArray(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSleepStatusArray(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimePointArray(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(UMGSleep entity, long rowId) {
        // If the entity was inserted with a null id, rowId is the key SQLite assigned, and storing
        // it keeps getKey in step with the table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMGSleep entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMGSleep entity) {
        // hasKey calls getId on entity directly, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
