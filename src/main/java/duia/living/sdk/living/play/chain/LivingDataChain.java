/*
 * Runs the live-room data interceptors in a fixed order: init registers the config, question-bank
 * and gift-count interceptors, and each proceed call hands the shared StateMessage to the next one
 * in the list. ConfigsInterceptor and GiftNumInterceptor call proceed before starting their own
 * requests, so those interceptors start one after another without waiting for network replies.
 */
package duia.living.sdk.living.play.chain;

import android.support.annotation.Nullable;

import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.living.play.chain.interceptor.ConfigsInterceptor;
import duia.living.sdk.living.play.chain.interceptor.GiftNumInterceptor;
import duia.living.sdk.living.play.chain.interceptor.LivingACEQBankInterceptor;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播的数据拦截链
 */
public class LivingDataChain implements DuiaInterceptor.DuiaChain{

    private final List<DuiaInterceptor> interceptors = new ArrayList<>();

    /**
     * Position of the next interceptor to run; nothing here resets it, so each interceptor runs at
     * most once per chain instance.
     */
    private int index;

    @Override
    public void proceed(@Nullable StateMessage stateMessage) {
        // A null message is replaced so interceptors always receive an object.
        if(stateMessage == null)
            stateMessage = new StateMessage();
        LoggerHelper.e("proceed>>[stateMessage]>>"+stateMessage.toString(),"",false,
                "直播LivingDataChain>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Once every interceptor has run, further proceed calls only log.
        if (index < interceptors.size()) {
            interceptors.get(index++).intercept(this, stateMessage);
        }
    }

    /**
     * Must run before the first proceed; calling it twice appends duplicate interceptors.
     */
    public void init(ViewBuilder viewBuilder, DataBuilder dataBuilder){
        interceptors.add(new ConfigsInterceptor(viewBuilder,dataBuilder));
        interceptors.add(new LivingACEQBankInterceptor(viewBuilder, null));
        interceptors.add(new GiftNumInterceptor(viewBuilder));
    }
}
