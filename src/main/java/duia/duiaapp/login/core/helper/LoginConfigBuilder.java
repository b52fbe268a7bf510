/*
 * Fluent holder of start-up settings: each setter stores one value and returns the builder for
 * chaining. Fields are package-private so OneKeyLoginHelper, in the same package, reads them
 * directly. Any field left unset keeps its Java default of 0, false or null.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;

/**
 * Settings the host app gives the login module at start; OneKeyLoginHelper.init applies them.
 */
public class LoginConfigBuilder {
    int appType;
    String apiEnv;
    /**
     * When non-empty, it must be digits that fit in an int, because init parses it with
     * Integer.parseInt. Empty or null leaves the stored keys unchanged.
     */
    String clientId;
    int productLine;
    /**
     * init inverts this into LoginConfig.qqEnabled.
     */
    boolean hideQQLogin;
    boolean passSkuId;
    boolean hasPay;
    boolean customerPackage;
    /**
     * Sets both one-key login flags, and starts the verification SDK only when application is also
     * set.
     */
    boolean oneKeyLogin;
    Application application;
    String homeActivity;

    public static LoginConfigBuilder builder() {
        return new LoginConfigBuilder();
    }

    public LoginConfigBuilder setAppType(int appType) {
        this.appType = appType;
        return this;
    }

    public LoginConfigBuilder setApiEnv(String apiEnv) {
        this.apiEnv = apiEnv;
        return this;
    }

    public LoginConfigBuilder setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public LoginConfigBuilder setProductLine(int productLine) {
        this.productLine = productLine;
        return this;
    }

    public LoginConfigBuilder setHideQQLogin(boolean hideQQLogin) {
        this.hideQQLogin = hideQQLogin;
        return this;
    }

    public LoginConfigBuilder setPassSkuId(boolean passSkuId) {
        this.passSkuId = passSkuId;
        return this;
    }

    public LoginConfigBuilder setHasPay(boolean hasPay) {
        this.hasPay = hasPay;
        return this;
    }

    public LoginConfigBuilder setCustomerPackage(boolean customerPackage) {
        this.customerPackage = customerPackage;
        return this;
    }

    public LoginConfigBuilder setOneKeyLogin(boolean oneKeyLogin) {
        this.oneKeyLogin = oneKeyLogin;
        return this;
    }

    public LoginConfigBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public LoginConfigBuilder setHomeActivity(String homeActivity) {
        this.homeActivity = homeActivity;
        return this;
    }
}
