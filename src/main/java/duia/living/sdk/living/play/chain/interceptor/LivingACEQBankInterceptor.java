/*
 * Chain step that requests the paper for the lesson's paperId from the ketang API and stores the
 * reply as the room's questionList. It then reports the outcome to an optional callback. Each of
 * the three outcomes (success, exception model, transport error) calls its own callback method and
 * then proceeds the chain with the same StateMessage. A failed load therefore never stalls the
 * later steps.
 */
package duia.living.sdk.living.play.chain.interceptor;

import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;
import duia.living.sdk.core.view.control.record.RecordACEQbankCallback;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * Loads the live lesson's in-class test paper (its paperId) into the room data, tells the caller
 * if there is one, and lets the chain go on either way.
 */
public class LivingACEQBankInterceptor implements DuiaInterceptor {
    private final ViewBuilder viewBuilder;
    private final RecordACEQbankCallback callback;

    public LivingACEQBankInterceptor(ViewBuilder viewBuilder, RecordACEQbankCallback callback) {
        this.viewBuilder = viewBuilder;
        this.callback = callback;
    }

    @Override
    public void intercept(final DuiaChain chain, final StateMessage stateMessage) {
        // intercept returns right after subscribing. The chain moves on only from inside one of
        // the observer callbacks below, once the request finishes.
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .getLivingPaper(LVDataTransfer.getInstance().getLvData().paperId)
                .compose(RxSchedulers.<LivingPaper<LivingTitleGroup>>compose())
                .subscribe(new BaseObserver<LivingPaper<LivingTitleGroup>>() {
                    @Override
                    protected void onSuccess(LivingPaper<LivingTitleGroup> paper) {
                        // Stored before the callback and the chain run, so both already see the
                        // loaded paper.
                        LVDataTransfer.getInstance().getDataBean().questionList = paper;
                        if (callback != null) callback.onSuccess();
                        // The null checks let this step run without a callback or without a chain.
                        if (chain != null) chain.proceed(stateMessage);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // Calling super first keeps BaseObserver's own failure handling before
                        // this step reports the failure.
                        super.onException(model);
                        if (callback != null) callback.onException();
                        if (chain != null) chain.proceed(stateMessage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) callback.onError();
                        // Errors proceed too, so a failed request only leaves questionList as it
                        // was.
                        if (chain != null) chain.proceed(stateMessage);
                    }
                });
    }
}
