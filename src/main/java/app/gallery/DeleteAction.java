/*
 * Adapts UriActionsView's default delete callback to a Kotlin Function1 by casting its argument to
 * Uri.
 */
package app.gallery;

import android.net.Uri;

import kotlin.jvm.functions.Function1;

public final class DeleteAction implements Function1 {
    public DeleteAction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return UriActionsView.defaultOnDelete((Uri) obj);
    }
}
