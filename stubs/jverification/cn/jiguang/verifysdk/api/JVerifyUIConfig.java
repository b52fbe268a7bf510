// Stand-in for JiGuang JVerification's JVerifyUIConfig (the SDK is an outside sign-in service):
// keeps the look settings of the authorization page and the custom views added to it.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each builder setting in a name-keyed map, and keeps the custom views with their click
 * callbacks in the order they were added. The built config shares the builder's maps rather than
 * copying them. addCustomView ignores finishFlag, which in JVerification decides whether a click
 * on that view closes the authorization page.
 */
public class JVerifyUIConfig {
    public final Map<String, Object> settings;
    public final Map<View, JVerifyUIClickCallback> customViews;

    private JVerifyUIConfig(Builder b) {
        settings = b.settings;
        customViews = b.customViews;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final Map<View, JVerifyUIClickCallback> customViews = new LinkedHashMap<>();

        private Builder set(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder setAuthBGImgPath(String v) { return set("authBGImgPath", v); }
        public Builder setNavColor(int v) { return set("navColor", v); }
        public Builder setNavText(String v) { return set("navText", v); }
        public Builder setNavTextColor(int v) { return set("navTextColor", v); }
        public Builder setNavReturnImgPath(String v) { return set("navReturnImgPath", v); }
        public Builder setLogoWidth(int v) { return set("logoWidth", v); }
        public Builder setLogoHeight(int v) { return set("logoHeight", v); }
        public Builder setLogoHidden(boolean v) { return set("logoHidden", v); }
        public Builder setNumberColor(int v) { return set("numberColor", v); }
        public Builder setLogBtnText(String v) { return set("logBtnText", v); }
        public Builder setLogBtnTextColor(int v) { return set("logBtnTextColor", v); }
        public Builder setLogBtnImgPath(String v) { return set("logBtnImgPath", v); }
        public Builder setAppPrivacyOne(String name, String url) { return set("privacyOne", name + "|" + url); }
        public Builder setAppPrivacyTwo(String name, String url) { return set("privacyTwo", name + "|" + url); }
        public Builder setPrivacyState(boolean v) { return set("privacyState", v); }
        public Builder setAppPrivacyColor(int base, int link) { return set("privacyColor", new int[]{base, link}); }
        public Builder setUncheckedImgPath(String v) { return set("uncheckedImgPath", v); }
        public Builder setCheckedImgPath(String v) { return set("checkedImgPath", v); }
        public Builder setSloganTextColor(int v) { return set("sloganTextColor", v); }
        public Builder setLogoOffsetY(int v) { return set("logoOffsetY", v); }
        public Builder setLogoImgPath(String v) { return set("logoImgPath", v); }
        public Builder setNumFieldOffsetY(int v) { return set("numFieldOffsetY", v); }
        public Builder setPrivacyOffsetY(int v) { return set("privacyOffsetY", v); }
        public Builder setSloganOffsetY(int v) { return set("sloganOffsetY", v); }
        public Builder setLogBtnOffsetY(int v) { return set("logBtnOffsetY", v); }
        public Builder setNumberSize(int v) { return set("numberSize", v); }
        public Builder setNavTransparent(boolean v) { return set("navTransparent", v); }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.put(view, callback);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
