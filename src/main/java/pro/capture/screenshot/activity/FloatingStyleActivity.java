/*
 * Settings screen for the floating button's look, where the presenter and the data binding share
 * one FloatingStyleModel and every view callback writes into its observable fields. Values live
 * only in that model while editing and are copied to FloatingPrefs when back is pressed. A
 * first-run guide over the preview is shown while the "n_f_l_f" setting is true; toggling the
 * switch with id fz clears that setting and dismisses the guide, and onDestroy removes any guide
 * still attached.
 */
package pro.capture.screenshot.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.base.BaseActivity;
import pro.capture.screenshot.component.colorpicker.ColorPickerDialog;
import pro.capture.screenshot.component.colorpicker.ColorPickerListener;
import pro.capture.screenshot.component.guide.GuideManager;
import pro.capture.screenshot.databinding.ActivityFloatingStyleBinding;
import pro.capture.screenshot.mvp.model.FloatingStyleModel;
import pro.capture.screenshot.mvp.presenter.FloatingStylePresenter;
import pro.capture.screenshot.mvp.view.FloatingStyleView;
import pro.capture.screenshot.util.AppSettings;
import pro.capture.screenshot.util.CommonUtils;
import pro.capture.screenshot.util.FloatingPrefs;

public class FloatingStyleActivity extends BaseActivity<ActivityFloatingStyleBinding>
        implements FloatingStyleView, ColorPickerListener {
    /**
     * Single state object shared by binding and presenter; size, style index, color and both
     * toggles are read from it on back press.
     */
    public final FloatingStyleModel styleState = new FloatingStyleModel();

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    /**
     * Alpha changes are not stored; nothing here writes or saves an alpha value.
     */
    @Override
    public void onAlphaChanged(int alpha) {
    }

    @Override
    public void onSizeChanged(int size) {
        styleState.size.set(size);
    }

    @Override
    public void onCheckedChanged(int id, boolean isChecked) {
        if (id == R.id.fz) {
            AppSettings.putBoolean("n_f_l_f", false);
            GuideManager.getInstance().dismiss(binding.floatingPreview, true);
        }
    }

    @Override
    public void onPickColor() {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        // Seeds the dialog with the current color so it opens on the existing choice.
        builder.setColor(styleState.color.get());
        ColorPickerDialog colorPicker = builder.create();
        colorPicker.setListener(this);
        colorPicker.show(getSupportFragmentManager(), CommonUtils.tagOf(ColorPickerDialog.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The model is still readable after super.onBackPressed starts finishing, so saving after
        // it still captures the final values.
        FloatingPrefs.saveSize(styleState.size.get());
        FloatingPrefs.saveStyleIndex(styleState.styleIndex.get());
        FloatingPrefs.saveColor(styleState.color.get());
        FloatingPrefs.saveFirstToggle(styleState.firstToggle.get());
        FloatingPrefs.saveSecondToggle(styleState.secondToggle.get());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.setPresenter(new FloatingStylePresenter(this, styleState));
        binding.setModel(styleState);
        if (AppSettings.getBoolean("n_f_l_f", true)) {
            GuideManager.getInstance().show(this, binding.floatingPreview, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuideManager.getInstance().dismiss(binding.floatingPreview, false);
    }

    @Override
    public void onStyleSelected(int index) {
        styleState.styleIndex.set(index);
    }

    /**
     * The palette index is ignored; only the chosen color value is kept.
     */
    @Override
    public void onColorSelected(int index, int color) {
        styleState.color.set(color);
    }
}
