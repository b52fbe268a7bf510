/*
 * Builds the rows of the list filter popups plus small display helpers. Free rows are fixed, while
 * VIP rows come from a comma-separated string of types that saveFilterList writes to preferences,
 * getFilterList reads back and clear empties through CacheManager.refresh. getTypeName gives each
 * type its label and also decides which types become rows.
 */
package com.evdanix.qbankbase.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.library.util.SharedPreferencesUtil;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.QbankListFilterVo;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.manager.QBankFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter rows of the lists: "全部", the free types, then the subject's VIP module types saved by
 * the list screens.
 */
public class FilterUtils {

    /**
     * Preference key of the saved VIP types, stored as e.g. "5,8," with a trailing comma.
     */
    private static final String KEY_VIP_TYPES = "qbank_vip_filter_types";

    /**
     * The type is compared with FilterPopup's values in turn; -1 is the all row.
     */
    public static String getTypeName(int type) {
        if (type == -1) {
            return "全部";
        } else if (type == FilterPopup.Companion.getFilterType1()) {
            return "章节练习";
        } else if (type == FilterPopup.Companion.getFilterType2()) {
            return "历年真题";
        } else if (type == FilterPopup.Companion.getFilterType3()) {
            return "内部押题";
        } else if (type == FilterPopup.Companion.getFilterType5()) {
            return "专项练习";
        } else if (type == FilterPopup.Companion.getFilterType8()) {
            return "模考大赛";
        } else if (type == FilterPopup.Companion.getFilterType9()) {
            return "考点练习";
        } else if (type == FilterPopup.Companion.getFilterType10()) {
            return "刷一刷";
        } else if (type == FilterPopup.Companion.getFilterType12()) {
            return "押题卷";
        } else if (type == FilterPopup.Companion.getFilterTypeHomework()) {
            return "课程作业";
        }
        // An empty name marks a type these lists cannot show.
        return "";
    }

    public static ArrayList<QbankListFilterVo.FilterItem> getFilterList(Context context) {
        ArrayList<QbankListFilterVo.FilterItem> items = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        types.add(-1);
        types.add(FilterPopup.Companion.getFilterType1());
        types.add(FilterPopup.Companion.getFilterType9());
        // With nothing saved, split gives one empty string, which the isEmpty check skips; for
        // "5,8," split drops the trailing empty piece and gives 5 and 8.
        String saved = SharedPreferencesUtil.getString(context, KEY_VIP_TYPES, "");
        for (String type : saved.split(",")) {
            // A saved type already in the list adds no second row, and each piece must be a number
            // or Integer.valueOf throws.
            if (!TextUtils.isEmpty(type) && !types.contains(Integer.valueOf(type))) {
                types.add(Integer.valueOf(type));
            }
        }
        for (int type : types) {
            // A type without a label, e.g. one getTypeName does not know, gives no row.
            if (!TextUtils.isEmpty(getTypeName(type))) {
                items.add(new QbankListFilterVo.FilterItem(getTypeName(type), type));
            }
        }
        return items;
    }

    /**
     * Saves the types of the subject's VIP modules (ids already mapped to list types).
     */
    public static void saveFilterList(List<Subject.Module> modules, Context context) {
        // Each id gets a trailing comma, e.g. ids 5 and 8 give "5,8,"; an empty list saves "", and
        // each save replaces the last.
        StringBuilder types = new StringBuilder();
        for (Subject.Module module : modules) {
            types.append(module.getModuleId()).append(',');
        }
        SharedPreferencesUtil.putString(context, KEY_VIP_TYPES, types.toString());
    }

    /**
     * Package-private: reached through CacheManager.refresh.
     */
    static void clear(Context context) {
        SharedPreferencesUtil.putString(context, KEY_VIP_TYPES, "");
    }

    /**
     * Test-record types, numbered as QBankFacade.mapCodeToType numbers them.
     */
    public static ArrayList<QbankListFilterVo.FilterItem> getTestRecordListFilter(Context context) {
        // Fixed order of rows; unlike getFilterList it ignores the saved VIP types.
        ArrayList<QbankListFilterVo.FilterItem> items = new ArrayList<>();
        items.add(new QbankListFilterVo.FilterItem("章节测试", QBankFacade.mapCodeToType(5)));
        items.add(new QbankListFilterVo.FilterItem("考点练习", QBankFacade.mapCodeToType(2)));
        items.add(new QbankListFilterVo.FilterItem("专项练习", QBankFacade.mapCodeToType(1)));
        items.add(new QbankListFilterVo.FilterItem("刷刷题", QBankFacade.mapCodeToType(8)));
        items.add(new QbankListFilterVo.FilterItem("内部押题卷", QBankFacade.mapCodeToType(11)));
        items.add(new QbankListFilterVo.FilterItem("历年真题卷", QBankFacade.mapCodeToType(4)));
        items.add(new QbankListFilterVo.FilterItem("绝密押题", QBankFacade.mapCodeToType(13)));
        return items;
    }

    /**
     * Fills the layout with count stars.
     */
    public static void showStars(int count, LinearLayout layout, Context context) {
        // Old stars are removed first, so binding a reused row again shows count stars and no
        // more; count 0 or less leaves it empty.
        layout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.qbank_star);
            layout.addView(star);
        }
    }

    /**
     * Importance level as stars, e.g. 3 gives "★★★".
     */
    public static String formatImportance(int importance) {
        // 0 or a negative importance gives an empty string.
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < importance; i++) {
            stars.append('★');
        }
        return stars.toString();
    }

    private static final int[] CHAPTER_ICONS = {R.drawable.qbank_chapter_icon_1, R.drawable.qbank_chapter_icon_2,
            R.drawable.qbank_chapter_icon_3, R.drawable.qbank_chapter_icon_4};

    /**
     * One of the chapter icons, picked by a number (position and chapter).
     */
    public static int getChapterIcon(int index) {
        // Cycles through the four icons, e.g. index 5 gives 5 % 4 = 1, the second icon; index must
        // not be negative.
        return CHAPTER_ICONS[index % CHAPTER_ICONS.length];
    }
}
