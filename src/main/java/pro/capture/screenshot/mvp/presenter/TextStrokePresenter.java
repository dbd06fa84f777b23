/*
 * Keeps a text view's stroke color and width in step with a TextEditModel as the user works a
 * color picker, a reset button and a width seek bar. The model is seeded from the view's stroke
 * color and its width, truncated to an int. Picker selections go through onColorChanged, and each
 * handler returns early when no view is attached.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import core.kernel.ui.widget.color.picker.ColorPickerDialog;

import base.app.edit.mvp.view.TextEditView;
import base.app.edit.mvp.model.TextEditModel;

import pro.capture.screenshot.widget.BubbleSeekBar;

public class TextStrokePresenter extends EditPresenter<TextEditView, TextEditModel> implements
        BubbleSeekBar.ProgressListener,
        ColorPickerDialog.ColorChangeListener,
        ColorPickListView.ColorPickListener {
    public TextStrokePresenter(TextEditView view) {
        super(view,
                new TextEditModel()
                        .setColor(view.getStrokeColor())
                        .setProgress((int) view.getStrokeWidth()));
    }

    @Override
    public void onColorSelected(int id, int color) {
        onColorChanged(color, false);
    }

    @Override
    public void onColorPreview(int id) {

    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onColorChanged(int color, boolean fullRange) {
        if (!isViewAttached()) {
            return;
        }
        view.setStrokeColor(color);
        // Along with the new color, the model's progress is refreshed here from the view's stroke
        // width, truncated to an int, so 2.7 becomes 2.
        model.setProgress((int) view.getStrokeWidth()).setColor(color);
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if (!isViewAttached()) {
            return;
        }

        // Only the view's width changes here, and the model picks it up on the next color change.
        view.setStrokeWidth(progress);
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }

        if (v.getId() == R.id.cpv_colorize_rest) {
            view.setStrokeColor(0);
            model.setColor(0);
        }
    }
}
