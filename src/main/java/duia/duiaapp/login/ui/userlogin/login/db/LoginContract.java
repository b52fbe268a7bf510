/*
 * Defines the provider authority, built from the running app's package name, and the usersLogin
 * table URI that LoginDataManager uses for its provider inserts and queries.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.evdanix.tool_core.helper.ApplicationHolder;

public class LoginContract {

    public static final String AUTHORITY = ApplicationHolder.getApplication().getPackageName() + ".DuiaLoginContentProvider";

    public static final class UsersLogin implements BaseColumns {
        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/usersLogin");
    }
}
