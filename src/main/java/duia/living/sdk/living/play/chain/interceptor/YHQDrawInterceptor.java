/*
 * Chain step that searches a chat line's text for three phrases. On the first match it records the
 * matching order type with OrderCommanderManager, and then it always passes the StateMessage on.
 */
package duia.living.sdk.living.play.chain.interceptor;

import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.living.play.order.OrderCommanderManager;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * A chat line saying someone took an order ("抢购了课程" / "领取了一张优惠券" / "领取了一份资料")
 * goes to the order card's manager as that order type.
 */
public class YHQDrawInterceptor implements DuiaInterceptor {
    private final ViewBuilder viewBuilder;
    private final String text;

    public YHQDrawInterceptor(ViewBuilder viewBuilder, String text) {
        this.viewBuilder = viewBuilder;
        this.text = text;
    }

    @Override
    public void intercept(DuiaChain chain, StateMessage stateMessage) {
        // These are substring checks tried in order, so only the first match counts. A line
        // containing both the course phrase and the coupon phrase is recorded as ORDER_KC.
        if (text.contains("抢购了课程")) {
            OrderCommanderManager.getInstance().notyfyConmmaderByChat(LivingYHQView.OrderSHowEnum.ORDER_KC);
        } else if (text.contains("领取了一张优惠券")) {
            OrderCommanderManager.getInstance().notyfyConmmaderByChat(LivingYHQView.OrderSHowEnum.ORDER_YHQ);
        } else if (text.contains("领取了一份资料")) {
            OrderCommanderManager.getInstance().notyfyConmmaderByChat(LivingYHQView.OrderSHowEnum.ORDER_ZL);
        }
        // Proceeds whether or not a phrase matched, so ordinary chat still reaches the later
        // steps.
        if (chain != null) chain.proceed(stateMessage);
    }
}
