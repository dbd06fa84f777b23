/*
 * Presenter of the screenshot preview: turns the clicked view's id into the matching action on the
 * preview and passes on the crop save result, only while the preview is attached. The model's
 * visible flag is true while a save runs, which disables the actions.
 */
package presenter;

import android.view.View;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.melmevan.markup.annotable.R;

import app.capture.presenter.BaseScreenPresenter;
import app.editor.settings.VisibilitySettings;
import pro.capture.screenshot.component.badge.QBadgeView;
import ui.PreviewActions;

public class PreviewPresenter extends BaseScreenPresenter<PreviewActions> implements PreviewClickHandler {

    public final VisibilitySettings model = new VisibilitySettings();

    public PreviewPresenter(PreviewActions host) {
        super(host);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (!isAttached()) return;

        host.onCropComplete(result);
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        if (id == R.id.capture_share) {
            host.onShareClick();
        } else if (id == R.id.capture_save) {
            host.onSaveClick();
        } else if (id == R.id.capture_edit) {
            host.onEditClick();
        } else if (id == R.id.capture_close) {
            host.onCloseClick();
        } else if (id == R.id.capture_stitch) {
            host.onStitchClick();
        } else if (id == R.id.capture_mode) {
            host.onCropClick(v);
        } else if (id == R.id.capture_extract) {
            host.onExtractClick();
        } else if (v.getParent() instanceof QBadgeView.BadgeContainer) {
            // a view wrapped in a badge is handled through its container
            onClick((View) v.getParent());
        }
    }
}
