package app.ui.extensions;

import b3.k_2;
import b3.o_2;

import ji.l_2;

import ki.t_2;

import wh.g0_2;

public final class TransitionExtKt {
    // Each set bit of mask leaves the matching callback at its default, null.
    public static k_2 addTransitionListener$default(k_2 receiver, l_2 onStart, l_2 onEnd, l_2 onCancel, l_2 onPause, l_2 onResume, int mask, Object marker) {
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
        // A callback whose bit is clear is passed on as given, even when it is null.
        return addTransitionListener(receiver, onStart, onEnd, onCancel, onPause, onResume);
    }

    /**
     * Adds one listener to receiver whose five callbacks each pass the transition to the matching
     * function. A null function turns that event into a no-op. The result of receiver.d is
     * returned.
     */
    public static final k_2 addTransitionListener(k_2 receiver, final l_2<? super k_2, g0_2> onStart, final l_2<? super k_2, g0_2> onEnd, final l_2<? super k_2, g0_2> onCancel, final l_2<? super k_2, g0_2> onPause, final l_2<? super k_2, g0_2> onResume) {
        t_2.f(receiver, "<this>");
        k_2 result = receiver.d(new k_2.h_2() {
            @Override
            public void P0(k_2 transition) {
                t_2.f(transition, "transition");
                // The functions are captured when the listener is built, so later changes to the
                // caller's variables have no effect.
                l_2<? super k_2, g0_2> callback = onPause;
                if (callback != null) {
                    callback.b(transition);
                }
            }

            // The two overloads that take a reverse flag are handed to o_2 and never reach any of
            // the five functions.
            @Override
            public void T0(k_2 transition, boolean reverse) {
                o_2.b(this, transition, reverse);
            }

            @Override
            public void K0(k_2 transition) {
                t_2.f(transition, "transition");
                l_2<? super k_2, g0_2> callback = onStart;
                if (callback != null) {
                    callback.b(transition);
                }
            }

            @Override
            public void Y2(k_2 transition) {
                t_2.f(transition, "transition");
                l_2<? super k_2, g0_2> callback = onResume;
                if (callback != null) {
                    callback.b(transition);
                }
            }

            @Override
            public void N(k_2 transition) {
                t_2.f(transition, "transition");
                l_2<? super k_2, g0_2> callback = onEnd;
                if (callback != null) {
                    callback.b(transition);
                }
            }

            @Override
            public void s1(k_2 transition) {
                t_2.f(transition, "transition");
                l_2<? super k_2, g0_2> callback = onCancel;
                if (callback != null) {
                    callback.b(transition);
                }
            }

            @Override
            public void u2(k_2 transition, boolean reverse) {
                o_2.a(this, transition, reverse);
            }
        });
        t_2.e(result, "addListener(...)");
        return result;
    }
}
