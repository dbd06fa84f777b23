/*
 * Function1 that casts its argument to Uri and hands it to UriActionsView's default edit callback.
 */
package app.gallery;

import android.net.Uri;

import kotlin.jvm.functions.Function1;

public final class EditAction implements Function1 {
    public EditAction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return UriActionsView.defaultOnEdit((Uri) obj);
    }
}
