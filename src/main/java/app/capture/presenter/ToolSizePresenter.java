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
    implements BubbleSeekBar.h_2 {
    public ToolSizePresenter(TextBorderEditor view) {
        super(view, new TextSettings()
            .setLetterSpacing(view.getTextSize()));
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
    public void i(BubbleSeekBar bubbleSeekBar, int progress, float v) {
        if(!isViewAttached()) {
            return;
        }
        // Progress goes to the model's letterSpacing field through B and then to the view as the
        // size. The bar id is not checked.
        model.letterSpacing.B(progress);
        view.setTextSize(progress);
    }
}
