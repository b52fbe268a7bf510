/*
 * Mirrors selected resource ids of this module's R class in nested classes named like R's own
 * (layout, id, string, drawable), so other code reaches the question bank's layouts, view ids,
 * strings and drawables through one holder. Each constant is copied from R when its nested class
 * is first initialized, so a resource added here needs its matching entry in R.
 */
package com.evdanix.qbankbase;

/**
 * Resource ids of the question bank reached through this holder instead of R.
 */
public final class QbankResource {

    /**
     * Layouts of the list filter popup, the chapter-test, xq-chapter, xq and level-2 exam point
     * items, and the data explanation, sync and share dialogs.
     */
    public static final class layout {
        public static final int qbank_pop_error_list_filter = R.layout.qbank_pop_error_list_filter;
        public static final int qbank_item_chapter_test = R.layout.qbank_item_chapter_test;
        public static final int qbank_item_xq_chapter = R.layout.qbank_item_xq_chapter;
        public static final int qbank_item_xq = R.layout.qbank_item_xq;
        public static final int qbank_dialog_qbank_data_explan = R.layout.qbank_dialog_qbank_data_explan;
        public static final int qbank_sync_data_dialog = R.layout.qbank_sync_data_dialog;
        public static final int qbank_item_lev2_exam_point = R.layout.qbank_item_lev2_exam_point;
        public static final int qbank_dialog_share_real = R.layout.qbank_dialog_share_real;
    }

    /**
     * View ids used inside the layouts above: chapter name and count labels, the xq button, icon
     * and text, the loading image, the level-2 labels and level-3 list, and close and share
     * controls.
     */
    public static final class id {
        public static final int lv_type = R.id.lv_type;
        public static final int qbank_tv_chapter_name = R.id.qbank_tv_chapter_name;
        public static final int qbank_tv_chapter_num = R.id.qbank_tv_chapter_num;
        public static final int tv_chapter_name = R.id.tv_chapter_name;
        public static final int qbank_rb_xq = R.id.qbank_rb_xq;
        public static final int qbank_iv_xq_icon = R.id.qbank_iv_xq_icon;
        public static final int tv_xq_text = R.id.tv_xq_text;
        public static final int rl_chapter = R.id.rl_chapter;
        public static final int iv_explan = R.id.iv_explan;
        public static final int qbank_ic_loading = R.id.qbank_ic_loading;
        public static final int tv_lv2_name = R.id.tv_lv2_name;
        public static final int qbank_tv_importent = R.id.qbank_tv_importent;
        public static final int qbank_tv_test = R.id.qbank_tv_test;
        public static final int qbank_rc_lev3 = R.id.qbank_rc_lev3;
        public static final int qbank_tv_right_part = R.id.qbank_tv_right_part;
        public static final int qbank_iv_close = R.id.qbank_iv_close;
        public static final int qbank_tv_share = R.id.qbank_tv_share;
        public static final int qbank_tv_share_text = R.id.qbank_tv_share_text;
    }

    /**
     * The app name and the text of the share dialog.
     */
    public static final class string {
        public static final int app_name = R.string.app_name;
        public static final int qbank_share_real_text = R.string.qbank_share_real_text;
    }

    /**
     * An xq icon and the loading animation drawable used while data syncs.
     */
    public static final class drawable {
        public static final int qbank_xq_37 = R.drawable.qbank_xq_37;
        public static final int qbank_anim_sync_data_loading = R.drawable.qbank_anim_sync_data_loading;
    }
}
