/*
 * Maps Chapters objects to rows of CHAPTERS and back. Four things follow one order: the Properties
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets.
 * Column n has ordinal n, bind index n+1 and cursor offset offset+n, so a change to one must be
 * made in all four. The id is the row key and is always written, never generated.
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
 * DAO for table "CHAPTERS" (greenDAO), the cached chapters of a course.
 */
public class ChaptersDao extends AbstractDao<Chapters, Long> {

    public static final String TABLENAME = "CHAPTERS";

    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property DicCodeId = new Property(2, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(4, int.class, "chapterOrder", false, "CHAPTER_ORDER");
    }

    public ChaptersDao(DaoConfig config) {
        super(config);
    }

    public ChaptersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTERS\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"COURSE_ID\" INTEGER NOT NULL," +
                "\"DIC_CODE_ID\" INTEGER NOT NULL," +
                "\"CHAPTER_NAME\" TEXT," +
                "\"CHAPTER_ORDER\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTERS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapters entity) {
        // Statements are reused, so bindings are cleared first. Otherwise a null chapterName would
        // leave the previous row's name in parameter 4 instead of NULL.
        stmt.clearBindings();
        // The id is bound even when it is 0, so a chapter whose id was never set is stored under
        // key 0. Two chapters with the same id collide on the primary key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDicCodeId());
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
        stmt.bindLong(5, entity.getChapterOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapters entity) {
        // Same binding as the DatabaseStatement overload, for a plain SQLiteStatement; the two
        // must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDicCodeId());
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
        stmt.bindLong(5, entity.getChapterOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed: the _id column is NOT NULL.
        return cursor.getLong(offset);
    }

    @Override
    public Chapters readEntity(Cursor cursor, int offset) {
        // Builds the object through the all-args constructor; lectures is not a column and stays
        // null.
        return new Chapters(
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // courseId
                cursor.getInt(offset + 2), // dicCodeId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterName
                cursor.getInt(offset + 4) // chapterOrder
        );
    }

    @Override
    public void readEntity(Cursor cursor, Chapters entity, int offset) {
        // Refills an existing object in place; its lecture list is left as it was.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setDicCodeId(cursor.getInt(offset + 2));
        entity.setChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterOrder(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Chapters entity, long rowId) {
        // SQLite's rowid equals the bound id here, since the id is always supplied.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapters entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Chapters entity) {
        // Any call throws, because a primitive id leaves no keyless state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update and refresh rows through existing Chapters objects.
        return true;
    }
}
