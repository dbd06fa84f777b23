/*
 * Lets stickers be placed on a sticker layout over the editor, then keeps them in image space for
 * later redrawing. While the tool is active, the layout is attached, follows the editor's matrix
 * changes and gets the supplementary matrix on each editor layout. refreshStickers maps each
 * sticker through the editor's base inverse matrix, keeps the list and registers the tool as an
 * operation. drawContent then replays the stored stickers, clipped to the crop shape or to the
 * clip rect.
 */
package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.crop.CropImageLayout;
import app.sticker.StickerDrawable;
import app.sticker.StickerLayout;
import app.util.ImageUtils;
import image.crop.CropState;

import java.util.List;

public class OverlayTool extends BaseLayer implements View.OnLayoutChangeListener {

  public final StickerLayout stickerView;

  /**
   * drawStickers iterates this list without a null check, so refreshStickers must have set it
   * before drawContent runs.
   */
  public List<StickerDrawable> stickers;

  public Object tag;

  public OverlayTool(CropImageLayout editor) {
    super(editor);
    stickerView = new StickerLayout(editor.getContext());
  }

  @Override
  public void drawContent(Canvas canvas, Matrix matrix, RectF clipRect, CropState cropData, Bitmap bitmap) {
    // save and restore keep the clip from reaching anything else drawn on the same canvas.
    canvas.save();
    if (cropData != null) {
      // With crop data, the crop shape clips within clipRect. Without it, the plain rect clips, or
      // nothing clips when clipRect is null.
      cropData.shape.clip(clipRect, canvas);
    } else {
      if (clipRect != null) canvas.clipRect(clipRect);
    }
    drawStickers(canvas, matrix);
    canvas.restore();
  }

  @Override
  public void setActive(boolean active) {
    super.setActive(active);
    if (active) {
      // Every activation starts with no stickers on the layout.
      stickerView.removeAllStickers();
      editor.removeView(stickerView);
      editor.addView(stickerView);
      editor.addOnLayoutChangeListener(this);
      editor.setOnMatrixChangeListener(stickerView);
    } else {
      // Removed stickers are cleared on deactivation, so redo does not carry over to the next
      // session.
      stickerView.clearRemovedStickers();
      editor.setOnMatrixChangeListener(null);
      editor.removeView(stickerView);
      editor.removeOnLayoutChangeListener(this);
    }
  }

  public void setStickerResource(int stickerResId) {
    Drawable drawable;

    drawable = ImageUtils.getDrawable(stickerResId);

    addSticker(drawable, 1f);
  }

  public void addSticker(Drawable drawable, float dropRatio) {
    stickerView.addSticker(drawable, dropRatio);
  }

  public void refreshStickers() {
    List<StickerDrawable> stickerList;

    // The matrix listener is detached first, so the stickers stop following view matrix changes
    // before they are mapped into image space.
    editor.setOnMatrixChangeListener(null);
    stickerList = stickerView.getStickerItems();
    // A null or empty list records no operation and leaves the stored stickers as they were.
    if (stickerList != null && !stickerList.isEmpty()) {
      for (StickerDrawable sticker : stickerList) {
        // The inverse base matrix takes each sticker out of view space. drawStickers later
        // combines it with whatever matrix drawContent receives.
        sticker.concatMatrix(editor.getImageBaseInverseMatrix());
      }
      stickers = stickerList;
      editor.addOperation(this);
    }
  }

  public final void drawStickers(Canvas canvas, Matrix matrix) {
    for (StickerDrawable sticker : stickers) {
      sticker.drawWithMatrix(canvas, sticker.getDisplayMatrix(matrix));
    }
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // Only the supplementary matrix is pushed on relayout.
    stickerView.setImageMatrix(editor.getSuppMatrix());
  }

  //------------------------------------------------------
  //--------------------- spec getter --------------------
  //------------------------------------------------------

  public boolean canUndo() {
    // Undo is available while any sticker remains, and undo removes the selected sticker.
    return stickerView.hasStickers();
  }

  public boolean canRedo() {
    return stickerView.hasRemovedStickers();
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public Object getTag() {
    return tag;
  }

  public void undo() {
    stickerView.removeSelectedSticker();
  }

  public void replaceSticker(Drawable drawable) {
    stickerView.replaceSelected(drawable);
  }

  public void redo() {
    stickerView.restoreSticker();
  }

  public void setStickerAlpha(int alpha) {
    stickerView.setAlpha(alpha);
  }

  public void setStickerFlipX(int flip) {
    stickerView.setFlipX(flip);
  }

  public void setStickerFlipY(int flip) {
    stickerView.setFlipY(flip);
  }

  public void setRotation(int rotate) {
    stickerView.setRotation(rotate);
  }

  public void setPanel(StickerLayout.StickerChangeListener listener) {
    stickerView.setStickerChangeListener(listener);
  }
}
