/*
 * Adapts a Kotlin function reference that is bound to a MultiTouchViewPager into a one-argument
 * callback, forwarding each scroll state to the pager's static updateIdleState.
 */
package com.bravolia.module.kernel.widget.imageviewer.common.pager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ScrollStateListener extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object p1) {
        // The boxed scroll state is unboxed to an int, and Unit is returned because this is the
        // Kotlin return type.
        this.applyScrollState(((Number) p1).intValue());
        return Unit.INSTANCE;
    }

    public final void applyScrollState(int scrollState) {
        MultiTouchViewPager.updateIdleState((MultiTouchViewPager) this.getBoundReceiver(), scrollState);
    }

    public ScrollStateListener(Object receiver) {
        // Arity 1 and the bound receiver are stored for getBoundReceiver.
        super(1, receiver, MultiTouchViewPager.class, "onPageScrollStateChanged", "onPageScrollStateChanged(I)V", 0);
    }

}
