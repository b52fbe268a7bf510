/*
 * Exposes the login table through the ContentProvider interface. Every operation reaches the same
 * writable database, fetched from LoginDataManager's helper on each call, and the Uri argument is
 * used only to build the insert result.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves LoginContract.UsersLogin.CONTENT_URI from the login database. The table holds the one
 * signed-in user: an insert replaces whatever row was there.
 */
public class DuiaLoginContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returns true without touching the database; the database is first reached through db()
        // on the first query or change.
        return true;
    }

    private SQLiteDatabase db() {
        return LoginDataManager.getInstance().getDbHelper().getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db().query("usersLogin", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/usersLogin";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = db();
        // Clearing first keeps at most one row. If the insert then fails, SQLiteDatabase returns
        // -1, so the Uri ends in "/-1" and the table is left empty.
        db.delete("usersLogin", null, null);
        long id = db.insert("usersLogin", null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db().delete("usersLogin", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db().update("usersLogin", values, selection, selectionArgs);
    }
}
