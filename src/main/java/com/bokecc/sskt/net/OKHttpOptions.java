/*
 * Holds the URL, method code, body type code and parameter map that HttpClient reads to build a
 * request. Instances come from Builder, which insists on a URL, or from copy and clone, which give
 * a new object sharing the same params map. Builder has no bodyType setter, so built options carry
 * 0, which HttpClient sends as JSON when the method is 2.
 */
package com.bokecc.sskt.net;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class OKHttpOptions {

    private String url;
    // 2 为 POST，其他为 GET
    @Method
    private int     method   = 1;
    // POST 时 0 为 JSON，其他为表单
    @PostType
    private int     bodyType = 0;
    private Map<String, Object> params;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy without calling super.clone, so it never throws
        // CloneNotSupportedException.
        return copy();
    }

    private OKHttpOptions(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public
    @Method
    int getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 收到为POST的时候，提交的参数类型
     */
    public
    @PostType
    int getBodyType() {
        return bodyType;
    }


    public OKHttpOptions copy() {
        OKHttpOptions options = new OKHttpOptions(url);
        options.method = method;
        options.bodyType = bodyType;
        options.params = params;
        return options;
    }

    public static class Builder {
        private String              url;
        @Method
        private int                 method;
        @PostType
        private int                 bodyType;
        private Map<String, Object> params;


        public Builder url(final String url) {
            this.url = url;
            return this;
        }

        /**
         * GET \ POST
         */
        public Builder method(@Method final int method) {
            this.method = method;
            return this;
        }

        public Builder params(final Map<String, Object> params) {
            // The first map is kept by reference and later maps are merged into it, so the
            // caller's first map changes; a null argument after a non-null map throws.
            if (this.params == null) this.params = params;
            else this.params.putAll(params);
            return this;
        }

        public OKHttpOptions build() {
            // A null or empty URL fails here with a NullPointerException.
            if (TextUtils.isEmpty(url)) throw new NullPointerException("请调用url()对url进行初始化");
            OKHttpOptions options = new OKHttpOptions(url);
            options.method = this.method;
            options.bodyType = this.bodyType;
            options.params = this.params;
            return options;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Method {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface PostType {
    }
}
