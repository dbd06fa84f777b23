/*
 * Routes a dialog dismissal to MediaRequestActivity.onDismissClick, supplying the activity
 * captured at construction and the dismissed dialog; it keeps no other state.
 */
package app.imageedit;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MediaRequestActivity owner;

    public DismissListener(MediaRequestActivity mediaRequestActivity) {
        this.owner = mediaRequestActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MediaRequestActivity.onDismissClick(this.owner, dialogInterface);
    }
}
