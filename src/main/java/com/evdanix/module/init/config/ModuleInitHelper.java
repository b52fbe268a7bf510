/*
 * A single static Builder holds the settings. It starts with defaults: the release environment and
 * every flag false. init replaces it with the caller's builder.
 */
package com.evdanix.module.init.config;

/**
 * Holds the settings the app's start hands to the shared modules: environment, logging, debug
 * mode and response caching.
 */
public class ModuleInitHelper {
    private static Builder config = new Builder();

    public static void init(Builder builder) {
        config = builder;
    }

    public static class Builder {
        private String apiEnv = "release";
        private boolean showLog;
        private boolean debugMode;
        private boolean useCache;

        public Builder setApiEnv(String apiEnv) {
            this.apiEnv = apiEnv;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        /**
         * Returns the same object rather than a copy, so setter calls made after init still change
         * the held config.
         */
        public Builder build() {
            return this;
        }
    }
}
