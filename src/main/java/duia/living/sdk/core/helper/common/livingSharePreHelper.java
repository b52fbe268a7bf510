/*
 * Stores guide and animation flags and guide display counters for the living module in one
 * SharedPreferences file, through SharePreferenceUtils and the application context from
 * ApplicationsHelper. Each value has a setter and a getter that build the same key from the shared
 * prefix plus a suffix, so the two have to keep the suffix identical. Unset booleans read as false
 * and unset counts read as 0.
 */
package duia.living.sdk.core.helper.common;

import com.evdanix.library.util.SharePreferenceUtils;

public class livingSharePreHelper {

    private static final String LIVING_SP_KEY_BASE="duia_share_living";   // 存储键名前缀
    private static final String DUIA_SHARE_COMMON="duia_share_common";   // 存储文件名

    public static void setCourseMenuAnimIsStart(boolean courseMenuFirstIn){
        SharePreferenceUtils.putBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"CourseMenuAnim", courseMenuFirstIn);
    }
    public static boolean getCourseMenuAnimIsStart(){
        // Every key is the prefix plus a suffix, for example duia_share_livingCourseMenuAnim.
        return SharePreferenceUtils.getBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"CourseMenuAnim", false);
    }
    public static void setIsShowDoubleClickGuide(boolean courseMenuFirstIn){
        SharePreferenceUtils.putBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowDoubleClickGuide", courseMenuFirstIn);
    }
    public static boolean getIsShowDoubleClickGuide(){
        return SharePreferenceUtils.getBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowDoubleClickGuide", false);
    }
   public static void setShowShareGuideCount(int showGuideCount){
        SharePreferenceUtils.putInt(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowShareGuideCount", showGuideCount);
    }
    public static int getShowShareGuideCount(){
        return SharePreferenceUtils.getInt(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowShareGuideCount", 0);
    }
    public static void setShowConsultGuideCount(int showGuideCount){
        SharePreferenceUtils.putInt(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowConsultGuideCount", showGuideCount);
    }
    public static int getShowConsultGuideCount(){
        // Read and raised by PromptViewHelper for both the live and the recorded consult guides;
        // it reads 0 until first set, so counting starts from zero showings.
        return SharePreferenceUtils.getInt(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowConsultGuideCount", 0);
    }

    public static void setIsShowFloatView(boolean showGuideCount){
        SharePreferenceUtils.putBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"IsShowFloatView", showGuideCount);
    }
    /**
     * Returns false until setIsShowFloatView has stored a value.
     */
    public static boolean getIsShowFloatView(){
        return SharePreferenceUtils.getBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"IsShowFloatView", false);
    }



}
