/*
 * Presenter for the main edit toolbar: each tool button's id selects the matching start call on
 * the view, and clicks are dropped once the view is detached.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.capture.main.mvp.model.MainEditModel;
import app.capture.main.mvp.view.MainEditView;

import pro.capture.screenshot.component.badge.QBadgeView;

public class MainEditPresenter extends EditPresenter<MainEditView, MainEditModel> {

    public MainEditPresenter(MainEditView mainEditModel, MainEditModel mainEditView) {
        super(mainEditModel, mainEditView);
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.main_skitch) {
            view.startSkitch();
        } else if (id == R.id.main_crop) {
            view.startCrop();
        } else if (id == R.id.main_photo) {
            view.startPhoto();
        } else if (id == R.id.main_text) {
            view.startText();
        } else if (id == R.id.main_spotlight) {
            view.startSpotlight();
        } else if (id == R.id.main_sticker) {
            view.startSticker();
        } else if (id == R.id.main_mosaic) {
            view.startMosaic();
        } else if (v.getParent() instanceof QBadgeView.a) {
            onClick((View) v.getParent());
        }
    }
}
