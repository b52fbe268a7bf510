/*
 * Asks a remote service to vet outgoing chat text and reports the verdict through a callback, and
 * separately posts a viewer's gift count to the same service. Both requests are built by
 * ServiceGenerator against the apiketang base URL, run through RxSchedulers and answered
 * asynchronously in BaseObserver subclasses. Course and user values come from the shared
 * LVDataTransfer singleton.
 */
package duia.living.sdk.living.chat.model;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;

public class DuiaChatModel {

    /**
     * The type argument is not passed on, and the callback fires later from the observer rather
     * than before this returns.
     */
    public void checkMessage(int type, final DuiaChatMessage msg, final checkMsgCallback callback) {
        check4YunDun(msg,callback);
    }

    private void check4YunDun(final DuiaChatMessage msg,final checkMsgCallback callback){
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(),LivingRestApi.class)
                .check4Yundun(LVDataTransfer.getInstance().getLvData().skuID, msg.getStrText())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String json) {
                        // Only the exact bodies "0" and "1" count as a pass; any other body, such
                        // as "2", fails the message.
                        if ("0".equals(json) || "1".equals(json)) {
                            callback.onSuccess(msg);
                        }else {
                            callback.onFailed(msg);
                        }
                    }
                    @Override
                    protected void onException(BaseModel model) {
                        // Server exceptions and transport errors both end in onFailed, so a failed
                        // request is reported as a rejected message rather than dropped.
                        super.onException(model);
                        callback.onFailed(msg);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailed(msg);
                    }
                });
    }

    public interface checkMsgCallback {
        void onSuccess(DuiaChatMessage msg);
        void onFailed(DuiaChatMessage msg);
    }


    //远端计算礼物数
    public void sendGiftNumSyncRemote(int teacherId,int skuId,int giftnum){
        // A zero count sends nothing; other values, negatives included, still go out.
        if(giftnum==0){
            return;
        }
        // classStype is 1 when action flag 1 is set, and 2 only when flags 2 and 65536 are both
        // set; otherwise it stays 0, so flag 2 alone gives 0.
        int classStype=0;
        if(LVDataTransfer.getInstance().getLvData().containAction(1)){
            classStype=1;
        }else if(LVDataTransfer.getInstance().getLvData().containAction(2)){
            if(LVDataTransfer.getInstance().getLvData().containAction(65536)){
                classStype=2;
            }
        }
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(),LivingRestApi.class)
                .syncRemoteGiftNum(teacherId, skuId,
                        giftnum,
                        LVDataTransfer.getInstance().getLvData().userID==-1?0:LVDataTransfer.getInstance().getLvData().userID,
                        classStype)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    // The response is ignored; nothing is reported back to the caller.
                    @Override
                    protected void onSuccess(String json) {
                    }
                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }



}
