package duia.living.sdk.record.play.playerkit;

import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.record.chat.contract.ChatContract;

/**
 * Data of a replay room shared by its parts: the room configuration (and who waits for it), and
 * the chat page the replay feeds (set as the "chat noty", read as the chat binder).
 */
public class RecordDataBuilder {

    public interface IRecordFuntionSuccess {
        void onRecordFuntionSuccess(String function);
    }

    private LivingConfigEntity configEntity;
    private IRecordFuntionSuccess onRecordFuntionSuccess;
    private ChatContract.ChatImpl chatBinder;

    public LivingConfigEntity getConfigEntity() {
        return configEntity;
    }

    public void setConfigEntity(LivingConfigEntity configEntity) {
        this.configEntity = configEntity;
    }

    public void setOnRecordFuntionSuccess(IRecordFuntionSuccess onRecordFuntionSuccess) {
        this.onRecordFuntionSuccess = onRecordFuntionSuccess;
    }

    public IRecordFuntionSuccess getOnRecordFuntionSuccess() {
        return onRecordFuntionSuccess;
    }

    public void setChatNoty(ChatContract.ChatImpl chatBinder) {
        this.chatBinder = chatBinder;
    }

    public ChatContract.ChatImpl getChatBinder() {
        return chatBinder;
    }
}
