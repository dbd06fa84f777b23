package pro.capture.screenshot.mvp.presenter;

import android.graphics.Color;
import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickerDialog;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.TextStyleView;
import pro.capture.screenshot.widget.BubbleSeekBar;

/**
 * Presenter for text background color and opacity. Opacity is kept as the model's progress.
 */
public class TextBgColorPresenter extends EditPresenter<TextStyleView, EditModel>
        implements ColorPickerDialog.OnColorSelectedListener, ColorPickListView.ColorPickListener,
        BubbleSeekBar.ProgressListener {

    public TextBgColorPresenter(TextStyleView model) {
        super(model, new EditModel().setColor(model.getBgColor())
                .setProgress(model.getBgAlpha()));
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        onColorPicked(color, false);
    }

    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat) {

    }

    @Override
    public void onProgressFinished(BubbleSeekBar seekBar, int progress, float progressFloat) {
        if (!isViewAttached()) return;
        model.setProgress(progress);
        view.setBgAlpha(progress);
    }

    @Override
    public void onProgressStopped(BubbleSeekBar seekBar, int progress, float progressFloat) {

    }

    @Override
    public void onColorPicked(int color, boolean showAlpha) {
        if (!isViewAttached()) return;
        int alpha;
        if (showAlpha) {
            // When the picker has its own alpha control, the current opacity is kept. A fully
            // transparent background is raised to 255 so the chosen color shows.
            if (view.getBgAlpha() == 0) {
                alpha = 255;
            } else {
                alpha = view.getBgAlpha();
            }
        } else {
            alpha = Color.alpha(color);
        }
        // The color is stored opaque, with alpha held apart in bg alpha. Example: 0x80FF0000
        // becomes 0xFFFF0000, with alpha 128.
        color |= 0xFF000000;
        view.setBgColor(color);
        view.setBgAlpha(alpha);
        model.setColor(color).setProgress(alpha);
    }

    @Override
    public void onClick(View view) {
        if (!isViewAttached()) return;
        int id = view.getId();
        if (id == R.id.cpv_colorize_rest) {
            // Reset clears the color but keeps the alpha value that is already set.
            this.view.setBgColor(Color.TRANSPARENT);
            model.setColor(Color.TRANSPARENT).setProgress(this.view.getBgAlpha());
        }
    }
}
