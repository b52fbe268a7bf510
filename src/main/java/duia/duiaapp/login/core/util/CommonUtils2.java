/*
 * Static helpers for the login screens: dp-to-pixel conversion, rounded stroked backgrounds built
 * from color resources, text checks (blank values, phone length, email, password rules, disallowed
 * characters), file writing, a cached device id, network and keyboard helpers, and an input filter
 * for an EditText. Several checks build on isValidText, which treats null, blank text and the
 * literal "null" as empty. Helpers that take no Context get resources and system services from
 * ApplicationHolder's application, so that must be set before they run. Failures in file writing
 * and keyboard hiding are printed, not thrown.
 */
package duia.duiaapp.login.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.library.util.SharedPreferencesHelper;
import com.evdanix.oaid.DuiaUniqueID;

import com.evdanix.tool_core.helper.ApplicationHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils2 {

    public static int dpToPx(float dp) {
        final float scale = ApplicationHolder.getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }
    /**
     * 创建圆角描边背景
     */
    public static GradientDrawable createStrokedRoundDrawable(int angleDp, int strokeWidthDp, int strokeColor, int backGroundColor) {
        int angle = dpToPx(angleDp);
        int strokeWidth = dpToPx(strokeWidthDp);
        GradientDrawable drawable = new GradientDrawable();
        String strokeColorStr = "#" + Integer.toHexString(255) + getColorHex(strokeColor);
        int strokeColorRes = Color.parseColor(strokeColorStr);
        String backGroundColorStr = "#" + Integer.toHexString(255) + getColorHex(backGroundColor);
        int backgroundColorRes = Color.parseColor(backGroundColorStr);
        drawable.setColor(backgroundColorRes);
        drawable.setCornerRadius(angle);
        drawable.setStroke(strokeWidth, strokeColorRes);
        return drawable;
    }

    /**
     * 判断文本是否合法
     */
    public static boolean isValidText(String text) {
        // Blank text and the word "null" in any case, after trimming, count as invalid, e.g. "
        // NULL " returns false.
        return text != null && text.trim().length() > 0 && !text.trim().equalsIgnoreCase("null");
    }


    /**
     * 将字节数组写到文件里
     */
    public static void writeBytesToFile(byte[] data, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data, 0, data.length);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取16进制
     */
    public static String getColorHex(int resourceColor) {
        StringBuffer sb = new StringBuffer();
        int color = ApplicationHolder.getApplication().getResources().getColor(resourceColor);
        sb.append(String.format("%02x", (color & 0x00ff0000) >> 16));//R通道
        sb.append(String.format("%02x", (color & 0x0000ff00) >> 8));//G通道
        sb.append(String.format("%02x", (color & 0x000000ff)));//B通道
        return sb.toString();
    }

    //验证手机号
    public static boolean isPhoneNumber(String mobiles) {
        // Only length is checked: the untrimmed value must be non-blank and exactly 11 characters
        // long.
        return isValidText(mobiles) && mobiles.length() == 11;
    }


    /**
     * 是否有特殊字符
     */
    public static boolean containsSpecialChars(String str) {
        // Null or blank input returns false without running the pattern.
        boolean flag = false;
        if (isValidText(str)) {
            String reg = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern pattern = Pattern.compile(reg);
            flag = pattern.matcher(str).find();
        }
        return flag;
    }

    /**
     * 是否有特殊字符或无效字符
     */
    public static boolean containsIllegalChars(String string) {
        String reg = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        // True if the text has a listed ASCII or full-width punctuation character, or any
        // character that isValidXmlChar rejects.
        return Pattern.compile(reg).matcher(string).find() || containsInvalidChar(string);
    }


    /**
     * 长度8到20位，必须同时包含字母、数字和特殊符号，
     * 字母区分大小写，
     * 特殊符号只允许!@$#*_.?，
     * 不支持空格。
     *
     * @param password 密码
     * @return 是否合法
     */
    public static boolean isValidPassword(String password) {
        // Three lookaheads require a digit, a letter and one of !@$#*_.?, and the character class
        // limits the whole string to 8 to 20 of those characters, e.g. "abc123!x" passes and
        // "abc12345" fails for lack of a symbol.
        String passwordRegex = "^(?:(?=.*[0-9].*)(?=.*[A-Za-z].*)(?=.*[!@$#*_.?].*))[!@$#*_.?0-9A-Za-z]{8,20}$";
        return Pattern.compile(passwordRegex).matcher(password).find();
    }

    /**
     * 文本中是否含有无效字符
     */
    public static boolean containsInvalidChar(String txt)
    {
        boolean has = false;
        int length = txt.length();
        for (int i = 0; i < length; i++) {
            // Stops at the first rejected character; control characters other than tab, LF and CR,
            // surrogate halves (0xD800 to 0xDFFF), 0xFFFE and 0xFFFF are rejected, so a string
            // with an emoji counts as invalid.
            if (!isValidXmlChar(txt.charAt(i))) {
                has = true;
                break;
            }
        }
        return has;
    }

    private static boolean isValidXmlChar(char chr) {
        return (chr == 0x9)
                || (chr == 0xA)
                || (chr == 0xD)
                || (chr >= 0x20 && chr <= 0xD7FF)
                || (chr >= 0xE000 && chr <= 0xFFFD)
                || (chr >= 0x10000 && chr <= 0x10FFFF);
    }



    @SuppressLint("MissingPermission")
    public static String getUniqueId(Context context) {
        // The id is kept in the "duia_unique" preferences under key "unique"; a new one is
        // generated and stored only when the stored value fails isValidText, so later calls return
        // the same id.
        String result = SharedPreferencesHelper.getString(context, "duia_unique", "unique", "");
        if (!CommonUtils2.isValidText(result)) {
            DuiaUniqueID.Companion companion = DuiaUniqueID.Companion;
            DuiaUniqueID duiaId = companion.getUniqueID();
            result = duiaId.getUniqueID();
            SharedPreferencesHelper.putString(context, "duia_unique", "unique", result);
        }
        return result;
    }

    /**
     * 判断网络状态
     */
    public static final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationHolder.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Null active network info means no connection and returns false.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager inputManger = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The context must be an Activity with a focused view; a non-Activity context raises
            // ClassCastException, which the catch prints, so nothing is hidden.
            if (inputManger != null && ((Activity) context).getCurrentFocus() != null) {
                inputManger.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 验证邮箱 **/
    public static boolean isEmail(String email) {
        // matches() applies the pattern to the whole string, and surrounding whitespace is
        // allowed, e.g. " a.b@x-y.com " matches.
        String str = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 对比两个字符串是否相同，包括都为空
     *
     * @return 相同返回true ，否则返回false
     */
    public static boolean isEqualOrBothEmpty(String strOne, String strTwo) {
        // Any two invalid values count as equal, e.g. null and "  " return true; one invalid and
        // one valid return false.
        if (!isValidText(strOne)) {
            if (!isValidText(strTwo)) {
                return true;
            } else {
                return false;
            }
        }
        if (isValidText(strOne)) {
            if (!isValidText(strTwo)) {
                return false;
            }
        }
        // Reached only when both values are valid; the comparison is exact and case-sensitive.
        return strOne.equals(strTwo);
    }

    /**
     * 脱敏手机号
     */
    public static String maskPhoneNumber(String phone) {
        // Replaces characters 3 to 6 with four asterisks, e.g. "13812345678" becomes
        // "138****5678".
        return new StringBuffer(phone).replace(3, 7, "****").toString();
    }
    /**
     * 设置特殊字符不可输入
     */
    public static void applyInputFilter(EditText cet,TextView error) {
        cet.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                /*判断中文字符加其他字符总长度大于20时返回为空*/
                if (dest.toString().length() + countChineseChars(dest.toString()) +
                        (source.toString().length() + countChineseChars(source.toString())) > 20) {
                    // Returning "" drops the typed text; returning null, below, keeps it
                    // unchanged.
                    return "";
                }
                /*判断输入是否为空*/
                if (source.equals("")) {
                    error.setVisibility(View.GONE);
                    return "";
                }
                /*判断是否符合正确的输入正则表达式*/
                Pattern pattern_num = Pattern.compile("^[a-zA-Z0-9!@$#*_.?]+$");
                // The whole inserted text must consist of letters, digits and !@$#*_.?, and the
                // error view reflects only the latest insertion.
                if (!pattern_num.matcher(source.toString()).find()) {
                    error.setVisibility(View.VISIBLE);
                    return "";
                } else {
                    error.setVisibility(View.GONE);
                    return null;
                }
            }
        }});
    }


    private static int countChineseChars(String input) {
        String regex = "[\\u4e00-\\u9fa5]";//指定Unicode码表中的中文匹配
        Matcher matcher = Pattern.compile(regex).matcher(input);
        int count = 0;
        while (matcher.find()) {
            // The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
            for (int k = 0; k <= matcher.groupCount(); k++) {
                count++;
            }
        }
        return count;
    }
}
