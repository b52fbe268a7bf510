/*
 * Maps UploadBean to SQLite through greenDAO's AbstractDao with the same layout as
 * PlayStateLectureByUserDao: Properties ordinal n is cursor offset offset+n and bind index n+1,
 * and CREATE TABLE lists the columns in that order. bindValues writes an entity for an insert or
 * update, readEntity rebuilds one from a query row, and updateKeyAfterInsert stores the new row id
 * back. The seven String fields map to nullable TEXT columns and are bound or read only when
 * present; every primitive maps to an INTEGER NOT NULL column and is always bound. Adding a field
 * means changing Properties, the table text, both bindValues and readEntity together, keeping one
 * order.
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
 * DAO for table "UPLOAD_BEAN" (greenDAO), the local watch-history records.
 */
public class UploadBeanDao extends AbstractDao<UploadBean, Long> {

    public static final String TABLENAME = "UPLOAD_BEAN";

    public static class Properties {
        /**
         * For example, Title is ordinal 4, read at offset+4 and bound at index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property LectureId = new Property(3, long.class, "lectureId", false, "LECTURE_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property VideoLength = new Property(5, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property Progress = new Property(6, String.class, "progress", false, "PROGRESS");
        public final static Property WatchDate = new Property(7, String.class, "watchDate", false, "WATCH_DATE");
        /**
         * UPDATE_TIME and LECTURE_ID hold long fields; SQLite INTEGER stores 64 bits, so bindLong
         * and getLong round-trip them.
         */
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsUpdate = new Property(9, int.class, "isUpdate", false, "IS_UPDATE");
        public final static Property TimeProgress = new Property(10, String.class, "timeProgress", false, "TIME_PROGRESS");
        public final static Property IsFinish = new Property(11, int.class, "isFinish", false, "IS_FINISH");
        public final static Property SkuId = new Property(12, int.class, "skuId", false, "SKU_ID");
        public final static Property AppType = new Property(13, int.class, "appType", false, "APP_TYPE");
        public final static Property ChapterName = new Property(14, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(15, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property LectureName = new Property(16, String.class, "lectureName", false, "LECTURE_NAME");
        public final static Property LectureOrder = new Property(17, int.class, "lectureOrder", false, "LECTURE_ORDER");
    }

    public UploadBeanDao(DaoConfig config) {
        super(config);
    }

    public UploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, execSQL fails on a database that already has UPLOAD_BEAN; with
        // true the call leaves it as is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"USER_ID\" INTEGER NOT NULL," +
                "\"COURSE_ID\" INTEGER NOT NULL," +
                "\"LECTURE_ID\" INTEGER NOT NULL," +
                "\"TITLE\" TEXT," +
                "\"VIDEO_LENGTH\" TEXT," +
                "\"PROGRESS\" TEXT," +
                "\"WATCH_DATE\" TEXT," +
                "\"UPDATE_TIME\" INTEGER NOT NULL," +
                "\"IS_UPDATE\" INTEGER NOT NULL," +
                "\"TIME_PROGRESS\" TEXT," +
                "\"IS_FINISH\" INTEGER NOT NULL," +
                "\"SKU_ID\" INTEGER NOT NULL," +
                "\"APP_TYPE\" INTEGER NOT NULL," +
                "\"CHAPTER_NAME\" TEXT," +
                "\"CHAPTER_ORDER\" INTEGER NOT NULL," +
                "\"LECTURE_NAME\" TEXT," +
                "\"LECTURE_ORDER\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadBean entity) {
        // The statement may be reused across entities; a null field skips its bind, so without
        // clearing it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // No id: parameter 1 stays NULL and SQLite picks the next AUTOINCREMENT value.
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getLectureId());
        // A null title stays unbound, so TITLE stores NULL; readEntity turns that back into null,
        // and the other text fields below work the same way.
        if (entity.getTitle() != null) {
            stmt.bindString(5, entity.getTitle());
        }
        if (entity.getVideoLength() != null) {
            stmt.bindString(6, entity.getVideoLength());
        }
        if (entity.getProgress() != null) {
            stmt.bindString(7, entity.getProgress());
        }
        if (entity.getWatchDate() != null) {
            stmt.bindString(8, entity.getWatchDate());
        }
        // Primitives are bound unconditionally; an unset int or long goes in as 0, which satisfies
        // NOT NULL.
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getIsUpdate());
        if (entity.getTimeProgress() != null) {
            stmt.bindString(11, entity.getTimeProgress());
        }
        stmt.bindLong(12, entity.getIsFinish());
        stmt.bindLong(13, entity.getSkuId());
        stmt.bindLong(14, entity.getAppType());
        if (entity.getChapterName() != null) {
            stmt.bindString(15, entity.getChapterName());
        }
        stmt.bindLong(16, entity.getChapterOrder());
        if (entity.getLectureName() != null) {
            stmt.bindString(17, entity.getLectureName());
        }
        stmt.bindLong(18, entity.getLectureOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadBean entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getLectureId());
        if (entity.getTitle() != null) {
            stmt.bindString(5, entity.getTitle());
        }
        if (entity.getVideoLength() != null) {
            stmt.bindString(6, entity.getVideoLength());
        }
        if (entity.getProgress() != null) {
            stmt.bindString(7, entity.getProgress());
        }
        if (entity.getWatchDate() != null) {
            stmt.bindString(8, entity.getWatchDate());
        }
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getIsUpdate());
        if (entity.getTimeProgress() != null) {
            stmt.bindString(11, entity.getTimeProgress());
        }
        stmt.bindLong(12, entity.getIsFinish());
        stmt.bindLong(13, entity.getSkuId());
        stmt.bindLong(14, entity.getAppType());
        if (entity.getChapterName() != null) {
            stmt.bindString(15, entity.getChapterName());
        }
        stmt.bindLong(16, entity.getChapterOrder());
        if (entity.getLectureName() != null) {
            stmt.bindString(17, entity.getLectureName());
        }
        stmt.bindLong(18, entity.getLectureOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at the entity's start offset; a NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UploadBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills every field in place through the three-argument overload.
        UploadBean entity = new UploadBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UploadBean entity, int offset) {
        // The id and text columns go through isNull so they come back as null; for example a row
        // stored without lectureName gives getLectureName() == null. The NOT NULL integer columns
        // are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setLectureId(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoLength(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWatchDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // UPDATE_TIME, like LECTURE_ID at offset+3, uses getLong to match its long field; the
        // other integer columns are read as int.
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setIsUpdate(cursor.getInt(offset + 9));
        entity.setTimeProgress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsFinish(cursor.getInt(offset + 11));
        entity.setSkuId(cursor.getInt(offset + 12));
        entity.setAppType(cursor.getInt(offset + 13));
        entity.setChapterName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChapterOrder(cursor.getInt(offset + 15));
        entity.setLectureName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLectureOrder(cursor.getInt(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(UploadBean entity, long rowId) {
        // Stores the inserted row id in the entity so a later update or delete of the same object
        // targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UploadBean entity) {
        // Null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UploadBean entity) {
        // Needs a non-null entity; true once an insert or the caller has set an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this entity through this DAO.
        return true;
    }
}
