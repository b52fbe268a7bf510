package duia.living.sdk.core.view.control.record;

/**
 * The in-class test asks the replay to jump to a time.
 */
public interface RecordACESeekToCallback {
    void aceSeekTo(long seekToTime);
}
