/*
 * Backs a settings screen: the constructor snapshots stored configuration into an AcsV2Model,
 * clicks toggle flags or open dialogs, and each change is written to both the model and ConfigUtil
 * so the two stay in step. Dialog picks are applied by the on...Selected methods, which store the
 * choice and dismiss the dialog. Toggles that concern the capture service end in
 * refreshDependentSettings, which starts the screenshot service again only while it is on.
 */
package app.editor2;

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

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.activity.FaqActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.receiver.BootReceiver;
import pro.capture.screenshot.widget.FilePrefixNameEditTextPreference;

import app.util.AppConfigUtils;
import app.util.DialogUtils;
import app.util.DisplayUtils;
import app.util.StringUtils;
import app.util.ThemeUtils;
import app.dialog.AccessibilityDialogs;
import app.dialog.AppConstants;
import app.dialog.AppDialogUtil;
import app.dialog.ConfigUtil;
import app.dialog.NavUtil;
import app.capture3.CaptureManager;
import app.imageedit.FloatingStyleActivity;
import app.collection.CollectionUtil;
import crop.ExcludeModes;
import iconadapters.IconArrayAdapter;
import models.AcsV2Model;
import motion.shake.Sensitivity;
import photo.editor.ui.HostNavigator;

public class SettingsPresenter2 extends DialogHost implements CompoundButton.OnCheckedChangeListener {
    public final AcsV2Model settings;
    public final Context context2;

    public SettingsPresenter2(Context context, HostNavigator navigator) {
        super(context, navigator);
        this.context2 = context;
        // Each model flag is read from the ConfigUtil getter whose setter is called below when it
        // changes: toolButton pairs with ShowTopBar, sound with SearchEnabled, floating with
        // EditFirstTime, shake with EraseSmooth and bootService with AutoBitmap. The acs flag is
        // not loaded here and is set only through setSettingsChecked.
        this.settings = (AcsV2Model) new AcsV2Model()
                .setToolButton(ConfigUtil.isShowTopBar())
                .setCaptureService(ConfigUtil.isSyncEnabled(context))
                .setSound(ConfigUtil.isSearchEnabled())
                .setFloating(ConfigUtil.isEditFirstTime())
                .setScrollMode(ConfigUtil.getStitchScrollMode())
                .setShake(ConfigUtil.isEraseSmooth())
                .setShakeSensitivity(ConfigUtil.getSensitivity())
                .setBootService(ConfigUtil.isAutoBitmap())
                .setFormat(ConfigUtil.getDefaultFormat())
                .setQuality(ConfigUtil.getDefaultQuality())
                .setPrefix(ConfigUtil.getSavePrefix())
                .setExcludeMode(ConfigUtil.getScreenBarMode());
    }

    public void setSettingsChecked(boolean ready) {
        settings.setAcsEnabled(ready);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isReady) {
        // Any checked change delivered to this listener throws a RuntimeException.
        throw new RuntimeException("not support");
    }

    public AcsV2Model getSettings() {
        return settings;
    }

    @Override
    public void onClick(View v) {
        if (!isReady()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.turn_capture_service) {
            // With the capture service flag on the screen is finished, otherwise the gallery is
            // opened; the flag itself is not changed here.
            if (settings.captureService.i()) {
                ui.finishScreen();
            } else {
                ui.openGallery();
            }
        } else if (id == R.id.show_tool_button) {
            // Each toggle passes the negation of the model's current value, so the model decides
            // the next state.
            setToolButtonEnabled(!settings.toolButton.i());
        } else if (id == R.id.turn_sound) {
            setSoundEnabled(!settings.sound.i());
        } else if (id == R.id.show_floating) {
            setFloatingEnabled(!settings.floating.i());
        } else if (id == R.id.floating_style) {
            ((HostNavigator) ui).openActivity(FloatingStyleActivity.class);
        } else if (id == R.id.show_shake) {
            setShakeEnabled(!settings.shake.i());
        } else if (id == R.id.shake_sens) {
            showShakeDialog();
        } else if (id == R.id.turn_boot_service) {
            setBootService(!settings.bootService.i());
        } else if (id == R.id.shot_faq) {
            ((HostNavigator) ui).openActivity(FaqActivity.class);
        } else if (id == R.id.shot_settings) {
            ((HostNavigator) ui).openActivity(SettingsActivity.class);
        } else if (id == R.id.shot_format) {
            showFormatDialog();
        } else if (id == R.id.shot_quality) {
            showQualityDialog();
        } else if (id == R.id.shot_exclude) {
            showExcludeDialog();
        } else if (id == R.id.shot_prefix) {
            showPrefixDialog();
        } else if (id == R.id.show_enable_acs) {
            // Toggling accessibility reads the model flag, but setAcsEnabled never writes it; the
            // model follows only when setSettingsChecked is called.
            setAcsEnabled(!settings.acsEnabled.i());
        } else if (id == R.id.auto_scroll_options) {
            // Scroll-mode options open only while the model's accessibility flag is set.
            if (settings.acsEnabled.i()) {
                showScrollModeDialog();
            }
        }
    }

