/*
 * Reads and writes the host's question-bank settings under fixed preference keys through
 * SharedPreferencesUtil, keeping no values in the object. getInstance makes a new wrapper per
 * call, and each setter writes at once, so a later getter on any wrapper sees the new value. Unset
 * keys fall back to defaults: no question button, ZiXun entry shown, sku and subject code 0, empty
 * names.
 */
package com.evdanix.qbankbase.bean;

import android.content.Context;

import com.evdanix.library.util.SharedPreferencesUtil;

/**
 * The host's question-bank settings (sku, subject, entries shown), kept in preferences.
 */
public class VersionInfo {
    private final Context context;

    /**
     * Only the application context is kept, so an Activity passed in is not held past its life.
     */
    private VersionInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The settings live in preferences, so every instance reads and writes the same values.
     */
    public static VersionInfo getInstance(Context context) {
        return new VersionInfo(context);
    }

    public boolean isShowQuestionButton() {
        // false until setShowQuestionButton(true) has stored a value.
        return SharedPreferencesUtil.getBoolean(context, "qbank_show_question_button", false);
    }

    public void setShowQuestionButton(boolean show) {
        SharedPreferencesUtil.putBoolean(context, "qbank_show_question_button", show);
    }

    public boolean isShowZiXun() {
        // Unlike the question button, this entry is shown until it is turned off.
        return SharedPreferencesUtil.getBoolean(context, "qbank_show_zixun", true);
    }

    public void setShowZiXun(boolean show) {
        SharedPreferencesUtil.putBoolean(context, "qbank_show_zixun", show);
    }

    public int getSkuCode() {
        // 0 when no sku code was ever stored.
        return SharedPreferencesUtil.getInt(context, "qbank_sku_code", 0);
    }

    public void setSkuCode(int skuCode) {
        SharedPreferencesUtil.putInt(context, "qbank_sku_code", skuCode);
    }

    public String getSkuName() {
        return SharedPreferencesUtil.getString(context, "qbank_sku_name", "");
    }

    public int getSubjectCode() {
        // 0 when no subject has been stored.
        return SharedPreferencesUtil.getInt(context, "qbank_subject_code", 0);
    }

    public void setSubjectCode(int subjectCode) {
        SharedPreferencesUtil.putInt(context, "qbank_subject_code", subjectCode);
    }

    public String getSubjectName() {
        return SharedPreferencesUtil.getString(context, "qbank_subject_name", "");
    }

    public void setSubjectName(String subjectName) {
        SharedPreferencesUtil.putString(context, "qbank_subject_name", subjectName);
    }
}
