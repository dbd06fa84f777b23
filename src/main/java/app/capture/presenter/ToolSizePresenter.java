/*
 * Sets the text size from a seek bar. The model is seeded with the view's current size through
 * setLetterSpacing.
 */
package app.capture.presenter;

import android.view.View;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.editor.settings.TextSettings;
import views.TextBorderEditor;

public class ToolSizePresenter
    extends BasePresenter<TextBorderEditor, TextSettings>
    implements BubbleSeekBar.OnProgressChangedListener {
    public ToolSizePresenter(TextBorderEditor view) {
        super(view, new TextSettings()
            .setLetterSpacing(view.getTextSize()));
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
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float v) {
        if(!isAttached()) {
            return;
        }
        // Progress goes to the model's letterSpacing field through B and then to the view as the
        // size. The bar id is not checked.
        model.letterSpacing.set(progress);
        host.setTextSize(progress);
    }
}
