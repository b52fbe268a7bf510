package duia.duiaapp.login.core.helper;

import android.content.Intent;

import com.evdanix.tool_core.helper.ApplicationHolder;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.facecheck.StartFaceCheckActivity;

/**
 * Screens opened from outside a screen: the face check a login answer asks for (-5 verify the
 * face, -6 enrol it), and the customer-service contact of the face pages.
 */
public class LoginNavigator {
    private static final LoginNavigator INSTANCE = new LoginNavigator();

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    public void startFaceCheck(int type, UserInfoEntity user) {
        UserInfoHelper.getInstance().setUserInfo(user);
        Intent intent = new Intent(ApplicationHolder.getApplication(), StartFaceCheckActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationHolder.getApplication().startActivity(intent);
    }

    /** Opens customer service (the host app's "contact" page) when the face check cannot pass. */
    public void onLoginSuccess() {
        Intent intent = new Intent(ApplicationHolder.getApplication().getPackageName() + ".contact");
        intent.setPackage(ApplicationHolder.getApplication().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(ApplicationHolder.getApplication().getPackageManager()) != null) {
            ApplicationHolder.getApplication().startActivity(intent);
        }
    }
}
