/*
 * Shows a loading dialog whose life is tied to a LifecycleOwner. Factory or newInstance sets the
 * options and subscribes the fragment to the owner, and ON_DESTROY then dismisses it. When
 * delayMillis is positive, each onStart posts autoDismissTask on the main thread, and onStop and
 * onDismiss cancel it. onDismiss also unsubscribes from the owner and then runs dismissCallback.
 * show re-subscribes before showing, using the class name as the fragment tag.
 */
package com.bravolia.module.kernel.widget.loading;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.MainThread;
import com.melmevan.markup.annotable.R;
import base.BaseDialogFragment;

public final class LoadingDialogFragment extends BaseDialogFragment
    implements LifecycleEventObserver {

    public static final Factory factory = new Factory();
    /**
     * Kept as a single field so the same Runnable instance that onStart posts is the one passed to
     * cancelOnMain.
     */
    public final Runnable autoDismissTask = () -> dismissFromTask(this);

    /**
     * Zero or negative turns automatic dismissal off.
     */
    public long delayMillis;
    public boolean dimBackground = true;
    public boolean touchOutsideCancelable = true;
    public Runnable dismissCallback;
    /**
     * Set only by Factory.create; it stays null for an instance built directly, which is why show
     * and onDismiss check it.
     */
    private Lifecycle observedLifecycle;

    public static final class Factory {

        public final LoadingDialogFragment create(
            LifecycleOwner lifecycleOwner,
            boolean dim,
            boolean touchOutsideCancelable,
            long delayMillis,
            Runnable dismissCallback
        ) {
            LoadingDialogFragment fragment = new LoadingDialogFragment();
            fragment.setDismissCallback(dismissCallback);
            fragment.setDelayMillis(delayMillis);
            fragment.setDimBackground(dim);
            fragment.setTouchOutsideCancelable(touchOutsideCancelable);
            // The fragment observes the owner from this point until it is dismissed, so the dialog
            // is dismissed when the owner reaches ON_DESTROY even if show was never called.
            fragment.observedLifecycle = lifecycleOwner.getLifecycle();
            fragment.observedLifecycle.addObserver(fragment);

            return fragment;
        }
    }

    /**
     * Static shortcut to factory.create with the same arguments.
     */
    public static final LoadingDialogFragment newInstance(
        LifecycleOwner lifecycleOwner,
        boolean dim,
        boolean touchOutsideCancelable,
        long delayMillis,
        Runnable dismissCallback
    ) {
        return factory.create(
            lifecycleOwner,
            dim,
            touchOutsideCancelable,
            delayMillis,
            dismissCallback
        );
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_DESTROY matters; every other event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismissDialog();
        }
    }

    @Override
    public View onCreateContentView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // attachToRoot is false, so the inflated view is returned without being added to
        // container.
        return inflater.inflate(R.layout.loading_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (delayMillis > 0) {
            // onStart can run more than once, for example after the host comes back from the
            // background; onStop cancels the pending task, so each run posts it once.
            MainThread.postOnMainDelayed(autoDismissTask, delayMillis);
        }
    }

    @Override
    public void onStop() {
        // The pending task is cancelled before the base class stops, so it cannot fire while the
        // dialog is stopped.
        MainThread.cancelOnMain(autoDismissTask);
        super.onStop();
    }

    @Override
    public boolean isCancelableOutside() {
        return touchOutsideCancelable;
    }

    @Override
    public float getDimAmount() {
        // The base class hands this to Window.setDimAmount, where 0 leaves the background as it is.
        return dimBackground ? 0.4f : 0.0f;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Whatever caused the dismissal (the user, the timer or ON_DESTROY), no pending task is
        // left to call dismissDialog again.
        MainThread.cancelOnMain(autoDismissTask);

        if (observedLifecycle != null) {
            // Removing the observer stops the owner's lifecycle from holding on to a dismissed
            // fragment.
            observedLifecycle.removeObserver(this);
        }

        // The callback runs after cleanup; when it is null, nothing else happens.
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    public final void show(FragmentManager fragmentManager) {
        if (observedLifecycle != null) {
            // For the usual LifecycleRegistry, adding an observer that is already present does
            // nothing, so this only re-subscribes after an earlier dismissal removed it.
            observedLifecycle.addObserver(this);
        }
        showSafely(fragmentManager, LoadingDialogFragment.class.getName());
    }

    private final void setDismissCallback(Runnable dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    private final void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    private final void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    private final void setTouchOutsideCancelable(boolean touchOutsideCancelable) {
        this.touchOutsideCancelable = touchOutsideCancelable;
    }

    /**
     * Static helper that autoDismissTask calls to dismiss the given fragment.
     */
    private static void dismissFromTask(LoadingDialogFragment fragment) {
        fragment.dismissDialog();
    }
}
