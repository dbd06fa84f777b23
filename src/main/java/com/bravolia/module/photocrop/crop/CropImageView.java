/*
 * Displays a bitmap through imageMatrix, which centres it in the view, turns it by degreesRotated,
 * mirrors it and scales it to fit. imageInverseMatrix maps the overlay's window back to bitmap
 * pixels. Each change to the turn, mirroring, zoom or size rebuilds the matrix in applyImageMatrix
 * and pushes the image corners to the overlay. Where the crop should survive the change, the
 * window is carried over in bitmap pixels. Loading and cropping run as tasks whose results return
 * through onImageLoaded and onImageCropped, and setting a new image cancels both.
 */
package com.bravolia.module.photocrop.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import app.cropimage.CropAnimation;
import app.cropimage.CropBitmapTask;
import croputil.ImageCropUtil;
import image.crop.CropShape;
import image.crop.CropState;
import image.crop.ImageData;

/**
 * Shows a bitmap fitted to the view, turned by a multiple of 90 degrees and mirrored, under a
 * CropOverlayView whose window picks the part to keep. The crop is read as a CropState in bitmap
 * pixels (getCropSavedState) or cut and saved off the UI thread (saveCroppedImageAsync).
 */
public class CropImageView extends FrameLayout implements CropOverlayView.CropWindowChangeListener {

    /**
     * setCropMode picks a value by its ordinal, so the order here is part of that method's
     * contract.
     */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /**
     * How the cropped bitmap is resized to the requested size.
     */
    public enum ScaleOptions {
        /**
         * saveCroppedImageAsync always passes NONE, so the crop is saved at the size it was cut.
         */
        NONE, RESIZE_INSIDE, RESIZE_EXACT
    }

    /**
     * Draws the caller's content over the image, through the image's matrix.
     */
    public interface OverlayDrawer {
        /**
         * Called from onDraw after the bitmap is drawn, with the canvas clipped to the image's
         * on-screen bounds. Canvas state set here is undone afterwards.
         */
        void drawOverlay(Canvas canvas, Matrix baseImageMatrix);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * Outcome of an async crop: the bitmap or the saved Uri, or the error.
     */
    public static class CropResult {

        public final Bitmap bitmap;

        public final Uri uri;

        public final Exception error;

        /**
         * The window in bitmap pixels at the time the result was built.
         */
        public final Rect cropRect;

        public final int rotation;

        /**
         * The sample size the crop task reports; results not made by a crop carry 1.
         */
        public final int sampleSize;

        public CropResult(Bitmap bitmap, Uri uri, Exception error, Rect cropRect, int rotation, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.sampleSize = sampleSize;
        }

