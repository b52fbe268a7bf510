package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the video database and creates its tables on first use.
 */
public class DBOpenHelper extends DatabaseOpenHelper {

    public DBOpenHelper(Context context, String name) {
        super(context, name, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        DaoMaster.createAllTables(db, false);
    }
}
