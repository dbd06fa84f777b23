package util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.SystemClock;

import app.request.MediaRequestListener;
import app.util.FileUtils;
import capture.CaptureRequest;
import capture.CaptureResult;
import lookup.ServiceLocator;
import media.ImageFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Shared steps of the MediaProjection capturers: checking a stored consent, turning a frame into a
 * bitmap and writing a captured bitmap to the save folder.
 */
public final class CaptureUtils {
    private static final String EXTRA_GRANTED_AT = "capture_consent_granted_at";

    private CaptureUtils() {
    }

    public static boolean isValidConsent(Intent consent) {
        return consent != null;
    }

    /**
     * Marks a consent as granted now, when it is stored after the consent screen.
     */
    public static void prepareConsent(Intent consent) {
        consent.putExtra(EXTRA_GRANTED_AT, SystemClock.elapsedRealtime());
    }

    /**
     * A consent is fresh when it came from the consent screen in this run (prepareConsent marked
     * it); a continuous session needs such a grant.
     */
    public static boolean isFreshGrant(Intent consent) {
        return isValidConsent(consent) && consent.getLongExtra(EXTRA_GRANTED_AT, -1L) >= 0L;
    }

    /**
     * Copies the latest RGBA frame of the reader into a bitmap, dropping the row padding, and cuts
     * it to the rect the request's result handler keeps.
     */
    public static Bitmap decodeImage(ImageReader reader, int rotation, CaptureRequest.Options options) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            throw new IllegalStateException("No screenshot frame");
        }
        Bitmap bitmap;
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            int rowPadding = plane.getRowStride() - pixelStride * width;
            Bitmap padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height,
                    Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            bitmap = padded.getWidth() == width ? padded : Bitmap.createBitmap(padded, 0, 0, width, height);
        } finally {
            image.close();
        }
        if (options == null || options.getResultHandler() == null) {
            return bitmap;
        }
        Rect origin = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect keep = options.getResultHandler().calculate(origin, rotation);
        if (keep.equals(origin) || keep.isEmpty()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, keep.left, keep.top, keep.width(), keep.height());
    }

    /**
     * Writes the bitmap to the save folder in the request's format and quality and tells the media
     * scanner about it.
     */
    public static CaptureResult toCaptureResult(Bitmap bitmap, CaptureRequest request) throws IOException {
        CaptureRequest.Options options = request.getOptions();
        ImageFormat format = "PNG".equalsIgnoreCase(options.getImageFormat())
                ? ImageFormat.PNG : ImageFormat.JPEG;
        File file = FileUtils.createCacheFile(format.getExtension());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format == ImageFormat.PNG ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, options.getImageQuality(), out);
        }
        ServiceLocator.get(MediaRequestListener.class).onUriResult(Uri.fromFile(file), format.getMimeType());
        return new CaptureResult(bitmap, file);
    }
}
