/*
 * Settings screen for the floating button. The layout binds a ToolbarSettings model and a
 * FloatingPresenter, and the presenter and dialog callbacks write new values into the model's
 * observable fields. valueListener copies each change into ConfigUtil. The listener is attached at
 * the end of onCreate and detached in onDestroy. A badge on the lock switch keeps showing until
 * the user flips that switch, which is recorded in the n_f_l_f preference.
 */
package app.imageedit;

import app.util.Log;
import app.util.PreferenceStore;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.Observable;

import app.capture.presenter.FloatingPresenter;
import views.FloatingView;
import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.editor.settings.ToolbarSettings;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.BadgeManager;
import pro.capture.screenshot.databinding.ActivityFloatingStyleBinding;

public class FloatingStyleActivity extends BindingActivity<ActivityFloatingStyleBinding> implements FloatingView, ColorPickDialog.ColorPickDialogListener {
    /**
     * valueListener maps each field to one ConfigUtil setting: secondaryColor to alpha,
     * accentColor to size, primaryColor to color, autoSave to auto-hide and showGrid to the bar
     * lock.
     */
    public final ToolbarSettings settings = new ToolbarSettings();
    public final Observable.OnPropertyChangedCallback valueListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            // An identity comparison picks the field that changed, and that branch persists its
            // current value. A field not listed here is not saved by this listener.
            if (observable == settings.secondaryColor) {
                ConfigUtil.setFloatAlpha(settings.secondaryColor.get());
                Log.logDebug(getTag(), "alphaChange=%s", settings.secondaryColor.get());
            } else if (observable == settings.accentColor) {
                ConfigUtil.setFloatSize(settings.accentColor.get());
                Log.logDebug(getTag(), "sizeChange=%s", settings.accentColor.get());
            } else if (observable == settings.primaryColor) {
                ConfigUtil.setFloatColor(settings.primaryColor.get());
                Log.logDebug(getTag(), "colorChange=%s", settings.primaryColor.get());
            } else if (observable == settings.autoSave) {
                ConfigUtil.setFloatingButtonAutoHide(settings.autoSave.get());
                Log.logDebug(getTag(), "autohideChange=%s", settings.autoSave.get());
            } else if (observable == settings.showGrid) {
                ConfigUtil.setFloatBarLocked(settings.showGrid.get());
                Log.logDebug(getTag(), "lockChange=%s", settings.showGrid.get());
            }
        }
    };

    /**
     * Opens the color dialog preset to the current color. onColorSelected writes the chosen color
     * into primaryColor, and the listener then persists it.
     */
    @Override
    public void onColorClick() {
        ColorPickDialog dialog = ColorPickDialog.builder()
                .setColor(settings.primaryColor.get()).create();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), AppMiscUtil.getClassName(ColorPickDialog.class));
    }

    /**
     * Receives the alpha value despite the parameter name. Setting secondaryColor triggers
     * setFloatAlpha through valueListener.
     */
    @Override
    public void onAlphaChanged(int newColor) {
        settings.secondaryColor.set(newColor);
    }

    @Override
    public void onDialogDismissed(int id) {

    }

    /**
     * Stores the new size in accentColor, which the listener forwards to setFloatSize.
     */
    @Override
    public void onSizeChanged(int newColor) {
        settings.accentColor.set(newColor);
    }

    @Override
    public void onSwitchChanged(int id, boolean value) {
        // Only the lock switch is handled. Flipping it stores false under n_f_l_f, so onCreate no
        // longer shows the badge, and it hides the badge that is on screen now.
        if (id == R.id.floating_lock_switch) {
            PreferenceStore.putBooleanPref("n_f_l_f", Boolean.FALSE);
            BadgeManager.getInstance().hide(binding.lockSwitch, true);
        }
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        settings.primaryColor.set(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.setHandler(new FloatingPresenter(this, settings));
        binding.setViewModel(settings);
        // Applies the model to the views right away instead of waiting for the next frame.
        binding.executePendingBindings();

        Log.logDebug(getTag(), "onCreate: alpha=%s, size=%s, color=%s, atuohide=%s, lock=%s", settings.secondaryColor.get(), settings.accentColor.get(), settings.primaryColor.get(), settings.autoSave.get(), settings.showGrid.get());

        // The preference defaults to true, so the badge appears on every visit until
        // onSwitchChanged stores false.
        boolean shouldShow = PreferenceStore.getBooleanPref("n_f_l_f", true);

        if (shouldShow) {
            BadgeManager.getInstance().show(this, binding.lockSwitch, 0, 0);
        }

        // Each of these five registrations has a matching removal in onDestroy.
        settings.secondaryColor.addOnPropertyChangedCallback(valueListener);
        settings.accentColor.addOnPropertyChangedCallback(valueListener);
        settings.primaryColor.addOnPropertyChangedCallback(valueListener);
        settings.autoSave.addOnPropertyChangedCallback(valueListener);
        settings.showGrid.addOnPropertyChangedCallback(valueListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings.secondaryColor.removeOnPropertyChangedCallback(valueListener);
        settings.accentColor.removeOnPropertyChangedCallback(valueListener);
        settings.primaryColor.removeOnPropertyChangedCallback(valueListener);
        settings.autoSave.removeOnPropertyChangedCallback(valueListener);
        settings.showGrid.removeOnPropertyChangedCallback(valueListener);
        BadgeManager.getInstance().hide(binding.lockSwitch, false);
    }
}
