/*
 * Fetches live-room settings and applies them to the views and to shared state in LVDataTransfer.
 * When intercepted it first passes control on down the chain, then asks the forum service about
 * the class, which sets isShowQuiz. Only after that reply or its failure does it request the room
 * config, with a call type picked from actionConfig bits. The config reply sets the people-count
 * multiple, the mark flag and which function buttons are visible. A head image is fetched
 * separately when the stored picUrl reads as empty.
 */
package duia.living.sdk.living.play.chain.interceptor;

import android.view.View;

import duia.living.sdk.core.base.basemvp.MvpBaseModel;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.core.model.HeadIMGEntity;
import duia.living.sdk.core.model.LivingClassBbsEntity;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.MVPModelCallbacks;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * 获取配置
 */
public class ConfigsInterceptor extends MvpBaseModel<LivingRestApi> implements DuiaInterceptor{

    ViewBuilder viewBuilder;
    DataBuilder mDataBuilder;

    public ConfigsInterceptor(ViewBuilder viewBuilder,DataBuilder dataBuilder){
        this.viewBuilder = viewBuilder;
        this.mDataBuilder = dataBuilder;
    }

    @Override
    public void intercept(DuiaChain interceptorChain, StateMessage stateMessage) {
        if(stateMessage == null)
            stateMessage = new StateMessage();
        if(interceptorChain!=null){
            // State 10 marks a normal hand-off to the next interceptor.
            stateMessage.setState(10);
            stateMessage.setMessage("proceed_"+"获取配置");
            interceptorChain.proceed(stateMessage);
        }
        // Starts the forum-then-config sequence; the config request is issued from inside this
        // call's callbacks.
        getClassBbs();
        //没有获取到头像的话要去再去请求一次
        if(!StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().picUrl).equals("")){
        }else{
            // Only reached when the stored head-image URL reads as empty.
            headImgPost();
        }
    }


    @Override
    protected LivingRestApi initApi() {
        return ServiceGenerator.getService(LivingRestApi.class);
    }

    /**
     * 获取配置
     */
    private void configPost(int callType) {

        // The real skuID is the default sku.
        int sKuId = LVDataTransfer.getInstance().getLvData().skuID;
        //有虚拟skuid时优先使用
        if (LVDataTransfer.getInstance().getLvData().virtualSkuID > 0) {
            // A positive virtual sku replaces it; zero or negative keeps skuID.
            sKuId = LVDataTransfer.getInstance().getLvData().virtualSkuID;
        }
        // Sends appType, the chosen sku and the callType picked by requestPosts.
        deploy(getApi().getLivingConfig(LivingCreater.getInstance().appType,sKuId, callType),
                new MVPModelCallbacks<LivingConfigEntity>() {
                    @Override
                    public void onSuccess(LivingConfigEntity entity) {
                        // Only the first entry of appLiveConfigs is read from here on.
                        if (entity!=null&&entity.getAppLiveConfigs() != null) {
                            LVDataTransfer.getInstance().getDataBean().peopleCountMultiple = entity.getAppLiveConfigs().get(0).getMultiple();
                            // The entity is stored and the function list handed on only when both
                            // the builder and its success callback exist.
                            if(mDataBuilder!=null&&mDataBuilder.getIFuntionRequestSuccess()!=null) {
                                mDataBuilder.setLivingConfigEntity(entity);
                                mDataBuilder.getIFuntionRequestSuccess().onFuntionFequestSuccess(entity.getAppLiveConfigs().get(0).getFunction());
                            }
                            // The test runs on the list's text form, so "score" anywhere in that
                            // text sets the flag.
                            if(entity.getAppLiveConfigs().get(0).getFunction().toString().contains("score")){
                                LivingConstant.isHasMarkFuntion=true;
                            }else{
                                LivingConstant.isHasMarkFuntion=false;
                            }
                            if(viewBuilder.getView_chatinput()!=null) {
                                viewBuilder.getView_chatinput().getBmc_layout().setActionData(entity.getAppLiveConfigs().get(0).getFunction());
                            }
                            if(viewBuilder.getContainerControl()!=null) {
                                // Consult is shown only when action 2048 is set, action 512 is
                                // not, and the config lists consult; isHasConsult is set to true
                                // here and never cleared in this code.
                                if (LVDataTransfer.getInstance().getLvData().containAction(2048) && !LVDataTransfer.getInstance().getLvData().containAction(512) && entity.getAppLiveConfigs().get(0).getFunction().contains("consult")) {
                                    LivingConstant.isHasConsult = true;
                                    viewBuilder.getContainerControl().showFunctionConsultOrData("consult");
                                }
                                // Datum needs only the config entry and the absence of action 512.
                                if (entity.getAppLiveConfigs().get(0).getFunction().contains("datum") && !LVDataTransfer.getInstance().getLvData().containAction(512)) {
                                    viewBuilder.getContainerControl().showFunctionConsultOrData("datum");
                                }
                                if (entity.getAppLiveConfigs().get(0).getFunction().contains("communication")) {
                                    viewBuilder.getContainerControl().showFunctionMIC();
                                }
                                // isShowQuiz was set by getClassBbs before this request was sent,
                                // so the quiz button reflects the forum reply.
                                if (LVDataTransfer.getInstance().getDataBean().isShowQuiz&&entity.getAppLiveConfigs().get(0).getFunction().contains("quiz")) {
                                    viewBuilder.getContainerControl().showFunctionQuiz();
                                }
                                if (entity.getAppLiveConfigs().get(0).getFunction().contains("gift")) {
                                    viewBuilder.getContainerControl().showFunctionGift();
                                }
                                // Share is shown when the config lists it and action 131072 is
                                // absent; otherwise it is hidden explicitly.
                                if (entity.getAppLiveConfigs().get(0).getFunction().contains("share") && !LVDataTransfer.getInstance().getLvData().containAction(131072)) {
                                    viewBuilder.getContainerControl().getShareView().setVisibility(View.VISIBLE);
                                } else {
                                    viewBuilder.getContainerControl().getShareView().setVisibility(View.GONE);

                                }
                            }
                            // Gift button and count visibility are set even when there is no
                            // container control.
                            if (entity.getAppLiveConfigs().get(0).getFunction().contains("gift")) {
                                viewBuilder.getGiftFunction().setVisibility(View.VISIBLE);
                                viewBuilder.getGiftCountView().setVisibility(View.VISIBLE);
                            } else {
                                viewBuilder.getGiftFunction().setVisibility(View.GONE);
                                viewBuilder.getGiftCountView().setVisibility(View.GONE);
                            }
                        }
                    }

                    // Failures are ignored, leaving views and flags as they were.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                    }
                });
    }




    /**
     * Looks up the head image by the device IMEI; a non-null reply is stored in picUrl, a null one
     * changes nothing.
     */
    private void headImgPost() {
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .getHeadIMG(CommonUtils.getIMEI(ApplicationsHelper.context()))
                .compose(RxSchedulers.<HeadIMGEntity>compose())
                .subscribe(new BaseObserver<HeadIMGEntity>() {
                    @Override
                    protected void onSuccess(final HeadIMGEntity data) {
                        if (data == null) {
                        }else{
                            LVDataTransfer.getInstance().getLvData().picUrl=data.getHeadPic();
                        }
                    }
                });

    }





    /**
     * 获取是否有论坛权限
     */
    private void getClassBbs() {

        // Queries by classID and userID with a fixed 0; a non-null reply enables the quiz and
        // records the forum close date, while a null reply, an exception or an error disables it.
        // Every one of these paths then calls requestPosts, so the config request follows whatever
        // the forum answer is.
        ServiceGenerator.getCustomService(DevelopHelper.apiBBSURL(), LivingRestApi.class)
                .getClassBbs(LVDataTransfer.getInstance().getLvData().classID, LVDataTransfer.getInstance().getLvData().userID, 0)
                .compose(RxSchedulers.<LivingClassBbsEntity>compose())
                .subscribe(new BaseObserver<LivingClassBbsEntity>() {
                    @Override
                    protected void onSuccess(final LivingClassBbsEntity data) {
                        if (data != null) {

                            LVDataTransfer.getInstance().getDataBean().isShowQuiz=true;
                            LVDataTransfer.getInstance().getDataBean().bBsCloseTime=data.getCloseDate();
                        }else{
                            LVDataTransfer.getInstance().getDataBean().isShowQuiz=false;

                        }
                        requestPosts();
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        LVDataTransfer.getInstance().getDataBean().isShowQuiz=false;
                        requestPosts();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LVDataTransfer.getInstance().getDataBean().isShowQuiz=false;
                        requestPosts();
                    }
                });
    }

    //根据actionConfig选择配置请求的类型
    private void requestPosts() {

        // Bit 1 gives call type 1. With bit 2 instead, bit 65536 gives 7 whatever bit 16384 is,
        // bit 16384 alone gives 5, and neither gives 3. Example: actionConfig holding 2 and 16384
        // but not 65536 sends type 5. With neither bit 1 nor bit 2 set, no config request is made.
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 1)) {
            configPost(1);
        } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 2)) {
            if(LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)){
                if(LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)){
                    configPost(7);
                }else {
                    configPost(5);
                }

            }else {
                if(LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)){
                    configPost(7);
                }else {
                    configPost(3);
                }

            }
        }

    }
}
