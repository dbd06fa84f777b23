/*
 * Overlay listener that passes each bar count reported by SplitOverlayView straight to
 * SplitEditActivity.relayApplyDirection for the held activity, without filtering out repeated
 * values.
 */
package app.imageedit;

import pro.capture.screenshot.activity.SplitEditActivity;
import pro.capture.screenshot.widget.SplitOverlayView;

public final class SplitPositionListener implements SplitOverlayView.OnSplitChangedListener {
    public final SplitEditActivity activity;

    public SplitPositionListener(SplitEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBarCountChanged(int i) {
        SplitEditActivity.relayApplyDirection(activity, i);
    }
}
