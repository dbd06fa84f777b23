/*
 * Kotlin function object that casts its argument to a Uri and returns what
 * ScreenshotListFragment.deleteUri gives for it, called with the fragment and the UriActionsView
 * captured at construction.
 */
package app.editor;

import android.net.Uri;

import app.gallery.UriActionsView;
import kotlin.jvm.functions.Function1;

public final class UriTransformer implements Function1 {
    public final ScreenshotListFragment owner;
    public final UriActionsView source;

    public UriTransformer(final ScreenshotListFragment owner, final UriActionsView source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final Object invoke(final Object o) {
        return ScreenshotListFragment.deleteUri(this.owner, this.source, (Uri) o);
    }
}
