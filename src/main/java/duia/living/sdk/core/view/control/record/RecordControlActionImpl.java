/*
 * Adds the playback-only actions to the shared control actions. They take the record view so
 * implementations can reach its play state and speed display.
 */
package duia.living.sdk.core.view.control.record;

import duia.living.sdk.core.view.control.ControlAction;

/**
 * ## 回放控制器动作接口
 */
public interface RecordControlActionImpl extends ControlAction {
    void beiSu(RecordControlViewImpl view);
    void playOrPause(RecordControlViewImpl view);
    void onSuiTangKao(RecordControlViewImpl view);
    void onDaGang(RecordControlViewImpl view);// 大纲
}
