/*
 * Links a seek bar to a SpotlightView's rotation and seeds the caller's model size with the view's
 * current getRotation(). On release, the new progress is written to the view and the model only if
 * it differs from the current rotation.
 */
package app.editor2;

import android.view.View;

import models.CropViewModel;
import photo.editor.ui.SpotlightView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class SeekBarPresenter extends ModelPresenter<SpotlightView, CropViewModel> implements BubbleSeekBar.OnProgressChangedListener {

    public SeekBarPresenter(final SpotlightView view, final CropViewModel vm) {
        super(view, vm.setSize(view.getRotation()));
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
        if (!isAttached()) return;

        // Releasing at 30 when the rotation is already 30 skips both writes.
        if (host.getRotation() != progress) {
            host.setRotation(progress);
            model.setSize(progress);
        }
    }
}
