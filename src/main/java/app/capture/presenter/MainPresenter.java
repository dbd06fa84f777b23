/*
 * Maps taps on the main editor's tool buttons to the matching MainView open call, and
 * re-dispatches taps on views held inside a badge container using that container instead.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.ObjectSettings;

import pro.capture.screenshot.component.badge.QBadgeView;

import ui.MainView;

public class MainPresenter extends BasePresenter<MainView, ObjectSettings> {

    public MainPresenter(MainView view, ObjectSettings model) {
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
            host.openCrop();
        } else if (id == R.id.main_mosaic) {
            host.openMosaic();
        } else if (id == R.id.main_text) {
            host.openText();
        } else if (id == R.id.main_skitch) {
            host.openSkitch();
        } else if (id == R.id.main_sticker) {
            host.openSticker();
        } else if (id == R.id.main_spotlight) {
            host.openSpotlight();
        } else if (id == R.id.main_photo) {
            host.openPhoto();
        } else if (v.getParent() instanceof QBadgeView.BadgeContainer) {
            // a view wrapped by a badge is handled as its container
            onClick((View) v.getParent());
        }
    }
}
