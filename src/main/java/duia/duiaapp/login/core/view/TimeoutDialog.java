package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shown on return after more than five minutes in the background while logged in: the page's
 * data may be out of date.
 */
public class TimeoutDialog {
    private final AlertDialog dialog;

    public TimeoutDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("您离开的时间较长，页面内容可能已过期")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
