/*
 * Listens to an Android Lifecycle and forwards only the one event equal to targetEvent into a
 * BehaviorSubject, which callers get through getEventSubject. Every annotated callback funnels
 * into dispatchEvent, which drops all other events. The event set in the constructor decides which
 * single callback ever emits.
 */
package com.evdanix.ssx.course.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.subjects.BehaviorSubject;

public class HttpLifecycleObserver implements LifecycleObserver {


    /**
     * A BehaviorSubject replays its latest item, so a subscriber that arrives after the target
     * event still receives it at once.
     */
    private BehaviorSubject<Lifecycle.Event> eventSubject = BehaviorSubject.create();

    private Lifecycle lifecycle;
    /**
     * The only constructor overwrites this default.
     */
    private Lifecycle.Event targetEvent = Lifecycle.Event.ON_DESTROY;

    public HttpLifecycleObserver(Lifecycle lifecycle,Lifecycle.Event targetEvent){
        this.lifecycle = lifecycle;
        this.targetEvent = targetEvent;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        dispatchEvent(Lifecycle.Event.ON_RESUME);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        dispatchEvent(Lifecycle.Event.ON_PAUSE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        dispatchEvent(Lifecycle.Event.ON_STOP);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
    }

    private void dispatchEvent(Lifecycle.Event event){
        // Ordinals are equal only for the same enum constant, so this is an identity check; with
        // targetEvent ON_STOP, an ON_PAUSE is dropped and an ON_STOP is emitted.
        if(event.ordinal()==targetEvent.ordinal()){
            eventSubject.onNext(event);
        }
    }


    public BehaviorSubject getEventSubject() {
        return eventSubject;
    }


}
