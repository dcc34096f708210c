/*
 * Records temperature readings in UMGTEMP through greenDAO hooks, with bindValues for writes and
 * the readEntity pair and readKey for reads from a cursor. temp is a float held in a REAL column,
 * isManualTest a boolean held as 1 or 0, and currentTime and dates optional text. The _id key may
 * be null until updateKeyAfterInsert copies the inserted row id into it.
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

import com.obvitro.wish.bean.UMGTemp;

/**
 * DAO for table "UMGTEMP".
 */
public class UMGTempDao extends AbstractDao<UMGTemp, Long> {

    public static final String TABLENAME = "UMGTEMP";

    /**
     * Properties of entity UMGTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CurrentTime = new Property(1, String.class, "currentTime", false, "CURRENT_TIME");
        public final static Property Dates = new Property(2, String.class, "dates", false, "DATES");
        /**
         * Declared as float; the table stores it as REAL and bindValues passes it through
         * bindDouble.
         */
        public final static Property Temp = new Property(3, float.class, "temp", false, "TEMP");
        public final static Property IsManualTest = new Property(4, boolean.class, "isManualTest", false, "IS_MANUAL_TEST");
    }

    public UMGTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REAL NOT NULL for TEMP matches the primitive float, which can never be null.
        db.execSQL("CREATE TABLE " + constraint + "\"UMGTEMP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CURRENT_TIME\" TEXT," + // 1: currentTime
                "\"DATES\" TEXT," + // 2: dates
                "\"TEMP\" REAL NOT NULL ," + // 3: temp
                "\"IS_MANUAL_TEST\" INTEGER NOT NULL );"); // 4: isManualTest
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMGTemp entity) {
        // Clearing first keeps a null id, currentTime or dates from inheriting the prior entity's
        // bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(2, currentTime);
        }

        String dates = entity.getDates();
        if (dates != null) {
            stmt.bindString(3, dates);
        }
        // The float widens to double exactly, and getFloat narrows it back on read, so a value
        // like 36.5f round-trips unchanged.
        stmt.bindDouble(4, entity.getTemp());
        // Stored as 1L for true and 0L for false; readers treat any nonzero value as true.
        stmt.bindLong(5, entity.getIsManualTest() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMGTemp entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UMGTemp readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 4 match the constructor's parameter order; only the key and the two text
        // columns are null-checked, since TEMP and IS_MANUAL_TEST are NOT NULL.
        UMGTemp entity = new UMGTemp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // currentTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dates
            cursor.getFloat(offset + 3), // temp
            cursor.getShort(offset + 4) != 0 // isManualTest
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMGTemp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDates(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTemp(cursor.getFloat(offset + 3));
        entity.setIsManualTest(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UMGTemp entity, long rowId) {
        // Writes the row id from the insert back into the entity, so getKey returns it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMGTemp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMGTemp entity) {
        // Unlike getKey, which tolerates a null entity, this requires one; it reports whether id
        // is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
