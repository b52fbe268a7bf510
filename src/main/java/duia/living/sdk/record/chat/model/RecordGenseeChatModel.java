/*
 * Turns a replay's chat history into an ArrayList of VodChatMessage handed to a
 * ChatContract.OnChatDataCallBack, by one of two independent paths. getOffLineChatData parses a
 * JSON file on the calling thread before it returns. postHttpGetChatData asks the back end and
 * answers later, when the request ends. Every failure carries null, except a back-end answer that
 * failed, which carries its BaseModel.
 */
package duia.living.sdk.record.chat.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.FileUtils;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.entity.VodChatMessage;

/**
 * Chat history of a Gensee replay: from the cached file (a JSON list of messages), or from the
 * back end by the replay's chat room and recording (a failed answer is handed on, no answer is
 * null).
 */
public class RecordGenseeChatModel implements ChatContract.model {

    @Override
    public void getOffLineChatData(String path, ChatContract.OnChatDataCallBack callBack) {
        String json = FileUtils.readFile2String(new File(path), null);
        try {
            // Gson returns null for null or empty input, and throws JsonSyntaxException, a
            // RuntimeException, for malformed JSON. Both cases end in onFaile(null), so the caller
            // never sees an exception from this method.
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
    public void postHttpGetChatData(String roomId, String playUrl, final ChatContract.OnChatDataCallBack callBack) {
        // The request goes to the api host with the room id and recording URL, starts on
        // subscribe, and RxSchedulers decides its threads.
        ServiceGenerator.getCustomService(DevelopHelper.apiURL(), LivingRestApi.class)
                .getRecordChat(roomId, playUrl)
                .compose(RxSchedulers.<ArrayList<VodChatMessage>>compose())
                .subscribe(new BaseObserver<ArrayList<VodChatMessage>>() {
                    @Override
                    protected void onSuccess(ArrayList<VodChatMessage> list) {
                        callBack.onSuccess(list);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The failed answer is passed on as it came, so the caller can tell it
                        // apart from no answer at all, which onError reports as null.
                        callBack.onFaile(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFaile(null);
                    }
                });
    }
}
