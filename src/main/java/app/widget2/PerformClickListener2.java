/*
 * Click listener that opens its stored spinner through PromptDialog.clickTarget, which calls
 * performClick on the spinner and ignores the clicked view.
 */
package app.widget2;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

public final class PerformClickListener2 implements View.OnClickListener {
    public final AppCompatSpinner target;

    public PerformClickListener2(final AppCompatSpinner target) {
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        PromptDialog.clickTarget(target, v);
    }
}
