/*
 * Builds and opens a share dialog for a live or replay class. onLivingShare hands the launching
 * Intent to getShareContent. That method reads the title, SKU name, URL, class name, source and
 * share type, maps them to a share type id, and asks the server for a text template. When the
 * template arrives with both title and content, the replay or live builder fills its placeholders.
 * Otherwise, including on request failure, the builder uses fixed default wording. share then
 * sends WeChat shares from source 2 to a registered callback, or opens ShareUtil's dialog with a
 * link chosen by the template. mShareSource, shareTypeId and mIShareWachat are static, so each
 * call overwrites the previous call's values.
 */
package duia.living.sdk.core.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.library.share.ShareUtil;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.ShareContentEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;
import duia.living.sdk.core.utils.AppUtils;

public class LivingShareContentUtils {

    /**
     * Starts at 0 and is only reassigned for sources 1, 2 or 3. A missing "source" extra reads as
     * -1, so the id from the previous share is sent again.
     */
    public static int shareTypeId = 0;
    public static final int SHARE_TYPE_ID_GKK_LIVING = 11;
    public static final int SHARE_TYPE_ID_GKK_RECORD = 12;
    public static final int SHARE_TYPE_ID_ZK_LIVING = 13;
    public static final int SHARE_TYPE_ID_ZK_RECORD = 14;
    public static final int SHARE_TYPE_ID_ZTK_LIVING = 16;
    public static final int SHARE_TYPE_ID_ZTK_RECORD = 17;
    /**
     * Written by getShareContent and read by share, which has no source parameter of its own. A
     * share therefore routes by the source of the most recent getShareContent call.
     */
    private static int mShareSource;
    /**
     * Set by the four-argument overload and cleared by the three-argument one.
     */
    private static IShareWachat mIShareWachat;
    /**
     * Receives the filled title, the template's image URL, and a relative page path built from the
     * current course id and title.
     */
    public interface IShareWachat {
        void onShreWachat(String title, String picurl, String url);
    }

