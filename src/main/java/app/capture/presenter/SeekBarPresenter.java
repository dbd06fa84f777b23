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
    implements BubbleSeekBar.OnProgressChangedListener {
    public SeekBarPresenter(SpotlightView view, TextSettings settings) {
        // setLetterSpacing is called on the settings passed in, and that same object then becomes
        // the model.
        super(view, settings.setLetterSpacing(view.getSelectionDimAlpha()));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {
        if(!isAttached()) {
            return;
        }
        // An unchanged value is skipped, so repeating the current depth writes to neither the view
        // nor the model.
        if(host.getSelectionDimAlpha()!=i) {
            host.onDimAlphaChanged(i);
            model.setLetterSpacing(i);
        }
    }
}
