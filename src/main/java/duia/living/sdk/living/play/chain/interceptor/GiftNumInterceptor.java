/*
 * Loads the teacher's received gift count, shows it on the gift counter view and stores it in
 * currentGiftNum. It passes control on down the chain first, then requests the count only when a
 * teacher id is present.
 */
package duia.living.sdk.living.play.chain.interceptor;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;
import duia.living.sdk.living.play.bean.GiftNumberEntity;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * 直播获取礼物个数
 */
public class GiftNumInterceptor implements DuiaInterceptor {

    ViewBuilder viewBuilder;

    public GiftNumInterceptor(ViewBuilder viewBuilder){
        this.viewBuilder = viewBuilder;
    }

    @Override
    public void intercept(DuiaChain interceptorChain, StateMessage stateMessage) {
        if(stateMessage == null)
            stateMessage = new StateMessage();
        if(interceptorChain!=null){
            // State 10 marks a normal hand-off; this interceptor does not wait for its own request
            // before continuing the chain.
            stateMessage.setState(10);
            stateMessage.setMessage("proceed_"+"直播获取礼物个数");
            interceptorChain.proceed(stateMessage);
        }
        //有老师id时才请求礼物个数
        if(StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().teacherId).equals("")){
            // Without a teacher id no request is made.
            return;
        }
        // teacherId is parsed from its string form; courseId is turned into text and parsed back
        // to an int.
        getSensitive(Integer.parseInt(LVDataTransfer.getInstance().getLvData().teacherId),Integer.parseInt("" + LVDataTransfer.getInstance().getLvData().courseId));
    }

    /**
     * Requests the count for the given teacher and course; the view is updated only for a non-null
     * reply while the counter view exists.
     */
    public void getSensitive(int teacheId,int courseId) {
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .getLivingGiftNum(teacheId,courseId)
                .compose(RxSchedulers.<GiftNumberEntity>compose())
                .subscribe(new BaseObserver<GiftNumberEntity>() {
                    @Override
                    protected void onSuccess(final GiftNumberEntity giftNumberEntity) {
                        if (giftNumberEntity != null&&viewBuilder.getGiftCountView()!=null) {//数量在1到98之间用短背景，否则用长背景
                            // Counts 1 to 98 get the short background; 0, negative values and 99
                            // or more get the long one.
                            if ((giftNumberEntity.getTeacherGiftNum() >0&&giftNumberEntity.getTeacherGiftNum()<99)) {
                                viewBuilder.getGiftCountView().setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_icon_gift_1or2length_bg));
                            }else{
                                viewBuilder.getGiftCountView().setBackground( ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_icon_gift_3or4length_bg));
                            }
                            // Above 9999 the count is shown in units of 10000 with integer
                            // division: 25000 becomes "2万+" and 10000 becomes "1万+".
                            if (giftNumberEntity.getTeacherGiftNum() > 9999) {
                                viewBuilder.getGiftCountView().setText(giftNumberEntity.getTeacherGiftNum()/10000+"万+");
                            } else {
                                viewBuilder.getGiftCountView().setText(giftNumberEntity.getTeacherGiftNum() + "");
                            }
                            // The raw count is kept, not the shortened text.
                            LVDataTransfer.getInstance().getDataBean().currentGiftNum=giftNumberEntity.getTeacherGiftNum();
                            LoggerHelper.e("onSuccess>>[giftNumberEntity]>>"+giftNumberEntity.getTeacherGiftNum(),"",false,
                                    "直播GiftNumInterceptor>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    }
                });
    }

}
