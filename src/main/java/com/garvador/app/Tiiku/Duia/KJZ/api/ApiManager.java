package com.garvador.app.Tiiku.Duia.KJZ.api;

import com.evdanix.tool_core.helper.ApplicationHolder;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.ShareContentVo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shell's own back-end calls. The host follows the api_env string: "local" is the
 * address in the app.local.api setting, anything else the release host.
 */
public class ApiManager {
    private static ApiManager instance;
    private final ShellApi api;

    interface ShellApi {
        @FormUrlEncoded
        @POST("advertising/getAdvertisingList")
        Observable<BaseModle<List<AdvertisingVo>>> getAdvertisingList(@Field("skuId") int skuId, @Field("skuCode") int skuCode,
                                                                     @Field("position") int position);

        @FormUrlEncoded
        @POST("share/getShareContent")
        Observable<BaseModle<ShareContentVo>> getShareContent(@Field("appType") int appType, @Field("id") int id);

        @FormUrlEncoded
        @POST("sku/getSkuList")
        Observable<BaseModle<List<BigMainBean>>> getSkuList(@Field("appType") int appType);
    }

    private ApiManager() {
        api = new Retrofit.Builder().baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ShellApi.class);
    }

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    static String baseUrl() {
        String env = ApplicationHolder.getApplication().getString(R.string.api_env);
        return "local".equals(env) ? System.getProperty("app.local.api") : "https://api.example/";
    }

    /** The advertisements of a place (position; 11 is the home page's floating icon) for a course line. */
    public Observable<BaseModle<List<AdvertisingVo>>> getAdvertisingList(int skuId, int skuCode, int position) {
        return api.getAdvertisingList(skuId, skuCode, position);
    }

    /** The share texts configured for an app type and share place. */
    public Observable<BaseModle<ShareContentVo>> getShareContent(int appType, int id) {
        return api.getShareContent(appType, id);
    }

    /** The app type's course lines (the side menu's list). */
    public Observable<BaseModle<List<BigMainBean>>> getSkuList(int appType) {
        return api.getSkuList(appType);
    }
}
