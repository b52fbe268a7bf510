/*
 * Shows short toasts on the Context from ApplicationsHelper, so no Activity is needed;
 * showCenterMessage differs only in centering the toast with no offset.
 */
package duia.living.sdk.core.helper.common;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts on the host Application.
 */
public class ToastHelper {

    public static void showShort(String msg) {
        Toast.makeText(ApplicationsHelper.context(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterMessage(String msg) {
        Toast toast = Toast.makeText(ApplicationsHelper.context(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
