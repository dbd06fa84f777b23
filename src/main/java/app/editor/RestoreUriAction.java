/*
 * Function1 bound to one ScreenshotListFragment and one UriActionsView; invoke casts its argument
 * to Uri and returns what ScreenshotListFragment.shareUri gives for the fragment, the view and
 * that Uri.
 */
package app.editor;

import android.net.Uri;
import app.gallery.UriActionsView;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class RestoreUriAction implements Function1 {
    public final /* synthetic */ UriActionsView f$0;
    public final /* synthetic */ ScreenshotListFragment f$1;

    public /* synthetic */ RestoreUriAction(ScreenshotListFragment screenshotListFragment, UriActionsView uriActionsView) {
        this.f$1 = screenshotListFragment;
        this.f$0 = uriActionsView;
    }

    @Override
    public final Object invoke(Object obj) {
        return ScreenshotListFragment.shareUri(this.f$1, this.f$0, (Uri) obj);
    }
}
