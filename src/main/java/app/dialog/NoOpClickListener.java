/*
 * Click listener whose handler, NewbieDialogs.onNoOpClick, does nothing. It gives the floating
 * tip's button a placeholder until the real listener is set after show.
 */
package app.dialog;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NewbieDialogs.onNoOpClick(dialog, which);
    }
}
