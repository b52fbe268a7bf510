/*
 * Drives ApiObserver directly through onNext and onError. A Recorder stores the success text, or
 * the failure cause read back from the throwable. The test pins this classification: state 0 with
 * info succeeds; state 1 fails as a wrong state; state 0 without info fails as no info; an unknown
 * host counts as no network; a canceled IOException carries no cause.
 */
package com.evdanix.duiba.base_core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.UnknownHostException;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {

    static class Recorder extends ApiObserver<BaseModle<String>> {
        String success;
        String cause;
        Throwable error;

        Recorder() {
            // The flag's effect is not under test; every case here only checks which callback
            // fires.
            super(false);
        }

        @Override public void onSuccess(BaseModle<String> baseModule) { success = baseModule.getResInfo(); }

        @Override public void onFailure(BaseModle<String> baseModule, Throwable e) {
            // The cause is read from the throwable itself, so the observer must have attached it
            // to e before calling onFailure.
            cause = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
            error = e;
        }

        /**
         * Left empty because onNext and onError are called directly, with no subscription.
         */
        @Override public void onSubscribe(Disposable d) { }

        @Override public void onComplete() { }
    }

    private static BaseModle<String> answer(int state, String resInfo) {
        BaseModle<String> modle = new BaseModle<>();
        modle.setState(state);
        modle.setResInfo(resInfo);
        return modle;
    }

    @Test
    public void classifiesAnswersAndErrors() {
        Recorder ok = new Recorder();
        ok.onNext(answer(0, "x"));
        assertEquals("x", ok.success);

        Recorder wrong = new Recorder();
        wrong.onNext(answer(1, "x"));
        // A wrong state must not reach onSuccess.
        assertNull(wrong.success);
        assertEquals(HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE, wrong.cause);

        Recorder empty = new Recorder();
        empty.onNext(answer(0, null));
        assertEquals(HttpApiWrongState.FAILURE_CAUSE_NO_INFO, empty.cause);

        Recorder noNet = new Recorder();
        noNet.onError(new UnknownHostException("Unable to resolve host: No address associated with hostname"));
        assertEquals(HttpApiWrongState.FAILURE_CAUSE_NO_NET, noNet.cause);
        // each error keeps its own cause after later ones
        assertEquals(HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE, HttpApiThrowableExtKt.getHttpApiFailureCause(wrong.error));

        Recorder cancelled = new Recorder();
        cancelled.onError(new java.io.IOException("Canceled"));
        // A canceled call is expected to leave no cause, which sets it apart from the failures
        // above.
        assertNull(cancelled.cause);
    }
}
