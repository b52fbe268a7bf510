/*
 * Robolectric test of QuestionPostsView loading a forum board's posts from the local server into
 * its RecyclerView. The test starts the server, initializes the SDK, and sets the course and board
 * ids in LVDataTransfer, where the view reads them. The view loads on construction. A later
 * requestQuestionList replaces the list, with the newest post first, and commitSameQuestion marks
 * a post once the request completes. Each step is awaited, because the loads finish off the main
 * thread.
 */
package duia.living.sdk.core.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import stubserver.LivingRoutes;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionPostsViewTest {

    /**
     * Waits until the adapter exists and holds exactly count rows; the adapter is still null
     * before the first load, hence the null check.
     */
    private static void waitForItems(QuestionPostsView view, int count) throws InterruptedException {
        Await.until(() -> view.question_rv.getAdapter() != null && view.question_rv.getAdapter().getItemCount() == count);
    }

    @Test
    public void theClassQuestionListShowsTheBoardsPostsAndLaterLoadsReplaceThem() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LivingCreater.init(app, new LivingCreater.LivingBuilder().setApi_env("local").setAppType(7).build());
        LivingVodBean bean = new LivingVodBean();
        bean.courseId = 9;
        LVDataTransfer.getInstance().setLvData(bean);
        LVDataTransfer.getInstance().getDataBean().bbsId = 31;
        LVDataTransfer.getInstance().getDataBean().bbsCateId = 32;
        // LivingRoutes is static, so posts that an earlier test left on board 31 are removed;
        // otherwise the first count would not be 1.
        LivingRoutes.POSTS.remove(31);
        LivingRoutes.addPost(31, 1, "amy", "第一题怎么做");

        // Nothing else is called: building the view alone requests the board held in
        // LVDataTransfer.
        QuestionPostsView view = new QuestionPostsView(app);
        waitForItems(view, 1);
        assertEquals(1, view.question_rv.getAdapter().getItemCount());

        LivingRoutes.addPost(31, 2, "bob", "第二题呢");
        // The new post sits on the server until this reload fetches the board again.
        view.requestQuestionList(31, 32);
        waitForItems(view, 2);
        assertEquals(2, view.question_rv.getAdapter().getItemCount());
        // The newest post, id 2, is now at row 0, ahead of the post that was shown first.
        assertEquals(2, view.list.get(0).getId());

        // a "same question" that went through stays on the post for its row's next bind
        view.commitSameQuestion(2, 0);
        // The flag is set when the request returns, so it is polled rather than read at once.
        Await.until(() -> view.list.get(0).getIsSameQuestion() == 1);
    }
}