    /**
     * Clearing the callback first stops a callback registered by an earlier four-argument call
     * from catching this share.
     */
    public static void onLivingShare(Context mContext,Intent intent,String label) {
        mIShareWachat=null;
        getShareContent(mContext,intent,label);
    }
    /**
     * The request is started before the callback is stored. share reads mIShareWachat only when
     * the server response is handled.
     */
    public static void onLivingShare(Context mContext,Intent intent,String label,IShareWachat mIShareWach) {
        getShareContent(mContext,intent,label);
        mIShareWachat=mIShareWach;
    }
    /**
     * Reads the intent extras and maps share type and source to a share type id. "record" selects
     * the replay ids and any other share_Type value selects the live ids. For example, "record"
     * with source 2 gives 12, and a live share with source 1 gives 13.
     */
    public static void getShareContent(final Context context, Intent intent,final String label) {
        final String shareTitle = intent.getStringExtra("share_Title");
        final String skuName = intent.getStringExtra("skuName");
        final String shareUrl = intent.getStringExtra("shareUrl");
        mShareSource = intent.getIntExtra("source", -1);
        final String className = intent.getStringExtra("className");
        final String shareType = intent.getStringExtra("share_Type");
        if (shareType.equals("record")) {
            if (mShareSource == 2) {
                shareTypeId = SHARE_TYPE_ID_GKK_RECORD;
            } else if (mShareSource == 1) {
                shareTypeId = SHARE_TYPE_ID_ZK_RECORD;
            } else if (mShareSource == 3) {
                shareTypeId = SHARE_TYPE_ID_ZTK_RECORD;
            }
        } else {
            if (mShareSource == 2) {
                shareTypeId = SHARE_TYPE_ID_GKK_LIVING;
            } else if (mShareSource == 1) {
                shareTypeId = SHARE_TYPE_ID_ZK_LIVING;
            } else if (mShareSource == 3) {
                shareTypeId = SHARE_TYPE_ID_ZTK_LIVING;
            }
        }
        // The template is looked up by app type and the share type id chosen above. All three
        // outcomes end in showVodContent or showLivingContent, so the user always gets a dialog or
        // a message.
        ServiceGenerator.getService(LivingRestApi.class).getShareContent(LivingCreater.getInstance().appType,shareTypeId)
                .compose(RxSchedulers.<ShareContentEntity>compose())
                .subscribe(new BaseObserver<ShareContentEntity>() {
                    @Override
                    protected void onSuccess(ShareContentEntity shareContentEntity) {
                            // An empty title or empty content counts as no template. Null is
                            // passed even when other template fields, such as the link, are
                            // present, so the defaults are used.
                            if (TextUtils.isEmpty(shareContentEntity.getTxContent()) || TextUtils.isEmpty(shareContentEntity.getTxTitle())) {
                                if (shareType.equals("record")) {
                                    showVodContent(null, context, shareTitle, skuName, shareUrl, mShareSource, className,label);
                                } else {
                                    showLivingContent(null, context, shareTitle, skuName, shareUrl, mShareSource, className,label);
                                }
                                return;
                            }
                            if (shareType.equals("record")) {
                                showVodContent(shareContentEntity, context, shareTitle, skuName, shareUrl, mShareSource, className,label);
                            } else {
                                showLivingContent(shareContentEntity, context, shareTitle, skuName, shareUrl, mShareSource, className,label);
                            }
                    }

                    // Exception and error responses fall back to the default wording in the same
                    // way as an incomplete template.
                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (shareType.equals("record")) {
                            showVodContent(null, context, shareTitle, skuName, shareUrl, mShareSource, className,label);
                        } else {
                            showLivingContent(null, context, shareTitle, skuName, shareUrl, mShareSource, className,label);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (shareType.equals("record")) {
                            showVodContent(null, context, shareTitle, skuName, shareUrl, mShareSource, className,label);
                        } else {
                            showLivingContent(null, context, shareTitle, skuName, shareUrl, mShareSource, className,label);
                        }
                    }
                });
    }

