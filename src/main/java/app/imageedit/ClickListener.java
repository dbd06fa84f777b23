/*
 * Turns a dialog button press into a call to BaseActionActivity.onOpenSettingsClickFor, passing
 * the stored activity along with the dialog and the pressed button's index.
 */
package app.imageedit;

import android.content.DialogInterface;

public final class ClickListener implements DialogInterface.OnClickListener {
    public final BaseActionActivity owner;  // the activity instance (this)

    public ClickListener(BaseActionActivity baseActionActivity) {
        this.owner = baseActionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActionActivity.onOpenSettingsClickFor(this.owner, dialogInterface, i);
    }
}
