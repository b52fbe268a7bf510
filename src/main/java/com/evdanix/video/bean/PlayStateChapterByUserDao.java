/*
 * Maps PlayStateChapterByUser objects to rows of PLAY_STATE_CHAPTER_BY_USER for greenDAO. The key
 * is a nullable Long: an entity with a null id is inserted with a NULL _id, SQLite assigns the row
 * id, updateKeyAfterInsert copies it back, and from then on hasKey returns true. Property
 * ordinals, CREATE TABLE column order, bind indices and cursor offsets must all agree on the same
 * five columns.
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
 * DAO for table "PLAY_STATE_CHAPTER_BY_USER" (greenDAO), per-user chapter watch state.
 */
public class PlayStateChapterByUserDao extends AbstractDao<PlayStateChapterByUser, Long> {

    public static final String TABLENAME = "PLAY_STATE_CHAPTER_BY_USER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property DicCodeId = new Property(2, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property CourseId = new Property(3, int.class, "courseId", false, "COURSE_ID");
        public final static Property IsSeeFinish = new Property(4, int.class, "isSeeFinish", false, "IS_SEE_FINISH");
    }

    public PlayStateChapterByUserDao(DaoConfig config) {
        super(config);
    }

    public PlayStateChapterByUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. The four int fields map to
     * NOT NULL columns because bindValues always binds them.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_STATE_CHAPTER_BY_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"USER_ID\" INTEGER NOT NULL," +
                "\"DIC_CODE_ID\" INTEGER NOT NULL," +
                "\"COURSE_ID\" INTEGER NOT NULL," +
                "\"IS_SEE_FINISH\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_STATE_CHAPTER_BY_USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayStateChapterByUser entity) {
        // Clears leftover parameters so that a null id binds as NULL instead of an earlier
        // entity's id.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getDicCodeId());
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getIsSeeFinish());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayStateChapterByUser entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getDicCodeId());
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getIsSeeFinish());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayStateChapterByUser readEntity(Cursor cursor, int offset) {
        PlayStateChapterByUser entity = new PlayStateChapterByUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayStateChapterByUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setDicCodeId(cursor.getInt(offset + 2));
        entity.setCourseId(cursor.getInt(offset + 3));
        entity.setIsSeeFinish(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayStateChapterByUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayStateChapterByUser entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PlayStateChapterByUser entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
