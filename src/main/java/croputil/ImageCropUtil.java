package croputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import com.bravolia.module.photocrop.crop.CropImageView;

import java.io.IOException;
import java.io.InputStream;

import app.decode.BitmapUtil;
import cropmodel.DecodedBitmap;

/**
 * The bitmap work of a crop: cut the crop points' rectangle out of a bitmap or a decoded Uri,
 * turn and mirror it as shown on screen, and resize the result.
 */
public final class ImageCropUtil {

    /**
     * Decodes uri (sampled by sampleSize, more while its larger side exceeds maxSize when maxSize
     * is positive), turns it upright by its EXIF orientation and crops it. cropPoints are in
     * full-size upright image pixels.
     */
    public static DecodedBitmap loadImage(Context context, Uri uri, float[] cropPoints, int degreesRotated,
                                          int sampleSize, int maxSize, boolean fixAspectRatio,
                                          int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight,
                                          boolean flipHorizontally, boolean flipVertically) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        if (maxSize > 0) {
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        Bitmap decoded;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("cannot decode " + uri);
        }
        Bitmap upright = BitmapUtil.rotateBitmap(decoded, context, uri).bitmap;
        float[] points = new float[cropPoints.length];
        for (int i = 0; i < points.length; i++) {
            points[i] = cropPoints[i] / options.inSampleSize;
        }
        DecodedBitmap cropped = decodeBitmap(upright, points, degreesRotated, fixAspectRatio,
                aspectRatioX, aspectRatioY, flipHorizontally, flipVertically);
        if (cropped.bitmap != upright) {
            upright.recycle();
        }
        return new DecodedBitmap(cropped.bitmap, options.inSampleSize);
    }

    /**
     * Cuts the bounds of cropPoints out of bitmap, rotates the piece by degreesRotated and then
     * mirrors it, the order the crop view shows it in. A fixed ratio trims rounding so the output
     * keeps it.
     */
    public static DecodedBitmap decodeBitmap(Bitmap bitmap, float[] cropPoints, int degreesRotated,
                                             boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                                             boolean flipHorizontally, boolean flipVertically) {
        Rect rect = getRectFromPoints(cropPoints, bitmap.getWidth(), bitmap.getHeight());
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            boolean sideways = degreesRotated % 180 != 0;
            float ratio = sideways ? aspectRatioY / (float) aspectRatioX : aspectRatioX / (float) aspectRatioY;
            int height = Math.round(rect.width() / ratio);
            if (height <= rect.height()) {
                rect.bottom = rect.top + Math.max(1, height);
            } else {
                rect.right = rect.left + Math.max(1, Math.round(rect.height() * ratio));
            }
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degreesRotated);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        Bitmap result = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
        if (result == bitmap) {
            // createBitmap hands back the source for a whole, untransformed cut: keep it apart
            result = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        }
        return new DecodedBitmap(result, 1);
    }

    /**
     * Bounds of the 4 points (x0,y0 .. x3,y3), rounded and kept inside a width x height image,
     * at least 1 pixel each way.
     */
    public static Rect getRectFromPoints(float[] points, int width, int height) {
        float left = Math.min(Math.min(points[0], points[2]), Math.min(points[4], points[6]));
        float top = Math.min(Math.min(points[1], points[3]), Math.min(points[5], points[7]));
        float right = Math.max(Math.max(points[0], points[2]), Math.max(points[4], points[6]));
        float bottom = Math.max(Math.max(points[1], points[3]), Math.max(points[5], points[7]));
        Rect rect = new Rect(
                Math.max(0, Math.round(left)),
                Math.max(0, Math.round(top)),
                Math.min(width, Math.round(right)),
                Math.min(height, Math.round(bottom)));
        if (rect.width() < 1) {
            rect.right = Math.min(width, rect.left + 1);
            rect.left = rect.right - 1;
        }
        if (rect.height() < 1) {
            rect.bottom = Math.min(height, rect.top + 1);
            rect.top = rect.bottom - 1;
        }
        return rect;
    }

    /**
     * Resizes bitmap to reqWidth x reqHeight as options says; NONE or a size of 0 keeps it.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.ScaleOptions options) {
        if (reqWidth <= 0 || reqHeight <= 0 || options == null || options == CropImageView.ScaleOptions.NONE) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int outWidth = reqWidth;
        int outHeight = reqHeight;
        if (options == CropImageView.ScaleOptions.RESIZE_INSIDE) {
            float scale = Math.min(reqWidth / (float) width, reqHeight / (float) height);
            if (scale >= 1) {
                return bitmap;
            }
            outWidth = Math.max(1, Math.round(width * scale));
            outHeight = Math.max(1, Math.round(height * scale));
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
