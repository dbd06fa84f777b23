/*
 * Lets text layers be edited in a TextEditorView over the image, then keeps the committed layers
 * for redrawing. The constructor and finishEditing apply the text style read from ConfigUtil.
 * While the tool is active, the view's maximum text width follows the width of the image rect and
 * the view follows the editor's matrix changes. commit maps each layer through the base inverse
 * matrix and registers the tool as an operation. drawContent draws each layer clipped to the crop
 * shape or to the clip rect.
 */
package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import app.capture.border.TextBorderSpec;
import app.crop.CropImageLayout;
import app.core.ConfigUtil;
import app.util.StringUtils;
import com.melmevan.markup.annotable.R;
import image.crop.CropState;
import sticker.StickerView;
import sticker.TextEditorView;
import sticker.TextLayerItem;

import java.util.List;

public class TextTool extends BaseLayer implements View.OnLayoutChangeListener {

  public final TextEditorView textView;

  /**
   * This list is replaced on every commit. When it is null, drawContent draws no text.
   */
  public List<TextLayerItem> texts;

  public TextTool(CropImageLayout editor) {
    super(editor);
    textView = new TextEditorView(editor.getContext());
    textView.setHintText(StringUtils.getResString(R.string.hint_input_text));
    applyTextStyle();
  }

  @Override
  public void drawContent(Canvas canvas, Matrix matrix, RectF clipRect, CropState cropData, Bitmap bitmap) {
    canvas.save();
    if (cropData != null) {
      cropData.shape.clip(clipRect, canvas);
    } else if (clipRect != null) {
      canvas.clipRect(clipRect);
    }
    if (texts != null) {
      for (TextLayerItem textItem : texts) {
        textItem.drawWithMatrix(canvas, textItem.getDrawMatrix(matrix));
      }
    }
    canvas.restore();
  }

  @Override
  public void setActive(boolean active) {
    super.setActive(active);
    if (active) {
      // The width is truncated to an int, so a 300.7 px image gives a 300 px maximum.
      textView.setMaxTextWidth((int) editor.getImageRect().width());
      editor.removeView(textView);
      editor.addView(textView);
      editor.addOnLayoutChangeListener(this);
      editor.setOnMatrixChangeListener(textView);
    } else {
      editor.setOnMatrixChangeListener(null);
      editor.removeView(textView);
      editor.removeOnLayoutChangeListener(this);
    }
  }

  public void commit() {
    List<TextLayerItem> textItems;

    editor.setOnMatrixChangeListener(null);
    textItems = textView.getTextLayers();
    // The list is stored before the null check, so a null result drops the previously committed
    // texts without recording an operation.
    this.texts = textItems;
    if (textItems != null) {
      for (TextLayerItem textItem : textItems) {
        textItem.concatMatrix(editor.getImageBaseInverseMatrix());
      }
      editor.addOperation(this);
    }
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // A refit put off while a panel faded in comes in a layout that keeps the bounds: the text box
    // is then laid out again at the refitted image's width.
    int width = (int) editor.getImageRect().width();
    // The method returns early only when the bounds are unchanged and either there are no items or
    // the first item already has the current width. For example, with the same bounds, an image
    // that narrows from 400 to 360 against a first item at 400 still relays out. Only the first
    // item is checked.
    if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom && (textView.items.isEmpty() || width == textView.items.get(0).maxWidth)) {
      return;
    }
    textView.setMaxTextWidth(width);
    textView.setImageMatrix(editor.getSuppMatrix());
    // Every item is refreshed, not only the first, once the new width and matrix are set.
    for (StickerView item : textView.items) {
      item.refreshContent(true);
    }
  }

  //------------------------------------------------------
  //--------------------- spec getter --------------------
  //------------------------------------------------------

  public boolean hasContent() {
    // Calling this also runs removeEmptyItems on the view. The answer is that method's boolean
    // result.
    return textView.removeEmptyItems();
  }

  public void finishEditing() {
    textView.keepFirstItem();
    applyTextStyle();
  }

  public TextEditorView getEditor() {
    return textView;
  }

  public void setText(String text) {
    // Null or empty text leaves the current text unchanged.
    if (!TextUtils.isEmpty(text)) {
      textView.setText(text);
    }
  }

  public void setListener(TextEditorView.TextDrawListener listener) {
    textView.setTextDrawListener(listener);
  }

  public final void applyTextStyle() {
    int textColor = ConfigUtil.getTextColor();
    int textBgColor = ConfigUtil.getTextBgColor();

    textView.setDefaultColor(textColor);
    textView.setTextColor(textColor);
    textView.setTextAlpha(ConfigUtil.getTextAlpha());
    // A transparent background setting leaves the view's earlier background color and alpha in
    // place.
    if (textBgColor != Color.TRANSPARENT) {
      textView.setTextBgColor(textBgColor);
      textView.setTextBgAlpha(ConfigUtil.getTextBgAlpha());
    }

    textView.setTextSize(ConfigUtil.getTextSize());
    textView.setAlignment(ConfigUtil.getTextAlignment());
    textView.setTextStyle(ConfigUtil.getTextStyle());
    textView.setUnderline(ConfigUtil.isTextUnderline());

    //text stroke
    textView.setTextStrokeColor(ConfigUtil.getTextStrokeColor());
    textView.setTextStrokeWidth(ConfigUtil.getTextStrokeWidth());

    //text shadow
    textView.setTextShadowColor(ConfigUtil.getTextShadowColor());
    textView.setTextShadowAngle(ConfigUtil.getTextShadowAlpha());
    textView.setTextShadowRadius(ConfigUtil.getTextShadowRadius());

    //text border
    textView.setTextBorderType(TextBorderSpec.BorderType.fromValue(ConfigUtil.getTextBorder()));
    textView.setTextBorderSize(ConfigUtil.getTextBorderSize());
    textView.setTextBorderColor(ConfigUtil.getTextBorderColor());
  }
}
