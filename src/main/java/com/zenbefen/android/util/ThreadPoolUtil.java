/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and starts new ones when
 * all threads are busy.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public static void executeCachedThread(Runnable runnable) {
        cachedThreadPool.execute(runnable);
    }
}
