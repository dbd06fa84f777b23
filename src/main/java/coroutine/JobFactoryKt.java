/*
 * A forwarding facade in which each method passes its arguments unchanged to the matching JobOpsKt
 * method. The default variants pass the mask on without decoding it. JobOpsKt decodes the mask and
 * then calls back into this class's plain method, which forwards to the implementation. Each
 * default call therefore crosses between the two classes before any work happens.
 */
package coroutine;

import java.util.concurrent.CancellationException;

import ai.CoroutineContext;

public final class JobFactoryKt {

    public static ParentJob createJob$default(Job job, int mask, Object unused) {
        // In JobOpsKt, mask bit 1 turns the parent job into null.
        return JobOpsKt.createParentJob$default(job, mask, unused);
    }

    public static final ParentJob createJob(Job job){
        return JobOpsKt.createParentJob(job);
    }

    public static void cancelJob$default(CoroutineContext coroutineContext, CancellationException cancellationException,
                                                int mask, Object unused) {
        // In JobOpsKt, mask bit 1 turns the exception into null.
        JobOpsKt.cancelJobInContext$default(coroutineContext, cancellationException, mask, unused);
    }

    public static final void cancelJob(CoroutineContext coroutineContext, CancellationException cancellationException) {
        JobOpsKt.cancelJobInContext(coroutineContext, cancellationException);
    }

    public static final void ensureActiveInContext(CoroutineContext coroutineContext) {
        JobOpsKt.ensureActiveInContext(coroutineContext);
    }

    public static final void ensureJobActive(Job job) {
        JobOpsKt.ensureJobActive(job);
    }

    public static DisposableHandle invokeOnCompletion$default(Job job, boolean immediate, JobNode jobNode, int mask, Object unused) {
        // In JobOpsKt, mask bit 1 forces immediate to true.
        return JobOpsKt.invokeOnCompletionImpl$default(job, immediate, jobNode, mask, unused);
    }

    public static final DisposableHandle invokeOnCompletion(Job job, boolean immediate, JobNode jobNode) {
        return JobOpsKt.invokeOnCompletionImpl(job, immediate, jobNode);
    }

}
