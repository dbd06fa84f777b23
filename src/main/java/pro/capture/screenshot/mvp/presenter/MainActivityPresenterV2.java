/*
 * Presenter for the main settings screen: it keeps a MainSettingsModel seeded from Prefs and
 * updates it together with Prefs whenever the user changes an option. onClick maps each setting
 * row either to a direct toggle, which flips the current model value, or to a dialog. Each
 * dialog's choice callback goes through a public on* method into a private apply* method. The
 * floating button, shake and tool button toggles, and the shake sensitivity choice, also ask a
 * running capture service to refresh. getSettings hands out this model in place of the
 * superclass's.
 */
package pro.capture.screenshot.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.markup.annotable.R;

import app.capture.main.mvp.model.MainSettingsModel;
import app.capture.main.mvp.view.MainView;
import app.capture.main.ui.FloatingStyleActivity;
import app.capture.main.util.AccessibilityGuide;
import app.capture.main.util.AppHelper;
import app.capture.main.util.AutoStart;
import app.capture.main.util.Defaults;
import app.capture.main.util.Prefs;

import kotlin.collections.ArraysKt;

import lib.module.base.kit.adapter.ChoiceAdapter;
import lib.module.base.kit.shake.ShakeSensitivity;
import lib.module.base.kit.util.ColorUtils;
import lib.module.base.kit.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.DisplayUtils;
import lib.module.base.kit.util.ResourceUtils;

import pro.capture.screenshot.activity.FaqActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.receiver.BootReceiver;
import pro.capture.screenshot.widget.FilePrefixNameEditTextPreference;

public class MainActivityPresenterV2 extends MainActivityPresenter implements CompoundButton.OnCheckedChangeListener {

    /**
     * Context kept by this subclass for dialogs, layout inflation and the service and receiver
     * calls made below.
     */
    public final Context context2;
    /**
     * Each setter below writes both to this model and to Prefs so the two stay in step. It is a
     * snapshot taken at construction, so Prefs changes made elsewhere afterwards are not reflected
     * here.
     */
    public final MainSettingsModel settings2;

    public MainActivityPresenterV2(Context context, MainView view) {
        super(context, view);
        context2 = context;
        // Every option is seeded from Prefs. serviceEnabled is the only one read with the context.
        settings2 = (MainSettingsModel) new MainSettingsModel()
                .setToolButtonShown(Prefs.isToolButtonShown())
                .setServiceEnabled(Prefs.isServiceEnabled(context))
                .setSoundOn(Prefs.isSoundOn())
                .setFloatingShown(Prefs.isFloatingShown())
                .setAutoScrollMode(Prefs.getAutoScrollMode())
                .setShakeEnabled(Prefs.isShakeEnabled())
                .setShakeSensitivity(Prefs.getShakeSensitivity())
                .setBootEnabled(Prefs.isBootEnabled())
                .setPhotoFormat(Prefs.getPhotoFormat())
                .setPhotoQuality(Prefs.getPhotoQuality())
                .setFilePrefix(Prefs.getFilePrefix())
                .setCropExclude(Prefs.getCropExclude());
    }

    /**
     * Returns settings2 instead of the superclass model, so callers asking the presenter for its
     * settings see the values changed here.
     */
    @Override
    public MainSettingsModel getSettings() {
        return settings2;
    }

    /**
     * Runs from the PNG confirmation callback. It stores the format whatever the dialog and button
     * arguments are, and does not dismiss anything itself.
     */
    private void applyPhotoFormat(String value, DialogInterface dialog, int which) {
        settings2.setPhotoFormat(value);
        Prefs.setPhotoFormat(value);
    }

    /**
     * Picking the format already stored changes nothing. PNG is not stored here: a confirmation
     * dialog opens first, and the value is saved from its callback. Any other format is saved at
     * once. The single-choice dialog is dismissed in every case, before the confirmation is
     * answered.
     */
    private void applyFormatSelection(String[] formatList, String defaultFormat, DialogInterface dialog, int which) {
        String selected = formatList[which];
        if (!defaultFormat.equals(selected)) {
            if ("PNG".equals(selected)) {
                DialogUtils.showConfirmDialog(context2, ResourceUtils.getString(R.string.kn_hint), ResourceUtils.getString(R.string.png_tip),
                        (confirmDialog, button) -> onPhotoFormatChosen(selected, confirmDialog, button));
            } else {
                settings2.setPhotoFormat(selected);
                Prefs.setPhotoFormat(selected);
            }
        }
        dialog.dismiss();
    }

