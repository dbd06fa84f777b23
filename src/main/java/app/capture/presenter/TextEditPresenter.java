/*
 * Passes the text editor's cancel and done taps to TextEditView, starting from a new, empty
 * TextSettings model.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;

import ui.TextEditView;

/**
 * presenter for text editing
 */
public class TextEditPresenter extends BasePresenter<TextEditView, TextSettings> {

    public TextEditPresenter(TextEditView view) {
        super(view, new TextSettings());
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;

        int id = v.getId();
        if (id == R.id.edit_cancel) {
            // Each action is given the id of the button that was tapped.
            host.cancelEdit(R.id.edit_cancel);
        } else if (id == R.id.edit_done) {
            host.finishEdit(R.id.edit_done);
        }
    }
}
