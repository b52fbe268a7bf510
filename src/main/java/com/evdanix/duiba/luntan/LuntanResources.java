package com.evdanix.duiba.luntan;

/**
 * Forum resource ids gathered under one name; each entry is the generated R id.
 */
public final class LuntanResources {

    public static final class LtColors {
        public static final int bang_color1 = R.color.bang_color1;
        public static final int bang_color5 = R.color.bang_color5;
    }
}
