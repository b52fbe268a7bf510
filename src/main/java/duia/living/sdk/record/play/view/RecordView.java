package duia.living.sdk.record.play.view;

import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/**
 * The replay room as its presenter sees it.
 */
public interface RecordView {
    RecordViewBuilder getViewBuilder();

    RecordDataBuilder getDataBuilder();

    void finishActivity();
}
