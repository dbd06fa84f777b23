/*
 * Runs the capture settings screen: the constructor copies the stored capture settings from
 * ConfigUtil into a CropSettings model, and switch toggles, row clicks and choice dialogs then
 * change that model. While capture is running, most rows show a locked tip and change nothing.
 * Each dialog has its own callback, and the callbacks write the new choice to the model and, in
 * most cases, to ConfigUtil as well. Dialogs read the current value from ConfigUtil when they
 * open, not from the model.
 */
package app.capture.presenter;

import app.util.AppConfigUtils;
import app.util.DialogUtils;
import app.util.DisplayUtils;
import app.util.PreferenceStore;
import app.util.ThemeUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.collection.CollectionUtil;

import app.core.AppConstants;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.editor.settings.CropSettings;
import app.imageedit.FloatingStyleActivity;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.activity.FaqActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.widget.FilePrefixNameEditTextPreference;

import contract.MainPageView;

import widget.ChoiceListAdapter;

import motion.shake.Sensitivity;

public class SettingsPresenter extends BaseScreenPresenter<MainPageView> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Used to read resources and strings and to build every dialog and TextView this presenter
     * creates.
     */
    public final Context context;
    /**
     * Field names do not match the settings they hold, so the constructor below is the mapping
     * between them. Every later read and toggle goes through this object.
     */
    public final CropSettings settings;

    public SettingsPresenter(Context context, MainPageView view) {
        super(view);
        this.context = context;

        // Each value is read only once, here. showGuide holds the capture toolbar flag,
        // fitToScreen whether capture has started, showHandles sound, snapToGrid floating,
        // rotatable stitch screenshot, lockAspect capture enabled (the shake option), autoCenter
        // auto boot, saveLabel format, cropRatio quality, cancelLabel prefix and excludeLabel the
        // status bar mode.
        settings = new CropSettings()
                .setShowGuide(ConfigUtil.isCaptureToolbarShown())
                .setFitToScreen(ConfigUtil.isCaptureStarted(context))
                .setShowHandles(ConfigUtil.isCaptureSoundEnabled())
                .setSnapToGrid(ConfigUtil.isCaptureFloating())
                .setRotatable(ConfigUtil.isStitchScreenshotEnabled())
                .setScrollLabel(context.getResources(), ConfigUtil.getStitchScrollMode())
                .setLockAspect(ConfigUtil.isCaptureEnabled())
                .setShakeSensitivity(context.getResources(), ConfigUtil.getCaptureSensitivity())
                .setAutoCenter(ConfigUtil.isAutoBoot())
                .setSaveLabel(ConfigUtil.getDefaultImageFormat())
                .setCropRatio(ConfigUtil.getDefaultImageQuality())
                .setCancelLabel(ConfigUtil.getPrefix())
                .setExcludeLabel(context.getResources(), ConfigUtil.getStatusBarMode());
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Only switch ids are handled here, and only the model changes. The matching row clicks in
        // onClick toggle the same fields.
        int viewId = view.getId();
        if (viewId == R.id.show_tool_button_switch) {
            settings.setShowGuide(isChecked);
            // The switch path and the row-click path both set this preference flag to false
            // whenever the tool-button setting changes.
            PreferenceStore.putBooleanPref("n_s_t_b_f", Boolean.FALSE);
        } else if (viewId == R.id.turn_sound_switch) {
            settings.setShowHandles(isChecked);
        } else if (viewId == R.id.show_floating_switch) {
            settings.setSnapToGrid(isChecked);
        } else if (viewId == R.id.show_shake_switch) {
            settings.setLockAspect(isChecked);
        } else if (viewId == R.id.turn_boot_service_switch) {
            settings.setAutoCenter(isChecked);
        } else if (viewId == R.id.show_auto_scroll_switch) {
            settings.setRotatable(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        if (!isAttached()) {
            return;
        }

        // Capture state is read once before branching. Locked rows check it, show the tip and
        // return before anything changes.
        boolean isCapturing = settings.fitToScreen.get();

        int viewId = view.getId();
        if (viewId == R.id.turn_capture_btn) {
            // The capture button only asks the view to start or stop capture. The fitToScreen
            // model field is not changed here.
            if (settings.fitToScreen.get()) {
                this.host.stopCap();
            } else {
                this.host.startCap();
            }
        } else if (viewId == R.id.show_tool_button) {
            if (isCapturing) {
                this.host.showLockedTip();
                return;
            }
            settings.setShowGuide(!settings.showGuide.get());
            PreferenceStore.putBooleanPref("n_s_t_b_f", Boolean.FALSE);
        } else if (viewId == R.id.turn_sound) {
            if (isCapturing) {
                this.host.showLockedTip();
                return;
            }
            settings.setShowHandles(!settings.showHandles.get());
        } else if (viewId == R.id.show_floating) {
            if (isCapturing) {
                this.host.showLockedTip();
                return;
            }
            settings.setSnapToGrid(!settings.snapToGrid.get());
        } else if (viewId == R.id.floating_style) {
            if (isCapturing) {
                this.host.showLockedTip();
                return;
            }
            this.host.openActivity(FloatingStyleActivity.class);
        } else if (viewId == R.id.show_shake) {
            if (isCapturing) {
                this.host.showLockedTip();
                return;
            }
            settings.setLockAspect(!settings.lockAspect.get());
        } else if (viewId == R.id.shake_sens) {
            if (isCapturing) {
                this.host.showLockedTip();
                return;
            }
            // The sensitivity dialog opens only while the shake option (lockAspect) is on.
            // Otherwise the click does nothing.
            if (settings.lockAspect.get()) {
                DialogUtils.showSingleChoice(context,
                        context.getString(R.string.shake_sensitivity),
                        context.getResources().getStringArray(R.array.shake_sensitivity_arr),
                        settings.getSensitivityIndex(),
                        this::onShakeSensitivitySelected);
            }
        } else if (viewId == R.id.turn_boot_service) {
            // Boot service, FAQ, settings, format, quality, exclude and prefix are not blocked
            // while capturing.
            settings.setAutoCenter(!settings.autoCenter.get());
        } else if (viewId == R.id.shot_faq) {
            this.host.openActivity(FaqActivity.class);
        } else if (viewId == R.id.shot_settings) {
            this.host.openActivity(SettingsActivity.class);
        } else if (viewId == R.id.shot_format) {
            final String[] arr = context.getResources().getStringArray(R.array.array_format);
            // The stored format has to be one of the array_format entries, because its index is
            // used directly to read selectedFormatStr.
            final int selectedIndex = CollectionUtil.indexOf(arr, ConfigUtil.getDefaultImageFormat());
            // Saved so onFormatSelected can tell when the user picks the entry that is already
            // active.
            final String selectedFormatStr = arr[selectedIndex];
            DialogUtils.showSingleChoice(context,
                    context.getString(R.string.photo_format),
                    arr,
                    selectedIndex,
                    (d, which) -> onFormatSelected(arr, selectedFormatStr, d, which));
        } else if (viewId == R.id.shot_quality) {
            final String[] arr = context.getResources().getStringArray(R.array.array_quality);
            // Quality is stored as an int but matched against string entries, so 90 is looked up
            // as "90".
            final int defaultIndex = CollectionUtil.indexOf(arr, String.valueOf(ConfigUtil.getDefaultImageQuality()));
            final int padding = DisplayUtils.dpToPx(24.0f);
            // The title is built from three parts: the photo_quality text, two line breaks at 12sp
            // used as spacing, and the quality_des text at 14sp in grey. A plain TextView is used
            // for it because the parts have different sizes.
            SpannableString sample = new SpannableString("\n\n");
            sample.setSpan(new AbsoluteSizeSpan(12, true), 0, sample.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString detail = new SpannableString(context.getString(R.string.quality_des));
            detail.setSpan(new AbsoluteSizeSpan(14, true), 0, detail.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            detail.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(R.color.color_grey_9e)), 0, detail.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView tv = new TextView(context);
            tv.setTextSize(20.0f);
            tv.setTextColor(ThemeUtils.resolveThemeAttr(context, R.attr.colorOnSurface));
            // Padding is 24dp on the left and right, 18dp on top and none below.
            tv.setPadding(padding, DisplayUtils.dpToPx(18.0f), padding, 0);
            tv.setText(TextUtils.concat(context.getString(R.string.photo_quality), sample, detail));
            new AlertDialog.Builder(context)
                    .setSingleChoiceItems(arr, defaultIndex, (d, which) -> onQualitySelected(arr, d, which))
                    .setCustomTitle(tv)
                    .show();
        } else if (viewId == R.id.shot_exclude) {
            // The stored status bar mode is used as the checked position, so mode values must
            // equal positions in the exclude label array.
            DialogUtils.showSingleChoice(context,
                    context.getString(R.string.crop_exclude_status_bar),
                    settings.getExcludeLabels(context.getResources()),
                    ConfigUtil.getStatusBarMode(),
                    this::onExcludeSelected);
        } else if (viewId == R.id.shot_prefix) {
            // The field is filled with the current prefix, the cursor is placed at its end, and
            // the prefix filter is applied before the dialog shows.
            final View dialogTextBoxView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
            final EditText editText = (EditText) dialogTextBoxView.findViewById(R.id.dialog_edit_text);
            editText.setText(ConfigUtil.getPrefix());
            editText.setSelection(editText.getText().length());
            FilePrefixNameEditTextPreference.setupEditText(editText);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.file_name_prefix)
                    .setView(dialogTextBoxView)
                    .setPositiveButton(android.R.string.ok, (d, which) -> onPrefixEntered(editText, d, which))
                    .show();
        } else if (viewId == R.id.show_auto_scroll) {
            if (isCapturing) {
                this.host.showLockedTip();
                return;
            }
            settings.setRotatable(!settings.rotatable.get());
        } else if (viewId == R.id.auto_scroll_options) {
            if (isCapturing) {
                this.host.showLockedTip();
                return;
            }
            // Scroll modes can be chosen only while auto-scroll (rotatable) is on. Positions 0, 1
            // and 2 are the mode values stored by onAutoScrollModeSelected.
            if (settings.rotatable.get()) {
                final String[] entries = new String[]{
                        context.getString(R.string.scroll_manual),
                        context.getString(R.string.scroll_half_auto),
                        context.getString(R.string.scroll_full_auto)
                };

                // Checked and locked states are computed per position on each call, so the checked
                // row always follows ConfigUtil and not the 0 passed to the dialog.
                final ChoiceListAdapter adapter = new ChoiceListAdapter(context, entries) {
                    @Override
                    public boolean isItemChecked(ChoiceListAdapter adapter, int position) {
                        return position == ConfigUtil.getStitchScrollMode();
                    }

                    // The full auto mode is only available in the pro version
                    @Override
                    public boolean isItemLocked(ChoiceListAdapter adapter, int position) {
                        return position == 2 && !AppConfigUtils.isNetworkReady();
                    }
                };
                // Picking a row goes through onAutoScrollModeSelected, which checks the lock again
                // before saving anything.
                new AlertDialog.Builder(context)
                        .setSingleChoiceItems(adapter, 0, (d, which) -> onAutoScrollModeSelected(adapter, d, which))
                        .setTitle(R.string.auto_scroll_mode)
                        .show();
            }
        }
    }

    public final void onShakeSensitivitySelected(DialogInterface dialogInterface, int i) {
        // The dialog lists the sensitivities in reverse order of the enum
        final int index = Sensitivity.values().length - i - 1;
        // For example, if the enum had three constants, position 0 would map to index 2 and
        // position 2 to index 0. The threshold goes to the model and, as in the other handlers,
        // to ConfigUtil.
        final Sensitivity sensitivity = Sensitivity.values()[index];
        settings.setShakeSensitivity(context.getResources(), sensitivity.getThreshold());
        ConfigUtil.setCaptureSensitivity(sensitivity.getThreshold());
        dialogInterface.dismiss();
    }

    /**
     * Runs only after the PNG alert is confirmed. Until then neither the model nor the config has
     * changed.
     */
    public final void onPngTipConfirmed(String selectedFormatStr, DialogInterface dialogInterface, int i) {
        settings.setSaveLabel(selectedFormatStr);
        ConfigUtil.setImageFormatKey(selectedFormatStr);
    }

    /**
     * Picking the current format only closes the dialog. PNG waits for the alert to be confirmed,
     * and any other format is saved at once. The list dialog closes in every case, even while the
     * PNG alert is still open.
     */
    public final void onFormatSelected(String[] arr, String selectedFormatStr, DialogInterface dialog, int i) {
        final String format = arr[i];
        if (!selectedFormatStr.equals(format)) {
            // Show a tip for PNG
            if ("PNG".equals(format)) {
                DialogUtils.showConfirmDialog(context,
                        context.getString(R.string.kn_hint),
                        context.getString(R.string.png_tip),
                        (d, which) -> onPngTipConfirmed(format, d, which));
            } else {
                settings.setSaveLabel(format);
                ConfigUtil.setImageFormatKey(format);
            }
        }
        dialog.dismiss();
    }

    public final void onQualitySelected(String[] arr, DialogInterface dialog, int i) {
        final String str = arr[i];
        // Every quality entry must parse as an int; a non-numeric entry throws
        // NumberFormatException before anything is saved. The value is stored back in string form.
        int qualityValue = Integer.parseInt(str);
        settings.setCropRatio(qualityValue);
        ConfigUtil.setImageQualityKey(String.valueOf(qualityValue));
        dialog.dismiss();
    }

    /**
     * The same number serves as the label index for the model and as the mode stored in
     * ConfigUtil.
     */
    public final void onExcludeSelected(DialogInterface dialog, int which) {
        settings.setExcludeLabel(context.getResources(), which);
        ConfigUtil.setStatusBarMode(which);
        dialog.dismiss();
    }

    public final void onPrefixEntered(EditText editText, DialogInterface dialogInterface, int i) {
        String prefix = editText.getText().toString();
        // An empty entry falls back to AppConstants.defaultFormat, so the stored prefix is never
        // empty.
        if (TextUtils.isEmpty(prefix)) {
            prefix = AppConstants.defaultFormat;
        }
        ConfigUtil.setPrefix(prefix);
        settings.setCancelLabel(prefix);
        dialogInterface.dismiss();
    }

    public final void onAutoScrollModeSelected(ChoiceListAdapter adapter, DialogInterface dialogInterface, int which) {
        // A locked position (full auto without pro) opens the purchase screen and returns, leaving
        // the dialog open and the mode unchanged.
        if (adapter.isItemLocked(adapter, which)) {
            NavUtil.openPurchase(context);
            return;
        }
        settings.setScrollLabel(context.getResources(), which);
        ConfigUtil.setStitchScrollMode(which);
        dialogInterface.dismiss();
    }
}