        /**
         * Only the error is checked, so a result with neither a bitmap nor a Uri still counts as
         * successful.
         */
        public boolean isSuccessful() {
            return error == null;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    public final CropOverlayView cropOverlayView;
    public final Matrix imageMatrix = new Matrix();
    /**
     * Kept as the inverse of imageMatrix so getCropPoints can turn the window back into bitmap
     * pixels. Both places here that set imageMatrix recompute it.
     */
    public final Matrix imageInverseMatrix = new Matrix();
    /**
     * The bitmap's four corners on screen, as x,y pairs in the order top-left, top-right,
     * bottom-right, bottom-left of the bitmap. Filled by mapImagePoints.
     */
    public final float[] imagePoints = new float[8];
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap bitmap;
    public Uri imageUri;
    /**
     * Per-side factor by which the loaded bitmap is smaller than the image at imageUri.
     * saveCroppedImageAsync scales the window corners by it.
     */
    public int loadedSampleSize = 1;
    /**
     * Kept in 0..359 by normalize. resetCropRect returns it to initialDegreesRotated.
     */
    public int degreesRotated;
    public int initialDegreesRotated;
    public boolean flipHorizontally, flipVertically;
    public int maxZoom = 4;
    public OverlayDrawer overlayDrawer;
    public OnCropImageCompleteListener cropImageCompleteListener;
    public CropBitmapTask bitmapLoadingTask;
    public CropImageTask cropImageTask;
    public CropAnimation animation;
    /**
     * A rect requested before the view had a size; onSizeChanged applies it.
     */
    public Rect pendingCropRect;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, and the bitmap is drawn there, so drawing has to be
        // enabled.
        setWillNotDraw(false);
        cropOverlayView = new CropOverlayView(context);
        cropOverlayView.setCropWindowChangeListener(this);
        // As a child, the overlay is drawn after this view's onDraw, so the window sits above the
        // bitmap.
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCropDrawListener(OverlayDrawer drawer) {
        overlayDrawer = drawer;
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropImageCompleteListener = listener;
    }

    public void setGuidelines(Guidelines guidelines) {
        cropOverlayView.setGuidelines(guidelines);
    }

    /**
     * mode: the Guidelines ordinal (0 off, 1 on touch, 2 always).
     */
    public void setCropMode(int mode) {
        Guidelines[] values = Guidelines.values();
        // Out-of-range modes are clamped: 5 gives ON and -1 gives OFF.
        setGuidelines(values[Math.max(0, Math.min(values.length - 1, mode))]);
    }

    /**
     * The most a small image is enlarged to fit the view.
     */
    public void setMaxZoom(int maxZoom) {
        // Zero, negative or unchanged values are ignored. Otherwise the fit is redone, keeping the
        // window over the same part of the bitmap.
        if (maxZoom > 0 && this.maxZoom != maxZoom) {
            this.maxZoom = maxZoom;
            applyImageMatrix(true);
        }
    }

    public void setCropShape(CropShape shape) {
        cropOverlayView.setCropShape(shape);
    }

    public CropShape getCropShape() {
        return cropOverlayView.cropShape;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        cropOverlayView.setAspectRatio(aspectRatioX, aspectRatioY);
        cropOverlayView.setFixedAspectRatio(true);
    }

    public void clearAspectRatio() {
        // Clearing the ratio also resets the stored ratio to 1:1.
        cropOverlayView.setAspectRatio(1, 1);
        cropOverlayView.setFixedAspectRatio(false);
    }

    public boolean isFixAspectRatio() {
        return cropOverlayView.fixAspectRatio;
    }

    public Pair<Integer, Integer> getAspectRatio() {
        return new Pair<>(cropOverlayView.aspectRatioX, cropOverlayView.aspectRatioY);
    }

    /**
     * Shows bitmap turned by degrees, with the window over all of it. Mirroring is kept.
     */
    public void setBitmap(Bitmap bitmap, int degrees) {
        // Stops any load or crop begun for the previous image before that image is replaced.
        cancelTasks();
        this.bitmap = bitmap;
        this.imageUri = null;
        this.loadedSampleSize = 1;
        this.degreesRotated = normalize(degrees);
        // Recorded so that resetCropRect can return to this turn.
        this.initialDegreesRotated = this.degreesRotated;
        this.pendingCropRect = null;
        // The matrix and the overlay's image bounds are brought up to date before the window is
        // reset.
        applyImageMatrix(false);
        cropOverlayView.resetCropWindowRect();
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        flipHorizontally = false;
        flipVertically = false;
        setBitmap(bitmap, 0);
    }

    /**
     * Loads uri off the UI thread, sampled to the screen and turned upright; onImageLoaded shows it.
     */
    public void setImageUriAsync(Uri uri) {
        cancelTasks();
        // The task holds this view and reports back through onImageLoaded.
        bitmapLoadingTask = new CropBitmapTask(this, uri);
        bitmapLoadingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onImageLoaded(ImageData result) {
        bitmapLoadingTask = null;
        // A failed load is reported through the crop-complete listener. When no bitmap came and no
        // error was given, an IllegalStateException is reported instead.
        if (result.error != null || result.bitmap == null) {
            if (cropImageCompleteListener != null) {
                cropImageCompleteListener.onCropImageComplete(this, new CropResult(null, null,
                        result.error != null ? result.error : new IllegalStateException("no bitmap"), null, 0, 1));
            }
            return;
        }
        flipHorizontally = false;
        flipVertically = false;
        setBitmap(result.bitmap, 0);
        // setBitmap clears imageUri and the sample size, so the loaded values have to be stored
        // after it. With them set, a later save crops from the full-size source.
        imageUri = result.uri;
        loadedSampleSize = Math.max(1, result.sampleSize);
    }

    /**
     * Drops the bitmap (the owner keeps it) and stops pending work.
     */
    public void release() {
        cancelTasks();
        clearAnimation();
        // The bitmap is not recycled here; onDraw simply draws nothing.
        bitmap = null;
        imageUri = null;
        invalidate();
    }

    public void cancelTasks() {
        if (bitmapLoadingTask != null) {
            bitmapLoadingTask.cancel(true);
            bitmapLoadingTask = null;
        }
        if (cropImageTask != null) {
            cropImageTask.cancel(true);
            cropImageTask = null;
        }
    }

    /**
     * Back to the image as set: no turn but the initial one, no mirroring, window over all of it.
     */
    public void resetCropRect() {
        flipHorizontally = false;
        flipVertically = false;
        degreesRotated = initialDegreesRotated;
        pendingCropRect = null;
        applyImageMatrix(false);
        cropOverlayView.resetCropWindowRect();
        invalidate();
    }

    /**
     * Turns the image by degrees on screen (a multiple of 90); the window turns with it.
     */
    public void rotateImage(int degrees) {
        // with one mirror on, a turn on screen is the opposite turn of the bitmap
        final int turn = flipHorizontally != flipVertically ? -degrees : degrees;
        // normalize keeps the sum in range: 270 plus 180 is 450, stored as 90, and 0 minus 90 is
        // stored as 270.
        changeTransform(() -> degreesRotated = normalize(degreesRotated + turn));
    }

    public void flipImageHorizontally() {
        changeTransform(() -> flipHorizontally = !flipHorizontally);
    }

    public void flipImageVertically() {
        changeTransform(() -> flipVertically = !flipVertically);
    }

    /**
     * Applies change to the turn or mirroring, keeping the same part of the bitmap in the window,
     * and animates from the old to the new state when the view is shown.
     */
    public void changeTransform(Runnable change) {
        // Without a bitmap or a size there is no window to carry over, so only the state and the
        // matrix change.
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            change.run();
            applyImageMatrix(false);
            return;
        }
        // The corners are taken in bitmap pixels before the change. After the new matrix maps
        // them, they land where that part of the bitmap now shows.
        float[] cropPoints = getCropPoints();
        boolean animate = isShown();
        if (animate) {
            clearAnimation();
            if (animation == null) {
                animation = new CropAnimation(this, cropOverlayView);
            }
            // The start state is captured from the old matrix and corners before the change runs.
            animation.setStartState(imagePoints, imageMatrix);
        }
        change.run();
        applyImageMatrix(false);
        imageMatrix.mapPoints(cropPoints);
        // A turn moves each corner somewhere else; after 90 degrees, for example, the top-left
        // corner is at the top right. The window is therefore the box around all four mapped
        // points.
        RectF window = new RectF(
                Math.min(Math.min(cropPoints[0], cropPoints[2]), Math.min(cropPoints[4], cropPoints[6])),
                Math.min(Math.min(cropPoints[1], cropPoints[3]), Math.min(cropPoints[5], cropPoints[7])),
                Math.max(Math.max(cropPoints[0], cropPoints[2]), Math.max(cropPoints[4], cropPoints[6])),
                Math.max(Math.max(cropPoints[1], cropPoints[3]), Math.max(cropPoints[5], cropPoints[7])));
        cropOverlayView.setCropWindowRect(window);
        cropOverlayView.fixCropWindowRect();
        if (animate) {
            animation.setEndState(imagePoints, imageMatrix);
            startAnimation(animation);
        }
        invalidate();
    }

    /**
     * Fits the bitmap into the view: centred, turned, mirrored, scaled to fit (enlarged at most
     * maxZoom times). keepCrop maps the window to the same bitmap part after the change.
     */
    public void applyImageMatrix(boolean keepCrop) {
        int width = getWidth();
        int height = getHeight();
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // The window is read in bitmap pixels before the matrix is reset. An empty window means
        // none has been placed yet, so there is nothing to keep.
        float[] cropPoints = keepCrop && !cropOverlayView.getCropWindowRect().isEmpty() ? getCropPoints() : null;
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // At 90 or 270 degrees the bitmap's width shows as its height, so the fit uses the sides
        // swapped.
        boolean sideways = degreesRotated % 180 != 0;
        float shownWidth = sideways ? bitmapHeight : bitmapWidth;
        float shownHeight = sideways ? bitmapWidth : bitmapHeight;
        // An 800 by 1000 view and a 400 by 200 bitmap at 0 degrees give min(2, 5) = 2. A 100 by 50
        // bitmap would give 8, which is capped to a maxZoom of 4.
        float scale = Math.min(maxZoom, Math.min(width / shownWidth, height / shownHeight));
        imageMatrix.reset();
        // The steps apply in order: the bitmap's centre moves onto the view's centre, then it
        // turns about that centre, then it scales about it. A negative factor mirrors along the
        // screen axis.
        imageMatrix.postTranslate((width - bitmapWidth) / 2, (height - bitmapHeight) / 2);
        imageMatrix.postRotate(degreesRotated, width / 2f, height / 2f);
        imageMatrix.postScale(scale * (flipHorizontally ? -1 : 1), scale * (flipVertically ? -1 : 1),
                width / 2f, height / 2f);
        imageMatrix.invert(imageInverseMatrix);
        mapImagePoints();
        // One view pixel covers 1/scale bitmap pixels, for example 0.5 at scale 2.
        cropOverlayView.setImageScale(1 / scale, 1 / scale);
        if (cropPoints != null) {
            imageMatrix.mapPoints(cropPoints);
            RectF window = new RectF();
            // Turns by multiples of 90 degrees and mirroring keep opposite corners opposite, so
            // the first and third corners span the window.
            window.set(Math.min(cropPoints[0], cropPoints[4]), Math.min(cropPoints[1], cropPoints[5]),
                    Math.max(cropPoints[0], cropPoints[4]), Math.max(cropPoints[1], cropPoints[5]));
            cropOverlayView.setCropWindowRect(window);
            cropOverlayView.fixCropWindowRect();
        }
    }

    /**
     * Called only from applyImageMatrix, after its check that a bitmap is set.
     */
    public void mapImagePoints() {
        imagePoints[0] = 0;
        imagePoints[1] = 0;
        imagePoints[2] = bitmap.getWidth();
        imagePoints[3] = 0;
        imagePoints[4] = bitmap.getWidth();
        imagePoints[5] = bitmap.getHeight();
        imagePoints[6] = 0;
        imagePoints[7] = bitmap.getHeight();
        imageMatrix.mapPoints(imagePoints);
        cropOverlayView.setImageBounds(imagePoints, getWidth(), getHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap == null) {
            return;
        }
        // On the first layout the old size is 0, so the window is placed over the whole image.
        // Later resizes keep the same part of the bitmap.
        boolean hadWindow = oldw > 0 && oldh > 0 && !cropOverlayView.getCropWindowRect().isEmpty();
        applyImageMatrix(hadWindow);
        if (!hadWindow) {
            cropOverlayView.resetCropWindowRect();
        }
        if (pendingCropRect != null) {
            Rect rect = pendingCropRect;
            // Cleared before the call so the request is applied only once.
            pendingCropRect = null;
            setCropRect(rect);
        }
    }

    /**
     * The window's corners in bitmap pixels (x0,y0 .. x3,y3, clockwise from top-left on screen).
     */
    public float[] getCropPoints() {
        RectF window = cropOverlayView.getCropWindowRect();
        float[] points = {
                window.left, window.top,
                window.right, window.top,
                window.right, window.bottom,
                window.left, window.bottom
        };
        // The mapped corners keep their on-screen order, so once the image is mirrored or turned,
        // point 0 need not be the bitmap's top-left.
        imageInverseMatrix.mapPoints(points);
        return points;
    }

    /**
     * The window in bitmap pixels, kept inside the bitmap; null without a bitmap.
     */
    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        return ImageCropUtil.getRectFromPoints(getCropPoints(), bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Puts the window over rect (bitmap pixels); applied once the view has a size.
     */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) {
            return;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            // Copied so that later changes to the caller's rect do not alter the pending one.
            pendingCropRect = new Rect(rect);
            return;
        }
        // Only two opposite corners are mapped. Turns by 90 degrees and mirroring keep the rect
        // axis-aligned, so their min and max give the window.
        float[] points = {rect.left, rect.top, rect.right, rect.bottom};
        imageMatrix.mapPoints(points);
        RectF window = new RectF(Math.min(points[0], points[2]), Math.min(points[1], points[3]),
                Math.max(points[0], points[2]), Math.max(points[1], points[3]));
        cropOverlayView.setCropWindowRect(window);
        cropOverlayView.fixCropWindowRect();
        invalidate();
    }

