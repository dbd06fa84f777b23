/*
 * Index selection callback that passes the picked index, together with the item list and the
 * screenshot list fragment captured at construction, to ScreenshotListFragment.onImageClick.
 */
package app.editor;

import java.util.List;

import picker.OnIndexSelectedListener;

public final class IndexSelectListener implements OnIndexSelectedListener {
    public final ScreenshotListFragment owner;
    public final List items;

    public IndexSelectListener(final ScreenshotListFragment owner, final List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onIndexSelected(final int n) {
        ScreenshotListFragment.onImageClick(this.owner, this.items, n);
    }
}
