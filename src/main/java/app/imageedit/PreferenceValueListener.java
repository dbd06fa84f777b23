/*
 * Preference change listener that routes each change to handlePreferenceValue on the bound
 * settings handler. A false result from that method makes the preference keep its old value.
 */
package app.imageedit;

import androidx.preference.Preference;

import pro.capture.screenshot.activity.SettingsActivity;

public final class PreferenceValueListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsHandler settingsActivity;

    public PreferenceValueListener(SettingsActivity.SettingsHandler settingsHandler) {
        this.settingsActivity = settingsHandler;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return SettingsActivity.SettingsHandler.handlePreferenceValue(this.settingsActivity, preference, obj);
    }
}
