/*
 * Runs work on the main thread through a single Handler, or on a shared thread pool that is
 * created on first use. The pool is built once under the class lock and published through the
 * volatile field, so each later call reuses the same executor.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MainThread {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is the processor count minus one, held between 2 and 4: 8 processors give 4
     * and 2 give 2. The maximum is twice the count plus one, which is 17 for 8 processors.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static final int maxPoolSize = ((cpuCount * 2) + 1);
    public static volatile Executor workExecutor;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void cancelOnMain(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            // On the main thread the runnable runs inline, so cancelOnMain cannot stop it.
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postOnMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnWorker(Runnable runnable) {
        if (workExecutor == null) {
            synchronized (MainThread.class) {
                if (workExecutor == null) {
                    // Threads beyond the core size start only after the 128-slot queue is full,
                    // and they exit after 30 idle seconds. Under the default policy, execute
                    // throws RejectedExecutionException when the queue is full and all threads are
                    // busy.
                    workExecutor = new ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            30L, TimeUnit.SECONDS,
                            new LinkedBlockingDeque<>(128),
                            new ThreadFactory() {
                                public final AtomicInteger threadCounter = new AtomicInteger(1);
                                @Override
                                public Thread newThread(Runnable r) {
                                    // Threads are numbered from 1 in the order they are created.
                                    return new Thread(r, "KNThread #" + threadCounter.getAndIncrement());
                                }
                            }
                    );
                }
            }
        }
        workExecutor.execute(runnable);
    }

}
