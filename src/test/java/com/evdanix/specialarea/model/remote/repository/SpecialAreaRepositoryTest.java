/*
 * Checks that SpecialAreaRepository falls back to earlier results when a request fails. Three
 * calls succeed first, the user-data and rank routes are then made to throw, and the same two
 * calls must still deliver state 0 with the values seen before.
 */
package com.evdanix.specialarea.model.remote.repository;

import static org.junit.Assert.assertEquals;

import com.evdanix.specialarea.App;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.SpecialAreaRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialAreaRepositoryTest {

    @Test
    public void failedRequestsReplayTheCachedResults() throws Exception {
        StubServer.start();
        new App().init(RuntimeEnvironment.getApplication());
        SpecialAreaRepository repository = new SpecialAreaRepository(App.getAppComponent().getModel());
        repository.getUserSign(51, 52).blockingFirst();
        assertEquals(10.0, repository.getUserData(51, 52).blockingFirst().getResInfo().getDiligenceValueTotal(), 0);
        // getMyRankAfter takes the two ids in reverse order, 52 then 51; the tags from the live
        // reply are kept so the replay can be compared with them.
        List<String> tags = repository.getMyRankAfter(52, 51).blockingFirst().getResInfo();

        StubServer.route("area/userData", req -> {
            throw new IllegalStateException("down");
        });
        StubServer.route("area/myRankAfter", req -> {
            throw new IllegalStateException("down");
        });
        try {
            ResultBean<SpecialUserBean> user = repository.getUserData(51, 52).blockingFirst();
            // State 0 even though the server threw, so the cached reply stands in for a successful
            // one.
            assertEquals(0, user.getState());
            assertEquals(10.0, user.getResInfo().getDiligenceValueTotal(), 0);
            assertEquals(tags, repository.getMyRankAfter(52, 51).blockingFirst().getResInfo());
        } finally {
            // Puts back the default routes whether or not the asserts passed.
            SpecialAreaRoutes.register();
        }
    }
}
