/*
 * Implements the job helpers that JobFactoryKt forwards to. It creates a JobImpl with an optional
 * parent, cancels or checks the Job stored in a coroutine context under Job.KEY, and registers
 * completion handlers. A JobBase takes the JobNode directly, while any other Job gets the node
 * wrapped as a one-argument function. The default variants decode bit 1 of the mask and route back
 * through JobFactoryKt.
 */
package coroutine;

import java.util.concurrent.CancellationException;

import ai.CoroutineContext;

import ji.Consumer;

import ki.FunctionReference;

import wh.Unit;

public final class JobOpsKt {

    public static ParentJob createParentJob$default(Job job, int mask, Object unused) {
        if ((mask & 1) != 0) {
            job = null;
        }
        return JobFactoryKt.createJob(job);
    }

    public static final ParentJob createParentJob(Job job) {
        return new JobImpl(job);
    }

    public static void cancelJobInContext$default(CoroutineContext coroutineContext, CancellationException cancellationException,
                                                  int mask, Object unused) {
        if ((mask & 1) != 0) {
            cancellationException = null;
        }
        JobFactoryKt.cancelJob(coroutineContext, cancellationException);
    }

    public static final void cancelJobInContext(CoroutineContext coroutineContext, CancellationException cancellationException) {
        // A context without a job is ignored. A null exception is passed straight to cancel.
        final Job job = (Job) coroutineContext.get(Job.KEY);
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    public static final void ensureActiveInContext(CoroutineContext coroutineContext) {
        final Job job = (Job) coroutineContext.get(Job.KEY);
        if (job != null) {
            JobFactoryKt.ensureJobActive(job);
        }
    }

    public static final void ensureJobActive(Job job) {
        // An inactive job throws its own cancellation exception, and an active job returns
        // normally.
        if (!job.isActive()) {
            throw job.getCancellationException();
        }
    }

    public static final DisposableHandle invokeOnCompletionImpl(Job job, boolean immediate, final JobNode jobNode) {
        if (job instanceof JobBase) {
            return ((JobBase) job).invokeOnCompletionNode(immediate, jobNode);
        }
        // Adapts the node to a one-argument function: accept casts its argument to Throwable,
        // invokes the node and returns Unit.INSTANCE.
        final class NodeInvoker extends FunctionReference implements Consumer {
            public NodeInvoker(final Object o) {
                super(1, o, JobNode.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object accept(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Throwable cause) {
                ((JobNode) this.receiver).invoke(cause);
            }
        }
        // The node's own onCancelling flag is passed along with immediate and the wrapper.
        return job.invokeOnCompletion(jobNode.getOnCancelling(), immediate, new NodeInvoker(jobNode));
    }

    public static DisposableHandle invokeOnCompletionImpl$default(Job job, boolean immediate, JobNode jobNode, int mask, Object unused) {
        if ((mask & 1) != 0) {
            // Bit 1 sets immediate to true regardless of the value passed in.
            immediate = true;
        }
        return JobFactoryKt.invokeOnCompletion(job, immediate, jobNode);
    }

}
