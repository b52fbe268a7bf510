package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.Await;
import stubserver.CourseRoutes;

/**
 * The live tab as a new user reaches it (the app started as SSXApplication): the home screen, a
 * tap on 直播, a tap on a class's button. The server lists the class under the default course
 * line (1) alone.
 */
public final class LiveTab {

    private LiveTab() {
    }

    /** A class of the server's list: states 0 not started, 1 on air, 2 ended; company 1 is CC, else Gensee. */
    public static Map<String, Object> liveClass(int id, String title, int states, int operatorCompany) {
        Map<String, Object> live = new HashMap<>();
        live.put("skuId", 1);
        live.put("id", id);
        live.put("title", title);
        live.put("teacherName", "王老师");
        live.put("states", states);
        live.put("subscribeNum", 0);
        live.put("operatorCompany", operatorCompany);
        live.put("liveId", "live-" + id);
        live.put("ccliveId", "cc-" + id);
        live.put("recordRoomId", "vod-" + id);
        live.put("ccPlaybackId", "rec-" + id);
        return live;
    }

    /** Opens the tab, taps the class's button and returns the page it started (null if none). */
    public static Intent tapClass(Map<String, Object> live) throws InterruptedException {
        CourseRoutes.SKUS.add(1);
        CourseRoutes.LIVES.removeIf(l -> ((Number) l.get("skuId")).intValue() == 1);
        CourseRoutes.LIVES.add(live);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rl_living).performClick();
        RecyclerView list = home.findViewById(R.id.ssx_rv_course);
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // what the home screen opened by itself (a new user's subject choice) is not the class's
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row.findViewById(R.id.ssx_go_class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
