/*
 * Null-tolerant string helpers: two emptiness tests that differ on whether the text "null" counts
 * as empty, a parser that maps null to -1, a remover of the word null, a case-insensitive
 * all-equal check, and builders for a coloured span and bold link text.
 */
package duia.living.sdk.core.helper.common;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串工具类
 */
public class StringUtils {

	/** 判断是否为空或"null" (null、"" 或 "null" 都是为空) */
	public static boolean isEmpty(String value) {
		// Trims first, so "  ", " NULL " and null all count as empty.
		return value == null || "".equalsIgnoreCase(value.trim()) || "null".equalsIgnoreCase(value.trim());
	}

	public static int subIntNull(Object value) {
		if (value == null) {
			return -1;
		}
		String str = value.toString();
		// Non-numeric text throws NumberFormatException; only null maps to -1.
		return Integer.parseInt(str);
	}

	public static String subStrNull(String value) {
		if (TextUtils.isEmpty(value)) {
			value = "";
		} else if (value.contains("null")) {
			// Removes every occurrence, even inside words: "nullable" becomes "able".
			value = value.replace("null", "");
		}
		return value;
	}

	/** 判断下列对象是否相等 */
	public static boolean isEquals(String... objs) {
		int i = 0;
		String lastStr = null;
		// Any argument empty by isEmpty makes the result false. Zero arguments give true, and
		// ("A", "a") gives true because the comparison ignores case.
		while (i < objs.length) {
			if (isEmpty(objs[i])) {
				return false;
			}
			if (lastStr != null
					&& !objs[i].equalsIgnoreCase(lastStr)) {
				return false;
			}
			lastStr = objs[i];

			i++;
		}

		return true;
	}

	public static CharSequence getHighLightText(String content, int color,
                                                int start, int end) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		// Out-of-range bounds are clamped to the text, so start -3 and end 99 on "hello" colour
		// characters 0 to 5.
		if (start < 0) {
			start = 0;
		}
		if (end > content.length()) {
			end = content.length();
		}
		SpannableString spannableString = new SpannableString(content);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		spannableString.setSpan(colorSpan, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	public static Spanned getHtmlStyleString(int resailtId, Context context){
		StringBuilder html = new StringBuilder();
		// Wraps the resource text in link and bold tags, with a trailing space inside the bold.
		html.append("<a href=\"\"><ClassLvingShareBean><b>");
		html.append(context.getResources().getString(resailtId));
		html.append(" </b></ClassLvingShareBean></a>");
		Spanned content = Html.fromHtml(html.toString());
		return content;
	}

	/**
	 * 字符串是否为空白 空白的定义如下： <br>
	 * 1、为null <br>
	 * 2、为不可见字符（如空格）<br>
	 * 3、""<br>
	 * 
	 * @param str
	 *            要判断的字符串
	 * @return 如果为空白， 则返回true
	 */
	public static boolean isSpace(String str) {
		// Unlike isEmpty, the text "null" is not blank here.
		return (str == null) || (str.trim().length() == 0);
	}
}
