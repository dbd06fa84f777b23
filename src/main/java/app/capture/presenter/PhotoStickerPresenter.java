/*
 * Presenter for a photo sticker edit panel: it turns button clicks into calls on the
 * StickerListener host and applies the seek bar's final value to the settings model and the host.
 * Every handler first checks isAttached and does nothing while detached.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import callback.StickerListener;

import pro.capture.screenshot.widget.BubbleSeekBar;

public class PhotoStickerPresenter extends BasePresenter<StickerListener, TextSettings>
        implements BubbleSeekBar.OnProgressChangedListener {

    public PhotoStickerPresenter(StickerListener photoStickerModel, TextSettings photoStickerView) {
        super(photoStickerModel, photoStickerView);
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) {
            return;
        }

        int id = v.getId();
        // Ids that match no branch are ignored. Cancel only returns to the R.id.main_photo panel,
        // while done confirms it through onConfirm with the same id.
        if (id == R.id.photo_sticker_flip_ver) {
            host.onFlipVertical();
        } else if (id == R.id.photo_sticker_flip_hor) {
            host.onFlipHorizontal();
        } else if (id == R.id.photo_sticker_crop) {
            host.onCropClick();
        } else if (id == R.id.edit_cancel) {
            host.onPanelSelected(R.id.main_photo);
        } else if (id == R.id.edit_done) {
            host.onConfirm(R.id.main_photo);
        } else if (id == R.id.photo_sticker_opacity) {
            host.onOpacityClick();
        }
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    /**
     * Only the final value is acted on, since the change and action-up callbacks are empty. The
     * same progress goes to the model through setLetterSpacing and to the host through
     * onAlphaChanged.
     */
    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if (!isAttached()) {
            return;
        }
        model.setLetterSpacing(progress);
        host.onAlphaChanged(progress);
    }
}
