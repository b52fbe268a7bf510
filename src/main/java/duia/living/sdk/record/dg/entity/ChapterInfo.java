package duia.living.sdk.record.dg.entity;

/**
 * One outline (大纲) entry of a replay: title, time (ms) and play state (1 none, 2 playing, 3 played).
 */
public class ChapterInfo {
    private int pageTimeStamp;
    private String pageTitle;
    private int playState;

    public int getPageTimeStamp() {
        return pageTimeStamp;
    }

    public void setPageTimeStamp(int pageTimeStamp) {
        this.pageTimeStamp = pageTimeStamp;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
