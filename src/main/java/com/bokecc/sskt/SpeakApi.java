/*
 * Static helpers that post requests to the room server for speak result, speak down and assist
 * result reports, video play URLs, speak context and reward history. Each helper builds a
 * parameter map, wraps it in OKHttpOptions with method code 1 and a URL, and hands it to
 * HttpClient.request together with an HttpCallback. Results reach the caller through
 * SpeakCallback. Some helpers check the body with ResponseParser and turn parse or SDK errors into
 * onError, while others pass the raw string through. Every helper accepts a null callback and
 * still sends the request.
 */
package com.bokecc.sskt;

import android.content.Context;

import com.bokecc.sskt.exception.SdkException;
import com.bokecc.sskt.net.HttpCallback;
import com.bokecc.sskt.net.HttpClient;
import com.bokecc.sskt.net.OKHttpOptions;
import com.bokecc.sskt.parser.ResponseParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SpeakApi {

    private static final String TAG = SpeakApi.class.getSimpleName();

    /**
     * The private constructor leaves the class usable only through its static helpers.
     */
    private SpeakApi() {

    }

    /**
     * Either onSuccess or onError is called once per request. Callers typed with Void get null on
     * success.
     */
    interface SpeakCallback<Result> {
        void onSuccess(Result result);
        void onError(String errMsg);
    }


    /** 回调
     * api/user/speak/result
     * http post
     * roomid
     * userid
     * time 毫秒
     * published
     * streamid
     */
    static void reportSpeakResult(Context context,
                                  String roomId,
                                  String userId,
                                  String published,
                                  String streamid,
                                  final SpeakCallback<Void> callback) {
        // ConcurrentHashMap rejects null values, so a null roomId, userId, published or streamid
        // throws NullPointerException here, before any request is sent.
        Map<String, Object> paramsMap = new ConcurrentHashMap<>();
        paramsMap.put("roomid", roomId);
        paramsMap.put("userid", userId);
        // Current time in milliseconds, sent as a decimal string.
        paramsMap.put("time", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("published", published);
        paramsMap.put("streamid", streamid);
        // The server base is joined directly with a relative path, so it must end with a slash for
        // the path to be well formed.
        HttpClient.request(context,
                new OKHttpOptions.Builder()
                        .method(1)
                        .params(paramsMap)
                        .url(CCInteractSession.getInstance().getServerUrl() +
                                "api/user/speak/result")
                        .build(),
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                    // With a null callback the response body is not parsed at all.
                    if (callback != null) {
                        try {
                            // The parsed value is discarded. The call only serves to turn a JSON
                            // or SDK error in the body into onError.
                            ResponseParser.parseLianmai(result);
                            callback.onSuccess(null);
                        } catch (JSONException | SdkException e) {
                            callback.onError(e.getMessage());
                        }
                    }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                }
        );
    }

    /**
     * 构建带有roomid、userid和time参数的请求选项
     */
    private static OKHttpOptions buildSpeakOptions(String roomId, String userId, String url) {
        // This map has the same null restriction as in reportSpeakResult, so null roomId or userId
        // throws here.
        Map<String, Object> paramsMap = new ConcurrentHashMap<>();
        paramsMap.put("roomid", roomId);
        paramsMap.put("userid", userId);
        paramsMap.put("time", String.valueOf(System.currentTimeMillis()));

        // Used only by requestSpeakDown in this class.
        return new OKHttpOptions.Builder()
                .method(1)
                .params(paramsMap)
                .url(url)
                .build();
    }

    /**
     * 下麦
     */
    static void requestSpeakDown(Context context, String roomId, String userId, final SpeakCallback<Void> callback) {
        OKHttpOptions okHttpOptions = buildSpeakOptions(roomId, userId, CCInteractSession.getInstance().getServerUrl() + "api/user/speak/down");
        HttpClient.request(context, okHttpOptions, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                        try {
                            // As with the speak result, only the validation matters, and success
                            // carries null.
                            ResponseParser.parseLianmai(result);
                            callback.onSuccess(null);
                        } catch (JSONException | SdkException e) {
                            callback.onError(e.getMessage());
                        }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    static void getVideoPlayUrl(Context context, final String accountId, final String videoId,
                         final String mediaType, final SpeakCallback<String> callback) {
        // A HashMap is used here, so null arguments do not throw when put into the map.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("account_id", accountId);
        paramsMap.put("video_id", videoId);
        paramsMap.put("media_type", mediaType);

        HttpClient.request(context, new OKHttpOptions.Builder()
                .method(1)
                .url(CCInteractSession.getInstance().getServerUrl() + "api/v1/serve/video/playurl")
                .params(paramsMap)
                .build(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    // The raw response string is passed on unparsed, and the caller must interpret
                    // it.
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /** 获取奖励记录
     * http method:post
     */
    static void getReward(Context context, String roomId,String liveId, final SpeakCallback<JSONObject> callback){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("roomid", roomId);
        paramsMap.put("liveid", liveId);

        // Sent to a fixed endpoint instead of the CCInteractSession server base.
        HttpClient.request(context, new OKHttpOptions.Builder()
                .method(1)
                .url("https://reward.example/backend/live/reward/")
                .params(paramsMap)
                .build(), new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // The response is parsed even when the callback is null. Unlike the speak helpers,
                // a failed parse is then silently ignored.
                try {
                    JSONObject jsonObject = ResponseParser.parseRewardHistoryInfo(result);
                    if (callback != null) {
                        callback.onSuccess(jsonObject);
                    }
                } catch (JSONException | SdkException e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * 获取回调的接麦上下文
     * http/post
     * api/room/speakcontext
     * userid
     * roomid
     */
    static void getSpeakContext(Context context, String roomId, String userId, final SpeakCallback<String> callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("roomid", roomId);
        paramsMap.put("userid", userId);

        HttpClient.request(context, new OKHttpOptions.Builder()
                .method(1)
                .params(paramsMap)
                .url(CCInteractSession.getInstance().getServerUrl() + "api/room/speakcontext")
                .build(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    // The raw response string goes to the caller without validation.
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * 流状态通知回调
     * api/user/assist/result
     * userid 用户id
     * roomid 房间id
     * published
     * streamid
     * time 时间戳
     **/
    static void reportAssistResult(Context context, String userId, String roomId, int published, String streamId, final SpeakCallback<Void> callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("roomid", roomId);
        // published is an int here and is boxed into the map as an Integer, unlike the string
        // published in reportSpeakResult.
        paramsMap.put("published", published);
        paramsMap.put("streamid", streamId);
        paramsMap.put("time", String.valueOf(System.currentTimeMillis()));

        HttpClient.request(context, new OKHttpOptions.Builder()
                .method(1)
                .params(paramsMap)
                .url(CCInteractSession.getInstance().getServerUrl() + "api/user/assist/result")
                .build(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    try {
                        // Validation only: the body is checked for errors and success is reported
                        // with null.
                        ResponseParser.parseLianmai(result);
                        callback.onSuccess(null);
                    } catch (JSONException | SdkException e) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

}
