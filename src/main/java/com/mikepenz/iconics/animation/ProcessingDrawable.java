/*
 * An IconicsDrawable that runs a list of Processor hooks around each draw, with a ViewAttacher
 * that invalidates it on every animation frame while a view is attached to a window. addProcessor
 * points each processor back at this drawable before listing it. draw calls processPreDraw with
 * the four brushes, then the base draw, then processPostDraw. attachToView creates a fresh
 * ViewAttacher on each call.
 */
package com.mikepenz.iconics.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import intrinsics.Intrinsics;

import app.collection.CollectionUtil;

import androidx.core.view.ViewCompat;

import icons.IconicsDrawable;

/**
 * A drawable that is tied to a view in order to invalidate it!
 */
public class ProcessingDrawable extends IconicsDrawable {

    /**
     * Kept in insertion order, and both passes run in that order. Nothing prevents duplicates, so
     * a processor added twice runs twice per draw.
     */
    public final ArrayList<Processor> processors = new ArrayList<>();

    public ProcessingDrawable(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Attaches this drawable to the given view to receive animation updates.
     */
    public final ViewAttacher attachToView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A new attacher per call, so attaching twice to a view sets up two separate frame loops.
        ViewAttacher attacher = new ViewAttacher();
        attacher.attach(view, this);
        return attacher;
    }

    /**
     * Add a processor to this drawable
     */
    public final ProcessingDrawable addProcessor(Processor processor) {
        Intrinsics.checkNotNullParameter(processor, "processor");
        // The processor is bound back to this drawable before it is listed.
        processor.setDrawable$iconics_core(this);
        processors.add(processor);
        return this;
    }

    /**
     * Add n processors to this drawable
     */
    public final ProcessingDrawable addProcessors(Processor... processors) {
        Intrinsics.checkNotNullParameter(processors, "processors");
        // Empty varargs return at once, leaving the list unchanged.
        if (processors.length == 0) {
            return this;
        }
        for (final Processor processor : processors) {
            addProcessor(processor);
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Size is read before the loop, so processors added during the pre-draw pass do not run in
        // this pass.
        int size = processors.size();
        for (int i = 0; i < size; i++) {
            Processor processor = processors.get(i);
            processor.processPreDraw(canvas, this.getIconBrush(), this.getIconContourBrush(), this.getBackgroundBrush(), this.getBackgroundContourBrush());
        }
        // The base draw sits between the passes: pre-draw hooks receive the brushes it then paints
        // with, and post-draw hooks draw over the finished icon.
        super.draw(canvas);
        // Unlike the pre-draw pass, this walks CollectionUtil.toList(processors) rather than the
        // live list.
        Iterator it2 = CollectionUtil.toList(processors).iterator();
        while (it2.hasNext()) {
            Processor processor = (Processor) it2.next();
            processor.processPostDraw(canvas);
        }
    }

    /**
     * Helper to attach to a view
     */
    public static final class ViewAttacher {

        /**
         * Cleared by detach; a null value makes the frame loop stop reposting.
         */
        public ProcessingDrawable drawable;
        /**
         * Weak, so the attacher does not keep the view alive.
         */
        public WeakReference<View> viewRef;
        /**
         * True between window attach and detach. The frame loop checks it on each frame and stops
         * reposting once it is false.
         */
        public boolean attached;

        public final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View view) {
                Intrinsics.checkNotNullParameter(view, "v");
                ViewAttacher.this.attached = true;
                // Invalidates the drawable and reposts itself on each animation frame. It stops as
                // soon as the flag, the view reference or the drawable fails its check.
                Runnable animationRunner = new Runnable() {
                    @Override
                    public void run() {
                        if (ViewAttacher.this.attached && ViewAttacher.this.viewRef != null && ViewAttacher.this.viewRef.get() != null) {
                            ProcessingDrawable currentDrawable = ViewAttacher.this.drawable;
                            if (currentDrawable != null) {
                                view.invalidateDrawable(currentDrawable);
                                ViewCompat.postOnAnimation(view, this);
                            }
                        }
                    }
                };
                ViewCompat.postOnAnimation(view, animationRunner);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                ViewAttacher.this.attached = false;
            }
        };

        /**
         * Attaches to the given view and stays there.
         */
        public final void attach(View view, ProcessingDrawable drawable) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(drawable, "drawable");
            // Detaching first removes the listener from any previous view and clears the old
            // state.
            detach();
            this.viewRef = new WeakReference<>(view);
            this.drawable = drawable;

            // An attach listener does not fire for an attachment that has already happened, so the
            // loop is started directly for a view already on screen.
            if (ViewCompat.isAttachedToWindow(view)) {
                listener.onViewAttachedToWindow(view);
            }
            view.addOnAttachStateChangeListener(listener);
        }

        /**
         * Disconnects this animator gracefully
         */
        public final void detach() {
            // With the drawable null, a running frame callback does not repost.
            this.drawable = null;
            Reference<View> ref = viewRef;
            if (ref != null) {
                View view = ref.get();
                if (view != null) {
                    view.removeOnAttachStateChangeListener(listener);
                }
                ref.clear();
            }
            this.viewRef = null;
            this.attached = false;
        }
    }
}
