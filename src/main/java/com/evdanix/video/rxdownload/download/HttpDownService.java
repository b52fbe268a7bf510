package com.evdanix.video.rxdownload.download;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The GET of a video file from a byte offset ("bytes=N-"), streamed so it is written while it
 * arrives.
 */
public interface HttpDownService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String start, @Url String url);
}
