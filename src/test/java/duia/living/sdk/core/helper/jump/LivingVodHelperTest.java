/*
 * Checks LivingVodHelper's two entry points: jumpLivingSDK opens LivingActivity for a live lesson,
 * and jumpLivingHuiFang opens RecordActivity for a replay, choosing extras by the action type.
 * When a room opens, the bean is placed in LVDataTransfer, which tearDown resets. setUp clears the
 * application's queue of started activities so each test reads only its own. When a live id is
 * empty or a CC online replay is requested, nothing starts and a toast gives the reason.
 */
package duia.living.sdk.core.helper.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

@RunWith(RobolectricTestRunner.class)
public class LivingVodHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        LVDataTransfer.getInstance().resetLVData();
    }

    /** As the app's LivingJumper builds a live lesson. */
    private static LivingVodBean live(String liveId) {
        LivingVodBean bean = new LivingVodBean();
        bean.setAction(LivingVodAction.ACTION_LIVING_OPENFREE, LivingVodAction.ACTION_TYPE_CAST_ONLINE, 1024, 2048);
        bean.liveId = liveId;
        bean.title = "开课了";
        bean.teacherName = "";
        return bean;
    }

    @Test
    public void liveLessonOpensTheLiveRoomWithItsParameters() {
        LivingVodBean bean = live("L100");
        LivingVodHelper.jumpLivingSDK(app, bean);

        // The helper starts activities from the application context, so the intent is read from
        // the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        assertSame(bean, LVDataTransfer.getInstance().getLvData());
        // The teacher name the room receives is 示例课堂老师, not the blank one live() set.
        assertEquals("示例课堂老师", LVDataTransfer.getInstance().getLvData().teacherName);
    }

    @Test
    public void liveLessonWithoutLiveIdGoesNowhere() {
        // With an empty liveId no activity starts and the toast reads 参数错误.
        LivingVodHelper.jumpLivingSDK(app, live(""));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replayOpensTheReplayRoomByItsType() {
        LivingVodBean cast = new LivingVodBean();
        cast.setAction(LivingVodAction.ACTION_VOD_ONLINE, LivingVodAction.ACTION_TYPE_CAST_ONLINE);
        // The trailing space is trimmed: "vod-1 " arrives as record_playurl "vod-1", while the
        // chat id goes out as recordRoomId.
        cast.vodPlayUrl = "vod-1 ";
        cast.vodPostChatID = "chat-1";
        LivingVodHelper.jumpLivingHuiFang(app, cast);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("vod-1", started.getStringExtra("record_playurl"));
        assertEquals("chat-1", started.getStringExtra("recordRoomId"));
        assertSame(cast, LVDataTransfer.getInstance().getLvData());

        // For a CC offline replay, the local file path goes out as record_playurl and the CC live
        // id as CurrentLiveId.
        LivingVodBean ccOffline = new LivingVodBean();
        ccOffline.setAction(LivingVodAction.ACTION_VOD_ONLINE, LivingVodAction.ACTION_TYPE_CC_OFFLINE);
        ccOffline.filePath = "/sdcard/cc/1.ccr";
        ccOffline.vodccLiveId = "cc-live";
        LivingVodHelper.jumpLivingHuiFang(app, ccOffline);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("/sdcard/cc/1.ccr", started.getStringExtra("record_playurl"));
        assertEquals("cc-live", started.getStringExtra("CurrentLiveId"));
    }

    @Test
    public void ccReplayNotReadyYetSaysSoAndStays() {
        LivingVodBean cc = new LivingVodBean();
        cc.setAction(LivingVodAction.ACTION_VOD_ONLINE, LivingVodAction.ACTION_TYPE_CC_ONLINE);
        cc.vodPlayUrl = "room";
        // A CC online replay starts nothing and shows the toast 回放生成中.
        LivingVodHelper.jumpLivingHuiFang(app, cc);

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("回放生成中", ShadowToast.getTextOfLatestToast());
    }
}
