/*
 * Display contract for a gallery of stitch items. It covers empty, content, refresh and failure
 * states, item lists and session filters, grid columns and span, scroll position, range and
 * selection, and showing a single image by Uri.
 */
package photo.editor.ui;

import android.net.Uri;

import app.capture2.StitchSession;
import app.capture2.StitchBase;

import java.util.List;

public interface GalleryView extends EditView {
    void showEmpty();

    void showItems(List<StitchBase> items);

    void showMore();

    void showRefresh();

    void setPosition(int count);

    void setColumns(int count);

    void hideRefresh();

    void showFilters(List<StitchSession> sessions);

    void showImage(Uri uri);

    void showContent();

    void setSpan(int i);

    void clearSelection();

    void setRange(int start, int end);

    /**
     * Receives the throwable itself, so the view decides how to present it.
     */
    void showFailure(Throwable throwable);

    void onScrolled();

    void setSelected(int i);
}
