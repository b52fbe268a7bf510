package com.evdanix.living_sdk.core.b;

import duia.living.sdk.core.base.BaseViewImpl;

/**
 * Callback types of the old live SDK's delay helper.
 */
public class c_2 {
    /** Called on the main thread when the delay has passed. */
    public interface a_2 extends BaseViewImpl.DoSomeThingDelay {
    }
}
