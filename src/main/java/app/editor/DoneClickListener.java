/*
 * Click listener for the sort screen's done button; it routes the click to
 * DocSortFragment.doneClicked, which passes a copy of the current order to the callback.
 */
package app.editor;

import android.view.View;

public final class DoneClickListener implements View.OnClickListener {
    public final DocSortFragment owner;

    public DoneClickListener(final DocSortFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        DocSortFragment.doneClicked(this.owner, view);
    }
}
