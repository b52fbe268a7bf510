/*
 * Gives forum resource ids Java names. Each nested class holds static final ints copied from R for
 * one resource kind, named exactly like their R entries, so callers reach resources through these
 * classes instead of R. The values are ids and must be resolved through a Context or Resources
 * before use.
 */
package com.evdanix.duiba.luntan;

/**
 * Forum resource ids gathered under one name; each entry is the generated R id.
 */
public final class LuntanResources {

    /**
     * Color ids: pass each through ContextCompat.getColor or Resources.getColor before using it as
     * a color, since the int is an id and not an ARGB value.
     */
    public static final class LtColors {
        // forum writing
        public static final int bang_color8 = R.color.bang_color8;
        public static final int bang_sendtopicaudio = R.color.bang_sendtopicaudio;
        public static final int bang_color1 = R.color.bang_color1;
        public static final int bang_color5 = R.color.bang_color5;
    }

    /**
     * String ids for Context.getString; this group and Strings both carry net_error.
     */
    public static final class LtStrings {
        public static final int mobile_wrong_server_exception = R.string.mobile_wrong_server_exception;
        // forum writing
        public static final int kjb_lt_audio = R.string.kjb_lt_audio;
        public static final int kjb_lt_face = R.string.kjb_lt_face;
        public static final int kjb_lt_keyboard = R.string.kjb_lt_keyboard;
        public static final int lt_recoder_quanxian = R.string.lt_recoder_quanxian;
        public static final int lt_reply_topic = R.string.lt_reply_topic;
        public static final int lt_reply_topic_succeed = R.string.lt_reply_topic_succeed;
        public static final int lt_send_topic_succeed = R.string.lt_send_topic_succeed;
        public static final int lt_sendtopic = R.string.lt_sendtopic;
        public static final int lt_substitute_nologin = R.string.lt_substitute_nologin;
        public static final int lt_topic_content_num_null = R.string.lt_topic_content_num_null;
        public static final int lt_topic_reply = R.string.lt_topic_reply;
        public static final int lt_topic_reply_content_num = R.string.lt_topic_reply_content_num;
        public static final int lt_topic_send = R.string.lt_topic_send;
        public static final int lt_topic_send_audioing = R.string.lt_topic_send_audioing;
        public static final int lt_topic_send_audioplay = R.string.lt_topic_send_audioplay;
        public static final int lt_topic_send_audioreset = R.string.lt_topic_send_audioreset;
        public static final int lt_topic_send_audioreset_yes = R.string.lt_topic_send_audioreset_yes;
        public static final int lt_topic_send_audiostop = R.string.lt_topic_send_audiostop;
        public static final int lt_topic_send_audiotext = R.string.lt_topic_send_audiotext;
        public static final int lt_topic_send_cancel = R.string.lt_topic_send_cancel;
        public static final int lt_topic_send_content_num = R.string.lt_topic_send_content_num;
        public static final int lt_topic_send_not_contain = R.string.lt_topic_send_not_contain;
        public static final int lt_topic_send_title_num = R.string.lt_topic_send_title_num;
        public static final int lt_topic_title_num_null = R.string.lt_topic_title_num_null;
        public static final int lt_topicsending = R.string.lt_topicsending;
        public static final int lt_topip_nochoose = R.string.lt_topip_nochoose;
        public static final int lt_topip_submiting = R.string.lt_topip_submiting;
        /**
         * The same R.string.net_error as Strings.net_error, so both names resolve to one string.
         */
        public static final int net_error = R.string.net_error;
        public static final int lt_topic_type_general = R.string.lt_topic_type_general;
        public static final int lt_topic_type_qiu_zhu = R.string.lt_topic_type_qiu_zhu;
        public static final int lt_topic_type_share = R.string.lt_topic_type_share;
        public static final int lt_forum_fm_tip_home_page = R.string.lt_forum_fm_tip_home_page;
        public static final int lt_forum_fm_tip_qiu_zhu = R.string.lt_forum_fm_tip_qiu_zhu;
        public static final int lt_forum_fm_tip_dian_tai = R.string.lt_forum_fm_tip_dian_tai;
        public static final int lt_forum_fm_tip_shai_zheng = R.string.lt_forum_fm_tip_shai_zheng;
    }

