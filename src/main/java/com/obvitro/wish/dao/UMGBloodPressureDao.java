/*
 * Maps UMGBloodPressure objects to UMGBLOOD_PRESSURE rows for greenDAO. Two integer columns for
 * the diastolic and systolic values sit between the id, time and date columns and the manual-test
 * flag. bindValues copies an entity into a prepared statement, readEntity turns a cursor row at a
 * given offset into an entity or refreshes one, and updateKeyAfterInsert sets the id SQLite
 * assigned. All of them address columns by position, so createTable, Properties, bindValues and
 * readEntity must list the columns in one order.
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

import com.obvitro.wish.bean.UMGBloodPressure;

/**
 * DAO for table "UMGBLOOD_PRESSURE".
 */
public class UMGBloodPressureDao extends AbstractDao<UMGBloodPressure, Long> {

    public static final String TABLENAME = "UMGBLOOD_PRESSURE";

    /**
     * Properties of entity UMGBloodPressure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CurrentTime = new Property(1, String.class, "currentTime", false, "CURRENT_TIME");
        public final static Property Dates = new Property(2, String.class, "dates", false, "DATES");
        /**
         * Diastolic comes before systolic at every step: ordinals 3 and 4 here, bind indexes 4 and
         * 5, and cursor offsets 3 and 4.
         */
        public final static Property DiastolicPressure = new Property(3, int.class, "diastolicPressure", false, "DIASTOLIC_PRESSURE");
        public final static Property SystolicPressure = new Property(4, int.class, "systolicPressure", false, "SYSTOLIC_PRESSURE");
        public final static Property IsManualTest = new Property(5, boolean.class, "isManualTest", false, "IS_MANUAL_TEST");
    }

    public UMGBloodPressureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the IF NOT EXISTS prefix changes with the flag; without it, running this on a
        // database that already has the table throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UMGBLOOD_PRESSURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CURRENT_TIME\" TEXT," + // 1: currentTime
                "\"DATES\" TEXT," + // 2: dates
                "\"DIASTOLIC_PRESSURE\" INTEGER NOT NULL ," + // 3: diastolicPressure
                "\"SYSTOLIC_PRESSURE\" INTEGER NOT NULL ," + // 4: systolicPressure
                "\"IS_MANUAL_TEST\" INTEGER NOT NULL );"); // 5: isManualTest
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMGBloodPressure entity) {
        // Clearing stops values bound for a previous entity on the same reused statement from
        // filling columns this entity leaves null.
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
        stmt.bindLong(4, entity.getDiastolicPressure());
        stmt.bindLong(5, entity.getSystolicPressure());
        // The flag is the sixth parameter here because this table has one extra column; it is
        // stored as 1 or 0.
        stmt.bindLong(6, entity.getIsManualTest() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMGBloodPressure entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, for example after another
        // entity's columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UMGBloodPressure readEntity(Cursor cursor, int offset) {
        // Example with offset 4: id is column 4, diastolicPressure column 7, systolicPressure
        // column 8 and isManualTest column 9, which is read as true for any nonzero value.
        UMGBloodPressure entity = new UMGBloodPressure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // currentTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dates
            cursor.getInt(offset + 3), // diastolicPressure
            cursor.getInt(offset + 4), // systolicPressure
            cursor.getShort(offset + 5) != 0 // isManualTest
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMGBloodPressure entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDates(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDiastolicPressure(cursor.getInt(offset + 3));
        entity.setSystolicPressure(cursor.getInt(offset + 4));
        entity.setIsManualTest(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UMGBloodPressure entity, long rowId) {
        // The rowid from the insert becomes the entity's id, so a later save on this object
        // updates the row instead of inserting it again.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMGBloodPressure entity) {
        // Returns null for a null entity or for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMGBloodPressure entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows this entity to be changed through the DAO's update calls.
        return true;
    }

}
