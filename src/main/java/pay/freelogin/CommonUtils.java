package pay.freelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

public class CommonUtils {

    /** The main course app, and its download page (the link mall pages carry too). */
    public static final String DUIA_APP_PACKAGE = "com.example.eduapp";
    public static final String DUIA_APP_DOWNLOAD = "http://a.app.qq.com/o/simple.jsp?pkgname=" + DUIA_APP_PACKAGE;

    /** True for a text with something other than blanks in it. */
    public static boolean checkString(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** The phone's IMEI; throws SecurityException without the phone-state permission. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    /** True when some installed app answers the intent. */
    public static boolean isInstall(Intent intent, Context context) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Opens the main course app, or its download page when it is not installed. */
    public static void startDuiaApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(DUIA_APP_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DUIA_APP_DOWNLOAD));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
