package duia.living.sdk.record.play.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodAction;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private Application app;
    private org.robolectric.android.controller.ActivityController<RecordActivity> controller;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        SoLoader.setInTestMode();
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        LivingCreater.init(app, new LivingCreater.LivingBuilder().setApi_env("local").setAppType(7).build());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecordActivity enterGenseeReplay() {
        LivingVodBean bean = new LivingVodBean();
        bean.setAction(LivingVodAction.ACTION_VOD_ONLINE, LivingVodAction.ACTION_TYPE_CAST_ONLINE);
        bean.vodPlayUrl = "vod-11";
        bean.vodPostChatID = "chat-11";
        bean.title = "第一讲";
        LivingVodHelper.jumpLivingHuiFang(app, bean);
        Intent started = shadowOf(app).getNextStartedActivity();

        controller = Robolectric.buildActivity(RecordActivity.class, started).setup();
        RecordActivity activity = controller.get();
        // The system reports the network state to the room's receiver once it is registered.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return activity;
    }

    @Test
    public void aGenseeReplayOpensFromItsJumpAndPlaysTheWholeLesson() {
        RecordActivity activity = enterGenseeReplay();

        SeekBar seekBar = activity.findViewById(R.id.record_seekbar);
        assertEquals(45 * 60 * 1000, seekBar.getMax());
        assertTrue(LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying);
    }

    @Test
    public void theReplaySeeksPausesAndChangesSpeed() {
        RecordActivity activity = enterGenseeReplay();
        SeekBar seekBar = activity.findViewById(R.id.record_seekbar);

        seekBar.setProgress(600000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        assertEquals("00:10:00", ((TextView) activity.findViewById(R.id.tv_record_current)).getText().toString());

        activity.findViewById(R.id.iv_record_playorpause).performClick();
        idle();
        assertEquals("pause", activity.findViewById(R.id.iv_record_playorpause).getTag());

        activity.findViewById(R.id.iv_record_beisu).performClick();
        idle();
        activity.findViewById(R.id.tv_record_150_speed).performClick();
        idle();
        assertEquals(1.5f, LivingConstant.current_speed, 0.001f);
    }

    @Test
    public void leavingTheReplayTellsTheHostHowFarItWasWatched() {
        java.util.List<Intent> got = new java.util.ArrayList<>();
        android.support.v4.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                got.add(new Intent(intent));
            }
        }, new android.content.IntentFilter("duia.living.outside.SEEOUT_RECORD"));
        RecordActivity activity = enterGenseeReplay();
        SeekBar seekBar = activity.findViewById(R.id.record_seekbar);
        seekBar.setProgress(600000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();

        controller.pause().stop();
        idle();

        assertEquals(1, got.size());
        assertEquals(600, got.get(0).getIntExtra("watchProgress", -1));
        assertEquals(45 * 60, got.get(0).getIntExtra("lastVideoLength", -1));
        assertEquals(0, got.get(0).getIntExtra("isFinish", -1));
    }
}
