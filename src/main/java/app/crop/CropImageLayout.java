/*
 * Displays a bitmap through imageMatrix and keeps an undoable list of operation layers drawn over
 * it. fitImageToView turns the bitmap size, crop rect, rotation and flips into a base matrix and
 * hands it to zoomHandler, which adds the pinch and pan transform and writes the result back
 * through updateImageMatrix. operations and operationIndex form an undo stack: only entries up to
 * the index are drawn, and adding, undoing or redoing a CropTool entry changes cropData, which
 * refits the image. dispatchDraw clips to the crop shape, draws the bitmap, darkens for
 * spotlights, then draws operations and child views in an order set by whether an OverlayView
 * child exists.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import geometry.QuadUtils;

import app.util.SdkVersion;

import com.bravolia.module.photocrop.crop.CropImageView;

import java.util.LinkedList;
import java.util.List;

import app.gesture.MatrixListener;

import overlay.BaseLayer;
import overlay.CropTool;
import overlay.OverlayView;
import overlay.SpotlightTool;

import image.crop.CropShape;
import image.crop.CropState;

/**
 * Layout that draws an image with its overlay views and operations,
 * supports zoom/pan and undo/redo of operations
 */
public class CropImageLayout extends FrameLayout implements CropImageView.OverlayDrawer {
    /**
     * While true, onLayout returns before looking at the new size, so size changes during an
     * animation do not refit the image.
     */
    public boolean inAnimating;
    /**
     * Last size the image was fitted to; -1 makes the next layout pass refit.
     */
    public int layoutWidth = -1, layoutHeight = -1;
    public List<OnTouchListener> touchListeners = new LinkedList<>();
    /**
     * Undo stack: entries at or below operationIndex are applied, entries above it were undone and
     * stay available to redo until addOperation drops them.
     */
    public LinkedList<BaseLayer> operations = new LinkedList<>();
    /**
     * Index of the last applied operation; -1 means none is applied, so canUndo is false.
     */
    public int operationIndex = -1;
    /**
     * Crop currently shown, taken from the last applied CropTool; null shows the whole bitmap.
     */
    public CropState cropData;
    /**
     * Whole-bitmap rect with the load rotation, set by setImageBitmap; getDisplayRect falls back
     * to it when there is no crop.
     */
    public CropState originCropData;
    //current image
    public Bitmap sourceBitmap;
    public int degreesRotated;
    public int loadedSampleSize = 1;
    // updated by the zoom handler during zoom/pinch
    public final Matrix imageMatrix = new Matrix();
    /**
     * Receives a copy of the zoom handler's base matrix in getBaseMatrix, so callers get this
     * field rather than the handler's own instance.
     */
    public final Matrix baseMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public final Matrix imageBaseInverseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    /**
     * Four corners as x,y pairs in the order left-top, right-top, right-bottom, left-bottom,
     * filled and mapped by updateImageRect.
     */
    public final float[] tempPoints = new float[8];
    public final float[] tempValues = new float[9];
    public boolean imageVisible;
    //bounds of the mapped image
    public RectF imageRect = new RectF();
    public ImageScaleMode scaleType = ImageScaleMode.FIT_CENTER;
    public float scaleSize = 1.0f;
    public float maxScale = 1.0f;
    public InterceptTouchListener interceptedTouchListener;
    public OperationListener operatorChangeListener;
    /**
     * Copy of the last ACTION_DOWN, replayed to zoomHandler when a second finger lands.
     */
    public MotionEvent downEvent;
    /**
     * ARGB fill used to darken the image under spotlights; black with alpha 0xd0 until
     * setSpotlightDeep changes it.
     */
    public int spotlightColor = 0xd0000000;
    /**
     * The handler registers itself as this view's touch listener when it is constructed.
     */
    public final ZoomPanTouchHandler zoomHandler = new ZoomPanTouchHandler(this);

    public CropImageLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        // On API 19 and newer the view starts with a software layer; setCropData later switches
        // the layer type by crop shape.
        if (SdkVersion.isSdkAtLeast(19)) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * called in CropImageView to draw overlay layout scaled
     */
    @Override
    public void drawOverlay(Canvas canvas, Matrix baseImageMatrix) {
        // calculate spot light
        if (hasSpotlight()) {
            // Same order as dispatchDraw but with the caller's matrix: darken, spotlight layers,
            // then the other operations; no clipping or bitmap drawing happens here.
            canvas.drawColor(spotlightColor);
            drawSpotlightOperations(canvas, baseImageMatrix, null, null, null);
        }
        drawOperations(canvas, baseImageMatrix, null, null, null);
    }

