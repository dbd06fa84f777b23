/*
 * Lifecycle Observer that casts each emitted value to MediaChangeEvent and passes it, with the
 * held fragment, to ScreenshotListFragment.onMediaChanged.
 */
package app.editor;

import androidx.lifecycle.Observer;

import app.capture2.MediaChangeEvent;

public final class MediaItemObserver implements Observer {
    public final ScreenshotListFragment editor;

    public MediaItemObserver(final ScreenshotListFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onChanged(Object value) {
        ScreenshotListFragment.onMediaChanged(this.editor, (MediaChangeEvent) value);
    }
}
