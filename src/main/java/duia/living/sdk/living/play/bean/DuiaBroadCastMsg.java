package duia.living.sdk.living.play.bean;

/**
 * A broadcast (notice) of the live room and when it was sent (ms).
 */
public class DuiaBroadCastMsg {
    public String content;
    public long time;
}
