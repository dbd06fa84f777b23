package image;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.FileNotFoundException;

import app.util.DisplayUtils;
import app.util.ImageUtils;

/**
 * Size at which a preview shows an image: its own pixel size, scaled down with its aspect ratio to
 * fit the display. An image that cannot be read gets the display size.
 */
public final class ImageSizes {

    public static Point getDisplaySize(Activity activity, Uri uri) {
        Point display = new Point();
        DisplayUtils.getDisplaySize(activity, display);
        BitmapFactory.Options bounds;
        try {
            bounds = ImageUtils.decodeBounds(activity, uri);
        } catch (FileNotFoundException e) {
            return display;
        }
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return display;
        }
        float scale = Math.min(1f, Math.min(display.x / (float) width, display.y / (float) height));
        return new Point(Math.round(width * scale), Math.round(height * scale));
    }
}
