/*
 * Keeps a text view's shadow color, angle and radius in step with a TextEditModel while the user
 * works a color picker, a reset button and two seek bars. The constructor seeds the model from the
 * view's current shadow values. Picker selections go through onColorChanged, and every handler
 * returns early when no view is attached.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import core.kernel.ui.widget.color.picker.ColorPickerDialog;

import base.app.edit.mvp.view.TextEditView;
import base.app.edit.mvp.model.TextEditModel;

import pro.capture.screenshot.widget.BubbleSeekBar;

public class TextShadowPresenter extends EditPresenter<TextEditView, TextEditModel> implements
        BubbleSeekBar.ProgressListener,
        ColorPickerDialog.ColorChangeListener,
        ColorPickListView.ColorPickListener {
    public TextShadowPresenter(TextEditView view) {
        super(view,
                new TextEditModel()
                        .setColor(view.getShadowColor())
                        .setAngle(view.getShadowAngle())
                        .setProgress(view.getShadowRadius()));
    }

    @Override
    public void onColorSelected(int id, int color) {
        // The picker id is ignored and fullRange is passed as false, since onColorChanged does not
        // read it either.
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
        view.setShadowColor(color);
        model.setColor(color);
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }

        // Only the reset control is handled, and it sets the shadow color to 0 in both the view
        // and the model.
        if (v.getId() == R.id.cpv_colorize_rest) {
            view.setShadowColor(0);
            model.setColor(0);
        }
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if (!isViewAttached()) {
            return;
        }
        int id = bubbleSeekBar.getId();
        // One listener serves both seek bars, told apart by id. The angle bar's progress becomes
        // the shadow angle, and the radius bar's progress becomes the radius, stored in the
        // model's progress slot.
        if (id == R.id.text_shadow_angle_seek) {
            view.setShadowAngle(progress);
            model.setAngle(progress);
        } else if (id == R.id.text_shadow_radius_seek) {
            view.setShadowRadius(progress);
            model.setProgress(progress);
        }
    }
}
