/*
 * Resolves an item's index by casting it to BubbleItem and delegating, with its position, to
 * HorizontalSelectView.resolveIndex.
 */
package app.widget2;

import app.capture2.BubbleItem;
import app.function.ItemIndexer;

import pro.capture.screenshot.widget.HorizontalSelectView;

public final class HorizontalSelectIndexer implements ItemIndexer {
    @Override
    public final int indexOf(int position, Object item) {
        return HorizontalSelectView.resolveIndex(position, (BubbleItem) item);
    }
}
