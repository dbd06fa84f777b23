/*
 * Binds a thumbnail adapter to one of its view holders so that a click on a view calls
 * DocConvertPreviewActivity.ThumbAdapter.onItemClick with the adapter, the holder and the clicked
 * view.
 */
package app.imageedit;

import android.view.View;

import pro.capture.screenshot.activity.DocConvertPreviewActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final DocConvertPreviewActivity.ThumbAdapter owner;
    /**
     * Holder fixed when the listener is created, so the handler gets this holder rather than one
     * found from the clicked view.
     */
    public final DocConvertPreviewActivity.ThumbAdapter.ThumbViewHolder item;

    public ItemClickListener(DocConvertPreviewActivity.ThumbAdapter adapter, DocConvertPreviewActivity.ThumbAdapter.ThumbViewHolder holder) {
        this.owner = adapter;
        this.item = holder;
    }

    @Override
    public final void onClick(View view) {
        DocConvertPreviewActivity.ThumbAdapter.onItemClick(this.owner, this.item, view);
    }
}
