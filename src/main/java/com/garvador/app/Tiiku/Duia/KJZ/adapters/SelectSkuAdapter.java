package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;

/** Course-line list of the side menu, one row per sku, drawn like SlidingMenuSkuAdapter's rows. */
public class SelectSkuAdapter extends SlidingMenuSkuAdapter {
    public SelectSkuAdapter(Context context) {
        super(context);
    }
}
