/*
 * Callback contract that gives the implementer a single JSONObject result.
 */
package com.bokecc.sskt;

import org.json.JSONObject;

public interface JsonCallback {

    /**
     * 回调结果
     */
    void onResult(JSONObject jsonObject);
}
