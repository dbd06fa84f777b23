/*
 * Dialog button listener that forwards the dialog, the clicked button id and the captured
 * MapsActivity to a static handler on that activity class; it does no work itself.
 */
package listeners;

import android.content.DialogInterface;

import com.melmevan.markup.annotable.activity.MapsActivity;

/**
 * The cancel button of the map capture's progress dialog.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;

    public CancelListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MapsActivity.onProgressCancel(activity, dialog, which);
    }
}
