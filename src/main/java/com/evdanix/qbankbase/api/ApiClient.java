package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.RetrofitHelper;

/**
 * The list models' name for the question-bank service of RetrofitHelper.
 */
public class ApiClient {

    public static QbankApi getService() {
        return RetrofitHelper.getQbankApi();
    }
}
