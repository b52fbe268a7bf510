/*
 * Holds the pay module's configuration as one process-wide instance: the host builds it with
 * PayBuilder, registers it with init, and the callbacks read fields such as appType through
 * getInstance. Per-payment state (order id, subscription flag, scene, source position and splash
 * flag) is written through to PayPreferences by each setter. Most getters re-read that state from
 * PayPreferences, so the values outlive this object and the in-memory fields only cache the last
 * read or write.
 */
package pay.clientZfb.paypost.creater;

import pay.clientZfb.CompanyConfig;
import pay.clientZfb.PageScene;
import pay.support.PayPreferences;

/**
 *  支付配置
 */

public class PayCreater {

    public String api_env = "release"; //默认
    public String channal = "oppo";
    public String APPID = "";
    public String EncryptKey = "YOUR_ENCRYPT_KEY";
    public CompanyConfig.Company company;
    public CallBack callBack;
    public boolean isCheckInfo;
    public String orderId;
    public boolean isBookPay;
    public int appType;
    /**
     * This field starts with the home-page scene, but getScene ignores it and returns whatever
     * PayPreferences holds.
     */
    public String scene = PageScene.SceneType.homePage.getValue();
    private String sourcePosition;
    public String H5_Prefix;
    private boolean isFromWelcome = false; //闪屏页显示标志

     private boolean isClearCache = true; //是否清除缓存

    /**
     * Stays null until init is called, so getInstance returns null before then.
     */
    private static PayCreater instance;

    public int shareTypeId = 18;

    /**
     * Copies only the builder's values, so the field initializers above for these fields are
     * overwritten and the builder defaults (for example an empty channel) are what take effect.
     * The persisted fields are not touched here.
     */
    public PayCreater(PayBuilder builder){
        this.api_env = builder.api_env;
        this.channal = builder.channal;
        this.APPID = builder.APPID;
        this.EncryptKey = builder.EncryptKey;
        this.H5_Prefix = builder.H5_Prefix;
        this.company = builder.company;
        this.callBack = builder.callBack;
        this.appType = builder.appType;

        this.isCheckInfo = builder.isCheckPayInfo;
        this.isClearCache = builder.isClearCache;
        this.shareTypeId = builder.shareTypeId;
    }

    public synchronized static PayCreater getInstance(){
        return instance;
    }

    /**
     * Replaces any earlier instance; callers that already hold the old one keep using it.
     */
    public static void init(PayCreater creater){
        instance = creater;
    }

    /** 是否清除缓存 **/
    public boolean isClearCache(){
        return this.isClearCache;
    }

    public void setClearCache(boolean isClearCache){
        this.isClearCache = isClearCache;
    }

    public String getOrderId(){
        // Reloads from PayPreferences on every call, so a value stored there elsewhere is seen,
        // and null becomes an empty string.
        orderId = PayPreferences.getOrderId();
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
        PayPreferences.setOrderId(orderId);
    }

    public boolean isBookPay(){
        isBookPay = PayPreferences.isBookPay();
        return isBookPay;
    }

    public void setBookPay(boolean isBookPay){
        this.isBookPay = isBookPay;
        PayPreferences.setBookPay(isBookPay);
    }

    public String getScene(){
        // Unlike getOrderId and getSourcePosition, no null fallback is applied here and the scene
        // field is not refreshed.
        return PayPreferences.getScene();
    }

    public void setScene(String scene){
        this.scene = scene;
        PayPreferences.setScene(scene);
    }

    public String getSourcePosition(){
        sourcePosition = PayPreferences.getSourcePosition();
        return sourcePosition == null ? "" : sourcePosition;
    }

    public void setSourcePosition(String sourcePosition){
        // Writes the preference before the field, the reverse order of the other setters; both end
        // up holding the same value.
        PayPreferences.setSourcePosition(sourcePosition);
        this.sourcePosition = sourcePosition;
    }


    public boolean isFromWelcome(){
        // The field's false default is replaced on every read by the stored preference.
        isFromWelcome = PayPreferences.isFromWelcome();
        return isFromWelcome;
    }

    public void setFromWelcome(boolean isFromWelcome){
        this.isFromWelcome = isFromWelcome;
        PayPreferences.setFromWelcome(isFromWelcome);
    }

    /**
     * 基本参数配置
     */
     public static class PayBuilder extends Builder {

        /**
         * Defaults used when the matching setter is never called; shareTypeId defaults to 18 and
         * isClearCache to true.
         */
        public String api_env = "release";
        public String channal = "";
        public String APPID = "";
        public String EncryptKey = "YOUR_ENCRYPT_KEY";
        public CompanyConfig.Company company;
        public CallBack callBack;
        public int appType;
        public boolean isCheckPayInfo = false;
        public String H5_Prefix;
        public boolean isClearCache  = true;

        public int shareTypeId = 18; //分享id

        @Override
        public Builder setApi_env(String api_env) {
            this.api_env = api_env;
            return this;
        }

        @Override
        public Builder setAppReleaseChannal(String channal) {
            this.channal = channal;
            return this;
        }

         @Override
         public Builder setAppType(int type){
             this.appType = type;
             return this;
         }

        @Override
        public Builder setAppID(String APPID) {
            this.APPID = APPID;
            return this;
        }

        @Override
        public PayCreater build() {
            // Creates a new PayCreater on each call without registering it, so PayCreater.init
            // must be called with the result before getInstance returns it.
            return new PayCreater(this);
        }

        @Override
        public Builder setEncryptKey(String encryptKey) {
            this.EncryptKey = encryptKey;
            return this;
        }

        @Override
        public Builder setH5_Prefix(String H5_Prefix) {
            this.H5_Prefix = H5_Prefix;
            return this;
        }

        @Override
        public Builder setCompany(CompanyConfig.Company company) {
            this.company = company;
            return this;
        }

        @Override
        public Builder setCallBack(CallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        @Override
        public Builder checkPayInfo(boolean isCheckInfo) {
            this.isCheckPayInfo = isCheckInfo;
            return this;
        }

         @Override
         public Builder clearCache(boolean clearCache){
             this.isClearCache = clearCache;
             return this;
         }

        @Override
        public Builder setShareTypeId(int shareTypeId){
             this.shareTypeId = shareTypeId;
             return this;
         }
    }
}
