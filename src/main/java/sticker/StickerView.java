/*
 * Draws and edits one movable text sticker on an overlay owned by a StickerHost. The text is held
 * in a TextLayerItem, and a transform Matrix maps its content quad into view coordinates, from
 * which five axis-aligned handle quads are derived. Touches go through onTouchEvent: on
 * ACTION_DOWN it offers the event to six GestureDetectorCompat instances in a fixed priority
 * order, and the first that accepts it stays activeDetector for the rest of the gesture. Text and
 * style setters change textParams or outline and call refreshContent, which rebuilds the layouts
 * and then either recenters or calls refreshTransform followed by updateLayout. Until
 * onLayoutChanged has supplied a positive view size, refreshContent only sets dirty, and the next
 * size change rebuilds and recenters. Host matrix changes arrive through onMatrixChanged and are
 * composed with baseMatrix and its inverse.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Checkable;

import app.capture.border.TextBorderSpec;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.melmevan.markup.annotable.R;

import geometry.QuadUtils;

import androidx.core.view.GestureDetectorCompat;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt;

import java.util.List;

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import text.TextParams;

import app.core.AppMiscUtil;
import app.gesture.MatrixListener;


import app.util.DisplayUtils;
import app.util.ThemeUtils;

/**
 * Displays a sticker on overlay.
 * @see MatrixListener
 */
public class StickerView implements Checkable, MatrixListener {

  /**
   * Default text size in pixels, converted from 18sp once when the class is initialised.
   */
  public static final float DEFAULT_TEXT_SIZE = DisplayUtils.spToPx(18f);

  /**
   * Selection state; the dashed outline and the handle icons are drawn only while it is true, and
   * every detector except moveDetector refuses ACTION_DOWN while it is false.
   */
  public boolean checked;

  /**
   * Upper bound for the cumulative scale in scaleTo. refreshContent(true) replaces it with
   * viewWidth divided by the width of initialPoints, e.g. a 1080px view and 360px-wide content
   * give 3.
   */
  public float maxScale = 3.0f;
  /**
   * A positive maxWidth replaces viewWidth as the measuring width in refreshContent. A wrapWidth
   * of -1 means the text width is derived from the measured bounds; any other value is the width
   * set by dragging the width handle.
   */
  public int maxWidth = -1, wrapWidth = -1;

  public int color;
  public int handleRadius, handleSize;
  /**
   * Each float[8] is a quad of four x,y corners in the order top-left, top-right, bottom-right,
   * bottom-left, as written by setQuad. initialPoints is a snapshot of contentPoints taken right
   * after recentering.
   */
  public float[] initialPoints = new float[8];
  /**
   * After updateOutlinePath this holds the content corners in view coordinates; setBounds writes
   * it in unmapped content coordinates first.
   */
  public float[] contentPoints = new float[8];
  /**
   * Handle quads, each an icon-sized square centred on a content point: rotatePoints on corner 0,
   * closeIconPoints on corner 2, resizePoints on corner 3, scalePoints on corner 1 and flipPoints
   * on the midpoint of the right edge.
   */
  public float[] rotatePoints = new float[8];
  public float[] closeIconPoints = new float[8];
  public float[] resizePoints = new float[8];
  public float[] flipPoints = new float[8];
  public float[] scalePoints = new float[8];

  public float[] matrixValues = new float[9];
  /**
   * Content centre in unmapped coordinates, kept by refreshTransform so the on-screen centre
   * survives size changes; tempPoint is scratch space for mapping a single point.
   */
  public float[] center = new float[2];
  public float[] tempPoint = new float[2];
  /**
   * Closed path through the four mapped content corners, stroked with the dashed borderPaint while
   * checked.
   */
  public Path outlinePath = new Path();
  public Paint borderPaint;

  /**
   * rotation is in degrees, kept in [0, 360). scale is the cumulative factor from scaleTo.
   * startAngle and startDistance are the angle and distance of the finger from the content centre
   * at the last applied rotate or scale step.
   */
  public float rotation, scale = 1.0f, startAngle, startDistance;
  /**
   * Reference touch point for the width drag, set on its ACTION_DOWN and moved each time the drag
   * changes wrapWidth.
   */
  public float lastX, lastY;

  /**
   * transform maps content coordinates to view coordinates, baseMatrix is the host's matrix, and
   * rotateMatrix accumulates only rotations so that its inverse can project drag points onto the
   * content's unrotated x axis.
   */
  public Matrix transform = new Matrix();
  public Matrix baseMatrix = new Matrix();
  public Matrix inverseBaseMatrix = new Matrix();
  public Matrix rotateMatrix = new Matrix();
  public Matrix inverseRotateMatrix = new Matrix();

  /**
   * outline is an optional stroked copy of the text params; null means no outline, which
   * getStrokeColor reports as transparent.
   */
  public TextParams textParams = new TextParams(), outline;
  /**
   * textWidth is the measured width passed to content.measureBounds; textIndex indexes
   * shapeType.getRatios() and is cycled by scaleDetector.
   */
  public int textWidth, textIndex;
  public TextBorderSpec.BorderType shapeType = TextBorderSpec.BorderType.NONE;
  public StickerHost.Listener listener;
  public String text, fontFamily;

  /**
   * activeDetector is the detector that accepted the last ACTION_DOWN; later events of the same
   * gesture go only to it.
   */
  public GestureDetectorCompat
      activeDetector,
      moveDetector,
      widthDetector,
      deleteDetector,
      duplicateDetector,
      rotateScaleDetector,
      scaleDetector;

  public StickerHost host;
  /**
   * Each handle icon's intrinsic size sets the size of the handle quad it is drawn on.
   */
  public IconicsDrawable closeIcon, flipIcon, badgeIcon, lensIcon, repeatIcon;
  public TextLayerItem content = new TextLayerItem(shapeType);
  /**
   * Set when refreshContent ran before the view size was known, so that onLayoutChanged rebuilds
   * later.
   */
  public boolean dirty;

  /**
   * Creates the sticker already selected.
   */
  public StickerView(Context context, StickerHost host) {
    this(context, host, true);
  }

