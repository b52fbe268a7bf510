/*
 * Shared constants and process-wide mutable state for the live-room SDK: a cast endpoint,
 * preference and cache key names, int codes grouped by IntDef annotations (function menu, danmu
 * type, mic state, record toggle), and string keys for room functions and close notices. The int
 * codes in the four groups do not overlap (0–2, 3–6, 10–19 and 23, 20–22), so one int identifies
 * its group. The non-final statics are plain fields that any caller can read and overwrite, with
 * no synchronization.
 */
package duia.living.sdk.core.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LivingConstant {
    public static final String CAST_DOMAIN = "http://duia.gensee.com/";

    /**
     * TOGGLE, PPT (1) and VIDEO (2) together form the RecordToggle IntDef group.
     */
    public final static int TOGGLE  =0;//切换到班级，或切换到直播，在进行录制时

    public static final String SPNAME_LIVING = "SPNAME_LIVING";
    public static final String ACACHE_STORE_NAME = "LIVING_CACHE";
    public static final String ACACHE_TABLE_SENSITIVE_OPEN = "LIVING_SENSITIVE_OPEN";
    public static final String ACACHE_TABLE_SENSITIVE_CLASS = "LIVING_SENSITIVE_CLASS";

    public static final String SPKEY_EMOJIVERSION = "SPKEY_EMOJIVERSION";
    public static final String SPKEY_EMOJISUCCESS = "SPKEY_EMOJISUCCESS";

    public static final String GUIDELABEL = "duia_living_guide";

    /**
     * Static and mutable, so every screen sees the last speed that was written; it starts at 1.0f
     * on each process start.
     */
    public static    float current_speed = 1.0f;//当前直播的播放速度

    public final static int PPT = 1;
    public final static int VIDEO = 2;


    //功能菜单
    @IntDef({FUNCTION_MENU_CONSULT, FUNCTION_MENU_CURRICULUM, FUNCTION_MENU_MICHANDSUP, FUNCTION_MENU_QUIZ, FUNCTION_MENU_SHARE,
            FUNCTION_MENU_DAGAGN, FUNCTION_MENU_GRADE, FUNCTION_MENU_MICDOWN, FUNCTION_MENU_MICING, FUNCTION_MENU_SHAREPYQ, FUNCTION_MENU_DATA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FunctionMenu {
    }

    /**
     * The menu codes run 10 to 19 and then jump to 23, because 20–22 are taken by the MIC_* codes
     * below.
     */
    public final static int FUNCTION_MENU_CONSULT = 10;//咨询
    public final static int FUNCTION_MENU_CURRICULUM = 11;//课程
    public final static int FUNCTION_MENU_MICHANDSUP = 12;//手举起来 mic_handsup
    public final static int FUNCTION_MENU_QUIZ = 13;//测验
    public final static int FUNCTION_MENU_SHARE = 14;//分享
    public final static int FUNCTION_MENU_DAGAGN = 15;//打赏
    public final static int FUNCTION_MENU_GRADE = 16;//评分
    public final static int FUNCTION_MENU_MICDOWN = 17;//mic down手放下
    public final static int FUNCTION_MENU_MICING = 18;//正在上麦 living_mic_durationof_mic
    public final static int FUNCTION_MENU_SHAREPYQ= 19;//朋友圈分享
    public final static int FUNCTION_MENU_DATA= 23;//下载课件

    //弹幕类型
    @IntDef({ME, OTHER, TEACHER, SENDGIFT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DanmuType {
    }

    public final static int ME = 3;//我的
    public final static int OTHER = 4;//其他人的
    public final static int TEACHER = 5;//老师的
    public final static int SENDGIFT = 6;//送礼物

    //麦克风的状态
    @IntDef({MIC_DEFAULT, MIC_ING, MIC_HANDS_UP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MicType {
    }

    /**
     * It has no initializer, so it holds 0 until first assigned; 0 is none of the MIC_* values and
     * equals TOGGLE.
     */
    public static int MIC_CURRENT_TYPE;
    public final static int MIC_DEFAULT = 20;//默认是上浮图标
    public final static int MIC_ING = 21;//麦正在上麦
    public final static int MIC_HANDS_UP = 22;//麦举手

    //录制的类型
    @IntDef({TOGGLE, VIDEO, PPT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordToggle {
    }

    /**
     * These three flags start false on each process start and stay as set until some caller writes
     * them again.
     */
    public static boolean isHasMarkFuntion = false;// 判断是否有收藏功能
    public static boolean isHasConsult = false;// 判断是否有咨询功能
    public static boolean isMark = false;// 是否已收藏
    /**
     * It is mutable, so "liveg_index" only holds until a caller reassigns it.
     */
    public static String scene = "liveg_index";

    //直播老板功能
    public static final String LIVING_FUNTION_SHARE = "share";//分享
    public static final String LIVING_FUNTION_SCORE = "score";//评分
    public static final String LIVING_FUNTION_QUIZ = "quiz";//签到
    public static final String LIVING_FUNTION_GIFT = "gift";//打赏
    public static final String LIVING_FUNTION_CONSULT = "consult";//课程咨询
    public static final String LIVING_FUNTION_OUTLINE= "outline";//课程大纲
    public static final String LIVING_FUNTION_COURSE= "course";//相关课程
    /**
     * The string stored for the data key is "datum", not "data".
     */
    public static final String LIVING_FUNTION_DATA= "datum";//课程资料
    public static final String LIVING_FUNTION_COMMUNICATION = "communication";//直播互动

    //异常关课通知
    public static final String LIVING_FUNTION_GRADECLOSE = "gradeClose";//班级测评关闭
    /**
     * These close-notice keys are separate from the function keys above and do not share any of
     * their values.
     */
    public static final String LIVING_FUNTION_COURSECLOSE = "courseClose";//课程关闭
}
