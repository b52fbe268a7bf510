// Stand-in for OnekeyShare's ShareContentCustomizeCallback (ShareSDK is not served): lets the
// caller change the content for the chosen platform just before it is shared.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
