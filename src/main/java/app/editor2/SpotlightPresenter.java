/*
 * Handles the spotlight toolbar. Undo and redo refresh the model's highlighted and selected flags
 * from the host. Cancel and done first call onProgressStart on the ProgressListener and then ask
 * the host to cancel or confirm, and the deep button calls onProgressEnd. Any other clicked id
 * becomes both the host's rotation and the model's selected index.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.util.StringUtils;
import models.CropViewModel;
import photo.editor.ui.ProgressListener;
import photo.editor.ui.SpotlightView;

public class SpotlightPresenter extends ModelPresenter<SpotlightView, CropViewModel> {

    public ProgressListener spotlightListener;

    public SpotlightPresenter(final SpotlightView view, final ProgressListener callback) {
        super(view, new CropViewModel().setSelectedIndex(view.getFlip())
                .setToolbarEnabled(true)
                .setTitle(StringUtils.getResString(R.string.action_spotlight)));
        spotlightListener = callback;
    }

    @Override
    public void detach() {
        super.detach();
        // Cleared after super.detach(), so the callback is no longer held; onClick reaches it only
        // after passing the isAttached() check.
        spotlightListener = null;
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        if (id == R.id.edit_undo) {
            host.undo(R.id.main_spotlight);
            model.setHighlighted(host.isHighlighted(R.id.main_spotlight))
                    .setSelected(host.isSelected(R.id.main_spotlight));
        } else if (id == R.id.edit_redo) {
            host.redo(R.id.main_spotlight);
            model.setHighlighted(host.isHighlighted(R.id.main_spotlight))
                    .setSelected(host.isSelected(R.id.main_spotlight));
        } else if (id == R.id.edit_cancel) {
            spotlightListener.onProgressStart();
            host.cancelEdit(R.id.main_spotlight);
        } else if (id == R.id.edit_done) {
            spotlightListener.onProgressStart();
            host.confirmEdit(R.id.main_spotlight);
        } else if (id == R.id.spotlight_deep) {
            spotlightListener.onProgressEnd();
        } else {
            // This catch-all branch also handles any id not listed above, so every unmatched view
            // id becomes a rotation value.
            host.setRotation(v.getId());
            model.setSelectedIndex(v.getId());
        }
    }
}
