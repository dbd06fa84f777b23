/*
 * Crops an image off the UI thread and hands the outcome back to the owning CropImageView. One
 * constructor takes an in-memory bitmap, the other a content Uri plus sampling limits.
 * doInBackground decodes and crops the chosen source, resizes it, and may mask it to a
 * non-rectangular shape. It then either returns the bitmap or writes it to m_savePath and returns
 * the saved Uri. Every outcome, including failure, is packed into a CropResult, which
 * onPostExecute delivers to the view or, if nobody can take it, recycles.
 */
package com.bravolia.module.photocrop.crop;

import app.util.ImageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import cropmodel.DecodedBitmap;
import image.crop.CropShape;

import croputil.ImageCropUtil;

public final class CropImageTask extends AsyncTask<Void, Void, CropImageTask.CropResult> {

    /**
     * Held weakly so a pending crop doesn't keep a closed screen's view alive; onPostExecute
     * checks it for null before delivering.
     */
    public final WeakReference<CropImageView> m_cropImageView;

    /**
     * Captured at construction so the background work can still load and save after the view
     * itself has been collected.
     */
    public final Context m_context;

    public final Bitmap m_bitmap;

    public final Uri m_uri;

    public final float[] m_cropPoints;

    public final int m_rotate;

    public final boolean m_fixAspectRatio;

    public final int m_aspectRatioX;

    public final int m_aspectRatioY;

    /**
     * Zero when built from a bitmap; only the Uri path passes m_mSampleSize and m_maxSize on to
     * loadImage.
     */
    public final int m_mSampleSize;

    public final int m_maxSize;

    public final int m_outWidth;

    public final int m_outHeight;

    public final boolean m_flipHorizontal;

    public final boolean m_flipVertical;

    public final CropImageView.ScaleOptions m_scaleOptions;

    /**
     * When null, the cropped bitmap itself is returned; otherwise it is written here using
     * f_compressFormat and f_compressQuality, and only the resulting Uri is returned.
     */
    public final Uri m_savePath;

    public final Bitmap.CompressFormat f_compressFormat;

    public final int f_compressQuality;

    public final CropShape shapeType;

    /**
     * Builds a task for a bitmap already in memory: m_uri stays null so doInBackground takes the
     * bitmap branch, which never reads the sampling fields fixed at 0 here.
     */
    public CropImageTask(
            final CropImageView cropImageView,
            final Bitmap bitmap,
            final float[] cropPoints,
            final int rotate,
            final boolean fixAspectRatio,
            final int aspectRatioX,
            final int aspectRatioY,
            final int reqWidth,
            final int reqHeight,
            final boolean flipHorizontally,
            final boolean flipVertically,
            final CropImageView.ScaleOptions options,
            Uri savePath,
            Bitmap.CompressFormat format,
            int quality,
            final CropShape shapeType) {

        m_cropImageView = new WeakReference<>(cropImageView);
        m_context = cropImageView.getContext();

        m_bitmap = bitmap;
        m_cropPoints = cropPoints;
        m_uri = null;

        m_rotate = rotate;
        m_fixAspectRatio = fixAspectRatio;
        m_aspectRatioX = aspectRatioX;
        m_aspectRatioY = aspectRatioY;
        m_outWidth = reqWidth;
        m_outHeight = reqHeight;
        m_flipHorizontal = flipHorizontally;
        m_flipVertical = flipVertically;
        m_scaleOptions = options;

        m_savePath = savePath;
        f_compressFormat = format;
        f_compressQuality = quality;

        m_mSampleSize = 0;
        m_maxSize = 0;

        this.shapeType = shapeType;
    }

    /**
     * Builds a task that reads the image from a Uri; m_bitmap is null, and mSampleSize and maxSize
     * are passed to ImageCropUtil.loadImage.
     */
    public CropImageTask(
            final CropImageView cropImageView,
            final Uri uri,
            final float[] cropPoints,
            final int rotate,
            final int mSampleSize,
            final int maxSize,
            final boolean fixAspectRatio,
            final int aspectRatioX,
            final int aspectRatioY,
            final int reqWidth,
            final int reqHeight,
            final boolean flipHorizontally,
            final boolean flipVertically,
            final CropImageView.ScaleOptions options,
            Uri savePath,
            Bitmap.CompressFormat format,
            int quality,
            final CropShape shapeType) {

        m_cropImageView = new WeakReference<>(cropImageView);
        m_context = cropImageView.getContext();

        m_uri = uri;
        m_cropPoints = cropPoints;

        m_rotate = rotate;
        m_fixAspectRatio = fixAspectRatio;
        m_aspectRatioX = aspectRatioX;
        m_aspectRatioY = aspectRatioY;
        m_mSampleSize = mSampleSize;
        m_maxSize = maxSize;
        m_outWidth = reqWidth;
        m_outHeight = reqHeight;
        m_flipHorizontal = flipHorizontally;
        m_flipVertical = flipVertically;
        m_scaleOptions = options;

        m_savePath = savePath;
        f_compressFormat = format;
        f_compressQuality = quality;
        m_bitmap = null;

        this.shapeType = shapeType;
    }

