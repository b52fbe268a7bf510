package com.evdanix.specialarea.view.observer;

/**
 * Observer of text computed off the main thread.
 */
public class StringObserver<T> extends ResultObserver<T> {
}
