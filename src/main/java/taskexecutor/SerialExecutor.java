/*
 * An Executor that also reports whether it is currently executing work.
 */
package taskexecutor;

import java.util.concurrent.Executor;

public interface SerialExecutor extends Executor {

    boolean isExecuting();

}
