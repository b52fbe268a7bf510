package duia.living.sdk.core.helper.common;

import android.text.TextUtils;
import android.util.Log;

/*
 * 自定义Object工具类
 */
public class LivingObjectHelper {
    /**
     * Reference a None null object
     *
     * @param object   目标对象
     * @param errorMsg 错误信息
     */
    public static <T> T requireNonNull(T object, String errorMsg) {
        if (object == null) {
            throw new NullPointerException(errorMsg);
        }
        return object;
    }


    /**
     * Reference a None null object
     *
     * @param object    目标对象
     * @param errorMsg  错误信息
     * @param isthrower true : NullPointerException
     *                  false : Log
     * @return object
     */
    public static <T> T requireNonNull(T object, String errorMsg, boolean isthrower) {
        if (object == null) {
            if (isthrower) {
                // Delegates so the thrown NullPointerException carries the same errorMsg. When
                // isthrower is false, null is logged and returned.
                requireNonNull(object, errorMsg);
            } else {
                Log.e("LivingObjectHelper", errorMsg);
            }
        }
        return object;
    }

    public static int requireIntNull(Object object) {
        if (object == null) {
            return 0;
        }
        String s = String.valueOf(object);
        // Anything whose text isn't an int throws NumberFormatException, which is not caught. For
        // example, 2.0 becomes "2.0" and throws, while "12" gives 12.
        return Integer.parseInt(s);
    }

    public static int requireIntNull(Object object, int temp) {
        if (object == null) {
            return temp;
        }
        String s = String.valueOf(object);
        return Integer.parseInt(s);
    }

    public static String requireStrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            // Removes every "null" substring, even inside words: "nullable" becomes "able". Null
            // or empty input gives "".
            if (str.contains("null")) {
                str = str.replace("null", "");
            }
            return str;
        }
    }
}
