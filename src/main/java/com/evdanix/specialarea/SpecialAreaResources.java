/*
 * Re-exposes the module's layout, view id and drawable ids under short nested holders, so views
 * and adapters can write SpecialAreaResources.Id.txt_date and the like instead of going to R. Each
 * constant is a static final int copied from R when its nested class is first loaded, so it always
 * holds the value R has at runtime. Nothing here inflates, loads or checks a resource; a wrong id
 * shows up only where it is used.
 */
package com.evdanix.specialarea;

/**
 * The special area's resources under the names its views use.
 */
public final class SpecialAreaResources {

    /**
     * Layout ids, one per adapter or banner layout of the same name in R.layout.
     */
    public static final class Layout {
        public static final int special_adapter_logidtics = R.layout.special_adapter_logidtics;
        public static final int special_main_adapter_cardview = R.layout.special_main_adapter_cardview;
        public static final int special_main_adapter_from = R.layout.special_main_adapter_from;
        public static final int special_main_banner_view = R.layout.special_main_banner_view;
    }

    /**
     * View ids found inside those layouts; findViewById with an id that the inflated layout does
     * not declare returns null, so each id only works in the layout that holds it.
     */
    public static final class Id {
        public static final int txt_date = R.id.txt_date;
        public static final int txt_time = R.id.txt_time;
        public static final int txt_status = R.id.txt_status;
        public static final int txt_value = R.id.txt_value;
        public static final int img_tag = R.id.img_tag;
        public static final int view_line = R.id.view_line;
        public static final int view_line1 = R.id.view_line1;
        public static final int imageView = R.id.imageView;
        public static final int tv_person_num = R.id.tv_person_num;
        public static final int tv_test_name = R.id.tv_test_name;
        public static final int tv_summary = R.id.tv_summary;
        public static final int txt_currentAdr = R.id.txt_currentAdr;
        public static final int txt_name = R.id.txt_name;
        public static final int logistics_bg = R.id.logistics_bg;
        public static final int img_delete = R.id.img_delete;
        public static final int view_loopTagView = R.id.view_loopTagView;
        public static final int txt_postion = R.id.txt_postion;
        public static final int tv_total_chapter = R.id.tv_total_chapter;
        public static final int tv_learn_location = R.id.tv_learn_location;
        public static final int tv_learn_person = R.id.tv_learn_person;
        public static final int img_videoDefault = R.id.img_videoDefault;
        public static final int txt_count = R.id.txt_count;
        public static final int banner = R.id.banner;
    }

    /**
     * Icons and the banner placeholder, all taken from R.drawable.
     */
    public static final class Drawables {
        public static final int icon_qianshou = R.drawable.icon_qianshou;
        public static final int icon_qujian_2 = R.drawable.icon_qujian_2;
        public static final int icon_paisong_2 = R.drawable.icon_paisong_2;
        public static final int icon_yunshu_2 = R.drawable.icon_yunshu_2;
        public static final int ph_banner = R.drawable.ph_banner;
    }

    /**
     * Also an R.drawable id; it sits apart from Drawables only as a grouping, and the value is of
     * the same kind.
     */
    public static final class Shapes {
        public static final int shape_circle = R.drawable.shape_circle;
    }

    /**
     * Three more placeholder drawables from R.drawable.
     */
    public static final class PlaceholderDrawables {
        public static final int ph_one = R.drawable.ph_one;
        public static final int ph_two = R.drawable.ph_two;
        public static final int ph_three = R.drawable.ph_three;
    }
}
