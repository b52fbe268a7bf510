/*
 * Converts between millisecond timestamps, Date objects and text through SimpleDateFormat,
 * defaulting to the shared DEFAULT_SDF pattern, and formats durations as clock strings.
 * getChapterTime takes milliseconds and the other duration helpers take seconds. getBetweenTime
 * turns two hour:minute strings into a non-negative number of seconds.
 */
package duia.living.sdk.core.helper.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 *     desc  : 时间处理相关工具类
 *     note  : SimpleDateFormat 线程非安全
 * </pre>
 */
public class TimeUtils {

    private TimeUtils() {
        // Throwing blocks instantiation even through reflection.
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    public static final SimpleDateFormat DEFAULT_SDF =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 毫秒时间戳转时间
     *
     * @param millis 毫秒时间戳
     * @param format 按照格式
     * @return 时间字符串
     */
    public static String milliseconds2String(final long millis, final SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 时间转毫秒时间戳
     *
     * @param time 时间字符串
     * @return 毫秒时间戳
     */
    public static long string2Milliseconds(final String time) {
        return string2Milliseconds(time, DEFAULT_SDF);
    }

    /**
     * 时间转毫秒时间戳
     *
     * @param time   时间字符串
     * @param format 时间格式
     * @return 毫秒时间戳
     */
    public static long string2Milliseconds(final String time, final SimpleDateFormat format) {
        try {
            // On ParseException the trace is printed and -1 is returned, so callers have to treat
            // -1 as failure.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 时间转时间字符串
     *
     * @param date 时间
     * @return 时间字符串
     */
    public static String date2String(final Date date) {
        return date2String(date, DEFAULT_SDF);
    }

    /**
     * 时间转时间字符串
     *
     * @param date   时间
     * @param format 按照格式
     * @return 时间字符串
     */
    public static String date2String(final Date date, final SimpleDateFormat format) {
        return format.format(date);
    }


    /**
     * 获取当前毫秒时间戳
     *
     * @return 毫秒时间戳
     */
    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前格式化时间
     *
     * @return 时间字符串
     */
    public static String getCurTimeString() {
        return date2String(new Date());
    }


    public static String getChapterTime(long time){
        // Hours are not wrapped at 24: 3,725,000 ms gives 01:02:05, and 100 hours gives 100:00:00.
        return String.format("%02d", time / (60 * 60 * 1000)) +
                ":" +String.format("%02d", time % (60 * 60 * 1000)/(60 * 1000)) +
                ":" +String.format("%02d", (time % (60 * 60 * 1000))%(60 * 1000)/1000) ;
    }

    public static String getTime(int time){
        // Same layout for seconds: 3725 gives 01:02:05.
        return String.format("%02d", time / 3600) +
                ":" +String.format("%02d", time % 3600/60) +
                ":" +String.format("%02d", (time % 3600)%60) ;
    }
    public static String getMSTime(int time){
        // Whole hours are dropped: 3725 gives 02:05.
        return String.format("%02d", time % 3600/60) +
                ":" +String.format("%02d", (time % 3600)%60) ;
    }
    /**
     * 获取以秒为单位的时间段时间
     */
    public static int getBetweenTime(String from,String to){

        if(TextUtils.isEmpty(from)||TextUtils.isEmpty(to)){
            return 0;
        }
        // Expects "HH:mm" text. A string without ':' throws ArrayIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        String[] fromArr = from.split(":");
        String[] toArr = to.split(":");
        int fromHour = Integer.valueOf(fromArr[0]);
        int fromFen = Integer.valueOf(fromArr[1]);
        int toHour = Integer.valueOf(toArr[0]);
        int toFen = Integer.valueOf(toArr[1]);
        int hour = toHour - fromHour;
        int fen = toFen - fromFen;
        int hourInt = hour * 60 * 60;
        int fenInt = fen * 60;
        // Hours and minutes are subtracted separately and summed: 09:30 to 10:15 gives 3600 - 900
        // = 2700. A to earlier than from is clamped to 0 and does not wrap past midnight.
        int sum = hourInt + fenInt ;
        if(sum < 0){
            sum = 0;
        }

        return sum;
    }
    /**
     * 格式化剩余时间
     * @param seconds 秒数
     * @return 时间字符串
     */
    public static String getTimeStr(int seconds){
        // Hours appear only when non-zero: 59 gives 00:59, and 3725 gives 01:02:05.
        long hh = seconds  / 3600;
        long mm = (seconds-hh*3600)  / 60;
        long ss = (seconds  - hh * 3600 - mm * 60);
        String hhStr=hh<10?"0"+hh:""+hh;
        String mmStr=mm<10?"0"+mm:""+mm;
        String ssStr=ss<10?"0"+ss:""+ss;
        if(hh>0){
            return hhStr+":"+mmStr+":"+ssStr;
        }else{
            return mmStr+":"+ssStr;
        }
    }
}
