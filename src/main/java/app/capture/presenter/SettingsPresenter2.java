/*
 * Keeps the capture settings screen in step with stored preferences. The constructor copies each
 * ConfigUtil value into a CropPreviewSettings model. onClick then dispatches by view id, either to
 * a setter that flips the current model value or to a single-choice dialog whose callback saves
 * the chosen index. Every change path writes the model and then the matching ConfigUtil key.
 * Toggles that affect a running capture service then call refreshService, which restarts
 * continuous capture only when the model reports the service as running.
 */
package app.capture.presenter;

import app.util.AppConfigUtils;
import app.util.DialogUtils;
import app.util.DisplayUtils;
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

import app.core.AppConstants;
import app.core.AppDialogUtil;
import app.core.BackgroundProtectDialogs;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.editor.settings.CropPreviewSettings;
import app.service.GlobalActionService;
import app.imageedit.FloatingStyleActivity;

import com.melmevan.markup.annotable.R;

import widget.ChoiceListAdapter;

import app.collection.CollectionUtil;

import pro.capture.screenshot.activity.FaqActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.receiver.BootReceiver;
import pro.capture.screenshot.widget.FilePrefixNameEditTextPreference;

import contract.MainPageView;

import motion.shake.Sensitivity;

public class SettingsPresenter2 extends SettingsPresenter implements CompoundButton.OnCheckedChangeListener {

    /**
     * Model bound to the settings view; each setter call here is paired with a ConfigUtil write so
     * the stored preference matches the model.
     */
    public final CropPreviewSettings settings;
    /**
     * Used for resources, string lookups, dialogs and navigation calls throughout the presenter.
     */
    public final Context context;

    /**
     * Each model field is seeded from its ConfigUtil value in turn; the setters that take
     * Resources receive this context's resources along with the stored mode or level.
     */
    public SettingsPresenter2(Context context, MainPageView view) {
        super(context, view);
        this.context = context;
        settings = new CropPreviewSettings();
        settings.setShowGuide(ConfigUtil.isCaptureToolbarShown());
        settings.setFitToScreen(ConfigUtil.isCaptureStarted(context));
        settings.setShowHandles(ConfigUtil.isCaptureSoundEnabled());
        settings.setSnapToGrid(ConfigUtil.isCaptureFloating());
        settings.setScrollLabel(context.getResources(), ConfigUtil.getStitchScrollMode());
        settings.setLockAspect(ConfigUtil.isCaptureEnabled());
        settings.setShakeSensitivity(context.getResources(), ConfigUtil.getCaptureSensitivity());
        settings.setAutoCenter(ConfigUtil.isAutoBoot());
        settings.setSaveLabel(ConfigUtil.getDefaultImageFormat());
        settings.setCropRatio(ConfigUtil.getDefaultImageQuality());
        settings.setCancelLabel(ConfigUtil.getPrefix());
        settings.setExcludeLabel(context.getResources(), ConfigUtil.getStatusBarMode());
    }

