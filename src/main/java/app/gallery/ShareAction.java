/*
 * Function1 that casts its argument to Uri and forwards it to UriActionsView's default share
 * callback.
 */
package app.gallery;

import android.net.Uri;

import kotlin.jvm.functions.Function1;

public final class ShareAction implements Function1 {
    public ShareAction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return UriActionsView.defaultOnShare((Uri) obj);
    }
}
