/*
 * Kotlin function object that casts its argument to a Uri and returns what
 * ScreenshotListFragment.stitchUri gives for it, called with the fragment and the UriActionsView
 * captured at construction.
 */
package app.editor;

import android.net.Uri;

import app.gallery.UriActionsView;
import kotlin.jvm.functions.Function1;

public final class UriConverter implements Function1 {
    public final ScreenshotListFragment owner;
    public final UriActionsView source;

    public UriConverter(final ScreenshotListFragment owner, final UriActionsView source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final Object invoke(final Object o) {
        return ScreenshotListFragment.stitchUri(this.owner, this.source, (Uri) o);
    }
}