    @Override
    public CropResult doInBackground(final Void... params) {
        // Any exception from decoding, cropping, drawing or saving becomes an error result rather
        // than being thrown, so the UI thread gets a CropResult unless the task was cancelled.
        try {
            // A cancelled task returns null, which onPostExecute ignores.
            if (!isCancelled()) {

                Bitmap fullBitmap;
                final DecodedBitmap bitmapSampled;
                // The Uri wins when both are set, though each constructor sets only one of them.
                if (m_uri != null) {
                    bitmapSampled = ImageCropUtil.loadImage(m_context,
                            m_uri,
                            m_cropPoints,
                            m_rotate,
                            m_mSampleSize,
                            m_maxSize,
                            m_fixAspectRatio,
                            m_aspectRatioX,
                            m_aspectRatioY,
                            m_outWidth,
                            m_outHeight,
                            m_flipHorizontal,
                            m_flipVertical);
                    fullBitmap = bitmapSampled.bitmap;
                } else if (m_bitmap != null) {
                    bitmapSampled = ImageCropUtil.decodeBitmap(m_bitmap, m_cropPoints, m_rotate, m_fixAspectRatio, m_aspectRatioX, m_aspectRatioY, m_flipHorizontal, m_flipVertical);
                    fullBitmap = bitmapSampled.bitmap;
                } else {
                    // Neither source is present: report a null bitmap with sample size 1 instead
                    // of throwing.
                    return new CropResult((Bitmap) null, 1);
                }

                // Resizes the cropped region toward m_outWidth by m_outHeight as m_scaleOptions
                // directs; the shape mask below works on this result.
                Bitmap bitmap = ImageCropUtil.cropBitmap(fullBitmap, m_outWidth, m_outHeight, m_scaleOptions);
                // Non-rectangular shapes: keep only the pixels inside the shape outline
                if(shapeType != CropShape.RECTANGLE){
                    // ARGB_8888 lets pixels outside the shape be fully transparent; e.g. a 400 by
                    // 300 crop gives a 400 by 300 canvas with bounds 0,0 to 400,300.
                    Bitmap shapedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    Canvas canvas = new Canvas(shapedBitmap);

                    canvas.save();
                    // Clears the new bitmap to fully transparent so the mask starts empty.
                    canvas.drawARGB(0, 0, 0, 0);

                    shapeType.draw(bounds, canvas, paint);
                    // SRC_IN draws the crop only where the canvas already has alpha, so whatever
                    // applyClip put on the canvas becomes the mask and everything else stays
                    // transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    canvas.restore();

                    // The unmasked crop is no longer needed once the shaped copy exists, so its
                    // pixels are freed right away.
                    bitmap.recycle();
                    bitmap = shapedBitmap;
                }

                if (m_savePath == null) {
                    return new CropResult(bitmap, bitmapSampled.sampleSize);
                } else {
                    final Uri file = ImageUtils.saveBitmap(
                            m_context, bitmap, m_savePath,
                            f_compressFormat,
                            f_compressQuality,
                            true);
                    return new CropResult(file, bitmapSampled.sampleSize);
                }
            }
            return null;
        } catch (Exception e) {
            // fromUri records whether a save was asked for, so the receiver can tell a failed save
            // from a failed crop; sample size falls back to 1.
            return new CropResult(e, m_savePath != null);
        }
    }

    @Override
    public void onPostExecute(final CropResult result) {
        // Null means the task was cancelled before doing any work.
        if (result != null) {
            boolean completed = false;
            if (!isCancelled()) {
                final CropImageView cropImageView = m_cropImageView.get();
                if (cropImageView != null) {
                    completed = true;
                    cropImageView.onImageCropped(result);
                }
            }
            // If the view is gone or the task was cancelled, nobody takes ownership of the bitmap,
            // so it is recycled here to release its memory.
            if (!completed && result.bitmap != null) {
                result.bitmap.recycle();
            }
        }
    }

    /**
     * Holds exactly one meaningful outcome per constructor: a bitmap, a saved Uri, or an error.
     * fromUri is true for saved output and for errors while saving was requested.
     */
    public static final class CropResult {

        public final Bitmap bitmap;

        public final Uri uri;

        public final Exception error;

        public final boolean fromUri;

        /**
         * Sample size reported by the decode step, or 1 when there was no source or an error.
         */
        public final int sampleSize;

        public CropResult(final Bitmap bitmap, final int sampleSize) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.fromUri = false;
            this.sampleSize = sampleSize;
        }

        public CropResult(final Uri uri, final int sampleSize) {
            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            this.fromUri = true;
            this.sampleSize = sampleSize;
        }

        public CropResult(final Exception error, final boolean isSaveRequested) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.fromUri = isSaveRequested;
            this.sampleSize = 1;
        }
    }
}
