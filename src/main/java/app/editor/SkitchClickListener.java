/*
 * Click listener that forwards a click, with the captured dialog and the clicked view, to
 * PurchaseDialog.onCloseClick.
 */
package app.editor;

import android.view.View;

public final class SkitchClickListener implements View.OnClickListener {
    public final PurchaseDialog owner;

    public SkitchClickListener(final PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        PurchaseDialog.onCloseClick(this.owner, view);
    }
}
