/*
 * Requests the room configuration for this replay's app type, SKU and call type. On a non-empty
 * answer it takes the function string of the first config entry and hands it on: the data builder
 * keeps the whole entity, the builder's waiting IRecordFuntionSuccess gets the string, and so does
 * the bottom menu. The chain proceeds only from onSuccess, whether or not the list was empty.
 * Failed answers and errors get only BaseObserver's own handling.
 */
package duia.living.sdk.record.play.chain.interceptor;

import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/**
 * Loads the replay room's configuration (same call and call types as the live room's
 * ConfigsInterceptor: 3 class replay, 5 with bit 16384, 7 with bit 65536), keeps it in the data
 * builder, gives the bottom menu its functions and tells whoever waits for it.
 */
public class RecordConfigsInterceptor implements DuiaInterceptor {
    private final RecordViewBuilder viewBuilder;
    private final RecordDataBuilder dataBuilder;

    public RecordConfigsInterceptor(RecordViewBuilder viewBuilder, RecordDataBuilder dataBuilder) {
        this.viewBuilder = viewBuilder;
        this.dataBuilder = dataBuilder;
    }

    /**
     * Checks run in order and the first match wins: action 1 gives 1 ahead of the rest, and a
     * lesson with both 65536 and 16384 gets 7. For example, only 16384 set gives 5, and none of
     * the three gives 3.
     */
    private static int callType(LivingVodBean lv) {
        if (lv.containAction(1)) return 1;
        if (lv.containAction(65536)) return 7;
        if (lv.containAction(16384)) return 5;
        return 3;
    }

    @Override
    public void intercept(final DuiaChain chain, final StateMessage stateMessage) {
        LivingVodBean lv = LVDataTransfer.getInstance().getLvData();
        // The virtual SKU replaces the real one only when it is positive; for example,
        // virtualSkuID 0 and skuID 12 sends 12.
        int skuId = lv.virtualSkuID > 0 ? lv.virtualSkuID : lv.skuID;
        ServiceGenerator.getService(LivingRestApi.class)
                .getLivingConfig(LivingCreater.getInstance().appType, skuId, callType(lv))
                .compose(RxSchedulers.<LivingConfigEntity>compose())
                .subscribe(new BaseObserver<LivingConfigEntity>() {
                    @Override
                    protected void onSuccess(LivingConfigEntity entity) {
                        // A null entity or an absent or empty list skips every update but still
                        // reaches chain.proceed below.
                        if (entity != null && entity.getAppLiveConfigs() != null && !entity.getAppLiveConfigs().isEmpty()) {
                            String function = entity.getAppLiveConfigs().get(0).getFunction();
                            if (dataBuilder != null) {
                                // The entity is stored before the listener runs, so a listener
                                // that reads getConfigEntity sees it.
                                dataBuilder.setConfigEntity(entity);
                                if (dataBuilder.getOnRecordFuntionSuccess() != null) {
                                    dataBuilder.getOnRecordFuntionSuccess().onRecordFuntionSuccess(function);
                                }
                            }
                            if (viewBuilder != null && viewBuilder.getVodBottomMenu() != null) {
                                viewBuilder.getVodBottomMenu().setActionData(function);
                            }
                        }
                        if (chain != null) chain.proceed(stateMessage);
                    }
                });
    }
}
