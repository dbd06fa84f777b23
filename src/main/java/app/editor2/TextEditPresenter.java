/*
 * Starts its model with controls visible. While attached, it turns cancel and done clicks into
 * cancelEdit or confirmEdit on the TextOverlayView for R.id.main_text; other ids match no case and
 * do nothing.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import models.CropViewModel;
import photo.editor.ui.TextOverlayView;

public final class TextEditPresenter extends ModelPresenter<TextOverlayView, CropViewModel> {

    public TextEditPresenter(TextOverlayView view) {
        super(view, new CropViewModel().setControlsVisible(true));
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;
        switch (v.getId()) {
            case R.id.edit_cancel: {
                host.cancelEdit(R.id.main_text);
            } break;
            case R.id.edit_done: {
                host.confirmEdit(R.id.main_text);
            } break;
        }
    }

}
