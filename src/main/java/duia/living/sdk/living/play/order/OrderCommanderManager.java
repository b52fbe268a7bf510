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
}
