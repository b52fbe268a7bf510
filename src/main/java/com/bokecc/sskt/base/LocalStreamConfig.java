package com.bokecc.sskt.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 本地流配置
 */

public class LocalStreamConfig {

    /**
     * 视频相关的配置
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Resolution {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraType{
    }

}
