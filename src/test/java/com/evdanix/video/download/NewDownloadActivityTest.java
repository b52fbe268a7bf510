/*
 * Seeds two download tasks and their video rows, then opens the cache screen through
 * VideoUtils.openNewCache. From there it follows the "downloading" entry into NewDownloadActivity
 * and checks the list and the footer. It then presses start-all and waits until the downloading
 * query is empty and both video rows read "true". The second test checks only that the footer
 * reports free space rather than total disk size. Static Retrofit fields and shared preferences
 * carry the stub server's address between the setup and the screens.
 */
package com.evdanix.video.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.rxdownload.utils.DbDownUtil;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.video.utils.DownloadDirUtils;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.video.utils.VideoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewDownloadActivityTest {

    @Test
    public void menuCacheOpensTheDownloadingScreenWhereStartAllFinishesThePausedTasks() throws Exception {
        String base = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The stored "api_duia_video_url" is the base the video client is built with. The two
        // static fields are cleared next so that getKetangVideoService builds a new client from
        // this base instead of reusing one left by another test.
        SpUtils.putString(app, "api_duia_video_url", base);
        SpUtils.putBoolean(app, "is_start_234cache", true);
        RetrofitClients.retrofit = null;
        RetrofitClients.ketangVideoService = null;
        DownLoadVideoDao videos = SQLiteHelper.getHelper(app).getDaoSession().getDownLoadVideoDao();
        // Lectures 61 and 62 each get a video address from the stub, a DownLoadVideo row whose id
        // and duiaId equal the lecture, and a DownloadInfoBean for course 8. Because the id equals
        // the lecture, videos.load(61L) finds the row later.
        for (int lecture = 61; lecture <= 62; lecture++) {
            String url = RetrofitClients.getKetangVideoService(app).getVideoUrls(8, (long) lecture, 1, 1, 2)
                    .blockingFirst().getResInfo().get(0).getVideoUrl();
            DownLoadVideo video = new DownLoadVideo();
            video.setId(lecture);
            video.setDuiaId(lecture);
            // Rows start as "false". The final assertions expect the completed downloads to turn
            // them to "true".
            video.setDownloadState("false");
            videos.insertOrReplace(video);
            DownloadInfoBean task = new DownloadInfoBean();
            task.setVideoId(String.valueOf(lecture));
            task.setDownloadUrl(url);
            // Each task saves to filesDir/v/<lecture>.mp4, for example v/61.mp4.
            task.setFileSavePath(new File(app.getFilesDir(), "v/" + lecture + ".mp4").getPath());
            task.setCourseId(8);
            // Both tasks are saved with state 2. The cache screen then counts them as downloading,
            // and start-all later finishes them.
            task.setStateInte(2);
            DbDownUtil.getInstance().save(task);
        }

        UserVideoInfo user = new UserVideoInfo();
        user.setUserId(5);
        VideoUtils.getInstance().openNewCache(user);
        // openNewCache starts its screen through the application context, so the intent is read
        // from the application's shadow.
        Intent cache = shadowOf(app).getNextStartedActivity();
        NewCacheActivity cacheScreen = Robolectric.buildActivity(NewCacheActivity.class, cache).setup().get();
        // The downloading entry is the first child of the content view. Its label carries the
        // count 2 from the two saved tasks.
        TextView downloading = (TextView) ((android.view.ViewGroup) cacheScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("正在缓存（2）", downloading.getText().toString());
        downloading.performClick();
        // Clicking the entry starts NewDownloadActivity from the cache screen itself, so that
        // screen's shadow holds the intent.
        Intent open = shadowOf(cacheScreen).getNextStartedActivity();
        NewDownloadActivity screen = Robolectric.buildActivity(NewDownloadActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.lv_download);
        // One list row per saved task, two in all.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((TextView) screen.findViewById(R.id.cache_size_text)).getText().toString().startsWith("已缓存"));

        screen.findViewById(R.id.start_all).performClick();
        // Downloads finish off the test thread. Await.until polls until the query returns nothing,
        // so the assertions below do not race the transfers.
        Await.until(() -> VideoDownloadUtils.queryAllDowninginfo(0).isEmpty());
        assertTrue(VideoDownloadUtils.queryAllDowninginfo(0).isEmpty());
        assertEquals("true", videos.load(61L).getDownloadState());
        assertEquals("true", videos.load(62L).getDownloadState());
    }

    @Test
    public void theFooterSaysHowMuchSpaceIsLeft() {
        // Built without an intent and without seeded tasks, so only the footer is read.
        NewDownloadActivity screen = Robolectric.buildActivity(NewDownloadActivity.class).setup().get();
        String footer = ((TextView) screen.findViewById(R.id.cache_size_text)).getText().toString();
        // What is left is the free space, not the size of the whole disk.
        assertTrue(footer, footer.contains(",剩下") && !footer.contains("剩下" + DownloadDirUtils.getTotalSpace(screen) + "可用"));
    }
}