    public void addOperation(BaseLayer operation) {
        // When earlier undos left entries past operationIndex, that redo tail is dropped first;
        // e.g. 3 entries with index 0 lose entries 1 and 2, the index stays 0 and the new entry
        // lands at index 1.
        if (operationIndex + 1 < operations.size()) {
            operations.subList(operationIndex + 1, operations.size()).clear();
            operationIndex = operations.size() - 1;
        }
        operations.add(operation);
        operationIndex++;
        // A crop entry applies its saved crop at once, which refits the image.
        if (operation instanceof CropTool) {
            setCropData(((CropTool) operation).getSavedCropData());
        }
        if (operatorChangeListener != null) {
            operatorChangeListener.onOperationAdded();
        }
    }

    /**
     * fits the image (or its crop) into the view: centers, rotates, flips and scales it
     */
    public final void fitImageToView(final float layoutWidth, final float layoutHeight, final CropState crop) {
        // Without a bitmap or a positive size nothing is fitted and imageMatrix keeps its previous
        // value.
        if (sourceBitmap == null || layoutWidth <= 0 || layoutHeight <= 0) {
            return;
        }
        float imageWidth = sourceBitmap.getWidth();
        float imageHeight = sourceBitmap.getHeight();
        final float layoutHalfX = layoutWidth / 2;
        final float layoutHalfY = layoutHeight / 2;
        // Defaults describe the whole bitmap with the load rotation and no flip; a crop replaces
        // all of them.
        float cropLeft = 0, cropTop = 0, cropRight = imageWidth, cropBottom = imageHeight;
        float centerRotation = degreesRotated;
        float scalex = 1;
        float scaley = 1;
        // inverseMatrix receives the inverse of the old matrix before the reset; imageMatrix is
        // then rebuilt from identity by post-operations, each followed by updateImageRect so
        // tempPoints track the mapped corners.
        imageMatrix.invert(inverseMatrix);
        imageMatrix.reset();
        updateImageRect(0, 0, imageWidth, imageHeight);
        // limit to the crop rect
        if (crop != null) {
            cropLeft = crop.rect.left;
            cropTop = crop.rect.top;
            cropRight = crop.rect.right;
            cropBottom = crop.rect.bottom;
            scalex = crop.flipX ? -1 : 1;
            scaley = crop.flipY ? -1 : 1;
            centerRotation = crop.rotation;
            //translate to crop position
            imageMatrix.postTranslate(-crop.rect.left, -crop.rect.top);
            updateImageRect(
                    crop.rect.left,
                    crop.rect.top,
                    crop.rect.right,
                    crop.rect.bottom);
        }
        // translate to center of view
        imageMatrix.postTranslate(
                layoutHalfX - QuadUtils.centerX(tempPoints),
                layoutHalfY - QuadUtils.centerY(tempPoints));
        // Example with a 1000x500 bitmap, a 500x500 view and no crop: the corners center at
        // (500,250), so the shift just posted is (-250,0) and the rect becomes (-250,0)-(750,500).
        updateImageRect(cropLeft, cropTop, cropRight, cropBottom);

        // Any non-zero angle rotates; a crop rotation of 0 leaves the image upright.
        if (centerRotation != 0) {
            // rotate around the image center
            imageMatrix.postRotate(
                    centerRotation,
                    QuadUtils.centerX(tempPoints),
                    QuadUtils.centerY(tempPoints));
        }
        // Refreshes the corners after rotating, so the fit scale below uses the rotated bounding
        // box; a 90 degree turn swaps its width and height.
        updateImageRect(cropLeft, cropTop, cropRight, cropBottom);

        //scale to fit view
        float scaleToFitView = Math.min(layoutWidth / QuadUtils.width(tempPoints)
                , layoutHeight / QuadUtils.height(tempPoints));
        // FIT_CENTER always scales to fit; CENTER_INSIDE only shrinks, never enlarges. A flip is
        // folded into the same scale as a negative factor, or posted alone when no scale applies.
        if (scaleType == ImageScaleMode.FIT_CENTER
                || (scaleType == ImageScaleMode.CENTER_INSIDE && scaleToFitView < 1.0f)) {
            // Continuing the example: min(500/1000, 500/500) = 0.5, applied about the center
            // (250,250), gives the rect (0,125)-(500,375).
            scaleSize = scaleToFitView;
            imageMatrix.postScale(
                    scaleSize * scalex,
                    scaleSize * scaley,
                    QuadUtils.centerX(tempPoints),
                    QuadUtils.centerY(tempPoints));
            updateImageRect(cropLeft, cropTop, cropRight, cropBottom);
        } else if (scalex != 1 || scaley != 1) {
            imageMatrix.postScale(
                    scalex,
                    scaley,
                    QuadUtils.centerX(tempPoints),
                    QuadUtils.centerY(tempPoints));
            updateImageRect(cropLeft, cropTop, cropRight, cropBottom);
        }
        // maxScale is measured on the already fitted bounds: the example's 500x250 gives max(1, 2)
        // = 2, raised to at least MAX_SCALE (4.0 by default), so the zoom levels become 1, 2 and
        // 4. When the image fits without shrinking, the zoom levels are left as they were.
        if (scaleToFitView < 1.0f) {
            maxScale = Math.max(layoutWidth / QuadUtils.width(tempPoints), layoutHeight / QuadUtils.height(tempPoints));
            maxScale = Math.max(maxScale, ZoomPanTouchHandler.MAX_SCALE);
            zoomHandler.setZoomLevels(1.0f, maxScale / 2.0f, maxScale);
        } else {
            maxScale = ZoomPanTouchHandler.MAX_SCALE;
        }
        // The handler stores a copy as its base, clears any zoom or pan, and writes the combined
        // matrix back through updateImageMatrix.
        zoomHandler.setBaseMatrix(imageMatrix);
    }

