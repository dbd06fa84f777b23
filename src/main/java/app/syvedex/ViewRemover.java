/*
 * Runnable posted 200 ms after the ad is requested. It removes the cover view from the content
 * group through BackgroundAdService.removeBgAdView.
 */
package app.syvedex;

import android.view.View;
import android.view.ViewGroup;

public final class ViewRemover implements Runnable {

    public final ViewGroup group;
    public final View view;

    public ViewRemover(ViewGroup viewGroup, View view) {
        this.group = viewGroup;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BackgroundAdService.removeBgAdView(this.group, this.view);
    }
}