    public CropPreviewSettings getSettings() {
        return settings;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while the presenter is detached are ignored.
        if (!isAttached()) return;

        int id = v.getId();
        if (id == R.id.turn_capture_service) {
            // The host starts or stops the capture service; this method reads the model's
            // service-running value (fitToScreen) but does not change it.
            if (settings.fitToScreen.get()) {
                host.stopCap();
            } else {
                host.startCap();
            }
        } else if (id == R.id.show_tool_button) {
            // Toggles pass the inverse of the current model value, so each click flips the setting
            // once; for example, a shown value of true is saved as false.
            setToolButtonEnabled(!settings.showGuide.get());
        } else if (id == R.id.turn_sound) {
            setSoundEnabled(!settings.showHandles.get());
        } else if (id == R.id.show_floating) {
            setFloatingEnabled(!settings.snapToGrid.get());

        } else if (id == R.id.floating_style) {
            ((MainPageView) host).openActivity(FloatingStyleActivity.class);

        } else if (id == R.id.show_shake) {
            setShakeEnabled(!settings.lockAspect.get());
        } else if (id == R.id.shake_sens) {
            showShakeDialog();
        } else if (id == R.id.turn_boot_service) {
            setBootEnabled(!settings.autoCenter.get());
        } else if (id == R.id.shot_faq) {
            ((MainPageView) host).openActivity(FaqActivity.class);
        } else if (id == R.id.shot_settings) {
            ((MainPageView) host).openActivity(SettingsActivity.class);
        } else if (id == R.id.shot_format) {
            showFormatDialog();
        } else if (id == R.id.shot_quality) {
            showQualityDialog();
        } else if (id == R.id.shot_exclude) {
            showExcludeDialog();
        } else if (id == R.id.shot_prefix) {
            showPrefixDialog();
        } else if (id == R.id.show_enable_acs) {
            setAcsEnabled(!settings.showPreview.get());
        } else if (id == R.id.auto_scroll_options) {
            // The auto-scroll options open only while accessibility is on; otherwise the click
            // does nothing.
            if (settings.showPreview.get()) {
                showAutoScrollDialog();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked-change events are not handled by this presenter, and any call throws.
        throw new RuntimeException("not support");
    }

    /**
     * Used as the PNG confirm button's listener, so dialog and which are unused; the format is
     * stored in the model and in ConfigUtil.
     */
    public final void saveFormat(String format, DialogInterface dialog, int which) {
        settings.setSaveLabel(format);
        ConfigUtil.setImageFormatKey(format);
    }

    public final void onFormatSelected2(String[] formats, String oldFormat, DialogInterface dialog, int which) {
        String format = formats[which];
        // Choosing the format already in use saves nothing. PNG is saved only after the user
        // confirms the png_tip dialog, while every other format is saved at once.
        if (!oldFormat.equals(format)) {
            if ("PNG".equals(format)) {
                DialogUtils.showConfirmDialog(context, context.getString(R.string.kn_hint), context.getString(R.string.png_tip),
                        (di, w) -> saveFormat(format, di, w));
            } else {
                settings.setSaveLabel(format);
                ConfigUtil.setImageFormatKey(format);
            }
        }
        // The chooser closes in every case, before any PNG confirmation is answered, so a declined
        // confirmation leaves the old format in place.
        dialog.dismiss();
    }

    public final void onPrefixConfirmed(EditText editText, DialogInterface dialog, int which) {
        String etStr = editText.getText().toString();
        // TextUtils.isEmpty treats only null or zero-length text as empty. An empty entry falls
        // back to AppConstants.defaultFormat, while a single space is stored as typed.
        if (TextUtils.isEmpty(etStr)) {
            etStr = AppConstants.defaultFormat;
        }
        ConfigUtil.setPrefix(etStr);
        settings.setCancelLabel(etStr);
        dialog.dismiss();
    }

    public final void onQualitySelected2(String[] arrays, DialogInterface dialog, int which) {
        final String selected = arrays[which];
        // Entries of array_quality must be integer text, or parseInt throws NumberFormatException;
        // a choice of "90" becomes 90 for the model and is stored back as "90".
        final int quality = Integer.parseInt(selected);
        settings.setCropRatio(quality);
        ConfigUtil.setImageQualityKey(String.valueOf(quality));
        dialog.dismiss();
    }

    public final void onAutoScrollModeSelected2(ChoiceListAdapter choiceItems, DialogInterface dialog, int which) {
        // isItemLocked is overridden in showAutoScrollDialog to return true for a locked choice.
        // Tapping a locked choice opens the purchase screen and leaves the dialog open with the
        // mode unchanged.
        if (choiceItems.isItemLocked(choiceItems, which)) {
            NavUtil.openPurchase(context);
        } else {
            // The tapped index itself is stored as the scroll mode, following the order of the
            // three labels built in showAutoScrollDialog.
            settings.setScrollLabel(context.getResources(), which);
            ConfigUtil.setStitchScrollMode(which);

            dialog.dismiss();
        }
    }

    public final void onShakeSensitivitySelected2(DialogInterface dialog, int which) {
        // the list shows the levels in reverse order
        int index = Sensitivity.values().length - which - 1;
        // With N levels, tapped row 0 maps to Sensitivity index N-1; with 3 levels, row 0 picks
        // index 2 and row 2 picks index 0.
        settings.setShakeSensitivity(context.getResources(),
                Sensitivity.values()[index].getThreshold());
        // The value saved to ConfigUtil is read back from the model after the setter runs, so the
        // stored number is whatever the model holds for shakeSensitivity.
        ConfigUtil.setCaptureSensitivity(settings.shakeSensitivity.get());
        refreshService();

        dialog.dismiss();
    }

    public final void onExcludeStatusBarSelected(DialogInterface dialog, int which) {
        // which is used directly as the status bar mode, the same number that showExcludeDialog
        // passes as the checked item.
        settings.setExcludeLabel(context.getResources(), which);
        ConfigUtil.setStatusBarMode(which);
        dialog.dismiss();
    }

    public final void refreshService() {
        // While the service is stopped nothing is restarted; the new preference is only stored.
        if (settings.fitToScreen.get()) {
            NavUtil.startContinuousCapture(context, false);
        }
    }

    public void setPreviewEnabled(boolean value) {
        // Only the model changes here; no ConfigUtil key is written.
        settings.setShowPreview(value);
    }

    public final void showFormatDialog() {
        String[] formats = context.getResources().getStringArray(R.array.array_format);
        // The stored format picks the checked item, and oldFormat is captured now so the callback
        // compares against the value shown when the dialog opened.
        int checkedItem = CollectionUtil.indexOf(formats, ConfigUtil.getDefaultImageFormat());
        String oldFormat = formats[checkedItem];
        DialogUtils.showSingleChoice(context, context.getString(R.string.photo_format),
                formats, checkedItem, (dialog, which) -> onFormatSelected2(formats, oldFormat, dialog, which));
    }

    public final void showPrefixDialog() {
        // Inflated with a null parent because the view becomes the dialog's content.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
        final EditText editText = contentView.findViewById(R.id.dialog_edit_text);
        String current = ConfigUtil.getPrefix();
        editText.setText(current);
        // Places the cursor after the existing prefix so that typing appends to it.
        editText.setSelection(editText.getText().length());
        FilePrefixNameEditTextPreference.setupEditText(editText);

        // The OK button routes to onPrefixConfirmed, which saves the prefix and dismisses the
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.file_name_prefix)
                .setView(contentView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onPrefixConfirmed(editText, dialog, which))
                .show();
    }

    public final void showQualityDialog() {
        final String[] arrays = context.getResources().getStringArray(R.array.array_quality);
        String currentQuality = String.valueOf(ConfigUtil.getDefaultImageQuality());
        // locate
        int position = CollectionUtil.indexOf(arrays, currentQuality);

        // custom title view
        final int paddingPx = DisplayUtils.dpToPx(24.0F);
        // The title is one spanned text: photo_quality at the view's 20sp, then a two-newline
        // spacer at 12dp, then quality_des at 14dp in grey.
        SpannableString spaceSS = new SpannableString("\n\n");
        spaceSS.setSpan(new AbsoluteSizeSpan(12, true), 0, spaceSS.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString desSS = new SpannableString(context.getString(R.string.quality_des));
        desSS.setSpan(new AbsoluteSizeSpan(14, true), 0, desSS.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        desSS.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(R.color.color_grey_9e)), 0, desSS.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(20);
        tvTitle.setTextColor(ThemeUtils.resolveThemeAttr(context, R.attr.colorOnSurface));
        // 24dp padding on both sides and 18dp on top, with none at the bottom.
        tvTitle.setPadding(paddingPx, DisplayUtils.dpToPx(18.0F), paddingPx, 0);
        tvTitle.setText(TextUtils.concat(context.getString(R.string.photo_quality), spaceSS, desSS));

        // The list opens with the current quality's position checked, and each tap goes to
        // onQualitySelected2.
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(arrays, position, (dialog, which) -> onQualitySelected2(arrays, dialog, which))
                .setCustomTitle(tvTitle)
                .show();
    }

    public final void showShakeDialog() {
        // The sensitivity dialog opens only while shake capture is enabled.
        if (!settings.lockAspect.get()) {
            return;
        }

        // The checked row comes from the model, and onShakeSensitivitySelected2 turns the tapped
        // row back into a level.
        DialogUtils.showSingleChoice(context, context.getString(R.string.shake_sensitivity),
                context.getResources().getStringArray(R.array.shake_sensitivity_arr),
                settings.getSensitivityIndex(), (dialog, which) -> onShakeSensitivitySelected2(dialog, which));
    }

    public final void showExcludeDialog() {
        DialogUtils.showSingleChoice(context, context.getString(R.string.crop_exclude_status_bar),
                settings.getExcludeLabels(context.getResources()), ConfigUtil.getStatusBarMode(),
                (dialog, which) -> onExcludeStatusBarSelected(dialog, which));
    }

    private void showAutoScrollDialog() {
        // An anonymous ChoiceListAdapter marks the stored mode by reading ConfigUtil on each check, and
        // reports the full-auto entry as locked for non-pro users, which the selection handler
        // treats as locked.
        ChoiceListAdapter choiceItems = new ChoiceListAdapter(context, new String[]{context.getString(R.string.scroll_manual),
                context.getString(R.string.scroll_half_auto),
                context.getString(R.string.scroll_full_auto)}) {
            @Override
            public boolean isItemChecked(ChoiceListAdapter choiceItems, int position) {
                return position == ConfigUtil.getStitchScrollMode();
            }

            @Override
            public boolean isItemLocked(ChoiceListAdapter choiceItems, int position) {
                // Position 2 is scroll_full_auto; for pro users this is always false, so every
                // mode can be chosen.
                return position == 2 && !AppConfigUtils.isNetworkReady();
            }
        };
        // Selections are handled by onAutoScrollModeSelected2 using this same choiceItems
        // instance.
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(choiceItems, 0, (dialog, which) -> onAutoScrollModeSelected2(choiceItems, dialog, which))
                .setTitle(R.string.auto_scroll_mode)
                .show();
    }

    public final void setAcsEnabled(boolean enable) {
        // Enabling only shows the accessibility policy dialog, and disabling only asks
        // GlobalActionService to stop; neither branch writes the model or ConfigUtil here.
        if (enable) {
            AppDialogUtil.showAccessibilityPolicyDialog(context, false, null, null, null);
        } else {
            GlobalActionService.requestStop(context);
        }
    }

    public final void setBootEnabled(boolean enable) {
        // Auto boot is stored in the model and in ConfigUtil and mirrored in BootReceiver's
        // enabled state; the whitelist hint is shown only when turning it on.
        settings.setAutoCenter(enable);
        ConfigUtil.setAutoBoot(enable);
        BootReceiver.setEnabled(context, enable);
        if (enable) {
            BackgroundProtectDialogs.showWhitelistHint(context);
        }
    }

    public final void setFloatingEnabled(boolean enable) {
        // The model and the stored preference are updated before refreshService, so any restart
        // happens after the new value is saved.
        settings.setSnapToGrid(enable);
        ConfigUtil.setCaptureFloating(enable);
        refreshService();
    }

    public final void setShakeEnabled(boolean enable) {
        // The shake toggle is kept through setLockAspect here, with the same save-then-refresh
        // order.
        settings.setLockAspect(enable);
        ConfigUtil.setCaptureEnabled(enable);
        refreshService();
    }

    public final void setToolButtonEnabled(boolean enable) {
        settings.setShowGuide(enable);
        ConfigUtil.setCaptureToolbarShown(enable);
        refreshService();
    }

    public final void setSoundEnabled(boolean enable) {
        // Sound is saved without calling refreshService, so a running service is not restarted for
        // this change.
        settings.setShowHandles(enable);
        ConfigUtil.setCaptureSoundEnabled(enable);
    }
}
