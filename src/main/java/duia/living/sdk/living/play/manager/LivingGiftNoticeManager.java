package duia.living.sdk.living.play.manager;

import java.util.LinkedList;

import duia.living.sdk.core.model.LivingSendGiftEntity;

/**
 * Gift animations one at a time: a gift shows at once when none is showing, otherwise it waits;
 * resumeGift is called when an animation ends and shows the next waiting one.
 */
public class LivingGiftNoticeManager {

    public interface NotiGiftShowLisenter {
        void showGift(LivingSendGiftEntity entity);
    }

    private static final LinkedList<Object[]> QUEUE = new LinkedList<>();
    private static int showing;

    public static synchronized void produceGift(LivingSendGiftEntity entity, NotiGiftShowLisenter listener) {
        if (showing == 0) {
            showing = 1;
            listener.showGift(entity);
        } else {
            QUEUE.add(new Object[]{entity, listener});
        }
    }

    public static synchronized void resumeGift(int finished) {
        showing = Math.max(0, showing - finished);
        Object[] next = QUEUE.poll();
        if (next != null) {
            showing = 1;
            ((NotiGiftShowLisenter) next[1]).showGift((LivingSendGiftEntity) next[0]);
        }
    }
}
