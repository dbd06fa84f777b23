/*
 * Static helpers that decode, copy, transform, compress and save bitmaps and look up drawables.
 * Decoders and copy turn OutOfMemoryError into a null result, so callers must check for null.
 * Resource lookups take their Context from the RequestOptions held by ServiceLocator, and URI
 * decoding opens streams through openInputStream2. decodeBounds lets a caller size an image before
 * decoding it with the same Options. rotate, and scale when asked, recycle their input, so callers
 * keep only the returned bitmap.
 */
package app.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import lookup.ServiceLocator;
import media.ImageFormat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import app.request.RequestOptions;
import app.request.MediaRequestListener;

public class ImageUtils {
    /**
     * The stream is neither flushed nor closed here; with recycle set, the bitmap is unusable
     * afterwards.
     */
    public static void save(Bitmap bitmap, Bitmap.CompressFormat format, int compression, boolean recycle, OutputStream os) {
        Bitmap src = Preconditions.checkNotNull(bitmap);
        src.compress(format, compression, os);
        if (recycle) {
            bitmap.recycle();
        }
    }

    /**
     * Null or recycled sources give null. On out-of-memory the copy is retried once as RGB_565,
     * which needs 2 bytes per pixel instead of 4 but drops alpha; a failure in RGB_565 gives null.
     */
    public static Bitmap copy(Bitmap src, Bitmap.Config config, boolean isMutable) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        try {
            return src.copy(config, isMutable);
        } catch (OutOfMemoryError err) {
            if (!config.equals(Bitmap.Config.RGB_565)) {
                return copy(src, Bitmap.Config.RGB_565, isMutable);
            }
        }
        return null;
    }

    public static Bitmap decodeFile(String pathName) {
        return decodeFile(pathName, null);
    }

    /**
     * Out-of-memory gives null, the same result as an undecodable file, so callers cannot tell the
     * two apart.
     */
    public static Bitmap decodeFile(String pathName, Options opts) {
        try {
            return BitmapFactory.decodeFile(pathName, opts);
        } catch (OutOfMemoryError err) {
            return null;
        }
    }

    public static Bitmap decodeResource(int id) {
        return decodeResource(id, null);
    }

    /**
     * Uses the Context of the RequestOptions obtained from ServiceLocator; out-of-memory gives
     * null.
     */
    public static Bitmap decodeResource(int id, Options options) {
        try {
            return BitmapFactory.decodeResource(ServiceLocator.get(RequestOptions.class).getContext().getResources(), id, options);
        } catch (OutOfMemoryError err) {
            return null;
        }
    }

    /**
     * On API 26 and later the caller's options are changed in place to request sRGB output, so
     * options must be non-null there. A null stream fails at requireNonNull. Every exception is
     * logged and rethrown, and the stream is closed in finally either way.
     */
    public static Bitmap decodeUri(Context context, Uri uri, Options options) throws FileNotFoundException {
        InputStream inputStream = null;
        try {
            inputStream = openInputStream2(context, uri);
            Objects.requireNonNull(inputStream);
            if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.P)) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            }
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            Log.errorWithStack("ImageUtil", e, "decodeFromUri failed");
            throw e;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth,
     * outHeight and outMimeType. The flag is cleared so the same Options can go to decodeUri, for
     * example after setting inSampleSize; decodeUri opens a fresh stream.
     */
    public static Options decodeBounds(Context context, Uri uri) throws FileNotFoundException {
        InputStream inputStream = null;
        try {
            inputStream = openInputStream2(context, uri);
            Options options = new Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            options.inJustDecodeBounds = false;
            return options;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Only "jpg" and "png" match, ignoring case; "jpeg" or anything else throws
     * IllegalArgumentException.
     */
    public static Bitmap.CompressFormat getCompressFormat(String format) {
        if (format.equalsIgnoreCase("jpg")) {
            return Bitmap.CompressFormat.JPEG;
        }
        if (format.equalsIgnoreCase("png")) {
            return Bitmap.CompressFormat.PNG;
        }
        throw new IllegalArgumentException("Invalid format: " + format);
    }

    public static Drawable getDrawable(int id) {
        Context context = ServiceLocator.get(RequestOptions.class).getContext();
        return getDrawable(context, id);
    }

    public static Drawable getDrawable(Context c, int id) {
        try {
            return ContextCompat.getDrawable(c, id);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The android.resource uri of a drawable of this app, as a string that icon bindings load.
     */
    public static String getDrawableUri(int id) {
        Context context = ServiceLocator.get(RequestOptions.class).getContext();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + id;
    }

    public static String drawableKey(int draw) {
        return "drawable_" + draw;
    }

    /**
     * On API 29+ with legacy storage, this opens the resolved file path directly and falls back to
     * the content resolver on failure. Otherwise, with ACCESS_MEDIA_LOCATION granted, the URI is
     * first mapped by MediaStore.setRequireOriginal. The caller closes the stream.
     */
    public static InputStream openInputStream2(Context context, Uri uri) throws FileNotFoundException {
        InputStream inputStream = null;
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            if (Environment.isExternalStorageLegacy()) {
                String localPath = PathUtils.getPath(context, uri);
                if (!TextUtils.isEmpty(localPath)) {
                    try {
                        inputStream = new FileInputStream(new File((localPath)));
                    } catch (Exception e) {
                        // A failed open leaves inputStream null, so the resolver below opens the
                        // unchanged uri.
                        Log.errorWithStack("ImageUtil", e, "open file failed");
                    }
                }
            } else if (PermissionUtils.isPermissionGranted(Manifest.permission.ACCESS_MEDIA_LOCATION)) {
                // The original form keeps location metadata that the provider would otherwise
                // redact from the returned bytes.
                uri = MediaStore.setRequireOriginal(uri);
            }
        }
        if (inputStream == null) {
            inputStream = context.getContentResolver().openInputStream(uri);
        }
        return inputStream;
    }

    /**
     * Returns a pixelated ARGB_8888 copy made of square cells of side bounds, which must be
     * positive. Each cell is filled opaque with the source pixel at its center, and the input is
     * not changed.
     */
    public static Bitmap mosaic(Bitmap bitmap, int bounds) {
        long start = System.currentTimeMillis();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int half = bounds / 2;
        // One extra cell per axis covers the partial edge: width 10 with bounds 4 gives ceil(2.5 +
        // 1) = 4 columns.
        int xScale = (int) Math.ceil(width * 1.0f / bounds + 1);
        int yScale = (int) Math.ceil(height * 1.0f / bounds + 1);
        Bitmap mosaicBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvasCache = new Canvas(mosaicBitmap);
        int arrayLength = width * height;
        int[] temp = new int[arrayLength];
        // Samples come from the original pixels, never from cells already painted on the copy.
        bitmap.getPixels(temp, 0, width, 0, 0, width, height);
        Paint paintR = new Paint();
        paintR.setAntiAlias(true);
        Rect rect = new Rect();
        for (int i = 0; i < yScale; i++) {
            // Centers sit at (i - 0.5) * bounds. With bounds 4, rows 0..3 have centers -2, 2, 6,
            // 10 and tops -4, 0, 4, 8, and the skip test lets row 0 through because its bottom is
            // 0, not negative.
            int h = Math.round((i - 0.5f) * bounds);
            int top = h - half;
            int bottom = top + bounds;
            if (bottom < 0) {
                continue;
            }
            // The sample row is clamped into the image, so center 10 on a 10-pixel-high image
            // reads row 9 and center -2 reads row 0.
            int yIndex = Math.max(Math.min(h, height - 1), 0);
            for (int j = 0; j < xScale; j++) {
                int w = Math.round((j - 0.5f) * bounds);
                int left = w - half;
                int right = left + bounds;
                if (right < 0) {
                    continue;
                }
                int xIndex = Math.max(Math.min(w, width - 1), 0);
                // temp was filled with stride width, so pixel (x, y) is at y * width + x.
                int index = yIndex * width + xIndex;
                if (index > arrayLength) {
                    Log.errorDefault("index out of length");
                    return mosaicBitmap;
                }
                int value = temp[index];
                int red = Color.red(value);
                int green = Color.green(value);
                int blue = Color.blue(value);
                rect.set(left, top, right, bottom);
                // Alpha is forced to 255, so transparent areas become opaque cells.
                paintR.setARGB(255, red, green, blue);
                canvasCache.drawRect(rect, paintR);
            }
        }
        Log.infoDefault("ellipse time: %s", (System.currentTimeMillis() - start));
        return mosaicBitmap;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The input is recycled unless it is itself returned, so callers must use only the returned bitmap.
     */
    public static Bitmap rotate(Bitmap bitmap, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the input itself, for example at 0 degrees, and recycling it
        // then would kill the result.
        if (newBitmap != bitmap) {
            recycleBitmap(bitmap);
        }
        return newBitmap;
    }

    /**
     * Writes through ImageSaver, passing bitmap, format, quality and recycle in an
     * AccessibilityServiceRef. MediaStore is used only on API 30 and later, when not in legacy
     * storage mode and when the target is outside the cache directory; otherwise a plain file is
     * written. Every non-PNG format is passed on as ImageFormat.JPEG. A non-null result outside
     * the cache directory is also reported to MediaRequestListener.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality, boolean recycle) {
        File file = new File(uri.getPath());
        AccessibilityServiceRef listener = new AccessibilityServiceRef(bitmap, format, quality, recycle);
        Uri resultUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && !file.getParentFile().getPath().equals(FileUtils.getCacheDirectory().getPath())
                && !Environment.isExternalStorageLegacy()) {
            resultUri = ImageSaver.writeViaMediaStore(context, file, format == Bitmap.CompressFormat.PNG ? ImageFormat.PNG : ImageFormat.JPEG, listener);
        } else {
            resultUri = ImageSaver.writeLegacyFile(context, file, listener);
        }
        if (resultUri != null) {
            if (!file.getParentFile().getPath().equals(FileUtils.getCacheDirectory().getPath())) {
                ServiceLocator.get(MediaRequestListener.class).onUriResult(resultUri, (format == Bitmap.CompressFormat.PNG ? ImageFormat.PNG : ImageFormat.JPEG).toString());
            }
        }
        return resultUri;
    }

    /**
     * Scales both axes by scale about the center, so 0.5 on 200x100 gives about 100x50. The input
     * is recycled only when recycle is set and a new bitmap was returned.
     */
    public static Bitmap scale(Bitmap bitmap, float scale, boolean recycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, width / 2, height / 2);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (recycle && newBitmap != bitmap) {
            recycleBitmap(bitmap);
        }
        return newBitmap;
    }
}
