/*
 * Writes one user record through the ContentResolver to
 * UserInfoContract.UserInfoTable.CONTENT_URI. The arguments are packed into ContentValues under
 * fixed column keys.
 */
package duia.duiaapp.login.ui.userlogin.login.provider;

import android.content.ContentValues;
import android.content.Context;

public class UserInfoStore {
    private volatile static UserInfoStore instance = null;

    /**
     * The keys must match the provider's columns: photourl is stored as "photoUrl", passward as
     * "password" and loginToken as "login_token". The Uri returned by insert is ignored.
     */
    public static void saveUserInfo(Context context, String name, int userId,
                                    String qqNumber, String photourl, String passward,
                                    String phoneNumber, String sex, String loginToken) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("userId", userId);
        values.put("qqNumber", qqNumber);
        values.put("photoUrl", photourl);
        values.put("password", passward);
        values.put("phoneNumber", phoneNumber);
        values.put("sex", sex);
        values.put("login_token", loginToken);
        context.getContentResolver().insert(UserInfoContract.UserInfoTable.CONTENT_URI, values);
    }
}
