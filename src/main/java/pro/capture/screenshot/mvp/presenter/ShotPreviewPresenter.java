/*
 * Presenter for the screenshot preview screen: it sends each action button's click to the matching
 * view method and passes crop results from the CropImageView callback to the view. Both are
 * ignored once the view is detached.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.melmevan.markup.annotable.R;

import app.capture.main.mvp.model.ShotPreviewModel;
import app.capture.main.mvp.view.ShotPreviewView;

import pro.capture.screenshot.component.badge.QBadgeView;

public class ShotPreviewPresenter extends BasePresenter<ShotPreviewView>
        implements CropImageView.e_2 {

    //preview pic
    public ShotPreviewModel cropSettings = new ShotPreviewModel();

    public ShotPreviewPresenter(ShotPreviewView activity) {
        super(activity);
    }

    @Override
    public void a0(CropImageView cropImageView, CropImageView.c_2 rectInfo) {
        if (!isViewAttached()) {
            return;
        }
        view.showCropResult(rectInfo);
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.capture_share) {
            view.share();
        } else if (id == R.id.capture_save) {
            view.save();
        } else if (id == R.id.capture_edit) {
            view.edit();
        } else if (id == R.id.capture_close) {
            view.close();
        } else if (id == R.id.capture_stitch) {
            view.stitch();
        } else if (id == R.id.capture_mode) {
            // Only the mode button hands the clicked view itself to its view method.
            view.showModeMenu(v);
        } else if (v.getParent() instanceof QBadgeView.a) {
            onClick((View) v.getParent());
        }
    }
}
