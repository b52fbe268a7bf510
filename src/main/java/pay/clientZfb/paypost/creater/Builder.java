/*
 * Declares the fluent configuration steps for the pay module: each setter returns the Builder so
 * calls can chain, and build turns the collected values into a PayCreater. PayCreater.PayBuilder
 * is the implementation, and any setter left uncalled keeps that builder's default.
 */
package pay.clientZfb.paypost.creater;

import pay.clientZfb.CompanyConfig;

public abstract class Builder {
    public abstract Builder setApi_env(String api_env);
    public abstract Builder setAppReleaseChannal(String channal);
    public abstract Builder setAppID(String APPID);
    public abstract Builder setEncryptKey(String encryptKey);
    public abstract Builder setH5_Prefix(String H5_Prefix);
    public abstract Builder setCompany(CompanyConfig.Company company);
    public abstract Builder setCallBack(CallBack callBack);
    public abstract Builder checkPayInfo(boolean isCheckInfo);
    public abstract Builder setAppType(int type);
    public abstract Builder clearCache(boolean clearCache);
    public  abstract  PayCreater build();
    public abstract Builder setShareTypeId(int shareTypeId);
}
