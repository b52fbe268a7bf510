package duia.living.sdk.core.view.control.record;

/**
 * Watches the replay's play position (fed by the player kit) and the user's seeks.
 */
public interface RecordObserver {
    void update(RecordControlViewImpl view, int pos, int duration, String currentTime, String sumTime);

    void seekBarChangePos(RecordControlViewImpl view, int splitProgress);
}
