/*
 * Builder whose setters write settings at once into AppContextHolder, VideoUtils and shared
 * preferences, rather than into the object it builds. Each setter returns the builder so calls can
 * be chained, and build returns a VideoConfig that holds no state.
 */
package com.evdanix.video.utils;

import com.evdanix.video.config.AppContextHolder;

/**
 * 视频配置
 *
 */

public class VideoConfig {
    /**
     * Called synchronously by runOnFinish, at its place in the chain.
     */
    public interface OnFinishListener {
        /**
         * 做完
         */
        void onDone();

    }

    /**
     * 配置Builder
     *
     * @return
     */
    public static VideoConfig.ConfigBuilder builder() {
        return new VideoConfig.ConfigBuilder();
    }

    public static class ConfigBuilder {
        /**
         * Sets the global mode that UploadManager reads to choose its server service.
         */
        public ConfigBuilder setMode(int mode) {
            AppContextHolder.mode = mode;
            return this;
        }

        public ConfigBuilder setEnvironment(String env) {
            // A null env throws. "release" maps to 1, "rdtest" to 2, "local" to 4, and anything else to 3.
            if(env.equals("release")){
                AppContextHolder.env = 1;
            }else if (env.equals("rdtest")){
                AppContextHolder.env = 2;
            }else if (env.equals("local")){
                AppContextHolder.env = 4;
            }else {
                AppContextHolder.env = 3;
            }
            // The same code is passed to VideoUtils and kept in preferences through VideoEnvStore.
            VideoUtils.getInstance().setVideoVersion(AppContextHolder.env);
            new VideoEnvStore().setEnv(AppContextHolder.env);
            return this;
        }

        public ConfigBuilder setAppType(int appType) {
            // One value sets both the video and the book app type.
            VideoUtils.getInstance().setVideoAppType(appType);
            VideoUtils.getInstance().setVideoBookAppType(appType);
            return this;
        }

        /**
         * 是否打开日志
         *
         * @param enabled 是否打开日志
         */
        public ConfigBuilder setLogEnabled(boolean enabled) {
            // The flag is passed to setVipXn as written.
            VideoUtils.getInstance().setVipXn(enabled);
            return this;
        }

        /**
         * 设置分享的图标
         * @param icon icon地址
         */
        public ConfigBuilder setShareIcon(String icon){
            // Uses AppContextProvider's context, which must be available before this call.
            SpUtils.putString(AppContextProvider.getContext(), "share_icon", icon);
            return this;
        }


        /**
         * 设置接口签名的key (read by RetrofitClients as "signkey")
         * @param appKey key
         */
        public ConfigBuilder setAppKey(String appKey){
            // Stored in preferences, not in this builder, so it outlasts the builder.
            SpUtils.putString(AppContextProvider.getContext(), "signkey", appKey);
            return this;
        }

        public ConfigBuilder runOnFinish(VideoConfig.OnFinishListener listener) {
            // Runs the listener immediately, so it sees only settings made earlier in the chain.
            listener.onDone();
            return this;
        }

        /**
         * 配置完成，返回VideoConfig对象
         *
         * @return VideoConfig
         */
        public VideoConfig build() {
            // All settings are already applied; the returned object carries none of them.
            return new VideoConfig();
        }

        public ConfigBuilder() {
        }
    }
}