    //回放:根据sku描述、班型、课程名称显示
    public static void showVodContent(ShareContentEntity mShareContentEntity, Context context, String shareTitle, String skuName, String shareUrl, int mShareSource, String className,String label) {
        // Sources 1 and 3 fill BX with className and SKU with skuName. Source 2 fills GKK with
        // shareTitle. BX is replaced first, so a className containing "SKU" is then replaced as
        // well: "BX-SKU" with className "A SKU" and skuName "B" gives "A B-B". replace treats
        // '$' and '\' in the replacement literally.
        if (mShareSource == 1) {
            // The default needs only shareTitle. It is used when there is no template or when
            // either placeholder value is empty, so a template is never filled with blanks.
            if (mShareContentEntity == null || TextUtils.isEmpty(skuName) || TextUtils.isEmpty(className)) {
                showShareDefualt(context,
                        "【" + AppUtils.getAppName() + "】我在《" + shareTitle + "》学习",
                        "我正在听乐学堂《" + shareTitle + "》的课程，快来跟我一起学习吧！",
                        ApplicationsHelper.context().getResources().getString(R.string.lv_share_picurl),
                        shareUrl, R.drawable.ic_launcher,label);
            } else {
                // A null template title or content becomes an empty string rather than failing,
                // and share still runs with it.
                share(context ,mShareContentEntity,
                        (mShareContentEntity.getTxTitle() != null ? mShareContentEntity.getTxTitle().replace("BX", className).replace("SKU", skuName) : ""),
                        (mShareContentEntity.getTxContent() != null ? mShareContentEntity.getTxContent().replace("BX", className).replace("SKU", skuName) : ""),
                        shareUrl,label);
            }
        } else if (mShareSource == 2) {
            // For source 2 the template needs shareTitle and skuName. The default puts shareTitle
            // in the headline and skuName in the body.
            if (mShareContentEntity == null || TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(skuName)) {
                showShareDefualt(context,
                        "【" + AppUtils.getAppName() + "】免费课程《" + shareTitle + "》",
                        "我正在听乐学堂《" + skuName + "》的公开课，快来跟我一起学习吧！",
                        ApplicationsHelper.context().getResources().getString(R.string.lv_share_picurl),
                        shareUrl, R.drawable.ic_launcher,label);
            } else {
                // GKK is replaced before SKU, so a shareTitle containing "SKU" also picks up
                // skuName.
                share(context ,mShareContentEntity,
                        (mShareContentEntity.getTxTitle() != null ? mShareContentEntity.getTxTitle().replace("GKK", shareTitle).replace("SKU", skuName) : ""),
                        (mShareContentEntity.getTxContent() != null ? mShareContentEntity.getTxContent().replace("GKK", shareTitle).replace("SKU", skuName) : ""),
                        shareUrl,label);
            }
        } else if (mShareSource == 3) {
            if (mShareContentEntity == null || TextUtils.isEmpty(skuName) || TextUtils.isEmpty(className)) {
                showShareDefualt(context,
                        "【" + AppUtils.getAppName() + "】我在《" + shareTitle + "》学习",
                        "我正在听乐学堂《" + shareTitle + "》的课程，快来跟我一起学习吧！",
                        ApplicationsHelper.context().getResources().getString(R.string.lv_share_picurl),
                        shareUrl, R.drawable.ic_launcher,label);
            } else {
                share(context ,mShareContentEntity,
                        (mShareContentEntity.getTxTitle() != null ? mShareContentEntity.getTxTitle().replace("BX", className).replace("SKU", skuName) : ""),
                        (mShareContentEntity.getTxContent() != null ? mShareContentEntity.getTxContent().replace("BX", className).replace("SKU", skuName) : ""),
                        shareUrl,label);
            }
        }
    }

    //直播:根据班级名称、课程名称显示
    public static void showLivingContent(ShareContentEntity mShareContentEntity, Context context, String shareTitle, String skuName, String shareUrl, int mShareSource, String className,String label) {
        // Mirrors showVodContent with live-class default wording. For sources 1 and 3 it checks
        // className and skuName and uses the BX and SKU placeholders, and for source 2 it uses GKK
        // and SKU.
        if (mShareSource == 1) {
            if (mShareContentEntity == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(skuName)) {
                showShareDefualt(context,
                        "【" + AppUtils.getAppName() + "】我正在《" + shareTitle + "》学习",
                        "我正在听乐学堂《" + shareTitle + "》的直播课，快来跟我一起学习吧！",
                        ApplicationsHelper.context().getResources().getString(R.string.lv_share_picurl),
                        shareUrl, R.drawable.ic_launcher,label);
            } else {
                share(context ,mShareContentEntity,
                        (mShareContentEntity.getTxTitle() != null ? mShareContentEntity.getTxTitle().replace("BX", className).replace("SKU", skuName) : ""),
                        (mShareContentEntity.getTxContent() != null ? mShareContentEntity.getTxContent().replace("BX", className).replace("SKU", skuName) : ""),
                        shareUrl,label);
            }
        } else if (mShareSource == 2) {
            // Source 2 falls back when shareTitle or skuName is empty. As in replay, the headline
            // uses shareTitle and the body uses skuName.
            if (mShareContentEntity == null || TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(skuName)) {
                showShareDefualt(context,
                        "【" + AppUtils.getAppName() + "】正在免费直播《" + shareTitle + "》",
                        "我正在听乐学堂《" + skuName + "》的公开课直播，快来跟我一起学习吧！",
                        ApplicationsHelper.context().getResources().getString(R.string.lv_share_picurl),
                        shareUrl, R.drawable.ic_launcher,label);
            } else {
                share(context ,mShareContentEntity,
                        (mShareContentEntity.getTxTitle() != null ? mShareContentEntity.getTxTitle().replace("GKK", shareTitle).replace("SKU", skuName) : ""),
                        (mShareContentEntity.getTxContent() != null ? mShareContentEntity.getTxContent().replace("GKK", shareTitle).replace("SKU", skuName) : ""),
                        shareUrl,label);
            }
        } else if (mShareSource == 3) {
            // Like replay, the source 3 live default names shareTitle.
            if (mShareContentEntity == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(skuName)) {
                showShareDefualt(context,
                        "【" + AppUtils.getAppName() + "】我正在《" + shareTitle + "》学习",
                        "我正在听乐学堂《" + shareTitle + "》的直播课，快来跟我一起学习吧！",
                        ApplicationsHelper.context().getResources().getString(R.string.lv_share_picurl),
                        shareUrl, R.drawable.ic_launcher,label);
            } else {
                share(context ,mShareContentEntity,
                        (mShareContentEntity.getTxTitle() != null ? mShareContentEntity.getTxTitle().replace("BX", className).replace("SKU", skuName) : ""),
                        (mShareContentEntity.getTxContent() != null ? mShareContentEntity.getTxContent().replace("BX", className).replace("SKU", skuName) : ""),
                        shareUrl,label);
            }
        }
    }

