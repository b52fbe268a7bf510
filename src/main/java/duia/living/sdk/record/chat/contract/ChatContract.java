package duia.living.sdk.record.chat.contract;

import java.util.List;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.record.play.contract.Contract;

/**
 * Replay chat contract: where the chat history comes from, who shows it.
 */
public interface ChatContract {

    interface OnChatDataCallBack {
        void onSuccess(Object data);

        void onFaile(Object data);
    }

    /**
     * Loads a replay's chat history (cached file, or the server).
     */
    interface model {
        void getOffLineChatData(String path, OnChatDataCallBack callBack);

        void postHttpGetChatData(String roomId, String playUrl, OnChatDataCallBack callBack);
    }

    /**
     * Gets the loaded history (or the failure: 1 nothing came back, 2 an answer that failed).
     */
    interface view {
        void chatDataOK(Object data);

        void chatDataFaile(Object data, int faileType);
    }

    /**
     * The chat page, fed as the replay plays.
     */
    interface ChatImpl {
        void notifyChatDataByComplete(List<DuiaChatMessage> list);

        void notifyChatDataBySeenk(List<DuiaChatMessage> list, Contract.PlayModel playModel);

        void notifyChatDataOneByOne(DuiaChatMessage item);
    }
}
