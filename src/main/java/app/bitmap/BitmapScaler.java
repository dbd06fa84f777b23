/*
 * Produces a mutable bitmap for a ScaleRequest, either a plain copy of the request's bitmap or one
 * resized to a square bound. When resizing, it derives the target from the bound and the bitmap's
 * aspect ratio, re-decodes from the uri when a different sample size is called for, then scales
 * through scaleBitmap. The request's own bitmap is never returned as is and is scaled only with
 * recycling off. Any memory failure becomes MediaOperationException carrying the target size.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.core.AppMiscUtil;
import app.decode.BitmapUtil;
import image.crop.DecodedBitmap;
import image.crop.ImageData;
import app.model.ScaleRequest;
import app.main.AppContextHolder;
import app.util.ImageUtils;
import app.util.MediaOperationException;

/**
 * a function resizes bitmap for given parameters
 */

public class BitmapScaler extends BaseTransform<ScaleRequest, ImageData> {

    @Override
    public ImageData apply(ScaleRequest request) throws MediaOperationException {
        Uri uri = request.uri;
        Bitmap srcBitmap = request.bitmap;
        int imgWidth = request.width;
        int imgHeight = request.height;
        int imgOrientation = request.orientation;
        int inSampleSize = request.sampleSize;
        float scale = request.scale;

        if (srcBitmap == null) {
            throw new NullPointerException("bitmap is null");
        }

        // Targets stay -1 until computed, so a memory failure before that reports -1x-1.
        int targetWidth = -1;
        int targetHeight = -1;
        int maxWidth = -1;
        int maxHeight = -1;
        Bitmap.Config config = null;

        try {
            boolean needResize = false;
            // Resizing happens when a bound is requested or the sample size is above 2; otherwise
            // the bitmap is copied at its current size.
            if (request.maxSize > 0 || inSampleSize > 2) {
                needResize = true;
                final Context context = AppContextHolder.getAppContext();
                // Without an explicit bound, the limit is the smaller of
                // AppMiscUtil.getMaxResolutionWidth() and the image's shorter side.
                int maxSize = request.maxSize > 0 ? request.maxSize :
                        Math.min(AppMiscUtil.getMaxResolutionWidth(),
                                Math.min(imgWidth, imgHeight));
                maxWidth = maxSize;
                maxHeight = maxSize;

                float widthAspectRatio = (float) srcBitmap.getWidth() / srcBitmap.getHeight();
                // E.g. bound 1080 and a 2000x1500 bitmap give 1080x810 normally, or 1440x1080 at
                // 90 or 270 degrees.
                if (request.orientation == 90 || request.orientation == 270) {
                    // for a bitmap rotated by 90 or 270 the max size bounds the height instead of the width
                    targetWidth = Math.round(maxHeight * widthAspectRatio);
                    targetHeight = maxHeight;
                }
                else {
                    targetWidth = maxWidth;
                    targetHeight = Math.round(maxWidth / widthAspectRatio);
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outWidth = imgWidth;
                options.outHeight = imgHeight;
                Bitmap transformBitmap = srcBitmap;
                // The sample size that would reach the target is computed from the original image
                // size; only when it differs from the one used and the uri is not the Uri.EMPTY
                // instance is the image decoded again, and a null decode throws
                // NullPointerException, which is not turned into MediaOperationException.
                int newSampleSize = BitmapUtil.calculateInSampleSize(options, targetWidth, targetHeight, true);
                if (newSampleSize != inSampleSize) {
                    if (uri != Uri.EMPTY) {
                        DecodedBitmap result = BitmapUtil.decodeBitmap(context, uri, targetWidth, targetHeight, true);

                        transformBitmap = result.bitmap;

                        if (transformBitmap == null) {
                            throw new NullPointerException("bitmap is null");
                        }

                        inSampleSize = result.rotation;
                        scale = result.scale;
                    }
                }

                // Only a bitmap this method decoded may be recycled during scaling; the request's
                // bitmap keeps recycling off.
                boolean needRecycle = (transformBitmap != srcBitmap);
                try {
                    transformBitmap = scaleBitmap(
                            transformBitmap, targetWidth, targetHeight,
                            needRecycle);
                } catch (OutOfMemoryError e) {
                    // On memory failure scaling is retried at half the target on each side; if
                    // that fails too, the unscaled bitmap is kept.
                    try {
                        transformBitmap = scaleBitmap(
                                transformBitmap, targetWidth / 2, targetHeight / 2,
                                needRecycle);
                    }
                    catch (OutOfMemoryError ignore) {
                    }
                }

                // If neither decoding nor scaling produced a new bitmap, a mutable copy is made so
                // the caller never gets the request's instance; a null config falls back to
                // ARGB_8888.
                if (transformBitmap == srcBitmap) {
                    config = transformBitmap.getConfig();

                    if (config == null) {
                        config = Bitmap.Config.ARGB_8888;
                    }

                    transformBitmap = transformBitmap.copy(config, true);
                }

                // The result keeps the original image width and height, not the scaled bitmap's.
                return new ImageData(uri, transformBitmap,
                        inSampleSize, imgOrientation, scale, imgWidth, imgHeight);
            }

            if (!needResize) {
                targetWidth = srcBitmap.getWidth();
                targetHeight = srcBitmap.getHeight();
                config = srcBitmap.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                Bitmap bitmap = srcBitmap.copy(config, true);

                return new ImageData(uri, bitmap,
                        inSampleSize, imgOrientation,
                        scale, imgWidth, imgHeight);
            }
        } catch (OutOfMemoryError e) {
            throw new MediaOperationException(String.format(
                    "require size: %sx%s\n", targetWidth, targetHeight));
        }

        // never reach
        return null;
    }

    public Bitmap scaleBitmap(Bitmap originalBitmap,
                              int targetWidth, int targetHeight, boolean recycle) {
        // The input comes back unchanged when it already has the target size; otherwise the
        // smaller ratio fits it inside the target without distortion, e.g. 2000x1500 into 1080x810
        // scales by 0.54.
        if (originalBitmap.getWidth() == targetWidth
                && originalBitmap.getHeight() == targetHeight) {
            return originalBitmap;
        }

        float widthSampleSize = (float) targetWidth / originalBitmap.getWidth();
        float heightSampleSize = (float) targetHeight / originalBitmap.getHeight();

        float scale = Math.min(widthSampleSize, heightSampleSize);

        return ImageUtils.scale(originalBitmap, scale, recycle);
    }
}
