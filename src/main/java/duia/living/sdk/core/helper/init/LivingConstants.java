/*
 * Shared constants for the live SDK, held as static fields with no behaviour of their own. They
 * fall into groups: string keys, integer type codes for live-progress events, playback-state and
 * orientation codes, chat and login markers, and base URLs for each server environment. Apart from
 * FACETYPE, every field is final. Code that reads or writes values under these keys depends on the
 * exact strings, so changing a value cuts it off from anything stored or passed under the old one.
 */
package duia.living.sdk.core.helper.init;

/**
 * @Description:app全局常量
 */
public class LivingConstants {
    public static final int LOGIN_RECEIVER = 0;
    /**
     * 讲义常量
     */
    public static final String PARAMS = "params";
    public static final String TITLE = "TITLE";
    public static final String URL_ADDRESS = "URL_ADDRESS";

    /**
     * The key values are camelCase even though the constant names are upper case; use the constant
     * rather than retyping the string.
     */
    public static final String SKU_ID = "skuId";
    public static final String SKU_NAME = "skuName";

    /**
     * liveData
     */
    public static final String COURSEID = "CourseId";
    public static final String LIVEID = "LIVEID";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String STUDENT_ID = "STUDENT_ID";
    public static final String RECEIVER_OPERATOR = "receiver_operator";
    public static final String WHEREFROM = "wherefrom";
    public static final String ZMGX = "zmgx";
    public static final String REMOVEMACK = "removeMack";
    public static final String REMOVEPPT = "removePPT";
    public static final String CLASS_NAME = "ClassName";
    public static final String CLASS_LIVING_USERID = "CLASS_LIVING_USERID";
    public static final String CLASS_LIVING_ISSHARE = "CLASSLIVINGISSHARE";
    public static final String CLASS_LIVING_SHAREDATE = "CLASSLIVINGSHAREDATE";
    public static final String CLASSLIVINGSHARE = "CLASSLIVINGSHARE";
    /**
     * Held as a String, not a number, so compare it with equals.
     */
    public static final String TEACHER_KJZCB_QQ = "100000000";

    /**
     * liveProgress
     */
    public static final int COUNTVIEW_TYPE = 11;
    public static final int PROGRESSVIEW_TYPE = 12;
    public static final int SENDTEACHERMSG_TYPE = 13;
    public static final int TOAST_TYPE = 14;
    public static final int RESTORE_TYPE = 15;
    public static final int FINISH_TYPE = 16;
    public static final int RESTORE_FIT_VIEW_TYPE = 18;
    public static final int RESTORE_FIT_CHAT_VIEW_TYPE = 19;
    //优惠券
    public static final int COUPON_TYPE = 20;
    //报名信息收集
    public static final int COLLECT_INFORMATION_TYPE = 21;


    public static final String CURRENTLIVEID = "CurrentLiveId";
    public static final String CLASS_LIVING_COUNT = "CLASS_LIVING_COUNT";

    /**
     * cc视频相关常量
     */
    public static final String RECORD_LESSION = "record_lession";//回顾课程状态flag
    public static final String RECORD_LESSION_KEY = "record_lession_key";//回顾课程状态key
    public static final int RECORDPLAY_NONE = 1;//回顾课程状态：播放默认
    public static final int RECORDPLAY_ING = 2;//回顾课程状态：正在播放
    public static final int RECORDPLAY_ALREADY = 3;//回顾课程状态：播放过一次
    public static final String VODPOSTCHAT_ID = "recordRoomId";//vod回放聊天室id
    public static final String VODPALY_URL = "record_playurl";//vod回放播放地址url

    /**
     * This field is not final, so unlike the rest it can be reassigned at runtime and every reader
     * sees the new value.
     */
    public static double FACETYPE = 1.0;//学员头像框常量
    /**
     * Orientation codes for the replay video: 3 is landscape and 4 is portrait.
     */
    public static final int ORIENTATION_HB_L = 3;//vod视频横屏
    public static final int ORIENTATION_HB_P = 4;//vod视频竖屏

    public static final String CHAT_VERSION_OLD = "v_old";
    public static final String CHAT_VERSION_NEW = "v_new";

    public static final int CHATNOTY = 2;//连上网站聊天室回执标识

    /**
     * 聊天室敏感词存储的sp名
     */
    public static final String SP_NAME_CHAT = "SP_NAME_CHAT";
    public static final String ROOMJOIN_USERID = "JOIN_ROOM_USER_ID";
    /**
     * 敏感词公会key
     */
    public static final String SP_KEY_GUILD = "SP_KEY_GUILD_CHATFILTER";

    public static final String All = "All";
    /**---------------------------------------------直播服务器------------------------------------------------------*/
    public static final String CC_LOGIN_OLD = "1";//老CC旧登录方式
    public static final String CC_LOGIN_NEW = "2";//新CC新登录方式

    /**
     * 网关
     */
    public static final String DUIA_LOCAL = "";
    public static final String DUIA_RDTEST = "http://ketang.api.rd.vendor.example/";
    public static final String DUIA_TEST = "http://ketang.api.test.vendor.example/";
    public static final String DUIA_RELEASE = "https://ketang.api.vendor.example/";
    /**
     * duiaApp
     */
    public static final String URL = "https://api.vendor.example/duiaApp/";
    public static final String URL_TEST = "http://api.sectest.vendor.example/duiaApp/";
    public static final String URL_RD = "http://api.rd.vendor.example/duiaApp/";
    public static final String URL_Local = "http://api.sectest.vendor.example/duiaApp/";
    /**
     * 云Chat登录链接
     */
    public static final String CacheUrl = "https://api.vendor.example/chatApp/";
    public static final String CacheUrl_TEST = "http://api.sectest.vendor.example/chatApp/";
    public static final String CacheUrl_RD = "http://api.rd.vendor.example/chatApp/";
    public static final String CacheUrl_Local = "http://api.sectest.vendor.example/chatApp/";
    /**
     *获取资源图片版本url
     */
    public static final String EUrl = "https://api.vendor.example/";
    public static final String EUrl_TEST = "http://api.sectest.vendor.example/";
    public static final String EUrl_RD = "http://api.rd.vendor.example/";
    public static final String EUrl_Local = "http://api.sectest.vendor.example/";

    /**
     * The file host has only a release base and a test base, with no rd or local variant.
     */
    public static final String FILE_URL = "http://tu.vendor.example/";
    public static final String FILE_URL_TEST = "http://tu.so.vendor.example/";

    /**
     * 登录链接
     */
    public static final String SSO_RD = "http://sso.rd.vendor.example/";
    public static final String SSO_RELEASE = "https://sso.vendor.example/";
    public static final String SSO_Test = "http://sso.so.vendor.example/";
    public static final String SSO_LOCAL = "http://sso.so.vendor.example/";

    public static final String TIP_SHOW = "tip_to_change_ppt";
}
