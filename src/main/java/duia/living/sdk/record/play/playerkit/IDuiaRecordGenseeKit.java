package duia.living.sdk.record.play.playerkit;

/**
 * The Gensee replay kit.
 */
public interface IDuiaRecordGenseeKit extends IDuiaRecordKit {
    int getCurrentPosition();

    int getTotalDuration();
}
