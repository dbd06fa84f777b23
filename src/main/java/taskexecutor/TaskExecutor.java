/*
 * Groups a dispatcher, a main-thread executor, a serial executor and main-thread execution behind
 * one interface.
 */
package taskexecutor;

import java.util.concurrent.Executor;

import coroutine.j0_2;

public interface TaskExecutor {

    j0_2 getDispatcher();

    Executor getMainThreadExecutor();

    SerialExecutor getSerialExecutor();

    void executeOnMainThread(Runnable r);
}
