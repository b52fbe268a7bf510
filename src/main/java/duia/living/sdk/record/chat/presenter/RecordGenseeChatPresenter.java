/*
 * Loads the replay chat data for the view, trying a cached text file named by the current replay's
 * chat id first and falling back to an HTTP request through the model. Every outcome reaches the
 * view through chatDataOK or chatDataFaile. Failures carry a code: 1 when there is no network or
 * the model failed with null data, and 2 when the model failed with data.
 */
package duia.living.sdk.record.chat.presenter;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.FileUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.model.RecordGenseeChatModel;

import java.io.File;

public class RecordGenseeChatPresenter  {
    ChatContract.view view;
    ChatContract.model model;

    public RecordGenseeChatPresenter(ChatContract.view view) {
        this.view = view;
        model = new RecordGenseeChatModel();
    }

    public void getOffLineChatData(){
        // The path joins the phone video directory, a fixed duialiving/0/chatcache folder and the
        // chat id with a .txt suffix, so each replay has its own cache file.
        String chatCachePath = FileUtils.PHOENVIDEOPATH+"duialiving"+File.separator + "0/chatcache/" + LVDataTransfer.getInstance().getLvData().vodPostChatID+".txt";
        if (FileUtils.isFileExists(chatCachePath)) {
            model.getOffLineChatData(chatCachePath, new ChatContract.OnChatDataCallBack() {
                @Override
                public void onSuccess(Object data) {

                    // A null result from the cache counts as a miss, so the network is tried as
                    // well as after a cache failure.
                    if(null != data) {
                        view.chatDataOK(data);
                    }else{
                        postHttpGetChatData();
                    }

                }

                @Override
                public void onFaile(Object data) {
                    postHttpGetChatData();
                }
            });
        }else{
            postHttpGetChatData();
        }
    }

    public void postHttpGetChatData() {

        // Without a connection nothing is requested, and the view is told that no data came back.
        if (LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
            model.postHttpGetChatData( LVDataTransfer.getInstance().getLvData().vodPostChatID,  LVDataTransfer.getInstance().getLvData().vodPlayUrl, new ChatContract.OnChatDataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    view.chatDataOK(data);
                }

                @Override
                public void onFaile(Object data) {
                        if (null == data) {
                            view.chatDataFaile(data, 1);
                        } else {
                            view.chatDataFaile(data, 2);
                        }
                    }
                });
            } else {
                view.chatDataFaile(null, 1);
            }
        }
    }
