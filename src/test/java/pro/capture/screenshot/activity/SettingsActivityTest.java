/*
 * Robolectric tests of the settings screen, run against the real preference fragment inside
 * SettingsActivity. Small helpers tap a preference by its key resource, find the dialog it opens
 * through the fragment tag that androidx.preference uses for preference dialogs, and pick list
 * entries. After each tap the main looper is advanced by 300 ms. Each test then checks the effect
 * through ConfigUtil or PreferenceStore, through the activity's state, or through the intents and
 * dialogs that were started. Results are read right after idling, so any action that goes through
 * the looper has to finish within that 300 ms step.
 */
package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import app.core.ConfigUtil;
import app.util.PreferenceStore;
import com.melmevan.markup.annotable.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Only the main looper's clock moves; no real time passes. Work on other threads therefore
     * needs its own wait, as the feedback test does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the entry and returns the dialog it opens. */
    private static AlertDialog open(PreferenceFragmentCompat settings, int key) {
        // Preferences are found by the string behind the key resource, so a key renamed in
        // resources still matches here.
        settings.findPreference(settings.getString(key)).performClick();
        idle();
        // This is the tag under which the androidx preference fragment adds the dialog for a list
        // or text preference. If no dialog opened, the lookup returns null and the cast that
        // follows fails.
        DialogFragment dialog = (DialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        return (AlertDialog) dialog.getDialog();
    }

    private static void choose(PreferenceFragmentCompat settings, int key, int index) {
        // The index is passed as both position and id. A list preference dialog records the
        // clicked entry and closes, which applies the value.
        open(settings, key).getListView().performItemClick(null, index, index);
        idle();
    }

    private static PreferenceFragmentCompat start() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        // The preference fragment is looked up in the container by id each time, so callers always
        // get the instance the activity currently holds.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static void tap(PreferenceFragmentCompat settings, int key) {
        settings.findPreference(settings.getString(key)).performClick();
        idle();
    }

    @Test
    public void formatQualityAndPrefixChosenOnTheScreenAreWhatSavingReads() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        ListPreference format = settings.findPreference(activity.getString(R.string.key_setting_image_format));

        // Picking entry 1 brings up a second dialog. Pressing its negative button leaves the
        // format at JPG, both in ConfigUtil and on the list preference.
        choose(settings, R.string.key_setting_image_format, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("JPG", ConfigUtil.getImageFormat());
        assertEquals("JPG", format.getValue());
        // The same pick, answered with the positive button, ends on PNG. The stored setting and
        // the preference's value change together.
        choose(settings, R.string.key_setting_image_format, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("PNG", ConfigUtil.getImageFormat());
        assertEquals("PNG", format.getValue());

        // Entry 2 of the quality list maps to a stored quality of 80.
        choose(settings, R.string.key_setting_image_quality, 2);
        assertEquals(80, ConfigUtil.getImageQuality());

        AlertDialog prefix = open(settings, R.string.key_setting_file_prefix);
        EditText input = prefix.findViewById(android.R.id.edit);
        // android.R.id.edit is the text field of the androidx edit-text preference dialog.
        input.setText("My/Shot:1");
        // A surrogate pair is added after the slash and colon. The stored prefix MyShot1 shows
        // that the slash, the colon and both halves of the pair are all removed, while letters and
        // digits keep their order.
        input.append("\uD83D\uDE00");
        prefix.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("MyShot1", ConfigUtil.getPrefix());

        Preference privacy = settings.findPreference(activity.getString(R.string.key_setting_privacy));
        // The privacy entry opens WebviewActivity instead of an outside browser intent.
        privacy.performClick();
        assertEquals(WebviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoSaveLandscapeAndThemeSwitchedOnTheScreenTakeEffect() {
        PreferenceFragmentCompat settings = start();
        // A fresh screen locks to portrait while the landscape setting is off.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.requireActivity().getRequestedOrientation());

        // One tap turns auto save off, so it starts switched on.
        tap(settings, R.string.key_setting_auto_save);
        assertFalse(ConfigUtil.isAutoScreenshot());
        tap(settings, R.string.key_setting_landscape);
        assertTrue(ConfigUtil.isLandscape());
        // Once landscape is allowed, the same activity drops its portrait lock, without being
        // recreated.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, settings.requireActivity().getRequestedOrientation());
        choose(settings, R.string.key_theme, 1);
        // Entry 1 of the theme list is stored as MODE_NIGHT_NO and also applied as AppCompat's
        // default night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, ConfigUtil.getTimeMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void rateShareAndFeedbackSendTheirIntents() throws InterruptedException {
        PreferenceFragmentCompat settings = start();
        // The rate and share intents are checked against this package name, so they follow
        // whatever application id the build uses.
        String app = settings.requireContext().getPackageName();

        tap(settings, R.string.key_setting_rate);
        Intent rate = shadowOf(settings.requireActivity()).getNextStartedActivity();
        // The rate intent carries a store details link built from the package name.
        assertEquals("market://details?id=" + app, rate.getDataString());
        tap(settings, R.string.key_setting_share);
        Intent share = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the same details link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app));

        tap(settings, R.string.key_setting_feedback);
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("Crops come out blurry");
        // Pressing OK is what builds the mail intent from the typed text.
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent mail = null;
        // This polls in real time, up to 50 × 100 ms, because idle only advances the looper. If
        // nothing is started in that time, mail stays null and the next line fails.
        for (int i = 0; i < 50 && mail == null; i++) {
            Thread.sleep(100);
            mail = shadowOf(settings.requireActivity()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Crops come out blurry"));
    }

    @Test
    public void languageChosenIsStoredAppliedAndShownOnTheRecreatedScreen() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        // API 30 and up save to the pictures folder: no save folder entry to choose.
        assertNull(settings.findPreference(settings.getString(R.string.key_setting_save_path)));

        // Entry 1 of the language list stores en and changes the running configuration's first
        // locale straight away.
        choose(settings, R.string.key_setting_language, 1);
        assertEquals("en", ConfigUtil.getLanguage());
        assertEquals(Locale.ENGLISH, controller.get().getResources().getConfiguration().getLocales().get(0));

        // Recreating the activity checks that the choice is read back: the new fragment shows
        // English as its summary and en as its value.
        controller.recreate();
        idle();
        settings = (PreferenceFragmentCompat) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        ListPreference language = settings.findPreference(settings.getString(R.string.key_setting_language));
        assertEquals("English", language.getSummary());
        assertEquals("en", language.getValue());
    }

    @Test
    public void hideAppOpensBatterySettingsOnOkAndPrivacyOptionsStayHiddenWithoutConsentRequired() {
        PreferenceFragmentCompat settings = start();
        // The privacy options entry is hidden while no consent is required.
        assertFalse(settings.findPreference(settings.getString(R.string.key_setting_privacy_option)).isVisible());

        Intent battery = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.android.settings";
        handler.activityInfo.name = "BatterySettings";
        // This registers a handler so the battery-settings intent resolves in the shadow package
        // manager.
        shadowOf(settings.requireContext().getPackageManager()).addResolveInfoForIntent(battery, handler);

        // The tap shows a confirmation dialog first; only its OK button writes the preference and
        // opens the battery settings.
        tap(settings, R.string.key_setting_disappear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The default passed here is true, so reading false proves the preference was written as
        // false.
        assertFalse(PreferenceStore.getBooleanPref("c_k_l", true));
        assertEquals(battery.getAction(), shadowOf(settings.requireActivity()).getNextStartedActivity().getAction());
    }

    @Test
    public void translateThanksAndTheAdInspectorAfter21VersionTaps() {
        PreferenceFragmentCompat settings = start();
        tap(settings, R.string.key_setting_translation);
        Intent translate = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        // Translation opens a view intent aimed at a project join page.
        assertTrue(translate.getDataString().startsWith("https://poeditor.com/join/project/"));
        tap(settings, R.string.key_setting_thanks);
        Intent thanks = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), thanks.getComponent().getClassName());
        // The thanks page opens in WebviewActivity; checking the extras' text as a whole finds its
        // address without naming the extra's key.
        assertTrue(String.valueOf(thanks.getExtras()).contains("https://app-docs.example/thanks.html"));

        // This entry is found by its literal key, not by a string resource.
        Preference inspector = settings.findPreference("ad_inspector");
        assertFalse(inspector.isVisible());
        // Twenty-one taps on the version entry are enough to show the hidden inspector entry.
        for (int i = 0; i < 21; i++) {
            tap(settings, R.string.key_setting_version);
        }
        assertTrue(inspector.isVisible());
        inspector.performClick();
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog's message ends with the test-device text, so that text is added after the
        // rest of the message.
        assertTrue(message.getText().toString().endsWith(settings.getString(R.string.ad_inspector_test_device)));
    }
}
