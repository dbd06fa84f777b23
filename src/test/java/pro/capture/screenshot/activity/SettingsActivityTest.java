package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.core.ConfigUtil;
import com.melmevan.markup.annotable.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the entry and returns the dialog it opens. */
    private static AlertDialog open(PreferenceFragmentCompat settings, int key) {
        settings.findPreference(settings.getString(key)).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        return (AlertDialog) dialog.getDialog();
    }

    private static void choose(PreferenceFragmentCompat settings, int key, int index) {
        open(settings, key).getListView().performItemClick(null, index, index);
        idle();
    }

    @Test
    public void formatQualityAndPrefixChosenOnTheScreenAreWhatSavingReads() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        ListPreference format = settings.findPreference(activity.getString(R.string.key_setting_image_format));

        choose(settings, R.string.key_setting_image_format, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("JPG", ConfigUtil.getImageFormat());
        assertEquals("JPG", format.getValue());
        choose(settings, R.string.key_setting_image_format, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("PNG", ConfigUtil.getImageFormat());
        assertEquals("PNG", format.getValue());

        choose(settings, R.string.key_setting_image_quality, 2);
        assertEquals(80, ConfigUtil.getImageQuality());

        AlertDialog prefix = open(settings, R.string.key_setting_file_prefix);
        EditText input = prefix.findViewById(android.R.id.edit);
        input.setText("My/Shot:1");
        input.append("\uD83D\uDE00");
        prefix.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("MyShot1", ConfigUtil.getPrefix());

        Preference privacy = settings.findPreference(activity.getString(R.string.key_setting_privacy));
        privacy.performClick();
        assertEquals(WebviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
