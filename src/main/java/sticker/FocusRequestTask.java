/*
 * Runnable posted after the dialog shows; when run, it focuses the fragment's text field and opens
 * the soft keyboard.
 */
package sticker;

public final class FocusRequestTask implements Runnable {

    public final TextInputDialogFragment fragment;

    public FocusRequestTask(TextInputDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void run() {
        TextInputDialogFragment.requestTextFocus(fragment);
    }
}