    /**
     * An empty entry falls back to Defaults.FILE_PREFIX, so an empty prefix is never stored. The
     * text has already passed the filter that showFilePrefixDialog installs on the field.
     */
    private void applyFilePrefix(EditText editText, DialogInterface dialog, int which) {
        String text1 = editText.getText().toString();
        if (TextUtils.isEmpty(text1)) {
            text1 = Defaults.FILE_PREFIX;
        }
        Prefs.setFilePrefix(text1);
        settings2.setFilePrefix(text1);
        dialog.dismiss();
    }

    /**
     * Entries are numeric strings. For example, the entry "90" is parsed to 90 for the model and
     * stored back in Prefs as "90". An entry that is not a number makes parseInt throw.
     */
    private void applyQuality(String[] qualityList, DialogInterface dialog, int which) {
        int value = Integer.parseInt(qualityList[which]);
        settings2.setPhotoQuality(value);
        Prefs.setPhotoQuality(String.valueOf(value));
        dialog.dismiss();
    }

    /**
     * A locked row opens the unlock prompt and leaves the dialog open with the old mode. Otherwise
     * the row index itself is stored as the mode: 0 manual, 1 half auto, 2 full auto, matching the
     * order built in showAutoScrollDialog.
     */
    private void applyAutoScrollMode(ChoiceAdapter adapter, DialogInterface dialog, int which) {
        if (adapter.isLocked(adapter, which)) {
            AppHelper.showUnlock(context2);
        } else {
            settings2.setAutoScrollMode(which);
            Prefs.setAutoScrollMode(which);
            dialog.dismiss();
        }
    }

    private void applyBackgroundOption(DialogInterface dialog, int which) {
        // The options are listed in reverse order of the enum
        ShakeSensitivity newBackground = ShakeSensitivity.values()[ShakeSensitivity.values().length - which - 1];
        settings2.setShakeSensitivity(newBackground.getValue());
        // Prefs receives the value read back from the model after the setter, not newBackground's
        // value directly.
        Prefs.setShakeSensitivity(settings2.shakeSensitivity.g());
        // The refresh lets a running service pick up the new sensitivity.
        notifyServiceSettingsChanged();
        dialog.dismiss();
    }

    /**
     * The chosen row index is stored unchanged as the crop exclude setting. It matches the
     * position in the StatusBarOptions.getLabels() list shown by showCropExcludeDialog.
     */
    private void applyTimerOption(DialogInterface dialog, int which) {
        settings2.setCropExclude(which);
        Prefs.setCropExclude(which);
        dialog.dismiss();
    }

    /**
     * The service is refreshed only while the model marks it enabled. When it is off, the new
     * values just stay in Prefs and the model.
     */
    public final void notifyServiceSettingsChanged() {
        if (settings2.serviceEnabled.g()) {
            AppHelper.refreshService(context2, false);
        }
    }

    public final void showFormatDialog() {
        String[] fileFormats = ResourceUtils.getStringArray(R.array.array_format);
        // The stored format must be one of the array's entries, because its index picks both the
        // preselected row and defaultFormat.
        int defaultPosition = ArraysKt.indexOf(fileFormats, Prefs.getPhotoFormat());
        // Captured before the dialog opens, so the callback compares each choice against the
        // format stored at open time.
        String defaultFormat = fileFormats[defaultPosition];
        DialogUtils.showSingleChoice(context2, ResourceUtils.getString(R.string.photo_format), fileFormats, defaultPosition,
                (dialog, which) -> onFormatSelected(fileFormats, defaultFormat, dialog, which));
    }

    public final void showFilePrefixDialog() {
        // Inflated with a null parent because the layout is handed to the dialog through setView.
        View editTextLayout = LayoutInflater.from(context2).inflate(R.layout.dialog_edit_text, null);
        EditText editText = editTextLayout.findViewById(R.id.dialog_edit_text);
        editText.setText(Prefs.getFilePrefix());
        // Places the cursor after the current prefix.
        editText.setSelection(editText.getText().length());
        FilePrefixNameEditTextPreference.applyFilter(editText);

        // Only a positive button is set. Closing the dialog any other way leaves the prefix
        // unchanged.
        new AlertDialog.Builder(context2)
                .setTitle(R.string.file_name_prefix)
                .setView(editTextLayout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onFilePrefixEntered(editText, dialog, which))
                .show();
    }

