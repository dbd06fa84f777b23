/*
 * Dialog click listener bound to one Preference and key. Each click passes them, with the dialog
 * and button index, to the static handlePreferenceDialogClick, so no handler instance is kept.
 */
package app.imageedit;

import android.content.DialogInterface;

import androidx.preference.Preference;

import pro.capture.screenshot.activity.SettingsActivity;

public final class PreferenceDialogClickListener implements DialogInterface.OnClickListener {
    public final Preference preference;
    public final String key;

    public PreferenceDialogClickListener(Preference preference, String key) {
        this.preference = preference;
        this.key = key;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsActivity.SettingsHandler.handlePreferenceDialogClick(this.preference, this.key, dialogInterface, i);
    }
}
