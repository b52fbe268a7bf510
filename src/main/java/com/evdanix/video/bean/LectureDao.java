/*
 * Maps Lecture objects to rows of the LECTURE table for greenDAO, in the same shape as the other
 * DAOs but with a primitive long key. Because the key can never be null, bindValues always binds
 * it, so each lecture's id is chosen before insert rather than assigned by SQLite. Property
 * ordinals, CREATE TABLE column order, bind indices, cursor offsets and Lecture's constructor
 * parameter order must all agree on the same nine columns.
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
 * DAO for table "LECTURE" (greenDAO), the cached lectures of a course.
 */
public class LectureDao extends AbstractDao<Lecture, Long> {

    public static final String TABLENAME = "LECTURE";

    public static class Properties {
        /**
         * Primitive long key, so every Lecture has an id (0 included) and there is no "unsaved"
         * state to test.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property DicCodeId = new Property(2, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property ChapterId = new Property(3, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property LectureName = new Property(4, String.class, "lectureName", false, "LECTURE_NAME");
        public final static Property LectureOrder = new Property(5, int.class, "lectureOrder", false, "LECTURE_ORDER");
        public final static Property VideoLength = new Property(6, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property VideoPosition = new Property(7, long.class, "videoPosition", false, "VIDEO_POSITION");
        public final static Property Progress = new Property(8, int.class, "progress", false, "PROGRESS");
    }

    public LectureDao(DaoConfig config) {
        super(config);
    }

    public LectureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * _id is INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT, so each row takes the id that
     * bindValues binds. A plain insert of an id already present fails on the primary key, while
     * insert-or-replace overwrites that row.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LECTURE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"COURSE_ID\" INTEGER NOT NULL," +
                "\"DIC_CODE_ID\" INTEGER NOT NULL," +
                "\"CHAPTER_ID\" INTEGER NOT NULL," +
                "\"LECTURE_NAME\" TEXT," +
                "\"LECTURE_ORDER\" INTEGER NOT NULL," +
                "\"VIDEO_LENGTH\" TEXT," +
                "\"VIDEO_POSITION\" INTEGER NOT NULL," +
                "\"PROGRESS\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LECTURE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Lecture entity) {
        stmt.clearBindings();
        // The id is bound unconditionally, so a lecture whose id was never set is stored with key
        // 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDicCodeId());
        stmt.bindLong(4, entity.getChapterId());
        // Text fields are read once into locals and left unbound when null. clearBindings above
        // ensures those slots are NULL rather than an earlier lecture's value.
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(5, lectureName);
        }
        stmt.bindLong(6, entity.getLectureOrder());
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(7, videoLength);
        }
        stmt.bindLong(8, entity.getVideoPosition());
        stmt.bindLong(9, entity.getProgress());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Lecture entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDicCodeId());
        stmt.bindLong(4, entity.getChapterId());
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(5, lectureName);
        }
        stmt.bindLong(6, entity.getLectureOrder());
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(7, videoLength);
        }
        stmt.bindLong(8, entity.getVideoPosition());
        stmt.bindLong(9, entity.getProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public Lecture readEntity(Cursor cursor, int offset) {
        return new Lecture(
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // courseId
                cursor.getInt(offset + 2), // dicCodeId
                cursor.getLong(offset + 3), // chapterId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lectureName
                cursor.getInt(offset + 5), // lectureOrder
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoLength
                cursor.getLong(offset + 7), // videoPosition
                cursor.getInt(offset + 8) // progress
        );
    }

    @Override
    public void readEntity(Cursor cursor, Lecture entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setDicCodeId(cursor.getInt(offset + 2));
        entity.setChapterId(cursor.getLong(offset + 3));
        entity.setLectureName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLectureOrder(cursor.getInt(offset + 5));
        entity.setVideoLength(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoPosition(cursor.getLong(offset + 7));
        entity.setProgress(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(Lecture entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Lecture entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Lecture entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
