/*
 * Static helpers for the live and replay lesson screens: time formatting and differences, quiz
 * option mapping, question-list flattening, replay message filtering, video padding, guide
 * animations and small preference-backed settings. The class holds no instance state. Shared state
 * lives outside it: the LVDataTransfer singleton supplies the question list and live id and
 * receives the filtered replay list, and the preference file "duia_living_markTime" is read or
 * written by seeLivingTime, guideShowAnim and setRatioStatus. filterData depends on
 * resetQuestionList producing titles in paper order, and guideShowAnim schedules guideHideAnim on
 * its own.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;

import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.SPUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.model.RecordFilterListEntity;
import duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ToolUtils {
    public static boolean isFormal(){
      // True only when the configured API environment equals "release", ignoring case.
      return LivingCreater.getInstance().api_env.equalsIgnoreCase("release");
    }

    /**
     * Only direct children are checked, not deeper descendants, and the view must be a ViewGroup
     * or the cast throws ClassCastException.
     */
    public static boolean instanceofQuestionView(View view) {
        boolean result = false;

        // The loop keeps going after a match; the result is true if any child matches.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof QuestionPostsView) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same direct-children scan as instanceofQuestionView, but for the examination view type; a
     * non-ViewGroup argument throws ClassCastException.
     */
    public static boolean instanceofAnyTimeClassRoomExaminationView(View view) {
        boolean result = false;

        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof AnyTimeClassRoomExaminationView) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime(String formats) {
        // A null or empty pattern falls back to date plus 24-hour time; formatting uses the
        // device's default time zone.
        if (TextUtils.isEmpty(formats)) {
            formats = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sf = new SimpleDateFormat(formats);
        return sf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * @param millSecond 毫秒为单位的时间
     * @param formats    "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"
     * @return 按照formats格式处理一个毫秒表示的时间
     */
    public static String getCurrentTime(long millSecond, String formats, boolean beijing) {

        if (TextUtils.isEmpty(formats)) {
            formats = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sf = new SimpleDateFormat(formats);
        // With beijing true the output is fixed to Asia/Shanghai whatever the device zone is;
        // otherwise the device default zone applies.
        if (beijing) {
            sf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        }
        return sf.format(new Date(millSecond));
    }

    /**
     * 返回时间差
     */
    public static long getContrastTime(String units, String timestampA, String timestampB) {

        long days = 0;
        long hours = 0;
        long minutes = 0;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date a = df.parse(timestampA);
            Date b = df.parse(timestampB);
            // Result is a minus b. Days, hours and minutes are the parts of one breakdown, not
            // three totals. For a gap of 98,400,000 ms, "d" gives 1, "h" gives 3 and "m" gives 20.
            // If b is later, the parts come out negative because integer division truncates toward
            // zero.
            long diff = a.getTime() - b.getTime();
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
                    / (1000 * 60);
        } catch (Exception e) {
            // 无法解析的时间按0处理
        }
        // Any units value other than "d", "h" or "m" yields 0, and a null units throws
        // NullPointerException. A parse failure above leaves all three parts at 0.
        long rtnVal;
        if (units.equals("d")) {
            rtnVal = days;
        } else if (units.equals("h")) {
            rtnVal = hours;
        } else if (units.equals("m")) {
            rtnVal = minutes;
        } else {
            rtnVal = 0;
        }
        return rtnVal;
    }

    /**
     * 去掉外层p标签.
     *
     * @param s 原始的字符串
     * @return 去掉外层p标签的字符串
     */
    public static String removeOuterPTag(String s) {
        // Each wrapper is stripped at most once, in this order: leading <p>, trailing </p>,
        // leading <br>, trailing <br>, trailing </br>. For example "<p><br>text</p>" becomes
        // "<br>text" and then "text". Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(s) && s.startsWith("<p>")) {
            s = s.replaceFirst("<p>", "");
        }
        if (!TextUtils.isEmpty(s) && s.endsWith("</p>")) {
            s = s.substring(0, s.length() - 4);
        }
        if (!TextUtils.isEmpty(s) && s.startsWith("<br>")) {
            s = s.replaceFirst("<br>", "");
        }
        if (!TextUtils.isEmpty(s) && s.endsWith("<br>")) {
            s = s.substring(0, s.length() - 4);
        }
        if (!TextUtils.isEmpty(s) && s.endsWith("</br>")) {
            s = s.substring(0, s.length() - 5);
        }

        return s;
    }

    /**
     * 获取校准后的系统时间
     */
    public static long getSystemTimeStamp() {
        // Delegates to SystemTimeHelper for a calibrated clock rather than the raw device clock.
        return SystemTimeHelper.getInstance().currentTimeMillis();
    }

    /**
     * Maps 1 to 7 onto the letters A to G; anything else gives an empty string.
     */
    public static String getQbankOption(int option) {
        String alhabets = "";
        switch (option) {
            case 1:
                alhabets = "A";
                break;

            case 2:
                alhabets = "B";
                break;

            case 3:
                alhabets = "C";
                break;

            case 4:
                alhabets = "D";
                break;

            case 5:
                alhabets = "E";
                break;

            case 6:
                alhabets = "F";
                break;

            case 7:
                alhabets = "G";
                break;

            default:
                break;
        }

        return alhabets;
    }

    //判断题答案
    public static String getQbankOptionJudge(int option) {
        // Maps 1 to "正确" and 2 to "错误"; other values give an empty string.
        String alhabets = "";
        switch (option) {
            case 1:
                alhabets = "正确";
                break;
            case 2:
                alhabets = "错误";
                break;
            default:
                break;
        }
        return alhabets;
    }

    //判断题 答案
    public static int getQbankOptionJudge(String alhabets) {
        // This reverse mapping is zero-based: "正确" gives 0, "错误" gives 1, and anything else gives
        // 9999. A null argument throws NullPointerException from the string switch.
        int option = 9999;
        switch (alhabets) {
            case "正确":
                option = 0;
                break;
            case "错误":
                option = 1;
                break;
            default:
                option = 9999;
                break;
        }
        return option;
    }

    //单项选择题,多选 的答案
    public static int getQbankOption(String alhabets) {
        // Zero-based, unlike the 1-based int overload, so getQbankOption(getQbankOption(3)) takes
        // "C" to 2. Unknown letters give 9999 and null throws NullPointerException.
        int option = 9999;
        switch (alhabets) {
            case "A":
                option = 0;
                break;

            case "B":
                option = 1;
                break;

            case "C":
                option = 2;
                break;

            case "D":
                option = 3;
                break;

            case "E":
                option = 4;
                break;

            case "F":
                option = 5;
                break;

            case "G":
                option = 6;
                break;

            default:
                option = 9999;
                break;
        }

        return option;
    }


    /**
     * 对题目重新赋值,方便调用
     */
    public static List<LivingTitle> resetQuestionList(LivingPaper<LivingTitleGroup> livingPaper) {

        // Flattens the paper's groups in group order and then title order. Each title is changed
        // in place: it takes its group's type as its question type and the paper id through
        // setUserAnswerId. The returned list holds those same objects, and filterData relies on
        // their 1-based positions.
        List<LivingTitle> alltitles = new ArrayList<LivingTitle>();
        String livingPaperId = livingPaper.getPaperId();
        for (LivingTitleGroup livingTitleGroup : livingPaper.getTitleGroups()) {

            int type = livingTitleGroup.getTitleGroupType();
            List<LivingTitle> livingTitles = livingTitleGroup.getTitles();

            for (LivingTitle livingTitle : livingTitles) {

                //将QuestionType 和 livingPaperId 赋值给题目
                livingTitle.setQuestionType(type);
                livingTitle.setUserAnswerId(livingPaperId);
                alltitles.add(livingTitle);
            }
        }
        return alltitles;
    }

    /**
     * 将String 转换成时间戳(毫秒)
     *
     * @param format  "yyyy-MM-dd HH:mm:ss"
     */
    public static long getStringToDate(String time, String format) {
        // If parsing fails, date keeps its initial value, so the method returns the current time
        // instead of throwing.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    //筛选消息
    public static void filterData(ArrayList<ReplayBroadCastMsg> customMsgs, RecordViewBuilder builder) {
        // The question list is rebuilt in paper order so a replay message like "CS3" can point at
        // position 3.
        List<LivingTitle> hh = resetQuestionList(LVDataTransfer.getInstance().getDataBean().questionList);
        List<RecordFilterListEntity> finalList = new ArrayList<RecordFilterListEntity>();
        for (ReplayBroadCastMsg cusMsg : customMsgs
                ) {
            try {
                // Spaces are removed and the text is uppercased only for the match. The number is
                // then read from the spaced-removed original after its first two characters. For
                // "cs 3", "cs3" contains CS, substring(2) is "3", and hh.get(2) becomes the third
                // question.
                if (removeAllSpace(cusMsg.getContent()).toUpperCase().contains(CS)) {
                    int postion = Integer.parseInt(removeAllSpace(cusMsg.getContent()).substring(2));
                    // Position 0 is skipped. A non-numeric suffix or an out-of-range position
                    // throws inside the try, so only that message is dropped.
                    if (postion != 0) {
                        RecordFilterListEntity filterListEntity = new RecordFilterListEntity();
                        filterListEntity.setLivingTitle(hh.get(postion - 1));
                        filterListEntity.setRecordStartTime(cusMsg.getTime());
                        filterListEntity.setContent(removeAllSpace(cusMsg.getContent()));
                        finalList.add(filterListEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Replaces any earlier filtered list. It must be stored before resetData so the
        // examination view reloads the new entries.
        LVDataTransfer.getInstance().getDataBean().record_question_list = finalList;
        //刷新数据
        builder.getExaminationView().resetData();
    }


    //ccvideo
    public static void changeCCVideoSize(double w, double h, View view) {
        // Pads the view so the video is centred inside the player area and fills the padding with
        // black. If either dimension is zero or negative, the view is not touched.
        int right = 0;
        int left = 0;
        int top = 0;
        int bottom = 0;
        if (w <= 0 || h <= 0) {

        } else {
            double layoutW = ScreenUtils.getScreenWidth(ApplicationsHelper.context());
            double layoutH;
            if (LivingUtils.isPortrait()) {
                // In portrait the player area is screen width by a 16:10 height. For example,
                // width 1080 gives a height of 675.
                layoutH = ScreenUtils.getScreenWidth(ApplicationsHelper.context()) * 10 / 16;
            } else {
                layoutH = ScreenUtils.getScreenHeight(ApplicationsHelper.context());
            }
            // For a tall video that fits, both axes are padded around its own size. For a tall
            // video that is higher than the area, it is scaled to the area height and only the
            // sides are padded.
            if (w < h) {
                if (h <= layoutH) {
                    left = Math.abs(new Double(layoutW - w).intValue()) / 2;
                    right = Math.abs(new Double(layoutW - w).intValue()) / 2;
                    top = Math.abs(new Double(layoutH - h).intValue()) / 2;
                    bottom = Math.abs(new Double(layoutH - h).intValue()) / 2;
                } else {
                    left = Math.abs(new Double(layoutW - layoutH * (w / h)).intValue()) / 2;
                    right = Math.abs(new Double(layoutW - layoutH * (w / h)).intValue()) / 2;
                }
            } else {
                // When the video is narrower in aspect than the area, it is fitted to the area
                // height and padded at the sides. For example, 640x480 in 1080x675 scales to 900
                // wide, giving left = right = 180 / 2 = 90.
                if (w / h <= layoutW / layoutH) {

                    left = Math.abs(new Double(layoutW - layoutH * (w / h)).intValue()) / 2;
                    right = Math.abs(new Double(layoutW - layoutH * (w / h)).intValue()) / 2;
                } else {
                    // A wide video larger than the area on both axes keeps all four paddings at 0.
                    if (w > layoutW && h > layoutH) {

                    } else {
                        // This is the height when fitted to the layout width, so the padding centers
                        // the video vertically. For 640x360 in a 1080x675 layout, c = 607.5 and
                        // top = bottom = 67 / 2 = 33.
                        double c = layoutW / (w / h);
                        top = Math.abs(new Double(layoutH - c).intValue()) / 2;
                        bottom = Math.abs(new Double(layoutH - c).intValue()) / 2;
                    }
                }
            }
            view.setPadding(left, top, right, bottom);
            view.setBackgroundColor(Color.BLACK);
        }
    }

    public static void clearGutterSize(final ViewPager viewPager) {

        try {
            // mDefaultGutterSize is a private field, so it is set by reflection. ViewPager works
            // out its gutter from this value while measuring, which is why a layout is requested
            // afterwards. Any reflection failure is only logged.
            Field mDefaultGutterSize = ViewPager.class.getDeclaredField("mDefaultGutterSize");
            mDefaultGutterSize.setAccessible(true);
            mDefaultGutterSize.set(viewPager, 0);

            viewPager.requestLayout();
        } catch (Exception e) {
            Log.d("MyViewPager", "#clearGutterSize:", e);
        }

    }


    /**
     * Marker that filterData looks for in replay broadcast message content.
     */
    public static final String CS = "CS";


    public static String removeAllSpace(String msg) {
        // Removes only the plain space character; tabs and other whitespace stay. A null argument
        // throws NullPointerException.
        return msg.replace(" ", "");
    }

    /**
     * Returns false as soon as any argument is null and true otherwise, including when there are
     * no arguments. A null array passed directly throws inside the try and also gives false.
     */
    public static boolean NonNull(Object... objects) {
        boolean judge = false;
        try {
            for (Object ob : objects
                    ) {
                if (ob == null) {
                    return judge;
                }
            }
            judge = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return judge;
    }

    /**
     * Android N 7.0及以上是否处于分屏模式
     */
    public static boolean IsInMultiWindowMode(Activity activity) {
        boolean mult = false;
        // Below Android N this always returns false. On N and above, being in split-screen also
        // shows a toast as a side effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (activity.isInMultiWindowMode()) {
                    Toast.makeText(activity, "抱歉,当前页面不支持分屏", Toast.LENGTH_SHORT).show();
                    mult = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mult;
    }

    /**
     * 累加30s观看时长并返回累计时长
     */

    public static long seeLivingTime(Context context) {
        // Each call adds 30 to the stored count for the current live id and returns the new total.
        // With no live id, or on any error, it returns 0 and stores nothing.
        long l = 0;
        try {
            if (!StringUtils.isEmpty(LVDataTransfer.getInstance().getLvData().liveId)) {
                SPUtils spUtils = new SPUtils(context, "duia_living_markTime");
                l = spUtils.getLong(LVDataTransfer.getInstance().getLvData().liveId);
                l = l + 30;
                spUtils.putLong(LVDataTransfer.getInstance().getLvData().liveId, l);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * 筛选
     */
    public static IntentFilter livingIntentFilter() {
        // A receiver registered with this filter gets every one of these login, consultation,
        // score, schedule, share, register and watch-time actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("duia.jump.LOGIN");//登录
        intentFilter.addAction("duia.jump.CONSULTATION");//咨询
        intentFilter.addAction("duia.living.SCORE");//成绩
        intentFilter.addAction("duia.living.CURRICULUM");//课程表
        intentFilter.addAction("duia.share.QQ");//QQ分享
        intentFilter.addAction("duia.share.WECHAT");//微信分享
        intentFilter.addAction("duia.share.QZONE");//Qzone分享
        intentFilter.addAction("duia.share.FRIENDCIRCLE");//朋友圈分享
        intentFilter.addAction("duia.jump.REGISTER");//注册
        intentFilter.addAction("duia.living.RWATCHTIME");//上报观看时长
        intentFilter.addAction("duia.living.LWATCHTIME");//上报观看时长
        return intentFilter;
    }

    /**
     * 引导页
     *
     * @param guideImageAnim
     */
    public static void guideShowAnim(Context context, final View guideImageAnim) {
        try {
            guideImageAnim.setVisibility(View.VISIBLE);
            // Records in the shared preference file that the guide has been shown.
            new SPUtils(context, "duia_living_markTime").putInt("stk_suide_show", 1);
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            // The view fades in while stretching horizontally from zero around the parent's
            // centre; its vertical scale stays at 1.
            ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f);

            AnimationSet as = new AnimationSet(true);
            as.addAnimation(sa);
            as.addAnimation(aa);
            as.setDuration(200);
            guideImageAnim.startAnimation(as);
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread. The guide hides itself after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    guideHideAnim(guideImageAnim);
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏动画
     *
     * @param guideImageAnim
     */
    public static void guideHideAnim(final View guideImageAnim) {
        try {
            // Mirrors the show animation: it fades out while collapsing horizontally.
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
            ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f);

            AnimationSet as = new AnimationSet(true);
            as.addAnimation(sa);
            as.addAnimation(aa);
            as.setDuration(200);
            as.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // An animation does not change visibility by itself, so the view is set to
                    // GONE once the animation ends to keep it hidden.
                    guideImageAnim.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            guideImageAnim.startAnimation(as);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置拉伸模式
     *
     * @param imageView
     */
    public static void setRatioStatus(Context context, ImageView imageView) {
        try {
            // A stored 1 selects FIT_CENTER, 2 selects FIT_XY and 3 selects CENTER_CROP. Missing
            // or unknown values, with -1 as the default, fall back to FIT_CENTER.
            int stk_suide_show = new SPUtils(context, "duia_living_markTime").getInt("ppt_stretch_ratio", -1);
            if (stk_suide_show == 1) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (stk_suide_show == 2) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (stk_suide_show == 3) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取资源文件解压路径
     *
     * @return 解压后文件存放目录
     */
    public static String getUnzipDir(String filePath) {
        // Input that StringUtils.subStrNull reduces to an empty string gives an empty result.
        if (StringUtils.subStrNull(filePath).equals("")) {
            return "";
        } else {
            File file = new File(filePath);
            StringBuilder sb = new StringBuilder();
            String tempStr = file.getName();
            sb.append(file.getParent()).append("/");
            // The name is cut at its first dot, so "/a/b/course.v2.zip" maps to "/a/b/course". A
            // name with no dot is used whole.
            int pos = tempStr.indexOf(".");
            if (pos == -1) {
                sb.append(tempStr);
            } else {
                sb.append(tempStr.substring(0, pos));
            }
            return sb.toString();
        }
    }
    public static String packageName(Context context){
        String version = null;
        // Returns this app's versionName, or null if the package lookup fails.
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
             version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
