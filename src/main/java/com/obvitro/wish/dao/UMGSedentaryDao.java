/*
 * Saves sedentary reminder settings in UMGSEDENTARY through greenDAO. bindValues writes an
 * entity's six fields to statement parameters, and readEntity rebuilds or refreshes one from a
 * cursor row. isOpen is a boolean kept as 1 or 0, time and repeat are ints, and startTime and
 * endTime are optional text. The nullable _id key is filled in by updateKeyAfterInsert after an
 * insert.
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

import com.obvitro.wish.bean.UMGSedentary;

/**
 * DAO for table "UMGSEDENTARY".
 */
public class UMGSedentaryDao extends AbstractDao<UMGSedentary, Long> {

    public static final String TABLENAME = "UMGSEDENTARY";

    /**
     * Properties of entity UMGSedentary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's offset in a cursor row, so reordering these requires the
         * same change in createTable, bindValues and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsOpen = new Property(1, boolean.class, "isOpen", false, "IS_OPEN");
        public final static Property Time = new Property(2, int.class, "time", false, "TIME");
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        public final static Property Repeat = new Property(5, int.class, "repeat", false, "REPEAT");
    }

    public UMGSedentaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on IS_OPEN, TIME and REPEAT matches their primitive Java types; START_TIME and
        // END_TIME accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"UMGSEDENTARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_OPEN\" INTEGER NOT NULL ," + // 1: isOpen
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"END_TIME\" TEXT," + // 4: endTime
                "\"REPEAT\" INTEGER NOT NULL );"); // 5: repeat
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMGSedentary entity) {
        // Only id, startTime and endTime may be skipped below, and clearing makes those slots NULL
        // rather than values from the last bound entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true becomes 1L and false 0L; readEntity maps any nonzero stored value, such as 1, back
        // to true.
        stmt.bindLong(2, entity.getIsOpen() ? 1L: 0L);
        stmt.bindLong(3, entity.getTime());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
        // Bind index 6 is REPEAT, one more than its ordinal 5.
        stmt.bindLong(6, entity.getRepeat());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMGSedentary entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UMGSedentary readEntity(Cursor cursor, int offset) {
        // Column offsets 0 to 5 line up with the constructor arguments in order; getShort(offset +
        // 1) != 0 rebuilds the boolean from its 1 or 0 storage.
        UMGSedentary entity = new UMGSedentary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isOpen
            cursor.getInt(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.getInt(offset + 5) // repeat
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMGSedentary entity, int offset) {
        // With offset 2, as when this entity's columns follow two others in a row, _id is read at
        // index 2 and REPEAT at index 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsOpen(cursor.getShort(offset + 1) != 0);
        entity.setTime(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRepeat(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UMGSedentary entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMGSedentary entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMGSedentary entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
