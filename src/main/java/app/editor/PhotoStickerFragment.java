/*
 * Sticker panel that reuses a presenter given to newInstance instead of creating one, and keeps
 * that presenter off the lifecycle.
 */
package app.editor;

import app.dialog.AppMiscUtil;
import app.editor2.PhotoStickerPresenter;
import pro.capture.screenshot.databinding.FragmentPhotoStickerDeeperBinding;

public class PhotoStickerFragment
    extends BaseEditFragment<FragmentPhotoStickerDeeperBinding, PhotoStickerPresenter> {
  public static final String TAG = AppMiscUtil.getClassName(PhotoStickerFragment.class);

  public PhotoStickerPresenter model;

  public static PhotoStickerFragment newInstance(PhotoStickerPresenter model) {
    PhotoStickerFragment fragment = new PhotoStickerFragment();
    fragment.model = model;
    return fragment;
  }

  @Override
  public boolean usesViewBinding() {
    // false stops the base class from adding the presenter as a lifecycle observer of this
    // fragment.
    return false;
  }

  @Override
  public PhotoStickerPresenter createPresenter() {
    // Returns the instance stored by newInstance, which is null if the fragment was built any
    // other way.
    return model;
  }
}
