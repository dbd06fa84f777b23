/*
 * Click listener for the sort screen's cancel button; it routes the click to
 * DocSortFragment.cancelClicked, which calls the callback's onDismiss.
 */
package app.editor;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final DocSortFragment owner;

    public CancelClickListener(final DocSortFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        DocSortFragment.cancelClicked(this.owner, view);
    }
}