    /**
     * Opens the dialog with the shared picture URL resource and the launcher icon. For WeChat
     * Moments, matched case-insensitively, the title is overwritten with the body text, so that
     * platform gets the body in both fields. Every other platform keeps the title and text as
     * given.
     */
    private static void showShareDefualt(Context context, final String title, final String text, String imageUrl,
                                         String url, int imageLogo,String label) {
        ShareUtil.showShareWithCallback(context, title, text, imageUrl, url, imageLogo,label, null, new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    paramsToShare.setTitle(text);
                    paramsToShare.setText(text);
                }
            }
        });
    }
    /**
     * Every caller passes a non-null template, because share is reached only from the branches
     * that filled placeholders.
     */
    private static void share(Context mContext,ShareContentEntity mShareContentEntity,String title,final String shareContent,String shareUrl,String label){
        //来源为2且分享到微信时，交由外部回调处理
        if(label.equals(Wechat.NAME)&&mShareSource==2&&mIShareWachat!=null){
            // For example, courseId 5 and title "X" give
            // "openclass/pages/detail/open_class?id=5&name=X". No dialog is opened on this path;
            // the callback decides what happens.
            mIShareWachat.onShreWachat(title,mShareContentEntity.getTxUrl(),"openclass/pages/detail/open_class?id="+ LVDataTransfer.getInstance().getLvData().courseId
                    +"&name="+LVDataTransfer.getInstance().getLvData().title);
        }else{
            // userOriLink 0 takes the template's own link and 1 takes the intent's shareUrl. Any
            // other value leaves actUrl empty for the check below.
            String actUrl="";
            if(mShareContentEntity!=null){
                if(mShareContentEntity.getUserOriLink()==0){
                    actUrl=mShareContentEntity.getTxLink();
                }else  if(mShareContentEntity.getUserOriLink()==1){
                    actUrl=shareUrl;
                }
                String imageUrl=mShareContentEntity.getTxUrl();
                // When CommonUtils.checkString rejects the chosen link, a centred toast replaces
                // the dialog. The Moments customisation below matches the one in showShareDefualt.
                if(CommonUtils.checkString(actUrl)){
                    ShareUtil.showShareWithCallback(mContext,title,
                            shareContent ,imageUrl, actUrl, R.drawable.ic_launcher,label, null, new ShareContentCustomizeCallback() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                            if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                paramsToShare.setTitle(shareContent);
                                paramsToShare.setText(shareContent);
                            }
                        }
                    });
                }else{
                    ToastHelper.showCenterMessage("暂不支持分享");
                }
            }
        }
    }
}
