/*
 * Routes taps on the edit bar's cancel and done buttons to the item view, with a fresh
 * CropViewModel as its model; other view ids are ignored.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import models.CropViewModel;
import photo.editor.ui.ItemActionView;

public class BottomEditPresenter extends ModelPresenter<ItemActionView, CropViewModel> {
    public BottomEditPresenter(ItemActionView p) {
        super(p, new CropViewModel());
    }

    @Override
    public void onClick(View v) {
        // While isReady() returns false the click is dropped without touching the view.
        if (!isReady()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.edit_cancel) {
            ui.onItemTapped(R.id.edit_cancel);
        } else if (id == R.id.edit_done) {
            ui.onItemAction(R.id.edit_done);
        }
    }
}
