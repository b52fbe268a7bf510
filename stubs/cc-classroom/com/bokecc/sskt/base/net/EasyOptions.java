// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) EasyOptions, missing from the
// commit: a request's path, method (2 is POST, anything else GET) and parameters.
package com.bokecc.sskt.base.net;

import java.util.HashMap;
import java.util.Map;

public final class EasyOptions {

    String url;
    int method = 1;
    Map<String, Object> params = new HashMap<>();

    public static final class Builder {

        private final EasyOptions options = new EasyOptions();

        public Builder url(String url) {
            options.url = url;
            return this;
        }

        public Builder method(int method) {
            options.method = method;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            options.params = params;
            return this;
        }

        public EasyOptions build() {
            return options;
        }
    }
}
