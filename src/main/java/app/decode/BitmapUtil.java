package app.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

import image.crop.DecodedBitmap;
import image.crop.RotatedBitmap;

/**
 * Decoding of images from a Uri: sampled down to a requested size and turned upright by their
 * EXIF orientation.
 */
public final class BitmapUtil {

    /**
     * Decodes uri at the largest power-of-two sample that keeps it at least reqWidth x reqHeight.
     * The result carries the sample size (in its rotation slot, as the crop tasks read it) and the
     * full image size.
     */
    public static DecodedBitmap decodeBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("cannot decode " + uri);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(width, height, reqWidth, reqHeight);
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return new DecodedBitmap(bitmap, options.inSampleSize, 1.0F, width, height);
    }

    /**
     * Decodes uri for the editor: sampled so that both sides stay at least reqWidth x reqHeight.
     * A failed decode gives a result with a null bitmap.
     */
    public static DecodedBitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        return decodeBitmap(context, uri, reqWidth, reqHeight, true);
    }

    /**
     * As decodeBitmap(context, uri, reqWidth, reqHeight), but a failed decode gives a result with
     * a null bitmap; with bothSides false one side reaching the requested size is enough to stop
     * sampling down.
     */
    public static DecodedBitmap decodeBitmap(Context context, Uri uri, int reqWidth, int reqHeight, boolean bothSides) {
        try {
            if (bothSides) {
                return decodeBitmap(context, uri, reqWidth, reqHeight);
            }
            return decodeEitherSide(context, uri, reqWidth, reqHeight);
        } catch (IOException | SecurityException e) {
            return new DecodedBitmap(null, 1, 1.0F, 0, 0);
        }
    }

    public static DecodedBitmap decodeEitherSide(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot decode " + uri);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, false);
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return new DecodedBitmap(bitmap, options.inSampleSize, 1.0F, width, height);
    }

    /**
     * Sample size for an image of options.outWidth x options.outHeight; bothSides as in
     * decodeBitmap.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean bothSides) {
        if (bothSides) {
            return calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        }
        int sampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        while (options.outWidth / (sampleSize * 2) >= reqWidth || options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Turns bitmap upright by the EXIF orientation of uri; the result holds the degrees turned.
     */
    public static RotatedBitmap rotateBitmap(Bitmap bitmap, Context context, Uri uri) {
        int degrees = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
        } catch (Exception ignored) {
            // no EXIF: keep the bitmap as decoded
        }
        if (degrees == 0) {
            return new RotatedBitmap(bitmap, 0);
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return new RotatedBitmap(rotated, degrees);
    }

    /**
     * Degrees the image at uri must turn to stand upright, from its EXIF orientation (0 without).
     */
    public static int readRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                return new ExifInterface(in).getRotationDegrees();
            }
        } catch (Exception ignored) {
            // no EXIF: not rotated
        }
        return 0;
    }

    /**
     * The corners of rect as x,y pairs, clockwise from the top left.
     */
    public static float[] getRectPoints(Rect rect) {
        return new float[]{
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
        };
    }

    /**
     * Cuts the bounds of points (x,y pairs, clipped to the bitmap) out of bitmap, turned by
     * degreesRotated and then flipped, as the crop view shows it. The bounds already have the
     * chosen aspect ratio, so the ratio arguments change nothing here. The result holds sample
     * size 1 in its rotation slot, as decodeBitmap's does.
     */
    public static DecodedBitmap cropBitmap(Bitmap bitmap, float[] points, int degreesRotated,
                                           boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                                           boolean flipHorizontally, boolean flipVertically) {
        RectF bounds = new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            bounds.union(points[i], points[i + 1]);
        }
        Rect rect = new Rect();
        bounds.round(rect);
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degreesRotated);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
        return new DecodedBitmap(cropped, 1, 1.0F, rect.width(), rect.height());
    }
}
