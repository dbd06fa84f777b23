/*
 * Reports an image's width and height as displayed once its EXIF orientation is applied. apply
 * reads the encoded bounds, then reads the orientation through Glide's header parsers from a
 * second stream. For orientations that need a transform, it maps the bounds rect through the
 * matching rotate or flip matrix to get the on-screen size.
 */
package app.export;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import app.main.AppContextHolder;
import app.resources.GlideAccess;
import app.capture2.ImageInfo;
import parsers.DefaultParser;
import parsers.OrientationUtils;
import parsers.Parser;
import pools.ArrayPool;
import app.util.ImageUtils;
import app.util.SdkVersion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageSizeTransformation extends Transformation2<Uri, ImageInfo> {
  public final Context context = AppContextHolder.getAppContext();
  /**
   * Header parsers handed to Glide; the second parser is added only on API 27 and above.
   */
  public final List<ImageHeaderParser> parsers = new ArrayList();
  /**
   * Glide's shared byte-array pool, lent to the parsers while they read the header.
   */
  public final ArrayPool arrayPool = GlideAccess.get(AppContextHolder.getAppContext()).getArrayPool();

  public ImageSizeTransformation() {
    this.parsers.add(new DefaultParser());
    if (SdkVersion.isSdkAtLeast(27)) {
      this.parsers.add(new Parser());
    }
  }

  @Override
  public ImageInfo apply(Uri uri) throws Exception {
    BitmapFactory.Options options = ImageUtils.decodeBounds(this.context, uri);

    // Try-with-resources closes the stream whether or not parsing succeeds.
    try (InputStream stream = ImageUtils.openInputStream2(this.context, uri)) {
      int orientation = ImageHeaderParserUtils.getOrientation(this.parsers, stream, this.arrayPool);
      if (OrientationUtils.needsTransform(orientation)) {
        Matrix matrix = new Matrix();
        switch (orientation) {
          case 2:
            // Horizontal flip.
            matrix.setScale(-1, 1);
            break;
          case 3:
            // 180 rotate left.
            matrix.setRotate(180);
            break;
          case 4:
            // Vertical flip.
            matrix.setRotate(180);
            matrix.postScale(-1, 1);
            break;
          case 5:
            // Vertical flip with 90 rotate right.
            matrix.setRotate(90);
            matrix.postScale(-1, 1);
            break;
          case 6:
            // 90 rotate right.
            matrix.setRotate(90);
            break;
          case 7:
            // Vertical flip with -90 rotate right.
            matrix.setRotate(-90);
            matrix.postScale(-1, 1);
            break;
          case 8:
            // -90 rotate right.
            matrix.setRotate(-90);
            break;
        }
        // Only the size of the mapped rect matters, not its position. A 4000x3000 image with
        // orientation 6 rotates to bounds 3000 wide and 4000 high, while orientations 2 and 4
        // leave the size unchanged.
        RectF bounds = new RectF(0, 0, options.outWidth, options.outHeight);
        matrix.mapRect(bounds);
        options.outWidth = Math.round(bounds.width());
        options.outHeight = Math.round(bounds.height());
      }
      return new ImageInfo(uri, options.outWidth, options.outHeight);
    }
  }
}
