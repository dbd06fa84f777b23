/*
 * Presenter that ties a TextEditView to a CropViewModel seeded from the view's alpha and its scale
 * truncated to int, and reacts to color picks, a reset click and seek bar releases. Every handler
 * that touches host or model first checks isAttached, so nothing changes while no view is bound.
 * onValueChanged, onProgressChanged and onStartTrackingTouch do nothing.
 */
package app.editor2;

import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import models.CropViewModel;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class ColorizeSettingsListener extends ModelPresenter<TextEditView, CropViewModel> implements BubbleSeekBar.OnProgressChangedListener, ColorPickDialog.ColorPickDialogListener, ColorPickListView.ColorPickedListener {
    public ColorizeSettingsListener(TextEditView view) {
        super(view, new CropViewModel()
                .setAlpha(view.getAlpha())
                .setScale((int) view.getScale()));
    }

    @Override
    public void onValueChanged(int value) {

    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void onColorPicked(int value, boolean isMark) {
        if (!isAttached())
            return;
        host.setScaleIndex(value);
        // The scale is read back from the host after setScaleIndex, so the model holds whatever
        // scale the view derived, truncated to int (2.9 becomes 2); the picked value itself is
        // stored as alpha.
        model.setScale((int) host.getScale()).setAlpha(value);
    }

    @Override
    public void onColorSelected(int dialogID, int color) {
        // The dialog id is ignored, and picks from the dialog always arrive with isMark false.
        onColorPicked(color, false);
    }

    @Override
    public void onClick(View view) {
        if (!isAttached())
            return;
        int vid = view.getId();
        if (vid == R.id.cpv_colorize_rest) {
            // Reset puts index 0 into the view and alpha 0 into the model; the model's scale is
            // left as it was.
            host.setScaleIndex(0);
            model.setAlpha(0);
        }
    }

    @Override
    public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int i, float v) {
        if (!isAttached())
            return;
        // Only the host scale changes on release; the model's scale is not refreshed here.
        host.setScale(i);
    }
}
