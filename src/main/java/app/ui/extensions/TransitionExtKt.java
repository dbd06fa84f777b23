/*
 * Builds a Transition listener from up to five optional functions, one each for start, end,
 * cancel, pause and resume. addTransitionListener wraps them in one anonymous TransitionListener,
 * registers it with addListener and returns what addListener returns. The $default variant nulls
 * unwanted arguments according to a bit mask and then delegates. Each single-argument callback
 * checks that the transition is non-null and calls its function only if one was supplied.
 */
package app.ui.extensions;

import androidx.transition.Transition;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class TransitionExtKt {
    // Each set bit of mask leaves the matching callback at its default, null.
    public static Transition addTransitionListener$default(Transition receiver, Function1 onStart, Function1 onEnd, Function1 onCancel, Function1 onPause, Function1 onResume, int mask, Object marker) {
        // For example, mask 5 (bits 1 and 4) clears onStart and onCancel, while onEnd, onPause and
        // onResume keep the values passed in; marker is not read.
        if ((mask & 1) != 0) {
            onStart = null;
        }
        if ((mask & 2) != 0) {
            onEnd = null;
        }
        if ((mask & 4) != 0) {
            onCancel = null;
        }
        if ((mask & 8) != 0) {
            onPause = null;
        }
        if ((mask & 16) != 0) {
            onResume = null;
        }
        return addTransitionListener(receiver, onStart, onEnd, onCancel, onPause, onResume);
    }

    /**
     * A null receiver makes checkNotNullParameter throw; any of the five functions may be null and
     * is then skipped. The anonymous listener itself is not returned, so the caller has no handle
     * to pass to removeListener later.
     */
    public static final Transition addTransitionListener(Transition receiver, final Function1<? super Transition, Unit> onStart, final Function1<? super Transition, Unit> onEnd, final Function1<? super Transition, Unit> onCancel, final Function1<? super Transition, Unit> onPause, final Function1<? super Transition, Unit> onResume) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Transition result = receiver.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionPause(Transition transition) {
                // Every single-argument callback follows this pattern: a null transition throws,
                // and a null function makes the event a no-op.
                Intrinsics.checkNotNullParameter(transition, "transition");
                Function1<? super Transition, Unit> callback = onPause;
                if (callback != null) {
                    callback.invoke(transition);
                }
            }

            // The two overloads that take a reverse flag are handed to the interface defaults and never reach any of
            // the five functions.
            @Override
            public void onTransitionStart(Transition transition, boolean reverse) {
                Transition.TransitionListener.super.onTransitionStart(transition, reverse);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                Function1<? super Transition, Unit> callback = onStart;
                if (callback != null) {
                    callback.invoke(transition);
                }
            }

            @Override
            public void onTransitionResume(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                Function1<? super Transition, Unit> callback = onResume;
                if (callback != null) {
                    callback.invoke(transition);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                Function1<? super Transition, Unit> callback = onEnd;
                if (callback != null) {
                    callback.invoke(transition);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                Intrinsics.checkNotNullParameter(transition, "transition");
                Function1<? super Transition, Unit> callback = onCancel;
                if (callback != null) {
                    callback.invoke(transition);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition, boolean reverse) {
                Transition.TransitionListener.super.onTransitionEnd(transition, reverse);
            }
        });
        // androidx Transition.addListener returns the receiver for chaining; this check asserts
        // that the result is non-null before returning it.
        Intrinsics.checkNotNullExpressionValue(result, "addListener(...)");
        return result;
    }
}