    public boolean canRedo() {
        // True while undone entries remain above operationIndex.
        return operationIndex < operations.size() - 1;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // With no bitmap or a hidden image only the child views are drawn, without any clipping.
        if (sourceBitmap == null || !imageVisible) {
            super.dispatchDraw(canvas);
            return;
        }
        boolean[] stateResult = getOverlayState();
        boolean hasOverlay = stateResult[0];
        boolean overlayInverted = stateResult[1];
        boolean needDrawSpotlight = hasSpotlight();

        // save and restore bracket the crop clip so it does not stay on the canvas after this
        // draw.
        canvas.save();
        clipToCrop(canvas);
        canvas.drawBitmap(sourceBitmap, getImageMatrix(), null);
        // With an overlay child, children draw here before the operations, so operations appear
        // above them; without one, children are drawn after the operations further down.
        if (hasOverlay || needDrawSpotlight) {
            //when has spotlight or inverted overlay , darken color
            if (needDrawSpotlight || overlayInverted) {
                canvas.drawColor(spotlightColor);
            }
            if (needDrawSpotlight) {
                drawSpotlightOperations(canvas, getImageMatrix(), null, null, null);
            }
            if (hasOverlay) {
                super.dispatchDraw(canvas);
            }
        }
        drawOperations(canvas, getImageMatrix(), null, null, null);
        if (!hasOverlay) {
            super.dispatchDraw(canvas);
        }
        canvas.restore();
    }

    public boolean canUndo() {
        // True when at least one applied entry exists.
        return operationIndex >= 0;
    }

    public final void resetState() {
        // Clears image and crop state but keeps operations, scaleSize and maxScale; reset also
        // clears operations.
        sourceBitmap = null;
        loadedSampleSize = 1;
        degreesRotated = 0;
        cropData = null;
        originCropData = null;
        imageMatrix.reset();
    }

    public final void clearOperations() {
        operations.clear();
        operationIndex = -1;
        if (operatorChangeListener != null) {
            operatorChangeListener.onOperationsCleared();
        }
    }

    public Matrix getBaseMatrix() {
        // Returns this view's own baseMatrix field, refreshed on each call, so every caller shares
        // that instance.
        zoomHandler.copyBaseMatrix(baseMatrix);
        return baseMatrix;
    }


