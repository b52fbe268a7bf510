/*
 * Fluent abstract builder: each setter returns a Builder so calls can chain, and build turns the
 * collected values into a LivingCreater; concrete subclasses decide how the values are kept.
 */
package duia.living.sdk.core.helper.init;

import duia.living.sdk.core.view.control.floatview.IFloatViewClickCallback;

/**
 * Settings the host hands to the SDK before LivingCreater.init.
 */
public abstract class Builder {
    public abstract Builder setApi_env(String api_env);

    public abstract Builder setAppType(int appType);

    public abstract Builder setIMEI(String IMEI);

    public abstract Builder setChannel(String Channel);

    public abstract Builder setFloatViewClickCallBack(IFloatViewClickCallback floatViewClickCallBack);

    public abstract LivingCreater build();
}
