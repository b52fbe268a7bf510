/*
 * Opens mall pages in a wap view: goods detail, goods list and two order pages, plus one method
 * that builds a goods url without navigating. Each opening method reads the online config key
 * qbankZiXunHide and passes WapJumpUtils a different mode number when that value is non-empty and
 * not "false". The order methods and the url method fill a WapLoginFree with the app type, the sku
 * and an id, then build a url that includes the logged-in user's id and password (0 and "" when
 * nobody is logged in) and the device IMEI.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.config.AppConfig;
import com.evdanix.xntongji.XnTongjiUtils;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.tencent.mars.xlog.Log;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

/**
 * wap跳转
 */
public class WapNavigator {

    public static void openGoodsDetail(Context context,String skuId,String comId,boolean isDirect,String beanId){
        WapLoginFree wapLoginFree = new WapLoginFree();
           wapLoginFree.setAppType(AppConfig.APP_TYPE);
           wapLoginFree.setComId(comId);
           wapLoginFree.setSku(String.valueOf(UserSessionHelper.getSkuId2()));
           Log.e("StartActivityUtil","comId:"+comId+" sku:"+UserSessionHelper.getSkuId2());
           if(UserSessionHelper.isLoggedIn()&&UserSessionHelper.getCurrentUser()!=null) {
               UserSessionHelper.getCurrentUser().getId();
               UserSessionHelper.getCurrentUser().getPassword();
           }
           String config=OnlineConfigManager.getInstance().getConfigParams(context,"qbankZiXunHide");
           // Any config value other than null, empty or the exact text "false" selects mode 0, and
           // everything else selects mode 1; for example "true" gives 0 and a missing value gives
           // 1.
           if(!TextUtils.isEmpty(config)&&!config.equals("false")){
               WapJumpUtils.jumpToGoodsDetail(context, comId, 0, beanId);
           }else {
           WapJumpUtils.jumpToGoodsDetail(context,comId,1, beanId);
           }
    }
    public static void openGoodsList(Context context,String skuId, boolean isSecretSky,String beanId,String from){
        String config=OnlineConfigManager.getInstance().getConfigParams(context,"qbankZiXunHide");
        // Uses the same config switch: a value other than "false" passes mode 2 along with the
        // from tag, and otherwise the overload without a mode is called. The sku comes from
        // SkuInfoHelper in both cases.
        if(!TextUtils.isEmpty(config)&&!config.equals("false")){
            WapJumpUtils.jumpToGoodsList(context,SkuInfoHelper.getInstance(context).getSkuId(),2,from);
        }else {
            WapJumpUtils.jumpToGoodsList(context,SkuInfoHelper.getInstance(context).getSkuId(),from);
        }
    }

    public static void openOrderWap(Context context,String comId){
        // These defaults stay in effect when nobody is logged in or the session has no user
        // object.
        int userId = 0;
        String upassWord = "";
        if(UserSessionHelper.isLoggedIn()&&UserSessionHelper.getCurrentUser()!=null){
            userId = UserSessionHelper.getCurrentUser().getId();
            upassWord = UserSessionHelper.getCurrentUser().getPassword();
        }
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setAppType(AppConfig.APP_TYPE);
        wapLoginFree.setSku(String.valueOf(SkuInfoHelper.getInstance(context).getSkuId()));
        wapLoginFree.setOrderId(comId);
        // The comId argument is set as the order id, and "5" is passed both when building the url
        // and as the type tag of the jump.
        String url = WapJumpUtils.getWapUrl(userId, upassWord, "", XnTongjiUtils.getIMEI(context), "5", wapLoginFree);
        String config=OnlineConfigManager.getInstance().getConfigParams(context,"qbankZiXunHide");
        if(!TextUtils.isEmpty(config)&&!config.equals("false")){
            WapJumpUtils.jumpToWapUrl(context,url,2,"5","goods_list");
        }else {
            WapJumpUtils.jumpToWapUrl(context,url,1,"5","goods_list");
        }

    }

    /**
     * Differs from openOrderWap only in setting an empty comId on the WapLoginFree and in using
     * "6" instead of "5".
     */
    public static void openOrderWapAlt(Context context,String comId){
        int userId = 0;
        String upassWord = "";
        if(UserSessionHelper.isLoggedIn()&&UserSessionHelper.getCurrentUser()!=null){
            userId = UserSessionHelper.getCurrentUser().getId();
            upassWord = UserSessionHelper.getCurrentUser().getPassword();
        }
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setAppType(AppConfig.APP_TYPE);
        wapLoginFree.setComId("");
        wapLoginFree.setSku(String.valueOf(SkuInfoHelper.getInstance(context).getSkuId()));
        wapLoginFree.setOrderId(comId);
        String url = WapJumpUtils.getWapUrl(userId, upassWord, "", XnTongjiUtils.getIMEI(context), "6", wapLoginFree);
        String config=OnlineConfigManager.getInstance().getConfigParams(context,"qbankZiXunHide");
        if(!TextUtils.isEmpty(config)&&!config.equals("false")){
            WapJumpUtils.jumpToWapUrl(context,url,2,"6","goods_list");
        }else {
            WapJumpUtils.jumpToWapUrl(context,url,1,"6","goods_list");
        }
    }
    /**
     * Builds the same kind of url with "2", taking the sku from UserSessionHelper.getSkuId2 and
     * the IMEI from the application instance, so no Context is needed.
     */
    public static String getWapUrlForComId(String comId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setAppType(AppConfig.APP_TYPE);
        wapLoginFree.setComId(comId);
        wapLoginFree.setSku(String.valueOf(UserSessionHelper.getSkuId2()));
        Log.e("StartActivityUtil","comId:"+comId+" sku:"+UserSessionHelper.getSkuId2());
        int userId = 0;
        String upassWord = "";
        if(UserSessionHelper.isLoggedIn()&&UserSessionHelper.getCurrentUser()!=null) {
            userId = UserSessionHelper.getCurrentUser().getId();
            upassWord = UserSessionHelper.getCurrentUser().getPassword();
        }
        return WapJumpUtils.getWapUrl(userId, upassWord, "", XnTongjiUtils.getIMEI(SSXApplicationLike.ssxApplication), "2", wapLoginFree);
    }
}