    public Bitmap getBitmap() {
        return sourceBitmap;
    }

    public CropState getCropData() {
        return cropData;
    }

    public int getDegreesRotated() {
        return degreesRotated;
    }

    /**
     * returns the crop rect, or the whole image rect when there is no crop
     */
    public Rect getDisplayRect() {
        // Bitmap-space rect the zoom handler measures; null, which happens before a bitmap is set
        // or after resetState, makes fixTranslation return false and getFittedRect return null.
        if (cropData != null) {
            return cropData.rect;
        }
        if (originCropData != null) {
            return originCropData.rect;
        }
        return null;
    }

    public Matrix getImageBaseInverseMatrix() {
        // Inverts a fresh copy of the handler's base matrix into a reused field; when the matrix
        // cannot be inverted, Matrix.invert leaves the field unchanged.
        getBaseMatrix().invert(imageBaseInverseMatrix);
        return imageBaseInverseMatrix;
    }

    public Matrix getImageInverseMatrix() {
        // Reflects the current applied matrix, which includes zoom and pan.
        imageMatrix.invert(inverseMatrix);
        return inverseMatrix;
    }

    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    public RectF getImageRect() {
        return imageRect;
    }

    public int getLoadedSampleSize() {
        return loadedSampleSize;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public CropState getOriginCropData() {
        return originCropData;
    }

    public float getScaleSize() {
        return scaleSize;
    }

    public Matrix getSuppMatrix() {
        // Copies only the gesture part, zoom and pan, without the base fit.
        zoomHandler.getDisplayMatrix(suppMatrix);
        return suppMatrix;
    }

    public final void clipToCrop(Canvas canvas) {
        // getFittedRect also re-centers the gesture translation before returning the mapped crop
        // rect; a non-null cropData clips with its shape, otherwise the plain rect is used.
        RectF showRect = zoomHandler.getFittedRect();
        if (cropData != null) {
            cropData.shape.clip(showRect, canvas);
        } else {
            canvas.clipRect(showRect);
        }
    }

    public final void drawOperations(Canvas canvas, Matrix baseImageMatrix, RectF rect, CropState crop, Bitmap bitmap) {
        if (operations.isEmpty()) {
            return;
        }
        // Only applied entries up to operationIndex draw; crop entries act through cropData
        // instead, and spotlight entries are drawn by drawSpotlightOperations.
        for (int i = 0; i <= operationIndex; i++) {
            BaseLayer operation = operations.get(i);
            if (operation instanceof CropTool
                    || operation instanceof SpotlightTool) {
                continue;
            }
            operation.drawContent(canvas, baseImageMatrix, rect, crop, bitmap);
        }
    }

    public final void drawSpotlightOperations(Canvas canvas, Matrix matrix, RectF rect, CropState crop, Bitmap bitmap) {
        if (operations.isEmpty()) {
            return;
        }
        // Draws only spotlight entries, with the same index limit as drawOperations.
        for (int i = 0; i <= operationIndex; i++) {
            BaseLayer operation = operations.get(i);
            if (operation instanceof SpotlightTool) {
                operation.drawContent(canvas, matrix, rect, crop, bitmap);
            }
        }
    }

    public final boolean hasSpotlight() {
        // Undone spotlight entries above operationIndex do not count.
        for (int i = 0; i <= operationIndex; i++) {
            if (operations.get(i) instanceof SpotlightTool) {
                return true;
            }
        }
        return false;
    }

    public final boolean[] getOverlayState() {
        // Index 0 tells whether an OverlayView child exists, index 1 whether the first such child
        // is inverted; later OverlayView children are not checked.
        boolean[] result = new boolean[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OverlayView) {
                result[0] = true;
                result[1] = ((OverlayView) child).isInverted();
                break;
            }
        }
        return result;
    }