    public final void showQualityDialog() {
        final String[] qualityList = ResourceUtils.getStringArray(R.array.array_quality);
        int currQuality = Prefs.getPhotoQuality();
        String defaultQuality = String.valueOf(currQuality);
        // If the stored quality is not listed, indexOf gives -1 and the list opens with no row
        // checked.
        int defaultPosition = ArraysKt.indexOf(qualityList, defaultQuality);

        int dp24 = DisplayUtils.dpToPx(24);
        // The two line breaks, sized at 12dp, form a spacer between the title and the description.
        SpannableString inch = new SpannableString("\n\n");
        inch.setSpan(new AbsoluteSizeSpan(12, true), 0, inch.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString qualityDesSpannable = new SpannableString(ResourceUtils.getString(R.string.quality_des));
        int sp14 = 14;
        // The description is set to 14dp and tinted grey, with both spans covering its whole
        // length.
        qualityDesSpannable.setSpan(new AbsoluteSizeSpan(sp14, true), 0, qualityDesSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        qualityDesSpannable.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_grey_9e)), 0, qualityDesSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // A plain TextView serves as the title because the title mixes text sizes. Its padding is
        // 24dp at the sides and 18dp on top.
        TextView customTitle = new TextView(context2);
        customTitle.setTextSize(20);
        int color = ColorUtils.getAttrColor(context2, R.attr.colorOnSurface);
        customTitle.setTextColor(color);
        customTitle.setPadding(dp24, DisplayUtils.dpToPx(18), dp24, 0);
        customTitle.setText(TextUtils.concat(ResourceUtils.getString(R.string.photo_quality), inch, qualityDesSpannable));

        // There are no buttons: tapping a row saves it and closes the dialog through
        // onQualityChosen.
        new AlertDialog.Builder(context2)
                .setSingleChoiceItems(qualityList, defaultPosition, (dialog, which) -> onQualityChosen(qualityList, dialog, which))
                .setCustomTitle(customTitle)
                .show();
    }

    public final void showAutoScrollDialog() {
        // Rows are built in mode order, so a row's index equals the mode value that gets stored.
        ChoiceAdapter adapter = new ChoiceAdapter(context2,
                new String[]{
                        ResourceUtils.getString(R.string.scroll_manual),
                        ResourceUtils.getString(R.string.scroll_half_auto),
                        ResourceUtils.getString(R.string.scroll_full_auto),
                }) {
            @Override
            public boolean isChecked(ChoiceAdapter parent, int position) {
                // The check mark is computed from Prefs on each call of this override.
                return position == Prefs.getAutoScrollMode();
            }

            @Override
            public boolean isLocked(ChoiceAdapter parent, int position) {
                // Full auto mode is locked where it isn't supported
                return position == 2 && !DeviceUtils.isFullAutoSupported();
            }
        };

        // Taps go to onAutoScrollModeChosen, which keeps the dialog open for locked rows.
        new AlertDialog.Builder(context2)
                .setSingleChoiceItems(adapter, 0, (dialog, which) -> onAutoScrollModeChosen(adapter, dialog, which))
                .setTitle(R.string.auto_scroll_mode)
                .show();
    }

    public final void showShakeSensitivityDialog() {
        // Does nothing while shake is off, so sensitivity can only be changed after shake is
        // enabled.
        if (!settings2.shakeEnabled.g()) {
            return;
        }
        // Rows appear in reverse enum order, and applyBackgroundOption maps the tapped row back to
        // an enum value.
        DialogUtils.showSingleChoice(context2, ResourceUtils.getString(R.string.shake_sensitivity),
                ResourceUtils.getStringArray(R.array.shake_sensitivity_arr), settings2.getShakeSensitivityIndex(),
                (dialog, which) -> onBackgroundOptionChosen(dialog, which));
    }

    public final void showCropExcludeDialog() {
        // The stored crop exclude value doubles as the preselected row index.
        DialogUtils.showSingleChoice(context2, ResourceUtils.getString(R.string.crop_exclude_status_bar),
                lib.module.base.capture.option.StatusBarOptions.getLabels(), Prefs.getCropExclude(),
                (dialog, which) -> onTimerOptionChosen(dialog, which));
    }

    public final void requestAccessibilityPermission() {
        // The guide is shown only while the accessibility service is not enabled; otherwise the
        // click does nothing.
        if (!app.capture.main.service.AccessibilityChecker.isEnabled(context2)) {
            AccessibilityGuide.show(context2, false, null, null, null);
        }
    }

