package app.imageedit;

import app.common.AppLogger;
import app.common.Prefs;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.Observable;

import app.capture.presenter.FloatingPresenter;
import app.capture.view.FloatingView;
import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.editor.settings.ToolbarSettings;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.BadgeManager;
import pro.capture.screenshot.databinding.ActivityFloatingStyleBinding;

public class FloatingStyleActivity extends BindingActivity<ActivityFloatingStyleBinding> implements FloatingView, ColorPickDialog.ColorPickDialogListener {
    public final ToolbarSettings settings = new ToolbarSettings();
    public final Observable.OnPropertyChangedCallback valueListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (observable == settings.secondaryColor) {
                ConfigUtil.setFloatAlpha(settings.secondaryColor.y());
                AppLogger.debug(getTag(), "alphaChange=%s", settings.secondaryColor.y());
            } else if (observable == settings.accentColor) {
                ConfigUtil.setFloatSize(settings.accentColor.y());
                AppLogger.debug(getTag(), "sizeChange=%s", settings.accentColor.y());
            } else if (observable == settings.primaryColor) {
                ConfigUtil.setFloatColor(settings.primaryColor.y());
                AppLogger.debug(getTag(), "colorChange=%s", settings.primaryColor.y());
            } else if (observable == settings.autoSave) {
                ConfigUtil.setFloatingButtonAutoHide(settings.autoSave.y());
                AppLogger.debug(getTag(), "autohideChange=%s", settings.autoSave.y());
            } else if (observable == settings.showGrid) {
                ConfigUtil.setFloatBarLocked(settings.showGrid.y());
                AppLogger.debug(getTag(), "lockChange=%s", settings.showGrid.y());
            }
        }
    };

    @Override
    public void onColorClick() {
        ColorPickDialog dialog = ColorPickDialog.builder()
                .color(settings.primaryColor.y()).build();
        dialog.setListener(this);
        dialog.I3(getSupportFragmentManager(), AppMiscUtil.getClassName(ColorPickDialog.class));
    }

    @Override
    public void onAlphaChanged(int newColor) {
        settings.secondaryColor.B(newColor);
    }

    @Override
    public void onDialogDismissed(int id) {

    }

    @Override
    public void onSizeChanged(int newColor) {
        settings.accentColor.B(newColor);
    }

    @Override
    public void onSwitchChanged(int id, boolean value) {
        if (id == R.id.floating_lock_switch) {
            Prefs.put("n_f_l_f", Boolean.FALSE);
            BadgeManager.getInstance().detach(binding.floatingLockSwitch, true);
        }
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        settings.primaryColor.B(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.s(true);
        }

        binding.setPresenter(new FloatingPresenter(this, settings));
        binding.setSettings(settings);
        binding.Q0();

        AppLogger.debug(getTag(), "onCreate: alpha=%s, size=%s, color=%s, atuohide=%s, lock=%s", settings.secondaryColor.y(), settings.accentColor.y(), settings.primaryColor.y(), settings.autoSave.y(), settings.showGrid.y());

        boolean shouldShow = Prefs.getBoolean("n_f_l_f", true);

        if (shouldShow) {
            BadgeManager.getInstance().attach(this, binding.floatingLockSwitch, 0, 0);
        }

        settings.secondaryColor.d(valueListener);
        settings.accentColor.d(valueListener);
        settings.primaryColor.d(valueListener);
        settings.autoSave.d(valueListener);
        settings.showGrid.d(valueListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings.secondaryColor.k(valueListener);
        settings.accentColor.k(valueListener);
        settings.primaryColor.k(valueListener);
        settings.autoSave.k(valueListener);
        settings.showGrid.k(valueListener);
        BadgeManager.getInstance().detach(binding.floatingLockSwitch, false);
    }
}
