/*
 * Provides the opacity sub-panel of a photo sticker, which returns the PhotoStickerPresenter it
 * was given instead of building one, so it shares presenter and model with the sticker panel that
 * opened it.
 */
package app.editor.panel;

import app.capture.presenter.PhotoStickerPresenter;

import app.core.AppMiscUtil;

import pro.capture.screenshot.databinding.FragmentPhotoStickerDeeperBinding;

public class PhotoOpacityFragment extends EditToolFragment<FragmentPhotoStickerDeeperBinding, PhotoStickerPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(PhotoOpacityFragment.class);
    public PhotoStickerPresenter photoModel;

    public static PhotoOpacityFragment newInstance(PhotoStickerPresenter photoModel) {
        PhotoOpacityFragment fragment = new PhotoOpacityFragment();
        fragment.photoModel = photoModel;
        return fragment;
    }

    @Override
    public PhotoStickerPresenter createPresenter() {
        return photoModel;
    }

    /**
     * Returns false: the shared presenter is already observed by the sticker panel's lifecycle.
     */
    @Override
    public boolean isPresenterLifecycleEnabled() {
        return false;
    }
}
