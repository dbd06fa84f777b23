/*
 * Wires a BubbleSeekBar to a TextEditView's shadow value. The model starts with its size taken
 * from getShadow(). Only the final progress callback acts: it writes the progress into model.alpha
 * and then into the host through setShadow, and the other callbacks do nothing.
 */
package app.editor2;

import android.view.View;

import models.CropViewModel;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class AlphaSeekPresenter extends ModelPresenter<TextEditView, CropViewModel> implements BubbleSeekBar.OnProgressChangedListener {

    public AlphaSeekPresenter(TextEditView v) {
        super(v, new CropViewModel().setSize(v.getShadow()));
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onClick(final View v) {

    }

    @Override
    public void onProgressActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onProgressFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        // When the presenter is not attached this returns early, leaving both model and view
        // unchanged.
        if (!isAttached()) return;

        model.alpha.j(progress);
        host.setShadow(progress);
    }
}
