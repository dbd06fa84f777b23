/*
 * Marks the pinch-zoom tip as seen when its dialog closes, through
 * NewbieDialogs.markPinchZoomSeen.
 */
package app.dialog;

import android.content.DialogInterface;

public final class PinchZoomDismissListener implements DialogInterface.OnDismissListener {
    public PinchZoomDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        NewbieDialogs.markPinchZoomSeen(dialog);
    }
}