    /**
     * View ids for findViewById, split by the collections, forum writing and forum reading
     * markers.
     */
    public static final class Id {
        // collections
        public static final int fragment_collect_other_rv = R.id.fragment_collect_other_rv;
        public static final int fragment_mine_collect_other_refresh_layout = R.id.fragment_mine_collect_other_refresh_layout;
        public static final int fragment_collect_news_rv = R.id.fragment_collect_news_rv;
        public static final int fragment_mine_collect_news_refresh_layout = R.id.fragment_mine_collect_news_refresh_layout;
        // forum writing
        public static final int linear_audio_restart = R.id.linear_audio_restart;
        public static final int lt_RecyclerView_choosetype = R.id.lt_RecyclerView_choosetype;
        public static final int lt_dialog_gift_giving_bt_tv = R.id.lt_dialog_gift_giving_bt_tv;
        public static final int lt_dialog_gift_giving_close_itv = R.id.lt_dialog_gift_giving_close_itv;
        public static final int lt_dialog_gift_giving_integral_tv = R.id.lt_dialog_gift_giving_integral_tv;
        public static final int lt_dialog_gift_giving_vp = R.id.lt_dialog_gift_giving_vp;
        public static final int lt_framelayout_verify = R.id.lt_framelayout_verify;
        public static final int lt_item_gift_giving_name_tv = R.id.lt_item_gift_giving_name_tv;
        public static final int lt_item_gift_giving_sdv = R.id.lt_item_gift_giving_sdv;
        public static final int lt_item_gift_giving_the_integral_tv = R.id.lt_item_gift_giving_the_integral_tv;
        public static final int lt_send_topic_root_layout = R.id.lt_send_topic_root_layout;
        public static final int lt_sendtioic_content = R.id.lt_sendtioic_content;
        public static final int lt_sendtioic_title = R.id.lt_sendtioic_title;
        public static final int lt_sendtioic_title_layout = R.id.lt_sendtioic_title_layout;
        public static final int lt_sendtopic_audio_bj = R.id.lt_sendtopic_audio_bj;
        public static final int lt_sendtopic_audio_inputimg = R.id.lt_sendtopic_audio_inputimg;
        public static final int lt_sendtopic_audio_loading = R.id.lt_sendtopic_audio_loading;
        public static final int lt_sendtopic_audio_loading_dian = R.id.lt_sendtopic_audio_loading_dian;
        public static final int lt_sendtopic_audio_text = R.id.lt_sendtopic_audio_text;
        public static final int lt_sendtopic_back_view = R.id.lt_sendtopic_back_view;
        public static final int lt_sendtopic_push = R.id.lt_sendtopic_push;
        public static final int lt_sendtopic_push_view = R.id.lt_sendtopic_push_view;
        public static final int lt_sendtopic_title = R.id.lt_sendtopic_title;
        public static final int lt_sendtopiccontentnum = R.id.lt_sendtopiccontentnum;
        public static final int lt_sendtopictitlenum = R.id.lt_sendtopictitlenum;
        public static final int lt_vp_item_gift_rv = R.id.lt_vp_item_gift_rv;
        public static final int send_audio = R.id.send_audio;
        public static final int send_audio_text = R.id.send_audio_text;
        public static final int send_audio_text_hongdian = R.id.send_audio_text_hongdian;
        public static final int send_face = R.id.send_face;
        public static final int send_face_text = R.id.send_face_text;
        public static final int send_faceaudio_icon_yy = R.id.send_faceaudio_icon_yy;
        public static final int send_news_pic_acc_face_fm_layout = R.id.send_news_pic_acc_face_fm_layout;
        public static final int send_topic_foot_layout = R.id.send_topic_foot_layout;
        public static final int text_audio_time_above = R.id.text_audio_time_above;
        public static final int text_audio_time_above_relative = R.id.text_audio_time_above_relative;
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

