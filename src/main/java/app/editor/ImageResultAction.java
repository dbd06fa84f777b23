package app.editor;

import kotlin.jvm.functions.Function1;

/**
 * Calls ScreenshotListFragment.createCab with the stored fragment, the int fixed at construction,
 * and the argument, which must be an AttachedCab.
 */
public final /* synthetic */ class ImageResultAction implements Function1 {
    public final /* synthetic */ int f$1;
    public final /* synthetic */ ScreenshotListFragment f$0;

    public /* synthetic */ ImageResultAction(ScreenshotListFragment screenshotListFragment, int i) {
        this.f$0 = screenshotListFragment;
        this.f$1 = i;
    }

    @Override
    public final Object invoke(Object obj) {
        return ScreenshotListFragment.createCab(this.f$0, this.f$1, (com.afollestad.materialcab.attached.AttachedCab) obj);
    }
}
