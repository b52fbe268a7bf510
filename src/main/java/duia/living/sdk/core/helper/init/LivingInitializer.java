/*
 * Initializes the SDK once, through init, which runs fixed steps in order. It syncs the debug
 * flag, sets up ApplicationsHelper with the Application, starts the Gensee VOD service and its
 * configuration, sets the file save path and creates the system-time helper. Last, it runs an
 * interceptor chain that fetches chat emoji/gift data and sensitive words.
 */
package duia.living.sdk.core.helper.init;

import android.app.Application;
import android.content.Context;

import com.gensee.common.GenseeConfig;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.FileUtils;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.init.chain.DuiaLivingChain;

/**
 * @Description:初始化
 */
public class LivingInitializer {

    /**
     * ApplicationsHelper is set up before the chain runs, because the chain's interceptors call
     * ApplicationsHelper.context() in their network callbacks.
     */
    public static void init(Application application) {
        Context appContext = application.getApplicationContext();
        DevelopHelper.syncIsDebug(appContext);
        initApplication(application);
        initGenSee(appContext);
        initFileSystem(appContext);
        initSystemTime();
        initNeedDatas(appContext);
    }

    private static void initNeedDatas(Context appContext) {
        // A new chain is built on each call. init() adds the interceptors, and proceed(null)
        // starts at the first one, since the chain replaces null with a fresh StateMessage.
        DuiaLivingChain chain = new DuiaLivingChain();
        chain.init();
        chain.proceed(null);
    }

    /**
     * 初始化ApplicationsHelper
     *
     * @param application
     */
    private static void initApplication(Application application) {
        ApplicationsHelper.getInstance().init(application);
    }

    /**
     * 初始化文件系统
     *
     * @param appContext
     */
    private static void initFileSystem(Context appContext) {
        FileUtils fileUtils = new FileUtils();
        fileUtils.initSavePath(appContext, 1);
    }

    private static void initSystemTime() {
        // getInstance is called only so that the singleton gets created now; its return value is
        // not used.
        SystemTimeHelper.getInstance();
    }

    /**
     * 初始化
     * @param appContext
     */
    private static void initGenSee(Context appContext) {
        //初始化Vod服务
        VodSite.init(appContext.getApplicationContext(), new OnTaskRet() {

            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {
            }
        });
        // The Gensee app name is read from this app's R.string.app_name resource.
        GenseeConfig.setAppName(appContext.getResources().getString(R.string.app_name));
        GenseeConfig.isDocDataPng = false;  //设置doc图片,格式,true为PNG,其它为JPG
    }
}
