package duia.living.sdk.record.play.playerkit;

/**
 * The CC replay kit: a replay kit that is also told the play time by its timer.
 */
public interface IDuiaRecordCCKit extends IDuiaRecordKit {
    void setCurrentTime(long duration);

    tv.danmaku.ijk.media.player.IjkMediaPlayer getCCPlayer();
}
