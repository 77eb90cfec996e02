package com.fenvovan.hlj.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background tasks on a small shared pool.
 */
public class ThreadPoolManager {
    private static final ExecutorService SHORT_POOL = Executors.newFixedThreadPool(3);

    public static void postShortTask(ThreadPoolTask task) {
        SHORT_POOL.execute(task);
    }
}