    public CropState getCropSavedState() {
        if (bitmap == null) {
            return null;
        }
        return new CropState(getCropRect(), degreesRotated, cropOverlayView.fixAspectRatio,
                cropOverlayView.aspectRatioX, cropOverlayView.aspectRatioY,
                flipHorizontally, flipVertically, cropOverlayView.cropShape);
    }

    /**
     * Cuts the window's part out (from the full-size source when the shown bitmap was sampled
     * down), shapes it and writes it to saveUri; the listener gets the CropResult.
     */
    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return;
        }
        // A crop that is still running is cancelled and replaced by this one.
        if (cropImageTask != null) {
            cropImageTask.cancel(true);
        }
        float[] points = getCropPoints();
        // With a sampled load, the corners are scaled to the source's pixels; sample size 4 turns
        // (100, 50) into (400, 200). The crop then reads imageUri rather than the shown bitmap.
        if (imageUri != null && loadedSampleSize > 1) {
            for (int i = 0; i < points.length; i++) {
                points[i] *= loadedSampleSize;
            }
            cropImageTask = new CropImageTask(this, imageUri, points, degreesRotated, 1, 0,
                    cropOverlayView.fixAspectRatio, cropOverlayView.aspectRatioX, cropOverlayView.aspectRatioY,
                    0, 0, flipHorizontally, flipVertically, ScaleOptions.NONE,
                    saveUri, format, quality, cropOverlayView.cropShape);
        } else {
            // Otherwise the shown bitmap is cut directly, because it is full size or has no source
            // Uri.
            cropImageTask = new CropImageTask(this, bitmap, points, degreesRotated,
                    cropOverlayView.fixAspectRatio, cropOverlayView.aspectRatioX, cropOverlayView.aspectRatioY,
                    0, 0, flipHorizontally, flipVertically, ScaleOptions.NONE,
                    saveUri, format, quality, cropOverlayView.cropShape);
        }
        cropImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onImageCropped(CropImageTask.CropResult result) {
        cropImageTask = null;
        if (cropImageCompleteListener != null) {
            // The crop rect is read from the window as it is now, not as it was when the save
            // began.
            cropImageCompleteListener.onCropImageComplete(this, new CropResult(result.bitmap, result.uri,
                    result.error, getCropRect(), degreesRotated, result.sampleSize));
        }
    }

    @Override
    public void onCropWindowChanged() {
        invalidate();
    }

    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    public void setImageMatrix(Matrix matrix) {
        // Passing imageMatrix itself skips the copy. The inverse is recomputed either way, but
        // imagePoints and the overlay bounds are not updated.
        if (matrix != imageMatrix) {
            imageMatrix.set(matrix);
        }
        imageMatrix.invert(imageInverseMatrix);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing a recycled bitmap throws, so a bitmap the owner has recycled is skipped.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        if (overlayDrawer != null) {
            int save = canvas.save();
            // Overlay content is clipped to the image's on-screen bounds, and restoreToCount
            // undoes the clip.
            canvas.clipRect(cropOverlayView.getImageBounds());
            overlayDrawer.drawOverlay(canvas, imageMatrix);
            canvas.restoreToCount(save);
        }
    }

    public static int normalize(int degrees) {
        // Java's % keeps the sign, so -90 % 360 is -90, which is shifted to 270; 450 becomes 90.
        int d = degrees % 360;
        return d < 0 ? d + 360 : d;
    }
}
