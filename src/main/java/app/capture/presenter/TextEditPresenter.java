/*
 * Passes the text editor's cancel and done taps to StitchSortView, starting from a new, empty
 * TextSettings model.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;

import contract.StitchSortView;

/**
 * presenter for text editing
 */
public class TextEditPresenter extends BasePresenter<StitchSortView, TextSettings> {

    public TextEditPresenter(StitchSortView view) {
        super(view, new TextSettings());
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;

        int id = v.getId();
        if (id == R.id.edit_cancel) {
            // Each action is given the id of the button that was tapped.
            host.onEvent(R.id.edit_cancel);
        } else if (id == R.id.edit_done) {
            host.onEvent(R.id.edit_done);
        }
    }
}