    public final void setAcsEnabled(boolean status) {
        // Enabling shows the accessibility policy dialog rather than switching anything on
        // directly; disabling calls CaptureManager.disable at once.
        if (status) {
            AppDialogUtil.showAccessibilityPolicy(context2, false, null, null, null);
        } else {
            CaptureManager.disable(context2);
        }
    }

    public final void setBootService(boolean isBoot) {
        // Model, stored flag and BootReceiver enablement are updated together; the tip dialog
        // appears only when turning it on.
        settings.setBootService(isBoot);
        ConfigUtil.setAutoBitmap(isBoot);
        BootReceiver.setEnabled(context2, isBoot);
        if (isBoot) {
            AccessibilityDialogs.showTipDialog(context2);
        }
    }

    public final void setFloatingEnabled(boolean isFloating) {
        settings.setFloating(isFloating);
        ConfigUtil.setEditFirstTime(isFloating);
        // Floating, shake and tool-button changes end with refreshDependentSettings; sound and
        // boot changes do not.
        refreshDependentSettings();
    }

    public final void setShakeEnabled(boolean isShake) {
        settings.setShake(isShake);
        ConfigUtil.setEraseSmooth(isShake);
        refreshDependentSettings();
    }

    public final void setToolButtonEnabled(boolean isButton) {
        settings.setToolButton(isButton);
        ConfigUtil.setShowTopBar(isButton);
        refreshDependentSettings();
    }

    public final void setSoundEnabled(boolean isSound) {
        settings.setSound(isSound);
        ConfigUtil.setSearchEnabled(isSound);
    }

    public final void refreshDependentSettings() {
        // With captureService off, only the stored values change and the service is not started.
        if (settings.captureService.i()) {
            NavUtil.startScreenshotService(context2, false);
        }
    }

    public final void showExcludeDialog() {
        DialogUtils.showSingleChoice(context2,
                StringUtils.getResString(R.string.crop_exclude_status_bar),
                ExcludeModes.labels(), ConfigUtil.getScreenBarMode(), new ScrollChoiceListenerB(this));
    }

    public final void showShakeDialog() {
        // With shake turned off the sensitivity dialog is not shown at all.
        if (!settings.shake.i()) {
            return;
        }
        String shake = StringUtils.getResString(R.string.shake_sensitivity);
        DialogUtils.showSingleChoice(context2, shake,
                StringUtils.getStringArray2(R.array.shake_sensitivity_arr),
                settings.shakeSensitivityIndex(), new ScrollChoiceListener(this));
    }

