/*
 * Helpers that take IconicsDrawables and attach each one that is a ProcessingDrawable to a view,
 * so the view keeps invalidating it for animation; other drawables are left untouched.
 */
package com.mikepenz.iconics.animation;

import android.view.View;

import java.util.ArrayList;

import intrinsics.Intrinsics;

import icons.IconicsDrawable;

/**
 * Tries to convert given IconicsDrawable into a processing one and attach to given view
 */
public final class IconicsAnimationKt {

    /**
     * Returns the drawable it was given, attached or not. A null drawable fails the instanceof
     * test and is returned as is.
     */
    public static final IconicsDrawable tryEnableAnimation(View view, IconicsDrawable drawable) {
        Intrinsics.checkNotNullParameter(view, "$this$tryToEnableIconicsAnimation");
        ProcessingDrawable processingDrawable = drawable instanceof ProcessingDrawable ? (ProcessingDrawable) drawable : null;
        if (processingDrawable != null) {
            processingDrawable.attachToView(view);
        }
        return drawable;
    }

    public static final void tryEnableAnimations(View views, IconicsDrawable... drawables) {
        Intrinsics.checkNotNullParameter(views, "$this$tryToEnableIconicsAnimation");
        Intrinsics.checkNotNullParameter(drawables, "drawables");
        // Filters first, then attaches each processing drawable to the same view, each through its
        // own ViewAttacher.
        ArrayList<ProcessingDrawable> processingDrawables = new ArrayList<>();

        for (final IconicsDrawable drawable : drawables) {
            ProcessingDrawable processingDrawable = drawable instanceof ProcessingDrawable ? (ProcessingDrawable) drawable : null;
            if (processingDrawable != null) {
                processingDrawables.add(processingDrawable);
            }
        }

        for (ProcessingDrawable processingDrawable : processingDrawables) {
            processingDrawable.attachToView(views);
        }
    }
}
