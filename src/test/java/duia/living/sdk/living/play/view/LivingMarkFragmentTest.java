/*
 * Drives a live room's rating page through three submits in one test: too little watch time, a
 * comment outside the length range, and then an accepted rating that turns the page read-only. The
 * order of setup matters. The stub server and LivingCreater are initialised first. The room's bean
 * is published through LVDataTransfer. The watch time is written to the duia_living_markTime
 * preferences under the same key as bean.liveId. Only then is the fragment created.
 */
package duia.living.sdk.living.play.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodAction;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.widget.LivingRatingBar;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LivingMarkFragmentTest {

    /**
     * Polls through Await.until until the most recent toast equals the given text. It serves
     * results that only appear after a round trip to the stub server.
     */
    private static void waitFor(String toast) throws InterruptedException {
        Await.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRatingNeedsFiveMinutesFourStarsAndAFairCommentThenShowsReadOnly() throws Exception {
        // The server is started before LivingCreater.init, so the "local" api environment has
        // something to answer it.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LivingCreater.init(app, new LivingCreater.LivingBuilder().setApi_env("local").setAppType(7).build());
        LivingVodBean bean = new LivingVodBean();
        bean.setAction(LivingVodAction.ACTION_LIVING_OPENFREE, LivingVodAction.ACTION_TYPE_CC_ONLINE);
        bean.liveId = "room-9";
        bean.userID = 77;
        bean.courseId = 501;
        // The bean is published before the fragment exists; its liveId "room-9" is also the
        // preference key used for the watch time below.
        LVDataTransfer.getInstance().setLvData(bean);
        // What the room's watch statistics stored: four minutes in this room.
        app.getSharedPreferences("duia_living_markTime", Context.MODE_PRIVATE).edit().putLong("room-9", 240).commit();

        // setup() takes the host through create, start and resume, so commitNow can attach the
        // fragment at once and getView() is not null.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LivingMarkFragment page = LivingMarkFragment.newInstance(false, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();
        // All four rating bars get four stars, so only the watch time and the comment decide each
        // outcome below.
        for (int id : new int[]{R.id.rb_mark1, R.id.rb_mark2, R.id.rb_mark3, R.id.rb_mark4}) {
            ((LivingRatingBar) root.findViewById(id)).setStar(4);
        }
        TextView submit = root.findViewById(R.id.tv_mark);

        // With 240 seconds stored, the watch time is below the five-minute bar of 300 seconds, so
        // the submit is refused with a toast.
        page.onClick(submit);
        assertEquals("听课不足五分钟,不能打分哦", ShadowToast.getTextOfLatestToast());

        // Raising the value to 600 seconds (ten minutes) clears the time check. The two-character
        // comment then fails the 5 to 500 character range.
        app.getSharedPreferences("duia_living_markTime", Context.MODE_PRIVATE).edit().putLong("room-9", 600).commit();
        ((TextView) root.findViewById(R.id.tv_input)).setText("很好");
        page.onClick(submit);
        assertEquals("评论字数为5-500字", ShadowToast.getTextOfLatestToast());

        ((TextView) root.findViewById(R.id.tv_input)).setText("老师讲得很清楚");
        // The seven-character comment is within 5 to 500, so the rating goes to the stub server
        // and the success toast arrives asynchronously.
        page.onClick(submit);
        waitFor("打分成功");
        // The submit view is hidden only after the response, so the test waits for it to leave
        // VISIBLE before asserting GONE and reading the read-only comment text.
        Await.until(() -> submit.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, submit.getVisibility());
        assertEquals("老师讲得很清楚", ((TextView) root.findViewById(R.id.score_commenttext)).getText().toString());
    }
}
