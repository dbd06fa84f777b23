/*
 * Opens one text style panel per button (format, size, colour, background colour, shadow and
 * stroke), each through the matching show call on the view.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.TextEditStyleView;

public class TextEditStylePresenter extends EditPresenter<TextEditStyleView, EditModel> {

    public TextEditStylePresenter(TextEditStyleView model) {
        super(model, new EditModel());
    }

    @Override
    public void onClick(View view) {
        // Ids other than these six, and clicks made when no view is attached, do nothing.
        if (!isViewAttached()) return;
        int id = view.getId();
        if (id == R.id.text_format) {
            this.view.showFormat();
        } else if (id == R.id.text_size) {
            this.view.showSize();
        } else if (id == R.id.text_color) {
            this.view.showColor();
        } else if (id == R.id.text_bg_color) {
            this.view.showBgColor();
        } else if (id == R.id.text_shadow) {
            this.view.showShadow();
        } else if (id == R.id.text_stoke) {
            this.view.showStroke();
        }
    }
}
