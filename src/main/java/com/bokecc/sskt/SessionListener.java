package com.bokecc.sskt;

import com.bokecc.sskt.model.PageInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口回调
 */
public interface SessionListener {
    /**
     * 错误时回调
     *
     * @param error object对象
     */
    void onFailure(JSONObject error);

    /**
     * 返回列表
     * @param array 列表
     */
    void onListReceived(JSONArray array);

    /**
     * 一般事件回调
     * @param pageInfo2 pageInfo对象
     */
    void onEvent(PageInfo2 pageInfo2);

    /**
     * 数据回调
     * @param object 数据对象
     */
    void onObjectReceived(JSONObject object);
}
