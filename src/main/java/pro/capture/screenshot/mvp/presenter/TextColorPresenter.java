/*
 * Keeps text colour and alpha apart, so the view and model hold an opaque colour plus a separate
 * alpha. Colour picks come from a dialog or an item list and all go through onColorPicked. The
 * seek bar sets alpha alone, once dragging finishes.
 */
package pro.capture.screenshot.mvp.presenter;

import android.graphics.Color;
import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickerDialog;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.TextStyleView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class TextColorPresenter extends EditPresenter<TextStyleView, EditModel>
        implements ColorPickerDialog.OnColorSelectedListener, ColorPickListView.ColorPickListener,
        BubbleSeekBar.ProgressListener {

    public TextColorPresenter(TextStyleView model) {
        // The model starts from the view's current colour and alpha.
        super(model, new EditModel()
                .setColor(model.getTextColor())
                .setProgress(model.getTextAlpha()));
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Dialog colours carry their own alpha, so they are passed on as not coming from an item.
        onColorPicked(color, false);
    }

    @Override
    public void onProgressFinished(BubbleSeekBar seekBar, int progress, float progressFloat) {
        // Drag updates are ignored, and alpha is written only when the bar is released.
        if (!isViewAttached()) return;
        model.setProgress(progress);
        view.setTextAlpha(progress);
    }

    @Override
    public void onProgressStopped(BubbleSeekBar seekBar, int progress, float progressFloat) {

    }

    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat) {

    }

    @Override
    public void onColorPicked(int color, boolean isColorOnItem) {
        if (!isViewAttached()) return;
        int alpha;
        // A list pick keeps the view's current alpha; any other pick uses the colour's own alpha.
        if (isColorOnItem) {
            alpha = view.getTextAlpha();
        } else {
            alpha = Color.alpha(color);
        }
        // Setting the alpha byte to 0xFF leaves alpha to setTextAlpha alone: a picked 0x80FF0000
        // gives alpha 128 and colour 0xFFFF0000.
        color |= 0xFF000000;
        view.setTextColor(color);
        view.setTextAlpha(alpha);
        model.setColor(color).setProgress(alpha);
    }

    @Override
    public void onClick(View view) {
    }
}
