package com.garvador.app.Tiiku.Duia.KJZ.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The shell Application: Tinker loads any patch, then hands every call to SSXApplicationLike.
 */
public class SSXApplication extends TinkerApplication {
    public SSXApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
