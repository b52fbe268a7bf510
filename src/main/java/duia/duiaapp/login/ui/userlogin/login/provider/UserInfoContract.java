package duia.duiaapp.login.ui.userlogin.login.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The user store shared by the maker's apps on one device (authority "com.evdanix.userinfo"),
 * which lets a sibling app sign in as the same user.
 */
public class UserInfoContract {
    public static final String AUTHORITY = "com.evdanix.userinfo";

    public static final class UserInfoTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/userinfo");
    }
}
