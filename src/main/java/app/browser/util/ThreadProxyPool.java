/*
 * Runs each non-null task on a single-thread executor that is created lazily and recreated if it
 * was shut down, so tasks run one at a time in the order they were submitted.
 */
package app.browser.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义线程池启动
 */
public class ThreadProxyPool {
    private ExecutorService executor;

    public ThreadProxyPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
    }


    public synchronized void execute(Runnable r) {
        if (r == null) {
            return;
        }
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.execute(r);
    }
}
