package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.capture.main.mvp.model.EditModel;
import app.capture.main.mvp.view.PhotoStickerView;

import pro.capture.screenshot.widget.BubbleSeekBar;

/**
 * Handles the photo sticker toolbar and its opacity seek bar.
 */
public class PhotoStickerPresenter extends EditPresenter<PhotoStickerView, EditModel>
        implements BubbleSeekBar.OnProgressChangedListener {

    public PhotoStickerPresenter(PhotoStickerView photoStickerModel, EditModel photoStickerView) {
        super(photoStickerModel, photoStickerView);
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.photo_sticker_flip_ver) {
            view.flipVertical();
        } else if (id == R.id.photo_sticker_flip_hor) {
            view.flipHorizontal();
        } else if (id == R.id.photo_sticker_crop) {
            view.startCrop();
        } else if (id == R.id.edit_cancel) {
            view.cancelEdit(R.id.main_photo);
        } else if (id == R.id.edit_done) {
            view.finishEdit(R.id.main_photo);
        } else if (id == R.id.photo_sticker_opacity) {
            view.showOpacity();
        }
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    /**
     * Opacity is only applied from this seek bar callback, not while it is moving.
     */
    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if (!isViewAttached()) {
            return;
        }
        model.opacity.h(progress);
        view.setOpacity(progress);
    }
}
