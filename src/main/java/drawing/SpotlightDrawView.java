/*
 * The spotlight tool's drawing view: its moves cut light into the darkened image, so the editor
 * draws the darkening before it (an inverted overlay).
 */
package drawing;

import android.content.Context;

import overlay.OverlayView;

public class SpotlightDrawView extends DrawView implements OverlayView {

    public SpotlightDrawView(Context context) {
        super(context);
    }

    @Override
    public boolean isInverted() {
        return true;
    }
}
