package duia.living.sdk.record.play.contract;

/**
 * Replay contract.
 */
public interface Contract {
    /**
     * How the play position moved: normal playing, or a seek by the user.
     */
    enum PlayModel {
        PLAY_COMMON, PLAY_SEEKTOUCH
    }
}
