/*
 * Tests ResultMapper used as a flatMap function over a KeTangHttpResult. map builds a result with
 * the given state and resInfo "data", sends it through the mapper and returns the observer. State
 * 0 yields the data and completes, state 1 yields an ApiException carrying the state and "失败", and
 * state 7 yields an error whose message is "未知错误".
 */
package com.evdanix.ssx.course.network;

import static org.junit.Assert.assertEquals;

import com.evdanix.ssx.course.bean.KeTangHttpResult;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

public class ResultMapperTest {

    private static TestObserver<String> map(int state) {
        KeTangHttpResult<String> result = new KeTangHttpResult<>();
        result.setState(state);
        result.setResInfo("data");
        TestObserver<String> observer = new TestObserver<>();
        // flatMap lets the mapper turn one result into either a value stream or an error stream.
        Observable.fromCallable(() -> (Object) result).flatMap(new ResultMapper<String>()).subscribe(observer);
        return observer;
    }

    @Test
    public void successStateGivesTheData() {
        map(0).assertValue("data").assertComplete();
    }

    @Test
    public void failureStateGivesApiExceptionWithStateAndMessage() {
        TestObserver<String> observer = map(1);
        observer.assertNoValues();
        ApiException e = (ApiException) observer.errors().get(0);
        // getLocalizedMessage gives the state as text while getMessage gives the wording, and
        // since the two differ, ApiException does not keep Throwable's default of returning the
        // same message from both.
        assertEquals("1", e.getLocalizedMessage());
        assertEquals("失败", e.getMessage());
    }

    @Test
    public void unknownStateIsAnErrorToo() {
        TestObserver<String> observer = map(7);
        assertEquals("未知错误", observer.errors().get(0).getMessage());
    }
}
