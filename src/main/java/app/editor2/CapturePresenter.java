/*
 * Routes clicks and crop-mode changes from the capture screen to CaptureView, and each handler
 * checks isAttached() first. onClick maps each known view id to one host call. An unknown view
 * whose parent is a QBadgeView.BadgeContainer is re-dispatched as a click on that container, so
 * the same id checks run again for the container.
 */
package app.editor2;

import android.view.View;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.melmevan.markup.annotable.R;

import photo.editor.ui.CaptureView;
import models.CaptureState;
import pro.capture.screenshot.component.badge.QBadgeView;

public class CapturePresenter extends BasePresenter<CaptureView> implements CropImageView.OnCropModeChangeListener {

    /**
     * Created fresh in the constructor; nothing in this class reads or writes it afterwards.
     */
    public CaptureState state;

    public CapturePresenter(final CaptureView view) {
        super(view);
        state = new CaptureState();
    }

    @Override
    public void onCropModeChanged(CropImageView v, CropImageView.CropMode mode) {
        if (!isAttached()) return;

        host.setCropMode(mode);
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        if (id == R.id.capture_share) {
            host.onCropReady();
        } else if (id == R.id.capture_save) {
            host.onCropTouch();
        } else if (id == R.id.capture_edit) {
            host.showCropHint();
        } else if (id == R.id.capture_close) {
            host.onCropChanged();
        } else if (id == R.id.capture_stitch) {
            host.resetCropArea();
        } else if (id == R.id.capture_mode) {
            // Only this branch passes the clicked view on to the host.
            host.attachCropOverlay(v);
        } else if (id == R.id.capture_extract) {
            host.onCropRelease();
        } else if (v.getParent() instanceof QBadgeView.BadgeContainer) {
            // a view wrapped in a badge is handled through its container
            onClick((View) v.getParent());
        }
    }
}
