/*
 * Drives the main settings screen. The constructor copies stored preferences into a SettingsModel
 * once. After that, row clicks toggle model flags, open other screens or show dialogs, and switch
 * changes set flags directly. Most rows are refused while capturing is on and show a stop-capture
 * tip instead. Each dialog reports through a private callback that writes the choice to the model,
 * usually also to Prefs, and most callbacks then dismiss the dialog. onClick reaches the view only
 * after isViewAttached succeeds, and onCheckedChanged never touches the view.
 */
package pro.capture.screenshot.mvp.presenter;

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

import j.v.i_2;

import lib.base.core.capture.option.ExcludeMode;
import lib.base.core.common.adapter.ChoiceAdapter;
import lib.base.core.common.shake.ShakeSensitivity;
import lib.base.core.common.util.ColorUtils;
import app.util.DialogUtils;
import app.util.DisplayUtils;
import lib.base.core.common.util.Pref;
import lib.base.core.common.util.Purchase;
import lib.base.core.common.util.Res;

import pro.capture.screenshot.activity.FaqActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.mvp.model.SettingsModel;
import pro.capture.screenshot.mvp.view.MainView;
import pro.capture.screenshot.page.FloatingStylePage;
import pro.capture.screenshot.util.Defaults;
import pro.capture.screenshot.util.Prefs;
import pro.capture.screenshot.util.ProUtils;
import pro.capture.screenshot.widget.FilePrefixNameEditTextPreference;

