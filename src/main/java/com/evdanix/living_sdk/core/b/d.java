package com.evdanix.living_sdk.core.b;

import java.util.concurrent.TimeUnit;

import duia.living.sdk.core.helper.common.BindingClickHelper;

/**
 * Delay helper of the old live SDK (the newer SDK's BindingClickHelper.doSomeThingDelay): runs the
 * callback once after the delay and hands over the Disposable that cancels it.
 */
public class d {
    public interface a_2 extends BindingClickHelper.DisposableImpl {
    }

    public static void a(TimeUnit unit, long delay, a_2 disposable, c_2.a_2 callback) {
        BindingClickHelper.doSomeThingDelay(unit, delay, disposable, callback);
    }
}
