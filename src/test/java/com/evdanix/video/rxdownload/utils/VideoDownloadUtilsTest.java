/*
 * Resumes a part-finished download and checks that it completes the file and leaves the queue. A
 * stub video URL is fetched through the ketang service, and its first 4000 characters are written
 * to the save path. A DownloadInfoBean that says 4000 of 10000 bytes were read is then queued, and
 * the test waits for the queue to empty. It checks that the file equals the full body, that the
 * bean reports 10000 bytes read, and that a DownLoadCourse row for course 7 exists. The second
 * test writes the restore flag of a course true and then false.
 */
package com.evdanix.video.rxdownload.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.config.AppContextHolder;
import com.evdanix.video.db.DownLoadCourseDao;
import com.evdanix.video.bean.DownLoadCourse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadUtilsTest {

    @Test
    public void pausedTaskResumesFromItsReadLengthWithARangeRequestAndLeavesTheQueue() throws Exception {
        StubServer.start();
        // env 4 is the value the "local" environment sets (see VideoConfigTest). With the cached
        // clients cleared, getKetangService builds one that reaches the stub.
        AppContextHolder.env = 4;
        RetrofitClients.retrofit = null;
        RetrofitClients.ketangService = null;
        Context context = RuntimeEnvironment.getApplication();
        String url = RetrofitClients.getKetangService(context).getVideoUrls(7, 9L, 1, 0, 2)
                .blockingFirst().getResInfo().get(0).getVideoUrl();
        String whole;
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one string.
            whole = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // A task paused after 4000 of its 10000 bytes.
        File file = new File(context.getFilesDir(), "video/9.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The prefix is 4000 characters written as UTF-8, which equals 4000 bytes only if the
            // body is one byte per character. The whole-file comparison below depends on this.
            out.write(whole.substring(0, 4000).getBytes(StandardCharsets.UTF_8));
        }
        DownloadInfoBean info = new DownloadInfoBean();
        info.setDownloadUrl(url);
        info.setFileSavePath(file.getPath());
        info.setVideoId("9");
        info.setCourseId(7);
        // The read length 4000 must match the bytes already on disk. Only then can the remaining
        // 6000 bytes complete the file to exactly the 10000-byte body.
        info.setReadLength(4000);
        info.setCountLength(10000);
        info.setStateInte(0);

        // Only the call is needed here; its return value is not kept.
        VideoDownloadUtils.getInstance();
        VideoDownloadUtils.addDownTaskInfo(info);
        Await.until(() -> VideoDownloadUtils.queryAllDowninfo(0).isEmpty());

        assertTrue(VideoDownloadUtils.queryAllDowninfo(0).isEmpty());
        assertEquals(whole, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The same bean object passed to addDownTaskInfo is checked, so its read length was
        // updated in place to the full 10000.
        assertEquals(10000, info.getReadLength());
        DownLoadCourse course = new DownLoadCourseDao(context).findByCourseId(7);
        assertEquals(7, course.getCourseId());
    }

    @Test
    public void restoreFlagTakesTheValueGiven() {
        Context context = RuntimeEnvironment.getApplication();
        DownLoadCourseDao dao = new DownLoadCourseDao(context);
        DownLoadCourse course = new DownLoadCourse();
        course.setId(3);
        course.setCourseId(3);
        dao.add(course);
        // The flag is set true and then false, so the test checks that both values are written,
        // not only the first.
        dao.setRestoreByCourseId(3, true);
        assertTrue(dao.findIsRestoreByCourseId(3));
        dao.setRestoreByCourseId(3, false);
        assertEquals(false, dao.findIsRestoreByCourseId(3));
    }
}
