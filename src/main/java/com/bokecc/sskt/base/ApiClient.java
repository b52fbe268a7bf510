/*
 * Builds HTTP requests for the live-class server through one shared ApiClient. setServerUrl must
 * run first. It records the base URL in a static field, saves it to preferences under "severUrl"
 * and builds the EasyClient that every request method uses, so a request method called earlier
 * meets a null httpClient. Each request method packs its arguments into a fresh map and wraps it
 * with buildOptions under the same relative path it gives to newRequest. It then attaches the
 * caller's callback and returns the request. addStream and removeStream share one parameter
 * builder, so both stream endpoints get the same keys.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.net.EasyCallback;
import com.bokecc.sskt.base.net.EasyClient;
import com.bokecc.sskt.base.net.EasyOptions;
import com.bokecc.sskt.base.net.EasyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类用于请求直播服务器
 */

final class ApiClient {
    /**
     * Null until setServerUrl runs; each call replaces it with a client bound to the new base URL.
     */
    private EasyClient httpClient;

    private ApiClient() {}

    /**
     * Static, yet written only through the singleton's setter, so getServerUrl returns null until
     * the first setServerUrl call.
     */
    private static String serverUrl;

    void setServerUrl(String serverUrl) {
        ApiClient.serverUrl = serverUrl;
        PreferenceHelper.getInstance().putString("severUrl", ApiClient.serverUrl);
        httpClient = new EasyClient.Builder().baseUrl(serverUrl).build();
    }

    String getServerUrl() {
        return serverUrl;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is made
     * lazily, and class initialisation ensures only one is built even across threads.
     */
    private static final class InstanceHolder {
        static ApiClient instance = new ApiClient();
    }

    static ApiClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Every request method passes the same relative path here and to newRequest, so the options
     * and the request always name one endpoint.
     */
    private EasyOptions buildOptions(String url, Map<String, Object> params) {
        return new EasyOptions.Builder().url(url).params(params).build();
    }


    EasyRequest dispatch( String roomId, String userId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);

       EasyOptions options = buildOptions("api/dispatch", params);
        EasyRequest easyRequest = httpClient.newRequest("api/dispatch", options);
        easyRequest.setCallback(callback);
        return easyRequest;
    }

	/**
	 * Sends role as an integer and the ISP list under the key "exclude_isp", alongside room, user
	 * and region.
	 */
	EasyRequest createAtlasToken(String roomId, String userId, String region, int role, ArrayList excluded_isp,EasyCallback callback) {
		Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("region", region);
        params.put("role", role);
        params.put("exclude_isp", excluded_isp);

        EasyOptions options = buildOptions("api/atlas/token/create", params);
     	EasyRequest easyRequest = httpClient.newRequest("api/atlas/token/create", options);
	    easyRequest.setCallback(callback);
		return easyRequest;
	}

    /**
     * Sends only the given url as a parameter to api/active.
     */
    EasyRequest activate(String url, EasyCallback callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);

        EasyOptions options = buildOptions("api/active", params);
        EasyRequest request = httpClient.newRequest("api/active", options);
        request.setCallback(callBack);
        return request;
    }

    EasyRequest joinRoom(String userId, String sessionId, String userName, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("userid", userId);
        params.put("", userName);

        EasyOptions options = buildOptions("api/room/join", params);
        EasyRequest request = httpClient.newRequest("api/room/join", options);
        request.setCallback(callback);
        return request;
    }

    EasyRequest breakStream(String userId, String roomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);

        EasyOptions options = buildOptions("api/atlas/stream/break", params);
        EasyRequest request = httpClient.newRequest("api/atlas/stream/break", options);
        request.setCallback(callback);
        return request;
    }

    /**
     * Builds the six keys shared by the added and remove stream endpoints, with both bitrates as
     * ints and time as a long.
     */
    private synchronized Map<String, Object> buildStreamParams(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("streamid", streamId);
        params.put("VideoBitrade", videoBitrate);
        params.put("AudioBitrade", audioBitrate);
        params.put("time", time);
        return params;
    }

    EasyRequest addStream(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        EasyOptions options = buildOptions("api/atlas/stream/added", buildStreamParams(roomId, userId, streamId, videoBitrate, audioBitrate, time));
        EasyRequest request = httpClient.newRequest("api/atlas/stream/added", options);
        request.setCallback(callback);
        return request;
    }

    EasyRequest removeStream(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        EasyOptions options = buildOptions("api/atlas/stream/remove", buildStreamParams(roomId, userId, streamId, videoBitrate, audioBitrate, time));
        EasyRequest request = httpClient.newRequest("api/atlas/stream/remove", options);
        request.setCallback(callback);
        return request;
    }

    EasyRequest getLiveStat(String roomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);

        EasyOptions options = buildOptions("api/live/stat", params);
        EasyRequest request = httpClient.newRequest("api/live/stat", options);
        request.setCallback(callback);
        return request;
    }

    /**
     * Sends an empty parameter map, so only the path selects what is fetched.
     */
    EasyRequest getMetric(EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();

        EasyOptions options = buildOptions("api/v1/serve/metric/get", params);
        EasyRequest request = httpClient.newRequest("api/v1/serve/metric/get", options);
        request.setCallback(callback);
        return request;
    }
}
