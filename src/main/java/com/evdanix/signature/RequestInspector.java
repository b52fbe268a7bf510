/*
 * Collects the parameters to sign into one map, starting with the platform field, then rebuilds
 * the request so the fields it sends match what was signed. Form bodies are rebuilt from the map
 * with the signature appended. Requests with no body get platform and signature set as query
 * parameters. Any other body passes through unchanged and unsigned.
 */
package com.evdanix.signature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that adds the platform and, for form posts and queries, a signature: the MD5 of
 * the sorted "key=value" pairs joined by "&" and followed by the key. The field map renames the
 * added fields (KEY_TOKEN, KEY_SIGN, KEY_PLATFORM, KEY_APP_VERSION).
 */
public class RequestInspector implements Interceptor {
    private final Map<String, String> fieldMap;
    private final String key;

    public RequestInspector() {
        this(new HashMap<String, String>(), "");
    }

    public RequestInspector(Map<String, String> fieldMap, String key) {
        this.fieldMap = fieldMap;
        // A null key becomes empty, so sign never appends "null".
        this.key = key == null ? "" : key;
    }

    /**
     * Returns the caller's name for a field, or the default name when the map has none.
     */
    private String field(String name, String def) {
        String value = fieldMap.get(name);
        return value == null ? def : value;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> params = new HashMap<>();
        // Put first, so a form field or query parameter with the same name overwrites this value.
        params.put(field("KEY_PLATFORM", "platform"), "1");
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
            FormBody.Builder signed = new FormBody.Builder();
            // Fields go out in HashMap order, not their original order. A name repeated in the
            // form is sent once, with its last value.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                signed.add(entry.getKey(), entry.getValue());
            }
            signed.add(field("KEY_SIGN", "signature"), sign(params));
            return chain.proceed(request.newBuilder().method(request.method(), signed.build()).build());
        }
        if (request.body() == null) {
            HttpUrl url = request.url();
            for (String name : url.queryParameterNames()) {
                // A repeated query name adds only its first value to the signature.
                params.put(name, url.queryParameter(name));
            }
            HttpUrl.Builder signed = url.newBuilder()
                    .setQueryParameter(field("KEY_PLATFORM", "platform"), "1")
                    .setQueryParameter(field("KEY_SIGN", "signature"), sign(params));
            return chain.proceed(request.newBuilder().url(signed.build()).build());
        }
        return chain.proceed(request);
    }

    private String sign(Map<String, String> params) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(entry.getKey() + "=" + entry.getValue());
        }
        // The sort is on whole "key=value" strings, so "a=2" comes before "ab=1" because '=' sorts
        // before 'b'. For {platform=1, b=2, a=x} the text is "a=x&b=2&platform=1&" followed by the
        // key.
        Collections.sort(pairs);
        StringBuilder text = new StringBuilder();
        for (String pair : pairs) {
            text.append(pair).append('&');
        }
        return MD5.GetMD5Code(text.append(key).toString());
    }
}
