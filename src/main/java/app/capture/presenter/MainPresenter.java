/*
 * Maps taps on the main editor's tool buttons to the matching ToolListener open call, and
 * re-dispatches taps on views held inside a badge container using that container instead.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.ObjectSettings;

import pro.capture.screenshot.component.badge.QBadgeView;

import callback.ToolListener;

public class MainPresenter extends BasePresenter<ToolListener, ObjectSettings> {

    public MainPresenter(ToolListener view, ObjectSettings model) {
        super(view, model);
    }

    @Override
    public void onClick(View v) {
        // Clicks while the presenter is detached are ignored.
        if (!isAttached()) return;

        int id = v.getId();
        // Each id opens exactly one tool; a tap with an unknown id whose parent is not a badge
        // container is dropped.
        if (id == R.id.main_crop) {
            host.onCropSelected();
        } else if (id == R.id.main_mosaic) {
            host.onMosaicSelected();
        } else if (id == R.id.main_text) {
            host.onToolSelected(R.id.text_input, "");
        } else if (id == R.id.main_skitch) {
            host.onSkitchSelected();
        } else if (id == R.id.main_sticker) {
            host.onStickerSelected();
        } else if (id == R.id.main_spotlight) {
            host.onSpotlightSelected();
        } else if (id == R.id.main_photo) {
            host.onPhotoSelected();
        } else if (v.getParent() instanceof QBadgeView.BadgeContainer) {
            // a view wrapped by a badge is handled as its container
            onClick((View) v.getParent());
        }
    }
}
