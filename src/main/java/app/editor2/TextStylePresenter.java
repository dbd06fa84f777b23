/*
 * Maps each of six text style button ids to one TextStyleView call, such as showControls or
 * lockControls, but only while attached. The model is created empty and never changed here, and
 * any other id is ignored.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import models.CropViewModel;
import photo.editor.ui.TextStyleView;

public class TextStylePresenter extends ModelPresenter<TextStyleView, CropViewModel> {

    public TextStylePresenter(TextStyleView v) {
        super(v, new CropViewModel());
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        if (id == R.id.text_format) {
            host.showControls();
        } else if (id == R.id.text_size) {
            host.hideControls();
        } else if (id == R.id.text_color) {
            host.enableControls();
        } else if (id == R.id.text_bg_color) {
            host.disableControls();
        } else if (id == R.id.text_shadow) {
            host.lockControls();
        } else if (id == R.id.text_stoke) {
            host.unlockControls();
        }
    }
}