  /**
   * Sets text and paint defaults, builds the five handle icons and then wires each detector to the
   * handle quad it hit-tests.
   */
  public StickerView(Context context, StickerHost host, boolean checked) {
    this.host = host;
    this.checked = checked;

    textParams.setTextSize(DEFAULT_TEXT_SIZE);
    textParams.setColor(Color.RED);
    textParams.setAntiAlias(true);
    color = Color.RED;

    // Handle sizes are in dp converted to pixels; handleSize also serves as the hit-test slack
    // around quads.
    handleRadius = DisplayUtils.dpToPx(10);
    handleSize = DisplayUtils.dpToPx(12);

    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    borderPaint.setColor(ThemeUtils.getThemeColor(R.color.color_green_42));
    borderPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
    borderPaint.setStyle(Paint.Style.STROKE);
    // Dashed border with 3dp dashes and 2dp gaps.
    borderPaint.setPathEffect(
        new DashPathEffect(new float[] { DisplayUtils.dpToPx(3), DisplayUtils.dpToPx(2)}, 0));

    closeIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_times);
    flipIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_arrows_alt_h);
    (badgeIcon = new IconicsDrawable(context)).setIconText("+1");
    lensIcon = new IconicsDrawable(context, GoogleMaterial.Icon.gmd_lens);
    repeatIcon = new IconicsDrawable(context, GoogleMaterial.Icon.gmd_repeat);

    // All icons are 24dp, so every handle quad is the same size.
    IconicsDrawableExtensionsKt.setSize(closeIcon, IconicsSize.dp(24));
    IconicsDrawableExtensionsKt.setColor(closeIcon, IconicsColor.colorInt(Color.WHITE));
    IconicsDrawableExtensionsKt.setBackgroundColor(closeIcon, IconicsColor.colorInt(0xFFFF3D00));
    IconicsDrawableExtensionsKt.setRoundedCorners(closeIcon, IconicsSize.dp(12));
    IconicsDrawableExtensionsKt.setPadding(closeIcon, IconicsSize.dp(6));

    IconicsDrawableExtensionsKt.setSize(flipIcon, IconicsSize.dp(24));
    IconicsDrawableExtensionsKt.setColor(flipIcon, IconicsColor.colorInt(Color.BLACK));
    IconicsDrawableExtensionsKt.setBackgroundColor(flipIcon, IconicsColor.colorRes(R.color.color_green_42));
    IconicsDrawableExtensionsKt.setRoundedCorners(flipIcon, IconicsSize.dp(12));
    IconicsDrawableExtensionsKt.setPadding(flipIcon, IconicsSize.dp(4));

    IconicsDrawableExtensionsKt.setSize(badgeIcon, IconicsSize.dp(24));
    IconicsDrawableExtensionsKt.setColor(badgeIcon, IconicsColor.colorInt(Color.BLACK));
    IconicsDrawableExtensionsKt.setBackgroundColor(badgeIcon, IconicsColor.colorRes(R.color.color_green_42));
    IconicsDrawableExtensionsKt.setRoundedCorners(badgeIcon, IconicsSize.dp(12));
    IconicsDrawableExtensionsKt.setPadding(badgeIcon, IconicsSize.dp(6));

    IconicsDrawableExtensionsKt.setSize(lensIcon, IconicsSize.dp(24));
    IconicsDrawableExtensionsKt.setPadding(lensIcon, IconicsSize.dp(4));
    IconicsDrawableExtensionsKt.setColor(lensIcon, IconicsColor.colorInt(ThemeUtils.getThemeColor(R.color.color_green_42)));

    IconicsDrawableExtensionsKt.setSize(repeatIcon, IconicsSize.dp(24));
    IconicsDrawableExtensionsKt.setColor(repeatIcon, IconicsColor.colorInt(Color.BLACK));
    IconicsDrawableExtensionsKt.setBackgroundColor(repeatIcon, IconicsColor.colorRes(R.color.color_green_42));
    IconicsDrawableExtensionsKt.setRoundedCorners(repeatIcon, IconicsSize.dp(12));
    IconicsDrawableExtensionsKt.setPadding(repeatIcon, IconicsSize.dp(4));

    // Handles drags and taps on the body; onDown accepts points inside the content quad grown by
    // handleSize on each side, even when the sticker is not selected.
    moveDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

      @Override public boolean onDown(MotionEvent e) {
        return isPointInside(StickerView.this, e.getX(), e.getY(),
            getContentPoints(StickerView.this), handleSize);
      }

      // An unselected sticker is selected on its first scroll. The scroll distances are previous
      // minus current position, so negating them moves the content with the finger.
      @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!isChecked()) {
          getHost(StickerView.this).select(StickerView.this);
          getListener(StickerView.this).setTextEditorEnabled(true);
        }
        translateBy(StickerView.this, -distanceX, -distanceY);
        invalidateStatic(StickerView.this);
        return true;
      }

      // A tap on the selected sticker is reported to the listener; a tap on an unselected one
      // selects it and enables the text editor.
      @Override public boolean onSingleTapUp(MotionEvent e) {
        if (isChecked()) {
          if (getListener(StickerView.this) != null) {
            getListener(StickerView.this).onStickerTapped(StickerView.this);
          }
        } else {
          getHost(StickerView.this).select(StickerView.this);
          getListener(StickerView.this).setTextEditorEnabled(true);
        }
        return true;
      }
    });
    // With long press enabled, the detector stops delivering scrolls after a long press, so a
    // finger held still before dragging would no longer move the sticker.
    moveDetector.setIsLongpressEnabled(false);

    // Delete handle: hit-tests rotatePoints, the quad on corner 0 where closeIcon is drawn, and
    // only while selected.
    deleteDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

      @Override public boolean onDown(MotionEvent e) {
        return isChecked()
            && isPointInside(StickerView.this,
                e.getX(), e.getY(), getRotatePoints(StickerView.this), handleSize);
      }

      @Override public boolean onSingleTapUp(MotionEvent e) {
        // The host may refuse removal. onTextDeleted is then called if a listener is set.
        if (getHost(StickerView.this).remove(StickerView.this)) {
          // After a successful removal the overlay is redrawn and the text editor is turned off.
          invalidateStatic(StickerView.this);
          getListener(StickerView.this).setTextEditorEnabled(false);
        } else if (getListener(StickerView.this) != null) {
          getListener(StickerView.this).onTextDeleted();
        }
        return true;
      }
    });
    deleteDetector.setIsLongpressEnabled(false);

    // Rotate and scale handle: hit-tests closeIconPoints, the quad on corner 2 where flipIcon is
    // drawn, with zero slack.
    rotateScaleDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

      @Override public boolean onDown(MotionEvent e) {
        if (isChecked()) {
          boolean x = isPointInside(StickerView.this,
              e.getX(), e.getY(), StickerView.getCloseIconPoints(StickerView.this), 0);
          if (x) {
            // The finger's offset from the content centre seeds startDistance and startAngle, so
            // the first scroll measures change from this point.
            float _x = e.getX() - QuadUtils.centerX(getContentPoints(StickerView.this));
            float _y = e.getY() - QuadUtils.centerY(getContentPoints(StickerView.this));
            setStartDistance(StickerView.this, computeLength(StickerView.this, _x, _y));
            setStartAngle(StickerView.this, computeAngle(StickerView.this, _x, _y));
          }
          return x;
        }
        return false;
      }

      @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Each scroll recomputes the finger's vector from the current centre and applies rotation
        // first, then scale.
        float cx = e2.getX() - QuadUtils.centerX(getContentPoints(StickerView.this));
        float cy = e2.getY() - QuadUtils.centerY(getContentPoints(StickerView.this));
        StickerView.rotateStatic(StickerView.this, cx, cy);
        StickerView.scaleStatic(StickerView.this, cx, cy);
        StickerView.invalidateStatic(StickerView.this);
        return true;
      }
    });
    rotateScaleDetector.setIsLongpressEnabled(false);
    AppMiscUtil.setTouchSlop(context, rotateScaleDetector);

    // Duplicate handle: hit-tests resizePoints, the quad on corner 3 where badgeIcon is drawn.
    duplicateDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

      @Override public boolean onDown(MotionEvent e) {
        return isChecked() && isPointInside(StickerView.this,
            e.getX(), e.getY(), getResizePoints(StickerView.this), handleSize);
      }

      @Override public boolean onSingleTapUp(MotionEvent e) {
        getHost(StickerView.this).duplicateSelected();
        return true;
      }
    });
    duplicateDetector.setIsLongpressEnabled(false);

    // Width handle: only active when the renderer has a width handle; it hit-tests flipPoints at
    // the right-edge midpoint with zero slack.
    widthDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

      @Override public boolean onDown(MotionEvent e) {
        if (isChecked()
            && getContent(StickerView.this) != null
            && getContent(StickerView.this).getRenderer().hasWidthHandle()) {
          boolean x = isPointInside(StickerView.this,
              e.getX(), e.getY(), StickerView.getFlipPoints(StickerView.this), 0);
          if (x) {
            // The down point becomes the reference that scaleFromDrag measures drag direction
            // against.
            StickerView.setLastX(StickerView.this, e.getX());
            StickerView.setLastY(StickerView.this, e.getY());
          }
          return x;
        }
        return false;
      }

      @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        dragScale(StickerView.this, e1, e2, distanceX, distanceY);
        return true;
      }
    });
    widthDetector.setIsLongpressEnabled(false);

    // Ratio handle: only active when the renderer has a ratio handle; it hit-tests scalePoints on
    // corner 1.
    scaleDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

      @Override public boolean onDown(MotionEvent e) {
        return isChecked() && getContent(StickerView.this) != null
            && getContent(StickerView.this).getRenderer().hasRatioHandle()
            && isPointInside(StickerView.this,
                e.getX(), e.getY(), getScalePoints(StickerView.this), handleSize);
      }

      @Override public boolean onSingleTapUp(MotionEvent e) {
        // Cycles through the shape's ratio list and wraps at the end, e.g. with three entries the
        // index goes 0, 1, 2, 0.
        List<String> layers = getShapeType(StickerView.this).getRatios();
        if (getTextIndex(StickerView.this) >= layers.size() - 1) {
          setTextIndex(StickerView.this, 0);
        } else {
          setTextIndex(StickerView.this, getTextIndex(StickerView.this) + 1);
        }
        // Each entry is read as "width,height" integers separated by a comma; a missing part or
        // non-numeric text throws.
        String[] parts = layers.get(getTextIndex(StickerView.this)).split(",");
        getContent(StickerView.this).setSize(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        // refreshTransform rebuilds the quad for the new size while keeping the on-screen centre
        // in place.
        StickerView.refreshStatic(StickerView.this);
        StickerView.invalidateStatic(StickerView.this);
        return true;
      }
    });
    scaleDetector.setIsLongpressEnabled(false);
  }

  public void setColor(int color) {
    this.color = color;
  }

  /**
   * A null alignment is ignored, and an unchanged one causes no relayout.
   */
  public void setAlignment(Layout.Alignment align) {
    if (align != null && textParams.getAlignment() != align) {
      textParams.setAlignment(align);
      refreshContent(false);
    }
  }

  /**
   * The value is stored as the text color of textParams, and getTextAlign reads that color back.
   */
  public void setTextAlign(int align) {
    if (textParams.getColor() != align) {
      textParams.setColor(align);
      refreshContent(false);
    }
  }

  public int getTextAlign() {
    return textParams.getColor();
  }

  public Layout.Alignment getAlignment() {
    return textParams.getAlignment();
  }

  /**
   * Relayouts only when the size actually changes.
   */
  public void setFontSize(int size) {
    if (textParams.getFontSize() != size) {
      textParams.setFontSize(size);
      refreshContent(false);
    }
  }

  public int getFontSize() {
    return textParams.getFontSize();
  }


  public void setListener(StickerHost.Listener listener) {
    this.listener = listener;
  }

  public String getText() {
    return text;
  }

  public void setMaxWidth(int maxWidth) {
    this.maxWidth = maxWidth;
  }

  /**
   * Stores the host matrix and its inverse, then recenters; centerContent does nothing until the
   * view size is positive.
   */
  public void setBaseMatrix(Matrix matrix) {
    baseMatrix.set(matrix);
    baseMatrix.invert(inverseBaseMatrix);
    centerContent(viewWidth, viewHeight);
  }

  /**
   * Converts the sp value to pixels and remeasures textWidth with the current font family before
   * relayout.
   */
  public void setTextSizeFromValue(int pixel) {
    float size = DisplayUtils.spToPx(pixel);
    if (size != getTextSizeValue()) {
      textParams.setTextSize(size);
      textWidth = textParams.measureWidth(fontFamily);
      refreshContent(false);
    }
  }

  public int getTextSizeValue() {
    return (int) DisplayUtils.pxToSp(textParams.getTextSize());
  }

  /**
   * Changes the text without recentering, keeping the current position, rotation and scale.
   */
  public void setText(String text) {
    setTextInternal(text, false);
  }

  /**
   * Null or empty text shows fontFamily in the layout and leaves the text field unchanged; text
   * equal to the current layout text returns without any relayout.
   */
  public void setTextInternal(String text, boolean recenter) {
    if (TextUtils.isEmpty(text)) {
      textParams.setText(fontFamily);
      refreshContent(recenter);
      return;
    }
    if (textParams.getText() != null && textParams.getText().equals(text)) {
      return;
    }
    this.text = text;
    textParams.setText(text);
    refreshContent(recenter);
  }

  /**
   * The family name itself becomes the layout text and is remeasured; the call is skipped when the
   * layout already shows that exact string.
   */
  public void setFontFamily(String family, boolean recenter) {
    if (textParams.getText() != null && textParams.getText().equals(family)) {
      return;
    }
    fontFamily = family;
    textParams.setText(family);
    textWidth = textParams.measureWidth(family);
    refreshContent(recenter);
  }

  /**
   * Only triggers a redraw, because the stroke color does not affect layout.
   */
  public void setContentBorder(int border) {
    if (content.getStrokeColor() != border) {
      content.setStrokeColor(border);
      invalidateView();
    }
  }

  public int getContentBorder() {
    return content.getStrokeColor();
  }

  /**
   * The value is stored as the content's fill color and returned by getContentAngle.
   */
  public void setContentAngle(int angle) {
    if (angle != getContentAngle()) {
      content.setFillColor(angle);
      invalidateView();
    }
  }

  public int getContentAngle() {
    return content.getFillColor();
  }

  public void setContentAlpha(int alpha) {
    if (alpha != getContentAlpha()) {
      content.setFillAlpha(alpha);
      invalidateView();
    }
  }

  public int getContentAlpha() {
    return content.getFillAlpha();
  }

  /**
   * The value is taken as dp and stored as a pixel stroke width; getContentTint converts it back
   * to dp.
   */
  public void setContentTint(int tint) {
    if (content.getStrokeWidth() != tint) {
      content.setStrokeWidth(DisplayUtils.dpToPx(tint));
      invalidateView();
    }
  }

  public int getContentTint() {
    return (int) DisplayUtils.pxToDp(content.getStrokeWidth());
  }

  /**
   * Color.TRANSPARENT removes the outline entirely; the first non-transparent color creates a 2dp
   * stroke outline, and later colors only recolor it.
   */
  public void setStrokeColor(int color) {
    if (color != getStrokeColor()) {
      if (color == Color.TRANSPARENT) {
        outline = null;
      } else {
        if (outline != null) {
          outline.setColor(color);
        } else {
          outline = new TextParams()
              .setStyle(Paint.Style.STROKE)
              .setStrokeWidth(DisplayUtils.dpToPx(2))
              .setColor(color);
        }
      }
      refreshContent(false);
    }
  }

  public int getStrokeColor() {
    return outline != null ? outline.getColor() : Color.TRANSPARENT;
  }

  /**
   * Ignored while there is no outline; the value is treated as sp and converted to pixels.
   */
  public void setStrokeWidth(float widthInPixel) {
    if (outline != null && widthInPixel != getStrokeWidthValue()) {
      outline.setStrokeWidth(DisplayUtils.spToPx(widthInPixel));
      refreshContent(false);
    }
  }

  public float getStrokeWidthValue() {
    return outline != null ? DisplayUtils.pxToSp(outline.getStrokeWidth()) : 0f;
  }

  /**
   * A null shape is ignored; otherwise the content gets a fresh renderer from the shape, and
   * textIndex is left as it is.
   */
  public void setShapeType(TextBorderSpec.BorderType shape) {
    if (shape != null) {
      shapeType = shape;
      content.setRenderer(shape.createSpec());
      refreshContent(false);
    }
  }

  public TextBorderSpec.BorderType getShape() {
    return shapeType;
  }

  @Override public boolean isChecked() {
    return checked;
  }

  /**
   * Schedules a redraw on the host's next animation frame.
   */
  private void invalidateView() {
    host.postInvalidateOnAnimation();
  }

  @Override public void setChecked(boolean checked) {
    if (this.checked != checked) {
      this.checked = checked;
      invalidateView();
    }
  }

  @Override public void toggle() {
    checked = !checked;
    invalidateView();
  }

  /**
   * Nothing is drawn until a positive view size is known. Each icon is drawn after translating to
   * its quad's top-left, and save/restoreToCount undoes that translation before the next icon.
   */
  public void drawContent(Canvas canvas) {
    if (content == null || viewWidth <= 0 || viewHeight <= 0) {
      return;
    }
    content.drawOn(canvas);
    if (checked) {
      canvas.drawPath(outlinePath, borderPaint);

      int clo = canvas.save();
      canvas.translate(QuadUtils.left(rotatePoints), QuadUtils.top(rotatePoints));
      closeIcon.draw(canvas);
      canvas.restoreToCount(clo);

      clo = canvas.save();
      canvas.translate(QuadUtils.left(closeIconPoints), QuadUtils.top(closeIconPoints));
      // The pivot is half the quad's width and height in the translated space, so flipIcon turns
      // 45 degrees about its own centre.
      canvas.rotate(45, (QuadUtils.right(closeIconPoints) - QuadUtils.left(closeIconPoints)) / 2f,
          (QuadUtils.bottom(closeIconPoints) - QuadUtils.top(closeIconPoints)) / 2f);
      flipIcon.draw(canvas);
      canvas.restoreToCount(clo);

      clo = canvas.save();
      canvas.translate(QuadUtils.left(resizePoints), QuadUtils.top(resizePoints));
      badgeIcon.draw(canvas);
      canvas.restoreToCount(clo);

      // The lens and repeat icons appear only when the renderer offers the width and ratio
      // handles, matching the conditions of their detectors.
      if (content.getRenderer().hasWidthHandle()) {
        clo = canvas.save();
        canvas.translate(QuadUtils.left(flipPoints), QuadUtils.top(flipPoints));
        lensIcon.draw(canvas);
        canvas.restoreToCount(clo);
      }

      if (content.getRenderer().hasRatioHandle()) {
        clo = canvas.save();
        canvas.translate(QuadUtils.left(scalePoints), QuadUtils.top(scalePoints));
        repeatIcon.draw(canvas);
        canvas.restoreToCount(clo);
      }
    }
  }

  /**
   * -1 marks an unknown size; drawContent, centerContent, applyMatrix and refreshContent all wait
   * for positive values.
   */
  public int viewWidth = -1, viewHeight = -1;

  /**
   * A repeated size is ignored. A new size triggers a rebuild and recenter only if an earlier
   * refresh was deferred or the caller passes view as true.
   */
  public void onLayoutChanged(boolean view, int left, int top, int right, int bottom) {
    if (viewWidth == right - left && viewHeight == bottom - top) {
      return;
    }
    viewWidth = right - left;
    viewHeight = bottom - top;
    if (dirty || view) {
        refreshContent(true);
    }
  }

  /**
   * On ACTION_DOWN the detectors are tried in priority order: delete, ratio, rotate-scale,
   * duplicate, width, then move. The first that accepts becomes activeDetector, so a handle
   * overlapping the body wins over a drag.
   */
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (deleteDetector.onTouchEvent(event)) {
          activeDetector = deleteDetector;
          return true;
        }
        if (scaleDetector.onTouchEvent(event)) {
          activeDetector = scaleDetector;
          return true;
        }
        if (rotateScaleDetector.onTouchEvent(event)) {
          activeDetector = rotateScaleDetector;
          return true;
        }
        if (duplicateDetector.onTouchEvent(event)) {
          activeDetector = duplicateDetector;
          return true;
        }
        if (widthDetector.onTouchEvent(event)) {
          activeDetector = widthDetector;
          return true;
        }
        if (moveDetector.onTouchEvent(event)) {
          activeDetector = moveDetector;
          return true;
        }
        return false;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // When a width drag ends, applyScale(0) removes the temporary horizontal padding added
        // while dragging a single line.
        if (activeDetector == widthDetector) {
          applyScale(0f);
          invalidateView();
        }
        // The lift is forwarded so the active detector can fire onSingleTapUp.
        if (activeDetector != null) {
          return activeDetector.onTouchEvent(event);
        }
    }
    // Move events go only to the detector chosen on ACTION_DOWN.
    return activeDetector != null && activeDetector.onTouchEvent(event);
  }

  public final void scaleFromDrag(MotionEvent start, MotionEvent end, float x, float y) {
    // direction of the drag along the content's unrotated x axis
    tempPoint[0] = lastX;
    tempPoint[1] = lastY;
    // Both the reference point and the current point are mapped through the inverse rotation, so d
    // is the drag's horizontal travel along the content's own x axis, even when the content is
    // rotated.
    inverseRotateMatrix.mapPoints(tempPoint);
    float d = tempPoint[0];
    tempPoint[0] = end.getX();
    tempPoint[1] = end.getY();
    inverseRotateMatrix.mapPoints(tempPoint);
    d = tempPoint[0] - d;
    int s = d < 0 ? -1 : 1;
    // x and y are the scroll distances, so x2 is the length of this scroll step signed by the drag
    // direction, e.g. 12px leftward gives -12.
    int x2 = Math.round(lengthOf(x, y)) * s;
    int k = content.getLineCount();
    // Dragging right on single-line text only pads the quad by the distance from the gesture's
    // start without relayout. Dragging left, or any drag on multi-line text, changes the wrap
    // width instead.
    if (s >= 0 && k <= 1) {
      if (k == 1) {
        applyScale(
            lengthOf(end.getX() - start.getX(), end.getY() - start.getY()));
        invalidateView();
      }
    } else {
      // E.g. a content width of 300 and x2 of -12 gives a wrap width of 288, accepted only if it
      // exceeds the text's minimum width; the reference point then moves to the current touch.
      int s1 = content.getWidth() + x2;
      if (s1 > textParams.getMinWidth()) {
        wrapWidth = s1;
        lastX = end.getX();
        lastY = end.getY();
        refreshContent(false);
      }
    }
  }

  /**
   * shadowAlpha is passed to setShadow as the shadow color; 0 means no shadow. The same offset is
   * used for x and y.
   */
  public int shadowOffset = 0, shadowAlpha = 0, shadowRadius = 1;

  public void setShadowOffset(int offset) {
    if (offset != getShadowOffset()) {
      shadowOffset = offset;
      textParams.setShadow(shadowRadius, offset, offset, shadowAlpha);
      refreshContent(false);
    }
  }

  public int getShadowOffset() {
    return shadowOffset;
  }

  /**
   * Zero clears the shadow; any other value applies it with the stored radius and offset.
   */
  public void setShadowColor(int color) {
    if (shadowAlpha != color) {
      shadowAlpha = color;
      if (color == 0) {
        textParams.clearShadow();
      } else {
        textParams.setShadow(shadowRadius, shadowOffset, shadowOffset, color);
      }
      refreshContent(false);
    }
  }

  public int getShadowAlpha() {
    return shadowAlpha;
  }

  /**
   * A zero radius clears the shadow, and a later nonzero radius restores it with the stored color
   * and offset.
   */
  public void setShadowRadius(int radius) {
    if (getShadowRadius() != radius) {
      shadowRadius = radius;
      if (radius == 0) {
        textParams.clearShadow();
      } else {
        textParams.setShadow(radius, shadowOffset, shadowOffset, shadowAlpha);
      }
      refreshContent(false);
    }
  }

  public int getShadowRadius() {
    return shadowRadius;
  }

  public void setLetterSpacing(int spacing) {
    if (spacing != getLetterSpacing()) {
      textParams.setLetterSpacing(spacing);
      refreshContent(false);
    }
  }

  public int getLetterSpacing() {
    return textParams.getLetterSpacing();
  }

  public void setUnderline(boolean underline) {
    if (underline != isUnderline()) {
      textParams.setUnderline(underline);
      refreshContent(false);
    }
  }

  public boolean isUnderline() {
    return textParams.isUnderline();
  }

  /**
   * Order matters: applyMatrix undoes the old base with inverseBaseMatrix and applies the new
   * matrix. Storing the new base first would make its inverse cancel the new matrix.
   */
  @Override public void onMatrixChanged(Matrix current, Matrix actual, RectF bounds) {
    applyMatrix(actual);
    baseMatrix.set(actual);
    baseMatrix.invert(inverseBaseMatrix);
  }

  /**
   * Hands the inverse base matrix to the content and returns that same content instance, not a
   * copy.
   */
  public TextLayerItem getContentBounds() {
    content.setInverseBaseMatrix(inverseBaseMatrix);
    return content;
  }

  /**
   * Builds a new selected sticker and copies geometry, matrices, text and style state into it. The
   * listener is shared by reference, the outline is rebuilt from its style, stroke width and
   * color, and the shadow is reapplied only when shadowAlpha is nonzero.
   */
  public StickerView copy(Context context, StickerHost host) {
    StickerView sticker = new StickerView(context, host);
    sticker.listener = listener;
    sticker.textWidth = textWidth;
    sticker.maxWidth = maxWidth;
    sticker.textIndex = textIndex;
    sticker.shapeType = shapeType;
    sticker.wrapWidth = wrapWidth;
    sticker.viewWidth = viewWidth;
    sticker.viewHeight = viewHeight;
    sticker.handleRadius = handleRadius;
    sticker.handleSize = handleSize;
    sticker.color = color;
    sticker.rotation = rotation;
    sticker.startAngle = startAngle;
    sticker.startDistance = startDistance;
    sticker.lastX = lastX;
    sticker.lastY = lastY;
    sticker.scale = scale;
    System.arraycopy(initialPoints, 0, sticker.initialPoints, 0, initialPoints.length);
    System.arraycopy(center, 0, sticker.center, 0, center.length);
    System.arraycopy(contentPoints, 0, sticker.contentPoints, 0, contentPoints.length);
    System.arraycopy(rotatePoints, 0, sticker.rotatePoints, 0, rotatePoints.length);
    System.arraycopy(closeIconPoints, 0, sticker.closeIconPoints, 0, closeIconPoints.length);
    System.arraycopy(resizePoints, 0, sticker.resizePoints, 0, resizePoints.length);
    System.arraycopy(scalePoints, 0, sticker.scalePoints, 0, scalePoints.length);
    System.arraycopy(matrixValues, 0, sticker.matrixValues, 0, matrixValues.length);
    System.arraycopy(flipPoints, 0, sticker.flipPoints, 0, flipPoints.length);
    sticker.text = text;
    sticker.fontFamily  = fontFamily;
    sticker.outlinePath.set(outlinePath);
    sticker.borderPaint.set(borderPaint);
    sticker.transform.set(transform);
    sticker.baseMatrix.set(baseMatrix);
    sticker.inverseBaseMatrix.set(inverseBaseMatrix);
    if (outline != null) {
      sticker.outline = new TextParams()
          .setStyle(outline.getStyle())
          .setStrokeWidth(outline.getStrokeWidth())
          .setColor(outline.getColor());
      sticker.content.setOutlineLayout(outline.buildLayout());
    }
    sticker.textParams.setWidth(textParams.getWidth());
    sticker.textParams.setText(textParams.getText());
    sticker.textParams.setTextSize(textParams.getTextSize());
    sticker.textParams.setColor(textParams.getColor());
    sticker.textParams.setFontSize(textParams.getFontSize());
    sticker.textParams.setLetterSpacing(textParams.getLetterSpacing());
    sticker.textParams.setAlignment(textParams.getAlignment());
    sticker.textParams.setUnderline(textParams.isUnderline());
    if (shadowAlpha != 0) {
      sticker.textParams.setShadow(shadowRadius, shadowOffset, shadowOffset, shadowAlpha);
    }
    sticker.shadowAlpha = shadowAlpha;
    sticker.shadowRadius = shadowRadius;
    sticker.shadowOffset = shadowOffset;

    sticker.content.copyFrom(content);
    // The copy's layout is built from this sticker's textParams, so it shows the same text
    // immediately.
    sticker.content.setLayout(textParams.buildLayout());
    return sticker;
  }

  /**
   * s is the total extra width, split evenly between the left and right sides by setBounds; 0
   * restores the unpadded quad.
   */
  public final void applyScale(float s) {
    setBounds(0, 0, content.getWidth(), content.getHeight(), s);
    updateLayout();
  }

  // rotates the content around its center
  private void rotateBy(float t) {
    float a = QuadUtils.centerX(contentPoints);
    float b = QuadUtils.centerY(contentPoints);
    // The pivot is the centre of the mapped contentPoints, i.e. the on-screen centre. rotateMatrix
    // gets the same rotation so its inverse stays usable in scaleFromDrag.
    transform.postRotate(t, a, b);
    rotateMatrix.postRotate(t, a, b);
    rotateMatrix.invert(inverseRotateMatrix);
  }

  // centers the content in a view of the given size and applies the base matrix
  private void centerContent(int vW, int vH) {
    if (content == null || vW <= 0 || vH <= 0) {
      return;
    }

    // Clears every accumulated move, rotation and scale before placing the content.
    transform.reset();
    rotateMatrix.reset();
    inverseRotateMatrix.reset();
    setBounds(0, 0, content.getWidth(), content.getHeight(), 0);

    float x = QuadUtils.centerX(contentPoints);
    float y = QuadUtils.centerY(contentPoints);
    // Integer division halves the view size, e.g. 1081 gives 540. Content centred at (150, 40) in
    // a 1080 by 1920 view is translated by (390, 920) before the base matrix is appended.
    float cX = vW / 2;
    float cY = vH / 2;
    center[0] = x;
    center[1] = y;

    transform.postTranslate(cX - x, cY - y);
    transform.postConcat(baseMatrix);

    updateLayout();
    invalidateView();
  }

  // translate content
  private void translateInternal(float x, float y) {
    // The translation is in view coordinates because it is post-applied after everything else in
    // transform.
    transform.postTranslate(x, y);
    refreshTransform();
  }

  /**
   * Moves the sticker and schedules a redraw.
   */
  public void translateAndRefresh(float x, float y) {
    translateInternal(x, y);
    invalidateView();
  }

  /**
   * Moves without a redraw; callers such as moveDetector invalidate afterwards.
   */
  public static void translateBy(StickerView stickerView, float x, float y) {
    stickerView.translateInternal(x, y);
  }

  /**
   * With a positive view size, rebuilds the text and outline layouts from the current params;
   * without one, it only sets dirty. The recenter flag chooses between a full reset and keeping
   * the current on-screen centre.
   */
  public void refreshContent(boolean recenter) {
    if (viewWidth > 0 && viewHeight > 0) {
      dirty = false;
      // Bounds are measured against maxWidth when it is positive and against the view width
      // otherwise.
      RectF bounds = content.measureBounds(textWidth, maxWidth > 0 ? maxWidth : viewWidth);
      // Renderers that fit text resize the text into the measured bounds. Other renderers wrap at
      // wrapWidth, or at the bounds width minus four handle radii, e.g. 600 - 4*30 = 480.
      if (content.getRenderer().fitsText()) {
        textParams.fitToBounds((int) bounds.width(), (int) bounds.height(),
            textParams.getTextSize(), host.getResources().getDisplayMetrics());
        if (outline != null) {
          outline.fitToBounds((int) bounds.width(), (int) bounds.height(),
            textParams.getTextSize(), host.getResources().getDisplayMetrics());
        }
      } else {
        int parentWidth = wrapWidth == -1
            ? (int) bounds.width() - (handleRadius << 2)
            : wrapWidth;
        textParams.resetFit();
        textParams.setWidth(parentWidth);
        if (outline != null) {
          outline.resetFit();
          outline.setWidth(parentWidth);
        }
      }
      content.setLayout(textParams.buildLayout());
      if (outline != null) {
        // The outline copies the main text's content and metrics so both layouts line up glyph for
        // glyph.
        outline.setText(textParams.getText());
        outline.setWidth(textParams.getWidth());
        outline.setTextSize(textParams.getTextSize());
        outline.setUnderline(textParams.isUnderline());
        outline.setLetterSpacing(textParams.getLetterSpacing());
        outline.setAlignment(textParams.getAlignment());
        content.setOutlineLayout(outline.buildLayout());
      } else {
        content.setOutlineLayout(null);
      }

      // Recentering also resets the gesture state and snapshots the centred quad, from which
      // maxScale is computed.
      if (recenter) {
        centerContent(viewWidth, viewHeight);
        scale = 1f;
        rotation = 0f;
        startDistance = 0f;
        startAngle = 0f;
        lastX = 0f;
        lastY = 0f;
        System.arraycopy(contentPoints, 0, initialPoints, 0, initialPoints.length);
        maxScale = viewWidth / QuadUtils.width(initialPoints);
        return;
      }

      refreshTransform();
      invalidateView();
    } else {
      dirty = true;
    }
  }

  /*
   * move content from it's current position to any direction.
   * */
  public void nudge(int direction) {
    int x = 0, y = 0;
    switch (direction) {
      case 0:
        x = -5;
        break;
      case 1:
        x = 5;
        break;
      case 2:
        y = -5;
        break;
      case 3:
        y = 5;
        break;
    }
    translateAndRefresh(x, y);
  }

  /**
   * updateOutlinePath must run first, because it maps contentPoints into view coordinates in place
   * and every handle update reads the mapped corners.
   */
  public final void updateLayout() {
    content.setMatrix(transform);
    updateOutlinePath();
    updateDeleteIconBounds();
    updateFlipIconBounds();
    updateRotateIconBounds();
    updateResizeIconBounds();
    updateScaleIconBounds();
  }

  /**
   * Centres an icon-sized square on corner 0 and stores it in rotatePoints; e.g. a 72px icon at
   * (100, 200) gives left 64 and top 164.
   */
  private void updateDeleteIconBounds() {
    float w = closeIcon.getIntrinsicWidth();
    float h = closeIcon.getIntrinsicHeight();
    float x = contentPoints[0];
    float y = contentPoints[1];
    float left = x - w / 2;
    float top = y - h / 2;
    setQuad(rotatePoints, left, top, w + left, top, w + left, top + h, left, top + h);
  }

  /**
   * Same construction on corner 2, stored in closeIconPoints.
   */
  private void updateFlipIconBounds() {
    float w = flipIcon.getIntrinsicWidth();
    float h = flipIcon.getIntrinsicHeight();
    float x = contentPoints[4];
    float y = contentPoints[5];
    float left = x - w / 2;
    float top = y - h / 2;
    setQuad(closeIconPoints, left, top, w + left, top, w + left, top + h, left, top + h);
  }

  public final void updateOutlinePath() {
    // Mapping happens in place, so each call must follow a fresh setBounds; a second call would
    // apply the transform twice.
    transform.mapPoints(contentPoints);
    outlinePath.rewind();
    outlinePath.moveTo(contentPoints[0], contentPoints[1]);
    outlinePath.lineTo(contentPoints[2], contentPoints[3]);
    outlinePath.lineTo(contentPoints[4], contentPoints[5]);
    outlinePath.lineTo(contentPoints[6], contentPoints[7]);
    outlinePath.close();
  }

  /**
   * Stores four corners in the order top-left, top-right, bottom-right, bottom-left.
   */
  private void setQuad(float[] points, float w, float h, float x, float y, float z, float l,
      float x2, float y2) {
    points[0] = w;
    points[1] = h;
    points[2] = x;
    points[3] = y;
    points[4] = z;
    points[5] = l;
    points[6] = x2;
    points[7] = y2;
  }

  /**
   * Same construction on corner 3, stored in resizePoints.
   */
  public final void updateRotateIconBounds() {
    float w = badgeIcon.getIntrinsicWidth();
    float h = badgeIcon.getIntrinsicHeight();
    float x = contentPoints[6];
    float y = contentPoints[7];
    float left = x - w / 2;
    float top = y - h / 2;
    setQuad(resizePoints, left, top, w + left, top, w + left, top + h, left, top + h);
  }

  /**
   * Same construction on corner 1, stored in scalePoints.
   */
  public final void updateScaleIconBounds() {
    float w = repeatIcon.getIntrinsicWidth();
    float h = repeatIcon.getIntrinsicHeight();
    float x = contentPoints[2];
    float y = contentPoints[3];
    float left = x - w / 2;
    float top = y - h / 2;
    setQuad(scalePoints, left, top, w + left, top, w + left, top + h, left, top + h);
  }

  /**
   * Centred on the midpoint of the edge from corner 1 to corner 2, stored in flipPoints. Like the
   * other handle quads it stays axis-aligned when the content is rotated.
   */
  public final void updateResizeIconBounds() {
    float w = lensIcon.getIntrinsicWidth();
    float h = lensIcon.getIntrinsicHeight();
    float x = (contentPoints[2] + contentPoints[4]) / 2;
    float y = (contentPoints[3] + contentPoints[5]) / 2;
    float left = x - w / 2;
    float top = y - h / 2;
    setQuad(flipPoints, left, top, w + left, top, w + left, top + h, left, top + h);
  }

  /**
   * Forgets the view size, so the next onLayoutChanged always records a new size. The layout then
   * shows fontFamily, since text is cleared.
   */
  public void reset() {
    transform.reset();
    rotateMatrix.reset();
    scale = 1f;
    rotation = 0f;
    viewWidth = -1;
    viewHeight = -1;
    wrapWidth = -1;
    lastX = 0f;
    lastY = 0f;
    startDistance = 0f;
    startAngle = 0f;
    activeDetector = null;
    text = null;
    textParams.setText(fontFamily);
    content.setMatrix(transform);
  }

  /**
   * Writes the quad in unmapped coordinates, widened horizontally by delta. It then replaces the
   * quad with the rectangle content.updateBounds returns from the left, top, right and bottom
   * (contentPoints[7]) values.
   */
  public final void setBounds(float x1, float y1, float x2, float y2, float delta) {
    float padding = delta / 2;
    setQuad(contentPoints, x1 - padding, y1, x2 + padding, y1, x2 + padding, y2, x1 - padding, y2);
    RectF rect = content.updateBounds(contentPoints[0], contentPoints[1], contentPoints[2],
        contentPoints[7], handleRadius, handleSize);
    setQuad(contentPoints, rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom,
        rect.left, rect.bottom);
  }

  /**
   * Returns the vector's direction in degrees from asin of x over its length; the clamp guards
   * against rounding just past ±1. Traced: right gives 270, down 180, left 90 and up 360, so the
   * value falls as the vector turns clockwise on screen.
   */
  private float angleOf(float x, float y) {
    double sin = x / Math.sqrt(x * x + y * y);
    if (sin > 1) {
      sin = 1;
    } else if (sin < -1) {
      sin = -1;
    }
    float angle = (float) (Math.asin(sin) * 180 / Math.PI);
    if (x >= 0 && y <= 0) {
      return 360 - angle;
    }
    if (x <= 0 && y <= 0) {
      return -angle;
    }
    if (y >= 0) {
      return angle + 180;
    }
    return 0;
  }

  private float lengthOf(float x, float y) {
    return (float) Math.sqrt(x * x + y * y);
  }

  /**
   * Tests against the quad's axis-aligned bounding box grown by delta on each side.
   */
  private boolean isInside(float x1, float y1, float[] points, float delta) {
    return x1 >= QuadUtils.left(points) - delta && x1 <= QuadUtils.right(points) + delta
        && y1 >= QuadUtils.top(points) - delta && y1 <= QuadUtils.bottom(points) + delta;
  }

  private void rotateTo(float x, float y) {
    float  cR, angleDiff = angleOf(x, y);
    // cR is the angular change since the last applied step; positive means clockwise, matching the
    // direction of postRotate in y-down view space.
    cR = startAngle - angleDiff;
    float angle = (rotation + cR) % 90;
    // snaps to multiples of 90 degrees within 5 degrees
    if (cR > 0) {
      // Just past a multiple of 90, positive turns are held. startAngle is not updated, so cR
      // keeps accumulating until the drag exceeds 5 degrees; e.g. at 90 a 2-degree drag is
      // ignored.
      if (angle > 0 && angle <= 5) {
        return;
      }
      // Turning positively toward a multiple of 90 from 85 to 90 degrees snaps straight onto it.
      // Example: angle 87 adds 3 to cR.
      if (angle < 90 && angle > 85) {
        cR += 90 - angle;
      }
    } else {
      // The mirror case for negative turns: they are held just below a multiple of 90 and snap
      // down onto it from just above; e.g. rotation 93 with cR -1 gives angle 2, so cR becomes -3
      // and rotation lands on 90.
      if (angle < 90 && angle > 85) {
        return;
      }
      if (angle > 0 && angle <= 5) {
        cR -= angle;
      }
    }
    startAngle = angleDiff;

    rotation = rotation + cR;
    // Java's % keeps the sign, so negative values are shifted up, e.g. -10 becomes 350.
    if (rotation < 0) {
      rotation = rotation % 360 + 360;
    } else {
      rotation = rotation % 360;
    }

    rotateBy(cR);
    refreshTransform();
  }

  private void scaleBy(float s) {
    // Scales about the on-screen centre of the content.
    transform.postScale(s, s, QuadUtils.centerX(contentPoints),
        QuadUtils.centerY(contentPoints));
  }

  private void scaleTo(float x, float y) {
    float length = lengthOf(x, y);
    // current is the relative distance change since the last step, added to the cumulative scale.
    // E.g. scale 1, startDistance 100 and length 120 give a step of 1.2 and a factor of 1.2; then
    // length 132 gives 1.3 and a factor of 1.3/1.2.
    float current = length / startDistance - 1;
    float previous = scale;
    float scaleStep = previous + current;
    // Out-of-range steps are dropped without updating startDistance, so the next step is still
    // measured from the last accepted distance.
    if (scaleStep >= maxScale || scaleStep <= 0.5f) {
      return;
    }
    scale = scaleStep;
    startDistance = length;
    scaleBy((current + previous) / previous);
    refreshTransform();
  }

  /*
   * recomputes the content bounds and keeps the content's center where it was.
   * */
  public final void refreshTransform() {
    float width = content.getWidth();
    float height = content.getHeight();
    // The old centre is mapped to the screen, the unpadded quad is rebuilt at the current content
    // size, and the transform is shifted so the new centre maps to the same spot. E.g. a width
    // change from 200 to 260 at identity scale gives dx 30, so the content grows 30px on each
    // side.
    float ax = center[0];
    float ay = center[1];
    tempPoint[0] = ax;
    tempPoint[1] = ay;
    transform.mapPoints(tempPoint);
    float bx = tempPoint[0];
    float by = tempPoint[1];
    setBounds(0, 0, width, height, 0f);
    float cx = QuadUtils.centerX(contentPoints);
    float cy = QuadUtils.centerY(contentPoints);
    center[0] = cx;
    center[1] = cy;
    tempPoint[0] = cx;
    tempPoint[1] = cy;
    transform.mapPoints(tempPoint);
    cx = tempPoint[0];
    cy = tempPoint[1];
    float dx = cx - bx;
    float dy = cy - by;
    if (dx != 0 || dy != 0) {
      transform.postTranslate(-dx, -dy);
    }
    updateLayout();
  }

  /**
   * Waits for a positive view size, then replaces the old base matrix inside transform with the
   * new one.
   */
  private void applyMatrix(Matrix matrix) {
    if (content == null || viewWidth <= 0 || viewHeight <= 0) {
      return;
    }
    transform.postConcat(inverseBaseMatrix);
    transform.postConcat(matrix);
    refreshTransform();
    invalidateView();
  }

  /**
   * These static helpers forward to instance members and are what the detector listeners call.
   */
  public static float computeAngle(StickerView view, float distanceX, float distanceY) {
    return view.angleOf(distanceX, distanceY);
  }

  public static float computeLength(StickerView s, float _x, float _y) {
    return s.lengthOf(_x, _y);
  }

  public static boolean isPointInside(StickerView s, float _x, float _y, float[] arr, float unit) {
    return s.isInside(_x, _y, arr, unit);
  }

  public static int getTextIndex(StickerView view) {
    return view.textIndex;
  }

  public static void setTextIndex(StickerView view, int textIndex) {
    view.textIndex = textIndex;
  }

  public static void setStartDistance(StickerView view, float startDistance) {
    view.startDistance = startDistance;
  }

  public static void setLastX(StickerView view, float textIndex) {
    view.lastX = textIndex;
  }

  public static void setLastY(StickerView view, float textIndex) {
    view.lastY = textIndex;
  }

  public static void setStartAngle(StickerView view, float startAngle) {
    view.startAngle = startAngle;
  }

  public static TextBorderSpec.BorderType getShapeType(StickerView view) {
    return view.shapeType;
  }

  public static int getHandleSize(StickerView view) {
    return view.handleSize;
  }

  public static TextLayerItem getContent(StickerView view) {
    return view.content;
  }

  public static StickerHost.Listener getListener(StickerView view) {
    return view.listener;
  }

  public static float[] getRotatePoints(StickerView view) {
    return view.rotatePoints;
  }

  public static float[] getScalePoints(StickerView view) {
    return view.scalePoints;
  }

  public static float[] getCloseIconPoints(StickerView view) {
    return view.closeIconPoints;
  }

  public static float[] getResizePoints(StickerView view) {
    return view.resizePoints;
  }

  public static float[] getFlipPoints(StickerView view) {
    return view.flipPoints;
  }

  public static float[] getContentPoints(StickerView view) {
    return view.contentPoints;
  }

  public static StickerHost getHost(StickerView view) {
    return view.host;
  }

  /**
   * Applies the scale step for the finger vector (_x, _y) measured from the content centre.
   */
  public static void scaleStatic(StickerView view, float _x, float _y) {
    view.scaleTo(_x, _y);
  }

  public static void refreshStatic(StickerView view) {
    view.refreshTransform();
  }

  public static void rotateStatic(StickerView view, float _x, float _y) {
    view.rotateTo(_x, _y);
  }

  public static void invalidateStatic(StickerView view) {
    view.invalidateView();
  }

  /**
   * Forwards a width-handle scroll to scaleFromDrag.
   */
  public static void dragScale(StickerView view, MotionEvent start, MotionEvent end, float x, float y) {
    view.scaleFromDrag(start, end, x, y);
  }

  /**
   * i of 1 turns 10 degrees clockwise, 0 turns 10 degrees anticlockwise, and any other value turns
   * zero but still snaps.
   */
  public void rotateStep(int i) {
    final float step = i == 1 ? 10 : i == 0 ? -10 : 0;
    float s = (rotation + step) % 90;
    float scaledSet = step;
    // A result within 5 degrees of a multiple of 90 snaps onto it, e.g. 84 + 10 = 94 gives s 4, so
    // the step becomes 6 and rotation lands on 90. From 0, a step of -10 gives s -10, so there is
    // no snap and rotation becomes 350.
    if (Math.abs(s) <= 5) {
      scaledSet -= s;
    }

    rotation = rotation + scaledSet;
    if (rotation < 0) {
      rotation = rotation % 360 + 360;
    } else {
      rotation = rotation % 360;
    }

    rotateBy(scaledSet);
    refreshTransform();
    invalidateView();
  }
}
