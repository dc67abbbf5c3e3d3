/*
 * One shared cached pool for background work, reusing idle threads and starting new ones when all
 * are busy.
 */
package com.obtalor.sdk.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private static final ExecutorService sPool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return sPool;
    }
}
