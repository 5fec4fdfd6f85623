/*
 * Runs background work on one shared thread pool, exposed as a plain Executor through a lazily
 * created singleton.
 */
package com.altevia.gfb.data.local.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor implements Executor {

    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    private final BlockingQueue<Runnable> workQueue;
    private final ThreadFactory threadFactory;
    private final ThreadPoolExecutor threadPool;

    private TaskExecutor() {
        this.workQueue = new LinkedBlockingQueue<>();
        this.threadFactory = new NamedThreadFactory();
        // Three core threads. The LinkedBlockingQueue has no capacity bound, so extra tasks wait
        // in the queue instead of starting more threads up to the maximum of five.
        this.threadPool = new ThreadPoolExecutor(3, 5, 10, keepAliveUnit, workQueue, threadFactory);
    }

    private static class InstanceHolder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        // Rejected here so that callers get IllegalArgumentException rather than the pool's own
        // NullPointerException.
        if (runnable == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        threadPool.execute(runnable);
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private int threadCount;

        private NamedThreadFactory() {
            this.threadCount = 0;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named in creation order: android_0, android_1, and so on.
            return new Thread(r, "android_" + (threadCount++));
        }
    }

}
