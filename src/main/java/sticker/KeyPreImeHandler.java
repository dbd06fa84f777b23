/*
 * Passes key events that reach the edit text before the input method to the fragment; the
 * fragment's return value tells whether the event was consumed, as with back.
 */
package sticker;

import android.view.KeyEvent;
import android.view.View;

import pro.capture.screenshot.widget.InputEditText;

public final class KeyPreImeHandler implements InputEditText.OnKeyEventPreImeListener {

    public final TextInputDialogFragment fragment;

    public KeyPreImeHandler(TextInputDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final boolean onKeyEvent(View view, KeyEvent keyEvent) {
        return TextInputDialogFragment.handleKeyPreIme(fragment, view, keyEvent);
    }
}
