/*
 * Stand-in for the Xiaoneng/NTalker chat UI library's R class (not served by any registry), under
 * the obfuscated name the app uses: its ids point at the same-named resources in src/main/res.
 */
package com.xiaoneng.a;

import com.garvador.app.Tiiku.Duia.KJZ.R;

public final class a_2 {
    public static final class g {
        public static final int xn_toast_nointernet = R.string.xn_toast_nointernet;
    }

    public static final class c_2 {
        public static final int xn_back_seletor = R.drawable.xn_back_seletor;
        public static final int over = R.drawable.over;
    }

    public static final class a_3 {
        public static final int push_buttom_in = R.anim.push_buttom_in;
        public static final int push_buttom_out = R.anim.push_buttom_out;
    }
}
