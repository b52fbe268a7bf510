// Stand-in for ShareSDK's PlatformDb (ShareSDK is not served): what a platform knows of the
// signed-in account, as key/value pairs.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public HashMap<String, Object> exportData() {
        return new HashMap<String, Object>(values);
    }
}
