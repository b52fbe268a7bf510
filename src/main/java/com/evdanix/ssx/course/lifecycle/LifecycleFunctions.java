/*
 * Shared RxJava function objects for lifecycle-bound streams: one turns an error into a
 * resubscribe flag, one unboxes that flag for a predicate, and one maps any signal item into a
 * cancellation error.
 */
package com.evdanix.ssx.course.lifecycle;

import io.reactivex.Completable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.CancellationException;

final class LifecycleFunctions {

    /**
     * Yields true only for OutsideLifecycleException; any other throwable is rethrown by
     * Exceptions.propagate, which always throws, so the false return is never reached.
     */
    static final Function<Throwable, Boolean> ignoreCancellation = new Function<Throwable, Boolean>() {
        @Override
        public Boolean apply(Throwable throwable) throws Exception {
            if (throwable instanceof OutsideLifecycleException) {
                return true;
            }

            Exceptions.propagate(throwable);
            return false;
        }
    };

    static final Predicate<Boolean> unboxPredicate = new Predicate<Boolean>() {
        @Override
        public boolean test(Boolean shouldResubscribe) throws Exception {
            return shouldResubscribe;
        }
    };

    /**
     * The item value is ignored; each item yields a Completable that fails with
     * CancellationException.
     */
    static final Function<Object, Completable> cancelCompletable = new Function<Object, Completable>() {
        @Override
        public Completable apply(Object o) throws Exception {
            return Completable.error(new CancellationException());
        }
    };
}
