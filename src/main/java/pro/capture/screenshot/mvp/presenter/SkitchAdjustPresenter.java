/*
 * Presenter for the drawing adjust panel: final seek bar values set the paint size or alpha, and
 * chosen colors set the paint color and alpha. Each value is applied to the view first and then
 * recorded in the EditModel. Intermediate seek bar and color events, and plain clicks, are
 * ignored.
 */
package pro.capture.screenshot.mvp.presenter;

import android.graphics.Color;
import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import app.capture.main.mvp.model.EditModel;
import app.capture.main.mvp.view.SkitchEditView;

import lib.module.base.kit.widget.color.ColorPickerDialog;

import pro.capture.screenshot.widget.BubbleSeekBar;

public class SkitchAdjustPresenter extends EditPresenter<SkitchEditView, EditModel>
        implements BubbleSeekBar.OnProgressChangedListener, ColorPickerDialog.OnColorListener, ColorPickListView.ColorPickListener {

    public SkitchAdjustPresenter(SkitchEditView skitchEditModel, EditModel adjustView) {
        super(skitchEditModel, adjustView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onColorPicked(int ordinal, int color) {
        onColorSelected(color, false);
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress,
                  float progressFloat) {
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress,
                  float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress,
                  float progressFloat) {
        if (!isViewAttached()) {
            return;
        }

        // The seek bar's id chooses the setting. Progress from any other seek bar changes nothing.
        int id = bubbleSeekBar.getId();
        if (id == R.id.skitch_adjust_size) {
            view.setPaintSize(progress);
            model.setSize(progress);
        } else if (id == R.id.skitch_adjust_alpha) {
            view.setPaintAlpha(progress);
            model.setAlpha(progress);
        }
    }

    @Override
    public void onColorChanged(int color) {
    }

    @Override
    public void onColorSelected(int color, boolean fromEditText) {
        if (!isViewAttached()) {
            return;
        }

        // A color typed in the edit text keeps the current paint alpha; any other color uses its
        // own alpha. For example, picking 0x80FF0000 gives alpha 128 and paint color 0xFFFF0000.
        int alpha = fromEditText
                ? view.getPaintAlpha()
                : Color.alpha(color);
        // The color is forced opaque, so transparency is held only in the separate alpha value.
        color |= 0xff000000;
        view.setPaintColor(color);
        view.setPaintAlpha(alpha);

        model.setColor(color)
                .setAlpha(alpha);
    }
}
