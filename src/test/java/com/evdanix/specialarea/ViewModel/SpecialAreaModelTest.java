/*
 * Tests SpecialAreaModel against the stub server. setUp initialises App and then swaps in a
 * repository built on the app component's model before any request is made. The first test checks
 * that a sign-in is stored under a key built from the two ids and is not requested again; the
 * second checks that a failing user-data request with nothing cached hands observers null. Each
 * route override is undone in finally by re-registering the default special-area routes.
 */
package com.evdanix.specialarea.ViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.evdanix.specialarea.App;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.evdanix.specialarea.model.remote.repository.SpecialAreaRepository;
import com.evdanix.specialarea.util.CacheKeys;
import com.evdanix.specialarea.util.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Await;
import stubserver.SpecialAreaRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialAreaModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SpecialAreaModel viewModel;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        new App().init(app);
        viewModel = new SpecialAreaModel(app);
        // dataRepository is assigned directly, replacing whatever the constructor set, so that
        // requests go to the stub server.
        viewModel.dataRepository = new SpecialAreaRepository(App.getAppComponent().getModel());
    }

    @Test
    public void aRecordedSignIsNotSentAgain() throws Exception {
        viewModel.setIds(61, 62);
        List<ResultBean<UserSign>> first = new ArrayList<>();
        viewModel.getUserSign().observeForever(first::add);
        Await.until(() -> !first.isEmpty());
        assertEquals(1, first.get(0).getResInfo().getSignDays());
        // The key is CacheKeys.getSignKey() followed by the ids 61 and 62 as plain string
        // concatenation, and "1" marks the sign as recorded.
        assertEquals("1", SpHelper.getInstance(app).get(CacheKeys.getSignKey() + 61 + 62, ""));

        // answered at once, before any request could come back
        List<ResultBean<UserSign>> second = new ArrayList<>();
        viewModel.getUserSign().observeForever(second::add);
        // This is checked right after observing, with no wait, so the single null value has to be
        // delivered synchronously.
        assertEquals(1, second.size());
        assertNull(second.get(0));
    }

    @Test
    public void aFailedRequestWithNothingCachedGivesNull() throws Exception {
        // The handler throws, so every user-data request in this test fails.
        StubServer.route("area/userData", req -> {
            throw new IllegalStateException("down");
        });
        try {
            // No other test in this class uses ids 71 and 72, so nothing is cached for them and
            // null is the only thing left to deliver.
            viewModel.setIds(71, 72);
            List<Object> seen = new ArrayList<>();
            viewModel.getSpecialUser().observeForever(seen::add);
            Await.until(() -> !seen.isEmpty());
            assertNull(seen.get(0));
        } finally {
            // Restores the default handlers, so later tests see a working userData route.
            SpecialAreaRoutes.register();
        }
    }
}
