/*
 * Applies color, opacity and stroke size choices to a SkitchView and mirrors them in the model
 * passed in by the caller. The color list and the picker dialog both end in onColorPicked, which
 * keeps the color opaque and sets opacity separately. A seek bar release takes the size path or
 * the alpha path according to the seek bar's id. Nothing is applied while the presenter is not
 * attached.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import models.CropViewModel;
import photo.editor.ui.SkitchView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class SkitchColorPresenter extends ModelPresenter<SkitchView, CropViewModel>
        implements BubbleSeekBar.OnProgressChangedListener, ColorPickDialog.ColorPickDialogListener, ColorPickListView.ColorPickedListener {

    public SkitchColorPresenter(final SkitchView view, CropViewModel vm) {
        super(view, vm);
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

        // From the picker, alpha is read from host.getSkitchAlpha(). From the list, alpha is the
        // color's own alpha byte, so 0x80FF0000 gives alpha 128 and color 0xFFFF0000.
        int alpha = isPicker ? host.getSkitchAlpha() : Color.alpha(color);
        // the color itself is always kept opaque, alpha is applied separately
        color |= 0xff000000;
        host.setSkitchColor(color);
        host.setSkitchAlpha(alpha);
        // The model gets the same opaque color and alpha just given to the view, so the two stay
        // equal.
        model.setColor(color).setOpacity(alpha);
    }

    @Override
    public void onColorChosen(int index, int color) {
        // List choices are handled as non-picker, so the alpha comes from the chosen color's alpha
        // byte.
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
        if (isAttached()) {
            // Seek bars with any other id are ignored, and an alpha release leaves the color
            // untouched.
            if(bubbleSeekBar.getId() == R.id.skitch_adjust_size) {
                host.setSkitchSize(progress);
                model.setSize(progress);
            } else if (bubbleSeekBar.getId() == R.id.skitch_adjust_alpha) {
                host.setSkitchAlpha(progress);
                model.setOpacity(progress);
            }
        }
    }
}
