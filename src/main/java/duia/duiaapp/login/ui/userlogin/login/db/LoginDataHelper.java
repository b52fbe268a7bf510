/*
 * Creates and migrates the SQLite schema that stores the logged-in user in the usersLogin table.
 * onCreate builds the version-1 table and then runs onUpgrade from 1 to 2, so a fresh install and
 * an upgraded install end with the same columns, including login_token. SQL is executed through
 * the NBS instrumentation wrapper.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class LoginDataHelper extends SQLiteOpenHelper {

    public LoginDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
        super(context, name, factory, version);
    }

    public LoginDataHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public LoginDataHelper(Context context, String name) {
        // Defaults to schema version 2, the highest version onUpgrade knows how to reach.
        this(context, name, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            Log.i("PublicLoginDataHelper", "登录数据库操作：onCreate");
            // Version-1 layout; login_token is not listed here because onUpgrade adds it right
            // after the table is created.
            String sqlUsersSql = "create table if not exists usersLogin(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name varchar(120)," +
                    " userId INTEGER," +
                    " mobile varchar(120)," +
                    " password text," +
                    " qqNumber varchar(29)," +
                    " email varchar(100)," +
                    " vipEntity text," +
                    " picUrl varchar(120)," +
                    " registDate varchar(29)," +
                    " VIP INTEGER," +
                    " user_type INTEGER," +
                    " profession varchar(29)," +
                    " userAddress varchar(120)," +
                    " birthday varchar(100)," +
                    " studentId varchar(120)," +
                    " studentName varchar(100)," +
                    " adminId varchar(120)," +
                    " sex varchar(29)" +
                    ")";
            // routed through the NBS instrumentation
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sqlUsersSql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sqlUsersSql);
            }
            // Brings a freshly created table to version 2; without this call, new installs would
            // lack the login_token column that insertUser writes and queryUser reads.
            onUpgrade(db, 1, 2);
        } catch (Throwable e) {
            // Any failure is only logged, so the database still opens even if the table or column
            // was not created.
            Log.e("PublicLoginDataHelper", "登录数据库操作：onCreate error:" +  e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("PublicLoginDataHelper", "登录数据库操作：onUpgrade 旧版本：" +  oldVersion + "新版本：" + newVersion);
        // Walks every version from oldVersion up to and including newVersion; for example, 1 to 2
        // visits i=1, which does nothing, and then i=2, which adds the login_token column.
        for (int i = oldVersion; i < newVersion + 1; i++) {
            switch (i) {
                case 2: //c从1升级到2，插入登录token
                    addLoginTokenColumn(db);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加登录token字段
     *
     * @param db
     */
    private void addLoginTokenColumn(SQLiteDatabase db) {
        String sql = "ALTER TABLE usersLogin ADD COLUMN login_token text ";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }
}
