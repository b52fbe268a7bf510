/*
 * Checks which lecture VideoUtils.startVideoPlay opens and the position it resumes from, then
 * follows the intent into VideoPlayActivity. With no watch record, the first lecture starts at 0.
 * A record of 50 percent on lecture 32 makes it resume at 5000 ms. The player is driven on
 * Robolectric's main looper until the stub media plays. Pausing the activity must then broadcast
 * the position locally on the package's ".intent.record" action.
 */
package com.evdanix.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.DaoSession;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.ijk.LandIjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoUtilsStartPlayTest {

    @Test
    public void startsTheFirstLectureThenResumesTheWatchRecordAndReportsProgressOnPause() throws Exception {
        String base = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The stored API root points the playback client at the stub. The client fields and DAO
        // instances are cleared so that nothing from another test is reused.
        SpUtils.putString(app, "api_duia_video_url", base);
        RetrofitClients.retrofit = null;
        RetrofitClients.ketangVideoService = null;
        SQLiteHelper.recoverHelper();
        UserVideoInfoDao.recoverInstence();
        VideoListDao.recoverInstence();
        UploadBeanDao.recoverInstance();
        DaoSession session = SQLiteHelper.getHelper(app).getDaoSession();
        // Chapter 3 of course 7 holds lecture 31 (order 1) and lecture 32 (order 2), each with a
        // duration of "10".
        Chapters chapter = new Chapters();
        chapter.setId(3);
        chapter.setCourseId(7);
        chapter.setChapterOrder(1);
        session.getChaptersDao().insertOrReplace(chapter);
        session.getLectureDao().insertOrReplace(new Lecture(31, 7, 0, 3, "第一讲", 1, "10", 0, 0));
        session.getLectureDao().insertOrReplace(new Lecture(32, 7, 0, 3, "第二讲", 2, "10", 0, 0));
        UserVideoInfo user = new UserVideoInfo();
        user.setUserId(5);
        user.setCourseId(7);

        // No watch record: the course's first lecture from the start.
        VideoUtils.getInstance().startVideoPlay(user, 0);
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(31L, first.getLongExtra("lectureId", 0));
        // With no record, the position extra is 0 rather than the -1 default used for a missing
        // extra.
        assertEquals(0L, first.getLongExtra("position", -1));

        // Half of lecture 32 watched: it resumes at 5 of its 10 seconds.
        UploadBean record = new UploadBean();
        record.setUserId(5);
        record.setCourseId(7);
        record.setLectureId(32);
        // Progress is a percentage: 50 percent of lecture 32's 10 seconds is 5 seconds, sent as
        // position 5000 ms.
        record.setProgress("50");
        record.setUpdateTime(System.currentTimeMillis());
        UploadBeanDao.getInstance().add(app, record);
        VideoUtils.getInstance().startVideoPlay(user, 0);
        Intent resume = shadowOf(app).getNextStartedActivity();
        assertEquals(32L, resume.getLongExtra("lectureId", 0));
        assertEquals(5000L, resume.getLongExtra("position", -1));

        // The landscape player plays the lecture's address from there ...
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, resume).setup();
        // The activity publishes itself through the static getActivity once it is set up.
        assertSame(controller.get(), VideoPlayActivity.getActivity());
        LandIjkVideoView view = controller.get().findViewById(R.id.video_view);
        // Each pass sleeps 20 ms of real time, for the stub's response, and advances the main
        // looper 100 ms, for the player's callbacks. There are at most 500 passes.
        for (int i = 0; i < 500 && !view.isPlaying(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(view.isPlaying());
        // The stub media is 10000 ms long, matching the lecture's "10" seconds.
        assertEquals(10000, view.getDuration());
        int start = view.getCurrentPosition();
        // Playback starts at the resumed 5000 ms, allowing up to one second of looper time already
        // advanced.
        assertTrue(start >= 5000 && start < 6000);

        // ... and on pause reports where it is by the record broadcast.
        final Intent[] reported = new Intent[1];
        // The receiver is registered before the pause, or the broadcast sent on pause would be
        // missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported[0] = intent;
            }
        }, new IntentFilter(app.getPackageName() + ".intent.record"));
        // Two seconds of looper time move playback past the start. At about 7 of 10 seconds, the
        // reported progress is at least 70 percent.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(32, reported[0].getIntExtra("lectureId", 0));
        assertEquals(7, reported[0].getIntExtra("courseId", 0));
        assertEquals(5, reported[0].getIntExtra("userId", 0));
        // watchProgress is reported in whole seconds of the player's current position.
        assertEquals(view.getCurrentPosition() / 1000, reported[0].getIntExtra("watchProgress", -1));
        assertTrue(reported[0].getIntExtra("progress", 0) >= 70);
    }
}
