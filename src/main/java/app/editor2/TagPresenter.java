/*
 * Applies the Integer tag of a clicked view as the TextEditView's line spacing and also stores it
 * as the model size. Views whose tag is missing or not an Integer are ignored.
 */
package app.editor2;

import android.view.View;

import models.CropViewModel;
import photo.editor.ui.TextEditView;

public class TagPresenter extends ModelPresenter<TextEditView, CropViewModel> {

    public TagPresenter(final TextEditView v, final CropViewModel vm) {
        super(v, vm);
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        if (v.getTag() instanceof Integer) {
            int line = (int) v.getTag();
            host.setLineSpacing(line);
            model.setSize(line);
        }
    }
}
