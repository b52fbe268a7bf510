/*
 * Wraps two Retrofit calls to the ketang host and turns each answer envelope into one of three
 * callback outcomes. Each call builds its service through RetrofitFactory and shares the same
 * enqueue helper. A body with state 0 becomes onSuccess. A missing body or a nonzero state becomes
 * onFailure with an ApiError. A transport failure becomes onError with the throwable.
 */
package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.ServerTimeResponse;
import com.evdanix.tool_core.network.ApiError;
import com.evdanix.tool_core.network.ResultCallback;
import com.evdanix.tool_core.network.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Requests on the ketang host; answers come as {state, stateInfo, resInfo}, state 0 meaning success.
 */
public class ServerTimeApi {

    /**
     * This interface declares the endpoints only; the calls go through RetrofitFactory.
     */
    interface Service {
        @GET("common/serverTime")
        Call<Result<ServerTimeResponse>> fetchServerTime();

        @FormUrlEncoded
        @POST("template/getTemplateContent")
        Call<Result<String>> getTemplateContent(@Field("templateId") String templateId);
    }

    /**
     * The field names match the JSON keys of the answer envelope.
     */
    static class Result<T> {
        int state;
        String stateInfo;
        T resInfo;
    }

    public static void fetchServerTime(ResultCallback<ServerTimeResponse> callback) {
        enqueue(RetrofitFactory.createDefaultService(Service.class).fetchServerTime(), callback);
    }

    /** The template's HTML text. */
    public static void getTemplateContent(String templateId, ResultCallback<String> callback) {
        enqueue(RetrofitFactory.createDefaultService(Service.class).getTemplateContent(templateId), callback);
    }

    private static <T> void enqueue(Call<Result<T>> call, final ResultCallback<T> callback) {
        call.enqueue(new Callback<Result<T>>() {
            @Override
            public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
                Result<T> result = response.body();
                // A null body covers non-2xx responses and empty bodies, so the HTTP code and
                // message are reported instead.
                if (result == null) {
                    callback.onFailure(new ApiError(response.code(), response.message()));
                } else if (result.state != 0) {
                    // The server's state and stateInfo are passed on, so a caller can tell a
                    // server refusal from an HTTP error.
                    callback.onFailure(new ApiError(result.state, result.stateInfo));
                } else {
                    // resInfo is passed as it is and may be null even on success.
                    callback.onSuccess(result.resInfo);
                }
            }

            @Override
            public void onFailure(Call<Result<T>> call, Throwable t) {
                // This path means the request produced no response at all, such as a network
                // failure, so no ApiError is made.
                callback.onError(t);
            }
        });
    }
}
