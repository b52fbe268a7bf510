/*
 * Checks the server's emoji/gift resource version against the one saved under
 * SPNAME_LIVING/SPKEY_EMOJIVERSION. If the saved version is empty or different, it starts two
 * downloads: the info list, which is split into emoji.json and gift.json, and a resource zip,
 * which is unzipped into imgsource. Both results report to finishDownload through a latch of two,
 * and the new version is saved only if both downloads succeeded. intercept passes the chain on
 * right away, without waiting for any of these network results.
 */
package duia.living.sdk.core.helper.init.chain.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.FileUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.SPUtils;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.HttpDownloader;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;
import duia.living.sdk.living.play.bean.EmojiVersionEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * @Description:表情相关集合
 */

public class ChatEmojiInterceptor implements DuiaInterceptor {
    /**
     * Base folder for the downloaded zip, the unzipped imgsource folder and both JSON files.
     */
    private String filePath = ChatResourceManager.RESOURCE_FILE_PATH;
    /**
     * The latch counts two results, one from the info download and one from the zip. It is created
     * once per instance, so one instance covers one update round.
     */
    private CountDownLatch countDownLatch ;
    private String pendingVersion;
    /**
     * Once any download fails this flag stays true, so this instance will not save the version.
     */
    private boolean downloadFailed;

    public ChatEmojiInterceptor(){
        countDownLatch = new CountDownLatch(2);
    }

    /**
     * Synchronized so that setting the flag, counting down and checking the count happen as one
     * step, whichever callback calls it. Example: info succeeds (count 2→1, nothing saved), then
     * the zip fails (flag set, count 1→0, nothing saved). If both succeed, the count reaches 0
     * with no failure, and pendingVersion is saved.
     */
    private synchronized void finishDownload(boolean success) {
        if (!success) {
            downloadFailed = true;
        }
        countDownLatch.countDown();
        if (countDownLatch.getCount() == 0 && !downloadFailed && pendingVersion != null) {
            new SPUtils(ApplicationsHelper.context(),"SPNAME_LIVING").putString("SPKEY_EMOJIVERSION", pendingVersion);
        }
    }

    @Override
    public void intercept(DuiaChain chain, StateMessage stateMessage) {
        // This null check keeps the method usable when it is called without a chain that supplies
        // a message.
        if(stateMessage == null){
            stateMessage = new StateMessage();
        }
        stateMessage.setMessage("proceed_获取表情");
        // This only subscribes to the version request. The result arrives later, after
        // chain.proceed has already moved on.
        checkVersion();
        if(chain!=null){
            chain.proceed(stateMessage);
        }
    }

    private void checkVersion() {
        ServiceGenerator
                .getCustomService(DevelopHelper.apiURL(), LivingRestApi.class)
                .getGiftAndEmojiVersion(1)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<EmojiVersionEntity>(){
                    @Override
                    protected void onSuccess(EmojiVersionEntity entity) {
                        // If the version is unchanged, no download starts and the latch is never
                        // counted down. Example: saved "3" and server "3" means nothing happens,
                        // while saved "3" and server "4" starts both downloads.
                        if (entity != null) {
                            try {
                                LoggerHelper.e("onSuccess>>[entity]>>"+(entity!=null?entity.toString():"表情礼物版本获取为空"),"",false,"ChatEmojiInterceptor>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                                String version;
                                final SPUtils spUtils = new SPUtils(ApplicationsHelper.context(),"SPNAME_LIVING");
                                version = spUtils.getString("SPKEY_EMOJIVERSION");
                                Log.e("ChatEmojiInterceptor","onSuccess>>[entity]>>版本号"+version+">>表情礼物行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                                // 版本变化时重新拉取表情礼物信息和资源包
                                if(TextUtils.isEmpty(version) || !version.equals(entity.getVersion())){
                                    // The new version is saved only after both downloads have
                                    // succeeded, so a failed download is retried on a later check.
                                    pendingVersion = entity.getVersion();
                                    downInfo();
                                    downZip(entity.getUrl());
                                }
                            } catch (Exception e) {
                                // An exception thrown while handling the version is printed and
                                // swallowed, so the chain is not affected.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    private void downZip(String zipName) {
        // The zip is always written to the same path, imgsource.zip, on every update.
        final String fileName = filePath+ File.separator+"imgsource.zip";
        // The server's url field is added to the file host base as a relative name.
        String url = DevelopHelper.fileURL()+zipName;
        Log.e("ChatEmojiInterceptor","downZip>>[url]>>"+url+">>表情礼物行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        HttpDownloader.get().download(url, fileName, new HttpDownloader.OnDownloadListener() {
            @Override
            public void onDownload(int progress) {
            }
            @Override
            public void onSuccess() {
                // Unzipping runs on its own thread, and finishDownload(true) follows at once. The
                // count therefore records the download, not the end of the unzip. An unzip
                // IOException is only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(fileName);
                        String folderName = filePath + File.separator + "imgsource";
                        try {
                            FileUtils.upZipFile(file, folderName);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }).start();
                finishDownload(true);
            }
            @Override
            public void onFailed() {
                finishDownload(false);
            }
        });
    }
    private void downInfo() {
        ServiceGenerator
                .getCustomService(DevelopHelper.apiURL(), LivingRestApi.class)
                .getGiftAndEmojiInfo(1)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<ChatResourceManager.EmojiInfoEntity>>() {
                    @Override
                    protected void onSuccess(List<ChatResourceManager.EmojiInfoEntity> list) {
                        List<ChatResourceManager.EmojiInfoEntity> emojiList = new ArrayList<>();
                        List<ChatResourceManager.EmojiInfoEntity> giftList = new ArrayList<>();

                        // type 1 为表情，type 2 为礼物
                        for(ChatResourceManager.EmojiInfoEntity info :list){
                            if (1 == info.getType()) {
                                emojiList.add(info);
                            } else if (2 == info.getType()) {
                                giftList.add(info);
                            }
                        }

                        // If a group is empty, its JSON file is not written at all, so any earlier
                        // file stays as it was.
                        if (!emojiList.isEmpty()) {
                            Gson gson = new Gson();
                            String result = NBSGsonInstrumentation.toJson(gson,emojiList);
                            FileUtils.writeFileFromString(filePath+File.separator+"emoji.json", result, false);
                        }

                        if (!giftList.isEmpty()) {
                            Gson gson = new Gson();
                            String result= NBSGsonInstrumentation.toJson(gson,giftList);
                            FileUtils.writeFileFromString(filePath+File.separator+"gift.json", result, false);
                        }
                        // This counts as a success even when both lists were empty.
                        finishDownload(true);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        finishDownload(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishDownload(false);
                    }
                });
    }
}
