/*
 * View click listener tied to one list row. The holder, row position and Uri are fixed at
 * construction, so a click passes those captured values, plus the clicked view, to
 * ItemViewHolder.onItemClicked.
 */
package app.imageedit;

import android.net.Uri;
import android.view.View;

import pro.capture.screenshot.activity.SaveActivity;

public final class SaveItemClickListener implements View.OnClickListener {
    public final SaveActivity.ItemViewHolder holder;
    public final int position;
    public final Uri uri;

    public SaveItemClickListener(SaveActivity.ItemViewHolder holder, int position, Uri uri) {
        this.holder = holder;
        this.position = position;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        SaveActivity.ItemViewHolder.onItemClicked(holder, position, uri, view);
    }
}
