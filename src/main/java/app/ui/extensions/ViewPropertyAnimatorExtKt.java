package app.ui.extensions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import ji.l_2;

import ki.t_2;

import wh.g0_2;

public final class ViewPropertyAnimatorExtKt {
    // Each set bit of mask leaves the matching callback at its default, null.
    public static ViewPropertyAnimator addAnimatorListener$default(ViewPropertyAnimator viewPropertyAnimator, l_2 onEnd, l_2 onStart, int mask, Object marker) {
        if ((mask & 1) != 0) {
            onEnd = null;
        }
        if ((mask & 2) != 0) {
            onStart = null;
        }
        return addAnimatorListener(viewPropertyAnimator, onEnd, onStart);
    }

    /**
     * Installs one listener through setListener, so it replaces any listener set on this animator
     * earlier. Only end and start are forwarded, and a null function skips its event.
     */
    public static final ViewPropertyAnimator addAnimatorListener(ViewPropertyAnimator viewPropertyAnimator, final l_2<? super Animator, g0_2> onEnd, final l_2<? super Animator, g0_2> onStart) {
        t_2.f(viewPropertyAnimator, "<this>");
        // The adapter leaves the cancel and repeat events with empty bodies.
        ViewPropertyAnimator listener = viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                t_2.f(animation, "animation");
                l_2<? super Animator, g0_2> callback = onEnd;
                if (callback != null) {
                    callback.b(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                t_2.f(animation, "animation");
                l_2<? super Animator, g0_2> callback = onStart;
                if (callback != null) {
                    callback.b(animation);
                }
            }
        });
        // setListener returns the same animator, so calls can go on being chained.
        t_2.e(listener, "setListener(...)");
        return listener;
    }
}
