/*
 * Shows a share menu, or shares directly to one platform, through the one-key share component and
 * reports the outcome. Every public show method ends in doShare, which sets title, text and link
 * and takes the image from a URL or from a drawable cached as a PNG in the app's files directory.
 * It then chooses one platform or a menu with hidden platforms, shows the UI and records an
 * analytics event. Success and error each show a toast and reach both the per-call ShareCallback
 * and the static one set through the deprecated setter.
 */
package com.evdanix.library.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

@SuppressWarnings("WeakerAccess")
public class ShareUtil {
    public static boolean enabled = true;
    /**
     * Process-wide and kept until replaced; it is notified after any per-call callback.
     */
    private static ShareCallback callback;

    @Deprecated
    public static void setCallback(ShareCallback shareCallback) {
        ShareUtil.callback=shareCallback;
    }

    /**
     * One fixed file serves every share and is written only when absent, so after the first write
     * a later call with a different imageRes still sends the first image.
     */
    private static String getImagePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "duia_util_share_icon.png";
    }


    public static void showShareWithImageRes(final Context context, String title, String text, String titleUrl,
                                             int imageRes, ShareContentCustomizeCallback callback) {
        // The empty imageUrl forces the cached-file branch, and the null platform shows the full
        // menu.
        showShareWithCallback(context, title, text, "", titleUrl, imageRes, null, null, callback);
    }

    public static void showShareWithImageUrl(final Context context, String title, String text, String titleUrl,
                                             String imageUrl, ShareContentCustomizeCallback callback) {
        // -1 means no resource: if imageUrl is empty and no cached file exists, nothing is shown.
        showShareWithCallback(context, title, text, imageUrl, titleUrl, -1, null, null, callback);
    }

    public static void showShareBuilder(final Context context, ShareBuilder builder) {
        ShareContent content = builder.getContent();
        doShare(context, content.title, content.text, content.imageUrl, content.titleUrl, content.imageRes,
                content.platform, content.hiddenPlatforms,content.shareCallback,content.customizeCallback);
    }

    private static void doShare(final Context context, String title, String text, String imageUrl,
                                String titleUrl, int imageRes,
                                String platform,  String[] hiddenPlatforms,final ShareCallback shareCallback, ShareContentCustomizeCallback callback){
        // Built with the no-argument constructor, it binds to the calling thread's Looper, so
        // doShare must run on a thread that has one, such as the main thread; onError posts here
        // so the failure toast and callbacks run on that thread.
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Toast.makeText(context,
                        context.getString(ShareResources.StringRes.duia_util_share_failed), Toast.LENGTH_SHORT)
                        .show();
                if (shareCallback != null) {
                    shareCallback.onFailure();
                }
                if (ShareUtil.callback != null) {
                    ShareUtil.callback.onFailure();
                }
            }
        };
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(text);
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        } else {
            String imagePath = getImagePath(context);
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                // With no URL, no cached file and no resource, the method returns before anything
                // is shown, so no callback fires and no analytics event is sent.
                if (imageRes==-1||imageRes==0) {
                   return;
                }
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), imageRes);
                // If decoding fails no file is written, yet the path below is still passed to the
                // share component.
                if (bitmap != null) {
                    try {
                        imageFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written file so the exists check above does not accept
                        // it on the next call.
                        imageFile.delete();
                    }
                }
                // The bitmap is only needed to write the file, so it is freed right away.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            oks.setImagePath(getImagePath(context));
        }
        // A named platform is shared to directly and hiddenPlatforms is ignored; otherwise the
        // menu lists every platform except the hidden ones.
        if (TextUtils.isEmpty(platform)) {
            if (hiddenPlatforms!=null) {
                for (String hiddenPlatform : hiddenPlatforms) {
                    oks.addHiddenPlatform(hiddenPlatform);
                }
            }
        } else {
            oks.setPlatform(platform);
        }
        oks.setUrl(titleUrl); //网友点进链接后，可以看到分享的详情
        if (callback!=null) {
            oks.setShareContentCustomizeCallback(callback);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                Log.d("ShareSdkUtil","showShare() onComplete currentThreadName = " + Thread.currentThread().getName());
                // Unlike onError, this runs on whatever thread the share component calls back on,
                // which the log line above records.
                Toast.makeText(context,
                        context.getString(ShareResources.StringRes.duia_util_share_completed), Toast.LENGTH_SHORT)
                        .show();
                if (shareCallback != null) {
                    shareCallback.onSuccess(platform, i, stringObjectHashMap);
                }
                if (ShareUtil.callback != null) {
                    ShareUtil.callback.onSuccess(platform, i, stringObjectHashMap);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSdkUtil","showShare() onError currentThreadName = " + Thread.currentThread().getName());
                handler.sendEmptyMessage(1);
            }

            // A cancel only logs: there is no toast, and neither callback is told.
            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSdkUtil","showShare() onCancel currentThreadName = " + Thread.currentThread().getName());
            }
        });
        // The analytics event that follows counts each display of the UI, whatever the share
        // outcome.
        oks.show(context);
//            UMeng
        MobclickAgent.onEvent(context, "total_share");
    }

    public static void showShareWithCallback(final Context context, String title,
                                             String text, String imageUrl, String titleUrl, int imageRes,
                                             String platform, final ShareCallback shareCallback,
                                             ShareContentCustomizeCallback callback) {
        // Passes no hidden platforms, so with an empty platform the full menu appears.
        doShare(context,title,text,imageUrl,titleUrl,imageRes,platform,null,shareCallback,callback);
    }

    /**
     * onSuccess receives the share component's platform, action code and result map unchanged;
     * onFailure gets no details.
     */
    public interface ShareCallback {
        void onSuccess(Platform platform, int i, HashMap<String, Object> stringObjectHashMap);

        void onFailure();
    }
}
