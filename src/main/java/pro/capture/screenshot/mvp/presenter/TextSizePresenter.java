/*
 * Binds a seek bar to the text size. The model starts from the view's current size, and while a
 * view is attached, each progress change is stored in the model and applied to the view. Clicks
 * and the seek bar's release callbacks are ignored.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import base.app.edit.mvp.view.TextEditView;
import base.app.edit.mvp.model.TextEditModel;

import pro.capture.screenshot.widget.BubbleSeekBar;

public class TextSizePresenter extends EditPresenter<TextEditView, TextEditModel> implements
        BubbleSeekBar.ProgressListener {
    public TextSizePresenter(TextEditView view) {
        super(view,
                new TextEditModel()
                        .setProgress(view.getTextSize()));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if (!isViewAttached()) {
            return;
        }
        model.progress.set(progress);
        view.setTextSize(progress);
    }
}
