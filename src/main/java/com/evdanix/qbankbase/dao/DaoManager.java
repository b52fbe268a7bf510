/*
 * Owns the one GreenDao UsersDao of the question bank, backed by an SQLite file whose name carries
 * the server code, e.g. qbank-1.db for code 1. init closes the open file and opens the one of the
 * server code then in force; getInstance(Context) does this lazily on first use.
 */
package com.evdanix.qbankbase.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdanix.qbankbase.manager.ServerCodeStore;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * GreenDao session of the question bank: one database per server environment, so init runs again
 * after switchServer.
 */
public class DaoManager {

    private static DaoManager instance;
    private final UsersDao usersDao;
    private final SQLiteOpenHelper helper;

    private DaoManager(Context context) {
        // Schema version 1 with onCreate making USERS; the file name is fixed here, so a later
        // change of server code takes effect only through a new instance.
        helper = new SQLiteOpenHelper(context.getApplicationContext(),
                "qbank-" + ServerCodeStore.getServerCode() + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                UsersDao.createTable(new StandardDatabase(db), true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the writable database now creates the file and table at once, so the DAO works
        // as soon as the constructor returns.
        Database db = new StandardDatabase(helper.getWritableDatabase());
        usersDao = new UsersDao(new DaoConfig(db, UsersDao.class));
    }

    public static synchronized void init(Context context) {
        if (instance != null) {
            // The old helper is closed before being replaced, so its connection is not left open.
            instance.helper.close();
        }
        instance = new DaoManager(context);
    }

    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    /**
     * Returns null until init or getInstance(Context) has run; it never creates the session.
     */
    public static DaoManager getInstance() {
        return instance;
    }

    public UsersDao getUsersDao() {
        return usersDao;
    }
}