    /**
     * Stores the four corners of the given rect, maps them through imageMatrix, and keeps their
     * bounding box. The mapped corners stay in tempPoints for later QuadUtils calls.
     */
    public final void updateImageRect(float l, float t, float r, float b) {
        // Corners are stored clockwise from top-left so all four map through rotation, not just
        // two.
        tempPoints[0] = l;
        tempPoints[1] = t;
        tempPoints[2] = r;
        tempPoints[3] = t;
        tempPoints[4] = r;
        tempPoints[5] = b;
        tempPoints[6] = l;
        tempPoints[7] = b;
        // Mapping goes through the current imageMatrix, so after a rotation the bounding box
        // differs from the rect: a 100x50 rect turned 90 degrees gives a 50x100 box.
        imageMatrix.mapPoints(tempPoints);
        imageRect.set(
                QuadUtils.left(tempPoints),
                QuadUtils.top(tempPoints),
                QuadUtils.right(tempPoints),
                QuadUtils.bottom(tempPoints));
    }

    public void drawOperationsWithCrop(Canvas canvas, RectF imageRect, CropState cropData, Matrix baseImageMatrix, Bitmap bitmap) {
        // Built fresh so the caller's matrix is not changed.
        Matrix matrix = new Matrix();//used to add extra crop and rotate info
        matrix.postConcat(baseImageMatrix);
        if (cropData != null) {
            // Moves the crop center to the center of a rect of imageRect's size at the origin;
            // e.g. a 400x300 imageRect and crop (0,0,200,100) give dx=200, dy=150 and a shift of
            // (100,100). Rotation and flips then turn about that point.
            float dx = imageRect.width() / 2;
            float dy = imageRect.height() / 2;
            matrix.postTranslate(dx - (cropData.rect.left + cropData.rect.width() / 2), dy - (cropData.rect.top + cropData.rect.height() / 2));
            if (cropData.rotation != 0) {
                matrix.postRotate(cropData.rotation, dx, dy);
            }
            if (cropData.flipX || cropData.flipY) {
                float flipX = cropData.flipX ? -1 : 1;
                float flipY = cropData.flipY ? -1 : 1;
                matrix.postScale(flipX, flipY, dx, dy);
            }
        }
        // Same darken, spotlight, other-operations order as drawOverlay, but each layer also gets
        // the rect, crop and bitmap passed in.
        if (hasSpotlight()) {
            canvas.drawColor(spotlightColor);
            drawSpotlightOperations(canvas, matrix, imageRect, cropData, bitmap);
        }
        drawOperations(canvas, matrix, imageRect, cropData, bitmap);
    }

    public void redo() {
        if (canRedo()) {
            // Pre-increment moves to the next undone entry before reading it; a crop entry
            // reapplies its saved crop.
            BaseLayer operation = operations.get(++operationIndex);
            if (operation instanceof CropTool) {
                setCropData(((CropTool) operation).getSavedCropData());
            }
            invalidate();
        }
    }

