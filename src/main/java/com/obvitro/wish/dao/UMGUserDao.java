/*
 * Maps UMGUser objects to rows of the UMGUSER SQLite table for greenDAO's AbstractDao. bindValues
 * writes fields to statement positions 1 to 9, and readEntity reads cursor columns offset+0 to
 * offset+8. Both use the column order that createTable and the Properties ordinals define, so they
 * must change together. The _id column is an INTEGER PRIMARY KEY: a user saved with a null id
 * receives a row id from SQLite, and updateKeyAfterInsert writes it back into the object. Text
 * fields and weight may be NULL, while sex, height and stepObject are primitives stored in NOT
 * NULL columns.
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

import com.obvitro.wish.bean.UMGUser;

/**
 * DAO for table "UMGUSER".
 */
public class UMGUserDao extends AbstractDao<UMGUser, Long> {

    /**
     * Must match the quoted table name in createTable.
     */
    public static final String TABLENAME = "UMGUSER";

    /**
     * Properties of entity UMGUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to the column named _id rather than an upper-case name; its Long type
         * allows null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Head = new Property(1, String.class, "head", false, "HEAD");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(5, int.class, "height", false, "HEIGHT");
        /**
         * Weight is a nullable Float stored as REAL, unlike the int columns around it.
         */
        public final static Property Weight = new Property(6, Float.class, "weight", false, "WEIGHT");
        public final static Property StepObject = new Property(7, int.class, "stepObject", false, "STEP_OBJECT");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
    }

    public UMGUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated creation into a no-op instead of an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UMGUSER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HEAD\" TEXT," + // 1: head
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"SEX\" INTEGER NOT NULL ," + // 3: sex
                "\"BIRTHDAY\" TEXT," + // 4: birthday
                "\"HEIGHT\" INTEGER NOT NULL ," + // 5: height
                "\"WEIGHT\" REAL," + // 6: weight
                "\"STEP_OBJECT\" INTEGER NOT NULL ," + // 7: stepObject
                "\"USER_ID\" TEXT);"); // 8: userId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UMGUser entity) {
        // Clearing first means every field skipped below for being null binds as NULL, not as a
        // value left over from the previous user.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(2, head);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        // sex is a primitive and is always bound, which satisfies its NOT NULL column.
        stmt.bindLong(4, entity.getSex());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
        stmt.bindLong(6, entity.getHeight());

        Float weight = entity.getWeight();
        if (weight != null) {
            // The Float is widened to double for binding; readEntity reads it back with getFloat.
            stmt.bindDouble(7, weight);
        }
        stmt.bindLong(8, entity.getStepObject());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UMGUser entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UMGUser readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; nullable columns are checked with isNull first, while the
        // int columns are read directly.
        UMGUser entity = new UMGUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // head
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.getInt(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
            cursor.getInt(offset + 5), // height
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // weight
            cursor.getInt(offset + 7), // stepObject
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UMGUser entity, int offset) {
        // Fills an existing user in place, in the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHead(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeight(cursor.getInt(offset + 5));
        entity.setWeight(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setStepObject(cursor.getInt(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(UMGUser entity, long rowId) {
        // Copies the SQLite row id into id, e.g. row id 5 sets id 5, so later updates target that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UMGUser entity) {
        // Returns null for a null user instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UMGUser entity) {
        // A null id marks a user that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
