/*
 * Sets the spotlight depth from a seek bar. The caller's TextSettings is seeded with the view's
 * current depth through setLetterSpacing.
 */
package app.capture.presenter;

import android.view.View;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.editor.settings.TextSettings;
import views.SpotlightView;

public class SeekBarPresenter extends BasePresenter<SpotlightView, TextSettings>
    implements BubbleSeekBar.h_2 {
    public SeekBarPresenter(SpotlightView view, TextSettings settings) {
        // setLetterSpacing is called on the settings passed in, and that same object then becomes
        // the model.
        super(view, settings.setLetterSpacing(view.getDepth()));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void c(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void h(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void i(BubbleSeekBar bubbleSeekBar, int i, float v) {
        if(!isViewAttached()) {
            return;
        }
        // An unchanged value is skipped, so repeating the current depth writes to neither the view
        // nor the model.
        if(view.getDepth()!=i) {
            view.setDepth(i);
            model.setLetterSpacing(i);
        }
    }
}
