/*
 * Drives the floating-button tip's positive button. Each click goes to
 * NewbieDialogs.advanceFloatingTip with the tip's image, text, activity and dialog. The first
 * click switches to the second page, and the next click dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class FloatingTipClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;
    public final ImageView icon;
    public final TextView label;

    public FloatingTipClickListener(ImageView icon, TextView label, Activity activity, AlertDialog dialog) {
        this.icon = icon;
        this.label = label;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NewbieDialogs.advanceFloatingTip(icon, label, activity, dialog, v);
    }
}
