/*
 * Task posted by AutoDismissDialogFragment's timer; running it dismisses that dialog through
 * runAutoDismiss.
 */
package ui;

public final class DismissRunnable implements Runnable {

  public final AutoDismissDialogFragment dialog;

  public DismissRunnable(final AutoDismissDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    AutoDismissDialogFragment.runAutoDismiss(this.dialog);
  }
}
