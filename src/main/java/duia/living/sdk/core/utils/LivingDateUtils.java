package duia.living.sdk.core.utils;

import java.util.Locale;

/**
 * Time labels of the replay outline.
 */
public class LivingDateUtils {
    /**
     * Milliseconds into the replay as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String getChapterTime(int millis) {
        long seconds = millis / 1000L;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
