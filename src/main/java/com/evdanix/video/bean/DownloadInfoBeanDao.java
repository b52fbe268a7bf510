/*
 * Maps DownloadInfoBean objects to rows of the DOWNLOAD_INFO_BEAN SQLite table for greenDAO's
 * AbstractDao, which drives insert, update, load and delete by calling back into these methods.
 * createTable and dropTable manage the schema. bindValues writes an entity into a prepared
 * statement, and readKey and readEntity rebuild keys and entities from cursor columns. Property
 * ordinals, CREATE TABLE column order, bind indices (ordinal + 1) and cursor offsets (ordinal) all
 * describe the same 23 columns, so any column change must be made in all four places together.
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
 * DAO for table "DOWNLOAD_INFO_BEAN" (greenDAO), the download queue (stateInte 0 waiting, 1 running, 2 paused, 3 stopped, 4 failed, 5 done).
 */
public class DownloadInfoBeanDao extends AbstractDao<DownloadInfoBean, Long> {

    /**
     * Table name. The SQL in createTable and dropTable repeats it literally instead of reading
     * this constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "DOWNLOAD_INFO_BEAN";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name.
     * greenDAO builds its queries from these, and the ordinal is the column's position in the rows
     * that readEntity reads.
     */
    public static class Properties {
        /**
         * Boxed Long so that null can mean "not yet inserted". "_id" is the only column flagged as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadUrl = new Property(1, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property VideoSize = new Property(2, String.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSavePath = new Property(4, String.class, "fileSavePath", false, "FILE_SAVE_PATH");
        public final static Property VideoId = new Property(5, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CountLength = new Property(6, long.class, "countLength", false, "COUNT_LENGTH");
        public final static Property ReadLength = new Property(7, long.class, "readLength", false, "READ_LENGTH");
        public final static Property VideoSubject = new Property(8, String.class, "videoSubject", false, "VIDEO_SUBJECT");
        public final static Property Progress = new Property(9, long.class, "progress", false, "PROGRESS");
        public final static Property FileLength = new Property(10, long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property AutoResume = new Property(11, boolean.class, "autoResume", false, "AUTO_RESUME");
        public final static Property AutoRename = new Property(12, boolean.class, "autoRename", false, "AUTO_RENAME");
        public final static Property SkuId = new Property(13, int.class, "skuId", false, "SKU_ID");
        public final static Property DiccodeId = new Property(14, int.class, "diccodeId", false, "DICCODE_ID");
        public final static Property DiccodeName = new Property(15, String.class, "diccodeName", false, "DICCODE_NAME");
        public final static Property Picpath = new Property(16, String.class, "picpath", false, "PICPATH");
        public final static Property CourseId = new Property(17, int.class, "courseId", false, "COURSE_ID");
        public final static Property BakUrl = new Property(18, String.class, "bakUrl", false, "BAK_URL");
        public final static Property IsSwitchNode = new Property(19, int.class, "isSwitchNode", false, "IS_SWITCH_NODE");
        public final static Property CurrentNode = new Property(20, int.class, "currentNode", false, "CURRENT_NODE");
        public final static Property VideoType = new Property(21, int.class, "videoType", false, "VIDEO_TYPE");
        public final static Property StateInte = new Property(22, int.class, "stateInte", false, "STATE_INTE");
    }

    /**
     * Called by greenDAO with this table's configuration. The second constructor also links the
     * entity to its session.
     */
    public DownloadInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds "IF NOT EXISTS ", so repeated calls are harmless; without it a second call
     * fails in SQLite. Primitive fields get NOT NULL columns because bindValues always binds them,
     * while String fields stay nullable. AUTOINCREMENT on _id stops SQLite from reusing the ids of
     * deleted rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"DOWNLOAD_URL\" TEXT," +
                "\"VIDEO_SIZE\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"FILE_SAVE_PATH\" TEXT," +
                "\"VIDEO_ID\" TEXT," +
                "\"COUNT_LENGTH\" INTEGER NOT NULL," +
                "\"READ_LENGTH\" INTEGER NOT NULL," +
                "\"VIDEO_SUBJECT\" TEXT," +
                "\"PROGRESS\" INTEGER NOT NULL," +
                "\"FILE_LENGTH\" INTEGER NOT NULL," +
                "\"AUTO_RESUME\" INTEGER NOT NULL," +
                "\"AUTO_RENAME\" INTEGER NOT NULL," +
                "\"SKU_ID\" INTEGER NOT NULL," +
                "\"DICCODE_ID\" INTEGER NOT NULL," +
                "\"DICCODE_NAME\" TEXT," +
                "\"PICPATH\" TEXT," +
                "\"COURSE_ID\" INTEGER NOT NULL," +
                "\"BAK_URL\" TEXT," +
                "\"IS_SWITCH_NODE\" INTEGER NOT NULL," +
                "\"CURRENT_NODE\" INTEGER NOT NULL," +
                "\"VIDEO_TYPE\" INTEGER NOT NULL," +
                "\"STATE_INTE\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that is not there raises an SQLite error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfoBean entity) {
        // Statements are reused between entities, and SQLite keeps old bindings until they are
        // cleared. Clearing first makes every skipped null field bind as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
        // When id is null, parameter 1 stays NULL. On an INTEGER PRIMARY KEY column this lets
        // SQLite assign the next row id.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getDownloadUrl() != null) {
            stmt.bindString(2, entity.getDownloadUrl());
        }
        if (entity.getVideoSize() != null) {
            stmt.bindString(3, entity.getVideoSize());
        }
        if (entity.getFileName() != null) {
            stmt.bindString(4, entity.getFileName());
        }
        if (entity.getFileSavePath() != null) {
            stmt.bindString(5, entity.getFileSavePath());
        }
        if (entity.getVideoId() != null) {
            stmt.bindString(6, entity.getVideoId());
        }
        // Primitive fields are bound unconditionally to match their NOT NULL columns. Parameter
        // indices start at 1, one above the Property ordinal.
        stmt.bindLong(7, entity.getCountLength());
        stmt.bindLong(8, entity.getReadLength());
        if (entity.getVideoSubject() != null) {
            stmt.bindString(9, entity.getVideoSubject());
        }
        stmt.bindLong(10, entity.getProgress());
        stmt.bindLong(11, entity.getFileLength());
        // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(12, entity.isAutoResume() ? 1L : 0L);
        stmt.bindLong(13, entity.isAutoRename() ? 1L : 0L);
        stmt.bindLong(14, entity.getSkuId());
        stmt.bindLong(15, entity.getDiccodeId());
        if (entity.getDiccodeName() != null) {
            stmt.bindString(16, entity.getDiccodeName());
        }
        if (entity.getPicpath() != null) {
            stmt.bindString(17, entity.getPicpath());
        }
        stmt.bindLong(18, entity.getCourseId());
        if (entity.getBakUrl() != null) {
            stmt.bindString(19, entity.getBakUrl());
        }
        stmt.bindLong(20, entity.getIsSwitchNode());
        stmt.bindLong(21, entity.getCurrentNode());
        stmt.bindLong(22, entity.getVideoType());
        // stateInte is parameter 23, matching ordinal 22 and the last column of createTable.
        stmt.bindLong(23, entity.getStateInte());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfoBean entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getDownloadUrl() != null) {
            stmt.bindString(2, entity.getDownloadUrl());
        }
        if (entity.getVideoSize() != null) {
            stmt.bindString(3, entity.getVideoSize());
        }
        if (entity.getFileName() != null) {
            stmt.bindString(4, entity.getFileName());
        }
        if (entity.getFileSavePath() != null) {
            stmt.bindString(5, entity.getFileSavePath());
        }
        if (entity.getVideoId() != null) {
            stmt.bindString(6, entity.getVideoId());
        }
        stmt.bindLong(7, entity.getCountLength());
        stmt.bindLong(8, entity.getReadLength());
        if (entity.getVideoSubject() != null) {
            stmt.bindString(9, entity.getVideoSubject());
        }
        stmt.bindLong(10, entity.getProgress());
        stmt.bindLong(11, entity.getFileLength());
        stmt.bindLong(12, entity.isAutoResume() ? 1L : 0L);
        stmt.bindLong(13, entity.isAutoRename() ? 1L : 0L);
        stmt.bindLong(14, entity.getSkuId());
        stmt.bindLong(15, entity.getDiccodeId());
        if (entity.getDiccodeName() != null) {
            stmt.bindString(16, entity.getDiccodeName());
        }
        if (entity.getPicpath() != null) {
            stmt.bindString(17, entity.getPicpath());
        }
        stmt.bindLong(18, entity.getCourseId());
        if (entity.getBakUrl() != null) {
            stmt.bindString(19, entity.getBakUrl());
        }
        stmt.bindLong(20, entity.getIsSwitchNode());
        stmt.bindLong(21, entity.getCurrentNode());
        stmt.bindLong(22, entity.getVideoType());
        stmt.bindLong(23, entity.getStateInte());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadInfoBean readEntity(Cursor cursor, int offset) {
        DownloadInfoBean entity = new DownloadInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadInfoBean entity, int offset) {
        // Only the id and text columns are checked for NULL. The remaining columns are NOT NULL in
        // the schema and are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownloadUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoSize(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSavePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountLength(cursor.getLong(offset + 6));
        entity.setReadLength(cursor.getLong(offset + 7));
        entity.setVideoSubject(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProgress(cursor.getLong(offset + 9));
        entity.setFileLength(cursor.getLong(offset + 10));
        // Reading a short and testing for non-zero turns the stored 1 or 0 back into a boolean.
        entity.setAutoResume(cursor.getShort(offset + 11) != 0);
        entity.setAutoRename(cursor.getShort(offset + 12) != 0);
        entity.setSkuId(cursor.getInt(offset + 13));
        entity.setDiccodeId(cursor.getInt(offset + 14));
        entity.setDiccodeName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPicpath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCourseId(cursor.getInt(offset + 17));
        entity.setBakUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsSwitchNode(cursor.getInt(offset + 19));
        entity.setCurrentNode(cursor.getInt(offset + 20));
        entity.setVideoType(cursor.getInt(offset + 21));
        entity.setStateInte(cursor.getInt(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadInfoBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownloadInfoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
