/*
 * Holds the SDK's host configuration: API environment, app type, device IMEI, channel and a
 * floating-view click callback. The host fills in a LivingBuilder and calls build(), which starts
 * foreground tracking and copies the builder's fields into a new instance. The host then passes
 * that instance to init, which stores it as the process-wide instance and runs LivingInitializer.
 * getInstance returns null until init has been called.
 */
package duia.living.sdk.core.helper.init;

import android.app.Application;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.utils.ForegroundCallbacks;
import duia.living.sdk.core.view.control.floatview.IFloatViewClickCallback;

/**
 *   初始化创造者
 */
public class LivingCreater {

    /**
     * These field defaults never survive, because the constructor overwrites every field from the
     * builder. If setAppType was never called, the builder's appType is 0, so the instance ends up
     * with 0, not 1.
     */
    public String api_env = "release";
    public int appType = 1;
    public String IMEI = "";
    public String Channel ;
    public IFloatViewClickCallback floatViewClickCallBack;
    private static LivingCreater instance;
    /**
     * This only returns whatever init stored; it never creates an instance itself.
     */
    public static synchronized LivingCreater getInstance() {
        return instance;
    }
    private LivingCreater(LivingBuilder builder) {
        this.appType = builder.appType;
        this.api_env = builder.api_env;
        this.IMEI = builder.IMEI;
        this.Channel = builder.Channel;
        this.floatViewClickCallBack = builder.mFloatViewClickCallBack;
    }


    /**
     * The instance is stored before initialization runs, so any getInstance call made during
     * LivingInitializer.init already returns this configuration.
     */
    public static void init(Application application,LivingCreater creater){
        instance = creater;
        initLiving(application);
    }

    private static void initLiving(Application application){
        LivingInitializer.init(application);
    }

    /**
     * Each setter returns the Builder parent type, so a chain of calls continues through Builder's
     * methods and ends with build().
     */
    public static class LivingBuilder extends Builder{

        private int appType;
        public String api_env = "release";
        public String IMEI = "";
        public String Channel = "";
        IFloatViewClickCallback mFloatViewClickCallBack;

        @Override
        public Builder setApi_env(String api_env) {
            this.api_env = api_env;
            return this;
        }

        @Override
        public Builder setAppType(int appType) {
            this.appType = appType;
            return this;
        }

        @Override
        public Builder setIMEI(String IMEI){
            this.IMEI = IMEI;
            return this;
        }

        @Override
        public Builder setChannel(String Channel){
            this.Channel = Channel;
            return this;
        }

        @Override
        public Builder setFloatViewClickCallBack(IFloatViewClickCallback floatViewClickCallBack){
            this.mFloatViewClickCallBack = floatViewClickCallBack;
            return this;
        }

        @Override
        public LivingCreater build() {
            ForegroundCallbacks.init(ApplicationsHelper.context());
            return new LivingCreater(this);
        }


    }
}
