/*
 * Applies spotlight depth from a seek bar, acting only when dragging finishes. The constructor
 * sets the passed model's progress to the view's current depth, so the bar starts from that depth.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.SpotlightEditView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class SpotlightSelectorPresenter extends EditPresenter<SpotlightEditView, EditModel> implements BubbleSeekBar.ProgressListener {

    public SpotlightSelectorPresenter(SpotlightEditView model, EditModel style) {
        super(model, style.setProgress(model.getSpotlightDepth()));
    }

    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat) {
    }

    @Override
    public void onProgressFinished(BubbleSeekBar seekBar, int progress, float progressFloat) {
        if (!isViewAttached()) return;
        // Skips the write when the depth is unchanged, for example when the bar is released at the
        // value it started from.
        if (view.getSpotlightDepth() != progress) {
            view.setSpotlightDepth(progress);
            model.setProgress(progress);
        }
    }

    @Override
    public void onProgressStopped(BubbleSeekBar seekBar, int progress, float progressFloat) {
    }

    @Override
    public void onClick(View view) {
    }
}
