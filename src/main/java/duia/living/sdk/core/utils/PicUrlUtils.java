package duia.living.sdk.core.utils;

import duia.living.sdk.core.helper.common.DevelopHelper;

/**
 * Full address of a user's picture.
 */
public class PicUrlUtils {
    public static String getPicUrl(String url) {
        return DevelopHelper.getTuUrl(url);
    }
}
