package duia.living.sdk.core.view.control.record;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One subject for the replay: the player kit reports the play position, the overlay reports
 * seeks, and every attached observer hears both.
 */
public class RecordSubject {
    private static final RecordSubject INSTANCE = new RecordSubject();
    private final List<RecordObserver> observers = new CopyOnWriteArrayList<>();

    public static RecordSubject getRecordSubject() {
        return INSTANCE;
    }

    public void attach(RecordObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(RecordObserver observer) {
        observers.remove(observer);
    }

    public void setRecordState(RecordControlViewImpl view, int pos, int duration, String currentTime, String sumTime) {
        for (RecordObserver o : observers) {
            o.update(view, pos, duration, currentTime, sumTime);
        }
    }

    public void setSeekBarPos(RecordControlViewImpl view, int progress) {
        for (RecordObserver o : observers) {
            o.seekBarChangePos(view, progress);
        }
    }
}
