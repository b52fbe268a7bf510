/*
 * Copies a LoginConfigBuilder into the static config classes in one pass, then starts the one-key
 * SDK if requested. Calling init again overwrites every value except the client id and the API
 * environment, which change only when the builder has them.
 */
package duia.duiaapp.login.core.helper;

import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.LoginConfig;

/**
 * Start-up of the login module: applies the host's LoginConfigBuilder and starts the one-key
 * login SDK when asked.
 */
public class OneKeyLoginHelper {
    private static final OneKeyLoginHelper INSTANCE = new OneKeyLoginHelper();

    public static OneKeyLoginHelper getInstance() {
        return INSTANCE;
    }

    public void init(LoginConfigBuilder builder) {
        AppConfig.appType = builder.appType;
        if (!TextUtils.isEmpty(builder.clientId)) {
            AppConfig.appKey = Integer.parseInt(builder.clientId);
            LoginConfig.appKey = builder.clientId;
        }
        LoginConfig.appId = builder.productLine;
        // The product line fills both ids.
        LoginConfig.loginAppId = builder.productLine;
        if (!TextUtils.isEmpty(builder.apiEnv)) {
            // Fully qualified because two classes named AppConfig are in use: config.AppConfig for
            // the app's identity and helper.AppConfig for the environment that Environment2 reads.
            duia.duiaapp.login.core.helper.AppConfig.sEnvironment = builder.apiEnv;
        }
        LoginConfig.qqEnabled = !builder.hideQQLogin;
        LoginConfig.passSkuId = builder.passSkuId;
        LoginConfig.hasPay = builder.hasPay;
        LoginConfig.customerPackage = builder.customerPackage;
        LoginConfig.oneKeyLoginEnabled = builder.oneKeyLogin;
        LoginConfig.supportOneKeyLogin = builder.oneKeyLogin;
        LoginConfig.homeActivity = builder.homeActivity;
        // Hands the home activity name to LoginLifecycleHelper as well as storing it.
        LoginLifecycleHelper.LifecycleCompanion.setMainActivityName(builder.homeActivity);
        if (builder.oneKeyLogin && builder.application != null) {
            JVerificationInterface.init(builder.application);
        }
    }
}
