package duia.living.sdk.living.play.order;

import io.reactivex.disposables.Disposable;

/**
 * Timer of the room's order card (coupon / course / material); closing the card stops it.
 */
public class OrderCommanderManager {
    private static final OrderCommanderManager INSTANCE = new OrderCommanderManager();
    private Disposable timer;

    public static OrderCommanderManager getInstance() {
        return INSTANCE;
    }

    public void cancelTimer() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        timer = null;
    }

    private duia.living.sdk.core.view.control.living.LivingYHQView.OrderSHowEnum lastByChat;

    /**
     * Someone in the chat took an order (coupon / course / material): remembered for the card.
     */
    public void notyfyConmmaderByChat(duia.living.sdk.core.view.control.living.LivingYHQView.OrderSHowEnum type) {
        lastByChat = type;
    }
}
