// Stand-in for ShareSDK's Platform (ShareSDK is not served): one named share target. With no
// outside service, share() hands the content straight back to the listener.
package cn.sharesdk.framework;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the platform's own app is installed; no such app exists beside the stand-in. */
    public boolean isClientValid() {
        return false;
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
     * Signs in and reads the account: completes with the account the db holds, or fails when
     * none has signed in.
     */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (db.getUserId() == null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("not signed in"));
        } else {
            listener.onComplete(this, ACTION_USER_INFOR, db.exportData());
        }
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
