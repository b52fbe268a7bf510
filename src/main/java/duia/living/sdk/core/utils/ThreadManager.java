/*
 * Shares one fixed pool of three threads for background work; further tasks wait in the pool's
 * queue.
 */
package duia.living.sdk.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads of the living SDK.
 */
public class ThreadManager {
    private static final ExecutorService NORMAL_POOL = Executors.newFixedThreadPool(3);

    public static ExecutorService getNormalPool() {
        return NORMAL_POOL;
    }
}
