/*
 * Preference change listener that forwards each change and its new value to
 * SettingsActivity.SettingsHandler.handlePreferenceChange for the bound handler. That method's
 * boolean decides whether the preference stores the new value.
 */
package app.imageedit;

import androidx.preference.Preference;

import pro.capture.screenshot.activity.SettingsActivity;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsHandler settingsActivity;

    public PreferenceChangeListener(SettingsActivity.SettingsHandler settingsHandler) {
        this.settingsActivity = settingsHandler;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return SettingsActivity.SettingsHandler.handlePreferenceChange(this.settingsActivity, preference, obj);
    }
}
