/*
 * Runs the same VideoConfig builder chain that application start uses, with the local environment,
 * then checks where its settings land. The finish listener stores stub-server URLs through
 * VideoUtils.saveApiUrls. The test then requests video URLs from both Retrofit clients. The ketang
 * service must reach the stub by way of the configured environment, and the playback service by
 * way of the stored API root.
 */
package com.evdanix.video.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.config.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoConfigTest {

    @Test
    public void startConfigurationReachesStoreAndClientHosts() throws Exception {
        final String base = StubServer.start();
        // All three cached clients are cleared so that each one is built after the configuration
        // and picks up its hosts.
        RetrofitClients.retrofit = null;
        RetrofitClients.ketangService = null;
        RetrofitClients.ketangVideoService = null;

        // The chain SSXApplicationLike.initVideo runs, in the local environment; the finish
        // listener passes its URLs in the start's order (videoUrl, picUrl, apiUrl, secondVideoUrl).
        VideoConfig.builder()
                .setMode(1)
                .setEnvironment("local")
                .setAppType(23)
                .setLogEnabled(false)
                .setAppKey("video-key")
                .runOnFinish(new VideoConfig.OnFinishListener() {
                    @Override
                    public void onDone() {
                        VideoUtils.getInstance().saveApiUrls(base + "video/", "http://tu.local", base, base + "video/");
                    }
                }).build();

        // The "local" environment is stored as env 4.
        assertEquals(4, AppContextHolder.env);
        assertEquals(23, VideoUtils.getInstance().getVideoAppType());
        Context context = RuntimeEnvironment.getApplication();
        // The ketang host follows the configured environment ...
        BaseModle<List<VideoUrlBean>> byEnv = RetrofitClients.getKetangService(context)
                .getVideoUrls(7, 9L, 1, 0, 1).blockingFirst();
        // The third request argument appears as the suffix after the underscore, 1 here and 2
        // below. Each assertion therefore shows which client's request the stub answered.
        assertEquals(base + "media/7/9_1.mp4", byEnv.getResInfo().get(0).getVideoUrl());
        // ... and the playback client reads the API root saveApiUrls stored for it.
        BaseModle<List<VideoUrlBean>> byStoredUrl = RetrofitClients.getKetangVideoService(context)
                .getVideoUrls(7, 9L, 2, 0, 1).blockingFirst();
        assertEquals(base + "media/7/9_2.mp4", byStoredUrl.getResInfo().get(0).getVideoUrl());
    }
}
