package com.evdanix.video.rxdownload.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Retries a request up to three times, three seconds apart, when the network failed (no
 * connection or a timeout); any other error, or a fourth failure, ends the request.
 */
public class RetryWhenNetworkException implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int COUNT = 3;
    private static final long DELAY = 3000;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        final int[] tries = {0};
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable e) {
                boolean network = e instanceof ConnectException || e instanceof SocketTimeoutException
                        || e instanceof TimeoutException;
                if (network && ++tries[0] <= COUNT) {
                    return Observable.timer(DELAY, TimeUnit.MILLISECONDS);
                }
                return Observable.error(e);
            }
        });
    }
}
