/*
 * Handles three special-area actions. The question-bank action opens either the answer report or
 * the answer screen, depending on the paper state. The video action fills a UserVideoInfo from the
 * session and starts playback. The share action opens a one-key share dialog for a local image,
 * and for QQ and QZone it clears the text, title and link so only the image is sent. Any other
 * action does nothing.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.specialarea.utils.VersionUtils;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

import java.util.HashMap;

public class ZhuanQuReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("com.evdanix.specialarea.intent_qbank".equals(action))
        {
            // The extra must hold this bean type. A missing extra gives null, and the next line
            // then throws a NullPointerException, as does a null pager state.
            SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean as= (SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean) intent.getSerializableExtra("special_area_extra_qbank");
            // A state equal to the string "100" opens the report screen, keyed by the paper-do id.
            if(as.getPagerState().equals(String.valueOf(100))){
                Intent intentqb = new Intent(context, QbankAnswerReportActivity.class);
                intentqb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Concatenating with an empty string turns the numeric id into a string extra.
                intentqb.putExtra("QBANK_USERPAPERNUMBER", "" + as.getPaperDoId());
                intentqb.putExtra("QBANK_PAPERTYPE", 11);
                // The mock-exam key is passed as an empty string, and both the paper type and the
                // source are 11.
                intentqb.putExtra("QBANK_MOKAOUNIQUE", "");
                intentqb.putExtra("QBANK_PAPER_SOURCE", 11);
                context.startActivity(intentqb);
            }else {
                Intent intentqb = new Intent(context, QbankAnswerActivity.class);
                intentqb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentqb.putExtra("QBANK_PAPER_SOURCE", 11);
                // States "2" and "4" key the answer screen by the paper-do id. State "0" and any
                // other state, such as "3", key it by the paper number.
                if(as.getPagerState().equals(String.valueOf(2))){
                    intentqb.putExtra("QBANK_PRIMARY_KEY", "" + as.getPaperDoId());
                }else if (as.getPagerState().equals(String.valueOf(0))){
                    intentqb.putExtra("QBANK_PRIMARY_KEY", "" + as.getPaperNumber());
                }else if(as.getPagerState().equals(String.valueOf(4))){
                    intentqb.putExtra("QBANK_PRIMARY_KEY", "" + as.getPaperDoId());
                }else {
                    intentqb.putExtra("QBANK_PRIMARY_KEY", "" + as.getPaperNumber());
                }
                context.startActivity(intentqb);
            }
        }else if("com.evdanix.specialarea.intent_video".equals(action)){
            SpecialVideoAndQuestionBean.AppCourseDtosBean acdb= (SpecialVideoAndQuestionBean.AppCourseDtosBean) intent.getSerializableExtra("special_area_extra_video");
            UserVideoInfo userVideoInfo = new UserVideoInfo();
            // parseInt throws a NumberFormatException when the stored user id string is not a
            // decimal integer.
            userVideoInfo.setUserId(Integer.parseInt(UserSessionHelper.getUserIdStr()));
            userVideoInfo.setPassword(UserSessionHelper.getUser().getPassword());
            // The same sku code is used for both the sku and the rsku.
            userVideoInfo.setSkuId(QBankFacade.getSkuCode2());
            userVideoInfo.setRskuId(QBankFacade.getSkuCode2());
            userVideoInfo.setCourseId(acdb.getId());
            userVideoInfo.setBroadCastAction(context.getPackageName() + ".video");
            userVideoInfo.setVipUser(UserSessionHelper.isVip());
            userVideoInfo.setLoginOfDownload(true);
            userVideoInfo.setIsAllowDownload(true);
            userVideoInfo.setShowChapterName(true);
            userVideoInfo.setDicCodeId(-1);
            // The baoban entry is removed for VIP users and for student type 0, and kept in all
            // other cases.
            if (userVideoInfo.isVipUser() || VersionUtils.getStudentType() == 0) {
                userVideoInfo.setDeleteBaoban(true);
            } else {
                userVideoInfo.setDeleteBaoban(false);
            }
            userVideoInfo.setWebViewType(1);
            userVideoInfo.setDeleteXiaoNeng(false);
            userVideoInfo.setIsToListActivity(1);
            // The info object is handed to the video singleton, with 0 as the second argument.
            VideoUtils.getInstance().startVideoPlay(userVideoInfo, 0);
        }else if("com.evdanix.specialarea.intent_share_picture".equals(action)){
            // Declared final so that the share callback below can read it.
            final String sharePicturePath = intent.getStringExtra("special_area_extra_share_picture_path");
            final OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setImagePath(sharePicturePath);//设置分享图片路径
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    //通过类型判断，相应的平台处理
                    if(platform.getName().equalsIgnoreCase(QQ.NAME)){
                        paramsToShare.setText(null);
                        paramsToShare.setTitle(null);
                        paramsToShare.setTitleUrl(null);
                        paramsToShare.setImagePath(sharePicturePath);
                    }else if(platform.getName().equalsIgnoreCase(QZone.NAME)){
                        paramsToShare.setText(null);
                        paramsToShare.setTitle(null);
                        paramsToShare.setTitleUrl(null);
                        paramsToShare.setImagePath(sharePicturePath);
                    }
                }
            });
            // Every callback is empty, so the results of a completed, failed or cancelled share
            // are ignored.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                }
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                }
                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
            // The share dialog is shown from the receiver context.
            oks.show(context);
        }
    }
}
