/*
 * Maps UMStepInfo objects to rows of the UMSTEP_INFO table for greenDAO's AbstractDao. It binds
 * fields to statement positions 1 to 6 and reads cursor columns offset+0 to offset+5, in
 * createTable's column order. Unlike the hour table, the key is the primitive daytime value
 * itself, stored in an INTEGER PRIMARY KEY NOT NULL column, so the caller always supplies it and
 * SQLite never chooses it. Each object attached by this DAO also receives the DaoSession through
 * __setDaoSession. Every data column except the key is nullable and uses a boxed type.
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

import com.obvitro.wish.bean.UMStepInfo;

/**
 * DAO for table "UMSTEP_INFO".
 */
public class UMStepInfoDao extends AbstractDao<UMStepInfo, Long> {

    public static final String TABLENAME = "UMSTEP_INFO";

    /**
     * Properties of entity UMStepInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primary key held as a primitive long can never be null.
         */
        public final static Property Daytime = new Property(0, long.class, "daytime", true, "DAYTIME");
        public final static Property Dates = new Property(1, String.class, "dates", false, "DATES");
        public final static Property Calories = new Property(2, Integer.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(3, Float.class, "distance", false, "DISTANCE");
        public final static Property SportDuration = new Property(4, Integer.class, "sportDuration", false, "SPORT_DURATION");
        public final static Property Step = new Property(5, Integer.class, "step", false, "STEP");
    }

    /**
     * Kept so attachEntity can hand it to each entity.
     */
    private DaoSession daoSession;

    public UMStepInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UMSTEP_INFO\" (" + //
                "\"DAYTIME\" INTEGER PRIMARY KEY NOT NULL ," + // 0: daytime
                "\"DATES\" TEXT," + // 1: dates
                "\"CALORIES\" INTEGER," + // 2: calories
                "\"DISTANCE\" REAL," + // 3: distance
                "\"SPORT_DURATION\" INTEGER," + // 4: sportDuration
                "\"STEP\" INTEGER);"); // 5: step
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMStepInfo entity) {
        // Clearing first turns each null field skipped below into NULL rather than a previous
        // entity's value.
        stmt.clearBindings();
        // The key is always bound, so a plain insert of a daytime that already has a row fails on
        // the primary key.
        stmt.bindLong(1, entity.getDaytime());

        String dates = entity.getDates();
        if (dates != null) {
            stmt.bindString(2, dates);
        }

        Integer calories = entity.getCalories();
        if (calories != null) {
            stmt.bindLong(3, calories);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(4, distance);
        }

        Integer sportDuration = entity.getSportDuration();
        if (sportDuration != null) {
            stmt.bindLong(5, sportDuration);
        }

        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(6, step);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMStepInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(UMStepInfo entity) {
        // Runs the base attach first, then gives the entity the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check is needed because DAYTIME is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public UMStepInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a missing calories, distance,
        // duration or step reads as null rather than a number.
        UMStepInfo entity = new UMStepInfo( //
            cursor.getLong(offset + 0), // daytime
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dates
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // calories
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // distance
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sportDuration
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // step
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMStepInfo entity, int offset) {
        entity.setDaytime(cursor.getLong(offset + 0));
        entity.setDates(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCalories(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDistance(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setSportDuration(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStep(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UMStepInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id equals the bound daytime, e.g. daytime 86400000
        // yields row id 86400000, so this stores the same value back.
        entity.setDaytime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMStepInfo entity) {
        if(entity != null) {
            return entity.getDaytime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMStepInfo entity) {
        // Always true, because a primitive daytime is present on every entity, so the base class
        // treats each UMStepInfo as keyed.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