public class MainActivityPresenter extends BasePresenter<MainView>
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Used to build every dialog and the inflated prefix editor, and to read the capturing state.
     */
    public final Context context;

    /**
     * Exposed through getSettings; every handler below writes its new value here, and some also
     * write it to Prefs.
     */
    public final SettingsModel settings;

    public MainActivityPresenter(Context context, MainView view) {
        super(view);
        this.context = context;

        // Reads each setting once, and Prefs.isCapturing is the only read that needs the context.
        settings = new SettingsModel()
                .setShowToolButton(Prefs.isShowToolButton())
                .setCapturing(Prefs.isCapturing(context))
                .setSound(Prefs.isSoundOn())
                .setFloating(Prefs.isFloatingOn())
                .setAutoScroll(Prefs.isAutoScrollOn())
                .setScrollMode(Prefs.getScrollMode())
                .setShake(Prefs.isShakeOn())
                .setShakeSensitivity(Prefs.getShakeSensitivity())
                .setBootService(Prefs.isBootServiceOn())
                .setFormat(Prefs.getFormat())
                .setQuality(Prefs.getQuality())
                .setPrefix(Prefs.getPrefix())
                .setExclude(Prefs.getExclude());
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        // Read once before branching; the guarded rows use it to show the stop-capture tip instead
        // of changing a setting while capture runs.
        boolean isRunning = settings.capturing.g();
        int id = v.getId();
        if (id == R.id.turn_capture_btn) {
            // Only asks the view to start or stop; the capturing flag in the model is not changed
            // here.
            if (settings.capturing.g()) {
                this.view.stopCapture();
            } else {
                view.startCapture();
            }
        } else if (id == R.id.show_tool_button) {
            if (isRunning) {
                view.showStopCaptureTip();
            } else {
                settings.setShowToolButton(!settings.showToolButton.g());
                // The same key is cleared whenever the tool button setting changes, both here and
                // in onCheckedChanged.
                Pref.put("n_s_t_b_f", false);
            }
        } else if (id == R.id.turn_boot_service) {
            // Unlike most rows, the boot service, settings, FAQ, prefix, quality, format and
            // exclude rows are not guarded by the capture state.
            settings.setBootService(!settings.bootService.g());
        } else if (id == R.id.show_auto_scroll) {
            if (isRunning) {
                view.showStopCaptureTip();
            } else {
                settings.setAutoScroll(!settings.autoScroll.g());
            }
        } else if (id == R.id.turn_sound) {
            if (isRunning) {
                view.showStopCaptureTip();
            } else {
                settings.setSound(!settings.sound.g());
            }
        } else if (id == R.id.floating_style) {
            if (isRunning) {
                view.showStopCaptureTip();
            } else {
                view.open(FloatingStylePage.class);
            }
        } else if (id == R.id.show_floating) {
            if (isRunning) {
                view.showStopCaptureTip();
            } else {
                settings.setFloating(!settings.floating.g());
            }
        } else if (id == R.id.show_shake) {
            if (isRunning) {
                view.showStopCaptureTip();
            } else {
                settings.setShake(!settings.shake.g());
            }
        } else if (id == R.id.shake_sens) {
            if (isRunning) {
                view.showStopCaptureTip();
            } else {
                // With shake off, the sensitivity row does nothing at all.
                if (!settings.shake.g()) {
                    return;
                }
                // The current level's index preselects a choice. Picking one goes to
                // onScrollStyleSelected, which maps it back to a ShakeSensitivity.
                DialogUtils.showSingleChoice(context, Res.getString(R.string.shake_sensitivity),
                        Res.getStringArray(R.array.shake_sensitivity_arr),
                        settings.getShakeSensitivityIndex(), (dialog, which) -> onScrollStyleSelected(dialog, which));
            }
        } else if (id == R.id.shot_settings) {
            view.open(SettingsActivity.class);
        } else if (id == R.id.shot_faq) {
            view.open(FaqActivity.class);
        } else if (id == R.id.shot_prefix) {
            View v1 = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_edit_text, null);
            EditText editText = v1.findViewById(R.id.dialog_edit_text);
            // Prefilled from Prefs rather than the model, with the cursor placed after the last
            // character.
            editText.setText(Prefs.getPrefix());
            editText.setSelection(editText.getText().length());
            FilePrefixNameEditTextPreference.setupEditText(editText);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.file_name_prefix)
                    .setView(v1)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onPrefixEntered(editText, dialog, which))
                    .show();
        } else if (id == R.id.shot_quality) {
            String[] qualityArray = Res.getStringArray(R.array.array_quality);
            // The int returned by i_2.l preselects the matching quality string in the dialog.
            int i = i_2.l(qualityArray, String.valueOf(Prefs.getQuality()));
            // 质量描述
            int padding = DisplayUtils.dpToPx(24);
            // The title is the heading at 20sp, then two newlines sized 12dip as a gap, then the
            // quality description at 14dip in grey.
            SpannableString s1 = new SpannableString("\n\n");
            s1.setSpan(new AbsoluteSizeSpan(12, true), 0, s1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString s2 = new SpannableString(Res.getString(R.string.quality_des));
            s2.setSpan(new AbsoluteSizeSpan(14, true), 0, s2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            s2.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_grey_9e)), 0, s2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView textView = new TextView(context);
            textView.setTextSize(20);
            textView.setTextColor(ColorUtils.getAttrColor(context, R.attr.colorOnSurface));
            textView.setPadding(padding, DisplayUtils.dpToPx(18), padding, 0);
            textView.setText(TextUtils.concat(
                    Res.getString(R.string.photo_quality), s1, s2));
            // The dialog has no buttons, so a tap on a quality applies it at once through
            // onSensitivitySelected.
            new AlertDialog.Builder(context)
                    .setSingleChoiceItems(qualityArray, i, (dialog, which) -> onSensitivitySelected(qualityArray, dialog, which))
                    .setCustomTitle(textView)
                    .show();
        } else if (id == R.id.shot_format) {
            String[] formatArray = Res.getStringArray(R.array.array_format);
            int i = i_2.l(formatArray, Prefs.getFormat());
            // The stored format, kept so the callback can skip a pick that changes nothing.
            String f = formatArray[i];
            DialogUtils.showSingleChoice(context, Res.getString(R.string.photo_format),
                    formatArray, i, (dialog, which) -> onFileTypeSelected(formatArray, f, dialog, which));
        } else if (id == R.id.shot_exclude) {
            // The stored exclude value is used directly as the preselected index. The callback
            // named onFormatSelected stores the picked index as the new exclude value.
            DialogUtils.showSingleChoice(context, Res.getString(R.string.crop_exclude_status_bar), ExcludeMode.getLabels(),
                    Prefs.getExclude(), (dialog, which) -> onFormatSelected(dialog, which));
        } else if (id == R.id.auto_scroll_options) {
            if (isRunning) {
                view.showStopCaptureTip();
            } else {
                if (!settings.autoScroll.g()) {
                    return;
                }
                // Positions 0, 1 and 2 are manual, half auto and full auto, matching the stored
                // scroll mode index, which isChecked rereads from Prefs on each call.
                ChoiceAdapter scrollModes = new ChoiceAdapter(context, new String[]{Res.getString(R.string.scroll_manual), Res.getString(R.string.scroll_half_auto), Res.getString(R.string.scroll_full_auto)}) {
                    @Override
                    public boolean isChecked(ChoiceAdapter adapter, int position) {
                        return position == Prefs.getScrollMode();
                    }

                    // the full auto mode needs the pro version
                    @Override
                    public boolean isLocked(ChoiceAdapter adapter, int position) {
                        return position == 2 && !Purchase.isPro();
                    }
                };
                new AlertDialog.Builder(context)
                        .setSingleChoiceItems(scrollModes, 0, (dialog, which) -> onScrollModeSelected(scrollModes, dialog, which))
                        .setTitle(R.string.auto_scroll_mode)
                        .show();
            }
        }
    }

    /**
     * A locked row shows the upgrade prompt and leaves the dialog open. Otherwise the mode goes to
     * the model and Prefs, and the dialog closes.
     */
    private void onScrollModeSelected(ChoiceAdapter scrollModes, DialogInterface dialog, int which) {
        if (scrollModes.isLocked(scrollModes, which)) {
            ProUtils.showUpgrade(context);
        } else {
            settings.setScrollMode(which);
            Prefs.setScrollMode(which);
            dialog.dismiss();
        }
    }

    private void onFileTypeSelected(String[] filetypes, String filetype, DialogInterface dialog, int which) {
        String type = filetypes[which];
        // Picking the current format again only closes the dialog.
        if (!filetype.equals(type)) {
            if ("PNG".equals(type)) {
                // PNG is saved only from the confirm dialog's callback, onPrefixSaved, while the
                // choice dialog is dismissed right away in either case.
                DialogUtils.showConfirmDialog(context, Res.getString(R.string.kn_hint), Res.getString(R.string.png_tip),
                        (confirmDialog, button) -> onPrefixSaved(type, confirmDialog, button));
            } else {
                settings.setFormat(type);
                Prefs.setFormat(type);
            }
        }
        dialog.dismiss();
    }

    /**
     * Stores the given string as the format, whatever button index the confirm dialog reports.
     */
    private void onPrefixSaved(String prefix, DialogInterface dialog, int which) {
        settings.setFormat(prefix);
        Prefs.setFormat(prefix);
    }

    private void onScrollStyleSelected(DialogInterface dialog, int which) {
        // the choices are listed in reverse order of the enum
        int position = ShakeSensitivity.values().length - which - 1;
        settings.setShakeSensitivity(ShakeSensitivity.values()[position].getValue());
        dialog.dismiss();
    }

    private void onPrefixEntered(EditText editText, DialogInterface dialog, int which) {
        String prefix = editText.getText().toString();
        // An empty entry stores Defaults.DEFAULT_PREFIX instead.
        if (TextUtils.isEmpty(prefix)) {
            prefix = Defaults.DEFAULT_PREFIX;
        }
        Prefs.setPrefix(prefix);
        settings.setPrefix(prefix);
        dialog.dismiss();
    }

    private void onFormatSelected(DialogInterface dialog, int which) {
        settings.setExclude(which);
        Prefs.setExclude(which);
        dialog.dismiss();
    }

    private void onSensitivitySelected(String[] sensitivityValues, DialogInterface dialog, int which) {
        // Each quality label must parse as an int, or Integer.parseInt throws. The value goes to
        // the model as an int and to Prefs as a string.
        int value = Integer.parseInt(sensitivityValues[which]);
        settings.setQuality(value);
        Prefs.setQuality(String.valueOf(value));
        dialog.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches set the model directly, with no capture-state guard and no view access.
        int id = buttonView.getId();
        if (id == R.id.show_tool_button_switch) {
            settings.setShowToolButton(isChecked);
            Pref.put("n_s_t_b_f", false);
        } else if (id == R.id.turn_sound_switch) {
            settings.setSound(isChecked);
        } else if (id == R.id.show_floating_switch) {
            settings.setFloating(isChecked);
        } else if (id == R.id.show_shake_switch) {
            settings.setShake(isChecked);
        } else if (id == R.id.turn_boot_service_switch) {
            settings.setBootService(isChecked);
        } else if (id == R.id.show_auto_scroll_switch) {
            settings.setAutoScroll(isChecked);
        }
    }

    public SettingsModel getSettings() {
        return settings;
    }
}
