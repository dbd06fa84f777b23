/*
 * Forwards a click on a view tagged with an Integer to both host and model as the same value;
 * untagged views and clicks while detached are ignored.
 */
package app.capture.presenter;

import android.view.View;

import app.editor.settings.TextSettings;
import views.TextBorderEditor;

public class TextBorderViewModel extends BasePresenter<TextBorderEditor, TextSettings> {

    public TextBorderViewModel(TextBorderEditor model, TextSettings style) {
        super(model, style);
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;
        if (v.getTag() instanceof Integer) {
            int progress = (int) v.getTag();
            host.setTextBorderSize(progress);
            model.setLetterSpacing(progress);
        }
    }
}
