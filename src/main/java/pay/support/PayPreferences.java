/*
 * Persists payment-flow state as one key per value in a single preference file, through
 * PreferencesHelper and the Application from AppContext. The values are the order id, a
 * welcome-screen flag, a source position, a scene and a book-purchase flag. When a key is absent,
 * getters fall back to an empty string for strings and false for booleans. The first call here
 * also loads AppContext, and so throws IllegalStateException if the Application cannot be
 * resolved.
 */
package pay.support;

import com.evdanix.library.prefs.PreferencesHelper;

public class PayPreferences {



    // Preferences 配置文件
    private static final String PAY_PREFERENCES = "duia_pay_common";
    /**
     * Every key shares the pay_ prefix; renaming one orphans any value already stored under the
     * old name.
     */
    private static final String PAY_ORDER_ID = "pay_orderId";
    public static String getOrderId() {
        return PreferencesHelper.getValue( AppContext.getApplication(), PAY_PREFERENCES, PAY_ORDER_ID, "");
    }

    public static void setOrderId(String orderId) {
        PreferencesHelper.putValue( AppContext.getApplication(), PAY_PREFERENCES, PAY_ORDER_ID, orderId);
    }

    private static final String PAY_IS_FROM_WELCOME = "pay_isFromWelcome";
    /**
     * Returns false until setFromWelcome has stored a value.
     */
    public static boolean isFromWelcome() {
        return PreferencesHelper.getValue( AppContext.getApplication(), PAY_PREFERENCES, PAY_IS_FROM_WELCOME, false);
    }

    public static void setFromWelcome(boolean fromWelcome) {
        PreferencesHelper.putValue( AppContext.getApplication(), PAY_PREFERENCES, PAY_IS_FROM_WELCOME, fromWelcome);
    }

    private static final String PAY_SOURCE_POSITION = "pay_sourcePosition";
    public static String getSourcePosition() {
        return PreferencesHelper.getValue( AppContext.getApplication(), PAY_PREFERENCES, PAY_SOURCE_POSITION, "");
    }

    public static void setSourcePosition(String sourcePosition) {
        PreferencesHelper.putValue( AppContext.getApplication(), PAY_PREFERENCES, PAY_SOURCE_POSITION, sourcePosition);
    }

    private static final String PAY_SCENE = "pay_scene";
    public static String getScene() {
        return PreferencesHelper.getValue( AppContext.getApplication(), PAY_PREFERENCES, PAY_SCENE, "");
    }

    public static void setScene(String scene) {
        PreferencesHelper.putValue(AppContext.getApplication(), PAY_PREFERENCES, PAY_SCENE, scene);
    }

    private static final String PAY_IS_BOOK_PAY = "pay_isBookPay";
    /**
     * Returns false until setBookPay has stored a value.
     */
    public static boolean isBookPay() {
        return PreferencesHelper.getValue(AppContext.getApplication(), PAY_PREFERENCES, PAY_IS_BOOK_PAY, false);
    }

    public static void setBookPay(boolean isBookPay) {
        PreferencesHelper.putValue(AppContext.getApplication(), PAY_PREFERENCES, PAY_IS_BOOK_PAY, isBookPay);
    }
}
