/*
 * Holds one greenDAO DaoSession per process, opened writable on the named database file through
 * DBOpenHelper the first time getHelper runs. The DAO classes in this package all reach their
 * tables through getHelper(context).getDaoSession(). The session lives in a static field, so every
 * helper object returns the same one.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.video.bean.DaoMaster;
import com.evdanix.video.bean.DaoSession;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库
 *
 */
public class SQLiteHelper {
	private final static String DB_NAME = "videodata1.0.db";
	private final static String DB_PASSWORD = "password";
	private Context context;
	private static volatile SQLiteHelper mDaoManager;
	private static DaoSession mDaoSession;
	
	public SQLiteHelper() {}
	
	public SQLiteHelper(Context context) {
		this.context = context;
	}

	/**
	 * 刷新singleton
	 */
	public static void recoverHelper() {
		// Only the helper is cleared; mDaoSession stays in place until the next getHelper call
		// opens a new one.
		mDaoManager = null;
	}

	/**
	 * 获得操作数据库 单例模式
	 *
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public synchronized static SQLiteHelper getHelper(Context ct) {
		// The context is used only on the first call; later calls ignore ct and return the cached
		// helper.
		if (mDaoManager == null) {
			synchronized (SQLiteHelper.class) {
				mDaoManager = new SQLiteHelper();
				DBOpenHelper helper = new DBOpenHelper(ct, DB_NAME);
				Database db =  helper.getWritableDb();
				DaoMaster mDaoMaster = new DaoMaster(db);
				mDaoSession = mDaoMaster.newSession();
			}
		}
		return mDaoManager;
	}

	/**
	 * 返回mDaoSession;
	 *
	 * @return
	 */
	public DaoSession getDaoSession() {
		return mDaoSession;
	}

	// 打开或创建数据库
	public synchronized SQLiteDatabase getDatabase(Context context) {
		// Opens a separate connection to the same file, apart from the greenDAO session.
		return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
	}
	/**
	 * 查询表中是否存在对应字段
	 * @param db
	 * @param tableName
	 * @param fieldName
	 * @return
	 */
	private boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
		Cursor cursor = null;
		String sql = null;
		try {
			String format = "select sql from sqlite_master where type = 'table' and name = '%s'";
			String query = String.format(format, tableName);
			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.rawQuery(query, null);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery(db, query, null);
			}
			if (null != cursor && cursor.moveToFirst()) {
				sql = cursor.getString(cursor.getColumnIndex("sql"));
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		// A substring test on the table's CREATE text, so the result is false when the table is
		// missing.
		return null != sql && sql.contains(fieldName);
	}
}
