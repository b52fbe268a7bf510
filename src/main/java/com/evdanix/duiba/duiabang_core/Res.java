package com.evdanix.duiba.duiabang_core;

/**
 * The module's resource ids under the names the base classes use; each entry is the generated R id.
 */
public final class Res {
    public static final class Layout {
        public static final int duiabang_activity_base = R.layout.duiabang_activity_base;
        public static final int duiabang_dialog_loading_process = R.layout.duiabang_dialog_loading_process;
    }

    public static final class Id {
        public static final int baseOutLayer = R.id.baseOutLayer;
    }

    public static final class Color2 {
        public static final int bang_color4 = R.color.bang_color4;
    }

    public static final class Style {
        public static final int KjbLibActionSheetDialogStyle = R.style.KjbLibActionSheetDialogStyle;
        public static final int kjbprogressDialog = R.style.kjbprogressDialog;
    }
}