    public final void showQualityDialog() {
        String[] sizes = StringUtils.getStringArray2(R.array.array_quality);
        // The stored quality is matched as a string against the array entries to preselect a row.
        int index = CollectionUtil.indexOf(sizes, String.valueOf(ConfigUtil.getDefaultQuality()));
        int margin = DisplayUtils.dpToPx(24.0f);
        View contentView;
        TextView qualityHint;
        {
            // The custom title joins three parts: the quality title at 20sp, a two-line gap shrunk
            // to 12dp, and the description at 14dp in grey; the true flag on AbsoluteSizeSpan
            // makes those sizes dip units. Padding is 24dp at the sides, 18dp on top and none
            // below.
            SpannableString sub = new SpannableString("\n\n");
            sub.setSpan(new AbsoluteSizeSpan(12, true), 0, sub.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString span = new SpannableString(StringUtils.getResString(R.string.quality_des));
            span.setSpan(new AbsoluteSizeSpan(14, true), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(R.color.color_grey_9e)), 0,
                    span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            qualityHint = new TextView(context2);
            qualityHint.setTextSize(20.0f);
            qualityHint.setTextColor(ThemeUtils.resolveThemeAttr(context2, R.attr.colorOnSurface));
            qualityHint.setPadding(margin, DisplayUtils.dpToPx(18.0f), margin, 0);
            qualityHint.setText(TextUtils.concat(StringUtils.getResString(R.string.photo_quality), sub, span));
            contentView = qualityHint;
        }
        new AlertDialog.Builder(context2)
                .setSingleChoiceItems(sizes, index, new ArrayChoiceListenerB(this, sizes))
                .setCustomTitle(contentView).show();
    }

    private void showScrollModeDialog() {
        String[] scrollMode = new String[]{StringUtils.getResString(R.string.scroll_manual),
                StringUtils.getResString(R.string.scroll_half_auto),
                StringUtils.getResString(R.string.scroll_full_auto)};
        IconArrayAdapter adapter = new IconArrayAdapter(context2, scrollMode) {
            @Override
            public boolean isItemChecked(IconArrayAdapter aa, int position) {
                // The checked row is the stored stitch scroll mode, so positions 0, 1 and 2 follow
                // the manual, half-auto and full-auto order of the array.
                return position == ConfigUtil.getStitchScrollMode();
            }

            @Override
            public boolean isItemLocked(IconArrayAdapter aa, int una) {
                // Only position 2, full auto, can be locked, and only while
                // AppConfigUtils.isNetworkReady() returns false.
                return una == 2 && !AppConfigUtils.isNetworkReady();
            }
        };
        new AlertDialog.Builder(context2)
                .setSingleChoiceItems(adapter, 0, new DialogChoiceListener(this, adapter))
                .setTitle(R.string.auto_scroll_mode).show();
    }

    public final void showPrefixDialog() {
        View view = LayoutInflater.from(context2).inflate(R.layout.dialog_edit_text, null);
        EditText textView = view.findViewById(R.id.dialog_edit_text);
        textView.setText(ConfigUtil.getSavePrefix());
        // Putting the selection at the text length places the cursor after the existing prefix.
        textView.setSelection(textView.getText().length());
        FilePrefixNameEditTextPreference.setupEditText(textView);
        new AlertDialog.Builder(context2)
                .setTitle(R.string.file_name_prefix).setView(view)
                .setPositiveButton(android.R.string.ok, new EditTextChoiceListener(this, textView))
                .show();
    }

    public final void showFormatDialog() {
        String[] items = StringUtils.getStringArray2(R.array.array_format);
        // index2 also yields the current format string that onFormatSelected compares the pick
        // against.
        int index2 = CollectionUtil.indexOf(items, ConfigUtil.getDefaultFormat());
        String format = items[index2];
        DialogUtils.showSingleChoice(context2, StringUtils.getResString(R.string.photo_format), items,
                index2, new ArrayChoiceListener(this, items, format));
    }

    public final void onScrollModeSelected(IconArrayAdapter adapter, DialogInterface di, int una) {
        // A locked row opens the purchase screen and returns before dismiss, so the dialog stays
        // open and nothing is stored.
        if (adapter.isItemLocked(adapter, una)) {
            NavUtil.showPurchase(context2);
            return;
        }
        settings.setScrollMode(una);
        ConfigUtil.setStitchScrollMode(una);
        di.dismiss();
    }

    public final void onPrefixSelected(EditText textView, DialogInterface di, int una) {
        String text = textView.getText().toString();
        // An empty entry is replaced by AppConstants.defaultName before storing.
        if (TextUtils.isEmpty(text)) {
            text = AppConstants.defaultName;
        }
        ConfigUtil.setSavePrefix(text);
        settings.setPrefix(text);
        di.dismiss();
    }

    public final void onFormatSelected(String[] items, String format, DialogInterface dialog, int una) {
        String ff = items[una];
        // 仅当与之前选项不一致时，才应用选择结果
        if (!format.equals(ff)) {
            // PNG needs a confirm dialog whose StringChoiceListenerB receives the chosen string;
            // any other new format is applied at once. In every case, including an unchanged pick,
            // the list dialog is dismissed below.
            if ("PNG".equals(ff)) {
                DialogUtils.showConfirmDialog(context2, StringUtils.getResString(R.string.kn_hint),
                        StringUtils.getResString(R.string.png_tip), new StringChoiceListenerB(this, ff));
            } else {
                applyFormat(ff, dialog, una);
            }
        }
        dialog.dismiss();
    }

    public final void onSensitivitySelected(DialogInterface di, int una) {
        // Positions run opposite to Sensitivity.values(): with three values, position 0 picks
        // index 2 and position 2 picks index 0. The stored value is the chosen entry's threshold,
        // read back from the model before saving.
        int index2 = Sensitivity.values().length - una - 1;
        settings.setShakeSensitivity(Sensitivity.values()[index2].getThreshold());
        ConfigUtil.setSensitivity(settings.shakeSensitivity.i());
        refreshDependentSettings();
        di.dismiss();
    }

    public final void applyFormat(String ff, DialogInterface di, int una) {
        // Only the model and the stored format change; di and una are not used.
        settings.setFormat(ff);
        ConfigUtil.setDefaultFormat(ff);
    }

    public final void onExcludeModeSelected(DialogInterface di, int i) {
        settings.setExcludeMode(i);
        ConfigUtil.setScreenBarMode(i);
        di.dismiss();
    }

    public final void onQualitySelected(String[] qualityItems, DialogInterface di, int una) {
        // Array entries must be integer strings, since Integer.parseInt throws
        // NumberFormatException otherwise; the value is stored back in string form, matching how
        // showQualityDialog looks it up.
        int value = Integer.parseInt(qualityItems[una]);
        settings.setQuality(value);
        ConfigUtil.setDefaultQuality(String.valueOf(value));
        di.dismiss();
    }
}
