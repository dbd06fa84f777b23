/*
 * Keeps a TextEditView's color and alpha in step with the color list, the picker dialog and an
 * alpha seek bar. The model starts with its color from getOutline() and its size from getItalic().
 * The list and picker paths both end in onColorPicked, which splits a color into an opaque value
 * and a separate alpha. The seek bar's final progress replaces only the alpha, in both model and
 * view.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

import models.CropViewModel;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class ColorPresenter extends ModelPresenter<TextEditView, CropViewModel>
        implements ColorPickDialog.ColorPickDialogListener, ColorPickListView.ColorPickedListener, BubbleSeekBar.OnProgressChangedListener {

    public ColorPresenter(TextEditView v) {
        super(v, new CropViewModel().setColor(v.getOutline()).setSize(v.getItalic()));
    }

    @Override
    public void onColorChanged(int color) {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onColorPicked(int color, boolean isPicker) {
        if (!isAttached()) return;

        // From the picker, the current getItalic() value is kept as the alpha. A list color of
        // 0x80FF0000 instead gives alpha 128 and background 0xFFFF0000.
        int alpha = isPicker ? host.getItalic() : Color.alpha(color);
        // the color itself is always kept opaque, alpha is applied separately
        color |= 0xff000000;
        host.setBackground(color);
        host.setAlpha(alpha);
        model.setColor(color).setSize(alpha);
    }

    @Override
    public void onColorChosen(int index, int color) {
        // List choices count as non-picker, so the chosen color's own alpha byte becomes the
        // alpha.
        onColorPicked(color, false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProgressActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onProgressFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if (!isAttached()) return;

        model.setSize(progress);
        host.setAlpha(progress);
    }
}
