/*
 * Creates deferreds and completes one from a Result-style value. When Result.exceptionOf finds a
 * throwable the deferred completes exceptionally, and otherwise the value itself is cast and
 * completed.
 */
package coroutine;

import wh.Result;

public final class ContinuationKt {

    public static Deferred createDeferred$default(Job job, int mask, Object unused) {
        // Bit 1 replaces job with null, so the deferred is created without a parent.
        if ((mask & 1) != 0) {
            job = null;
        }
        return createDeferred(job);
    }

    public static final <T> Deferred<T> createDeferred(Job job) {
        return new CompletableDeferredImpl<>(job);
    }

    public static final <T> boolean dispatchResult(final Deferred<T> deferred, final Object result) {
        final Throwable exceptionOf = Result.exceptionOf(result);
        if (exceptionOf == null) {
            return deferred.completeValue((T) result);
        }
        return deferred.completeExceptionally(exceptionOf);
    }

}
