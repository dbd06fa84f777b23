/*
 * Click listener for a page's delete button in the sort list. It keeps the adapter and the view
 * holder, so DocSortAdapter.removeItem reads the holder's position at click time rather than the
 * position it had when bound.
 */
package app.editor;

import android.view.View;

public final class ThumbClickListener implements View.OnClickListener {
    public final DocSortFragment.DocSortAdapter adapter;
    public final DocSortFragment.DocSortAdapter.DocSortViewHolder holder;

    public ThumbClickListener(final DocSortFragment.DocSortAdapter adapter, final DocSortFragment.DocSortAdapter.DocSortViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        DocSortFragment.DocSortAdapter.onDeleteClick(this.adapter, this.holder, view);
    }
}
