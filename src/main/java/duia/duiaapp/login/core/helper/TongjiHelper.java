package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/**
 * The "scheme" bundle a login was started with (scene, position, sku, sid, commodityid,
 * from_location, DUIA_AUTH_LOGIN, DUIA_AUTH_BROADCAST); empty until set.
 */
public class TongjiHelper {
    private static final TongjiHelper INSTANCE = new TongjiHelper();
    private Bundle bundle = new Bundle();

    public static TongjiHelper getInstance() {
        return INSTANCE;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }
}
