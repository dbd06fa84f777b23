/*
 * Click listener that opens its stored spinner through PromptDialog.clickView, which ignores the
 * clicked view and calls performClick on the spinner.
 */
package app.widget2;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

public final class PerformClickListener implements View.OnClickListener {
    public final AppCompatSpinner target;

    public PerformClickListener(final AppCompatSpinner target) {
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        PromptDialog.clickView(target, v);
    }
}
