/*
 * Stand-in for the download-engine library's executors: downloadExecutor runs the HTTP workers
 * (core.DownloadRunnable) on background threads; callbackExecutor delivers progress and outcomes on
 * the main thread (app.executor.ExecutorAdapter).
 */
package executor;

import app.executor.ExecutorAdapter;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorSupplier {
    public final ExecutorService downloadExecutor;
    public final Executor callbackExecutor = new ExecutorAdapter();

    public ExecutorSupplier() {
        AtomicInteger count = new AtomicInteger();
        downloadExecutor = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors() + 1, runnable -> {
            Thread thread = new Thread(runnable, "download-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }
}
