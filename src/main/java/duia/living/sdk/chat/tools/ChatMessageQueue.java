/*
 * Keeps at most capacity items in arrival order. Every method locks the queue, and subList returns
 * a copy that callers can read after the lock is released.
 */
package duia.living.sdk.chat.tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Bounded message queue: when full, the oldest message goes.
 */
public class ChatMessageQueue<T> {
    private final int capacity;
    private final LinkedList<T> items = new LinkedList<>();

    public ChatMessageQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void offer(T item) {
        items.addLast(item);
        // With capacity 3 holding a, b, c, offering d leaves b, c, d; with capacity 0, every offer
        // leaves the queue empty.
        while (items.size() > capacity) {
            items.removeFirst();
        }
    }

    public synchronized void set(List<T> list) {
        items.clear();
        if (list != null) {
            // Going through offer keeps only the last capacity items of a longer list.
            for (T t : list) offer(t);
        }
    }

    public synchronized void clearQueue() {
        items.clear();
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized List<T> subList(int fromIndex, int toIndex) {
        // The bounds follow List.subList: fromIndex is inclusive and toIndex exclusive, and an
        // out-of-range index throws IndexOutOfBoundsException.
        return new ArrayList<>(items.subList(fromIndex, toIndex));
    }
}
