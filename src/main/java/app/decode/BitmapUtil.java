package app.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
}
