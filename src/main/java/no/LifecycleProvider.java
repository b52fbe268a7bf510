package no;

import com.trello.rxlifecycle2.LifecycleTransformer;

/** A screen part whose Rx streams end with its lifecycle (the one RxLifecycle member it uses). */
public interface LifecycleProvider<E> {
    <T> LifecycleTransformer<T> bindToLifecycle();
}
