/*
 * An RxJava Function, meant for flatMap, that turns each BaseResponse into an Observable. It emits
 * the payload on success and signals an ApiException otherwise.
 */
package com.evdanix.ssx.course.network;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ResultMapper<Data> implements Function {
    @Override
    public Object apply(Object o) throws Exception {
        return map((BaseResponse) o);
    }

    public ObservableSource<Data> map(final BaseResponse<Data> response) throws Exception {
        return Observable.create(new ObservableOnSubscribe<Data>() {
            @Override
            public void subscribe(ObservableEmitter<Data> emitter) throws Exception {
                // Success is matched case-insensitively. Every other code, CODE_ERROR included,
                // ends in the same ApiException.
                if (BaseResponse.CODE_SUCCESS.equalsIgnoreCase(response.responseCode())) {
                    // RxJava 2 rejects a null onNext value with a NullPointerException error, so a
                    // successful response with null data arrives as an error.
                    emitter.onNext(response.getData());
                } else if (BaseResponse.CODE_ERROR == response.responseCode()) {
                    emitter.onError(new ApiException(response.getCode(), response.getMsg()));
                } else {
                    emitter.onError(new ApiException(response.getCode(), response.getMsg()));
                }
                // After onError the emitter ignores this completion, so it takes effect only on
                // the success path.
                emitter.onComplete();
            }
        });
    }
}
