package app.widget2;

import android.view.View;

import app.view.ActionView;

/**
 * Forwards a row click to its target spinner, opening the format list.
 */
public final class PerformClickListener implements View.OnClickListener {
    public final ActionView target;

    public PerformClickListener(final ActionView target) {
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        PromptDialog.clickView(target, v);
    }
}
