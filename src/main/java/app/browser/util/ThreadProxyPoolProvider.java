/*
 * Hands out one shared ThreadProxyPool, created on first request inside a lock so that concurrent
 * first callers all get the same instance.
 */
package app.browser.util;

/**
 * 自定义线程池对象
 */
public class ThreadProxyPoolProvider {
    private static ThreadProxyPool threadProxyPool;//线程池引用
    private static Object lock = new Object();

    public static ThreadProxyPool getThreadProxyPool() {
        synchronized (lock) {
            if (threadProxyPool == null) {
                threadProxyPool = new ThreadProxyPool(5, 10, 3L);
            }
            return threadProxyPool;
        }
    }
}
