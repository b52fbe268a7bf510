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
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property LectureId = new Property(3, long.class, "lectureId", false, "LECTURE_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property VideoLength = new Property(5, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property Progress = new Property(6, String.class, "progress", false, "PROGRESS");
        public final static Property WatchDate = new Property(7, String.class, "watchDate", false, "WATCH_DATE");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsUpdate = new Property(9, int.class, "isUpdate", false, "IS_UPDATE");
    }

    public UploadBeanDao(DaoConfig config) {
        super(config);
    }

    public UploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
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
                "\"IS_UPDATE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getLectureId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(6, videoLength);
        }
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(7, progress);
        }
        String watchDate = entity.getWatchDate();
        if (watchDate != null) {
            stmt.bindString(8, watchDate);
        }
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getIsUpdate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getLectureId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(6, videoLength);
        }
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(7, progress);
        }
        String watchDate = entity.getWatchDate();
        if (watchDate != null) {
            stmt.bindString(8, watchDate);
        }
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getIsUpdate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UploadBean readEntity(Cursor cursor, int offset) {
        return new UploadBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userId
                cursor.getInt(offset + 2), // courseId
                cursor.getLong(offset + 3), // lectureId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoLength
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // progress
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // watchDate
                cursor.getLong(offset + 8), // updateTime
                cursor.getInt(offset + 9) // isUpdate
        );
    }

    @Override
    public void readEntity(Cursor cursor, UploadBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setLectureId(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoLength(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWatchDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setIsUpdate(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(UploadBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UploadBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UploadBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
