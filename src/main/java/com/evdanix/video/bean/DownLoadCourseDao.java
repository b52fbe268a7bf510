/*
 * Maps DownLoadCourse objects to rows of DOWN_LOAD_COURSE and back. Columns, Properties ordinals,
 * bind indexes and cursor offsets follow one order: column n has ordinal n, bind index n+1 and
 * cursor offset offset+n. Unlike ChaptersDao, it reads rows through the no-arg constructor and
 * setters. Its _id column is declared without NOT NULL, though the id is still always written.
 */
package com.evdanix.video.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_COURSE" (greenDAO), courses with downloaded videos.
 */
public class DownLoadCourseDao extends AbstractDao<DownLoadCourse, Long> {

    public static final String TABLENAME = "DOWN_LOAD_COURSE";

    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property SkuId = new Property(2, int.class, "skuId", false, "SKU_ID");
        public final static Property DiccodeId = new Property(3, int.class, "diccodeId", false, "DICCODE_ID");
        public final static Property DiccodeName = new Property(4, String.class, "diccodeName", false, "DICCODE_NAME");
        public final static Property Picpath = new Property(5, String.class, "picpath", false, "PICPATH");
        public final static Property Hasrestore = new Property(6, boolean.class, "hasrestore", false, "HASRESTORE");
    }

    public DownLoadCourseDao(DaoConfig config) {
        super(config);
    }

    public DownLoadCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_COURSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"COURSE_ID\" INTEGER NOT NULL," +
                "\"SKU_ID\" INTEGER NOT NULL," +
                "\"DICCODE_ID\" INTEGER NOT NULL," +
                "\"DICCODE_NAME\" TEXT," +
                "\"PICPATH\" TEXT," +
                "\"HASRESTORE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_COURSE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadCourse entity) {
        // Clearing first matters because the two text parameters are left unbound when they are
        // null. Without it, a reused statement would keep the previous row's DICCODE_NAME or
        // PICPATH.
        stmt.clearBindings();
        // Always bound, so a course inserted with id 0 is stored under key 0. A second course with
        // the same id collides on the primary key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getSkuId());
        stmt.bindLong(4, entity.getDiccodeId());
        if (entity.getDiccodeName() != null) {
            stmt.bindString(5, entity.getDiccodeName());
        }
        if (entity.getPicpath() != null) {
            stmt.bindString(6, entity.getPicpath());
        }
        // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getHasrestore() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadCourse entity) {
        // Same binding for a plain SQLiteStatement; keep the two overloads in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getSkuId());
        stmt.bindLong(4, entity.getDiccodeId());
        if (entity.getDiccodeName() != null) {
            stmt.bindString(5, entity.getDiccodeName());
        }
        if (entity.getPicpath() != null) {
            stmt.bindString(6, entity.getPicpath());
        }
        stmt.bindLong(7, entity.getHasrestore() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, which the column allows, instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownLoadCourse readEntity(Cursor cursor, int offset) {
        // Builds an empty object and fills it through the overload below, so all column handling
        // lives in one place.
        DownLoadCourse entity = new DownLoadCourse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadCourse entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setSkuId(cursor.getInt(offset + 2));
        entity.setDiccodeId(cursor.getInt(offset + 3));
        entity.setDiccodeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicpath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHasrestore(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadCourse entity, long rowId) {
        // Copies SQLite's rowid into the object; since the id is always bound, this is the same
        // value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadCourse entity) {
        // Boxes the primitive id; only a null entity gives a null key.
        return entity != null ? (Long) entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownLoadCourse entity) {
        // Always true: with a primitive id, every object counts as already having a key, including
        // one still at 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh through existing objects.
        return true;
    }
}
