/*
 * Maps UMGTimeAlarm objects to rows of the UMGTIME_ALARM SQLite table for greenDAO's AbstractDao,
 * which calls these hooks during inserts, loads and updates. Writes go through bindValues, which
 * fills statement positions 1 to 8. Reads go through readEntity, which takes cursor columns
 * offset+0 to offset+7. Both follow the column order fixed by createTable and the Properties
 * ordinals, so all four must change together. SERIAL is an INTEGER PRIMARY KEY, so an alarm saved
 * with a null serial gets a row id from SQLite, which updateKeyAfterInsert then copies back into
 * the object.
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

import com.obvitro.wish.bean.UMGTimeAlarm;

/**
 * DAO for table "UMGTIME_ALARM".
 */
public class UMGTimeAlarmDao extends AbstractDao<UMGTimeAlarm, Long> {

    /**
     * Must match the quoted table name used in createTable.
     */
    public static final String TABLENAME = "UMGTIME_ALARM";

    /**
     * Properties of entity UMGTimeAlarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag, and the Long type lets an alarm that has not
         * been saved yet carry null.
         */
        public final static Property Serial = new Property(0, Long.class, "serial", true, "SERIAL");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        public final static Property ReminderId = new Property(3, String.class, "reminderId", false, "REMINDER_ID");
        /**
         * A Java boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsEnable = new Property(4, boolean.class, "isEnable", false, "IS_ENABLE");
        public final static Property IsDelete = new Property(5, int.class, "isDelete", false, "IS_DELETE");
        public final static Property TimeMillis = new Property(6, long.class, "timeMillis", false, "TIME_MILLIS");
        public final static Property Repeat = new Property(7, int.class, "repeat", false, "REPEAT");
    }

    public UMGTimeAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement leaves an existing table alone instead of failing;
        // without it, creating the table twice raises an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UMGTIME_ALARM\" (" + //
                "\"SERIAL\" INTEGER PRIMARY KEY ," + // 0: serial
                "\"TIME\" TEXT," + // 1: time
                "\"LABEL\" TEXT," + // 2: label
                "\"REMINDER_ID\" TEXT," + // 3: reminderId
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 4: isEnable
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 5: isDelete
                "\"TIME_MILLIS\" INTEGER NOT NULL ," + // 6: timeMillis
                "\"REPEAT\" INTEGER NOT NULL );"); // 7: repeat
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMGTimeAlarm entity) {
        // Statements are reused, and the null fields below skip their bind call, so clearing first
        // makes each skipped position NULL instead of keeping the previous alarm's value.
        stmt.clearBindings();

        Long serial = entity.getSerial();
        if (serial != null) {
            // Left unbound when serial is null, so SQLite picks the row id on insert.
            stmt.bindLong(1, serial);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }

        String reminderId = entity.getReminderId();
        if (reminderId != null) {
            stmt.bindString(4, reminderId);
        }
        // true binds 1 and false binds 0, matching the non-zero test in readEntity.
        stmt.bindLong(5, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDelete());
        stmt.bindLong(7, entity.getTimeMillis());
        stmt.bindLong(8, entity.getRepeat());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMGTimeAlarm entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the alarm's columns start later in a wider cursor; a NULL key reads as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UMGTimeAlarm readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; IS_ENABLE counts as true for any non-zero
        // value, so both 1 and 2 read as enabled.
        UMGTimeAlarm entity = new UMGTimeAlarm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // serial
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reminderId
            cursor.getShort(offset + 4) != 0, // isEnable
            cursor.getInt(offset + 5), // isDelete
            cursor.getLong(offset + 6), // timeMillis
            cursor.getInt(offset + 7) // repeat
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMGTimeAlarm entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the constructor
        // path.
        entity.setSerial(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReminderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsEnable(cursor.getShort(offset + 4) != 0);
        entity.setIsDelete(cursor.getInt(offset + 5));
        entity.setTimeMillis(cursor.getLong(offset + 6));
        entity.setRepeat(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UMGTimeAlarm entity, long rowId) {
        // Stores the new row id as serial, e.g. row id 12 gives serial 12, so later updates and
        // deletes address that row.
        entity.setSerial(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMGTimeAlarm entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getSerial();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMGTimeAlarm entity) {
        // An alarm whose serial is null counts as not yet inserted.
        return entity.getSerial() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
