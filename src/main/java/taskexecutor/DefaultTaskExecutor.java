/*
 * Supplies the default task executor. It wraps the given executor in a serial executor, builds the
 * dispatcher by passing that serial executor to o1_2.a, and provides a main-thread executor that
 * posts to a Handler on the main looper.
 */
package taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import executors.SerialExecutorImpl;

import coroutine.j0_2;
import coroutine.o1_2;

public class DefaultTaskExecutor implements TaskExecutor {

    public final SerialExecutorImpl serialExecutor;
    public final j0_2 dispatcher;

    public DefaultTaskExecutor(Executor executor) {
        this.serialExecutor = new SerialExecutorImpl(executor);
        this.dispatcher = o1_2.a(this.serialExecutor);
    }

    /**
     * Bound to the main looper at construction, so it can be reached from any thread; posted
     * commands run later on the main thread, never inline.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Runs each command by posting it to the main looper.
    public final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    @Override
    public j0_2 getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public void executeOnMainThread(Runnable r) {
        // Delegates to TaskExecutorHelper.execute with this executor and the runnable.
        TaskExecutorHelper.execute(this, r);
    }

    @Override
    public SerialExecutorImpl getSerialExecutor() {
        return this.serialExecutor;
    }
}
