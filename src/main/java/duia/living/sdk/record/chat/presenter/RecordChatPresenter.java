package duia.living.sdk.record.chat.presenter;

import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/**
 * Presenter of the replay chat page: it is handed the room's views and data (the replay kits
 * feed the chat through the data builder's chat binder).
 */
public class RecordChatPresenter {
    private RecordViewBuilder viewBuilder;
    private RecordDataBuilder dataBuilder;

    public void init(RecordViewBuilder viewBuilder, RecordDataBuilder dataBuilder) {
        this.viewBuilder = viewBuilder;
        this.dataBuilder = dataBuilder;
    }
}
