/*
 * Checks that the question-topic request falls back to its last good reply when the server fails.
 * One TopicListApiImpl serves three calls. The first succeeds with 9 topics. The second repeats
 * the same arguments after the route has been made to throw; it fails, yet still hands those 9
 * topics to onFailure. The third differs only in its second argument; it fails with null topics.
 * Answer records what each callback received so the test thread can poll it.
 */
package com.evdanix.duiba.luntan.topiclist.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.disposables.Disposable;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopicListApiImplTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
    }

    /** what one request handed its listener */
    static final class Answer implements OnHttpResponseListenner2<List<TopicGeneral>> {
        /**
         * The fields are volatile because the listener may run on a thread other than the polling
         * one; done is written last in each callback, so once done reads true, topics and failed
         * are visible too.
         */
        volatile boolean done;
        volatile boolean failed;
        volatile List<TopicGeneral> topics;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccsess(List<TopicGeneral> topics) {
            this.topics = topics;
            done = true;
        }

        @Override
        public void onFailure(List<TopicGeneral> topics, Throwable throwable) {
            this.topics = topics;
            failed = true;
            done = true;
        }
    }

    @Test
    public void aFailedHelpListIsServedFromTheLastGoodReplyForTheSameRequest() throws Exception {
        TopicListApiImpl api = new TopicListApiImpl();
        Answer first = new Answer();
        api.getQuestionTopics(0, 21, 0, 20, first);
        Await.until(() -> first.done);
        assertEquals(9, first.topics.size());
        Thread.sleep(500); // the good reply is stored on the io thread

        // From here every request to this path throws on the stub server, so the next call can
        // only end in failure.
        StubServer.route("api/topic/g-ques-list", req -> {
            throw new IllegalStateException("server down");
        });
        Answer again = new Answer();
        api.getQuestionTopics(0, 21, 0, 20, again);
        Await.until(() -> again.done);
        // The call reports failure, but onFailure receives the stored list, with the same size and
        // the same first title as the good reply.
        assertEquals(true, again.failed);
        assertEquals(9, again.topics.size());
        assertEquals(first.topics.get(0).getTitle(), again.topics.get(0).getTitle());

        // a request never answered before has nothing to fall back on
        Answer other = new Answer();
        // Only the second argument differs (22 instead of 21), and that is enough for the request
        // to count as one never answered before.
        api.getQuestionTopics(0, 22, 0, 20, other);
        Await.until(() -> other.done);
        assertEquals(true, other.failed);
        assertNull(other.topics);
    }
}