    /**
     * Layout ids for LayoutInflater.inflate or setContentView, grouped by the same markers as Id.
     */
    public static final class Layout {
        // collections
        public static final int lt_fragment_collect_post = R.layout.lt_fragment_collect_post;
        public static final int lt_fragment_collect_news = R.layout.lt_fragment_collect_news;
        // forum writing
        public static final int lt_activity_sendtopic = R.layout.lt_activity_sendtopic;
        public static final int lt_actvity_choose = R.layout.lt_actvity_choose;
        public static final int lt_dialog_gift_giving = R.layout.lt_dialog_gift_giving;
        public static final int lt_fragment_audio = R.layout.lt_fragment_audio;
        public static final int lt_item_gift_giving = R.layout.lt_item_gift_giving;
        public static final int lt_vp_item_gift = R.layout.lt_vp_item_gift;
        // forum reading
        public static final int lt_activity_mine_my_post_item = R.layout.lt_activity_mine_my_post_item;
        public static final int lt_item_mine_reply_me_item = R.layout.lt_item_mine_reply_me_item;
        public static final int lt_fragment_forum_shai_zheng = R.layout.lt_fragment_forum_shai_zheng;
    }

    /**
     * Java class names are case-sensitive, so this lowercase string class is separate from
     * LtStrings and Strings and is reached as LuntanResources.string.
     */
    public static final class string {
        public static final int lt_list_hours_ago = R.string.lt_list_hours_ago;
        public static final int lt_list_mimute_ago = R.string.lt_list_mimute_ago;
        public static final int lt_search_content_cant_empty = R.string.lt_search_content_cant_empty;
        public static final int lt_topic_type_diantai = R.string.lt_topic_type_diantai;
        public static final int lt_topic_type_huodong = R.string.lt_topic_type_huodong;
        public static final int lt_topic_type_unknown_special = R.string.lt_topic_type_unknown_special;
        public static final int lt_topic_type_zixun = R.string.lt_topic_type_zixun;
    }

    /**
     * Separate from Id, though the names differ only in case; name the exact class to reach these
     * fields.
     */
    public static final class id {
        public static final int lt_activity_search_topic_itv = R.id.lt_activity_search_topic_itv;
        public static final int lt_activity_search_topic_record_rv = R.id.lt_activity_search_topic_record_rv;
        public static final int lt_activity_search_topic_record_tv = R.id.lt_activity_search_topic_record_tv;
        public static final int lt_item_search_record_delete_itv = R.id.lt_item_search_record_delete_itv;
        public static final int lt_item_search_record_tv = R.id.lt_item_search_record_tv;
        public static final int lt_sq_fragment_forum_search_view_et = R.id.lt_sq_fragment_forum_search_view_et;
        public static final int lt_sq_fragment_forum_search_view_sbt_itv = R.id.lt_sq_fragment_forum_search_view_sbt_itv;
    }

    /**
     * Separate from Layout, holding two more layout ids.
     */
    public static final class layout {
        public static final int lt_activity_search_topic = R.layout.lt_activity_search_topic;
        public static final int lt_item_search_record = R.layout.lt_item_search_record;
    }

    /**
     * A drawable id; DrawableIds below holds further drawable ids under another class name.
     */
    public static final class Drawable {
        // forum writing
        public static final int lt_gift_checked_bg = R.drawable.lt_gift_checked_bg;
    }

    /**
     * Drawable ids for setImageResource or ContextCompat.getDrawable.
     */
    public static final class DrawableIds {
        // forum writing
        public static final int lt_audio_play = R.drawable.lt_audio_play;
        public static final int lt_audio_stop = R.drawable.lt_audio_stop;
        public static final int lt_senftopic_audio = R.drawable.lt_senftopic_audio;
    }

    /**
     * More string ids, including a second net_error equal to LtStrings.net_error.
     */
    public static final class Strings {
        // forum writing
        public static final int lt_gift_giving_failure = R.string.lt_gift_giving_failure;
        public static final int lt_gift_giving_get_integral_failure_please_wait_retry = R.string.lt_gift_giving_get_integral_failure_please_wait_retry;
        public static final int lt_gift_giving_no_can_giving = R.string.lt_gift_giving_no_can_giving;
        public static final int lt_gift_giving_not_enough_integral = R.string.lt_gift_giving_not_enough_integral;
        public static final int lt_gift_giving_please_select = R.string.lt_gift_giving_please_select;
        public static final int lt_gift_giving_success = R.string.lt_gift_giving_success;
        public static final int lt_select_gift_giving_integral_text = R.string.lt_select_gift_giving_integral_text;
        public static final int net_error = R.string.net_error;
    }
}
