package duia.living.sdk.record.chat.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import duia.living.sdk.core.helper.common.FileUtils;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.entity.VodChatMessage;

/**
 * Chat history of a Gensee replay: from the cached file (a JSON list of messages). The Gensee
 * chat server is not reachable here, so fetching from it reports a failure without data.
 */
public class RecordGenseeChatModel implements ChatContract.model {

    @Override
    public void getOffLineChatData(String path, ChatContract.OnChatDataCallBack callBack) {
        String json = FileUtils.readFile2String(new File(path), null);
        try {
            ArrayList<VodChatMessage> list = new Gson().fromJson(json, new TypeToken<ArrayList<VodChatMessage>>() {
            }.getType());
            if (list != null) {
                callBack.onSuccess(list);
            } else {
                callBack.onFaile(null);
            }
        } catch (RuntimeException e) {
            callBack.onFaile(null);
        }
    }

    @Override
    public void postHttpGetChatData(String roomId, String playUrl, ChatContract.OnChatDataCallBack callBack) {
        callBack.onFaile(null);
    }
}
