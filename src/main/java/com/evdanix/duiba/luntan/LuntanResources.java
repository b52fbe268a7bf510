package com.evdanix.duiba.luntan;

/**
 * Forum resource ids gathered under one name; each entry is the generated R id.
 */
public final class LuntanResources {

    public static final class LtColors {
        public static final int bang_color1 = R.color.bang_color1;
        public static final int bang_color5 = R.color.bang_color5;
    }

    public static final class LtStrings {
        public static final int lt_topic_type_general = R.string.lt_topic_type_general;
        public static final int lt_topic_type_qiu_zhu = R.string.lt_topic_type_qiu_zhu;
        public static final int lt_topic_type_share = R.string.lt_topic_type_share;
        public static final int lt_forum_fm_tip_home_page = R.string.lt_forum_fm_tip_home_page;
        public static final int lt_forum_fm_tip_qiu_zhu = R.string.lt_forum_fm_tip_qiu_zhu;
        public static final int lt_forum_fm_tip_dian_tai = R.string.lt_forum_fm_tip_dian_tai;
        public static final int lt_forum_fm_tip_shai_zheng = R.string.lt_forum_fm_tip_shai_zheng;
    }

    public static final class Id {
        // forum reading
        public static final int activity_mine_my_post_title_tv = R.id.activity_mine_my_post_title_tv;
        public static final int activity_mine_my_post_time_tv = R.id.activity_mine_my_post_time_tv;
        public static final int activity_mine_my_post_categary_tv = R.id.activity_mine_my_post_categary_tv;
        public static final int option_ic = R.id.option_ic;
        public static final int activity_mine_reply_me_content_tv = R.id.activity_mine_reply_me_content_tv;
        public static final int activity_mine_reply_me_time_tv = R.id.activity_mine_reply_me_time_tv;
        public static final int activity_mine_reply_me_reddot_sdv = R.id.activity_mine_reply_me_reddot_sdv;
        public static final int tv_delete = R.id.tv_delete;
        public static final int item_fragment_forum_shai_zheng_list_rv = R.id.item_fragment_forum_shai_zheng_list_rv;
        public static final int item_fragment_forum_shai_zheng_refresh_layout = R.id.item_fragment_forum_shai_zheng_refresh_layout;
        public static final int sq_item_fragment_forum_shai_zheng_nsv = R.id.sq_item_fragment_forum_shai_zheng_nsv;
        public static final int sq_item_fragment_forum_shai_zheng_search_view = R.id.sq_item_fragment_forum_shai_zheng_search_view;
    }

    public static final class Layout {
        // forum reading
        public static final int lt_activity_mine_my_post_item = R.layout.lt_activity_mine_my_post_item;
        public static final int lt_item_mine_reply_me_item = R.layout.lt_item_mine_reply_me_item;
        public static final int lt_fragment_forum_shai_zheng = R.layout.lt_fragment_forum_shai_zheng;
    }

    public static final class string {
        public static final int lt_list_hours_ago = R.string.lt_list_hours_ago;
        public static final int lt_list_mimute_ago = R.string.lt_list_mimute_ago;
        public static final int lt_search_content_cant_empty = R.string.lt_search_content_cant_empty;
        public static final int lt_topic_type_diantai = R.string.lt_topic_type_diantai;
        public static final int lt_topic_type_huodong = R.string.lt_topic_type_huodong;
        public static final int lt_topic_type_unknown_special = R.string.lt_topic_type_unknown_special;
        public static final int lt_topic_type_zixun = R.string.lt_topic_type_zixun;
    }

    public static final class id {
        public static final int lt_activity_search_topic_itv = R.id.lt_activity_search_topic_itv;
        public static final int lt_activity_search_topic_record_rv = R.id.lt_activity_search_topic_record_rv;
        public static final int lt_activity_search_topic_record_tv = R.id.lt_activity_search_topic_record_tv;
        public static final int lt_item_search_record_delete_itv = R.id.lt_item_search_record_delete_itv;
        public static final int lt_item_search_record_tv = R.id.lt_item_search_record_tv;
        public static final int lt_sq_fragment_forum_search_view_et = R.id.lt_sq_fragment_forum_search_view_et;
        public static final int lt_sq_fragment_forum_search_view_sbt_itv = R.id.lt_sq_fragment_forum_search_view_sbt_itv;
    }

    public static final class layout {
        public static final int lt_activity_search_topic = R.layout.lt_activity_search_topic;
        public static final int lt_item_search_record = R.layout.lt_item_search_record;
    }
}