    /**
     * forwards multi-touch gestures to the zoom handler
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (interceptedTouchListener != null) {
            interceptedTouchListener.onMotion(event);
        }
        // The listener sees every event, including those that are not intercepted.
        if (!imageVisible || getChildCount() <= 0) {
            return false;
        }
        final int action = event.getActionMasked();
        final int pointerCount = event.getPointerCount();
        // The down is copied with obtain because the passed event may be reused after this call,
        // and it is needed if a second finger arrives.
        if (action == MotionEvent.ACTION_DOWN) {
            downEvent = MotionEvent.obtain(event);
        }
        // On the first multi-pointer event the saved down is replayed before it, so the zoom
        // handler sees the gesture from its start; clearing downEvent stops later moves from
        // replaying it again.
        if (pointerCount > 1 && downEvent != null) {
            zoomHandler.onTouch(this, downEvent);
            zoomHandler.onTouch(this, event);
            downEvent = null;
        }
        // Returning true for multi-touch takes the gesture from child views; single-finger events
        // stay with the children.
        return pointerCount > 1;
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        if (inAnimating) {
            return;
        }
        int newW = r - l;
        int newH = b - t;
        // A new size clears the cached size so the block below refits; an unchanged size skips the
        // refit.
        if (newW != layoutWidth || newH != layoutHeight) {
            layoutWidth = -1;
            layoutHeight = -1;
        }
        if (layoutWidth < 0 || layoutHeight < 0) {
            layoutWidth = newW;
            layoutHeight = newH;
            if (sourceBitmap != null) {
                // After super.onLayout, getWidth and getHeight match newW and newH.
                fitImageToView(getWidth(), getHeight(), cropData);
            }
        }
    }

    public void reset() {
        clearOperations();
        resetState();
    }

    public void setImageBitmap(Bitmap bitmap, int sampleSize, int degrees) {
        // Setting the same bitmap again keeps all state and operations.
        if (sourceBitmap != null && sourceBitmap.equals(bitmap)) {
            return;
        }
        // reset clears operations and cropData, so the fit below uses the whole bitmap.
        reset();
        sourceBitmap = bitmap;
        imageVisible = true;
        loadedSampleSize = sampleSize;
        degreesRotated = degrees;
        // Full-bitmap rect with the load rotation and a rectangular shape, used as the fallback
        // display rect.
        originCropData = new CropState(
                new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                degreesRotated,
                false,
                1,
                1,
                false,
                false,
                CropShape.RECTANGLE);
        // Before the first layout the size is 0, so this fit returns early and onLayout fits
        // instead, because layoutWidth still starts at -1.
        fitImageToView(getWidth(), getHeight(), cropData);
        invalidate();
    }

    public boolean updateImageMatrix(Matrix cropMatrix) {
        boolean change = false;
        //using null as identity
        if (cropMatrix != null && cropMatrix.isIdentity()) {
            cropMatrix = null;
        }

        // Sets and invalidates only when the new matrix differs; Matrix.set(null) resets to
        // identity. The return value lets applyMatrix notify its listener only on real changes.
        if ((cropMatrix == null && !imageMatrix.isIdentity())
                || (cropMatrix != null && !imageMatrix.equals(cropMatrix))) {
            imageMatrix.set(cropMatrix);
            invalidate();
            change = true;
        }

        return change;
    }

    public void undo() {
        if (canUndo()) {
            // Post-decrement reads the entry being undone; if it was a crop, the crop is
            // recomputed from the entries still applied.
            BaseLayer operation = operations.get(operationIndex--);
            if (operation instanceof CropTool) {
                refreshCropData();
            }
            invalidate();
        }
    }

    public void setImageVisible(boolean visible) {
        imageVisible = visible;
    }

    public void setInAnimating(boolean inAnimating) {
        this.inAnimating = inAnimating;
    }

    public void setOnInterceptedTouchListener(InterceptTouchListener listener) {
        interceptedTouchListener = listener;
    }

    public void setOnMatrixChangeListener(MatrixListener listener) {
        zoomHandler.setMatrixChangeListener(listener);
    }

    public void setOperatorChangeListener(OperationListener operatorChangeListener) {
        this.operatorChangeListener = operatorChangeListener;
    }

    public void setSpotlightDeep(int spotlightAlpha) {
        // Only the alpha is configurable; e.g. 128 gives 0x80000000.
        spotlightColor = Color.argb(spotlightAlpha, 0, 0, 0);
        invalidate();
    }

    /**
     * applies the crop data and refits the image to the view
     */
    public void setCropData(CropState cropData) {
        this.cropData = cropData;
        // Non-rectangular shapes get a software layer, rectangles or no crop a hardware layer; the
        // refit runs even when the crop is unchanged.
        if (cropData != null && cropData.shape != null && cropData.shape != CropShape.RECTANGLE) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } else {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        fitImageToView(getWidth(), getHeight(), cropData);
    }

    public final void refreshCropData() {
        CropState currentCrop = null;
        // Keeps the last crop entry at or below operationIndex; the size check also bounds the
        // loop by the list. With no crop entry the crop becomes null and the whole bitmap is
        // refit.
        for (int i = 0; i <= operationIndex && i < operations.size(); i++) {
            BaseLayer operation = operations.get(i);
            if (operation instanceof CropTool) {
                currentCrop = ((CropTool) operation).getSavedCropData();
            }
        }
        setCropData(currentCrop);
    }

    public interface InterceptTouchListener {
        void onMotion(MotionEvent event);
    }

    public interface OperationListener {
        void onOperationAdded();

        void onOperationsCleared();
    }

    /**
     * fitImageToView scales only for FIT_CENTER, or for CENTER_INSIDE when shrinking; CENTER and
     * CENTER_CROP get only the flip.
     */
    public enum ImageScaleMode {
        FIT_CENTER,
        CENTER,
        CENTER_CROP,
        CENTER_INSIDE
    }
}
