/*
 * Sends three kinds of report to a reporting HTTP service through one shared EasyClient: basic
 * session info, per-stream statistics and error codes. Each request method fills a HashMap with
 * fixed snake_case keys and wraps it with buildOptions, using the relative path as the URL. It
 * then creates an EasyCall on the current client, enqueues it with the caller's callback and
 * returns it. setHost swaps in a new client, so only requests made after it use the new host.
 * buildReport is a separate static helper that packs one stream's statistics into a JSONObject.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.net.EasyCall;
import com.bokecc.sskt.base.net.EasyCallback;
import com.bokecc.sskt.base.net.EasyClient;
import com.bokecc.sskt.base.net.EasyOptions;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dean API请求封装类，负责基础信息、流信息与错误信息的上报
 *
 */
final class ApiClient2
{
    /**
     * Each request method reads this field when it runs, so a client built by setHost serves only
     * the requests made after that call.
     */
    private EasyClient httpClient;
    /**
     * Static, so the last host given to setHost is shared by every reference; it holds the same
     * string the new client is built with.
     */
    private static String baseUrl;

    /**
     * Initialization-on-demand holder: INSTANCE is created the first time getInstance touches
     * Holder, and JVM class initialization runs that creation once even when several threads make
     * the first call together.
     */
    private static final class Holder
    {
        static ApiClient2 INSTANCE = new ApiClient2();
    }

    /**
     * Builds the client with a fixed default base URL, so the singleton can send reports before
     * any setHost call.
     */
    private ApiClient2()
    {
        //初始化HttpClient
        httpClient = new EasyClient.Builder().baseUrl("https://dean.api.example/").build();
    }

    void setHost(String domain)
    {
        String baseUrl = "https://" + domain + "/";
        this.baseUrl = baseUrl;
        //初始化HttpClient
        httpClient = new EasyClient.Builder().baseUrl(baseUrl).build();
    }

    /**
     * The first call triggers the private constructor through Holder; every later call returns
     * that same object.
     */
    static ApiClient2 getInstance()
    {
        return Holder.INSTANCE;
    }

    /**
     * 构造网络请求EasyOptions
     *
     * @param url 请求的URL
     * @param method 请求的方式
     * @param params 请求的参数
     * @return 返回EasyOptions对象
     */
    private EasyOptions buildOptions(String url, int method, Map<String, Object> params)
    {
        // method is passed through unchanged; every caller in this class passes 2, and the same
        // relative URL goes both here and to newCall.
        EasyOptions options = new EasyOptions.Builder()
                .url(url)
                .method(method)
                .params(params)
                .build();
        return options;
    }

    /**
     * 基础信息上报
     */
    EasyCall requestBasicInfo(String roomId, String userId, String liveId, String nodeIp,String resolution, String bitrate,String system_info,String socketurl,boolean speakers_permission,boolean microphone_permission,String atlas_token, String sdkVersion,String role, EasyCallback callback)
    {
        //初始化参数
        Map<String, Object> p = new HashMap<>();
        // The key strings are what the service receives, so renaming a Java parameter changes
        // nothing on the wire, but editing a key does.
        p.put("roomid", roomId);
        p.put("userid", userId);
        p.put("liveid", liveId);
        p.put("nodeip", nodeIp);
        // Not a parameter: every basic-info report carries the constant "1" under device.
        p.put("device", "1");
        p.put("resolution", resolution);
        p.put("bitrate", bitrate);
        p.put("system_info", system_info);
        p.put("socketurl", socketurl);
        // The two permission flags go in as Boolean values, unlike the other entries, which are
        // all strings.
        p.put("speakers_permission", speakers_permission);
        p.put("microphone_permission", microphone_permission);
        p.put("atlas_token", atlas_token);
        p.put("sdkversion", sdkVersion);
        p.put("role", role);

        // Relative path, resolved against the base URL the client was built with, either the
        // constructor default or the one from setHost.
        String url = "api/basicinfo/";

        //初始化请求
        EasyCall call = httpClient.newCall(url, buildOptions(url, 2, p));
        // Enqueued before it is returned, so the caller gets a call already handed to callback and
        // should not enqueue it again.
        call.enqueue(callback);
        return call;
    }

    /**
     * 流信息上报
     *
     * @param callback 异步回调
     * @return 请求对象
     */
    EasyCall requestStreamInfo(String roomId, String userId, String liveId, String system_info, String role,JSONArray jsonArray, EasyCallback callback)
    {
        //初始化参数
        Map<String, Object> p = new HashMap<>();
        p.put("roomid", roomId);
        p.put("userid", userId);
        p.put("liveid", liveId);
        p.put("system_info", system_info);
        p.put("role", role);
        // data holds the JSONArray object itself, not its text; turning it into request content is
        // left to EasyOptions and the client.
        p.put("data", jsonArray);

        String url = "api/streaminfo/";

        //初始化请求
        EasyCall call = httpClient.newCall(url, buildOptions(url, 2, p));
        call.enqueue(callback);
        return call;
    }
    /**
     * 错误信息上报
     *
     * @param callback 异步回调
     * @return 请求对象
     */
    EasyCall requestErrorInfo(String roomId, String userId, String liveId, String error_code,String role, EasyCallback callback)
    {
        //初始化参数
        Map<String, Object> p = new HashMap<>();
        p.put("roomid", roomId);
        p.put("userid", userId);
        p.put("liveid", liveId);
        p.put("error_type", "");
        // error_code is passed through exactly as given and is the only caller-supplied error
        // detail in the report.
        p.put("error_code", error_code);
        p.put("role", role);

        String url = "api/errorinfo/";

        //初始化请求
        EasyCall call = httpClient.newCall(url, buildOptions(url, 2, p));
        call.enqueue(callback);
        return call;
    }

    /**
     * Keys mirror the parameter names; every value is stored as the given string except time,
     * which is stored as an int.
     */
    public static JSONObject buildReport(String streamid,String role,int time,String send_bitrate, String receive_bitrate,
                                         String video_send, String video_resv,
                                         String audio_send, String audio_resv,
                                         String delay,
                                         String audio_lost,String video_lost,String video_bytesReceived,String video_WidthReceived,String video_HeightReceived,
                                         String video_bytesSent,String video_WidthSent,String video_HeightSent) {
        JSONObject json = new JSONObject();
        // If any put threw, the empty catch would let the method return an object holding only the
        // keys put before the failure.
        try {
            json.put("streamid",streamid);
            json.put("role",role);
            json.put("time", time);
            json.put("send_bitrate", send_bitrate);
            json.put("receive_bitrate", receive_bitrate);
            json.put("video_send", video_send);
            json.put("video_resv", video_resv);
            json.put("audio_send", audio_send);
            json.put("audio_resv", audio_resv);
            json.put("delay", delay);
            json.put("audio_lost", audio_lost);
            json.put("video_lost", video_lost);
            json.put("video_bytesReceived", video_bytesReceived);
            json.put("video_WidthReceived", video_WidthReceived);
            json.put("video_HeightReceived", video_HeightReceived);
            json.put("video_bytesSent", video_bytesSent);
            json.put("video_WidthSent", video_WidthSent);
            json.put("video_HeightSent", video_HeightSent);
            // json is always a JSONObject, so the instrumentation's toString is the branch taken,
            // and the report is printed to standard output on every call.
            System.out.println(!(json instanceof JSONObject)?json.toString():NBSJSONObjectInstrumentation.toString(json));
        } catch (Exception ex) {

        }
        return json;
    }

}
