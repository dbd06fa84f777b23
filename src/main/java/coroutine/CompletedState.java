/*
 * An immutable record of a completed cancellable continuation: its result, an optional cancel
 * handler, an on-cancellation callback, an idempotent-resume token and a cancel cause. A second
 * constructor and copy$default use bit masks to choose between the given values and defaults or
 * existing fields. invokeHandlers runs the stored handler and then the callback against a
 * continuation. equals, hashCode and toString all use the same five fields.
 */
package coroutine;

import ai.CoroutineContext;

import ji.Function4;

import ki.DefaultConstructorMarker;
import ki.Intrinsics;

import wh.Unit;

public final class CompletedState<R> {

    public final R result;
    public final CancelHandler cancelHandler;
    public final Function4<Throwable, R, CoroutineContext, Unit> onCancellation;
    public final Object idempotentResume;
    /**
     * A non-null value marks the state as cancelled after completion, and hasCancelCause tests
     * exactly this.
     */
    public final Throwable cancelCause;

    public CompletedState(R result,
                          final CancelHandler cancelHandler,
                          final Function4<? super Throwable, ? super R, ? super CoroutineContext, Unit> onCancellation,
                          Object idempotentResume, Throwable cause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        // This unchecked cast only narrows the wildcard type of the field. Because of erasure it
        // makes no runtime check.
        this.onCancellation = (Function4<Throwable, R, CoroutineContext, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cause;
    }

    public CompletedState(R result, CancelHandler cancelHandler, Function4 onCancellation, Object idempotentResume, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // Bits 2, 4, 8 and 16 null out cancelHandler, onCancellation, idempotentResume and cause.
        // Bit 1 is not tested, so result is always passed through. For example, mask 6 nulls the
        // handler and the callback and keeps the token and the cause as given.
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cause);
    }

    public static CompletedState copy$default(CompletedState completedState, Object result, CancelHandler cancelHandler, Function4 onCancellation, Object idempotentResume, Throwable cause, int mask, Object unused) {
        // Each set bit keeps the existing field in place of the argument. For example, mask 30
        // (2+4+8+16) takes only the new result and copies the other four fields. The trailing
        // Object is never read.
        if ((mask & 1) != 0) {
            result = completedState.result;
        }
        if ((mask & 2) != 0) {
            cancelHandler = completedState.cancelHandler;
        }
        if ((mask & 4) != 0) {
            onCancellation = completedState.onCancellation;
        }
        if ((mask & 8) != 0) {
            idempotentResume = completedState.idempotentResume;
        }
        if ((mask & 16) != 0) {
            cause = completedState.cancelCause;
        }
        return completedState.copy(result, cancelHandler, onCancellation, idempotentResume, cause);
    }

    public final CompletedState<R> copy(R result,
                                        CancelHandler cancelHandler,
                                        final Function4<? super Throwable, ? super R, ? super CoroutineContext, Unit> onCancellation,
                                        Object idempotentResume, Throwable cause) {
        return new CompletedState<>(result, cancelHandler, onCancellation, idempotentResume, cause);
    }

    public final boolean hasCancelCause() {
        return this.cancelCause != null;
    }

    public final void invokeHandlers(final CancellableContinuation<?> cancellableContinuation, final Throwable cause) {
        // The handler runs before the callback, and each runs only if it is non-null. The callback
        // also receives the stored result.
        final CancelHandler cancelHandler = this.cancelHandler;
        if (cancelHandler != null) {
            cancellableContinuation.callCancelHandler(cancelHandler, cause);
        }
        final Function4 onCancellation = this.onCancellation;
        if (onCancellation != null) {
            cancellableContinuation.callOnCancellation(onCancellation, cause, this.result);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletedState)) {
            return false;
        }
        final CompletedState completedState = (CompletedState) o;
        return Intrinsics.areEqual(this.result, completedState.result) && Intrinsics.areEqual(this.cancelHandler, completedState.cancelHandler) && Intrinsics.areEqual(this.onCancellation, completedState.onCancellation) && Intrinsics.areEqual(this.idempotentResume, completedState.idempotentResume) && Intrinsics.areEqual(this.cancelCause, completedState.cancelCause);
    }

    @Override
    public int hashCode() {
        R result = this.result;
        int causeHash = 0;
        // Folds the five fields in equals' order with multiplier 31, with null counting as 0.
        // All-null fields give 0.
        int resultHash = (result == null ? 0 : result.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int handlerHash = (resultHash + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        Function4<Throwable, R, CoroutineContext, Unit> onCancellation = this.onCancellation;
        int cancellationHash = (handlerHash + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        int resumeHash = (cancellationHash + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        if (cause != null) {
            causeHash = cause.hashCode();
        }
        return resumeHash + causeHash;
    }

    @Override
    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
    }
}
