/*
 * Keeps VideoTongji records in a local SQLite table. addVideo inserts a row and returns its
 * generated id, which callers pass back to updateVideo to overwrite that row. Each call opens the
 * database through a new helper and closes it afterwards. SQLite failures are rethrown as the
 * library's DbException.
 */
package duia.living.sdk.core.utils.tongji;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.exception.DbException;

/**
 * Local watch records (table video_tongji): a row is added when a lesson starts and updated as it
 * is watched.
 */
public class VideoTongjiUtil {
    private static final String TABLE = "video_tongji";

    private static SQLiteDatabase db(Context context) {
        // The table is created the first time the file is opened at version 1. onUpgrade does
        // nothing, so raising the version would leave the schema unchanged.
        return new SQLiteOpenHelper(context.getApplicationContext(), "living_tongji.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, skuId TEXT, userId TEXT, classId TEXT,"
                        + " lastUpdateTime INTEGER, createTime INTEGER, playTime INTEGER, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * Maps each field to the column of the same name; insert and update both use it.
     */
    private static ContentValues values(VideoTongji v) {
        ContentValues cv = new ContentValues();
        cv.put("skuId", v.getSkuId());
        cv.put("userId", v.getUserId());
        cv.put("classId", v.getClassId());
        cv.put("lastUpdateTime", v.getLastUpdateTime());
        cv.put("createTime", v.getCreateTime());
        cv.put("playTime", v.getPlayTime());
        cv.put("type", v.getType());
        return cv;
    }

    /**
     * Adds the record and returns its id.
     */
    public static int addVideo(Context context, VideoTongji videoTongji) throws DbException {
        // try-with-resources closes the database after the statement, so nothing stays open
        // between calls.
        try (SQLiteDatabase db = db(context)) {
            // insertOrThrow returns the new row's id from the AUTOINCREMENT column as a long,
            // which is cast to int.
            return (int) db.insertOrThrow(TABLE, null, values(videoTongji));
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    public static void updateVideo(Context context, int id, VideoTongji videoTongji) throws DbException {
        try (SQLiteDatabase db = db(context)) {
            // Overwrites every column from the record, not only the changed ones. An id with no
            // matching row updates nothing and raises no error.
            db.update(TABLE, values(videoTongji), "id = ?", new String[]{String.valueOf(id)});
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }
}
