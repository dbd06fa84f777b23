/*
 * Opens one of the text editing sub-panels on the format view for each toolbar button. Its empty
 * TextSettings model is never changed.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import views.TextFormatView;

public class TextFormatPresenter extends BasePresenter<TextFormatView, TextSettings> {
    public TextFormatPresenter(TextFormatView view) {
        super(view, new TextSettings());
    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        // Each id maps to exactly one show call, and ids outside the six buttons do nothing. The
        // stroke button's id is spelled text_stoke.
        int id = v.getId();
        if(id == R.id.text_format) {
            host.onTextFormatClick();
        } else if(id == R.id.text_size) {
            host.onTextSizeClick();
        } else if(id == R.id.text_color) {
            host.onTextColorClick();
        } else if(id == R.id.text_bg_color) {
            host.onTextBgClick();
        } else if(id == R.id.text_shadow) {
            host.onTextShadowClick();
        } else if(id == R.id.text_stoke) {
            host.onTextStrokeClick();
        }
    }
}