    /**
     * The model, Prefs and the boot receiver's enabled state are updated together.
     * AutoStart.request runs only when the option is turned on.
     */
    public final void setBootServiceEnabled(boolean state) {
        settings2.setBootEnabled(state);
        Prefs.setBootEnabled(state);
        BootReceiver.setEnabled(context2, state);
        if (state) {
            AutoStart.request(context2);
        }
    }

    /**
     * Like the shake and tool button setters, this updates the model and Prefs and then refreshes
     * the service if it is running.
     */
    public final void setFloatingEnabled(boolean state) {
        settings2.setFloatingShown(state);
        Prefs.setFloatingShown(state);
        notifyServiceSettingsChanged();
    }

    public final void setShakeEnabled(boolean state) {
        settings2.setShakeEnabled(state);
        Prefs.setShakeEnabled(state);
        notifyServiceSettingsChanged();
    }

    public final void setToolButtonVisible(boolean state) {
        settings2.setToolButtonShown(state);
        Prefs.setToolButtonShown(state);
        notifyServiceSettingsChanged();
    }

    /**
     * Unlike the other toggles, the sound setting does not refresh the capture service.
     */
    public final void setSoundEnabled(boolean state) {
        settings2.setSoundOn(state);
        Prefs.setSoundOn(state);
    }

    /**
     * The public on* methods are what the dialog lambdas call. Each passes its arguments unchanged
     * to the matching private apply* method.
     */
    public void onPhotoFormatChosen(String v, DialogInterface dialog, int which) {
        applyPhotoFormat(v, dialog, which);
    }

    public void onFormatSelected(String[] formatArray, String current, DialogInterface dialog, int which) {
        applyFormatSelection(formatArray, current, dialog, which);
    }

    public void onFilePrefixEntered(EditText editText, DialogInterface dialog, int which) {
        applyFilePrefix(editText, dialog, which);
    }

    public void onQualityChosen(String[] qualities, DialogInterface dialog, int which) {
        applyQuality(qualities, dialog, which);
    }

    public void onAutoScrollModeChosen(ChoiceAdapter adapter, DialogInterface dialog, int which) {
        applyAutoScrollMode(adapter, dialog, which);
    }

    public void onBackgroundOptionChosen(DialogInterface dialog, int which) {
        applyBackgroundOption(dialog, which);
    }

    public void onTimerOptionChosen(DialogInterface dialog, int which) {
        applyTimerOption(dialog, which);
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive after the view has detached are ignored.
        if (!isViewAttached()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.floating_style) {
            ((MainView) this.view).openPage(FloatingStyleActivity.class);
        } else if (id == R.id.shot_format) {
            showFormatDialog();
        } else if (id == R.id.shot_quality) {
            showQualityDialog();
        } else if (id == R.id.shot_prefix) {
            showFilePrefixDialog();
        } else if (id == R.id.shot_exclude) {
            showCropExcludeDialog();
        } else if (id == R.id.turn_boot_service) {
            // Each toggle passes the negation of the model's current value, so every click flips
            // the option. For example, a click while boot is on calls
            // setBootServiceEnabled(false).
            setBootServiceEnabled(!settings2.bootEnabled.g());
        } else if (id == R.id.shot_faq) {
            ((MainView) this.view).openPage(FaqActivity.class);
        } else if (id == R.id.shot_settings) {
            ((MainView) this.view).openPage(SettingsActivity.class);
        } else if (id == R.id.auto_scroll_options) {
            showAutoScrollDialog();
        } else if (id == R.id.show_enable_acs) {
            requestAccessibilityPermission();
        } else if (id == R.id.show_floating) {
            setFloatingEnabled(!settings2.floatingShown.g());
        } else if (id == R.id.show_shake) {
            setShakeEnabled(!settings2.shakeEnabled.g());
        } else if (id == R.id.shake_sens) {
            showShakeSensitivityDialog();
        } else if (id == R.id.turn_capture_service) {
            // This branch asks the view to start or stop the service, but it does not change
            // serviceEnabled in the model itself.
            if (settings2.serviceEnabled.g()) {
                this.view.stopCaptureService();
            } else {
                this.view.startCaptureService();
            }
        } else if (id == R.id.show_tool_button) {
            setToolButtonVisible(!settings2.toolButtonShown.g());
        } else if (id == R.id.turn_sound) {
            setSoundEnabled(!settings2.soundOn.g());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Always throws. Switches in this presenter are handled by onClick, which flips the stored
        // value instead.
        throw new RuntimeException("not support");
    }
}
