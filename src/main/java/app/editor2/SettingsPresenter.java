/*
 * Presenter for the capture settings screen that copies persisted values from ConfigUtil into a
 * CaptureModel once, then reacts to switches and clicks on the bound FloatingView. Chooser rows
 * open single-choice or text-input dialogs whose listener classes call back through the static
 * bridge methods. The dialog handlers write a pick to both the model and ConfigUtil, while switch
 * changes and toggle clicks update only the model. While the model reports a capture in progress,
 * most toggle rows send the user home instead of changing anything.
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

import app.dialog.AppConstants;
import app.dialog.ConfigUtil;
import app.dialog.NavUtil;
import app.util.AppConfigUtils;
import app.util.DialogUtils;
import app.util.PreferenceStore;
import app.util.StringUtils;
import app.util.ThemeUtils;
import app.util.DisplayUtils;
import app.imageedit.FloatingStyleActivity;
import options.ExcludeOptions;
import iconadapters.ChoiceAdapter;
import models.CaptureModel;
import motion.shake.Sensitivity;
import photo.editor.ui.FloatingView;
import pro.capture.screenshot.activity.FaqActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.widget.FilePrefixNameEditTextPreference;
import app.collection.CollectionUtil;

public class SettingsPresenter extends  BasePresenter<FloatingView> implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    /**
     * Settings model filled in the constructor; the handlers below change it, and the dialog
     * handlers also mirror each value into ConfigUtil so the two stay in step.
     */
    public final CaptureModel prefs;

    public SettingsPresenter(Context context, FloatingView settingsView) {
        super(settingsView);
        this.context = context;
        // Every value is read from ConfigUtil once here, so the model reflects the stored settings
        // as of construction.
        prefs = new CaptureModel().setToolButtonShown(ConfigUtil.isShowTopBar())
                .setSyncEnabled(ConfigUtil.isSyncEnabled(context))
                .setSoundOn(ConfigUtil.isSearchEnabled())
                .setFloatingOn(ConfigUtil.isEditFirstTime())
                .setAutoScrollOn(ConfigUtil.isStitchScreenEnabled())
                .setScrollMode(ConfigUtil.getStitchScrollMode())
                .setShakeOn(ConfigUtil.isEraseSmooth())
                .setSensitivity(ConfigUtil.getSensitivity())
                .setBootServiceOn(ConfigUtil.isAutoBitmap())
                .setFormat(ConfigUtil.getDefaultFormat())
                .setQuality(ConfigUtil.getDefaultQuality())
                .setPrefix(ConfigUtil.getSavePrefix())
                .setScreenBarMode(ConfigUtil.getScreenBarMode());

    }

    /**
     * Static forwarders let the separate listener classes reach the instance handlers; each bridge
     * simply calls the matching method on the given presenter with the same arguments.
     */
    public static void onScrollModeChosenBridge(SettingsPresenter presenter, ChoiceAdapter adapter, DialogInterface dialog, int number) {
        presenter.onScrollModeChosen(adapter, dialog, number);
    }

    public static void onIndexChosenBridge(SettingsPresenter presenter, DialogInterface dialog, int number) {
        presenter.onIndexChosen(dialog, number);
    }

    public static void onFormatChosenBridge(SettingsPresenter presenter, String[] formatOptions, String formatSelected, DialogInterface dialog, int number) {
        presenter.onFormatChosen(formatOptions, formatSelected, dialog, number);
    }

    public static void saveStringBridge(SettingsPresenter presenter, String photoFormat, DialogInterface dialog, int number) {
        presenter.saveString(photoFormat, dialog, number);
    }

    public static void onPrefixEnteredBridge(SettingsPresenter presenter, EditText inputView, DialogInterface dialog, int number) {
        presenter.onPrefixEntered(inputView, dialog, number);
    }

    public static void onQualityChosenBridge(SettingsPresenter presenter, String[] qualityOptions, DialogInterface dialog, int number) {
        presenter.onQualityChosen(qualityOptions, dialog, number);
    }

    public static void applyEnumChoiceBridge(SettingsPresenter presenter, DialogInterface dialog, int number) {
        presenter.applyEnumChoice(dialog, number);
    }

    public final void applyEnumChoice(DialogInterface dialog, int number) {
        Sensitivity[] sensitivities = Sensitivity.values();
        // Maps a list row to a Sensitivity constant in reverse order: with n constants, row 0
        // selects values()[n-1] and row n-1 selects values()[0]. A row outside 0..n-1 throws
        // ArrayIndexOutOfBoundsException.
        int index = sensitivities.length - number - 1;
        Sensitivity sensitivity = sensitivities[index];
        // The constant's threshold is stored, not its position.
        prefs.setSensitivity(sensitivity.getThreshold());
        ConfigUtil.setSensitivity(sensitivity.getThreshold());
        dialog.dismiss();
    }

    /**
     * Reached through StringChoiceListener after the PNG confirmation; the dialog and button
     * arguments are not used.
     */
    public final void saveString(String photoFormat, DialogInterface dialog, int number) {
        prefs.setFormat(photoFormat);
        ConfigUtil.setDefaultFormat(photoFormat);
    }

    public final void onFormatChosen(String[] formatOptions,String formatSelected, DialogInterface dialogInterface, int number) {
        String format = formatOptions[number];
        // Picking the format that is already current saves nothing. PNG is not stored here: a
        // confirmation dialog appears, and the format is saved only when its StringChoiceListener
        // reaches saveString. Any other format is stored at once.
        if (!formatSelected.equals(format)) {
            if ("PNG".equals(format)) {
                DialogUtils.showConfirmDialog(context, StringUtils.getResString(R.string.kn_hint), StringUtils.getResString(R.string.png_tip), new StringChoiceListener(this, format));
            } else {
                prefs.setFormat(format);
                ConfigUtil.setDefaultFormat(format);
            }
        }
        // The chooser is dismissed in every branch, even while the PNG confirmation is still
        // pending.
        dialogInterface.dismiss();
    }


    public final void onQualityChosen(String[] qualityOptions, DialogInterface dialog, int number) {
        String qualityStr = qualityOptions[number];
        // Each entry must be a decimal integer, or NumberFormatException is thrown before anything
        // is saved. Converting back with String.valueOf normalises the stored text, so "090" would
        // be saved as "90".
        int quality = Integer.parseInt(qualityStr);
        prefs.setQuality(quality);
        ConfigUtil.setDefaultQuality(String.valueOf(quality));
        dialog.dismiss();
    }

    public final void onIndexChosen(DialogInterface dialog, int number) {
        // The row index is itself the stored screen bar mode, so the order of
        // ExcludeOptions.getOptions() defines the mode values.
        prefs.setScreenBarMode(number);
        ConfigUtil.setScreenBarMode(number);
        dialog.dismiss();
    }

    public final void onPrefixEntered(EditText inputView, DialogInterface dialog, int number) {
        String prefix = inputView.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so a prefix of only spaces is
        // kept as typed.
        if (TextUtils.isEmpty(prefix)) {
            prefix = AppConstants.defaultName;
        }
        ConfigUtil.setSavePrefix(prefix);
        prefs.setPrefix(prefix);
        dialog.dismiss();
    }

    public final void onScrollModeChosen(ChoiceAdapter dialog, DialogInterface dialogInterface, int i){
        // A disabled row (index 2 while AppConfigUtils.isNetworkReady is false, per the adapter
        // built in onClick) opens the purchase screen and leaves the dialog open with the mode
        // unchanged.
        if (dialog.isDisabled(dialog, i)) {
            NavUtil.showPurchase(context);
        } else {
            prefs.setScrollMode(i);
            ConfigUtil.setStitchScrollMode(i);
            dialogInterface.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Switch changes update only the in-memory model, and ids not matched below are ignored.
        int id =compoundButton.getId();
        if(id ==R.id.show_tool_button_switch){
            prefs.setToolButtonShown(checked);
            // The flag under KEY_NOT_SHOW_TOOL_BAR_AGAIN is set to false on every change of this
            // switch, whichever way it moves.
            PreferenceStore.putBooleanPref(KEY_NOT_SHOW_TOOL_BAR_AGAIN, false);

        } else if(id ==R.id.turn_sound_switch){
            prefs.setSoundOn(checked);

        } else if(id ==R.id.show_floating_switch){
             prefs.setFloatingOn(checked);

        } else if(id ==R.id.show_shake_switch){
            prefs.setShakeOn(checked);

        } else if(id ==R.id.turn_boot_service_switch){
            prefs.setBootServiceOn(checked);

        } else if(id ==R.id.show_auto_scroll_switch){
            prefs.setAutoScrollOn(checked);
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until a view is attached, because most branches call into host.
        if (!isAttached())
            return;
        // Read once, so every gated branch sees the same capture state for this click. While it is
        // true, those branches call host.openHome and return without changing settings.
        boolean capturing = prefs.capturing.get();
        if (view.getId() == R.id.turn_capture_btn) {
            if (prefs.capturing.get()) {
                host.finishScreen();
            } else {
                host.openGallery();
            }
        } else if (view.getId() == R.id.show_tool_button) {
            if (capturing){
                host.openHome();
                return;
            }
            prefs.setToolButtonShown(!prefs.toolButtonShown.get());
            PreferenceStore.putBooleanPref(KEY_NOT_SHOW_TOOL_BAR_AGAIN, false);

        } else if (view.getId() == R.id.turn_sound) {
            if (capturing){
                host.openHome();
                return;
            }
            prefs.setSoundOn(!prefs.soundOn.get());

        } else if (view.getId() == R.id.show_floating) {
            if (capturing){
                host.openHome();
                return;
            }
            prefs.setFloatingOn(!prefs.floatingOn.get());

        } else if (view.getId() == R.id.floating_style) {
            if (capturing){
                host.openHome();
                return;
            }
            host.openActivity(FloatingStyleActivity.class);

        } else if (view.getId() == R.id.show_shake) {
            if (capturing){
                host.openHome();
                return;
            }
            // The sensitivity chooser does nothing while shake is turned off.
            if (!prefs.shakeOn.get()) return;
            DialogUtils.showSingleChoice(context, StringUtils.getResString(R.string.shake_sensitivity), StringUtils.getStringArray2(R.array.shake_sensitivity_arr), prefs.getSensitivity(), new
                    ConfirmDialogListener(this));

        } else if (view.getId() == R.id.turn_boot_service) {
            // Boot service, FAQ, settings and the chooser rows that follow are not gated by the
            // capture state.
            prefs.setBootServiceOn(!prefs.bootServiceOn.get());

        } else if (view.getId() == R.id.shot_faq) {
            host.openActivity(FaqActivity.class);

        } else if (view.getId() == R.id.shot_settings) {
            host.openActivity(SettingsActivity.class);

        } else if (view.getId() == R.id.shot_format) {
            String[] formatOptions = StringUtils.getStringArray2(R.array.array_format);
            // The saved format's index both preselects the row and looks up its string, which the
            // listener receives as the current selection.
            int formatSelected = CollectionUtil.indexOf(formatOptions, ConfigUtil.getDefaultFormat()); //保存格式
            String formatArray = formatOptions[formatSelected];
            DialogUtils.showSingleChoice(context, StringUtils.getResString(R.string.photo_format),  formatOptions, formatSelected, new ChoiceDialogListener(this, formatOptions,formatArray));

        } else if (view.getId() == R.id.shot_quality) {
            String[] qualityOptions = StringUtils.getStringArray2(R.array.array_quality);
            // Quality is looked up by its string form, so the array entries must match
            // String.valueOf of the stored quality.
            int quality = CollectionUtil.indexOf(qualityOptions, String.valueOf(ConfigUtil.getDefaultQuality())); //保存的质量
            int padding = DisplayUtils.dpToPx(24.0F);
            // The custom title is the title text, then two newlines shrunk to 12dip as a small
            // gap, then the description at 14dip in grey. It has 24dp padding on the sides, 18dp
            // on top and none at the bottom.
            SpannableString br = new SpannableString("\n\n");
            br.setSpan(new AbsoluteSizeSpan(12, true), 0, br.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString qualityDes = new SpannableString(StringUtils.getResString(R.string.quality_des));
            qualityDes.setSpan(new AbsoluteSizeSpan(14, true), 0, qualityDes.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            qualityDes.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(R.color.color_grey_9e)), 0, qualityDes.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView qualityTitle = new TextView(context);
            qualityTitle.setTextSize(20);
            qualityTitle.setTextColor(ThemeUtils.resolveThemeAttr(context, R.attr.colorOnSurface));
            qualityTitle.setPadding(padding, DisplayUtils.dpToPx(18.0F), padding, 0);
            qualityTitle.setText(TextUtils.concat(StringUtils.getResString(R.string.photo_quality), br, qualityDes));
            // QualityChoiceListener receives the same array, so the clicked index maps back to the
            // string that was shown.
            new AlertDialog.Builder(context).setSingleChoiceItems(qualityOptions, quality, new QualityChoiceListener(this, qualityOptions)).setCustomTitle(qualityTitle).show();

        } else if (view.getId() == R.id.shot_exclude) {
            // The stored screen bar mode doubles as the preselected row, which matches how
            // onIndexChosen stores the row index.
            DialogUtils.showSingleChoice(context, StringUtils.getResString(R.string.crop_exclude_status_bar), ExcludeOptions.getOptions(), ConfigUtil.getScreenBarMode(), new IndexChoiceListener(this));

        } else if (view.getId() == R.id.shot_prefix) {
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
            EditText inputView = v.findViewById(R.id.dialog_edit_text);
            // The field starts with the saved prefix, and the cursor is placed at its end.
            inputView.setText(ConfigUtil.getSavePrefix());
            inputView.setSelection(inputView.getText().length());
            FilePrefixNameEditTextPreference.setupEditText(inputView);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.file_name_prefix)
                    .setView(v)
                    .setPositiveButton(android.R.string.ok, new PrefixInputListener(this, inputView))
                    .show();
        }else if(view.getId() ==R.id.show_auto_scroll){
            if (capturing){
                host.openHome();
                return;
            }
            prefs.setAutoScrollOn(!prefs.autoScrollOn.get());

        } else if(view.getId() ==R.id.auto_scroll_options){
            if (capturing){
                host.openHome();
                return;
            }
            // The mode chooser opens only while auto scroll is on. The three labels sit at
            // positions 0 to 2, and those positions are the mode values that onScrollModeChosen
            // stores.
            if (!prefs.autoScrollOn.get()) return;
            String[] optionArray = new String[3];
            optionArray[0] = StringUtils.getResString(R.string.scroll_manual);
            optionArray[1] = StringUtils.getResString(R.string.scroll_half_auto);
            optionArray[2] = StringUtils.getResString(R.string.scroll_full_auto);
            ChoiceAdapter<String> dialogAdapter = new ChoiceAdapter<String>(context, optionArray) {
                @Override
                public boolean isChecked(ChoiceAdapter<String> adapter, int position) {
                    // The check compares against the mode stored in ConfigUtil rather than the
                    // model.
                    return position == ConfigUtil.getStitchScrollMode();
                }

                @Override
                public boolean isDisabled(ChoiceAdapter<String> adapter, int index) {
                    // Only the third option, full auto, can ever be disabled, and only while the
                    // network is not ready.
                    return index == 2 && !AppConfigUtils.isNetworkReady();
                }


            }; //滑动模式名称
            // ScrollModeListener gets the same adapter, so onScrollModeChosen can ask it whether
            // the clicked row is disabled.
            new AlertDialog.Builder(context)
                    .setSingleChoiceItems(dialogAdapter, 0, new ScrollModeListener(this,dialogAdapter))
                    .setTitle(R.string.auto_scroll_mode)
                    .show();
        }
    }

    public static final String KEY_NOT_SHOW_TOOL_BAR_AGAIN = "n_s_t_b_f";//是否不再显示Toolbar消息显示
}
