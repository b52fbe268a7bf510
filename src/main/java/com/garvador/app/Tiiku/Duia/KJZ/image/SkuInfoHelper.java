package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;
import android.text.TextUtils;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.google.gson.Gson;

/**
 * The current course line (sku) as the sliding menu chose it, kept as JSON in ConfigPrefs.
 */
public class SkuInfoHelper {
    private static final String KEY = "ssx_sku_info";

    public static void saveSkuInfo(BigMainBean sku, Context context) {
        ConfigPrefs.putString2(context, KEY, new Gson().toJson(sku));
    }

    /** The chosen course line; before one is chosen, the stored "ssx_sku" (1 by default) alone. */
    public static BigMainBean getSkuInfo(Context context) {
        String json = ConfigPrefs.getString(context, KEY, "");
        return TextUtils.isEmpty(json) ? new BigMainBean(ConfigPrefs.getInt(context, "ssx_sku", 1))
                : new Gson().fromJson(json, BigMainBean.class);
    }

    public static BigMainBean getCurrentSkuInfo(Context context) {
        return getSkuInfo(context);
    }

    public static BigMainBean getCurrentSku(Context context) {
        return getSkuInfo(context);
    }

    public static BigMainBean getInfo(Context context) {
        return getSkuInfo(context);
    }

    public static BigMainBean getInstance(Context context) {
        return getSkuInfo(context);
    }
}
