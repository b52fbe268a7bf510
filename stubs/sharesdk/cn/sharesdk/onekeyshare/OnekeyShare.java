// Stand-in for ShareSDK's OnekeyShare share sheet (ShareSDK is not served). show() shares to the
// set platform, or else to the first platform not hidden; the listener hears the outcome.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String title, titleUrl, text, imageUrl, imagePath, url, platform;
    private final Set<String> hidden = new HashSet<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** No sign-in step happens here, so there is nothing to switch off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) { this.title = title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setText(String text) { this.text = text; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public void setUrl(String url) { this.url = url; }
    public void setPlatform(String platform) { this.platform = platform; }
    public void addHiddenPlatform(String platform) { hidden.add(platform); }
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) { customizeCallback = callback; }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    // What a few platforms show beside the content (file, comment, source site, venue and place)
    // and how the sheet looks (silent, dialog style): kept, the stand-in's platforms don't use them.
    private String filePath, comment, site, siteUrl, venueName, venueDescription;
    private float latitude, longitude;
    private boolean silent, dialogMode;

    public void setFilePath(String filePath) { this.filePath = filePath; }
    public void setComment(String comment) { this.comment = comment; }
    public void setSite(String site) { this.site = site; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    public void setVenueName(String venueName) { this.venueName = venueName; }
    public void setVenueDescription(String venueDescription) { this.venueDescription = venueDescription; }
    public void setLatitude(float latitude) { this.latitude = latitude; }
    public void setLongitude(float longitude) { this.longitude = longitude; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public void setDialogMode() { dialogMode = true; }

    public void show(Context context) {
        String name = platform;
        for (int i = 0; name == null && i < ShareSDK.PLATFORMS.size(); i++) {
            if (!hidden.contains(ShareSDK.PLATFORMS.get(i))) {
                name = ShareSDK.PLATFORMS.get(i);
            }
        }
        if (name == null) {
            if (callback != null) callback.onCancel(null, Platform.ACTION_SHARE);
            return;
        }
        Platform target = ShareSDK.getPlatform(name);
        if (target == null) {
            if (callback != null) callback.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform " + name));
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setImagePath(imagePath);
        params.setUrl(url);
        if (customizeCallback != null) customizeCallback.onShare(target, params);
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
