/*
 * Attaches optional end and start functions to a ViewPropertyAnimator through an
 * AnimatorListenerAdapter, which leaves cancel and repeat to the adapter's empty defaults. The
 * $default variant nulls masked arguments and then delegates; note that onEnd comes before onStart
 * in both signatures.
 */
package app.ui.extensions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ViewPropertyAnimatorExtKt {
    // Each set bit of mask leaves the matching callback at its default, null.
    public static ViewPropertyAnimator addAnimatorListener$default(ViewPropertyAnimator viewPropertyAnimator, Function1 onEnd, Function1 onStart, int mask, Object marker) {
        // Mask 1 clears onEnd, mask 2 clears onStart, and mask 3 clears both.
        if ((mask & 1) != 0) {
            onEnd = null;
        }
        if ((mask & 2) != 0) {
            onStart = null;
        }
        return addAnimatorListener(viewPropertyAnimator, onEnd, onStart);
    }

    /**
     * setListener replaces any listener the animator already had instead of adding one, so a
     * second call drops the first pair of functions. Passing null for both still installs the
     * adapter.
     */
    public static final ViewPropertyAnimator addAnimatorListener(ViewPropertyAnimator viewPropertyAnimator, final Function1<? super Animator, Unit> onEnd, final Function1<? super Animator, Unit> onStart) {
        Intrinsics.checkNotNullParameter(viewPropertyAnimator, "<this>");
        ViewPropertyAnimator listener = viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                Function1<? super Animator, Unit> callback = onEnd;
                if (callback != null) {
                    callback.invoke(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                Function1<? super Animator, Unit> callback = onStart;
                if (callback != null) {
                    callback.invoke(animation);
                }
            }
        });
        // setListener returns the same animator, so the result can be chained.
        Intrinsics.checkNotNullExpressionValue(listener, "setListener(...)");
        return listener;
    }
}
