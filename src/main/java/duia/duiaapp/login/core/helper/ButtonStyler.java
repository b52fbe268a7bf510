package duia.duiaapp.login.core.helper;

import android.widget.TextView;

import duia.duiaapp.login.R;

/** Look of the main button of a login form: green and clickable, or grey and not. */
public class ButtonStyler {
    public static void applyEnabledStyle(TextView view) {
        view.setBackgroundResource(R.drawable.login_btn_enabled_bg);
        view.setClickable(true);
    }

    public static void applyDisabledStyle(TextView view) {
        view.setBackgroundResource(R.drawable.login_btn_disabled_bg);
        view.setClickable(false);
    }
}
