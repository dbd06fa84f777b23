/*
 * Decodes a downsampled bitmap for a LoadRequest and wraps it with the image's rotation and decode
 * metrics. The rotation read from the uri decides which requested side bounds which decoded side
 * before BitmapUtil.decodeSampledBitmap runs.
 */
package app.bitmap;

import android.content.Context;

import app.decode.BitmapUtil;
import image.crop.DecodedBitmap;
import image.crop.ImageData;
import app.capture2.ImageEntry;
import app.main.AppContextHolder;
import app.util.Log;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * A function loads a sampled bitmap for given parameters
 */

public class SampledBitmapLoader extends BaseTransform<ImageEntry, ImageData> {

    @Override
    public ImageData apply(ImageEntry request) throws ImageException {
        Context context = AppContextHolder.getAppContext();

        final long start = System.currentTimeMillis();

        final int orientation = BitmapUtil.readRotation(context, request.uri);

        int reqWidth = request.width;
        int reqHeight = request.height;

        // E.g. a 1080x1920 request for an image rotated by 90 or 270 decodes toward 1920 wide and
        // 1080 high.
        if (orientation == 90 || orientation == 270) {
            // swap dimensions for a rotated image
            reqWidth = request.height;
            reqHeight = request.width;
        }

        DecodedBitmap result = BitmapUtil.decodeSampledBitmap(
                context, request.uri,
                reqWidth, reqHeight);

        Log.logDebug("LoadImageFunc",
                "decodeSampledBitmap cost: %s", System.currentTimeMillis() - start);

        // decode bitmap failed
        if (result.bitmap == null
                || result.bitmap.isRecycled()) {
            throw new ImageException("bitmap null");
        }

        // The ImageData records the rotation in degrees as read, alongside the decode's sample
        // size, scale and reported width and height.
        return new ImageData(request.uri,
                result.bitmap, result.rotation, orientation,
                result.scale, result.width, result.height);
    }

    public Scheduler getScheduler() {
        return Schedulers.io();
    }
}
