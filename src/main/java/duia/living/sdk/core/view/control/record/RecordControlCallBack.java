/*
 * Events a record control view sends to the player: play state, seeking, speed, quiz and outline.
 * RecordControlAction, RecordPlayObserver and RecordStatusView reach them by casting
 * getActionCallBack().
 */
package duia.living.sdk.core.view.control.record;

import duia.living.sdk.core.view.control.ContorlActionCallBack;

/**
 * ## 回放控制器的回调接口
 */
public interface RecordControlCallBack extends ContorlActionCallBack {
    /** 播放 */
    void onPlay();
    /** 重新播放 */
    void onReplay();
    /** 暂停 */
    void onPause();
    /** 拖动进度 */
    void onSeekBarStopTouch(int progress);
    /** 改变进度 */
    void onChangeProgress(int progress);
    /** 改变倍速 */
    void changeBeisu(float beisu);
    /** 随堂考 */
    void onSuiTangKao();
    @Override
    void onQuiz();
    /** 大纲 */
    void onDaGang();
}
