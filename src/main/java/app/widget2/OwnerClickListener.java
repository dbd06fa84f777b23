/*
 * Click listener that forwards to PromptDialog.handleSizeClick with its stored dialog and spinner;
 * that method hides the spinner's badge if one is present and then opens the spinner's drop-down.
 */
package app.widget2;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

public final class OwnerClickListener implements View.OnClickListener {
    public final PromptDialog owner;
    public final AppCompatSpinner button;

    public OwnerClickListener(final PromptDialog owner, final AppCompatSpinner button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(final View v) {
        PromptDialog.handleSizeClick(owner, button, v);
    }
}
