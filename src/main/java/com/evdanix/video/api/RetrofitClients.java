/*
 * Builds and caches Retrofit clients for one shared VideoService interface. Each getter points the
 * interface at a different base URL, taken either from stored preferences through SpUtils or from
 * AppContextHolder.env, and chooses how its RequestInspector interceptor is set up. Every getter
 * follows the same path: resolve the URL, build an OkHttpClient with a Stetho network interceptor
 * plus the inspector, then build a Retrofit with a Gson converter and an RxJava2 call adapter. It
 * then creates the service and keeps it in a static field for later calls. Four of the getters
 * also reassign the shared static retrofit field, which other getters read in their cache checks.
 */
package com.evdanix.video.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.signature.RequestInspector;
import com.evdanix.video.config.AppContextHolder;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.BookCommodityBean;
import com.evdanix.video.bean.ConsultBean;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.bean.ShareInfo;
import com.evdanix.video.bean.TimestampBean;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.utils.SpUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class RetrofitClients {

    /**
     * Read by getDuiaService, getKetangService, getKetangVideoService and getDuiaSignedService,
     * which rebuild whenever it is null. Their caching therefore depends on one of the four
     * getters that assign it having already built a client.
     */
    public static Retrofit retrofit;

    /**
     * Cached service instances, each null until its getter first builds successfully and then
     * returned as-is on later calls.
     */
    public static VideoService duiaService;
    public static VideoService tuService = null;
    public static VideoService ruhangService = null;
    public static VideoService configService = null;
    public static VideoService duiaSignedService = null;
    public static VideoService videoService = null;
    /**
     * Holds the instance built by getDuiaSignedService.
     */
    public static VideoService ketangSignedService = null;
    public static VideoService ketangService = null;
    public static VideoService ketangVideoService = null;

    /**
     * Created lazily by getDefaultInspector and shared by every client that getKetangService
     * builds.
     */
    public static RequestInspector defaultInspector = null;

    public interface VideoService {

        @FormUrlEncoded
        @POST("getCourseLectures")
        Observable<BaseModle<Video>> getCourseLectures(@Field("courseId") int courseId);

        @FormUrlEncoded
        @POST("course/play")
        Observable<BaseModle<Video>> getCoursePlay(@Field("courseId") int courseId);

        @FormUrlEncoded
        @POST("getCourseConfigs")
        Observable<BaseModle<List<NavigatEntity>>> getCourseConfigs(@Field("appType") int appType, @Field("skuId") int skuId);

        /**
         * Twelve form fields go out in one body; the server sees them by field name, and the
         * parameter order only fixes the Java call signature.
         */
        @FormUrlEncoded
        @POST("video/collectFeedBack")
        Observable<BaseModle> submitFeedback(@Field("appType") int appType,
                                             @Field("skuId") int skuId,
                                             @Field("courseId") int courseId,
                                             @Field("userId") int userId,
                                             @Field("classify") int classify,
                                             @Field("type") int type,
                                             @Field("content") String content,
                                             @Field("platform") int platform,
                                             @Field("version") String version,
                                             @Field("modelNo") String modelNo,
                                             @Field("system") String system,
                                             @Field("mobile") String mobile);

        /**
         * lectureId is declared long while courseId is an int; the Gson converter reads the reply
         * as a BaseModle wrapping a list of VideoUrlBean.
         */
        @FormUrlEncoded
        @POST("video/getVideoUrl")
        Observable<BaseModle<List<VideoUrlBean>>> getVideoUrls(@Field("courseId") int courseId,
                                                               @Field("lectureId") long lectureId,
                                                               @Field("videoLine") int videoLine,
                                                               @Field("videoType") int videoType,
                                                               @Field("videofrom") int videofrom);

        /**
         * 获取答疑
         */
        @FormUrlEncoded
        @POST("getZixunCount")
        Observable<BaseModle<ConsultBean>> getZixunCount(@Field("courseId") int courseId);

        /**
         * 提交答疑
         */
        @FormUrlEncoded
        @POST("commitZixun")
        Observable<BaseModle> commitZixun(@Field("courseId") int courseId);

        /**
         * 根据userId和sycTime 加载上传学习记录
         */
        @FormUrlEncoded
        @POST("downloadTakingHistory")
        Observable<BaseModle<List<UploadBean>>> getTakingHistory(@Field("userId") int userId, @Field("synchronousTime") long sycTime,@Field("appType") int appType);

        /**
         * 同步学习记录
         */
        @FormUrlEncoded
        @POST("uploadVideoHistory")
        Observable<BaseModle<Object>> uploadVideoHistory(@Field("userId") int userId, @Field("userTakings") String userTakings);

        /**
         * userId is a long here, while the other endpoints take it as an int.
         */
        @FormUrlEncoded
        @POST("area/startUpArea")
        Observable<BaseModle<String>> startUpArea(@Field("userId") long userId, @Field("areaId") int areaId);

        /**
         * courseIds travels as a single string field, so callers join several ids into it before
         * the call.
         */
        @FormUrlEncoded
        @POST("app/down/video/history")
        Observable<BaseModle<List<UploadBean>>> getVideoHistoryByCourses(@Field("courseIds") String courseIds,
                                                                         @Field("userId") int userId,
                                                                         @Field("synchronousTime") long synchronousTime,
                                                                         @Field("type") int type);

        /**
         * 获取时间戳
         */
        @POST("duiaApp/getTimestamp")
        Call<BaseModle<TimestampBean>> getTimestamp();

        /**
         * 强制分享是否开启和分享图片
         */
        @FormUrlEncoded
        @POST("appShare/findForceShareList")
        Observable<BaseModle<ShareInfo>> getForceShareList(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

        /**
         * 普通分享是否开启和分享图片
         */
        @FormUrlEncoded
        @POST("appShare/findCommonShareList")
        Observable<BaseModle<NormalShareInfo>> getCommonShareList(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

        /**
         * 拉取商品列表
         */
        @FormUrlEncoded
        @POST("commodity/getBookCommodityList")
        Observable<BaseModle<BookCommodityBean>> getBookCommodityList(@Field("skuId") int skuId);

        @GET
        @Streaming
        Flowable<ResponseBody> downloadFile(@Url String url);
        /**
         * 同步学习记录
         */
        /**
         * 教师资格视频课程列表（type 1 笔试，2 面试，3 普通话）
         */
        @FormUrlEncoded
        @POST("teacher/videoList")
        Observable<BaseModle<List<com.evdanix.teacher.bean.VideoVo>>> getTeacherVideoList(@Field("type") int type);

        /**
         * Takes the same two fields as uploadVideoHistory but posts them to a different path.
         */
        @FormUrlEncoded
        @POST("app/upload/video/history")
        Observable<BaseModle<Object>> uploadAppVideoHistory(@Field("userId") int userId, @Field("userTakings") String userTakings);
    }


    /**
     * Returns the cached service when both retrofit and duiaService are set; otherwise it builds
     * one whose base URL comes from the api_duia_url preference, with the shown default when that
     * preference is absent. The URL is read on every call but used only when building, so a
     * changed preference has no effect once a service is cached. Any exception during the build is
     * swallowed, and the current duiaService is returned, which is null after a first failure.
     */
    public static VideoService getDuiaService(Context context) {
        String duiaUrl = SpUtils.getString(context, "api_duia_url", "https://api.videoapp.example/");

        if (retrofit == null || duiaService == null) {
            try {
                // 用于添加请求头
                RequestInspector interceptor = new RequestInspector();
                // The signing inspector replaces the plain one only when a non-empty signkey is
                // stored; otherwise the no-argument inspector created above stays in place.
                if (!TextUtils.isEmpty(SpUtils.getString(context, "signkey", ""))) {
                    // Maps the inspector's KEY_ names to the names signtoken, signature, platform
                    // and appVersion. The same four entries are repeated in getDuiaSignedService,
                    // getConfigService and getDefaultInspector, so a change must be made in all
                    // four places.
                    HashMap<String, String> fieldMap = new HashMap<String, String>();
                    fieldMap.put("KEY_TOKEN", "signtoken");
                    fieldMap.put("KEY_SIGN", "signature");
                    fieldMap.put("KEY_PLATFORM", "platform");
                    fieldMap.put("KEY_APP_VERSION", "appVersion");
                    String key = SpUtils.getString(context, "signkey", "");
                    interceptor = new RequestInspector(fieldMap, key);
                }

                Gson gson = new GsonBuilder()
                        .create();

                // OkHttp runs application interceptors before network interceptors, so Stetho
                // observes each request after the inspector has handled it.
                final OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(interceptor)
                        .build();

                // Retrofit's baseUrl throws when the URL does not end in a slash, and that
                // exception lands in the empty catch below, leaving duiaService unassigned.
                retrofit = new Retrofit.Builder()
                        .baseUrl(duiaUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                // Assigning duiaService as the last step means a failure anywhere above leaves the
                // field unchanged.
                duiaService = retrofit.create(VideoService.class);



            } catch (Exception e) {

            }
        }

        return duiaService;
    }

    /**
     * Takes its base URL from AppContextHolder.env instead of a preference. Unlike getDuiaService,
     * it logs a build failure before returning the cached field, which may still be null.
     */
    public static VideoService getKetangService(Context context) {
        String url = "https://ketang.api.videoapp.example/";
        // Environment 2 and 3 switch to the rd and test hosts over plain http, 4 (local) to the
        // app.local.api host. Environment 1 or any other value keeps the default host.
        switch (AppContextHolder.env) {
            case 1:
                url = "https://ketang.api.videoapp.example/";
                break;
            case 2:
                url = "http://ketang.api.rd.videoapp.example/";
                break;
            case 3:
                url = "http://ketang.api.test.videoapp.example/";
                break;
            case 4:
                url = System.getProperty("app.local.api");
                break;
        }

        // The env value is read on every call, but a changed env takes effect only when this
        // branch rebuilds the client.
        if (retrofit == null || ketangService == null) {
            try {

                Gson gson = new GsonBuilder()
                        .create();

                final OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(getDefaultInspector())
                        .build();

                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                ketangService = retrofit.create(VideoService.class);

            } catch (Exception e) {

                // After logging, ketangService stays as it was, which is null on a first failure.
                Log.e("HttpServer", "erro msg:" + e.toString());
                e.printStackTrace();
            }
        }

        return ketangService;
    }

    /**
     * Follows the same flow as getDuiaService, with the base URL from the api_duia_video_url
     * preference and an inspector built without a field map or key.
     */
    public static VideoService getKetangVideoService(Context context) {
        String ketangVideoUrl = SpUtils.getString(context, "api_duia_video_url", "https://ketang.api.videoapp.example/");

        if (retrofit == null || ketangVideoService == null) {
            try {

                Gson gson = new GsonBuilder()
                        .create();

                final OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                retrofit = new Retrofit.Builder()
                        .baseUrl(ketangVideoUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                ketangVideoService = retrofit.create(VideoService.class);

            } catch (Exception e) {

            }
        }

        return ketangVideoService;
    }


    /**
     * Picks the host from AppContextHolder.env using the same four cases as getKetangService, and
     * signs with a fixed key string through a newly built RequestInspector. The result is cached
     * in ketangSignedService. This method never assigns retrofit, so its cache check passes only
     * after one of the four getters that set retrofit has run; before that, each call builds a new
     * client.
     */
    public static VideoService getDuiaSignedService(Context context) {
        String url = "https://api.videoapp.example/";

        switch (AppContextHolder.env) {
            case 1:
                url = "https://api.videoapp.example/";
                break;
            case 2:
                url = "http://api.rd.videoapp.example/";
                break;
            case 3:
                url = "http://api.test.videoapp.example/";
                break;
            case 4:
                url = System.getProperty("app.local.api");
                break;
        }

        if (retrofit == null || ketangSignedService == null) {
            try {

                HashMap<String, String> fieldMap = new HashMap<>();
                fieldMap.put("KEY_TOKEN", "signtoken");
                fieldMap.put("KEY_SIGN", "signature");
                fieldMap.put("KEY_PLATFORM", "platform");
                fieldMap.put("KEY_APP_VERSION", "appVersion");

                Gson gson = new GsonBuilder()
                        .create();

                final OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector(fieldMap, "SIGN_KEY_PLACEHOLDER"))
                        .build();

                // Built in one chain, so the field is assigned only after create succeeds.
                ketangSignedService = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(VideoService.class);

            } catch (Exception e) {

                Log.e("HttpServer", "erro msg:" + e.toString());
                e.printStackTrace();
            }
        }

        return ketangSignedService;
    }

    /**
     * Base URL comes from the api_tu_url preference. The build runs only while tuService is null,
     * whatever the state of retrofit, and this method also replaces the shared retrofit field.
     */
    public static VideoService getTuService(Context context) {
        String url = SpUtils.getString(context, "api_tu_url", "http://tu.videoapp.example");

        if (tuService == null || tuService == null) {
            try {

                Gson gson = new GsonBuilder()
                        .create();

                final OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                tuService = retrofit.create(VideoService.class);

            } catch (Exception e) {

                Log.e("HttpServer", "erro msg:" + e.toString());
                e.printStackTrace();
            }
        }

        return tuService;
    }

    /**
     * Base URL comes from the api_ruhang_url preference. The service is cached only in
     * ruhangService, the shared retrofit field is left untouched, and build failures are swallowed
     * without logging.
     */
    public static VideoService getRuhangService(Context context) {
        String ruhangUrl = SpUtils.getString(context, "api_ruhang_url", "https://api.videoapp.example/");

        if (ruhangService == null || ruhangService == null) {
            try {

                Gson gson = new GsonBuilder()
                        .create();

                final OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                ruhangService = new Retrofit.Builder()
                        .baseUrl(ruhangUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(VideoService.class);

            } catch (Exception e) {

            }
        }

        return ruhangService;
    }

    /**
     * Cached solely on configService. Builds a signing inspector with the fixed key and takes its
     * base URL from the api_config_url preference, without touching retrofit.
     */
    public static VideoService getConfigService(Context context) {
        String configUrl = SpUtils.getString(context, "api_config_url", "https://api.videoapp.example/");

        if (configService == null) {
            try {

                HashMap<String, String> fieldMap = new HashMap<>();
                fieldMap.put("KEY_TOKEN", "signtoken");
                fieldMap.put("KEY_SIGN", "signature");
                fieldMap.put("KEY_PLATFORM", "platform");
                fieldMap.put("KEY_APP_VERSION", "appVersion");

                Gson gson = new GsonBuilder()
                        .create();

                final OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector(fieldMap, "SIGN_KEY_PLACEHOLDER"))
                        .build();

                configService = new Retrofit.Builder()
                        .baseUrl(configUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(VideoService.class);

            } catch (Exception e) {

            }
        }

        return configService;
    }


    /**
     * env 1 maps to the production pay host, 2 to the rd host, and every other value, including 3
     * and 4, to the test host; for example, env 4 yields the test-host address ending in
     * alipayApp/appNotify. The URL is computed on each call and never cached.
     */
    public static String getAlipayNotifyUrl() {
        return AppContextHolder.env == 1
                ? "http://pay.videoapp.example/" + "alipayApp/appNotify"
                : AppContextHolder.env == 2
                ? "http://pay.rd.videoapp.example/" + "alipayApp/appNotify"
                : "http://pay.test.videoapp.example/" + "alipayApp/appNotify";
    }

    /**
     * Builds the signing inspector with the four-entry field map and the fixed key on the first
     * call, then returns that same object on every later call.
     */
    public static RequestInspector getDefaultInspector() {
        if (defaultInspector == null) {
            HashMap<String, String> fieldMap = new HashMap<>();
            fieldMap.put("KEY_TOKEN", "signtoken");
            fieldMap.put("KEY_SIGN", "signature");
            fieldMap.put("KEY_PLATFORM", "platform");
            fieldMap.put("KEY_APP_VERSION", "appVersion");
            defaultInspector = new RequestInspector(fieldMap, "SIGN_KEY_PLACEHOLDER");
        }

        return defaultInspector;
    }

}
