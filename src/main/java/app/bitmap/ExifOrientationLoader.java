/*
 * Reports an image's width and height as they appear once its EXIF orientation is applied. The
 * constructor builds the header parser list that Glide's ImageHeaderParserUtils.getOrientation
 * tries in turn. apply first decodes only the bounds, then opens a second stream to read the
 * orientation. When the orientation matters, the stored size is pushed through a Matrix built for
 * it and the mapped rectangle's size is returned, so quarter turns swap width and height.
 */
package app.bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import app.capture2.ImageEntry;
import app.resources.GlideAccess;
import app.main.AppContextHolder;
import app.util.ImageUtils;
import app.util.SdkVersion;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * a function loads image size with its exif orientation applied
 */

public class ExifOrientationLoader extends BaseTransform<Uri, ImageEntry> {

    public final Context context = AppContextHolder.getAppContext();
    public final List<ImageHeaderParser> imageHeaderParsers = new ArrayList<>();
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool = GlideAccess.get(AppContextHolder.getAppContext()).getArrayPool();

    public ExifOrientationLoader() {
        // DefaultImageHeaderParser is always registered; ExifInterfaceImageHeaderParser is added after it only from Android O_MR1 onward.
        imageHeaderParsers.add(new DefaultImageHeaderParser());
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.O_MR1)) {
            imageHeaderParsers.add(new ExifInterfaceImageHeaderParser());
        }
    }

    @Override
    public ImageEntry apply(Uri srcImage) throws IOException {
        final BitmapFactory.Options options = ImageUtils.decodeBounds(context, srcImage);

        // The try-with-resources closes the orientation stream on both return paths.
        try (InputStream inputStream = ImageUtils.openInputStream2(context, srcImage)) {
            int orientation = ImageHeaderParserUtils.getOrientation(imageHeaderParsers, inputStream, bitmapPool);

            // When TransformationUtils.isExifOrientationRequired rejects the orientation, the bounds from the first decode are returned
            // as they are.
            if (!TransformationUtils.isExifOrientationRequired(orientation)) {
                return new ImageEntry(srcImage, options.outWidth,
                        options.outHeight);
            }

            // map the size through the exif orientation, swapping height with width when rotated
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                // Rotating by 180 and then mirroring horizontally amounts to a vertical flip; like
                // the other flips it leaves the size unchanged.
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                default:
                    break;
            }

            // mapRect yields the bounding box of the transformed rectangle, so only its size
            // matters, and rounding absorbs float error from the rotation; e.g. 4000x3000 with
            // ROTATE_90 or TRANSPOSE gives 3000x4000, while ROTATE_180 keeps 4000x3000.
            RectF rectF = new RectF(0, 0, options.outWidth, options.outHeight);
            matrix.mapRect(rectF);
            options.outWidth = Math.round(rectF.width());
            options.outHeight = Math.round(rectF.height());
        }

        return new ImageEntry(srcImage, options.outWidth, options.outHeight);
    }
}
