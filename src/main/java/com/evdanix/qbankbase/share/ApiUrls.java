package com.evdanix.qbankbase.share;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.manager.ServerCodeStore;

/**
 * Host of the question-bank API: the module env "local" (qbank_api_env) points at the local
 * back end; otherwise the server code picks it (1 test, 2 rd, 3 release).
 */
public class ApiUrls {

    public static String getBaseUrl() {
        if ("local".equals(AppContext.getContext().getString(R.string.qbank_api_env))) {
            return System.getProperty("app.local.api");
        }
        switch (ServerCodeStore.getServerCode()) {
            case 1:
                return "http://tiku.api.test.example/";
            case 2:
                return "http://tiku.api.rd.example/";
            default:
                return "https://tiku.api.example/";
        }
    }
}
