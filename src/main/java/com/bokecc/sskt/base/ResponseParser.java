/*
 * Turns a server response body into a JSONObject or an ApiException. parseResponse checks the
 * common envelope. The body must be non-empty JSON with a "result" field. "OK" hands the whole
 * object back, while "FAIL" or any other value becomes an ApiException. parseDomainList builds on
 * it and reads the "data" array into DomainInfo objects through parseDomain.
 */
package com.bokecc.sskt.base;

import android.text.TextUtils;

import com.bokecc.sskt.base.a.DomainInfo;
import com.bokecc.sskt.base.a.DomainList;
import com.bokecc.sskt.base.b.ApiException;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回通用JSON解析类
 */
class ResponseParser
{
    static JSONObject parseResponse(String string) throws JSONException, ApiException
    {
        // Rejects both null and "" with NullPointerException before any parsing happens.
        Preconditions.requireNonNull(string, "string == null");

        JSONObject jsonObject =NBSJSONObjectInstrumentation.init(string);
        // getString throws JSONException when "result" is absent, so such a body never reaches the
        // switch.
        switch (jsonObject.getString("result"))
        {

            case "OK":
                return jsonObject;
            case "FAIL":
                // optString yields "" for a missing key, so each isEmpty check falls through to
                // the next source: errorMsg, then string, then reason, then the raw body. For
                // {"result":"FAIL","reason":"x"} the message is "x".
                String message = jsonObject.optString("errorMsg");
                if(TextUtils.isEmpty(message))
                {
                    message = jsonObject.optString("string");
                }
                if(TextUtils.isEmpty(message))
                {
                    message = jsonObject.optString("reason");
                }
                if(TextUtils.isEmpty(message))
                {
                    message = string;
                }
                throw new ApiException(message);
            default:
                // Any other value, including lower-case "ok", is reported as an error.
                throw new ApiException("unknown error");
                    }
    }

    static DomainList parseDomainList(String string) throws JSONException, ApiException
    {
        JSONObject jsonObject = parseResponse(string);
        // A missing data key throws JSONException; an empty array yields a DomainList holding an
        // empty list.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        ArrayList<DomainInfo> domains = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++)
        {
            domains.add(parseDomain(jsonArray.getJSONObject(i)));
        }
        DomainList domainList = new DomainList();
        domainList.setDomains(domains);
        return domainList;
    }

    /**
     * All three keys are required: a missing key, or an is_abroad value that cannot be read as an
     * int, throws JSONException and aborts the whole list.
     */
    private static DomainInfo parseDomain(JSONObject jsonObject) throws JSONException
    {
        String domain = jsonObject.getString("domain");
        String areaCode = jsonObject.getString("area_code");
        int isAbroad = jsonObject.getInt("is_abroad");
        DomainInfo domainInfo = new DomainInfo();
        domainInfo.setAreaCode(areaCode);
        domainInfo.setDomain(domain);
        domainInfo.setAbroad(isAbroad);
        return domainInfo;
    }
}
