/*
 * BroadcastReceiver base that keeps NetworkObserver instances and calls onChanged on each when
 * notifyObservers runs. All observers live in one list stored under the private lock object, so
 * the map holds at most one entry. register, unregister and notifyObservers all synchronize on the
 * receiver itself, so observers run on the notifying thread while that monitor is held.
 */
package com.bokecc.sskt.net;

import android.content.BroadcastReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableBroadcastReceiver extends BroadcastReceiver {

    private final Map<Object, CopyOnWriteArrayList<NetworkObserver>> observers =
            new ConcurrentHashMap<Object, CopyOnWriteArrayList<NetworkObserver>>();

    private final Object lock = new Object();

    /**
     * 添加观察者
     */
    public void register(NetworkObserver observer) {
        // Kept once, in the list under the lock key that unregister searches.
        synchronized (this) {
            CopyOnWriteArrayList<NetworkObserver> strings = observers.get(lock);
            if (strings == null) {
                strings = new CopyOnWriteArrayList<NetworkObserver>();
                observers.put(lock, strings);
            }
            strings.addIfAbsent(observer);
        }
    }

    /**
     * 移除指定的观察者
     */
    public void unregister(NetworkObserver observer) {
        synchronized (this) {
            CopyOnWriteArrayList<NetworkObserver> strings = observers.get(lock);
            // Unregistering an observer that was never added does nothing.
            if (strings != null && strings.contains(observer)) {
                strings.remove(observer);
            }
        }
    }

    /**
     * 通知所有的观察者
     */
    public void notifyObservers() {
        synchronized (this) {
            for (Map.Entry<Object, CopyOnWriteArrayList<NetworkObserver>> observerEntry : observers.entrySet()) {
                // The copy-on-write list is iterated as a snapshot, so observers removed during a
                // notification still receive this round.
                for (NetworkObserver o : observers.get(observerEntry.getKey())) {
                    o.onChanged();
                }
            }
        }
    }
}
