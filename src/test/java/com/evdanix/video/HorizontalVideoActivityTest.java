/*
 * Robolectric tests of the video player against the StubServer. They cover switching to the other
 * line when one returns no address, the settings switch that lets the player cache a lecture,
 * downloading a lecture and later playing it from the cache, and the record broadcast from a
 * recreated player. The @Before step points the "api_duia_video_url" preference at the stub, drops
 * the cached Retrofit objects, calls SQLiteHelper.recoverHelper and clears the list of lines the
 * stub treats as down. Playback starts asynchronously, so checks go through waitFor.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.ijk.LandIjkVideoView;
import com.evdanix.video.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.VideoRoutes;
import testsupport.ProgramStart;

@RunWith(RobolectricTestRunner.class)
public class HorizontalVideoActivityTest extends ProgramStart {
    private Application app;

    @Before
    public void videoModuleOnTheBackEnd() throws Exception {
        // start() returns the stub's base URL, which the player's requests pick up from this
        // preference.
        String base = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "api_duia_video_url", base);
        RetrofitClients.retrofit = null;
        RetrofitClients.ketangVideoService = null;
        SQLiteHelper.recoverHelper();
        // Lines listed in DOWN_LINES are answered without an address. The list is static, so it is
        // cleared before each test.
        VideoRoutes.DOWN_LINES.clear();
    }

    /**
     * Starts a HorizontalVideoActivity for course 7 on the given line and returns its video view.
     * Here lectureId is sent as a String.
     */
    private LandIjkVideoView play(int lectureId, String line) throws Exception {
        Intent intent = new Intent(app, HorizontalVideoActivity.class).putExtra("courseId", 7)
                .putExtra("lectureId", String.valueOf(lectureId)).putExtra("player_type", line).putExtra("courseName", "会计");
        HorizontalVideoActivity activity = Robolectric.buildActivity(HorizontalVideoActivity.class, intent).setup().get();
        return activity.findViewById(R.id.video_view);
    }

    /**
     * Each of up to 500 rounds sleeps 20 ms of real time and advances the main looper by 100 ms.
     * It gives up silently after about 10 s, so the caller's assertion is what reports a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aLineWithoutAddressSwitchesToTheOtherOnceThenShowsTheError() throws Exception {
        VideoRoutes.DOWN_LINES.add("1");
        LandIjkVideoView view = play(41, "1");
        waitFor(view::isPlaying);
        assertTrue(view.isPlaying());

        // With both lines down, the player switches once, then shows video_play_error and stays
        // stopped.
        VideoRoutes.DOWN_LINES.add("2");
        LandIjkVideoView failing = play(42, "1");
        TextView message = failing.findViewById(R.id.ijk_message);
        // getText returns a CharSequence, so it is compared with contentEquals.
        waitFor(() -> message.getVisibility() == View.VISIBLE
                && app.getString(R.string.video_play_error).contentEquals(message.getText()));
        assertEquals(app.getString(R.string.video_play_error), message.getText().toString());
        assertTrue(!failing.isPlaying());
    }

    @Test
    @Config(application = SSXApplication.class)
    public void onMobileDataTheSettingsSwitchLetsThePlayerCache() throws Exception {
        LandIjkVideoView view = play(44, "1");
        waitFor(view::isPlaying);
        // Before the setting is turned on, the download tap must show no toast.
        view.findViewById(R.id.ijk_download).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Tapping rl_setting_03 in SettingActivity turns the setting on, and after that the same
        // tap reports that the lecture was added.
        settings.findViewById(com.garvador.app.Tiiku.Duia.KJZ.R.id.rl_setting_03).performClick();
        view.findViewById(R.id.ijk_download).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("成功加入到下载列表", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playingLectureIsAddedToDownloadsAndThenPlaysFromTheCache() throws Exception {
        // Caching is turned on through the preference before the player starts.
        SpUtils.putBoolean(app, "is_start_234cache", true);
        LandIjkVideoView view = play(43, "1");
        waitFor(view::isPlaying);
        view.findViewById(R.id.ijk_download).performClick();
        // Rows are keyed by lecture id, so lecture 43 is loaded as 43L until its state becomes
        // "true".
        DownLoadVideoDao videos = SQLiteHelper.getHelper(app).getDaoSession().getDownLoadVideoDao();
        waitFor(() -> {
            DownLoadVideo video = videos.load(43L);
            return video != null && "true".equals(video.getDownloadState());
        });
        assertEquals("成功加入到下载列表", ShadowToast.getTextOfLatestToast());
        DownLoadVideo cached = videos.load(43L);
        assertEquals("true", cached.getDownloadState());

        // Started again, the lecture plays the downloaded file.
        Intent again = new Intent(app, VideoPlayActivity.class).putExtra("lectureId", 43L).putExtra("courseId", 7L);
        // VideoPlayActivity takes lectureId and courseId as long extras.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, again).setup().get();
        LandIjkVideoView cachedView = player.findViewById(R.id.video_view);
        waitFor(cachedView::isPlaying);
        assertEquals(10000, cachedView.getDuration());
        // A lecture already in the cache plays with the download button hidden.
        assertEquals(View.GONE, cachedView.findViewById(R.id.ijk_download).getVisibility());
    }

    @Test
    public void aRecreatedPlayerStillReportsItsLecture() throws Exception {
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("lectureId", 45L).putExtra("courseId", 7L);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity, so the report below has to come from the
        // rebuilt player.
        controller.recreate();
        final Intent[] reported = new Intent[1];
        // The receiver is registered after the recreation, so only broadcasts sent afterwards are
        // captured.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent record) {
                reported[0] = record;
            }
        }, new IntentFilter(app.getPackageName() + ".intent.record"));
        controller.pause();
        // Pausing triggers the broadcast, and LocalBroadcastManager delivers it through the main
        // looper, so the looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        // The extras were sent as longs, but the broadcast is read with getIntExtra, which expects
        // 45 and 7 stored as ints.
        assertEquals(45, reported[0].getIntExtra("lectureId", 0));
        assertEquals(7, reported[0].getIntExtra("courseId", 0));
    }
}
