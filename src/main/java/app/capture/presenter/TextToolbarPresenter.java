/*
 * Handles only the done and cancel buttons of the text input toolbar, finishing or cancelling the
 * main_text edit. The model starts with setShadow(true) and is never changed.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import views.TextInputView;

public final class TextToolbarPresenter extends BasePresenter<TextInputView, TextSettings> {
    public TextToolbarPresenter(TextInputView view) {
        super(view, new TextSettings().setShadow(true));
    }

    @Override
    public void onClick(View v) {
        if (!this.isAttached())
            return;

        // Using R.id values as case labels requires them to be compile-time constants. Any other
        // id falls through and is not handled.
        switch (v.getId()) {
            case R.id.edit_done:
                this.host.onConfirm(R.id.main_text);
                break;
            case R.id.edit_cancel:
                this.host.onPanelSelected(R.id.main_text);
                break;
        }
    }
}
