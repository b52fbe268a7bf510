/*
 * Tests UploadManager against the stub's shared VideoRoutes.HISTORY list, which acts as the
 * server's watch records. watchAndUpload stores 30 seconds of viewing for one lecture and uploads
 * it, waiting through a latch-backed callback. The first test runs inside SSXApplication as
 * started by ProgramStart, then adds a record for another lecture and downloads it into the local
 * DAO. The second test configures the environment itself, checks the uploaded fields and the local
 * update flag, then seeds 101 server records and polls until all of them are stored locally.
 */
package com.evdanix.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.config.AppContextHolder;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.VideoListDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import stubserver.VideoRoutes;
import testsupport.ProgramStart;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest extends ProgramStart {

    @Test
    @Config(application = SSXApplication.class)
    public void theStartedAppSyncsTheHistoryThroughTheVideoBaseItConfigures() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // HISTORY is static and outlives each test. Clearing it makes index 0 this test's upload.
        VideoRoutes.HISTORY.clear();
        UploadManager manager = watchAndUpload(context, 51, 9, 6);
        // The value is compared through Number.doubleValue, so any numeric type the stub stores
        // for the id passes.
        assertEquals(51.0, ((Number) VideoRoutes.HISTORY.get(0).get("lectureId")).doubleValue(), 0);

        // A lecture watched on another device comes back.
        Map<String, Object> record = new HashMap<>(VideoRoutes.HISTORY.get(0));
        record.put("lectureId", 52L);
        record.put("courseId", 10);
        VideoRoutes.HISTORY.add(record);
        Result downloaded = new Result();
        manager.downloadVideoHistory(6, null, downloaded);
        assertTrue(downloaded.await());
        // The downloaded lecture 52 is stored locally with the server's course 10, not the course
        // of the watched lecture.
        assertEquals(10, UploadBeanDao.getInstance().findUploadBeanByLectureId(52, 6, context).getCourseId());
    }

    @Test
    public void localProgressIsUploadedAndServerRecordsComeBackInPagesOfAHundred() throws Exception {
        StubServer.start();
        // Unlike the first test, this one sets env and mode and clears the cached clients and DAO
        // instances itself before any request.
        AppContextHolder.env = 4;
        AppContextHolder.mode = 2;
        RetrofitClients.retrofit = null;
        RetrofitClients.ketangService = null;
        SQLiteHelper.recoverHelper();
        UploadBeanDao.recoverInstance();
        VideoListDao.recoverInstence();
        VideoRoutes.HISTORY.clear();
        Context context = RuntimeEnvironment.getApplication();
        UploadManager manager = watchAndUpload(context, 31, 7, 5);
        assertEquals(1, VideoRoutes.HISTORY.size());
        assertEquals("60", VideoRoutes.HISTORY.get(0).get("progress"));
        assertEquals(31.0, ((Number) VideoRoutes.HISTORY.get(0).get("lectureId")).doubleValue(), 0);
        // After a successful upload, the local record for lecture 31 and user 5 holds isUpdate 2.
        assertEquals(2, UploadBeanDao.getInstance().findUploadBeanByLectureId(31, 5, context).getIsUpdate());

        // 101 records on the server: a full page of 100 asks for the rest.
        VideoRoutes.HISTORY.clear();
        // The seed covers lectures 1000 to 1100 with update times 2000 to 2100, all for user 5 and
        // course 8.
        for (int i = 0; i < 101; i++) {
            Map<String, Object> record = new HashMap<>();
            record.put("userId", 5);
            record.put("courseId", 8);
            record.put("lectureId", 1000L + i);
            record.put("progress", "10");
            record.put("timeProgress", "5");
            record.put("updateTime", 2000L + i);
            VideoRoutes.HISTORY.add(record);
        }
        // This overload takes no callback, so completion is detected by polling the local count.
        manager.downloadVideoHistory(5, null);
        // The wait allows up to 500 polls of 20 ms, about 10 seconds, for all 101 records. A first
        // page of 100 records is full, so a second request fetches record 101.
        for (int i = 0; i < 500 && downloaded(context) < 101; i++) {
            Thread.sleep(20);
        }
        assertEquals(101, downloaded(context));
        UploadBean last = UploadBeanDao.getInstance().findUploadBeanByLectureId(1100, 5, context);
        // Lecture 1100 is record i = 100, the only one on the second page. It is stored with time
        // progress "0" although the server sent "5".
        assertEquals("0", last.getTimeProgress());
    }

    /** Watching 30 s of a lecture records the progress locally; the next upload sends it. */
    private static UploadManager watchAndUpload(Context context, int lectureId, int courseId, int userId) throws InterruptedException {
        // The lecture row is inserted before saveUploadData so that the lecture exists locally
        // when progress is recorded.
        Lecture lecture = new Lecture(lectureId, courseId, 2, 3, "第一讲", 1, "10:00", 150000, 60);
        SQLiteHelper.getHelper(context).getDaoSession().getLectureDao().insertOrReplace(lecture);
        UploadManager manager = new UploadManager(context);
        manager.saveUploadData(null, lecture, 30, userId, 2);
        Result uploaded = new Result();
        manager.uploadVideoHistory(userId, uploaded);
        // The upload has finished only once the callback reports success. Otherwise the HISTORY
        // assertions would read an empty list.
        assertTrue(uploaded.await());
        return manager;
    }

    /**
     * Only course 8 beans are counted. That excludes lecture 31 of course 7 from the upload step
     * and leaves just the server seed.
     */
    private static int downloaded(Context context) {
        int count = 0;
        for (UploadBean bean : UploadBeanDao.getInstance().findAllUploadBean(context, 5)) {
            count += bean.getCourseId() == 8 ? 1 : 0;
        }
        return count;
    }

    /**
     * Adapts ResultCallback to a latch. onError releases the latch without setting success, so
     * await returns false on error.
     */
    private static class Result implements ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        boolean success;

        @Override
        public void onResult(boolean success) {
            this.success = success;
            done.countDown();
        }

        @Override
        public void onError(Throwable e) {
            done.countDown();
        }

        boolean await() throws InterruptedException {
            // A timeout of 10 seconds also yields false, so the test fails instead of hanging.
            return done.await(10, TimeUnit.SECONDS) && success;
        }
    }
}
