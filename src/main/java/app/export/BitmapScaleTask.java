/*
 * Turns a BitmapRequest into ImageData whose bitmap is never the caller's instance. A request with
 * no maxSize and a sampleSize of at most 2 is simply copied. Otherwise a target size is derived
 * from maxSize or the request bounds. The image is re-decoded from its URI when the sample size
 * that target needs differs from the current one, and the bitmap is then scaled to fit. If memory
 * runs out while fitting, it retries once at half size; any other OutOfMemoryError becomes a
 * MediaOperationException naming the size that was needed.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import decoding.BitmapUtils;

import app.capture2.BitmapRequest;
import app.dialog.AppMiscUtil;
import app.main.AppContextHolder;
import app.util.ImageUtils;
import app.util.MediaOperationException;

import image.crop.DecodedBitmap;
import image.crop.ImageData;

public class BitmapScaleTask extends Transformation2<BitmapRequest, ImageData> {

    @Override
    public ImageData apply(BitmapRequest request) {
        Uri uri = request.uri;
        Bitmap bitmap = request.bitmap;
        int maxWidth = request.width;
        int maxHeight = request.height;
        int degrees = request.degrees;
        int sampleSize = request.sampleSize;
        float scale = request.scale;

        if (bitmap == null) {
            throw new NullPointerException("bitmap is null");
        }

        // These stay -1 if memory runs out before a target size is known, so the error message
        // then reads "-1x-1".
        int requireWidth = -1;
        int requireHeight = -1;
        try {
            // no downscaling needed, just copy
            if (request.maxSize <= 0 && sampleSize <= 2) {
                requireWidth = bitmap.getWidth();
                requireHeight = bitmap.getHeight();
                // getConfig may return null, and copy needs a concrete config; the mutable copy
                // keeps ImageData from sharing the caller's bitmap.
                Bitmap.Config config = bitmap.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                bitmap = bitmap.copy(config, true);
                return new ImageData(uri, bitmap,
                        sampleSize, degrees, scale, maxWidth, maxHeight);
            }

            Context appContext = AppContextHolder.getAppContext();
            // An explicit maxSize wins; otherwise the smaller request bound, capped by the
            // device's maximum resolution, sets the target length.
            int width = request.maxSize > 0 ? request.maxSize :
                    Math.min(AppMiscUtil.getMaxResolution(), Math.min(maxHeight, maxWidth));
            int height;
            float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
            // For a quarter turn the target length applies to the height instead. Example: a
            // 1000x2000 bitmap has ratio 0.5; with target 1500 and 0 degrees the size is
            // 1500x3000, and with 90 degrees it is 750x1500.
            if (request.degrees == 90 || request.degrees == 270) {
                height = width;
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }

            // calculate require size
            requireWidth = width;
            requireHeight = height;
            boolean bitmapCreated = false;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The request bounds are passed as the source size, so the sample size needed for the
            // target can be compared with the one already used.
            options.outWidth = maxWidth;
            options.outHeight = maxHeight;
            int sampleSizeRequire = BitmapUtils.calculateSampleSize(options, width, height, true);
            // scale if needed
            if (sampleSizeRequire != sampleSize && uri != Uri.EMPTY) {
                DecodedBitmap decoded = BitmapUtils.decodeScaled(appContext,
                        uri, width, height, true);
                bitmap = decoded.bitmap;
                if (bitmap == null) {
                    throw new NullPointerException("bitmap is null");
                }
                sampleSize = decoded.rotation;
                scale = decoded.scale;
                // Marks the bitmap as created here, so fitBitmap may release it while scaling; the
                // caller's bitmap is never passed as releasable.
                bitmapCreated = true;
            }
            try {
                bitmap = fitBitmap(bitmap, width, height, bitmapCreated);
            } catch (OutOfMemoryError e) {
                try {
                    // Single retry at half size; if that also runs out of memory, the error is
                    // swallowed and the unscaled bitmap is kept.
                    bitmap = fitBitmap(bitmap, width / 2, height / 2, bitmap != request.bitmap);
                } catch (OutOfMemoryError ignored) {

                }
            }
            // Reached when neither decoding nor scaling produced a new bitmap, so the caller's
            // instance is copied rather than returned.
            if (bitmap == request.bitmap) {
                Bitmap.Config config = bitmap.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                bitmap = bitmap.copy(config, true);
            }

            return new ImageData(uri, bitmap,
                    sampleSize, degrees, scale, maxWidth, maxHeight);
        } catch (OutOfMemoryError e) {
            throw new MediaOperationException(
                    String.format("require size: %sx%s\n", requireWidth, requireHeight));
        }
    }

    /**
     * Scales uniformly by the smaller of the two ratios so the result fits inside width x height;
     * e.g. 1000x500 into 400x400 uses 0.4 and gives 400x200. A bitmap already exactly that size is
     * returned as is; needRelease is forwarded to ImageUtils.scale.
     */
    public Bitmap fitBitmap(Bitmap bitmap, int width, int height, boolean needRelease) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            float scale = Math.min(width / (float) bitmap.getWidth(),
                    height / (float) bitmap.getHeight());
            bitmap = ImageUtils.scale(bitmap, scale, needRelease);
        }
        return bitmap;
    }
}
