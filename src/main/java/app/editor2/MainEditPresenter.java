/*
 * Maps taps on the main editor's tool buttons to the matching Lifecycle view call, using the
 * ImageEditModel passed in by the caller. Clicks before isReady() returns true are dropped, and
 * ids matching no tool fall through to the badge check.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.QBadgeView;

import models.ImageEditModel;
import photo.editor.ui.Lifecycle;

public class MainEditPresenter extends ModelPresenter<Lifecycle, ImageEditModel> {

    public MainEditPresenter(Lifecycle v, ImageEditModel m) {
        super(v, m);
    }

    @Override
    public void onClick(View v) {
        if (!isReady()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.main_crop) {
            ui.onCropSelected();
        } else if (id == R.id.main_mosaic) {
            ui.onMosaicSelected();
        } else if (id == R.id.main_text) {
            ui.openTextDialog();
        } else if (id == R.id.main_skitch) {
            ui.onSkitchSelected();
        } else if (id == R.id.main_sticker) {
            ui.onStickerSelected();
        } else if (id == R.id.main_spotlight) {
            ui.onSpotlightSelected();
        } else if (id == R.id.main_photo) {
            ui.onPhotoSelected();
        } else if (v.getParent() instanceof QBadgeView.a_2) {
            onClick((View) v.getParent());
        }
    }
}
