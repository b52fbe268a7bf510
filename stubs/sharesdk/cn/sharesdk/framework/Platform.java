// Stand-in for ShareSDK's Platform (ShareSDK is not served): one named share target and sign-in.
// With no outside service, share() hands the content straight back to the listener, and a sign-in
// (showUser with no account held) hands out the platform's next account: its id is the platform
// name and this platform object's own count of sign-ins ("qq1", then "qq2" after removeAccount),
// also as openid and unionid. ShareSDK.getPlatform gives a fresh object, so it starts at "qq1".
package cn.sharesdk.framework;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Locale;

public class Platform {
    public static final int ACTION_SHARE = 9;

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();
    private int signIns;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the platform's own app is installed: the stand-in is that app. */
    public boolean isClientValid() {
        return true;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Forgets the signed-in account. */
    public void removeAccount(boolean removeCookie) {
        db.exportData().keySet().forEach(k -> db.put(k, null));
    }

    public void SSOSetting(boolean disable) {
    }

    /**
     * Signs in and reads the account: completes with the account the db holds, signing in the
     * platform's next account first when it holds none.
     */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (db.getUserId() == null) {
            String id = name.toLowerCase(Locale.ROOT) + (++signIns);
            db.put("userID", id);
            db.put("openid", id);
            db.put("unionid", id);
            db.put("nickname", name + "用户" + signIns);
            String host = System.getProperty("app.local.api");
            db.put("icon", host == null ? null : host + "login/avatar.png");
        }
        // as the SDK does, the listener hears the account on a thread of its own
        HashMap<String, Object> user = db.exportData();
        PlatformActionListener heard = listener;
        new Thread(() -> heard.onComplete(this, ACTION_USER_INFOR, user)).start();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Completes with the shared fields, or fails when there is nothing to share. */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (params.imagePath != null && !new File(params.imagePath).isFile()) {
            listener.onError(this, ACTION_SHARE, new FileNotFoundException(params.imagePath));
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        put(result, "title", params.title);
        put(result, "text", params.text);
        put(result, "titleUrl", params.titleUrl);
        put(result, "url", params.url);
        put(result, "imageUrl", params.imageUrl);
        put(result, "imagePath", params.imagePath);
        if (result.isEmpty()) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        } else {
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    private static void put(HashMap<String, Object> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }

    public static class ShareParams {
        private String title, text, titleUrl, url, imageUrl, imagePath;

        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    }
}
