/*
 * Shows a dialog with the loading_dialog layout that closes itself after delayMillis, when the
 * bound lifecycle owner is destroyed, or when dismissed another way. onStart posts autoDismissTask
 * with delayMillis through MainThread, and onStop and onDismiss cancel it, so each start posts a
 * fresh timer with the full delay. Instances are built through newInstance, which sets the options
 * and registers the fragment as an observer of the owner's lifecycle.
 */
package ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import base.BaseDialogFragment;

import com.melmevan.markup.annotable.R;

import app.util.MainThread;

public final class AutoDismissDialogFragment extends BaseDialogFragment implements LifecycleEventObserver {

  public static final Companion Companion = new Companion();

  /**
   * Zero or a negative value turns the timer off; the dialog then stays until dismissed another
   * way.
   */
  public long delayMillis = 0;

  public boolean dimmed;

  public boolean cancelableOutside;

  public Runnable dismissCallback;

  public final Runnable autoDismissTask =
      new DismissRunnable(this);

  public AutoDismissDialogFragment() {
    this.dimmed = true;
    this.cancelableOutside = true;
  }

  @Override
  public float getDimAmount() {
    // Dims behind the dialog by 0.4 when dimmed, otherwise not at all.
    return this.dimmed ? 0.4F : 0.0F;
  }

  @Override
  public boolean isCancelableOutside() {
    return this.cancelableOutside;
  }

  public void show(final FragmentManager fragmentManager) {
    show(fragmentManager, AutoDismissDialogFragment.class.getName());
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    super.onDismiss(dialog);
    // Removes any pending auto-dismiss so it cannot fire after this dismissal, then runs the
    // caller's callback if one was given.
    MainThread.cancelOnMain(this.autoDismissTask);
    if (this.dismissCallback != null) {
      Runnable runnable = this.dismissCallback;
      runnable.run();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (this.delayMillis > 0) {
      MainThread.postOnMainDelayed(this.autoDismissTask, this.delayMillis);
    }
  }

  @Override
  public void onStop() {
    // A stopped fragment has no pending timer; the next onStart posts a new one.
    MainThread.cancelOnMain(this.autoDismissTask);
    super.onStop();
  }

  @Override
  public View onCreateContentView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle bundle
  ) {
    return inflater.inflate(R.layout.loading_dialog, container, false);
  }

  @Override
  public void onStateChanged(
      final LifecycleOwner source,
      final Lifecycle.Event event
  ) {
    // Closes the dialog when the owner passed to newInstance is destroyed, so it does not outlive
    // that owner.
    if (event
        == Lifecycle.Event.ON_DESTROY) {
      dismiss();
    }

  }

  /**
   * Called by DismissRunnable when the delay has passed.
   */
  public static void runAutoDismiss(final AutoDismissDialogFragment dialog) {
    dismissInternal(dialog);
  }

  public static final void dismissInternal(final AutoDismissDialogFragment d) {
    d.dismiss();
  }

  public static final AutoDismissDialogFragment newInstance(
      final LifecycleOwner lifecycleOwner,
      final boolean dimmed,
      final boolean cancelableOutside,
      final long delayMillis,
      final Runnable dismissCallback
  ) {
    return Companion.create(lifecycleOwner, dimmed, cancelableOutside, delayMillis, dismissCallback);
  }

  public static final class Companion {

    private Companion() {
    }

    public AutoDismissDialogFragment create(
        final LifecycleOwner lifecycleOwner,
        final boolean dimmed,
        final boolean cancelableOutside,
        final long delayMillis,
        final Runnable dismissCallback
    ) {
      AutoDismissDialogFragment dialog = new AutoDismissDialogFragment();
      dialog.dismissCallback = dismissCallback;
      dialog.delayMillis = delayMillis;
      dialog.dimmed = dimmed;
      dialog.cancelableOutside = cancelableOutside;
      // Registers the dialog on the owner's lifecycle so ON_DESTROY reaches onStateChanged. The
      // dialog is not shown here, so callers must still call show.
      lifecycleOwner.getLifecycle().addObserver(dialog);
      return dialog;
    }

  }
}
